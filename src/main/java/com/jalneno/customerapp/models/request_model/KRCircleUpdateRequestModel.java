/*
 * Carries a customer id and two circle ids, the current one and the switched one, all set by the
 * constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class KRCircleUpdateRequestModel {
    public String custId;
    public int currentPsychicCircleId;
    public int switchedPsychicCircleId;

    /**
     * Both circle ids are plain ints, so swapping the second and third arguments compiles
     * silently.
     */
    public KRCircleUpdateRequestModel(String custId, int currentPsychicCircleId, int switchedPsychicCircleId) {
        this.custId = custId;
        this.currentPsychicCircleId = currentPsychicCircleId;
        this.switchedPsychicCircleId = switchedPsychicCircleId;
    }
}
