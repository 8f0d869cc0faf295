/*
 * Sets up the Segment analytics client for the app and wraps the identify and reset calls.
 * segmentInit builds a client with the write key from resources, app lifecycle tracking and a
 * source middleware, then installs it as the library's singleton. SegLoginIdentify and
 * segmentReset act on that singleton through Analytics.with, so segmentInit must run first. The
 * middleware sees every outgoing payload. It records whether the payload carries a user id, strips
 * anonymousId and userId from identify traits, removes traits from the context, and forwards the
 * rebuilt payload. Each method logs any exception through LogManager instead of throwing.
 */
package com.jalneno.customerapp.SegmentHelper;

import android.content.Context;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Validation;
import com.segment.analytics.Analytics;
import com.segment.analytics.Middleware;
import com.segment.analytics.integrations.BasePayload;

import java.util.LinkedHashMap;
import java.util.Map;

public class SegmentHelper {

    //Make singleton from the class
    private static volatile SegmentHelper mSingleInstance = null;

    /**
     * Throws once the singleton exists; a direct new before the first getInstance call creates an
     * instance that is not stored.
     */
    public SegmentHelper() {
        //Prevent from the reflection api.
        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Double-checked locking on the volatile field, so racing threads still create only one
     * instance.
     */
    public static SegmentHelper getInstance() {
        if (mSingleInstance == null) {
            synchronized (SegmentHelper.class) {
                if (mSingleInstance == null)
                    mSingleInstance = new SegmentHelper();
            }
        }
        return mSingleInstance;
    }

    public void segmentInit(Context context) {
        try {
            // Built from the application context and captured by the middleware, so every
            // intercepted event writes to the same preferences.
            SharedPreference pref = new SharedPreference(TwilioApplication.get());
            Analytics mAnalytics = new Analytics.Builder(context, context.getString(R.string.SegmentWriteKey))
                    .trackApplicationLifecycleEvents()
                    .useSourceMiddleware(new Middleware() {
                        @Override
                        public void intercept(Chain chain) {
                            // Runs for every event before it is sent on.
                            try {
                                BasePayload basePayload = chain.payload();
                                if (basePayload != null) {
                                    String userId = basePayload.userId();
                                    // Overwritten for each payload, so the flag shows whether the
                                    // most recent event had a non-empty user id.
                                    if (!Validation.isEmptyString(userId)) {
                                        pref.setSegmentIdentifyEnable(true);
                                    } else {
                                        pref.setSegmentIdentifyEnable(false);
                                    }
                                }
                                String STringValue = basePayload.type().toString();
                                // Payload type names are matched case-insensitively.
                                if (STringValue.equalsIgnoreCase("identify")) {
                                    // Works on a copy of the traits and writes it back with
                                    // putValue. Keys whose value is null are kept. Example:
                                    // {anonymousId: "a1", userId: "42", name: "x"} becomes {name:
                                    // "x"}.
                                    Map<String, Object> traits = new LinkedHashMap<>(basePayload.getValueMap("traits"));
                                    for (int i = 0; i < traits.size(); i++) {
                                        if (traits.containsKey("anonymousId")) {
                                            if (traits.get("anonymousId") != null) {
                                                traits.remove("anonymousId");
                                            }
                                        }
                                        if (traits.containsKey("userId")) {
                                            if (traits.get("userId") != null) {
                                                traits.remove("userId");
                                            }
                                        }
                                    }
                                    basePayload.putValue("traits", traits);
                                }
                                {
                                    // Applies to every event type, not only identify: traits are
                                    // dropped from the context copy, and the payload is rebuilt
                                    // from it.
                                    Map<String, Object> mContext = new LinkedHashMap<>(basePayload.context());
                                    for (int i = 0; i < mContext.size(); i++) {
                                        if (mContext.containsKey("traits")) {
                                            if (mContext.get("traits") != null) {
                                                mContext.remove("traits");
                                            }
                                        }
                                    }
                                    BasePayload build = basePayload.toBuilder().context(mContext).build();
                                    // If anything above throws, the catch below runs instead, and
                                    // that event is not passed on down the chain.
                                    chain.proceed(build);
                                }
                            } catch (Exception e) {
                                LogManager.d(context, "", "Segment_LogEvent Exception if any data will be null in useSourceMiddleware() in SegmentHelper.java class. I print the error= " + e.toString());
                                e.printStackTrace();
                            }
                        }
                    })
                    .build();
            // The library allows only one singleton, so a second segmentInit call throws here and
            // is logged by the catch.
            Analytics.setSingletonInstance(mAnalytics);
        } catch (Exception e) {
            LogManager.d(context, "", "Segment_LogEvent Exception if any data will be null in segmentInit() in SegmentHelper.java class. I print the error= " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The integer id becomes the user id text (42 gives "42"), with no traits or options, so the
     * middleware then sets the identify flag to true.
     */
    public void SegLoginIdentify(Context context, int iID) {
        try {
            Analytics.with(context).identify(String.valueOf(iID), null, null);
        } catch (Exception e) {
            LogManager.d(context, "", "Segment_LogEvent Exception if any data will be null in SegLoginIdentify() in SegmentHelper.java class. I print the error= " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Clears the identity the library has stored, so later events carry no user id until identify
     * is called again.
     */
    public void segmentReset(Context context) {
        try {
            Analytics.with(context).reset();
        } catch (Exception e) {
            LogManager.d(context, "", "Segment_LogEvent Exception if any data will be null in segmentReset() in SegmentHelper.java class. I print the error= " + e.toString());
            e.printStackTrace();
        }
    }
}
