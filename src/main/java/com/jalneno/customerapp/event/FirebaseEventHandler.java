/*
 * Returns the Firebase Analytics instance for the given context, falling back to the application
 * object from TwilioApplication.get() when the context is null, and switches analytics collection
 * on at every call.
 */
package com.jalneno.customerapp.event;

import android.content.Context;

import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventHandler {
    FirebaseAnalytics mFirebaseAnalytics;


    public FirebaseAnalytics getmFirebaseAnalytics(Context context) {
        if (context == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(TwilioApplication.get());
        } else {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        return mFirebaseAnalytics;
    }



}
