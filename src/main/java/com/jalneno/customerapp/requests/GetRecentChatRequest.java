/*
 * Loads recent chat messages for the user id stored in the AppPreferences tokens, optionally
 * narrowed by a type, and returns them as a RecentChatResponseModel. send builds the path under
 * BASE_URI with Uri.Builder and issues a GET without a body. The reply is parsed with Gson and
 * forwarded, and failures are passed through.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.RecentChatResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetRecentChatRequest {
    private static GetRecentChatRequest mRequestObj = null;

    public static GetRecentChatRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetRecentChatRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, final Listener<RecentChatResponseModel> callback, String type) {

        // For userId 123 and type unread the path is chat/messages/recent/123/unread. With a null
        // type it stops after the user id.
        String encodeId = "chat/messages/recent/" + AppPreferences.getTokens(myContext).userId;
        if (type != null) {
            encodeId += "/" + type;
        }
        // appendEncodedPath adds the text without escaping it, so the slashes in the path stay as
        // separators between segments.
        Uri builtUri = UrlUtils.BASE_URI.buildUpon()
                .appendEncodedPath(encodeId)
                .build();

        AppJsonObjectRequest.get(Request.Method.GET, builtUri.toString(),null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {

                RecentChatResponseModel responseModel = new Gson().fromJson(json.toString(), RecentChatResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, true, false);
    }

}
