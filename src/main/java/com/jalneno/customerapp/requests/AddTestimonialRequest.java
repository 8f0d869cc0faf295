/*
 * Asks the server to record a testimonial and rating as feedback for the signed-in customer, then
 * returns the parsed reply. The request model is turned into JSON text with Gson, then into a
 * JSONObject through JsonResponseHandler, and sent as a POST body. The target URL is built from
 * the user id in the tokens that AppPreferences stores. The JSON reply becomes a
 * TestimonialResponseModel for the caller's listener, and failures are passed on unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddRateTestimonialRequestModel;
import com.jalneno.customerapp.models.response_model.TestimonialResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.utils.LogManager;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddTestimonialRequest {

    /**
     * Created lazily by the first getInstance call. The class keeps no per-call state, so every
     * caller can share this one instance.
     */
    private static  AddTestimonialRequest mAddTestimonialRequest = null;

    public static AddTestimonialRequest getInstance() {
        if (mAddTestimonialRequest == null) {
            mAddTestimonialRequest = new AddTestimonialRequest();
        }
        return mAddTestimonialRequest;
    }

    public void send(final Context context, AddRateTestimonialRequestModel model, final Listener<TestimonialResponseModel> callback) {

        Gson gson = new Gson();
        String requestJson = gson.toJson(model);

        JSONObject obj = new JsonResponseHandler(requestJson).getJSON();

        Log.d("AddTestimonialResponse", obj.toString());
        Log.d("AddTestimonialResponse", UrlUtils.ADD_TESTIMONIAL);

        // The user id is read from the saved tokens at call time, so tokens must already be
        // stored. The id is appended directly, so an id of "42" makes the path end in
        // "42/feedback".
        String testimonialUrl = UrlUtils.ADD_CHAT_RATING_TESTIM_FEEDBACK_URI + AppPreferences.getTokens(context).userId + "/feedback";

        Log.d("AddTestimonialResponse",testimonialUrl);
        // Records the outgoing JSON under an event title through LogManager, next to the plain Log
        // output.
        LogManager.d(context, "", "eventTitle: AddTestimonialRequest, "+requestJson);

        AppJsonObjectRequest.get(Request.Method.POST, testimonialUrl, obj, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d("AddTestimonialResponse",response.toString());

                LogManager.d(context, "", "eventTitle: AddTestimonialResponse, "+response.toString());

                // This local obj is the parsed reply and hides the outer request JSONObject of the
                // same name inside this callback.
                TestimonialResponseModel obj = new Gson().fromJson(response.toString(), TestimonialResponseModel.class);

                callback.onSuccess(obj);

            }

            @Override
            public void onFailure(int statuscode, VolleyError error) {
                // The status code and VolleyError reach the caller exactly as AppJsonObjectRequest
                // reported them.
                callback.onFailure(statuscode, error);
            }

        }, context, true, false);
    }
}
