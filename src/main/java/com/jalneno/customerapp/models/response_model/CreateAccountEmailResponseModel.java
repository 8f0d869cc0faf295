/*
 * Holds a status code, an error message and an isEmailExist flag that reads as false when absent.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateAccountEmailResponseModel {

    @SerializedName("statusCode")
    @Expose
    public int statusCode;

    @SerializedName("errorMessage")
    @Expose
    public String errorMessage;

    @SerializedName("isEmailExist")
    @Expose
    public boolean isEmailExist;

}
