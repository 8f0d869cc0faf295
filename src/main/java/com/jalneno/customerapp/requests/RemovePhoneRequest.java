/*
 * Removes a callback phone number by posting the Gson-serialized request model to a fixed URL. The
 * reply is not mapped to a model: its JSON text is returned as a String, and failures are relayed
 * with their status code.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.RemovePhoneRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RemovePhoneRequest {

    private static RemovePhoneRequest mRequestObj;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static RemovePhoneRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new RemovePhoneRequest();

        return mRequestObj;
    }

    public void send(Context context, RemovePhoneRequestModel requestModel, final Listener<String> callback) {

        String libUrl;
        libUrl = UrlUtils.RemoveCallbackNumber_PATH_URI;

        // Model to JSON text, then to a JSONObject, the body type AppJsonObjectRequest takes.
        String jsonData=new Gson().toJson(requestModel);
        JsonResponseHandler jsonHandler = new JsonResponseHandler(jsonData);
        JSONObject request = jsonHandler.getJSON();

        AppJsonObjectRequest.get(Request.Method.POST, libUrl, request,new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // Hands back the reply's JSON text unparsed, so the caller decides how to read it.
                callback.onSuccess(response.toString());
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }

        }, context, true, false);
    }
}
