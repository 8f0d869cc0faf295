/*
 * Carries feedback tied to CallRecId: favorite and connect codes, comment, subject, reason,
 * feedback source and a float star rating. It has the same fields as
 * AddRateTestimonialRequestModel, minus appReviewStatus and noActionCallRecId.
 */
package com.jalneno.customerapp.models.request_model;

public class AddTestimonialRequestModel {
    public String CustId;
    public int CallRecId;
    public int Favorite;
    public int Connect;
    public String Comment;
    public String Subject;
    public int Reason;
    public int FeedbackSource;
    public float starRating;

    public AddTestimonialRequestModel(String custId, int callRecId, int favorite, int connect, String comment, String subject, int reason, int feedbackSource, float starRating ) {
        CustId = custId;
        CallRecId = callRecId;
        Favorite = favorite;
        Connect = connect;
        Comment = comment;
        Subject = subject;
        Reason = reason;
        FeedbackSource = feedbackSource;
        this.starRating = starRating;
    }
}
