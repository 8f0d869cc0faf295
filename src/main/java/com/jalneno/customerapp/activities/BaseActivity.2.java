package com.jalneno.customerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.AddFundFragment;
import com.jalneno.customerapp.fragments.AddFundParentFragment;
import com.jalneno.customerapp.fragments.AddFundSignUpFragment;
import com.jalneno.customerapp.fragments.DailyHoroscopeFragment;
import com.jalneno.customerapp.fragments.HoroscopesSigninFragment;
import com.jalneno.customerapp.fragments.LoveHoroscopeFragment;
import com.jalneno.customerapp.fragments.MonthlyHoroscopeFragment;
import com.jalneno.customerapp.fragments.MyAccountFragment;
import com.jalneno.customerapp.fragments.MyReadingsFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.fragments.TabFragmentForYou;
import com.jalneno.customerapp.fragments.WeeklyLoveHoroscopeFragment;
import com.jalneno.customerapp.fragments.YearlyHoroscopefragment;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.OnChangeFragment;
import com.jalneno.customerapp.listener.OnSetFragment;
import com.jalneno.customerapp.listener.OnSetFragmentItem;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.notifications.NotificationMainActivity;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.jalneno.customerapp.utils.HoroscopeTypeEnum;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.SettingDotIconHide;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;

public class BaseActivity extends BottomBarHolderActivity implements View.OnClickListener, OnChangeFragment, OnSetFragmentItem, OnSetFragment, ActivityCommunicator {

    protected Bundle bundle;

    boolean isKarmaTutorialPopUp;
    boolean isTutorialDashboard;
    boolean isTutorialKrSignup;

    Context context;

    private boolean IsAppBackForYouTab;

    private Fragment fragment;

    private boolean isPaypal, isCard;


    protected PsychicsListFragment psychicsListFragment;
    protected HoroscopesSigninFragment horoscopesSigninFragment;
    protected MyAccountFragment myAccountFragment;
    protected SharedPreference sharedPreference;


    ImageView mPsychicBarCallButton;
    TextView mPsychicBarCallRateTv;
    TextView mPsychicBarCallRateTvMin;
    TextView mPsychicBarDiscountRate;
    TextView mPsychicBarDiscountRateTvMin;
    TextView mPsychicBarNameTv;
    ImageView mPsychicBarChatButton;
    CircleImageView mPsychicBarImageView;

    public PsychicListResponseModel.ResultsBean mPsychicDetails;


    protected static boolean bool_filterby;


    protected static String identifier;


    protected ArrayList<String> toolfilterData = new ArrayList<>();
    protected ArrayList<String> filterData = new ArrayList<>();
    protected ArrayList<String> abilityFilterData = new ArrayList<>();
    protected ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();

    protected ArrayList<String> stylefilterData = new ArrayList<>();

    private String horoscope_type = "";

    private int horoDataType;
    private boolean isTomorrow = false;

    private boolean isfromKarmaRedeemPointDeeplink;
    private boolean isfromKarmaFreeReadingDeeplink;
    private boolean isfromKarmaGiftDeeplink;
    private boolean isGoToPsychicCircle;
    private boolean isfromKarmaBenefitsDeeplink;
    private boolean isfromKRCircleAddFromBio;
    private boolean isfromFavButtonClick;

    private String isfromFavClickPSyExtnId="";


    private boolean isfromEcFullTutorial;

    private boolean isforAddFundnBuyReading;
    private boolean isforAddFundnBuyPackage;
    private boolean isfrombuyPackageDeeplink;
    private boolean isfromRateusDeeplink;
    private boolean IsEmailTutorialTryNowBtn;
    private boolean isAvailablePsychicsFromDeepLink;
    private boolean isFromPsychicNotificationDeeplink;
    private boolean isSignup;
    private boolean addedtoKR;

    private boolean newdirectmessage;
    private boolean callbackimminent;
    private boolean pastreadings;
    private boolean lowbalancecallback;
    private boolean myalerts;

    int notification_id;

    private String mixPanelNotificationType;

    private void setBaseData(){

        init();

        getDeeplinkIntentData(getIntent());

        // Guest users see up to three tutorial steps in order (navigation, sign-up, psychic
        // alerts), at most one per launch. The IsAppKilled flag set by each step stops the next
        // step from firing until that flag is reset elsewhere.
        if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
            if (!isKarmaTutorialPopUp && !sharedPreference.getIsAppKilled()) {
                // The first launch only marks the navigation step as shown. The sign-up check
                // below also passes in that same call, because the navigation key is now true and
                // the sign-up flag is still false.
                if (!sharedPreference.getNavigationTutorialKey()) {
                    sharedPreference.setIsAppKilled(true);
                    sharedPreference.setNavigationTutorialKey(true);
                    isKarmaTutorialPopUp = true;
                }

                if (!sharedPreference.getSignUpTutorialUser() && sharedPreference.getNavigationTutorialKey()) {
                    sharedPreference.setIsAppKilled(true);
                    isKarmaTutorialPopUp = true;
                }

                // The alerts step needs both earlier steps done, and it records itself so it fires
                // only once.
                if (!sharedPreference.getPsychicAlertsKey() && sharedPreference.getNavigationTutorialKey() && sharedPreference.getSignUpTutorialUser()) {
                    sharedPreference.setIsAppKilled(true);
                    sharedPreference.setPsychicAlertsKey(true);
                    isKarmaTutorialPopUp = true;
                }

            }

        } else {
            // Signed-in users only get the sign-up step, and only after the navigation step has
            // been recorded.
            if (!isKarmaTutorialPopUp && !sharedPreference.getIsAppKilled() && !sharedPreference.getSignUpTutorialUser() && sharedPreference.getNavigationTutorialKey()) {
                sharedPreference.setIsAppKilled(true);
                isKarmaTutorialPopUp = true;
            }
        }



        // Each push or deeplink flag set by getDeeplinkIntentData is turned into its own event.
        // More than one can fire in a single call.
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

        // This starts the rating screen and finishes this activity, but the rest of the method
        // still runs on this call.
        if(isfromRateusDeeplink){
            Intent intent=new Intent(getApplicationContext(), RateFeedBackActivity.class);
            startActivity(intent);
            finish();
        }

        // The screen identifier is cleared as soon as it is used, so a stored request opens its
        // screen only once. A later launch will not reopen it.
        if (isfrombuyPackageDeeplink || sharedPreference.getScreenIdentifier().equalsIgnoreCase(getString(R.string.title_AddFunds))) {

            PsychicsListFragment.previousidentifier = getString(R.string.title_AddFunds);
            sharedPreference.setScreenIdentifier("");
            moveAddFundFragment();

        }

        // This branch is reached only if the Add Funds branch above did not already clear the
        // identifier.
        if(sharedPreference.getScreenIdentifier().equalsIgnoreCase(getString(R.string.title_karma_reward))){
            PsychicsListFragment.previousidentifier = getString(R.string.title_karma_reward);
            sharedPreference.setScreenIdentifier("");
            if(sharedPreference.getIsKarmaMember())
                moveKarmaDashboardScreen();
            else
                moveNewKarmaScreen();
        }


        // When both reading and package flags are set, moveAddFundFragment runs twice and the last
        // replaceFragment wins.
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

        // Only a psychic-circle request goes straight to the dashboard with a submodule preset.
        // Otherwise the new Karma screen is always opened last, so it ends up on top even when
        // addedtoKR also opened the dashboard.
        if (isfromKRCircleAddFromBio) {
            if(isGoToPsychicCircle){
                // The karmasubmoduleidentifier static must be set before moveKarmaDashboardScreen
                // so the dashboard can open on that section.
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

        // The benefit, gift, free reading and redeem-point links share one rule. Members go to the
        // dashboard at the named section; everyone else goes to the new Karma screen.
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

        if(isSignup) {

            if (sharedPreference.getCustGroup() != 16)
                new CallHandler(BaseActivity.this, mPsychicDetails);

        }

        if(isfromEcFullTutorial || StaticVarUtils.isforPaymentSetting){
            moveEcTutorial();
        }

        if (StaticVarUtils.isbackMatchToolhandling) {
            StaticVarUtils.isbackMatchToolhandling=false;
            replaceFragment(new TabFragmentForYou(),"FOR YOU");
            setViewSelected("FOR YOU");
            setBottomNavVisibility(true);


        }

        if(IsEmailTutorialTryNowBtn) {

            // The readings list opens on tab index 2. The value must be set before the reading
            // view is selected.
            MyReadingsFragment.position=2;

            ((BaseActivity) context).setViewSelected("Reading Fragment");

            ((BaseActivity) context).setBottomNavVisibility(true);

        }

        if(isfromFavButtonClick){

            getPsychicBio(isfromFavClickPSyExtnId);
        }

        // The tab fragment passed in is ignored by setFragmentItem, so this shows whatever
        // fragment was last stored in the fragment field.
        if (IsAppBackForYouTab){
            setFragmentItem(new TabFragmentForYou());
            replaceFragment(fragment, "FOR YOU", bundle);
            setBottomNavVisibility(false);
        }

        if(isAvailablePsychicsFromDeepLink){

            Intent intent=new Intent(context, PsychicMatchResultActivity.class);
            intent.putExtra("AvailablePsychics",true);
            startActivity(intent);

        }
        if(isFromPsychicNotificationDeeplink){

            Intent intent=new Intent(context, NotificationMainActivity.class);

            if(getIntent().getStringExtra("PCComHistoryId")!=null) {
                // Integer.valueOf throws NumberFormatException if the extra is not a plain integer
                // string. ExtId is only forwarded together with the history id.
                intent.putExtra("PCComHistoryId", Integer.valueOf(getIntent().getStringExtra("PCComHistoryId")));
               intent.putExtra("ExtId",getIntent().getStringExtra("ExtId"));
            }

            startActivity(intent);

        }


    }

    /**
     * This opens Add Funds, or the sign-up variant when there is no user id. Featured, hot-deal
     * and filter state are reset first so that an earlier list screen does not leak into it.
     */
    public void moveAddFundFragment() {

        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        setaddbuypackagelocaldata();

        if (psychicsListFragment != null)
            psychicsListFragment.clearFilterData();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isMenuForOther", true);

        if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
            if (isforAddFundnBuyReading) {
                // The boolean tells the parent fragment whether the top-up is for buying a
                // reading.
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
        // The stored notification type is cleared so that later screens do not report it again.
        mixPanelNotificationType = null;

    }

    /**
     * This works like moveAddFundFragment, but it passes the banner promo code and, for signed-in
     * users, uses AddFundFragment directly instead of the parent fragment.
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
     * The package selection goes back to position 1 with no offer clicked, so each Add Funds visit
     * starts from the same default.
     */
    private void setaddbuypackagelocaldata() {
        sharedPreference.setIsCustPackageOfferClick(false);
        sharedPreference.setPackagePosition(1);
    }

    /**
     * This needs the content view already set and both sharedPreference and context assigned;
     * otherwise findViewById returns null or the preference calls throw.
     */
    private void init() {




        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();

        myAccountFragment = MyAccountFragment.newInstance(false);

        horoscopesSigninFragment = HoroscopesSigninFragment.newInstance(false);

        mPsychicBarDiscountRate = (TextView)findViewById(R.id.psychics_discountprice);
        mPsychicBarNameTv = (TextView) findViewById(R.id.tv_psychic_name);
        mPsychicBarCallRateTv = (TextView) findViewById(R.id.tv_price);
        mPsychicBarImageView = (CircleImageView) findViewById(R.id.circular_iv_psychi);
        mPsychicBarCallButton = (ImageView) findViewById(R.id.iv_call);
        mPsychicBarChatButton = (ImageView) findViewById(R.id.iv_chat);

        mPsychicBarCallRateTvMin=(TextView)findViewById(R.id.tv_price_min);
        mPsychicBarDiscountRateTvMin=(TextView)findViewById(R.id.psychics_discountprice_min);

        mPsychicBar = (LinearLayout) findViewById(R.id.ll_psychic_bar);


        // The psychic bar starts hidden and is shown only by setupFragmentScreen.
        mPsychicBar.setVisibility(View.GONE);

        newMenuBadge();

        getPushNotifSysSetting();

        // A stored id of 0 means there is no pending missed-call notification to update.
        if (sharedPreference.getMissedCallNotificationId() != 0) {

            notification_id = sharedPreference.getMissedCallNotificationId();
            UpdateNotification();
        }

        // Chat counts and the landing notification icon apply only to signed-in users.
        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
            getRecentChatCount();
            mLandingNotification.setVisibility(View.VISIBLE);
            mLandingNotification.setBackground(context.getResources().getDrawable(R.drawable.check_landing_new));
        }

        tv_complete_profile.setOnClickListener(this);
        progressBar.setOnClickListener(this);



    }

    private void getPushNotifSysSetting() {

        // This copies the system-level notification permission into a static flag so other screens
        // can read it without a Context.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        if(areNotificationsEnabled)
            SplashActivity.isPushSetEnable=true;
        else
            SplashActivity.isPushSetEnable=false;

    }

    private void toReading() {
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null)
            psychicsListFragment.clearFilterData();
            // This writes into the bundle field, so the field must be non-null before toReading is
            // called.
            bundle.putString("eventMessage", "menuReadingHistory");
            Logs.logEvent(getBaseContext(), bundle);
            setViewSelected("Reading Fragment");
            setBottomNavVisibility(true);
            clearPushCredential();
    }

    private void getIntentData() {

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                // A missing "filterby" key reads as false.
                bool_filterby = extras.getBoolean("filterby");

                // The old lists are emptied and then replaced. getStringArrayList returns null for
                // a missing key, so the fields can become null after this.
                filterData.clear();
                abilityFilterData.clear();
                toolfilterData.clear();
                pricefilterData.clear();
                stylefilterData.clear();

                filterData = extras.getStringArrayList("filterdata");
                abilityFilterData=extras.getStringArrayList("abfilterdata");
                toolfilterData=extras.getStringArrayList("toolfilterdata");
                // An unchecked cast; any failure in this block is caught and only printed.
                pricefilterData=(ArrayList<FilterByPriceBeen>)extras.getSerializable("pricefilterdata");
                stylefilterData=extras.getStringArrayList("stylefilterdata");

                // The key "itendifier" is spelled this way; the code that sends it has to use the
                // same spelling.
                identifier = extras.getString("itendifier");

                if (bool_filterby) {

                    // The fragment and bundle built here are never attached. Only the bottom-nav
                    // change has a visible effect.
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




    @Override
    public void setFragmentItem(Fragment fragment) {

        setViewSelected("FOR YOU");
        setBottomNavVisibility(true);

    }


    @Override
    public void setFragment(int position,String type,String Name ,boolean isForOther) {

        setupFragmentScreen(type,Name,isForOther);
    }

    private void setupFragmentScreen(String type,String Name,boolean isForOther) {

        mPsychicBar.setVisibility(View.VISIBLE);

        // Without a type, the horoscope type and position come from the launching intent
        if (type != null) {
            horoscope_type = type;
        } else {
            // With a null type the intent must carry extras containing "horoscope_type", or the
            // calls below throw a NullPointerException.
            Bundle extras =getIntent().getExtras();
            horoscope_type = extras.getString("horoscope_type");
            Name = extras.getString("position");
        }

        SettingDotIconHide.getInstance().HideFromActivity(BaseActivity.this);

        // If no horoscope name matches, fragment and horoDataType keep their previous values and
        // that fragment is shown again.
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

        Bundle bundle = new Bundle();
        bundle.putString("position", Name);
        bundle.putInt("horoDataType", horoDataType);
        // isTomorrow is never changed here, so it is always passed as false.
        bundle.putBoolean("isTomorrow",isTomorrow);

        // The FOR YOU tab is selected first, then the horoscope fragment replaces its content, and
        // the bottom bar is hidden on top of that.
        setFragmentItem(new TabFragmentForYou());
        replaceFragment(fragment, "FOR YOU", bundle);
        setBottomNavVisibility(false);

    }



}
