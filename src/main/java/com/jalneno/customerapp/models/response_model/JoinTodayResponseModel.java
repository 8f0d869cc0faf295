/*
 * Holds a single String value returned by the join call.
 */
package com.jalneno.customerapp.models.response_model;

public class JoinTodayResponseModel {

    public String string;
}
