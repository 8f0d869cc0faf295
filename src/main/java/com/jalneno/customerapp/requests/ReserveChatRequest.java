/*
 * Reserves a chat session. The request model is serialized with Gson into a JSONObject and posted
 * to the fixed RESERVE_CHAT URL. The JSON reply is parsed into a ReserveChatResponseModel for the
 * caller, and failures are relayed with their status code. Both the outgoing body and the reply
 * are written to the log at error level.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.ReserveChatRequestModel;
import com.jalneno.customerapp.models.response_model.ReserveChatResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ReserveChatRequest {


    private  static  ReserveChatRequest mRequestObj;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ReserveChatRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new ReserveChatRequest();

        return mRequestObj;
    }

    public void send(final Context context, final ReserveChatRequestModel model, final Listener<ReserveChatResponseModel> callback) {

        String jsonData=new Gson().toJson(model);
        JsonResponseHandler jsonHandler = new JsonResponseHandler(jsonData);
        JSONObject request = jsonHandler.getJSON();

        // Logs the full request body before it is sent, under the "ErrorCode" tag even on normal
        // calls.
        Log.e("ErrorCode",request.toString());
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.RESERVE_CHAT, request, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("ErrorCode",response.toString());

                // Gson copies the reply's matching fields into the model, and unknown fields are
                // ignored.
                ReserveChatResponseModel reserveChatResponseModel=new Gson().fromJson(response.toString(),ReserveChatResponseModel.class);
                callback.onSuccess(reserveChatResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }

        }, context, true, false);
    }
}
