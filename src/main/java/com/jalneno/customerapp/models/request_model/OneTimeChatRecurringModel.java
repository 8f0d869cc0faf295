/*
 * Holds a customer id, payment type, chat request id and extension id.
 */
package com.jalneno.customerapp.models.request_model;

public class OneTimeChatRecurringModel {
    public String custId;
    public int chatRequestId;
    public int extId;
    public String paymentType;

    /**
     * The constructor takes paymentType second, before the two int ids, which is not field order.
     */
    public OneTimeChatRecurringModel(String custId, String paymentType, int chatRequestId, int extId) {
        this.custId = custId;
        this.paymentType = paymentType;
        this.chatRequestId = chatRequestId;
        this.extId = extId;
    }
}
