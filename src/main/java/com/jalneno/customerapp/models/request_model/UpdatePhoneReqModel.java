package com.jalneno.customerapp.models.request_model;

/**
 * Phone update request; phoneType is sent as an int.
 */
public class UpdatePhoneReqModel {

    public String phoneNumber;
    public int phoneType;
    public String countryCode;
    public boolean isPRT;
    public String prtType;

    // custId and phoneId are not sent; setPrimaryNumber is parsed into the isPRT flag
    public UpdatePhoneReqModel(String custId, int phoneId, String phoneNumber, String phoneType, String countryCode, String setPrimaryNumber, String prtType) {
        this.phoneNumber = phoneNumber;
        // A non-numeric phoneType throws NumberFormatException.
        this.phoneType = Integer.parseInt(phoneType);
        this.countryCode = countryCode;
        // Only "true", in any case, gives true; null or any other text gives false.
        this.isPRT=Boolean.parseBoolean(setPrimaryNumber);
        this.prtType=prtType;
    }
}
