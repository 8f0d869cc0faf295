/*
 * Holds a customer id and a string of extension ids, both set at construction.
 */
package com.jalneno.customerapp.models.request_model;

public class GetPsychicStatusRequestModel {
    public String extIds;
    public String custId;

    public GetPsychicStatusRequestModel(String extIds, String custId) {
        this.extIds = extIds;
        this.custId = custId;
    }
}
