/*
 * Applies a promo code to a package purchase for a customer. The custId, promoCode and a fixed
 * OfferType=all go into the query of a GET. A Gson-serialized BuyPackageRequestModel is also
 * passed to AppJsonObjectRequest as its JSON object. The reply is parsed into a
 * BPPromoResponseModel for the caller. On failure the status code is logged before the error is
 * forwarded.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.BuyPackageRequestModel;
import com.jalneno.customerapp.models.response_model.BPPromoResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.jalneno.customerapp.utils.LogManager;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BuyPackagePromocodeRequest {

    /**
     * Created lazily on the first getInstance call. The class has no other fields, so every caller
     * shares this instance.
     */
    private static BuyPackagePromocodeRequest mBuyPackagePromocodeRequest = null;

    public static BuyPackagePromocodeRequest getInstance() {
        if (mBuyPackagePromocodeRequest == null) {
            mBuyPackagePromocodeRequest = new BuyPackagePromocodeRequest();
        }
        return mBuyPackagePromocodeRequest;
    }

    public void send(Context context, String custId, String promoCode, BuyPackageRequestModel model, final Listener<BPPromoResponseModel> callback) {

        Gson gson = new Gson();
        // The serialized model is logged through LogManager at info level and then converted to a
        // JSONObject.
        String requestJson = gson.toJson(model);

        JSONObject obj = new JsonResponseHandler(requestJson).getJSON();

        LogManager.i(context, "BuyPackagePromocodeRequest", requestJson);

        // The logged URL repeats the expression used for the request below, so the two must be
        // edited together to keep the log accurate.
        Log.e("BuyPackagePromocode",UrlUtils.BUYPACKAGE_APPLYPROMOCODE_PATH_URI + "?custId=" + custId + "&promoCode=" + promoCode + "&OfferType=all");

        // OfferType is always "all". For example, custId "55" with promoCode "SAVE10" gives
        // "?custId=55&promoCode=SAVE10&OfferType=all".
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.BUYPACKAGE_APPLYPROMOCODE_PATH_URI + "?custId=" + custId + "&promoCode=" + promoCode + "&OfferType=all", obj, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("BuyPackagePromocode", "" + response.toString());
                // Gson maps the reply onto the promo response model.
                BPPromoResponseModel buyPackagePromocodeResponse  = new Gson().fromJson(response.toString(), BPPromoResponseModel.class);
                callback.onSuccess(buyPackagePromocodeResponse);
            }

            @Override
            public void onFailure(int statuscode, VolleyError error) {
                // The status code is logged first, then the same code and error are passed to the
                // caller.
                Log.e("statusCode","" + statuscode);
                callback.onFailure(statuscode, error);
            }

        }, context, true, false);
    }
}
