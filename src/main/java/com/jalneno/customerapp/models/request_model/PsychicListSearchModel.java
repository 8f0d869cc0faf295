/*
 * Pairs an extension id and a customer id, both kept as strings.
 */
package com.jalneno.customerapp.models.request_model;

public class PsychicListSearchModel {
    public String extId;
    public String custId;

    public PsychicListSearchModel(String extId, String custId) {
        this.extId = extId;
        this.custId = custId;
    }
}
