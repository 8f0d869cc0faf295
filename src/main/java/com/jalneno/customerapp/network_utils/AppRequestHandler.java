/*
 * Builds Volley requests on top of AppRequest that send form params and extra headers, and offers
 * a one-call helper for plain-text replies. get() wraps a string Listener in AppRequest's response
 * and error listeners and overrides parsing to decode the body into a String. It then sets the
 * retry policy and hands the request to the shared queue in VolleyHelper.
 */
package com.jalneno.customerapp.network_utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * AppRequest that carries form params and extra headers; get() sends one and hands back the raw
 * response text.
 */
public abstract class AppRequestHandler<T> extends AppRequest<T> {

    private Map<String, String> mParams;

    /**
     * The last four arguments go to AppRequest in order: the timeout slot is its request code and
     * the two flags are its auth (bearer token) and refresh-token flags.
     */
    public AppRequestHandler(int method, String url, Map<String, String> headers, Map<String, String> params,
                             AppResponseListener<T> listener, AppErrorListener errorListener,
                             int connectionTimeout, boolean authRequired, boolean bearer, Context context) {
        // Params go to AppRequest as well, and are also kept here for getParams.
        super(method, url, params, listener, errorListener, connectionTimeout, authRequired, bearer, context);
        mParams = params;
        // AppRequest keeps these apart from the headers it sends (see addHeader).
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                addHeader(header.getKey(), header.getValue());
            }
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes these into the body; a null or empty map gives no body.
        return mParams;
    }

    /**
     * Sends a request whose response body is passed to the callback as a String.
     */
    public static void get(Context context, int method, String url, Map<String, String> params,
                           Map<String, String> headers, final Listener<String> callback,
                           boolean authRequired, boolean bearer) {
        // The request code slot gets 0, so both callbacks receive requestCode 0, and the wrapped
        // callback ignores it.
        AppRequestHandler<String> request = new AppRequestHandler<String>(method, url, headers, params,
                new AppResponseListener<String>() {
                    @Override
                    public void onResponse(String response, int requestCode) {
                        callback.onSuccess(response);
                    }
                },
                new AppErrorListener() {
                    @Override
                    public void onError(int requestCode, int statusCode, VolleyError error) {
                        // Only the status code and the error reach the caller; the request code is
                        // dropped.
                        callback.onFailure(statusCode, error);
                    }
                }, 0, authRequired, bearer, context) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The charset comes from the response Content-Type; Volley falls back to
                    // ISO-8859-1 when none is given.
                    String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    // Cache headers are parsed so Volley can cache the reply according to its HTTP
                    // headers.
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        // A backoff multiplier of 1 makes Volley double the timeout on each retry, e.g. a 10 s
        // timeout becomes 20 s, then 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(API_TIME_OUT, MAX_RETRIES, 1));
        // Added to the app-wide queue; Volley delivers both callbacks on the main thread.
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }
}
