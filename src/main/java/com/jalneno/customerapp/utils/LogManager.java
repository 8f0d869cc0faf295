/*
 * Static logging facade that sends app log events to Loggly (only when enabled) and to a Datadog
 * logger, and sets up Datadog with its RUM monitor. setInit must run first: it stores the Loggly
 * flag, builds the Loggly instance with device and app details, initialises Datadog, and then
 * creates the shared logger. Every logging method refreshes per-call attributes through
 * setLogglyInitial, sends to Loggly when isLogglyEnabled is set, and passes a key/value map to the
 * Datadog logger if it exists. Most of them first cut long text with setLargeData. All state sits
 * in static fields shared by every caller.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.loggly.Loggly;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.datadog.android.Datadog;
import com.datadog.android.DatadogSite;
import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.log.Logger;
import com.datadog.android.privacy.TrackingConsent;
import com.datadog.android.rum.GlobalRum;
import com.datadog.android.rum.RumMonitor;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LogManager {
    //Logs are sent to Loggly only if this flag is set to true
    public static boolean isLogglyEnabled = false;
    /**
     * Prefix used in the Loggly tag; setTag appends to it, and the trailing comma keeps appended
     * parts separated.
     */
    private static String TAG = "CHATAPP-ANDROID,";
    /**
     * Sent with every log as the channelSID attribute; it stays null until something assigns it.
     */
    private static String channelSid;
    /**
     * Sent with every log as chatSessionID, starting at 0.
     */
    private static int mSessionId = 0;
    private static String packageName = "";
    private static PackageInfo pInfo = null;
    private Context context = null;
    private static final String CHAR_LIST = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    private static int mAppVersionCode = 0;
    private static String mAppVersionName = "";
    private static String applicationId = "";
    private static String environmentName = "";
    private static String clientToken = "";
    static final String TOKEN = "LOGGLY_CUSTOMER_TOKEN";
    private static String env = "";
    static TelephonyManager m_telephonyManager;
    /**
     * Passed to Datadog as the variant name in the credentials built by initDataDog.
     */
    private static String appVariantName = "chat_production";
    /**
     * Holds the Loggly instance built in setInit; it stays null while Loggly is disabled.
     */
    public static Loggly builder;
    /**
     * Null until initDataDogLogger runs; every logging method checks it before sending, so logging
     * before setInit reaches Loggly at most.
     */
    public static Logger logger = null;


    /**
     * Stores a context on the instance; the static methods never read it.
     */
    LogManager(Context context) {
        this.context = context;
    }


    /**
     * Appends instead of replacing, so calls accumulate: setTag("Chat") turns the prefix into
     * "CHATAPP-ANDROID,Chat,". A null tag is ignored. Only calls made before setInit reach the
     * Loggly tag.
     */
    public static void setTag(String tag) {
        if (tag != null) {
            TAG += tag + ",";
        }
    }


    public static String getTag() {
        return TAG;
    }


    /**
     * to get environment name
     *
     * @return environment like QA/Production
     */
    public static String getEnv() {
        // Maps the URL prefix to a label, e.g. "qa-" gives "env.QA" and an empty prefix gives
        // "env.PROD". An unmatched prefix leaves env at its previous value, which is "" on the
        // first call.
        if (UrlUtils.ENV.equalsIgnoreCase("qa-")) {
            env = "env.QA";
        } else if (UrlUtils.ENV.equalsIgnoreCase("rel-")) {
            env = "env.RELEASE";
        } else if (UrlUtils.ENV.equalsIgnoreCase("test-")) {
            env = "env.TEST";
        } else if (UrlUtils.ENV.equalsIgnoreCase("")) {
            env = "env.PROD";
        }
        return env;
    }

    /**
     * Sets up Loggly (when enabled) and Datadog so that the other functions can use them.
     */
    public static void setInit(boolean bIsLoggly) {
        // One try covers everything, so an exception in the package lookup or the Loggly setup
        // also skips the Datadog setup below.
        try {
            LogManager.isLogglyEnabled = bIsLoggly;
            if (isLogglyEnabled) {

                // Uses the application-wide context from TwilioApplication, not a caller's
                // context.
                Context context = TwilioApplication.get().getApplicationContext();

                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                mAppVersionCode = Integer.parseInt(String.valueOf(pInfo.versionCode));
                String deviceManufacturer = Build.MANUFACTURER;
                String osDevice = Build.MODEL;
                String osVersion = Build.VERSION.RELEASE;
                String version = Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();

                // The sticky values are fixed at this moment. The tag joins getTag and getEnv,
                // e.g. "CHATAPP-ANDROID,env.QA" when ENV is "qa-".
                builder = Loggly
                        .with(context, TOKEN)
                        .appendDefaultInfo(true)
                        .appendStickyInfo("lang", Locale.getDefault().getLanguage())
                        .appendStickyInfo("packageName", "com.jalneno.customerapp")
                        .appendStickyInfo("ApplicationName", "Sample Customer App")
                        .appendStickyInfo("loggerName", "Android.LogManager")
                        .appendStickyInfo("deviceName", Build.BRAND + " " + Build.DEVICE)
                        .appendStickyInfo("devicemodel", deviceManufacturer + " " + osDevice + " " + osVersion + " " + version)
                        .appendStickyInfo("deviceID", "" + Build.SERIAL)
                        .appendStickyInfo("osversion", Build.VERSION.RELEASE)
                        .appendStickyInfo("version", "1.0.416")
                        .appendStickyInfo("buildNumber", String.valueOf(416))
                        .appendStickyInfo("twilioToken", TwilioApplication.FcmToken)
                        .appendStickyInfo("twilioClientConnection", TwilioApplication.FcmToken != null ? "connected" : "nill")
                        .appendStickyInfo("twilioClientSync", TwilioApplication.FcmToken != null ? "completed" : "nill")
                        .uploadIntervalLogCount(1)
                        .uploadIntervalSecs(60)
                        .maxSizeOnDisk(500000)
                        .tag(getTag() + getEnv())
                        .init();
            }
            // Datadog setup runs whether or not Loggly is enabled. initDataDog comes first, so the
            // logger is built only after Datadog.initialize has had its chance to run.
            initDataDog();
            initDataDogLogger();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void initDataDogLogger() {
        // The logger sends network info with each entry, mirrors entries to logcat and ships them
        // to Datadog.
        logger = new Logger.Builder()
                .setNetworkInfoEnabled(true)
                .setLogcatLogsEnabled(true)
                .setDatadogLogsEnabled(true)
                .setBundleWithTraceEnabled(true)
                .setLoggerName("Test Android CP App")
                .build();
        if (logger != null) {
            String deviceManufacturer = Build.MANUFACTURER;
            String osDevice = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            String version = Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();

            // These attributes ride on every later entry from this logger and mirror the Loggly
            // sticky info built in setInit.
            logger.addAttribute("lang", Locale.getDefault().getLanguage());
            logger.addAttribute("packageName", "com.jalneno.customerapp");
            logger.addAttribute("ApplicationName", "Sample Customer App");
            logger.addAttribute("loggerName", "Android.LogManager");
            logger.addAttribute("deviceName", Build.BRAND + " " + Build.DEVICE);
            logger.addAttribute("devicemodel", deviceManufacturer + " " + osDevice + " " + osVersion + " " + version);
            logger.addAttribute("deviceID", "" + Build.SERIAL);
            logger.addAttribute("osversion", Build.VERSION.RELEASE);
            logger.addAttribute("version", "1.0.416");
            logger.addAttribute("buildNumber", String.valueOf(416));
            logger.addAttribute("twilioToken", TwilioApplication.FcmToken);
            logger.addAttribute("twilioClientConnection", TwilioApplication.FcmToken != null ? "connected" : "nill");
            logger.addAttribute("twilioClientSync", TwilioApplication.FcmToken != null ? "completed" : "nill");



        }
    }


    private static void initDataDog() {
        // Has its own catch, so a failure here still lets setInit go on to initDataDogLogger.
        try{
        Context context = TwilioApplication.get().getApplicationContext();
        // The token, application ID and environment come from string resources, so each build
        // flavour can supply its own.
        clientToken = context.getResources().getString(R.string.clientToken);
        applicationId = context.getResources().getString(R.string.applicationId);
        environmentName = context.getResources().getString(R.string.environmentName_datadog);
        // Long-task tracking uses a 9000 ms threshold, and RUM events are not tracked while the
        // app is in the background.
        Configuration configuration = new Configuration.Builder(
                true, true, true, false
        )
                .trackInteractions()
                .trackLongTasks(9000L)
                .useSite(DatadogSite.US1)
                .trackBackgroundRumEvents(false)
                .build();
        TrackingConsent trackingConsent = TrackingConsent.GRANTED;

        // Datadog is initialised only when both the client token and the application ID are
        // non-empty. Otherwise isInitialized stays false and the user info step below is skipped.
        if (!Validation.isEmptyString(clientToken) && !Validation.isEmptyString(applicationId)) {
            Datadog.initialize(context, new Credentials(clientToken, environmentName, appVariantName, applicationId, "Sample Customer App"), configuration, trackingConsent);
        }
        // registerIfAbsent keeps any monitor that is already registered, so repeated setInit calls
        // don't replace it.
        GlobalRum.registerIfAbsent(new RumMonitor.Builder().build());

        if (Datadog.isInitialized()) {
            SharedPreference sharedPreference = new SharedPreference(context);
            // The user ID is turned into a string by concatenation, and the name and email come
            // from stored preferences.
            Datadog.setUserInfo(sharedPreference.getUserId() + "", sharedPreference.getCustFirstName(), sharedPreference.getNcEmail());
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    }


    /**
     * Attaches certain data to loggly at the same time the value set by appendStickyInfo will be
     * recorded for each log
     */
    public static void setLogglyInitial(Context context) {
        // The timestamp is taken once, so Loggly and Datadog get the same value for this call.
        Timestamp tsTemp = new Timestamp(System.currentTimeMillis());
        if (isLogglyEnabled) {
            Loggly
                    .with(context, TOKEN)
                    .appendStickyInfo("timestamp", tsTemp.toString())
                    .appendStickyInfo("file", "" + context.getClass().getSimpleName())
                    .appendStickyInfo("userID", AppPreferences.getTokens(context).userId != null ? AppPreferences.getTokens(context).userId : "nill")
                    .appendStickyInfo("deviceID", "" + Build.SERIAL)
                    .appendStickyInfo("chatSessionID", "" + mSessionId)
                    .appendStickyInfo("channelSID", channelSid);
        }
        // addAttribute replaces the value under an existing key, so each call overwrites the
        // previous call's timestamp, file and user values on the shared logger.
        if (logger != null) {
            logger.addAttribute("timestamp", tsTemp.toString());
            // The file value is the simple class name of the context passed in, e.g.
            // "MainActivity" for an activity of that class.
            logger.addAttribute("file", "" + context.getClass().getSimpleName());
            // Falls back to the string "nill" when the stored tokens carry no user ID.
            logger.addAttribute("userID", AppPreferences.getTokens(context).userId != null ? AppPreferences.getTokens(context).userId : "nill");
            logger.addAttribute("deviceID", "" + Build.SERIAL);
            logger.addAttribute("chatSessionID", "" + mSessionId);
            logger.addAttribute("channelSID", channelSid);
        }
    }

    /**
     * Adds log records to the default Loggly debug stream.
     *
     * @param message The message you would like logged.
     */
    public static void d(Context context, String eventTitle, String message) {
        // The null check matters because setLargeData calls length() on its argument. A null
        // message goes through unchanged.
        if (message != null) {
            message = setLargeData(message);
        }
        try {
            // Attributes are refreshed before sending, so this entry carries the current context,
            // user and session.
            setLogglyInitial(context);
            if (isLogglyEnabled) {
                Loggly
                        .with(context, TOKEN)
                        .appendStickyInfo("eventTitle", eventTitle);
                Loggly.d("rawlogmessage", message);
            }
            Map<String, String> params = new HashMap<>();
            params.put("resData", message);
            params.put("eventTitle", eventTitle);
            if (logger != null) {
                // Datadog gets the event title as the message and the map as attributes, with no
                // throwable.
                logger.d(eventTitle, null, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds log records to the default Loggly debug stream.
     *
     * @param requestUrl
     * @param requestParameter
     * @param status
     * @param responseBody
     */
    public static void d(Context context, String requestUrl, String requestParameter, String status, String responseBody, String eventTitle) {

        try {
            // Only the response body is truncated; the URL, parameter and status pass through at
            // full length.
            if (responseBody != null) {
                responseBody = setLargeData(responseBody);
            }
            setLogglyInitial(context);
            if (isLogglyEnabled) {

                Loggly
                        .with(context, TOKEN)
                        .appendStickyInfo("RequestUrl", requestUrl)
                        .appendStickyInfo("AndroidRequestParameter", requestParameter)
                        .appendStickyInfo("Status", status)
                        .appendStickyInfo("eventTitle", eventTitle);
                // The response body goes only to Loggly. The Datadog map below holds the URL, the
                // request parameter and the status.
                Loggly.d("rawlogmessage", "" + responseBody);
            }
            Map<String, String> params = new HashMap<>();
            params.put("RequestUrl", requestUrl);
            params.put("AndroidRequestParameter", requestParameter);
            params.put("Status", status);
            params.put("RequestUrl", requestUrl);
            if (logger != null) {
                logger.d(eventTitle, null, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * for Error
     *
     * @param requestUrl
     * @param requestParameter
     * @param requestCode
     * @param erroeStatusCode
     * @param stackTraceElements
     */
    public static void e(Context context, String requestUrl, String requestParameter, String requestCode, String erroeStatusCode, StackTraceElement[] stackTraceElements, String eventTitle) {
        try {
            String stackTrace = "";
            setLogglyInitial(context);
            for (int i = 0; i < stackTraceElements.length; i++) {
                stackTrace += stackTraceElements[i];
            }

            if (isLogglyEnabled) {
                Loggly
                        .with(context, TOKEN)
                        .appendStickyInfo("eventTitle", eventTitle);
                Loggly.e("RequestUrl", "" + requestUrl);
                Loggly.e("RequestBody", "" + requestParameter);
                Loggly.e("RequestCode", "" + requestCode);
                Loggly.e("Error statusCode", "" + erroeStatusCode);
                // Reading element 0 throws on an empty array, and the loop above throws on a null
                // array. Either way the catch below swallows it, and nothing reaches Datadog.
                Loggly.e("file", "" + stackTraceElements[0].getClassName());
                Loggly.e("Exception Detail :", "" + stackTraceElements[0]);
            }
            Map<String, String> params = new HashMap<>();
            params.put("RequestUrl", requestUrl);
            params.put("requestBody", requestParameter);
            params.put("RequestCode", requestCode);
            params.put("Error statusCode", erroeStatusCode);
            params.put("file", "" + stackTraceElements[0].getClassName());
            params.put("Exception Detail :", "" + stackTraceElements[0]);

            // When Loggly is enabled, each frame becomes its own Loggly error entry and its own
            // logcat line.
            for (int i = 0; i < stackTraceElements.length; i++) {
                if (isLogglyEnabled) {
                    Loggly.e("StackTrace :", "" + stackTraceElements[i]);
                    Log.e("StackTrace :", "" + stackTraceElements[i]);
                }
                params.put("StackTrace", "" + stackTraceElements[i]);
            }
            if (logger != null) {
                logger.e(eventTitle, null, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For Catching Exception
     *
     * @param message
     * @param stackTraceElements
     */
    public static void e(Context context, String message, StackTraceElement[] stackTraceElements, String eventTitle) {
        try {
            setLogglyInitial(context);
            if (isLogglyEnabled) {
                Loggly
                        .with(context, TOKEN)
                        .appendStickyInfo("eventTitle", eventTitle);
                Loggly.e("Error Detail :", "Error in " + stackTraceElements[0].getMethodName() + " on line no " + stackTraceElements[0].getLineNumber());
            }

            Map<String, String> params = new HashMap<>();


            String exceptionDetail = "Error in " + stackTraceElements[0].getMethodName() + " on line no " + stackTraceElements[0].getLineNumber();
            params.put("Error Detail", exceptionDetail);


            for (int i = 0; i < stackTraceElements.length; i++) {
                if (isLogglyEnabled) {
                    Loggly.e("StackTrace :", "" + stackTraceElements[i]);
                }
                String exceptionStackTrace = "Exception in " + stackTraceElements[i].getMethodName() + " on line no " + stackTraceElements[i].getLineNumber();

                params.put("Exception Detail :", exceptionStackTrace);

            }
            if (logger != null) {
                logger.e(eventTitle, null, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs an error message.
     *
     * @param message
     */
    public static void e(Context context, String message, String eventTitle) {
        try {
            if (message != null) {
                message = setLargeData(message);
            }
            setLogglyInitial(context);
            if (isLogglyEnabled) {
                Loggly
                        .with(context, TOKEN).appendStickyInfo("eventTitle", eventTitle);

                Loggly.e("rawlogmessage", "" + message);
            }

            Map<String, String> params = new HashMap<>();
            params.put("rawlogmessage", message);
            params.put("eventTitle", eventTitle);
            if (logger != null) {
                logger.e(eventTitle, null, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Besides printing the stack trace, writes the exception to logcat at debug level.
            Log.d("Exception", "" + e);
        }
    }


    public static void e(Context context, Object mMsg, String eventTitle) {
        try {
            // A null object leaves message null. Loggly then gets the text "null" through the "" +
            // message concatenation, while the Datadog map holds an actual null.
            String message = null;
            if (mMsg != null) {
                message = mMsg.toString();
                message = setLargeData(message);
            }
            setLogglyInitial(context);
            if (isLogglyEnabled) {
                Loggly
                        .with(context, TOKEN)
                        .appendStickyInfo("eventTitle", eventTitle);

                Loggly.e("rawlogmessage", "" + message);
            }

            Map<String, String> params = new HashMap<>();
            params.put("rawlogmessage", message);
            params.put("eventTitle", eventTitle);
            if (logger != null) {
                logger.e(eventTitle, null, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The event title comes before the message here, the reverse of the error variants.
     */
    public static void i(Context context, String eventTitle, Object mMessage) {
        try {
            String message = null;
            if (mMessage != null) {
                message = mMessage.toString();
                message = setLargeData(message);
            }
            setLogglyInitial(context);
            if (isLogglyEnabled) {
                Loggly
                        .with(context, TOKEN)
                        .appendStickyInfo("eventTitle", eventTitle);

                Loggly.i("rawlogmessage", "" + message);
            }

            Map<String, String> params = new HashMap<>();
            params.put("rawlogmessage", message);
            params.put("eventTitle", eventTitle);
            if (logger != null) {
                logger.i(eventTitle, null, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds log records to the default Loggly verbose stream.
     *
     * @param message The message you would like logged.
     */
    public static void v(Context context, String message, Throwable throwable, String eventTitle) {
        try {
            if (message != null) {
                message = setLargeData(message);
            }
            setLogglyInitial(context);
            if (isLogglyEnabled) {
                Loggly
                        .with(context, TOKEN)
                        .appendStickyInfo("eventTitle", eventTitle);
                Loggly.v("rawlogmessage", "" + message);
            }
            // The throwable parameter is not forwarded. Only the truncated message and the title
            // go into the map.
            Map<String, String> params = new HashMap<>();
            params.put("rawlogmessage", message);
            params.put("eventTitle", eventTitle);
            if (logger != null) {
                logger.v(eventTitle, null, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The message type serves as the Loggly event title and as the Datadog message text.
     */
    public static void pushMessagesDebug(Context context, String messageType, String message) {
        try {
            if (message != null) {
                message = setLargeData(message);
            }
            setLogglyInitial(context);
            if (isLogglyEnabled) {
                Loggly
                        .with(context, TOKEN)
                        .appendStickyInfo("eventTitle", "" + messageType);
                Loggly.d("rawlogmessage", "" + message);
            }

            Map<String, String> params = new HashMap<>();
            // The "" + message concatenation stores the text "null" for a null message instead of
            // a null value.
            params.put("rawlogmessage", "" + message);
            if (logger != null) {
                logger.d(messageType, null, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Truncates the message to 2209 characters when it reaches 2210 characters or more
     *
     * @param message
     * @return
     */
    public static String setLargeData(String message) {
        // Callers must pass non-null text. A 2209-character message comes back as it is, while a
        // 5000-character one comes back as its first 2209 characters.
        int length = message.length();
        if (length < 2210) {
            return message;
        } else {
            return message.substring(0, 2209);
        }
    }


}
