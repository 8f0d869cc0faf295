/*
 * Submits a rating and feedback as a JSON POST and returns the parsed RatingFeedBackResponse. The
 * model is serialized with Gson, wrapped as a JSONObject by JsonResponseHandler and sent to
 * RATING_FEEDBACK_PATH_URI through AppJsonObjectRequest. The request, the endpoint and the reply
 * are logged under one tag, so a whole exchange can be followed in Logcat.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.RatingFeedBackRequestModel;
import com.jalneno.customerapp.models.response_model.RatingFeedBackResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RatingFeedBackRequest {
  /**
   * Shared instance, created lazily by getInstance.
   */
  private static RatingFeedBackRequest mRequestObj = null;

  public static RatingFeedBackRequest getInstance() {
    if (mRequestObj == null) {
      mRequestObj = new RatingFeedBackRequest();
    }
    return mRequestObj;
  }

  public void send(Context context, final RatingFeedBackRequestModel model,
                   final Listener<RatingFeedBackResponse> callback) {
    final Gson gson = new Gson();
    String jsonString = gson.toJson(model);
    JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonString);
    JSONObject objJson = jsonResponseHandler.getJSON();
    Log.e("addRating", objJson.toString());
    Log.e("addRating", UrlUtils.RATING_FEEDBACK_PATH_URI);

    AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.RATING_FEEDBACK_PATH_URI, objJson,
        new Listener<JSONObject>() {
          @Override
          public void onSuccess(JSONObject obj) {
            Log.e("addRating", obj.toString());
            Gson gson = new Gson();
            // The reply is turned back into a string and mapped by Gson; absent keys leave fields
            // at their defaults.
            RatingFeedBackResponse responseModel = gson.fromJson(obj.toString(),
                RatingFeedBackResponse.class);
            callback.onSuccess(responseModel);
          }

          @Override
          public void onFailure(int code, VolleyError error) {
            // The failure code and VolleyError are passed through unchanged.
            callback.onFailure(code, error);
          }
        }, context, true, false);
  }
}
