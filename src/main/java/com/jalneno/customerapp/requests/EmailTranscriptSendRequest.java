/*
 * Posts a chat transcript email request. The AddEmailTranscriptRequest model is serialised by Gson
 * into a JSONObject body and sent to UrlUtils.EMAIL_TRANSCRIPT_PATH. The JSON reply is mapped onto
 * AddEmailTranscriptResponse for the caller's Listener, and failures are forwarded unchanged. The
 * instance comes from a lazily created singleton.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddEmailTranscriptRequest;
import com.jalneno.customerapp.models.response_model.AddEmailTranscriptResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class EmailTranscriptSendRequest {
    /**
     * Unlike the other request classes, this field is public. Code elsewhere can therefore read or
     * replace the instance that getInstance returns, and getInstance creates a new one only while
     * the field is null.
     */
    public static EmailTranscriptSendRequest emailTranscriptSendRequest;

    public static EmailTranscriptSendRequest getInstance() {
        if (emailTranscriptSendRequest == null)
            emailTranscriptSendRequest = new EmailTranscriptSendRequest();

        return emailTranscriptSendRequest;
    }

    /**
     * The context parameter is not final, but it is only passed straight to AppJsonObjectRequest
     * and is never captured by the anonymous Listener.
     */
    public void send(Context context, AddEmailTranscriptRequest addEmailTranscriptRequest,
                     final Listener<AddEmailTranscriptResponse> callback) {

        String gsonStr = new Gson().toJson(addEmailTranscriptRequest);
        // Turns the Gson string into the JSONObject form that AppJsonObjectRequest sends.
        JSONObject jsonObject = new JsonResponseHandler(gsonStr).getJSON();

        // POST to a fixed path, with every transcript detail in the body.
        AppJsonObjectRequest.get(Method.POST, UrlUtils.EMAIL_TRANSCRIPT_PATH, jsonObject,
                new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // The reply is read as AddEmailTranscriptResponse by matching key names to fields.
                AddEmailTranscriptResponse getMessagesResponse = new Gson().fromJson(response.toString(),
                        AddEmailTranscriptResponse.class);
                callback.onSuccess(getMessagesResponse);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // Status code and error pass through unchanged.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, true, false);
    }
}
