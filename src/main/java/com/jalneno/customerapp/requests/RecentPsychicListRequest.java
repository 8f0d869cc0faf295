/*
 * Fetches the recent psychic list for a customer with a GET and returns
 * PsychicsRecentReadingsResponseModel. send is static and the instance from getInstance holds no
 * state, so calling through either gives the same result. The customer id travels as a query
 * parameter, and null is passed as the body.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.PsychicsRecentReadingsResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RecentPsychicListRequest {
    private static RecentPsychicListRequest recentListRequest = null;

    public static RecentPsychicListRequest getInstance() {
        if (recentListRequest == null) {
            recentListRequest = new RecentPsychicListRequest();
        }
        return recentListRequest;
    }

    public static void send(Context context, String customerId,
                            final Listener<PsychicsRecentReadingsResponseModel> callback) {
        Gson gson = new Gson();


        // Example: customerId "7" gives RECENT_PSYCHIC_LIst + "?customerid=7". The parameter name
        // is all lower-case here, unlike the customerId parameters built in the notification
        // requests.
        String url = UrlUtils.RECENT_PSYCHIC_LIst + "?customerid=" + customerId;
        Log.e("RecentPsychicList", "" + url);

        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                Log.e("RecentPsychicList", "" + response);
                Gson gson = new Gson();
                // The reply is turned back into a string so Gson can map it; absent keys keep
                // default values.
                PsychicsRecentReadingsResponseModel responseModel =
                        gson.fromJson(response.toString(), PsychicsRecentReadingsResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int status, VolleyError error) {
                // The status and error go to the caller unchanged.
                callback.onFailure(status, error);
            }
        }, context, true, false);
    }
}
