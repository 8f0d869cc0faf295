/*
 * Charges a recurring payment by POSTing the Gson-serialized ChargeRecurringPaymentRequestModel to
 * the recurring-payment URI. The URL, body and reply are logged under one tag, and the reply is
 * mapped with Gson into a ChargeRecurringPaymentResponseModel. Transport failures are forwarded to
 * the listener with their code and VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.ChargeRecurringPaymentRequestModel;
import com.jalneno.customerapp.models.response_model.ChargeRecurringPaymentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ChargeRecurringPaymentRequest {

    /**
     * The shared instance is built on the first getInstance call and reused afterwards.
     */
    private static ChargeRecurringPaymentRequest mRequestObj;

    public static ChargeRecurringPaymentRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new ChargeRecurringPaymentRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, ChargeRecurringPaymentRequestModel requestModel, final Listener<ChargeRecurringPaymentResponseModel> callback) {

        String JSONString = new Gson().toJson(requestModel);
        // JsonResponseHandler turns the Gson text into the JSONObject that becomes the request
        // body.
        JSONObject jsonObject = new JsonResponseHandler(JSONString).getJSON();
        // This string is used only for the log line below. The request itself sends the
        // JSONObject.
        String jsonElement = jsonObject.toString();
        Log.e("posteddat", UrlUtils.CHARGE_RECURRING_PAYMENT_URI);
        Log.e("posteddat", jsonElement);
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CHARGE_RECURRING_PAYMENT_URI, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("posteddat", result.toString());
                // The reply is converted back to text so Gson can map it onto the response model
                // by field name.
                ChargeRecurringPaymentResponseModel responseModel = new Gson().fromJson(result.toString(), ChargeRecurringPaymentResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {

                callback.onFailure(code, error);
            }
        }, context, true, false);
    }
}
