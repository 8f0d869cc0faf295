/*
 * Decodes a callback request reply: a success flag, error text and code, a reader line number, a
 * reservation id, a numeric result and an optional TransactionResult.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallBackResponseModel {

    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

    @SerializedName("errorMessage")
    @Expose
    public String errorMessage;

    /**
     * Kept as a String, so any formatting in the number is preserved.
     */
    @SerializedName("readerLineNumber")
    @Expose
    public String readerLineNumber;

    @SerializedName("reservationId")
    @Expose
    public int reservationId;

    @SerializedName("errorCode")
    @Expose
    public int errorCode;

    /**
     * Null when no transactionResult object is sent. TransactionResult is a non-static inner
     * class.
     */
    @SerializedName("transactionResult")
    @Expose
    public TransactionResult transactionResult;

    @SerializedName("result")
    @Expose
    public int result;


    public class TransactionResult {

        @SerializedName("amount")
        @Expose
        public float amount;
        @SerializedName("offerId")
        @Expose
        public int offerId;
        @SerializedName("transactionId")
        @Expose
        public int transactionId;
        @SerializedName("offerName")
        @Expose
        public String offerName;
        @SerializedName("timestamp")
        @Expose
        public String timestamp;
        /**
         * transactionStatus is free text; amount and amountToCharge are floats.
         */
        @SerializedName("transactionStatus")
        @Expose
        public String transactionStatus;
        @SerializedName("amountToCharge")
        @Expose
        public float amountToCharge;

    }
}
