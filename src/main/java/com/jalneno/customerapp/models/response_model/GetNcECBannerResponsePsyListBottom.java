/*
 * Returns a success flag, an error text and one banner's id, name and URL.
 */
package com.jalneno.customerapp.models.response_model;

public class GetNcECBannerResponsePsyListBottom {

    public boolean isSuccess;
    public String errorMessage;
    public CustomerBannerData customerBannerData;

    public class CustomerBannerData {

        public int bannerId;
        public String bannerName;
        public String bannerUrl;

    }

}
