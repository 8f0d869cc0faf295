/*
 * Maps a JSON reply to one isSuccess flag, which is false when the key is absent.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddInterrupterFeedbackResponse {

    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

}
