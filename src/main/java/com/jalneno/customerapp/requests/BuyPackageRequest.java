/*
 * Loads the package offers for a customer with a GET whose query string is built by hand. An
 * optional promotion code selects between two URL shapes. The JSON reply is mapped with Gson into
 * a BuyPackageResponseModel, and failures are handed straight to the listener.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.BuyPackageRequestModel;
import com.jalneno.customerapp.models.response_model.BuyPackageResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BuyPackageRequest {

    private static BuyPackageRequest mBuyPackageRequest;

    public static BuyPackageRequest getInstance() {
        if (mBuyPackageRequest == null) {
            mBuyPackageRequest = new BuyPackageRequest();
        }
        return mBuyPackageRequest;
    }

    /**
     * The query always carries custId, and customerId is appended as given without encoding. The
     * promo code and offerType are added only when a code is present.
     */
    public void send(final Context context, String customerId, String promotionCode, BuyPackageRequestModel requestModel, final Listener<BuyPackageResponseModel> callback) {

        String url;
        if (Validation.isEmptyString(promotionCode)) {
            url = UrlUtils.BUYPACKAGE_GETALLOFFERS_PATH_URI +
                    "?custId=" + customerId;

        } else {
            // The promo code is URI-encoded because it may hold spaces or symbols. For example,
            // code "SAVE 10" is sent as promoCode=SAVE%2010&offerType=all.
            url = UrlUtils.BUYPACKAGE_GETALLOFFERS_PATH_URI +
                    "?custId=" + customerId +
                    "&promoCode=" + Uri.encode(promotionCode) +
                    "&offerType=" + "all";
        }

        Log.e("BuyPackagejson",  url );
        // A GET carries no body, so null is passed in place of a JSON object.
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("BuyPackagejson", "" + result.toString());
                BuyPackageResponseModel responseModel = new Gson().fromJson(result.toString(), BuyPackageResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {

                callback.onFailure(code, error);
            }
        }, context, true, false);
    }
}
