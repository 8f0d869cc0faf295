/*
 * Fetches one page of the customer's reading history with a GET request and returns it as a
 * ChatHistoryResponseModel through the caller's Listener. getInstance hands out one shared
 * instance. send builds the query, sends it through AppJsonObjectRequest, and on success parses
 * the JSON with Gson before calling back. Failures are passed to the callback with their error
 * code unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.ChatHistoryRequestModel;
import com.jalneno.customerapp.models.response_model.ChatHistoryResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ChatHistoryRequest {
    /**
     * Shared instance, created on the first getInstance call and returned on every later call.
     */
    private static ChatHistoryRequest mRequestObj;

    public static ChatHistoryRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new ChatHistoryRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, ChatHistoryRequestModel logInRequestModel, String url, final Listener<ChatHistoryResponseModel> callback) {
        // The caller's url is placed between CHAT_HISTORY and this query, so it must not carry a
        // query string of its own. For example, pageIndex 2 and pageSize 20 give
        // "?pageIndex=2&pageSize=20&ReadingHistoryFilter=History".
        String params = "?pageIndex=" + logInRequestModel.pageIndex + "&pageSize=" + logInRequestModel.pageSize + "&ReadingHistoryFilter=History";
        Log.d("ressh", "path: " + UrlUtils.CHAT_HISTORY + url + params);
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.CHAT_HISTORY + url + params, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("ressh", "response: " + result);
                // Gson maps the raw JSON fields onto the model by name, and the callback receives
                // that model.
                ChatHistoryResponseModel customerChatHistoryResponseModel = new Gson().fromJson(result.toString(), ChatHistoryResponseModel.class);
                callback.onSuccess(customerChatHistoryResponseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }

        }, context, false, false);
    }
}
