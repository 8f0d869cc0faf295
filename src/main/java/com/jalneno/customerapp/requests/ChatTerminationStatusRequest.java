/*
 * Asks the server whether a chat session has been terminated. The session id is sent as a GET
 * query parameter, the JSON reply is logged, and Gson parses it into a
 * ChatTerminationStatusResponse for the caller's Listener. Network or server errors are forwarded
 * to the callback unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.ChatTerminationStatusResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ChatTerminationStatusRequest {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ChatTerminationStatusRequest mRequestObj;

    public static ChatTerminationStatusRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new ChatTerminationStatusRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, int chatSessionId, final Listener<ChatTerminationStatusResponse> callback) {
        // The session id is the only parameter. Because it is an int it goes into the URL as plain
        // digits, so 42 gives "?chatSessionId=42".
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.CHAT_TERMINATIONSTATUS_PATH_URI +
                "?chatSessionId=" + chatSessionId, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("ChatTermination",""+result.toString());
                // The reply is parsed only after it has been logged, so the log shows exactly what
                // Gson received.
                ChatTerminationStatusResponse chatTerminationStatusResponse = new Gson().fromJson(result.toString(),
                        ChatTerminationStatusResponse.class);
                callback.onSuccess(chatTerminationStatusResponse);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context, false, false);
    }
}
