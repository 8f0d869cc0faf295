/*
 * Posts the psychic match tool's inputs and returns the matching list as a
 * MatchPsychicListResponseModel. send serializes the request model with Gson, turns that text into
 * a JSONObject through JsonResponseHandler, and posts it to PSYCHIC_MATCH_TOOL_URL. The reply is
 * logged, parsed with Gson and forwarded, and any failure is passed through with its code and
 * VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PsychicMatchToolRequestModel;
import com.jalneno.customerapp.models.response_model.MatchPsychicListResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetPsychicMatchToolRequest {
    private static GetPsychicMatchToolRequest mRequestObj = null;

    /**
     * Creates the one shared instance on first use. It keeps no fields, so every caller may reuse
     * it.
     */
    public static GetPsychicMatchToolRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetPsychicMatchToolRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, final PsychicMatchToolRequestModel model, final Listener<MatchPsychicListResponseModel> callback) {

        Gson gson = new Gson();
        // By default Gson leaves out fields that are null, so unset model fields do not appear in
        // the posted body.
        String jsonText = gson.toJson(model);
        JSONObject obj = new JsonResponseHandler(jsonText).getJSON();
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.PSYCHIC_MATCH_TOOL_URL, obj, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.d("PsychicsList",json.toString());
                MatchPsychicListResponseModel responseModel = new Gson().fromJson(json.toString(), MatchPsychicListResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, false, false);
    }
}
