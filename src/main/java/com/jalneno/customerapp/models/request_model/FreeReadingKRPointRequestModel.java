/*
 * Carries a customer id, point count, extension id, free minutes and a rate, all set together by
 * the one constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class FreeReadingKRPointRequestModel {
    public String custId;
    public int points;
    public int extId;
    public int freeMinutes;
    /**
     * A double, unlike the int counts around it, so a fractional rate such as 1.99 is kept.
     */
    public double psychicRate;
    public FreeReadingKRPointRequestModel(String custId, int points, int extId, int freeMinutes, double psychicRate) {
        this.custId = custId;
        this.points = points;
        this.extId = extId;
        this.freeMinutes = freeMinutes;
        this.psychicRate = psychicRate;
    }
}
