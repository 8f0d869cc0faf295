/*
 * Updates a customer's callback phone number. The URL is built from the model's custId, and the
 * Gson-serialized model is POSTed as the JSON body. Unlike the model-based senders, the reply is
 * not mapped to a type: its JSON text is handed to the listener as a String.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ChangePhoneReq {

    /**
     * Lazily created shared instance returned by every getInstance call.
     */
    private static ChangePhoneReq mRequestObj;

    public static ChangePhoneReq getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new ChangePhoneReq();
        }
        return mRequestObj;
    }

    public void send(final Context context, ChangePhoneReqModel requestModel, final Listener<String> callback) {

        // For example, custId 42 gives POST_NUMBER/42/updateCallbackNumber. The same custId also
        // travels inside the body.
        String url = UrlUtils.POST_NUMBER +
                "/" + requestModel.custId +
                "/updateCallbackNumber";
        String JSONString = new Gson().toJson(requestModel);
        JSONObject jsonObject = new JsonResponseHandler(JSONString).getJSON();
        Log.e("PhoneUpdate",JSONString);
        Log.e("PhoneUpdate",url);
        AppJsonObjectRequest.get(Request.Method.POST, url, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("PhoneUpdate",result.toString());
                // The listener receives the reply's JSON text and must parse it itself.
                callback.onSuccess(result.toString());
            }

            @Override
            public void onFailure(int code, VolleyError error) {

                callback.onFailure(code, error);
            }
        }, context, true, false);

    }
}
