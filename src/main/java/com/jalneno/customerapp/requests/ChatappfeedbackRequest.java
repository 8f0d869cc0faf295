/*
 * Fetches chat-app feedback data for a customer and device with a GET request. The query is made
 * from custId and deviceId, and the JSON reply is logged and then parsed with Gson into a
 * ChatappfeedbackReponse that goes to the caller's Listener. Failure codes and errors are passed
 * straight through.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.ChatappfeedbackReponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ChatappfeedbackRequest {
    /**
     * Shared instance, created lazily and reused by every caller.
     */
    private static ChatappfeedbackRequest mRequestObj;

    public static ChatappfeedbackRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new ChatappfeedbackRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, String custId, String deviceId, final Listener<ChatappfeedbackReponse> callback) {
        // The URL is built here once for the log and again on the next line for the request, so
        // any change to its parameters must be made in both places.
        Log.e("ChatappfeedbackRequest",""+UrlUtils.CHAT_APP_FEEDBACK_PATH_URI+"?CustId="+custId+"&DeviceId="+deviceId);
        AppJsonObjectRequest.get(Request.Method.GET,UrlUtils.CHAT_APP_FEEDBACK_PATH_URI+"?CustId="+custId+"&DeviceId="+deviceId,null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("ChatappfeedbackRequest",""+result.toString());
                // Gson maps the logged reply onto ChatappfeedbackReponse, and the callback
                // receives that model.
                ChatappfeedbackReponse chatappfeedbackreponse = new Gson().fromJson(result.toString(),ChatappfeedbackReponse.class);
                callback.onSuccess(chatappfeedbackreponse);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context, true, false);
    }
}
