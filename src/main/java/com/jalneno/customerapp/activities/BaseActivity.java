package com.jalneno.customerapp.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.HoroscopesSigninFragment;
import com.jalneno.customerapp.fragments.MyAccountFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.OnChangeFragment;
import com.jalneno.customerapp.listener.OnSetFragment;
import com.jalneno.customerapp.listener.OnSetFragmentItem;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.CustomerTooltipResponse;
import com.jalneno.customerapp.models.response_model.CustomerTutorialResponse;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AddChatAppSupportApi;
import com.jalneno.customerapp.utils.AppPushApiCall;
import com.jalneno.customerapp.utils.BottomNavigationTutorialPopUP;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.CutomerTutorial;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.jalneno.customerapp.utils.LollipopCompatSingleton;
import com.jalneno.customerapp.utils.LoyaltyNonKRTutorialPopUp;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.OnClearFromRecentService;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.RatingFeedBackApiCalling;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import android.widget.LinearLayout;
import androidx.core.app.NotificationManagerCompat;
import com.jalneno.customerapp.fragments.AddFundFragment;
import com.jalneno.customerapp.fragments.AddFundParentFragment;
import com.jalneno.customerapp.fragments.AddFundSignUpFragment;
import com.jalneno.customerapp.fragments.DailyHoroscopeFragment;
import com.jalneno.customerapp.fragments.LoveHoroscopeFragment;
import com.jalneno.customerapp.fragments.MonthlyHoroscopeFragment;
import com.jalneno.customerapp.fragments.MyReadingsFragment;
import com.jalneno.customerapp.fragments.TabFragmentForYou;
import com.jalneno.customerapp.fragments.WeeklyLoveHoroscopeFragment;
import com.jalneno.customerapp.fragments.YearlyHoroscopefragment;
import com.jalneno.customerapp.notifications.NotificationMainActivity;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.HoroscopeTypeEnum;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.SettingDotIconHide;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.jalneno.customerapp.fragments.LoginFragment;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.RecentChatCountResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.requests.RecentChatCountRequest;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.PsychicDataForCreateAccount;
import java.util.StringTokenizer;
import net.skoumal.fragmentback.BackFragmentHelper;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.notifications.MyFirebaseMessagingService;
import com.jalneno.customerapp.ExponeaHelper.ExponeaHelper;
import com.jalneno.customerapp.utils.CacheManager;
import com.exponea.sdk.Exponea;
import com.exponea.sdk.models.NotificationAction;
import java.io.IOException;
import java.util.Map;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.jalneno.customerapp.fragments.TarotSuffleFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.app.AppCompatDialog;
import com.jalneno.customerapp.fragments.NewKarmaSignUpFragment;
import com.jalneno.customerapp.fragments.PsychicBioFragment;
import com.jalneno.customerapp.listener.onToolTipApiResponse;
import com.jalneno.customerapp.listener.onTurorialApiResponse;
import com.jalneno.customerapp.models.request_model.UpdateNotificationLandingPageRequestModel;
import com.jalneno.customerapp.models.response_model.UpdateNotificationLandingPageResponseModel;
import com.jalneno.customerapp.notifications.PsyNotificationTutorialActivity;
import com.jalneno.customerapp.requests.UpdateNotificationLandingPageRequest;
import com.jalneno.customerapp.requests.UpdateTutorialRequest;
import com.jalneno.customerapp.utils.PsychicProfileTutorialPopUP;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONObject;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.response_model.NotificatioCountResponseModel;
import com.jalneno.customerapp.models.response_model.StarRatingFeedbackResponseModel;
import com.jalneno.customerapp.requests.StarRatingFeedbackRequest;
import com.jalneno.customerapp.requests.UnReadNotificationCountRequest;

/**
 * The class serves as the bottom-bar host, as the fragment-switch callback for its fragments and
 * as the status callback for CallGetStatusApi (passDataToActivity). Many navigation helpers are
 * public so fragments and other classes can drive the tabs through the static mBaseActivity
 * reference or a cast of their context.
 */
public class BaseActivity extends BottomBarHolderActivity implements View.OnClickListener, OnChangeFragment, OnSetFragmentItem,
        OnSetFragment, ActivityCommunicator {
    public static final String actionForReciver = "Notify";
    /**
     * Set by moveHoroscopepage to its argument, so it is true only when the horoscope screen was
     * opened through the "horoscope" deep-link keys or the horoscope notification link, and false
     * for the plain daily-horoscope key.
     */
    public static boolean horosNoti = false;
    /**
     * Read in onResume: when true, toReading switches to the readings tab once and the flag is
     * cleared, whether or not the user is logged in.
     */
    public static boolean isEtaBar = false;
    /**
     * Set by deepLinkEvent; while it is true, tutorial() returns at once, so no tutorial pop-up
     * competes with a screen opened from a link.
     */
    public static boolean isFromDeeplinking = false;
    /**
     * Public static flag for other screens to read and set.
     */
    public static boolean isFromAllPsychicList = false;
    /**
     * Assigned in onCreate, so it always refers to the most recently created instance of this
     * activity, even after an older one has been destroyed.
     */
    public static BaseActivity mBaseActivity;
    /**
     * Tutorial list from the latest successful tutorial request; only element 0 is ever shown, by
     * showTutorial.
     */
    public List<CustomerTutorialResponse.CustomerTutorialData> customerTutorialData;
    /**
     * Parsed by showNcVideoTutorial from the JSON that tutorial() stores in SharedPreference, not
     * taken straight from the network response.
     */
    public List<CustomerTutorialResponse.CustomerTutorialData> customerTutorialNcVideoData;
    /**
     * Tooltip list from the latest tooltip request; tutorial() scans it for the psychic-alerts
     * tooltip.
     */
    public List<CustomerTooltipResponse.CustomerTooltipData> customerTooltipData;
    public TextView mTitle;
    // for rating feedback dialog clicking
    public int ratingDialogClickingCount = 0;
    /**
     * Comma-separated ext ids whose status is polled. passDataToActivity overwrites it with any
     * non-empty list it receives, and getPsychicList appends the bar psychic's id before asking
     * for status again.
     */
    public String extIds;
    /**
     * The rate-and-review dialog built by ratingfeedbackCustomrPopup; closeRatingDialog dismisses
     * it when it exists.
     */
    public Dialog dialog;
    /**
     * Derived from chatStatus and lineStatus as "busy", "online", "offline" or "" and used to
     * choose the bar's chat icon.
     */
    public String availablityStatus;
    /**
     * Filled from the stored email only when that email is non-empty, so otherwise it keeps its
     * earlier value, which starts as null.
     */
    public String customerEmail;
    public BottomNavigationTutorialPopUP bottomNavigationTutorialPopUP;
    /**
     * Set by other screens before starting an activity with request code 103; onActivityResult
     * uses it to choose which broadcast to send.
     */
    public String IsPsychicsListCallBroadCast;
    private LoyaltyNonKRTutorialPopUp loyaltyNonKRTutorialPopUp;
    /**
     * The id of the notification that opened the app; 0 means none, in which case deep-link
     * handlers fall back to MyFirebaseMessagingService.androidNotificationId before reporting it
     * through UpdateNotification.
     */
    int notification_id;
    public CutomerTutorial cutomerTutorial;
    /**
     * Sent with the sign-up intent in getPsychic and reset to false right after, so each true
     * value applies to one sign-up launch only.
     */
    public boolean isKrSignUp;
    /**
     * Psychic decoded in onCreate from the "psychic_details" bundle when the activity is opened
     * for sign-up; setBaseData hands it to CallHandler.
     */
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    /**
     * Serialized to JSON by getPsychic and passed to the account-setup screen as
     * "psychic_details".
     */
    private PsychicListResponseModel.ResultsBean mPsychicDetailsForAccount;
    /**
     * Several navigation helpers call clearFilterData on this before switching screens, but only
     * when it is not null.
     */
    protected PsychicsListFragment psychicsListFragment;
    protected MyAccountFragment myAccountFragment;
    protected HoroscopesSigninFragment horoscopesSigninFragment;
    /**
     * Loader shown around network calls; created in onCreate before anything can call show or
     * hide.
     */
    protected ProgressBarHandler progressBarHandler;
    /**
     * The launch extras captured once in onCreate; it can be null when the activity is started
     * without extras.
     */
    protected Bundle args;
    /**
     * Psychic-bar widgets bound in init; getPsychicList sets their icons, text and click
     * listeners.
     */
    ImageView mPsychicBarChatButton, mPsychicBarCallButton;
    TextView mPsychicBarNameTv, mPsychicBarCallRateTv, mPsychicBarCallRateTvMin, mPsychicBarDiscountRate, mPsychicBarDiscountRateTvMin;
    //common for set psy bar
    CircleImageView mPsychicBarImageView;
    /**
     * The five filter lists travel as "filterdata", "abfilterdata", "toolfilterdata",
     * "pricefilterdata" and "stylefilterdata" bundle keys; getIntentData reloads them from the
     * intent extras and moveFilterPage rebuilds them for a deep-link filter.
     */
    protected ArrayList<String> toolfilterData = new ArrayList<>();
    protected ArrayList<String> filterData = new ArrayList<>();
    protected ArrayList<String> abilityFilterData = new ArrayList<>();
    protected ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    protected ArrayList<String> stylefilterData = new ArrayList<>();
    /**
     * Static, so its value survives across instances; true means the list should open filtered.
     */
    protected static boolean bool_filterby;
    /**
     * Filter category name ("Topic", "Ability", "Tool" or "Style" in moveFilterPage) sent under
     * the "itendifier" key.
     */
    protected static String identifier;
    /**
     * Shared bundle reused by several paths; toReading writes its event name into it, pastreadings
     * writes "pastFragment", and the horoscope helpers replace it with a fresh Bundle before use.
     */
    protected Bundle bundle;
    /**
     * Created in onCreate before any other method here reads it; nearly every decision in this
     * class reads a flag from it.
     */
    protected SharedPreference sharedPreference;
    /**
     * Back button field for subclasses; nothing in this class assigns it.
     */
    protected Button mBackButton;
    /**
     * Set by setBaseData whenever one of the first-run tutorial steps runs, and it stops the
     * remaining steps from repeating within the same instance.
     */
    boolean isKarmaTutorialPopUp;
    /**
     * True when the intent asks for the karma dashboard after a tutorial; setBaseData then opens
     * the dashboard.
     */
    boolean isTutorialDashboard;
    public Toolbar toolbar;
    public String custId = "", searchText = "";
    public int resultType = 1, appId = 0, extId = 0, pageIndex = 0, pageSize = 13;
    public String subject = "";
    /**
     * Set to this activity in onCreate; used as the context for requests, intents and views
     * throughout.
     */
    Context context;
    /**
     * Recreated by several deep-link handlers (low balance, call imminent, psychic alerts, direct
     * message, promo code) before they act.
     */
    protected AddChatAppSupportApi addChatAppSupportApi;
    /**
     * Static ext id of the psychic shown on the bar, set from the first list result;
     * setBottomBannerPsychicStatusData matches status entries against it.
     */
    private static int tempextId = 0;
    /**
     * True when the intent asks for the karma sign-up screen after a tutorial.
     */
    boolean isTutorialKrSignup;
    /**
     * Fetches a fresh customer profile before chat or call actions on the bar, so the NMO flag and
     * balance checks use current data.
     */
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Created in onCreate before setBroadcastRatingFeedBack registers the receiver that calls its
     * moveGooglePlay and moveFeedBackPage methods.
     */
    public RatingFeedBackApiCalling ratingFeedBackApiCalling;
    /**
     * Registered on the "fromPsychicsList" action in setBroadcastRatingFeedBack and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver broadcast_RatingFeedBack;
    /**
     * Feedback id taken from a successful rating broadcast and passed on to the feedback page when
     * the click count is 3.
     */
    private int chatAppFeedbackId;
    /**
     * Pop-up shown instead of a chat or call when TwilioApplication.isNmo or the refreshed
     * profile's nmo flag is true.
     */
    private NmoAlertPopUp nmoAlertPopUp;
    /**
     * Intent flag "isSignup_ec": true makes onCreate decode the psychic details and setBaseData
     * start a CallHandler, except for customer group 16.
     */
    private boolean isSignup;
    /**
     * With isfromKRCircleAddFromBio, true sends the user to the karma dashboard's psychic-circle
     * section.
     */
    private boolean isGoToPsychicCircle;
    private boolean isForHotDeal;
    /**
     * chatStatus and lineStatus describe the bar psychic; getPsychicList sets them from the list
     * and setBottomBannerPsychicStatusData overwrites them from status updates, so the chat click
     * reads whichever came last.
     */
    private String horoscope_type = "", chatStatus, lineStatus;
    /**
     * The last fragment chosen by a navigation helper before replaceFragment; setupFragmentScreen
     * leaves it unchanged when the horoscope type matches no known type.
     */
    private Fragment fragment;
    /**
     * Payment flags copied from SharedPreference in init and again on every bar click, because
     * getCustomerDetail may have updated them in between.
     */
    private boolean isCard, isPaypal, isRatingFeedBacksuccess;
    /**
     * One Gson instance, created in onCreate, used for intent payloads, push data and the stored
     * NC video tutorial list.
     */
    private Gson gson;
    /**
     * HoroscopeTypeEnum value sent to the horoscope fragment as "horoDataType"; it keeps its
     * previous value when the type matches none of the five known types.
     */
    private int horoDataType;
    /**
     * Ordered tutorial names chosen by login identifier in onCreate; setLoginTutorialDataArrayList
     * and setCreateAccountTutorialDataArrayList clear it before refilling it.
     */
    protected ArrayList<String> tutorialList = new ArrayList<>();
    /**
     * Set to true by the "tomorrow" daily-horoscope deep links and sent as "isTomorrow" in the
     * horoscope bundle.
     */
    private boolean isTomorrow = false;
    /**
     * Singleton that polls psychic status for the ids in extIds; its answers come back through
     * passDataToActivity.
     */
    private CallGetStatusApi callGetStatusApi;
    /**
     * Intent flags: isMoveToSetting opens settings after a delay, isfromEcFullTutorial opens the
     * EC tutorial, IsEmailTutorialTryNowBtn opens the third readings tab, isfromFavButtonClick
     * opens a psychic bio.
     */
    private boolean isMoveToSetting = false, isfromEcFullTutorial = false, IsEmailTutorialTryNowBtn = false, isfromFavButtonClick = false;
    /**
     * Ext id sent with isfromFavButtonClick; setBaseData passes it to getPsychicBio.
     */
    private String isfromFavClickPSyExtnId = "";
    /**
     * Intent flag "AvailablePsychics": setBaseData opens the match-result screen in
     * available-psychics mode.
     */
    private boolean isAvailablePsychicsFromDeepLink = false;
    /**
     * Intent flag for the psychic-notification deep link carried through login; setBaseData then
     * opens the notification screen.
     */
    private boolean isFromPsychicNotificationDeeplink = false;
    /**
     * Ext id from the push extra "push"; copied to TwilioApplication.pushExtIds for low-balance
     * links and used for direct messages when mPExtId is empty.
     */
    private String mPushExtId;
    /**
     * Line name from the push extra "lineName"; used with mPushExtId.
     */
    private String mPushLineName;
    /**
     * Ext id from the "mPushExtId" extra, which the direct-message path puts on the login intent;
     * it takes precedence over mPushExtId.
     */
    private String mPExtId;
    /**
     * Intent flag "addedToKR": on the circle-from-bio path the karma dashboard is also scheduled.
     */
    private boolean addedtoKR;
    /**
     * Intent flag "IsAppBackForYouTab": setBaseData shows the For You tab fragment and hides the
     * bottom bar.
     */
    private boolean IsAppBackForYouTab = false;
    /**
     * Holds the "dynamic_link" push value while it is routed; each navigation helper resets it to
     * null once it has navigated.
     */
    private String mixPanelNotificationType;
    /**
     * Receiver registered in onCreate for "Note_Refresher". Each broadcast recomputes the
     * notification badge. onDestroy unregisters it from the same LocalBroadcastManager.
     */
    private BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notificationCount();
        }
    };

    /**
     * Launch flags copied from intent extras in onCreate; a missing extra reads as false, and
     * setBaseData acts on each one in turn.
     */
    private boolean isforAddFundnBuyPackage;
    private boolean isforAddFundnBuyReading;
    private boolean isfrombuyPackageDeeplink;
    private boolean isfromRateusDeeplink;
    private boolean isfromKRCircleAddFromBio;
    private boolean isfromKarmaBenefitsDeeplink;
    private boolean isfromKarmaDashboardDeeplink;
    /**
     * Each of these deep-link flags makes setBaseData call deepLinkEvent with the key of the same
     * name, usually after a login screen has carried the flag back here.
     */
    private boolean lowbalancecallback;
    private boolean callbackimminent;
    private boolean myalerts;
    private boolean isfromKarmaGiftDeeplink,
            isfromKarmaFreeReadingDeeplink,
            isfromKarmaRedeemPointDeeplink, newdirectmessage, pastreadings;

    /**
     * Promo code from the "promocode" extra; the "promocode" deep-link key opens account setup
     * with it only when it is non-empty.
     */
    private String mPromocode;
    /**
     * Set by deepLinkEvent; the next logged-in onResume consumes it to skip getIntentData, so the
     * filter extras do not override the linked screen.
     */
    private boolean isDeeplinking;


    /**
     * Receiver created by setBroadcastAddPayment on the "finish" action; it may resume a pending
     * callback from the psychic bar.
     */
    BroadcastReceiver broadcast_addPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Performance trace that measures all of onCreate; it is stopped on the last line.
        Trace myTrace = FirebasePerformance.startTrace("onCreateBase");
        LollipopCompatSingleton.translucentStatusBar(this);
        super.onCreate(savedInstanceState);
        // The status bar is made translucent before super.onCreate and again afterwards through
        // StatusBarUtil with alpha 0.
        StatusBarUtil.setTranslucent(this, 0);
        // Reset on every creation so a chat flag left over from an earlier screen does not carry
        // into this one.
        StaticVarUtils.isChatFromNC = false;
        args = getIntent().getExtras();
        gson = new Gson();
        bundle = new Bundle();
        context = this;
        // Published before any helper can run, so code reached through mBaseActivity sees this
        // instance.
        mBaseActivity = this;
        nmoAlertPopUp = new NmoAlertPopUp(this);
        // The notification icon stays hidden unless init finds a logged-in user and shows it.
        mLandingNotification.setVisibility(View.GONE);
        progressBarHandler = new ProgressBarHandler(this);
        sharedPreference = new SharedPreference(this);
        customerGetDetailAPI = new CustomerGetDetailAPI(this);

        // startService can throw IllegalStateException when the app may not start background
        // services; both catches only print, so onCreate goes on without the service.
        try {
            startService(new Intent(this, OnClearFromRecentService.class));
        } catch (IllegalStateException ignored) {
            ignored.printStackTrace();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // All launch flags are read before setBaseData runs, because setBaseData decides its
        // navigation from these fields and not from the intent.
        isFromPsychicNotificationDeeplink = getIntent().getBooleanExtra("isFromPsychicNotificationDeeplink", false);
        isAvailablePsychicsFromDeepLink = getIntent().getBooleanExtra("AvailablePsychics", false);
        isforAddFundnBuyPackage = getIntent().getBooleanExtra("isforAddFundnBuyPackage", false);
        isforAddFundnBuyReading = getIntent().getBooleanExtra("isforAddFundnBuyReading", false);
        isfrombuyPackageDeeplink = getIntent().getBooleanExtra("isfrombuyPackageDeeplink", false);
        isfromRateusDeeplink = getIntent().getBooleanExtra("isfromRateusDeeplink", false);
        isfromKRCircleAddFromBio = getIntent().getBooleanExtra("isfromKRCircleAddFromBio", false);
        isfromKarmaBenefitsDeeplink = getIntent().getBooleanExtra("isfromKarmaBenefitsDeeplink", false);
        addedtoKR = getIntent().getBooleanExtra("addedToKR", false);
        isfromKarmaDashboardDeeplink = getIntent().getBooleanExtra("isfromKarmaDashboardDeeplink", false);
        isTutorialDashboard = getIntent().getBooleanExtra("IsKarmaTutorialDasboard", false);
        isTutorialKrSignup = getIntent().getBooleanExtra("IsKarmaTutorialKrSignup", false);
        isfromKarmaGiftDeeplink = getIntent().getBooleanExtra("isfromKarmaGiftDeeplink", false);
        isfromKarmaFreeReadingDeeplink = getIntent().getBooleanExtra("isfromKarmaFreeReadingDeeplink", false);
        isfromKarmaRedeemPointDeeplink = getIntent().getBooleanExtra("isfromKarmaRedeemPointDeeplink", false);
        callbackimminent = getIntent().getBooleanExtra("callimminent", false);
        lowbalancecallback = getIntent().getBooleanExtra("lowcallbackbalance", false);
        myalerts = getIntent().getBooleanExtra("myalerts", false);
        isForHotDeal = getIntent().getBooleanExtra("isHotDeal", false);
        isGoToPsychicCircle = getIntent().getBooleanExtra("isGoToPsychicCircle", false);
        isSignup = getIntent().getBooleanExtra("isSignup_ec", false);
        isMoveToSetting = getIntent().getBooleanExtra("isMoveToSetting", false);
        newdirectmessage = getIntent().getBooleanExtra("newdirectmessage", false);
        pastreadings = getIntent().getBooleanExtra("pastreadings", false);
        IsAppBackForYouTab = getIntent().getBooleanExtra("IsAppBackForYouTab",false);
        // String extras come back null when absent; later checks use Validation.isEmptyString so
        // null counts as empty.
        mPExtId = getIntent().getStringExtra("mPushExtId");
        isfromEcFullTutorial = getIntent().getBooleanExtra("isfromEcFullTutorial", false);
        IsEmailTutorialTryNowBtn = getIntent().getBooleanExtra("IsEmailTutorialTryNowBtn", false);
        isfromFavButtonClick = getIntent().getBooleanExtra("isfromFavButtonClick", false);
        isfromFavClickPSyExtnId = getIntent().getStringExtra("isfromFavClickPSyExtnId");

        // The post runs the settings click 600 ms later, after onCreate, including
        // setupBottomBarHolderActivity below, has finished; the "bio" tag and BioPsychicAlert are
        // set after the click and the loader is hidden.
        if (isMoveToSetting) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mImgSetting.performClick();
                    btn_back_base.setTag("bio");
                    StaticVarUtils.BioPsychicAlert = true;
                    progressBarHandler.hide();
                }
            }, 600);
        }

        // Expects extras holding a "psychic_details" bundle with a "psychic_detail" JSON string;
        // customer group 16 skips the decoding because setBaseData also skips the CallHandler for
        // that group.
        if (isSignup && sharedPreference.getCustGroup() != 16) {
            Bundle psychicDetailsBundle = new Bundle();
            psychicDetailsBundle = getIntent().getExtras().getBundle("psychic_details");
            String strPsychicDetails = psychicDetailsBundle.getString("psychic_detail");
            mPsychicDetails = gson.fromJson(strPsychicDetails, PsychicListResponseModel.ResultsBean.class);
        }
        // deviceId stays "" when the secure-settings lookup throws, and that empty value is what
        // Crashlytics receives.
        String deviceId = "";
        try {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Crashlytics keys tie crash reports to the device and the stored customer id; the user id
        // is the same id as a string.
        FirebaseCrashlytics.getInstance().setCustomKey("DeviceId", deviceId);
        FirebaseCrashlytics.getInstance().setCustomKey("CustomerId", sharedPreference.getCustomerId());
        FirebaseCrashlytics.getInstance().setUserId(Integer.toString(sharedPreference.getCustomerId()));

        LocalBroadcastManager.getInstance(this).registerReceiver(listener, new IntentFilter(StaticVarUtils.NOTE_REFRESHER_RCIEVER));

        // Requests an FCM token only when none is cached; tutorial() later waits for a token
        // before fetching tutorials.
        if (Validation.isEmptyString(TwilioApplication.FcmToken)) {
            TwilioApplication.get().getFcmTokan();
        }

        // Chooses the tutorial order by how the user arrived: "Login" or "CreateAccount"; any
        // other identifier leaves tutorialList empty.
        if (sharedPreference.getLoginIdentifier().equalsIgnoreCase("Login")) {
            setLoginTutorialDataArrayList();
        } else if (sharedPreference.getLoginIdentifier().equalsIgnoreCase("CreateAccount")) {
            setCreateAccountTutorialDataArrayList();
        }
        // Must exist before getPsychicList can call getStatus on it.
        callGetStatusApi = CallGetStatusApi.getInstance();
        // After a delay, fetch the variant and register for push notifications if not done yet
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getOMVeriant();

                // Push registration needs a logged-in user and runs once: the getIsPushApiCall
                // flag stops repeat calls on later launches.
                if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                    if (!sharedPreference.getIsPushApiCall()) {
                        AppPushApiCall.getInstance().addPushNotification(BaseActivity.this, AppPreferences.getTokens(getApplicationContext()).userId, "BaseActivity");

                    }
                }
            }
        }, 5000);

        // setBaseData comes after this so that its setViewSelected and replaceFragment calls act
        // on a bar that is already configured.
        super.setupBottomBarHolderActivity(TwilioApplication.get().getBottomMenuList(), isfromKarmaDashboardDeeplink);
        setBaseData();
        // Registers the "finish" receiver that can resume a callback from the psychic bar after
        // payment.
        setBroadcastAddPayment("finish");
        ratingFeedBackApiCalling = new RatingFeedBackApiCalling(context);
        // Registered after ratingFeedBackApiCalling exists, since the receiver calls into it.
        setBroadcastRatingFeedBack();

        myTrace.stop();
    }


    /**
     * Updates the notification icon for logged-in users only: a stored unread flag switches it to
     * the unread image after 3 s, otherwise it shows the plain image at once; the server count
     * request can then switch it to unread. Called from onResume and from the "Note_Refresher"
     * receiver.
     */
    public void notificationCount() {
        final String accessToken = AppPreferences.getTokens(getApplicationContext()).userId;
        if (!Validation.isEmptyString(accessToken)) {
            if (sharedPreference.getIsUnreadNotification()) {
                Log.e("mLandingNotification", "mLandingNotification");
                // The 3 s delay gives any icon set during onResume time to be replaced by the
                // unread image.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLandingNotification.setBackground(context.getResources().getDrawable(R.drawable.notification_landing));

                    }
                }, 3000);
            } else {
                mLandingNotification.setBackground(context.getResources().getDrawable(R.drawable.check_landing_new));
            }
            // The request runs in both branches, so the server count can still mark unread items
            // when the stored flag is false.
            getunreadCountNotification(accessToken);

        }
    }

    /**
     * Used by the add-funds deep link for logged-in users with neither card nor PayPal outside
     * customer group 16; it selects the Add Funds tab instead of building a fragment as
     * moveAddFundFragment does.
     */
    private void moveAccountBalance() {
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) {
            psychicsListFragment.clearFilterData();
        }
        // The tab is selected before the package defaults are reset, so the screen may read the
        // old values if it loads synchronously; order kept as is.
        setViewSelected("Add Funds");
        setBottomNavVisibility(true);

        setaddbuypackagelocaldata();

        // Clears the push target so a later screen does not act on a psychic from an old
        // notification.
        clearPushCredential();
    }

    /**
     * Runs once from onCreate: init, then the push or deep-link extras, then first-run tutorial
     * gating, then every launch flag in a fixed order. Branches that call finish() do not return,
     * so later flags can still navigate within the same call.
     */
    private void setBaseData(){

        // init must run first because it binds mPsychicBar and the bar views that the deep-link
        // handlers below hide or fill.
        init();

        // Deep links are processed before the flag checks, so a flag-driven screen below replaces
        // any screen the link opened.
        getDeeplinkIntentData(getIntent());

        // Logged-out gating marks each first-run step done in turn. Trace for a fresh install with
        // all keys false: step one sets the navigation key, so step two (sign-up tutorial not yet
        // done, navigation key now set) also runs, and step three waits until the sign-up key is
        // set.
        if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
            if (!isKarmaTutorialPopUp && !sharedPreference.getIsAppKilled()) {
                if (!sharedPreference.getNavigationTutorialKey()) {
                    sharedPreference.setIsAppKilled(true);
                    sharedPreference.setNavigationTutorialKey(true);
                    isKarmaTutorialPopUp = true;
                }

                if (!sharedPreference.getSignUpTutorialUser() && sharedPreference.getNavigationTutorialKey()) {
                    sharedPreference.setIsAppKilled(true);
                    isKarmaTutorialPopUp = true;
                }

                // Third step: only after both earlier keys are set does it record the
                // psychic-alerts key.
                if (!sharedPreference.getPsychicAlertsKey() && sharedPreference.getNavigationTutorialKey() && sharedPreference.getSignUpTutorialUser()) {
                    sharedPreference.setIsAppKilled(true);
                    sharedPreference.setPsychicAlertsKey(true);
                    isKarmaTutorialPopUp = true;
                }

            }

        } else {
            // Logged-in users pass only the sign-up step check, and only when the navigation key
            // is already set and the app was not marked killed.
            if (!isKarmaTutorialPopUp && !sharedPreference.getIsAppKilled() && !sharedPreference.getSignUpTutorialUser() && sharedPreference.getNavigationTutorialKey()) {
                sharedPreference.setIsAppKilled(true);
                isKarmaTutorialPopUp = true;
            }
        }



        // Each of these flags names a deepLinkEvent key, so a link deferred through the login
        // screen is replayed here with the same handling.
        if (newdirectmessage) {
            deepLinkEvent("newdirectmessage");
        }

        if (callbackimminent) {
            deepLinkEvent("callimminent");
        }

        if (pastreadings) {
            deepLinkEvent("pastreadings");
        }

        if (lowbalancecallback) {
            deepLinkEvent("lowcallbackbalance");
        }

        if (myalerts) {
            deepLinkEvent("myalerts");
        }

        // Starts the rating screen and finishes this activity; the method still runs to the end
        // because finish() does not return.
        if(isfromRateusDeeplink){
            Intent intent=new Intent(getApplicationContext(), RateFeedBackActivity.class);
            intent.putExtra("isfromRateusDeeplink", true);
            startActivity(intent);
            finish();
        }

        // Either the buy-package flag or a saved "Add Funds" screen identifier opens add funds;
        // the identifier is cleared first, so it triggers only once.
        if (isfrombuyPackageDeeplink || sharedPreference.getScreenIdentifier().equalsIgnoreCase(getString(R.string.title_AddFunds))) {

            PsychicsListFragment.previousidentifier = getString(R.string.title_AddFunds);
            sharedPreference.setScreenIdentifier("");
            moveAddFundFragment();

        }

        // A saved karma-rewards identifier opens the dashboard for members and the karma sign-up
        // screen otherwise, and is cleared so it fires once.
        if(sharedPreference.getScreenIdentifier().equalsIgnoreCase(getString(R.string.title_karma_reward))){
            PsychicsListFragment.previousidentifier = getString(R.string.title_karma_reward);
            sharedPreference.setScreenIdentifier("");
            if(sharedPreference.getIsKarmaMember())
                moveKarmaDashboardScreen();
            else
                moveNewKarmaScreen();
        }


        // When both add-funds flags are set, moveAddFundFragment runs twice; the second call
        // repeats the same fragment choice.
        if (isforAddFundnBuyReading) {
            moveAddFundFragment();
        }

        if (isforAddFundnBuyPackage) {
            moveAddFundFragment();
        }else if (TwilioApplication.isKRSignUPComplete || sharedPreference.getKrTutorial()) {
            TwilioApplication.isKRSignUPComplete = false;
            sharedPreference.setIsKrTutorial(false);
            sharedPreference.getIsKarmaMember();
        }

        // Psychic-circle links go straight to the dashboard. Otherwise, when addedToKR is set, the
        // dashboard is scheduled and moveNewKarmaScreen runs now; the dashboard post fires 1 s
        // later, so the dashboard tab is what shows at the end.
        if (isfromKRCircleAddFromBio) {
            if(isGoToPsychicCircle){
                StaticVarUtils.karmasubmoduleidentifier="KarmaPsychicCircle";
                moveKarmaDashboardScreen();
            }
            else {
                if (addedtoKR) {
                    moveKarmaDashboardScreen();
                }
                moveNewKarmaScreen();
            }
        }

        // Karma-benefits links set the submodule identifier that the dashboard reads, or fall back
        // to the sign-up screen for non-members.
        if(isfromKarmaBenefitsDeeplink){

           boolean iskarmamember=sharedPreference.getIsKarmaMember();
           if(iskarmamember){
               StaticVarUtils.karmasubmoduleidentifier="karmabenefits";
               moveKarmaDashboardScreen();
           }
           else {
               moveNewKarmaScreen();
           }
        }


        // A saved My Readings identifier selects the readings tab once and is cleared.
        if(sharedPreference.getScreenIdentifier().equalsIgnoreCase(getString(R.string.title_MyReadings))){
            PsychicsListFragment.previousidentifier = getString(R.string.title_MyReadings);
            sharedPreference.setScreenIdentifier("");
            setViewSelected("Reading Fragment");
            setBottomNavVisibility(true);
            clearPushCredential();
        }

        if(isTutorialDashboard){

            moveKarmaDashboardScreen();

        }

        if(isTutorialKrSignup){

            moveNewKarmaScreen();

        }

        // Gifts, free readings and redeem points all follow the same rule: members get the
        // dashboard with a submodule identifier, non-members the karma sign-up screen.
        if(isfromKarmaGiftDeeplink){

            boolean isKarmaMember=sharedPreference.getIsKarmaMember();
            if(isKarmaMember){
                StaticVarUtils.karmasubmoduleidentifier="karmagifts";
                moveKarmaDashboardScreen();
            }
            else {
                moveNewKarmaScreen();
            }

        }

        if(isfromKarmaFreeReadingDeeplink){

            boolean isKarmaMember=sharedPreference.getIsKarmaMember();
            if(isKarmaMember){
                StaticVarUtils.karmasubmoduleidentifier="karmafreereadings";
                moveKarmaDashboardScreen();
            }
            else {
               moveNewKarmaScreen();
            }

        }

        if(isfromKarmaRedeemPointDeeplink){

            boolean isKarmaMember=sharedPreference.getIsKarmaMember();
            if(isKarmaMember){
                StaticVarUtils.karmasubmoduleidentifier="karmaredeempoints";
                moveKarmaDashboardScreen();
            }
            else {
                moveNewKarmaScreen();
            }

        }

        // Starts the call flow for the psychic decoded in onCreate; customer group 16 is skipped,
        // matching the decoding condition there.
        if(isSignup) {

            if (sharedPreference.getCustGroup() != 16)
                new CallHandler(BaseActivity.this, mPsychicDetails);

        }

        // Opens the EC tutorial for the intent flag or for StaticVarUtils.isforPaymentSetting.
        if(isfromEcFullTutorial || StaticVarUtils.isforPaymentSetting){
            moveEcTutorial();
        }

        // The static flag is cleared as it is consumed, so only the first BaseActivity after it
        // was set returns to the For You tab.
        if (StaticVarUtils.isbackMatchToolhandling) {
            StaticVarUtils.isbackMatchToolhandling=false;
            replaceFragment(new TabFragmentForYou(),"FOR YOU");
            setViewSelected("FOR YOU");
            setBottomNavVisibility(true);


        }

        // MyReadingsFragment.position is static and is set before the tab switch so the fragment
        // opens at index 2, which hitEvent labels "chat history".
        if(IsEmailTutorialTryNowBtn) {

            MyReadingsFragment.position=2;

            ((BaseActivity) context).setViewSelected("Reading Fragment");

            ((BaseActivity) context).setBottomNavVisibility(true);

        }

        // Fetches the tapped psychic's bio and opens it; the id may be null when the extra is
        // absent.
        if(isfromFavButtonClick){

            getPsychicBio(isfromFavClickPSyExtnId);
        }

        // The tab fragment passed in is ignored by setFragmentItem, so the For You tab fragment
        // is stored in the fragment field and shown through replaceFragment.
        if (IsAppBackForYouTab){
            setFragmentItem(new TabFragmentForYou());
            fragment = new TabFragmentForYou();
            replaceFragment(fragment, "FOR YOU", bundle);
            setBottomNavVisibility(false);
        }

        // Opens available-psychic matches without finishing, so back returns here.
        if(isAvailablePsychicsFromDeepLink){

            Intent intent=new Intent(context, PsychicMatchResultActivity.class);
            intent.putExtra("AvailablePsychics",true);
            startActivity(intent);

        }
        // Opens the psychic notification screen; the history id extra, when present, is parsed
        // with Integer.valueOf and sent with its ext id.
        if(isFromPsychicNotificationDeeplink){

            Intent intent=new Intent(context, NotificationMainActivity.class);

            if(getIntent().getStringExtra("PCComHistoryId")!=null) {
                intent.putExtra("PCComHistoryId", Integer.valueOf(getIntent().getStringExtra("PCComHistoryId")));
               intent.putExtra("ExtId",getIntent().getStringExtra("ExtId"));
            }

            startActivity(intent);

        }


    }

    /**
     * Opens add funds: logged-in users get AddFundParentFragment, whose argument is the
     * buy-a-reading flag, and logged-out users get AddFundSignUpFragment; both receive
     * "isMenuForOther" true. It then clears the push target and the pending dynamic link.
     */
    public void moveAddFundFragment() {

        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        // Package defaults are reset before the fragment is built, so it opens at package position
        // 1 with no offer selected.
        setaddbuypackagelocaldata();

        if (psychicsListFragment != null)
            psychicsListFragment.clearFilterData();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isMenuForOther", true);

        // A non-empty stored user id is the logged-in test used throughout this class.
        if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
            if (isforAddFundnBuyReading) {
                fragment = AddFundParentFragment.newInstance(true);
            } else {
                fragment = AddFundParentFragment.newInstance(false);
            }
            replaceFragment(fragment, "Add Funds", bundle);
        } else {
            fragment = new AddFundSignUpFragment();
            replaceFragment(fragment, "Add Funds", bundle);
        }

        setBottomNavVisibility(true);
        clearPushCredential();
        // Cleared so a dynamic link handled here is not routed again.
        mixPanelNotificationType = null;

    }

    /**
     * Banner variant of moveAddFundFragment: logged-in users get AddFundFragment itself with
     * "ispromo_banner" true and the code under "promocode"; logged-out users get the sign-up
     * fragment with the same bundle.
     */
    public void moveAddFundFragmentBanner(String promocode) {

        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        setaddbuypackagelocaldata();

        if (psychicsListFragment != null)
            psychicsListFragment.clearFilterData();

        Bundle bundle = new Bundle();
        bundle.putBoolean("ispromo_banner", true);
        bundle.putString("promocode",promocode);

        if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)){
            fragment = new AddFundFragment();
        }else{
            fragment = new AddFundSignUpFragment();
        }

        replaceFragment(fragment, "Add Funds", bundle);
        setBottomNavVisibility(true);
        clearPushCredential();
        mixPanelNotificationType = null;

    }



    /**
     * Resets the package-offer click flag and selects package position 1, the state every
     * add-funds and karma path starts from.
     */
    private void setaddbuypackagelocaldata() {
        sharedPreference.setIsCustPackageOfferClick(false);
        sharedPreference.setPackagePosition(1);
    }

    /**
     * Called once by setBaseData before any deep link runs: loads payment flags, builds the
     * account and horoscope fragments, binds and hides the psychic bar, seeds the menu badges, and
     * reports a missed-call notification saved on an earlier launch.
     */
    private void init() {




        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();

        myAccountFragment = MyAccountFragment.newInstance(false);

        horoscopesSigninFragment = HoroscopesSigninFragment.newInstance(false);

        // These ids must exist in the layout set up by the parent class; each findViewById returns
        // null otherwise, and later bar updates would fail.
        mPsychicBarDiscountRate = (TextView)findViewById(R.id.psychics_discountprice);
        mPsychicBarNameTv = (TextView) findViewById(R.id.tv_psychic_name);
        mPsychicBarCallRateTv = (TextView) findViewById(R.id.tv_price);
        mPsychicBarImageView = (CircleImageView) findViewById(R.id.circular_iv_psychi);
        mPsychicBarCallButton = (ImageView) findViewById(R.id.iv_call);
        mPsychicBarChatButton = (ImageView) findViewById(R.id.iv_chat);

        mPsychicBarCallRateTvMin=(TextView)findViewById(R.id.tv_price_min);
        mPsychicBarDiscountRateTvMin=(TextView)findViewById(R.id.psychics_discountprice_min);

        mPsychicBar = (LinearLayout) findViewById(R.id.ll_psychic_bar);


        // The bar stays hidden until a horoscope path shows it.
        mPsychicBar.setVisibility(View.GONE);

        // Seeds the new-item badges on first install only.
        newMenuBadge();

        getPushNotifSysSetting();

        // The psychic-alerts and promo-code links save a notification id while logged out; once
        // logged in it is reported here, and the saved value is cleared when the report succeeds.
        if (sharedPreference.getMissedCallNotificationId() != 0) {

            notification_id = sharedPreference.getMissedCallNotificationId();
            UpdateNotification();
        }

        // Logged-in users get the chat dot refresh and a visible notification icon in its plain
        // state; notificationCount may change the icon later.
        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
            getRecentChatCount();
            mLandingNotification.setVisibility(View.VISIBLE);
            mLandingNotification.setBackground(context.getResources().getDrawable(R.drawable.check_landing_new));
        }

        // Both the completion text and the progress bar go to onClick, which treats them the same.
        tv_complete_profile.setOnClickListener(this);
        progressBar.setOnClickListener(this);



    }

    /**
     * Mirrors the system notification permission into SplashActivity.isPushSetEnable on each init.
     */
    private void getPushNotifSysSetting() {

        boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        if(areNotificationsEnabled)
            SplashActivity.isPushSetEnable=true;
        else
            SplashActivity.isPushSetEnable=false;

    }

    /**
     * Switches to the readings tab when an ETA bar was tapped. The event name goes into the shared
     * bundle field, so any keys already in that bundle are logged with it.
     */
    private void toReading() {
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null)
            psychicsListFragment.clearFilterData();
            bundle.putString("eventMessage", "menuReadingHistory");
            Logs.logEvent(getBaseContext(), bundle);
            setViewSelected("Reading Fragment");
            setBottomNavVisibility(true);
            clearPushCredential();
    }

    /**
     * Called from onResume for logged-in users unless a KR search, bio page or deep link just
     * returned here. It replaces the five filter lists with those in the intent extras; Bundle
     * getters return null for absent keys, so a list can become null. Any exception is printed and
     * ignored.
     */
    private void getIntentData() {

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                bool_filterby = extras.getBoolean("filterby");

                filterData.clear();
                abilityFilterData.clear();
                toolfilterData.clear();
                pricefilterData.clear();
                stylefilterData.clear();

                // moveFilterPage writes these same keys into the intent with replaceExtras, so a
                // filter chosen by deep link is read back here on later resumes.
                filterData = extras.getStringArrayList("filterdata");
                abilityFilterData=extras.getStringArrayList("abfilterdata");
                toolfilterData=extras.getStringArrayList("toolfilterdata");
                pricefilterData=(ArrayList<FilterByPriceBeen>)extras.getSerializable("pricefilterdata");
                stylefilterData=extras.getStringArrayList("stylefilterdata");

                identifier = extras.getString("itendifier");

                // When the extras carry the filter flag, the bottom bar is made visible.
                if (bool_filterby) {

                    new PsychicsListFragment();

                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("filterdata", filterData);
                    bundle.putStringArrayList("abfilterdata", abilityFilterData);
                    bundle.putStringArrayList("toolfilterdata", toolfilterData);

                    bundle.putSerializable("pricefilterdata", pricefilterData);
                    bundle.putStringArrayList("stylefilterdata", stylefilterData);

                    bundle.putString("itendifier", identifier);
                    bundle.putBoolean("filterby", bool_filterby);
                    setBottomNavVisibility(true);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * OnSetFragmentItem callback: always selects the FOR YOU tab and shows the bottom bar.
     */
    @Override
    public void setFragmentItem(Fragment fragment) {

        setViewSelected("FOR YOU");
        setBottomNavVisibility(true);

    }


    /**
     * OnSetFragment callback; position is not used, and the horoscope type, sign name and
     * isForOther flag go to setupFragmentScreen.
     */
    @Override
    public void setFragment(int position,String type,String Name ,boolean isForOther) {

        setupFragmentScreen(type,Name,isForOther);
    }

    /**
     * Shows a horoscope fragment under the FOR YOU tab with the bar visible and the bottom
     * navigation hidden. Example: type equal to the weekly string resource gives
     * WeeklyLoveHoroscopeFragment with HoroscopeTypeEnum.ThisWeek, and the sign name goes into the
     * bundle as "position".
     */
    private void setupFragmentScreen(String type,String Name,boolean isForOther) {

        mPsychicBar.setVisibility(View.VISIBLE);

        // Without a type, the horoscope type and position come from the launching intent
        if (type != null) {
            horoscope_type = type;
        } else {
            // With a null type the launching intent must carry extras with "horoscope_type"; both
            // type and sign then come from there.
            Bundle extras =getIntent().getExtras();
            horoscope_type = extras.getString("horoscope_type");
            Name = extras.getString("position");
        }

        // Hides the settings dot before the screen changes.
        SettingDotIconHide.getInstance().HideFromActivity(BaseActivity.this);

        // Matching is case-insensitive against string resources, so it follows the app's localized
        // horoscope names.
        if (horoscope_type.equalsIgnoreCase(getResources().getString(R.string.Daily_horoscope))) {
            fragment = new DailyHoroscopeFragment();
            horoDataType = HoroscopeTypeEnum.Today;
        } else if (horoscope_type.equalsIgnoreCase(getResources().getString(R.string.Weekly_horoscope))) {

            fragment = new WeeklyLoveHoroscopeFragment();
            horoDataType = HoroscopeTypeEnum.ThisWeek;
        }
        else if (horoscope_type.equalsIgnoreCase(getResources().getString(R.string.Monthly_horoscope))){

            fragment = new MonthlyHoroscopeFragment();
            horoDataType = HoroscopeTypeEnum.Monthly;
        }
        else if (horoscope_type.equalsIgnoreCase(getResources().getString(R.string.love_horoscope))){

            fragment = new LoveHoroscopeFragment();
            horoDataType = HoroscopeTypeEnum.LoveMonthly;
        }
        else if (horoscope_type.equalsIgnoreCase(getResources().getString(R.string.Yearly_horoscope))){
            fragment = new YearlyHoroscopefragment();
            horoDataType = HoroscopeTypeEnum.CurrentYear;
        }

        // A fresh local bundle, so extras from the shared bundle field do not leak into the
        // horoscope fragment.
        Bundle bundle = new Bundle();
        bundle.putString("position", Name);
        bundle.putInt("horoDataType", horoDataType);
        bundle.putBoolean("isTomorrow",isTomorrow);

        // The tab is selected first; the horoscope fragment then replaces the content under the
        // same "FOR YOU" tag and the bottom bar is hidden.
        setFragmentItem(new TabFragmentForYou());
        replaceFragment(fragment, "FOR YOU", bundle);
        setBottomNavVisibility(false);

    }

    /**
     * Menu labels kept in SharedPreference as one comma-joined string; a label there marks a menu
     * item with a new-item badge, and removeBadge takes one out.
     */
    private static class MenuItemNames {
        static String ACCOUNT_SETTINGS = "ACCOUNT SETTINGS";
        static String ADD_FUNDS = "ADD FUNDS/BUY PACKAGE";
        static String ALL_PSYCHICS = "ALL PSYCHICS";
        static String HELP = "HELP";
        static String Horoscopes = "HOROSCOPES";
        static String KARMA_REWARDS = "KARMA REWARDS";
        static String LOVE_CALIFORNIA_PSYCHICS = "LOVE CALIFORNIA PSYCHICS";
        static String MY_READING = "MY READINGS";
        static String TAROT = "TAROT";
        static String ZODIACSIGN = "ZODIAC SIGN COMPATIBILITY";
    }

    /**
     * Writes the badge list only while the first-install flag is false, then sets that flag;
     * getCustomerDetail also sets the flag for non-karma members, so whichever runs first wins.
     */
    public void newMenuBadge() {

        if (!sharedPreference.isIsFirstInstalled()) {
            sharedPreference.setIsFirstInstalled(true);
            sharedPreference.setMenuForTap(
                    BaseActivity.MenuItemNames.TAROT + "," + BaseActivity.MenuItemNames.ADD_FUNDS + "," + BaseActivity.MenuItemNames.KARMA_REWARDS + "," + BaseActivity.MenuItemNames.ACCOUNT_SETTINGS + "," + BaseActivity.MenuItemNames.ZODIACSIGN);
        }
    }

    /**
     * Callback used by fragments to return to the all-psychics tab with the bottom bar shown.
     */
    @Override
    public void setFragmentPosition() {
        setViewSelected("All Psycics List");
        setBottomNavVisibility(true);
    }

    /**
     * Back is ignored while a bottom-navigation pop-up is open; otherwise child fragments get the
     * event first, and only when none consumes it are the featured and hot-deal flags reset and
     * the default back runs.
     */
    @Override
    public void onBackPressed() {

        if (StaticVarUtils.isBottomNavPopUp) {
            return;
        }
        if (BackFragmentHelper.fireOnBackPressedEvent(this)) {
            return;
        }

        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;


        clearPushCredential();

        super.onBackPressed();
    }


    /**
     * Removes one label from the stored badge list. Example: "TAROT,KARMA REWARDS,HELP" without
     * "KARMA REWARDS" becomes "TAROT,HELP". ArrayList.remove(Object) drops only the first match,
     * and an absent label leaves the string unchanged.
     */
    private void removeBadge(String menuName) {

        ArrayList<String> finalArry = new ArrayList<>();

        StringTokenizer st2 = new StringTokenizer(sharedPreference.getMenuForTap(), ",");
        ArrayList<String> admindata = new ArrayList<>();
        while (st2.hasMoreElements()) {
            admindata.add((String) st2.nextElement());
        }
        admindata.remove(menuName);

        // Rejoins the tokens with commas, adding a comma before every item after the first.
        int i = 0;
        String joinedString = "";
        for (String str : admindata) {
            if (i > 0)
                joinedString += ",";
            joinedString += str;
            i++;
        }

        sharedPreference.setMenuForTap(joinedString);
    }

    /**
     * Signs the user out: clears every stored preference, broadcasts "clear" to any listeners,
     * opens LoginActivity without the first-boarding flow and finishes. The loader is shown, not
     * hidden, since this activity closes.
     */
    public void login() {
        progressBarHandler.show();
        sharedPreference.Clear();
        sharedPreference.setFeaturedOptionActive(false);

        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null)
            psychicsListFragment.clearFilterData();

        // This broadcast is sent without a package, unlike the broadcasts in onActivityResult.
        Intent clearIntent = new Intent("clear");
        sendBroadcast(clearIntent);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginFragment.TAG_IS_BOARDING_FIRST, false);
        startActivity(intent);
        finish();
    }

    /**
     * Only the profile-progress views are handled; both log a tap and then route through
     * checkNcLead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.progressBar:
            case R.id.tv_complete_profile:
                hitEvent("Profile Progress Bar", true);
                checkNcLead();
                break;
        }
    }

    /**
     * Customer group 0 does nothing; group 16 starts the create-account psychic flow; every other
     * group opens settings by clicking the settings icon.
     */
    private void checkNcLead() {
        if (sharedPreference != null && sharedPreference.getCustGroup() != 0) {
            if (sharedPreference.getCustGroup() == 16) {

                PsychicDataForCreateAccount.getInstance().getPsychic();
            } else {

                mImgSetting.performClick();

            }
        }
    }

    /**
     * Builds parallel name and value lists for a CTA event. With isProgressBar true, only the
     * Button_Tapped event can fire, and only for a non-zero customer group; the parallel lists are
     * sent only when isProgressBar is false.
     */
    void hitEvent(String eventAction, boolean isProgressBar) {
        ArrayList<String> propertyName_ = new ArrayList<String>();
        ArrayList<String> propertyValue_ = new ArrayList<String>();

        propertyName_.add("cta_type");
        propertyName_.add("cta_content");
        propertyName_.add("cta_location");
        propertyName_.add("cta_position");


        propertyValue_.add("button");
        propertyValue_.add(eventAction);
        // previousScreenName, progress and position2 are inherited fields that the current screen
        // keeps up to date.
        propertyValue_.add(previousScreenName);
        propertyValue_.add("top");
        if (isProgressBar) {
            propertyName_.add("progress:");
            propertyValue_.add(progress + "");
            if (sharedPreference.getCustGroup() != 0) {
                String location = "";
                // Tab index becomes a location label. Example: "my readings" with position2 1
                // gives "past", and "add funds" with position2 0 gives "buy a package"; other
                // screens or indexes leave it "".
                if (previousScreenName.equalsIgnoreCase("my readings")) {
                    if (position2 == 0)
                        location = "upcoming";
                    else if (position2 == 1)
                        location = "past";
                    else if (position2 == 2)
                        location = "chat history";
                } else if (previousScreenName.equalsIgnoreCase("add funds")) {
                    if (position2 == 0)
                        location = "buy a package";
                    else if (position2 == 1)
                        location = "buy a reading";
                }

                new MixpanelGlobalEvents(context).Button_Tapped(null,
                        previousScreenName, progress + "%",
                        MixPanelDataFields.ButtonType.complete_your_profile.toString(),
                        previousScreenName, location, null);
            }
        } else
            new MixPanelEventHandling().SetEventForMixPanel("CTA_Tapped", propertyName_, propertyValue_);
    }

    /**
     * Shows the chat dot when the server reports at least one recent chat and hides it for zero; a
     * failed request leaves the dot as it was.
     */
    public void getRecentChatCount() {
        String custIdStr = AppPreferences.getTokens(getApplicationContext()).userId;

        RecentChatCountRequest.getInstance().send(getApplicationContext(), custIdStr, new Listener<RecentChatCountResponseModel>() {
            @Override
            public void onSuccess(RecentChatCountResponseModel mobj) {
                if (mobj != null) {
                    if (mobj.count > 0)
                        img_dot.setVisibility(View.VISIBLE);
                    else img_dot.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(int code, VolleyError error) {
            }
        });
    }

    /**
     * Opens a psychic from a direct-message push. For a non-DM call with real-time chat possible
     * and the web chat flow on, it reserves a chat; otherwise it starts ChatActivity with the bio
     * fields and "isDmStarRating" true. A failed request does nothing.
     */
    public void getPsychicDetails(String extId, boolean isDmPush) {
        String customerId = AppPreferences.getTokens(this).userId;

        PsychicBioRequestModel psychicBioRequestModel = new PsychicBioRequestModel(extId + "", customerId);
        PsychicBioRequest.getInstance().send(BaseActivity.this, psychicBioRequestModel, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel model) {
                Log.e("DM_flow", "" + isDmPush);
                if (getApplicationContext() != null)
                    LogManager.e(getApplicationContext(), "", "eventTitle: " + "BaseActivity getPsychicDetails() " + model.extId + " customerId " + customerId + " " + isDmPush);

                // isDmPush comes from StaticVarUtils.isDmPush, set true by the direct-message deep
                // link, so that path always takes the ChatActivity branch.
                if (!isDmPush && ChatCTAClickCondition.getInstance().isRealTimeChatEnable(model.chatStatus, model.lineStatus) && sharedPreference.getisWebChatFlow()) {
                    AppChatFlowType.getInstance().init(context);
                    AppChatFlowType.getInstance().reserveChat(true, String.valueOf(model.extId), model.lineName, String.valueOf(model.customerPrice), model.basePrice);
                } else {
                    StaticVarUtils.logglyScreenIdentifier = "BaseActivity -> DM PushNotification";

                    Intent intent = new Intent(BaseActivity.this, ChatActivity.class);
                    intent.putExtra("extId", String.valueOf(model.extId));
                    intent.putExtra("lineName", model.lineName);
                    // images.get(0) needs at least one image in the bio.
                    intent.putExtra("image", model.images.get(0));
                    intent.putExtra("extIds", String.valueOf(model.extId));
                    intent.putExtra("lineName", model.lineName);
                    intent.putExtra("tools", model.tools);
                    intent.putExtra("skills", model.skills);
                    intent.putExtra("specialities", model.specialities);
                    intent.putExtra("totalReadings", model.totalReadings);
                    intent.putExtra("usp", model.usp);
                    intent.putExtra("messageStatusDisplay", model.messageStatusDisplay);
                    intent.putExtra("basePrice", model.basePrice);
                    intent.putExtra("style", model.style);
                    intent.putExtra("serviceStartYear", model.serviceStartYear);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) model.images);
                    intent.putExtra("chatStatus", model.chatStatus);
                    intent.putExtra("isChatEnabled", model.isChatEnabled);
                    intent.putExtra("lineStatus", model.lineStatus);
                    // customerPrice goes through its string form so it is sent as a Float extra
                    // whatever its numeric type is.
                    intent.putExtra("customerPrice", Float.valueOf(String.valueOf(model.customerPrice)));
                    intent.putExtra("peopleInQueue", model.peopleInQueue);
                    intent.putExtra("estimatedWaitTime", model.estimatedWaitTime);
                    intent.putExtra("isQueueEmpty", model.isQueueEmpty);
                    intent.putExtra("isQueueFull", model.isQueueFull);
                    intent.putExtra("onBreakMinutes", model.onBreakMinutes);
                    intent.putExtra("isDmStarRating", true);

                    startActivity(intent);
                }

            }

            @Override
            public void onFailure(int code, VolleyError error) {
            }
        });
    }

    /**
     * Sends the customer id to AppsFlyer only while AppsFlyer has no stored "AppUserId"; an id of
     * 0 is skipped, but start still runs.
     */
    private void setAppsFlayerCUID() {
        if (AppsFlyerLib.getInstance() != null && Validation.isEmptyString(AppsFlyerProperties.getInstance().getString("AppUserId"))) {
            if (sharedPreference.getCustomerId() != 0)
                AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(sharedPreference.getCustomerId()));
            AppsFlyerLib.getInstance().start(getApplicationContext());
        }
    }

    /**
     * Refreshes the customer profile (including cards and recurring-payment info) into
     * SharedPreference on every logged-in onResume; the chat, call and badge logic read these
     * stored values.
     */
    private void getCustomerDetail() {
        String custIdStr = AppPreferences.getTokens(getApplicationContext()).userId;
        PaySettingReqModel mMainObj = new PaySettingReqModel(custIdStr);
        mMainObj.includeCC = 1;
        mMainObj.includeRecurringPaymentInfo = 1;
        PaySettingRequest.getInstance().send(getApplicationContext(), mMainObj, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(PaySettingResponseModel mobj) {
                if (mobj != null) {
                    // The customer id is stored before setAppsFlayerCUID runs because that method
                    // reads it back from SharedPreference.
                    sharedPreference.setCustomerId(mobj.customerId);
                    sharedPreference.setUserId(mobj.customerId);
                    setAppsFlayerCUID();
                    sharedPreference.setCustFirstName(mobj.firstName);
                    sharedPreference.setCustLastName(mobj.lastName);
                    sharedPreference.setAkaName(mobj.akaName);

                    // Mixpanel identity is re-sent once after the app was killed; the flag is
                    // cleared first so a later response does not repeat it.
                    if (sharedPreference != null && sharedPreference.getAppkilledMixpanel()) {
                        sharedPreference.setAppkilledMixpanel(false);
                        if (Logs.mixpanels != null)
                            Logs.setMixpanelsIentifyData();
                    }


                    sharedPreference.setNCCountry(mobj.country);
                    sharedPreference.setKarmaPoints(mobj.karmaPoints);
                    sharedPreference.setIsKarmaMember(mobj.isKarmaMember);
                    sharedPreference.setAccountBalance(mobj.availableDollarBalance);
                    sharedPreference.setCustGroup(mobj.custGroup);
                    sharedPreference.setVipCustomer(mobj.vipCustomer);

                    sharedPreference.setCity(mobj.city);
                    sharedPreference.setIsPaypal(mobj.payPal);
                    sharedPreference.setIsEmployeeeAccount(mobj.isEmployeeAccount);

                    sharedPreference.setCustCountry(mobj.phoneCountryCode);
                    sharedPreference.setBirthDate(mobj.birthDate);
                    sharedPreference.setIsMobileAvailable(mobj.isMobileAvailable);

                    if (mobj.lastTestimonialSignature != null)
                        sharedPreference.setTestimonialSignature(mobj.lastTestimonialSignature);
                    else sharedPreference.setTestimonialSignature("");

                    // That exact ten-digit value is stored as an empty number; a null number
                    // throws inside the try and is also stored as empty.
                    try {
                        if (mobj.customerPhoneNumber
                                .equalsIgnoreCase("9999999999"))
                            sharedPreference.setCustomerPhoneNumber("");
                        else
                            sharedPreference.setCustomerPhoneNumber(mobj.customerPhoneNumber);
                    } catch (Exception ex) {
                        sharedPreference.setCustomerPhoneNumber("");
                    }
                    sharedPreference.setPhoneTypeID(mobj.phoneTypeID);
                    sharedPreference.setNonPrimaryNumber(mobj.nonPrimaryNumber);
                    sharedPreference.setNcEmail(mobj.email);
                    sharedPreference.setChatCount(mobj.chatCount);
                    sharedPreference.setDMCount(mobj.dmCount);
                    sharedPreference.setPsychicsInCircle(mobj.psychicsInCircle);
                    // A card counts as on file only when the list exists and is not empty.
                    if (mobj.creditCards != null && !mobj.creditCards.isEmpty())
                        sharedPreference.setIsCard(true);
                    else
                        sharedPreference.setIsCard(false);

                    sharedPreference.setHoroSign(mobj.horoSign);
                    // Global NMO flag checked first by both bar buttons before they fetch a fresh
                    // profile.
                    TwilioApplication.isNmo = mobj.nmo;

                    // Karma members get the karma-set flag, others the first-install flag;
                    // newMenuBadge reads the latter.
                    if (mobj.isKarmaMember) {
                        if (!sharedPreference.isIsKermaSet()) {
                            sharedPreference.setIsKermaSet(true);
                        }
                    } else {
                        if (!sharedPreference.isIsFirstInstalled()) {
                            sharedPreference.setIsFirstInstalled(true);
                        }
                    }

                    // Customer group 16 marks a new customer; getPsychicList shows discount
                    // pricing only for new customers.
                    if (mobj.custGroup == 16) {
                        PsychicsListFragment.isNewCustomer = true;
                    }else {
                        PsychicsListFragment.isNewCustomer = false;
                    }
                }
            }

            @Override
            public void onFailure(int code, VolleyError error) {
            }
        });
    }

    /**
     * Each resume refreshes the notification icon and For You dot, may prefetch create-account
     * data, refreshes the profile when logged in, consumes one-shot return flags, and may start
     * the app-start tutorial. Failures in the main block are logged and do not stop the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {

            notificationCount();
            // The For You dot shows until the For You tab has been selected once.
            ImageView foryou_dote = (ImageView) findViewById(R.id.foryou_dote);
            if (sharedPreference.getIsForYouSelected()) {
                foryou_dote.setVisibility(View.GONE);
            } else
                foryou_dote.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Customer groups 0 and 16 prefetch the psychic data used by the create-account flow.
            if ((sharedPreference.getCustGroup() == 0) || (sharedPreference.getCustGroup() == 16)) {
                PsychicDataForCreateAccount.getInstance().getPsychicDataForCreateAccount(this, 0);
            }
            if (!Validation.isEmptyString(AppPreferences.getTokens(this).userId)) {

                getCustomerDetail();


                // Exactly one of these runs per resume: a KR search return or a bio or deep-link
                // return is consumed once and skips getIntentData. Example: after deepLinkEvent
                // the next resume clears isDeeplinking, and the resume after that reads the filter
                // extras again.
                if (TwilioApplication.isKrSearchPage) {
                    TwilioApplication.isKrSearchPage = false;

                } else if (TwilioApplication.isFromBioPage || isDeeplinking) {
                    TwilioApplication.isFromBioPage = false;
                    isDeeplinking = false;
                } else
                    getIntentData();
                // Handled in both the logged-in and logged-out branches.
                if (isEtaBar) {
                    toReading();
                    isEtaBar = false;
                }
            } else {
                if (isEtaBar) {
                    toReading();
                    isEtaBar = false;
                }
                if (sharedPreference != null && sharedPreference.getAppkilledMixpanel()) {
                    sharedPreference.setAppkilledMixpanel(false);
                    if (Logs.mixpanels != null) {
                        try
                        {
                            // Logged-out users are re-identified only when an earlier customer id
                            // exists.
                            if (sharedPreference.getLastCustomerId() >0)
                                Logs.setMixpanelsIentifyData();

                        }catch (Exception e){

                            e.printStackTrace();
                        }

                    }
                }
            }

            // The background flag is cleared before tutorial() runs, so only the app-killed flag
            // can start the fetch from here.
            if (sharedPreference.getIsAppTutorialShowIfKilled()) {
                sharedPreference.setIsAppTutorialShowFromBackground(false);
                tutorial(StaticVarUtils.TriggerType.AtAppStart.toString());


            }


        } catch (Exception ex) {
            if (getApplicationContext() != null)
                LogManager.e(getApplicationContext(), "", "eventTitle: " + "BaseActivity onResume() " + ex.toString());
        }

    }

    /**
     * Results are dispatched on requestCode OR resultCode. Example: RESULT_OK is -1 and -1 ORed
     * with anything is -1, which matches no case; request 111 with result 0 gives 111, which is
     * why case 111 checks the result code itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request and result codes are OR-ed together to pick the handler.
        int RequestResult = requestCode | resultCode;
        switch (RequestResult) {

            // Request 111 comes from the rating screens; only a result of 111 opens the
            // store-review prompt.
            case 111: {
                if (resultCode == 111) {
                    ratingfeedbackCustomrPopup();
                }
                break;
            }
            case 101:
                setViewSelected("Add Funds");
                setBottomNavVisibility(true);
                break;

            // A closed add-funds screen clears its two flags and ends here; otherwise the stored
            // source picks "isCallHandler", "isCallHandlerTestimonial" or "UpdateData", and a null
            // source sends nothing.
            case 103:
                if (StaticVarUtils.isAddFundCrossIconClick) {
                    StaticVarUtils.isforwebchat = false;
                    StaticVarUtils.isAddFundCrossIconClick = false;
                    return;
                }
                if (IsPsychicsListCallBroadCast != null) {
                    if (IsPsychicsListCallBroadCast.equalsIgnoreCase("PsychicsListFragment")) {
                        Intent intent = new Intent("isCallHandler");
                        if (getApplicationContext() != null) {
                            // setPackage limits the broadcast to this app's own receivers.
                            intent.setPackage(getApplicationContext().getPackageName());
                            sendBroadcast(intent);
                        }
                    } else if (IsPsychicsListCallBroadCast.equalsIgnoreCase("PsychicsListTestimonial")) {
                        Intent intent = new Intent("isCallHandlerTestimonial");
                        if (getApplicationContext() != null) {
                            intent.setPackage(getApplicationContext().getPackageName());
                            sendBroadcast(intent);
                        }
                    } else {
                        Intent intent = new Intent("UpdateData");
                        if (getApplicationContext() != null) {
                            intent.setPackage(getApplicationContext().getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                }

                break;

            case 102:
                setViewSelected("All Psycics List");
                setBottomNavVisibility(true);
                break;

            // The tarot tutorial screen (request 602) returns 602 to open tarot in tutorial mode.
            case 602:
                if (resultCode == 602 && requestCode == 602) {
                    moveTarot(true);
                }
        }

    }

    /**
     * Resets the static push target so later call or chat screens do not act on an old
     * notification; nearly every navigation helper calls it.
     */
    public void clearPushCredential() {
        TwilioApplication.pushLineName = "";
        TwilioApplication.pushExtIds = "";
        TwilioApplication.isPushNoti = false;

    }

    /**
     * Routes a deep-link key to a screen. URLs are also opened in a browser and then fall through
     * the switch, where they match no key. Keys that need a login send the user to LoginActivity
     * with a flag that setBaseData replays after login. Exceptions are printed, and any navigation
     * already started stays.
     */
    private void deepLinkEvent(String mDeepLinkUrl) {
        try {

            // The app-start tutorial flag is cleared now and set again 3 s later by
            // setStartNewSession, so the linked screen opens first.
            if (sharedPreference.getIsAppTutorialShowIfKilled()) {
                setStartNewSession();
                sharedPreference.setIsAppTutorialShowIfKilled(false);
            }

            // isFromDeeplinking stops tutorial() from showing anything; isDeeplinking makes the
            // next onResume skip getIntentData.
            isFromDeeplinking = true;
            isDeeplinking = true;

            if (mPsychicBar != null)
                mPsychicBar.setVisibility(View.GONE);

            // The email link is cleared so getDeeplinkIntentData does not route it a second time.
            TwilioApplication.EmailDeeplink = "";

            // URLs open in the browser package named here first; when that app is not installed,
            // the package is cleared and any app that handles the URL is used.
            if (!Validation.isEmptyString(mDeepLinkUrl) && (mDeepLinkUrl.contains("https://") || mDeepLinkUrl.contains("http://"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDeepLinkUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);

                } catch (ActivityNotFoundException ex) {
                    intent.setPackage(null);
                    startActivity(intent);
                }
            }

            // Keys are matched in lower case without surrounding spaces; example: " KarmaRewards"
            // becomes "karmarewards".
            String mDeepView = mDeepLinkUrl.toLowerCase().trim();
            Log.e("ExponeaDL", "mDeepView= " + mDeepView);
            if (!Validation.isEmptyString(mDeepView)) {

                switch (mDeepView) {
                    // Restarts BaseActivity as a fresh task so the default all-psychics screen
                    // shows.
                    case "allpsychic":
                        Intent allPsychicIntent = new Intent(this, BaseActivity.class);
                        allPsychicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(allPsychicIntent);
                        finish();
                        break;

                    // Karma keys share one rule: logged-in members get the dashboard, other
                    // logged-in users the karma sign-up screen, and logged-out users the login
                    // screen with a replay flag; the Screen_Viewed event is sent in every case.
                    case "karmarewards":

                        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
                            if (sharedPreference.getIsKarmaMember()) {
                                moveKarmaDashboardScreen();
                            } else {
                                moveNewKarmaScreen();
                            }
                        } else {
                            // finish() does not end this method, so the analytics below still run.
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


                    // The benefits submodule identifier must be set before the delayed dashboard
                    // switch, which reads it.
                    case "karmabenefits":

                        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
                            if (sharedPreference.getIsKarmaMember()) {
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

                    // Uses the benefits flag for the login replay, so after login the user reaches
                    // the dashboard's benefits section or the karma sign-up screen.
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

                    // "karmaredeem" and "karmaredeempoints" are aliases for the same handling.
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

                    // A logged-out user is sent to login and this activity finishes, but the rest
                    // of the case still runs.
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
                        // The notification id falls back to the one recorded by the messaging
                        // service; it is reported only when one of the two is non-zero, and the
                        // icon switches to the read image.
                        if (notification_id != 0 || MyFirebaseMessagingService.androidNotificationId != 0) {
                            if (notification_id == 0)
                                notification_id = MyFirebaseMessagingService.androidNotificationId;
                            UpdateNotification();
                            mLandingNotification.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.check_landing));
                        }
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("isMenuForOther", true);
                        bundle1.putBoolean("isfromAddFund", true);
                        // The push psychic becomes the global push target and isPushNoti is set,
                        // so add funds can return to that psychic; UpdateNotification's success
                        // handler also checks isPushNoti.
                        TwilioApplication.pushExtIds = mPushExtId;
                        TwilioApplication.pushLineName = mPushLineName;
                        TwilioApplication.isPushNoti = true;
                        fragment = new AddFundFragment();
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

                    // All six keys open add funds. Logged-in users with a card or PayPal get the
                    // fragment; group 16 without PayPal gets account setup (and this activity
                    // finishes); other logged-in users get the Add Funds tab; logged-out users get
                    // login with the buy-package replay flag.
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

                    // Zodiac compatibility opens inside the For You tab after a short delay.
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

                    // Call-imminent links open the readings tab and mark the notification read; a
                    // logged-out user is sent to login first, though the rest of the case still
                    // runs.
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

                    // The three hot-deal keys share moveHotDeal, which itself decides between the
                    // filtered list and login.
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

                    // Tarot opens without tutorial mode; tutorial mode comes only from
                    // onActivityResult case 602.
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

                    case "horoscope":
                    case "horoscope_screen_url":
                        moveHoroscopepage(true);
                        break;

                    // The sign is what is left after the prefix; example: "dailyhoroscopetodayleo"
                    // gives "leo", which SpecificHoroscope upper-cases to "LEO".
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
                        String sign = mDeepView.replace("dailyhoroscopetoday", "");
                        SpecificHoroscope(sign);
                        break;

                    // Same as the "today" keys but with isTomorrow set, which the horoscope bundle
                    // carries to the fragment.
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
                        String sign1 = mDeepView.replace("dailyhoroscopetomorrow", "");
                        isTomorrow = true;
                        SpecificHoroscope(sign1);
                        break;

                    // The plain daily key opens the horoscope tab with horosNoti false, unlike the
                    // "horoscope" keys.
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

                    // Each filter key and its "_screen_link" alias map to one category and one
                    // value for moveFilterPage.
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

                    // Opens psychic match in deep-link mode and finishes this activity.
                    case "psychicmatch":
                        Intent intent = new Intent(getApplicationContext(), PsychicMatchActivity.class);
                        intent.putExtra("PsyMatchDeeplink", true);
                        startActivity(intent);
                        finish();
                        break;
                    // After the login check, "pastFragment" 1 goes into the shared bundle and the
                    // readings fragment is shown with it.
                    case "pastreadings":
                        if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                            Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                            intent2.putExtra("pastreadings", true);
                            startActivity(intent2);
                            finish();
                        }
                        bundle.putInt("pastFragment", 1);
                        replaceFragment(new MyReadingsFragment(), "Reading Fragment", bundle);
                        break;
                    // Psychic alerts and missed callbacks open the push psychic's bio in a cleared
                    // task. While logged out, the notification id is saved so init reports it on a
                    // later launch.
                    case "psychicalert":
                    case "psychicalerts":
                    case "missedcallback":
                        addChatAppSupportApi = new AddChatAppSupportApi();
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

                    // Logged-out users are sent to login with the notification replay flag; others
                    // open the notification screen.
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

                        // Reads the launch extras directly, so this key needs the intent to carry
                        // extras; the screen opens only when a history id is present.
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

                                i.putExtra("PCComHistoryId", Integer.valueOf(mPCComHistoryId));
                                i.putExtra("ExtId", mExtId);
                                startActivity(i);
                            }
                        }
                        break;
                    // Opens the all-psychics list on the new-psychics section.
                    case "newpsychicsfilter":
                        moveNewPsychicsTap();

                        break;
                    // Marks an incoming direct message for ChatFragment, reports the notification,
                    // then either defers to login (passing the push ext id) or loads the psychic.
                    // mPExtId is tried before mPushExtId; when both are empty nothing opens.
                    case "newdirectmessage":

                        addChatAppSupportApi = new AddChatAppSupportApi();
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
                            StaticVarUtils.isDmPush = true;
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
                    // Account setup opens only for logged-out users or customer group 16, and only
                    // with a non-empty promo code; everyone else just has the notification
                    // reported.
                    case "promocode":
                        addChatAppSupportApi = new AddChatAppSupportApi();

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

                        if ((Validation.isEmptyString(AppPreferences.getTokens(this).userId) || sharedPreference.getCustGroup() == 16) && (!Validation.isEmptyString(mPromocode))) {
                            Intent startSingUpIntent = new Intent(this, SetupAccountActivityNC.class);
                            startSingUpIntent.putExtra("promoCode", mPromocode);
                            startActivity(startSingUpIntent);
                        }
                        break;

                    // Both rating keys open the rating screen and finish this activity.
                    case "rate_our_app":
                    case "rateus":
                        if (psychicsListFragment != null)
                            psychicsListFragment.clearFilterData();
                        Intent rateIntent = new Intent(getApplicationContext(), RateFeedBackActivity.class);
                        rateIntent.putExtra("isfromRateusDeeplink", true);
                        startActivity(rateIntent);
                        finish();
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
                    // Logged-in users get settings on the alerts section; when the launch flag is
                    // set, the keyboard is hidden first using the settings icon's window.
                    case "myalerts":
                        if (psychicsListFragment != null)
                            psychicsListFragment.clearFilterData();
                        if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                            Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                            intent2.putExtra("myalerts", true);
                            startActivity(intent2);
                            finish();
                        } else {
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
                    // Logged-out users are sent to login with the available-psychics replay flag.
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
            // Runs for every key, including unknown or empty ones.
            sharedPreference.setIsOptipush(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a 10 ms post, loads the bar psychic, selects the For You tab with screenName "zodiac"
     * and removes the zodiac badge.
     */
    private void moveZodiaccompatibility() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getPsychicList(true);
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
                if (progressBarHandler != null) progressBarHandler.hide();
            }
        }, 10);
    }


    /**
     * Opens the karma sign-up flow through setupFragments(true) after resetting list filters and
     * package defaults, and removes the karma badge.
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

    /**
     * The dashboard switch runs 1 s later, after the calling code has set
     * StaticVarUtils.karmasubmoduleidentifier and after any immediate navigation, so it is the
     * last screen shown.
     */
    public void moveKarmaDashboardScreen() {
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

    /**
     * Clears the pop-up guard, resets feature flags for logged-in users, dismisses the loyalty
     * pop-up, unregisters all three receivers and saves cached data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StaticVarUtils.isBottomNavPopUp = false;
        // Calls equals on the stored user id, so it relies on that id being non-null, as elsewhere
        // in this class.
        if (!AppPreferences.getTokens(this).userId.equals("")) {
            sharedPreference.setFeaturedOptionActive(false);
            StaticVarUtils.isHotDeal = false;
        }
        if (loyaltyNonKRTutorialPopUp != null)
            loyaltyNonKRTutorialPopUp.dismissPopUp();
        try {
            // The "Note_Refresher" receiver is local and unregistered from LocalBroadcastManager;
            // the other two were registered on the activity and are unregistered from it. Failures
            // are only printed.
            if (listener != null)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(listener);
            if (broadcast_addPayment != null)
                unregisterReceiver(broadcast_addPayment);
            if (broadcast_RatingFeedBack != null)
                unregisterReceiver(broadcast_RatingFeedBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Cache persistence runs last and an IOException is only printed.
            CacheManager.cacheData(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads push fields, reports an Exponea push click, then routes the first available link in
     * this order: "deeplinkId", "dynamic_link", "deeplinkIdFallback", then
     * TwilioApplication.EmailDeeplink. Without extras only the email link is checked.
     */
    private void getDeeplinkIntentData(Intent intent) {
        if (intent.getExtras() != null) {
            // getInt returns 0 when the extra is absent, which means no notification.
            notification_id = intent.getExtras().getInt("notification_id");
            mPushExtId = intent.getExtras().getString("push");
            mPushLineName = intent.getExtras().getString("lineName");
            mPromocode = intent.getExtras().getString("promocode");
            try {
                // The push payload JSON is parsed with Gson into a map; "action_name" defaults to
                // "notification". Any failure is logged and does not stop the link routing below.
                if (!Validation.isEmptyString(intent.getExtras().getString("mPushPayload"))) {
                    Map<String, String> mData = gson.fromJson(intent.getExtras().getString("mPushPayload"), Map.class);
                    NotificationAction notificationAction = new NotificationAction("notification", mData.getOrDefault("action_name", "notification"), mData.get("url"));
                    Exponea.INSTANCE.trackClickedPush(ExponeaHelper.getInstance().SetNotificationData(mData), notificationAction, null);
                }
            } catch (Exception ex) {
                LogManager.d(getApplicationContext(),"", "Exponea_LogEvent Exception if any data will be null for Exponea push click track event in getDeeplinkIntentData() in BaseActivity.java class. I print the error= \n" + ex.toString());
                ex.printStackTrace();
            }

            if (!Validation.isEmptyString(intent.getExtras().getString("deeplinkId"))) {
                deepLinkEvent(intent.getExtras().getString("deeplinkId"));
                setPushOpenEvents(intent.getExtras().getString("deeplinkId"));
            } else if (!Validation.isEmptyString(intent.getExtras().getString("dynamic_link"))) {

                // Dynamic links go through onMixPanelNotification, which matches whole URLs rather
                // than keys.
                mixPanelNotificationType = intent.getExtras().getString("dynamic_link");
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

    //set psy bar
    public void getPsychicList(final boolean isLoadershow) {
        // Loads the psychic list and fills the psychic bar from the first result only: name,
        // price, chat and call icons, photo and three click listeners. The loader is shown and
        // hidden only when isLoadershow is true; an empty or failed response leaves the bar as it
        // was.
        if (isLoadershow) {
            progressBarHandler.show();
        }
        String userId = "";
        // Logged-out requests send an empty user id.
        if (!AppPreferences.getTokens(context).userId.equals("")) {
            userId = AppPreferences.getTokens(context).userId;
        }

        PsychicListRequestModel.SearchOptionsBean searchOptions = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel(userId, "", "", "", searchOptions, 1, 1005, 0, 0, 12, "");
        GetPsychicsListRequest.getInstance().send(getApplicationContext(), psychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(final PsychicListResponseModel response) {
                if (isLoadershow) {
                    progressBarHandler.hide();
                }
                if (response != null && response.results != null && response.results.size() != 0) {
                    // Remembers this psychic's id so later status updates can be matched to it.
                    tempextId = response.results.get(0).extId;
                    // When other screens are already polling, this id is appended to their list
                    // and the status request is sent again with both.
                    if (!Validation.isEmptyString(extIds)) {
                        extIds += "," + String.valueOf(response.results.get(0).extId);
                        callGetStatusApi.getStatus(getApplicationContext(), extIds);
                        callGetStatusApi.CallGetStatusApi(extIds);
                    }
                    mPsychicBarNameTv.setText(response.results.get(0).lineName);
                    chatStatus = response.results.get(0).chatStatus;
                    lineStatus = response.results.get(0).lineStatus;


                    // Three price displays. Example: a new customer with a group discount of 1.00
                    // and base 3.99 sees "$3.99" struck through and "$1.00". Without a discount,
                    // equal customer and base prices show one unstruck price; otherwise base 3.99
                    // and customer 2.99 show "$3.99" struck and "$2.99".
                    float customerPrice = 0;
                    float finalPrice = response.results.get(0).basePrice;
                    float Discountedprice = PsychicsDiscountPrice.getDiscountPrice(response.results.get(0).groupId);

                    if (Discountedprice != 0 && PsychicsListFragment.isNewCustomer) {
                        mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                        mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRate.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRateTvMin.setVisibility(View.VISIBLE);
                        // Prices are formatted with two decimals using the default locale.
                        mPsychicBarCallRateTv.setText("$" + String.format("%.2f", finalPrice));
                        mPsychicBarDiscountRate.setText("$" + String.format("%.2f", Discountedprice));
                        mPsychicBarCallRateTv.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mPsychicBarCallRateTvMin.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    } else {

                        if (response.results.get(0).customerPrice == response.results.get(0).basePrice) {
                            mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                            mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                            mPsychicBarDiscountRate.setVisibility(View.INVISIBLE);
                            mPsychicBarDiscountRateTvMin.setVisibility(View.GONE);
                            mPsychicBarCallRateTv.setText("$" + String.format("%.2f", finalPrice));
                            // setPaintFlags(0) clears every paint flag, removing the
                            // strike-through a previous psychic may have left.
                            mPsychicBarCallRateTv.setPaintFlags(0);
                            mPsychicBarCallRateTvMin.setPaintFlags(0);

                        } else {
                            customerPrice = response.results.get(0).customerPrice;
                            mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                            mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                            mPsychicBarDiscountRate.setVisibility(View.VISIBLE);
                            mPsychicBarDiscountRateTvMin.setVisibility(View.VISIBLE);
                            mPsychicBarCallRateTv.setText("$" + String.format("%.2f", finalPrice));
                            mPsychicBarDiscountRate.setText("$" + String.format("%.2f", customerPrice));
                            mPsychicBarCallRateTv.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            mPsychicBarCallRateTvMin.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }


                    // Busy takes priority over online, and online over offline. So a psychic with
                    // the line available but chat on break counts as "busy". If no status matches,
                    // availablityStatus is empty.
                    availablityStatus = "";
                    if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall")
                            || chatStatus.equalsIgnoreCase("OnBreak")) {
                        availablityStatus = "busy";
                    } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                        availablityStatus = "online";
                    } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                        availablityStatus = "offline";
                    }

                    // Direct-message icon when DM is on, the psychic is offline and messaging is
                    // available; chat icon when chat is on, the psychic is online and chat is
                    // available. Otherwise groups 0 and 16 get no button and others get the DM
                    // icon only if messaging is available.
                    if (response.results.get(0).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") &&
                            response.results.get(0).messageStatus.equalsIgnoreCase("available")) {
                        mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                        mPsychicBarChatButton.setVisibility(View.VISIBLE);
                    } else {
                        if (response.results.get(0).isChatEnabled && availablityStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
                            mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                            mPsychicBarChatButton.setVisibility(View.VISIBLE);
                        } else {
                            //NC Not visible chat option
                            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                                mPsychicBarChatButton.setVisibility(View.GONE);
                            } else {
                                if (response.results.get(0).isDirectMessageEnabled && response.results.get(0).messageStatus.equalsIgnoreCase("available")) {
                                    mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                                    mPsychicBarChatButton.setVisibility(View.VISIBLE);
                                } else {
                                    mPsychicBarChatButton.setVisibility(View.GONE);
                                }
                            }

                        }
                    }

                    // The call button is always visible: queue icon when the customer is already
                    // queued, talk icon for an exact "Available" line status, offline talk icon
                    // otherwise.
                    if (response.results.get(0).customerPlaceInQueue == 0) {
                        if (response.results.get(0).lineStatus.equals("Available")) {
                            mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                            mPsychicBarCallButton.setVisibility(View.VISIBLE);
                        } else {
                            mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
                            mPsychicBarCallButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
                        mPsychicBarCallButton.setVisibility(View.VISIBLE);
                    }

                    // Uses images.get(3), so the list must hold at least four images. On a load
                    // error that entry is replaced with the empty-image string, so screens opened
                    // later receive that value.
                    Picasso.with(getApplicationContext()).load(response.results.get(0).images.get(3))
                            .placeholder(R.drawable.light_gray).centerCrop().noFade().fit().into(mPsychicBarImageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            try {
                                response.results.get(0).images.set(3, getApplicationContext().getResources().getString(R.string.empty_image));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Tapping the bar opens this psychic's bio with its list fields and marks the
                    // source as the horoscope banner.
                    mPsychicBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                sharedPreference.setIsFilterBackHandling(true);
                                Intent intent = new Intent(context, PsychicsBioActivity.class);
                                intent.putExtra("isSearch", false);
                                intent.putExtra("isFromChat", false);
                                intent.putExtra("isFromList", false);
                                intent.putExtra("isFromMyReading", false);
                                intent.putExtra("isFromHoroscopeScreen", true);
                                intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                                intent.putExtra("lineName", response.results.get(0).lineName);
                                intent.putExtra("tools", response.results.get(0).tools);
                                intent.putExtra("skills", response.results.get(0).skills);
                                intent.putExtra("specialities", response.results.get(0).specialities);
                                intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                                intent.putExtra("usp", response.results.get(0).usp);
                                intent.putExtra("messageStatus", response.results.get(0).messageStatus);
                                intent.putExtra("basePrice", response.results.get(0).basePrice);
                                intent.putExtra("style", response.results.get(0).style);
                                intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                                intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                                intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                                intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                                intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                                intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                                intent.putExtra("isFavorite", response.results.get(0).isFavorite);
                                intent.putExtra("isCustomerPick", response.results.get(0).isCustomerPick);
                                intent.putExtra("isStaffPick", response.results.get(0).isStaffPick);
                                intent.putExtra("isRisingStar", response.results.get(0).isRisingStar);
                                intent.putExtra("isElitePsychic", response.results.get(0).isElitePsychic);
                                intent.putExtra("isNewPsychic", response.results.get(0).isNewPsychic);
                                intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                                intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                intent.putExtra("groupId", response.results.get(0).groupId);
                                // These static identifiers are set before the bio opens so its
                                // analytics report the horoscope banner.
                                StaticVarUtils.screenIdentifier = "horoscope banner";
                                StaticVarUtils.CALLBACL_LOCATION = "horoscope banner";
                                intent.putExtra("isNewNcFlow", 2);
                                sharedPreference.setIsAPPBackPsyBio(false);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    // Logs a CTA event whose location follows StaticVarUtils.screenIdentifier and
                    // whose text is "chat" or "message". It then takes the NC path for groups 0
                    // and 16 or the funded-customer path, which checks NMO, refreshes the profile
                    // and picks payment setup, chat reservation, SMS redirect or the chat screen.
                    mPsychicBarChatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Bundle ctaClicked = new Bundle();

                            if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                if (response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                    Log.e("loca", "" + StaticVarUtils.screenIdentifier);
                                    Log.e("screenName", "" + screenName1);
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                        CTATapped("daily horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                        CTATapped("weekly horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                        CTATapped("monthly horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                        CTATapped("love horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                        CTATapped("yearly horoscopes", "chat");
                                    }
                                } else {
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                        CTATapped("daily horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                        CTATapped("weekly horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                        CTATapped("monthly horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                        CTATapped("love horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                        CTATapped("yearly horoscopes", "message");
                                    }
                                }
                            } else {
                                if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                    CTATapped("daily horoscopes", "chat");
                                } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                    CTATapped("weekly horoscopes", "chat");
                                } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                    CTATapped("monthly horoscopes", "chat");
                                } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                    CTATapped("love horoscopes", "chat");
                                } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                    CTATapped("yearly horoscopes", "chat");
                                }
                            }

                            if (response.results.get(0).isFavorite) {
                                ctaClicked.putString("psychic_favorite", "Yes");
                            } else {
                                ctaClicked.putString("psychic_favorite", "No");
                            }
                            // Example: stored tier "Gold" gives "kr gold"; "non-kr" in any case
                            // gives "non-kr".
                            ctaClicked.putString("user_tier", sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "non-kr" : "kr " + sharedPreference.getkarmaTier().toLowerCase());
                            ctaClicked.putString("cta_type", "button");
                            ctaClicked.putString("source_type", "app_android");

                            isPaypal = sharedPreference.getIsPaypal();
                            isCard = sharedPreference.getIsCard();

                            // Which icon is showing is found by comparing pixels with
                            // Bitmap.sameAs against the chat and DM drawables; this needs the
                            // button's drawable to be a BitmapDrawable.
                            final Bitmap bmap = ((BitmapDrawable) mPsychicBarChatButton.getDrawable()).getBitmap();

                            Drawable dr = context.getResources().getDrawable(R.drawable.ic_chat_botton);
                            Drawable dmicon = context.getResources().getDrawable(R.drawable.dm_icon_img);

                            final Bitmap myLogo = ((BitmapDrawable) dr).getBitmap();
                            final Bitmap mydmLogo = ((BitmapDrawable) dmicon).getBitmap();

                            // New customers go to account setup with the psychic as JSON;
                            // confirmation type is 0 when the line is "Available" and 2 otherwise,
                            // and is not set when the line status is empty.
                            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

                                if (bmap.sameAs(myLogo)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "nc_chat_message_list");
                                    Logs.logEvent(context, bundle);
                                } else if (bmap.sameAs(mydmLogo)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "nc_dm_message_list");
                                    Logs.logEvent(context, bundle);
                                }

                                Intent intent = new Intent(context, SetupAccountActivityNC.class);
                                intent.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                                if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                                    if (response.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                        intent.putExtra("nc_confirmation_type", 0);
                                    } else {
                                        intent.putExtra("nc_confirmation_type", 2);
                                    }
                                }
                                ctaClicked.putString("funding_status", "new customer");

                                Logs.newMixpanelEvent(context, ctaClicked);

                                intent.putExtra("extId", String.valueOf(response.results.get(0).extId));
                                intent.putExtra("lineName", response.results.get(0).lineName);
                                intent.putExtra("image", response.results.get(0).images.get(0));
                                intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                                intent.putExtra("lineName", response.results.get(0).lineName);
                                intent.putExtra("tools", response.results.get(0).tools);
                                intent.putExtra("skills", response.results.get(0).skills);
                                intent.putExtra("specialities", response.results.get(0).specialities);
                                intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                                intent.putExtra("usp", response.results.get(0).usp);
                                intent.putExtra("basePrice", response.results.get(0).basePrice);
                                intent.putExtra("style", response.results.get(0).style);
                                intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                                intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                                intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                                intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                                intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                                intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                                intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                                intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                                intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                intent.putExtra("groupId", response.results.get(0).groupId);
                                intent.putExtra("isNewNcFlow", 2);
                                intent.putExtra("BackHandling",true);
                                StaticVarUtils.isSelected = true;
                                context.startActivity(intent);

                            } else {
                                // A stored NMO flag shows the pop-up without a request; otherwise
                                // a fresh profile decides, and its nmo flag can still show the
                                // pop-up.
                                if (TwilioApplication.isNmo) {

                                    ctaClicked.putString("funding_status", "funding insufficient");

                                    Logs.newMixpanelEvent(context, ctaClicked);

                                    nmoAlertPopUp.alertShow();
                                } else {
                                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                        @Override
                                        public void getCustDetailResponse(PaySettingResponseModel data) {
                                            if (data.nmo) {

                                                ctaClicked.putString("funding_status", "funding insufficient");

                                                Logs.newMixpanelEvent(context, ctaClicked);

                                                nmoAlertPopUp.alertShow();
                                            } else {

                                                // The funding status only labels the analytics
                                                // event; it does not change where the user goes.
                                                if (Logs.isFundAvailable(context, response.results.get(0).customerPrice)) {
                                                    ctaClicked.putString("funding_status", "funding sufficient");
                                                } else {
                                                    ctaClicked.putString("funding_status", "funding insufficient");
                                                }

                                                Logs.newMixpanelEvent(context, ctaClicked);

                                                if (bmap.sameAs(myLogo)) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("eventMessage", "ec_chat_message_list");
                                                    Logs.logEvent(context, bundle);
                                                } else if (bmap.sameAs(mydmLogo)) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("eventMessage", "ec_dm_message_list");
                                                    Logs.logEvent(context, bundle);
                                                }

                                                // Nothing on file and a zero balance opens payment
                                                // setup; any card, PayPal or non-zero balance
                                                // continues to chat.
                                                if (!isPaypal && !isCard && data.availableDollarBalance == 0) {
                                                    Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                                    intent.putExtra("isFisrtPsychic", true);
                                                    intent.putExtra("isCard", true);
                                                    intent.putExtra("position", 0);
                                                    context.startActivity(intent);
                                                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                                } else if (isPaypal || isCard || (data.availableDollarBalance != 0)) {
                                                    // Real-time chat is reserved only when the statuses
                                                    // allow it and the web chat flow is on.
                                                    if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(response.results.get(0).chatStatus, response.results.get(0).lineStatus)
                                                            && sharedPreference.getisWebChatFlow()) {

                                                        AppChatFlowType.getInstance().init(context);
                                                        AppChatFlowType.getInstance().reserveChat(true, String.valueOf(response.results.get(0).extId), response.results.get(0).lineName, String.valueOf(response.results.get(0).customerPrice), response.results.get(0).basePrice);
                                                    } else if (!Validation.isEmptyString(chatStatus)) {
                                                        if (response != null) {
                                                            if (response.results != null) {
                                                                // SMS redirection wins when its visibility check
                                                                // passes and the SMS flow is on; otherwise
                                                                // ChatActivity opens.
                                                                if (SMSRedirection.getInstance().isMessageButtonVisible(BaseActivity.this, response.results.get(0).isDirectMessageEnabled, response.results.get(0).chatStatus, response.results.get(0).lineStatus, response.results.get(0).isChatEnabled, response.results.get(0).messageStatus)
                                                                        && sharedPreference.getisSmsFlow()) {
                                                                    SMSRedirection.getInstance().moveNext(BaseActivity.this, response.results.get(0).images, String.valueOf(response.results.get(0).extId), response.results.get(0).lineName, chatStatus);
                                                                } else {
                                                                    moveChatScreen(response);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void isNmoUser(boolean isNMO) {
                                        }
                                    });
                                }

                            }

                        }
                    });
                    // The call button refreshes the payment flags, then sends new customers to
                    // account setup (type 1 when the line is "Available", 3 otherwise) or runs the
                    // funded-customer call flow.
                    mPsychicBarCallButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isPaypal = sharedPreference.getIsPaypal();
                            isCard = sharedPreference.getIsCard();

                            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                                Intent intent = new Intent(context, SetupAccountActivityNC.class);
                                intent.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                                if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                                    if (response.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                        intent.putExtra("nc_confirmation_type", 1);
                                    } else {
                                        intent.putExtra("nc_confirmation_type", 3);
                                    }
                                }
                                intent.putExtra("extId", String.valueOf(response.results.get(0).extId));
                                intent.putExtra("lineName", response.results.get(0).lineName);
                                intent.putExtra("image", response.results.get(0).images.get(0));
                                intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                                intent.putExtra("lineName", response.results.get(0).lineName);
                                intent.putExtra("tools", response.results.get(0).tools);
                                intent.putExtra("skills", response.results.get(0).skills);
                                intent.putExtra("specialities", response.results.get(0).specialities);
                                intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                                intent.putExtra("usp", response.results.get(0).usp);
                                intent.putExtra("basePrice", response.results.get(0).basePrice);
                                intent.putExtra("style", response.results.get(0).style);
                                intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                                intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                                intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                                intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                                intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                                intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                                intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                                intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                                intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                intent.putExtra("groupId", response.results.get(0).groupId);
                                intent.putExtra("isNewNcFlow", 2);
                                intent.putExtra("BackHandling",true);
                                StaticVarUtils.isSelected = true;
                                context.startActivity(intent);
                            } else {

                                // The CTA text is "talk" when chat is available and "callback"
                                // otherwise; no event is logged when chatStatus is empty.
                                if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                    if (response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                            CTATapped("daily horoscopes", "talk");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                            CTATapped("weekly horoscopes", "talk");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                            CTATapped("monthly horoscopes", "talk");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                            CTATapped("love horoscopes", "talk");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                            CTATapped("yearly horoscopes", "talk");
                                        }
                                    } else {
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                            CTATapped("daily horoscopes", "callback");
                                        }
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                            CTATapped("weekly horoscopes", "callback");
                                        }
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                            CTATapped("monthly horoscopes", "callback");
                                        }
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                            CTATapped("love horoscopes", "callback");
                                        }
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                            CTATapped("yearly horoscopes", "callback");
                                        }
                                    }
                                }

                                if (TwilioApplication.isNmo) {
                                    nmoAlertPopUp.alertShow();
                                } else {
                                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                        @Override
                                        public void getCustDetailResponse(PaySettingResponseModel data) {
                                            // Screen identifiers are set before CallHandler so the
                                            // call is attributed to the horoscope banner.
                                            StaticVarUtils.screenIdentifier = "horoscope banner";
                                            StaticVarUtils.CALLBACL_LOCATION = "horoscope banner";
                                            if (data.nmo) {
                                                nmoAlertPopUp.alertShow();
                                            } else {
                                                // Any card, PayPal or non-zero balance starts the
                                                // call; CallHandler gets the queue variant when the
                                                // customer already has a place in the queue.
                                                if (isPaypal || isCard || (data.availableDollarBalance != 0)) {
                                                    if (isCard) {
                                                        StaticVarUtils.backscreenIdentifier = "Horoscope";
                                                        StaticVarUtils.callHandlerIdentifier = "callback_from_horos";
                                                        if (response.results.get(0).customerPlaceInQueue == 0) {
                                                            new CallHandler(BaseActivity.this, response.results.get(0));
                                                        } else {
                                                            new CallHandler(BaseActivity.this, response.results.get(0), true);
                                                        }
                                                    } else {
                                                        // StaticVarUtils.callHandlerIdentifier is what the
                                                        // "finish" receiver checks before clicking this
                                                        // button again after payment.
                                                        StaticVarUtils.callHandlerIdentifier = "callback_from_horos";
                                                        StaticVarUtils.backscreenIdentifier = "Horoscope";
                                                        if (response.results.get(0).customerPlaceInQueue == 0) {
                                                            new CallHandler(BaseActivity.this, response.results.get(0));
                                                        } else {
                                                            new CallHandler(BaseActivity.this, response.results.get(0), true);
                                                        }
                                                    }
                                                } else {
                                                    // Without any funding source, payment setup opens
                                                    // first.
                                                    Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                                    intent.putExtra("isFisrtPsychic", true);
                                                    intent.putExtra("isCard", true);
                                                    intent.putExtra("position", 0);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                                }
                                            }
                                        }

                                        @Override
                                        public void isNmoUser(boolean isNMO) {

                                        }

                                    });

                                }

                            }

                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // Only the loader is hidden on failure; the bar keeps its previous content.
                if (isLoadershow) {
                    progressBarHandler.hide();
                }
            }
        });
    }

    /**
     * Sends a CTA_Tapped event for a bottom-banner button with the given location and text.
     */
    private void CTATapped(String CTALocation, String CTAText) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "CTA_Tapped");
        bundle.putString("cta_type", "button");
        bundle.putString("cta_content", CTAText);
        bundle.putString("cta_position", "bottom banner");
        bundle.putString("cta_location", CTALocation);
        Logs.newMixpanelEvent(getApplicationContext(), bundle);
    }

    // Routes a notification deep link to the screen it points at.
    private void onMixPanelNotification(String deepLink) {
        // Clears the opt-push flag, hides the bar and the email link before routing. Matching is
        // on the exact full URL; the default branch accepts any link containing the promo-code
        // prefix and passes the whole link to account setup, and unknown links do nothing.
        sharedPreference.setIsOptipush(false);
        mPsychicBar.setVisibility(View.GONE);
        TwilioApplication.EmailDeeplink = "";

        switch (deepLink) {
            case "http://chatapp.example/hot-deals":
                moveHotDeal();
                break;
            case "http://chatapp.example/buypackage_screen_link":
                // Buy-package links need a login; the dynamic link is cleared before leaving so it
                // is not routed again.
                if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                    mixPanelNotificationType = null;
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("isfrombuyPackageDeeplink", true);
                    startActivity(intent);
                    finish();
                } else {
                    moveAddFundFragment();
                }
                break;
            case "http://chatapp.example/horoscope_screen_link":
                moveHoroscopepage(true);
                break;
            case "http://chatapp.example/tarot_screen_link":
                moveTarot(false);
                break;
            case "http://chatapp.example/filter_topic_destinylifepath":
                moveFilterPage("Topic", "Destiny & life path");
                break;
            case "http://chatapp.example/filter_topic_loverelationships":
                moveFilterPage("Topic", "Love & relationships");
                break;
            case "http://chatapp.example/filter_topic_careerwork":
                moveFilterPage("Topic", "Career & work");
                break;
            case "http://chatapp.example/filter_ability_medium":
                moveFilterPage("Ability", "Medium");
                break;
            case "http://chatapp.example/filter_ability_empath":
                moveFilterPage("Ability", "Empath");
                break;
            case "http://chatapp.example/filter_ability_dreamanalyst":
                moveFilterPage("Ability", "Dream analyst");
                break;
            case "http://chatapp.example/filter_style_inspirational":
                moveFilterPage("Style", "Inspirational");
                break;
            case "http://chatapp.example/filter_style_straightforward":
                moveFilterPage("Style", "Straightforward");
                break;
            case "http://chatapp.example/filter_style_compassionate":
                moveFilterPage("Style", "Compassionate");
                break;
            case "http://chatapp.example/filter_tool_tarot":
                moveFilterPage("Tool", "Tarot");
                break;
            case "http://chatapp.example/filter_tool_astrology":
                moveFilterPage("Tool", "Astrology");
                break;
            case "http://chatapp.example/filter_tool_numerology":
                moveFilterPage("Tool", "Numerology");
                break;
            default:
                // contains() lets the promo code after the "promocode=" parameter vary.
                if (deepLink.contains("http://chatapp.example/ncpromocode_screen_link?promocode=")) {
                    mixPanelNotificationType = null;
                    Intent intent = new Intent(getApplicationContext(), SetupAccountActivityNC.class);
                    intent.putExtra("dynamic_link", deepLink);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }


    /**
     * Opens ChatActivity for the bar psychic with the same fields the bar's other intents carry;
     * images.get(0) must exist.
     */
    private void moveChatScreen(PsychicListResponseModel response) {
        StaticVarUtils.logglyScreenIdentifier = "BaseActivity -> HoroscopeBanner";
        Intent intent = new Intent(context, ChatActivity.class);

        intent.putExtra("extId", String.valueOf(response.results.get(0).extId));
        intent.putExtra("lineName", response.results.get(0).lineName);
        intent.putExtra("image", response.results.get(0).images.get(0));
        intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
        intent.putExtra("lineName", response.results.get(0).lineName);
        intent.putExtra("tools", response.results.get(0).tools);
        intent.putExtra("skills", response.results.get(0).skills);
        intent.putExtra("specialities", response.results.get(0).specialities);
        intent.putExtra("totalReadings", response.results.get(0).totalReadings);
        intent.putExtra("usp", response.results.get(0).usp);

        intent.putExtra("basePrice", response.results.get(0).basePrice);
        intent.putExtra("style", response.results.get(0).style);
        intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
        intent.putStringArrayListExtra("images",
                (ArrayList<String>) response.results.get(0).images);
        intent.putExtra("chatStatus", response.results.get(0).chatStatus);
        intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
        intent.putExtra("lineStatus", response.results.get(0).lineStatus);
        intent.putExtra("customerPrice", response.results.get(0).customerPrice);
        intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
        intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
        intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
        intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
        intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
        intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
        context.startActivity(intent);
    }

    /**
     * Fetches the bar psychic and shows the For You tab with screenName "horos". The bar is made
     * visible only for customer groups other than 0 and 16, though the list request runs for
     * everyone.
     */
    public void moveHoroscopepage(boolean fromHoroNotification) {
        getPsychicList(true);
        bundle = new Bundle();
        horosNoti = fromHoroNotification;
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) psychicsListFragment.clearFilterData();
        if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
            mPsychicBar.setVisibility(View.VISIBLE);
        }
        screenName = "horos";
        replaceFragment(new TabFragmentForYou(), "FOR YOU");
        setViewSelected("FOR YOU");
        setBottomNavVisibility(true);

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * The tutorial flag is set on the fragment before it is shown, so it starts in tutorial mode
     * when opened from case 602.
     */
    private void moveTarot(boolean istarotTutorial) {
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null)
            psychicsListFragment.clearFilterData();
        screenName = "tarot";
        TarotSuffleFragment tarotSuffleFragment = new TarotSuffleFragment();
        tarotSuffleFragment.isFromTarotTutorial = istarotTutorial;
        replaceFragment(tarotSuffleFragment, "FOR YOU");
        setViewSelected("FOR YOU");
        setBottomNavVisibility(true);

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Shows the daily horoscope for the given sign through setFragment, upper-casing the sign to
     * match the stored sign format.
     */
    private void SpecificHoroscope(String signName) {
        getPsychicList(true);
        bundle = new Bundle();
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        mPsychicBar.setVisibility(View.VISIBLE);
        setFragment(1, getResources().getString(R.string.Daily_horoscope), signName.toUpperCase(), false);
        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Groups 0 and 16 get the horoscope sign-in fragment with "horoscope" naming the requested
     * page; others see their stored sign's weekly horoscope, which needs a non-null stored sign.
     */
    private void WeeklyHoroscopepage() {
        getPsychicList(true);
        bundle = new Bundle();
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) psychicsListFragment.clearFilterData();

        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            bundle.putString("horoscope", "WeeklyHoroscopepage");
            setViewSelected("FOR YOU");
            fragment = new HoroscopesSigninFragment();
            replaceFragment(fragment, "FOR YOU", bundle);
            setBottomNavVisibility(false);
        } else {
            mPsychicBar.setVisibility(View.VISIBLE);
            setFragment(1, getResources().getString(R.string.Weekly_horoscope), sharedPreference.getHoroSign().toUpperCase(), false);
        }

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Same rule as the weekly page, with the monthly type and page name.
     */
    private void MonthlyHoroscopepage() {
        getPsychicList(true);
        bundle = new Bundle();
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) psychicsListFragment.clearFilterData();

        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            bundle.putString("horoscope", "MonthlyHoroscopepage");
            setViewSelected("FOR YOU");
            fragment = new HoroscopesSigninFragment();
            replaceFragment(fragment, "FOR YOU", bundle);
            setBottomNavVisibility(false);
        } else {
            mPsychicBar.setVisibility(View.VISIBLE);
            setFragment(1, getResources().getString(R.string.Monthly_horoscope), sharedPreference.getHoroSign().toUpperCase(), false);
        }

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Same rule as the weekly page, with the love type and page name.
     */
    private void LoveHoroscopepage() {
        getPsychicList(true);
        bundle = new Bundle();
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) psychicsListFragment.clearFilterData();

        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            bundle.putString("horoscope", "LoveHoroscopepage");
            setViewSelected("FOR YOU");
            fragment = new HoroscopesSigninFragment();
            replaceFragment(fragment, "FOR YOU", bundle);
            setBottomNavVisibility(false);
        } else {
            mPsychicBar.setVisibility(View.VISIBLE);
            setFragment(1, getResources().getString(R.string.love_horoscope), sharedPreference.getHoroSign().toUpperCase(), false);
        }

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Same rule as the weekly page, with the yearly type and page name.
     */
    private void YearlyHoroscopepage() {
        getPsychicList(true);
        bundle = new Bundle();
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) psychicsListFragment.clearFilterData();

        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            bundle.putString("horoscope", "YearlyHoroscopepage");
            setViewSelected("FOR YOU");
            fragment = new HoroscopesSigninFragment();
            replaceFragment(fragment, "FOR YOU", bundle);
            setBottomNavVisibility(false);
        } else {
            mPsychicBar.setVisibility(View.VISIBLE);
            setFragment(1, getResources().getString(R.string.Yearly_horoscope), sharedPreference.getHoroSign().toUpperCase(), false);
        }

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Builds a one-value filter and shows the psychic list with it. Example: ("Tool", "Tarot")
     * gives toolfilterData ["Tarot"] and empty other lists; an unknown category leaves all lists
     * empty.
     */
    private void moveFilterPage(String identifier, String filter) {
        sharedPreference.setDepplinkFilterValue(true);
        toolfilterData = new ArrayList<>();
        filterData = new ArrayList<>();
        abilityFilterData = new ArrayList<>();
        pricefilterData = new ArrayList<>();
        stylefilterData = new ArrayList<>();
        bool_filterby = true;

        filterData.clear();
        abilityFilterData.clear();
        toolfilterData.clear();
        pricefilterData.clear();
        stylefilterData.clear();
        if (identifier.equalsIgnoreCase("Topic")) {
            filterData.add(filter);
        } else if (identifier.equalsIgnoreCase("Ability")) {
            abilityFilterData.add(filter);
        } else if (identifier.equalsIgnoreCase("Tool")) {
            toolfilterData.add(filter);
        } else if (identifier.equalsIgnoreCase("Style")) {
            stylefilterData.add(filter);
        }

        if (bool_filterby) {
            PsychicsListFragment psychicsListFragment = new PsychicsListFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("filterdata", filterData);
            bundle.putStringArrayList("abfilterdata", abilityFilterData);
            bundle.putStringArrayList("toolfilterdata", toolfilterData);
            bundle.putSerializable("pricefilterdata", pricefilterData);
            bundle.putStringArrayList("stylefilterdata", stylefilterData);
            bundle.putString("itendifier", identifier);
            bundle.putBoolean("filterby", bool_filterby);
            // Writing the filter into the intent extras lets getIntentData rebuild the same filter
            // on later resumes.
            getIntent().replaceExtras(bundle);
            psychicsListFragment.setArguments(bundle);

            replaceFragment(psychicsListFragment, "All Psycics List", bundle);
            setBottomNavVisibility(true);
        } else {
            psychicsListFragment = PsychicsListFragment.newInstance(false);
            setViewSelected("All Psycics List");
            setBottomNavVisibility(true);
        }

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Logged-in users outside group 16 get the all-psychics tab with hot deals on and a
     * package-scoped "hotDealFilter" broadcast; logged-out group-0 users go to login with a replay
     * flag. Other combinations only clear the pending dynamic link.
     */
    private void moveHotDeal() {
        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)
                && sharedPreference.getCustGroup() != 16) {
            getRecentChatCount();
            sharedPreference.setFeaturedOptionActive(true);
            StaticVarUtils.isHotDeal = true;

            setViewSelected("All Psycics List");
            setBottomNavVisibility(true);
            clearPushCredential();

            Intent hotDealIntent = new Intent("hotDealFilter");
            if (getApplicationContext() != null) {
                hotDealIntent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(hotDealIntent);
            }
        } else if (Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)
                && sharedPreference.getCustGroup() == 0) {
            Intent hotDealIntent = new Intent(BaseActivity.this, LoginActivity.class);
            hotDealIntent.putExtra("isHotDeal", true);
            startActivity(hotDealIntent);
            finish();
        }

        mixPanelNotificationType = null;
    }

    /**
     * Opens the list on new psychics; the tab position is 0 when logged in and 1 when logged out.
     */
    private void moveNewPsychicsTap() {
        getRecentChatCount();
        sharedPreference.setFeaturedOptionActive(true);
        StaticVarUtils.isHotDeal = false;

        PsychicsListFragment psychicsListFragment = new PsychicsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromNewPsychics", true);

        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
            bundle.putInt("NewPsychicsTapPosition", 0);
        } else {
            bundle.putInt("NewPsychicsTapPosition", 1);
        }
        psychicsListFragment.setArguments(bundle);

        replaceFragment(psychicsListFragment, "All Psycics List", bundle);
        setBottomNavVisibility(true);
        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Opens account setup with the stored psychic as JSON, the global promo code and the KR
     * sign-up flag, then resets that flag so it applies to this launch only.
     */
    public void getPsychic() {
        String result_JSON = gson.toJson(mPsychicDetailsForAccount);
        Intent intent = new Intent(context, SetupAccountActivityNC.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("psychic_details", result_JSON);
        intent.putExtra("isNewNcFlow", 2);
        intent.putExtra("nc_confirmation_type", 1);
        intent.putExtra("promoCode", TwilioApplication.promoCode);
        intent.putExtra("isKrSignUp", isKrSignUp);
        intent.putExtra("screen_identifire", "createAcc");
        StaticVarUtils.isSelected = false;
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        isKrSignUp = false;
    }

    /**
     * Login order; unlike the create-account order it includes the loyalty tutorial and puts
     * PsychicAlerts before KarmaRewards.
     */
    private void setLoginTutorialDataArrayList() {
        if (!tutorialList.isEmpty()) {
            tutorialList.clear();
        }
        tutorialList.add("UpdateAppPrompt");
        tutorialList.add("LoyaltyNonKRTutorial");
        tutorialList.add("NavigationTutorial");
        tutorialList.add("PsychicAlerts");
        tutorialList.add("KarmaRewards");
    }

    /**
     * Create-account order; KarmaRewards comes before PsychicAlerts and there is no loyalty
     * tutorial.
     */
    private void setCreateAccountTutorialDataArrayList() {
        if (!tutorialList.isEmpty()) {
            tutorialList.clear();
        }
        tutorialList.add("UpdateAppPrompt");
        tutorialList.add("NavigationTutorial");
        tutorialList.add("KarmaRewards");
        tutorialList.add("PsychicAlerts");
    }

    /**
     * Registers a receiver on the given action. 200 ms after each broadcast, if a callback from
     * the horoscope bar is pending, the bar's call button is clicked again to resume it; the click
     * needs getPsychicList to have set that button's listener.
     */
    private void setBroadcastAddPayment(String broadcast) {
        broadcast_addPayment = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Resumes a pending horoscope callback once the payment broadcast arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StaticVarUtils.callHandlerIdentifier != null &&
                                StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_horos")) {
                            mPsychicBarCallButton.performClick();
                        }
                    }
                }, 200);
            }
        };
        registerReceiver(broadcast_addPayment, new IntentFilter(broadcast));
    }

    /**
     * Reports notification_id to the server as viewed. On success, when a missed-call id was saved
     * or the launch came from a callback or push notification, the saved id is cleared and the
     * chat dot refreshed; failures are ignored.
     */
    public void UpdateNotification() {
        UpdateNotificationLandingPageRequestModel model = new UpdateNotificationLandingPageRequestModel(notification_id, true);
        UpdateNotificationLandingPageRequest.getInstance().send(context, model, new Listener<UpdateNotificationLandingPageResponseModel>() {
            @Override
            public void onSuccess(UpdateNotificationLandingPageResponseModel model) {
                if (sharedPreference.getMissedCallNotificationId()!=0 || lowbalancecallback || callbackimminent || TwilioApplication.isPushNoti) {
                    sharedPreference.setMissedCallNotificationId(0);
                    getRecentChatCount();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError e) {

            }
        });
    }

    /**
     * Re-arms the app-start tutorial flag 3 s after a deep link cleared it.
     */
    void setStartNewSession() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sharedPreference.setIsAppTutorialShowIfKilled(true);
            }
        }, 3000);
    }


    /**
     * Sets the static EC tutorial flag before opening settings.
     */
    private void moveEcTutorial() {
        StaticVarUtils.isEcTutorial = true;
        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
    }

    /**
     * Logs a Push_Opened event with the given type; "push_frequency" is always the literal "TBD".
     */
    void setPushOpenEvents(String pushType) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Push_Opened");
        bundle.putString("push_type", pushType);
        bundle.putString("push_frequency", "TBD");
        Logs.newMixpanelEvent(context, bundle);
    }

    /**
     * Loads a psychic's bio, with the customer id when logged in, and opens it in a cleared task.
     * The loader is hidden after success or failure, including when building the intent throws.
     */
    public void getPsychicBio(String psychicId){
        try {
            progressBarHandler.show();
            PsychicBioRequestModel model = AppPreferences.getTokens(context).userId.equals("")? new PsychicBioRequestModel(psychicId+""): new PsychicBioRequestModel(psychicId+"", AppPreferences.getTokens(context).userId);
            PsychicBioRequest.getInstance().send(context, model, new Listener<PsychicBioResponseModel>() {
                @Override
                public void onSuccess(PsychicBioResponseModel model) {
                    try {
                        StaticVarUtils.isBottomNavPopUp = false;
                        sharedPreference.setIsFilterBackHandling(true);
                        Intent intent = new Intent(context, PsychicsBioActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("isSearch", false);
                        intent.putExtra("isFromChat", false);
                        intent.putExtra("isFromList", true);
                        intent.putExtra("isFromMyReading", false);
                        intent.putExtra("extIds", String.valueOf(model.extId));
                        intent.putExtra("lineName", model.lineName);
                        intent.putExtra("tools", model.tools);
                        intent.putExtra("skills", model.skills);
                        intent.putExtra("specialities", model.specialities);
                        intent.putExtra("totalReadings", model.totalReadings);
                        intent.putExtra("usp", model.usp);
                        intent.putExtra("messageStatus", model.messageStatus);
                        intent.putExtra("basePrice", model.basePrice);
                        intent.putExtra("style", model.style);
                        intent.putExtra("serviceStartYear", model.serviceStartYear);
                        intent.putStringArrayListExtra("images", (ArrayList<String>) model.images);
                        intent.putExtra("chatStatus", model.chatStatus);
                        intent.putExtra("isChatEnabled", model.isChatEnabled);
                        intent.putExtra("isDirectMessageEnabled", model.isDirectMessageEnabled);
                        intent.putExtra("onHiatus", model.onHiatus);
                        intent.putExtra("lineStatus", model.lineStatus);
                        intent.putExtra("customerPrice", model.customerPrice);
                        intent.putExtra("isFavorite", model.isFavorite);
                        intent.putExtra("isCustomerPick", model.isCustomerPick);
                        intent.putExtra("isStaffPick", model.isStaffPick);
                        intent.putExtra("isRisingStar", model.isRisingStar);
                        intent.putExtra("isElitePsychic", model.isElitePsychic);
                        intent.putExtra("isNewPsychic", model.isNewPsychic);
                        intent.putExtra("peopleInQueue", model.peopleInQueue);
                        intent.putExtra("estimatedWaitTime", model.estimatedWaitTime);
                        intent.putExtra("isQueueEmpty", model.isQueueEmpty);
                        intent.putExtra("isQueueFull", model.isQueueFull);
                        intent.putExtra("onBreakMinutes", model.onBreakMinutes);
                        intent.putExtra("customerPlaceInQueue", model.customerPlaceInQueue);
                        intent.putExtra("isOfflineMessageBlocked", model.isOfflineMessageBlocked);
                        intent.putExtra("groupId", model.groupId);
                        intent.putExtra("overallScore", model.overallScore);
                        intent.putExtra("PsyVideoUrl", model.psychicVideoURL);
                        intent.putExtra("responses", model.responses);
                        intent.putExtra("isNewNcFlow", 2);
                        intent.putExtra("isPsyList", true);
                        sharedPreference.setIsNewNcFlow(2);
                        context.startActivity(intent);
                        StaticVarUtils.screenIdentifier = "All Psychics List";
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    progressBarHandler.hide();
                }

                @Override
                public void onFailure(int statusCode, VolleyError e) {
                    progressBarHandler.hide();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Guards run in order: a screen trigger with pending status 2, an active karma join or a
     * deep-link launch each stop it. Otherwise it runs only for the app-killed flag, the
     * background flag or a screen trigger; it waits for an FCM token, fetches tutorials, shows the
     * first one, then fetches tooltips. A failed tutorial response re-arms the app-killed flag so
     * a later resume tries again.
     */
    public void tutorial(String TriggerType) {
        Log.e("TriggerType",TriggerType);
        if (TriggerType.equalsIgnoreCase(StaticVarUtils.TriggerType.AtSpecificScreen.toString()) && sharedPreference.getPendingTutorialStatus() == 2) {
            return;
        }else if (NewKarmaSignUpFragment.isJoinKarma){
            return;
        }else if (isFromDeeplinking){
            return;
        }
        else if (sharedPreference.getIsAppTutorialShowIfKilled() || sharedPreference.getIsAppTutorialShowFromBackground() || TriggerType.equalsIgnoreCase(StaticVarUtils.TriggerType.AtSpecificScreen.toString())) {
            // Wait until an FCM token is available before requesting tutorials
            if (Validation.isEmptyString(TwilioApplication.FcmToken)) {
                // Without a token anywhere, it retries every second with no limit until one is
                // stored; a stored token is copied into TwilioApplication.
                if (Validation.isEmptyString(sharedPreference.getFcmToken())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tutorial(TriggerType);
                        }
                    }, 1000);

                    return;
                }
                TwilioApplication.FcmToken = sharedPreference.getFcmToken();
            }
            // Consuming the app-killed flag also arms the reading-reminder flag.
            if (sharedPreference.getIsAppTutorialShowIfKilled()) {
                sharedPreference.setIsAppTutorialShowIfKilled(false);
                sharedPreference.setIsAppReadingReminderShowIfKilled(true);
            }
            cutomerTutorial = new CutomerTutorial(context);
            cutomerTutorial.getTutorial(new onTurorialApiResponse() {
                @Override
                public void getTurorialApiResponse(CustomerTutorialResponse customerTutorialResponse) {

                    if (customerTutorialResponse.isSuccess) {
                        customerTutorialData = customerTutorialResponse.customerTutorialData;
                        // The NC video tutorial list is stored only when nothing is stored yet, so
                        // showNcVideoTutorial uses the first list saved.
                        if (Validation.isEmptyString(sharedPreference.getNCVideoPopUpsData())) {
                            String json = gson.toJson(customerTutorialResponse.customerTutorialData);
                            sharedPreference.setNCVideoPopUpsData(json);
                        }
                        if (customerTutorialData.size() > 0) {
                            if (sharedPreference.getIsAppTutorialShowFromBackground()) {
                                sharedPreference.setIsAppTutorialShowFromBackground(false);
                            }
                            // Status 2 means the first tutorial is not shown; for
                            // ReviewAppStorePopup that status is also saved, and the
                            // screen-trigger guard above then stops later fetches.
                            if (customerTutorialData.get(0).pendingTutorialStatus != 2) {
                                showTutorial();
                            }

                            if(customerTutorialData.get(0).enumName.equalsIgnoreCase("ReviewAppStorePopup")){
                                sharedPreference.setPendingTutorialStatus(customerTutorialData.get(0).pendingTutorialStatus);
                            }
                        }

                        cutomerTutorial.getTooltip(new onToolTipApiResponse() {
                            @Override
                            public void getToolTipAPiResponse(CustomerTooltipResponse customerTooltipResponse) {

                                if (customerTooltipResponse.isSuccess) {
                                    customerTooltipData = customerTooltipResponse.customerTooltipData;
                                    // Stops at the first psychic-alerts tooltip, enabling it on
                                    // the bio screen with its tutorial id.
                                    for (int i = 0; i < customerTooltipData.size(); i++) {
                                        if (customerTooltipData.get(i).enumName.equalsIgnoreCase("PsychicAlertsTooltip")) {
                                            PsychicBioFragment.isShowTooltip = true;
                                            PsychicBioFragment.AppTutorialId = customerTooltipData.get(i).appTutorialId;
                                            return;
                                        }
                                    }
                                }
                            }
                        });


                    } else {
                        sharedPreference.setIsAppTutorialShowIfKilled(true);
                    }
                }
            }, TriggerType);
        }
    }

    /**
     * Shows only the first tutorial by its enum name, then reports its id as done, even for
     * unknown names or a tarot tutorial that was already shown.
     */
    void showTutorial() {
        sharedPreference.setIsMultipleTutorial(true);
        switch (customerTutorialData.get(0).enumName) {
            case "NavigationTutorial":
                bottomNavigationTutorialPopUP = new BottomNavigationTutorialPopUP(context);
                bottomNavigationTutorialPopUP.showPopUp();
                break;
            case "KRJoinTutorial":
                krUpradeScreen(true);
                break;
            case "TestimonialStarRatingPopup":
                StaticVarUtils.isBackgroundApp = false;
                getStarRatingFeedback();
                break;

            case "PsychicAlerts":
                new PsychicProfileTutorialPopUP(context).showPopUp();
                break;
            case "EmailTranscriptsTutorial":
                startActivity(new Intent(context, EmailTranscriptTutorialActivity.class));
                break;
            case "PsychicNotificationsTutorial":
                startActivity(new Intent(context, PsyNotificationTutorialActivity.class));
                break;

            case "UpdateAppSplashScreen":
               krUpradeScreen(false);
                break;

            case "TarotTutorial":
                // The tarot tutorial opens only once; its result 602 brings the user to tarot in
                // tutorial mode.
                if (sharedPreference != null && !sharedPreference.getIStarotTutorialShow()) {
                    Intent intent = new Intent(context, TarotExpansionTutorial.class);
                    startActivityForResult(intent, 602);
                }
                break;

            case "showVideoTutorialNC":
                startActivity(new Intent(context, NcVideoTutorialActivity.class));
                break;
            case "showOnePageTutorialNC":
                moveOnepage();
                break;
            case "ECTutorial":
                startActivity(new Intent(context, EcFullTutorialActivity.class));
                break;
            case "MyNotesTutorial":
                startActivity(new Intent(context, MyNotesTutorialActivity.class));

                break;

            case "KRTutorial":
                startActivity(new Intent(context, TutorialkrSignup.class));

                break;

        }
        // Reported after the switch, so a tutorial that only starts an activity is still marked
        // done.
        updateTutorial(customerTutorialData.get(0).appTutorialId);
    }

    /**
     * For logged-out users only, shows the stored NC video tutorial once: the stored data is
     * cleared before the activity starts. The first entry's enum name picks the animated or
     * presenter video.
     */
    public void showNcVideoTutorial() {
        if (!Validation.isEmptyString(sharedPreference.getNCVideoPopUpsData())) {
            String videoFlow = sharedPreference.getNCVideoPopUpsData();
            // Parse the stored JSON back into the tutorial list.
            Type userList = new TypeToken<List<CustomerTutorialResponse.CustomerTutorialData>>() {
            }.getType();
            customerTutorialNcVideoData = gson.fromJson(videoFlow, userList);
            if (customerTutorialNcVideoData != null && Validation.isEmptyString(AppPreferences.getTokens(this).userId) && customerTutorialNcVideoData.size() > 0) {
                sharedPreference.setNCVideoPopUpsData("");
                switch (customerTutorialNcVideoData.get(0).enumName) {
                    case "NCAnimeVideoTutorial": {
                        Intent intent = new Intent(context, NewNcVideoTutorialActivity.class);
                        intent.putExtra("isHiwAnimatedVideo", true);
                        startActivity(intent);
                        break;
                    }
                    case "NCDaphneVideoTutorial": {
                        Intent intent = new Intent(context, NewNcVideoTutorialActivity.class);
                        intent.putExtra("isHiwAnimatedVideo", false);
                        startActivity(intent);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Fire-and-forget report of a shown tutorial; both callbacks ignore the result.
     */
    void updateTutorial(int appTutorialId) {
        UpdateTutorialRequest.getInstance().send(getApplicationContext(), appTutorialId, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(int statusCode, VolleyError e) {

            }
        });
    }

    /**
     * Opens the one-page NC tutorial and logs it as viewed with no video played and no CTA.
     */
    private void moveOnepage() {
        startActivity(new Intent(context, TutorialDisplayActivity.class));
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();
        key.add("tutorial_name");
        key.add("video_played");
        key.add("cta_clicked");
        value.add("nc tutorial 1 page");
        value.add("no");
        value.add("na");
        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        mixPanelEventHandling.SetEventForMixPanel("Tutorial_Viewed", key, value);

    }

    /**
     * Builds a non-cancelable review dialog and shows it 500 ms later. Close sets the status to
     * Unknown; review sends feedback, opens the store and saves the reviewed status; "ask me
     * later" adds 1 to the prompt count and saves today's date as yyyy-MM-dd.
     */
    public void ratingfeedbackCustomrPopup() {
        if (context != null) {
            new MixpanelGlobalEvents(context).pop_up_viewed("rate and review our app", "it helps your favorite psychics");
            dialog = new AppCompatDialog(context);
            dialog.setContentView(R.layout.popup_rate_and_review);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);


            TextView tv_ask_me_latter = dialog.findViewById(R.id.tv_ask_me_latter);
            Button reviewInPlayStore = dialog.findViewById(R.id.reviewInPlayStore);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MixpanelGlobalEvents(context).Button_Tapped(null, "it helps your favorite psychics", "x", "x close icon", "rate and review our app", null, null);
                    sharedPreference.setAppRatingAndReviewPopupStatus(StaticVarUtils.AppReviewStatus.Unknown.getValue());
                    sharedPreference.setAppRatingAndReviewPopupDate("");
                    dialog.dismiss();
                }
            });

            reviewInPlayStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MixpanelGlobalEvents(context).pop_up_cta_tapped("rate and review our app", "it helps your favorite psychics", "review in play store");
                    setRatingFeedBackParams();
                    moveGooglePlay();
                    sharedPreference.setAppRatingAndReviewPopupStatus(StaticVarUtils.APP_REVIEW_AND_RATING_STATUS);
                    sharedPreference.setAppRatingAndReviewPopupDate("");
                    dialog.dismiss();
                }
            });


            tv_ask_me_latter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MixpanelGlobalEvents(context).Button_Tapped(null, "it helps your favorite psychics", "ask me later", "text", "rate and review our app", null, null);
                    int appReviewCount = sharedPreference.getAppRatingAndReviewPopupCount();
                    appReviewCount = appReviewCount + 1;
                    sharedPreference.setAppRatingAndReviewPopupCount(appReviewCount);

                    Date dateObj = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String date = dateFormat.format(dateObj);
                    sharedPreference.setAppRatingAndReviewPopupDate(date.toString());
                    dialog.dismiss();
                }
            });

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            }, 500);
        }
    }


    /**
     * Also clears the multiple-tutorial flag that showTutorial set.
     */
    private void closeRatingDialog() {
        if (dialog != null) {
            sharedPreference.setIsMultipleTutorial(false);
            dialog.dismiss();
        }
    }

    /**
     * Sends rating feedback as "first last" with zeros and empty strings for the unused fields.
     * The source "fromPsychicsList" is the same string the rating receiver filters on.
     */
    private void setRatingFeedBackParams() {
        String firstName = sharedPreference.getCustFirstName();
        String lastName = sharedPreference.getCustLastName();

        String customerId = AppPreferences.getTokens(context).userId;
        String customerName = firstName + " " + lastName;
        if (!Validation.isEmptyString(sharedPreference.getNcEmail())) {
            customerEmail = sharedPreference.getNcEmail();
        }
        ratingFeedBackApiCalling.callRatingFeedBackApi(customerId, 0, "", "", "", "", customerName, customerEmail, 0, "fromPsychicsList");
    }

    /**
     * Opens the store listing through the market scheme, falling back to the web listing when no
     * app handles it.
     */
    public void moveGooglePlay() {
        final String googlePlayUrl = "market://details?id=com.jalneno.customerapp.production";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // market url not opened than normal screen
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalneno.customerapp.production")));
        }
    }

    /**
     * Runs once per install: the remote-config variant is stored only while none is stored and
     * only when the value is non-empty.
     */
    void getOMVeriant() {
        if (sharedPreference != null && Validation.isEmptyString(sharedPreference.getMultiVariantValue())) {
            if (TwilioApplication.get().mFirebaseRemoteConfig != null) {
                String variantFirebaseName = TwilioApplication.get().mFirebaseRemoteConfig.getString("MultiVariantOMIndicator");
                Log.e("variants_variants", "BaseActivity after Initilized : " + variantFirebaseName);
                if (!Validation.isEmptyString(variantFirebaseName)) {
                    sharedPreference.setMultiVariantValue(variantFirebaseName);
                    Log.e("variants_variants", variantFirebaseName);
                    LogManager.i(this, "MultiVariant_A_B_TESTING", "variant - " + variantFirebaseName);

                }

            }


        }
    }

    /**
     * A positive unread count or a non-empty unread psychic list switches the icon to unread; only
     * the list also sets the unread flags. Nothing here sets them back to false, and exceptions
     * and failures are ignored.
     */
    public void getunreadCountNotification(String userId) {
        UnReadNotificationCountRequest.getInstance().send(context, userId, new Listener<NotificatioCountResponseModel>() {
            @Override
            public void onSuccess(NotificatioCountResponseModel response) {
                try {
                    if (response != null) {
                        if (response.isSuccess) {
                            if (response.unreadNotificationsCount > 0)
                                mLandingNotification.setBackground(context.getResources().getDrawable(
                                        R.drawable.notification_landing));

                            if (response.psychicNotificationUnreadList != null && response.psychicNotificationUnreadList.size() > 0) {
                                isUnreadNotification = true;
                                mLandingNotification.setBackground(context.getResources().getDrawable(
                                        R.drawable.notification_landing));
                                sharedPreference.setIsUnreadNotification(true);
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
            }
        });
    }

    public void getStarRatingFeedback() {
        StarRatingFeedbackRequest starRatingFeedbackRequest = StarRatingFeedbackRequest.getInstance();
        // Asks for readings awaiting a star rating for the stored user id.
        starRatingFeedbackRequest.send(context, AppPreferences.getTokens(context).userId, false, new Listener<StarRatingFeedbackResponseModel>() {
            @Override
            public void onSuccess(StarRatingFeedbackResponseModel response) {
                if (response != null) {
                    Log.e("ChatappfeedbackRequest", "" + response.totalReadings);
                    // A positive reading count clears the no-rating flag. A single reading opens
                    // the rating screen for the first reading in the list, so readings must
                    // contain at least one item with a psychic; more open the multi-rating screen.
                    if (response.totalReadings > 0) {
                        TwilioApplication.isNoSartRatingCount = false;
                        if (response.totalReadings == 1) {

                            String psychicNameLine = response.readings.get(0).psychic.lineName;
                            int reservationId = response.readings.get(0).callrecID;
                            List<String> psychicImagePath = response.readings.get(0).psychic.images;
                            int extNIds = response.readings.get(0).psychic.extId;
                            float baseRate = response.readings.get(0).psychic.customerPrice;
                            boolean isPsychicFavorite = response.readings.get(0).psychic.isFavorite;
                            double rating = response.readings.get(0).psychic.overallScore;
                            String psychicVideoURL = response.readings.get(0).psychic.psychicVideoURL;
                            openRateChatScreen(psychicNameLine, reservationId, psychicImagePath, extNIds, baseRate, isPsychicFavorite, rating, psychicVideoURL);
                        } else {
                            // Several readings go to the multi-rating screen as one JSON string;
                            // request 111 routes its result to onActivityResult.
                            String responseString = new Gson().toJson(response);
                            if (context != null) {
                                Intent intent = new Intent(context, AddMultiPsychicRatingActivity.class);
                                intent.putExtra("StarRatingFeedbackResponseModel", responseString);
                                startActivityIfNeeded(intent, 111);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                            }
                        }

                    } else if (sharedPreference.getLoginIdentifier().equalsIgnoreCase("Login")) {
                        // logged-in users without pending ratings need nothing further here
                    } else {
                        TwilioApplication.isNoSartRatingCount = true;
                    }

                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // Only the loader is hidden; no retry is made.
                progressBarHandler.hide();
            }
        });

    }

    /**
     * Opens the testimonial screen for one reading with request code 111, so a result of 111 then
     * opens the review prompt. The rating is narrowed to float, and "isPsychicVideo" is true when
     * the video URL is non-empty.
     */
    private void openRateChatScreen(String psychicname, int reservationId, List<String> psychicImagePath, int extNIds, float baseRate, boolean isPsychicFavorite, double rating, String psychicVideoURL) {
        if (context != null) {
            Intent intent = new Intent(context, AddTestimonialActivity.class);
            intent.putExtra(AddTestimonialActivity.TAG_PSYCHIC_NAME, psychicname);
            intent.putExtra(AddTestimonialActivity.TAG_RESERVATION_ID, reservationId);
            intent.putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICLIST, true);
            intent.putStringArrayListExtra("images", (ArrayList<String>) psychicImagePath);
            intent.putExtra("BENEFIT_FAV", isPsychicFavorite);
            intent.putExtra("BENEFIT_EXTNID", extNIds);
            intent.putExtra("BENEFIT_Rate", baseRate);
            intent.putExtra("BENEFIT_Rating", (float) rating);
            intent.putExtra("isPsychicVideo", !Validation.isEmptyString(psychicVideoURL));

            StaticVarUtils.screenIdentifier = "Reading";

            startActivityForResult(intent, 111);
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }

    /**
     * With isReUpdate true the loyalty pop-up always shows; with false it shows only when the
     * installed version name compares lower (-1) than the tutorial's appVersion, e.g. "5.2.0"
     * against "5.3.0".
     */
    private void krUpradeScreen(boolean isReUpdate) {
        if (!isReUpdate) {
            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            TwilioApplication.version = pInfo.versionName;

            if (Validation.compareVersionNames(TwilioApplication.version, customerTutorialData.get(0).appVersion) == -1)//first version is smaller
            {
                loyaltyNonKRTutorialPopUp = new LoyaltyNonKRTutorialPopUp(context, customerTutorialData, isReUpdate);
                showUpdate();
            }
        } else {
            loyaltyNonKRTutorialPopUp = new LoyaltyNonKRTutorialPopUp(context, customerTutorialData, isReUpdate);
            showUpdate();
        }


    }

    /**
     * Shows the loyalty pop-up after 2 s.
     */
    void showUpdate() {
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                loyaltyNonKRTutorialPopUp.showPopUp();
            }
        };
        handler.postDelayed(r, 2000);
    }


    /**
     * After a successful submission from the psychics list, ratingDialogClickingCount picks the
     * follow-up: 1 closes the dialog, 2 also opens the store, 3 also opens the feedback page with
     * the returned id.
     */
    private void setBroadcastRatingFeedBack() {
        broadcast_RatingFeedBack = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("fromPsychicsList")) {

                    isRatingFeedBacksuccess = intent.getBooleanExtra("success", false);

                    if (isRatingFeedBacksuccess) {
                        chatAppFeedbackId = intent.getIntExtra("chatAppFeedbackId", 0);

                        if (ratingDialogClickingCount == 1) {
                            closeRatingDialog();
                        } else if (ratingDialogClickingCount == 2) {
                            closeRatingDialog();
                            ratingFeedBackApiCalling.moveGooglePlay();
                        } else if (ratingDialogClickingCount == 3) {
                            closeRatingDialog();
                            ratingFeedBackApiCalling.moveFeedBackPage(chatAppFeedbackId);
                        }
                    }

                }


            }
        };
        registerReceiver(broadcast_RatingFeedBack, new IntentFilter("fromPsychicsList"));
    }

    /**
     * Status callback: stores a non-empty ext id list for later polling, then updates the bar's
     * status.
     */
    @Override
    public void passDataToActivity(GetPsychicStatusResponseModel respons, String extnNumberId) {
        if (!Validation.isEmptyString(extnNumberId)) {
            extIds = extnNumberId;
        }
        setBottomBannerPsychicStatusData(respons);

    }

    /**
     * Sets the status from the first entry, then looks for the bar psychic by tempextId. If that
     * psychic is busy or offline, the list is reloaded silently and the method returns. Example:
     * an entry for the tracked id with line "OnBreak" gives "busy" and triggers
     * getPsychicList(false). When no status matches, availablityStatus keeps its earlier value.
     */
    private void setBottomBannerPsychicStatusData(GetPsychicStatusResponseModel respons) {


        if (respons.data != null && respons.data.size() != 0) {
            chatStatus = respons.data.get(0).chatStatus;
            lineStatus = respons.data.get(0).lineStatus;

            if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") ||
                    chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                availablityStatus = "busy";
            } else if (lineStatus.equalsIgnoreCase("Available") ||
                    chatStatus.equalsIgnoreCase("Available")) {
                availablityStatus = "online";
            } else if (lineStatus.equalsIgnoreCase("offline") ||
                    chatStatus.equalsIgnoreCase("offline")) {
                availablityStatus = "offline";
            }


            for (int i = 0; i < respons.data.size(); i++) {
                if (tempextId == respons.data.get(i).extId) {
                    chatStatus = respons.data.get(i).chatStatus;
                    lineStatus = respons.data.get(i).lineStatus;

                    if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") ||
                            chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                        availablityStatus = "busy";
                    } else if (lineStatus.equalsIgnoreCase("Available") ||
                            chatStatus.equalsIgnoreCase("Available")) {
                        availablityStatus = "online";
                    } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                        availablityStatus = "offline";
                    }


                    // refresh the list once the tracked psychic is no longer available
                    if (availablityStatus.equalsIgnoreCase("busy") || availablityStatus.equalsIgnoreCase("offline")) {
                        getPsychicList(false);
                        return;
                    }
                }

            }
        }

    }

}
