/*
 * Holds alert preferences for a customer and an extension id. Three constructors each fill a
 * different subset of the flags, and the flags they skip keep their defaults.
 */
package com.jalneno.customerapp.models.request_model;

public class PsychicNotificationAlertUpdateRequestModel {
    public String customerId;
    public int extId;
    public boolean psychicNotificationsAlert;
    /**
     * A boxed Boolean, so it stays null unless the four-argument boolean constructor sets it,
     * while the primitive flags default to false.
     */
    public Boolean allPsychicsNotificationEmail;
    public String modifiedBy;
    public boolean allPsychicsNotificationAlert;

    /**
     * Sets psychicNotificationsAlert and modifiedBy only; allPsychicsNotificationAlert stays false
     * and allPsychicsNotificationEmail stays null.
     */
    public PsychicNotificationAlertUpdateRequestModel(String customerId, int extId, boolean psychicNotificationAlert, String modifiedBy) {
        this.customerId = customerId;
        this.extId = extId;
        this.psychicNotificationsAlert = psychicNotificationAlert;
        this.modifiedBy = modifiedBy;
    }

    public PsychicNotificationAlertUpdateRequestModel(String customerId, int extId, boolean allPsychicsNotificationAlert,boolean allPsychicsNotificationEmail) {
        this.customerId = customerId;
        this.extId = extId;
        this.allPsychicsNotificationAlert = allPsychicsNotificationAlert;
        this.allPsychicsNotificationEmail = allPsychicsNotificationEmail;
    }
    /**
     * Like the four-argument boolean form but without the email flag, so a call with three
     * arguments lands here and the email stays null.
     */
    public PsychicNotificationAlertUpdateRequestModel(String customerId, int extId, boolean allPsychicsNotificationAlert) {
        this.customerId = customerId;
        this.extId = extId;
        this.allPsychicsNotificationAlert = allPsychicsNotificationAlert;
    }
}
