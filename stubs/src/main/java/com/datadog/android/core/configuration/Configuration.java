// Stand-in for com.datadog.android.core.configuration.Configuration of the Datadog Android SDK 1.x,
// which no registry here serves. Only the builder calls the app makes; the values are kept.
package com.datadog.android.core.configuration;

import com.datadog.android.DatadogSite;

/**
 * Copies each builder value into a package-private field that no code here reads, so building one
 * only records the settings; the site starts as US1, the only constant this DatadogSite stub
 * defines, and trackInteractions can only set its flag true.
 */
public class Configuration {

    final boolean logsEnabled;
    final boolean tracesEnabled;
    final boolean crashReportsEnabled;
    final boolean rumEnabled;
    final boolean trackInteractions;
    final long longTaskThresholdMs;
    final DatadogSite site;
    final boolean backgroundRumEvents;

    private Configuration(Builder b) {
        logsEnabled = b.logsEnabled;
        tracesEnabled = b.tracesEnabled;
        crashReportsEnabled = b.crashReportsEnabled;
        rumEnabled = b.rumEnabled;
        trackInteractions = b.trackInteractions;
        longTaskThresholdMs = b.longTaskThresholdMs;
        site = b.site;
        backgroundRumEvents = b.backgroundRumEvents;
    }

    public static class Builder {

        private final boolean logsEnabled;
        private final boolean tracesEnabled;
        private final boolean crashReportsEnabled;
        private final boolean rumEnabled;
        private boolean trackInteractions;
        private long longTaskThresholdMs;
        private DatadogSite site = DatadogSite.US1;
        private boolean backgroundRumEvents;

        public Builder(boolean logsEnabled, boolean tracesEnabled, boolean crashReportsEnabled, boolean rumEnabled) {
            this.logsEnabled = logsEnabled;
            this.tracesEnabled = tracesEnabled;
            this.crashReportsEnabled = crashReportsEnabled;
            this.rumEnabled = rumEnabled;
        }

        public Builder trackInteractions() {
            trackInteractions = true;
            return this;
        }

        public Builder trackLongTasks(long longTaskThresholdMs) {
            this.longTaskThresholdMs = longTaskThresholdMs;
            return this;
        }

        public Builder useSite(DatadogSite site) {
            this.site = site;
            return this;
        }

        public Builder trackBackgroundRumEvents(boolean enabled) {
            backgroundRumEvents = enabled;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
