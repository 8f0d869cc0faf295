package com.jalneno.customerapp.models.response_model;

import java.util.List;

/*
{
    "searchCount": 0,
    "searchTerm": [
        "test 2",
        "NewKA"
    ],
    "responseMessage": "Successfully! Got all the records.",
    "statusCode": 200
}
 */
public class TestimonialSearchTermResponseModel {
    public int searchCount;
    public List<String> searchTerm = null;
    public String responseMessage;
    public int statusCode;
}
