/*
 * A customer profile update of display name, email and horoscope sign, with fields set directly.
 */
package com.jalneno.customerapp.models.request_model;

public class UpdateHoroSignRequestModel {

    public String custId;
    public String displayName;
    public String email;
    public String horoSign;
}
