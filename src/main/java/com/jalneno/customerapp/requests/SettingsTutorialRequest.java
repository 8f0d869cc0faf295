/*
 * Fetches the settings tutorial link. A GET on the tutorial endpoint returns an object whose
 * "articles" array is read, and the "body" of its second entry is passed to the caller as a
 * String. A null reply yields an empty string. A missing key or too few articles raise
 * JSONException, which reaches the caller's onFailure with status code 0.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsTutorialRequest {

    /**
     * Static and stateless, so the class needs no instance or singleton.
     */
    public static void send(final Context context, final Listener<String> callback) {

        // Appends a search query parameter with no value to the tutorial URL.
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.SETTING_TUTORIAL+"?search=", null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response!=null) {
                    try {
                        // getJSONArray throws JSONException when "articles" is missing or not an
                        // array, so those cases end in the catch below.
                        JSONArray jsonArray = response.getJSONArray("articles");
                        if (jsonArray!=null) {
                            // getJSONObject throws when there are fewer than two articles. That
                            // JSONException is printed and passed on to onFailure.
                            JSONObject tutorialObject= jsonArray.getJSONObject(1);
                            // getString throws when the second article has no "body" key, and that
                            // also leads to the catch.
                            String url=tutorialObject.getString("body");
                            if (url!=null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            callback.onSuccess("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Status 0 marks a local parse failure rather than an HTTP status. The
                        // JSONException is wrapped in a VolleyError to fit the listener's
                        // signature.
                        callback.onFailure(0, new VolleyError(e));
                    }
                } else {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // HTTP and network failures are forwarded with their original status code.
                callback.onFailure(statusCode, error);
            }

        }, context, false, false);
    }
}
