/*
 * Pairs a customer id with the int callbackId, both from the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class CancelCallBackReqModel {
    public String custId;
    public int callbackId;

    public CancelCallBackReqModel(String custId, int callbackId) {
        this.custId = custId;
        this.callbackId = callbackId;
    }
}
