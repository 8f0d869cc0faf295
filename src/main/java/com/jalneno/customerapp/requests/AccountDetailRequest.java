/*
 * Fetches a customer's personal information. The request model is serialized with Gson, its custId
 * goes into the URL path, and a GET is issued through AppJsonObjectRequest. The JSON reply is
 * mapped back into an AccountDetailResponse and handed to the caller's Listener. On failure, the
 * status code and VolleyError are passed through unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.MyAccountRequestModel;
import com.jalneno.customerapp.models.response_model.AccountDetailResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AccountDetailRequest {

    private static AccountDetailRequest mAccountDetailRequest;

    public AccountDetailRequest() {

    }

    /**
     * Creates the shared instance on the first call and returns it afterwards; send is static
     * here, so callers do not need this instance to make the request.
     */
    public static AccountDetailRequest getInstance() {
        if (mAccountDetailRequest == null) {
            mAccountDetailRequest = new AccountDetailRequest();
        }
        return mAccountDetailRequest;
    }

    public static void send(final Context context, MyAccountRequestModel accountRequestModel, final Listener<AccountDetailResponse> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(accountRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonStr);
        JSONObject jsonObject = jsonResponseHandler.getJSON();
        // With custId "42" the path becomes CUSTOMERS_DETAIL_PATH followed by "/42/personalinfo";
        // the serialized model is still passed as the request body.
        String path = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + accountRequestModel.custId + "/personalinfo";
        Log.e("AccountDetailRequest", "" + path);
        AppJsonObjectRequest.get(Request.Method.GET, path, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("AccountDetailRequest", "" + response);
                // Gson parse errors are not caught here, so a reply that does not fit
                // AccountDetailResponse throws out of onSuccess and the callback is not reached.
                AccountDetailResponse model = new Gson().fromJson(response.toString(), AccountDetailResponse.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, true, false);
    }

}
