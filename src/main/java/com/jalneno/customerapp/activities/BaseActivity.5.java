package com.jalneno.customerapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.ExponeaHelper.ExponeaHelper;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.OnChangeFragment;
import com.jalneno.customerapp.listener.OnSetFragment;
import com.jalneno.customerapp.listener.OnSetFragmentItem;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CacheManager;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.LoyaltyNonKRTutorialPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.exponea.sdk.Exponea;
import com.exponea.sdk.models.NotificationAction;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

/**
 * Screen host for the bottom bar. It routes menu moves and push or deep-link intents, and it
 * resets the shared "featured option" and hot-deal flags whenever the user leaves a filtered list.
 */
public class BaseActivity extends BottomBarHolderActivity implements View.OnClickListener, OnChangeFragment, OnSetFragmentItem, OnSetFragment, ActivityCommunicator {
    int notification_id;

    /**
     * Any local broadcast sent to this receiver only refreshes the notification count. onDestroy
     * unregisters it from the same LocalBroadcastManager.
     */
    private BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notificationCount();
        }
    };

    private static class MenuItemNames {
        static String ALL_PSYCHICS = "ALL PSYCHICS";
        static String KARMA_REWARDS = "KARMA REWARDS";
        static String MY_READING = "MY READINGS";
        static String Horoscopes = "HOROSCOPES";
        static String TAROT = "TAROT";
        static String ACCOUNT_SETTINGS = "ACCOUNT SETTINGS";
        static String HELP = "HELP";
        static String ADD_FUNDS = "ADD FUNDS/BUY PACKAGE";
        static String LOVE_CALIFORNIA_PSYCHICS = "LOVE CALIFORNIA PSYCHICS";
        static String ZODIACSIGN = "ZODIAC SIGN COMPATIBILITY";
    }

    private void moveZodiaccompatibility() {
        // Runs after a 10 ms delay on a Handler created on the calling thread, so the work happens
        // after the current message finishes rather than inside the caller.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getPsychicList(true);
                // Starts from a fresh empty Bundle, so extras left over from an earlier screen are
                // not passed into the zodiac flow.
                bundle=new Bundle();
                sharedPreference.setFeaturedOptionActive(false);
                StaticVarUtils.isHotDeal = false;
                setaddbuypackagelocaldata();
                if (psychicsListFragment != null) {
                    psychicsListFragment.clearFilterData();
                }
                screenName = "zodiac";
                setViewSelected("FOR YOU");
                setBottomNavVisibility(true);
                removeBadge(MenuItemNames.ZODIACSIGN);
                clearPushCredential();
                // The progress bar is hidden only after the reset steps are queued, and only if a
                // handler was ever assigned.
                if (progressBarHandler != null) progressBarHandler.hide();
            }
        }, 10);
    }


    /**
     * Clears filters and the hot-deal state before setupFragments(true), so the rebuilt fragments
     * see the reset flags.
     */
    public void moveNewKarmaScreen() {
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) {
            psychicsListFragment.clearFilterData();
        }

        setBottomNavVisibility(true);
        setaddbuypackagelocaldata();
        clearPushCredential();
        removeBadge(MenuItemNames.KARMA_REWARDS);
        setupFragments(true);
    }

    public void moveKarmaDashboardScreen() {
        // Waits one second before running, so the reset and the "Karma Rewards" selection land
        // after the caller's own work. The activity may already be finishing by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                sharedPreference.setFeaturedOptionActive(false);
                StaticVarUtils.isHotDeal = false;
                if (psychicsListFragment != null) {
                    psychicsListFragment.clearFilterData();
                }
                setViewSelected("Karma Rewards");
                setBottomNavVisibility(true);
                setaddbuypackagelocaldata();
                clearPushCredential();
                removeBadge(MenuItemNames.KARMA_REWARDS);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StaticVarUtils.isBottomNavPopUp = false;
        // The shared flags are cleared only when stored tokens carry a non-empty userId.
        if (!AppPreferences.getTokens(this).userId.equals("")) {
            sharedPreference.setFeaturedOptionActive(false);
            StaticVarUtils.isHotDeal = false;
        }
        if (loyaltyNonKRTutorialPopUp != null)
            loyaltyNonKRTutorialPopUp.dismissPopUp();
        // All three unregisters share one try block. If one throws, for example because a receiver
        // was never registered, the ones after it are skipped.
        try {
            if (listener != null)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(listener);
            if (broadcast_addPayment != null)
                unregisterReceiver(broadcast_addPayment);
            if (broadcast_RatingFeedBack != null)
                unregisterReceiver(broadcast_RatingFeedBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Cache data is written on every destroy. An IOException is only printed, so teardown
        // still completes.
        try {
            CacheManager.cacheData(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Gson gson;
    protected PsychicsListFragment psychicsListFragment;
    protected Bundle bundle;
    private LoyaltyNonKRTutorialPopUp loyaltyNonKRTutorialPopUp;

    protected SharedPreference sharedPreference;
    protected ProgressBarHandler progressBarHandler;

    private String mPushExtId, mPushLineName, mixPanelNotificationType, mPromocode;
    private BroadcastReceiver broadcast_RatingFeedBack;
    BroadcastReceiver broadcast_addPayment;


    private void getDeeplinkIntentData(Intent intent) {
        // Without extras, the only route is the email deep link held in TwilioApplication.
        if (intent.getExtras() != null) {
            notification_id = intent.getExtras().getInt("notification_id");
            mPushExtId = intent.getExtras().getString("push");
            mPushLineName = intent.getExtras().getString("lineName");
            mPromocode = intent.getExtras().getString("promocode");
            try {
                if (!Validation.isEmptyString(intent.getExtras().getString("mPushPayload"))) {
                    // Gson parses the payload into a raw Map. Any parse error, or a null map,
                    // falls into the catch below, so push-click tracking never blocks deep-link
                    // handling.
                    Map<String, String> mData = gson.fromJson(intent.getExtras().getString("mPushPayload"), Map.class);
                    // Uses "notification" as the action name when the payload has no action_name.
                    // The url may be null.
                    NotificationAction notificationAction = new NotificationAction("notification", mData.getOrDefault("action_name", "notification"), mData.get("url"));
                    Exponea.INSTANCE.trackClickedPush(ExponeaHelper.getInstance().SetNotificationData(mData), notificationAction, null);
                }
            } catch (Exception ex) {
                LogManager.d(getApplicationContext(),"", "Exponea_LogEvent Exception if any data will be null for Exponea push click track event in getDeeplinkIntentData() in BaseActivity.java class. I print the error= \n" + ex.toString());
                ex.printStackTrace();
            }

            // Priority is deeplinkId, then dynamic_link, then deeplinkIdFallback, then the email
            // deep link. Only the first non-empty one is handled.
            if (!Validation.isEmptyString(intent.getExtras().getString("deeplinkId"))) {
                deepLinkEvent(intent.getExtras().getString("deeplinkId"));
                setPushOpenEvents(intent.getExtras().getString("deeplinkId"));
            } else if (!Validation.isEmptyString(intent.getExtras().getString("dynamic_link"))) {

                mixPanelNotificationType = intent.getExtras().getString("dynamic_link");
                // Passes the deeplinkId extra, which is empty on this branch, not the dynamic_link
                // value.
                setPushOpenEvents(intent.getExtras().getString("deeplinkId"));
                onMixPanelNotification(mixPanelNotificationType);
            } else if (!Validation.isEmptyString(intent.getExtras().getString("deeplinkIdFallback"))) {
                deepLinkEvent(intent.getExtras().getString("deeplinkIdFallback"));
                setPushOpenEvents(intent.getExtras().getString("deeplinkIdFallback"));
            } else if (!Validation.isEmptyString(TwilioApplication.EmailDeeplink)) {
                deepLinkEvent(TwilioApplication.EmailDeeplink);
            }
        } else {
            if (!Validation.isEmptyString(TwilioApplication.EmailDeeplink)) {
                deepLinkEvent(TwilioApplication.EmailDeeplink);
            }
        }
    }
}
