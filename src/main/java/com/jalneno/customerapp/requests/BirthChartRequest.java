/*
 * Sends a birth chart gift request as a POST. The request model is serialized with Gson and turned
 * into a JSONObject body through JsonResponseHandler. The request JSON, the URL and the reply are
 * all logged at error level. The reply is parsed into a BirthChartResposeModel for the caller, and
 * failures are forwarded unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.BirthChartRequestModel;
import com.jalneno.customerapp.models.response_model.BirthChartResposeModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BirthChartRequest {

    /**
     * Created lazily on the first getInstance call. The class keeps no other state, so one shared
     * instance is used by everyone.
     */
    private static BirthChartRequest mBirthChartRequest = null;

    public static BirthChartRequest getInstance() {
        if (mBirthChartRequest == null) {
            mBirthChartRequest = new BirthChartRequest();
        }
        return mBirthChartRequest;
    }

    public void send(Context context, BirthChartRequestModel model, final Listener<BirthChartResposeModel> callback) {

        Gson gson = new Gson();
        // By default Gson leaves null fields out, so any unset field in the model is missing from
        // the body instead of being sent as null.
        String requestJson = gson.toJson(model);

        // The body must be a JSONObject for AppJsonObjectRequest, so the JSON string is converted
        // here.
        JSONObject obj = new JsonResponseHandler(requestJson).getJSON();
        Log.e("CHECK_EMAIL_URI", "" + requestJson);
        Log.e("CHECK_EMAIL_URI", "" + UrlUtils.KR_GIFT_BIRTHCHART_URI);
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.KR_GIFT_BIRTHCHART_URI, obj, new Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                Log.e("CHECK_EMAIL_URI", "" + response);
                // If the reply does not fit the model, fromJson throws inside this callback and
                // the caller's listener is not called.
                BirthChartResposeModel responseObj = new Gson().fromJson(response.toString(), BirthChartResposeModel.class);
                callback.onSuccess(responseObj);
            }

            @Override
            public void onFailure(int statuscode, VolleyError error) {
                // The failure status and error reach the caller unchanged.
                callback.onFailure(statuscode, error);
            }

        }, context, true, false);
    }
}
