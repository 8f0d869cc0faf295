/*
 * Bundles a device's chat-support registration (device and customer ids, install and last-use
 * dates, push flag), all taken from the constructor.
 */
package com.jalneno.customerapp.models.request_model;

import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.IntEnum;

public class AddChatAppSupportApiRequestModel {
    public String deviceId;
    public String customerId;
    public String appInstalledDate;
    public String appLastUsedDate;
    /**
     * Fixed from IntEnum.DeviceTypeID when the object is created; the constructor has no argument
     * for it.
     */
    public int deviceTypeId = IntEnum.DeviceTypeID;
    public boolean pushEnabled;
    public String AppVersion;
    public AddChatAppSupportApiRequestModel(String deviceId, String customerId, String appInstalledDate, String appLastUsedDate, boolean pushEnabled) {
        this.deviceId = deviceId;
        this.customerId = customerId;
        this.appInstalledDate = appInstalledDate;
        this.appLastUsedDate = appLastUsedDate;
        this.pushEnabled = pushEnabled;
        // Copied from the static TwilioApplication.version at construction, so a later change to
        // that field does not reach an existing request.
        this.AppVersion= TwilioApplication.version;
    }
}
