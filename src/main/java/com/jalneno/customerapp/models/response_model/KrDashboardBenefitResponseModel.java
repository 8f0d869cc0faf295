/*
 * Holds one dashboard response as plain public fields: benefit settings, a callback-queue
 * extension record, account balances, and a list of recent readings that each embed a full psychic
 * profile. No member has logic, so nested data is reached only through the outer object's fields,
 * for example recentReadings.get(0).psychic.lineName. The success flag sits beside the data, and
 * nothing here ties the two together.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class KrDashboardBenefitResponseModel {

    public BenefitsData benefitsData;
    public CustCallbackQueue custCallbackQueue;
    public CustomerAccountInfo customerAccountInfo;
    /**
     * Starts null rather than empty, so a response that never sets it must be checked for null
     * before iteration or size().
     */
    public List<RecentReading> recentReadings = null;
    public boolean isSuccess;

    /**
     * Non-static inner class: every instance keeps a reference to an enclosing
     * KrDashboardBenefitResponseModel, so building one by hand needs outer.new Psychic(). The
     * other nested classes in this file follow the same rule.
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
        /**
         * Prices are binary floats, so a value like 1.99 is held only approximately; compare with
         * a tolerance rather than testing with ==.
         */
        public float customerPrice;
        public float basePrice;
        public int totalFreeMinutes;
        public int onBreakMinutes;
        public float rankingScore;
        public int secondSaleCount;
        public boolean isVIPPsychic;
        public boolean isRankedPsychic;
        public boolean isRisingStar;
        public boolean isCustomerPick;
        public boolean isFavorite;
        public boolean isNewPsychic;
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
        public float overallScore;
        public List<String> images = null;
    }

    public class RecentReading {

        public String readingDate;
        /**
         * Billed minutes are kept as text, so any sum or comparison must parse them first and
         * handle text that is not a number.
         */
        public String billedMins;

        public Psychic psychic;
        /**
         * Held alongside psychic.extId; nothing in this class keeps the two values equal.
         */
        public int extId;

        public int callrecID;

        public int testimonialID;
    }

    public class CustomerAccountInfo {

        public String krTier;
        public int readingMins;
        public int callbackMaxAvailability;
        public float dollarBalance;
        public int availablePoints;
    }

    public class CustCallbackQueue {

        public int queueExtendId;
        public String endDate;
        public boolean isExtensionExpired;
    }

    public class BenefitsData {

        public int extendedCallbackQTime;
        public int callbackQExtendDays;
        public int callbackQExtendPoints;
        public String krDay;
        public int krDayPts;
        public int postTestominalPts;
    }
}
