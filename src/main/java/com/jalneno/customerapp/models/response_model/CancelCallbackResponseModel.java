/*
 * Maps a cancel reply to a success flag and a list of ResultBean entries, each holding callback
 * and ext ids, a phone number and a duration.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancelCallbackResponseModel {

    @SerializedName("success")
    @Expose
    public boolean success;

    /**
     * Null when the result key is absent.
     */
    @SerializedName("result")
    @Expose
    public List<ResultBean> result;

    public class ResultBean {
        @SerializedName("callbackId")
        @Expose
        public int callbackId;
        @SerializedName("extId")
        @Expose
        public int extId;
        @SerializedName("phoneNumber")
        @Expose
        public String phoneNumber;
        @SerializedName("duration")
        @Expose
        public int duration;

    }
}
