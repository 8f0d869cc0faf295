/*
 * Holds a customer id, a PayPal email and nonce, a flag, and first and last names.
 */
package com.jalneno.customerapp.models.request_model;

public class LinkPaypalRequestModel {
    public String customerId;
    public String paypalEmail;
    public String paypalNonce;
    public boolean IsFromAddCustomer;
    /**
     * The constructor always overwrites these empty-string defaults, so passing null leaves the
     * names null.
     */
    public String firstName = "";
    public String lastName = "";

    public LinkPaypalRequestModel(String customerId, String paypalEmail, String paypalNonce, boolean isFromAddCustomer, String firstName, String lastName) {
        this.customerId = customerId;
        this.paypalEmail = paypalEmail;
        this.paypalNonce = paypalNonce;
        IsFromAddCustomer = isFromAddCustomer;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
