/*
 * Fetches the messages of one psychic notification thread with a GET and returns
 * PsychicNotificationMessageListResponseModel. send is static, so callers can invoke it without
 * the instance getInstance creates, and that instance holds no state of its own. The URL carries
 * extId in the path, plus the customer, history id and deletion flag as query parameters. The
 * serialized model is also passed as the body.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PsychicNotificationMessageListResuestModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PsychicNotificationMessageListRequest {
    private static PsychicNotificationMessageListRequest messageListRequest = null;

    public static PsychicNotificationMessageListRequest getInstance() {
        if (messageListRequest == null) {
            messageListRequest = new PsychicNotificationMessageListRequest();
        }
        return messageListRequest;
    }

    public static void send(Context context, PsychicNotificationMessageListResuestModel messageListResuestModel,
                            final Listener<PsychicNotificationMessageListResponseModel> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(messageListResuestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonString);
        JSONObject objSon = jsonResponseHandler.getJSON();

        // Example: extId "9", customerId 7, PCComHistoryId 55 and isDeletedRequired false give
        // PSYCHIC_NOTIFICATION_MESSAGE_LIST +
        // "/9?customerId=7&PCComHistoryId=55&isDeletedRequired=false". The values are inserted
        // as-is, so they must be URL-safe.
        String url = UrlUtils.PSYCHIC_NOTIFICATION_MESSAGE_LIST + "/" + messageListResuestModel.extId + "?customerId="
                + messageListResuestModel.customerId +
                "&PCComHistoryId=" + messageListResuestModel.PCComHistoryId + "&isDeletedRequired="
                + messageListResuestModel.isDeletedRequired;
        // The "" + prefix makes a null url log as the text "null".
        Log.e("MessageList", "" + url);

        AppJsonObjectRequest.get(Request.Method.GET, url, objSon, new Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                Log.e("MessageList", "" + response);
                Gson gson = new Gson();
                PsychicNotificationMessageListResponseModel responseModel =
                        gson.fromJson(response.toString(), PsychicNotificationMessageListResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int status, VolleyError error) {
                // The status and error reach the caller unchanged.
                callback.onFailure(status, error);
            }
        }, context, true, false);
    }
}
