package com.jalneno.customerapp.models.response_model;

import java.util.List;

/**
 *
 "channelSid": "String",
 "text": "String",
 "timestamp": "DateTime",
 "haveNewMessages": true,
 "extId": 1,
 "lineName": "String",
 "images": [
 "String"
 ]
 *
 */
public class RecentChatResponseModel {

    /**
     * May be null when the response has no messages field.
     */
    public List<MessagesBean> messages;

    public static class MessagesBean {
        /**
         * channelSid : String
         * text : String
         * timestamp : DateTime
         * haveNewMessages : true
         * extId : 1
         * lineName : String
         * images : ["String"]
         */

        public String channelSid;
        public String text;
        /**
         * The date and time are kept as the raw string from the server and are not parsed here.
         */
        public String timestamp;
        public boolean haveNewMessages;
        public int extId;
        public String lineName;
        public List<String> images;
    }
}
