/*
 * Holds search results as a list of psychic records, each with its own list of testimonials.
 * Psychic here is another plain field holder, separate from the Parcelable one in
 * PsychicsRecentReadingsResponseModel. It differs from that class in types and fields:
 * rankingScore is a float, and it adds isOfflineMessageBlocked, gender and lstTestimonial. Both
 * nested classes are non-static inner classes, and no code here copies or converts between the
 * psychic types.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class TestimonialSearchDataResponseModel {


    /**
     * Starts null until assigned, so readers must handle null as well as an empty list.
     */
    public List<Psychic> psychic = null;

    public class Psychic {

        public int extId;

        public String lineName;

        public int groupId;

        public String usp;

        public float basePrice;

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

        public String tools;

        public String skills;

        public String specialities;

        public String style;

        public int serviceStartYear;

        public int totalReadings;

        public String alternateNames;

        public String ucpTopicNames;

        public int totalAppointment;

        public String prtAppEnabled;

        public boolean isRankedPsychic;

        public boolean isVIPPsychic;

        public boolean isChatEnabled;

        /**
         * Initialized to false, like the three flags near the end, so these fields read false
         * whenever nothing assigns them.
         */
        public boolean isOfflineMessageBlocked = false;

        public boolean optOutChatNotifications;

        public String lastPictureUpdateDateTime;

        public String psychicAppEnabled;

        public boolean isFavorite;

        public boolean onHiatus;

        public String onHiatusReturnDate;

        public float overallScore;

        public int responses;

        public int communicationPlatformID;

        public int groupQualityScore;


        public float rankingScore;

        public int secondSaleCount;

        public int newCustFlatRate;

        public boolean psychicAlertsLock;

        public int psychicAlertID;

        public int psychicAlertType;

        public boolean psychicAlertSent;

        public int totalFreeMinutes;

        public List<String> images = null;


        public int customerPlaceInQueue;

        /**
         * Starts null, and each psychic carries its own list. Each LstTestimonial also has its own
         * extId, which nothing here checks against the psychic's extId.
         */
        public List<LstTestimonial> lstTestimonial = null;
        public String psychicVideoURL;
        public boolean isNewPsychic = false;
        public boolean isElitePsychic = false;
        public boolean isTestPsychic = false;


        public boolean gender;

        public boolean isDirectMessageEnabled;

    }


    public class LstTestimonial {

        public int id;
        public int typeId;
        public int copyId;
        public String dateCreated;
        public String lastModified;
        public String author;
        public String testimonialContent;
        public int totalWeek;
        public int extId;
        public boolean isFeatured;

    }
}
