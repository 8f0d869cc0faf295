/*
 * Cancels one appointment for a customer. The constructor takes custId first, though the field
 * list declares AppointmentId first.
 */
package com.jalneno.customerapp.models.request_model;

public class cancelCustomerAppointmentForUpcomingPsychicRequestModel {
    public int AppointmentId;
    public String custId;

    public cancelCustomerAppointmentForUpcomingPsychicRequestModel(String custId,int appointmentId) {
        AppointmentId = appointmentId;
        this.custId = custId;
    }

}
