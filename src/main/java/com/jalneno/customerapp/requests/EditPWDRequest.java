/*
 * Sends a password change to the server: Gson turns the request model into JSON, which is POSTed
 * to a URL built from the customer id. The JSON reply is parsed into a response model and handed
 * to the caller's listener. Failures pass the status code and Volley error straight through. One
 * shared instance is created lazily.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.ChangePWDReqModel;
import com.jalneno.customerapp.models.response_model.ChangePWDResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class EditPWDRequest {

    private static EditPWDRequest mRequestObj;

    public static EditPWDRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new EditPWDRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, ChangePWDReqModel changePWDReqModel,
                     final Listener<ChangePWDResponseModel> callback) {
        String gsonStr = new Gson().toJson(changePWDReqModel);
        // The Gson string is turned into the JSONObject body that AppJsonObjectRequest.get takes.
        JSONObject jsonObject = new JsonResponseHandler(gsonStr).getJSON();

        // For example, a custId of 42 gives the base path followed by "/42/changepasswordchatapp".
        String uri = UrlUtils.EDIT_PASSWORD_PATH_URI + "/" + changePWDReqModel.custId
                + "/changepasswordchatapp";


        AppJsonObjectRequest.get(Request.Method.POST, uri, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                Log.e("ChangePWDResponseModel",""+response);
                // The reply is turned back into a string so that Gson can map it onto the response
                // model's fields.
                ChangePWDResponseModel changePWDResponseModel = new Gson().fromJson(response.toString(),
                        ChangePWDResponseModel.class);
                callback.onSuccess(changePWDResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                callback.onFailure(statusCode, volleyError);
            }
        }, context,true,false);
    }
}
