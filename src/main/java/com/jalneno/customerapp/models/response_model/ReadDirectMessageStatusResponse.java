package com.jalneno.customerapp.models.response_model;

/*
{
    "psychicReadStatus": false,
    "responseMessage": "Invalid Customer Id"
}
 */
public class ReadDirectMessageStatusResponse {
    public boolean psychicReadStatus;
    public String responseMessage;
}
