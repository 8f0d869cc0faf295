/*
 * Registers the device for push notifications. It sends the account id, the ANDROID_ID, and the
 * FCM token and player id held in TwilioApplication statics. It then records in SharedPreference
 * that the registration succeeded. One shared instance is handed out through getInstance.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.provider.Settings;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddPushNotificationRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddPushNotificationRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

public class AppPushApiCall {
    /**
     * Declared volatile so that the double-checked locking in getInstance shows other threads a
     * fully built instance.
     */
    private static volatile AppPushApiCall mSingleInstance = null;

    public AppPushApiCall() {
        // Direct construction fails once the shared instance exists; the first construction, made
        // from getInstance, passes this check.
        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * This Method is use for getting singal instance of class.
     */
    public static AppPushApiCall getInstance() {
        if (mSingleInstance == null)
            synchronized (AppPushApiCall.class) {
                // The null check is repeated inside the lock, so two threads that both pass the
                // first check still create only one instance.
                if (mSingleInstance == null) mSingleInstance = new AppPushApiCall();
            }
        return mSingleInstance;
    }

    public void addPushNotification(Activity mContext, String accountId, String pushApi) {
        // A null activity skips the whole call.
        if (mContext != null) {
            try {
                SharedPreference sharedPreference = new SharedPreference(mContext);
                String FcmToken = TwilioApplication.FcmToken;
                String deviceId = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
                String mPlayerId = TwilioApplication.mPlayerId;
                // Logging has its own try block, so a logging failure does not stop the
                // registration.
                try {
                    LogManager.d(mContext, "", "eventTitle : OneSignalPlayerID, custID: "+sharedPreference.getCustomerId()+", "+pushApi+" PlayerId="+mPlayerId );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final AddPushNotificationRequestModel addPushNotificationRequestModel = new AddPushNotificationRequestModel(accountId, deviceId, FcmToken, mPlayerId);
                // The player id is cleared right after it is copied into the request model. A
                // later call sends an empty player id unless TwilioApplication.mPlayerId is set
                // again.
                TwilioApplication.mPlayerId = "";
                AddPushNotificationRequest.getInstance().send(mContext, addPushNotificationRequestModel, new Listener<String>() {
                    @Override
                    public void onSuccess(String addPushNotificationRequestModel) {
                        // Only a non-empty response body marks push as registered; an empty body
                        // leaves the flag unchanged, and failures do nothing.
                        if (!Validation.isEmptyString(addPushNotificationRequestModel)) {
                            sharedPreference.setIsPushApiCall(true);
                        }
                    }

                    @Override
                    public void onFailure(int error, VolleyError reason) {
                    }
                });
            } catch (Exception e) {
                // Any exception while building or sending the request is printed and swallowed, so
                // callers never see it.
                e.printStackTrace();
            }
        }
    }
}
