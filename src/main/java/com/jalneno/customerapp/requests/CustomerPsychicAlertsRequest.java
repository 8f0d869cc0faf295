/*
 * Sends a customer's psychic-alert settings to the server with a POST request. The request model
 * is serialized with Gson, turned into a JSONObject through JsonResponseHandler, logged, and
 * posted to CUSTOMER_PSYCHIC_ALERTS_PATH_URI. The reply is logged and parsed into a
 * CustomerPsychicAlertsResponseModel for the Listener, and failures are passed through unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.CustomerPsychicAlertsRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerPsychicAlertsResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CustomerPsychicAlertsRequest {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static CustomerPsychicAlertsRequest mRequestObj;

    public static CustomerPsychicAlertsRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new CustomerPsychicAlertsRequest();
        }
        return mRequestObj;
    }

    public void send(Context context, CustomerPsychicAlertsRequestModel customerPsychicAlertsRequestModel, final Listener<CustomerPsychicAlertsResponseModel> callback) {
        String requestBody = new Gson().toJson(customerPsychicAlertsRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(requestBody);
        // The JSONObject built from the serialized model is both logged and used as the POST body,
        // so the log shows exactly what was sent.
        JSONObject json = jsonResponseHandler.getJSON();
        Log.i("PsychicAlerts", json.toString());
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CUSTOMER_PSYCHIC_ALERTS_PATH_URI, json, new Listener<JSONObject>() {
            /**
             * @param result : This is response we get from server on success
             */
            @Override
            public void onSuccess(JSONObject result) {
                Log.i("PsychicAlerts", result.toString());
                // The logged reply is mapped onto CustomerPsychicAlertsResponseModel and then
                // handed to the callback.
                CustomerPsychicAlertsResponseModel customerPsychicAlertsResponseModel = new Gson().fromJson(
                        result.toString(), CustomerPsychicAlertsResponseModel.class);
                callback.onSuccess(customerPsychicAlertsResponseModel);
            }

            /**
             * @param errorCode : Error code on failure of request
             * @param error     : Error we get on failure of request
             */
            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context, true, false);
    }
}
