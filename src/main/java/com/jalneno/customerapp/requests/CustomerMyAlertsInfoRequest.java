/*
 * Fetches a customer's alert settings with a GET request. The customer id is part of the URL path,
 * not a query parameter. The URL and reply are logged, and Gson parses the reply into a
 * CustomerMyAlertsInfoResponseModel for the Listener. Network errors are forwarded with their
 * code.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.CustomerMyAlertsInfoRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerMyAlertsInfoResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CustomerMyAlertsInfoRequest {
    /**
     * Shared instance, created lazily and reused for every call.
     */
    private static CustomerMyAlertsInfoRequest mRequestObj;

    public static CustomerMyAlertsInfoRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new CustomerMyAlertsInfoRequest();
        }
        return mRequestObj;
    }

    public void send(Context context, CustomerMyAlertsInfoRequestModel customerMyAlertsInfoRequestModel, final Listener<CustomerMyAlertsInfoResponseModel> callback) {
        // custId is joined directly to the base, so the base has to end with a path separator. For
        // example, custId 55 gives CustomerMyAlertsInfo_PATH_URI + "55/myalertsinfo".
        String url = UrlUtils.CustomerMyAlertsInfo_PATH_URI + customerMyAlertsInfoRequestModel.custId + "/myalertsinfo";
        Log.i("PsychicAlerts", url);
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            /**
             * @param result : This is response we get from server on success
             */
            @Override
            public void onSuccess(JSONObject result) {
                Log.i("PsychicAlerts", result.toString());
                // The reply is parsed with Gson, and the caller receives the typed model.
                CustomerMyAlertsInfoResponseModel customerMyAlertsInfoResponseModel = new Gson().fromJson(result.toString(), CustomerMyAlertsInfoResponseModel.class);
                callback.onSuccess(customerMyAlertsInfoResponseModel);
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
