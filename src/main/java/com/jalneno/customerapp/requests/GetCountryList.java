/*
 * Sends one GET to the country-code endpoint, turns the JSON reply into a
 * GetCountryCodeResponseModel with Gson and hands it to the caller's listener; failures reach the
 * caller with their status code unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Fetches the country list (name, code, calling code) used by the phone-number pickers.
 */
public class GetCountryList {

    public static void send(Context context, final Listener<GetCountryCodeResponseModel> callback) {
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.COUNTRY_CODE_PATH_PATH_URI, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Gson maps the reply by field name, so keys absent from the JSON leave the
                // matching fields at their defaults.
                GetCountryCodeResponseModel responseModel =
                        new Gson().fromJson(response.toString(), GetCountryCodeResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, false, false);
    }
}
