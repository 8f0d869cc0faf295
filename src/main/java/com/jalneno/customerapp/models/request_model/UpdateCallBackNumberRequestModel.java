/*
 * Sets or updates a customer's callback phone number with its country and type.
 */
package com.jalneno.customerapp.models.request_model;

public class UpdateCallBackNumberRequestModel {
    public String custId;
    public String phoneNumber;
    public String phoneCountry;
    public String phoneType;
    /**
     * Given as an int rather than a boolean, and the constructor passes it through unchanged.
     */
    public int setPrimaryNumber;

    public UpdateCallBackNumberRequestModel(String custId, String phoneNumber, String phoneCountry, String phoneType, int setPrimaryNumber) {
        this.custId = custId;
        this.phoneNumber = phoneNumber;
        this.phoneCountry = phoneCountry;
        this.phoneType = phoneType;
        this.setPrimaryNumber = setPrimaryNumber;
    }
}
