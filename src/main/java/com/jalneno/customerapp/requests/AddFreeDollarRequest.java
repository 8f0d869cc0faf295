/*
 * Sends an AddFreeDollarRequestModel, serialized with Gson, as a POST to the fixed
 * ADDFREEDOLLAR_PATH_URI. The body, URL and reply are logged under the "addFreeDollar" tag. The
 * reply is turned into an AddFreeDollarResponseModel for the caller, and errors keep their status
 * code and VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddFreeDollarRequestModel;
import com.jalneno.customerapp.models.response_model.AddFreeDollarResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddFreeDollarRequest {

    private static AddFreeDollarRequest mAddFreeDollarRequest;

    public AddFreeDollarRequest() {

    }

    /**
     * Creates the shared instance on first use and returns the same object afterwards.
     */
    public static AddFreeDollarRequest getInstance() {
        if (mAddFreeDollarRequest == null) {
            mAddFreeDollarRequest = new AddFreeDollarRequest();
        }
        return mAddFreeDollarRequest;
    }

    public void send(final Context context, AddFreeDollarRequestModel addfreedollarrequestmodel, final Listener<AddFreeDollarResponseModel> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(addfreedollarrequestmodel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonStr);
        JSONObject jsonObject = jsonResponseHandler.getJSON();
        Log.i("addFreeDollar", jsonObject.toString());

        Log.i("addFreeDollar", UrlUtils.ADDFREEDOLLAR_PATH_URI);
        // The URL is a single constant with no per-customer segment, so every model passed in goes
        // to the same endpoint and differs only in its JSON body.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ADDFREEDOLLAR_PATH_URI, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i("addFreeDollar", response.toString());
                // A reply Gson cannot map throws here, so callback.onSuccess is only reached after
                // a successful parse.
                AddFreeDollarResponseModel model = new Gson().fromJson(response.toString(), AddFreeDollarResponseModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, true, false);
    }

}
