/*
 * Keeps the signed-in user's id, display name and three tokens in one private shared-preferences
 * file. saveTokens writes all five together, getTokens reads them back into an AuthResponseModel
 * and Clear wipes the file. Every call opens the file afresh through getPreferences, so this class
 * keeps no state of its own.
 */
package com.jalneno.customerapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

/**
 * Stores the signed-in user's id and auth tokens in their own private file.
 */
public class AppPreferences {

    private final static String preference = "AppPreferences";
    private final static String userId = "userId";
    private final static String displayName = "displayName";
    private final static String bearerToken = "bearerToken";
    private final static String refToken = "refToken";
    private final static String chatToken = "chatToken";

    /**
     * With a null context the application object is used, as in SharedPreference.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (context != null) {
            return context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        }
        return TwilioApplication.get().getSharedPreferences(preference, Context.MODE_PRIVATE);
    }

    public static void saveTokens(AuthResponseModel authResponseModel, Context context) {
        // commit writes before returning, so a getTokens call right after sees the new values; a
        // null field is stored as a removal and later read back as "".
        getPreferences(context).edit()
                .putString(userId, authResponseModel.userId)
                .putString(displayName, authResponseModel.displayName)
                .putString(bearerToken, authResponseModel.bearerToken)
                .putString(refToken, authResponseModel.refToken)
                .putString(chatToken, authResponseModel.chatToken)
                .commit();
    }

    /**
     * Never null; every value is "" when nobody is signed in.
     */
    public static AuthResponseModel getTokens(Context context) {
        SharedPreferences sharedpreferences = getPreferences(context);
        return new AuthResponseModel(
                sharedpreferences.getString(userId, ""),
                sharedpreferences.getString(displayName, ""),
                sharedpreferences.getString(bearerToken, ""),
                sharedpreferences.getString(refToken, ""),
                sharedpreferences.getString(chatToken, ""));
    }

    public static void Clear() {
        // Clears every key in the file, not only these five, and has to go through the application
        // object because it takes no context.
        getPreferences(null).edit().clear().commit();
    }
}
