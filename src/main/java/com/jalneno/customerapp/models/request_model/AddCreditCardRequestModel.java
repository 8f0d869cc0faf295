/*
 * Carries a card's number, expiry, CVV and billing address plus a primary-card flag; with no
 * constructor, callers assign each field.
 */
package com.jalneno.customerapp.models.request_model;

public class AddCreditCardRequestModel {
    public String custId;
    public String CreditCardNumber;
    public int ExpirationMonth;
    public int ExpirationYear;
    public String BillingZip;
    public String CVV;
    public String BillingCity;
    public String BillingState;
    public String BillingStreet;
    public boolean setAsPrimaryCard;
}
