/*
 * Holds a success flag and the id reported for the default payment method.
 */
package com.jalneno.customerapp.models.response_model;

public class MkDefCreditCardResponsetModel {

    public boolean isSuccess;
    public int defaultPaymentMethodId;

}
