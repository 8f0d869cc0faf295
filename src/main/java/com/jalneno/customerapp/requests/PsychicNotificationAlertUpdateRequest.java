/*
 * Saves changed psychic notification alert settings by posting the serialized
 * PsychicNotificationAlertUpdateRequestModel to a fixed endpoint, then returns the parsed
 * PsychicNotificationAlertUpdateResponseModel. Nothing is placed in the URL; every value travels
 * in the JSON body built by Gson and JsonResponseHandler. The reply goes through the same Gson
 * mapping, and failures reach the caller with their status code and VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PsychicNotificationAlertUpdateRequestModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertUpdateResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PsychicNotificationAlertUpdateRequest {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static PsychicNotificationAlertUpdateRequest mRequestObj = null;

    public static PsychicNotificationAlertUpdateRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new PsychicNotificationAlertUpdateRequest();
        }
        return mRequestObj;
    }

    public void send(Context context, PsychicNotificationAlertUpdateRequestModel requestModel,
                     final Listener<PsychicNotificationAlertUpdateResponseModel> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(requestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonString);
        JSONObject objJson = jsonResponseHandler.getJSON();

        String url = UrlUtils.UPDATE_PSYCHIC_NOTIFICATION_ALERT;
        // url is already a String, so toString returns the same text. URL and body are logged
        // under one tag so they can be matched with the reply logged in onSuccess.
        Log.d("AddTestimonialResponse", url.toString());
        Log.d("AddTestimonialResponse", jsonString);

        AppJsonObjectRequest.get(Request.Method.POST, url, objJson,
                new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        Log.d("AddTestimonialResponse", obj.toString());
                        Gson gson = new Gson();
                        // Gson fills the response model from the reply's string form; keys with no
                        // matching field are skipped.
                        PsychicNotificationAlertUpdateResponseModel responseModel = gson.fromJson(obj.toString(),
                                PsychicNotificationAlertUpdateResponseModel.class);
                        callback.onSuccess(responseModel);
                    }

                    @Override
                    public void onFailure(int code, VolleyError error) {
                        // No handling happens here; the caller decides how to react to the code
                        // and error.
                        callback.onFailure(code, error);
                    }
                }, context, true, false);
    }
}
