/*
 * Maps a reply with a success flag, a message and three amounts.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFirstReadingReminderResponseModel {

    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

    @SerializedName("responseMessage")
    @Expose
    public String responseMessage;

    @SerializedName("paidAmount")
    @Expose
    public int paidAmount;

    @SerializedName("bonusAmount")
    @Expose
    public int bonusAmount;

    /**
     * totalAmount is a double, but paidAmount and bonusAmount are ints. If either of those two is
     * sent as a fractional JSON number, Gson rejects the reply.
     */
    @SerializedName("totalAmount")
    @Expose
    public double totalAmount;
}
