/*
 * Holds a success flag plus transaction identifier and message strings.
 */
package com.jalneno.customerapp.models.response_model;

public class UnLinkPaypalResponseModel {
    public String TransactionId;
    public String Message;

    public boolean success;
}
