/*
 * Four public fields and no constructor; unset ints stay 0 and the id stays null.
 */
package com.jalneno.customerapp.models.request_model;

public class MyNotestRequestModel {
    public String customerID;
    public int extId;
    public int PageIndex;
    public int PageSize;
}
