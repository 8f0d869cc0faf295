/*
 * Loads a customer's dashboard benefits with a GET and returns them as a
 * KrDashboardBenefitResponseModel. There is no request model: send takes the customer id as a
 * String and puts it in the query string. It passes null as the JSON body, and the inner Listener
 * logs and parses the reply.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.KrDashboardBenefitResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class KrDashboardBenefitRequest
{
    private static KrDashboardBenefitRequest mRequestObj;

    /**
     * Returns the single lazily created instance.
     */
    public static KrDashboardBenefitRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new KrDashboardBenefitRequest();

        return mRequestObj;
    }

    public void send(final Context context, String custId, final Listener<KrDashboardBenefitResponseModel> callback)
    {
        // Appends the fixed /benefits path and the CustId parameter to the base URI; for custId 42
        // the result is KR_DASHBOARD_BENEFIT_URI followed by /benefits?CustId=42.
        String url = UrlUtils.KR_DASHBOARD_BENEFIT_URI+"/benefits?CustId="+custId;

        // A null body is passed because all input travels in the URL.
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("add", result.toString());
                KrDashboardBenefitResponseModel responseBack = new Gson().fromJson(result.toString(), KrDashboardBenefitResponseModel.class);
                callback.onSuccess(responseBack);
            }

            @Override
            public void onFailure(int id, VolleyError error) {
                callback.onFailure(id, error);
            }
        }, context, true, false);
    }
}
