/*
 * Holds a numeric response code, a message and a result id decoded from a reply. Missing ints read
 * as 0.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BirthChartResposeModel {

    @SerializedName("responseCode")
    @Expose
    public int responseCode;

    @SerializedName("responseMessage")
    @Expose
    public String responseMessage;

    @SerializedName("resultId")
    @Expose
    public int resultId;

}
