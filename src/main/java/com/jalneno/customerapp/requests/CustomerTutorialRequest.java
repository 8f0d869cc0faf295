/*
 * Sends the customer tutorial request and returns the parsed reply. The request model is turned
 * into a JSON string by Gson, then into a JSONObject by JsonResponseHandler, and that object is
 * posted as the body to UrlUtils.CUSTOMER_APP_TUTORIAL through AppJsonObjectRequest. A successful
 * JSON reply is mapped onto CustomerTutorialResponse and handed to the caller's Listener. A
 * failure is passed on with its status code and VolleyError unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.CustomerTutorialRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerTutorialResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CustomerTutorialRequest {

    /**
     * Shared instance, created on the first getInstance call. The class has no other fields, so
     * calls to send keep nothing between them.
     */
    private static CustomerTutorialRequest mRequestObj;

    public static CustomerTutorialRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new CustomerTutorialRequest();

        return mRequestObj;
    }

    public void send(final Context context, CustomerTutorialRequestModel customerTutorialRequestModel,
                     final Listener<CustomerTutorialResponse> callback) {

        // Gson writes every serialisable field of the model, so a new field added to
        // CustomerTutorialRequestModel is sent in the body without any change here.
        String gsonStr = new Gson().toJson(customerTutorialRequestModel);
        // AppJsonObjectRequest takes a JSONObject body, so the Gson string is parsed back into one
        // here.
        JSONObject requestParams = new JsonResponseHandler(gsonStr).getJSON();

        String url = UrlUtils.CUSTOMER_APP_TUTORIAL + customerTutorialRequestModel.appVersion + "/"
                + customerTutorialRequestModel.customerID + "/" + customerTutorialRequestModel.deviceId
                + "/" + customerTutorialRequestModel.deviceToken + "/" + customerTutorialRequestModel.deviceType;
        Log.e("Tutorial_URL", requestParams.toString());

        // POST to the fixed tutorial path, with the request data carried only in the JSON body.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CUSTOMER_APP_TUTORIAL, requestParams,
                new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("Tutorial_URL", response.toString());

                // Gson matches JSON keys to field names. Keys without a matching field are
                // dropped, and fields whose key is missing keep their Java defaults.
                CustomerTutorialResponse tutorialResponseModel = new Gson().fromJson(response.toString(), CustomerTutorialResponse.class);
                callback.onSuccess(tutorialResponseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // The error is forwarded as it arrived, so the caller decides how to report a
                // failed request.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, false, false);
    }
}
