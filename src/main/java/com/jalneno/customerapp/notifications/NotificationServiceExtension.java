/*
 * Adjusts each incoming OneSignal push before it is shown. It takes a mutable copy of the
 * notification, attaches an extender that sets the accent color on the builder, and logs the
 * payload's additional data. It then completes the event with that copy.
 */
package com.jalneno.customerapp.notifications;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import java.math.BigInteger;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        OSNotification notification = notificationReceivedEvent.getNotification();
        OSMutableNotification mutableNotification = notification.mutableCopy();

        // The extender acts on the NotificationCompat builder, so the color lands on the
        // notification as displayed rather than on the payload.
        mutableNotification.setExtender(new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // Parses the hex string as base 16, giving 0xFFD35126. The alpha byte is fully opaque.
                builder.setColor(new BigInteger("FFD35126", 16).intValue());
                return builder;
            }
        });
        JSONObject data = notification.getAdditionalData();
        Log.e("OSNotificationData", "Received Notification" + " Data: " + data);
        // The modified copy is what gets completed, so the color extender only takes effect
        // because the copy, not the original, is handed back here.
        notificationReceivedEvent.complete(mutableNotification);
    }
}
