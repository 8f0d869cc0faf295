/*
 * Pairs a customer id with an email address, assigned directly.
 */
package com.jalneno.customerapp.models.request_model;

public class ChangeEmailReqModel {
    public String custId;
    public String emailAddress;
}
