/*
 * Loads tarot card data from a fixed endpoint with a GET call and returns it as a
 * TarotResponseModel. send takes nothing beyond the context and the listener, so every call hits
 * the same URL with no body. The wrapping listener logs and Gson-parses a success and passes
 * failures straight through. getInstance lazily creates one shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.TarotResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TarotRequest {
    private static TarotRequest mRequestObj ;

    public static TarotRequest getInstance() {
        if(mRequestObj == null){
            mRequestObj = new TarotRequest();
        }
        return mRequestObj ;
    }


    public void send (final Context context,final Listener<TarotResponseModel> callback)
    {
        JSONObject proBody = null;

        Log.e("height_",""+UrlUtils.TAROT_CARD_PATH_URI);

        // request listener
        Listener<JSONObject> requestListener = new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("height_",""+object);
                // Gson fills only the model fields whose names match keys in the response;
                // unmatched keys are ignored and absent ones keep their Java defaults.
                TarotResponseModel model = new Gson().fromJson(object.toString(),TarotResponseModel.class);

                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode,error);

            }
        };
        // request processing
        AppJsonObjectRequest.get(Request.Method.GET,UrlUtils.TAROT_CARD_PATH_URI,proBody,requestListener,context,true,false);
    }
}
