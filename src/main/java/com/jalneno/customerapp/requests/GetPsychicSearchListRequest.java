/*
 * Posts a psychic list search to PSYCHICS_LIST and returns the reply as a
 * PsychicSearchListResponseModel. The request model goes through Gson into JSON text, then through
 * JsonResponseHandler into the JSONObject body. Both the outgoing body and the reply are logged.
 * Success is parsed with Gson and forwarded, and failures reach the caller with their code and
 * VolleyError untouched.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.PsychicSearchListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListSearchModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetPsychicSearchListRequest {

    private static GetPsychicSearchListRequest mRequestObj = null;

    public static GetPsychicSearchListRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetPsychicSearchListRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, PsychicListSearchModel model, final Listener<PsychicSearchListResponseModel> callback) {

        Gson gson = new Gson();
        String jsonText = gson.toJson(model);
        final JSONObject obj = new JsonResponseHandler(jsonText).getJSON();
        Log.e("PsychicSearchList",obj.toString());
        // PSYCHICS_LIST is the same endpoint that GetPsychicsListRequest posts to, but here the
        // reply is read into PsychicSearchListResponseModel. The model chosen on this side
        // therefore decides which reply fields are kept.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.PSYCHICS_LIST, obj, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.e("PsychicSearchList",json.toString());
                PsychicSearchListResponseModel responseModel = new Gson().fromJson(json.toString(), PsychicSearchListResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, false, false);
    }
}
