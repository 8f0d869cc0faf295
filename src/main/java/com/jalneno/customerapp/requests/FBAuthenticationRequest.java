/*
 * Authenticates through a Facebook-based login by posting the FBAuthenticationRequestModel,
 * serialised to JSON, to UrlUtils.FB_AUTHENTICATION. The request body, the URL and the reply are
 * logged. The JSON reply is mapped onto the shared AuthResponseModel type and handed to the
 * caller, and failures are forwarded unchanged. A lazily created singleton provides the instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.models.request_model.FBAuthenticationRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class FBAuthenticationRequest {

    /**
     * Single instance created lazily by getInstance.
     */
    private static FBAuthenticationRequest mRequestObj;

    public static FBAuthenticationRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new FBAuthenticationRequest();

        return mRequestObj;
    }

    /**
     * The parameter named emailAuthenticationRequestModel is an FBAuthenticationRequestModel, and
     * the result is the general AuthResponseModel.
     */
    public void send(final Context context, FBAuthenticationRequestModel emailAuthenticationRequestModel,
                     final Listener<AuthResponseModel> callback) {
        String gsonStr = new Gson().toJson(emailAuthenticationRequestModel);
        // Converts the Gson string into the JSONObject body expected by AppJsonObjectRequest.
        JSONObject requestParams = new JsonResponseHandler(gsonStr).getJSON();

        Log.e("FbResponse", "" + requestParams.toString());
        Log.e("FbResponse", "" + UrlUtils.FB_AUTHENTICATION);
        // POST to FB_AUTHENTICATION, with the login data only in the body.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.FB_AUTHENTICATION,
                requestParams, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                Log.e("FbResponse", response.toString());
                // The reply is parsed into AuthResponseModel by field name. Keys that match no
                // field are dropped.
                AuthResponseModel emailAuthenticationResponseModel = new Gson().fromJson(
                        response.toString(), AuthResponseModel.class);
                callback.onSuccess(emailAuthenticationResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // Errors are relayed with their status code unchanged.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, false, false);
    }
}
