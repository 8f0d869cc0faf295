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

public class BaseActivity extends BottomBarHolderActivity implements View.OnClickListener, OnChangeFragment, OnSetFragmentItem,
        OnSetFragment, ActivityCommunicator {
    /**
     * Action string used to notify listeners of this activity.
     */
    public static final String actionForReciver = "Notify";
    public static boolean horosNoti = false;
    public static boolean isEtaBar = false;
    public static boolean isFromDeeplinking = false;
    public static boolean isFromAllPsychicList = false;
    public static BaseActivity mBaseActivity;
    public List<CustomerTutorialResponse.CustomerTutorialData> customerTutorialData;
    public List<CustomerTutorialResponse.CustomerTutorialData> customerTutorialNcVideoData;
    public List<CustomerTooltipResponse.CustomerTooltipData> customerTooltipData;
    public TextView mTitle;
    // for rating feedback dialog clicking
    public int ratingDialogClickingCount = 0;
    public String extIds;
    public Dialog dialog;
    public String availablityStatus;
    public String customerEmail;
    public BottomNavigationTutorialPopUP bottomNavigationTutorialPopUP;
    public String IsPsychicsListCallBroadCast;
    private LoyaltyNonKRTutorialPopUp loyaltyNonKRTutorialPopUp;
    int notification_id;
    public CutomerTutorial cutomerTutorial;
    public boolean isKrSignUp;
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    private PsychicListResponseModel.ResultsBean mPsychicDetailsForAccount;
    protected PsychicsListFragment psychicsListFragment;
    protected MyAccountFragment myAccountFragment;
    protected HoroscopesSigninFragment horoscopesSigninFragment;
    protected ProgressBarHandler progressBarHandler;
    protected Bundle args;
    ImageView mPsychicBarChatButton, mPsychicBarCallButton;
    TextView mPsychicBarNameTv, mPsychicBarCallRateTv, mPsychicBarCallRateTvMin, mPsychicBarDiscountRate, mPsychicBarDiscountRateTvMin;
    CircleImageView mPsychicBarImageView;
    protected ArrayList<String> toolfilterData = new ArrayList<>();
    protected ArrayList<String> filterData = new ArrayList<>();
    protected ArrayList<String> abilityFilterData = new ArrayList<>();
    protected ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    protected ArrayList<String> stylefilterData = new ArrayList<>();
    protected static boolean bool_filterby;
    protected static String identifier;
    protected Bundle bundle;
    protected SharedPreference sharedPreference;
    protected Button mBackButton;
    boolean isKarmaTutorialPopUp;
    boolean isTutorialDashboard;
    public Toolbar toolbar;
    public String custId = "", searchText = "";
    /**
     * Default paging and query values. pageSize 13 sets how many results are asked for per page,
     * and pageIndex starts at 0.
     */
    public int resultType = 1, appId = 0, extId = 0, pageIndex = 0, pageSize = 13;
    public String subject = "";
    Context context;
    protected AddChatAppSupportApi addChatAppSupportApi;
    private static int tempextId = 0;
    boolean isTutorialKrSignup;
    private CustomerGetDetailAPI customerGetDetailAPI;
    public RatingFeedBackApiCalling ratingFeedBackApiCalling;
    private BroadcastReceiver broadcast_RatingFeedBack;
    private int chatAppFeedbackId;
    private NmoAlertPopUp nmoAlertPopUp;
    private boolean isSignup;
    private boolean isGoToPsychicCircle;
    private boolean isForHotDeal;
    private String horoscope_type = "", chatStatus, lineStatus;
    private Fragment fragment;
    private boolean isCard, isPaypal, isRatingFeedBacksuccess;
    private Gson gson;
    private int horoDataType;
    protected ArrayList<String> tutorialList = new ArrayList<>();
    private boolean isTomorrow = false;
    private CallGetStatusApi callGetStatusApi;
    private boolean isMoveToSetting = false, isfromEcFullTutorial = false, IsEmailTutorialTryNowBtn = false, isfromFavButtonClick = false;
    private String isfromFavClickPSyExtnId = "";
    private boolean isAvailablePsychicsFromDeepLink = false;
    private boolean isFromPsychicNotificationDeeplink = false;
    private String mPushExtId;
    private String mPushLineName;
    private String mPExtId;
    private boolean addedtoKR;
    private boolean IsAppBackForYouTab = false;
    private String mixPanelNotificationType;
    /**
     * Receiver registered in onCreate for "Note_Refresher". Each broadcast recomputes the
     * notification badge.
     */
    private BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notificationCount();
        }
    };

    private boolean isforAddFundnBuyPackage;
    private boolean isforAddFundnBuyReading;
    private boolean isfrombuyPackageDeeplink;
    private boolean isfromRateusDeeplink;
    private boolean isfromKRCircleAddFromBio;
    private boolean isfromKarmaBenefitsDeeplink;
    private boolean isfromKarmaDashboardDeeplink;
    private boolean lowbalancecallback;
    private boolean callbackimminent;
    private boolean myalerts;
    private boolean isfromKarmaGiftDeeplink,
            isfromKarmaFreeReadingDeeplink,
            isfromKarmaRedeemPointDeeplink, newdirectmessage, pastreadings;

    private String mPromocode;
    private boolean isDeeplinking;


    BroadcastReceiver broadcast_addPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Performance trace for this method; it stops at the end of onCreate.
        Trace myTrace = FirebasePerformance.startTrace("onCreateBase");
        // Must run before super.onCreate so the translucent status bar takes effect when the
        // window is created. StatusBarUtil.setTranslucent with alpha 0 then runs after it.
        LollipopCompatSingleton.translucentStatusBar(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);
        StaticVarUtils.isChatFromNC = false;
        args = getIntent().getExtras();
        gson = new Gson();
        bundle = new Bundle();
        context = this;
        // Static reference to the latest created instance. It is overwritten by each new
        // BaseActivity and is not cleared in the code shown.
        mBaseActivity = this;
        nmoAlertPopUp = new NmoAlertPopUp(this);
        // The landing notification icon stays hidden until notificationCount styles it.
        mLandingNotification.setVisibility(View.GONE);
        progressBarHandler = new ProgressBarHandler(this);
        sharedPreference = new SharedPreference(this);
        customerGetDetailAPI = new CustomerGetDetailAPI(this);

        // Starting the service can throw IllegalStateException when the app is not allowed to
        // start services from its current state. Any failure is only logged so the activity still
        // opens.
        try {
            startService(new Intent(this, OnClearFromRecentService.class));
        } catch (IllegalStateException ignored) {
            ignored.printStackTrace();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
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
        // May be null when the intent carries no push extension id.
        mPExtId = getIntent().getStringExtra("mPushExtId");
        isfromEcFullTutorial = getIntent().getBooleanExtra("isfromEcFullTutorial", false);
        IsEmailTutorialTryNowBtn = getIntent().getBooleanExtra("IsEmailTutorialTryNowBtn", false);
        isfromFavButtonClick = getIntent().getBooleanExtra("isfromFavButtonClick", false);
        // May be null when the intent has no such extra.
        isfromFavClickPSyExtnId = getIntent().getStringExtra("isfromFavClickPSyExtnId");

        if (isMoveToSetting) {
            // Waits 600 ms before simulating a tap on the settings icon so the bottom bar views
            // set up later in onCreate exist. The tag "bio" on the back button and the
            // BioPsychicAlert flag must be set after that tap.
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

        // Reads the signup psychic from the nested "psychic_details" bundle and its
        // "psychic_detail" JSON string. This runs only for signup intents whose customer group is
        // not 16. If either the outer extras or the nested bundle is missing, the chained calls
        // throw a NullPointerException during onCreate.
        if (isSignup && sharedPreference.getCustGroup() != 16) {
            Bundle psychicDetailsBundle = new Bundle();
            psychicDetailsBundle = getIntent().getExtras().getBundle("psychic_details");
            String strPsychicDetails = psychicDetailsBundle.getString("psychic_detail");
            mPsychicDetails = gson.fromJson(strPsychicDetails, PsychicListResponseModel.ResultsBean.class);
        }
        String deviceId = "";
        // ANDROID_ID lookup failures fall back to the empty string. The Crashlytics key below is
        // set either way.
        try {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FirebaseCrashlytics.getInstance().setCustomKey("DeviceId", deviceId);
        FirebaseCrashlytics.getInstance().setCustomKey("CustomerId", sharedPreference.getCustomerId());
        // Converts the customer id to a string because Crashlytics takes string user ids.
        FirebaseCrashlytics.getInstance().setUserId(Integer.toString(sharedPreference.getCustomerId()));

        // Registered on the local broadcast manager, so only in-process "Note_Refresher"
        // broadcasts refresh the notification badge.
        LocalBroadcastManager.getInstance(this).registerReceiver(listener, new IntentFilter("Note_Refresher"));

        // Asks the application to fetch the FCM token only when none is cached yet.
        if (Validation.isEmptyString(TwilioApplication.FcmToken)) {
            TwilioApplication.get().getFcmTokan();
        }

        // Each login identifier picks a different tutorial list. Any other value, including an
        // empty one, leaves tutorialList empty.
        if (sharedPreference.getLoginIdentifier().equalsIgnoreCase("Login")) {
            setLoginTutorialDataArrayList();
        } else if (sharedPreference.getLoginIdentifier().equalsIgnoreCase("CreateAccount")) {
            setCreateAccountTutorialDataArrayList();
        }
        callGetStatusApi = CallGetStatusApi.getInstance();
        // After a delay, fetch the variant and register for push notifications if not done yet
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getOMVeriant();

                if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                    if (!sharedPreference.getIsPushApiCall()) {
                        AppPushApiCall.getInstance().addPushNotification(BaseActivity.this, AppPreferences.getTokens(getApplicationContext()).userId, "BaseActivity");

                    }
                }
            }
        }, 5000);

        // Builds the bottom bar from the application's menu list. It must come before setBaseData,
        // which works on the views the holder sets up.
        super.setupBottomBarHolderActivity(TwilioApplication.get().getBottomMenuList(), isfromKarmaDashboardDeeplink);
        setBaseData();
        // Registers the add-payment receiver with the "finish" action before the rating feedback
        // receiver is set up.
        setBroadcastAddPayment("finish");
        ratingFeedBackApiCalling = new RatingFeedBackApiCalling(context);
        setBroadcastRatingFeedBack();

        myTrace.stop();
    }


    /**
     * Refreshes the landing notification icon and the unread count. It does nothing when no user
     * id is stored.
     */
    public void notificationCount() {
        final String accessToken = AppPreferences.getTokens(getApplicationContext()).userId;
        if (!Validation.isEmptyString(accessToken)) {
            // With unread notifications, the unread drawable is applied after 3000 ms. Without
            // them, the plain drawable is applied at once. Both paths then request the unread
            // count.
            if (sharedPreference.getIsUnreadNotification()) {
                Log.e("mLandingNotification", "mLandingNotification");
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
            getunreadCountNotification(accessToken);

        }
    }

    /**
     * Switches the screen to Add Funds. It clears the featured option, the hot-deal flag and any
     * psychic list filters first, so the list is unfiltered when the user returns to it.
     */
    private void moveAccountBalance() {
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) {
            psychicsListFragment.clearFilterData();
        }
        setViewSelected("Add Funds");
        setBottomNavVisibility(true);

        // Runs after the tab switch so the package data is applied to the Add Funds view. Push
        // credentials are cleared last so a deeplinked push is not handled again.
        setaddbuypackagelocaldata();

        clearPushCredential();
    }

}
