/*
 * Posts an UpdateMailingAddressRequestModel to the customer's mailing-address update endpoint and
 * returns the reply as an UpdateMailingAddressResponseModel. send is static, so callers can use it
 * with or without the shared instance that getInstance lazily creates. It serializes the model
 * with Gson and converts it to a JSONObject via JsonResponseHandler. Its listener logs and
 * Gson-parses a success or forwards a failure unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.UpdateMailingAddressRequestModel;
import com.jalneno.customerapp.models.response_model.UpdateMailingAddressResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdateMailingAddressRequest
{
    private static UpdateMailingAddressRequest mRequestObj;
    public static UpdateMailingAddressRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new UpdateMailingAddressRequest();
        }
        return mRequestObj;
    }

    public static void send(final Context context, UpdateMailingAddressRequestModel model, final Listener<UpdateMailingAddressResponseModel> callback)
    {
        String requestModel = new Gson().toJson(model); // json model

        // The path is CustomerMyAlertsInfo_PATH_URI + custId + "/MailingAddress/update" with no
        // separator added before the id. So custId 5 gives base + "5/MailingAddress/update", and
        // the base constant must end with any slash that is needed.
        JSONObject proBody = new JsonResponseHandler(requestModel).getJSON();
        // request listener
        Listener<JSONObject> requestListener = new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("updateMailingAddress",""+object.toString());
                UpdateMailingAddressResponseModel responseModel = new Gson().fromJson(object.toString(),UpdateMailingAddressResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

                callback.onFailure(errorCode,error);
            }
        };

        // request processing
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CustomerMyAlertsInfo_PATH_URI + model.custId+"/MailingAddress/update", proBody, requestListener, context,true, false);

    }


}
