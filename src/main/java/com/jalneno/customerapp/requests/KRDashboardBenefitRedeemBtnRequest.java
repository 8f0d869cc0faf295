/*
 * Posts a BenefitRedeemButtonRequestModel as JSON to
 * UrlUtils.KR_DASHBOARD_BENEFIT_REDEEM_BUTTON_PATH_URI and gives the caller a
 * BenefitRedeemButtonResponseModel. send serializes the model with Gson and turns the string into
 * a JSONObject body. The inner Listener parses success replies and forwards failures untouched. It
 * passes true as the first trailing flag to AppJsonObjectRequest.get, where the video-bios, Google
 * and feedback requests pass false.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.BenefitRedeemButtonRequestModel;
import com.jalneno.customerapp.models.response_model.BenefitRedeemButtonResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class KRDashboardBenefitRedeemBtnRequest
{
    private static KRDashboardBenefitRedeemBtnRequest mRequestObj;

    /**
     * Returns the single lazily created instance; it has no fields, so repeated send calls cannot
     * affect each other through it.
     */
    public static KRDashboardBenefitRedeemBtnRequest getInstance()
    {
        if (mRequestObj == null)
            mRequestObj = new KRDashboardBenefitRedeemBtnRequest();

        return mRequestObj;
    }

    public void send(final Context context, BenefitRedeemButtonRequestModel requestModel, final Listener<BenefitRedeemButtonResponseModel> callback)
    {
        String parameters = new Gson().toJson(requestModel);

        JSONObject jsonParams = new JsonResponseHandler(parameters).getJSON();

        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.KR_DASHBOARD_BENEFIT_REDEEM_BUTTON_PATH_URI, jsonParams, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                // A new Gson is built for each reply, and the model is parsed from the
                // JSONObject's string form rather than read from the object directly.
                BenefitRedeemButtonResponseModel responseBack = new Gson().fromJson(result.toString(), BenefitRedeemButtonResponseModel.class);
                callback.onSuccess(responseBack);
            }

            @Override
            public void onFailure(int id, VolleyError error) {
                callback.onFailure(id, error);
            }
        }, context, true,false);
    }
}
