/*
 * Holds customer, device, registration and player ids, copied from the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class AddPushNotificationRequestModel {
    public String customerID;
    public String deviceID;
    public String registrationID;
    /**
     * A fixed string literal, not IntEnum.DeviceTypeID as in other models here; the constructor
     * leaves it unchanged.
     */
    public String deviceTypeId = "46";
    public String playerID;

    public AddPushNotificationRequestModel(String customerID, String deviceID, String registrationID, String playerID) {

        this.customerID = customerID;
        this.deviceID = deviceID;
        this.registrationID = registrationID;
        this.playerID = playerID;
    }
}
