/*
 * Holds a customer id with extID, alert id and alert type ints, assigned directly.
 */
package com.jalneno.customerapp.models.request_model;

public class CustomerPsychicAlertsRequestModel {
    public String customerID;
    public int extID;
    public int psychicAlertID;
    public int psychicAlertType;
}
