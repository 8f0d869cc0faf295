/*
 * Fetches tooltip data for a customer and device. Four fields of the CustomerTutorialRequestModel
 * become query parameters on a GET to CUSTOMER_TOOLTIP, and the request has a null body. Gson
 * parses the JSON reply into a CustomerTooltipResponse for the Listener, and errors are forwarded
 * with their code.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.CustomerTutorialRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerTooltipResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CustomerTooltiplRequest {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static CustomerTooltiplRequest mRequestObj;

    public static CustomerTooltiplRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new CustomerTooltiplRequest();
        }
        return mRequestObj;
    }

    public void send(Context context, CustomerTutorialRequestModel customerTutorialRequestModel , final Listener<CustomerTooltipResponse> callback) {
        String requestBody = new Gson().toJson(customerTutorialRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(requestBody);
        jsonResponseHandler.getJSON();

        // The values are concatenated as given, in this order: customerID, deviceId, deviceToken,
        // deviceType. For example, customerID 7 and deviceType "android" appear as
        // "?customerID=7&deviceId=...&deviceToken=...&deviceType=android".
        AppJsonObjectRequest.get(Request.Method.GET,UrlUtils.CUSTOMER_TOOLTIP +
                "?customerID=" + customerTutorialRequestModel.customerID +
                "&deviceId="+ customerTutorialRequestModel.deviceId +
                "&deviceToken="+customerTutorialRequestModel.deviceToken+
                "&deviceType="+ customerTutorialRequestModel.deviceType, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The reply is mapped onto CustomerTooltipResponse, and that model is what the
                // caller receives.
                CustomerTooltipResponse
                        customerTooltipResponse = new Gson().fromJson(result.toString(), CustomerTooltipResponse.class);
                callback.onSuccess(customerTooltipResponse);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context, false, false);
    }
}
