/*
 * Fetches star-rating feedback for one id with a GET call and delivers it as a
 * StarRatingFeedbackResponseModel. A lazily created shared instance exposes send, which builds the
 * URL and hands it, with no body, to AppJsonObjectRequest. The wrapping listener logs a successful
 * response, parses it with Gson and passes it on, while a failure passes through with its code and
 * error unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.StarRatingFeedbackResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class StarRatingFeedbackRequest {
    private static StarRatingFeedbackRequest mRequestObj;

    public static StarRatingFeedbackRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new StarRatingFeedbackRequest();
        }
        return mRequestObj;
    }


    public void send(final Context context, String cedarId, boolean isFromReading, final Listener<StarRatingFeedbackResponseModel> callback) {
        JSONObject proBody = null;
        // The id and the flag are appended as-is: id "42" with isFromReading true gives the base
        // URI + "/42/ratings?IsFromRecentReadings=true", and a null id would become the text
        // "null".
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.ADD_CHAT_RATING_TESTIM_FEEDBACK_URI
                + "/" + cedarId + "/ratings?IsFromRecentReadings="+isFromReading, proBody, new Listener<JSONObject>() {


            @Override
            public void onSuccess(JSONObject object) {
                Log.e("ChatappfeedbackRequest", object.toString());
                StarRatingFeedbackResponseModel model = new Gson().fromJson(object.toString(), StarRatingFeedbackResponseModel.class);

                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context, true, false);

    }
}
