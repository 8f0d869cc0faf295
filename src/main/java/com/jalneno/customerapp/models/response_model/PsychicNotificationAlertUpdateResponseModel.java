/*
 * Holds only a success flag and a response message, with no behaviour.
 */
package com.jalneno.customerapp.models.response_model;

public class PsychicNotificationAlertUpdateResponseModel {
   public boolean isSuccess;
   public String responseMessage;
}
