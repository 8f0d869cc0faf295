/*
 * Holds customer offers for a banner, along with the customer's karma points, dollar balance and a
 * total count. Each offer carries text, a promo code, dates, images and deep-link fields.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class GetEcBannerResponseModel {

    public List<CustOffer> custOffers = null;
    public int karmaPoints;
    public float dollarBalance;
    public int totalCount;

    public class CustOffer {

        public int offerId;
        public String offerName;
        public String offerTypeID;
        public String description;
        public String longDescription;
        public String promoCode;
        public String startDate;
        public String endDate;
        public int sortOrder;
        public boolean isDefaultOffer;
        public String benefitType;
        public List<OfferImage> offerImages = null;
        /**
         * Typed as a list of Object, so entries arrive without a fixed type and callers must check
         * or convert them before use.
         */
        public List<Object> packages = null;
        public String errorMessage;
        public String deeplinkScreen;
        public String horoscopeURLText;
        public String horoscopeURLLink;
    }

    public class OfferImage {

        public int channelId;
        /**
         * Description is an int here, unlike the String descriptions on offers.
         */
        public int description;
        public String imageFileName;
        public String url;
        public int width;
        public int height;
        public String linkText;
        public String linkUrl;
        public String dateCreated;
        public String dateUpdated;

    }

    /**
     * Plain record of a price package: int amounts for charge, credit, minutes and price bounds,
     * plus display flags.
     */
    public class Package {

        public int priceId;
        public int minutes;
        public int amountToCharge;
        public int amountToCredit;
        public int defaultMinutes;
        public boolean preferred;
        public int karmaPoints;
        public int pricePoint;
        public int benefitValue;
        public int minPrice;
        public int maxPrice;
        public boolean highlight;
        public int psychicTier;
        public boolean isDisplayToDefault;
        public int krPointMultiplier;

    }

}
