/*
 * Decodes a success flag, a default minute count and tier, and three lists: minute options as
 * strings, tiers as doubles, and TierDetails records.
 */
package com.jalneno.customerapp.models.response_model;

import com.jalneno.customerapp.models.TierDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuyReadingsResponseModel {

    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

    @SerializedName("defaultMinutes")
    @Expose
    public int defaultMinutes;

    @SerializedName("defaultTier")
    @Expose
    public double defaultTier;

    /**
     * readingMinutes holds strings while defaultMinutes is an int, so convert before comparing the
     * two.
     */
    @SerializedName("readingMinutes")
    @Expose
    public ArrayList<String> readingMinutes;

    @SerializedName("tiers")
    @Expose
    public ArrayList<Double> tiers;

    @SerializedName("arrTierDetails")
    @Expose
    public ArrayList<TierDetails> arrTierDetails;
}
