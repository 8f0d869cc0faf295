/*
 * Submits a card purchase of a package. The request model is serialized with Gson and sent as the
 * JSON body of a POST to the card-purchase URI through AppJsonObjectRequest. The JSON reply is
 * mapped back with Gson into a BuyPackagePurchaseByCardResponse for the caller's listener.
 * Transport failures pass through unchanged with their code and VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.BuyPackagePurchaseByCardRequestModel;
import com.jalneno.customerapp.models.response_model.BuyPackagePurchaseByCardResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BuyPackagePurchaseByCardRequest {

    /**
     * Created on the first getInstance call and returned on every later call; the class keeps no
     * other state.
     */
    private static BuyPackagePurchaseByCardRequest mBuyPackagePurchaseByCardRequest;

    public static BuyPackagePurchaseByCardRequest getInstance() {
        if (mBuyPackagePurchaseByCardRequest == null) {
            mBuyPackagePurchaseByCardRequest = new BuyPackagePurchaseByCardRequest();
        }
        return mBuyPackagePurchaseByCardRequest;
    }

    public void send(final Context context, BuyPackagePurchaseByCardRequestModel requestModel, final Listener<BuyPackagePurchaseByCardResponse> callback) {


        // Gson produces the JSON text, and JsonResponseHandler turns it into the JSONObject used
        // as the POST body.
        String JSONString = new Gson().toJson(requestModel);
        JSONObject object = new JsonResponseHandler(JSONString).getJSON();

        Log.e("add",object.toString());
        Log.e("add", UrlUtils.BUYPACKAGE_CARDPURCHASE_PATH_URI);
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.BUYPACKAGE_CARDPURCHASE_PATH_URI, object, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("add",result.toString());
                // The reply object is turned back into text so Gson can map it onto the response
                // model; fields absent from the reply keep the model's default values.
                BuyPackagePurchaseByCardResponse responseModel = new Gson().fromJson(result.toString(), BuyPackagePurchaseByCardResponse.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code, error);
            }
        }, context, true, false);
    }
}
