/*
 * Adds a psychic to a customer's favourites. The Gson-serialized AddFavPsyRequestModel is POSTed
 * to a path made of ADD_FAV_PSYCHIC_DETAIL, the model's custId and "/favorite/add". The reply is
 * mapped into an AddFavPsyResponseModel for the Listener, and failures are forwarded with their
 * status code and VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.AddFavPsyResponseModel;
import com.jalneno.customerapp.models.request_model.AddFavPsyRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddFavPsyRequest {

    private static AddFavPsyRequest mAddFavPsyRequest;

    public AddFavPsyRequest() {

    }

    /**
     * Lazily creates and then reuses a single instance.
     */
    public static AddFavPsyRequest getInstance() {
        if (mAddFavPsyRequest == null) {
            mAddFavPsyRequest = new AddFavPsyRequest();
        }
        return mAddFavPsyRequest;
    }

    public void send(boolean isRemove, final Context context, AddFavPsyRequestModel addPsyRequestModel, final Listener<AddFavPsyResponseModel> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(addPsyRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonStr);
        JSONObject jsonObject = jsonResponseHandler.getJSON();

        // custId is joined directly after the constant, so any separator must come from
        // ADD_FAV_PSYCHIC_DETAIL. For custId "42" the path ends in "42/favorite/add".
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ADD_FAV_PSYCHIC_DETAIL + addPsyRequestModel.custId + "/favorite/add", jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Nothing is logged on this path; the raw reply goes straight into Gson, whose
                // parse errors are not caught here.
                AddFavPsyResponseModel model = new Gson().fromJson(response.toString(), AddFavPsyResponseModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, true, false);


    }
}
