/*
 * Fetches one page of a customer's most-read list with a GET whose URL carries the customer id and
 * the paging values from MostRecentRequestModel; no body is sent. The reply is logged, mapped by
 * Gson onto MostRecentResponseModel and given to the listener. Failures go through with their code
 * and error.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.MostRecentRequestModel;
import com.jalneno.customerapp.models.response_model.MostRecentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MostRecentReadRequest {
    private static MostRecentReadRequest mRequestObj;

    public static MostRecentReadRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new MostRecentReadRequest();
        return mRequestObj;
    }

    public void send(Context context , String custId , MostRecentRequestModel mostReceantReadingRequestModel, final Listener<MostRecentResponseModel> callback) {
      // Example: custId "42", PageIndex 1 and PageSize 20 give
      // …/42/mostreadpsychics?PageIndex=1&PageSize=20. Only the paging fields of the model are
      // read here.
      String url = UrlUtils.CUSTOMERS_DETAIL_PATH + "/"+custId+"/mostreadpsychics?PageIndex="+mostReceantReadingRequestModel.PageIndex+"&PageSize="+mostReceantReadingRequestModel.PageSize;
        Log.e("past", url);
        // The first trailing flag passed to the helper is false here, unlike the true used by most
        // other requests in this package.
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("past", data.toString());
                MostRecentResponseModel mostRecentResponseModel = new Gson().fromJson (data.toString(), MostRecentResponseModel.class);
                callback.onSuccess(mostRecentResponseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code ,error);
            }
        },context, false, false);
    }
}
