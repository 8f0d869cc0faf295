/*
 * Wraps only a customer id for a psychics-circle request, given once through the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class PsychicsCircleRequestModel {

    public String custId;

    public PsychicsCircleRequestModel(String custId) {
        this.custId = custId;
    }

}
