/*
 * Models a response that lists per-psychic notification alerts along with account-wide alert and
 * email flags, and lets the top-level object and each alert entry travel through an Android
 * Parcel. Each Parcelable writes its scalar fields in a fixed order, and its Parcel constructor
 * reads them back in that same order, so the two sides must change together. The alert list and
 * every nested Psychic are never written, so an unparceled copy holds only the flags, the count
 * and the message. Static helpers push values into views: a circular image load with Glide, and
 * two methods that set a Switch's checked state.
 */
package com.jalneno.customerapp.models.response_model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalneno.customerapp.utils.Validation;

import java.util.List;

public class PsychicNotificationAlertResponseModel implements Parcelable {
    public boolean allPsychicsNotificationAlert;
    public int notificationCount;
    public boolean isSuccess;
    public boolean hasNextPage;
    public boolean allPsychicsNotificationEmail;
    public String responseMessage;
    /**
     * Not part of the Parcel format: writeToParcel skips it and the Parcel constructor never
     * assigns it, so it is null on any instance rebuilt by CREATOR.
     */
    public List<PsychicNotificationsAlert> psychicNotificationsAlertList = null;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and a boolean comes back true
     * for any non-zero byte. Reordering either side shifts every later read onto the wrong bytes.
     */
    protected PsychicNotificationAlertResponseModel(Parcel in) {
        allPsychicsNotificationAlert = in.readByte() != 0;
        notificationCount = in.readInt();
        isSuccess = in.readByte() != 0;
        hasNextPage = in.readByte() != 0;
        allPsychicsNotificationEmail = in.readByte() != 0;
        responseMessage = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a parcel, and calls newArray when
     * it needs a typed array of the given length.
     */
    public static final Creator<PsychicNotificationAlertResponseModel> CREATOR = new Creator<PsychicNotificationAlertResponseModel>() {
        @Override
        public PsychicNotificationAlertResponseModel createFromParcel(Parcel in) {
            return new PsychicNotificationAlertResponseModel(in);
        }

        @Override
        public PsychicNotificationAlertResponseModel[] newArray(int size) {
            return new PsychicNotificationAlertResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte each, 1 for true and 0 for false, which matches the != 0
        // test on the read side.
        dest.writeByte((byte) (allPsychicsNotificationAlert ? 1 : 0));
        dest.writeInt(notificationCount);
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeByte((byte) (hasNextPage ? 1 : 0));
        dest.writeByte((byte) (allPsychicsNotificationEmail ? 1 : 0));
        dest.writeString(responseMessage);
    }


    /**
     * One alert entry. It parcels thirteen int, string and boolean fields in a shared order and
     * leaves psychic out.
     */
    public static class PsychicNotificationsAlert implements Parcelable {
        public int pcComId;
        public int extId;
        public int pcComHistoryId;
        public String messageBody;
        public String sentDateUTC;
        public String readDateUTC;
        public String lineName;
        public boolean notificationsEnabled;
        public String notificationStatus;
        public String reactionType;
        public String reactionTypeDescription;
        public String customerType;
        public boolean isRead;
        /**
         * Not written by writeToParcel, so it is null after a Parcel round trip.
         */
        public Psychic psychic;

        /**
         * Mirrors writeToParcel below: three ints, then four strings, then notificationsEnabled,
         * then four more strings, and isRead last.
         */
        protected PsychicNotificationsAlert(Parcel in) {
            pcComId = in.readInt();
            extId = in.readInt();
            pcComHistoryId = in.readInt();
            messageBody = in.readString();
            sentDateUTC = in.readString();
            readDateUTC = in.readString();
            lineName = in.readString();
            notificationsEnabled = in.readByte() != 0;
            notificationStatus = in.readString();
            reactionType = in.readString();
            reactionTypeDescription = in.readString();
            customerType = in.readString();
            isRead = in.readByte() != 0;
        }

        public static final Creator<PsychicNotificationsAlert> CREATOR = new Creator<PsychicNotificationsAlert>() {
            @Override
            public PsychicNotificationsAlert createFromParcel(Parcel in) {
                return new PsychicNotificationsAlert(in);
            }

            @Override
            public PsychicNotificationsAlert[] newArray(int size) {
                return new PsychicNotificationsAlert[size];
            }
        };


        /**
         * Loads imageUrl with Glide, crops it to a circle and shows it in view. The request is
         * tied to the view's context.
         */
        public static void loadImage(ImageView view, String imageUrl) {
            Glide.with(view.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions().circleCrop())
                    .into(view);
        }

        /**
         * Checks the switch only when the status equals Active in any letter case, such as ACTIVE
         * or active. A value that Validation.isEmptyString reports as empty, or any other text,
         * unchecks it.
         */
        public static void PsySwitchValue(Switch switch_status, String psychicAlertStatus) {
            if (!Validation.isEmptyString(psychicAlertStatus) && psychicAlertStatus.equalsIgnoreCase("Active")) {
                switch_status.setChecked(true);
            } else {
                switch_status.setChecked(false);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay identical in order to the Parcel constructor, so any field added on one
            // side has to be added on the other at the same position.
            dest.writeInt(pcComId);
            dest.writeInt(extId);
            dest.writeInt(pcComHistoryId);
            dest.writeString(messageBody);
            dest.writeString(sentDateUTC);
            dest.writeString(readDateUTC);
            dest.writeString(lineName);
            dest.writeByte((byte) (notificationsEnabled ? 1 : 0));
            dest.writeString(notificationStatus);
            dest.writeString(reactionType);
            dest.writeString(reactionTypeDescription);
            dest.writeString(customerType);
            dest.writeByte((byte) (isRead ? 1 : 0));
        }
    }

    /**
     * Copies the boolean into the switch's checked state: true checks it and false clears it.
     */
    public static void AllowPsySwitchValue(Switch switch_status, boolean psychicAlertStatus) {
        if (psychicAlertStatus) {
            switch_status.setChecked(true);
        } else {
            switch_status.setChecked(false);

        }
    }

    /**
     * Plain holder of psychic details with no Parcel support. Because it is a non-static inner
     * class, each instance needs an enclosing PsychicNotificationAlertResponseModel.
     */
    public class Psychic {
        public int psychicAlertID;
        public int extId;
        public int platformID;
        public int responses;
        public int estimatedWaitTime;
        public float basePrice;
        public float customerPrice;
        public int newCustFlatRate;
        public float overallScore;
        public float rankingScore;
        public int psychicAlertType;
        public String tools;
        public boolean talk;
        public boolean isChatOnly;
        public boolean isChatRequestSent;
        public int onBreakMinutes;
        public int communicationPlatformID;
        public int chatPlatformID;
        public String psychicVideoURL;
        public String lineName;
        public String psychicAppEnabled;
        public String chatStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public String lineStatusDisplay;
        public String prtAppEnabled;
        public String lineStatus;
        public String chatStatus;
        public boolean gender;
        public boolean isChatEnabled;
        public boolean psychicAlertSent;
        public boolean isDirectMessageEnabled;
        public String skills;
        public String style;
        public String specialities;
        public List<String> images = null;
        public String usp;
        public List<String> languages = null;
        public String alternateNames;
        public boolean chatSPALoggingEnabled;
        public boolean psychicAlertsLock;
        public boolean isStaffPick;
        public boolean isCustomerPick;
        public boolean isRankedPsychic;
        public boolean isElitePsychic;
        public boolean isVIPPsychic;
        public boolean isGoodForNewC;
        public boolean isRisingStar;
        public boolean onHiatus;
        public String ucpTopicNames;
        public int totalFreeMinutes;
        public int testimonialCount;
        public boolean isNoteExists;
        public int totalReadings;
        public int totalAppointment;
        public boolean isQueueFull;
        public boolean isQueueEmpty;
        public int peopleInQueue;
        public boolean isPsychicAvailable;
        public int serviceStartYear;
        public boolean isTestPsychic;
        public boolean optOutChatNotifications;
        public boolean isFavorite;
        public String lastPictureUpdateDateTime;
        public int moreReadGroupId;
        public int groupId;
        public int secondSaleCount;
        public int groupQualityScore;
        public int beaconStatusID;
        public boolean isInPsychicCircle;
        public boolean isNotificationsEnabled;
        public boolean hasUpcomingReading;
        public int unreadNotificationsCount;
    }
}
