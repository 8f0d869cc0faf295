/*
 * Customer id and phone number to remove, with no constructor, so fields are set directly.
 */
package com.jalneno.customerapp.models.request_model;

public class RemovePhoneRequestModel {
    public String custId;
    public String phoneNumber;
}
