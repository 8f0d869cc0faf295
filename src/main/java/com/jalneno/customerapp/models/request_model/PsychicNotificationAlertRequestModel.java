/*
 * Holds a customer id plus a page index and page size, set together by the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class PsychicNotificationAlertRequestModel {

    public String CustomerId;
    public int PageIndex;
    public int PageSize;

    public PsychicNotificationAlertRequestModel(String CustomerId,int PageIndex,int PageSize) {
        this.CustomerId = CustomerId;
        this.PageIndex=PageIndex;
        this.PageSize=PageSize;
    }
}
