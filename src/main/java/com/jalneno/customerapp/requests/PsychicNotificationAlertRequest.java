/*
 * Loads one page of a customer's psychic notification alert settings with a GET and returns it as
 * PsychicNotificationAlertResponseModel. The customer and paging values are read from the request
 * model into query parameters, and the same model is also serialized into the JSON body passed to
 * AppJsonObjectRequest. Success replies are mapped with Gson, and failures are forwarded with
 * their code and VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PsychicNotificationAlertRequestModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PsychicNotificationAlertRequest {
    private static PsychicNotificationAlertRequest mRequestObj = null;

    public static PsychicNotificationAlertRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new PsychicNotificationAlertRequest();
        }
        return mRequestObj;
    }

    public void send(Context context, PsychicNotificationAlertRequestModel model,
                     final Listener<PsychicNotificationAlertResponseModel> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(model);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonString);
        JSONObject objJson = jsonResponseHandler.getJSON();
        // Example: CustomerId 7, PageIndex 1 and PageSize 20 give
        // PSYCHIC_NOTIFICATION_ALERT_SETTING + "?customerId=7&pageIndex=1&pageSize=20". The values
        // are joined by plain concatenation, so they must already be URL-safe.
        String url = UrlUtils.PSYCHIC_NOTIFICATION_ALERT_SETTING + "?customerId=" + model.CustomerId + "&pageIndex=" + model
                .PageIndex + "&pageSize=" + model.PageSize;
        Log.d("PsyAlertResponse", url);
        AppJsonObjectRequest.get(Request.Method.GET, url, objJson,
                new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        Log.d("PsyAlertResponse", obj.toString());
                        Gson gson = new Gson();
                        // The reply is turned back into a string and mapped by Gson onto the
                        // response model.
                        PsychicNotificationAlertResponseModel responseModel = gson.fromJson(obj.toString(),
                                PsychicNotificationAlertResponseModel.class);
                        callback.onSuccess(responseModel);
                    }

                    @Override
                    public void onFailure(int code, VolleyError error) {
                        // Failures are forwarded as they are, with no logging or retry here.
                        callback.onFailure(code, error);
                    }
                }, context, true, false);
    }
}
