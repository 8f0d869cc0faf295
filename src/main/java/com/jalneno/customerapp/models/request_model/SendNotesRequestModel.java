/*
 * Carries a note's text, its sender and an ext id, along with the list of customers the note goes
 * to.
 */
package com.jalneno.customerapp.models.request_model;

import com.jalneno.customerapp.models.SendToCustomerList;

import java.util.ArrayList;

public class SendNotesRequestModel {
    public String MessageBody;
    public String SendBy;
    public int ExtId;
    public ArrayList<SendToCustomerList> SendToCustomerList;

    /**
     * The recipient list is stored as passed, so any later change the caller makes to it shows up
     * here.
     */
    public SendNotesRequestModel(String messageBody, String sendBy, int extId, ArrayList<com.jalneno.customerapp.models.SendToCustomerList> sendToCustomerList) {
        MessageBody = messageBody;
        SendBy = sendBy;
        ExtId = extId;
        SendToCustomerList = sendToCustomerList;
    }
}
