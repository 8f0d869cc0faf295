/*
 * Fetches one page of the customer's notes with a GET whose query string is built from
 * MyNotestRequestModel, and maps the JSON reply into MyNotesResponse. Paging depends only on the
 * model's PageIndex and PageSize. A single instance, built when first needed, is shared by all
 * callers.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.MyNotestRequestModel;
import com.jalneno.customerapp.models.response_model.MyNotesResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetMyNotesListRequest {

    private static GetMyNotesListRequest mRequestObj;


    /**
     * Creates the instance on the first call and reuses it after that.
     */
    public static GetMyNotesListRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new GetMyNotesListRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, final MyNotestRequestModel myNotestRequestModel, final Listener<MyNotesResponse> callback) {
        // For customerID 42, extId 7, PageIndex 1 and PageSize 20 the URL ends in
        // ?customerID=42&extId=7&pageIndex=1&pageSize=20; the query keys pageIndex and pageSize
        // are lower-case while the model fields are not.
        String MY_NOTES_URL = UrlUtils.MYNOTES_PATH + "?customerID=" + myNotestRequestModel.customerID + "&extId=" + myNotestRequestModel.extId + "&pageIndex=" + myNotestRequestModel.PageIndex + "&pageSize=" + myNotestRequestModel.PageSize;
        AppJsonObjectRequest.get(Request.Method.GET, MY_NOTES_URL, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Gson parses the reply text again into the notes response and skips unknown keys.
                MyNotesResponse responseModel = new Gson().fromJson(object.toString(), MyNotesResponse.class);
                callback.onSuccess(responseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError errorObject) {
                // Errors are passed on as they came in.
                callback.onFailure(errorCode, errorObject);
            }
        }, context, true, false);
    }
}
