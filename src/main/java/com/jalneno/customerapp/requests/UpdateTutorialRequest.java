/*
 * Marks a tutorial entry as seen for the current customer and device by posting a JSON body to the
 * tooltip endpoint, then hands the raw JSON reply or the failure straight back to the caller's
 * listener. getInstance creates one shared instance on first use. send reads the device id from
 * system settings, the customer id from stored tokens and the push token from a static field,
 * builds the body and passes it to AppJsonObjectRequest.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.provider.Settings;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.IntEnum;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTutorialRequest {
    private static UpdateTutorialRequest mRequestObj;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UpdateTutorialRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new UpdateTutorialRequest();
        }

        return mRequestObj;
    }

    public void send(
            final Context c, int id,
            final Listener<JSONObject> callback) {

        String deviceId = Settings.Secure.getString(c.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The customer id comes from tokens read with the Facebook SDK's application context, not
        // with the context passed in.
        String CustId =AppPreferences.getTokens(FacebookSdk.getApplicationContext()).userId;
        String AppVersionNumber = TwilioApplication.version;
        // If this static token is still null, the put below removes the "DeviceToken" key, so the
        // body is sent without it.
        String Devicetoken = TwilioApplication.FcmToken;

        Gson gson = new Gson();
        JSONObject _jsonObject =  new JSONObject();
        try {
            // The id is sent as text, so an id of 5 goes out as "5".
            _jsonObject.put("AppTutorialId", String.valueOf(id));
            _jsonObject.put("CustomerID", CustId);
            _jsonObject.put("DeviceType", String.valueOf(IntEnum.DeviceTypeID));
            _jsonObject.put("DeviceId", deviceId);
            _jsonObject.put("DeviceToken", Devicetoken);
        } catch (JSONException e) {
            // On a JSONException the error is only printed, and the request still goes out with
            // the fields added so far.
            e.printStackTrace();
        }
        // 1 is Volley's Request.Method.POST value.
        AppJsonObjectRequest.get(
                1,
                UrlUtils.UPDATE_TOOLTIP,
                _jsonObject,
                new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        callback.onSuccess(result);
                    }


                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        callback.onFailure(errorCode, error);
                    }
                },
                c,
                false,false);
    }
}
