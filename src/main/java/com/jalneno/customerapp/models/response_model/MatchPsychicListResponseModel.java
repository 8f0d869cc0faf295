/*
 * Holds one page of a psychic list: paging state, counts for the whole set and for the filtered
 * set, and the page's psychic entries with their testimonials. Paging values come as received;
 * nothing here checks that hasNextPage agrees with currentPageIndex and totalPages.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class MatchPsychicListResponseModel {

    public boolean hasNextPage;
    public boolean hasPrevPage;
    public int vipPsychicsCount;
    public int discountPsychicsCount;
    public int currentPageIndex;
    public int currentPageSize;
    public int currentPageCount;
    public int totalPages;
    public int sort;
    public int totalCount;
    public int totalPastItemCount;
    public boolean custHasFavPsychics;
    /**
     * The totalPsychics counts describe every psychic, while the filterPsychics counts below cover
     * only those matching the active filter, so the two groups can differ in the same response.
     */
    public int totalPsychicsOnCall;
    public int totalPsychicsOffline;
    public int totalPsychicsAvailable;
    public int filterPsychicsAvailable;
    public int filterPsychicsOnCall;
    public int filterPsychicsOffline;
    /**
     * No initializer, so this is null until assigned and must be checked before iteration.
     */
    public List<PsychicBean> results;



    /**
     * Static nested class, so it can be created without an enclosing
     * MatchPsychicListResponseModel, unlike LstTestimonial below.
     */
    public static class PsychicBean {

        public int extId;
        public int groupId;
        public String lineName;
        public String usp;
        public String lineStatus;
        public String lineStatusDisplay;
        public String chatStatus;
        public String chatStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public int peopleInQueue;
        public boolean isQueueEmpty;
        public int estimatedWaitTime;
        public int onBreakMinutes;
        public boolean isRisingStar;
        public boolean isStaffPick;
        public boolean isCustomerPick;
        public boolean isVIPPsychic;
        public boolean isPsychicAvailable;
        public boolean isQueueFull;
        public List<String> images;
        public String style;
        public String specialities;
        public String skills;
        public String tools;
        public int serviceStartYear;
        public int totalReadings;
        public String alternateNames;
        public int totalAppointment;
        public String prtAppEnabled;
        public float basePrice;
        public List<LstTestimonial> lstTestimonial = null;
        public boolean isDeactivated;
        public String cellPhoneCountry;
        public String mobileNumber;
        public boolean optOutChatNotifications;
        public boolean isRankedPsychic;
        public boolean isChatEnabled;
        public String lastPictureUpdateDateTime;
        public float customerPrice;
        public String ucpTopicNames;
        public int responses;
        public float overallScore;
        public boolean isFavorite;
        public boolean onHiatus;
        /**
         * The return date is kept as unparsed text, paired with the onHiatus flag.
         */
        public String onHiatusReturnDate;
        public boolean isNewPsychic;
        public boolean isElitePsychic;
        public String psychicVideoURL;
        public boolean isDirectMessageEnabled;
        public int customerPlaceInQueue;
        public boolean gender;
        /**
         * Starts false for each new instance until set otherwise.
         */
        public boolean isOfflineMessageBlocked = false;

    }

    /**
     * Non-static inner class, so each instance needs an enclosing MatchPsychicListResponseModel
     * and is created by hand as outer.new LstTestimonial(), even though PsychicBean refers to it.
     */
    public class LstTestimonial {

        public int id;
        public int extId;
        public boolean isFeatured;
        public String testimonialContent;
        public String author;
        public int totalWeek;
        public String lastModified;
        public int typeId;
        public int copyId;
        public String dateCreated;
    }
}
