/*
 * Decodes an account-creation reply: a status code, a customer id and a pin as strings, and
 * several int ids and types.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateAccountUserDetailResponseModel {

    @SerializedName("statusCode")
    @Expose
    public int statusCode;

    /**
     * custId is a String here, while AccountDetailResponse and ChargeRecurringPaymentResponseModel
     * carry customer ids as ints, so convert it before comparing with those.
     */
    @SerializedName("custId")
    @Expose
    public String custId;

    @SerializedName("pin")
    @Expose
    public String pin;

    @SerializedName("priceId")
    @Expose
    public int priceId;

    @SerializedName("extId")
    @Expose
    public int extId;

    @SerializedName("psychicGroupType")
    @Expose
    public int psychicGroupType;

    @SerializedName("offerId")
    @Expose
    public int offerId;

    @SerializedName("psychicTier")
    @Expose
    public int psychicTier;

    @SerializedName("callbackId")
    @Expose
    public int callbackId;
}
