/*
 * Holds a customer id, stored card CCId, offer and price ids, promo code, ExtId and chat request
 * id.
 */
package com.jalneno.customerapp.models.request_model;

public class BuyPackagePurchaseByCardRequestModel {
    public String CustId;
    public int CCId;
    public int OfferId;
    public int PriceId;
    public String PromoCode;
    /**
     * CreditCardNumber, Mas and ClientID start empty and the constructor leaves them empty; only
     * direct assignment changes them.
     */
    public String CreditCardNumber="";
    public String Mas="";
    public int ExtId;
    public int ChatRequestId;
    public String SaleLocation="";
    public String ClientID="";

    // The card number argument is not copied into the request.
    public BuyPackagePurchaseByCardRequestModel(String custId, int ccId, int offerId, int priceId, String promoCode, String creditCardNumber, int extId, int chatRequestId) {
        CustId = custId;
        CCId = ccId;
        OfferId = offerId;
        PriceId = priceId;
        PromoCode = promoCode;
        ExtId = extId;
        ChatRequestId = chatRequestId;
        // Overwrites the empty default, so every object built this way starts as "Chat".
        SaleLocation = "Chat";
    }
}
