/*
 * Holds one page of reading history with paging counters and prev/next flags. Each result records
 * the reading's type, contact, duration, dates, feedback and call details. It also nests a Psychic
 * snapshot with status, queue, pricing and profile fields.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.ArrayList;
import java.util.List;

public class KRLFreeReadingResponseModel {

    /**
     * Starts null, so a response without results leaves it null rather than empty.
     */
    public List<Result> results = null;
    public int currentPageCount;
    public int currentPageSize;
    public int currentPageIndex;
    public int totalCount;
    public int totalPages;
    public int totalPastItemCount;
    public boolean hasPrevPage;
    public boolean hasNextPage;

    /**
     * Non-static inner class, so each Psychic is tied to an enclosing model instance. Prices here
     * are doubles, unlike the float prices in the other psychic models.
     */
    public class Psychic {

        public int extId;
        public double basePrice;
        public double customerPrice;
        public boolean isQueueEmpty;
        public boolean isPsychicAvailable;
        public String chatStatus;
        public String chatStatusDisplay;
        public String lineStatus;
        public String lineStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public int estimatedWaitTime;
        public int customerPlaceInQueue;
        public String lineName;
        /**
         * Starts as an empty ArrayList, so it is non-null unless explicitly set to null.
         */
        public List<String> images = new ArrayList<>();
        public boolean optOutChatNotifications;
        public String lastPictureUpdateDateTime;
        public String alternateNames;
        public boolean isDeactivated;
        public boolean isRisingStar;
        public boolean isCustomerPick;
        public String cellPhoneCountry;
        public boolean isQueueFull;
        public int totalReadings;
        public int onBreakMinutes;
        public int peopleInQueue;
        public String mobileNumber;
        public int serviceStartYear;
        public int totalAppointment;
        public String prtAppEnabled;
        public int groupId;
        public String style;
        public String skills;
        public String tools;
        public String specialities;
        public String usp;
        public boolean isElitePsychic;
        public boolean isVIPPsychic;
        public boolean isFavorite;
        public boolean isRankedPsychic;
        public boolean isStaffPick;
        public boolean isNewPsychic;
        public boolean isChatEnabled;
        public boolean hasUpcomingReading;
        public String ucpTopicNames;
        public boolean talk;
    }

    public class Result {

        public String type;
        public String phoneNumber;
        public String countryCode;
        /**
         * Duration is a whole number of minutes held as an int.
         */
        public int durationInMinutes;
        public String eventReason;
        public int id;
        public String date;
        public String readingHistory;
        public String channelSid;
        public int customerAppointmentID;
        public int testimonialId;
        /**
         * The committed times appear twice, once in each pair of String fields, and nothing here
         * keeps the two pairs in sync.
         */
        public String commitedFromDate;
        public String commitedToDate;
        public String commitedFromDateString;
        public String commitedToDateString;
        public int custFeedback;
        /**
         * Nested record that stays null when no psychic data was set.
         */
        public Psychic psychic;
        public String callDirection;
        public String prtType;
        public boolean prtApp;

    }

}
