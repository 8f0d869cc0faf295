/*
 * Holds birth details and string coordinates; with no constructor, Sent stays false unless
 * assigned.
 */
package com.jalneno.customerapp.models.request_model;

public class BirthChartRequestModel {
    public String custId;
    public String dob;
    public String location;
    public String reason;
    public String email;
    public String CustomerTimeZone;
    public String Latitude;
    public String Longitude;
    public boolean Sent;
}
