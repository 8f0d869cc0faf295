/*
 * Posts a LinkPaypalRequestModel as JSON to UrlUtils.LINK_PAYPAL_PATH_URI and returns the reply as
 * a LinkPaypalResponseModel. send serializes the model with Gson, converts the string to a
 * JSONObject, and passes it to AppJsonObjectRequest.get with the true, false flags. The inner
 * Listener parses success replies, and failures go to the caller unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.LinkPaypalRequestModel;
import com.jalneno.customerapp.models.response_model.LinkPaypalResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LinkPaypalRequest
{
    private static LinkPaypalRequest mRequestObj;

    /**
     * Creates the instance on first use and returns the same stateless object afterwards.
     */
    public static LinkPaypalRequest getInstance()
    {
        if (mRequestObj == null)
            mRequestObj = new LinkPaypalRequest();

        return mRequestObj;
    }

    /**
     * Nothing here is logged. The caller learns the outcome only through the callback: a parsed
     * model on success, or the id and VolleyError on failure.
     */
    public void send(final Context context, LinkPaypalRequestModel requestModel, final Listener<LinkPaypalResponseModel> callback)
    {
        String parameters = new Gson().toJson(requestModel);

        JSONObject jsonParams = new JsonResponseHandler(parameters).getJSON();

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.LINK_PAYPAL_PATH_URI, jsonParams, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                // Gson maps matching keys into LinkPaypalResponseModel and leaves the other fields
                // at their defaults.
                LinkPaypalResponseModel responseBack = new Gson().fromJson(result.toString(), LinkPaypalResponseModel.class);
                callback.onSuccess(responseBack);
            }

            @Override
            public void onFailure(int id, VolleyError error) {
                callback.onFailure(id, error);
            }
        }, context, true, false);
    }
}
