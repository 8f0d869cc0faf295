/*
 * Turns incoming Firebase data messages into system notifications and local broadcasts, and
 * forwards refreshed push tokens to AppsFlyer and Exponea. onMessageReceived drops two kinds of
 * message and sends Exponea pushes to setExponeaPushData. That method either lets the Exponea SDK
 * handle the push or builds the app's own notification, sometimes only after a GetVersionRequest
 * answers. All other messages go through sendNotification, which picks a type and a text key for
 * sendNotificationWorkFlowType, and then through a local broadcast. Every notification the app
 * builds itself is posted by setNotificationSetting. Title, body, payload and deeplink values
 * travel between these steps in instance fields, so they must be set before moveToApp or the
 * getVersion callback reads them.
 */
package com.jalneno.customerapp.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.models.response_model.GetVersionModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetVersionRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.exponea.sdk.Exponea;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Fetched again from the system before each use rather than cached once.
     */
    private NotificationManager mNotificationManager;
    /**
     * Replaced by a new builder for every notification, so it only ever holds the most recent one.
     */
    private Notification.Builder mBuilder;
    /**
     * Id of the single channel used for every notification this class posts on Android O and
     * later.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    private int notifyID = 0;
    /**
     * Set from "notification_id" on Exponea pushes or from NotificationFeedId/notificationFeedId
     * on other pushes, and put on the tap intent as "notification_id". It is static and never
     * reset here, so a message without an id carries the previous message's value.
     */
    public static int androidNotificationId;
    /**
     * Set to true only when an Exponea push has an action other than "app"; this class never sets
     * it back to false.
     */
    public static boolean isExponeaDeeplink = false;

    private String mChannelName;
    /**
     * Filled by sendNotification for MissedCallback, LowCallbackBalance and PsychicAlerts messages
     * and sent as the "lineName" extra.
     */
    private String PsychicName;

    /**
     * Exponea "title" and "message" values, read later by moveToApp and by the getVersion
     * callback.
     */
    private String mTitle, mBody;

    private String mPushPayload;//push data as JSON, passed on to BaseActivity

    /**
     * Parsed from the Exponea "attributes" JSON. They are kept as fields because getVersion's
     * callback reads them after the network request returns.
     */
    private String DeeplinkIDValue, DeeplinkLineName, DeeplinkExtid, mPromoCode;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Messages carrying a "custom" key or the AppsFlyer uninstall-tracking key end here, with
        // no notification and no broadcast.
        if (remoteMessage.getData().containsKey("custom")) {
            return;
        } else if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {  // Appsflyer
            return;
        }

        Log.d(TAG, "From: " + remoteMessage.getData());
        try {
            // Exponea pushes return early, so they never reach the generic notification or the
            // broadcast below. Any exception in this block, for example from a missing "action"
            // key, is logged, and the message then falls through to the generic handling.
            if (Exponea.INSTANCE.isExponeaPushNotification(remoteMessage.getData())) {

                mPushPayload = new Gson().toJson(remoteMessage.getData());

                // For action "app", the SDK is given the message with false, and
                // setExponeaPushData then posts the app's own notification. Every other action is
                // handed to the SDK with true inside setExponeaPushData.
                if (remoteMessage.getData().get("action").equalsIgnoreCase("app")) {
                    mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    Exponea.INSTANCE.handleRemoteMessage(getApplicationContext(), remoteMessage.getData(), mNotificationManager, false);
                }
                setExponeaPushData(remoteMessage.getData());
                LogManager.d(getApplicationContext(), "", "Exponea_LogEvent Exception Push notification payload in MyFirebaseMessagingService.java class.\n" + remoteMessage.getData().toString());
                return;
            }
        } catch (Exception e) {
            LogManager.d(getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in onMessageReceived() in MyFirebaseMessagingService.java class when push action is deeplink. I print the error= " + e.toString());
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String jsonString = gson.toJson(remoteMessage.getData());
        LogManager.pushMessagesDebug(getApplicationContext(), "accepted_push_notification", jsonString);

        // No notification is shown while a chat is open, but the broadcast below still goes out.
        if (!TwilioApplication.isChatOpen) {

            sendNotification(remoteMessage);
        }

        // Every message that gets this far is broadcast. PsychicNotification messages go to
        // NOTE_REFRESHER_RCIEVER with their extId, which replaces the default intent. All other
        // messages go to BaseActivity.actionForReciver with no extras.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent(BaseActivity.actionForReciver);

        if ("PsychicNotification".equalsIgnoreCase(remoteMessage.getData().get("type"))) {
            intent = new Intent(StaticVarUtils.NOTE_REFRESHER_RCIEVER);
            intent.putExtra("ExtId", remoteMessage.getData().get("extId"));
            localBroadcastManager.sendBroadcast(intent);

        } else {
            localBroadcastManager.sendBroadcast(intent);
        }

    }

    /**
     * Handles only Exponea pushes. For action "app", the notification is posted either right away
     * by moveToApp or later by the getVersion callback.
     */
    private void setExponeaPushData(Map<String, String> dataMap) {
        if (dataMap.get("action").equalsIgnoreCase("app")) {
            try {
                mTitle = dataMap.get("title");
                mBody = dataMap.get("message");

                // Without "attributes", the push goes straight to moveToApp with only its title,
                // body and payload.
                Boolean mAttributes = dataMap.get("attributes") == null ? false : true;
                if (mAttributes) {
                    String ExponeaAttribute = dataMap.get("attributes");
                    Objects.requireNonNull(ExponeaAttribute);
                    JSONObject data = new JSONObject(ExponeaAttribute);

                    // Android's optString with a null fallback returns null when the key is
                    // absent, and the isEmptyString checks below test for that.
                    DeeplinkIDValue = data.optString("deeplinkId", null);

                    DeeplinkLineName = data.optString("PsychicName", null);
                    DeeplinkExtid = data.optString("extId", null);

                    // When attributes are present, "notification_id" is required. If it is
                    // missing, requireNonNull throws, and if it is not numeric, parseInt throws.
                    // Either way the catch below logs the error and no notification is posted for
                    // the push.
                    String mNotification_id = dataMap.get("notification_id");
                    Objects.requireNonNull(mNotification_id);
                    if (!Validation.isEmptyString(mNotification_id)) {
                        String mNotification = dataMap.get("notification_id");
                        Objects.requireNonNull(mNotification);
                        androidNotificationId = Integer.parseInt(mNotification);
                    }

                    // A non-empty deeplinkId defers the notification to the async getVersion call.
                    // For example, attributes {"deeplinkId":"promocode","promocode":"X"} set
                    // mPromoCode to "X" before that call. An empty or absent deeplinkId shows the
                    // notification at once through moveToApp.
                    if (!Validation.isEmptyString(DeeplinkIDValue)) {
                        if (DeeplinkIDValue.equalsIgnoreCase("promocode")) {
                            mPromoCode = data.optString("promocode", null);
                        }

                        //Exponea Push Deeplink
                        getVersion();
                    } else {
                        moveToApp();
                    }
                } else {
                    moveToApp();
                }
            } catch (Exception e) {
                LogManager.d(getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in setExponeaPushData() in MyFirebaseMessagingService.java class. I print the error= " + e.toString());
                e.printStackTrace();
            }
        } else {
            // For non-"app" actions the SDK builds and shows the notification itself, and this
            // class posts nothing.
            try {
                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                isExponeaDeeplink = true;
                Exponea.INSTANCE.handleRemoteMessage(getApplicationContext(), dataMap, mNotificationManager, true);
            } catch (Exception e) {
                LogManager.d(getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in setExponeaPushData() in MyFirebaseMessagingService.java class when push action is deeplink. I print the error= " + e.toString());
                e.printStackTrace();
            }
        }


    }

    private void moveToApp() {

        try {
            // The tap intent restarts BaseActivity in a fresh task and carries only the raw
            // payload, with no deeplink extras.
            Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (!Validation.isEmptyString(mPushPayload)) {
                intent.putExtra("mPushPayload", mPushPayload);
            }
            setNotificationSetting(intent, mTitle, mBody);
        } catch (Exception e) {
            LogManager.d(getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in moveToApp() in MyFirebaseMessagingService.java class. I print the error= " + e.toString());
            e.printStackTrace();
        }
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // A WorkFlowType that matches none of the three names below posts no notification at all.
        // For example, MissedCallback maps to type "psychic bio" with the message's extId, which
        // later adds the "lineName" extra. CallImminent passes an empty extId.
        if (remoteMessage.getData().get("WorkFlowType") != null) {

            if (remoteMessage.getData().get("WorkFlowType").equalsIgnoreCase("CallImminent")) {
                mChannelName = "Upcoming Readings";

                sendNotificationWorkFlowType(mChannelName, remoteMessage, "Alert", "");

            } else if (remoteMessage.getData().get("WorkFlowType").equalsIgnoreCase("MissedCallback")) {
                mChannelName = "MissedCallback";

                PsychicName = remoteMessage.getData().get("PsychicName");
                sendNotificationWorkFlowType("psychic bio", remoteMessage, "Alert", remoteMessage.getData().get("extId"));

            } else if (remoteMessage.getData().get("WorkFlowType").equalsIgnoreCase("LowCallbackBalance")) {
                mChannelName = "LowCallbackBalance";

                PsychicName = remoteMessage.getData().get("PsychicName");
                sendNotificationWorkFlowType("Add Fund", remoteMessage, "Alert", remoteMessage.getData().get("extId"));
            }
        } else {

            mChannelName = "Other";


            // A missing or empty "type" is treated as a chat message.
            if (!Validation.isEmptyString(remoteMessage.getData().get("type")) && remoteMessage.getData().get("type").equalsIgnoreCase("PsychicAlerts")) {

                PsychicName = remoteMessage.getData().get("PsychicName");
                sendNotificationWorkFlowType("PsychicAlerts", remoteMessage, "alert", remoteMessage.getData().get("extId"));

            } else {
                sendNotificationWorkFlowType("chat", remoteMessage, "alert", remoteMessage.getData().get("extId"));
            }
        }
    }

    /**
     * The key argument is a Map lookup and is case-sensitive. Workflow messages read their text
     * from "Alert" and the others from "alert", unless a deeplink branch below switches the key to
     * "mp_message".
     */
    private void sendNotificationWorkFlowType(String type, RemoteMessage remoteMessage, String key, String extId) {
        // data key whose value becomes the notification text
        String messageBody = key;

        Intent intent = new Intent(this, BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("push", extId);

        // NotificationFeedId is checked before notificationFeedId. If neither is present,
        // androidNotificationId keeps its previous value.
        if (!Validation.isEmptyString(remoteMessage.getData().get("NotificationFeedId"))) {
            androidNotificationId = Integer.parseInt(remoteMessage.getData().get("NotificationFeedId"));

        } else if (!Validation.isEmptyString(remoteMessage.getData().get("notificationFeedId"))) {
            androidNotificationId = Integer.parseInt(remoteMessage.getData().get("notificationFeedId"));
        }

        if (type.equalsIgnoreCase("psychic bio") || type.equalsIgnoreCase("Add Fund") || type.equalsIgnoreCase("PsychicAlerts")) {
            intent.putExtra("lineName", PsychicName);
        }
        // Extras are chosen in this order: deeplinkId, dynamic_link, deeplinkIdFallback, then
        // type. Only the first three take the text from "mp_message". Of those three, only
        // deeplinkId records a push event.
        if (remoteMessage.getData().get("deeplinkId") != null) {
            intent.putExtra("deeplinkId", remoteMessage.getData().get("deeplinkId"));
            intent.putExtra("notification_id", androidNotificationId);
            messageBody = "mp_message";

            setPushOpenEvents(remoteMessage.getData().get("deeplinkId"));

        } else if (remoteMessage.getData().get("dynamic_link") != null) {
            intent.putExtra("dynamic_link", remoteMessage.getData().get("dynamic_link"));
            intent.putExtra("notification_id", androidNotificationId);

            messageBody = "mp_message";

        } else if (remoteMessage.getData().get("deeplinkIdFallback") != null) {

            intent.putExtra("deeplinkIdFallback", remoteMessage.getData().get("deeplinkIdFallback"));
            intent.putExtra("notification_id", androidNotificationId);

            messageBody = "mp_message";

        } else if (remoteMessage.getData().get("type") != null) {

            // A message that carries both type and WorkFlowType passes the WorkFlowType as the
            // deeplinkId.
            if (remoteMessage.getData().get("WorkFlowType") != null) {
                intent.putExtra("deeplinkId", remoteMessage.getData().get("WorkFlowType"));
                intent.putExtra("notification_id", androidNotificationId);

                setPushOpenEvents(remoteMessage.getData().get("WorkFlowType"));

            } else if (remoteMessage.getData().get("type").equalsIgnoreCase("PsychicNotification")) {

                intent.putExtra("deeplinkId", remoteMessage.getData().get("type"));
                intent.putExtra("PCComHistoryId", remoteMessage.getData().get("pCComHistoryId"));
                intent.putExtra("ExtId", remoteMessage.getData().get("extId"));
                intent.putExtra("notification_id", androidNotificationId);

                setPushOpenEvents(remoteMessage.getData().get("type"));
            } else {
                intent.putExtra("deeplinkId", remoteMessage.getData().get("type"));
                intent.putExtra("notification_id", androidNotificationId);

                setPushOpenEvents(remoteMessage.getData().get("type"));
            }
        } else if (remoteMessage.getData().get("type") != null && remoteMessage.getData().get("type").equalsIgnoreCase("PsychicNotification")) {
            intent.putExtra("deeplinkId", remoteMessage.getData().get("type"));
            intent.putExtra("PCComHistoryId", remoteMessage.getData().get("pCComHistoryId"));
            intent.putExtra("ExtId", remoteMessage.getData().get("extId"));
            intent.putExtra("notification_id", androidNotificationId);

            setPushOpenEvents(remoteMessage.getData().get("type"));
        }


        // The title is always the app name. The body is the data value under the chosen key and
        // may be null.
        setNotificationSetting(intent, getString(R.string.app_name), remoteMessage.getData().get(messageBody));

    }

    private void setNotificationSetting(Intent intent, String title, String messageBody) {
        try {
            final PendingIntent pendingIntent;

            // Doubles as the PendingIntent request code and the notification id, so notifications
            // in different milliseconds don't replace each other. The cast keeps the low 32 bits:
            // 1,700,000,000,000 ms becomes -807,049,216.
            final int requestID = (int) System.currentTimeMillis();
            // FLAG_IMMUTABLE exists from API 23, so older versions get FLAG_ONE_SHOT alone.
            // FLAG_ONE_SHOT lets the tap intent be sent only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(this, requestID, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            } else {
                pendingIntent = PendingIntent.getActivity(this, requestID, intent,
                        PendingIntent.FLAG_ONE_SHOT);
            }

            mBuilder = new Notification.Builder(this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // Lollipop and later get the dedicated notification icon, the expandable big-text
                // style and color 0. Older versions use the launcher icon.
                mBuilder.setSmallIcon(R.mipmap.ic_launcher_noti)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setStyle(new Notification.BigTextStyle().bigText(
                                messageBody))
                        .setAutoCancel(true)
                        .setColor(0)
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                        .setContentIntent(pendingIntent);
            } else {

                mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                        .setContentIntent(pendingIntent);
            }

            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel is created on every post. Android keeps the lights, vibration and
            // importance from the first creation of a channel id, so changing them here does not
            // affect devices where the channel already exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                                getString(R.string.app_name),
                                NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.parseColor("#3F51B5"));
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300,
                        400, 500, 400, 300, 200, 400});
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            mNotificationManager.notify(requestID, mBuilder.build());

        } catch (Exception e) {
            LogManager.d(getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in setNotificationSetting() in MyFirebaseMessagingService.java class. I print the error= " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String s) {
        // The token always goes to AppsFlyer for uninstall tracking. It goes to Exponea only when
        // the SDK is initialized and the token is non-empty.
        super.onNewToken(s);
        Log.e("onNewToken", "refreshedToken: " + s);
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);

        try {
            if (Exponea.INSTANCE.isInitialized() && !Validation.isEmptyString(s)) {
                Exponea.INSTANCE.handleNewToken(getApplicationContext(), s);
            }
        } catch (Exception e) {
            LogManager.d(getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in onNewToken() in MyFirebaseMessagingService.java class. I print the error= " + e.toString());
            e.printStackTrace();
        }
    }

    void setPushOpenEvents(String type) {
        // Logs a "Push_Received" analytics event whose push_type is the deeplink id, workflow type
        // or message type passed in.
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Push_Received");
        bundle.putString("push_type", type);
        bundle.putString("push_frequency", "TBD");
        Logs.newMixpanelEvent(this, bundle);
    }

    //Exponea Push Deeplink
    private void getVersion() {
        // Asks the server whether Exponea deeplinks are enabled before posting the notification. A
        // null model or a failed request means no notification is shown for the push.
        GetVersionRequest.getInstance().send(getApplicationContext(), new Listener<GetVersionModel>() {
            @Override
            public void onSuccess(GetVersionModel model) {
                if (model != null) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // When the flag is off, the notification still opens BaseActivity, but
                        // with only the payload and none of the deeplink extras.
                        if (model.exponeaDeeplinkEnabled) {
                            if (!Validation.isEmptyString(DeeplinkLineName)) {
                                intent.putExtra("lineName", DeeplinkLineName);
                            }
                            if (!Validation.isEmptyString(DeeplinkExtid)) {
                                intent.putExtra("push", DeeplinkExtid);
                            }
                            if (!Validation.isEmptyString(mPromoCode)) {
                                intent.putExtra("promocode", mPromoCode);
                            }
                            intent.putExtra("deeplinkId", DeeplinkIDValue);
                            intent.putExtra("notification_id", androidNotificationId);
                        }
                        if (!Validation.isEmptyString(mPushPayload)) {
                            intent.putExtra("mPushPayload", mPushPayload);
                        }

                        // A case-sensitive "Filter" match in the deeplink id clears the stored
                        // filter record. This happens whether or not deeplinks are enabled.
                        if (DeeplinkIDValue.contains("Filter")) {//Clear previously selected filter
                            new SharedPreference(getApplicationContext()).setFilterDataRecord("");
                        }

                        setNotificationSetting(intent, mTitle, mBody);
                    } catch (Exception e) {
                        LogManager.d(getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in getVersion() API response in MyFirebaseMessagingService.java class. I print the error= " + e.toString());
                        e.printStackTrace();
                    }
                }
            }

            // Left empty, so a failed version request drops the notification for this push.
            @Override
            public void onFailure(int statusCode, VolleyError error) {
            }
        });
    }
}
