/*
 * Fetches a customer's upcoming readings with a GET that has no body. The customer id is placed in
 * the URL path. The JSON reply is parsed with Gson into an UpcomingReadingResponseModel for the
 * caller, and failures pass through unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.UpcomingReadingRequestModel;
import com.jalneno.customerapp.models.response_model.UpcomingReadingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BannerReadingRequest {

    /**
     * Created lazily by the first getInstance call. It holds no other fields, so a single shared
     * instance serves every caller.
     */
    private static BannerReadingRequest mBannerReadingRequest = null;

    public static BannerReadingRequest getInstance() {
        if (mBannerReadingRequest == null) {
            mBannerReadingRequest = new BannerReadingRequest();
        }
        return mBannerReadingRequest;
    }

    public void send(final Context context, String customerId, UpcomingReadingRequestModel model, final Listener<UpcomingReadingResponseModel> callback) {

        // The id is a path segment. For example, customerId "77" gives CUSTOMERS_DETAIL_PATH
        // followed by "/77/upcoming/readings".
        String url = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" +  customerId + "/upcoming/readings";

        // The request has no JSON body, so null is passed.
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // Gson builds the response model from the reply text.
                UpcomingReadingResponseModel upcomingReadingResponseModel = new Gson().fromJson(response.toString(), UpcomingReadingResponseModel.class);

                callback.onSuccess(upcomingReadingResponseModel);

            }

            @Override
            public void onFailure(int statuscode, VolleyError error) {
                // The caller gets the original status code and VolleyError.
                callback.onFailure(statuscode, error);
            }

        }, context, false, false);
    }
}
