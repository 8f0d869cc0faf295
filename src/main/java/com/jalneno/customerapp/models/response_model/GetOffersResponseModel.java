/*
 * Lists offers in which every field, including amounts and percentages, is a String, so any
 * arithmetic needs parsing first.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class GetOffersResponseModel {

    public List<Offers> offers;

    public static class Offers {

        public String promoCode;
        public String offerId;
        public String offerName;
        public String amountToCharge;
        public String amountToCredit;
        public String discountPercentage;
        public String bonusAmount;
    }
}
