/*
 * Maps a reply to three primitive flags, a success flag and two banner-display switches, each
 * false when its key is missing.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CongratulationsBannerResponseModel {

    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

    @SerializedName("isCongratulationMsgDisplay")
    @Expose
    public boolean isCongratulationMsgDisplay;

    @SerializedName("showKRNewYearMsgBanner")
    @Expose
    public boolean showKRNewYearMsgBanner;


}
