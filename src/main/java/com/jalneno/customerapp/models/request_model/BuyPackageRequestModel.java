/*
 * Bundles a customer id with a psychic tier, promo code, customer group, an np flag and an offer
 * type; the constructor copies all six and sets no defaults.
 */
package com.jalneno.customerapp.models.request_model;

public class BuyPackageRequestModel {
    public String custId;
    public int psychicTier;
    public String promoCode;
    public int custGroup;
    public boolean np;
    public String offerType;

    public BuyPackageRequestModel(String custId, int psychicTier, String promoCode, int custGroup, boolean np, String offerType) {
        this.custId = custId;
        this.psychicTier = psychicTier;
        this.promoCode = promoCode;
        this.custGroup = custGroup;
        this.np = np;
        this.offerType = offerType;
    }
}
