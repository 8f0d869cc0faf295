/*
 * Posts a PsychicListRequestModel to PSYCHICS_LIST and returns the parsed
 * PsychicListResponseModel. send serializes the model with Gson, wraps that text into a JSONObject
 * with JsonResponseHandler, and sends it as a POST body. The anonymous Listener converts the reply
 * back through Gson and calls the caller's onSuccess, or forwards errorCode and VolleyError on
 * failure.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetPsychicsListRequest {
    private static GetPsychicsListRequest mRequestObj = null;

    /**
     * The instance is made on the first call and reused after that. send keeps nothing between
     * calls, so calls share no state.
     */
    public static GetPsychicsListRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetPsychicsListRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, PsychicListRequestModel model, final Listener<PsychicListResponseModel> callback) {
        Gson gson = new Gson();
        String jsonText = gson.toJson(model);
        final JSONObject obj = new JsonResponseHandler(jsonText).getJSON();
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.PSYCHICS_LIST, obj, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // A fresh Gson is made for each reply and holds nothing between calls.
                PsychicListResponseModel responseModel = new Gson().fromJson(json.toString(), PsychicListResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, false, false);
    }

}
