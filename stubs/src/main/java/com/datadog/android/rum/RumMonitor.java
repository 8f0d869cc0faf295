// Stand-in for com.datadog.android.rum.RumMonitor of the Datadog Android SDK 1.x, which no registry
// here serves. The app only builds one and registers it; offline it collects nothing.
package com.datadog.android.rum;

public interface RumMonitor {

    class Builder {

        public RumMonitor build() {
            // A monitor that records nothing, unlike the SDK's.
            return new RumMonitor() {
            };
        }
    }
}
