/*
 * Fetches a customer's purchase limits for package offers with a GET that has no body. The
 * customer id is placed in the URL path. The JSON reply is logged and parsed with Gson into a
 * BuyPackageOfferLimitResponse for the caller, while failures are passed on unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.BuyPackageOfferLimitResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BuyPackageOfferLimitRequest {

    /**
     * Created lazily by the first getInstance call. It holds no other state, so one instance is
     * shared by all callers.
     */
    private static BuyPackageOfferLimitRequest mBuyPackageOfferLimitRequest = null;

    public static BuyPackageOfferLimitRequest getInstance() {
        if (mBuyPackageOfferLimitRequest == null) {
            mBuyPackageOfferLimitRequest = new BuyPackageOfferLimitRequest();
        }
        return mBuyPackageOfferLimitRequest;
    }

    public void send(final Context context, String custId, final Listener<BuyPackageOfferLimitResponse> callback) {

        // The id is placed between the base URI and "/purchaselimits". For example, "55" makes the
        // URL end in "55/purchaselimits".
        String url = UrlUtils.BUYPACKAGE_OFFERLIMIT_PATH_URI + custId + "/purchaselimits";

        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The raw reply is logged at error level under the tag "add" before it is parsed.
                Log.e("add", response.toString());
                // Gson maps the reply onto the limits model by field name.
                BuyPackageOfferLimitResponse buyPackageOfferLimitResponse = new Gson().fromJson(response.toString(), BuyPackageOfferLimitResponse.class);

                callback.onSuccess(buyPackageOfferLimitResponse);

            }

            @Override
            public void onFailure(int statuscode, VolleyError error) {
                // The status code and VolleyError are forwarded unchanged.
                callback.onFailure(statuscode, error);
            }

        }, context, false, false);
    }
}
