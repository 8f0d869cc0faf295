/*
 * Posts a search filter to PSYCHIC_SEARCH_LIST and returns the result as a
 * PsychicSearchListDataResponseModel. send turns the model into JSON text with Gson and wraps it
 * as a JSONObject through JsonResponseHandler. It then hands that body, the POST method and a
 * Listener to AppJsonObjectRequest. The Listener parses the reply and relays it, or relays the
 * failure code and error.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PsychicSearchListDataModel;
import com.jalneno.customerapp.models.response_model.PsychicSearchListDataResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetPsychicSearchListDataRequest {
    private static GetPsychicSearchListDataRequest mRequestObj = null;

    public static GetPsychicSearchListDataRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetPsychicSearchListDataRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, PsychicSearchListDataModel model, final Listener<PsychicSearchListDataResponseModel> callback) {
        Gson gson = new Gson();
        String jsonText = gson.toJson(model);
        final JSONObject obj = new JsonResponseHandler(jsonText).getJSON();
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.PSYCHIC_SEARCH_LIST, obj, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // Gson fills only the fields whose names match the reply. Extra JSON keys are
                // ignored, and absent ones keep Java defaults such as null or 0.
                PsychicSearchListDataResponseModel responseModel = new Gson().fromJson(json.toString(), PsychicSearchListDataResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, false, false);
    }
}
