/*
 * Asks the server to make a customer's card the default payment. The request model is serialized
 * with Gson, turned into a JSONObject and POSTed to a URL built from MAKE_DEF_CARD_URI and the
 * model's custId. The JSON reply is parsed back into MkDefCreditCardResponsetModel and handed to
 * the listener. Failures pass their code and VolleyError through unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.MkDefCreditCardRequestModel;
import com.jalneno.customerapp.models.response_model.MkDefCreditCardResponsetModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MkDefCreditCardRequest {
    private static MkDefCreditCardRequest mRequestObj;

    public static MkDefCreditCardRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new MkDefCreditCardRequest();
        return mRequestObj;
    }

    public void send(Context context   ,MkDefCreditCardRequestModel mkDefCreditCardRequestModel, final Listener<MkDefCreditCardResponsetModel> callback) {
        // The path is the base URI, a slash, the customer id, then the fixed suffix; for custId
        // "42" it ends in "/42/makedefaultpayment". A null custId would be written as the text
        // null.
        String url = UrlUtils.MAKE_DEF_CARD_URI + "/" + mkDefCreditCardRequestModel.custId + "/makedefaultpayment";
        Log.e("MkDefCreditCardRequest",""+url);
        // Gson writes the model's fields, custId among them, so the id travels in both the path
        // and the body; null fields are left out under Gson's default settings.
        String requestPostData = new Gson().toJson(mkDefCreditCardRequestModel);
        JSONObject data = new JsonResponseHandler(requestPostData).getJSON();
        AppJsonObjectRequest.get(Request.Method.POST, url, data, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("MkDefCreditCardRequest",data.toString());
                // The reply is turned back into text so Gson can map it; keys with no matching
                // field are ignored, and absent keys leave fields at their defaults.
                MkDefCreditCardResponsetModel mkDefCreditCardResponsetModel = new Gson().fromJson (data.toString(),MkDefCreditCardResponsetModel.class);
                callback.onSuccess(mkDefCreditCardResponsetModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code ,error);
            }
        },context, true, false);
    }
}
