/*
 * Saves a push notification preference by POSTing the Gson-serialized
 * AddPushNotificationPreferenceRequestModel to the fixed
 * ADD_PUSH_NOTIFICATION_PREFERENCE_PATH_URI. The request body, URL and reply are each logged at
 * error level under the "pushnotipref" tag. The reply is mapped into an
 * AddPushNotificationPreferenceApiResponseModel and delivered to the Listener. Network failures
 * pass through with their status code and VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddPushNotificationPreferenceRequestModel;
import com.jalneno.customerapp.models.response_model.AddPushNotificationPreferenceApiResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddPushNotificationPreferenceRequest {

    private static AddPushNotificationPreferenceRequest mAddPushNotificationPreferenceRequest;

    public AddPushNotificationPreferenceRequest() {

    }

    /**
     * Returns the single lazily created instance, building it only when the field is null.
     */
    public static AddPushNotificationPreferenceRequest getInstance() {
        if (mAddPushNotificationPreferenceRequest == null) {
            mAddPushNotificationPreferenceRequest = new AddPushNotificationPreferenceRequest();
        }
        return mAddPushNotificationPreferenceRequest;
    }

    public void send(final Context context, AddPushNotificationPreferenceRequestModel addpushpreferencerequestmodel, final Listener<AddPushNotificationPreferenceApiResponseModel> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(addpushpreferencerequestmodel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonStr);
        JSONObject jsonObject = jsonResponseHandler.getJSON();
        // The logged body is the JSONObject form, so it shows exactly what is sent rather than the
        // raw Gson string.
        Log.e("pushnotipref", jsonObject.toString());

        Log.e("pushnotipref", UrlUtils.ADD_PUSH_NOTIFICATION_PREFERENCE_PATH_URI);
        // No customer id is added to this URL, so each preference request goes to the same
        // endpoint and is told apart only by its body.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ADD_PUSH_NOTIFICATION_PREFERENCE_PATH_URI, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("pushnotipref", response.toString());
                // Gson parse failures are not caught, so a reply of the wrong shape throws before
                // callback.onSuccess.
                AddPushNotificationPreferenceApiResponseModel model = new Gson().fromJson(response.toString(), AddPushNotificationPreferenceApiResponseModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, true, false);
    }
}
