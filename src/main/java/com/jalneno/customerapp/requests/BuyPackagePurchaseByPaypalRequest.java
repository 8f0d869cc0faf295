/*
 * Sends a PayPal package purchase as a POST. The Gson-serialized request model becomes the JSON
 * body, and the reply is parsed with Gson into a BuyPackagePurchaseByPaypalResponseModel before it
 * reaches the listener. Errors from AppJsonObjectRequest are forwarded as they arrive, so the
 * caller receives exactly one of onSuccess or onFailure for each reply.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.BuyPackagePurchaseByPaypalRequestModel;
import com.jalneno.customerapp.models.response_model.BuyPackagePurchaseByPaypalResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BuyPackagePurchaseByPaypalRequest {

    /**
     * A single shared instance is built on the first getInstance call and reused after that.
     */
    private static BuyPackagePurchaseByPaypalRequest mBuyPackagePurchaseByPaypalRequest;

    public static BuyPackagePurchaseByPaypalRequest getInstance() {
        if (mBuyPackagePurchaseByPaypalRequest == null) {
            mBuyPackagePurchaseByPaypalRequest = new BuyPackagePurchaseByPaypalRequest();
        }
        return mBuyPackagePurchaseByPaypalRequest;
    }

    public void send(final Context context, BuyPackagePurchaseByPaypalRequestModel requestModel, final Listener<BuyPackagePurchaseByPaypalResponseModel> callback) {


        String JSONString = new Gson().toJson(requestModel);
        // The body is the model's Gson JSON text, converted to a JSONObject by
        // JsonResponseHandler.
        JSONObject object = new JsonResponseHandler(JSONString).getJSON();

        Log.e("add",object.toString());
        Log.e("add", UrlUtils.BUYPACKAGE_PAYPALPURCHASE_PATH_URI);
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.BUYPACKAGE_PAYPALPURCHASE_PATH_URI, object, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("add",result.toString());
                // Gson ignores reply keys that have no matching model field and leaves model
                // fields at their defaults when the reply lacks them.
                BuyPackagePurchaseByPaypalResponseModel responseModel = new Gson().fromJson(result.toString(), BuyPackagePurchaseByPaypalResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code, error);
            }
        }, context, true, false);
    }
}
