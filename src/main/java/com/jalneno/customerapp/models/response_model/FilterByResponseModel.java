/*
 * Lists the filter choices offered for browsing, split into category options and price options.
 * Every value, including IDs, order and rates, is a String, so callers parse numbers themselves.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class FilterByResponseModel {


    public List<CategoryOptionBean> categoryOptions;
    public List<PriceOptionBean> priceOptions;

    public static class CategoryOptionBean {

        public String majorCategoryID;
        public String majorCategoryDescription;
        public String specialtyID;
        public String description;
        public String webSiteOrder;
    }

    public static class PriceOptionBean {

        public String psy_group;
        public String psy_group_name;
        public String rate;
        public String newCustFlatRate;
        public String newCustDiscount;
    }
}
