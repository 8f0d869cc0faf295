/*
 * Changes the phone details of a customer appointment, pairing an OutDial boolean with an IsPRT
 * value kept as a string.
 */
package com.jalneno.customerapp.models.request_model;

public class UpdateCustomerAppointmentRequestModel {
    public String custId;
    public String AppointmentId;
    public String PhoneNumber;
    public String CountryCode;
    public boolean OutDial;
    public String phoneType;
    public String IsPRT;

    /**
     * Capitalized fields need no this prefix, but custId and phoneType share their parameter names
     * and must use it to reach the fields.
     */
    public UpdateCustomerAppointmentRequestModel(String custId, String appointmentId, String phoneNumber, String countryCode, boolean outDial, String phoneType, String isPRT) {
        this.custId = custId;
        AppointmentId = appointmentId;
        PhoneNumber = phoneNumber;
        CountryCode = countryCode;
        OutDial = outDial;
        this.phoneType = phoneType;
        IsPRT = isPRT;
    }
}
