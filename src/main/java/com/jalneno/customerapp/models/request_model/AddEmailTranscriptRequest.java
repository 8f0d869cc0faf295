/*
 * Pairs a customer id and ExtId with a channel SId and a source platform; the constructor copies
 * all four unchanged and no field has a default.
 */
package com.jalneno.customerapp.models.request_model;

public class AddEmailTranscriptRequest {
        public String CustomerId;
        public int ExtId;
        public String ChannelSId;
    public String SourcePlatform;

    public AddEmailTranscriptRequest(String customerId, int extId, String channelSId, String sourcePlatform) {
        CustomerId = customerId;
        ExtId = extId;
        ChannelSId = channelSId;
        SourcePlatform = sourcePlatform;
    }
}
