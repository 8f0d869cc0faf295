/*
 * Holds a success flag and an integer feedback identifier, nothing more.
 */
package com.jalneno.customerapp.models.response_model;

/*
   "success": true,
    "ChatAppFeedbackId": 3
 */
public class RatingFeedBackResponse {
    public boolean success;
    public int chatAppFeedbackId;
}
