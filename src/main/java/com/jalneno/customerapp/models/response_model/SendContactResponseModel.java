package com.jalneno.customerapp.models.response_model;

/**
*
 {
 "isSuccess": true,
 "responseMessage": "Successfully submitted"
 }
* */
public class SendContactResponseModel {

    public boolean isSuccess;

    public String responseMessage;

}
