/*
 * Holds a paged list of upcoming readings as plain public fields, with no behavior of its own. The
 * outer object carries the page numbers and counts plus a results list. Each Result describes one
 * reading, its committed time window and its feedback fields, and points to a Psychic that holds
 * that psychic's profile, queue and status data. Result and Psychic are inner (non-static)
 * classes, so each instance belongs to an enclosing UpcomingReadingResponseModel.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.ArrayList;
import java.util.List;

public class UpcomingReadingResponseModel {

    /**
     * Starts as null rather than an empty list, so code reading a response that never set it must
     * check for null before iterating.
     */
    public List<Result> results = null;
    public int totalCount;
    public int currentPageSize;
    public int currentPageCount;
    public int currentPageIndex;
    public int totalPages;
    public int totalPastItemCount;
    public boolean hasNextPage;
    public boolean hasPrevPage;

    /**
     * Being an inner class, a Result can only be created through an enclosing instance, as in
     * model.new Result(); the same holds for Psychic.
     */
    public class Result {

        public int id;
        public String phoneNumber;
        public String type;
        public String countryCode;
        public String date;
        public String callDirection;
        public String eventReason;
        public int durationInMinutes;
        /**
         * Stays null unless assigned, so read its fields only after a null check.
         */
        public Psychic psychic;
        public String commitedFromDate;
        public String commitedFromDateString;
        public String commitedToDate;
        public String commitedToDateString;
        public String channelSid;
        public String readingHistory;
        public String prtType;
        public int customerAppointmentID;
        public int testimonialId;
        public boolean prtApp;
        public int custFeedback;
    }

    public class Psychic {

        public int groupId;
        public int extId;
        public float basePrice;
        public String lineName;
        public int peopleInQueue;
        public int estimatedWaitTime;
        public int customerPlaceInQueue;
        public boolean isInPsychicCircle;
        public float overallScore;
        public boolean isRankedPsychic;
        public boolean isStaffPick;
        public boolean isElitePsychic;
        public boolean isVIPPsychic;
        public boolean isChatEnabled;
        public String chatStatus;
        public String lineStatus;
        public boolean isFavorite;
        public boolean isNewPsychic;
        public float customerPrice;
        public String mobileNumber;
        public String cellPhoneCountry;
        public String alternateNames;
        public String skills;
        public String tools;
        public String ucpTopicNames;
        public String usp;
        public int onBreakMinutes;
        public String specialities;
        public String style;
        public String prtAppEnabled;
        public String psychicVideoURL;
        public int totalAppointment;
        public int totalReadings;
        public boolean hasUpcomingReading;
        public int serviceStartYear;
        /**
         * Starts as an empty list, so an object built by its constructor with no images set can be
         * iterated without a null check.
         */
        public List<String> images = new ArrayList<>();
        public String lastPictureUpdateDateTime;
        public boolean isRisingStar;
        public boolean isDeactivated;
        public String messageStatus;
        public String chatStatusDisplay;
        public String lineStatusDisplay;
        public String messageStatusDisplay;
        public boolean isOfflineMessageBlocked;
        public boolean optOutChatNotifications;
        public boolean isPsychicAvailable;
        public boolean isCustomerPick;
        public boolean isQueueEmpty;
        public boolean isQueueFull;
        public boolean talk;
        /**
         * The explicit false matches Java's default, so only an assignment marks a test psychic.
         */
        public boolean isTestPsychic = false;
    }
}
