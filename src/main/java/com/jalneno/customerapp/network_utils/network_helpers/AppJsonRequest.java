/*
 * Adds a JSON body to AppRequest: the body string is sent as UTF-8 with a JSON content type, and
 * subclasses still supply the response parsing.
 */
package com.jalneno.customerapp.network_utils.network_helpers;

import android.content.Context;
import android.util.Log;

import com.jalneno.customerapp.network_utils.AppRequest;
import com.jalneno.customerapp.network_utils.AppResponseListener;

import java.io.UnsupportedEncodingException;

/**
 * AppRequest whose body is JSON text; subclasses parse the response into T.
 */
public abstract class AppJsonRequest<T> extends AppRequest<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final String mRequestBody;

    /**
     * No body and no context, so AppRequest adds no app headers.
     */
    public AppJsonRequest(int method, String url, AppResponseListener<T> listener,
                          AppRequest.AppErrorListener errorListener, int retryCount) {
        super(method, url, listener, errorListener, retryCount);
        mRequestBody = null;
    }

    public AppJsonRequest(int method, String url, String requestBody, AppResponseListener<T> listener,
                          AppRequest.AppErrorListener errorListener, int retryCount,
                          boolean authRequired, boolean bearer, Context context) {
        // Params are passed as null, so no form params compete with the JSON body.
        super(method, url, null, listener, errorListener, retryCount, authRequired, bearer, context);
        mRequestBody = requestBody;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // With no body this returns null, and the request goes out empty; e.g. the 7-character
            // text {"a":1} becomes 7 bytes.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            Log.e("AppJsonRequest", "Unsupported Encoding while trying to get the bytes of " + mRequestBody);
            // On an encoding failure the request is still sent, only without a body.
            return null;
        }
    }
}
