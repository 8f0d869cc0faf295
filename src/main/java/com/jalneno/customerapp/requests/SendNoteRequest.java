/*
 * Posts a note. The Gson-serialized SendNotesRequestModel is sent as a JSONObject to the fixed
 * SEND_NOTE URL, and the reply comes back to the caller as raw JSON text. send is static, so it
 * can be called without the instance that getInstance returns.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.SendNotesRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SendNoteRequest {

    private static SendNoteRequest sendNoteRequest;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SendNoteRequest getInstance() {
        if (sendNoteRequest == null)
            sendNoteRequest = new SendNoteRequest();

        return sendNoteRequest;
    }

    /**
     * Static, unlike the other request classes' send methods, so it touches no instance state.
     */
    public static void send(final Context context, SendNotesRequestModel sendNotesRequestModel, final Listener<String> callback) {

        String jsonData=new Gson().toJson(sendNotesRequestModel);
        JsonResponseHandler jsonHandler = new JsonResponseHandler(jsonData);
        JSONObject request = jsonHandler.getJSON();
        String sendNoteUrl=UrlUtils.SEND_NOTE;
        // Logs the target URL before sending, and the reply is logged on success.
        Log.e("SendNoteRequest",""+sendNoteUrl);
        AppJsonObjectRequest.get(Request.Method.POST, sendNoteUrl, request, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("SendNoteRequest",""+response);

                // Reply returned as its JSON text, without mapping it to a model.
                callback.onSuccess(response.toString());
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }

        }, context, true, false);
    }
}
