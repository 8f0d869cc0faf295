/*
 * POSTs the Gson-serialized AddNotesRequestModel to the fixed MYNOTES_ADD_PATH_URI and maps the
 * reply into an AddNotesResponseModel for the given listener. Failures are forwarded with their
 * status code and VolleyError. Nothing is logged on any path.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddNotesRequestModel;
import com.jalneno.customerapp.models.response_model.AddNotesResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddNotesRequest {

    /**
     * Holds the lazily created shared instance; it is public, so other code can read or replace it
     * directly.
     */
    public static AddNotesRequest addNotesSendRequest;

    /**
     * Builds a new instance only while the field is still null; later calls return whatever the
     * field holds.
     */
    public static AddNotesRequest getInstance() {

        if (addNotesSendRequest == null) {
            addNotesSendRequest = new AddNotesRequest();

        }
        return addNotesSendRequest;
    }

    public AddNotesRequest() {
    }

    public void send(final Context mContext, AddNotesRequestModel requestModel, final Listener<AddNotesResponseModel> addNotesResponseModelListener) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonStr);
        JSONObject jsonObject = jsonResponseHandler.getJSON();
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.MYNOTES_ADD_PATH_URI, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // Gson errors here are not caught, so a mismatched reply stops before the listener
                // is told anything.
                AddNotesResponseModel responseModel = new Gson().fromJson(response.toString(), AddNotesResponseModel.class);
                addNotesResponseModelListener.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                addNotesResponseModelListener.onFailure(statusCode, error);
            }
        }, mContext, true, false);
    }

}
