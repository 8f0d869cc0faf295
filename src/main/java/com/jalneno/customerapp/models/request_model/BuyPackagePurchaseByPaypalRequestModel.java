/*
 * Holds an offer, price, promo code, separate charge and credit amounts, ExtId and chat request
 * id, with SaleLocation set to "Chat".
 */
package com.jalneno.customerapp.models.request_model;

public class BuyPackagePurchaseByPaypalRequestModel {
    public String CustId;
    public int OfferId;
    public int PriceId;
    public String PromoCode;
    public double AmountToCharge;
    public double AmountToCredit;
    public int ExtId;
    public int ChatRequestId;
    public String SaleLocation="";

    /**
     * Takes amountToCredit before amountToCharge, the reverse of field order; both are doubles, so
     * swapping them compiles silently.
     */
    public BuyPackagePurchaseByPaypalRequestModel(String custId, int offerId, int priceId, String promoCode, double amountToCredit, double amountToCharge, int extId, int chatRequestId) {
        CustId = custId;
        OfferId = offerId;
        PriceId = priceId;
        PromoCode = promoCode;
        AmountToCharge = amountToCharge;
        AmountToCredit = amountToCredit;
        ExtId = extId;
        ChatRequestId = chatRequestId;
        SaleLocation = "Chat";
    }
}
