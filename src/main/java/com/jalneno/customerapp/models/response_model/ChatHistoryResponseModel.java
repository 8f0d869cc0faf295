/*
 * Decodes one page of a paged chat list: totals, the page index, size and count, next and previous
 * flags, and the page's ResultsBean entries. Each entry holds text, images, a timestamp, status
 * strings, a queue place, a line id and name, a channel id, an email, and transcript and message
 * flags. ResultsBean is static and has field initializers, and Gson builds it through its implicit
 * no-arg constructor, so those defaults remain when keys are missing.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatHistoryResponseModel {

    @SerializedName("totalPastItemCount")
    @Expose
    public int totalPastItemCount;
    @SerializedName("totalPages")
    @Expose
    public int totalPages;
    @SerializedName("totalCount")
    @Expose
    public int totalCount;
    @SerializedName("currentPageIndex")
    @Expose
    public int currentPageIndex;
    @SerializedName("currentPageSize")
    @Expose
    public int currentPageSize;
    @SerializedName("currentPageCount")
    @Expose
    public int currentPageCount;
    /**
     * hasNextPage and hasPrevPage are decoded as sent, not computed from currentPageIndex and
     * totalPages.
     */
    @SerializedName("hasNextPage")
    @Expose
    public boolean hasNextPage;
    @SerializedName("hasPrevPage")
    @Expose
    public boolean hasPrevPage;
    /**
     * Null when results is absent.
     */
    @SerializedName("results")
    @Expose
    public List<ResultsBean> results;

    public static class ResultsBean {

        @SerializedName("text")
        @Expose
        public String text;
        @SerializedName("images")
        @Expose
        public List<String> images;
        @SerializedName("timestamp")
        @Expose
        public String timestamp;
        @SerializedName("chatStatus")
        @Expose
        public String chatStatus;
        /**
         * Defaults to "", so a missing lineStatus leaves an empty string rather than null.
         */
        @SerializedName("lineStatus")
        @Expose
        public String lineStatus="";
        @SerializedName("messageStatus")
        @Expose
        public String messageStatus;
        /**
         * An explicit 0 default, the same value a primitive int would get anyway.
         */
        @SerializedName("customerPlaceInQueue")
        @Expose
        public int customerPlaceInQueue = 0;
        @SerializedName("extId")
        @Expose
        public int extId;
        @SerializedName("lineName")
        @Expose
        public String lineName;
        @SerializedName("channelSid")
        @Expose
        public String channelSid;
        @SerializedName("customerEmail")
        @Expose
        public String customerEmail;

        @SerializedName("isEmailTranscriptSent")
        @Expose
        public boolean isEmailTranscriptSent;

        /**
         * A raw date string, paired with isEmailTranscriptSent.
         */
        @SerializedName("emailTranscriptsSentDate")
        @Expose
        public String emailTranscriptsSentDate;

        @SerializedName("haveNewMessages")
        @Expose
        public boolean haveNewMessages;

        @SerializedName("isChatEnabled")
        @Expose
        public boolean isChatEnabled;

        @SerializedName("isOfflineMessageBlocked")
        @Expose
        public boolean isOfflineMessageBlocked;

}

}
