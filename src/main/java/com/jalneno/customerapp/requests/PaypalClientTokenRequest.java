/*
 * Fetches a client token with a plain GET to PAYPAL_CLIENT_TOKEN_URI and no body. It gives the
 * caller the whole JSON reply as a string rather than a parsed model.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;

import org.json.JSONObject;

public class PaypalClientTokenRequest {

    /**
     * Shared instance, created on the first getInstance call and reused for every later send.
     */
    private static PaypalClientTokenRequest mRequestObj;

    public static PaypalClientTokenRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new PaypalClientTokenRequest();
        return mRequestObj;
    }

     public void send(Context context, ChangePhoneReqModel changePhoneReqModel, Listener<String> callback) {
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.PAYPAL_CLIENT_TOKEN_URI, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // toString on the JSONObject yields its JSON text, so the caller must pick the
                // token out of that string itself.
                callback.onSuccess(response.toString());
            }
            // On failure the code and error are passed on to the caller's listener.
            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code, error);
            }
        }, context, true, false);
    }
}
