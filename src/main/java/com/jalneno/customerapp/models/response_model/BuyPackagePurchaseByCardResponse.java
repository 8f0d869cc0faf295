/*
 * Decodes a card purchase reply: two amounts, a timestamp string, a transaction id and a message.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyPackagePurchaseByCardResponse {

    /**
     * amount and amountToCharge are doubles decoded separately, and nothing here relates them.
     */
    @SerializedName("amount")
    @Expose
    public double amount;

    @SerializedName("timestamp")
    @Expose
    public String timestamp;

    @SerializedName("amountToCharge")
    @Expose
    public double amountToCharge;

    @SerializedName("transactionId")
    @Expose
    public int transactionId;

    @SerializedName("responseMessage")
    @Expose
    public String responseMessage;
}
