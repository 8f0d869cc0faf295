/*
 * Loads a customer's account details with a GET to CUSTOMERS_DETAIL_PATH/{custId}/details. Its
 * query says whether card and recurring-payment data should be included. The same
 * MyAccountRequestModel supplies the URL parts and is also serialized with Gson into the
 * JSONObject handed to the helper. The reply is mapped to MyAccountResponseModel for the listener.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.MyAccountRequestModel;
import com.jalneno.customerapp.models.response_model.MyAccountResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MyAccountRequest {
    private static MyAccountRequest mRequestObj;

    public static MyAccountRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new MyAccountRequest();
        return mRequestObj;
    }

    public void send(Context context   ,MyAccountRequestModel myAccountRequestModel, final Listener<MyAccountResponseModel> callback) {
        String requestPostData = new Gson().toJson(myAccountRequestModel);
        JSONObject data = new JsonResponseHandler(requestPostData).getJSON();

        // With custId "42", includeCC true and includeRecurringPaymentInfo false, the URL ends
        // /42/details?includeCC=true&includeRecurringPaymentInfo=false. PaySettingRequest builds
        // this same URL.
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.CUSTOMERS_DETAIL_PATH+"/"+myAccountRequestModel.custId + "/details?includeCC="+myAccountRequestModel.includeCC+"&includeRecurringPaymentInfo="+myAccountRequestModel.includeRecurringPaymentInfo, data, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The parameter named data shadows the outer request JSON inside this callback, so
                // here it is the server's reply.
                MyAccountResponseModel myAccountResponseModel = new Gson().fromJson (data.toString(),MyAccountResponseModel.class);
                callback.onSuccess(myAccountResponseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code ,error);
            }
        },context, true, false);
    }
}
