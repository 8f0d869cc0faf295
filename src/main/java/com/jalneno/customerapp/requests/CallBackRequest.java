/*
 * Requests a callback by POSTing the Gson-serialized CallBackRequestModel to the callback URI. The
 * request URL and body are logged before sending, and the reply is logged and mapped with Gson
 * into a CallBackResponseModel. Transport failures are forwarded to the listener unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.CallBackRequestModel;
import com.jalneno.customerapp.models.response_model.CallBackResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CallBackRequest {

    /**
     * Lazily created shared instance that every caller receives from getInstance.
     */
    private static CallBackRequest mCallBackRequest;

    public static CallBackRequest getInstance() {
        if (mCallBackRequest == null) {
            mCallBackRequest = new CallBackRequest();
        }
        return mCallBackRequest;
    }

    public void send(final Context context, CallBackRequestModel requestModel, final Listener<CallBackResponseModel> callback) {

        final String JSONString = new Gson().toJson(requestModel);
        // JsonResponseHandler converts the Gson text into the JSONObject that AppJsonObjectRequest
        // sends as the body.
        JSONObject jsonObject = new JsonResponseHandler(JSONString).getJSON();

        Log.i("nccb", UrlUtils.CALL_BACK_URI);
        Log.i("nccb", jsonObject.toString());
        // Unlike most senders here, this call passes false for both trailing flags of
        // AppJsonObjectRequest.get.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CALL_BACK_URI, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.i("nccb", result.toString());
                // Gson maps the reply onto the response model by field name.
                CallBackResponseModel responseModel = new Gson().fromJson(result.toString(), CallBackResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code, error);
            }
        }, context, false, false);
    }

}
