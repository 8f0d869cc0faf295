/*
 * Fetches the EC banner for a customer with an HTTP GET that has no body, then maps the JSON reply
 * onto GetEcBannerResponseModel through Gson. The filter and offer query values are the fixed
 * literals HotDeals and all. A shared instance, built the first time it is needed, serves all
 * callers, and results come back through the Listener.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.BuyPackageRequestModel;
import com.jalneno.customerapp.models.response_model.GetEcBannerResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetEcBannerRequest {

    private static GetEcBannerRequest mRequestObj;

    /**
     * Returns the shared instance, building it on the first call.
     */
    public static GetEcBannerRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetEcBannerRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, String customerId, String filterType, String offerType, BuyPackageRequestModel buyPackageRequestModel, final Listener<GetEcBannerResponseModel> callback) {
        // For customerId 77 the URL ends in ?custId=77&FilterType=HotDeals&offerType=all; the id
        // is added exactly as given, with no URL encoding.
        String BUY_READING_URL = UrlUtils.EC_BANNER + "?custId=" + customerId + "&FilterType=HotDeals&offerType=all";
        Log.e("BuyPackagejson", BUY_READING_URL);
        // A GET is sent with a null body, so everything the server gets is in the query string.
        AppJsonObjectRequest.get(Request.Method.GET, BUY_READING_URL, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("BuyPackagejson", "" + object.toString());
                // Gson parses the reply text again into the banner model and ignores keys that
                // match no field.
                GetEcBannerResponseModel responseModel = new Gson().fromJson(object.toString(), GetEcBannerResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // Errors are passed on with the helper's code and error object.
                callback.onFailure(errorCode, errorObject);
            }
        }, context, true, false);
    }

}
