/*
 * Maps a reply to its boolean result key, which reads as false when absent.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatappfeedbackReponse {

    @SerializedName("result")
    @Expose
    public boolean result;
}
