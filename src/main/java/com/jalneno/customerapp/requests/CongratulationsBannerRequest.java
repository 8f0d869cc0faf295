/*
 * Fetches the congratulations banner for a customer on a given source platform. The GET URL is
 * built from custId and sourcePlatform, the request and reply are logged, and Gson parses the
 * reply into a CongratulationsBannerResponseModel for the Listener. Failures are passed through
 * unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.CongratulationsBannerResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CongratulationsBannerRequest {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static CongratulationsBannerRequest mRequestObj;

    public static CongratulationsBannerRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new CongratulationsBannerRequest();
        }
        return mRequestObj;
    }

    public void send(Context context, String custId, String sourcePlatform, final Listener<CongratulationsBannerResponseModel> callback) {
        // Both values are concatenated as given, so custId "55" and sourcePlatform "Android" give
        // CUSTOMER_BANNER_PATH_URI + "?CustId=55&sourcePlatform=Android".
        String url = UrlUtils.CUSTOMER_BANNER_PATH_URI + "?CustId=" + custId + "&sourcePlatform=" + sourcePlatform;
        Log.i("CongratulationsBanner", url);
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.i("CongratulationsBanner", result.toString());
                // The full reply is mapped onto CongratulationsBannerResponseModel before the
                // callback is called.
                CongratulationsBannerResponseModel congratulationsBannerResponse = new Gson().fromJson(result.toString(),
                        CongratulationsBannerResponseModel.class);
                callback.onSuccess(congratulationsBannerResponse);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context, true, false);
    }
}
