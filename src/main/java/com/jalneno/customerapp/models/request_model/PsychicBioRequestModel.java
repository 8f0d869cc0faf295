/*
 * Holds an extension id and, optionally, a customer id.
 */
package com.jalneno.customerapp.models.request_model;

public class PsychicBioRequestModel {
    public String extId;
    public String custId;

    public PsychicBioRequestModel(String extId, String custId) {
        this.extId = extId;
        this.custId = custId;
    }
    /**
     * Leaves custId null when only the extension id is available.
     */
    public PsychicBioRequestModel(String extId) {
        this.extId = extId;
    }
}
