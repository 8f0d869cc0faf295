/*
 * Holds a customer id, sign, date string and int type, set by the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class DailyHoroscopeRequestModel {
    public String custId;
    public String Sign;
    public String Date;
    public int type;

    /**
     * The constructor never sets this, so it stays false until assigned.
     */
    public boolean identifier;

    public DailyHoroscopeRequestModel(String custId, String sign, String date, int type) {
        this.custId = custId;
        Sign = sign;
        Date = date;
        this.type = type;
    }
}
