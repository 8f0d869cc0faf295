/*
 * Cancels a direct message by POSTing the Gson-serialized CancelMessageRequestModel to the cancel
 * endpoint. The reply is mapped with Gson into a CancelMessageResponseModel for the listener, and
 * errors are passed through with their original code and VolleyError. Nothing is logged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.CancelMessageRequestModel;
import com.jalneno.customerapp.models.response_model.CancelMessageResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CancelDirectMessageRequest {

    /**
     * Single shared instance, created the first time getInstance is called.
     */
    private static CancelDirectMessageRequest mRequestObj;

    public static CancelDirectMessageRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new CancelDirectMessageRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, CancelMessageRequestModel requestModel, final Listener<CancelMessageResponseModel> callback) {

        String JSONString = new Gson().toJson(requestModel);
        // The body is the model's JSON text, turned into a JSONObject by JsonResponseHandler.
        JSONObject jsonObject = new JsonResponseHandler(JSONString).getJSON();

        // The trailing flags are false and false here, matching CallBackRequest but not the
        // purchase senders.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CANCEL_DIRECT_MESSAGE, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Gson fills the response model from the reply, leaving defaults for keys it does
                // not find.
                CancelMessageResponseModel responseModel = new Gson().fromJson(result.toString(), CancelMessageResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code, error);
            }
        }, context, false, false);
    }
}
