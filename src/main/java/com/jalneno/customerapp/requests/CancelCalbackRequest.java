/*
 * Groups the customer's callback and appointment calls into one shared sender. The sends method
 * and the two update methods use AppJsonObjectRequest with JSON bodies. The send and
 * removeCallback methods use AppRequestHandler and return the raw response string. The callback
 * methods read the customer id from requestModel.custId, while both update methods take it from
 * the stored tokens' userId. Every method forwards failures to its listener unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.CancelCallBackReqModel;
import com.jalneno.customerapp.models.request_model.UpdateCustomerAppointmentRequestModel;
import com.jalneno.customerapp.models.request_model.UpdatePhoneReqModel;
import com.jalneno.customerapp.models.response_model.CancelCallbackResponseModel;
import com.jalneno.customerapp.network_utils.AppRequestHandler;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CancelCalbackRequest {

    private static CancelCalbackRequest mCallBackRequest;

    public static CancelCalbackRequest getInstance() {
        if (mCallBackRequest == null) {
            mCallBackRequest = new CancelCalbackRequest();
        }
        return mCallBackRequest;
    }

    /**
     * Sends a DELETE that also carries the Gson-serialized model as a JSON body, then maps the
     * reply into a CancelCallbackResponseModel.
     */
    public void sends(final Context context, CancelCallBackReqModel requestModel, final Listener<CancelCallbackResponseModel> callback) {

        String JSONString = new Gson().toJson(requestModel);
        JSONObject jsonObject = new JsonResponseHandler(JSONString).getJSON();

        // A callbackId of 0 targets the whole callbacks collection and any other value targets one
        // callback. For example, custId 42 with callbackId 0 gives
        // CUSTOMERS_DETAIL_PATH/42/callbacks, and callbackId 7 gives
        // CUSTOMERS_DETAIL_PATH/42/callbacks/7.
        String url = (requestModel.callbackId==0) ?
                UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + requestModel.custId + "/callbacks" :
                UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + requestModel.custId + "/callbacks/" + requestModel.callbackId;

        AppJsonObjectRequest.get(Request.Method.DELETE, url, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                CancelCallbackResponseModel responseModel = new Gson().fromJson(result.toString(), CancelCallbackResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {

                callback.onFailure(code, error);
            }
        }, context, true, false);
    }

    /**
     * Lists the customer's callbacks with a GET and no body. The caller receives the unparsed
     * response text, which is logged only after the listener returns.
     */
    public void send(final Context context, CancelCallBackReqModel requestModel, final Listener<String> callback) {
        AppRequestHandler.get(context, Request.Method.GET, UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + requestModel.custId + "/callbacks", null,
                null, new Listener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                        Log.d("response", result);


                    }

                    @Override
                    public void onFailure(int code, VolleyError error) {
                        callback.onFailure(code, error);
                    }
                }, true, false);
    }

    /**
     * Always addresses a single callback by id, with no special case for 0. A callbackId of 0
     * therefore produces a path ending in /callbacks/0.
     */
    public void removeCallback(final Context context, CancelCallBackReqModel requestModel, final Listener<String> callback) {
        AppRequestHandler.get(context, Request.Method.DELETE, UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + requestModel.custId +
                        "/callbacks/" + requestModel.callbackId, null,
                null, new Listener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, VolleyError error) {
                        callback.onFailure(code, error);
                    }
                }, true, false);

    }


    /**
     * The customer segment of the path comes from the tokens stored in AppPreferences, not from
     * the request model, so tokens must be saved before this is called. The PUT reply is handed
     * back as a JSONObject without mapping.
     */
    public void updateCallbackNo1(final Context context, int callbackId, UpdatePhoneReqModel requestModel, final Listener<JSONObject> callback) {

        String url = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + AppPreferences.getTokens(context).userId + "/callbacks/" + callbackId;

        Log.d("url", url);
        final String JSONString = new Gson().toJson(requestModel);
        JSONObject jsonObject = new JsonResponseHandler(JSONString).getJSON();

        AppJsonObjectRequest.get(Request.Method.PUT, url,jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, VolleyError error) {

                callback.onFailure(code, error);
            }
        }, context, true, false);
    }

    /**
     * Works like updateCallbackNo1 but PUTs the appointment model to the appointments path for the
     * given apmntId, again using the stored userId.
     */
    public void updateCallbackAptmnt(final Context context, int apmntId, UpdateCustomerAppointmentRequestModel requestModel, final Listener<JSONObject> callback) {

        String url = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + AppPreferences.getTokens(context).userId + "/appointments/" + apmntId;

        Log.d("url", url);
        final String JSONString = new Gson().toJson(requestModel);
        JSONObject jsonObject = new JsonResponseHandler(JSONString).getJSON();

        AppJsonObjectRequest.get(Request.Method.PUT, url,jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, VolleyError error) {

                callback.onFailure(code, error);
            }
        }, context, true, false);
    }


}
