/*
 * Posts an UpdateHoroSignRequestModel to a customer's profile endpoint and returns the reply as an
 * UpdateHoroSignReponseModel. send serializes the model with Gson, converts it to a JSONObject via
 * JsonResponseHandler and builds the URL from the model's custId. Its listener Gson-parses a
 * success or forwards a failure unchanged. getInstance lazily creates one shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.UpdateHoroSignRequestModel;
import com.jalneno.customerapp.models.response_model.UpdateHoroSignReponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdateHoroSignRequest
{
    private static UpdateHoroSignRequest mRequestObj;
    public static UpdateHoroSignRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new UpdateHoroSignRequest();
        }
        return mRequestObj;
    }


    public void send (final Context context, UpdateHoroSignRequestModel model , final Listener<UpdateHoroSignReponseModel> callback)
    {
        String requestModel = new Gson().toJson(model); // json model
        // The URL is ADD_APPOINTMENT + "/" + custId + "/profile", so custId 12 gives base +
        // "/12/profile". custId must be set before send, because a null id would put the text
        // "null" in the path.
        JSONObject proBody = new JsonResponseHandler(requestModel).getJSON();

        // request listener
        Listener<JSONObject> requestListener = new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                UpdateHoroSignReponseModel responseModel = new Gson().fromJson(object.toString(),UpdateHoroSignReponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

                callback.onFailure(errorCode,error);
            }
        };

        // request processing
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ADD_APPOINTMENT + "/" + model.custId + "/profile", proBody, requestListener, context,true, false);

    }


}
