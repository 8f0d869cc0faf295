/*
 * Fetches payment offers for a customer and offer type with a GET that has no body. Both values
 * become query parameters. The JSON reply is parsed with Gson into a PaymentOffersResponse for the
 * caller, and failures are passed on unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.PaymentOffersResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AutoReloadPaymentOffersRequest {

    /**
     * Created lazily on the first getInstance call. The class has no other state, so every caller
     * shares this one instance.
     */
    private static AutoReloadPaymentOffersRequest mAutoReloadPaymentOffersRequest = null;

    public static AutoReloadPaymentOffersRequest getInstance() {
        if (mAutoReloadPaymentOffersRequest == null) {
            mAutoReloadPaymentOffersRequest = new AutoReloadPaymentOffersRequest();
        }
        return mAutoReloadPaymentOffersRequest;
    }

    public void send(final Context context, String custId, int paymentOfferType, final Listener<PaymentOffersResponse> callback) {

        // The offer type is an int written in decimal. For example, custId "55" with type 2 gives
        // "?custId=55&paymentOfferType=2".
        String url = UrlUtils.CHAT_PAYMENT_OFFER_PATH_URI + "?custId=" + custId + "&paymentOfferType=" + paymentOfferType;

        // The request URL is logged at error level under the tag "ooo", and the reply is logged
        // the same way below.
        Log.e("ooo",url);

        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                Log.e("ooo",response.toString());

                // Gson maps the JSON reply onto PaymentOffersResponse by field name.
                PaymentOffersResponse paymentOffersResponse = new Gson().fromJson(response.toString(), PaymentOffersResponse.class);

                callback.onSuccess(paymentOffersResponse);

            }

            @Override
            public void onFailure(int statuscode, VolleyError error) {
                // The status code and error are forwarded unchanged.
                callback.onFailure(statuscode, error);
            }

        }, context, true, false);
    }
}
