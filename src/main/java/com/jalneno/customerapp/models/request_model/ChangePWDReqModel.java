/*
 * Holds a customer id with old and new password strings, assigned directly.
 */
package com.jalneno.customerapp.models.request_model;

public class ChangePWDReqModel {
    public String custId;
    public String oldPassword;
    public String newPassword;
}
