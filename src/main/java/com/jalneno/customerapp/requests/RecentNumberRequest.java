/*
 * Fetches recent callback numbers for an extId with a GET and returns them as RecentNumber. A
 * request is made only when the stored userId is non-empty; otherwise send returns without sending
 * anything.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.RecentNumber;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RecentNumberRequest {
  private static RecentNumberRequest mRequestObj = null;

  public static RecentNumberRequest getInstance() {
    if (mRequestObj == null) {
      mRequestObj = new RecentNumberRequest();
    }
    return mRequestObj;
  }

  public void send(Context context, String extId, final Listener<RecentNumber> callback) {
    Log.d("recentnumbers", "" + extId);

    // With an empty userId neither onSuccess nor onFailure runs, so callers must not wait for a
    // reply in that case. userId must be non-null because equals is called on it.
    if (!AppPreferences.getTokens(context).userId.equals("")) {
      // Example: extId "12" gives GET_RECENT_NUMBER + "12/callbacks/recentnumbers".
      String url = UrlUtils.GET_RECENT_NUMBER + extId + "/callbacks/recentnumbers";
      Log.d("recentnumbers", "" + url);
      AppJsonObjectRequest.get(Request.Method.GET, url,
          null, new Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
              Log.d("recentnumbers", "" + response);
              Gson gson = new Gson();
              // Gson maps the reply's string form straight onto RecentNumber.
              RecentNumber recentNumber = gson.fromJson(response.toString(), RecentNumber.class);
              callback.onSuccess(recentNumber);
            }

            @Override
            public void onFailure(int status, VolleyError error) {
              // The callback runs before the error is logged.
              callback.onFailure(status, error);
              Log.d("recentnumbers", "" + error);
            }
          }, context, false, false);
    }

  }
}
