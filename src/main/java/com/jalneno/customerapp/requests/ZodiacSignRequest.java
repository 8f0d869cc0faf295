/*
 * Gets a zodiac sign result by posting a request model as JSON and turning the JSON reply into a
 * ZodiacSignResponseModel for the caller. getInstance lazily creates one shared instance, and send
 * does the serialise, post and parse steps in turn, passing failures back unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.ZodiacSignRequestModel;
import com.jalneno.customerapp.models.response_model.ZodiacSignResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.network_utils.network_helpers.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ZodiacSignRequest {
    private static ZodiacSignRequest mRequestObj;

    public static ZodiacSignRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new ZodiacSignRequest();
        }

        return mRequestObj;
    }

    public void send(
            final Context c, ZodiacSignRequestModel requestModel,
            final Listener<ZodiacSignResponseModel> callback) {

        Gson gson = new Gson();
        // Gson names the JSON keys after the model's fields, so renaming a field changes what the
        // server receives.
        String result = gson.toJson(requestModel);
        // The Gson string is parsed back into a JSONObject because AppJsonObjectRequest takes its
        // body in that form.
        JSONObject _jsonObject = new JsonResponseHandler(result).getJSON();
        AppJsonObjectRequest.get(
                Request.Method.POST,
                UrlUtils.ZODIAC_SIGN_PATH_URI,
                _jsonObject,
                new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The reply is turned back into text so Gson can map it; any field absent
                        // from the JSON keeps its Java default in the model.
                        ZodiacSignResponseModel userAuthResponseModel =
                                new Gson().fromJson(result.toString(), ZodiacSignResponseModel.class);

                        callback.onSuccess(userAuthResponseModel);
                    }


                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        callback.onFailure(errorCode, error);
                    }
                },
                c,
                false,false);
    }
}
