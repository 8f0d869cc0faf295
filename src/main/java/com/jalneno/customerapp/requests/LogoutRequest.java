/*
 * Logs the customer out by sending a DELETE to LOGOUT_URI through AppRequestHandler. The raw
 * string reply, or the failure code and VolleyError, is relayed unchanged to the caller's
 * listener. Callers take the shared instance from getInstance and then call send.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.network_utils.AppRequestHandler;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;

public class LogoutRequest {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards; it keeps no
     * per-request state, so one object can serve every send.
     */
    private static LogoutRequest mRequestObj;

    public static LogoutRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new LogoutRequest();
        return mRequestObj;
    }

    public void send(Context context, Listener<String> callback) {
        AppRequestHandler.get(context, Request.Method.DELETE, UrlUtils.LOGOUT_URI, null, null, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code, error);
            }
        }, true, false);
    }
}
