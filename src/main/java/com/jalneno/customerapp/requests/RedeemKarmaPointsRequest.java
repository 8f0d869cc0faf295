/*
 * Posts a points redemption for a customer. The request model is serialized with Gson, turned into
 * a JSONObject by JsonResponseHandler and sent to a URL built from the model's custId. The JSON
 * reply is parsed into a RedeemKarmaPointsResponseModel for the caller, and failures are relayed
 * with their status code.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.RedeemKarmaPointsRequestModel;
import com.jalneno.customerapp.models.response_model.RedeemKarmaPointsResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RedeemKarmaPointsRequest {


    private  static  RedeemKarmaPointsRequest mRequestObj;

    public static RedeemKarmaPointsRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new RedeemKarmaPointsRequest();

        return mRequestObj;
    }

    public void send(final Context context, final RedeemKarmaPointsRequestModel model, final Listener<RedeemKarmaPointsResponseModel> callback) {

        // Model to JSON text, then to a JSONObject, because AppJsonObjectRequest takes the body as
        // a JSONObject.
        String jsonData=new Gson().toJson(model);
        JsonResponseHandler jsonHandler = new JsonResponseHandler(jsonData);
        JSONObject request = jsonHandler.getJSON();
        // Reuses the recurring payment base path. For custId 42 the URL is RECURRING_PAYMENT_URI +
        // "/42/redeempoints". model must be non-null, since its custId field is read here.
        String redeemKarmaUrl=UrlUtils.RECURRING_PAYMENT_URI+"/"+model.custId+"/redeempoints";

        AppJsonObjectRequest.get(Request.Method.POST, redeemKarmaUrl, request, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // Gson copies the matching fields of the reply into the model, and any other
                // fields are ignored.
                RedeemKarmaPointsResponseModel redeemKarmaPointsResponseModel=new Gson().fromJson(response.toString(),RedeemKarmaPointsResponseModel.class);
                callback.onSuccess(redeemKarmaPointsResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }

        }, context, true, false);
    }
}
