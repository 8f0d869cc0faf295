/*
 * Fetches the customer's circle of psychics with a GET request to KR_PSY_CIRCLE_URI and returns it
 * as a PsychicsCircleResponseModel. send serializes the whole request model into a JSONObject with
 * JsonResponseHandler and passes it alongside the GET. It also puts custId in the query string.
 * The reply is logged, parsed with Gson and passed to the caller, and failures are forwarded
 * unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PsychicsCircleRequestModel;
import com.jalneno.customerapp.models.response_model.PsychicsCircleResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetPsychicsCircleRequest {
    private static GetPsychicsCircleRequest mRequestObj = null;

    public static GetPsychicsCircleRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetPsychicsCircleRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, PsychicsCircleRequestModel model, final Listener<PsychicsCircleResponseModel> callback) {
        Gson gson = new Gson();
        String jsonText = gson.toJson(model);
        // Only custId is copied into the URL. For custId 55 the query is ?CustId=55, and a null
        // custId appears as the text null.
        String url = UrlUtils.KR_PSY_CIRCLE_URI + "?CustId=" + model.custId;
        JSONObject headerObject = new JsonResponseHandler(jsonText).getJSON();
        Log.d("Psychic_circle",jsonText);
        Log.d("Psychic_circle_url",UrlUtils.PSYCHICS_CIRCLE);
        // The two trailing flags are true and false here, the same pair GetNcPriceOfferRequest
        // passes, while the list requests pass false for both.
        AppJsonObjectRequest.get(Request.Method.GET, url, headerObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                    Log.d("GetFavList", json.toString());
                PsychicsCircleResponseModel responseModel = new Gson().fromJson(json.toString(), PsychicsCircleResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, true, false);
    }
}
