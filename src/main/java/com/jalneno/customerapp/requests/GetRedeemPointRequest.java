/*
 * Redeems karma points for a customer by posting an AddKarmaPointRequestModel and returns an
 * AddKarmaPointResponseModel. send serializes the model with Gson, converts it to a JSONObject
 * with JsonResponseHandler, and posts it to a URL built from the customer id in the model. The
 * reply is logged, parsed and forwarded, while failures go back with their code and error.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddKarmaPointRequestModel;
import com.jalneno.customerapp.models.response_model.AddKarmaPointResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetRedeemPointRequest {
    private static GetRedeemPointRequest mRequestObj = null;

    public static GetRedeemPointRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetRedeemPointRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, final AddKarmaPointRequestModel model, final Listener<AddKarmaPointResponseModel> callback) {


        Gson gson = new Gson();
        String jsonText = gson.toJson(model);
        final JSONObject obj = new JsonResponseHandler(jsonText).getJSON();
        // No slash is added between REDEEM_KARMA_POINT_PATH_URI and the id, so any separator must
        // come from the constant; for CustId 77 the path ends in 77/redeemkrpoints. The same model
        // supplies both the id in the URL and the posted body.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.REDEEM_KARMA_POINT_PATH_URI + model.CustId + "/redeemkrpoints", obj, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.e("add",json.toString());
                AddKarmaPointResponseModel responseModel = new Gson().fromJson(json.toString(), AddKarmaPointResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, true, false);
    }
}
