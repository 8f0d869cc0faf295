/*
 * Wraps a single customer id, set through the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class GiftBrithRequestModel {
    public String custId;

    public GiftBrithRequestModel(String custId) {
        this.custId = custId;
    }
}
