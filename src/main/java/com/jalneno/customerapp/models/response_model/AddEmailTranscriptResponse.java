/*
 * Holds a success flag, a numeric response code and a message. Missing primitives read as false
 * and 0.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddEmailTranscriptResponse {

    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

    @SerializedName("responseCode")
    @Expose
    public int responseCode;

    @SerializedName("responseMessage")
    @Expose
    public String responseMessage;


}
