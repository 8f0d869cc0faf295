/*
 * Sends an UpdatePhoneReqModel as a PUT to a caller-supplied URL and returns the server's
 * JSONObject unparsed. send serializes the model with Gson, turns it into a JSONObject with
 * JsonResponseHandler and hands it to AppJsonObjectRequest. Success and failure are both forwarded
 * to the caller's listener unchanged, with no logging. getInstance lazily creates one shared
 * instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.UpdatePhoneReqModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdateCustomerCallBaclRequest
{
    private static UpdateCustomerCallBaclRequest mRequestObj;
    public static UpdateCustomerCallBaclRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new UpdateCustomerCallBaclRequest();
        }
        return mRequestObj;
    }

    /**
     * The URL alone decides which resource is changed, and this class adds nothing to it, so the
     * caller must pass the full endpoint.
     */
    public void send (final Context context, String URL, UpdatePhoneReqModel model, final Listener<JSONObject> callback)
    {
        String requestModel = new Gson().toJson(model); // json model
        JSONObject proBody = new JsonResponseHandler(requestModel).getJSON();
        // request listener
        Listener<JSONObject> requestListener = new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                callback.onSuccess(object);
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
