/*
 * Models a response that carries a thread of psychic notification messages plus account flags, and
 * makes both the top level and each message Parcelable in a fixed field order. Static helpers on
 * PsychicNotifications take a view and a message value and set text, gravity, colour, visibility
 * or images. Several of them use the sendBy values Customer and Psychic to decide which side of
 * the thread a message belongs to. Timestamps pass through ConvertJsonDate, which turns a UTC date
 * string into a relative label such as 3 hrs ago, or into a formatted date once a day has passed.
 * Reaction names map to drawables through setReactionImage, and nested Psychic objects are never
 * parcelled.
 */
package com.jalneno.customerapp.models.response_model;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.utils.Validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PsychicNotificationMessageListResponseModel implements Parcelable{

    public boolean isSuccess;
    public boolean isClientAccessToPsychicNotes;
    public boolean isPsychicNotificationsEmailEnabled;
    public boolean isLongPress;
    public String responseMessage;
    public String lastReadingDateTime;
    public int todayCustomerNotesCount;
    /**
     * Written first in writeToParcel and read first in the constructor. createTypedArrayList
     * rebuilds each entry through PsychicNotifications.CREATOR, and a null list comes back as null
     * rather than empty.
     */
    public List<PsychicNotifications> psychicNotificationsList = null;
    public ArrayList<Reactions> reactionsList = null;

    /**
     * The notification list, flags, strings and count are read back here. The reaction list
     * stays null on an unparceled instance.
     */
    protected PsychicNotificationMessageListResponseModel(Parcel in) {
        psychicNotificationsList = in.createTypedArrayList(PsychicNotifications.CREATOR);
        // The remaining reads follow writeToParcel exactly: four boolean bytes, then two strings,
        // then the count.
        isSuccess = in.readByte() != 0;
        isClientAccessToPsychicNotes = in.readByte() != 0;
        isPsychicNotificationsEmailEnabled = in.readByte() != 0;
        isLongPress = in.readByte() != 0;
        responseMessage = in.readString();
        lastReadingDateTime = in.readString();
        todayCustomerNotesCount = in.readInt();
    }

    public static final Creator<PsychicNotificationMessageListResponseModel> CREATOR = new Creator<PsychicNotificationMessageListResponseModel>() {
        @Override
        public PsychicNotificationMessageListResponseModel createFromParcel(Parcel in) {
            return new PsychicNotificationMessageListResponseModel(in);
        }

        @Override
        public PsychicNotificationMessageListResponseModel[] newArray(int size) {
            return new PsychicNotificationMessageListResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length and then each entry through its own writeToParcel, so
        // this list must keep the same position relative to the other fields as in the
        // constructor.
        dest.writeTypedList(psychicNotificationsList);
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeByte((byte) (isClientAccessToPsychicNotes ? 1 : 0));
        dest.writeByte((byte) (isPsychicNotificationsEmailEnabled ? 1 : 0));
        dest.writeByte((byte) (isLongPress ? 1 : 0));
        dest.writeString(responseMessage);
        dest.writeString(lastReadingDateTime);
        dest.writeInt(todayCustomerNotesCount);
    }

    /**
     * A reaction option with an id, a type and a description, parcelled in that order.
     */
    public static class Reactions implements Parcelable{
        public int reactionID;
        public String reactionType;
        public String description;

        protected Reactions(Parcel in) {
            reactionID = in.readInt();
            reactionType = in.readString();
            description = in.readString();
        }

        public static final Creator<Reactions> CREATOR = new Creator<Reactions>() {
            @Override
            public Reactions createFromParcel(Parcel in) {
                return new Reactions(in);
            }

            @Override
            public Reactions[] newArray(int size) {
                return new Reactions[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(reactionID);
            dest.writeString(reactionType);
            dest.writeString(description);
        }
    }

    /**
     * One message in the thread. It parcels nineteen fields and skips psychic, which is therefore
     * null after a round trip.
     */
    public static class PsychicNotifications implements Parcelable {
        public int pcComId;
        public int extId;
        public int pcComHistoryId;
        public String messageBody;
        public String sentDateUTC;
        public String readDateUTC;
        public String lineName;
        public String sentDateUTCStringFormat;
        public boolean notificationsEnabled;
        public String notificationStatus;
        public String reactionType;
        public String reactionTypeDescription;
        public String customerType;
        public boolean isRead;
        public Psychic psychic;
        public String sendBy;
        public boolean isDeleted;
        public boolean isSelected;
        public boolean clientNotificationsEnabled;
        public int msgCount;

        /**
         * Read order differs from declaration order: msgCount comes third, between extId and
         * pcComHistoryId, and sentDateUTCStringFormat follows sentDateUTC. The four booleans
         * isRead, isSelected, isDeleted and clientNotificationsEnabled close the record.
         */
        protected PsychicNotifications(Parcel in) {
            pcComId = in.readInt();
            extId = in.readInt();
            msgCount = in.readInt();
            pcComHistoryId = in.readInt();
            messageBody = in.readString();
            sentDateUTC = in.readString();
            sentDateUTCStringFormat = in.readString();
            readDateUTC = in.readString();
            lineName = in.readString();
            notificationsEnabled = in.readByte() != 0;
            notificationStatus = in.readString();
            reactionType = in.readString();
            reactionTypeDescription = in.readString();
            customerType = in.readString();
            sendBy = in.readString();
            isRead = in.readByte() != 0;
            isSelected = in.readByte() != 0;
            isDeleted = in.readByte() != 0;
            clientNotificationsEnabled = in.readByte() != 0;
        }

        public static final Creator<PsychicNotifications> CREATOR = new Creator<PsychicNotifications>() {
            @Override
            public PsychicNotifications createFromParcel(Parcel in) {
                return new PsychicNotifications(in);
            }

            @Override
            public PsychicNotifications[] newArray(int size) {
                return new PsychicNotifications[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror the constructor field for field. msgCount in particular is written third
            // even though it is declared last.
            dest.writeInt(pcComId);
            dest.writeInt(extId);
            dest.writeInt(msgCount);
            dest.writeInt(pcComHistoryId);
            dest.writeString(messageBody);
            dest.writeString(sentDateUTC);
            dest.writeString(sentDateUTCStringFormat);
            dest.writeString(readDateUTC);
            dest.writeString(lineName);
            dest.writeByte((byte) (notificationsEnabled ? 1 : 0));
            dest.writeString(notificationStatus);
            dest.writeString(reactionType);
            dest.writeString(reactionTypeDescription);
            dest.writeString(customerType);
            dest.writeString(sendBy);
            dest.writeByte((byte) (isRead ? 1 : 0));
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeByte((byte) (isDeleted ? 1 : 0));
            dest.writeByte((byte) (clientNotificationsEnabled ? 1 : 0));
        }

        // The same semibold font is used whether or not bold is requested
        public static void setFont(TextView v, boolean bolds) {
            Typeface tf = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/OpenSans-Semibold.ttf");
            v.setTypeface(tf);
        }

        /**
         * Loads reactionType as an image source with a circle crop.
         */
        public static void loadReactionImage(ImageView view, String reactionType) {
            Glide.with(view.getContext())
                    .load(reactionType)
                    .apply(new RequestOptions().circleCrop())
                    .into(view);

        }

        public static void setText(TextView view, String text) {
            // An empty timestamp leaves the view's existing text untouched. Otherwise the view
            // shows ConvertJsonDate's label, which is itself an empty string when parsing fails.
            if (!Validation.isEmptyString(text)) {
                view.setText(ConvertJsonDate(text));
            }
        }

        public static void setGravity(TextView view, String sendBy) {
            // Customer messages, in any letter case, align right. Psychic messages, empty values
            // and anything else align left.
            if (!Validation.isEmptyString(sendBy) && sendBy.equalsIgnoreCase("Customer")) {
                view.setGravity(Gravity.RIGHT);
            } else {
                view.setGravity(Gravity.LEFT);
            }
        }

        public static void setReactionText(TextView view, String lastReadingText) {
            // Non-empty text is shown as given. Empty input leaves the view unchanged.
            if (!Validation.isEmptyString(lastReadingText)) {
                view.setText("" + lastReadingText);
            }
        }

        public static void setPsychhicMsg(TextView view, PsychicNotifications psychicNotifications) {
            if (psychicNotifications != null) {
                // Both sender branches show messageBody. A deleted note then replaces it with the
                // label Note deleted at half opacity.
                if (psychicNotifications.sendBy.equalsIgnoreCase("Customer")) {
                    view.setText("" + psychicNotifications.messageBody);
                } else {
                    view.setText("" + psychicNotifications.messageBody);
                }
                if (psychicNotifications.isDeleted) {
                    view.setText("Note deleted");
                    view.setAlpha(0.5f);

                }
            }

        }

        public static void setVisibility(ImageView view, boolean isImageSelected) {
            if (isImageSelected) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        public static void setTextColor(TextView view, String text) {
            // The status Muted, in any letter case, picks btn_done_bgcolor. Every other value,
            // including an empty one, picks txt_topic_textcolor.
            if (!Validation.isEmptyString(text) && text.equalsIgnoreCase("Muted")) {
                view.setTextColor(view.getContext().getResources().getColor(R.color.btn_done_bgcolor));
            } else {
                view.setTextColor(view.getContext().getResources().getColor(R.color.txt_topic_textcolor));
            }
        }

        public static void setNoteCount(TextView view, int position, int size) {
            // Shown only when position is non-zero and below size. Position 2 with size 5 reads
            // Note 2 of 5, while position 0 or position 5 hides the view.
            if (position != 0 && position < size) {
                view.setVisibility(View.VISIBLE);
                view.setText("Note " + position + " of " + size);
            } else {

                view.setVisibility(View.GONE);
            }
        }

        public static void setPsyName(TextView view, String psyName) {
            // Prefixes the name, so a name X is shown as Psychic X. An empty name leaves the view
            // unchanged.
            if (!Validation.isEmptyString(psyName)) {
                view.setText("" + "Psychic " + psyName);
            }

        }

        public static void isSender(TextView view, String sendBy) {
            // Works together with isReceiver: a Customer value shows only the sender view, Psychic
            // shows only the receiver view, and an empty or other value hides both.
            if (!Validation.isEmptyString(sendBy) && sendBy.equalsIgnoreCase("Customer")) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }

        }

        public static void isReceiver(TextView view, String sendBy) {
            if (!Validation.isEmptyString(sendBy) && sendBy.equalsIgnoreCase("Psychic")) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }

        }

        public static void reaction(ImageView view, PsychicNotifications psychicNotifications) {
            // Shows the icon only for a non-null, non-deleted message that has a reaction type.
            // Otherwise INVISIBLE hides it but, unlike GONE, keeps its layout space.
            if (psychicNotifications != null && !Validation.isEmptyString(psychicNotifications.reactionType)
                    && !psychicNotifications.isDeleted) {
                view.setVisibility(View.VISIBLE);
                setReactionImage(view, psychicNotifications.reactionType);
            } else {
                view.setVisibility(View.INVISIBLE);
            }

        }


    }

    private static void setReactionImage(ImageView view, String callReason) {
        // Trims and lower-cases the name before matching, so " Love " selects love_icon_big. Each
        // of the six known names picks one drawable, and an unknown name leaves the current image
        // as it is.
        String nameStr = callReason.trim().toLowerCase();
        switch (nameStr) {
            case "like":
                view.setImageResource(R.drawable.like_rec);
                break;

            case "love":
                view.setImageResource(R.drawable.love_icon_big);
                break;

            case "grateful":
                view.setImageResource(R.drawable.grateful_icon_big);
                break;

            case "surprised":
                view.setImageResource(R.drawable.surprised_icon_big);
                break;
            case "inspired":
                view.setImageResource(R.drawable.inspired_icon_big);
                break;
            case "happy":
                view.setImageResource(R.drawable.happy_icon_big);
                break;

        }

    }

    public static String ConvertJsonDate(String time) {
        try {


            TimeZone utcZone = TimeZone.getTimeZone("UTC");
            Calendar cal = Calendar.getInstance(utcZone);
            // Parsing uses Locale.US and UTC, so the result does not depend on the device's locale
            // or time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sdf.setTimeZone(utcZone);
            Date date = null;
            try {
                // On a ParseException the stack trace is printed and date stays null. The next
                // format call then throws, and the outer catch returns an empty string.
                date = sdf.parse(time);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Output for older or future times: two-digit month, day and year, a middle dot, then
            // 12-hour time with AM or PM, which is later lower-cased.
            SimpleDateFormat TimeFormatter = new SimpleDateFormat("MM/dd/yy \u00b7 hh:mm a", Locale.US);
            TimeFormatter.setTimeZone(utcZone);
            TimeFormatter.format(date);


            cal.setTime(date);

            Calendar currentZone = Calendar.getInstance(utcZone);
            // Elapsed time is the current time minus the sent time, so a sent time in the future
            // gives a negative value.
            long millis = currentZone.getTimeInMillis() - cal.getTimeInMillis();
            String strDate = "";
            // Each unit is the truncated integer division of the previous one. For example,
            // 5,400,000 ms gives 5400 s, 90 min, 1 hr and 0 days, which produces 1 hr ago.
            long seconds = millis / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;

            // Branches go from the largest unit down: a day or more shows the formatted date with
            // am or pm in lower case, then hours, then minutes, then just now for under a minute.
            if (days > 0) {
                strDate = String.valueOf(TimeFormatter.format(cal.getTime())).replace("AM", "am").replace("PM", "pm");
            } else if (hours > 0) {
                String hrs = hours == 1 ? " hr" : " hrs";
                strDate = hours + hrs + " ago";
            } else if (minutes > 0) {
                String min = minutes == 1 ? " min" : " min";
                strDate = minutes + min + " ago";
            } else if (seconds >= 0) {
                strDate = "just now";
            } else {
                strDate = String.valueOf(TimeFormatter.format(cal.getTime())).replace("AM", "am").replace("PM", "pm");

            }


            return strDate;
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Psychic details attached to a message. It is not Parcelable, and as a non-static inner class
     * it needs an enclosing instance.
     */
    public class Psychic {
        public int extId;
        public String alternateNames;
        public String lineName;
        public boolean gender;
        public int platformID;
        public String skills;
        public String style;
        public String specialities;
        public float overallScore;
        public float rankingScore;
        public float basePrice;
        public float customerPrice;
        public int estimatedWaitTime;
        public int totalReadings;
        public int peopleInQueue;
        public int psychicAlertType;
        public boolean isCustomerPick;
        public boolean isStaffPick;
        public boolean isRisingStar;
        public boolean isRankedPsychic;
        public boolean isElitePsychic;
        public boolean isVIPPsychic;
        public boolean isDirectMessageEnabled;
        public String chatStatus;
        public String chatStatusDisplay;
        public String lineStatus;
        public String lineStatusDisplay;
        public List<String> images = null;
        public String usp;
        public boolean psychicAlertsLock;
        public boolean chatSPALoggingEnabled;
        public String tools;
        public String messageStatus;
        public String messageStatusDisplay;
        public String prtAppEnabled;
        public String psychicAppEnabled;
        public String lastPictureUpdateDateTime;
        public int onBreakMinutes;
        public int beaconStatusID;
        public boolean optOutChatNotifications;
        public String ucpTopicNames;
        public int serviceStartYear;
        public boolean isGoodForNewC;
        public boolean isNoteExists;
        public boolean isTestPsychic;
        public boolean isQueueFull;
        public boolean isQueueEmpty;
        public boolean isPsychicAvailable;
        public int testimonialCount;
        public int secondSaleCount;
        public int totalFreeMinutes;
        public int totalAppointment;
        public int groupId;
        public int moreReadGroupId;
        public boolean onHiatus;
        public int communicationPlatformID;
        public boolean isChatEnabled;
        public boolean isChatOnly;
        public int newCustFlatRate;
        public int groupQualityScore;
        public int chatPlatformID;
        public int psychicAlertID;
        public boolean psychicAlertSent;
        public int responses;
        public boolean talk;
        public List<String> languages = null;


    }
}
