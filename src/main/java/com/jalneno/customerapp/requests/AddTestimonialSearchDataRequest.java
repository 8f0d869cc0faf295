/*
 * Fetches testimonial search data for a search term and customer with a GET that has no body. The
 * JSON reply is parsed with Gson into a TestimonialSearchDataResponseModel and handed to the
 * caller's listener. Errors are forwarded with their status code and VolleyError unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.TestimonialSearchDataResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddTestimonialSearchDataRequest {

    /**
     * Created lazily on the first getInstance call. The class holds no other state, so one shared
     * instance serves every caller.
     */
    private static AddTestimonialSearchDataRequest mAddTestimonialSearchDataRequest = null;

    public static AddTestimonialSearchDataRequest getInstance() {
        if (mAddTestimonialSearchDataRequest == null) {
            mAddTestimonialSearchDataRequest = new AddTestimonialSearchDataRequest();
        }
        return mAddTestimonialSearchDataRequest;
    }

    public void send(final Context context, String searchTerm, String custId, final Listener<TestimonialSearchDataResponseModel> callback) {

        // Only searchTerm goes through Uri.encode, so a term such as "love & life" becomes
        // "love%20%26%20life" and its ampersand cannot start a new parameter. custId is appended
        // as given.
        String url = UrlUtils.TESTIMONIAL_SEARCH_DATA_PATH_URI + "?SearchTerm=" + Uri.encode(searchTerm) + "&CustId=" + custId;

        // A GET carries no JSON body, so null is passed in its place.
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // Gson maps the reply's fields onto the response model by name.
                TestimonialSearchDataResponseModel testimonialSearchDataResponseModel = new Gson().fromJson(response.toString(), TestimonialSearchDataResponseModel.class);

                callback.onSuccess(testimonialSearchDataResponseModel);

            }

            @Override
            public void onFailure(int statuscode, VolleyError error) {
                // Failures pass straight through to the caller.
                callback.onFailure(statuscode, error);
            }

        }, context, false, false);
    }
}
