package com.jalneno.customerapp.models.response_model;

/**
 * Zodiac sign details, including a compatibility video link.
 */
public class ZodiacSignResponseModel {
    public boolean success;
    public String subTitle;
    public String description;
    public String compatibilityVideoURL;
}
