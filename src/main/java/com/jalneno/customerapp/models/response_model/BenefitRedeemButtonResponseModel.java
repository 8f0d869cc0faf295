/*
 * Decodes a reply holding account info, callback-queue state, benefit data, a list of recent
 * readings and a success flag. The top-level fields are typed with
 * KrDashboardBenefitResponseModel's nested classes, so the JSON shape of those parts is defined
 * there. The nested classes declared below are distinct Java types that share those names, and a
 * value of one cannot be assigned to a field typed with the other. Every nested class here is a
 * non-static inner class.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BenefitRedeemButtonResponseModel {

        /**
         * Null when the reply omits customerAccountInfo. The same holds for custCallbackQueue and
         * benefitsData below.
         */
        @SerializedName("customerAccountInfo")
        @Expose
        public KrDashboardBenefitResponseModel.CustomerAccountInfo customerAccountInfo;
        @SerializedName("custCallbackQueue")
        @Expose
        public KrDashboardBenefitResponseModel.CustCallbackQueue custCallbackQueue;
        @SerializedName("benefitsData")
        @Expose
        public KrDashboardBenefitResponseModel.BenefitsData benefitsData;
        /**
         * Starts null and stays null if recentReadings is absent. An empty JSON array gives an
         * empty list instead.
         */
        @SerializedName("recentReadings")
        @Expose
        public List<KrDashboardBenefitResponseModel.RecentReading> recentReadings = null;
        /**
         * A primitive, so a missing key reads as false.
         */
        @SerializedName("isSuccess")
        @Expose
        public boolean isSuccess;


    /**
     * Every field is an int except krDay, which is a raw string. Missing ints read as 0.
     */
    public class BenefitsData {

        @SerializedName("postTestominalPts")
        @Expose
        public int postTestominalPts;
        @SerializedName("callbackQExtendDays")
        @Expose
        public int callbackQExtendDays;
        @SerializedName("krDay")
        @Expose
        public String krDay;
        @SerializedName("krDayPts")
        @Expose
        public int krDayPts;
        @SerializedName("extendedCallbackQTime")
        @Expose
        public int extendedCallbackQTime;
        @SerializedName("callbackQExtendPoints")
        @Expose
        public int callbackQExtendPoints;

    }

    public class CustCallbackQueue {

        /**
         * endDate arrives as an unparsed string.
         */
        @SerializedName("endDate")
        @Expose
        public String endDate;
        @SerializedName("queueExtendId")
        @Expose
        public int queueExtendId;
        /**
         * A primitive boolean, so an absent key means false.
         */
        @SerializedName("isExtensionExpired")
        @Expose
        public boolean isExtensionExpired;

    }

    /**
     * dollarBalance is the only float. The minute, availability and point counts are ints, and
     * krTier is text.
     */
    public class CustomerAccountInfo {

        @SerializedName("readingMins")
        @Expose
        public int readingMins;
        @SerializedName("dollarBalance")
        @Expose
        public float dollarBalance;
        @SerializedName("krTier")
        @Expose
        public String krTier;
        @SerializedName("callbackMaxAvailability")
        @Expose
        public int callbackMaxAvailability;
        @SerializedName("availablePoints")
        @Expose
        public int availablePoints;

    }


    /**
     * Every yes/no field here is a Boolean wrapper, so it is null when its key is missing. Using a
     * null one directly in an if test throws NullPointerException on unboxing;
     * Boolean.TRUE.equals(...) treats null as false instead.
     */
    public class Psychic {

        @SerializedName("extId")
        @Expose
        public int extId;
        @SerializedName("isCustomerPick")
        @Expose
        public Boolean isCustomerPick;
        /**
         * gender is a Boolean here, so it can hold only true, false or null.
         */
        @SerializedName("gender")
        @Expose
        public Boolean gender;
        @SerializedName("isStaffPick")
        @Expose
        public Boolean isStaffPick;
        @SerializedName("isRisingStar")
        @Expose
        public Boolean isRisingStar;
        /**
         * newCustFlatRate is an int, while basePrice and customerPrice are floats. If the flat
         * rate arrives as a fractional JSON number, Gson rejects the reply.
         */
        @SerializedName("newCustFlatRate")
        @Expose
        public int newCustFlatRate;
        @SerializedName("isRankedPsychic")
        @Expose
        public Boolean isRankedPsychic;
        @SerializedName("psychicAlertsLock")
        @Expose
        public Boolean psychicAlertsLock;
        @SerializedName("isVIPPsychic")
        @Expose
        public Boolean isVIPPsychic;
        /**
         * psychicAppEnabled and prtAppEnabled are strings, not Booleans, so test them as text
         * rather than as flags.
         */
        @SerializedName("psychicAppEnabled")
        @Expose
        public String psychicAppEnabled;
        @SerializedName("lineName")
        @Expose
        public String lineName;
        /**
         * overallScore and rankingScore are floats; groupQualityScore is an int.
         */
        @SerializedName("overallScore")
        @Expose
        public float overallScore;
        @SerializedName("groupId")
        @Expose
        public int groupId;
        @SerializedName("groupQualityScore")
        @Expose
        public int groupQualityScore;
        @SerializedName("usp")
        @Expose
        public String usp;
        @SerializedName("basePrice")
        @Expose
        public float basePrice;
        @SerializedName("secondSaleCount")
        @Expose
        public int secondSaleCount;
        @SerializedName("talk")
        @Expose
        public Boolean talk;
        @SerializedName("prtAppEnabled")
        @Expose
        public String prtAppEnabled;
        @SerializedName("totalFreeMinutes")
        @Expose
        public int totalFreeMinutes;
        @SerializedName("specialities")
        @Expose
        public String specialities;
        @SerializedName("lastPictureUpdateDateTime")
        @Expose
        public String lastPictureUpdateDateTime;
        /**
         * estimatedWaitTime, onBreakMinutes and peopleInQueue are ints that read as 0 when absent,
         * the same as a real zero.
         */
        @SerializedName("estimatedWaitTime")
        @Expose
        public int estimatedWaitTime;
        @SerializedName("totalReadings")
        @Expose
        public int totalReadings;
        @SerializedName("chatStatusDisplay")
        @Expose
        public String chatStatusDisplay;
        @SerializedName("tools")
        @Expose
        public String tools;
        @SerializedName("lineStatus")
        @Expose
        public String lineStatus;
        @SerializedName("isPsychicAvailable")
        @Expose
        public Boolean isPsychicAvailable;
        @SerializedName("onBreakMinutes")
        @Expose
        public int onBreakMinutes;
        @SerializedName("customerPrice")
        @Expose
        public float customerPrice;
        @SerializedName("psychicAlertID")
        @Expose
        public int psychicAlertID;
        @SerializedName("messageStatus")
        @Expose
        public String messageStatus;
        @SerializedName("chatStatus")
        @Expose
        public String chatStatus;
        @SerializedName("alternateNames")
        @Expose
        public String alternateNames;
        @SerializedName("communicationPlatformID")
        @Expose
        public int communicationPlatformID;
        /**
         * images starts null and stays null if its key is absent.
         */
        @SerializedName("images")
        @Expose
        public List<String> images = null;
        @SerializedName("totalAppointment")
        @Expose
        public int totalAppointment;
        /**
         * isQueueFull and isQueueEmpty are decoded independently, and either may be null.
         */
        @SerializedName("isQueueFull")
        @Expose
        public Boolean isQueueFull;
        @SerializedName("optOutChatNotifications")
        @Expose
        public Boolean optOutChatNotifications;
        @SerializedName("style")
        @Expose
        public String style;
        @SerializedName("isNewPsychic")
        @Expose
        public Boolean isNewPsychic;
        @SerializedName("psychicAlertType")
        @Expose
        public int psychicAlertType;
        @SerializedName("responses")
        @Expose
        public int responses;
        @SerializedName("lineStatusDisplay")
        @Expose
        public String lineStatusDisplay;
        @SerializedName("rankingScore")
        @Expose
        public float rankingScore;
        @SerializedName("messageStatusDisplay")
        @Expose
        public String messageStatusDisplay;
        @SerializedName("peopleInQueue")
        @Expose
        public int peopleInQueue;
        @SerializedName("isChatEnabled")
        @Expose
        public Boolean isChatEnabled;
        @SerializedName("skills")
        @Expose
        public String skills;
        @SerializedName("psychicAlertSent")
        @Expose
        public Boolean psychicAlertSent;
        /**
         * serviceStartYear is a plain int, so 0 means the key was either absent or sent as 0.
         */
        @SerializedName("serviceStartYear")
        @Expose
        public int serviceStartYear;
        @SerializedName("isQueueEmpty")
        @Expose
        public Boolean isQueueEmpty;

    }
    /**
     * billedMins is a String, so parse it before doing arithmetic. The psychic field uses
     * KrDashboardBenefitResponseModel.Psychic, not the Psychic class above.
     */
    public class RecentReading {

        @SerializedName("callrecID")
        @Expose
        public int callrecID;
        @SerializedName("readingDate")
        @Expose
        public String readingDate;
        @SerializedName("billedMins")
        @Expose
        public String billedMins;
        @SerializedName("extId")
        @Expose
        public int extId;
        @SerializedName("psychic")
        @Expose
        public KrDashboardBenefitResponseModel.Psychic psychic;

    }

}
