/*
 * Loads the filter-by options by sending a Gson-built FilterByRequestModel to the filter options
 * endpoint with HTTP GET and mapping the JSON reply into FilterByResponseModel. Unlike the
 * create-account and favourites requests, it passes false for both trailing helper flags. Nothing
 * is logged here, and results reach the caller only through the Listener of a single shared
 * instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.FilterByRequestModel;
import com.jalneno.customerapp.models.response_model.FilterByResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetFilterByRequest {

    private static GetFilterByRequest mRequestObj;


    /**
     * Creates the shared instance the first time it is asked for and returns it after that.
     */
    public static GetFilterByRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetFilterByRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, final FilterByRequestModel filterByRequestModel, final Listener<FilterByResponseModel> callback) {
        // Gson's defaults leave null model fields out of the JSON.
        String strJsonString = new Gson().toJson(filterByRequestModel);
        JsonResponseHandler objJsonResponseHandler = new JsonResponseHandler(strJsonString);
        JSONObject objjson = objJsonResponseHandler.getJSON();

        // The options URL is a fixed constant, so only the JSON built from the model differs from
        // one call to the next.
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.FILTERBY_OPTIONS, objjson, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Gson maps the reply text onto the response model and ignores unknown keys.
                FilterByResponseModel responseModel = new Gson().fromJson(object.toString(), FilterByResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // Errors go straight through to the caller.
                callback.onFailure(errorCode, errorObject);
            }
        }, context, false, false);
    }

}
