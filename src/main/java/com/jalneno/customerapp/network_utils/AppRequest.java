/*
 * Defines the base for the app's Volley requests and leaves response parsing to subclasses, which
 * must still implement Request's parseNetworkResponse. Each call of getHeaders builds a fresh
 * header map. It holds fixed content headers; a CustomHeaderParams JSON with the install date, app
 * version, device ID, source, customer ID and session ID read from shared preferences; and,
 * depending on two constructor flags, an Authorization token. Volley hands results back through
 * deliverResponse or deliverError, which forward them to the listeners together with the caller's
 * request code, so one listener can tell several requests apart.
 */
package com.jalneno.customerapp.network_utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.Validation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppRequest<T> extends Request<T> {

    /**
     * Status code passed to the error listener when a ParseError arrives without a network
     * response.
     */
    public static final int ERROR_UNKNOWN = -1;
    public static final int API_TIME_OUT = 60000;
    public static final int MAX_RETRIES = 0;

    private AppResponseListener<T> mListener;
    private Map<String, String> mHeaders;
    private Map<String, String> mParams;
    private int mRequestCode;
    private AppErrorListener mErrorListener;
    private VolleyError volleyError;
    String bearerToken;

    private boolean isAuthRequired;
    private boolean isBearer;
    private String deviceId;
    private int custId;
    private String json;
    private Context context;
    private SharedPreference sharedPreference;

    /**
     * This constructor leaves context null, so getHeaders skips reading device and customer data
     * and reads the preferences through the application.
     */
    public AppRequest(int method, String url, AppResponseListener<T> listener,
                      AppErrorListener errorListener, int requestCode) {
        // Passes null as Volley's own error listener, so errors reach callers only through the
        // overridden deliverError below.
        super(method, url, null);

        mListener = listener;
        mErrorListener = errorListener;
        mHeaders = new HashMap<>();
        mRequestCode = requestCode;
    }

    public AppRequest(int method, String url, Map<String, String> params, AppResponseListener<T> listener,
               AppErrorListener errorListener, int requestCode, boolean isBearerRequired, boolean isSecure, Context context) {
        super(method, url, null);

        mListener = listener;
        mErrorListener = errorListener;
        // Read once here, so this request keeps sending the bearer token stored at construction
        // even if the preferences change before the headers are built.
        bearerToken = AppPreferences.getTokens(context).bearerToken;
        mHeaders = new HashMap<>();
        mParams = params;
        mRequestCode = requestCode;
        this.isAuthRequired = isBearerRequired;
        this.isBearer = isSecure;
        this.context = context;

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        // Device and customer values are filled only when a context was given; with the short
        // constructor custId stays 0, so custid goes out as 0.
        if (context != null) {
            sharedPreference = new SharedPreference(context);
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            custId = sharedPreference.getCustomerId();
        } else {
            sharedPreference = new SharedPreference(TwilioApplication.get());
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("User-agent", "Dalvik");
        try {
            JSONObject jsonObject = new JSONObject();
            // When the stored install date is empty, the else branch asks the application to
            // produce it and then reads the preference again, so the header holds a value only if
            // that call stored one. The version and session ID branches below follow the same
            // pattern.
            if (!Validation.isEmptyString(sharedPreference.getAppInstallDateHeader())) {
                jsonObject.put("appInstalledDate", sharedPreference.getAppInstallDateHeader());
            } else {
                TwilioApplication.get().getAppInstallDate();
                jsonObject.put("appInstalledDate", sharedPreference.getAppInstallDateHeader());
            }
            if (!Validation.isEmptyString(sharedPreference.getAppVarsionAppInstall())) {
                jsonObject.put("appVersion", sharedPreference.getAppVarsionAppInstall());
            } else {
                TwilioApplication.get().setVersion();
                jsonObject.put("appVersion", sharedPreference.getAppVarsionAppInstall());
            }
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("source", IntEnum.Source);
            jsonObject.put("custid", custId);
            if (!Validation.isEmptyString(sharedPreference.getKcountSessionId())) {
                jsonObject.put("kountSessionID", sharedPreference.getKcountSessionId());
            } else {
                TwilioApplication.get().getKountSessionId();
                jsonObject.put("kountSessionID", sharedPreference.getKcountSessionId());
            }
            // Kept in a field: if building the JSON throws, json keeps the string from an earlier
            // call on this request, or null on the first call, and that value goes into the
            // header.
            json = jsonObject.toString();
            Log.d("JsonMessage", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        headers.put("CustomHeaderParams", json);
        Log.d("checkValue", json);

        // isAuthRequired comes from the constructor's isBearerRequired argument; the stored bearer
        // token is sent as is, with no scheme prefix added here.
        if (isAuthRequired) {
            headers.put("Authorization", bearerToken);
        }
        // isBearer comes from the isSecure argument. This put runs after the one above, so with
        // both flags set the refresh token replaces the bearer token under the same Authorization
        // key. Tokens are read from preferences again here, not at construction.
        if (isBearer) {
            String refToken = AppPreferences.getTokens(context).refToken;
            headers.put("Authorization", AppPreferences.getTokens(context).refToken);
        }
        return headers;
    }

    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a listener the parsed response is dropped.
        if (mListener != null) {
            mListener.onResponse(response, mRequestCode);
        }
    }

    @Override
    public void deliverError(VolleyError error) {

        try {
            // A null listener or a null error means nothing is reported.
            if (mErrorListener != null && error != null) {
                // Neither case carries an HTTP response, so the fixed code 901 is reported instead
                // of a status. This test must come before the NetworkError branch, since Volley's
                // NoConnectionError is a subtype of NetworkError.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    mErrorListener.onError(mRequestCode, 901, error);
                } else if (error instanceof AuthFailureError) {
                    mErrorListener.onError(mRequestCode, error.networkResponse.statusCode, error);
                } else if (error instanceof ServerError) {
                    mErrorListener.onError(mRequestCode, error.networkResponse.statusCode, error);
                } else if (error instanceof NetworkError) {
                    mErrorListener.onError(mRequestCode, error.networkResponse.statusCode, error);
                } else if (error instanceof ParseError) {
                    // Only this branch checks for a missing response; in that case it reports
                    // ERROR_UNKNOWN (-1).
                    mErrorListener.onError(mRequestCode, error.networkResponse != null ? error.networkResponse.statusCode : ERROR_UNKNOWN, error);
                } else if (error instanceof Exception) {
                    mErrorListener.onError(mRequestCode, error.networkResponse.statusCode, error);
                }
            }
        } catch (Exception ex) {
            // Exceptions from reading the status or from the listener itself are printed and
            // swallowed here, so delivery never rethrows; in that case the listener receives no
            // callback.
            ex.printStackTrace();
        }
    }

    /**
     * statusCode is the HTTP status, 901 for timeouts and lost connections, or ERROR_UNKNOWN for a
     * parse error without a response.
     */
    public interface AppErrorListener {
        void onError(int requestCode, int statusCode, VolleyError error);
    }
}
