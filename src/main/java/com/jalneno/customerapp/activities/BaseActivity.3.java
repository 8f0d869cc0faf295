package com.jalneno.customerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.LoginFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.OnChangeFragment;
import com.jalneno.customerapp.listener.OnSetFragment;
import com.jalneno.customerapp.listener.OnSetFragmentItem;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.RecentChatCountResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.requests.RecentChatCountRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicDataForCreateAccount;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import java.util.ArrayList;
import java.util.StringTokenizer;

import net.skoumal.fragmentback.BackFragmentHelper;

public class BaseActivity extends BottomBarHolderActivity implements View.OnClickListener, OnChangeFragment, OnSetFragmentItem, OnSetFragment, ActivityCommunicator {

    Context context;
    public String IsPsychicsListCallBroadCast;
    protected ProgressBarHandler progressBarHandler;
    protected SharedPreference sharedPreference;
    private String chatStatus;
    private String lineStatus;
    private boolean isDeeplinking;
    public static boolean isEtaBar = false;

    public int extId = 0;
    protected PsychicsListFragment psychicsListFragment;

    private static class MenuItemNames {

        static String ALL_PSYCHICS = "ALL PSYCHICS";
        static String MY_READING = "MY READINGS";
        static String Horoscopes = "HOROSCOPES";
        static String LOVE_CALIFORNIA_PSYCHICS = "LOVE CALIFORNIA PSYCHICS";
        static String HELP = "HELP";
        static String TAROT = "TAROT";
        static String ADD_FUNDS = "ADD FUNDS/BUY PACKAGE";
        static String KARMA_REWARDS = "KARMA REWARDS";
        static String ACCOUNT_SETTINGS = "ACCOUNT SETTINGS";
        static String ZODIACSIGN = "ZODIAC SIGN COMPATIBILITY";

    }

    public void newMenuBadge() {

        // This runs only once per install. It seeds the badge list with five menu names, which
        // removeBadge then removes one by one. The first-installed flag is also set in
        // getCustomerDetail for non-Karma members, and when that happens first this seeding is
        // skipped.
        if (!sharedPreference.isIsFirstInstalled()) {
            sharedPreference.setIsFirstInstalled(true);
            sharedPreference.setMenuForTap(
                    BaseActivity.MenuItemNames.TAROT + "," + BaseActivity.MenuItemNames.ADD_FUNDS + "," + BaseActivity.MenuItemNames.KARMA_REWARDS + "," + BaseActivity.MenuItemNames.ACCOUNT_SETTINGS + "," + BaseActivity.MenuItemNames.ZODIACSIGN);
        }
    }

    @Override
    public void setFragmentPosition() {
        setViewSelected("All Psycics List");
        setBottomNavVisibility(true);
    }

    @Override
    public void onBackPressed() {

        // Back is ignored while the bottom navigation popup is shown. Nothing is reset and the
        // activity does not finish.
        if (StaticVarUtils.isBottomNavPopUp) {
            return;
        }
        // A fragment that consumes back handles it entirely, so the flag and push resets below run
        // only when the activity itself handles back.
        if (BackFragmentHelper.fireOnBackPressedEvent(this)) {
            return;
        }

        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;


        // The stored push target is cleared before the activity finishes, so a later launch does
        // not reopen a stale push.
        clearPushCredential();

        super.onBackPressed();
    }


    private void removeBadge(String menuName) {

        ArrayList<String> finalArry = new ArrayList<>();

        // The stored badge list is a comma-joined string. For example, "TAROT,HELP" with "TAROT"
        // removed becomes "HELP". StringTokenizer skips empty tokens, so an empty string gives an
        // empty list and is saved back as "".
        StringTokenizer st2 = new StringTokenizer(sharedPreference.getMenuForTap(), ",");
        ArrayList<String> admindata = new ArrayList<>();
        while (st2.hasMoreElements()) {
            admindata.add((String) st2.nextElement());
        }
        // Only the first matching entry is removed, and a name that is not in the list leaves it
        // unchanged.
        admindata.remove(menuName);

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

    public void login() {
        progressBarHandler.show();
        // Stored preferences are cleared before the login screen opens. The featured flag is then
        // written again, so it holds false after the wipe.
        sharedPreference.Clear();
        sharedPreference.setFeaturedOptionActive(false);

        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null)
            psychicsListFragment.clearFilterData();

        // The "clear" broadcast has no package set, so any registered receiver for that action
        // gets it.
        Intent clearIntent = new Intent("clear");
        sendBroadcast(clearIntent);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginFragment.TAG_IS_BOARDING_FIRST, false);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.progress_bar:
            case R.id.tv_complete_profile:
                hitEvent("Profile Progress Bar", true);
                checkNcLead();
                break;
        }
    }

    private void checkNcLead() {
        // Customer group 0 is skipped here. Group 16 fetches psychic data for account creation,
        // and any other group opens settings through the settings image.
        if (sharedPreference != null && sharedPreference.getCustGroup() != 0) {
            if (sharedPreference.getCustGroup() == 16) {

                PsychicDataForCreateAccount.getInstance().getPsychic();
            } else {

                mImgSetting.performClick();

            }
        }
    }

    void hitEvent(String eventAction, boolean isProgressBar) {
        ArrayList<String> propertyName_ = new ArrayList<String>();
        ArrayList<String> propertyValue_ = new ArrayList<String>();

        propertyName_.add("cta_type");
        propertyName_.add("cta_content");
        propertyName_.add("cta_location");
        propertyName_.add("cta_position");


        propertyValue_.add("button");
        propertyValue_.add(eventAction);
        propertyValue_.add(previousScreenName);
        propertyValue_.add("top");
        // Progress bar taps log a Mixpanel button event only when custGroup is non-zero. In that
        // path the CTA property lists built above are not sent. Other taps send those lists as
        // CTA_Tapped.
        if (isProgressBar) {
            propertyName_.add("progress:");
            propertyValue_.add(progress + "");
            if (sharedPreference.getCustGroup() != 0) {
                String location = "";
                // The tab index position2 is mapped to a sub-location for the My Readings and Add
                // Funds screens. On any other screen, or an unmatched index, the location stays
                // "".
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

    public void getRecentChatCount() {
        String custIdStr = AppPreferences.getTokens(getApplicationContext()).userId;

        RecentChatCountRequest.getInstance().send(getApplicationContext(), custIdStr, new Listener<RecentChatCountResponseModel>() {
            @Override
            public void onSuccess(RecentChatCountResponseModel mobj) {
                // The dot shows for a count above zero and hides for zero or less. A null response
                // or a failure leaves it as it was.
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

    public void getPsychicDetails(String extId, boolean isDmPush) {
        String customerId = AppPreferences.getTokens(this).userId;

        PsychicBioRequestModel psychicBioRequestModel = new PsychicBioRequestModel(extId + "", customerId);
        PsychicBioRequest.getInstance().send(BaseActivity.this, psychicBioRequestModel, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel model) {
                Log.e("DM_flow", "" + isDmPush);
                if (getApplicationContext() != null)
                    LogManager.e(getApplicationContext(), "", "eventTitle: " + "BaseActivity getPsychicDetails() " + model.extId + " customerId " + customerId + " " + isDmPush);

                // Realtime web chat is reserved only for non-DM pushes with chat enabled and the
                // web chat flow on. Every other case opens ChatActivity directly.
                if (!isDmPush && ChatCTAClickCondition.getInstance().isRealTimeChatEnable(model.chatStatus, model.lineStatus) && sharedPreference.getisWebChatFlow()) {
                    AppChatFlowType.getInstance().init(context);
                    AppChatFlowType.getInstance().reserveChat(true, String.valueOf(model.extId), model.lineName, String.valueOf(model.customerPrice), model.basePrice);
                } else {
                    StaticVarUtils.logglyScreenIdentifier = "BaseActivity -> DM PushNotification";

                    Intent intent = new Intent(BaseActivity.this, ChatActivity.class);
                    intent.putExtra("extId", String.valueOf(model.extId));
                    intent.putExtra("lineName", model.lineName);
                    // This line reads the first image, so an empty image list throws here before
                    // the activity starts.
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
                    // customerPrice is converted through its string form to a Float. A value that
                    // is not numeric throws NumberFormatException.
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

    private void setAppsFlayerCUID() {
        // The AppsFlyer customer id is set, and the SDK started, only while no AppUserId is stored
        // yet. A customer id of 0 starts the SDK without an id.
        if (AppsFlyerLib.getInstance() != null && Validation.isEmptyString(AppsFlyerProperties.getInstance().getString("AppUserId"))) {
            if (sharedPreference.getCustomerId() != 0)
                AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(sharedPreference.getCustomerId()));
            AppsFlyerLib.getInstance().start(getApplicationContext());
        }
    }

    private void getCustomerDetail() {
        String custIdStr = AppPreferences.getTokens(getApplicationContext()).userId;
        PaySettingReqModel mMainObj = new PaySettingReqModel(custIdStr);
        mMainObj.includeCC = 1;
        mMainObj.includeRecurringPaymentInfo = 1;
        PaySettingRequest.getInstance().send(getApplicationContext(), mMainObj, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(PaySettingResponseModel mobj) {
                if (mobj != null) {
                    // The customer id is stored before setAppsFlayerCUID, which reads it back from
                    // preferences.
                    sharedPreference.setCustomerId(mobj.customerId);
                    sharedPreference.setUserId(mobj.customerId);
                    setAppsFlayerCUID();
                    sharedPreference.setCustFirstName(mobj.firstName);
                    sharedPreference.setCustLastName(mobj.lastName);
                    sharedPreference.setAkaName(mobj.akaName);

                    // The Mixpanel identity is re-sent once after the app was killed. The flag is
                    // cleared first so it does not repeat.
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

                    // A placeholder number is stored as empty. The catch also covers a null phone
                    // number, which would throw on equalsIgnoreCase.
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
                    if (mobj.creditCards != null && !mobj.creditCards.isEmpty())
                        sharedPreference.setIsCard(true);
                    else
                        sharedPreference.setIsCard(false);

                    sharedPreference.setHoroSign(mobj.horoSign);
                    TwilioApplication.isNmo = mobj.nmo;

                    if (mobj.isKarmaMember) {
                        if (!sharedPreference.isIsKermaSet()) {
                            sharedPreference.setIsKermaSet(true);
                        }
                    } else {
                        if (!sharedPreference.isIsFirstInstalled()) {
                            sharedPreference.setIsFirstInstalled(true);
                        }
                    }

                    // Group 16 marks a new customer for the psychics list. Every other group
                    // clears that mark.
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

    @Override
    protected void onResume() {
        super.onResume();
        try {

            notificationCount();
            // A missing view or an error here is caught locally, so the login-dependent work below
            // still runs.
            ImageView foryou_dote = (ImageView) findViewById(R.id.foryou_dote);
            if (sharedPreference.getIsForYouSelected()) {
                foryou_dote.setVisibility(View.GONE);
            } else
                foryou_dote.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Groups 0 and 16 preload psychic data for account creation on every resume.
            if ((sharedPreference.getCustGroup() == 0) || (sharedPreference.getCustGroup() == 16)) {
                PsychicDataForCreateAccount.getInstance().getPsychicDataForCreateAccount(this, 0);
            }
            if (!Validation.isEmptyString(AppPreferences.getTokens(this).userId)) {

                getCustomerDetail();


                // Each one-shot flag skips intent handling for exactly one resume and is reset
                // here. Only a resume with no flag set reads the intent data.
                if (TwilioApplication.isKrSearchPage) {
                    TwilioApplication.isKrSearchPage = false;

                } else if (TwilioApplication.isFromBioPage || isDeeplinking) {
                    TwilioApplication.isFromBioPage = false;
                    isDeeplinking = false;
                } else
                    getIntentData();
                // The ETA bar jump to readings runs once, on both the logged-in and logged-out
                // branches, and the flag is then reset.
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
                            // A logged-out user is re-identified only when a previous customer id
                            // is positive.
                            if (sharedPreference.getLastCustomerId() >0)
                                Logs.setMixpanelsIentifyData();

                        }catch (Exception e){

                            e.printStackTrace();
                        }

                    }
                }
            }

            // The setter below writes a different preference from the one checked here, so this
            // condition is not cleared by it.
            if (sharedPreference.getIsAppTutorialShowIfKilled()) {
                sharedPreference.setIsAppTutorialShowFromBackground(false);
                tutorial(StaticVarUtils.TriggerType.AtAppStart.toString());


            }


        } catch (Exception ex) {
            if (getApplicationContext() != null)
                LogManager.e(getApplicationContext(), "", "eventTitle: " + "BaseActivity onResume() " + ex.toString());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request and result codes are OR-ed together to pick the handler.
        int RequestResult = requestCode | resultCode;
        switch (RequestResult) {

            // An OR of 111 can come from pairs like 110|1 or 101|10, so resultCode is checked on
            // its own before the rating popup is shown.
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

            case 103:
                // A tap on the Add Funds cross icon cancels the flow. Both flags are reset and the
                // method returns, so no broadcast is sent for that result.
                if (StaticVarUtils.isAddFundCrossIconClick) {
                    StaticVarUtils.isforwebchat = false;
                    StaticVarUtils.isAddFundCrossIconClick = false;
                    return;
                }
                // The broadcast that is sent depends on which screen set this field before
                // launching. When it is null, nothing is sent.
                if (IsPsychicsListCallBroadCast != null) {
                    if (IsPsychicsListCallBroadCast.equalsIgnoreCase("PsychicsListFragment")) {
                        Intent intent = new Intent("isCallHandler");
                        if (getApplicationContext() != null) {
                            // setPackage limits each broadcast to receivers inside this app's own
                            // package.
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

            // Only an exact 602 request with a 602 result opens Tarot, because other pairs such as
            // 600|2 also OR to 602. This is the last case, so it needs no break.
            case 602:
                if (resultCode == 602 && requestCode == 602) {
                    moveTarot(true);
                }
        }

    }

    public void clearPushCredential() {
        TwilioApplication.pushLineName = "";
        TwilioApplication.pushExtIds = "";
        TwilioApplication.isPushNoti = false;

    }


}
