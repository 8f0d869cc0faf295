/*
 * Sends a VideoBiosRequestModel as a JSON POST to UrlUtils.PSYCHICS_LIST and hands the caller a
 * parsed VideoBiosResponseModel. The caller gets the shared instance from getInstance and then
 * calls send. The body goes from a Gson string to a JSONObject and then into
 * AppJsonObjectRequest.get. The reply comes back through the anonymous Listener, which parses
 * successes and passes failures through unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.VideoBiosRequestModel;
import com.jalneno.customerapp.models.response_model.VideoBiosResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetVideoBiosRequest
{

    private static GetVideoBiosRequest mRequestObj;

    /**
     * Creates the instance on the first call and returns that same object afterwards; it has no
     * fields, so callers share no request state through it.
     */
    public static GetVideoBiosRequest getInstance()
    {
        if (mRequestObj == null)
            mRequestObj = new GetVideoBiosRequest();

        return mRequestObj;
    }

    public void send(final Context context, VideoBiosRequestModel requestModel, final Listener<VideoBiosResponseModel> callback)
    {
        String parameters = new Gson().toJson(requestModel);
        Log.d("FavListrequest", parameters);
        Log.d("FavListurl", UrlUtils.PSYCHICS_LIST);

        // The Gson string is turned into a JSONObject here because AppJsonObjectRequest.get takes
        // the body as a JSONObject, not as text.
        JSONObject jsonParams = new JsonResponseHandler(parameters).getJSON();

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.PSYCHICS_LIST, jsonParams, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("GetFavList", result.toString());
                VideoBiosResponseModel responseBack = new Gson().fromJson(result.toString(), VideoBiosResponseModel.class);
                callback.onSuccess(responseBack);
            }

            @Override
            public void onFailure(int id, VolleyError error) {
                callback.onFailure(id, error);
            }
        }, context, false,false);
    }
}
