/*
 * Maps a JSON reply to its single success flag, which is false when the key is missing.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddChatAppSupportApiResponseModel {
    @SerializedName("success")
    @Expose
   public boolean success;;

}
