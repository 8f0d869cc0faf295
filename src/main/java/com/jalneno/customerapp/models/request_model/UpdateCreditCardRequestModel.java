/*
 * A credit card update with billing address, expiry month and year, and a primary-card flag. There
 * is no constructor, so callers fill each field.
 */
package com.jalneno.customerapp.models.request_model;

public class UpdateCreditCardRequestModel {
    public String billingCity;
    public String billingState;
    public String billingStreet;
    public String custId;
    public String billingZip;

    public int ccId;
    public int expirationMonth;
    public int expirationYear;
    public boolean setAsPrimaryCard;
}
