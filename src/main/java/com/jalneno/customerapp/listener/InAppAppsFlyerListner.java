/*
 * Callback contract with two success and failure pairs, one for install conversion data and one
 * for deep-link open attribution; the success maps differ in value type.
 */
package com.jalneno.customerapp.listener;

import java.util.Map;

/**
 * Receives the install conversion data and the app-open attribution of a deep link.
 */
public interface InAppAppsFlyerListner {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> conversionData);

    void onAttributionFailure(String errorMessage);
}
