/*
 * Wraps just a customer id, set once by the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class BenefitStartButtonRequestModel {
    public String CustId;

    public BenefitStartButtonRequestModel(String custId) {
        CustId = custId;
    }
}
