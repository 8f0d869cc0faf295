/*
 * Carries a success flag and an error message for a mailing address update.
 */
package com.jalneno.customerapp.models.response_model;

public class UpdateMailingAddressResponseModel {
    public boolean isSuccess;
    public String errorMsg;
}
