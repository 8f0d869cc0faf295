/*
 * A body-less JSON-object request that also carries a Uri. The Uri is only stored and read through
 * the accessors here, and response parsing is inherited unchanged from AppJsonObjectRequest.
 */
package com.jalneno.customerapp.network_utils.network_helpers;

import android.net.Uri;

import com.jalneno.customerapp.network_utils.AppRequest;
import com.jalneno.customerapp.network_utils.AppResponseListener;

import org.json.JSONObject;

public class AppBinaryRequest extends AppJsonObjectRequest {
    private Uri uri;

    public AppBinaryRequest(int method, String url,
                            AppResponseListener<JSONObject> listener,
                            AppRequest.AppErrorListener errorListener, int retryCount) {
        super(method, url, listener, errorListener, retryCount);
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

}
