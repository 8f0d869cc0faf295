/*
 * Records a named event with a free-form data string, tagged with customer id, app version and
 * device id; all five come from the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class AppEventRequestModel {
    public String CustomerID;
    public String AppVersion;
    public String deviceID;
    public String name;
    public String data;

    public AppEventRequestModel(String customerId, String appVersion, String deviceID, String name, String data) {
        CustomerID = customerId;
        AppVersion = appVersion;
        this.deviceID = deviceID;
        this.name = name;
        this.data = data;
    }
}
