/*
 * Fetches a price offer for one expert id and promo code with a GET request and turns the JSON
 * reply into a GetNcDeeplinkPriceOfferResponseModel for the caller. getInstance hands out one
 * shared instance. send builds the query string, issues the call through AppJsonObjectRequest and
 * relays success or failure to the given Listener.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.GetNcDeeplinkPriceOfferResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetNcPriceOfferRequest {
    private static GetNcPriceOfferRequest mRequestObj = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the class
     * holds no other state.
     */
    public static GetNcPriceOfferRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetNcPriceOfferRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, int extId, String promoCode, boolean isTextboxPromoApplied,
                     final Listener<GetNcDeeplinkPriceOfferResponseModel> callback) {


        // With extId 42, promoCode SAVE and false, the query becomes
        // ?extId=42&promoCode=SAVE&isTextboxPromoApplied=false. A null promoCode is appended as
        // the text null.
        String url = UrlUtils.CHAT_NCPRICEOFFER + "?extId=" + extId+"&promoCode="+promoCode+"&isTextboxPromoApplied="+isTextboxPromoApplied;

        Log.e("oooooo",url);
         AppJsonObjectRequest.get(Request.Method.GET, url,null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.e("oooooo",json.toString());
                GetNcDeeplinkPriceOfferResponseModel responseModel = new Gson().fromJson(json.toString(), GetNcDeeplinkPriceOfferResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, true, false);

    }

}
