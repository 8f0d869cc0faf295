/*
 * Collects app type and version, OS version, device and customer ids and two email strings; the
 * constructor copies all seven unchanged.
 */
package com.jalneno.customerapp.models.request_model;

public class AddInterrupterFeedbackRequest {
    public String AppType;
    public String AppVersion;
    public String OSVersion;
    public String DeviceId;
    public String CustomerId;
    public String AccountEmailAddress;
    public String EmailProvided;

    /**
     * All seven arguments are Strings, so swapping two compiles yet stores values in the wrong
     * fields.
     */
    public AddInterrupterFeedbackRequest(String appType, String appVersion, String osVersion, String deviceId, String customerId, String accountEmailAddress, String emailProvided) {
        AppType = appType;
        AppVersion = appVersion;
        OSVersion = osVersion;
        DeviceId = deviceId;
        CustomerId = customerId;
        AccountEmailAddress = accountEmailAddress;
        EmailProvided = emailProvided;
    }
}
