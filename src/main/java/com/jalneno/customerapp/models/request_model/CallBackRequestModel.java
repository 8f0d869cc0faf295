/*
 * Puts a customer id, extId and two flags in a nested callbackInfo object, so the data sits one
 * level below the top.
 */
package com.jalneno.customerapp.models.request_model;

public class CallBackRequestModel {
        public CallbackInfoBean callbackInfo;

    public CallBackRequestModel(String custId, int extId, boolean statusOnly, boolean isFromChat) {
        this.callbackInfo = new CallbackInfoBean(custId, extId, statusOnly, isFromChat);
    }

    /**
     * Static, so it needs no outer instance; the outer constructor builds it from its own
     * arguments.
     */
    public static class CallbackInfoBean {
            public String custId;
            public int extId;
            public boolean statusOnly;
            public boolean isFromChat;

        public CallbackInfoBean(String custId, int extId, boolean statusOnly, boolean isFromChat) {
            this.custId = custId;
            this.extId = extId;
            this.statusOnly = statusOnly;
            this.isFromChat = isFromChat;
        }
    }
}
