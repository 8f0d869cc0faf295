/*
 * Submits an auto-reload payment setting for a customer. The OneTimeChatRecurringModel is
 * serialized with Gson into a JSONObject body. It is POSTed to a URL formed from
 * ONE_TIME_CHAT_RECURRING_PAYMENT, the model's custId and the fixed autoreloadpayment suffix. The
 * reply is logged, parsed into OneTimeRecurringResponseModel and handed to the listener, and
 * failures keep their code and error.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.OneTimeChatRecurringModel;
import com.jalneno.customerapp.models.response_model.OneTimeRecurringResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class OneTimeChatRecurringPayment {
    private static OneTimeChatRecurringPayment mRequestObj;

    public static OneTimeChatRecurringPayment getInstance() {
        if (mRequestObj == null)
            mRequestObj = new OneTimeChatRecurringPayment();
        return mRequestObj;
    }

    public void send(Context context   ,OneTimeChatRecurringModel oneTimeChatRecurringModel, final Listener<OneTimeRecurringResponseModel> callback) {
        String requestPostData = new Gson().toJson(oneTimeChatRecurringModel);
        JSONObject data = new JsonResponseHandler(requestPostData).getJSON();
        // No slash is inserted between the constant and custId, unlike MkDefCreditCardRequest. For
        // custId "42" the URL is the constant followed directly by 42/autoreloadpayment, so any
        // separator has to come from the constant itself.
        String oneTimePaymentUrl = UrlUtils.ONE_TIME_CHAT_RECURRING_PAYMENT + oneTimeChatRecurringModel.custId + "/autoreloadpayment";
        Log.e("otprecUrl",oneTimePaymentUrl);
        AppJsonObjectRequest.get(Request.Method.POST, oneTimePaymentUrl, data, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("OneTimePayment",""+data);
                // Gson builds a new model for each reply, so the caller may keep it without later
                // calls changing it.
                OneTimeRecurringResponseModel oneTimePaymentResponseModel = new Gson().fromJson (data.toString(), OneTimeRecurringResponseModel.class);
                callback.onSuccess(oneTimePaymentResponseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code ,error);
            }
        },context, true, false);
    }
}
