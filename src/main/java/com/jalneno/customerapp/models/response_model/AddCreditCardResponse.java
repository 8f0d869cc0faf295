/*
 * Decodes a card-add reply into a card id, a status code, and reason and error texts.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCreditCardResponse {

    /**
     * Reads as 0 when the key is missing.
     */
    @SerializedName("ccId")
    @Expose
    public int ccId;

    @SerializedName("statusCode")
    @Expose
    public int statusCode;

    @SerializedName("reason")
    @Expose
    public String reason;

    @SerializedName("errorMessage")
    @Expose
    public String errorMessage;

}
