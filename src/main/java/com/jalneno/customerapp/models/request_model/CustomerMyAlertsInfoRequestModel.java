/*
 * Pairs a customer id with an email, both assigned directly.
 */
package com.jalneno.customerapp.models.request_model;

public class CustomerMyAlertsInfoRequestModel {
    public String custId;
    public String email;
}
