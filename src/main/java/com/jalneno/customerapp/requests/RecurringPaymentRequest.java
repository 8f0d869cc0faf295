/*
 * Fetches a customer's recurring payment data with a GET and returns it parsed as a
 * RecurringPaymentResponseModel. send builds the URL from custId, sends no body, maps the JSON
 * reply through Gson to the caller's listener, and passes failures through unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.RecurringPaymentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RecurringPaymentRequest {


    private  static  RecurringPaymentRequest mRequestObj;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RecurringPaymentRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new RecurringPaymentRequest();

        return mRequestObj;
    }

    public void send(final Context context, final String custId, final Listener<RecurringPaymentResponseModel> callback) {

        // custId appears twice, as a path segment and as a query value. For custId "42" the URL is
        // RECURRING_PAYMENT_URI + "/42/recurring/payment?custId=42", with no encoding applied.
        String paymentUrl=UrlUtils.RECURRING_PAYMENT_URI+"/"+custId+"/recurring/payment?custId="+custId;
        AppJsonObjectRequest.get(Request.Method.GET, paymentUrl, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("recurring",""+response);
                RecurringPaymentResponseModel recurringPaymentResponseModel=new Gson().fromJson(response.toString(),RecurringPaymentResponseModel.class);
                callback.onSuccess(recurringPaymentResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }

        }, context, false, false);
    }
}
