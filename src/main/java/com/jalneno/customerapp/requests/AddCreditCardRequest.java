/*
 * Adds a credit card for a customer. The Gson-serialized AddCreditCardRequestModel is POSTed to a
 * URL made of ADD_CREDIT_CARD_PATH_URI, the model's custId and "/creditcards". The reply is
 * converted into an AddCreditCardResponse and passed to the Listener, and network failures are
 * forwarded unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddCreditCardRequestModel;
import com.jalneno.customerapp.models.response_model.AddCreditCardResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddCreditCardRequest {

    private static AddCreditCardRequest mAddCreditCardRequest;

    public AddCreditCardRequest() {

    }

    /**
     * Hands out one lazily created instance, reused across calls.
     */
    public static AddCreditCardRequest getInstance() {
        if (mAddCreditCardRequest == null) {
            mAddCreditCardRequest = new AddCreditCardRequest();
        }
        return mAddCreditCardRequest;
    }

    public void send(final Context context, AddCreditCardRequestModel addCreditCardRequestModel, final Listener<AddCreditCardResponse> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(addCreditCardRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonStr);
        JSONObject jsonObject = jsonResponseHandler.getJSON();

        Log.e("AddCreditCardRequest", UrlUtils.ADD_CREDIT_CARD_PATH_URI + addCreditCardRequestModel.custId + "/creditcards");
        // No separator is added before custId, so the constant must supply it. With a constant
        // ending in "/" and custId "42", the URL ends in "42/creditcards". The logged URL above is
        // built the same way and must be kept in step.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ADD_CREDIT_CARD_PATH_URI + addCreditCardRequestModel.custId + "/creditcards", jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("AddCreditCardRequest", response.toString());
                // A reply that Gson cannot map throws here, before callback.onSuccess is reached.
                AddCreditCardResponse model = new Gson().fromJson(response.toString(), AddCreditCardResponse.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, true, false);
    }
}
