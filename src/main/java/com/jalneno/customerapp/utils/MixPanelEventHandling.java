/*
 * Turns an analytics event name plus optional key/value data into an Android Bundle and passes it
 * to Logs.newMixpanelEvent. SetEventForMixPanel matches the name against a fixed set of cases.
 * Each case stores the name under "eventMessage", then setBundleData adds the caller's data, and
 * some cases also pass the result through Logs.setLowerCase before logging. A name with no case
 * produces no event. The context and SharedPreference fields are rebuilt on every call rather than
 * kept from earlier ones.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.os.Bundle;

import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

import java.util.List;

/**
 * Callers create an instance and call SetEventForMixPanel once per event; the instance needs no
 * setup first.
 */
public class MixPanelEventHandling {
    /**
     * Reassigned from TwilioApplication at the start of every SetEventForMixPanel call, so it
     * always holds the application context rather than an activity context.
     */
    private Context mContext;
    /**
     * Recreated on each SetEventForMixPanel call from the application context; subclasses see
     * whichever instance the latest call built.
     */
    protected SharedPreference sharedPreference;

    /**
     * keyValue and Value go straight to setBundleData, so they must follow its rules: an
     * empty-string key for no data, String keys with String or Boolean values, or two parallel
     * lists of strings.
     */
    public void SetEventForMixPanel(String event, Object keyValue, Object Value) {
        // A fresh bundle per call keeps one event's keys out of the next event.
        Bundle bundle = new Bundle();
        mContext = TwilioApplication.get().getApplicationContext();
        sharedPreference = new SharedPreference(mContext);
        // Matching is exact and case-sensitive, so "app_launched" matches nothing and logs
        // nothing; a null event name makes the string switch throw a NullPointerException.
        switch (event) {
            case "App_Launched":

                // The name is stored before the caller's data is added, so a caller key of
                // "eventMessage" would replace it, because Bundle keeps only the last value put
                // for a key.
                bundle.putString("eventMessage", "App_Launched");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "App_Updated":

                bundle.putString("eventMessage", "App_Updated");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Screen_Viewed":

                bundle.putString("eventMessage", "Screen_Viewed");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Carousel_Card_Viewed":

                bundle.putString("eventMessage", "Carousel_Card_Viewed");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "CTA_Tapped":

                bundle.putString("eventMessage", "CTA_Tapped");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Banner_Clicked":

                bundle.putString("eventMessage", "Banner_Clicked");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Alert_Viewed":

                bundle.putString("eventMessage", "Alert_Viewed");
                // Only seven cases pass the filled bundle through Logs.setLowerCase: Alert_Viewed,
                // Alert_Tapped, Notes_Updated, Button_Tapped, Navigation_Button_Tapped,
                // Video_Started and Video_Completed. The others log the caller's values as given.
                bundle = Logs.setLowerCase(setBundleData(bundle, keyValue, Value));
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Alert_Tapped":

                bundle.putString("eventMessage", "Alert_Tapped");
                bundle = Logs.setLowerCase(setBundleData(bundle, keyValue, Value));
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Banner_Impression":

                bundle.putString("eventMessage", "Banner_Impression");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Appt_Booked":

                bundle.putString("eventMessage", "Appt_Booked");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "PayPal_loaded":

                bundle.putString("eventMessage", "PayPal_loaded");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Credit_Card_Loaded":

                bundle.putString("eventMessage", "Credit_Card_Loaded");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "See_All_Psychic":

                bundle.putString("eventMessage", "See_All_Psychic");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "New_Psychic_Recommended":

                bundle.putString("eventMessage", "New_Psychic_Recommended");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Karma_Rewards_Join":

                bundle.putString("eventMessage", "Karma_Rewards_Join");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Payment_Method_Selected":

                bundle.putString("eventMessage", "Payment_Method_Selected");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Testimonial_Submitted":
                bundle.putString("eventMessage", "Testimonial_Submitted");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "SMS_Popup_Shown":
                bundle.putString("eventMessage", "SMS_Popup_Shown");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Tooltip_Triggered":
                bundle.putString("eventMessage", "Tooltip_Triggered");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Email_My_Transcript_CTA":
                bundle.putString("eventMessage", "Email_My_Transcript_CTA");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Notes_Updated":
                bundle.putString("eventMessage", "Notes_Updated");
                bundle = Logs.setLowerCase(setBundleData(bundle, keyValue, Value));
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Button_Tapped":
                bundle.putString("eventMessage", "Button_Tapped");
                bundle = Logs.setLowerCase(setBundleData(bundle, keyValue, Value));
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Rating_Submitted":

                bundle.putString("eventMessage", "Rating_Submitted");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Navigation_Button_Tapped":

                bundle.putString("eventMessage", "Navigation_Button_Tapped");
                bundle = Logs.setLowerCase(setBundleData(bundle, keyValue, Value));
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Tutorial_Viewed":
                bundle.putString("eventMessage", "Tutorial_Viewed");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Profile_Progress_Bar_Tapped":
                bundle.putString("eventMessage", "Profile_Progress_Bar_Tapped");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Rating_Requested":
                bundle.putString("eventMessage", "Rating_Requested");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Insufficient_Funds_CTA":
                bundle.putString("eventMessage", "Insufficient_Funds_CTA");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Insufficient_Funds_Notification":
                bundle.putString("eventMessage", "Insufficient_Funds_Notification");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "How_It_Works":
                bundle.putString("eventMessage", "How_It_Works");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            // The two video cases below are lowercased, but Video_Played further down is not, so
            // the three video events can carry differently cased values for the same input.
            case "Video_Started":
                bundle.putString("eventMessage", "Video_Started");
                bundle = Logs.setLowerCase(setBundleData(bundle, keyValue, Value));
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Video_Completed":
                bundle.putString("eventMessage", "Video_Completed");
                bundle = Logs.setLowerCase(setBundleData(bundle, keyValue, Value));
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Video_Played":
                bundle.putString("eventMessage", "Video_Played");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            case "Page_Scrolled":
                bundle.putString("eventMessage", "Page_Scrolled");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;

            // This is the last case. An event name matching none of the cases falls out of the
            // switch without calling Logs.newMixpanelEvent.
            case "Searched":
                bundle.putString("eventMessage", "Searched");
                bundle = setBundleData(bundle, keyValue, Value);
                Logs.newMixpanelEvent(mContext, bundle);
                break;
        }
    }

    /**
     * Adds the caller's data to the bundle it is given and returns that same bundle; the Value
     * type decides which form of put is used.
     */
    private Bundle setBundleData(Bundle bundle, Object keyValue, Object Value) {
        // An empty-string key means "no extra data", so only eventMessage is logged. A null
        // keyValue throws here, because equals is called on it.
        if (keyValue.equals("")) {
            return bundle;
        }
        // Keys and values are paired by index, and the loop runs over the length of the value
        // list. For example, keys ["screen","source"] with values ["home","push"] add screen=home
        // and source=push. The key list must be at least as long as the value list, or get(i)
        // throws.
        if (Value instanceof List) {
            for (int i = 0; i < ((List) Value).size(); i++) {
                bundle.putString(((List<String>) keyValue).get(i), ((List<String>) Value).get(i));
            }
        } else if (Value instanceof Boolean) {
            // For a Boolean value, keyValue must be a String; a list key here fails the cast.
            bundle.putBoolean((String) keyValue, (Boolean) Value);
        } else {
            // Any other value is cast to String, so an Integer value throws ClassCastException. A
            // null value passes neither instanceof test and is stored as a null string.
            bundle.putString((String) keyValue, (String) Value);
        }

        // The bundle is changed in place, so callers may also ignore the return and keep using
        // their own reference.
        return bundle;
    }


}
