/*
 * Holds the parsed result of a psychic-circle request. It carries a success flag, a bonus point
 * count, a total psychic count and a list of circle entries. Each entry links a customer and a
 * place number to one psychic's profile, queue, status and pricing fields. All data sits in public
 * fields, and no method reads or checks them.
 */
package com.jalneno.customerapp.models.response_model;

import java.io.Serializable;
import java.util.List;

public class PsychicsCircleResponseModel {

    public boolean isSuccess;
    public int bonusKRPoints;
    public int totalPsychicCount;
    /**
     * The list stays null until something assigns it, so callers must check for null before
     * iterating.
     */
    public List<PsychicCircle> psychicCircle;

    /**
     * This is a non-static inner class, so each instance needs an enclosing
     * PsychicsCircleResponseModel instance to be created.
     */
    public class PsychicCircle {
        public int circleId;
        public int extId;
        public int custId;
        public int psychicPlace;

        public Psychic psychic;
    }

    /**
     * Like PsychicCircle, this is a non-static inner class, so creating one needs an enclosing
     * response instance.
     */
    public class Psychic implements Serializable{
        public int extId;
        public String mobileNumber;
        public String lineName;
        public String alternateNames;
        public String chatStatus;
        public String chatStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public String lineStatus;
        public String lineStatusDisplay;
        public String lastPictureUpdateDateTime;
        public int customerPlaceInQueue;
        public int peopleInQueue;
        public int estimatedWaitTime;
        public boolean isQueueFull;
        public boolean isQueueEmpty;
        public boolean isChatEnabled;
        public boolean isFavorite;
        public String usp;
        public int responses;
        public boolean isDeactivated;
        public String cellPhoneCountry;
        public String skills;
        public boolean talk;
        public int totalAppointment;
        public int totalReadings;
        public boolean optOutChatNotifications;
        public int onBreakMinutes;
        public String onHiatusReturnDate;
        public boolean onHiatus;
        public String specialities;
        public String tools;
        public String style;
        public String ucpTopicNames;
        public float overallScore;
        public String prtAppEnabled;
        public String psychicAppEnabled;
        public float basePrice;
        public float customerPrice;
        /**
         * These two flags are set to false explicitly, which matches the Java default, so an
         * absent value reads as false.
         */
        public boolean isOfflineMessageBlocked = false;
        public boolean isTestPsychic = false;
        public int groupId;

        public int serviceStartYear;


        public boolean isRankedPsychic;
        public boolean isNewPsychic;
        public boolean isCustomerPick;
        public boolean isRisingStar;
        public boolean isVIPPsychic;
        public boolean isElitePsychic;
        public boolean isStaffPick;


        public boolean isPsychicAvailable;
        public boolean isChatOnly;


        /**
         * The list starts null rather than empty, so code showing pictures must handle a missing
         * list.
         */
        public List<String> images = null;
        public String psychicVideoURL;


        public boolean isDirectMessageEnabled;
    }
}
