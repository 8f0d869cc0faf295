/*
 * Fetches one page of testimonials for an expert and returns a GetTestimonialResponseModel. send
 * builds a GET URL from extId, pageIndex and pageSize in the model and logs the URL. It also
 * serializes the whole model to a JSONObject and passes it alongside the request. The reply is
 * logged, parsed with Gson and forwarded, and failures reach the caller unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.GetTestimonialRequestModel;
import com.jalneno.customerapp.models.response_model.GetTestimonialResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetTestimonialRequest {
    private static GetTestimonialRequest mRequestObj = null;

    /**
     * Builds the shared instance on the first call and returns it on every later call.
     */
    public static GetTestimonialRequest getInstance() {
        if (null == mRequestObj) {
            mRequestObj = new GetTestimonialRequest();
        }
        return mRequestObj;
    }

    public void send(final Context myContext, GetTestimonialRequestModel model, final Listener<GetTestimonialResponseModel> callback) {
        Gson gson = new Gson();
        String jsonText = gson.toJson(model);
        JSONObject obj = new JsonResponseHandler(jsonText).getJSON();
        // For extId 9, pageIndex 1 and pageSize 10 the URL is TESTIMONIAL_FULL__DETAIL followed by
        // 9/testimonials?pageIndex=1&pageSize=10. The paging values are used exactly as the model
        // holds them.
        String url = UrlUtils.TESTIMONIAL_FULL__DETAIL + model.extId + "/testimonials?pageIndex=" + model.pageIndex + "&pageSize=" + model.pageSize;
        Log.e("Testimonial_url",url);
        AppJsonObjectRequest.get(Request.Method.GET, url, obj, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.e("Testimonial",""+json);
                GetTestimonialResponseModel responseModel = new Gson().fromJson(json.toString(), GetTestimonialResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, myContext, false, false);
    }

}
