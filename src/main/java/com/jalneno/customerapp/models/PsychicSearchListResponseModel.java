/*
 * Holds search results, each with only an ext id, a line name and a favorite flag.
 */
package com.jalneno.customerapp.models;

import java.util.List;

public class PsychicSearchListResponseModel {

    public List<SearchResultsBean> results;

    public static class SearchResultsBean {

        public boolean isFavorite;
        public int extId;
        public String lineName;
    }


}
