// Stand-in for com.datadog.android.Datadog of the Datadog Android SDK 1.x
// (com.datadoghq:dd-sdk-android), which no registry here serves. Only the members the app calls.
// Offline: nothing is uploaded; initialization and the user are only recorded (and logged).
package com.datadog.android;

import android.content.Context;
import android.util.Log;

import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;

public class Datadog {

    private static final String TAG = "Datadog";

    private static boolean initialized;
    private static TrackingConsent trackingConsent;
    private static String userId;
    private static String userName;
    private static String userEmail;

    /**
     * The stub ignores context and configuration, which the SDK uses to set up the features it
     * enables.
     */
    public static void initialize(Context context, Credentials credentials, Configuration configuration,
                                  TrackingConsent consent) {
        if (initialized) {
            Log.w(TAG, "already initialized");
            return;
        }
        initialized = true;
        trackingConsent = consent;
        Log.i(TAG, "initialized for " + credentials.getServiceName() + " (" + credentials.getEnvName() + "), consent " + consent);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setUserInfo(String id, String name, String email) {
        userId = id;
        userName = name;
        userEmail = email;
    }
}
