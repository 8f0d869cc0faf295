/*
 * Twelve boolean preference switches plus customer id, source and change strings. All fields are
 * public and there is no constructor, so every switch starts false until assigned.
 */
package com.jalneno.customerapp.models.request_model;

public class NotificationSettingUpdateRequestModel {
    public boolean appointmentReminder;
    public boolean missedCallback;
    public boolean missedAppointment;
    public boolean callIn;
    public boolean feedback;
    public boolean promoMessages;
    public boolean lowAccountBalance;
    public boolean promoMessagesPush;
    public boolean horoscopePush;
    public boolean tarotPush;
    public boolean callbackPush;
    public boolean psychicAlertPush;
    public String custID;
    public String source;
    public String alertChanges;
}
