/*
 * Pairs an int extId with a customer id; the constructor takes extId first.
 */
package com.jalneno.customerapp.models.request_model;

public class DeleteRecentChatRequestModel {
    public int extId;
    public String custID;

    public DeleteRecentChatRequestModel(int extId, String custID) {
        this.extId = extId;
        this.custID = custID;
    }
}
