/*
 * Fetches a page of a customer's past readings with a GET. Its URL combines the customer id, the
 * readingId argument, and the paging, history-filter and ShowDM values of PastReadingRequestModel.
 * The reply is logged, parsed into PastReadingResponseModel and given to the listener, and
 * failures are forwarded unchanged. Unlike the other send methods here, this one takes an extra id
 * before the Context.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PastReadingRequestModel;
import com.jalneno.customerapp.models.response_model.PastReadingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PastReadingRequest {
    private static PastReadingRequest mRequestObj;

    public static PastReadingRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new PastReadingRequest();
        return mRequestObj;
    }

    public void send(String readingId,Context context , String custId , PastReadingRequestModel pastReadingRequestModel, final Listener<PastReadingResponseModel> callback) {
        // With PageIndex 1 and PageSize 10, the query begins ?PageIndex=1&PageSize=10, followed by
        // the filter and ShowDM values. The ts parameter carries the current time in milliseconds,
        // so each call produces a URL no earlier call used.
        String url = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + custId + readingId + "/readings?PageIndex=" + pastReadingRequestModel.PageIndex + "&PageSize=" + pastReadingRequestModel.PageSize + "&ReadingHistoryFilter=" + pastReadingRequestModel.ReadingHistoryFilter + "&ShowDM=" + pastReadingRequestModel.ShowDM + "&ts=" + System.currentTimeMillis();
        Log.e("pastttt", url);
        // As in MostRecentReadRequest, the first trailing flag is false here rather than the true
        // most requests in this package pass.
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("pastttt", data.toString());
                PastReadingResponseModel pastReadingResponseModel = new Gson().fromJson (data.toString(),PastReadingResponseModel.class);
                callback.onSuccess(pastReadingResponseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                callback.onFailure(code ,error);
            }
        },context, false, false);
    }
}
