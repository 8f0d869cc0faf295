/*
 * Asks to redeem a number of karma points for one customer, and the points value is not checked.
 */
package com.jalneno.customerapp.models.request_model;

public class RedeemKarmaPointsRequestModel {
    public String custId;
    public int points;

    public RedeemKarmaPointsRequestModel(String custId,int points) {
        this.custId = custId;
        this.points=points;
    }
}
