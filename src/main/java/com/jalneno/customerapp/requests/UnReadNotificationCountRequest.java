/*
 * Gets the unread notification count for one customer with a GET call and returns it as a
 * NotificatioCountResponseModel. send appends the customer id as a query parameter, logs the URL
 * and sends no body. An anonymous listener logs, parses with Gson and forwards the result, or
 * forwards the failure code and error. getInstance lazily creates one shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.NotificatioCountResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UnReadNotificationCountRequest
{
    private static UnReadNotificationCountRequest mRequestObj;

    public static UnReadNotificationCountRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new UnReadNotificationCountRequest();
        }
        return mRequestObj;
    }


    public void send(final Context context,String ccustomerId, final Listener<NotificatioCountResponseModel> callback){
        JSONObject proBody = null;
        Log.e("CountRequest",UrlUtils.UNREAD_NOTIFICATION_COUNT+"?customerId="+ccustomerId);

        // The id is appended without URL encoding: id "15" yields the base URL + "?customerId=15",
        // and a null id would send the text "null".
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.UNREAD_NOTIFICATION_COUNT+"?customerId="+ccustomerId, proBody, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("CountRequest",object.toString());
                NotificatioCountResponseModel model = new Gson().fromJson(object.toString(),NotificatioCountResponseModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
               callback.onFailure(errorCode,error);
            }
        }, context, true, false);

    }

}
