/*
 * Holds one linked payer, with all four values set once in the constructor and no setters.
 */
package com.jalneno.customerapp.models;

/**
 * A linked PayPal payer kept on the device (SharedPreference stores the list as Gson JSON).
 */
public class PaypalDataModel {

    private String userId;
    private String firstName;
    private String lastName;
    private String nonce;

    /**
     * Gson writes these fields under their own names when the list is stored, so renaming a field
     * changes the stored JSON and older saved lists stop mapping onto it.
     */
    public PaypalDataModel(String userId, String firstName, String lastName, String nonce) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nonce = nonce;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }
}
