/*
 * Posts an email validation request and returns the server's reply as a raw JSONObject. The model
 * is serialised with Gson and converted into the body before being sent to
 * UrlUtils.EMAIL_VALIDATION_URL. No response model is applied, and failures are forwarded
 * unchanged. A lazily created singleton supplies the instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.EmailValidationRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class EmailValidationRequest {

    private static EmailValidationRequest mRequestObj;

    public static EmailValidationRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new EmailValidationRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, EmailValidationRequestModel emailValidationRequestModel,
                     final Listener<JSONObject> callback) {
        // All fields of EmailValidationRequestModel are written into the body by Gson.
        String gsonStr = new Gson().toJson(emailValidationRequestModel);
        JSONObject jsonObject = new JsonResponseHandler(gsonStr).getJSON();

        // POST to the validation URL. The wrapper Listener below only relays results.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.EMAIL_VALIDATION_URL, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply is relayed untouched, so the caller must read its keys itself, and a
                // change in the server's reply format reaches the caller directly.
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // Failures reach the caller with the same status code and VolleyError.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, true, false);
    }
}
