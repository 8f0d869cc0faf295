/*
 * Holds a sent flag, a rating identifier and an integer review status.
 */
package com.jalneno.customerapp.models.response_model;

public class TestimonialResponseModel {

    public boolean isFeedBackSent;
    public int ratingID;

    public int appReviewStatus;
}
