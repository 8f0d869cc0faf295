/*
 * Requests the three-card tarot spread details with a GET call and returns them as a
 * Tarot3CardSpreadDetailResponseModel. send fixes the query and sends no body. The response goes
 * through a listener that logs it, parses it with Gson and forwards it, while errors reach the
 * caller with their code untouched. getInstance lazily creates one shared instance.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.Tarot3CardSpreadDetailResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class Tarot3CardSpreadDetailRequest {
    private static Tarot3CardSpreadDetailRequest mRequestObj;

    public static Tarot3CardSpreadDetailRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new Tarot3CardSpreadDetailRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, final Listener<Tarot3CardSpreadDetailResponseModel> callback){

       // The spread size is hard-coded to 3 in the query string, so this request always asks for
       // the three-card view, and callers have no parameter to change it.
       String URL = UrlUtils.TAROT3_CARD_SPREAD_DETAIL+"?cardSpreadView=3";
        Log.e("Tarot3CardSpread",""+URL);


        JSONObject proBody = null ;
        // request listener
        Listener<JSONObject> requestListener = new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {

                Log.e("Tarot3CardSpread",""+object);
                Tarot3CardSpreadDetailResponseModel model = new Gson().fromJson(object.toString(),Tarot3CardSpreadDetailResponseModel.class);

                callback.onSuccess(model);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode,error);

            }
        };
        AppJsonObjectRequest.get(Request.Method.GET,URL,proBody,requestListener,context,true,false);
    }
}
