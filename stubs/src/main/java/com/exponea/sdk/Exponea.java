// Stand-in for com.exponea.sdk.Exponea of the Exponea (Bloomreach) SDK, which no registry here
// serves. The SDK is a Kotlin object, so Java reaches it as Exponea.INSTANCE. Only the members the
// app calls. Offline: nothing is sent anywhere; tracking is written to the log, the customer cookie
// and push token are kept in the app's preferences, and Exponea pushes are shown as notifications.
package com.exponea.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.exponea.sdk.models.CustomerIds;
import com.exponea.sdk.models.ExponeaConfiguration;
import com.exponea.sdk.models.NotificationAction;
import com.exponea.sdk.models.NotificationData;
import com.exponea.sdk.models.PropertiesList;
import com.exponea.sdk.util.Logger;

import java.util.Map;
import java.util.UUID;

public final class Exponea {

    public static final Exponea INSTANCE = new Exponea();

    private static final String TAG = "Exponea";
    private static final String PREFS = "exponea_sdk";
    private static final String PUSH_SOURCE = "xnpe_platform";
    private static final String CHANNEL_ID = "0";

    private Context context;
    private ExponeaConfiguration configuration;
    private Logger.Level loggerLevel = Logger.Level.INFO;

    private Exponea() {
    }

    public boolean isInitialized() {
        return configuration != null;
    }

    public void init(Context context, ExponeaConfiguration configuration) {
        this.context = context.getApplicationContext();
        this.configuration = configuration;
        log(Logger.Level.INFO, "initialized for project " + configuration.getProjectToken());
    }

    public void setLoggerLevel(Logger.Level level) {
        loggerLevel = level;
    }

    public void handleNewToken(Context context, String token) {
        // Only stored here; the SDK also sends the token to the project so that pushes can reach
        // this device.
        prefs(context).edit().putString("push_token", token).apply();
        log(Logger.Level.DEBUG, "push token " + token);
    }

    public void identifyCustomer(CustomerIds customerIds, PropertiesList properties) {
        log(Logger.Level.DEBUG, "identify " + customerIds + " " + properties);
    }

    /** The anonymous id of this installation, made once and kept. */
    public String getCustomerCookie() {
        SharedPreferences prefs = prefs(context);
        String cookie = prefs.getString("customer_cookie", null);
        if (cookie == null) {
            cookie = UUID.randomUUID().toString();
            prefs.edit().putString("customer_cookie", cookie).apply();
        }
        return cookie;
    }

    public void trackEvent(PropertiesList properties, Double timestamp, String eventType) {
        log(Logger.Level.DEBUG, "event " + eventType + " at " + timestamp(timestamp) + " " + properties);
    }

    public void trackClickedPush(NotificationData data, NotificationAction actionData, Double timestamp) {
        log(Logger.Level.DEBUG, "push clicked at " + timestamp(timestamp) + " " + actionData + " " + data);
    }

    /** @return true when the intent opens a campaign link (its URL has the xnpe_cmp parameter) */
    public boolean handleCampaignIntent(Intent intent, Context appContext) {
        Uri uri = intent == null ? null : intent.getData();
        boolean campaign = uri != null && uri.isHierarchical() && uri.getQueryParameter("xnpe_cmp") != null;
        // Only logs the link; the SDK also tracks a campaign click event for it.
        if (campaign) {
            log(Logger.Level.DEBUG, "campaign click " + uri);
        }
        return campaign;
    }

    public boolean isExponeaPushNotification(Map<String, String> messageData) {
        return messageData != null && PUSH_SOURCE.equals(messageData.get("source"));
    }

    /**
     * Takes an Exponea push message; with showNotification, posts it (title and message) with an
     * intent that opens the app and carries the message data as extras.
     *
     * @return false when the message is not an Exponea push
     */
    public boolean handleRemoteMessage(Context context, Map<String, String> messageData, NotificationManager manager,
                                       boolean showNotification) {
        if (!isExponeaPushNotification(messageData)) {
            return false;
        }
        log(Logger.Level.DEBUG, "push received " + messageData);
        if (!showNotification) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open == null) {
            open = new Intent();
        }
        for (Map.Entry<String, String> entry : messageData.entrySet()) {
            open.putExtra(entry.getKey(), entry.getValue());
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        int id = messageData.containsKey("notification_id") ? messageData.get("notification_id").hashCode()
                : (int) System.currentTimeMillis();
        Integer icon = configuration != null ? configuration.getPushIcon() : null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != null ? icon : context.getApplicationInfo().icon)
                .setContentTitle(messageData.get("title"))
                .setContentText(messageData.get("message"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, flags));
        manager.notify(id, builder.build());
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static double timestamp(Double timestamp) {
        return timestamp != null ? timestamp : System.currentTimeMillis() / 1000.0;
    }

    private void log(Logger.Level level, String message) {
        if (level.compareTo(loggerLevel) <= 0 && level != Logger.Level.OFF) {
            Log.println(level == Logger.Level.ERROR ? Log.ERROR : level == Logger.Level.WARN ? Log.WARN
                    : level == Logger.Level.INFO ? Log.INFO : Log.DEBUG, TAG, message);
        }
    }
}
