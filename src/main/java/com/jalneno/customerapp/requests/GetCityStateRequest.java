/*
 * Looks up city and state for a zip code with a GET request through AppRequestHandler. The reply
 * reaches the caller as a raw String, and failures are forwarded unchanged. A lazily created
 * singleton supplies the instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.network_utils.AppRequestHandler;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;

public class GetCityStateRequest {

    private static GetCityStateRequest mRequestObj;

    public static GetCityStateRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetCityStateRequest();
        }
        return mRequestObj;
    }

    /**
     * The reply is relayed as text, so parsing it is left to the caller.
     */
    public void send(final Context context, String zipCode, final Listener<String> callback) {

        // The zip code is appended as the last path segment. For example, "12345" gives
        // GET_CITY_STATE_URI + "/12345".
        String URI = UrlUtils.GET_CITY_STATE_URI + "/" + zipCode;
        // AppRequestHandler takes the context first and yields a String reply, unlike
        // AppJsonObjectRequest, which takes the context after the Listener.
        AppRequestHandler.get(context, Method.GET, URI, null, null, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                callback.onFailure(statusCode, volleyError);
            }
        }, false, false);
    }
}
