/*
 * Joins karma rewards for a customer by posting a Gson-built JoinTodayRequestModel to a
 * joinkarmarewards URL for that customer and mapping the reply into GetJoinKarmaRewardsResponse.
 * The model's custId is used to build the path, and the whole model forms the body. Successful
 * replies and errors are both logged under one tag before they reach the caller's Listener, and a
 * single shared instance serves every call.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.JoinTodayRequestModel;
import com.jalneno.customerapp.models.response_model.GetJoinKarmaRewardsResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetJoinKarmaRewardsRequest {
    private static GetJoinKarmaRewardsRequest mRequestObj;

    /**
     * Creates the instance the first time and returns that same one after that.
     */
    public static GetJoinKarmaRewardsRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetJoinKarmaRewardsRequest();
        }
        return mRequestObj;
    }


    public void send(final Context context, JoinTodayRequestModel requestModel, final Listener<GetJoinKarmaRewardsResponse> callback) {
        String requestAsString = new Gson().toJson(requestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(requestAsString);
        JSONObject jsonObject = jsonResponseHandler.getJSON();
        // For custId 42 the URL is the base followed by /42/joinkarmarewards; a null custId would
        // be written as the text null.
        String Serverurl = UrlUtils.JOIN_KARMA_TODAY + "/" + requestModel.custId + "/joinkarmarewards";
        Log.e("JoinTodayRequestModel", "" + Serverurl);
        Log.e("JoinTodayRequestModel", "" + jsonObject);
        // The trailing true and false flags go to the helper as given, as in the other POST
        // requests here.
        AppJsonObjectRequest.get(Request.Method.POST, Serverurl, jsonObject, new Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject object) {
                Log.e("JoinTodayRequestModel", object.toString());
                // Gson parses the reply text again; unknown keys are ignored and missing ones keep
                // their defaults.
                GetJoinKarmaRewardsResponse responseModel = new Gson().fromJson(object.toString(), GetJoinKarmaRewardsResponse.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // The error is logged before it is passed on, so failures appear under the same
                // tag as requests and replies.
                Log.e("JoinTodayRequestModel", errorObject.toString());
                callback.onFailure(errorCode, errorObject);
            }
        }, context, true, false);
    }
}
