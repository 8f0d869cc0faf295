/*
 * Cancels a customer's pending callback or appointment by sending a DELETE to a URL chosen by the
 * caller. The form parameters go through AppRequestHandler, and the reply string is returned
 * unchanged. send uses a callback model with customer id, callback id and prtType. sendAppointment
 * sends the appointment id under the same parameter name and logs the URL, the parameters and the
 * reply. getInstance creates one shared instance on first use.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.cancelCustomerAppointmentForUpcomingPsychicRequestModel;
import com.jalneno.customerapp.models.request_model.cancelCustomerCallbackForUpcomingPsychicRequestModel;
import com.jalneno.customerapp.network_utils.AppRequestHandler;
import com.jalneno.customerapp.network_utils.Listener;

import java.util.HashMap;
import java.util.Map;

public class cancelCustomerCallbackForUpcomingPsychicRequest {
    private static cancelCustomerCallbackForUpcomingPsychicRequest mRequestObj;

    public static cancelCustomerCallbackForUpcomingPsychicRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new cancelCustomerCallbackForUpcomingPsychicRequest();
        }

        return mRequestObj;
    }

    public void send(
            final Context c, String url, cancelCustomerCallbackForUpcomingPsychicRequestModel requestModel,
            final Listener<String> callback) {
        // The parameter map holds only strings, so any numeric id is turned into text before it is
        // added.
        Map<String, String> params = new HashMap<>();
        params.put("custId", requestModel.custId);
        params.put("callbackId", String.valueOf(requestModel.callbackId));
        params.put("prtType", requestModel.prtType);

        // No path is added here, so the url argument must already be the full endpoint.
        AppRequestHandler.get(
                c,
                Request.Method.DELETE,
                url,
                params,
                null,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        callback.onFailure(errorCode, error);
                    }
                },
                true, false);
    }

    public void sendAppointment(
            final Context c, String url, cancelCustomerAppointmentForUpcomingPsychicRequestModel requestModel,
            final Listener<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("custId", requestModel.custId);
        // The appointment id is sent under the key "callbackId", the same key send uses, and
        // unlike send no prtType goes with it.
        params.put("callbackId", String.valueOf(requestModel.AppointmentId));
        // Logs at error level under the tag "Cancel"; the parameter dump includes the customer id.
        Log.e("Cancel", url + "");
        Log.e("Cancel", params.toString() + "");
        AppRequestHandler.get(
                c,
                Request.Method.DELETE,
                url,
                params,
                null,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The raw reply is logged first and then forwarded unchanged.
                        Log.e("Cancel", result.toString() + "");
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        callback.onFailure(errorCode, error);
                    }
                },
                true,false);
    }
}
