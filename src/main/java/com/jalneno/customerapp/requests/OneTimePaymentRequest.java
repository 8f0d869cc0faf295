/*
 * Makes a one-time payment by POSTing the Gson-serialized OneTimePaymentRequestModel to the fixed
 * ONE_TIME_PAYMENT URI. Before sending, a sourcePlatform field taken from StaticVarUtils is added
 * to the JSON body. The reply is logged, mapped to OneTimePaymentResponseModel and given to the
 * listener, while failures are passed on with their code and error. It is the only request in this
 * group that edits the body after serialization.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.OneTimePaymentRequestModel;
import com.jalneno.customerapp.models.response_model.OneTimePaymentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class OneTimePaymentRequest {
    private static OneTimePaymentRequest mRequestObj;

    public static OneTimePaymentRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new OneTimePaymentRequest();
        return mRequestObj;
    }

    public void send(Context context   ,OneTimePaymentRequestModel oneTimePaymentRequestModel, final Listener<OneTimePaymentResponseModel> callback) {
        String requestPostData = new Gson().toJson(oneTimePaymentRequestModel);
        JSONObject data = new JsonResponseHandler(requestPostData).getJSON();
        try {
            // The field is added after Gson runs, so it reaches the server even though the model
            // does not declare it. If the model already produced a sourcePlatform key, put
            // replaces that value.
            data.put("sourcePlatform", StaticVarUtils.sourcePlatform);
        }catch (JSONException e){
            // A JSONException is only printed; the request below is still sent, just without
            // sourcePlatform.
            e.printStackTrace();
        }
        Log.e("OneTimePayment",UrlUtils.ONE_TIME_PAYMENT);
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ONE_TIME_PAYMENT, data, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("OneTimePayment",""+data);
                OneTimePaymentResponseModel oneTimePaymentResponseModel = new Gson().fromJson (data.toString(),OneTimePaymentResponseModel.class);
                callback.onSuccess(oneTimePaymentResponseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code ,error);
            }
        },context, true, false);
    }
}
