/*
 * Describes a queued callback: ids, phone, queue position, duration and an error text that
 * defaults to empty.
 */
package com.jalneno.customerapp.models.response_model;

public class GetCustomerCallbackResponse {

    public int callbackId;
    public String providerId;
    public String extId;
    public String phoneNumber;
    public int positionInQueue;
    public int duration;
    public String callbackError = "";

}
