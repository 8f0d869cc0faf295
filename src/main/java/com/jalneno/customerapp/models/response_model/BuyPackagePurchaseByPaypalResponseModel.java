/*
 * Decodes a purchase reply with a success flag, a reason text, a Result holding amounts and a
 * transaction id, and an Allowance of minute and charge figures. Both nested types are non-static
 * inner classes, and each is null when its key is absent.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyPackagePurchaseByPaypalResponseModel {

    @SerializedName("allowance")
    @Expose
    public Allowance allowance;

    /**
     * Null whenever the JSON has no result object.
     */
    @SerializedName("result")
    @Expose
    public Result result;

    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

    @SerializedName("reason")
    @Expose
    public String reason;


    public class Result {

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

    }

    public class Allowance {

        /**
         * All four allowance values are ints that read as 0 when absent.
         */
        @SerializedName("minimumCharge")
        @Expose
        public int minimumCharge;
        @SerializedName("rechargingMinute")
        @Expose
        public int rechargingMinute;
        @SerializedName("directMessageBillableMinutes")
        @Expose
        public int directMessageBillableMinutes;
        @SerializedName("allowedMinutes")
        @Expose
        public int allowedMinutes;

    }
}
