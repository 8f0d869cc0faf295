/*
 * Identifies a chat by channel SID, session id and request id, all from the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class ChatNotifyRequestModel {
    public String channelSid;
    public int sessionId;
    public int requestId;

    public ChatNotifyRequestModel(String channelSid, int sessionId, int requestId) {
        this.channelSid = channelSid;
        this.sessionId = sessionId;
        this.requestId = requestId;
    }
}
