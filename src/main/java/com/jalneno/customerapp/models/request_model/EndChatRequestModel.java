/*
 * Holds the data that ends a chat session: device, channel SID, session and request ids, request
 * type, transfer-to-phone and timeout flags, and a termination type.
 */
package com.jalneno.customerapp.models.request_model;

public class EndChatRequestModel {
    public String deviceId;
    public String channelSid;
    public int sessionId;
    public int requestId;
    public String requestType;
    public boolean transferToPhone;
    public boolean isTimeout;
    /**
     * Starts empty, but the constructor always overwrites it, so a null argument leaves it null.
     */
    public String ChatTerminationType = "";

    public EndChatRequestModel(String deviceId, String channelSid, int sessionId, int requestId, String requestType, boolean transferToPhone, boolean isTimeout, String chatTerminationType) {
        this.deviceId = deviceId;
        this.channelSid = channelSid;
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.requestType = requestType;
        this.transferToPhone = transferToPhone;
        this.isTimeout = isTimeout;
        ChatTerminationType = chatTerminationType;
    }
}
