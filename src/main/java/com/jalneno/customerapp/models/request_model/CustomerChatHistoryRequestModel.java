/*
 * Has the same page fields as ChatHistoryRequestModel but no constructor, so callers assign them.
 */
package com.jalneno.customerapp.models.request_model;

public class CustomerChatHistoryRequestModel {
        public String customerId;
        public int extId;
        public int pageIndex;
        public int pageSize;
}
