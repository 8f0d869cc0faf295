/*
 * Carries a numeric response code, message, success flag and transaction id as public fields with
 * no logic.
 */
package com.jalneno.customerapp.models.response_model;

public class LinkPaypalResponseModel {

    public int responseCode;
    public String responseMessage;
    public boolean success;
    public String TransactionId;

}
