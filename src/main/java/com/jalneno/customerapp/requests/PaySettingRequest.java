/*
 * Loads the customer details used for payment settings with a GET to
 * CUSTOMERS_DETAIL_PATH/{custId}/details. Its includeCC and includeRecurringPaymentInfo query
 * values come from PaySettingReqModel, and no body is sent. The reply is logged, mapped to
 * PaySettingResponseModel and given to the listener, and failures keep their code and error.
 * MyAccountRequest hits the same endpoint with a different response model.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PaySettingRequest {
    private static PaySettingRequest mRequestObj;

    public static PaySettingRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new PaySettingRequest();
        return mRequestObj;
    }

    public void send(Context context   ,PaySettingReqModel paySettingReqModel, final Listener<PaySettingResponseModel> callback) {
        // The URL is written out twice, once for the log and once for the request, so a change to
        // one must be repeated in the other.
        Log.e("payUrl",UrlUtils.CUSTOMERS_DETAIL_PATH+"/"+paySettingReqModel.custId + "/details?includeCC="+paySettingReqModel.includeCC+"&includeRecurringPaymentInfo="+paySettingReqModel.includeRecurringPaymentInfo);
        // Example: custId "42" with both flags true requests
        // …/42/details?includeCC=true&includeRecurringPaymentInfo=true.
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.CUSTOMERS_DETAIL_PATH+"/"+paySettingReqModel.custId + "/details?includeCC="+paySettingReqModel.includeCC+"&includeRecurringPaymentInfo="+paySettingReqModel.includeRecurringPaymentInfo, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("payUrl",""+data);
                PaySettingResponseModel payresModel = new Gson().fromJson (data.toString(),PaySettingResponseModel.class);
                callback.onSuccess(payresModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code ,error);
            }
        },context, true, false);
    }
}
