/*
 * Holds a new-notification flag and an integer count; no logic.
 */
package com.jalneno.customerapp.models.response_model;

public class RecentChatCountResponseModel {

    public boolean isNewNotificationFeed;

    public int count;
}
