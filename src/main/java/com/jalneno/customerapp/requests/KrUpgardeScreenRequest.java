/*
 * Fetches the upgrade-screen content with a GET and returns it as a KrUpgardeScreenResponse. send
 * chooses one of two query strings from its boolean argument, logs the URL, and lets
 * AppJsonObjectRequest.get run the call with no body. The inner Listener logs and parses the
 * reply, or forwards the failure's id and VolleyError.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.KrUpgardeScreenResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.utils.IntEnum;
import com.google.gson.Gson;

import org.json.JSONObject;

public class KrUpgardeScreenRequest {
    private static KrUpgardeScreenRequest mRequestObj;

    /**
     * Returns the single lazily created instance.
     */
    public static KrUpgardeScreenRequest getInstance() {
        if (mRequestObj == null)
            mRequestObj = new KrUpgardeScreenRequest();

        return mRequestObj;
    }

    /**
     * The flag only changes the query string; both variants hit the same path and parse into the
     * same response type.
     */
    public void send(final Context context, boolean LoayalityNonKR, final Listener<KrUpgardeScreenResponse> callback) {
        String url;
        // With the flag set the URL carries DeviceTypeID plus ScreenName=LoyaltyNonKR; otherwise
        // it carries DeviceTypeID alone, the value taken from IntEnum.DeviceTypeID.
        if (LoayalityNonKR) {
            url = UrlUtils.KR_Upgrade_screen_PATH_URI + "?DeviceTypeID=" + IntEnum.DeviceTypeID + "&ScreenName=LoyaltyNonKR";
        } else {
            url = UrlUtils.KR_Upgrade_screen_PATH_URI + "?DeviceTypeID=" + IntEnum.DeviceTypeID;
        }
        Log.e("KrUpgrade", url);
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("KrUpgrade", result.toString());
                // Parses the reply that was just logged into the screen response model.
                KrUpgardeScreenResponse responseBack = new Gson().fromJson(result.toString(), KrUpgardeScreenResponse.class);
                callback.onSuccess(responseBack);
            }

            @Override
            public void onFailure(int id, VolleyError error) {
                callback.onFailure(id, error);
            }
        }, context, false, false);
    }
}
