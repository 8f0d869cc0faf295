/*
 * Requests an access token by posting the GetAccessTokenRequestModel as a JSON body to
 * UrlUtils.TOKEN. Fixed messages are recorded in both the Android log and LogManager when the
 * request is sent and when the reply arrives. The reply is mapped onto GetAccessTokenResponseModel
 * and passed to the caller, and failures are forwarded unchanged. The instance comes from a lazily
 * created singleton.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.GetAccessTokenRequestModel;
import com.jalneno.customerapp.models.response_model.GetAccessTokenResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.jalneno.customerapp.utils.LogManager;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetAccessTokenRequest {
    /**
     * Lazily created shared instance.
     */
    private static GetAccessTokenRequest mRequestObj;

    public static GetAccessTokenRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new GetAccessTokenRequest();

        return mRequestObj;
    }

    public void send(final Context context, GetAccessTokenRequestModel getAccessTokenRequestModel,
                     final Listener<GetAccessTokenResponseModel> callback) {
        String gsonStr = new Gson().toJson(getAccessTokenRequestModel);
        // The model's fields become the body of the token request.
        JSONObject jsonObject = new JsonResponseHandler(gsonStr).getJSON();

        // Only fixed text is logged here, not the request contents.
        Log.d("GetAccessTokenRequest", "Sending token request");

        // LogManager takes the context as well as a tag and a message.
        LogManager.i(context, "GetAccessTokenRequest", "Sending token request");

        // POST to the token endpoint, with the model data in the body.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.TOKEN, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d("GetAccessTokenRequest", "Token response received");

                // One Gson instance is used for both parsing and re-serialising the reply.
                Gson gson = new Gson();
                GetAccessTokenResponseModel getAccessTokenResponseModel = gson.fromJson(
                        response.toString(), GetAccessTokenResponseModel.class);

                String testStr = gson.toJson(getAccessTokenResponseModel);

                // Only a fixed message is logged. It is recorded after parsing and before the
                // caller's Listener runs.
                LogManager.i(context, "GetAccessTokenResponse", "Token response received");
                callback.onSuccess(getAccessTokenResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // The token failure reaches the caller with its original status code and error.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, true, false);
    }
}
