/*
 * Carries customer and device ids, a device token, app version, enum names and a trigger type,
 * with an optional action. Both constructors set deviceType the same way, and only the longer one
 * sets action.
 */
package com.jalneno.customerapp.models.request_model;

import com.jalneno.customerapp.utils.IntEnum;

public class CustomerTutorialRequestModel {
    public String customerID;
    public String deviceType;
    public String deviceId;
    public String deviceToken;
    public String appVersion;
    public String EnumNames;
    public String TriggerType;
    public String action;

    public CustomerTutorialRequestModel(String customerId, String deviceId, String deviceToken, String appVersion, String enumNames, String triggerType) {
        customerID = customerId;
        // Turns the int IntEnum.DeviceTypeID into its decimal string, so 12 would become "12",
        // because this field is a String.
        deviceType = String.valueOf(IntEnum.DeviceTypeID);
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
        this.appVersion = appVersion;
        EnumNames = enumNames;
        TriggerType = triggerType;
    }

    /**
     * Repeats the shorter constructor's assignments instead of delegating, so a change to one must
     * be copied to the other.
     */
    public CustomerTutorialRequestModel(String customerId, String deviceId, String deviceToken, String appVersion, String enumNames, String triggerType, String action) {
        customerID = customerId;
        deviceType = String.valueOf(IntEnum.DeviceTypeID);
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
        this.appVersion = appVersion;
        EnumNames = enumNames;
        TriggerType = triggerType;
        this.action = action;
    }
}
