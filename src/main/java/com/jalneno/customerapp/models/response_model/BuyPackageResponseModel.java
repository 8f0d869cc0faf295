/*
 * Decodes an offers reply: karma points, a float dollar balance, a total count and a list of
 * offers. Each CustOffers entry carries names, dates, descriptions and links, plus one list of
 * OfferImages and one list of price Packages. The nested classes are static, so they can be
 * created without an outer instance, and Gson builds them through their implicit no-arg
 * constructors, which runs their field initializers.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyPackageResponseModel {
  @SerializedName("karmaPoints")
    @Expose
    public int karmaPoints;
    @SerializedName("dollarBalance")
    @Expose
    public float dollarBalance;
    /**
     * totalCount is decoded separately from custOffers, and nothing here checks it against the
     * list size.
     */
    @SerializedName("totalCount")
    @Expose
    public int totalCount;
    /**
     * Has no initializer, so it is null when the key is absent.
     */
    @SerializedName("custOffers")
    @Expose
    public List<CustOffers> custOffers;


    public static class CustOffers {
        @SerializedName("offerId")
        @Expose
        public int offerId;
        @SerializedName("offerName")
        @Expose
        public String offerName;
        @SerializedName("promoCode")
        @Expose
        public String promoCode;
        /**
         * Defaults to an empty string, so a reply without offerTypeID leaves "" rather than null.
         * An explicit JSON null still sets the field to null.
         */
        @SerializedName("offerTypeID")
        @Expose
        public String offerTypeID="";
        @SerializedName("startDate")
        @Expose
        public String startDate;
        @SerializedName("endDate")
        @Expose
        public String endDate;
        /**
         * Uses the same empty-string default as offerTypeID.
         */
        @SerializedName("benefitType")
        @Expose
        public String benefitType="";
        @SerializedName("sortOrder")
        @Expose
        public int sortOrder;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("horoscopeURLLink")
        @Expose
        public String horoscopeURLLink;
        @SerializedName("longDescription")
        @Expose
        public String longDescription;
        @SerializedName("horoscopeURLText")
        @Expose
        public String horoscopeURLText;
        @SerializedName("isDefaultOffer")
        @Expose
        public boolean isDefaultOffer;
        /**
         * Both lists have no initializer and are null when absent.
         */
        @SerializedName("offerImages")
        @Expose
        public List<OfferImages> offerImages;
        @SerializedName("packages")
        @Expose
        public List<Packages> packages;

        public static class Packages {
            @SerializedName("priceId")
            @Expose
            public int priceId;
            @SerializedName("amountToCharge")
            @Expose
            public float amountToCharge;
            @SerializedName("amountToCredit")
            @Expose
            public float amountToCredit;
            /**
             * minPrice and maxPrice are floats decoded independently, and nothing here enforces
             * minPrice <= maxPrice.
             */
            @SerializedName("minPrice")
            @Expose
            public float minPrice;
            @SerializedName("maxPrice")
            @Expose
            public float maxPrice;
            @SerializedName("isDisplayToDefault")
            @Expose
            public boolean isDisplayToDefault;
            @SerializedName("preferred")
            @Expose
            public boolean preferred;
            @SerializedName("highlight")
            @Expose
            public boolean highlight;
            /**
             * krPointMultiplier is a float while karmaPoints is an int; nothing in this class
             * computes one from the other.
             */
            @SerializedName("krPointMultiplier")
            @Expose
            public float krPointMultiplier;
            @SerializedName("benefitValue")
            @Expose
            public float benefitValue;
            @SerializedName("karmaPoints")
            @Expose
            public int karmaPoints;

        }

        public static class OfferImages {
            @SerializedName("channelId")
            @Expose
            public int channelId;
            /**
             * description is an int, not text.
             */
            @SerializedName("description")
            @Expose
            public int description;
            @SerializedName("url")
            @Expose
            public String url;
            @SerializedName("height")
            @Expose
            public int height;
            @SerializedName("width")
            @Expose
            public int width;
            @SerializedName("linkUrl")
            @Expose
            public String linkUrl;
            @SerializedName("linkText")
            @Expose
            public String linkText;
            @SerializedName("dateCreated")
            @Expose
            public String dateCreated;
            /**
             * Gson fills this field only from a key spelled exactly dateUpated.
             */
            @SerializedName("dateUpated")
            @Expose
            public String dateUpated;
        }
    }


}
