/*
 * Builds a video-bio search request from search text, sort choices, a nested bundle of search
 * options, paging values and a result type. The customer id is declared below the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class VideoBiosRequestModel {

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


    /**
     * Apart from sourceId, arguments are stored as given. pageIndex and pageSize are not checked,
     * so the caller decides the page base and size.
     */
    public VideoBiosRequestModel(String custId, String searchText, String upcomingReadingExtIds, String sortBy, SearchOptionsBean searchOptions, int resultType, int sourceId, int extId, int pageIndex, int pageSize, String sortByText) {
        this.custId = custId;
        this.searchText = searchText;
        this.upcomingReadingExtIds = upcomingReadingExtIds;
        this.sortBy = sortBy;
        this.searchOptions = searchOptions;
        this.resultType = resultType;
        // sourceId is ignored; the app id is fixed
        this.appId = 1005;
        this.extId = extId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortByText = sortByText;
    }

    /**
     * Declared after the constructor, but Java field placement does not affect assignment, so the
     * constructor's this.custId still sets it.
     */
    public String custId;

    /**
     * A nested filter bundle for subject, ability, tool, style, price and the new-psychic and
     * video flags, with every one kept as a string, the flags included.
     */
    public static class SearchOptionsBean {


        public String subject;
        public String ability;
        public String tool;
        public String style;
        public String price;
        public String isNewPsychics;
        public String isPsychicVideo;

        public SearchOptionsBean(String subject, String ability, String tool, String style, String price, String isNewPsychics, String isPsychicVideo) {
            this.subject = subject;
            this.ability = ability;
            this.tool = tool;
            this.style = style;
            this.price = price;
            this.isNewPsychics = isNewPsychics;
            this.isPsychicVideo = isPsychicVideo;
        }
    }


}
