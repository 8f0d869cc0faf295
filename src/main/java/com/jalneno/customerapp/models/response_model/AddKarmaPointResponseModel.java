/*
 * Decodes a success flag and an optional account summary, held in the inner CustomerAccountInfo.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddKarmaPointResponseModel {

    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

    /**
     * Null when the reply carries no customerAccountInfo object.
     */
    @SerializedName("customerAccountInfo")
    @Expose
    public CustomerAccountInfo customerAccountInfo;

    public class CustomerAccountInfo {

        @SerializedName("readingMins")
        @Expose
        public int readingMins;

        /**
         * dollarBalance is a float, unlike the int minute, availability and point counts beside
         * it.
         */
        @SerializedName("dollarBalance")
        @Expose
        public float dollarBalance;

        @SerializedName("krTier")
        @Expose
        public String krTier;

        @SerializedName("callbackMaxAvailability")
        @Expose
        public int callbackMaxAvailability;

        @SerializedName("availablePoints")
        @Expose
        public int availablePoints;

    }
}
