// Stand-in for com.datadog.android.DatadogSite of the Datadog Android SDK 1.x
// (com.datadoghq:dd-sdk-android), which no registry here serves. Only the value the app uses.
package com.datadog.android;

public enum DatadogSite {
    US1
}
