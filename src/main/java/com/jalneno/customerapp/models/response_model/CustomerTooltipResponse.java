/*
 * Holds a tooltip lookup result: a success flag, an error text and a list of tooltip entries, each
 * a flat set of public fields with no behavior.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class CustomerTooltipResponse {

    public boolean isSuccess;
    public String errorMessage;
    /**
     * Starts null, so code reading it must handle a response that carried no list.
     */
    public List<CustomerTooltipData> customerTooltipData = null;

    public class CustomerTooltipData {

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

    }

}
