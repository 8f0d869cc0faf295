/*
 * Holds birth date, location and email strings, a success flag, a reason text, and flags for a
 * birth chart and for monthly and yearly forecasts.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerGiftsDetailsResposeModel {

    /**
     * dob is an unparsed string.
     */
    @SerializedName("dob")
    @Expose
    public String dob;
    @SerializedName("location")
    @Expose
    public String location;
    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;
    @SerializedName("isBirthChartExists")
    @Expose
    public boolean isBirthChartExists;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("isMonthlyForecastSent")
    @Expose
    public boolean isMonthlyForecastSent;
    @SerializedName("isYearlyForecastSent")
    @Expose
    public boolean isYearlyForecastSent;
    @SerializedName("reason")
    @Expose
    public String reason;

}
