/*
 * Holds an extension id and a promo code, copied from the constructor into capitalized public
 * fields.
 */
package com.jalneno.customerapp.models.request_model;

public class GetNcDeeplinkPriceOfferRequsetModel {
    public int ExtId;
    public String PromoCode;

    public GetNcDeeplinkPriceOfferRequsetModel(
            int extId, String promoCode) {

        this.ExtId = extId;
        this.PromoCode = promoCode;
    }
}
