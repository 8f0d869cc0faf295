/*
 * Reports the outcome of adding to a customer's psychic circle: a success flag, the bonus points
 * earned, a total psychic count and the circle entries. Each entry pairs circle, customer and
 * psychic ids and a place with a full Psychic record. That record holds status, queue, pricing,
 * alert and profile fields.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class KRCircleAddResposeModel {

    public boolean isSuccess;
    public int bonusKRPoints;
    public int totalPsychicCount;
    /**
     * The element type is CustPsychicCircle, which wraps the Psychic record rather than being one.
     */
    public List<CustPsychicCircle> psychicCircle;

    public static class Psychic {

        public String chatStatus;
        public String chatStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public int estimatedWaitTime;
        public int customerPlaceInQueue;
        public String lineName;
        public String lineStatus;
        public String lineStatusDisplay;
        public boolean optOutChatNotifications;
        /**
         * Reads false when nothing sets it.
         */
        public boolean isTestPsychic = false;
        public boolean isCustomerPick;
        public boolean isOfflineMessageBlocked;
        public int communicationPlatformID;
        public int secondSaleCount;
        public float rankingScore;
        public String subCategory;
        public int psychicAlertID;
        public int psychicAlertType;
        public String psychicAlertName;
        public boolean psychicAlertsLock;
        public boolean psychicAlertSent;
        public boolean hasUpcomingReading;
        /**
         * extId is a String here but an int in CustPsychicCircle, so matching the two needs a
         * conversion, for example parsing "42" to 42.
         */
        public String extId;
        public float basePrice;
        public float customerPrice;
        public boolean isQueueEmpty;
        public boolean isPsychicAvailable;
        public String lastPictureUpdateDateTime;
        public String alternateNames;
        public boolean isDeactivated;
        public String cellPhoneCountry;
        public boolean isQueueFull;
        public int totalReadings;
        public int onBreakMinutes;
        public boolean onHiatus;
        public String onHiatusReturnDate;
        public int peopleInQueue;
        public String mobileNumber;
        public int serviceStartYear;
        public int totalAppointment;
        public String prtAppEnabled;
        public boolean isPRTEnabled;
        public int groupId;
        public int groupQualityScore;
        public float overallScore;
        public String style;
        public boolean isChatEnabled;
        public boolean isVIPPsychic;
        public boolean isElitePsychic;
        public boolean isFavorite;
        public boolean isRankedPsychic;
        public boolean isStaffPick;
        public boolean isNewPsychic;
        public boolean isRisingStar;
        public String skills;
        public String tools;
        public String specialities;
        public String psychicAppEnabled;
        public String psychicVideoURL;
        public String usp;
        public String estimatedAppointmentFromTime;
        public String estimatedAppointmentToTime;
        public String ucpTopicNames;
        public int newCustFlatRate;
        public boolean isDirectMessageEnabled;
        public String bio;
        public String videoURL;
        /**
         * Held as text, not a number, so it must be parsed before any arithmetic.
         */
        public String totalFreeMinutes;
        public boolean talk;
        public int responses;
        /**
         * Starts null rather than as an empty list, so check it before iterating.
         */
        public List<String> images = null;

    }


    /**
     * Static nested class, so it can be built without a KRCircleAddResposeModel instance.
     * psychicPlace is an int position, and psychic stays null unless set.
     */
    public static class CustPsychicCircle {

        public int circleId;
        public int custId;
        public int extId;
        public int psychicPlace;
        public Psychic psychic;

    }
}
