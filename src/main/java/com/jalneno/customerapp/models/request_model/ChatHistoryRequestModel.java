/*
 * Asks for one page of a customer's chat history with one extId; pageIndex and pageSize pass
 * through with no check for zero or negative values.
 */
package com.jalneno.customerapp.models.request_model;

public class ChatHistoryRequestModel {
    public String customerID;
    public int extId;
    public int pageIndex;
    public int pageSize;

    public ChatHistoryRequestModel(String customerID, int extId, int pageIndex, int pageSize) {
        this.customerID = customerID;
        this.extId = extId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
