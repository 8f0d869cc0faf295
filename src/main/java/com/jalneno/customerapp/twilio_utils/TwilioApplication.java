/*
 * Gives the app one place for start-up work and shared values. onCreate stores the instance that
 * get() returns, so get() is null until then. It then sets up lifecycle tracking, logging and the
 * Facebook, Firebase, AppsFlyer and OneSignal SDKs, in that order. The static fields are mutable
 * globals that any screen can read or write. The instance methods store header values through
 * SharedPreference and build the lists that the bottom bar, horoscope, header and speciality
 * screens show, and AppsFlyer callbacks go to whichever screen registered last.
 */
package com.jalneno.customerapp.twilio_utils;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.BottomMenuView.NavigationPage;
import com.jalneno.customerapp.BuildConfig;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.AddFundParentFragment;
import com.jalneno.customerapp.fragments.AddFundSignUpFragment;
import com.jalneno.customerapp.fragments.KrLoayaltyParentFragment;
import com.jalneno.customerapp.fragments.MyReadingSignUpFragment;
import com.jalneno.customerapp.fragments.MyReadingsFragment;
import com.jalneno.customerapp.fragments.NewKarmaSignUpFragment;
import com.jalneno.customerapp.fragments.PaymentFragmentNC;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.fragments.TabFragmentForYou;
import com.jalneno.customerapp.listener.InAppAppsFlyerListner;
import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.HoroscopeItem;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.MyLifecycleHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.TopHeaderListItems;
import com.jalneno.customerapp.utils.TopSpecilityItems;
import com.jalneno.customerapp.utils.Validation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The application: holds the app-wide state the screens share, and does the start-up work
 * (lifecycle tracking, logging, Firebase app, AppsFlyer with its conversion listener, OneSignal).
 */
public class TwilioApplication extends Application implements LifecycleObserver {

    /**
     * Set in onCreate and never cleared; AppPreferences.getPreferences falls back to it when given
     * no context.
     */
    private static TwilioApplication mInstance;

    /**
     * All start as empty strings, not null; here only FcmToken (from getFcmTokan) and version
     * (from setVersion) are assigned.
     */
    public static String FcmToken = "", mPlayerId = "", promoCode = "", version = "", EmailDeeplink = "",
            DEEP_LINK_URL = "", pushLineName = "", pushExtIds = "";
    /**
     * All start false and are never saved, so they reset whenever the process is recreated.
     */
    public static boolean isNmo, isAllPListclick, isPushNoti, fisrtPositionClickPackageOfferPosition,
            isKRSignUPComplete, isNoSartRatingCount, isPsychicAlertsComplete, isBottomBarOpen, isChatOpen,
            isKrSearchPage, isFromBioPage;
    /**
     * Both start at 0 and, like the flags above, are not saved.
     */
    public static int tempRunExtId, kermaPoint;
    /**
     * recurringAction values of ChargeRecurringPaymentRequestModel: auto-reload not set, switched
     * on or off, or saved with a new reload amount.
     */
    public static final int Notset = 0, OnOff = 1, SaveReload = 2;
    /**
     * A single static list, so every screen sees the same instance and any change made to it.
     */
    public static ArrayList<GetCountryCodeResponseModel.ResultsBean> countryList = new ArrayList<>();
    /**
     * Stays null until CountryProvider has loaded the countries.
     */
    public static ArrayList<String> countriesList;

    /**
     * Whether the system lets the app post notifications; refreshed when the app comes to the
     * foreground.
     */
    public boolean getValuePushEnable;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * The screen waiting for AppsFlyer attribution (DeepLinkActivity); the conversion callbacks
     * are handed on to it.
     */
    private static InAppAppsFlyerListner mAppsFlyerListener;

    /**
     * Each callback forwards only while a listener is registered, so data that arrives with none
     * set is not passed on.
     */
    private final AppsFlyerConversionListener mConversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            if (mAppsFlyerListener != null) {
                mAppsFlyerListener.onConversionDataSuccess(conversionData);
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            if (mAppsFlyerListener != null) {
                mAppsFlyerListener.onConversionDataFail(errorMessage);
            }
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> conversionData) {
            if (mAppsFlyerListener != null) {
                mAppsFlyerListener.onAppOpenAttribution(conversionData);
            }
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            if (mAppsFlyerListener != null) {
                mAppsFlyerListener.onAttributionFailure(errorMessage);
            }
        }
    };

    public static TwilioApplication get() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so anything reached from the later steps that calls get() already finds
        // the instance.
        mInstance = this;
        setVersion();
        // Read here and again on every return to the foreground, so a change in the system
        // settings is picked up.
        getValuePushEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        // The process-wide ON_START and ON_STOP events fire for the app as a whole, not per
        // activity, and reach onAppForegrounded and onAppBackgrounded.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        LogManager.setInit(false);
        // Many screens use FacebookSdk.getApplicationContext() as their context. On a device the
        // SDK's init provider has already done this; the settings it then fetches in the
        // background simply fail while offline.
        FacebookSdk.sdkInitialize(this);
        FirebaseApp.initializeApp(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Runs in the background and is not awaited, so remote values read soon after start may
        // still be the defaults or the last activated ones.
        mFirebaseRemoteConfig.fetchAndActivate();
        // AppsFlyer starts with the local dev key kept beside the OneSignal app id; its conversion
        // and app-open callbacks go through mConversionListener.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), mConversionListener, this);
        // start comes after init, which has already set the key and the conversion listener.
        AppsFlyerLib.getInstance().start(this);
        // Pushes carrying OneSignal's payload go through the manifest's NotificationServiceExtension.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.onesignal_app_id));
    }

    /**
     * The field is static, so the last screen to register gets the callbacks until another
     * replaces it; passing null stops the forwarding.
     */
    public void setAppsFlyerListener(InAppAppsFlyerListner listener) {
        mAppsFlyerListener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // Set once no activity of the app is started any more.
        StaticVarUtils.isBackgroundApp = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        getValuePushEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * Starts a new Kount session: a fresh id is stored for the request headers and returned.
     */
    public String getKountSessionId() {
        // A random UUID with its four dashes removed, 32 hex digits; each call makes a new id and
        // overwrites the stored one.
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        new SharedPreference(this).setKountSessionId(sessionId);
        return sessionId;
    }

    /**
     * Stores the date the app was first installed for the request headers.
     */
    public void getAppInstallDate() {
        long installTime;
        try {
            installTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Cannot happen for the app's own package.
            throw new IllegalStateException(e);
        }
        // SimpleDateFormat uses the device's default time zone, and Locale.US keeps ASCII digits
        // whatever the phone's language.
        new SharedPreference(this).setAppInstallDateHeader(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(installTime)));
    }

    public void setVersion() {
        // Taken from the build, and both kept in the static field and stored through
        // SharedPreference.
        version = BuildConfig.VERSION_NAME;
        new SharedPreference(this).setAppVarsionAppInstall(version);
    }

    /**
     * Asks Firebase for the push token; when it arrives it is kept in FcmToken and stored.
     */
    public void getFcmTokan() {
        // Asynchronous: FcmToken keeps its old value until the success callback runs, and with no
        // failure listener a failed request leaves both untouched.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String token) {
                FcmToken = token;
                new SharedPreference(TwilioApplication.this).setFcmToken(token);
            }
        });
    }

    /**
     * The five bottom-bar sections, in tab order: psychics, Karma Rewards, Add Funds, For You and
     * My Readings. Guests get the sign-up pages, and a new customer without a payment method gets
     * the first-purchase page under Add Funds.
     */
    public List<NavigationPage> getBottomMenuList() {
        SharedPreference sharedPreference = new SharedPreference(this);
        // A guest is anyone whose stored user id is empty, which is what getTokens returns when
        // nobody is signed in.
        boolean isGuest = Validation.isEmptyString(AppPreferences.getTokens(this).userId);
        List<NavigationPage> pages = new ArrayList<>();
        // Every call creates new fragment instances, so two calls never share fragment objects.
        pages.add(new NavigationPage("Psychics", R.drawable.all_psychics_selected, PsychicsListFragment.newInstance(false), BottomBarHolderActivity.BACK_STACK_PSYCICS));
        // Only signed-in Karma members get the loyalty page; guests and non-members both get the
        // sign-up page.
        pages.add(new NavigationPage("Karma Rewards", R.drawable.enlightened,
                !isGuest && sharedPreference.getIsKarmaMember() ? KrLoayaltyParentFragment.newInstance() : NewKarmaSignUpFragment.newInstance(),
                BottomBarHolderActivity.BACK_STACK_KARMA_REWARDS));
        // Signed-in users in customer group 16 with neither a saved card nor PayPal get
        // PaymentFragmentNC, every other signed-in user gets AddFundParentFragment.
        pages.add(new NavigationPage("Add Funds", R.drawable.money,
                isGuest ? new AddFundSignUpFragment()
                        : sharedPreference.getCustGroup() == 16 && !sharedPreference.getIsCard() && !sharedPreference.getIsPaypal() ? new PaymentFragmentNC()
                        : AddFundParentFragment.newInstance(false),
                BottomBarHolderActivity.BACK_STACK_ADD_FUNDS));
        pages.add(new NavigationPage("For You", R.drawable.lovehoroscope, new TabFragmentForYou(), BottomBarHolderActivity.BACK_STACK_FOR_YOU));
        pages.add(new NavigationPage("My Readings", R.drawable.past_read_filled_icon,
                isGuest ? new MyReadingSignUpFragment() : new MyReadingsFragment(),
                BottomBarHolderActivity.BACK_STACK_READINGS));
        return pages;
    }

    /**
     * Parallel arrays: HOROSCOPE_ICONS[i] is the icon of HOROSCOPE_SIGNS[i], so the two must
     * change together.
     */
    private static final String[] HOROSCOPE_SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
            "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    private static final int[] HOROSCOPE_ICONS = {R.drawable.aries, R.drawable.taurus, R.drawable.gemini, R.drawable.cancer,
            R.drawable.leo_icon, R.drawable.virgo, R.drawable.libra_icon, R.drawable.scorpio, R.drawable.sagittarius,
            R.drawable.capricorn, R.drawable.aquarius, R.drawable.pisces};

    /**
     * The twelve signs, Aries first; the horoscope grids rely on this order.
     */
    public static List<HoroscopeItem> getHoroscopeItemList() {
        List<HoroscopeItem> items = new ArrayList<>();
        for (int i = 0; i < HOROSCOPE_SIGNS.length; i++) {
            items.add(new HoroscopeItem(HOROSCOPE_SIGNS[i], HOROSCOPE_ICONS[i]));
        }
        return items;
    }

    /**
     * The icon of a sign given by name in any case, or 0 for an unknown name.
     */
    public static int getHoroscopeSignImage(String sign) {
        for (int i = 0; i < HOROSCOPE_SIGNS.length; i++) {
            // equalsIgnoreCase is false for null, so a null sign also gives 0.
            if (HOROSCOPE_SIGNS[i].equalsIgnoreCase(sign)) {
                return HOROSCOPE_ICONS[i];
            }
        }
        return 0;
    }

    /**
     * The header picker of the psychics list; the list screen maps its saved positions 0 to 3 onto
     * this order.
     */
    public static List<TopHeaderListItems> getTopHeaderList() {
        List<TopHeaderListItems> items = new ArrayList<>();
        items.add(new TopHeaderListItems("Video Bios", R.drawable.video_bios));
        items.add(new TopHeaderListItems("Favorites", R.drawable.ic_favorite_icon));
        items.add(new TopHeaderListItems("Psychic Circle", R.drawable.ic_psychic_circle));
        items.add(new TopHeaderListItems("Most Read With", R.drawable.ic_most_read_with_icon));
        return items;
    }

    /**
     * Topic keys: a psychic's topic matches a key it contains (e.g. "love & relationships" holds
     * "love"). "lost people" comes before "pets" so that "lost people & pets" finds it first.
     */
    public static List<TopSpecilityItems> getSpecilityList() {
        List<TopSpecilityItems> items = new ArrayList<>();
        items.add(new TopSpecilityItems("love", R.drawable.bio_love));
        items.add(new TopSpecilityItems("money", R.drawable.bio_topic_money));
        items.add(new TopSpecilityItems("career", R.drawable.bio_career));
        items.add(new TopSpecilityItems("destiny", R.drawable.bio_life_path));
        items.add(new TopSpecilityItems("lost objects", R.drawable.bio_lost_objects));
        items.add(new TopSpecilityItems("lost people", R.drawable.bio_lost_people_pets));
        items.add(new TopSpecilityItems("deceased", R.drawable.bio_deceased_loved_ones));
        items.add(new TopSpecilityItems("past lives", R.drawable.bio_past_lives));
        items.add(new TopSpecilityItems("pets", R.drawable.bio_pets));
        return items;
    }

    /**
     * Tool names, matched whole (ignoring case) against a psychic's tools.
     */
    public static List<TopSpecilityItems> getSpecilityToolList() {
        List<TopSpecilityItems> items = new ArrayList<>();
        items.add(new TopSpecilityItems("astrology", R.drawable.bio_tools_astrology));
        items.add(new TopSpecilityItems("tarot", R.drawable.bio_tools_tarot));
        items.add(new TopSpecilityItems("numerology", R.drawable.bio_tools_numerology));
        items.add(new TopSpecilityItems("runes", R.drawable.bio_tools_runes));
        items.add(new TopSpecilityItems("i-ching", R.drawable.bio_tools_ching));
        items.add(new TopSpecilityItems("crystals", R.drawable.bio_tools_crystals));
        items.add(new TopSpecilityItems("pendulum", R.drawable.bio_tools_pendulum));
        items.add(new TopSpecilityItems("oracle cards", R.drawable.bio_tools_oracle_cards));
        // An entry of its own, matched like any other tool name.
        items.add(new TopSpecilityItems("no tools", R.drawable.notools));
        return items;
    }

    /**
     * The topic or tool key that a lower-case filter value contains (e.g. "love/relationships"
     * gives "love"), or the literal "" when none does; callers compare the result with ==.
     */
    public static String TopSpecilityFilterItems(String filter) {
        // Topics are tried before tools and each list in its own order, so the first key contained
        // wins: a filter holding both "love" and "tarot" gives "love".
        for (TopSpecilityItems item : getSpecilityList()) {
            if (filter.contains(item.getTitleName())) {
                return item.getTitleName();
            }
        }
        for (TopSpecilityItems item : getSpecilityToolList()) {
            if (filter.contains(item.getTitleName())) {
                return item.getTitleName();
            }
        }
        return "";
    }

    public static String getCurrentDateTime() {
        // Month first, a 12-hour clock with an AM/PM marker, in the device's default time zone.
        return new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.US).format(new Date());
    }
}
