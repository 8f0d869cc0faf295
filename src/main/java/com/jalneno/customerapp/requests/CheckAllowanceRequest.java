/*
 * Checks a customer's allowance with a GET request to CHECK_ALLOWANCE. The URL is built from
 * custId and extId, the request and its reply are logged under the same tag, and Gson parses the
 * reply into a CheckAllowanceResponseModel for the Listener. Failures reach the callback
 * unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.CheckAllowanceResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CheckAllowanceRequest {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static CheckAllowanceRequest mRequestObj;

    public static CheckAllowanceRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new CheckAllowanceRequest();
        }
        return mRequestObj;
    }

    public void send(Context context, String custId, String extId, final Listener<CheckAllowanceResponseModel> callback) {
        // Both ids go in as given, so custId "123" and extId "7" give CHECK_ALLOWANCE +
        // "?custId=123&extId=7".
        String url = UrlUtils.CHECK_ALLOWANCE + "?custId=" + custId + "&extId=" + extId;
        Log.i("nccb", url);
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.i("nccb", result.toString());
                // The parsed model goes to the caller. The local name says categories, but it
                // holds the allowance response.
                CheckAllowanceResponseModel categoriesResponseModel = new Gson().fromJson(result.toString(),
                        CheckAllowanceResponseModel.class);
                callback.onSuccess(categoriesResponseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context, false, false);
    }
}
