/*
 * Gson fills a prediction month, a list of prediction strings, a status flag and a sun sign from
 * the reply.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddBirthChartResponseModel {

    @SerializedName("prediction_month")
    @Expose
    public String prediction_month;

    /**
     * Null when the key is absent.
     */
    @SerializedName("prediction")
    @Expose
    public List<String> prediction = null;

    @SerializedName("status")
    @Expose
    public boolean status;

    @SerializedName("sunSign")
    @Expose
    public String sunSign;
}
