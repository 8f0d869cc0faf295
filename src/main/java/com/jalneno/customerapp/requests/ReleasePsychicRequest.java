/*
 * Asks the server to release a psychic. The request model is serialized with Gson, wrapped as a
 * JSONObject by JsonResponseHandler and posted to the fixed RELEASE_PSYCHIC URL. The JSON reply is
 * parsed into a ReleasePsychicResponseModel for the caller, and failures are relayed with their
 * status code.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.ReleasePsychicRequestModel;
import com.jalneno.customerapp.models.response_model.ReleasePsychicResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ReleasePsychicRequest {


    private  static  ReleasePsychicRequest mRequestObj;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ReleasePsychicRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new ReleasePsychicRequest();

        return mRequestObj;
    }

    public void send(final Context context, final ReleasePsychicRequestModel model, final Listener<ReleasePsychicResponseModel> callback) {

        // Serialized to JSON text, then converted to a JSONObject, which is the body type
        // AppJsonObjectRequest expects.
        String jsonData=new Gson().toJson(model);
        JsonResponseHandler jsonHandler = new JsonResponseHandler(jsonData);
        JSONObject request = jsonHandler.getJSON();

        // The URL carries no id, so everything identifying the release travels in the posted body.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.RELEASE_PSYCHIC, request, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // Fields of the reply that match the model are copied by Gson, and the rest are
                // dropped.
                ReleasePsychicResponseModel releasePyschicResponseModel=new Gson().fromJson(response.toString(),ReleasePsychicResponseModel.class);
                callback.onSuccess(releasePyschicResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }

        }, context, true, false);
    }
}
