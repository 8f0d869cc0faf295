// Stand-in for com.google.firebase.perf.metrics.Trace of Firebase Performance Monitoring
// (com.google.firebase:firebase-perf), which no registry here serves. Only the members the app
// calls. Offline: a stopped trace's duration and attributes go to logcat, nowhere else.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startMillis >= 0) {
            Log.w(TAG, "trace " + name + " already started");
            return;
        }
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMillis < 0) {
            Log.w(TAG, "trace " + name + " stopped before it was started");
            return;
        }
        Log.d(TAG, "trace " + name + ": " + (SystemClock.elapsedRealtime() - startMillis) + " ms " + attributes);
        startMillis = -1;
    }

    public void putAttribute(String attribute, String value) {
        // No checks here; Firebase drops attributes past five per trace, names over 40 characters
        // and values over 100.
        attributes.put(attribute, value);
    }
}
