/*
 * Deletes one stored credit card by sending DELETE to the customer's creditcards path through
 * AppRequestHandler.get. No model parsing is done: the raw String reply or the failure goes
 * straight to the caller.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.network_utils.AppRequestHandler;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;

public class RemoveCreditCardRequest {

    private static RemoveCreditCardRequest mRequestObj;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static RemoveCreditCardRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new RemoveCreditCardRequest();

        return mRequestObj;
    }

    public void send(final Context context, final String custId, final int cardId, final Listener<String> callback) {


        // For custId "42" and cardId 7 the URL is CUSTOMERS_DETAIL_PATH + "/42/creditcards/7". The
        // wrapping listener only relays results.
        AppRequestHandler.get(context, Request.Method.DELETE, UrlUtils.CUSTOMERS_DETAIL_PATH+"/"+custId+"/creditcards/"+ cardId, null, null, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, true,false);
    }
}
