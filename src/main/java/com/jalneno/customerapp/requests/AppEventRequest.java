/*
 * Reports an app event to the server as a POST. The event model is serialized with Gson and turned
 * into a JSONObject body through JsonResponseHandler. On success the listener gets the reply as
 * raw JSON text rather than a parsed model, so callers decode it themselves if they need to.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AppEventRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AppEventRequest {

    /**
     * Created lazily by the first getInstance call. No other state is kept, so the single instance
     * is shared.
     */
    private static AppEventRequest mAppEventRequest = null;

    public static AppEventRequest getInstance() {
        if (mAppEventRequest == null) {
            mAppEventRequest = new AppEventRequest();
        }
        return mAppEventRequest;
    }

    public void send(Context context, AppEventRequestModel model, final Listener<String> listener) {
        String url = UrlUtils.APP_EVENT_PATH_URI;

        Gson gson = new Gson();
        String jsonString = gson.toJson(model);

        // AppJsonObjectRequest takes a JSONObject body, so the Gson string is converted here
        // before sending.
        JSONObject objAppEvent = new JsonResponseHandler(jsonString).getJSON();

        Log.e("AppEventRequest", objAppEvent.toString());

        AppJsonObjectRequest.get(Request.Method.POST, url, objAppEvent, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only the reply's text form is delivered, through response.toString().
                listener.onSuccess(response.toString());
            }

            @Override
            public void onFailure(int statuscode, VolleyError error) {
                // The failure status and error are forwarded to the caller unchanged.
                listener.onFailure(statuscode, error);
            }
        }, context, true, false);
    }
}
