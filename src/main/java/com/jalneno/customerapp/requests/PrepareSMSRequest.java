/*
 * Sends a PrepareDmSmsRequest to the SMS-preparation endpoint as a JSON POST and returns the
 * parsed PrepareSMSResponse through the caller's Listener. getInstance creates one shared instance
 * on first use. send serializes the model with Gson, turns that string into a JSONObject through
 * JsonResponseHandler and hands it to AppJsonObjectRequest, whose inner listener converts the
 * reply.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PrepareDmSmsRequest;
import com.jalneno.customerapp.models.response_model.PrepareSMSResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PrepareSMSRequest {
  /**
   * Shared instance, null until the first getInstance call creates it; later calls return the same
   * object.
   */
  private static PrepareSMSRequest mRequestObj = null;

  public static PrepareSMSRequest getInstance() {
    if (mRequestObj == null) {
      mRequestObj = new PrepareSMSRequest();
    }
    return mRequestObj;
  }

  public void send(Context context, final PrepareDmSmsRequest model,
                   final Listener<PrepareSMSResponse> callback) {
    String url = UrlUtils.PREPARE_SMS_PATH;
    final Gson gson = new Gson();
    // By default Gson leaves out null fields, so unset model fields do not appear in the request
    // body.
    String jsonString = gson.toJson(model);
    JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonString);
    JSONObject objJson = jsonResponseHandler.getJSON();
    Log.e("PREPARE_SMS", jsonString);
    Log.e("PREPARE_SMS", url);
    AppJsonObjectRequest.get(Request.Method.POST, url, objJson, new Listener<JSONObject>() {

      @Override
      public void onSuccess(JSONObject obj) {
        Log.e("PREPARE_SMS", obj.toString());
        Gson gson = new Gson();
        // The JSONObject is turned back into a string so Gson can map it onto PrepareSMSResponse;
        // JSON keys with no matching field are ignored and missing keys leave fields at their
        // defaults.
        PrepareSMSResponse responseModel = gson.fromJson(obj.toString(), PrepareSMSResponse.class);
        callback.onSuccess(responseModel);
      }

      @Override
      public void onFailure(int code, VolleyError error) {
        // Volley leaves networkResponse null when no response arrived, and String.valueOf then
        // logs "null" instead of throwing.
        Log.e("PREPARE_SMS", String.valueOf(error.networkResponse));
        callback.onFailure(code, error);
      }
    }, context, true, false);
  }
}
