/*
 * Decodes a reply with a success flag, error text, an error code, a new appointment id and an
 * optional auto-reload transaction held in the inner TransactionResult.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAppointmentResponseModel {

    @SerializedName("success")
    @Expose
    public boolean success;

    @SerializedName("errorMessage")
    @Expose
    public String errorMessage;

    @SerializedName("callbackError")
    @Expose
    public String callbackError;

    @SerializedName("appointmentId")
    @Expose
    public int appointmentId;

    /**
     * Null when the JSON omits this object, so read its fields only after a null check.
     */
    @SerializedName("autoReloadTransactionResult")
    @Expose
    public TransactionResult autoReloadTransactionResult;

    @SerializedName("errorCode")
    @Expose
    public int errorCode;

    /**
     * Amounts are doubles. amount and amountToCharge are decoded separately and nothing here
     * relates one to the other.
     */
    public class TransactionResult {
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

        @SerializedName("offerName")
        @Expose
        public String offerName;


    }

}
