// Stand-in for com.datadog.android.privacy.TrackingConsent of the Datadog Android SDK 1.x, which no
// registry here serves. Only the value the app uses.
package com.datadog.android.privacy;

public enum TrackingConsent {
    /**
     * Only GRANTED here; the SDK also has NOT_GRANTED and PENDING.
     */
    GRANTED
}
