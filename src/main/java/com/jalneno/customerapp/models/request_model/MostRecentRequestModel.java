/*
 * Holds a page index and a page size for a paged query, both set at construction.
 */
package com.jalneno.customerapp.models.request_model;

public class MostRecentRequestModel {
    public int PageIndex;
    public int PageSize;

    public MostRecentRequestModel(int PageIndex, int PageSize) {
        this.PageIndex = PageIndex;
        this.PageSize = PageSize;
    }
}
