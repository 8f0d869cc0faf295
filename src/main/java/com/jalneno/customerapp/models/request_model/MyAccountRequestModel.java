/*
 * Holds a customer id with both include flags preset to 1, so only the id has to be given.
 */
package com.jalneno.customerapp.models.request_model;

public class MyAccountRequestModel {
    public String custId;
    public int includeCC = 1;
    public int includeRecurringPaymentInfo = 1;

    public MyAccountRequestModel(String custId) {
        this.custId = custId;
    }
}
