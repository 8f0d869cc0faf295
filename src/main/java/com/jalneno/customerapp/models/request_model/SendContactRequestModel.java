/*
 * Gathers a contact or feedback message together with app, device and account details, all given
 * through the ten-argument constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class SendContactRequestModel {
    public String AppType;
    public String AppVersion;
    public String OSVersion;
    public String DeviceId;
    public String CustomerId;
    public String AccountEmailAddress;
    public String EmailProvided;
    public boolean IsPushNotificationEnabled;
    public String Feedback;
    public String RequestType;

    /**
     * Arguments map to fields in declaration order. The push-notification setting is the only
     * boolean, and the account email and the provided email are kept as separate values.
     */
    public SendContactRequestModel(String appType, String appVersion, String osVersion, String deviceId, String customerId, String accountEmailAddress, String emailProvided, boolean isPushNotificationEnabled, String feedback, String requestType) {
        AppType = appType;
        AppVersion = appVersion;
        OSVersion = osVersion;
        DeviceId = deviceId;
        CustomerId = customerId;
        AccountEmailAddress = accountEmailAddress;
        EmailProvided = emailProvided;
        IsPushNotificationEnabled = isPushNotificationEnabled;
        Feedback = feedback;
        RequestType = requestType;
    }
}
