/*
 * Fetches a psychic's full detail with a GET and returns it as PsychicBioResponseModel. send picks
 * the URL from the stored tokens. With an empty userId only the psychic's extId is appended;
 * otherwise a custId query parameter is added too. Both branches share the same serialized body
 * and the same success and failure handling.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PsychicBioRequest {
  private static PsychicBioRequest mRequestObj = null;

  public static PsychicBioRequest getInstance() {
    if (mRequestObj == null) {
      mRequestObj = new PsychicBioRequest();
    }
    return mRequestObj;
  }

  public void send(final Context context, final PsychicBioRequestModel model,
                   final Listener<PsychicBioResponseModel> callback) {
    Gson gson = new Gson();
    String jsonString = gson.toJson(model);
    JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonString);
    // The serialized model is passed as the body even though the method is GET; the identifiers
    // the endpoint sees travel in the URL.
    JSONObject objJson = jsonResponseHandler.getJSON();

    // userId must be non-null because equals is called on it, and an empty string selects the
    // branch without custId.
    if (AppPreferences.getTokens(context).userId.equals("")) {
      // Example: extId "123" gives PSYCHICS_FULL_DETAIL + "123" with nothing appended.
      AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.PSYCHICS_FULL_DETAIL +
          model.extId, objJson,
          new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
              Log.d("Psychibio", "" + obj);
              Gson gson = new Gson();
              PsychicBioResponseModel responseModel = gson.fromJson(obj.toString(),
                  PsychicBioResponseModel.class);
              callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
              callback.onFailure(code, error);
            }
          }, context, false, false);
    } else {
      // Example: extId "123" and custId "45" give PSYCHICS_FULL_DETAIL + "123?custId=45".
      AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.PSYCHICS_FULL_DETAIL +
              model.extId + "?custId=" + model.custId, objJson,
          new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
              Log.d("Psychibio", "" + obj);
              Gson gson = new Gson();
              PsychicBioResponseModel responseModel = gson.fromJson(obj.toString(),
                  PsychicBioResponseModel.class);
              // Same mapping as the other branch, so both URLs must return the same response
              // shape.
              callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
              callback.onFailure(code, error);
            }
          }, context, false, false);
    }

  }
}
