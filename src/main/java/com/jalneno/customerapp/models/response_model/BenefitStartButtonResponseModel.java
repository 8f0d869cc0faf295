/*
 * Decodes a reply carrying account info, callback-queue state, benefit data, a list of recent
 * readings and a success flag. The top-level fields reuse KrDashboardBenefitResponseModel's nested
 * types, so what Gson fills in for them is defined there. The Psychic, RecentReading,
 * CustomerAccountInfo, BenefitsData and CustCallbackQueue classes declared in this file are
 * separate types that share those names. Each is a non-static inner class, so creating one by hand
 * needs an enclosing BenefitStartButtonResponseModel.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BenefitStartButtonResponseModel {

    /**
     * Object fields are null when their key is missing, so check customerAccountInfo,
     * custCallbackQueue and benefitsData before reading into them.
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
     * Null when absent, but an empty list when the JSON array is empty; callers must handle both
     * cases.
     */
    @SerializedName("recentReadings")
    @Expose
    public List<KrDashboardBenefitResponseModel.RecentReading> recentReadings = null;
    /**
     * A primitive boolean that reads as false when absent, so a reply without the key looks like a
     * failure.
     */
    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;


    /**
     * Yes/no fields are Boolean wrappers that are null when missing. An if on a null one throws
     * NullPointerException, so use Boolean.TRUE.equals(...) for a null-tolerant test.
     */
    public class Psychic {

        @SerializedName("extId")
        @Expose
        public int extId;
        @SerializedName("isCustomerPick")
        @Expose
        public Boolean isCustomerPick;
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
         * newCustFlatRate, secondSaleCount, totalFreeMinutes and totalReadings are ints. A
         * fractional JSON number in any of them makes Gson reject the whole reply.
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
         * Carried as text rather than as a Boolean, as is prtAppEnabled below.
         */
        @SerializedName("psychicAppEnabled")
        @Expose
        public String psychicAppEnabled;
        @SerializedName("lineName")
        @Expose
        public String lineName;
        /**
         * overallScore, basePrice, rankingScore and customerPrice are floats, so prices are held
         * only approximately.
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
        /**
         * isPsychicAvailable is decoded separately from lineStatus, chatStatus and messageStatus,
         * and nothing here derives one from the others.
         */
        @SerializedName("isPsychicAvailable")
        @Expose
        public Boolean isPsychicAvailable;
        @SerializedName("onBreakMinutes")
        @Expose
        public int onBreakMinutes;
        @SerializedName("customerPrice")
        @Expose
        public float customerPrice;
        /**
         * psychicAlertID and psychicAlertType read as 0 when absent, which cannot be told apart
         * from a sent 0.
         */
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
         * Initialized to null and left null if images is missing.
         */
        @SerializedName("images")
        @Expose
        public List<String> images = null;
        @SerializedName("totalAppointment")
        @Expose
        public int totalAppointment;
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
        @SerializedName("serviceStartYear")
        @Expose
        public int serviceStartYear;
        /**
         * isQueueEmpty and isQueueFull are decoded independently, so both can be null at once.
         */
        @SerializedName("isQueueEmpty")
        @Expose
        public Boolean isQueueEmpty;

    }


    /**
     * Its psychic field is typed KrDashboardBenefitResponseModel.Psychic, not the Psychic declared
     * above, so values of the two types are not interchangeable.
     */
    public class RecentReading {

        @SerializedName("extId")
        @Expose
        public int extId;
        @SerializedName("psychic")
        @Expose
        public KrDashboardBenefitResponseModel.Psychic psychic;
        @SerializedName("callrecID")
        @Expose
        public int callrecID;
        /**
         * billedMins is text, not a number, so convert it before summing or comparing.
         */
        @SerializedName("billedMins")
        @Expose
        public String billedMins;
        @SerializedName("readingDate")
        @Expose
        public String readingDate;

    }

    /**
     * krTier is text and dollarBalance is a float. The other three fields are ints that read as 0
     * when absent.
     */
    public class CustomerAccountInfo {

        @SerializedName("krTier")
        @Expose
        public String krTier;
        @SerializedName("callbackMaxAvailability")
        @Expose
        public int callbackMaxAvailability;
        @SerializedName("availablePoints")
        @Expose
        public int availablePoints;
        @SerializedName("dollarBalance")
        @Expose
        public float dollarBalance;
        @SerializedName("readingMins")
        @Expose
        public int readingMins;

    }

    /**
     * krDay is the only string here; the day counts, times and point values are ints.
     */
    public class BenefitsData {

        @SerializedName("krDay")
        @Expose
        public String krDay;
        @SerializedName("extendedCallbackQTime")
        @Expose
        public int extendedCallbackQTime;
        @SerializedName("callbackQExtendDays")
        @Expose
        public int callbackQExtendDays;
        @SerializedName("callbackQExtendPoints")
        @Expose
        public int callbackQExtendPoints;
        @SerializedName("postTestominalPts")
        @Expose
        public int postTestominalPts;
        @SerializedName("krDayPts")
        @Expose
        public int krDayPts;

    }

    /**
     * endDate stays an unparsed string. isExtensionExpired is a primitive, so an absent key means
     * false.
     */
    public class CustCallbackQueue {

        @SerializedName("endDate")
        @Expose
        public String endDate;
        @SerializedName("queueExtendId")
        @Expose
        public int queueExtendId;
        @SerializedName("isExtensionExpired")
        @Expose
        public boolean isExtensionExpired;

    }

}
