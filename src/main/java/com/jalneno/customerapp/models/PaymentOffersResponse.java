/*
 * Lists payment offers with a total count. Each offer carries text, dates, a promo code, images
 * and price packages.
 */
package com.jalneno.customerapp.models;

import java.util.ArrayList;
import java.util.List;

public class PaymentOffersResponse {

    public int totalCount;
    /**
     * Starts as an empty ArrayList, so it is non-null unless something assigns null.
     */
    public List<CustChatOffer> custChatOffers = new ArrayList<>();

    /**
     * Non-static inner class, as are OfferImage and Package, so creating one with new needs an
     * enclosing PaymentOffersResponse instance.
     */
    public class CustChatOffer {
        public int offerId;
        public String offerName;
        public String description;
        public String longDescription;
        /**
         * Dates are kept as raw strings, and nothing here parses or compares them.
         */
        public String startDate;
        public String endDate;
        public String benefitType;
        public String promoCode;
        public int sortOrder;
        public String horoscopeURLText;
        public String horoscopeURLLink;
        public boolean isDefaultOffer;
        /**
         * Both lists start null, unlike custChatOffers, so check them before iterating.
         */
        public List<OfferImage> offerImages = null;
        public List<Package> packages = null;

    }

    public class OfferImage {
        public String url;
        public int description;
        public int width;
        public int height;
        public String linkUrl;
        public String linkText;
        public int channelId;
        public String dateCreated;
        public String dateUpdated;

    }

    public class Package {

        public int minPrice;
        public int maxPrice;
        public float amountToCredit;
        public float amountToCharge;
        public float krPointMultiplier;
        public boolean isDisplayToDefault;
        public int benefitValue;
        public int priceId;
        public int karmaPoints;
        public boolean highlight;
        public boolean preferred;

    }
}
