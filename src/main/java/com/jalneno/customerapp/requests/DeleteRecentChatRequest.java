/*
 * Removes one recent chat by sending an HTTP DELETE whose identifiers are in the query string. No
 * body is sent. The JSON reply is mapped onto DeleteRecentChatResponseModel for the caller, and
 * failures are forwarded unchanged. A lazily created singleton provides the instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.DeleteRecentChatRequestModel;
import com.jalneno.customerapp.models.response_model.DeleteRecentChatResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class DeleteRecentChatRequest {
    /**
     * Shared instance created on first use by getInstance.
     */
    private static DeleteRecentChatRequest mRequestObj;

    public static DeleteRecentChatRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new DeleteRecentChatRequest();

        return mRequestObj;
    }

    public void send(final Context context, DeleteRecentChatRequestModel requestModel,
            final Listener<DeleteRecentChatResponseModel> callback) {

        // The query keys are spelled custId and extId, while the model field is custID. For
        // example, custID 7 and extId 9 give DELETE_RECENT_CHAT + "?custId=7&extId=9".
        String URL = UrlUtils.DELETE_RECENT_CHAT + "?custId=" + requestModel.custID + "&extId=" + requestModel.extId;

        // The body is null because the DELETE carries its identifiers only in the URL.
        AppJsonObjectRequest.get(Request.Method.DELETE, URL, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // Keys in the reply are matched to DeleteRecentChatResponseModel field names.
                // Unmatched keys are ignored.
                DeleteRecentChatResponseModel deleteRecentChatResponseModel = new Gson().fromJson(
                        response.toString(), DeleteRecentChatResponseModel.class);

                callback.onSuccess(deleteRecentChatResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // Failure details are passed on without change.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, false, false);
    }
}
