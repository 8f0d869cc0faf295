/*
 * Sends an UpdateCustomerAppointmentRequestModel as a PUT to a URL the caller chooses and hands
 * back the server's JSONObject as is. send serializes the model with Gson, converts it to a
 * JSONObject through JsonResponseHandler and passes it to AppJsonObjectRequest. The wrapping
 * listener only logs a success before forwarding it, and it forwards failures unchanged.
 * getInstance lazily creates one shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.UpdateCustomerAppointmentRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdateCustomerAppointmentRequest
{
    private static UpdateCustomerAppointmentRequest mRequestObj;
    public static UpdateCustomerAppointmentRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new UpdateCustomerAppointmentRequest();
        }
        return mRequestObj;
    }

   public void send (final Context context, String URL, UpdateCustomerAppointmentRequestModel model, final Listener<JSONObject> callback)
    {
        String requestModel = new Gson().toJson(model); // json model
        JSONObject proBody = new JsonResponseHandler(requestModel).getJSON();
        // request listener
        Listener<JSONObject> requestListener = new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.d("UpdatePhoneReqModel",""+object);
                // No parsing happens here, so the caller gets the same JSONObject instance that
                // arrived and must read its keys itself.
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
