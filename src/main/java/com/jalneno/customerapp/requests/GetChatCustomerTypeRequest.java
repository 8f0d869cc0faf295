/*
 * Fetches the chat customer type with a GET to the fixed UrlUtils.CHAT_CUSTOMER_TYPE_PATH_URI. The
 * request has no body and takes no parameters beyond the context. The JSON reply is logged, mapped
 * onto GetChatCustomerTypeResponse and passed to the caller, and failures are forwarded unchanged.
 * A lazily created singleton supplies the instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.GetChatCustomerTypeResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetChatCustomerTypeRequest {
    /**
     * Created on the first getInstance call.
     */
    private static GetChatCustomerTypeRequest mRequestObj;

    public static GetChatCustomerTypeRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetChatCustomerTypeRequest();
        }
        return mRequestObj;
    }

    /**
     * Takes no request model, because the endpoint needs no inputs from the caller.
     */
    public void send(final Context context, final Listener<GetChatCustomerTypeResponse> callback) {

        // GET with a null body to the constant path.
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.CHAT_CUSTOMER_TYPE_PATH_URI, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("GetRequest", response.toString());
                // The reply is parsed by matching key names to GetChatCustomerTypeResponse fields,
                // and missing keys leave defaults.
                GetChatCustomerTypeResponse getChatCustomerTypeResponse = new Gson().fromJson(response.toString(),
                        GetChatCustomerTypeResponse.class);
                callback.onSuccess(getChatCustomerTypeResponse);
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // Errors are passed back unchanged.
                callback.onFailure(statusCode, volleyError);
            }
        }, context, false, false);

    }

}
