/*
 * Loads the offers for a customer on the chat channel with a GET request and hands them back as a
 * GetOffersResponseModel. send appends custId and a fixed Channel=Chat to OFFERS_PATH_URI. The
 * anonymous Listener parses the reply with Gson before passing it on, and failures go to the
 * caller unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.GetOffersResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetOffersRequest {
    private static GetOffersRequest mRequestObj = null;

    public static GetOffersRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetOffersRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, String custId, final Listener<GetOffersResponseModel> callback) {
         // For custId 1001 the query is ?custId=1001&Channel=Chat. No body is sent, so null is
         // passed as the JSON argument.
         AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.OFFERS_PATH_URI + "?custId=" + custId + "&Channel=Chat",null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                GetOffersResponseModel responseModel = new Gson().fromJson(json.toString(), GetOffersResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, false, false);
    }
}
