/*
 * Posts a KRCircleDelRequestModel to UrlUtils.KR_PSY_CIRCLE_DEL_URI and reports the outcome as a
 * KRCircleAddResposeModel, the same type the add request returns. send logs the body and the URL,
 * builds the JSONObject body, and lets AppJsonObjectRequest.get run the call. The inner Listener
 * logs and parses success replies and forwards failures with their id and VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.KRCircleDelRequestModel;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class KRPsychicsDelRequest
{
    private static KRPsychicsDelRequest mRequestObj;

    /**
     * Lazily creates the instance on first use and returns the same one afterwards.
     */
    public static KRPsychicsDelRequest getInstance()
    {
        if (mRequestObj == null)
            mRequestObj = new KRPsychicsDelRequest();

        return mRequestObj;
    }

    /**
     * Apart from the request model type and the endpoint, every step matches
     * KRPsychicsAddRequest.send, so a change made to one usually belongs in both.
     */
    public void send(final Context context, KRCircleDelRequestModel requestModel, final Listener<KRCircleAddResposeModel> callback)
    {
        String parameters = new Gson().toJson(requestModel);
        Log.e("request", parameters);

        Log.e("request", UrlUtils.KR_PSY_CIRCLE_DEL_URI);

        JSONObject jsonParams = new JsonResponseHandler(parameters).getJSON();

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.KR_PSY_CIRCLE_DEL_URI, jsonParams, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("reponse", result.toString());

                // The reply is read as the add-response model because the delete endpoint's reply
                // is mapped onto that same shape.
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
