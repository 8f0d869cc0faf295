/*
 * Holds one feedback entry for a call record: customer id, call record id, a numeric feedback
 * value and comment text.
 */
package com.jalneno.customerapp.models.request_model;

public class FeedbackRequestModel {
    public String custID;
    public int callRecID;
    public String comment;
    public int feedbackSource;
    public float starRating;
    public int feedbackValue;
    public String noActionCallRecId;
    public int favorite;

    /**
     * Sets only four fields. feedbackSource, favorite and starRating stay 0, and noActionCallRecId
     * stays null, unless assigned afterwards.
     */
    public FeedbackRequestModel(String custID, int feedbackValue, int callRecID, String comment) {
        this.custID = custID;
        this.feedbackValue = feedbackValue;
        this.callRecID = callRecID;
        this.comment = comment;
    }
}
