/*
 * Starts a chat by POSTing a StartChatRequestModel and returns the server reply as a
 * StartChatResponseModel. send serializes the model with Gson, turns that string into a JSONObject
 * through JsonResponseHandler and logs it. It then passes the body to AppJsonObjectRequest with a
 * listener that parses the response back with Gson before calling the caller's listener, and
 * failures are forwarded unchanged. getInstance keeps one lazily created shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.StartChatRequestModel;
import com.jalneno.customerapp.models.response_model.StartChatResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class StartChatRequest {
    private static StartChatRequest mRequestObj ;

    public static StartChatRequest getInstance() {
        if(mRequestObj == null){
            mRequestObj = new StartChatRequest();
        }
        return mRequestObj ;
    }

    public void send (final Context context, StartChatRequestModel model, final Listener<StartChatResponseModel> callback)
    {
        String requestModel = new Gson().toJson(model);

        // The body is built from the whole serialized model, so every field Gson writes reaches
        // the server, and a field added to the model changes the request.
        JSONObject proBody = new JsonResponseHandler(requestModel).getJSON();
        Log.e("StartChatRequest",proBody.toString());

        // request listener
        Listener<JSONObject> requestListener = new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("StartChatRequest",object.toString());
                StartChatResponseModel responseModel = new Gson().fromJson(object.toString(),StartChatResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode,error);
            }
        };

        // request processing
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.START_CHAT, proBody, requestListener, context,true, false);
    }



}
