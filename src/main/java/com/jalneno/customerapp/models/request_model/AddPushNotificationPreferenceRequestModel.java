/*
 * Sets whether push is enabled for one device id; both values come from the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class AddPushNotificationPreferenceRequestModel {
    public String DeviceId;
    public boolean PushEnabled;

    public AddPushNotificationPreferenceRequestModel(String deviceId, boolean pushEnabled) {
        DeviceId = deviceId;
        PushEnabled = pushEnabled;
    }
}
