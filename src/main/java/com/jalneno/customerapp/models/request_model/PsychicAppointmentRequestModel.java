/*
 * Holds a date range, a time zone id, a VIP marker and a customer id.
 */
package com.jalneno.customerapp.models.request_model;

public class PsychicAppointmentRequestModel {

    public String EndDate;
    public String StartDate;
    public String TimeZoneId;
    public int IsVIPCustomer;
    public String CustomerID;

    /**
     * EndDate comes before StartDate in the parameter list; both are Strings, so swapping them
     * compiles.
     */
    public PsychicAppointmentRequestModel(String EndDate,String StartDate,String TimeZoneId,int IsVIPCustomer,String CustomerID) {
        this.EndDate = EndDate;
        this.StartDate=StartDate;
        this.TimeZoneId=TimeZoneId;
        this.IsVIPCustomer=IsVIPCustomer;
        this.CustomerID=CustomerID;
    }
}
