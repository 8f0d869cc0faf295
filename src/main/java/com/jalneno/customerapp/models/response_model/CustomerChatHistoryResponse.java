/*
 * Decodes a chat history reply: a success flag, a record total, a message, customer and ext ids,
 * and a list of ChatHistoryData messages. Each message has sender, timestamp, body, session and
 * type fields and a cancel-button flag.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerChatHistoryResponse {
    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

    /**
     * Sent alongside the list, and nothing here checks it against the size of chatHistoryData.
     */
    @SerializedName("totalChatRecords")
    @Expose
    public int totalChatRecords;

    @SerializedName("responseMessage")
    @Expose
    public String responseMessage;

    /**
     * Gson builds this object through its no-arg constructor, so the list starts empty and a
     * missing key leaves it empty. An explicit JSON null still replaces it with null.
     */
    @SerializedName("chatHistoryData")
    @Expose
    public List<ChatHistoryData> chatHistoryData = new ArrayList<>();

    @SerializedName("customerId")
    @Expose
    public int customerId;

    @SerializedName("extId")
    @Expose
    public int extId;

    public class ChatHistoryData {

        @SerializedName("messageId")
        @Expose
        public int messageId;
        /**
         * from is an int, unlike participantType, which is text.
         */
        @SerializedName("from")
        @Expose
        public int from;
        @SerializedName("dateCreated")
        @Expose
        public String dateCreated;
        @SerializedName("participantType")
        @Expose
        public String participantType;
        @SerializedName("body")
        @Expose
        public String body;
        @SerializedName("chatSessionId")
        @Expose
        public String chatSessionId;
        @SerializedName("requestType")
        @Expose
        public String requestType;
        @SerializedName("startDateMessageType")
        @Expose
        public String startDateMessageType;
        @SerializedName("endDateMessageType")
        @Expose
        public String endDateMessageType;
        @SerializedName("chatEndDate")
        @Expose
        public String chatEndDate;
        @SerializedName("isShowDMCancelButton")
        @Expose
        public boolean isShowDMCancelButton;
    }
}
