/*
 * Maps a reply with an over-limit flag, an int approval value, and daily, weekly and monthly
 * limits, all of them primitives.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyPackageOfferLimitResponse {

    @SerializedName("overLimit")
    @Expose
    public boolean overLimit;

    @SerializedName("overLimitApproval")
    @Expose
    public int overLimitApproval;

    /**
     * A missing limit reads as 0.
     */
    @SerializedName("monthlyLimit")
    @Expose
    public int monthlyLimit;

    @SerializedName("dailyLimit")
    @Expose
    public int dailyLimit;

    @SerializedName("weeklyLimit")
    @Expose
    public int weeklyLimit;

}
