package com.jalneno.customerapp.models.response_model;

/**
 * {
 "webChatURL": "String",
 "token": "String",
 "channelName": "String",
 "channelSid": "String",
 "requestId": 6076815,
 "sessionId": 7371183,
 "callRecID": 1367840
 }*/

public class StartChatResponseModel {

    public String webChatURL;
    public String token;
    public String channelName;
    public String channelSid;
    public int requestId;
    /**
     * Numeric IDs as in the sample, for example 7371183.
     */
    public int sessionId;
    public int callRecID;
}
