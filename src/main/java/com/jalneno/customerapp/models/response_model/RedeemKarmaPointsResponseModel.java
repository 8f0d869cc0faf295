/*
 * Holds a success flag plus the new karma and account balances.
 */
package com.jalneno.customerapp.models.response_model;

public class RedeemKarmaPointsResponseModel {
    public boolean isSuccess;
    public int newKarmaBalance;
    public double newAccountBalance;
}
