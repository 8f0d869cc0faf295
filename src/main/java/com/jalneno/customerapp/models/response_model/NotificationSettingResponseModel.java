/*
 * Holds one customer's alert preferences as on/off flags per event and channel, keyed by alertID
 * and custID.
 */
package com.jalneno.customerapp.models.response_model;

public class NotificationSettingResponseModel {

    public int alertID;
    public int custID;
    public boolean callIn;
    public boolean missedCallback;
    /**
     * Starts false explicitly, the same value the other flags get by default.
     */
    public boolean callbackPush = false;
    public boolean lowAccountBalance;
    public boolean stopSmsMessage;
    public boolean appointmentReminder;
    public boolean missedAppointment;
    public boolean feedback;
    public boolean tarotPush;
    public boolean horoscopePush;
    public boolean promoMessages;
    public boolean psychicAlertPush;
    public boolean promoMessagesPush;

}
