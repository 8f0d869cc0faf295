/*
 * Extends the JSON-object request with a map of text parameters and a map from field name to a
 * list of file Uris, filled through addParam and addFile before the request is queued. getParams
 * returns the collected map itself rather than the inherited parameters. The files are only
 * collected and exposed through getFiles; nothing here encodes them.
 */
package com.jalneno.customerapp.network_utils.network_helpers;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.jalneno.customerapp.network_utils.AppRequest;
import com.jalneno.customerapp.network_utils.AppResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class for sending a Multipart Request
 */
public class AppMultipartRequest extends AppJsonObjectRequest {

    private HashMap<String, List<Uri>> mFiles;
    private Map<String, String> mParams;

    public AppMultipartRequest(int method, @NonNull String url,
                               AppResponseListener<JSONObject> listener,
                               AppRequest.AppErrorListener errorListener, int retryCount) {

        super(method, url, listener, errorListener, retryCount);
        mFiles = new HashMap<>();
        mParams = new HashMap<>();
    }

    public Map<String, List<Uri>> getFiles() {
        return mFiles;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    public void addParam(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * Appends rather than replaces: a second file under the same key, such as images, yields a
     * two-element list, and a repeated Uri is added again.
     */
    public void addFile(String key, Uri fileUri) {

        List<Uri> fileList = mFiles.get(key);
        if (fileList == null) {
            fileList = new ArrayList<>();
        }

        fileList.add(fileUri);
        // The put is needed only for a newly created list; putting an existing list back is
        // harmless.
        mFiles.put(key, fileList);
    }
}
