/*
 * Requests the favourites list by posting a Gson-built FavoriteListRequestModel to the
 * psychics-list endpoint and mapping the JSON reply into FevPsychicListResponseModel. The request
 * JSON and the URL are logged before sending and the raw reply after it, which lets a call be
 * matched to its response in the log. All callers share one lazily built instance and get results
 * through the Listener.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.FavoriteListRequestModel;
import com.jalneno.customerapp.models.response_model.FevPsychicListResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetFavListRequest {

    private static GetFavListRequest mRequestObj;
    /**
     * Builds the instance on the first call; later calls return the same object.
     */
    public static GetFavListRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetFavListRequest();
        }
        return mRequestObj;
    }
    public void send(final Context context, FavoriteListRequestModel favoriteListRequestModel, final Listener<FevPsychicListResponseModel> callback) {
        // The JSON text is logged before JsonResponseHandler turns it into the JSONObject body, so
        // the log shows the body as Gson wrote it.
        String strJsonString = new Gson().toJson(favoriteListRequestModel);
        Log.d("FavListrequest",strJsonString);
        Log.d("FavListurl",UrlUtils.PSYCHICS_LIST);
        JsonResponseHandler objJsonResponseHandler = new JsonResponseHandler(strJsonString);
        JSONObject objjson = objJsonResponseHandler.getJSON();
        // The trailing true and false flags are the same as in the create-account request and go
        // to the helper as given.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.PSYCHICS_LIST, objjson, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.d("GetFavList",object.toString());
                // Gson matches reply keys to model fields by name; absent keys leave the fields at
                // their defaults.
                FevPsychicListResponseModel responseModel = new Gson().fromJson(object.toString(), FevPsychicListResponseModel.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // Failures are passed to the caller unchanged.
                callback.onFailure(errorCode, errorObject);
            }
        }, context, true, false);
    }
}
