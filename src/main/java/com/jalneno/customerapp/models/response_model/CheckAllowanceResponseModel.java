/*
 * Decodes an allowance reply: allowed and recharging minutes, billable minutes, a balance, a
 * minimum charge and a rate.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckAllowanceResponseModel {

    @SerializedName("allowedMinutes")
    @Expose
    public int allowedMinutes;
    @SerializedName("rechargingMinute")
    @Expose
    public int rechargingMinute;
    /**
     * directMessageBillableMinutes is a float here, while the other minute fields are ints.
     */
    @SerializedName("directMessageBillableMinutes")
    @Expose
    public float directMessageBillableMinutes;
    @SerializedName("customerBalance")
    @Expose
    public float customerBalance;
    @SerializedName("minimumCharge")
    @Expose
    public int minimumCharge;
    @SerializedName("psychicRate")
    @Expose
    public float psychicRate;

}
