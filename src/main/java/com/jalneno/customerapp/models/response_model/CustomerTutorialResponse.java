/*
 * Holds a tutorial lookup result shaped like the tooltip response: a success flag, error text and
 * entries that also carry a promo code and a pending status.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class CustomerTutorialResponse {

    public boolean isSuccess;
    public String errorMessage;
    public List<CustomerTutorialData> customerTutorialData = null;

    /**
     * Non-static inner class, so each instance is tied to an enclosing CustomerTutorialResponse
     * and cannot be built without one.
     */
    public class CustomerTutorialData {

        public int appTutorialId;
        public int appTutorialLookupOptionId;
        public String tooltipName;
        public boolean isDefault;
        public int sortOrder;
        public int appTutorialDetailId;
        public String url;
        public boolean isActive;
        public String bodyContent;
        public String appVersion;
        public String abTestTweekName;
        public int sourcePlatformLookupOptionId;
        public String customerType;
        public String enumName;
        public String promoCode;
        public int pendingTutorialStatus;

    }

}
