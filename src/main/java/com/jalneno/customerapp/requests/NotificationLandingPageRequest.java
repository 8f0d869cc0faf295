/*
 * Pages through a customer's notification feed with a GET on CUSTOMER_NOTIFICATION_FEED_URI. The
 * customer id and paging go in as query parameters taken straight from the arguments rather than
 * from a request model. The JSON reply becomes a NotificationLandingPageResponseModel for the
 * listener, and errors pass through unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.NotificationLandingPageResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class NotificationLandingPageRequest {
    private static NotificationLandingPageRequest mRequestObj;

    public static NotificationLandingPageRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new NotificationLandingPageRequest();
        return mRequestObj;
    }

    public void send(Context context, String custId, int pageIndex, int pageSize, final Listener<NotificationLandingPageResponseModel> callback) {
     // For custId "42", pageIndex 0 and pageSize 10, the query is
     // ?CustomerId=42&PageIndex=0&PageSize=10; the values are appended as plain text.
     String url =  UrlUtils.CUSTOMER_NOTIFICATION_FEED_URI + "?CustomerId=" + custId + "&PageIndex=" + pageIndex + "&PageSize=" + pageSize;
        Log.e("oooooo", url);
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("oooooo", data.toString());
                // Gson maps only the keys that match model fields; a reply missing them leaves
                // those fields null or zero.
                NotificationLandingPageResponseModel model = new Gson().fromJson(data.toString(), NotificationLandingPageResponseModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code, error);
            }
        }, context, true, false);
    }
}
