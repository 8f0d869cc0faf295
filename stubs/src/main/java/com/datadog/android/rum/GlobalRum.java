// Stand-in for com.datadog.android.rum.GlobalRum of the Datadog Android SDK 1.x, which no registry
// here serves. Only the member the app calls.
package com.datadog.android.rum;

public class GlobalRum {

    private static RumMonitor monitor;

    /** Registers monitor unless one is registered already. @return true when it was registered */
    public static synchronized boolean registerIfAbsent(RumMonitor rumMonitor) {
        if (monitor != null) {
            return false;
        }
        monitor = rumMonitor;
        return true;
    }
}
