/*
 * A plain reply holder for an SMS preparation request: success flag, psychic phone number, sign,
 * and response code and message.
 */
package com.jalneno.customerapp.models.response_model;

public class PrepareSMSResponse {
    public boolean isSuccess;
    public String psychicPhoneNumber;
    public String horoSign;
    public int responseCode;
    public String responseMessage;

}
