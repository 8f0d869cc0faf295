/*
 * Submits feedback by sending the FeedbackRequestModel as a JSON body with HTTP PUT to
 * UrlUtils.FEEDBACK. On success the caller receives the reply as a JSON string, not as a model.
 * Failures are forwarded unchanged. The instance comes from a lazily created singleton.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.FeedbackRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class FeedbackRequest {

    /**
     * Shared instance created by getInstance on first call.
     */
    private static FeedbackRequest mRequestObj;

    public static FeedbackRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new FeedbackRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, FeedbackRequestModel feedbackRequestModel,
                     final Listener<String> callback) {

        String gsonStr = new Gson().toJson(feedbackRequestModel);
        // Gson serialises the model, and JsonResponseHandler turns the string into the request's
        // JSONObject body.
        JSONObject jsonObject = new JsonResponseHandler(gsonStr).getJSON();

        // This request uses PUT, not the POST used by most other request classes.
        AppJsonObjectRequest.get(Method.PUT, UrlUtils.FEEDBACK, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply is converted to its JSON text, so the caller must parse it if it needs
                // individual fields.
                callback.onSuccess(response.toString());
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // Status code and VolleyError pass straight through.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, false, false);
    }
}
