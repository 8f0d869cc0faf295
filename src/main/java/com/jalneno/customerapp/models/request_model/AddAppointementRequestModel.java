/*
 * Has no constructor, so every public field starts at its Java default (null, 0 or false) until
 * the caller assigns it.
 */
package com.jalneno.customerapp.models.request_model;

public class AddAppointementRequestModel {
    public String CustId;
    public String AppointmentTime;
    public String PhoneNumber;
    public String TimeZoneId;
    public String CountryCode;
    public int ExtId;
    public String ClientID;
    public String SaleLocation;
    public boolean OutDial;
    public int Duration;
}
