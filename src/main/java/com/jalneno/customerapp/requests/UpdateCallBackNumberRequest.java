/*
 * POSTs an UpdateCallBackNumberRequestModel to a URL supplied by the caller and returns the raw
 * response text. send serializes the model with Gson, converts it to a JSONObject via
 * JsonResponseHandler and sends it. On success the response JSONObject is turned back into a
 * string rather than a typed model, and failures are forwarded unchanged. getInstance lazily
 * creates one shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.UpdateCallBackNumberRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdateCallBackNumberRequest
{

    private static UpdateCallBackNumberRequest mRequestObj;

    public static UpdateCallBackNumberRequest getInstance()
    {
        if (mRequestObj == null) {
            mRequestObj = new UpdateCallBackNumberRequest();
        }
        return mRequestObj;
    }

    public void send (final Context context, String url, UpdateCallBackNumberRequestModel model, final Listener<String> callback)
    {

        String requestModel = new Gson().toJson(model);

        JSONObject proBody = new JsonResponseHandler(requestModel).getJSON();
        // request processing
        AppJsonObjectRequest.get(Request.Method.POST, url, proBody, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Callers receive the JSON as a String and must parse it themselves, since no
                // model type constrains its shape.
                callback.onSuccess(object.toString());
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context,true, false);
    }

}
