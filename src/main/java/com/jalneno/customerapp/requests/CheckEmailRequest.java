/*
 * Checks an email address during account creation by posting it to CHECK_EMAIL_URI. send
 * serializes the CreateAccountEmailRequestModel with Gson, turns it into a JSONObject through
 * JsonResponseHandler, and logs both the body and the URL before sending. The JSON reply is
 * logged, parsed into a CreateAccountEmailResponseModel and handed to the Listener. Errors are
 * forwarded with their code.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.CreateAccountEmailRequestModel;
import com.jalneno.customerapp.models.response_model.CreateAccountEmailResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CheckEmailRequest {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static CheckEmailRequest mRequestObj;

    public static CheckEmailRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new CheckEmailRequest();
        }
        return mRequestObj;
    }

    /**
     * The parameter is named logInRequestModel, but it holds the account-creation email request,
     * and its Gson form becomes the POST body.
     */
    public void send(final Context context, CreateAccountEmailRequestModel logInRequestModel, final Listener<CreateAccountEmailResponseModel> callback) {
        String requestBody = new Gson().toJson(logInRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(requestBody);
        // The JSONObject produced here is passed as the body argument of the POST below.
        JSONObject json = jsonResponseHandler.getJSON();
        // The body string and the target URL are logged before the request goes out, so failed
        // calls can be matched to what was sent.
        Log.e("CHECK_EMAIL_URI","" +requestBody);
        Log.e("CHECK_EMAIL_URI","" +UrlUtils.CHECK_EMAIL_URI);

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CHECK_EMAIL_URI, json, new Listener<JSONObject>() {
            /**
             * @param result : This is response we get from server on success
             */
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("CHECK_EMAIL_URI","" +result);
                // The reply is mapped onto CreateAccountEmailResponseModel. The local name says
                // register, but it holds the email-check result.
                CreateAccountEmailResponseModel registerResponseModel = new Gson().fromJson(result.toString(), CreateAccountEmailResponseModel.class);
                callback.onSuccess(registerResponseModel);
            }

            /**
             * @param errorCode : Error code on failure of request
             * @param error     : Error we get on failure of request
             */
            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context, true, false);

    }
}
