/*
 * Registers a customer callback by posting a Gson-built request model to a callbacks URL for that
 * customer and converting the JSON reply into GetCustomerCallbackResponse. The model's CustId is
 * used in the URL path, and the whole model forms the body. One shared instance is reused for
 * every call, and the outcome reaches the caller only through the Listener.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.GetCustomerCallbackRequsetModel;
import com.jalneno.customerapp.models.response_model.GetCustomerCallbackResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetCustomerCallbackRequest {
    private static GetCustomerCallbackRequest mRequestObj;
    /**
     * Creates the instance on first use and returns the same one after that.
     */
    public static GetCustomerCallbackRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetCustomerCallbackRequest();
        }
        return mRequestObj;
    }
    public void send(final Context context, GetCustomerCallbackRequsetModel requsetModel, final Listener<GetCustomerCallbackResponse> callback) {
        // Fields left null in the model are dropped under Gson's default settings.
        String strJsonString = new Gson().toJson(requsetModel);
        JsonResponseHandler objJsonResponseHandler = new JsonResponseHandler(strJsonString);
        JSONObject objjson = objJsonResponseHandler.getJSON();
        String ts = "ts_1509002247507";
        // For CustId 42 the URL is the base, then /42/callbacks?ts= followed by the fixed ts
        // literal; CustId is joined in as it is, so a null would become the text null.
        String strURL = UrlUtils.Customer_Callback_URI + "/" + requsetModel.CustId + "/callbacks" + "?ts=" + ts;
        Log.i("nccgc", strURL);
        Log.i("nccgc", objjson.toString());
        // Posts the body to the built URL; the two handlers below only pass results from the
        // helper's JSONObject listener on to the caller's typed listener.
        AppJsonObjectRequest.get(Request.Method.POST, strURL, objjson, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.i("nccgc", object.toString());
                // Turning the reply into text and parsing it again lets Gson map it onto the
                // model; unknown keys are skipped and missing ones stay at their defaults.
                GetCustomerCallbackResponse getCustomerCallbackResponse = new Gson().fromJson(object.toString(), GetCustomerCallbackResponse.class);
                callback.onSuccess(getCustomerCallbackResponse);
            }
            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                callback.onFailure(errorCode, errorObject);
            }
        }, context, true, false);
    }
}
