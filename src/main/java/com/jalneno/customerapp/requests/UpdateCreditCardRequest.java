/*
 * Updates a stored credit card with a PUT call and returns the reply as an
 * UpdateCreditCardResponse. send builds the card's URL from the model's customer and card ids and
 * serializes the same model with Gson into the body via JsonResponseHandler, logging both. Its
 * listener logs and parses a success or forwards a failure unchanged. getInstance lazily creates
 * one shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.UpdateCreditCardRequestModel;
import com.jalneno.customerapp.models.response_model.UpdateCreditCardResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdateCreditCardRequest
{
    private static UpdateCreditCardRequest mRequestObj;
    public static UpdateCreditCardRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new UpdateCreditCardRequest();
        }
        return mRequestObj;
    }
    public void send(final Context context,final UpdateCreditCardRequestModel model, final Listener<UpdateCreditCardResponse> callback)
    {

        // No separator is added before custId, so the base constant must supply it: custId 7 and
        // ccId 3 give base + "7/creditcards/3", and a null id becomes the text "null".
        String URL = UrlUtils.ADD_CREDIT_CARD_PATH_URI+ model.custId+"/creditcards/"+model.ccId ;
        String requestModel = new Gson().toJson(model); // json model
        // The ids in the URL come from the same model that forms the body, so both must be set
        // before send is called.
        JSONObject proBody = new JsonResponseHandler(requestModel).getJSON();
        Log.e("UpdateCreditCardRequest",proBody.toString() );
        Log.e("UpdateCreditCardRequest",URL);

        // request listener
        Listener<JSONObject> requestListener = new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("UpdateCreditCardRequest",object.toString());
                UpdateCreditCardResponse responseModel = new Gson().fromJson(object.toString(),UpdateCreditCardResponse.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode,error);
            }
        };

        // request processing
        AppJsonObjectRequest.get(Request.Method.PUT, URL, proBody, requestListener, context,true, false);

    }







}
