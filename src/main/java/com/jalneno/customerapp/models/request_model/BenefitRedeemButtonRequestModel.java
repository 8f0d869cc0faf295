/*
 * Pairs a customer id with a point count, the same shape as AddKarmaPointRequestModel.
 */
package com.jalneno.customerapp.models.request_model;

public class BenefitRedeemButtonRequestModel {
    public String CustId;
    public int Points;

    public BenefitRedeemButtonRequestModel(String custId, int points) {
        CustId = custId;
        Points = points;
    }
}
