/*
 * Posts a chat notification and returns the server's answer as a ChatNotifyResponse. send
 * serializes the request model with Gson and turns that string into a JSONObject through
 * JsonResponseHandler. It then posts the object to CHAT_NOTIFY_PATH_URI. The JSON reply is parsed
 * back with Gson for the caller's Listener, and failures are forwarded with their code.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.ChatNotifyRequestModel;
import com.jalneno.customerapp.models.response_model.ChatNotifyResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ChatNotifyRequest {
    /**
     * Shared instance, created lazily by getInstance and reused afterwards.
     */
    private static ChatNotifyRequest mRequestObj;

    public static ChatNotifyRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new ChatNotifyRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, ChatNotifyRequestModel logInRequestModel, final Listener<ChatNotifyResponse> callback) {
        String requestBody = new Gson().toJson(logInRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(requestBody);
        // This object is the body argument of the POST below, so it reflects the model's fields at
        // the moment send is called.
        JSONObject json = jsonResponseHandler.getJSON();

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CHAT_NOTIFY_PATH_URI, json, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The whole reply is mapped onto ChatNotifyResponse before the caller sees it.
                ChatNotifyResponse chatnotifyResponse = new Gson().fromJson(result.toString(), ChatNotifyResponse.class);
                callback.onSuccess(chatnotifyResponse);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context, false, false);
    }
}
