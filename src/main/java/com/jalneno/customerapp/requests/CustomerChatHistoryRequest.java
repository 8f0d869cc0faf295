/*
 * Loads one page of a customer's complete chat history and reshapes the reply before parsing it.
 * send builds a GET URL from the request model. On success it copies the top-level fields into a
 * new JSONObject and flattens chatHistoryData into one array: that field is an object whose
 * numeric keys each hold an array, and the arrays are joined in ascending key order. The reshaped
 * JSON is then logged through ChatFragment.LogsEvents and parsed with Gson into a
 * CustomerChatHistoryResponse for the Listener. Network failures are forwarded unchanged.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.models.request_model.CustomerChatHistoryRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerChatHistoryResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;
import com.jalneno.customerapp.utils.LogManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class handle customer complete chat history api
 */
public class CustomerChatHistoryRequest {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static CustomerChatHistoryRequest mRequestObj;

    public static CustomerChatHistoryRequest getInstance() {
        if (mRequestObj == null) {
            mRequestObj = new CustomerChatHistoryRequest();
        }
        return mRequestObj;
    }

    public void send(final Context context, final CustomerChatHistoryRequestModel customerChatHistoryRequestModel, final Listener<CustomerChatHistoryResponse> callback) {
        // Paging and identity come from the model, and format=json is always appended. For
        // example, customerId 5, extId 9, pageIndex 1 and pageSize 20 give
        // "?customerId=5&extId=9&pageIndex=1&pageSize=20&format=json".
        String url = UrlUtils.CUSTOMER_CHAT_HISOTRY + "?customerId=" + customerChatHistoryRequestModel.customerId + "&extId=" + customerChatHistoryRequestModel.extId +
                "&pageIndex=" + customerChatHistoryRequestModel.pageIndex + "&pageSize=" + customerChatHistoryRequestModel.pageSize + "&format=json";
        Log.e("CustomerChatHistory", "Url= " +url);
        AppJsonObjectRequest.get(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A fresh object is built rather than parsing result directly, so only the fields
                // copied below reach Gson.
                JSONObject json = new JSONObject();
                try {
                    json.put("customerId" ,result.getInt("customerId"));
                    json.put("extId" ,result.getInt("extId"));
                    json.put("totalChatRecords",result.getInt("totalChatRecords"));
                    json.put("isSuccess",result.getBoolean("isSuccess"));
                    // responseMessage is copied only when isSuccess is false. On success the
                    // message field is left out of the JSON that Gson parses.
                    if(!result.getBoolean("isSuccess"))
                        json.put("responseMessage",result.getString("responseMessage"));
                    // Flatten the numbered pages of chat history into one array, ordered by page key
                    JSONObject jsonObject=new JSONObject(result.getString("chatHistoryData"));
                    // JSONObject keys come back in no fixed order, so they are collected and
                    // sorted before the arrays are joined.
                    Iterator<String> iterator=jsonObject.keys();
                    JSONArray jsonArray=new JSONArray();
                    ArrayList<Integer> keyList=new ArrayList<>();
                    while(iterator.hasNext()){
                        // A key that is not a whole number makes parseInt throw, which ends the
                        // reshaping in the catch below.
                        keyList.add(Integer.parseInt(iterator.next()));
                    }
                    // The keys are sorted as integers rather than strings, so the keys "2", "10"
                    // and "1" are read in the order 1, 2, 10, where a string sort would read 1,
                    // 10, 2.
                    Collections.sort(keyList);
                    for(Object key:keyList){
                        // The Integer key is turned back into its string form to look up the page
                        // array it came from.
                        JSONArray array=jsonObject.getJSONArray(key.toString());
                        for(int i=0;i<array.length();i++){
                            jsonArray.put(array.getJSONObject(i));
                        }
                    }
                    json.put("chatHistoryData",jsonArray);
                }
                catch (Exception e){
                    // After an exception, json keeps only the fields put before it. If
                    // chatHistoryData failed, for example, the object lacks that field but is
                    // still logged and parsed below. The error is recorded with the customer and
                    // ext ids for tracing.
                    e.printStackTrace();
                    LogManager.e(context,"","eventTitle: CustomerChatHistoryRequest "+
                            " customerId " + customerChatHistoryRequestModel.customerId +
                            " extId" + customerChatHistoryRequestModel.extId + " "
                            + e.toString());
                }
                String logsReport = " , CustomerChatHistoryResponse: " +json.toString();
                // A new ChatFragment is created only to call LogsEvents with the reshaped JSON,
                // before that JSON is parsed.
                new ChatFragment().LogsEvents(context,"chatHistoryApi",logsReport,"ChatHistoryApi Reponse value in ChatFragment.");
                // Gson parses the reshaped object, not the raw reply, so the model sees
                // chatHistoryData as one flat array.
                CustomerChatHistoryResponse customerChatHistoryResponseModel = new Gson().fromJson(json.toString(), CustomerChatHistoryResponse.class);
                callback.onSuccess(customerChatHistoryResponseModel);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                callback.onFailure(errorCode, error);
            }
        }, context, true, false);
    }
}
