/*
 * Saves changed notification settings. The NotificationSettingUpdateRequestModel is serialized by
 * Gson, converted to a JSONObject and POSTed to the fixed NOTIFICATION_SETTING_UPDATE_PATH_URI.
 * The body and URI are logged before sending, and the reply after. On success the reply is mapped
 * to NotificationSettingUpdateResponseModel for the listener; on failure the code and VolleyError
 * are forwarded.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.NotificationSettingUpdateRequestModel;
import com.jalneno.customerapp.models.response_model.NotificationSettingUpdateResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class NotificationSettingUpdateRequest {
    private static NotificationSettingUpdateRequest mRequestObj;

    public static NotificationSettingUpdateRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new NotificationSettingUpdateRequest();
        return mRequestObj;
    }

    public void send(Context context   ,NotificationSettingUpdateRequestModel notificationSettingUpdateRequestModel, final Listener<NotificationSettingUpdateResponseModel> callback) {
        // The URL carries no customer id, so whatever identifies the customer must be a field of
        // the model; Gson's field names become the JSON keys the server receives.
        String requestPostData = new Gson().toJson(notificationSettingUpdateRequestModel);
        JSONObject data = new JsonResponseHandler(requestPostData).getJSON();
        Log.e("noti_update_req",""+data);
        Log.e("noti_set_update",""+UrlUtils.NOTIFICATION_SETTING_UPDATE_PATH_URI);
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.NOTIFICATION_SETTING_UPDATE_PATH_URI, data, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("updateUrl",""+data);
                // Only the mapped model reaches the caller; the raw JSON is used here for logging
                // alone.
                NotificationSettingUpdateResponseModel notificationSettingUpdateResponseModel = new Gson().fromJson (data.toString(),NotificationSettingUpdateResponseModel.class);
                callback.onSuccess(notificationSettingUpdateResponseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code ,error);
            }
        },context, true, false);
    }
}
