/*
 * Posts a BenefitStartButtonRequestModel to UrlUtils.KR_DASHBOARD_BENEFIT_START_BUTTON_PATH_URI
 * and returns the parsed BenefitStartButtonResponseModel to the caller. It matches the
 * redeem-button request in every step except the model types and the endpoint, including the true,
 * false trailing flags.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.BenefitStartButtonRequestModel;
import com.jalneno.customerapp.models.response_model.BenefitStartButtonResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class KRDashboardBenefitStartBtnRequest
{
    private static KRDashboardBenefitStartBtnRequest mRequestObj;

    /**
     * Creates the instance on the first call and reuses it afterwards.
     */
    public static KRDashboardBenefitStartBtnRequest getInstance()
    {
        if (mRequestObj == null)
            mRequestObj = new KRDashboardBenefitStartBtnRequest();

        return mRequestObj;
    }

    /**
     * Nothing is logged here. The only effects are the network call and exactly one of the two
     * callback methods: onSuccess with a typed model, or onFailure with the id and VolleyError
     * that AppJsonObjectRequest supplies.
     */
    public void send(final Context context, BenefitStartButtonRequestModel requestModel, final Listener<BenefitStartButtonResponseModel> callback)
    {
        String parameters = new Gson().toJson(requestModel);

        JSONObject jsonParams = new JsonResponseHandler(parameters).getJSON();

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.KR_DASHBOARD_BENEFIT_START_BUTTON_PATH_URI, jsonParams, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                // Gson ignores reply keys that have no matching field and leaves fields without a
                // matching key at their defaults.
                BenefitStartButtonResponseModel responseBack = new Gson().fromJson(result.toString(), BenefitStartButtonResponseModel.class);
                callback.onSuccess(responseBack);
            }

            @Override
            public void onFailure(int id, VolleyError error) {
                callback.onFailure(id, error);
            }
        }, context, true,false);
    }
}
