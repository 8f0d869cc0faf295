/*
 * Asks the server for a psychic's current status by posting a GetPsychicStatusRequestModel to
 * PSYCHIC_STATUS_PATH_DETAIL, and returns a GetPsychicStatusResponseModel. send serializes the
 * model with Gson, converts it to a JSONObject with JsonResponseHandler, and logs both the body
 * and the target URL. It passes them to AppJsonObjectRequest with a Listener that parses success
 * and forwards failure.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.request_model.GetPsychicStatusRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetPsychicStatusRequest {
    private static GetPsychicStatusRequest mRequestObj = null;

    public static GetPsychicStatusRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetPsychicStatusRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, GetPsychicStatusRequestModel model, final Listener<GetPsychicStatusResponseModel> callback) {
        Gson gson = new Gson();
        String jsonText = gson.toJson(model);
        final JSONObject obj = new JsonResponseHandler(jsonText).getJSON();

        // String concatenation turns obj into log text and yields the text null if obj is null,
        // where calling obj.toString() would throw.
        Log.e("CallGetStatusApi",""+obj);
        Log.e("CallGetStatusApi",""+UrlUtils.PSYCHIC_STATUS_PATH_DETAIL);

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.PSYCHIC_STATUS_PATH_DETAIL, obj, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // The reply is turned back into text before Gson reads it, because fromJson here
                // takes a String, not an org.json object.
                GetPsychicStatusResponseModel responseModel = new Gson().fromJson(json.toString(), GetPsychicStatusResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, false, false);
    }

}
