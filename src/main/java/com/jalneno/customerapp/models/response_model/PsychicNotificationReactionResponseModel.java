/*
 * Holds only a response message and a success flag, with no behaviour.
 */
package com.jalneno.customerapp.models.response_model;

public class PsychicNotificationReactionResponseModel {
    public String responseMessage;
    public boolean isSuccess;
}
