/*
 * Asks to reserve a chat with a psychic for a customer, keeping both ids and the request type as
 * strings.
 */
package com.jalneno.customerapp.models.request_model;

public class ReserveChatRequestModel {
    public String custId;
    public String extId;
    public String requestType;

    public ReserveChatRequestModel(String custId, String extId, String requestType) {
        this.custId = custId;
        this.extId = extId;
        this.requestType = requestType;
    }
}
