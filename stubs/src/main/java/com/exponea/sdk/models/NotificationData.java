// Stand-in for com.exponea.sdk.models.NotificationData of the Exponea (Bloomreach) SDK, which no
// registry here serves. The SDK's Kotlin data class exposes its attribute map to Java as
// component1(), which is what the app calls.
package com.exponea.sdk.models;

import java.util.HashMap;

public class NotificationData {

    /**
     * Always empty here, since nothing fills it; the SDK's holds the push's tracking attributes.
     */
    private final HashMap<String, Object> attributes = new HashMap<>();

    public HashMap<String, Object> component1() {
        return attributes;
    }

    @Override
    public String toString() {
        return "NotificationData" + attributes;
    }
}
