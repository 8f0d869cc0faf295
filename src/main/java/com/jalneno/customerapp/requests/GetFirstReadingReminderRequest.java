/*
 * Fetches the customer's first-reading reminder with a GET keyed by customerId, maps the reply
 * into AddFirstReadingReminderResponseModel, and saves its paid and bonus amounts as a small JSON
 * text in SharedPreference before telling the caller. Because the log and the preference write
 * come first, the saved amounts already match this reply when the Listener's onSuccess runs. An
 * exception while building or saving that JSON is caught and printed, so the caller is still told
 * of the success.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.AddFirstReadingReminderResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.LogManager;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetFirstReadingReminderRequest {

    /**
     * The one shared instance, created the first time getInstance is called.
     */
    private static GetFirstReadingReminderRequest mGetFirstReadingReminderRequest;
    /**
     * Replaced on every successful reply with a preference wrapper built from that call's context.
     */
    private SharedPreference sharedPreference;


    /**
     * Returns the shared instance, building it on the first call.
     */
    public static GetFirstReadingReminderRequest getInstance() {
        if (mGetFirstReadingReminderRequest == null) {
            mGetFirstReadingReminderRequest = new GetFirstReadingReminderRequest();
        }
        return mGetFirstReadingReminderRequest;
    }

    public void send(final Context context, final String customerId, final Listener<AddFirstReadingReminderResponseModel> callback) {

        // For customerId 42 the URL ends with ?customerId=42; the value is added exactly as given.
        String BUY_READING_URL = UrlUtils.GET_FIRST_READING_REMINDER + "?customerId=" + customerId;
        Log.e("check_first_reading", BUY_READING_URL);

        AppJsonObjectRequest.get(Request.Method.GET, BUY_READING_URL, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // The event log line needs a context, so it is skipped when none was given.
                if (context != null)
                    LogManager.d(context, "", "eventTitle: fetch_pending_readings, response: " + object.toString() + "CustID " + customerId);
                Log.e("check_first_reading", object.toString());
                AddFirstReadingReminderResponseModel addKarmaPointResponseModel = new Gson().fromJson(object.toString(), AddFirstReadingReminderResponseModel.class);

                // The two amounts are copied into a new JSON object under the keys paidAmt and
                // bonusAmt; for example, a paid amount of 10 and a bonus of 5 give a text holding
                // paidAmt 10 and bonusAmt 5, which is then saved through setIsJSonDataFromAPI.
                try {
                    JSONObject jsonObject = new JSONObject();
                    sharedPreference = new SharedPreference(context);
                    jsonObject.put("paidAmt", addKarmaPointResponseModel.paidAmount);
                    jsonObject.put("bonusAmt", addKarmaPointResponseModel.bonusAmount);

                    sharedPreference.setIsJSonDataFromAPI(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the save attempt whether or not the save worked.
                callback.onSuccess(addKarmaPointResponseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // On failure nothing is written to preferences, and the error goes straight to the
                // caller.
                callback.onFailure(errorCode, errorObject);
            }
        }, context, true, false);
    }

}
