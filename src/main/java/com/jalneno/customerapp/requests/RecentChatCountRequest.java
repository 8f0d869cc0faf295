/*
 * Requests the recent chat count for an extId with a GET and returns RecentChatCountResponseModel.
 * extId is appended straight to RECENT_CHAT_COUNT with no separator, and no request body is sent.
 * Successful replies are logged and then mapped with Gson; failures are forwarded unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.RecentChatCountResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RecentChatCountRequest {
    private static RecentChatCountRequest mRequestObj = null;

    public static RecentChatCountRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new RecentChatCountRequest();
        }
        return mRequestObj;
    }

    public void send(Context context, String extId, final Listener<RecentChatCountResponseModel> callback) {
        // Example: extId "12" requests RECENT_CHAT_COUNT + "12", so the constant must already end
        // where the id belongs.
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.RECENT_CHAT_COUNT + extId,
                null, new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        Log.e("RecentChatCountRequest", obj.toString());
                        Gson gson = new Gson();
                        // The reply is turned back into a string so Gson can fill the count model.
                        RecentChatCountResponseModel responseModel = gson.fromJson(obj.toString(),
                                RecentChatCountResponseModel.class);
                        callback.onSuccess(responseModel);
                    }

                    @Override
                    public void onFailure(int code, VolleyError error) {
                        callback.onFailure(code, error);
                    }
                }, context, false, false);
    }
}
