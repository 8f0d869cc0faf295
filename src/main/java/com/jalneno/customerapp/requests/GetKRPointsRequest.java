/*
 * Asks the server how many KR points apply to a customer and a charge amount, using a GET with
 * both values in the query string, and reduces the reply to the krPoints string. Unlike the
 * requests that map a model, it reads the reply by hand, and the isSuccess flag decides between
 * the caller's onSuccess and onFailure. It passes true for both trailing helper flags.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetKRPointsRequest {

    private static GetKRPointsRequest mBuyPackageOfferLimitRequest;

    /**
     * Returns the shared instance, building it on first use.
     */
    public static GetKRPointsRequest getInstance() {
        if (mBuyPackageOfferLimitRequest == null) {
            mBuyPackageOfferLimitRequest = new GetKRPointsRequest();
        }
        return mBuyPackageOfferLimitRequest;
    }

    public void send(final Context context, final String customerId, final String amountToCharge, final Listener<String> callback) {

        // For customerId 42 and amountToCharge 9.99 the URL ends in
        // ?customerId=42&amountToCharge=9.99; both values are added exactly as given.
        String GET_KR_POINTS_URL =  UrlUtils.GET_KR_POINTS+ "?customerId=" + customerId + "&amountToCharge=" + amountToCharge;

        AppJsonObjectRequest.get(Request.Method.GET, GET_KR_POINTS_URL, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("buy_readings", object.toString());

                try {
                    // onSuccess runs when isSuccess is true and onFailure when it is false; a missing
                    // key means neither onSuccess nor onFailure is called.
                    if (object.getBoolean("isSuccess")) {

                        // getString turns a numeric krPoints into text, so 120 arrives as "120";
                        // if krPoints is missing, a JSONException is thrown and no callback is
                        // made.
                        callback.onSuccess(object.getString("krPoints"));
                    } else {
                        // A false flag becomes a failure with code 0 and a VolleyError whose
                        // message is the whole reply text.
                        callback.onFailure(0, new VolleyError(object.toString()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // Transport and HTTP errors go through unchanged.
                callback.onFailure(errorCode, errorObject);
            }
        }, context, true, true);
    }

}
