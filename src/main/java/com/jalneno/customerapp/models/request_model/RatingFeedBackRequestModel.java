/*
 * Builds a rating-and-feedback request for one reading and stamps it with the app version read
 * from TwilioApplication when the object is created.
 */
package com.jalneno.customerapp.models.request_model;

import com.jalneno.customerapp.twilio_utils.TwilioApplication;

public class RatingFeedBackRequestModel {
    public String custId;
    public int psychicId;
    public String appVersion;
    public String readingDate;
    public String readingType;
    public String feedback;
    public String customerName;
    public String customerEmail;
    public int chatAppFeedbackId;

    /**
     * The parameter order puts readingType before readingDate, unlike the field order, so callers
     * must pass them in this order. The app version is not a parameter.
     */
    public RatingFeedBackRequestModel(String custId, int psychicId, String readingType, String readingDate, String feedback, String customerName, String customerEmail,int chatAppFeedbackId) {
        this.custId = custId;
        this.psychicId = psychicId;
        this.appVersion = TwilioApplication.version;
        this.readingType = readingType;
        this.readingDate = readingDate;
        this.feedback = feedback;
        this.customerName = customerName;
        this.customerEmail = customerEmail;
        this.chatAppFeedbackId=chatAppFeedbackId;
    }
}
