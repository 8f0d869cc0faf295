// Stand-in for com.datadog.android.log.Logger of the Datadog Android SDK 1.x, which no registry
// here serves. Only the members the app calls. Offline: each record, with the logger's attributes
// and its own, goes to logcat (when logcat logs are enabled), nowhere else.
package com.datadog.android.log;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Logger {

    private final String loggerName;
    private final boolean logcatLogsEnabled;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private Logger(Builder builder) {
        loggerName = builder.loggerName;
        logcatLogsEnabled = builder.logcatLogsEnabled;
    }

    public void addAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public void v(String message, Throwable throwable, Map<String, ?> localAttributes) {
        log(Log.VERBOSE, message, throwable, localAttributes);
    }

    public void d(String message, Throwable throwable, Map<String, ?> localAttributes) {
        log(Log.DEBUG, message, throwable, localAttributes);
    }

    public void i(String message, Throwable throwable, Map<String, ?> localAttributes) {
        log(Log.INFO, message, throwable, localAttributes);
    }

    public void e(String message, Throwable throwable, Map<String, ?> localAttributes) {
        log(Log.ERROR, message, throwable, localAttributes);
    }

    private void log(int priority, String message, Throwable throwable, Map<String, ?> localAttributes) {
        if (!logcatLogsEnabled) {
            return;
        }
        Map<String, Object> all;
        synchronized (attributes) {
            all = new LinkedHashMap<>(attributes);
        }
        if (localAttributes != null) {
            all.putAll(localAttributes);
        }
        String text = message + " " + all + (throwable != null ? "\n" + Log.getStackTraceString(throwable) : "");
        Log.println(priority, loggerName, text);
    }

    public static class Builder {

        private String loggerName = "Datadog";
        private boolean logcatLogsEnabled;

        /**
         * The argument is ignored in this stub, unlike the SDK, where enabling it adds the
         * device's network info to each log.
         */
        public Builder setNetworkInfoEnabled(boolean enabled) {
            return this;
        }

        public Builder setLogcatLogsEnabled(boolean enabled) {
            logcatLogsEnabled = enabled;
            return this;
        }

        /** Offline stand-in: there is no upload, whatever is set here. */
        public Builder setDatadogLogsEnabled(boolean enabled) {
            return this;
        }

        /**
         * Ignored in this stub; in the SDK, enabling it attaches the active trace's ids to each
         * log.
         */
        public Builder setBundleWithTraceEnabled(boolean enabled) {
            return this;
        }

        public Builder setLoggerName(String name) {
            loggerName = name;
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }
}
