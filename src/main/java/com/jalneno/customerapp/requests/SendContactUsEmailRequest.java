/*
 * Sends a contact-us message by posting the Gson-serialized SendContactRequestModel as a
 * JSONObject to the fixed GET_CONTACT_EMAIL URL. The JSON reply is parsed into a
 * SendContactResponseModel for the caller, and failures pass through with their status code.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.SendContactRequestModel;
import com.jalneno.customerapp.models.response_model.SendContactResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SendContactUsEmailRequest {

    /**
     * Public and static, so other code can replace or null it. getInstance then builds a new
     * instance on its next call.
     */
    public static SendContactUsEmailRequest addNotesSendRequest;

    public static SendContactUsEmailRequest getInstance() {
        if (addNotesSendRequest == null) {
            addNotesSendRequest = new SendContactUsEmailRequest();
        }
        return addNotesSendRequest;
    }

    public void send(final Context context, SendContactRequestModel sendNotesRequestModel, final Listener<SendContactResponseModel> callback) {
        String jsonData = new Gson().toJson(sendNotesRequestModel);
        JsonResponseHandler jsonHandler = new JsonResponseHandler(jsonData);
        JSONObject request = jsonHandler.getJSON();
        // POST despite the constant's name. The trailing flags are false, false, while most other
        // POSTs in this package pass true, false.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.GET_CONTACT_EMAIL, request, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Fields of the reply are mapped onto the response model by Gson.
                SendContactResponseModel sendContactResponseModel = new Gson().fromJson(response.toString(), SendContactResponseModel.class);
                callback.onSuccess(sendContactResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, false, false);
    }
}
