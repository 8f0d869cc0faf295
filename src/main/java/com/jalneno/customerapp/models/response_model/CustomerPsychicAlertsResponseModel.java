/*
 * Maps a reply to a total count and a list of PsychicAlertsList entries, each with an id, a type,
 * a name and an isSent flag.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerPsychicAlertsResponseModel {

    /**
     * totalCount is decoded separately from the list, and nothing here checks it against the list
     * size.
     */
    @SerializedName("totalCount")
    @Expose
    public int totalCount;
    @SerializedName("psychicAlertsList")
    @Expose
    public List<PsychicAlertsList> psychicAlertsList = null;

    public class PsychicAlertsList {

        @SerializedName("psychicAlertID")
        @Expose
        public int psychicAlertID;
        @SerializedName("psychicAlertType")
        @Expose
        public int psychicAlertType;
        @SerializedName("psychicAlertName")
        @Expose
        public String psychicAlertName;
        @SerializedName("isSent")
        @Expose
        public boolean isSent;

    }
}
