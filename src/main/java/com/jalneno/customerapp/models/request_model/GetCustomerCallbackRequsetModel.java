/*
 * Seven public fields and no constructor, so callers assign each one; unset ints stay 0.
 */
package com.jalneno.customerapp.models.request_model;

public class GetCustomerCallbackRequsetModel {
    public String SaleLocation;
    public String ClientID;
    public String CustId;
    public String PhoneNumber;
    public String CountryCode;
    public int Duration;
    public int ExtId;
}
