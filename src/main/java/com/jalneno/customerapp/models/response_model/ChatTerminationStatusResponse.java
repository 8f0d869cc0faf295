/*
 * Has no Gson annotations, so with default Gson settings the JSON keys must match these field
 * names exactly. A Gson instance built to require @Expose would skip every field.
 */
package com.jalneno.customerapp.models.response_model;

public class ChatTerminationStatusResponse {
    public int id;
    public int chatRequestId;
    public int callRecId;
    public String started;
    public String ended;
    public int terminationType;
    public int billedMinutes;
    public double billedAmount;
    public boolean archive;
    public boolean unread;
    public boolean gracefulExit;
    public String createdDateTime;
    public String updatedDateTime;
    public int sessionStatus;
}
