/*
 * Looks up testimonial search terms that match the text a user typed. A GET request is sent with
 * the term as its only query parameter. The JSON reply is parsed with Gson into a
 * TestimonialSearchTermResponseModel and passed to the listener, while failures are forwarded
 * unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.TestimonialSearchTermResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddTestimonialSearchTermRequest {

    /**
     * Created lazily by the first getInstance call. The class holds no per-request state, so one
     * instance is reused for every search.
     */
    private static AddTestimonialSearchTermRequest mAddTestimonialSearchTermRequest = null;

    public static AddTestimonialSearchTermRequest getInstance() {
        if (mAddTestimonialSearchTermRequest == null) {
            mAddTestimonialSearchTermRequest = new AddTestimonialSearchTermRequest();
        }
        return mAddTestimonialSearchTermRequest;
    }

    /**
     * searchTerm is URL encoded before it is appended, so reserved characters stay part of the
     * term in the query.
     */
    public void send(final Context context, String searchTerm, final Listener<TestimonialSearchTermResponseModel> callback) {

        // For example, the term "tarot?" is sent as SearchTerm=tarot%3F, so the question mark
        // stays part of the value.
        String url = UrlUtils.TESTIMONIAL_SEARCH_TERM_PATH_URI + "?SearchTerm=" + Uri.encode(searchTerm);

        // The request has no body. The result comes back later through the anonymous listener
        // below.
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // Gson builds the response model from the reply's JSON text.
                TestimonialSearchTermResponseModel model = new Gson().fromJson(response.toString(), TestimonialSearchTermResponseModel.class);

                callback.onSuccess(model);

            }

            @Override
            public void onFailure(int statuscode, VolleyError error) {
                // The caller receives the original status code and VolleyError.
                callback.onFailure(statuscode, error);
            }

        }, context, false, false);
    }
}
