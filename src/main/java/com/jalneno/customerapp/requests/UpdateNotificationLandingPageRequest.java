/*
 * Posts an UpdateNotificationLandingPageRequestModel to a fixed endpoint and returns the reply as
 * an UpdateNotificationLandingPageResponseModel. send serializes the model with Gson, converts
 * that string to a JSONObject through JsonResponseHandler and hands it to AppJsonObjectRequest.
 * Its listener parses a success back with Gson and forwards a failure's code and error unchanged.
 * getInstance lazily creates one shared instance, and nothing in the class is logged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.UpdateNotificationLandingPageRequestModel;
import com.jalneno.customerapp.models.response_model.UpdateNotificationLandingPageResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdateNotificationLandingPageRequest
{
    private static UpdateNotificationLandingPageRequest mRequestObj;

    public static UpdateNotificationLandingPageRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new UpdateNotificationLandingPageRequest();
        }
        return mRequestObj;
    }

    public void send (final Context context, UpdateNotificationLandingPageRequestModel model, final Listener<UpdateNotificationLandingPageResponseModel> callback)
    {
        String requestModel = new Gson().toJson(model); // json model

        // The URL carries no ids, so everything the server needs to identify the record must
        // travel in the serialized model body.
        JSONObject proBody = new JsonResponseHandler(requestModel).getJSON();
        // request listener
        Listener<JSONObject> requestListener = new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Gson maps keys by field name, so a renamed field in the response model silently
                // stays at its default rather than failing.
                UpdateNotificationLandingPageResponseModel responseModel = new Gson().fromJson(object.toString(),UpdateNotificationLandingPageResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

                callback.onFailure(errorCode,error);
            }
        };

        // request processing
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CUSTOMER_NOTIFICATION_UPDATE_FEED_URI , proBody, requestListener, context,true, false);
    }
}
