/*
 * Maps a JSON reply to a single success flag, which is false if absent.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatNotifyResponse {

    @SerializedName("success")
    @Expose
    public boolean success;
}
