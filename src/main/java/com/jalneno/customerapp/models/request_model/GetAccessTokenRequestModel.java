/*
 * Pairs a device id with a customer id, both set by the only constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class GetAccessTokenRequestModel {
    public String DeviceId;
    public String customerId;

    public GetAccessTokenRequestModel(String deviceId, String customerId) {
        this.DeviceId = deviceId;
        this.customerId = customerId;
    }
}
