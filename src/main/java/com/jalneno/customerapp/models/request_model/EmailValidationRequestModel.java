/*
 * Carries an email address and a verify flag, both copied from the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class EmailValidationRequestModel {
    public String email;
    public boolean verify;

    public EmailValidationRequestModel(String email,  boolean verify) {

        this.email = email;
        this.verify = verify;


    }
}
