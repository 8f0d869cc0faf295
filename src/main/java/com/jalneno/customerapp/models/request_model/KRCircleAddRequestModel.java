/*
 * Pairs a customer id with an extension id, both required by the only constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class KRCircleAddRequestModel {
    public String custId;
    public int extId;

    public KRCircleAddRequestModel(String custId, int extId) {
        this.custId = custId;
        this.extId = extId;
    }
}
