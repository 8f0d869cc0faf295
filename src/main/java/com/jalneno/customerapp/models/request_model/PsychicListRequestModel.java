/*
 * Holds paged psychic-list query parameters with a nested filter bean. The three constructors
 * differ: the full one fills every field, one sets only the customer id, and the empty one leaves
 * every field at its default for callers to assign.
 */
package com.jalneno.customerapp.models.request_model;

public class PsychicListRequestModel {
    public String custId;
    public String searchText;
    public String upcomingReadingExtIds;
    public String sortBy;
    public SearchOptionsBean searchOptions;
    public int resultType;
    public int appId;
    public int extId;
    public int pageIndex;
    public int pageSize;
    public String sortByText;

    public PsychicListRequestModel(String custId, String searchText, String upcomingReadingExtIds, String sortBy, SearchOptionsBean searchOptions,
                                   int resultType, int appId, int extId, int pageIndex, int pageSize,String sortByText) {
        this.custId = custId;
        this.searchText = searchText;
        this.upcomingReadingExtIds = upcomingReadingExtIds;
        this.sortBy = sortBy;
        this.searchOptions = searchOptions;
        this.resultType = resultType;
        // the passed app id is ignored; the request always carries 1005
        this.appId = 1005;
        this.extId = extId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortByText = sortByText;
    }

    /**
     * Sets only custId. appId stays 0 here, not 1005, because only the full constructor applies
     * that value.
     */
    public PsychicListRequestModel(String custId) {
        this.custId = custId;
    }

    /**
     * Every String and the options bean start null, and every int starts at 0.
     */
    public PsychicListRequestModel() {

    }

    /**
     * This is a separate static type from FavoriteListRequestModel.SearchOptionsBean despite
     * having the same fields, so one cannot be passed where the other is expected.
     */
    public static class SearchOptionsBean {
        public String subject;
        public String ability;
        public String tool;
        public String style;
        public String price;
        public String isNewPsychics;
        public SearchOptionsBean(String subject, String ability, String tool, String style, String price, String isNewPsychics) {
            this.subject = subject;
            this.ability = ability;
            this.tool = tool;
            this.style = style;
            this.price = price;
            this.isNewPsychics = isNewPsychics;
        }
    }
}
