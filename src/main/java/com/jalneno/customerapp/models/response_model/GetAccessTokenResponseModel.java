/*
 * Carries a single token string returned by the access-token call.
 */
package com.jalneno.customerapp.models.response_model;

public class GetAccessTokenResponseModel {

    public String token;
}
