/*
 * Holds a status code and error message, a nested transaction result with amounts and timestamp, a
 * card result with id and type, and offer, price, callback and tier ids.
 */
package com.jalneno.customerapp.models.response_model;

public class NCAddCreditCardResponse {

    public int statusCode;
    public String pin;

    public String errorMessage;
    public TrsResult trsResult;
    public CcResult ccResult;
    public int extId;

    public int offerId;
    public int priceId;
    public String promoCode;
    /**
     * A String, while extId and the other ids are int.
     */
    public String custId;
    public int callbackId;
    public int psychicTier;
    public int psychicGroupType;

    public class TrsResult {

        public int transactionId;
        public double amount;
        public double amountToCharge;
        public String timestamp;
    }

    public class CcResult {

        public int ccId;
        public String ccType;
    }
}
