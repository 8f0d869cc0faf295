/*
 * Holds a settings-update reply: success flag, code, message, callback numbers and the resulting
 * text-alert settings.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class NotificationSettingUpdateResponseModel {

    public boolean isSuccess;
    public int responseCode;
    public String responseMessage;
    /**
     * Null until assigned, so check it before iterating. CallbackNumber and TextAlerts are
     * non-static and need an enclosing instance.
     */
    public List<CallbackNumber> callbackNumbers = null;
    public TextAlerts textAlerts;

    public class CallbackNumber {

        public int countryCallingCode;
        public String countryCode;
        public String phoneNumber;
        public int phoneType;
    }
    /**
     * Mirrors the fields of NotificationSettingResponseModel except promoMessagesPush, so it
     * cannot carry that flag.
     */
    public class TextAlerts {

        public int alertID;
        public int custID;
        public boolean callIn;
        public boolean missedCallback;
        public boolean callbackPush;
        public boolean lowAccountBalance;
        public boolean stopSmsMessage;
        public boolean appointmentReminder;
        public boolean missedAppointment;
        public boolean feedback;
        public boolean tarotPush;
        public boolean horoscopePush;
        public boolean promoMessages;
        public boolean psychicAlertPush;
    }


}
