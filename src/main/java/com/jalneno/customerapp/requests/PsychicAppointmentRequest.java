/*
 * Posts a PsychicAppointmentRequestModel for one psychic, named by extId in the URL path, and
 * returns the parsed PsychicAppointmentResponseModel to the caller's Listener. The model is
 * serialized with Gson, made into a JSONObject by JsonResponseHandler and sent through
 * AppJsonObjectRequest. The inner listener maps the reply, or passes the failure code and
 * VolleyError on unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PsychicAppointmentRequestModel;
import com.jalneno.customerapp.models.response_model.PsychicAppointmentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PsychicAppointmentRequest {
  private static PsychicAppointmentRequest mRequestObj = null;

  public static PsychicAppointmentRequest getInstance() {
    if (mRequestObj == null) {
      mRequestObj = new PsychicAppointmentRequest();
    }
    return mRequestObj;
  }

  public void send(Context context, final String extId, final PsychicAppointmentRequestModel model,
                   final Listener<PsychicAppointmentResponseModel> callback) {
    Gson gson = new Gson();
    String jsonString = gson.toJson(model);
    JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonString);
    JSONObject objJson = jsonResponseHandler.getJSON();
    Log.d("appTest", jsonString);
    // extId goes into the path after a slash. For example, extId "42" targets
    // CUTOMER_APPOINTMENT_PATH_URI + "/42", and a null extId concatenates as "/null".
    Log.d("appTest", UrlUtils.CUTOMER_APPOINTMENT_PATH_URI + "/" + extId);

    AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.CUTOMER_APPOINTMENT_PATH_URI + "/" + extId, objJson,
        new Listener<JSONObject>() {
          @Override
          public void onSuccess(JSONObject obj) {
            Log.d("appTest", obj.toString());
            Gson gson = new Gson();
            // Gson maps the reply's string form onto the response model. Unknown keys are ignored
            // and absent keys keep default values.
            PsychicAppointmentResponseModel responseModel = gson.fromJson(obj.toString(),
                PsychicAppointmentResponseModel.class);
            callback.onSuccess(responseModel);
          }

          @Override
          public void onFailure(int code, VolleyError error) {
            // The callback runs before the code is logged, so this log line appears after the
            // caller has handled the failure.
            callback.onFailure(code, error);
            Log.d("appTest", code + "");
          }
        }, context, false, false);
  }
}
