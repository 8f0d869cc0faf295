/*
 * Holds one email string, assigned directly since there is no constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class CreateAccountEmailRequestModel {
    public String email;
}
