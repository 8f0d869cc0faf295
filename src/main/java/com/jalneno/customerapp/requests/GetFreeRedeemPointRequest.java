/*
 * Redeems karma points for a free reading by posting a Gson-built FreeReadingKRPointRequestModel
 * to a path under the karma redemption base URL and mapping the JSON reply into
 * AddKarmaPointResponseModel. The URL and the body are logged before sending. One shared instance,
 * built when first needed, is reused, and the outcome is given only through the Listener.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.FreeReadingKRPointRequestModel;
import com.jalneno.customerapp.models.response_model.AddKarmaPointResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetFreeRedeemPointRequest {

    private static GetFreeRedeemPointRequest mRequestObj;

    /**
     * Builds the instance on the first call and reuses it after that.
     */
    public static GetFreeRedeemPointRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetFreeRedeemPointRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, FreeReadingKRPointRequestModel freeReadingKRPointRequestModel, final Listener<AddKarmaPointResponseModel> callback) {
        // Gson drops null fields by default, so only the model fields that are set get posted.
        String strJsonString = new Gson().toJson(freeReadingKRPointRequestModel);
        JsonResponseHandler objJsonResponseHandler = new JsonResponseHandler(strJsonString);
        JSONObject objjson = objJsonResponseHandler.getJSON();

        // The suffix freereading/redeemkrpoints is joined with no separator, so the base constant
        // has to supply the slash; a base ending in / gives that base followed by
        // freereading/redeemkrpoints.
        String addKarmaPoint = UrlUtils.REDEEM_KARMA_POINT_PATH_URI + "freereading/redeemkrpoints";
        Log.d("freereadurl:",addKarmaPoint);
        Log.d("freejsonObject:",objjson.toString());
        AppJsonObjectRequest.get(Request.Method.POST, addKarmaPoint, objjson, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("add", object.toString());
                // Gson parses the reply again and fills the model's fields from the keys that
                // match them.
                AddKarmaPointResponseModel addKarmaPointResponseModel = new Gson().fromJson(object.toString(), AddKarmaPointResponseModel.class);
                callback.onSuccess(addKarmaPointResponseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // Errors from the helper are passed on unchanged.
                callback.onFailure(errorCode, errorObject);
            }
        }, context, true, false);
    }
}
