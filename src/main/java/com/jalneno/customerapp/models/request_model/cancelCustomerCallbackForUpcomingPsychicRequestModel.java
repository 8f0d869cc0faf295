/*
 * Cancels one callback by its int id for a customer, passing a prtType string alongside it through
 * the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class cancelCustomerCallbackForUpcomingPsychicRequestModel {
    public String custId;
    public int callbackId;
    public String prtType;

    public cancelCustomerCallbackForUpcomingPsychicRequestModel(String custId, int callbackId, String prtType) {
        this.custId = custId;
        this.callbackId = callbackId;
        this.prtType = prtType;
    }
}
