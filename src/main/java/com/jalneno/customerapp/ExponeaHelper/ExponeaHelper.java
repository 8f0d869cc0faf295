/*
 * Sets up the Exponea SDK and keeps it informed about this device and customer. exponeaInit
 * configures the SDK from string resources. exponeaFcmTokenUpdate and setIdentifyCustomer do
 * nothing unless the SDK reports it is initialized, so init must run first. Both read the push
 * token held in TwilioApplication.FcmToken and ask the application for one when it is empty.
 * SetNotificationData converts an incoming push data map into the SDK's NotificationData, and
 * every method logs and swallows exceptions instead of throwing.
 */
package com.jalneno.customerapp.ExponeaHelper;

import android.provider.Settings;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Validation;
import com.exponea.sdk.Exponea;
import com.exponea.sdk.models.CustomerIds;
import com.exponea.sdk.models.ExponeaConfiguration;
import com.exponea.sdk.models.NotificationData;
import com.exponea.sdk.models.PropertiesList;
import com.exponea.sdk.util.Logger;
import com.facebook.FacebookSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class ExponeaHelper{

    private SharedPreference sharedPreference;
    /**
     * Replaced on every SetNotificationData call, and that new object is returned to the caller.
     */
    private NotificationData notificationData;

    private static volatile ExponeaHelper mSingleInstance;

    /**
     * Throws if getInstance has already stored an instance, so any later direct construction
     * fails.
     */
    public ExponeaHelper(){
        //Prevent from the reflection api.
        if(mSingleInstance!=null){
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Uses the same double-checked locking as the tracking singleton: the volatile field plus a
     * second null test inside the lock give a single instance across threads.
     */
    public static ExponeaHelper getInstance() {
        if (mSingleInstance == null) { //if there is no instance available... create new one
            synchronized (ExponeaHelper.class) {
                if (mSingleInstance == null) mSingleInstance = new ExponeaHelper();
            }
        }

        return mSingleInstance;
    }

    /**
     *
     * Exponea Project Configuration Initialization
     */
    public void exponeaInit(){

        try {
            // Guarded so that repeated calls leave an already initialized SDK untouched.
            if (!Exponea.INSTANCE.isInitialized()) {
                ExponeaConfiguration configuration = new ExponeaConfiguration();

                // The project token, authorization and base URL come from string resources, read
                // through the application context that FacebookSdk holds.
                configuration.setProjectToken(FacebookSdk.getApplicationContext().getString(R.string.ProjectToken));
                configuration.setAuthorization(FacebookSdk.getApplicationContext().getString(R.string.AuthorizationToken));
                configuration.setBaseURL(FacebookSdk.getApplicationContext().getString(R.string.BaseURL));
                configuration.setPushIcon(R.mipmap.ic_launcher_noti);
                // Automatic push handling and verbose SDK logging are both set before init is
                // called.
                configuration.setAutomaticPushNotification(true);
                Exponea.INSTANCE.setLoggerLevel(Logger.Level.VERBOSE);
                Exponea.INSTANCE.init(FacebookSdk.getApplicationContext(), configuration);
            }

        } catch (Exception exponeaInitException) {

            LogManager.d(FacebookSdk.getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in exponeaInit() in ExponeaHelper.java class. I print the error= " + exponeaInitException.toString());
            exponeaInitException.printStackTrace();
        }
    }

    /**
     * Exponea Project Fcm Token Save
     */
    public void exponeaFcmTokenUpdate(){

        try {
            if (Exponea.INSTANCE.isInitialized()) {


                    // A known token is handed to the SDK. Without one, the application is asked to
                    // fetch a token and nothing is sent now.
                    if (!Validation.isEmptyString(TwilioApplication.FcmToken)) {
                        Exponea.INSTANCE.handleNewToken(FacebookSdk.getApplicationContext(), TwilioApplication.FcmToken);
                    } else {
                        TwilioApplication.get().getFcmTokan();
                    }

            }
        } catch (Exception exponeaFcmTokenException) {
            LogManager.d(FacebookSdk.getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in exponeaFcmTokenUpdate() in ExponeaHelper.java class. I print the error= " + exponeaFcmTokenException.toString());
            exponeaFcmTokenException.printStackTrace();
        }
    }

    /**
     * Identify Exponea Customer
     */
    public void setIdentifyCustomer(){

        try {
            if (Exponea.INSTANCE.isInitialized()) {
                // Stored in the field, which the catch block below also reads.
                sharedPreference = new SharedPreference(FacebookSdk.getApplicationContext());
                // The device's ANDROID_ID is sent as DeviceID in both the logged-in and guest
                // branches.
                String mDeviceId = Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("DeviceID", mDeviceId);

                // A positive customer id means a logged-in user, identified by CustomerID and
                // EmailID; otherwise the SDK's customer cookie is used.
                if(sharedPreference.getCustomerId() > 0){
                    properties.put("email",sharedPreference.getNcEmail());
                    // The push token is attached only when a different user logged in before, for
                    // example previous id 7 and current id 9. With the same id, or no previous id,
                    // no token key is added.
                    if (sharedPreference.getPreviousLoginUserId() > 0 && sharedPreference.getPreviousLoginUserId() != sharedPreference.getCustomerId()) {

                        // When the token is empty, a fetch is started instead and this identify
                        // call goes out without a token.
                        if (Validation.isEmptyString(TwilioApplication.FcmToken)) {
                            TwilioApplication.get().getFcmTokan();
                        } else {
                            properties.put("google_push_notification_id", TwilioApplication.FcmToken);
                        }
                    }

                    Exponea.INSTANCE.identifyCustomer(new CustomerIds().withId("CustomerID", String.valueOf(sharedPreference.getCustomerId())).withId("EmailID",sharedPreference.getNcEmail()), new PropertiesList(properties));
                    LogManager.d(FacebookSdk.getApplicationContext(), "exponea_identifycustomer", "CustomerID " + String.valueOf(sharedPreference.getCustomerId()) + " EmailID " + sharedPreference.getNcEmail()+" google_push_notification_id "+TwilioApplication.FcmToken+" mDeviceId "+mDeviceId);
                }else{

                    // Guests are identified only by the SDK's customer cookie, with DeviceID as
                    // the only property.
                    Exponea.INSTANCE.identifyCustomer(new CustomerIds().withId("cookie",Exponea.INSTANCE.getCustomerCookie()), new PropertiesList(properties));
                    LogManager.d(FacebookSdk.getApplicationContext(), "exponea_identifycustomer", "CustomerID " + String.valueOf(sharedPreference.getCustomerId()) + " EmailID " + sharedPreference.getNcEmail()+" google_push_notification_id "+TwilioApplication.FcmToken+" mDeviceId "+mDeviceId);
                }
            }
        } catch (Exception setIdentifyCustomer) {

            LogManager.d(FacebookSdk.getApplicationContext(), "", "Exponea_LogEvent CustomerID " + String.valueOf(sharedPreference.getCustomerId()) + "Exception if any data will be null in setIdentifyCustomer() in ExponeaHelper.java class. I print the error= " + setIdentifyCustomer.toString());
            setIdentifyCustomer.printStackTrace();
        }

    }


    /**
     * Notification AutoPush set Data
     * @param remoteMessage
     */
    public NotificationData SetNotificationData(Map<String, String> remoteMessage ){
        notificationData = new NotificationData();

        try {

            // The attributes and url_params entries are JSON strings. Each wanted key is copied
            // with an opt call, which gives the stated default (0 or null) when the key is
            // missing.
            if(remoteMessage.get("attributes") != null) {
                JSONObject attribute = new JSONObject(Objects.requireNonNull(remoteMessage.get("attributes")));
                // component1() returns the map held by the NotificationData object, and every
                // value here is written into it.
                notificationData.component1().put("action_id",attribute.optInt("action_id",0));
                notificationData.component1().put("action_name",attribute.optString("action_name",null));
                notificationData.component1().put("action_type",attribute.optString("action_type",null));
                notificationData.component1().put("campaign_id",attribute.optString("campaign_id",null));
                notificationData.component1().put("campaign_name",attribute.optString("campaign_name",null));
                notificationData.component1().put("campaign_policy",attribute.optString("campaign_policy",null));
                notificationData.component1().put("language",attribute.optString("language",null));
                notificationData.component1().put("deeplinkId",attribute.optString("deeplinkId",null));
                notificationData.component1().put("recipient",attribute.optString("recipient",null));
                notificationData.component1().put("sent_timestamp",attribute.optLong("sent_timestamp",0));
                notificationData.component1().put("subject",attribute.optString("subject",null));
            }

            // These four keys are copied as raw strings, and are null when the message lacks them.
            notificationData.component1().put("notification_id",remoteMessage.get("notification_id"));
            notificationData.component1().put("silent",remoteMessage.get("silent"));
            notificationData.component1().put("message",remoteMessage.get("message"));
            notificationData.component1().put("source",remoteMessage.get("source"));

            if(remoteMessage.get("url_params") != null) {
                // Only the three utm keys are taken from url_params; any other keys in that JSON
                // are ignored.
                JSONObject urlparam = new JSONObject(Objects.requireNonNull(remoteMessage.get("url_params")));
                notificationData.component1().put("utm_campaign",urlparam.optString("utm_campaign",null));
                notificationData.component1().put("utm_medium",urlparam.optString("utm_medium",null));
                notificationData.component1().put("utm_source",urlparam.optString("utm_source",null));
            }
        }catch (Exception getNotificationDataException1){
            LogManager.d(FacebookSdk.getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in SetNotificationData() in ExponeaHelper.java class. I print the error= \n" + getNotificationDataException1.toString());
            getNotificationDataException1.printStackTrace();
            // On any failure, such as malformed JSON, every raw entry is copied over what was
            // already written, so the result still holds the message's original data.
            notificationData.component1().putAll(remoteMessage);
        }
        return notificationData;
    }
}
