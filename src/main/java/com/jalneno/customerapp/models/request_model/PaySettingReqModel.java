/*
 * Holds a customer id. Its two include flags have no initializer and stay 0 unless assigned.
 */
package com.jalneno.customerapp.models.request_model;

public class PaySettingReqModel {
    public String custId;
    public int includeCC;
    public int includeRecurringPaymentInfo;

    public PaySettingReqModel(String custId){
        this.custId=custId;
    }
}
