/*
 * Holds a reading count and a list of readings, each tying an extId and callrecID to a nested
 * psychic record. This Psychic is a plain field holder, separate from
 * PsychicsRecentReadingsResponseModel.Psychic. It is not Parcelable, has fewer fields, and stores
 * basePrice and overallScore as double rather than float. All nested classes are non-static inner
 * classes.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class StarRatingFeedbackResponseModel {

    /**
     * Stored separately from readings; nothing here keeps it equal to the list size.
     */
    public int totalReadings;

    /**
     * Starts null, so code reading it must handle null as well as an empty list.
     */
    public List<Reading> readings = null;

    public class Psychic
    {

        public int extId;
        public String lineName;
        public int groupId;
        public String usp;
        public double basePrice;
        public boolean isCustomerPick;
        public boolean isStaffPick;
        public boolean isRisingStar;
        public float customerPrice;
        public String lineStatus;
        public String lineStatusDisplay;
        public String chatStatus;
        public String chatStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public int onBreakMinutes;
        public int peopleInQueue;
        public int estimatedWaitTime;
        public boolean isPsychicAvailable;
        public boolean isQueueEmpty;
        public boolean isQueueFull;
        public boolean talk;
        public String tools;
        public int serviceStartYear;
        public int totalReadings;
        public String alternateNames;
        public String ucpTopicNames;
        public int totalAppointment;
        public String prtAppEnabled;
        public boolean isRankedPsychic;
        public boolean isVIPPsychic;
        public boolean isChatEnabled;
        public boolean isElitePsychic;
        public String lastPictureUpdateDateTime;
        public String psychicAppEnabled;
        public boolean isFavorite;
        public double overallScore;
        public int responses;
        public String psychicVideoURL;

        public int secondSaleCount;
        public int newCustFlatRate;
        public double rankingScore;

        public List<String> images = null;


        public String skills;

        public String specialities;

        public String style;


        public int communicationPlatformID;


        public int groupQualityScore;


        public boolean optOutChatNotifications;

        public int psychicAlertID;
        public int psychicAlertType;
        public boolean psychicAlertSent;
        public boolean psychicAlertsLock;


        public int totalFreeMinutes;
    }

    public class Reading
    {

        public int extId;
        public int callrecID;

        /**
         * May be null. Reading.extId is a separate field that nothing here keeps equal to
         * psychic.extId.
         */
        public Psychic psychic;

    }
}
