/*
 * Describes a banner with its promo code, name, horoscope and homepage link texts, a switch count
 * and its images. Each image gives plain and HTTPS URLs, a channel, sizes and dates.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class GetNcBannerResponseModel {

    public int id;
    public String ncBannerPromoCode;
    public String ncBannerName;
    public String horoscopeURLText;
    public String horoscopeURLLink;
    public String homepageBannerText;
    public String homepageBannerLink;
    public int ncBannerSwitchCount;
    /**
     * Starts null until set, so callers must check before iterating.
     */
    public List<Image> images = null;


    public class Image {

        public int id;
        public int ncBannerID;
        public String imageUrl;
        public String httpsImageUrl;
        public int channelID;
        public String descriptionType;
        public String imageWidth;
        public String imageHeight;
        public String imageSize;
        public String dateCreated;
        public String dateUpdated;


    }

}
