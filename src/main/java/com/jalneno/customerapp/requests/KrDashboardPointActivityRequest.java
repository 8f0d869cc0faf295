/*
 * Requests one page of a customer's points activity with a GET and returns it as a
 * KarmaPointActivityResponseModel. The customer id and the paging values become query parameters,
 * no body is sent, and the inner Listener logs the raw reply and parses it with Gson. Failures
 * reach the caller with their id and VolleyError unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.KarmaPointActivityResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class KrDashboardPointActivityRequest
{
    private static KrDashboardPointActivityRequest mRequestObj;

    /**
     * Lazily creates the instance and reuses it on later calls.
     */
    public static KrDashboardPointActivityRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new KrDashboardPointActivityRequest();

        return mRequestObj;
    }

    /**
     * pageIndex and pageSize are written into the URL as given, with no range check, so the caller
     * chooses the paging.
     */
    public void send(final Context context, String custId,int pageIndex,int pageSize, final Listener<KarmaPointActivityResponseModel> callback)
    {
        // For custId 42, pageIndex 1 and pageSize 20 the URL ends in
        // /pointsactivity?CustId=42&PageIndex=1&PageSize=20 after KR_POINT_ACTIVITY_URI.
        String url = UrlUtils.KR_POINT_ACTIVITY_URI+"/pointsactivity?CustId="+custId+"&PageIndex="+pageIndex+"&PageSize="+pageSize;

        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("add", result.toString());
                KarmaPointActivityResponseModel responseBack = new Gson().fromJson(result.toString(), KarmaPointActivityResponseModel.class);
                callback.onSuccess(responseBack);
            }

            @Override
            public void onFailure(int id, VolleyError error) {
                callback.onFailure(id, error);
            }
        }, context, true, false);
    }
}
