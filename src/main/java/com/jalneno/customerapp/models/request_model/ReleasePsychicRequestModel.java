/*
 * Identifies a psychic reservation to release. All three values, the timeout flag included, are
 * passed and kept as strings.
 */
package com.jalneno.customerapp.models.request_model;

public class ReleasePsychicRequestModel {

    public String extId;
    public String reservationID;
    public String isTimeOut;

    public ReleasePsychicRequestModel(String extId, String reservationID, String isTimeOut) {
        this.extId = extId;
        this.reservationID = reservationID;
        this.isTimeOut = isTimeOut;
    }
}
