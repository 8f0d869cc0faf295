/*
 * Maps a promotional offer reply. The top level holds an offer id, dates, a benefit type, a sort
 * order and a default flag. A nested CustChatOffer repeats most of those fields and adds names,
 * descriptions, free amounts, images and price packages. OfferImage and Packages are the element
 * types of CustChatOffer's two lists. All nested types are non-static inner classes, so
 * constructing one outside Gson needs an enclosing BPPromoResponseModel.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BPPromoResponseModel {

    /**
     * Null when the reply has no custChatOffer object. The top-level offerId and the nested one
     * are decoded separately, and nothing here checks that they match.
     */
    @SerializedName("custChatOffer")
    @Expose
    public CustChatOffer custChatOffer;
    @SerializedName("offerId")
    @Expose
    public int offerId;
    /**
     * Dates stay raw strings; parse or compare them elsewhere.
     */
    @SerializedName("startDate")
    @Expose
    public String startDate;
    @SerializedName("endDate")
    @Expose
    public String endDate;
    @SerializedName("benefitType")
    @Expose
    public String benefitType;
    @SerializedName("sortOrder")
    @Expose
    public int sortOrder;
    @SerializedName("isDefaultOffer")
    @Expose
    public boolean isDefaultOffer;



    public class CustChatOffer {

        @SerializedName("offerId")
        @Expose
        public int offerId;
        @SerializedName("offerName")
        @Expose
        public String offerName;
        @SerializedName("promoCode")
        @Expose
        public String promoCode;
        @SerializedName("offerTypeID")
        @Expose
        public String offerTypeID;
        @SerializedName("startDate")
        @Expose
        public String startDate;
        @SerializedName("endDate")
        @Expose
        public String endDate;
        @SerializedName("isDefaultOffer")
        @Expose
        public boolean isDefaultOffer;
        @SerializedName("benefitType")
        @Expose
        public String benefitType;
        @SerializedName("sortOrder")
        @Expose
        public int sortOrder;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("longDescription")
        @Expose
        public String longDescription;
        @SerializedName("freeDollars")
        @Expose
        public int freeDollars;
        @SerializedName("freePoints")
        @Expose
        public int freePoints;
        @SerializedName("errorMessage")
        @Expose
        public String errorMessage;
        /**
         * Both lists start null and stay null when their keys are absent, so check them before
         * iterating.
         */
        @SerializedName("offerImages")
        @Expose
        public List<OfferImage> offerImages = null;
        @SerializedName("packages")
        @Expose
        public List<Packages> packages = null;

    }

    public class OfferImage {

        @SerializedName("channelId")
        @Expose
        public int channelId;
        /**
         * description is an int here, not text. If the JSON sends a non-numeric string for it,
         * Gson rejects the reply.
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
        @SerializedName("dateUpdated")
        @Expose
        public String dateUpdated;

    }

    public class Packages {

        @SerializedName("priceId")
        @Expose
        public int priceId;
        /**
         * amountToCharge, amountToCredit and benefitValue are floats, so money values are
         * approximate. A missing key reads as 0.
         */
        @SerializedName("amountToCharge")
        @Expose
        public float amountToCharge;
        @SerializedName("amountToCredit")
        @Expose
        public float amountToCredit;
        /**
         * These flags are primitives that read as false when absent. A missing isDisplayToDefault,
         * preferred or highlight therefore cannot be told apart from an explicit false.
         */
        @SerializedName("isDisplayToDefault")
        @Expose
          public boolean isDisplayToDefault;
        @SerializedName("preferred")
        @Expose
        public boolean preferred;
        @SerializedName("highlight")
        @Expose
        public boolean highlight;
        @SerializedName("benefitValue")
        @Expose
        public float benefitValue;
        @SerializedName("karmaPoints")
        @Expose
        public int karmaPoints;

    }
}
