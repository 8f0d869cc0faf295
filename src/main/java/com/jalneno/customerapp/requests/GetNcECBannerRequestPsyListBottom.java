/*
 * Fetches the banner shown at the bottom of the psychics list with a GET whose query string
 * carries the banner id, the customer id, the device type from IntEnum and a fixed
 * IsNotificationEnabled=false, then maps the reply into GetNcECBannerResponsePsyListBottom. As in
 * the NC banner request, both trailing helper flags are false. One instance, created when first
 * needed, serves all callers.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.GetNcECBannerResponsePsyListBottom;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.utils.IntEnum;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetNcECBannerRequestPsyListBottom {

    private static GetNcECBannerRequestPsyListBottom mRequestObj;

    /**
     * Creates the shared instance on first use.
     */
    public static GetNcECBannerRequestPsyListBottom getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetNcECBannerRequestPsyListBottom();
        }
        return mRequestObj;
    }

    public void send(final Context context, String customerId, int bannerId, final Listener<GetNcECBannerResponsePsyListBottom> callback) {
        // For bannerId 3 and customerId 42 the URL ends in ?bannerID=3&CustomerID=42&DeviceType=
        // followed by IntEnum.DeviceTypeID and then &IsNotificationEnabled=false, since the false
        // literal is joined in as the text false.
        String BUY_READING_URL = UrlUtils.PSYCHICS_LIST_BOTTOM_BANNER + "?bannerID=" + bannerId + "&CustomerID=" + customerId + "&DeviceType=" + IntEnum.DeviceTypeID + "&IsNotificationEnabled=" + false;
        Log.e("BuyPackagejson", BUY_READING_URL);
        AppJsonObjectRequest.get(Request.Method.GET, BUY_READING_URL, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("BuyPackagejson", "" + object.toString());
                // Gson maps the reply text onto the model and ignores unknown keys.
                GetNcECBannerResponsePsyListBottom responseModel = new Gson().fromJson(object.toString(), GetNcECBannerResponsePsyListBottom.class);
                callback.onSuccess(responseModel);
            }
            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // Errors are passed on unchanged.
                callback.onFailure(errorCode, errorObject);
            }
        }, context, false, false);
    }
}
