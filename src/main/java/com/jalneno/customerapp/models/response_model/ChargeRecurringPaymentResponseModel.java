/*
 * Gson maps the reply's custId, recurring payment id, float amount and success flag onto these
 * public fields.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Recurring charge result.
 */
public class ChargeRecurringPaymentResponseModel {

    @SerializedName("custId")
    @Expose
    public int custId;

    @SerializedName("customerRecurringPaymentId")
    @Expose
    public int customerRecurringPaymentId;

    /**
     * A float, so cent amounts are approximate.
     */
    @SerializedName("amount")
    @Expose
    public float amount;

    @SerializedName("success")
    @Expose
    public boolean success;


}
