// Stand-in for com.google.firebase.perf.FirebasePerformance of Firebase Performance Monitoring
// (com.google.firebase:firebase-perf), which no registry here serves. Only the members the app calls.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    /** A new, not yet started trace. */
    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }

    /** A new trace, already started. */
    public static Trace startTrace(String traceName) {
        Trace trace = new Trace(traceName);
        trace.start();
        return trace;
    }
}
