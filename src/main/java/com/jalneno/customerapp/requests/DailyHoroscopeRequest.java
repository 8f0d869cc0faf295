/*
 * Fetches a horoscope with a GET request, choosing the endpoint from the model's identifier flag.
 * Both URLs carry the customer ID and type as query parameters, and the daily URL also carries
 * Sign and Date. The JSON reply is mapped onto DailyHoroscopeReponseModel for the caller's
 * Listener, and failures are forwarded unchanged. One lazily created instance is shared through
 * getInstance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.DailyHoroscopeRequestModel;
import com.jalneno.customerapp.models.response_model.DailyHoroscopeReponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class DailyHoroscopeRequest {

    private static DailyHoroscopeRequest mRequestObj;

    public static DailyHoroscopeRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new DailyHoroscopeRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, DailyHoroscopeRequestModel dailyHoroscopeRequestModel,
                     final Listener<DailyHoroscopeReponseModel> callback) {

        // The birth-chart URI is the default and is kept only when identifier is true. For
        // example, custId 42 and type "d" give BirthChartHoroscope_PATH_URI + "?custID=42&type=d".
        String URI = UrlUtils.BirthChartHoroscope_PATH_URI + "?custID=" + dailyHoroscopeRequestModel.custId +
                "&type=" + dailyHoroscopeRequestModel.type;

        // When identifier is false, the default URI is replaced by the Daily_Horoscope URI. Only
        // that URI sends Sign and Date, so those fields matter only in this case.
        if (!dailyHoroscopeRequestModel.identifier) {
            URI = UrlUtils.Daily_Horoscope + "?custID=" + dailyHoroscopeRequestModel.custId +
                    "&Sign=" + dailyHoroscopeRequestModel.Sign + "&Date=" + dailyHoroscopeRequestModel.Date +
                    "&type=" + dailyHoroscopeRequestModel.type;
        }
        Log.e("DailyHoroscopeRequest", URI);
        // The request is a GET with a null body, so every input travels in the URI built above.
        AppJsonObjectRequest.get(Request.Method.GET, URI, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("DailyHoroscopeRequest", response.toString());
                // Parsing goes through the reply's string form. Keys that match no field are
                // ignored, and fields whose key is missing keep their defaults.
                DailyHoroscopeReponseModel dailyHoroscopeReponseModel = new Gson().fromJson(response.toString(),
                        DailyHoroscopeReponseModel.class);
                callback.onSuccess(dailyHoroscopeReponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // Forwarded as is, with the HTTP status code and the Volley error.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, true, false);
    }
}
