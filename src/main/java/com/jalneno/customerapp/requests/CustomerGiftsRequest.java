/*
 * Fetches a customer's gift details with a GET request. The URL adds "gifts" and the custId query
 * to KR_GIFT_BIRTHDATA_URI. The GiftBrithRequestModel is also serialized with Gson, turned into a
 * JSONObject through JsonResponseHandler, logged, and passed as the body argument alongside
 * Method.GET. The reply is logged and parsed into a CustomerGiftsDetailsResposeModel for the
 * Listener, and failures are forwarded.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.GiftBrithRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerGiftsDetailsResposeModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CustomerGiftsRequest {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static CustomerGiftsRequest mRequestObj;

    public static CustomerGiftsRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new CustomerGiftsRequest();
        }
        return mRequestObj;
    }

    public void send(Context context, GiftBrithRequestModel logInRequestModel, final Listener<CustomerGiftsDetailsResposeModel> callback) {
        JSONObject json;
            // The whole model is serialized and logged, and its JSONObject is handed to
            // AppJsonObjectRequest as the body argument of the GET below.
            String requestBody = new Gson().toJson(logInRequestModel);
            JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(requestBody);
            json = jsonResponseHandler.getJSON();
            Log.e("KR_GIFT_BIRTHDATA_URI","" +requestBody);
        // "gifts" is appended directly to the base URI, so custId 55 gives KR_GIFT_BIRTHDATA_URI +
        // "gifts?custId=55". The base therefore has to end where a path segment can follow.
        String url = UrlUtils.KR_GIFT_BIRTHDATA_URI + "gifts" + "?custId=" +logInRequestModel.custId + "";
        Log.e("CustomerGiftsRequesturl", "" + url);
            AppJsonObjectRequest.get(Request.Method.GET, url, json, new Listener<JSONObject>() {
                /**
                 * @param result : This is response we get from server on success
                 */
                @Override
                public void onSuccess(JSONObject result) {
                    Log.e("KR_GIFT_BIRTHDATA_URI", "" + result);
                    // The logged reply is mapped onto CustomerGiftsDetailsResposeModel and then
                    // passed to the callback.
                    CustomerGiftsDetailsResposeModel customerGiftsDetailsResposeModel = new Gson().fromJson(result.toString(), CustomerGiftsDetailsResposeModel.class);
                    callback.onSuccess(customerGiftsDetailsResposeModel);
                }

                /**
                 * @param errorCode : Error code on failure of request
                 * @param error     : Error we get on failure of request
                 */
                @Override
                public void onFailure(int errorCode, VolleyError error) {
                    callback.onFailure(errorCode, error);
                }
            }, context, true, false);

    }
}
