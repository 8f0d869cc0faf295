/*
 * Links the signed-in customer to OneSignal push messaging and pushes profile fields to it as
 * tags. getPlayerID sets the external user id from the customer id, then registers a subscription
 * observer. On each reported subscription change, the observer stores the new player id in
 * TwilioApplication.mPlayerId, sends the tag set built by writeJSON and logs the result. The
 * static helpers turn "/Date(millis)/" strings into local date text.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.util.Log;

import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.google.gson.Gson;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalInstallation {

    private SharedPreference sharedPreference;
    private Context mContext;
    private Gson gson;

    public OneSignalInstallation(Context context) {
        this.mContext = context;
        gson = new Gson();
        sharedPreference = new SharedPreference(context);
    }

    public void getPlayerID(final PaySettingResponseModel data) {

        // The external user id is set at once, before and apart from any subscription callback.
        OneSignal.setExternalUserId(String.valueOf(data.customerId));
        // Tags are sent from inside this callback, so they go out when OneSignal reports a
        // subscription change, not when the observer is added.
        OneSignal.addSubscriptionObserver(new OSSubscriptionObserver() {
            @Override
            public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {

                Log.e("OSNotificationData", "stateChanges:" + stateChanges);
                final String userId = stateChanges.getTo().getUserId();
                Log.e("OSNotificationData", "User:" + userId);


                // A null id keeps whatever player id was stored before rather than clearing it.
                if (userId != null) {
                    TwilioApplication.mPlayerId = userId;
                }

                // Tags are sent whether or not a player id came with this change.
                writeJSON(data);

                try {
                    // Wrapped so that a failure while logging cannot escape the OneSignal
                    // callback.
                    LogManager.d(mContext, "", "eventTitle : OneSignalPlayerID, custID: " + sharedPreference.getCustomerId() + ", OneSignalInstallation PlayerId=" + TwilioApplication.mPlayerId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void writeJSON(PaySettingResponseModel data) {

        // With null data no tags are sent at all.
        if (data != null) {

            JSONObject tags = new JSONObject();

            try {
                tags.put("City", data.city);
                tags.put("Country", data.country);
                tags.put("HOROSIGN", data.horoSign);
                tags.put("LastName", data.lastName);
                // BirthDate must be in the /Date(millis)/ form; a null or other format leaves the
                // tag out, and the other tags are still sent.
                try {
                    tags.put("BirthDate", ConvertJsonDate(data.birthDate).toUpperCase());
                } catch (NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                }
                tags.put("FirstName", data.firstName);
                tags.put("DisplayName", data.displayName);
                tags.put("KarmaPoints", data.karmaPoints);
                tags.put("custSegment", data.custSegment);
                tags.put("myAlertOptIn", data.myAlertOptIn);
                tags.put("dollarBalance", data.dollarBalance);
                tags.put("isKarmaMember", data.isKarmaMember);
                tags.put("isVipCustomer", data.vipCustomer);
                tags.put("isEmployeeAccount", data.isEmployeeAccount);
                tags.put("availableDollarBalance", data.availableDollarBalance);
                tags.put("psychicAlertPushEnable", data.psychicAlertPushEnable);
                // All collected tags go out in a single sendTags call.
                OneSignal.sendTags(tags);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Strips "/Date(", "-0000" and ")/" and parses the rest as epoch millis; for example
     * "/Date(86400000)/" becomes 86400000, which is 01/02/1970 in UTC. The date is formatted in
     * the device's default time zone, so zones behind UTC show 01/01/1970. Another offset such as
     * "+0530" stays in the string and Long.valueOf throws NumberFormatException, and a null input
     * throws NullPointerException.
     */
    public static String ConvertJsonDate(String jsonDateString) {

        Calendar datecal = Calendar.getInstance();
        long milis = Long.valueOf(jsonDateString.replace("/Date(", "").replace("-0000", "").replace(")/", ""));
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        datecal.setTimeInMillis(milis);
        Date date = datecal.getTime();
        return String.valueOf(sdf.format(date));

    }

    /**
     * Parses the same way as ConvertJsonDate but formats with a two-digit year and a 12-hour time
     * with an AM/PM marker.
     */
    public static String ConvertJsonDateWithTime(String jsonDateString) {

        Calendar datecal = Calendar.getInstance();
        long milis = Long.valueOf(jsonDateString.replace("/Date(", "").replace("-0000", "").replace(")/", ""));
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy h:mm aa", Locale.getDefault());
        datecal.setTimeInMillis(milis);
        Date date = datecal.getTime();
        return String.valueOf(sdf.format(date));
    }
}
