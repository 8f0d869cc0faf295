/*
 * Sends one chat message to the support chat endpoint, tagged with the device's ANDROID_ID and
 * with the sender and receiver ids as strings.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.provider.Settings;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddChatAppSupportApiRequestModel;
import com.jalneno.customerapp.models.response_model.AddChatAppSupportApiResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.requests.AddChatAppSupportApiRequest;

public class AddChatAppSupportApi {

    public void appChatSupport(Context context, final String getMessage, long fromId, long toId, boolean sentBySupport){
        // A null context sends nothing, since both the device id lookup and the request need it.
        if (context != null) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Ids are turned into text with String.valueOf, so a fromId of 42 becomes "42";
            // sentBySupport is passed through unchanged.
            AddChatAppSupportApiRequestModel addChatAppSupportApiRequestModel = new AddChatAppSupportApiRequestModel(deviceId, getMessage, String.valueOf(fromId), String.valueOf(toId), sentBySupport);
            AddChatAppSupportApiRequest.getInstance().send(context, addChatAppSupportApiRequestModel, new Listener<AddChatAppSupportApiResponseModel>() {
                // The method returns before the response arrives, and neither callback reports a
                // result back to the caller.
                @Override
                public void onSuccess(AddChatAppSupportApiResponseModel addChatAppSupportApiResponseModel) {
                    boolean isResult=addChatAppSupportApiResponseModel.success;
                }

                @Override
                public void onFailure(int error, VolleyError reason) {

                }
            });

        }

    }

}
