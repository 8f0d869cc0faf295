/*
 * Loads the signed-in customer's recent notifications. The customer id is read from the tokens
 * that AppPreferences stores and added as the CustomerId query parameter of a GET. The JSON reply
 * is parsed with Gson into a PsychicsNotificationResponse for the caller, and failures are
 * forwarded unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AllPsychicNotificationRequest {

    /**
     * Created lazily on the first getInstance call and shared afterwards. It holds no other
     * fields.
     */
    private static AllPsychicNotificationRequest mRequestObj;

    //Return instance of this class
    public static AllPsychicNotificationRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new AllPsychicNotificationRequest();
        }
        return mRequestObj;
    }


    public void send(final Context context, final Listener<PsychicsNotificationResponse> callback) {

        // The id is read again on every send, so after a new login later calls use the new
        // customer's id. Tokens must be saved before the first call.
        String customerId = AppPreferences.getTokens(context).userId;
        String url = UrlUtils.NOTIFICATION_RECENT + "?CustomerId=" + customerId;

        // Logs the full request URL at error level under the NOTIFICATION_RECENT tag.
        Log.e("NOTIFICATION_RECENT", "" + url);


        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("NOTIFICATION_RECENT", "" + response);
                // The raw reply is logged first, then mapped by Gson onto the notification model.
                PsychicsNotificationResponse psychicsNotificationResponse = new Gson().fromJson(response.toString(), PsychicsNotificationResponse.class);
                callback.onSuccess(psychicsNotificationResponse);
            }

            @Override
            public void onFailure(int statuscode, VolleyError error) {
                // The status code and error pass through untouched.
                callback.onFailure(statuscode, error);
            }
        }, context, true, true);

    }
}
