/*
 * Submits an AddInterrupterFeedbackRequest as a JSON POST to UrlUtils.INTERRUPTER_EMAIL_SEND_PATH
 * and returns an AddInterrupterFeedbackResponse through the caller's Listener. The model becomes a
 * Gson string and then a JSONObject body for AppJsonObjectRequest.get. The raw JSON reply is
 * logged before it is mapped back to the typed model.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddInterrupterFeedbackRequest;
import com.jalneno.customerapp.models.response_model.AddInterrupterFeedbackResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class InterrupterFeedbackRequest {

    private static InterrupterFeedbackRequest mInterrupterFeedbackRequest;

    /**
     * Returns the single lazily created instance, so repeated calls reuse one object without
     * fields.
     */
    public static InterrupterFeedbackRequest getInstance() {
        if (mInterrupterFeedbackRequest == null)
            mInterrupterFeedbackRequest = new InterrupterFeedbackRequest();

        return mInterrupterFeedbackRequest;
    }

    /**
     * The anonymous Listener refers only to callback, so callback alone has to be final; context
     * is handed straight to AppJsonObjectRequest.get as a plain argument.
     */
    public void send(Context context, AddInterrupterFeedbackRequest requestModel, final Listener<AddInterrupterFeedbackResponse> callback) {
        String parameters = new Gson().toJson(requestModel);
        JSONObject jsonParams = new JsonResponseHandler(parameters).getJSON();

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.INTERRUPTER_EMAIL_SEND_PATH, jsonParams, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Logs the whole raw reply at debug level before parsing, so the text in logcat is
                // exactly what Gson maps on the next line.
                Log.d("InterrupterResponse", result.toString());
                AddInterrupterFeedbackResponse responseBack = new Gson().fromJson(result.toString(), AddInterrupterFeedbackResponse.class);
                callback.onSuccess(responseBack);
            }

            @Override
            public void onFailure(int id, VolleyError error) {
                callback.onFailure(id, error);
            }
        }, context, false,false);
    }
}
