/*
 * Carries a status code, a message and a success flag for a horoscope sign update.
 */
package com.jalneno.customerapp.models.response_model;

public class UpdateHoroSignReponseModel {

    public int statusCode;
    public String responseMessage;
    public boolean isSuccess;
}
