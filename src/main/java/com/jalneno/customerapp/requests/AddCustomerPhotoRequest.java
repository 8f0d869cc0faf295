/*
 * Uploads a customer photo by POSTing the Gson-serialized AddCustomerPhotoRequestModel to
 * ADD_CUSTOMER_PATH_URI + "/photo/add". Unlike several neighbouring requests, this URL carries no
 * customer id segment. The reply is logged under the "add" tag, mapped into an
 * AddCustomerPhotoResponseModel and given to the Listener. Failures pass through with their status
 * code and VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddCustomerPhotoRequestModel;
import com.jalneno.customerapp.models.response_model.AddCustomerPhotoResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddCustomerPhotoRequest {

    private static AddCustomerPhotoRequest mAddCustomerPhotoRequest;

    public AddCustomerPhotoRequest() {

    }

    /**
     * Returns the shared instance, creating it only on the first call.
     */
    public static AddCustomerPhotoRequest getInstance() {
        if (mAddCustomerPhotoRequest == null) {
            mAddCustomerPhotoRequest = new AddCustomerPhotoRequest();
        }
        return mAddCustomerPhotoRequest;
    }

    public void send(final Context context, AddCustomerPhotoRequestModel addcustomerPhotoRequestModel, final Listener<AddCustomerPhotoResponseModel> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(addcustomerPhotoRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonStr);
        // The JSONObject built from the Gson string becomes the request body; only that object,
        // not the model itself, is handed to AppJsonObjectRequest.
        JSONObject jsonObject = jsonResponseHandler.getJSON();

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ADD_CUSTOMER_PATH_URI + "/photo/add", jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("add", response.toString());
                // Parsing is not guarded, so a body that Gson cannot map throws inside onSuccess
                // and the callback is skipped.
                AddCustomerPhotoResponseModel model = new Gson().fromJson(response.toString(), AddCustomerPhotoResponseModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, true, false);
    }
}
