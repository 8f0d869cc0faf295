/*
 * Wraps a price offer reached through a deep link, together with success and free-offer flags. The
 * offer lists its price packages and any free points or dollars.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class GetNcDeeplinkPriceOfferResponseModel {

    public PriceOffer priceOffer;
    public boolean isSuccess;
    public boolean isFreeTypeOffer;


    public class PriceOffer {

        public String description;
        public String type;
        public String name;
        public String offerCode;
        public int offerId;
        public String offerTypeId;
        public List<PricePackage> pricePackages = null;
        public String offerDisplay;
        public String offerText;
        public String imageUrl;
        public String offerLink;
        public int freePoints;
        public float freeDollars;

    }

    /**
     * Amounts, and also priceID and offerID, are floats, so a whole ID such as 12 reads as 12.0
     * and casting to int gives back 12.
     */
    public class PricePackage {

        public float AmountCredited;
        public int defaultMinutes;
        public float priceID;
        public float amountToCharge;
        public int minutes;
        public float amountBonus;
        public boolean highlightOffer;
        public boolean bestCode;
        public float pricePoint;
        public float offerID;

    }
}
