/*
 * Maps a reply to a success flag and a photo URL string. The URL is null when its key is absent.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCustomerPhotoResponseModel {

    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

    @SerializedName("photoUrl")
    @Expose
    public String photoUrl;

}
