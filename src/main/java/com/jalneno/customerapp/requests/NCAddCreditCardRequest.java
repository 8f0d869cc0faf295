/*
 * Adds a credit card by POSTing the Gson-serialized NCAddCreditCardRequestModel, as a JSONObject,
 * to the fixed NC_ADDCREDITCARD_URI. No id is put in the path, so everything the server needs
 * travels in the body. The reply is logged under the ncc tag, parsed into NCAddCreditCardResponse
 * and delivered to the listener. Failures are forwarded with their code and error.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.NCAddCreditCardRequestModel;
import com.jalneno.customerapp.models.response_model.NCAddCreditCardResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class NCAddCreditCardRequest {

    private static NCAddCreditCardRequest mRequestObj;

    public static NCAddCreditCardRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new NCAddCreditCardRequest();
        return mRequestObj;
    }

    public void send(Context context   , NCAddCreditCardRequestModel ncAddCreditCardRequestModel, final Listener<NCAddCreditCardResponse> callback) {
        // Gson omits null fields by default, so unset model fields are absent from the body rather
        // than sent as null.
        String requestData = new Gson().toJson(ncAddCreditCardRequestModel);
        JSONObject data = new JsonResponseHandler(requestData).getJSON();
        // Only the constant URI is logged before sending; the body built from the card model is
        // not.
        Log.i("ncc",UrlUtils.NC_ADDCREDITCARD_URI);
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.NC_ADDCREDITCARD_URI, data, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.i("ncc", data.toString());
                NCAddCreditCardResponse ncAddCreditCardResponse = new Gson().fromJson (data.toString(),NCAddCreditCardResponse.class);
                callback.onSuccess(ncAddCreditCardResponse);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code ,error);
            }
        },context, true, false);
    }
}
