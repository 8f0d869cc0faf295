// Stand-in for com.exponea.sdk.models.NotificationAction of the Exponea (Bloomreach) SDK, which no
// registry here serves. Only the constructor the app calls.
package com.exponea.sdk.models;

public class NotificationAction {

    private final String actionType;
    private final String actionName;
    private final String url;

    public NotificationAction(String actionType, String actionName, String url) {
        this.actionType = actionType;
        this.actionName = actionName;
        this.url = url;
    }

    @Override
    public String toString() {
        return "NotificationAction(" + actionType + ", " + actionName + ", " + url + ")";
    }
}
