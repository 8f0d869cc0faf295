/*
 * Updates a user's subscription settings by posting an AddSubscriptionRequestModel and returns the
 * server's AddSubscriptionResponseModel. send serializes the model with Gson, converts it into a
 * JSONObject through JsonResponseHandler, and posts it to a URL that embeds the user id from the
 * AppPreferences tokens. The reply is logged, parsed and forwarded, and failures pass through
 * unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddSubscriptionRequestModel;
import com.jalneno.customerapp.models.response_model.AddSubscriptionResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetSubscriptionRequest {

    private static GetSubscriptionRequest mRequestObj = null;

    public static GetSubscriptionRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetSubscriptionRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, final AddSubscriptionRequestModel model, final Listener<AddSubscriptionResponseModel> callback) {


        Gson gson = new Gson();
        String jsonText = gson.toJson(model);
        final JSONObject obj = new JsonResponseHandler(jsonText).getJSON();
        // Here the code adds the slash before the user id, so for userId 5 the URL is
        // ADD_Subscription_ALERTS_PATH followed by /5/subscription/update. The id comes from
        // stored preferences, not from the model.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ADD_Subscription_ALERTS_PATH + "/" + AppPreferences.getTokens(myContext).userId + "/subscription/update", obj, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.e("add",json.toString());
                AddSubscriptionResponseModel responseModel = new Gson().fromJson(json.toString(), AddSubscriptionResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, true, false);
    }
}
