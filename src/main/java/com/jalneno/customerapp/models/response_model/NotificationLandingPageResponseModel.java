/*
 * Holds a notification feed in which each entry carries its type, text, sent date, read flag and a
 * full psychic profile, beside an overall count and a success flag. Both nested classes are
 * non-static, so each instance needs an enclosing NotificationLandingPageResponseModel.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class NotificationLandingPageResponseModel {


    /**
     * Null until assigned, so check it before iterating. notificationCount is stored apart and
     * need not match its size.
     */
    public List<CustomerNotificationFeedList> customerNotificationFeedList = null;
    public boolean isSuccess;
    public int notificationCount;

    public class CustomerNotificationFeedList {


        public int notificationFeedId;
        public int extId;
        public String notificationType;
        public String notificationText;
        public String notificationSentDate;
        public Psychic psychic;
        public boolean isRead;
    }

    /**
     * Has nearly the same fields as the psychic in KrDashboardBenefitResponseModel, but it is a
     * separate type, so one cannot be assigned to the other. This one adds isElitePsychic,
     * customerPlaceInQueue, ucpTopicNames, isOfflineMessageBlocked and isTestPsychic.
     */
    public class Psychic {

        public int extId;
        public int groupId;
        public String lineName;
        public String usp;
        public int estimatedWaitTime;
        public int peopleInQueue;
        public String lineStatus;
        public String lineStatusDisplay;
        public String chatStatus;
        public String chatStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public String skills;
        public String specialities;
        public String style;
        public String tools;
        public int serviceStartYear;
        public int totalAppointment;
        public int totalReadings;
        public String alternateNames;
        public String psychicVideoURL;
        public String prtAppEnabled;
        public String psychicAppEnabled;
        public boolean talk;
        public String lastPictureUpdateDateTime;
        public int newCustFlatRate;
        public float customerPrice;
        public float basePrice;
        public int totalFreeMinutes;
        public int onBreakMinutes;
        /**
         * A boxed Float, so it can be null, and unboxing a null, as in float s = rankingScore,
         * throws NullPointerException. overallScore below behaves the same way.
         */
        public Float rankingScore;
        public int secondSaleCount;
        public boolean isElitePsychic;
        public boolean isVIPPsychic;
        public boolean isRankedPsychic;
        public boolean isRisingStar;
        public boolean isCustomerPick;
        public boolean isFavorite;
        public boolean isChatEnabled;
        public boolean isStaffPick;
        public boolean isQueueFull;
        public boolean isQueueEmpty;
        public int communicationPlatformID;
        public boolean isPsychicAvailable;
        public boolean optOutChatNotifications;
        public boolean psychicAlertsLock;
        public int psychicAlertID;
        public int psychicAlertType;
        public boolean psychicAlertSent;
        public int groupQualityScore;
        public boolean gender;
        public int responses;
        public Float overallScore;
        public int customerPlaceInQueue;
        public String ucpTopicNames;
        public List<String> images = null;
        /**
         * Both flags start false for each new instance until set otherwise.
         */
        public boolean isOfflineMessageBlocked = false;
        public boolean isTestPsychic = false;
    }

}
