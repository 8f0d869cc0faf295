/*
 * Holds the parameters for a paged psychic-list query in public fields: search text, sort choice,
 * result type, extension id, page position, and filter options grouped in a nested bean. A caller
 * fills every field through the one constructor. Nothing in the class reads or changes the fields
 * afterwards.
 */
package com.jalneno.customerapp.models.request_model;

public class FavoriteListRequestModel {
    public String custId;
    public String searchText;
    public String upcomingReadingExtIds;
    public String sortBy;
    public int resultType;
    public int appId;
    public int extId;
    public int pageIndex;
    public int pageSize;
    public String sortByText;
    /**
     * Optional filter group. The constructor stores whatever reference it is given, so passing
     * null leaves no options set.
     */
    public SearchOptionsBean searchOptions;

    /**
     * Argument order differs from field order: searchOptions comes fifth, right after sortBy, and
     * sortByText comes last.
     */
    public FavoriteListRequestModel(String custId, String searchText, String upcomingReadingExtIds, String sortBy,SearchOptionsBean searchOptions,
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
     * Static nested holder for six filter strings. Being static, it can be built without an outer
     * request.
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
