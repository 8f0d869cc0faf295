/*
 * Holds an amount, card id, payment type and ids for a single payment.
 */
package com.jalneno.customerapp.models.request_model;

public class OneTimePaymentRequestModel {

    /**
     * A float keeps only about seven significant digits, so a value like 19.99 is stored
     * approximately.
     */
    public float amount;
    public String custId;
    public int ccId;
    public String paymentType;
    public int chatRequestId;
    public int extId;
    /**
     * Not set by the constructor, so it is false unless a caller assigns it afterwards.
     */
    public boolean isFromBuyReading;

    public OneTimePaymentRequestModel(float amount, String custId, int ccId, String paymentType, int chatRequestId, int extId) {
        this.amount = amount;
        this.custId = custId;
        this.ccId = ccId;
        this.paymentType = paymentType;
        this.chatRequestId = chatRequestId;
        this.extId = extId;
    }
}
