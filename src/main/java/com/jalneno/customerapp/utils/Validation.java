/*
 * Groups stateless checks used by the screens' forms: blank text, e-mail, phone digits, name
 * characters and dotted version names. It also has small helpers that size a ListView to its rows,
 * open the app's store page, test connectivity, and look up calling codes in the country list that
 * TwilioApplication keeps in a static field. Every member is static, and the private constructor
 * prevents instances.
 */
package com.jalneno.customerapp.utils;

import android.content.ActivityNotFoundException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

/**
 * Static input checks and small view helpers shared by the screens.
 */
public class Validation {

    private Validation() {
    }

    /**
     * True for null, "" and text made only of white space, so blank input counts as empty.
     */
    public static boolean isEmptyString(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * True when the text is an e-mail address (android.util.Patterns.EMAIL_ADDRESS).
     */
    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * The screens state no password rule, so any non-blank password is accepted.
     */
    public static boolean isPasswordValid(String password) {
        return !isEmptyString(password);
    }

    /**
     * True when a card holder name holds anything other than letters, spaces, "-" and "'",
     * i.e. digits or special characters.
     */
    public static boolean isSpecialCharValid(String name) {
        // Empty text matches the pattern and so returns false, as null does.
        return name != null && !name.matches("[a-zA-Z '\\-]*");
    }

    /**
     * US number: digits only, at least 10 of them.
     */
    public static boolean ismobilenoValid(String number) {
        return isDigits(number, 10);
    }

    /**
     * Number of any other country: digits only, at least 5 of them.
     */
    public static boolean isNonUsMobileNoValid(String number) {
        return isDigits(number, 5);
    }

    /**
     * Trims, then needs only ASCII digits and at least minLength of them: " 5551234567 " passes
     * for 10, while "555-123-4567" fails on the dashes.
     */
    private static boolean isDigits(String number, int minLength) {
        if (number == null) {
            return false;
        }
        String value = number.trim();
        return value.length() >= minLength && value.matches("[0-9]+");
    }

    /**
     * Compares dotted version names part by part as numbers, e.g. "3.9" is lower than "3.10" and
     * "3.1" equals "3.1.0". Returns -1 when the first is lower, 1 when it is higher, else 0.
     */
    public static int compareVersionNames(String oldVersionName, String newVersionName) {
        // A null name counts as having no parts, so every part reads 0 and null equals "0".
        String[] oldParts = oldVersionName == null ? new String[0] : oldVersionName.trim().split("\\.");
        String[] newParts = newVersionName == null ? new String[0] : newVersionName.trim().split("\\.");
        int count = Math.max(oldParts.length, newParts.length);
        for (int i = 0; i < count; i++) {
            // A missing part counts as 0, which makes "3.1" equal to "3.1.0" and lower than
            // "3.1.1".
            int oldPart = i < oldParts.length ? versionPart(oldParts[i]) : 0;
            int newPart = i < newParts.length ? versionPart(newParts[i]) : 0;
            if (oldPart != newPart) {
                return oldPart < newPart ? -1 : 1;
            }
        }
        return 0;
    }

    // The leading digits of one part; "2-beta" counts as 2 and a part without digits as 0.
    private static int versionPart(String part) {
        int end = 0;
        // At most 9 digits are taken so parseInt stays inside the int range; "1234567890" reads as
        // 123456789.
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    public static int getColorWrapper(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so it shows every row inside a
     * scrolling parent.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured no wider than the list, and the UNSPECIFIED height lets each row take
        // its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convert view makes the adapter build a fresh row for measuring, separate from
            // the rows the list shows.
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                // Rows returned without layout params get match-parent width and wrap-content
                // height, as a list row would have.
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // n rows have n - 1 gaps: three rows of 50 px with a 2 px divider give 150 + 4 = 154, and
        // an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Opens this app's page in the Play Store app, or in the browser when the store is missing.
     */
    public static void moveGooglePlay(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent is tried again with the web address; if nothing handles that either,
            // the call quietly does nothing.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Calling code of a country, looked up by name (or country code) in the loaded country list,
     * e.g. 1 for the United States. 0 when the country is not in the list or the list is not loaded.
     */
    public static int getCountryCode(String countryName) {
        if (isEmptyString(countryName) || TwilioApplication.countryList == null) {
            return 0;
        }
        for (GetCountryCodeResponseModel.ResultsBean country : TwilioApplication.countryList) {
            // The trimmed input is checked against both the name and the country code, ignoring
            // case, and the first match in list order wins.
            if (countryName.trim().equalsIgnoreCase(country.countryName)
                    || countryName.trim().equalsIgnoreCase(country.countryCode)) {
                return country.countryCallingCode;
            }
        }
        return 0;
    }
}
