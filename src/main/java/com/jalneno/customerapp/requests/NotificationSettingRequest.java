/*
 * Reads a customer's notification settings with a GET to NOTIFICATION_SETTING_PATH_URI, a slash
 * and the model's custId. The model supplies only that id, and no body is sent. The reply is
 * logged, converted into NotificationSettingResponseModel with Gson and passed to the listener;
 * failures are forwarded with their code and error. NotificationSettingUpdateRequest posts changes
 * to a separate URI.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.NotificationSettingRequestModel;
import com.jalneno.customerapp.models.response_model.NotificationSettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class NotificationSettingRequest {
    private static NotificationSettingRequest mRequestObj;

    public static NotificationSettingRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new NotificationSettingRequest();
        return mRequestObj;
    }

    public void send(Context context   ,NotificationSettingRequestModel notificationSettingRequestModel, final Listener<NotificationSettingResponseModel> callback) {
        // The logged string repeats the expression used for the request URL below, so the two stay
        // equal only if both are edited together.
        Log.d("noti_set_path",UrlUtils.NOTIFICATION_SETTING_PATH_URI + "/" + notificationSettingRequestModel.custId);

        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.NOTIFICATION_SETTING_PATH_URI + "/" + notificationSettingRequestModel.custId, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.d("NSReponse ",""+data);
                // Gson builds a new model for each reply, so the object given to the caller is not
                // shared with later calls.
                NotificationSettingResponseModel notificationSettingResponseModel = new Gson().fromJson (data.toString(),NotificationSettingResponseModel.class);
                callback.onSuccess(notificationSettingResponseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code ,error);
            }
        },context, true, false);
    }
}
