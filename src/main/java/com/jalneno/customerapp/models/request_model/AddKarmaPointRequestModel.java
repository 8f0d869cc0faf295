/*
 * Pairs a customer id with a point count, copied without any range check.
 */
package com.jalneno.customerapp.models.request_model;

public class AddKarmaPointRequestModel {
    public String CustId;
    public int Points;

    public AddKarmaPointRequestModel(String custId, int points) {
        CustId = custId;
        Points = points;
    }
}
