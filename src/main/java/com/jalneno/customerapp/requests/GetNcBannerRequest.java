/*
 * Loads the NC banner with a GET whose only query parameter is the isFromNcBanner flag, and maps
 * the JSON reply into GetNcBannerResponseModel through Gson. It passes false for both trailing
 * helper flags. Results reach the caller through the Listener of one shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.GetNcBannerResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetNcBannerRequest {

    private static GetNcBannerRequest mRequestObj;


    /**
     * Builds the instance on the first call and returns it after that.
     */
    public static GetNcBannerRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetNcBannerRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context,boolean isFromNcBanner, final Listener<GetNcBannerResponseModel> callback) {

        // Java writes the boolean as true or false, so the URL ends in ?IsFromNCBanner=true or
        // ?IsFromNCBanner=false.
        String BUY_READING_URL = UrlUtils.NC_BANNER+ "?IsFromNCBanner=" + isFromNcBanner;
        Log.e("IsFromNCBanner", BUY_READING_URL);

        AppJsonObjectRequest.get(Request.Method.GET, BUY_READING_URL, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("IsFromNCBanner", object.toString());
                // Gson parses the reply again into the banner model, and missing keys leave their
                // defaults.
                GetNcBannerResponseModel addKarmaPointResponseModel = new Gson().fromJson(object.toString(), GetNcBannerResponseModel.class);
                callback.onSuccess(addKarmaPointResponseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // Errors go through unchanged.
                callback.onFailure(errorCode, errorObject);
            }
        }, context, false, false);
    }

}
