/*
 * Books an appointment by POSTing the Gson-serialized AddAppointementRequestModel to a
 * customer-specific appointments URL built from its CustId. On success the reply is first checked
 * for an auto-reload transaction, then mapped into an AddAppointmentResponseModel for the caller.
 * The two steps sit in separate try blocks, so an error in the first never stops the second. A
 * parse failure in the second is only printed. Network failures are forwarded unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddAppointementRequestModel;
import com.jalneno.customerapp.models.response_model.AddAppointmentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAppointementRequest {

    private static AddAppointementRequest mAddAppointementRequest;

    public AddAppointementRequest() {

    }

    /**
     * Returns one lazily created instance; the constructor stays public, so separate instances can
     * also be made.
     */
    public static AddAppointementRequest getInstance() {
        if (mAddAppointementRequest == null) {
            mAddAppointementRequest = new AddAppointementRequest();
        }
        return mAddAppointementRequest;
    }

    public void send(final Context context, AddAppointementRequestModel addAppointementRequestModel, final Listener<AddAppointmentResponseModel> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(addAppointementRequestModel);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(jsonStr);
        JSONObject jsonObject = jsonResponseHandler.getJSON();
        Log.i("appTest", jsonObject.toString());

        Log.i("appTest", UrlUtils.ADD_APPOINTMENT + "/" + addAppointementRequestModel.CustId + "/appointments");
        // For CustId "7" the target is ADD_APPOINTMENT + "/7/appointments"; the logged URL above
        // is built the same way, so both concatenations must change together.
        AppJsonObjectRequest.get(Request.Method.POST, UrlUtils.ADD_APPOINTMENT + "/" + addAppointementRequestModel.CustId + "/appointments", jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i("appTest", response.toString());


                try {

                    JSONObject autoReloadTransactionResult = response.getJSONObject("autoReloadTransactionResult");

                    // A missing autoReloadTransactionResult throws and is caught below.
                    if (autoReloadTransactionResult.getString("offerName").equalsIgnoreCase("AUTO CHARGE")) {
                        List<String> fields = new ArrayList<String>();
                        fields.add("funds_added");
                        fields.add("amount_charged");
                        List<String> values = new ArrayList<String>();
                        // getString returns the value as text, so a numeric amount such as 12.5 is
                        // stored as "12.5".
                        values.add("" + autoReloadTransactionResult.getString("amount"));
                        values.add("" + autoReloadTransactionResult.getString("amountToCharge"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // If Gson throws here, the exception is only printed, so the caller gets
                    // neither onSuccess nor onFailure for this request.
                    AddAppointmentResponseModel model = new Gson().fromJson(response.toString(), AddAppointmentResponseModel.class);
                    callback.onSuccess(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                callback.onFailure(statusCode, error);
            }
        }, context, true, false);
    }
}
