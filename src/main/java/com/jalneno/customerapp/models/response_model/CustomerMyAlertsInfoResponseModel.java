/*
 * Decodes an alerts-settings reply: a TextAlerts record of push and SMS switches, a list of
 * callback numbers, a list of psychic alerts, an EmailAlerts record, and a response code and
 * message. The four nested types are non-static inner classes, so building one outside Gson needs
 * an enclosing instance. Both single records are null when absent, and both lists start null.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerMyAlertsInfoResponseModel {

    /**
     * Null when textAlerts is missing, as emailAlerts is below.
     */
    @SerializedName("textAlerts")
    @Expose
    public TextAlerts textAlerts;
    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("callbackNumbers")
    @Expose
    public List<CallbackNumber> callbackNumbers = null;
    @SerializedName("psychicAlerts")
    @Expose
    public List<PsychicAlert> psychicAlerts = null;
    @SerializedName("emailAlerts")
    @Expose
    public EmailAlerts emailAlerts;
    @SerializedName("responseCode")
    @Expose
    public int responseCode;
    @SerializedName("responseMessage")
    @Expose
    public String responseMessage;


    public class CallbackNumber {

        @SerializedName("phoneNumber")
        @Expose
        public String phoneNumber;
        @SerializedName("countryCode")
        @Expose
        public String countryCode;
        /**
         * countryCallingCode is an int, while countryCode and phoneNumber are strings.
         */
        @SerializedName("countryCallingCode")
        @Expose
        public int countryCallingCode;
        /**
         * phoneType reads as 0 when absent, which a caller cannot tell apart from a sent 0.
         */
        @SerializedName("phoneType")
        @Expose
        public int phoneType;

    }

    public class EmailAlerts {

        @SerializedName("unsubscribeID")
        @Expose
        public int unsubscribeID;
        @SerializedName("custId")
        @Expose
        public int custId;
        @SerializedName("email")
        @Expose
        public String email;
        /**
         * eMailPreference, readingPreference and subscriptions are plain ints decoded as sent.
         */
        @SerializedName("eMailPreference")
        @Expose
        public int eMailPreference;
        @SerializedName("readingPreference")
        @Expose
        public int readingPreference;
        @SerializedName("subscriptions")
        @Expose
        public int subscriptions;
        @SerializedName("thirdParty")
        @Expose
        public boolean thirdParty;
        @SerializedName("name")
        @Expose
        public String name;
        /**
         * dob and userBirthDate are separate strings, and nothing here relates them.
         */
        @SerializedName("dob")
        @Expose
        public String dob;
        @SerializedName("country")
        @Expose
        public String country;
        @SerializedName("sign")
        @Expose
        public String sign;
        @SerializedName("userBirthDate")
        @Expose
        public String userBirthDate;

    }

    public class PsychicAlert {

        @SerializedName("psychicAlertID")
        @Expose
        public int psychicAlertID;
        /**
         * Gson matches only the exact key extID.
         */
        @SerializedName("extID")
        @Expose
        public int extID;
        @SerializedName("lineName")
        @Expose
        public String lineName;
        @SerializedName("messageType")
        @Expose
        public int messageType;
        @SerializedName("psychicAlertName")
        @Expose
        public String psychicAlertName;
        @SerializedName("psychicAlertType")
        @Expose
        public int psychicAlertType;
        /**
         * images starts null and stays null if absent.
         */
        @SerializedName("images")
        @Expose
        public List<String> images = null;

    }

    /**
     * Each switch is a primitive boolean, so a missing key reads as false and looks the same as a
     * switch that is turned off.
     */
    public class TextAlerts {

        /**
         * custID and alertID read as 0 when absent.
         */
        @SerializedName("custID")
        @Expose
        public int custID;
        @SerializedName("alertID")
        @Expose
        public int alertID;
        @SerializedName("appointmentReminder")
        @Expose
        public boolean appointmentReminder;
        @SerializedName("callIn")
        @Expose
        public boolean callIn;
        @SerializedName("lowAccountBalance")
        @Expose
        public boolean lowAccountBalance;
        @SerializedName("missedAppointment")
        @Expose
        public boolean missedAppointment;
        @SerializedName("missedCallback")
        @Expose
        public boolean missedCallback;
        @SerializedName("promoMessages")
        @Expose
        public boolean promoMessages;
        @SerializedName("feedback")
        @Expose
        public boolean feedback;
        @SerializedName("callbackPush")
        @Expose
        public boolean callbackPush;
        @SerializedName("horoscopePush")
        @Expose
        public boolean horoscopePush;
        @SerializedName("tarotPush")
        @Expose
        public boolean tarotPush;
        /**
         * stopSmsMessage is read as sent; nothing here clears the other flags when it is true.
         */
        @SerializedName("stopSmsMessage")
        @Expose
        public boolean stopSmsMessage;
        @SerializedName("psychicAlertPush")
        @Expose
        public boolean psychicAlertPush;

    }

}
