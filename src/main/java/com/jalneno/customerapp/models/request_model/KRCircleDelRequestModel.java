/*
 * Pairs a customer id with a circle id; it names a circle id rather than an extension id.
 */
package com.jalneno.customerapp.models.request_model;

public class KRCircleDelRequestModel {
    public String custId;
    public int circleId;
    public KRCircleDelRequestModel(String custId, int circleId) {
        this.custId = custId;
        this.circleId = circleId;
    }
}
