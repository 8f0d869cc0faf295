/*
 * Fetches version information from the fixed VERSION URL with a GET that has no body and returns
 * it as a GetVersionModel. The URL and the raw reply are both logged. The reply is parsed with
 * Gson and passed to the caller, and on failure the error code and VolleyError are forwarded
 * unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.GetVersionModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetVersionRequest {
    private static GetVersionRequest mRequestObj = null;

    /**
     * The instance is built on the first call, and the same object is returned on every later
     * call.
     */
    public static GetVersionRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetVersionRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, final Listener<GetVersionModel> callback) {

        Log.e("GetVersionRequest",UrlUtils.VERSION);
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.VERSION, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.e("GetVersionRequest",json.toString());
                GetVersionModel responseModel = new Gson().fromJson(json.toString(), GetVersionModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, false, false);
    }
}
