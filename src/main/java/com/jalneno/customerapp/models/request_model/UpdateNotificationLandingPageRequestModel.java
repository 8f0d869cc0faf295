/*
 * Sets the read state of one notification feed entry, identified by its int id.
 */
package com.jalneno.customerapp.models.request_model;

public class UpdateNotificationLandingPageRequestModel {

    public int NotificationFeedId;
    public boolean IsRead;

    public UpdateNotificationLandingPageRequestModel(int notificationFeedId, boolean isRead) {
        NotificationFeedId = notificationFeedId;
        IsRead = isRead;
    }
}
