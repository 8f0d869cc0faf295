/*
 * Holds psychic search parameters for JSON serialization with Gson. Each private field is marked
 * @Expose and mapped by @SerializedName to a capitalized key, so Java names can change without
 * altering the output. Values arrive through the constructor and can be read or replaced through
 * the getters and setters. A nested SearchOptions class groups six filter strings the same way.
 */
package com.jalneno.customerapp.models.request_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PsychicMatchToolRequestModel {

    @Expose
    @SerializedName("ExtIds")
    private String extIds;
    @Expose
    @SerializedName("CustId")
    private String custId;
    @Expose
    @SerializedName("SearchText")
    private String searchText;
    @Expose
    @SerializedName("TestimonialKeyword")
    private String testimonialKeyword;
    /**
     * Gson leaves out null Strings by default, but this primitive int is always written, as 0 when
     * never set.
     */
    @Expose
    @SerializedName("PageSize")
    private int pageSize;
    /**
     * Serialized as a nested JSON object under the SearchOptions key, using the keys declared in
     * the inner class.
     */
    @Expose
    @SerializedName("SearchOptions")
    private SearchOptions searchOptions;
    @Expose
    @SerializedName("SortBy")
    private String sortBy;

    /**
     * Sets all seven fields; pageSize comes fifth, between the text fields and searchOptions.
     */
    public PsychicMatchToolRequestModel(String extIds, String custId, String searchText, String testimonialKeyword, int pageSize, SearchOptions searchOptions, String sortBy) {
        this.extIds = extIds;
        this.custId = custId;
        this.searchText = searchText;
        this.testimonialKeyword = testimonialKeyword;
        this.pageSize = pageSize;
        this.searchOptions = searchOptions;
        this.sortBy = sortBy;
    }

    public String getExtIds() {
        return extIds;
    }

    public void setExtIds(String extIds) {
        this.extIds = extIds;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getTestimonialKeyword() {
        return testimonialKeyword;
    }

    public void setTestimonialKeyword(String testimonialKeyword) {
        this.testimonialKeyword = testimonialKeyword;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public SearchOptions getSearchOptions() {
        return searchOptions;
    }

    /**
     * Replaces the reference, so later changes made through the old SearchOptions no longer affect
     * this request.
     */
    public void setSearchOptions(SearchOptions searchOptions) {
        this.searchOptions = searchOptions;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * Static nested class, so it can be created without an enclosing request and then passed to
     * the constructor or to setSearchOptions.
     */
    public static class SearchOptions {
        @Expose
        @SerializedName("Subject")
        private String subject;
        @Expose
        @SerializedName("Ability")
        private String ability;
        @Expose
        @SerializedName("Tool")
        private String tool;
        @Expose
        @SerializedName("Style")
        private String style;
        @Expose
        @SerializedName("Price")
        private String price;
        /**
         * Unlike its siblings, this key keeps a lowercase first letter, so the JSON reads
         * isNewPsychics, not IsNewPsychics.
         */
        @Expose
        @SerializedName("isNewPsychics")
        private String isNewPsychics;

        /**
         * All six filters are Strings, so even price and isNewPsychics are written as JSON
         * strings, not as numbers or booleans.
         */
        public SearchOptions(String subject, String ability, String tool, String style, String price, String isNewPsychics) {
            this.subject = subject;
            this.ability = ability;
            this.tool = tool;
            this.style = style;
            this.price = price;
            this.isNewPsychics = isNewPsychics;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getAbility() {
            return ability;
        }

        public void setAbility(String ability) {
            this.ability = ability;
        }

        public String getTool() {
            return tool;
        }

        public void setTool(String tool) {
            this.tool = tool;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIsNewPsychics() {
            return isNewPsychics;
        }

        public void setIsNewPsychics(String isNewPsychics) {
            this.isNewPsychics = isNewPsychics;
        }
    }
}
