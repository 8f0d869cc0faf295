/*
 * Carries a phone number with its type, country and an int setPrimaryNumber flag.
 */
package com.jalneno.customerapp.models.request_model;

public class ChangePhoneReqModel {
    public String custId;
    public String phoneNumber;
    public String phoneType;
    public String phoneCountry;
    public int setPrimaryNumber;

    /**
     * Takes no custId, so that field stays null until assigned after construction.
     */
    public ChangePhoneReqModel(String phoneNumber, String phoneType, String phoneCountry, int setPrimaryNumber) {
        this.phoneNumber = phoneNumber;
        this.phoneType = phoneType;
        this.phoneCountry = phoneCountry;
        this.setPrimaryNumber = setPrimaryNumber;
    }
}
