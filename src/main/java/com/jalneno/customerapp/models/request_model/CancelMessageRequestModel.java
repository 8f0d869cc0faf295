/*
 * Holds a customer id and extId, both Strings here, unlike the int extId in most models here.
 */
package com.jalneno.customerapp.models.request_model;

public class CancelMessageRequestModel {
    public String customerId;
    public String extId;

    public CancelMessageRequestModel(String customerId, String extId) {
        this.customerId = customerId;
        this.extId = extId;
    }
}
