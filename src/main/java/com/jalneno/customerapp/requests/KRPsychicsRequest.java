/*
 * Fetches one customer's circle with a GET to UrlUtils.KR_PSY_CIRCLE_URI and returns it as a
 * KRCircleAddResposeModel. The customer id is read from GiftBrithRequestModel.custId and appended
 * as a query parameter. The whole model is still serialized and passed to AppJsonObjectRequest.get
 * as jsonParams.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.GiftBrithRequestModel;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class KRPsychicsRequest {

    private static KRPsychicsRequest mRequestObj;

    /**
     * Returns the single lazily created instance, which has no fields.
     */
    public static KRPsychicsRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new KRPsychicsRequest();

        return mRequestObj;
    }

    public void send(final Context context, GiftBrithRequestModel requestModel, final Listener<KRCircleAddResposeModel> callback) {
        String parameters = new Gson().toJson(requestModel);
        Log.e("request", parameters);

        // Builds the URL by plain string concatenation, so the id is sent exactly as given; for
        // custId 42 the URL becomes KR_PSY_CIRCLE_URI followed by ?CustId=42, and a null custId
        // yields ?CustId=null.
        String url = UrlUtils.KR_PSY_CIRCLE_URI + "?CustId=" + requestModel.custId;
        Log.e("request", url);
        // The JSONObject body is still built for this GET; what AppJsonObjectRequest.get does with
        // a body on a GET is decided inside that helper.
        JSONObject jsonParams = new JsonResponseHandler(parameters).getJSON();

        AppJsonObjectRequest.get(Request.Method.GET, url, jsonParams, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("KRPsychicsRequest", result.toString());

                KRCircleAddResposeModel responseBack = new Gson().fromJson(result.toString(), KRCircleAddResposeModel.class);
                callback.onSuccess(responseBack);
            }

            @Override
            public void onFailure(int id, VolleyError error) {
                callback.onFailure(id, error);
            }
        }, context, true,false);
    }
}
