package com.jalneno.customerapp.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.AddFundFragment;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.MyReadingsFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.OnChangeFragment;
import com.jalneno.customerapp.listener.OnSetFragment;
import com.jalneno.customerapp.listener.OnSetFragmentItem;
import com.jalneno.customerapp.notifications.MyFirebaseMessagingService;
import com.jalneno.customerapp.notifications.NotificationMainActivity;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AddChatAppSupportApi;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends BottomBarHolderActivity implements View.OnClickListener, OnChangeFragment, OnSetFragmentItem, OnSetFragment, ActivityCommunicator {
    public static boolean isFromDeeplinking;
    protected AddChatAppSupportApi addChatAppSupportApi;
    protected Bundle bundle;
    Context context;
    private Fragment fragment;
    private boolean isDeeplinking;
    private String mPExtId;
    private String mPromocode;
    private String mPushExtId;
    private String mPushLineName;
    private boolean myalerts;
    int notification_id;
    protected ProgressBarHandler progressBarHandler;
    protected PsychicsListFragment psychicsListFragment;
    protected SharedPreference sharedPreference;
    private boolean isTomorrow = false;

    /**
     * Routes a deep-link value to a screen. The value is lowercased and trimmed before matching,
     * so every case label below must be written in lowercase with no surrounding spaces. Any
     * exception, including a null argument failing at toLowerCase, is caught at the end, which
     * leaves setIsOptipush(false) unrun for that call.
     */
    private void deepLinkEvent(String mDeepLinkUrl) {
        try {

            // When the tutorial flag survived a killed process, a new session is started first and
            // the flag is cleared, so this happens at most once per flag set.
            if (sharedPreference.getIsAppTutorialShowIfKilled()) {
                setStartNewSession();
                sharedPreference.setIsAppTutorialShowIfKilled(false);
            }

            // The static flag is visible to other classes without a reference to this activity.
            // The instance flag covers only this activity. Both are set before routing, and this
            // method never clears either of them.
            isFromDeeplinking = true;
            isDeeplinking = true;

            // The psychic bar is hidden whenever a deep link is handled, if the bar exists.
            if (mPsychicBar != null)
                mPsychicBar.setVisibility(View.GONE);

            // The email deep link is reset to empty here so that it is not handled again alongside
            // this link.
            TwilioApplication.EmailDeeplink = "";

            // Only values that contain an http or https scheme anywhere in the string open a
            // browser. Plain screen keys such as "tarot" skip this block and are handled by the
            // switch below.
            if (!Validation.isEmptyString(mDeepLinkUrl) && (mDeepLinkUrl.contains("https://") || mDeepLinkUrl.contains("http://"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDeepLinkUrl));
                // NEW_TASK keeps the browser in its own task instead of stacking it on top of this
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Chrome is tried first by pinning the package. If Chrome is not installed,
                // startActivity throws ActivityNotFoundException.
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);

                } catch (ActivityNotFoundException ex) {
                    // Clearing the package lets the system pick any app that can view the URL. A
                    // second ActivityNotFoundException from this call is caught by the outer
                    // catch.
                    intent.setPackage(null);
                    startActivity(intent);
                }
            }

            // If mDeepLinkUrl is null, this throws before any case runs and control jumps to the
            // outer catch. A full http or https URL reaches this switch too, but it matches no
            // label, so nothing more happens for it here beyond resetting the push flag.
            String mDeepView = mDeepLinkUrl.toLowerCase().trim();
            Log.e("ExponeaDL", "mDeepView= " + mDeepView);
            if (!Validation.isEmptyString(mDeepView)) {

                switch (mDeepView) {
                    case "allpsychic":
                        // Reopening BaseActivity with CLEAR_TASK drops the whole current stack,
                        // giving a fresh list of all psychics. The current instance then finishes.
                        Intent allPsychicIntent = new Intent(this, BaseActivity.class);
                        allPsychicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(allPsychicIntent);
                        finish();
                        break;

                    case "karmarewards":

                        // An empty userId means nobody is logged in. In that case login is opened
                        // with a flag naming the link, so the flow can continue after login.
                        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
                            if (sharedPreference.getIsKarmaMember()) {
                                moveKarmaDashboardScreen();
                            } else {
                                moveNewKarmaScreen();
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.putExtra("isfromKarmaDashboardDeeplink", true);
                            startActivity(intent);
                            finish();
                        }

                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixKarmaRewardsPropKey = new ArrayList<>();
                        List<Object> mixKarmaRewardsPropValue = new ArrayList<>();
                        mixKarmaRewardsPropKey.add("screen_title");
                        mixKarmaRewardsPropKey.add("referrer");
                        mixKarmaRewardsPropValue.add("Karma Rewards");
                        mixKarmaRewardsPropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixKarmaRewardsPropKey, mixKarmaRewardsPropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//

                        break;


                    case "karmabenefits":

                        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
                            if (sharedPreference.getIsKarmaMember()) {
                                // The submodule id is set only for Karma members and must be set
                                // before moveKarmaDashboardScreen. Non-members go to the signup
                                // screen without it.
                                StaticVarUtils.karmasubmoduleidentifier = "karmabenefits";
                                moveKarmaDashboardScreen();
                            } else {
                                moveNewKarmaScreen();
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.putExtra("isfromKarmaBenefitsDeeplink", true);
                            startActivity(intent);
                            finish();
                        }

                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixKarmaPropKey = new ArrayList<>();
                        List<Object> mixKarmaPropValue = new ArrayList<>();
                        mixKarmaPropKey.add("screen_title");
                        mixKarmaPropKey.add("referrer");
                        mixKarmaPropValue.add("Karma Benefits");
                        mixKarmaPropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixKarmaPropKey, mixKarmaPropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//

                        break;

                    case "karmagifts":
                        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
                            if (sharedPreference.getIsKarmaMember()) {
                                StaticVarUtils.karmasubmoduleidentifier = "karmagifts";
                                moveKarmaDashboardScreen();
                            } else {
                                moveNewKarmaScreen();
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.putExtra("isfromKarmaGiftDeeplink", true);
                            startActivity(intent);
                            finish();

                        }
                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixKarmaGiftpropertiesKey = new ArrayList<>();
                        List<Object> mixKarmaGiftpropertiesValue = new ArrayList<>();
                        mixKarmaGiftpropertiesKey.add("screen_title");
                        mixKarmaGiftpropertiesKey.add("referrer");
                        mixKarmaGiftpropertiesValue.add("Karma Gifts");
                        mixKarmaGiftpropertiesValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixKarmaGiftpropertiesKey, mixKarmaGiftpropertiesValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//

                        break;

                    // For non-logged-in users, signup reuses the Karma Benefits login flag.
                    case "karmasignup":
                        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
                            if (sharedPreference.getIsKarmaMember()) {
                                moveKarmaDashboardScreen();
                            } else {
                                moveNewKarmaScreen();
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.putExtra("isfromKarmaBenefitsDeeplink", true);
                            startActivity(intent);
                            finish();
                        }

                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixKarmaSignupPropKey = new ArrayList<>();
                        List<Object> mixKarmaSignupPropValue = new ArrayList<>();
                        mixKarmaSignupPropKey.add("screen_title");
                        mixKarmaSignupPropKey.add("referrer");
                        mixKarmaSignupPropValue.add("Karma Signup");
                        mixKarmaSignupPropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixKarmaSignupPropKey, mixKarmaSignupPropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//

                        break;

                    case "karmafreereadings":
                        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
                            if (sharedPreference.getIsKarmaMember()) {
                                StaticVarUtils.karmasubmoduleidentifier = "karmafreereadings";
                                moveKarmaDashboardScreen();
                            } else {
                                moveNewKarmaScreen();
                            }
                        } else {
                            Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                            intent1.putExtra("isfromKarmaFreeReadingDeeplink", true);
                            startActivity(intent1);
                            finish();
                        }

                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixKarmaFreeReadingsPropKey = new ArrayList<>();
                        List<Object> mixKarmaFreeReadingsPropValue = new ArrayList<>();
                        mixKarmaFreeReadingsPropKey.add("screen_title");
                        mixKarmaFreeReadingsPropKey.add("referrer");
                        mixKarmaFreeReadingsPropValue.add("Karma Free Readings");
                        mixKarmaFreeReadingsPropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixKarmaFreeReadingsPropKey, mixKarmaFreeReadingsPropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//

                        break;

                    // Both link spellings set the same submodule id, "karmaredeempoints".
                    case "karmaredeem":
                    case "karmaredeempoints":
                        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
                            if (sharedPreference.getIsKarmaMember()) {
                                StaticVarUtils.karmasubmoduleidentifier = "karmaredeempoints";
                                moveKarmaDashboardScreen();
                            } else {
                                moveNewKarmaScreen();
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.putExtra("isfromKarmaRedeemPointDeeplink", true);
                            startActivity(intent);
                            finish();
                        }

                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixKarmaRedeemPropKey = new ArrayList<>();
                        List<Object> mixKarmaRedeemPropValue = new ArrayList<>();
                        mixKarmaRedeemPropKey.add("screen_title");
                        mixKarmaRedeemPropKey.add("referrer");
                        mixKarmaRedeemPropValue.add("Karma Redeem");
                        mixKarmaRedeemPropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixKarmaRedeemPropKey, mixKarmaRedeemPropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//

                        break;

                    case "lowcallbackbalance":
                        if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.putExtra("lowcallbackbalance", true);
                            startActivity(intent);
                            finish();
                        }
                        addChatAppSupportApi = new AddChatAppSupportApi();
                        if (psychicsListFragment != null)
                            psychicsListFragment.clearFilterData();
                        // A locally held notification id takes precedence. The id saved by the
                        // messaging service is used only when the local id is 0, and nothing is
                        // updated when both are 0.
                        if (notification_id != 0 || MyFirebaseMessagingService.androidNotificationId != 0) {
                            if (notification_id == 0)
                                notification_id = MyFirebaseMessagingService.androidNotificationId;
                            UpdateNotification();
                            mLandingNotification.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.check_landing));
                        }
                        // bundle1 is built here and then left unused by this case.
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("isMenuForOther", true);
                        bundle1.putBoolean("isfromAddFund", true);
                        // The push globals are set before the fragment is shown so that
                        // AddFundFragment can read which line and ext id the push was about.
                        TwilioApplication.pushExtIds = mPushExtId;
                        TwilioApplication.pushLineName = mPushLineName;
                        TwilioApplication.isPushNoti = true;
                        fragment = new AddFundFragment();
                        // The fragment is shown with the activity's bundle field.
                        replaceFragment(fragment, "Add Funds", bundle);
                        setBottomNavVisibility(true);

                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixLowCallbackBalancePropKey = new ArrayList<>();
                        List<Object> mixLowCallbackBalancePropValue = new ArrayList<>();
                        mixLowCallbackBalancePropKey.add("screen_title");
                        mixLowCallbackBalancePropKey.add("referrer");
                        mixLowCallbackBalancePropValue.add("Low Call Back Balance");
                        mixLowCallbackBalancePropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixLowCallbackBalancePropKey, mixLowCallbackBalancePropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//

                        break;

                    case "addfunds":
                    case "add_funds":
                    case "buypackage":
                    case "buy_package":
                    case "addfundsbuypackage":
                    case "buypackage_screen_link":

                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixAddBuyPackagePropKey = new ArrayList<>();
                        List<Object> mixAddBuyPackagePropValue = new ArrayList<>();
                        mixAddBuyPackagePropKey.add("screen_title");
                        mixAddBuyPackagePropKey.add("referrer");
                        mixAddBuyPackagePropValue.add("Add Funds");
                        mixAddBuyPackagePropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixAddBuyPackagePropKey, mixAddBuyPackagePropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//

                        if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId) && sharedPreference.getIsCard()) {
                            moveAddFundFragment();
                        } else if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId) && sharedPreference.getIsPaypal()) {
                            moveAddFundFragment();
                        } else if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId) && !sharedPreference.getIsPaypal() && !sharedPreference.getIsPaypal() && sharedPreference.getCustGroup() == 16) {
                            startActivity(new Intent(getApplicationContext(), SetupAccountActivityNC.class));
                            finish();
                        } else if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId) && !sharedPreference.getIsPaypal() && !sharedPreference.getIsPaypal() && sharedPreference.getCustGroup() != 16) {
                            moveAccountBalance();
                        } else {
                            Intent intent4 = new Intent(getApplicationContext(), LoginActivity.class);
                            intent4.putExtra("isfrombuyPackageDeeplink", true);
                            startActivity(intent4);
                            finish();
                        }
                        break;

                    case "zodiaccompatibility":
                        moveZodiaccompatibility();
                        //================= Start Mixpanel Code Of DeepLinking ==========================//
                        List<String> mixZodiaccompatibilitypropertiesKey = new ArrayList<>();
                        List<Object> mixZodiaccompatibilitypropertiesValue = new ArrayList<>();
                        mixZodiaccompatibilitypropertiesKey.add("screen_title");
                        mixZodiaccompatibilitypropertiesKey.add("referrer");
                        mixZodiaccompatibilitypropertiesValue.add("Zodiac Compatibility");
                        mixZodiaccompatibilitypropertiesValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixZodiaccompatibilitypropertiesKey, mixZodiaccompatibilitypropertiesValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//
                        break;

                    case "callimminent":
                        if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.putExtra("callimminent", true);
                            startActivity(intent);
                            finish();
                        }

                        addChatAppSupportApi = new AddChatAppSupportApi();
                        if (psychicsListFragment != null)
                            psychicsListFragment.clearFilterData();
                        // The readings tab is selected and the bottom bar is shown before the
                        // notification state is updated.
                        setViewSelected("Reading Fragment");
                        setBottomNavVisibility(true);
                        if (notification_id != 0 || MyFirebaseMessagingService.androidNotificationId != 0) {
                            if (notification_id == 0)
                                notification_id = MyFirebaseMessagingService.androidNotificationId;
                            UpdateNotification();
                            mLandingNotification.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.check_landing));
                        }
                        //================= Start Mixpanel Code Of CallImminent DeepLinking Home ==========================//
                        List<String> mixCallimminentPropKey = new ArrayList<>();
                        List<Object> mixCallimminentPropValue = new ArrayList<>();
                        mixCallimminentPropKey.add("screen_title");
                        mixCallimminentPropKey.add("referrer");
                        mixCallimminentPropValue.add("Callimminent");
                        mixCallimminentPropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixCallimminentPropKey, mixCallimminentPropValue);
                        //===================== End Mixpanel Code Of CallImminent DeepLinking Home ==========================//
                        break;

                    case "hotdeals":
                    case "hot-deals":
                    case "hotdeals_screen_link":
                        moveHotDeal();

                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixHotdealsPropKey = new ArrayList<>();
                        List<Object> mixHotdealsPropValue = new ArrayList<>();
                        mixHotdealsPropKey.add("screen_title");
                        mixHotdealsPropKey.add("referrer");
                        mixHotdealsPropValue.add("Hot Deals");
                        mixHotdealsPropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixHotdealsPropKey, mixHotdealsPropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//
                        break;

                    case "tarot":
                    case "tarot_screen_link":
                        moveTarot(false);

                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixTarotPropKey = new ArrayList<>();
                        List<Object> mixTarotPropValue = new ArrayList<>();
                        mixTarotPropKey.add("screen_title");
                        mixTarotPropKey.add("referrer");
                        mixTarotPropValue.add("Tarot");
                        mixTarotPropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixTarotPropKey, mixTarotPropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//
                        break;

                    // Both horoscope links pass true. The plain "dailyhoroscopetoday" link passes
                    // false.
                    case "horoscope":
                    case "horoscope_screen_url":
                        moveHoroscopepage(true);
                        break;

                    case "dailyhoroscopetodayaries":
                    case "dailyhoroscopetodaypisces":
                    case "dailyhoroscopetodayaquarius":
                    case "dailyhoroscopetodaycapricorn":
                    case "dailyhoroscopetodaysagittarius":
                    case "dailyhoroscopetodayscorpio":
                    case "dailyhoroscopetodaylibra":
                    case "dailyhoroscopetodayvirgo":
                    case "dailyhoroscopetodayleo":
                    case "dailyhoroscopetodaycancer":
                    case "dailyhoroscopetodaygemini":
                    case "dailyhoroscopetodaytaurus":
                        // Stripping the prefix leaves only the sign name. For example,
                        // "dailyhoroscopetodayleo" becomes "leo". The label list above limits this
                        // value to the twelve signs.
                        String sign = mDeepView.replace("dailyhoroscopetoday", "");
                        SpecificHoroscope(sign);
                        break;

                    case "dailyhoroscopetomorrowaries":
                    case "dailyhoroscopetomorrowpisces":
                    case "dailyhoroscopetomorrowaquarius":
                    case "dailyhoroscopetomorrowcapricorn":
                    case "dailyhoroscopetomorrowsagittarius":
                    case "dailyhoroscopetomorrowscorpio":
                    case "dailyhoroscopetomorrowlibra":
                    case "dailyhoroscopetomorrowvirgo":
                    case "dailyhoroscopetomorrowleo":
                    case "dailyhoroscopetomorrowcancer":
                    case "dailyhoroscopetomorrowgemini":
                    case "dailyhoroscopetomorrowtaurus":
                        // The same stripping applies to the tomorrow prefix. For example,
                        // "dailyhoroscopetomorrowaries" becomes "aries".
                        String sign1 = mDeepView.replace("dailyhoroscopetomorrow", "");
                        // isTomorrow is a field and must be set before SpecificHoroscope reads it.
                        // This method never sets it back to false.
                        isTomorrow = true;
                        SpecificHoroscope(sign1);
                        break;

                    case "dailyhoroscopetoday":
                        moveHoroscopepage(false);
                        break;

                    case "lovehoroscope":
                        LoveHoroscopepage();
                        break;

                    case "weeklyhoroscope":
                        WeeklyHoroscopepage();
                        break;

                    case "monthlyhoroscope":
                        MonthlyHoroscopepage();
                        break;

                    case "yearlyhoroscope":
                        YearlyHoroscopepage();
                        break;

                    // Each filter link and its "_screen_link" alias map to one category and one
                    // value. The value text is passed exactly as written, including capitalization
                    // and "&".
                    case "filterabilitymedium":
                    case "filterabilitymedium_screen_link":
                        moveFilterPage("Ability", "Medium");
                        break;
                    case "filterabilityempath":
                    case "filterabilityempath_screen_link":
                        moveFilterPage("Ability", "Empath");
                        break;
                    case "filterabilitydreamanalyst":
                    case "filterabilitydreamanalyst_screen_link":
                        moveFilterPage("Ability", "Dream analyst");
                        break;
                    case "filtertoolastrology":
                    case "filtertoolastrology_screen_link":
                        moveFilterPage("Tool", "Astrology");
                        break;
                    case "filtertooltarot":
                    case "filtertooltarot_screen_link":
                        moveFilterPage("Tool", "Tarot");
                        break;
                    case "filtertoolnumerology":
                    case "filtertoolnumerology_screen_link":
                        moveFilterPage("Tool", "Numerology");
                        break;
                    case "filterstyleinspirational":
                    case "filterstyleinspirational_screen_link":
                        moveFilterPage("Style", "Inspirational");
                        break;
                    case "filterstylecompassionate":
                    case "filterstylecompassionate_screen_link":
                        moveFilterPage("Style", "Compassionate");

                        break;
                    case "filterstylestraightforward":
                    case "filterstylestraightforward_screen_link":
                        moveFilterPage("Style", "Straightforward");
                        break;
                    case "filtertopicloveandrelationships":
                    case "filtertopicloveandrelationships_screen_link":
                        moveFilterPage("Topic", "Love & relationships");
                        break;
                    case "filtertopiccareerandwork":
                    case "filtertopiccareerandwork_screen_link":
                        moveFilterPage("Topic", "Career & work");
                        break;
                    case "filtertopicdestinyandlifepath":
                    case "filtertopicdestinyandlifepath_screen_link":
                        moveFilterPage("Topic", "Destiny & life path");
                        break;

                    // The match screen receives a flag marking it as opened from a deep link, and
                    // this activity finishes.
                    case "psychicmatch":
                        Intent intent = new Intent(getApplicationContext(), PsychicMatchActivity.class);
                        intent.putExtra("PsyMatchDeeplink", true);
                        startActivity(intent);
                        finish();
                        break;
                    case "pastreadings":
                        if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                            Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                            intent2.putExtra("pastreadings", true);
                            startActivity(intent2);
                            finish();
                        }
                        // The value 1 is handed to MyReadingsFragment through the activity's
                        // shared bundle under "pastFragment".
                        bundle.putInt("pastFragment", 1);
                        replaceFragment(new MyReadingsFragment(), "Reading Fragment", bundle);
                        break;
                    case "psychicalert":
                    case "psychicalerts":
                    case "missedcallback":
                        addChatAppSupportApi = new AddChatAppSupportApi();
                        // Same id fallback as the other push cases. In addition, a logged-out
                        // user's missed-call notification id is saved so it can be handled after
                        // login.
                        if (notification_id != 0 || MyFirebaseMessagingService.androidNotificationId != 0) {
                            if (notification_id == 0)
                                notification_id = MyFirebaseMessagingService.androidNotificationId;
                            if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                                sharedPreference.setMissedCallNotificationId(notification_id);
                            }
                            UpdateNotification();
                            mLandingNotification.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.check_landing));
                        }
                        if (progressBarHandler != null)
                            progressBarHandler.hide();
                        // Clearing the task makes the bio screen the only screen in the stack. The
                        // push line name and ext id captured earlier are passed along with it.
                        Intent i1 = new Intent(context, PsychicsBioActivity.class);
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i1.putExtra("lineName", mPushLineName);
                        i1.putExtra("extIds", mPushExtId);
                        i1.putExtra("pushnoti", true);
                        i1.putExtra("isFromMyReading", true);
                        context.startActivity(i1);

                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixPsychicalertPropKey = new ArrayList<>();
                        List<Object> mixPsychicalertPropValue = new ArrayList<>();
                        mixPsychicalertPropKey.add("screen_title");
                        mixPsychicalertPropKey.add("referrer");
                        mixPsychicalertPropValue.add("Missed Callback");
                        mixPsychicalertPropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixPsychicalertPropKey, mixPsychicalertPropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//
                        break;

                    // A logged-out user goes to login with the notification flag. A logged-in user
                    // opens the notification list with no extras.
                    case "psychicnotificationspage":

                        if (Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
                            Intent intent5 = new Intent(this, LoginActivity.class);
                            intent5.putExtra("isFromPsychicNotificationDeeplink", true);
                            startActivity(intent5);
                            finish();
                        } else {
                            Intent i = new Intent(context, NotificationMainActivity.class);
                            startActivity(i);
                        }

                        break;
                    case "psychicnotification":

                        // getExtras() returns null when the launching intent carried no extras.
                        // The resulting exception ends routing through the outer catch.
                        String mPCComHistoryId = getIntent().getExtras().getString("PCComHistoryId");
                        String mExtId = getIntent().getExtras().getString("ExtId");
                        if (Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
                            Intent intent5 = new Intent(this, LoginActivity.class);
                            intent5.putExtra("isFromPsychicNotificationDeeplink", true);
                            intent5.putExtra("PCComHistoryId", mPCComHistoryId);
                            intent5.putExtra("ExtId", mExtId);
                            startActivity(intent5);
                            finish();
                        } else {
                            Intent i = new Intent(context, NotificationMainActivity.class);

                            if (!Validation.isEmptyString(mPCComHistoryId)) {

                                // NotificationMainActivity receives the history id as an Integer
                                // here, while LoginActivity above receives it as the raw String. A
                                // non-numeric value throws NumberFormatException, so no activity
                                // starts. When the id is empty, a logged-in user is not navigated
                                // anywhere.
                                i.putExtra("PCComHistoryId", Integer.valueOf(mPCComHistoryId));
                                i.putExtra("ExtId", mExtId);
                                startActivity(i);
                            }
                        }
                        break;
                    case "newpsychicsfilter":
                        moveNewPsychicsTap();

                        break;
                    case "newdirectmessage":

                        addChatAppSupportApi = new AddChatAppSupportApi();
                        // This flag is set before login is checked, so it is already true when
                        // ChatFragment is reached after the login flow.
                        ChatFragment.isDmRecieve = true;

                        if (notification_id != 0 || MyFirebaseMessagingService.androidNotificationId != 0) {
                            if (notification_id == 0)
                                notification_id = MyFirebaseMessagingService.androidNotificationId;
                            UpdateNotification();
                            mLandingNotification.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.check_landing));
                        }
                        if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                            Intent intent6 = new Intent(getApplicationContext(), LoginActivity.class);
                            intent6.putExtra("newdirectmessage", true);
                            intent6.putExtra("mPushExtId", mPushExtId);

                            startActivity(intent6);
                            finish();
                        } else {
                            // The DM flag is stored globally and is also passed explicitly, so the
                            // details call and any later screen read the same value.
                            StaticVarUtils.isDmPush = true;
                            // mPExtId is preferred over mPushExtId. When both are empty, no
                            // psychic details are requested.
                            if (!Validation.isEmptyString(mPExtId)) {
                                getPsychicDetails(mPExtId, StaticVarUtils.isDmPush);
                            } else if (!Validation.isEmptyString(mPushExtId)) {
                                getPsychicDetails(mPushExtId, StaticVarUtils.isDmPush);
                            }
                        }
                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixnewdirectmessagePropKey = new ArrayList<>();
                        List<Object> mixnewdirectmessagePropValue = new ArrayList<>();
                        mixnewdirectmessagePropKey.add("screen_title");
                        mixnewdirectmessagePropKey.add("referrer");
                        mixnewdirectmessagePropValue.add("New Direct Message");
                        mixnewdirectmessagePropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixnewdirectmessagePropKey, mixnewdirectmessagePropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//
                        break;
                    case "promocode":
                        addChatAppSupportApi = new AddChatAppSupportApi();

                        // Same notification handling as the missed-callback case: local id first,
                        // then the service's id, and the id is saved when no user is logged in.
                        if (notification_id != 0 || MyFirebaseMessagingService.androidNotificationId != 0) {
                            if (notification_id == 0)
                                notification_id = MyFirebaseMessagingService.androidNotificationId;
                            if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                                sharedPreference.setMissedCallNotificationId(notification_id);
                            }
                            UpdateNotification();

                            mLandingNotification.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.check_landing));
                        }

                        if (progressBarHandler != null)
                            progressBarHandler.hide();

                        // The signup screen opens only when a promo code is present and the user
                        // is either logged out or in customer group 16. In every other case, this
                        // branch only updates the notification and hides the progress bar.
                        if ((Validation.isEmptyString(AppPreferences.getTokens(this).userId) || sharedPreference.getCustGroup() == 16) && (!Validation.isEmptyString(mPromocode))) {
                            Intent startSingUpIntent = new Intent(this, SetupAccountActivityNC.class);
                            startSingUpIntent.putExtra("promoCode", mPromocode);
                            startActivity(startSingUpIntent);
                        }
                        break;

                    case "rate_our_app":
                    case "rateus":
                        // The filter data is cleared before leaving, so the psychics list does not
                        // keep filters from a previous visit.
                        if (psychicsListFragment != null)
                            psychicsListFragment.clearFilterData();
                        Intent rateIntent = new Intent(getApplicationContext(), RateFeedBackActivity.class);
                        rateIntent.putExtra("isfromRateusDeeplink", true);
                        startActivity(rateIntent);
                        finish();
                        // The push credentials are cleared after the rate screen starts and this
                        // activity finishes.
                        clearPushCredential();
                        //================= Start Mixpanel Code Of DeepLinking Home ==========================//
                        List<String> mixRatePropKey = new ArrayList<>();
                        List<Object> mixRatePropValue = new ArrayList<>();
                        mixRatePropKey.add("screen_title");
                        mixRatePropKey.add("referrer");
                        mixRatePropValue.add("Rate Us");
                        mixRatePropValue.add(mDeepView);
                        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", mixRatePropKey, mixRatePropValue);
                        //===================== End Mixpanel Code Of DeepLinking Home ==========================//
                        break;
                    case "myalerts":
                        if (psychicsListFragment != null)
                            psychicsListFragment.clearFilterData();
                        if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                            Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                            intent2.putExtra("myalerts", true);
                            startActivity(intent2);
                            finish();
                        } else {
                            // The keyboard is hidden only when the myalerts field is set. Any
                            // failure in finding the view or the input service is logged and does
                            // not stop the settings screen from opening.
                            if (myalerts) {
                                try {
                                    mImgSetting = (ImageView) findViewById(R.id.btn_setting);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(mImgSetting.getWindowToken(), 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            Intent intent2a = new Intent(getApplicationContext(), SettingActivity.class);
                            intent2a.putExtra("myAlerts", true);
                            startActivity(intent2a);
                        }

                        break;
                    // A logged-out user reaches login with the "AvailablePsychics" flag. A
                    // logged-in user goes straight to the match results with the same flag.
                    case "availablepsychics":
                        if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                            Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                            intent2.putExtra("AvailablePsychics", true);
                            startActivity(intent2);
                            finish();
                        } else {
                            Intent psymatchIntent1 = new Intent(context, PsychicMatchResultActivity.class);
                            psymatchIntent1.putExtra("AvailablePsychics", true);
                            startActivity(psymatchIntent1);
                        }
                        break;
                }
            }
            // This runs after every case, including a value that matched no label. It is skipped
            // only when an exception is thrown above.
            sharedPreference.setIsOptipush(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
