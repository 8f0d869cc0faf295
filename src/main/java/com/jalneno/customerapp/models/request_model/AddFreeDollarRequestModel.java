/*
 * Holds a customer id, offer and price ids, promo code and a double AmountToCredit, all set by the
 * constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class AddFreeDollarRequestModel {
    public String CustId;
    public int OfferId;
    public int PriceId;
    public String PromoCode;
    public double AmountToCredit;
    /**
     * The constructor never sets this, so it stays "Chat" unless a caller overwrites it.
     */
    public String SaleLocation = "Chat";

    public AddFreeDollarRequestModel(String custId, int offerId, int priceId, String promoCode, double amountToCredit) {
        CustId = custId;
        OfferId = offerId;
        PriceId = priceId;
        PromoCode = promoCode;
        AmountToCredit = amountToCredit;
    }
}
