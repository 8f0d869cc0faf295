/*
 * Fetches one page of a customer's readings with a GET call and returns it as an
 * UpcomingReadingResponseModel. send copies the paging and filter values from the request model
 * into the query string rather than a body, and logs the URL. Its listener logs and Gson-parses a
 * success or forwards a failure unchanged. Unlike the sibling requests, which pass true as the
 * first trailing flag to AppJsonObjectRequest, this call passes false for both flags. getInstance
 * lazily creates one shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.UpcomingReadingRequestModel;
import com.jalneno.customerapp.models.response_model.UpcomingReadingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpcomingReadingRequest {
    private static UpcomingReadingRequest mRequestObj;

    public static UpcomingReadingRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new UpcomingReadingRequest();
        }
        return mRequestObj;
    }


    public void send(final Context context, final String customerId, UpcomingReadingRequestModel model, final Listener<UpcomingReadingResponseModel> callback){
// The fields are concatenated in this order and unencoded: with PageIndex 1 and PageSize 10 the
// query begins "?PageIndex=1&PageSize=10", followed by the string forms of the filter and ShowDM,
// and a null field appears as "null".
String url = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + customerId + "/readings"+
        "?PageIndex=" + model.PageIndex + "&PageSize=" + model.PageSize +
        "&ReadingHistoryFilter=" + model.ReadingHistoryFilter + "&ShowDM=" + model.ShowDM;
        JSONObject proBody = null ;
        Log.e("Upcoming",url);
        // request listener
        AppJsonObjectRequest.get(Request.Method.GET, url, proBody, new Listener<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject object) {
                        Log.e("Upcoming",object.toString());
                        UpcomingReadingResponseModel responseModel =
                                new Gson().fromJson(object.toString(), UpcomingReadingResponseModel.class);
                        callback.onSuccess(responseModel);
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        callback.onFailure(errorCode, error);
                    }
                }, context, false, false);
    }
}
