/*
 * Carries a psychic-notifications response between Android components as a Parcelable, and
 * supplies data-binding adapters that render each notification row. The outer response parcels its
 * notification list, four flags and a message. Each list entry parcels its own scalar fields in a
 * fixed order, but not its nested psychic profile. The adapters style the avatar, name, message
 * text, unread dot and mute label from entry fields, and treat a case-insensitive "Muted"
 * notificationsEnabled value as muted. The timestamp adapter passes its string to ConvertJsonDate,
 * which turns it into a relative label.
 */
package com.jalneno.customerapp.models.response_model;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.jalneno.customerapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.jalneno.customerapp.utils.Validation.isEmptyString;

public class PsychicsNotificationResponse implements Parcelable {

    /**
     * The list starts null, and a null list stays null after a parcel round trip.
     */
    public List<PsychicNotificationsList> psychicNotificationsList = null;
    public boolean isUnreadNotification;
    public boolean isSuccess;
    public boolean isPsychicNotificationsEmailEnabled;
    public boolean allPsychicsNotificationAlert;
    public String responseMessage;


    /**
     * The reads must mirror writeToParcel field for field and in the same order. If a field is
     * added to only one side, every later value is read from the wrong position.
     */
    protected PsychicsNotificationResponse(Parcel in) {
        psychicNotificationsList = in.createTypedArrayList(PsychicNotificationsList.CREATOR);
        isUnreadNotification = in.readByte() != 0;
        isSuccess = in.readByte() != 0;
        isPsychicNotificationsEmailEnabled = in.readByte() != 0;
        allPsychicsNotificationAlert = in.readByte() != 0;
        responseMessage = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. It is the path that
     * reaches the protected constructor, since no other constructor is declared.
     */
    public static final Creator<PsychicsNotificationResponse> CREATOR = new Creator<PsychicsNotificationResponse>() {
        @Override
        public PsychicsNotificationResponse createFromParcel(Parcel in) {
            return new PsychicsNotificationResponse(in);
        }

        @Override
        public PsychicsNotificationResponse[] newArray(int size) {
            return new PsychicsNotificationResponse[size];
        }
    };


    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls each entry's own writeToParcel, and createTypedArrayList in the
        // constructor reverses this with PsychicNotificationsList.CREATOR.
        dest.writeTypedList(psychicNotificationsList);
        dest.writeByte((byte) (isUnreadNotification ? 1 : 0));
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeByte((byte) (isPsychicNotificationsEmailEnabled ? 1 : 0));
        dest.writeByte((byte) (allPsychicsNotificationAlert ? 1 : 0));
        dest.writeString(responseMessage);
    }

    /**
     * This profile class is not Parcelable, and neither writeToParcel writes it, so none of its
     * fields survive parcelling.
     */
    public static class Psychic {
        public String alternateNames;
        public float basePrice;
        public String bio;
        public String cellPhoneCountry;
        public String chatStatus;
        public String chatStatusDisplay;
        public int communicationPlatformID;
        public int customerPlaceInQueue;
        public float customerPrice;
        public String estimatedAppointmentFromTime;
        public String estimatedAppointmentToTime;
        public int estimatedWaitTime;
        public String extId;
        public int groupId;
        public int groupQualityScore;
        public boolean hasUpcomingReading;
        public boolean isChatEnabled;
        public boolean isCustomerPick;
        public boolean isDeactivated;
        public boolean isDirectMessageEnabled;
        public boolean isElitePsychic;
        public boolean isFavorite;
        public boolean isNewPsychic;
        public boolean isOfflineMessageBlocked;
        public boolean isPRTEnabled;
        public boolean isPsychicAvailable;
        public boolean isQueueEmpty;
        public boolean isQueueFull;
        public boolean isRankedPsychic;
        public boolean isRisingStar;
        public boolean isStaffPick;
        public boolean isTestPsychic;
        public boolean isVIPPsychic;
        public String lastPictureUpdateDateTime;
        public String lineName;
        public String lineStatus;
        public String lineStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public String mobileNumber;
        public int newCustFlatRate;
        public int onBreakMinutes;
        public boolean onHiatus;
        public String onHiatusReturnDate;
        public boolean optOutChatNotifications;
        public float overallScore;
        public int peopleInQueue;
        public String prtAppEnabled;
        public int psychicAlertID;
        public String psychicAlertName;
        public boolean psychicAlertSent;
        public int psychicAlertType;
        public boolean psychicAlertsLock;
        public String psychicAppEnabled;
        public float rankingScore;
        public int responses;
        public int secondSaleCount;
        public int serviceStartYear;
        public String skills;
        public String specialities;
        public String style;
        public String subCategory;
        public boolean talk;
        public String tools;
        public int totalAppointment;
        public String totalFreeMinutes;
        public int totalReadings;
        public String ucpTopicNames;
        public String usp;
        public String videoURL;
        public List<String> images = null;
    }

    public static class PsychicNotificationsList implements Parcelable {
        public int pcComId;
        public int extId;
        public int pcComHistoryId;
        public String messageBody;
        public String sentDateUTC;
        public String sentDateUTCStringFormat;
        public String readDateUTC;
        public String lineName;
        public String notificationsEnabled;
        public String notificationStatus;
        public boolean isRead;
        public boolean clientNotificationsEnabled;
        public String reactionType;
        public String reactionTypeDescription;
        public String customerType;
        public String sendBy;

        /**
         * The psychic profile is left out of the parcel, so it is null on any entry rebuilt
         * through CREATOR.
         */
        public Psychic psychic;

        /**
         * The order here must match writeToParcel exactly. The two booleans travel as single
         * bytes, and any nonzero byte reads back as true.
         */
        public PsychicNotificationsList(Parcel in) {
            pcComId = in.readInt();
            extId = in.readInt();
            pcComHistoryId = in.readInt();
            messageBody = in.readString();
            sentDateUTC = in.readString();
            sentDateUTCStringFormat = in.readString();
            readDateUTC = in.readString();
            lineName = in.readString();
            notificationsEnabled = in.readString();
            notificationStatus = in.readString();
            isRead = in.readByte() != 0;
            clientNotificationsEnabled = in.readByte() != 0;
            reactionType = in.readString();
            reactionTypeDescription = in.readString();
            customerType = in.readString();
            sendBy = in.readString();
        }

        /**
         * Leaves every field at its default, for building an entry without a parcel.
         */
        public PsychicNotificationsList() {

        }

        public static final Creator<PsychicNotificationsList> CREATOR = new Creator<PsychicNotificationsList>() {
            @Override
            public PsychicNotificationsList createFromParcel(Parcel in) {
                return new PsychicNotificationsList(in);
            }

            @Override
            public PsychicNotificationsList[] newArray(int size) {
                return new PsychicNotificationsList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(pcComId);
            dest.writeInt(extId);
            dest.writeInt(pcComHistoryId);
            dest.writeString(messageBody);
            dest.writeString(sentDateUTC);
            dest.writeString(sentDateUTCStringFormat);
            dest.writeString(readDateUTC);
            dest.writeString(lineName);
            dest.writeString(notificationsEnabled);
            dest.writeString(notificationStatus);
            dest.writeByte((byte) (isRead ? 1 : 0));
            dest.writeByte((byte) (clientNotificationsEnabled ? 1 : 0));
            dest.writeString(reactionType);
            dest.writeString(reactionTypeDescription);
            dest.writeString(customerType);
            dest.writeString(sendBy);
        }

        @SuppressLint("CheckResult")
        @BindingAdapter({"android:loadImage", "android:notificationsEnabled"})
        public static void loadImage(CircleImageView circleImageView, String url, String notificationsEnabled) {
            // Glide loads the URL into the view in the background, while the alpha below is set at
            // once.
            Glide.with(circleImageView.getContext()).load(url).into(circleImageView);
            // Only a notificationsEnabled value equal to "Muted", ignoring case, dims the avatar
            // to half opacity.
            if (!isEmptyString(notificationsEnabled) && notificationsEnabled.equalsIgnoreCase("Muted")) {
                circleImageView.setAlpha(0.5f);
            } else {
                // Resetting to full opacity keeps a view that is rebound to an unmuted row from
                // keeping an earlier dim state.
                circleImageView.setAlpha(1.0f);
            }
        }

        @BindingAdapter({"android:setFont"})
        public static void setFont(TextView txt, boolean isTypefaceOpenSansRegular) {
            Typeface typeface = null;
            if (isTypefaceOpenSansRegular) {
                // The font file is loaded from assets again on every bind. True selects Regular
                // and false selects Semibold.
                typeface = Typeface.createFromAsset(txt.getContext().getAssets(), "fonts/OpenSans-Regular.ttf");
                // Both branches set the same text colour, so only the typeface changes with the
                // flag.
                txt.setTextColor(txt.getContext().getResources().getColor(R.color.txt_topic_textcolor));
            } else {
                typeface = Typeface.createFromAsset(txt.getContext().getAssets(), "fonts/OpenSans-Semibold.ttf");
                txt.setTextColor(txt.getContext().getResources().getColor(R.color.txt_topic_textcolor));
            }
            txt.setTypeface(typeface);
        }

        @BindingAdapter({"android:isMuted"})
        public static void isMuted(TextView txt, String notificationsEnabled) {
            // The mute label shows only for a case-insensitive "Muted" value; null, empty or any
            // other value hides it with GONE.
            if (!isEmptyString(notificationsEnabled) && notificationsEnabled.equalsIgnoreCase("Muted")) {
                txt.setVisibility(View.VISIBLE);
            } else {
                txt.setVisibility(View.GONE);
            }
        }

        @BindingAdapter({"android:isShowRedDot"})
        public static void isShowRedDot(ImageView imgView, boolean isRead) {
            // The red dot shows for unread entries and is removed from layout with GONE once
            // isRead is true.
            if (isRead) {
                imgView.setVisibility(View.GONE);
            } else {
                imgView.setVisibility(View.VISIBLE);
            }
        }

        @BindingAdapter({"android:setText"})
        public static void setText(TextView txt, String sentDateTime) {
            // When the timestamp is empty, the view keeps whatever text it already had, because it
            // is neither cleared nor replaced.
            if (!isEmptyString(sentDateTime)) {
                txt.setText(ConvertJsonDate(sentDateTime));
            }
        }

        @BindingAdapter({"android:setMessage"})
        public static void setMessage(TextView txt, PsychicsNotificationResponse.PsychicNotificationsList psychicNotificationsList) {
            if (psychicNotificationsList != null && psychicNotificationsList != null) {
                // Only a sendBy of "Psychic", ignoring case, is attributed to the psychic's
                // lineName. A null or any other sender is shown as "You:".
                if (psychicNotificationsList.sendBy != null && psychicNotificationsList.sendBy.equalsIgnoreCase("Psychic")) {
                    txt.setText(psychicNotificationsList.lineName + ": " + psychicNotificationsList.messageBody);
                } else {
                    txt.setText("You: " + psychicNotificationsList.messageBody);
                }
            }
        }


        @BindingAdapter({"android:setName", "android:desc"})
        public static void setName(TextView txt, String name, String desc) {
            if (!isEmptyString(name)) {

                String str = name;
                // Muted names longer than 5 characters are cut to 5 plus "..", and unmuted names
                // longer than 7 are cut to 7 plus "..". For example, "Celestine" shows as "Psychic
                // Celes.." when muted and as "Psychic Celesti.." otherwise, while a 6-letter
                // unmuted name stays whole.
                if (name.length() > 5) {
                    if (!isEmptyString(desc) && desc.equalsIgnoreCase("Muted")) {
                        str = name.substring(0, 5) + "..";
                    } else {
                        if (name.length() > 7) {
                            str = name.substring(0, 7) + "..";
                        }
                    }
                }
                txt.setText("Psychic " + str);
            }

            // The colour is chosen even when the name is empty, so muted rows always get the muted
            // colour.
            if (!isEmptyString(desc) && desc.equalsIgnoreCase("Muted")) {
                txt.setTextColor(txt.getContext().getResources().getColor(R.color.btn_done_bgcolor));
            } else {
                txt.setTextColor(txt.getContext().getResources().getColor(R.color.txt_topic_textcolor));
            }
        }

    }

    // Turns a UTC timestamp into a relative label, or MM/dd/yy once it is a day old or in the future.
    public static String ConvertJsonDate(String jsonDate){
        // Both the parser and the output format use UTC. The input is read as UTC wall-clock time,
        // and the date shown is the UTC calendar date, not the device's local date.
        TimeZone utcZone = TimeZone.getTimeZone("UTC");
        Calendar cal = Calendar.getInstance(utcZone);
        Date date =null;
        SimpleDateFormat ndt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
        ndt.setTimeZone(utcZone);
        try {
            // Any text that does not match "yyyy-MM-dd HH:mm:ss" is returned unchanged from the
            // catch, so the view shows the raw string.
            date = ndt.parse(jsonDate);
        } catch (ParseException e) { e.printStackTrace(); return jsonDate; }

        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yy",Locale.US);
        sdf2.setTimeZone(utcZone);
        sdf2.format(date);

        cal.setTime(date);
        // Both values are epoch milliseconds, so the calendar zones do not affect the difference.
        Calendar now = Calendar.getInstance(utcZone);
        long millsCurrent = now.getTimeInMillis();
        long millsChat = cal.getTimeInMillis();

        String chatDate = "";
        // Each step uses integer division, which truncates toward zero. For example, 5400 seconds
        // gives 90 minutes, 1 hour and 0 days, so the result is "1 hr ago", and any gap of 86400
        // seconds or more gives a date.
        long seconds = (millsCurrent - millsChat) / 1000;

        long minutes = seconds / 60;
        long hours = minutes/60;
        long days = hours/24;


        // A gap of zero or a future time gives negative or zero seconds. A future gap under a day
        // truncates every unit to zero and reaches the final else, while a day or more ahead
        // leaves days negative and falls to that same else.
        if (days>0)
            chatDate = sdf2.format(cal.getTime());

        else if (hours >0)
        {
            if(hours==1)
                chatDate=hours+" hr ago";
            else
                chatDate=hours+" hrs ago";

        }
        else if (minutes >0)
        {
            // Both minute branches produce the same "min ago" suffix, so 1 and 59 minutes read
            // alike apart from the number.
            if(minutes==1)
                chatDate=minutes+" min ago";
            else
                chatDate=minutes+" min ago";

        }
        else if (seconds >0)
            chatDate="just now";
        else
            chatDate = sdf2.format(cal.getTime());

        return chatDate;
    }
}
