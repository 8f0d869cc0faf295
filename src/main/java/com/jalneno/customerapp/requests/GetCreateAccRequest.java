/*
 * Creates an account by turning a user-detail request model into JSON with Gson, posting it to the
 * create-account endpoint, and parsing the JSON reply back into
 * CreateAccountUserDetailResponseModel with Gson. One lazily built instance is shared by all
 * callers. send returns nothing; the reply or the error reaches the caller only through the
 * Listener it passes in.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.CrateAccountUserDetailRequestModel;
import com.jalneno.customerapp.models.response_model.CreateAccountUserDetailResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetCreateAccRequest {

    /**
     * Holds the one shared instance and stays null until getInstance is first called.
     */
    private static GetCreateAccRequest mRequestObj;


    /**
     * Builds the instance on the first call and returns that same object on every later call; the
     * class has no per-request fields, so callers sharing it do not affect each other.
     */
    public static GetCreateAccRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetCreateAccRequest();
        }
        return mRequestObj;
    }


    public void send(final Context context, CrateAccountUserDetailRequestModel requestModel, final Listener<CreateAccountUserDetailResponseModel> callback) {
        // Gson leaves out null fields by default, so model fields that were never set do not
        // appear in the posted body.
        String requestAsString = new Gson().toJson(requestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(requestAsString);
        JSONObject jsonObject = jsonResponseHandler.getJSON();
        Log.e("CHECK_EMAIL_URI", "" + UrlUtils.CREATE_ACC_URI);
        Log.e("CHECK_EMAIL_URI", "" + jsonObject.toString());
        // The JSONObject from JsonResponseHandler is sent as the POST body, and the trailing true
        // and false flags are passed to the helper as given.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CREATE_ACC_URI, jsonObject, new Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject object) {
                Log.e("CHECK_EMAIL_URI", "" + object);
                // The reply object is turned back into text and parsed again by Gson; keys with no
                // matching model field are ignored, and absent keys leave the field at its
                // default.
                CreateAccountUserDetailResponseModel responseModel = new Gson().fromJson(object.toString(), CreateAccountUserDetailResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // Transport and HTTP errors go straight to the caller with the helper's error
                // code.
                callback.onFailure(errorCode, errorObject);
            }
        }, context, true, false);
    }

}
