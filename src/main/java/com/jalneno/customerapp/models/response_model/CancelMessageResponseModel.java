/*
 * Holds a response code, a message and a success flag; the code and the flag are decoded
 * independently.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelMessageResponseModel {

    @SerializedName("responseCode")
    @Expose
    public int responseCode;

    @SerializedName("responseMessage")
    @Expose
    public String responseMessage;

    @SerializedName("success")
    @Expose
    public boolean success;
}
