/*
 * A mailing address update for one customer. The isAddressUpdate flag travels with the address
 * fields, and there is no constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class UpdateMailingAddressRequestModel {

    public String custId;
    public String firstName;
    public String custAddress;
    public String city;
    public String zipCode;
    public String country;
    public String state;
    public boolean isAddressUpdate;
}
