/*
 * Carries feedback tied to CallRecId: favorite and connect codes, comment, subject, reason,
 * feedback source, a float star rating and an app review status. The two constructors differ only
 * in whether noActionCallRecId is set.
 */
package com.jalneno.customerapp.models.request_model;

public class AddRateTestimonialRequestModel {
    public String CustId;
    public int CallRecId;
    public int Favorite;
    public int Connect;
    public String Comment;
    public String Subject;
    public int Reason;
    public int FeedbackSource;
    public float starRating;
    public int appReviewStatus;
    /**
     * A String, unlike the int CallRecId; only the longer constructor sets it, and the shorter one
     * leaves it null.
     */
    public String noActionCallRecId;

    /**
     * noActionCallRecId sits just before starRating here, so from that point on the argument order
     * differs from the shorter constructor.
     */
    public AddRateTestimonialRequestModel(String custId, int callRecId, int favorite, int connect, String comment, String subject, int reason, int feedbackSource, String noActionCallRecId, float starRating, int appReviewStatus) {
        CustId = custId;
        CallRecId = callRecId;
        Favorite = favorite;
        Connect = connect;
        Comment = comment;
        Subject = subject;
        Reason = reason;
        FeedbackSource = feedbackSource;
        this.starRating = starRating;
        this.noActionCallRecId = noActionCallRecId;
        this.appReviewStatus = appReviewStatus;
    }

    /**
     * Leaves noActionCallRecId null.
     */
    public AddRateTestimonialRequestModel(String custId, int callRecId, int favorite, int connect, String comment, String subject, int reason, int feedbackSource, float starRating, int appReviewStatus ) {
        CustId = custId;
        CallRecId = callRecId;
        Favorite = favorite;
        Connect = connect;
        Comment = comment;
        Subject = subject;
        Reason = reason;
        FeedbackSource = feedbackSource;
        this.starRating = starRating;
        this.appReviewStatus = appReviewStatus;
    }
}
