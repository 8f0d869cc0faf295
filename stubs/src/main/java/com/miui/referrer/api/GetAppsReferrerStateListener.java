// Stand-in for com.miui.referrer.api.GetAppsReferrerStateListener of Xiaomi's GetApps install referrer
// (com.miui.referrer:homereferrer), which no registry here serves. The AppsFlyer SDK uses it only when
// GetAppsReferrerClient is present (it is not), but the JVM's verifier loads this interface when
// TwilioApplication initialises AppsFlyer, which Android does not need.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
