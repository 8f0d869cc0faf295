/*
 * Sends push notification details by PUTting the Gson-serialized AddPushNotificationRequestModel
 * to a path built from ADD_PUSH_NOTIFICATION, the model's customerID and "/push". Unlike the other
 * requests here, the reply is not mapped to a model: its raw JSON text goes to a Listener<String>.
 * It also passes false as the first trailing flag to AppJsonObjectRequest.get, where the others
 * pass true.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddPushNotificationRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddPushNotificationRequest {

    private static AddPushNotificationRequest mAddPushNotificationRequest;

    public AddPushNotificationRequest() {

    }

    /**
     * Creates the shared instance on the first call and reuses it afterwards.
     */
    public static AddPushNotificationRequest getInstance() {
        if (mAddPushNotificationRequest == null) {
            mAddPushNotificationRequest = new AddPushNotificationRequest();
        }
        return mAddPushNotificationRequest;
    }

    public void send(final Context context, AddPushNotificationRequestModel pushNotificationRequestModel, final Listener<String> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(pushNotificationRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonStr);
        JSONObject jsonObject = jsonResponseHandler.getJSON();
        Log.e("AddPushNotification", jsonStr.toString());

        String mCustomerID = pushNotificationRequestModel.customerID;

        // For customerID "42" the path is ADD_PUSH_NOTIFICATION + "/42/push"; a null customerID
        // would appear in the path as "null".
        String mPath = UrlUtils.ADD_PUSH_NOTIFICATION + "/" + mCustomerID + "/push";
        Log.e("AddPushNotification", mPath);

        AppJsonObjectRequest.get(Request.Method.PUT, mPath, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("AddPushNotification", response.toString());
                // The caller receives the JSON text unparsed, so any field access is left to the
                // listener.
                callback.onSuccess(response.toString());
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, false, false);
    }
}
