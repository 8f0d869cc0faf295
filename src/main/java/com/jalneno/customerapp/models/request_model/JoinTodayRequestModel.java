/*
 * Holds only a customer id, assigned directly since no constructor is declared.
 */
package com.jalneno.customerapp.models.request_model;

public class JoinTodayRequestModel {
    public String custId;
}
