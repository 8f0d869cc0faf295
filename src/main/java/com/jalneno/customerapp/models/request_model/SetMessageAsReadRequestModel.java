/*
 * Marks messages between one ext id and one customer as read, with the ext id held as an int.
 */
package com.jalneno.customerapp.models.request_model;

public class SetMessageAsReadRequestModel {
    public int extId;
    public String customerId;

    public SetMessageAsReadRequestModel(int extId, String customerId) {
        this.extId = extId;
        this.customerId = customerId;
    }
}
