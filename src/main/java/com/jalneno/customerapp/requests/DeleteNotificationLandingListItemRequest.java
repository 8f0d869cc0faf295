/*
 * Deletes an item from the notification landing list. The request model is serialised with Gson,
 * converted into a JSONObject body, and posted to UrlUtils.CUSTOMER_NOTIFICATION_UPDATE_FEED_URI.
 * The JSON reply is read as UpdateNotificationLandingPageResponseModel and passed to the caller,
 * and failures are forwarded unchanged. Instances come from a lazily created singleton that stores
 * no request data.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.DeleteNotificationLandingListItemRequestModel;
import com.jalneno.customerapp.models.response_model.UpdateNotificationLandingPageResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class DeleteNotificationLandingListItemRequest {

    /**
     * Single shared instance returned by getInstance. Its only state is this reference.
     */
    private static DeleteNotificationLandingListItemRequest mRequestObj;

    public static DeleteNotificationLandingListItemRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new DeleteNotificationLandingListItemRequest();

        return mRequestObj;
    }

    public void send(final Context context, DeleteNotificationLandingListItemRequestModel requestModel,
            final Listener<UpdateNotificationLandingPageResponseModel> callback) {

        // The model's fields become the JSON body, so the server receives exactly the values set
        // on DeleteNotificationLandingListItemRequestModel.
        String gsonStr = new Gson().toJson(requestModel);
        JSONObject jsonObject = new JsonResponseHandler(gsonStr).getJSON();

        // The delete is sent as a POST to the update-feed path, not as an HTTP DELETE. The item to
        // remove is identified only by the body contents.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CUSTOMER_NOTIFICATION_UPDATE_FEED_URI, jsonObject,
                new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // The reply is typed as the landing-page update model, so the caller's Listener
                // must expect that type.
                UpdateNotificationLandingPageResponseModel model = new Gson().fromJson(response.toString(),
                        UpdateNotificationLandingPageResponseModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // Errors go straight back with their status code.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, true, false);
    }
}
