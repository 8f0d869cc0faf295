/*
 * Ends a chat session by posting the EndChatRequestModel, serialised by Gson into a JSONObject
 * body, to UrlUtils.END_CHAT. The body, the URL and the reply are written to the Android log. The
 * JSON reply is mapped onto EndChatResponseModel before the caller's Listener is invoked, and
 * failures are forwarded unchanged. The instance comes from a lazily created singleton.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.EndChatRequestModel;
import com.jalneno.customerapp.models.response_model.EndChatResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class EndChatRequest {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static EndChatRequest mRequestObj;

    public static EndChatRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new EndChatRequest();

        return mRequestObj;
    }

    public void send(final Context context, EndChatRequestModel endChatRequestModel,
                     final Listener<EndChatResponseModel> callback) {

        String gsonStr = new Gson().toJson(endChatRequestModel);
        // The body is built before logging, so the log line shows exactly what is sent.
        JSONObject jsonObject = new JsonResponseHandler(gsonStr).getJSON();

        Log.e("EndChatRequest", jsonObject.toString());
        Log.e("EndChatRequest", UrlUtils.END_CHAT);
        // POST to the fixed END_CHAT endpoint, with the session data only in the body.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.END_CHAT, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("EndChatRequest", response.toString());
                // The reply is logged first and then parsed. Gson matches keys to
                // EndChatResponseModel fields and ignores any extras.
                EndChatResponseModel endChatResponseModel = new Gson().fromJson(response.toString(),
                        EndChatResponseModel.class);
                callback.onSuccess(endChatResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // The error is passed back as received.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, true, false);
    }
}
