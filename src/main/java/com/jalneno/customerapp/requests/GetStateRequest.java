/*
 * Looks up a state from a zip code with a GET request and hands the raw response text to the
 * caller. Unlike the JSON requests, it goes through AppRequestHandler with a String Listener, so
 * no Gson parsing takes place and the body is forwarded as received.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.network_utils.AppRequestHandler;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;

public class GetStateRequest {
    private static GetStateRequest mRequestObj = null;

    public static GetStateRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetStateRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, String zip, final Listener<String> callback) {

        // The zip is appended directly after STATE_PATH_URI, so zip 10001 gives STATE_PATH_URI
        // followed by 10001.
        AppRequestHandler.get(myContext, Request.Method.GET, UrlUtils.STATE_PATH_URI + zip, null, null, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                Log.v("test ", response.toString());
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, false,false);
    }
}
