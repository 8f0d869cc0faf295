/*
 * Fetches the read status of one direct message with a GET and returns it as
 * ReadDirectMessageStatusResponse. No request body is built. messageId alone selects the message
 * and is appended to READ_DMSTATUS__PATH_URI after a slash, and the reply is mapped with Gson.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.ReadDirectMessageStatusResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ReadDirectMessageStatusRequest {
  private static ReadDirectMessageStatusRequest mRequestObj = null;

  public static ReadDirectMessageStatusRequest getInstance() {
    if (mRequestObj == null) {
      mRequestObj = new ReadDirectMessageStatusRequest();
    }
    return mRequestObj;
  }

  public void send(Context context, int messageId, final Listener<ReadDirectMessageStatusResponse> callback) {


    // Example: messageId 314 requests READ_DMSTATUS__PATH_URI + "/314", and null is passed as the
    // body.
    AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.READ_DMSTATUS__PATH_URI + "/" + messageId,
        null, new Listener<JSONObject>() {
          @Override
          public void onSuccess(JSONObject obj) {
            Gson gson = new Gson();
            // Gson maps the reply's string form onto the status model; unknown keys are ignored.
            ReadDirectMessageStatusResponse responseModel = gson.fromJson(obj.toString(),
                ReadDirectMessageStatusResponse.class);
            callback.onSuccess(responseModel);
          }

          @Override
          public void onFailure(int code, VolleyError error) {
            // The code and error go to the caller unchanged.
            callback.onFailure(code, error);
          }
        }, context, false, false);
  }
}
