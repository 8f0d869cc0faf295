/*
 * Submits a chat support entry by POSTing the Gson-serialized AddChatAppSupportApiRequestModel to
 * the fixed ADD_CHATAPP_SUPPORT_PATH_URI. Request and reply bodies are written to Logcat and also
 * through LogManager with the given context. The reply is then mapped into an
 * AddChatAppSupportApiResponseModel for the caller's Listener. Network failures reach the listener
 * with their status code and VolleyError as received.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddChatAppSupportApiRequestModel;
import com.jalneno.customerapp.models.response_model.AddChatAppSupportApiResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.jalneno.customerapp.utils.LogManager;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddChatAppSupportApiRequest {

    private static AddChatAppSupportApiRequest mAddChatAppSupportApiRequest;

    public AddChatAppSupportApiRequest() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AddChatAppSupportApiRequest getInstance() {
        if (mAddChatAppSupportApiRequest == null) {
            mAddChatAppSupportApiRequest = new AddChatAppSupportApiRequest();
        }
        return mAddChatAppSupportApiRequest;
    }

    public void send(final Context context, AddChatAppSupportApiRequestModel addChatAppSupportApiRequestModel, final Listener<AddChatAppSupportApiResponseModel> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(addChatAppSupportApiRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonStr);
        JSONObject jsonObject = jsonResponseHandler.getJSON();
        Log.i("appdemotest", jsonObject.toString());

        Log.i("appdemotest", UrlUtils.ADD_CHATAPP_SUPPORT_PATH_URI);
        // LogManager gets an empty second argument and a message made of the event title, the
        // method name and the full request JSON, so the whole serialized model ends up in that
        // log.
        LogManager.e(context, "", "eventTitle: AddChatAppSupportApiRequest" + "  " + "send()" + " " + "Request = " + jsonObject.toString());
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ADD_CHATAPP_SUPPORT_PATH_URI, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                LogManager.e(context, "", "eventTitle: AddChatAppSupportApiRequest" + "  " + "send()" + " " + "Responce = " + response.toString());
                Log.i("appdemotest", response.toString());
                // Gson errors are not caught, so a reply that does not match the response model
                // throws inside onSuccess before the callback runs.
                AddChatAppSupportApiResponseModel model = new Gson().fromJson(response.toString(), AddChatAppSupportApiResponseModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, true, false);
    }
}
