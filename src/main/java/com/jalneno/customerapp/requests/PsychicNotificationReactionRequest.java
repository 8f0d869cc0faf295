/*
 * Posts a reaction on a psychic notification and returns the parsed
 * PsychicNotificationReactionResponseModel through the caller's Listener. The model is serialized
 * with Gson, wrapped as a JSONObject by JsonResponseHandler and sent to the fixed PN_REACTION_PATH
 * endpoint. Before sending, the request JSON goes both to Logcat and to LogManager with the
 * caller's context. On failure the VolleyError is logged before it is forwarded.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PsychicNotificationReactionRequestModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationReactionResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.jalneno.customerapp.utils.LogManager;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PsychicNotificationReactionRequest {
    /**
     * Shared instance, null until getInstance first creates it.
     */
    private static PsychicNotificationReactionRequest psychicNotificationReactionRequest = null;

    public static PsychicNotificationReactionRequest getInstance() {
        if (psychicNotificationReactionRequest == null) {
            psychicNotificationReactionRequest = new PsychicNotificationReactionRequest();
        }
        return psychicNotificationReactionRequest;
    }

    public void send(Context context, final PsychicNotificationReactionRequestModel model,
                     final Listener<PsychicNotificationReactionResponseModel> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(model);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonString);
        JSONObject objSon = jsonResponseHandler.getJSON();
        // This logs the JSONObject form rather than the Gson string, so the log shows exactly the
        // object handed to the network helper.
        Log.e("PNReaction", objSon.toString());
        Log.e("PNReaction", UrlUtils.PN_REACTION_PATH);
        // LogManager gets the context, an empty second argument and a message that embeds the
        // request JSON.
        LogManager.e(context, "", "eventTitle: AddChatAppSupportApiRequest  " +
                "send() Request = " + objSon.toString());
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.PN_REACTION_PATH,
                objSon, new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.e("PNReaction", jsonObject.toString());
                        Gson gson = new Gson();
                        PsychicNotificationReactionResponseModel responseModel =
                                gson.fromJson(jsonObject.toString(), PsychicNotificationReactionResponseModel.class);
                        callback.onSuccess(responseModel);
                    }

                    @Override
                    public void onFailure(int i, VolleyError volleyError) {
                        // The error is logged first and then forwarded, so this entry comes before
                        // anything the caller does with the failure.
                        Log.e("PNReaction", volleyError.toString());
                        callback.onFailure(i, volleyError);
                    }
                }, context, true, false);
    }

}
