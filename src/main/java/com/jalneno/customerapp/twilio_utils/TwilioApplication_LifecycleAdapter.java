/*
 * Passes lifecycle events on to TwilioApplication: when the observed owner stops,
 * onAppBackgrounded runs, and when it starts, onAppForegrounded runs.
 */
package com.jalneno.customerapp.twilio_utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TwilioApplication_LifecycleAdapter implements GeneratedAdapter {
    final TwilioApplication mReceiver;

    TwilioApplication_LifecycleAdapter(TwilioApplication receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny do nothing here; only the specific ON_STOP and ON_START events are
        // acted on.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // With a logger present, the callback runs only if the logger approves it; without
            // one, it always runs.
            if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
                this.mReceiver.onAppBackgrounded();
            }
        } else if (event == Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onAppForegrounded", 1))) {
            this.mReceiver.onAppForegrounded();
        }
    }
}
