/*
 * Holds a notification feed item id and a deleted flag.
 */
package com.jalneno.customerapp.models.request_model;

public class DeleteNotificationLandingListItemRequestModel {
    public int NotificationFeedId;
    public boolean IsDeleted;
    public boolean IsRead;

    /**
     * Takes isDeleted before the id, and never sets IsRead, which stays false.
     */
    public DeleteNotificationLandingListItemRequestModel(boolean isDeleted, int notificationFeedId) {
        NotificationFeedId = notificationFeedId;
        IsDeleted = isDeleted;
    }
}
