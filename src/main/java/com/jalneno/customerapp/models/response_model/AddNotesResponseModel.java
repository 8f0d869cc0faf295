/*
 * Maps a reply about a saved note: a success flag, a message, the note and call-record ids, and
 * the note text.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddNotesResponseModel {

    @SerializedName("isSuccess")
    @Expose
    public boolean isSuccess;

    @SerializedName("responseMessage")
    @Expose
    public String responseMessage;

    /**
     * Both ids read as 0 when absent.
     */
    @SerializedName("noteId")
    @Expose
    public int noteId;

    @SerializedName("callrecId")
    @Expose
    public int callrecId;

    @SerializedName("note")
    @Expose
    public String note;

}
