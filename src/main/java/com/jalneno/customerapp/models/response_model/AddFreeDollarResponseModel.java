/*
 * Decodes a reply into a success flag, a transaction id and a message text. A missing id reads as
 * 0.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFreeDollarResponseModel {

    @SerializedName("success")
    @Expose
    public boolean success;

    @SerializedName("transactionId")
    @Expose
    public int transactionId;

    @SerializedName("responseMessage")
    @Expose
    public String responseMessage;

}
