// Stand-in for com.datadog.android.core.configuration.Credentials of the Datadog Android SDK 1.x,
// which no registry here serves.
package com.datadog.android.core.configuration;

public class Credentials {

    final String clientToken;
    final String envName;
    final String variant;
    final String rumApplicationId;
    final String serviceName;

    /**
     * Null arguments are kept unchecked here, unlike the SDK, which throws when clientToken,
     * envName or variant is null.
     */
    public Credentials(String clientToken, String envName, String variant, String rumApplicationId, String serviceName) {
        this.clientToken = clientToken;
        this.envName = envName;
        this.variant = variant;
        this.rumApplicationId = rumApplicationId;
        this.serviceName = serviceName;
    }

    public String getEnvName() {
        return envName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
