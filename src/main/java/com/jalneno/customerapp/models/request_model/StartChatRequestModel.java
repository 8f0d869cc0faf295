/*
 * Holds what starting a chat needs: device, customer and ext ids, request type, reservation id,
 * source platform, an opening message and a numeric flow type.
 */
package com.jalneno.customerapp.models.request_model;

public class StartChatRequestModel {

    public String deviceId;
    public String customerId; // cust id
    public String extId;
    public String requestType;
    public String reservationID;
    public String SourcePlatform;
    public String message;
    public int appChatFlowType;

    /**
     * The SourcePlatform parameter shares its field's exact name, so the this prefix is what makes
     * the assignment reach the field rather than the parameter.
     */
    public StartChatRequestModel(String deviceId, String customerId, String extId, String requestType, String reservationID, String SourcePlatform,String message,int appChatFlowType) {
        this.deviceId = deviceId;
        this.customerId = customerId;
        this.extId = extId;
        this.requestType = requestType;
        this.reservationID = reservationID;
        this.SourcePlatform = SourcePlatform;
        this.message = message;
        this.appChatFlowType = appChatFlowType;
    }

}
