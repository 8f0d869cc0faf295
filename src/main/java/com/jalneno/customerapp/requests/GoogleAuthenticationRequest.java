/*
 * Posts a GoogleAuthenticationRequestModel to UrlUtils.GOOGLE_LOGIN_AUTH and delivers the reply to
 * the caller as an AuthResponseModel. send serializes the model with Gson and wraps the string as
 * a JSONObject for AppJsonObjectRequest. The inner Listener maps the JSON reply back to the typed
 * model, and failures pass through with their id and VolleyError unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.models.request_model.GoogleAuthenticationRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GoogleAuthenticationRequest {

    private static GoogleAuthenticationRequest mRequestObj;

    /**
     * Builds the one instance lazily on first use; later calls return the same object, which holds
     * no state.
     */
    public static GoogleAuthenticationRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new GoogleAuthenticationRequest();

        return mRequestObj;
    }

    public void send(final Context context, GoogleAuthenticationRequestModel requestModel, final Listener<AuthResponseModel> callback) {

        String parameters = new Gson().toJson(requestModel);
        JSONObject jsonParams = new JsonResponseHandler(parameters).getJSON();

        Log.e("GoogleResponse", ""+UrlUtils.GOOGLE_LOGIN_AUTH);

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.GOOGLE_LOGIN_AUTH, jsonParams, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Gson fills only the fields whose JSON names match AuthResponseModel; keys
                // missing from the reply leave those fields at their Java defaults.
                AuthResponseModel responseBack = new Gson().fromJson(result.toString(), AuthResponseModel.class);
                callback.onSuccess(responseBack);
            }

            @Override
            public void onFailure(int id, VolleyError error) {
                callback.onFailure(id, error);
            }
        }, context, false,false);
    }
}
