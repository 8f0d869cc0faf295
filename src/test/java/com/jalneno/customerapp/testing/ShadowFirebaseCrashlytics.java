package com.jalneno.customerapp.testing;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Hands out one FirebaseCrashlytics instance whose setCustomKey, setUserId, log and recordException do
 * nothing, so no test sends crash reports. Set for every test in robolectric.properties, so all test
 * classes share one Robolectric configuration (one sandbox, and so one backend stand-in).
 */
@Implements(FirebaseCrashlytics.class)
public class ShadowFirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    @Implementation
    protected static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = Shadow.newInstanceOf(FirebaseCrashlytics.class);
        }
        return instance;
    }

    @Implementation
    protected void setCustomKey(String key, String value) {
    }

    @Implementation
    protected void setCustomKey(String key, int value) {
    }

    @Implementation
    protected void setUserId(String id) {
    }

    @Implementation
    protected void log(String message) {
    }

    @Implementation
    protected void recordException(Throwable throwable) {
    }
}
