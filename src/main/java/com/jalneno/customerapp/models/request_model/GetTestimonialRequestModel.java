/*
 * Holds ids and paging values, converting the extension id from text to an int.
 */
package com.jalneno.customerapp.models.request_model;

import com.jalneno.customerapp.utils.Validation;

public class GetTestimonialRequestModel {
    public String custId;
    public int extId;
    public int pageIndex;
    public int pageSize;

    public GetTestimonialRequestModel(String extId, String custId, int pageIndex, int pageSize) {
        this.custId = custId;
        // When the check reports the id empty, extId keeps its default of 0. Otherwise parseInt
        // runs, so "42" becomes 42 and "4x" throws NumberFormatException.
        if (!Validation.isEmptyString(extId)) {
            this.extId = Integer.parseInt(extId);
        }
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
