/*
 * Holds only a customer id, set through the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class NotificationSettingRequestModel {

    public String custId;

    public NotificationSettingRequestModel(String custId) {
        this.custId = custId;
    }
}
