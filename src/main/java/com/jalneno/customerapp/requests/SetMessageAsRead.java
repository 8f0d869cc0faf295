/*
 * Marks a message as read by posting the Gson-serialized SetMessageAsReadRequestModel as a
 * JSONObject to the fixed SET_MESSAGE_AS_READ URL. The reply's JSON text goes back to the caller
 * unparsed, and failures are relayed with their status code.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.SetMessageAsReadRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SetMessageAsRead {

    private static SetMessageAsRead mRequestObj;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SetMessageAsRead getInstance() {
        if (mRequestObj == null)
            mRequestObj = new SetMessageAsRead();

        return mRequestObj;
    }

    public void send(Context context, SetMessageAsReadRequestModel requestModel, final Listener<String> callback) {

        // Model to JSON text, then to a JSONObject for the POST body.
        String jsonData=new Gson().toJson(requestModel);
        JsonResponseHandler jsonHandler = new JsonResponseHandler(jsonData);
        JSONObject request = jsonHandler.getJSON();

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.SET_MESSAGE_AS_READ, request, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // Hands back the raw reply text, so no response model is involved.
                callback.onSuccess(response.toString());
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }

        }, context, false, false);
    }
}
