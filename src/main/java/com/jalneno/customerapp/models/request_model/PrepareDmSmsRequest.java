/*
 * Holds a customer id, extension id, phone number and source platform. All four are strings,
 * including the extension id, and each comes straight from the constructor with no checks.
 */
package com.jalneno.customerapp.models.request_model;

public class PrepareDmSmsRequest {
    public String CustomerId;
    public String ExtId;
    public String sendSMSToPhoneNumber;
    public String SourcePlatform;

    public PrepareDmSmsRequest(String CustomerId, String ExtId, String sendSMSToPhoneNumber, String SourcePlatform) {
        this.CustomerId = CustomerId;
        this.ExtId = ExtId;
        this.sendSMSToPhoneNumber = sendSMSToPhoneNumber;
        this.SourcePlatform = SourcePlatform;
    }
}
