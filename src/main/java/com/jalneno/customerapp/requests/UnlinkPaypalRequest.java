/*
 * Sends an UnLinkPaypalRequestModel as a POST to a fixed endpoint and returns the reply as an
 * UnLinkPaypalResponseModel. send serializes the model with Gson, converts it to a JSONObject
 * through JsonResponseHandler and hands it to AppJsonObjectRequest. Its listener parses a success
 * back with Gson and forwards failures unchanged, and nothing is logged. getInstance lazily
 * creates one shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.UnLinkPaypalRequestModel;
import com.jalneno.customerapp.models.response_model.UnLinkPaypalResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UnlinkPaypalRequest
{
    private static UnlinkPaypalRequest mRequestObj;
    public static UnlinkPaypalRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new UnlinkPaypalRequest();
        }
        return mRequestObj;
    }
    public void send(final Context context, UnLinkPaypalRequestModel model, final Listener<UnLinkPaypalResponseModel> callback)
    {
        String requestModel = new Gson().toJson(model); // json model

        JSONObject proBody = new JsonResponseHandler(requestModel).getJSON();


        // request listener
        Listener<JSONObject> requestListener = new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // A response missing expected keys still parses, because Gson leaves those fields
                // at their defaults, so callers must check the fields they rely on.
                UnLinkPaypalResponseModel responseModel = new Gson().fromJson(object.toString(),UnLinkPaypalResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode,error);
            }
        };

        // request processing
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.UNLINK_PAYPAL_PATH_URI, proBody, requestListener, context,true, false);

    }

}
