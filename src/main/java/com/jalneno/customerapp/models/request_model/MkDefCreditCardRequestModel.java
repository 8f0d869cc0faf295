/*
 * No constructor is declared, so callers set all three fields directly; the ints start at 0.
 */
package com.jalneno.customerapp.models.request_model;

public class MkDefCreditCardRequestModel {

    public String custId;
    public int ccId;
    public int paymentMethod;

}
