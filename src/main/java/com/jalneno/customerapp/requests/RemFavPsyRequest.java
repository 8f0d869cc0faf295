/*
 * Removes a psychic from a customer's favourites. The model is serialized with Gson into a
 * JSONObject and posted to a URL built from the model's custId. The JSON reply is parsed into
 * AddFavPsyResponseModel, the same type used for adding a favourite, and failures are relayed
 * unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.AddFavPsyResponseModel;
import com.jalneno.customerapp.models.request_model.RemFavPsyRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RemFavPsyRequest {


    private  static RemFavPsyRequest mRequestObj;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static RemFavPsyRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new RemFavPsyRequest();

        return mRequestObj;
    }

    public void send(boolean isAddFavouriteCall,final Context context, final RemFavPsyRequestModel model, final Listener<AddFavPsyResponseModel> callback) {

        // Model to JSON text, then to a JSONObject for the POST body.
        String jsonData=new Gson().toJson(model);
        JsonResponseHandler jsonHandler = new JsonResponseHandler(jsonData);
        JSONObject request = jsonHandler.getJSON();

        // No slash is added before custId, so the separator has to come from the constant. For
        // custId 42 the URL is ADD_FAV_PSYCHIC_DETAIL + "42/favorite/remove". model must be
        // non-null, since custId is read from it.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ADD_FAV_PSYCHIC_DETAIL+model.custId+"/favorite/remove", request, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // The remove reply is parsed into the add-favourite model type.
                AddFavPsyResponseModel customerDetailResponseModel=new Gson().fromJson(response.toString(),AddFavPsyResponseModel.class);
                callback.onSuccess(customerDetailResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }

        }, context, true, false);
    }
}
