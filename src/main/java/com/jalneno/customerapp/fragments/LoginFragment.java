/*
 * Runs the customer sign-in screen. Email/password, Facebook and Google each send an
 * authentication request; a successful one schedules push registration five seconds later, which
 * fetches customer details into SharedPreference and then navigates. Navigation goes home through
 * toHomeFragment and move, or, when screen_identifire is "signup", through a psychic status lookup
 * that picks a chat or confirmation route. Fields carry state across these asynchronous callbacks:
 * deeplink flags read in init are forwarded by move, mAuthSource and isFbData tag analytics, and
 * isCalledStatus gates getStatusResult. onCreateView must run first, since it creates the helpers
 * the click handlers and callbacks use.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.jalneno.customerapp.ExponeaHelper.ExponeaHelper;
import com.jalneno.customerapp.GoogleSignInHelper.GoogleAuthUser;
import com.jalneno.customerapp.GoogleSignInHelper.GoogleSignInHelper;
import com.jalneno.customerapp.GoogleSignInHelper.GoogleUserDataListner;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.SegmentHelper.SegmentEventTracking;
import com.jalneno.customerapp.SegmentHelper.SegmentHelper;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ConfirmationNcActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.AddPushNotificationRequestModel;
import com.jalneno.customerapp.models.request_model.FBAuthenticationRequestModel;
import com.jalneno.customerapp.models.request_model.GoogleAuthenticationRequestModel;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.response_model.CreateAccountEmailResponseModel;
import com.jalneno.customerapp.models.response_model.GetVersionModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddPushNotificationRequest;
import com.jalneno.customerapp.requests.AuthenticationRequest;
import com.jalneno.customerapp.requests.FBAuthenticationRequest;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.requests.GetVersionRequest;
import com.jalneno.customerapp.requests.GoogleAuthenticationRequest;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AddChatAppSupportApi;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.FaceBookData;
import com.jalneno.customerapp.utils.GoogleData;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.OneSignalInstallation;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.exponea.sdk.Exponea;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its own views and text changes in both input fields. It also receives psychic
 * status results from CallGetStatusApi and Google account data from GoogleSignInHelper; the last
 * two arrive only because onCreateView and init register it with those shared instances.
 */
public class LoginFragment extends Fragment implements
        View.OnClickListener, TextWatcher, PsychicStatusListener, GoogleUserDataListner {


    public static String TAG_IS_BOARDING_FIRST = "isBoardingFirst";
    /**
     * Written by getHashKey with the host package name; being static, it is shared by every
     * instance of the fragment.
     */
    public static String PACKAGE_NAME;
    ImageView mBackButton, mImgClearEmailText;
    EditText mEmailET, mPasswordET;
    TextView mEmailErrorTv, mPasswordErrorTv, mEmailTitleTv,
            mPasswordTitleTv, mTermsConditionsTv, mPrivacyPolicyTv, mForgotPasswordTv;
    private RelativeLayout mFacebookBtn, mGoogleSignIn;
    private CustomFontButton mLoginBtn, mFindPsychicsBtn;
    ImageView mImgEyeIcon;
    /**
     * Set from card presence in getCustomerDetail: true when at least one saved card came back.
     */
    private boolean isAddFundEnable;
    /**
     * Static and recreated by each onCreateView. onFblogin registers its callback on it, and
     * onActivityResult forwards every request code other than 4 to it; that is how Facebook login
     * results reach this fragment.
     */
    public static CallbackManager callbackmanager;
    /**
     * Copied from TwilioApplication.FcmToken when init runs and sent unchanged by
     * addPushNotification, so a token that arrives later is not picked up by this screen instance.
     */
    String fcmTokan;
    public Bundle mExtra;
    /**
     * One spinner for all requests: each request method shows it, and the last callback of a chain
     * hides it.
     */
    private ProgressBarHandler progressBarHandler;
    public String mPushExtId;
    /**
     * Created in onCreateView after init returns; the callbacks that persist account state all
     * write through it.
     */
    private SharedPreference sharedPreference;
    /**
     * Set to "email" or "facebook" when that sign-in starts and passed to the Mixpanel sign-in
     * call in getCustomerDetail; the Google path leaves it unchanged.
     */
    public String mAuthSource;
    private String mDeviceId;
    /**
     * Filled from the Graph profile response in onFblogin; a key missing from a later response
     * leaves the earlier value in place.
     */
    private String fbAccessToken, fb_fName, fb_lName, fbId, fbEmail, fb_dob;
    public String extId;
    /**
     * Credit cards from the latest getCustomerDetail response; its size decides the card flags.
     */
    private List<PaySettingResponseModel.CardsResultsBean> list;
    /**
     * isClicked tracks whether the password shows as plain text. isScreenIdenity, once a sign-in
     * completes, stops onStop from clearing the screen identifier. isCalledStatus is raised just
     * before getStatus so only that result is handled. isSignup_ec is set for confirmation types 1
     * and 3 and forwarded by move.
     */
    private boolean isClicked = false, isSignup_ec, isCalledStatus, isScreenIdenity,
            isEmailExist, paypal, isAddAppoinment, IsfromKrSignUp, isfromFavClick,
            isfromFavButtonClick, IsPsychicChooserSignUp;
    private boolean isPushNotificationValue;
    /**
     * Copied from the host activity's intent in init and passed on by move, so the activity
     * started after sign-in receives the same deeplink flags; toHomeFragment may clear
     * lowbalancecallback and newdirectmessage first.
     */
    private boolean isFromPsychicNotificationDeeplink, isfrombuyPackageDeeplink, isfromRateusDeeplink,
            isfromKarmaBenefitsDeeplink, isfromKarmaDashboardDeeplink, isfromKarmaGiftDeeplink,
            isfromKarmaFreeReadingDeeplink, isfromKarmaRedeemPointDeeplink, callbackimminent,
            pastreadings, myalerts, lowbalancecallback, newdirectmessage, isForHotDeal, isFbData, isGoogleData;
    /**
     * screen_identifire comes from the fragment arguments: "signup" sends a signed-in user through
     * getStatus, and any non-empty value makes moveBack restart BaseActivity.
     * isfromFavClickPSyExtnId is only forwarded by move.
     */
    private String screen_identifire, isfromFavClickPSyExtnId;
    long myCurrentTimeMillis;
    private AddChatAppSupportApi addChatAppSupportApi;
    public boolean isDeeplink;
    /**
     * Parsed from the "psychic_details" argument JSON in onCreateView, refreshed with live status
     * in getStatusResult, and serialised again into the bundles and intents built by move and
     * moveConfirmationNCActivity.
     */
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    public String custId = "";
    public Context context = getContext();
    private Spanned spanned, spanned2;
    private Gson gson;
    private CallGetStatusApi callGetStatusApi;
    /**
     * nc_confirmation_type is the requested type from the arguments, 0 when absent; value is the
     * type actually routed on, derived in getStatusResult from it and the psychic's status.
     */
    private int nc_confirmation_type;
    int value;
    private boolean isAvailablePsychics;
    private FaceBookData faceBookData;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private OneSignalInstallation oneSignalInstallation;
    FBAuthenticationRequestModel fbAuthenticationRequestModel;
    /**
     * Holds the Google profile from getGoogleUserdata; getPsychicList passes it to
     * SetupAccountActivityNC.
     */
    GoogleData googleData;
    private int mStatusCode;


    /**
     * Inflates the layout, creates the helpers, reads the routing flags from the arguments and
     * wires the views through init. Each boolean flag defaults to false, and nc_confirmation_type
     * to 0, when its key is absent. Registering on the shared CallGetStatusApi is what later
     * delivers getStatusResult.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView;
        fragmentView = inflater.inflate(R.layout.fragment_new_login_screen, container, false);
        progressBarHandler = new ProgressBarHandler(getActivity());
        oneSignalInstallation = new OneSignalInstallation(getActivity());
        callGetStatusApi = CallGetStatusApi.getInstance();
        callGetStatusApi.setListener(this);
        if (getArguments() != null) {
            screen_identifire = getArguments().getString("screen_identifire");
        }

        isfromFavClickPSyExtnId = getArguments().getString("isfromFavClickPSyExtnId");
        isAddAppoinment = getArguments().getBoolean("isAddAppoinment",false);
        nc_confirmation_type = getArguments().getInt("nc_confirmation_type", 0);
        IsfromKrSignUp = getArguments().getBoolean("IsfromKrSignUp", false);
        isfromFavClick = getArguments().getBoolean("isfromFavClick", false);
        isfromFavButtonClick = getArguments().getBoolean("isfromFavButtonClick", false);
        IsPsychicChooserSignUp = getArguments().getBoolean("IsPsychicChooserSignUp", false);
        isAvailablePsychics = getArguments().getBoolean("AvailablePsychics", false);
        gson = new Gson();

        // Drops any Facebook session left from before; the token is cleared only once the
        // asynchronous permissions request completes.
        disconnectFromFacebook();
        init(fragmentView);
        getHashKey();
        sharedPreference = new SharedPreference(getActivity());
        // Overwrites the stored install date with the current time every time this view is
        // created.
        sharedPreference.setAppInstalledDate(System.currentTimeMillis());
        addChatAppSupportApi = new AddChatAppSupportApi();
        // Created after init, which only wires listeners; the Facebook path reads it only once a
        // button is tapped.
        callbackmanager = CallbackManager.Factory.create();
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());

        if (getActivity() != null){
            // Stores whether notifications are currently allowed, read fresh on each view
            // creation.
            isPushNotificationValue = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
            sharedPreference.setIsPushNotificationSwitchValue(isPushNotificationValue);

        }

        //set mixpanel Screen
        if (getActivity() != null){
            MixpanelGlobalEvents mixpanelGlobal = new MixpanelGlobalEvents(getActivity());
            mixpanelGlobal.Screen_Viewed("sign in","");
        }

        // Parsed only if nothing set it earlier; Gson.fromJson returns null for a null string, so
        // the field stays null when the argument is absent.
        if (mPsychicDetails == null) {
            mPsychicDetails = gson.fromJson(getArguments().getString("psychic_details"), PsychicListResponseModel.ResultsBean.class);
            Log.e("login_fragemnt_success ", "" + getArguments().getString("psychic_details"));
        }
        return fragmentView;
    }

    /**
     * Computes a SHA digest of each certificate the package is signed with and logs it in Base64,
     * next to the package name. A missing package or an unavailable algorithm is caught and
     * ignored, so the screen still loads.
     */
    private void getHashKey() {
        try {
            PACKAGE_NAME = getActivity().getPackageName();
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(PACKAGE_NAME, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("PACKAGE_NAME:", PACKAGE_NAME);
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
    }

    /**
     * Binds views and listeners, starts the version-config request, and copies the FCM token,
     * device id and deeplink flags into fields. It runs before onCreateView assigns
     * sharedPreference, so the code it runs synchronously does not touch that field.
     */
    private void init(View fragmentView) {

        if (getActivity() != null) {
            // Registers this fragment so the Google helper delivers the signed-in account to
            // getGoogleUserdata.
            GoogleSignInHelper.getInstance().googleSignInInit(getActivity());
            GoogleSignInHelper.getInstance().setListener(this);
        }
        mExtra = getArguments();
        getVersion();
        fcmTokan = TwilioApplication.FcmToken;
        // ANDROID_ID identifies the device in the push registration request.
        mDeviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        mBackButton = (ImageView) fragmentView.findViewById(R.id.btn_back);

        mFindPsychicsBtn = (CustomFontButton) fragmentView.findViewById(R.id.btn_psychics);
        mEmailET = (EditText) fragmentView.findViewById(R.id.et_email);
        mImgEyeIcon = (ImageView) fragmentView.findViewById(R.id.img_pwd);
        mPasswordET = (EditText) fragmentView.findViewById(R.id.et_password);
        mEmailErrorTv = (TextView) fragmentView.findViewById(R.id.tv_email_error);
        mPasswordErrorTv = (TextView) fragmentView.findViewById(R.id.tv_password_error);
        mEmailTitleTv = (TextView) fragmentView.findViewById(R.id.tv_email_title);
        mPasswordTitleTv = (TextView) fragmentView.findViewById(R.id.tv_password_title_tv);
        mLoginBtn = (CustomFontButton) fragmentView.findViewById(R.id.btn_login);
        mLoginBtn.setOnClickListener(this);
        mGoogleSignIn = (RelativeLayout) fragmentView.findViewById(R.id.lay_google);
        mGoogleSignIn.setOnClickListener(this);
        mFacebookBtn = (RelativeLayout) fragmentView.findViewById(R.id.lay_facebook);
        mFacebookBtn.setOnClickListener(this);
        mFindPsychicsBtn.setOnClickListener(this);
        // Both fields share this fragment as their TextWatcher: onTextChanged tells them apart,
        // and afterTextChanged re-checks both.
        mEmailET.addTextChangedListener(this);
        mPasswordET.addTextChangedListener(this);
        mTermsConditionsTv = (TextView) fragmentView.findViewById(R.id.terms_text);
        mPrivacyPolicyTv = (TextView) fragmentView.findViewById(R.id.private_policy);
        mImgClearEmailText = (ImageView) fragmentView.findViewById(R.id.img_cancel_text);
        mImgClearEmailText.setOnClickListener(this);
        // The spans render as orange underlined links; taps on these views go to onClick, which
        // opens the same URLs in a browser.
        spanned = Html.fromHtml("<a href='"
                + getString(R.string.terms_link)
                + "'><u><font color='#f5841f'>Terms of Use</font></u></a>");
        mTermsConditionsTv.setText(spanned);
        spanned2 = Html.fromHtml("<a href='"
                + getString(R.string.policy_link)
                + "'><u><font color='#f5841f'>Privacy Policy</font></u></a>.");
        mPrivacyPolicyTv.setText(spanned2);
        mTermsConditionsTv.setOnClickListener(this);
        mPrivacyPolicyTv.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mForgotPasswordTv = (TextView) fragmentView.findViewById(R.id.forgot_password_tv);
        mForgotPasswordTv.setOnClickListener(this);
        // Toggles password visibility, but only while the field holds text. isClicked true shows
        // plain text with the enabled icon, and false masks it again; after either change the
        // cursor is put back at the end.
        mImgEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPasswordET.getText().toString().length() > 0) {
                    isClicked = !isClicked;
                    if (!isClicked) {
                        mImgEyeIcon.setImageResource(R.drawable.pwd_icon);
                        mPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mPasswordET.setSelection(mPasswordET.getText().toString().length());
                    } else {
                        mImgEyeIcon.setImageResource(R.drawable.pw_icon_enable);
                        mPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mPasswordET.setSelection(mPasswordET.getText().toString().length());
                    }
                }

            }
        });


        //Get value from Previous activity
        isfrombuyPackageDeeplink = getActivity().getIntent().getBooleanExtra("isfrombuyPackageDeeplink", false);
        // A default that names the field itself is still false at this point, so any missing key
        // reads as false. Keys such as "callimminent" and "lowcallbackbalance" differ from the
        // field names, and move writes them back under the same keys.
        isfromRateusDeeplink = getActivity().getIntent().getBooleanExtra("isfromRateusDeeplink", false);
        isfromKarmaBenefitsDeeplink = getActivity().getIntent().getBooleanExtra("isfromKarmaBenefitsDeeplink", false);
        isfromKarmaDashboardDeeplink = getActivity().getIntent().getBooleanExtra("isfromKarmaDashboardDeeplink", false);
        isfromKarmaGiftDeeplink = getActivity().getIntent().getBooleanExtra("isfromKarmaGiftDeeplink", false);
        isfromKarmaFreeReadingDeeplink = getActivity().getIntent().getBooleanExtra("isfromKarmaFreeReadingDeeplink", false);
        isfromKarmaRedeemPointDeeplink = getActivity().getIntent().getBooleanExtra("isfromKarmaRedeemPointDeeplink", false);
        callbackimminent = getActivity().getIntent().getBooleanExtra("callimminent", callbackimminent);
        pastreadings = getActivity().getIntent().getBooleanExtra("pastreadings", pastreadings);
        myalerts = getActivity().getIntent().getBooleanExtra("myalerts", myalerts);
        lowbalancecallback = getActivity().getIntent().getBooleanExtra("lowcallbackbalance", lowbalancecallback);
        isForHotDeal = getActivity().getIntent().getBooleanExtra("isHotDeal", false);
        newdirectmessage = getActivity().getIntent().getBooleanExtra("newdirectmessage", newdirectmessage);
        mPushExtId = getActivity().getIntent().getStringExtra("mPushExtId");
        isFromPsychicNotificationDeeplink = getActivity().getIntent().getBooleanExtra("isFromPsychicNotificationDeeplink", false);


        // The keyboard's Done action validates only the password and is consumed; other actions
        // fall through to default handling.
        mPasswordET.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(
                            TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            passValidation();
                            return true;
                        }
                        return false;
                    }
                });

        // When the password field gains focus while the email is non-empty, the email is validated
        // then, so its error appears as the user leaves that field.
        mPasswordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!Validation.isEmptyString(mEmailET.getText().toString().trim())) {
                    if (hasFocus) {
                        emailValidation();
                        mPasswordET.requestFocus();
                    }
                }
            }
        });

        // When the email field gains focus with text in it, the clear icon is shown; an empty
        // email leaves the icon as it is.
        mEmailET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String email = mEmailET.getText().toString().trim();
                if (!Validation.isEmptyString(email)) {
                    if (hasFocus) {
                        if (email.length() > 0) {
                            mImgClearEmailText.setVisibility(View.VISIBLE);
                        } else {
                            mImgClearEmailText.setVisibility(View.GONE);
                        }
                        mEmailET.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Resets the list counters, then either returns RESULT_OK to the caller for a psychic-chooser
     * sign-up or starts BaseActivity through move. When the stored user id and customer id differ,
     * per-user prompt keys and two forwarded flags are cleared first, so move sends those flags as
     * false. setIsShowBanner runs after navigation has started, since finish and move both return
     * here.
     */
    private void toHomeFragment() {
        PsychicsListFragment.previousidentifier="";
        StaticVarUtils.countTopItem=1;
        StaticVarUtils.countTopECItem=0;
        if(sharedPreference.getUserId()!=sharedPreference.getCustomerId()){
            sharedPreference.setUpdateAppPromptKey(false);
            sharedPreference.setLoyaltyNonKRTutorialKey(false);
            sharedPreference.setKarmaRewardsKey(false);
            lowbalancecallback=false;
            newdirectmessage=false;
        }

        // When the app-killed flag is unset and the tutorial condition holds, the flag is set and
        // BaseActivity starts even for a psychic-chooser sign-up. In every other case
        // IsPsychicChooserSignUp alone picks between returning RESULT_OK and moving to
        // BaseActivity.
        if(!sharedPreference.getIsAppKilled()){
            if (!sharedPreference.getSignUpTutorialUser() && sharedPreference.getNavigationTutorialKey()) {
                sharedPreference.setIsAppKilled(true);
                move(BaseActivity.class);
            }else{
                if (IsPsychicChooserSignUp){
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }else{
                    move(BaseActivity.class);
                }
            }

        }else {
            if (IsPsychicChooserSignUp){
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }else{
                move(BaseActivity.class);
            }

        }
        sharedPreference.setIsShowBanner(true); //login
    }

    /**
     * Identifies the customer to Exponea, or asks for the FCM token when Exponea is not
     * initialised. It then starts cls as the root of a new task carrying the deeplink and sign-up
     * flags, and finishes the host activity. A failure in the identify step is only logged; if
     * that logging also throws, the method returns and no navigation happens. Any later exception
     * is printed and swallowed.
     */
    private void move(final Class<?> cls) {
        try {
            try {
                if (Exponea.INSTANCE.isInitialized()) {
                    ExponeaHelper.getInstance().setIdentifyCustomer();

                } else {
                    TwilioApplication.get().getFcmTokan();

                }

            } catch (Exception e) {
                try {
                    LogManager.d(FacebookSdk.getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in move() in LoginFragment.java class." +
                            " I print the error= " + e.toString());
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }

            sharedPreference.setFilterDataRecord("");

            // The fragment arguments bundle is reused: the current psychic JSON is added under
            // "psychic_detail", and the whole bundle travels as the "psychic_details" extra.
            String psychicDetails = gson.toJson(mPsychicDetails);
            Bundle bundle = getArguments();
            bundle.putString("psychic_detail", psychicDetails);

            sharedPreference.setLoginIdentifier("Login");
            Intent intent;
            intent = new Intent(getActivity().getApplicationContext(), cls);
            // Clearing the task leaves cls as the only activity, so back from it does not return
            // to the sign-in screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isFromPsychicNotificationDeeplink", isFromPsychicNotificationDeeplink);

            // PCComHistoryId and ExtId are read straight from the host intent here; no field keeps
            // them.
            intent.putExtra("PCComHistoryId", getActivity().getIntent().getStringExtra("PCComHistoryId"));
            intent.putExtra("ExtId", getActivity().getIntent().getStringExtra("ExtId"));
            intent.putExtra("isfrombuyPackageDeeplink", isfrombuyPackageDeeplink);
            intent.putExtra("isfromRateusDeeplink", isfromRateusDeeplink);
            intent.putExtra("isfromKarmaBenefitsDeeplink", isfromKarmaBenefitsDeeplink);
            intent.putExtra("isfromKarmaDashboardDeeplink", isfromKarmaDashboardDeeplink);
            intent.putExtra("isfromKarmaGiftDeeplink",isfromKarmaGiftDeeplink);
            intent.putExtra("isfromKarmaFreeReadingDeeplink", isfromKarmaFreeReadingDeeplink);
            intent.putExtra("isfromKarmaRedeemPointDeeplink", isfromKarmaRedeemPointDeeplink);
            intent.putExtra("callimminent", callbackimminent);
            intent.putExtra("pastreadings", pastreadings);
            intent.putExtra("myalerts", myalerts);
            intent.putExtra("lowcallbackbalance", lowbalancecallback);
            intent.putExtra("newdirectmessage", newdirectmessage);
            intent.putExtra("mPushExtId", mPushExtId);
            intent.putExtra("isHotDeal", isForHotDeal);
            intent.putExtra("isSignup_ec", isSignup_ec);
            intent.putExtra("isfromFavButtonClick", isfromFavButtonClick);
            intent.putExtra("isfromFavClickPSyExtnId", isfromFavClickPSyExtnId);
            intent.putExtra("AvailablePsychics", isAvailablePsychics);
            intent.putExtra("psychic_details", bundle);
            getActivity().startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes taps by view id. Each tracked button logs its analytics event first, and only while
     * attached to an activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:

                if (getActivity() != null){
                    MixpanelGlobalEvents mixpanelGlobal = new MixpanelGlobalEvents(getActivity());
                    mixpanelGlobal.CTA_Tapped_NC_Event(null,"sign in with email","sign in",null,"bottom",null);
                }


                // Both values are trimmed, so spaces around the password are dropped before
                // sending; the button only responds once checkFieldsForValidation has enabled it.
                String email = mEmailET.getText().toString().trim();
                String password = mPasswordET.getText().toString().trim();

                // While offline no request is sent. The dialog's first button detaches and
                // reattaches the fragment, which rebuilds its view through onCreateView.
                if (Validation.isOnline(getContext())) {
                    mAuthSource = "email";
                    onLogin(email, password);
                } else {
                    final List<String> listData = new ArrayList<>();
                    listData.add("Ok");
                    new AppDialog(getActivity(), listData, "Error Message",
                            "Please check your internet connection and try again.", new AppDialog.OnButtonItemClick() {
                        @Override
                        public void onButtonClick(int pos) {

                            if (pos == 0) {
                                getFragmentManager()
                                        .beginTransaction()
                                        .detach(LoginFragment.this)
                                        .attach(LoginFragment.this)
                                        .commit();
                            }
                        }
                    }).show();

                }

                break;

            case R.id.btn_back:

                if (getActivity() != null){
                    MixpanelGlobalEvents mixpanelGlobal = new MixpanelGlobalEvents(getActivity());
                    mixpanelGlobal.Navigation_Button_Tapped("sign in","back arrow");;
                }

                moveBack();
                break;
            case R.id.img_cancel_text:
                // setText also fires onTextChanged, which hides the icon too; hiding it here takes
                // effect at once.
                mEmailET.setText("");
                mImgClearEmailText.setVisibility(View.GONE);
                break;
            case R.id.private_policy:
                showPrivacyPolicy();
                break;
            case R.id.terms_text:
                showTermsConditions();
                break;
            case R.id.lay_facebook:

                if (getActivity() != null){
                    MixpanelGlobalEvents mixpanelGlobal = new MixpanelGlobalEvents(getActivity());
                    mixpanelGlobal.CTA_Tapped_NC_Event(null,"sign in with facebook","sign in",null,"bottom",null);
                }

                facebookUserExixtence();
                break;
            case R.id.lay_google:

                if (getActivity() != null){
                    MixpanelGlobalEvents mixpanelGlobal = new MixpanelGlobalEvents(getActivity());
                    mixpanelGlobal.CTA_Tapped_NC_Event(null,"sign in with google","sign in",null,"bottom",null);
                }

                // The result comes back asynchronously through getGoogleUserdata.
                GoogleSignInHelper.getInstance().signIn();
                break;
            case R.id.forgot_password_tv:

                // A failure, such as no app able to open the link, is printed and ignored.
                try {
                    Uri uri = Uri.parse(UrlUtils.FORGET_PASSWORD);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_psychics:

                if (getActivity() != null){
                    MixpanelGlobalEvents mixpanelGlobal = new MixpanelGlobalEvents(getActivity());
                    mixpanelGlobal.CTA_Tapped(null,"find a psychic","sign in","",null,null);
                }


                // Clears the stored screen identifier and IsfromKrSignUp before moveBack, so the
                // KR sign-up branch there is skipped.
                sharedPreference.setScreenIdentifier("");
                IsfromKrSignUp = false;

                moveBack();

                break;
        }
    }

    /**
     * Leaves the screen through the first matching flag, in this order: favourite button,
     * favourite click, KR sign-up, psychic chooser with RESULT_OK, then the default. For example,
     * with isfromFavClick and IsPsychicChooserSignUp both true, the activity finishes without
     * RESULT_OK. In the default case a non-empty screen_identifire restarts BaseActivity as a new
     * task before finishing. The featured-option and hot-deal flags are reset on every path.
     */
    private void moveBack() {

        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (isfromFavButtonClick) {
            getActivity().finish();
        } else if (isfromFavClick) {
            getActivity().finish();
        } else if (IsfromKrSignUp) {
            IsfromKrSignUp = false;
            getActivity().finish();
        } else if (IsPsychicChooserSignUp) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            if (!Validation.isEmptyString(screen_identifire)) {
                Intent intent = new Intent(getActivity(), BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            getActivity().finish();
        }
    }

    /**
     * Both paths open Facebook login; with a current token, disconnectFromFacebook only starts its
     * asynchronous request before onFblogin runs.
     */
    private void facebookUserExixtence() {
        if (AccessToken.getCurrentAccessToken() == null) {
            onFblogin();
        } else {
            disconnectFromFacebook();
            onFblogin();
        }
    }

    /**
     * Starts Facebook login for email, profile and birthday, with this fragment as the caller, so
     * the result arrives in onActivityResult and is forwarded to callbackmanager. On success the
     * Graph profile is fetched and passed to onFbLogin. Cancel only logs, and an SDK error shows
     * the retry dialog.
     */
    private void onFblogin() {
        mAuthSource = "facebook";
        LoginManager.getInstance().logInWithReadPermissions(this, callbackmanager, Arrays.asList("email", "public_profile", "user_birthday"));
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // Registering after the login starts still catches the result, which can only arrive later
        // through onActivityResult.
        LoginManager.getInstance().registerCallback(callbackmanager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {

                // A stored customer id of 0 means none is known yet, so details are fetched to
                // store it and log the sign-in event; this runs alongside the Graph request, not
                // before it.
                if (sharedPreference.getCustomerId() == 0) {


                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                        @Override
                        public void getCustDetailResponse(PaySettingResponseModel result) {

                            if (sharedPreference != null) {
                                sharedPreference.setCustomerId(result.customerId);
                            }
                            setAppsFlayerCUID();

                            Bundle bundle = new Bundle();
                            bundle.putString("eventMessage", "Signed_In_FE");
                            bundle.putString("auth_source", "facebook");
                            bundle.putString("customerId", String.valueOf(sharedPreference.getCustomerId()));
                            Logs.newMixpanelEvent(getContext(), bundle);
                        }

                        @Override
                        public void isNmoUser(boolean isNmoUser) {

                        }
                    });
                }

                System.out.println("Success");
                // Kept in a field for the FBAuthenticationRequestModel built in the Graph
                // callback.
                fbAccessToken = loginResult.getAccessToken().getToken();
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {


                        // A Graph error ends the flow with the retry dialog; onFbLogin is not
                        // called.
                        if (response.getError() != null) {
                            setErrorDialog(getString(R.string.Ass_login_error_title), "", false);
                        } else {
                            System.out.println("Success");
                            try {
                                String jsonresult = String.valueOf(object);
                                System.out.println("JSON psychicCircle" + jsonresult);
                                // optString yields an empty string for an absent key, so getString
                                // runs only for keys with a value; a missing email leaves fbEmail
                                // as it was from an earlier attempt, or null.
                                if (!Validation.isEmptyString(object.optString("id"))) {
                                    fbId = object.getString("id");
                                }
                                if (!Validation.isEmptyString(object.optString("email"))) {
                                    fbEmail = object.getString("email");
                                }
                                if (!Validation.isEmptyString(object.optString("first_name"))) {
                                    fb_fName = object.getString("first_name");
                                }
                                if (!Validation.isEmptyString(object.optString("last_name"))) {
                                    fb_lName = object.getString("last_name");
                                }
                                if (!Validation.isEmptyString(object.optString("birthday"))) {
                                    fb_dob = object.getString("birthday");
                                }
                                faceBookData = new FaceBookData(fbAccessToken, fbId, fbEmail, fb_fName, fb_lName, fb_dob, true, 2);
                                // The backend request carries only the token, email and Facebook
                                // id.
                                fbAuthenticationRequestModel = new FBAuthenticationRequestModel(fbAccessToken, fbEmail, fbId,true);
                                     onFbLogin(fbAuthenticationRequestModel);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


                Bundle parameters = new Bundle();
                // The fields the callback reads, plus name and gender.
                parameters.putString("fields", "id,email,name,first_name,last_name,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                Log.e("Cancel", "On cancel");
            }

            @Override
            public void onError(FacebookException e) {
                setErrorDialog(getString(R.string.Ass_login_error_title), "", false);
            }
        });
    }

    /**
     * The customer user id is set only when a non-zero id is stored; the SDK is started on every
     * call, with or without an id.
     */
    private void setAppsFlayerCUID() {
        if (AppsFlyerLib.getInstance() != null) {
            if (sharedPreference.getCustomerId() != 0) {
                AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(sharedPreference.getCustomerId()));
            }
            AppsFlyerLib.getInstance().start(getActivity());

        }
    }

    /**
     * Request code 4 with a result intent counts as a finished flow: isScreenIdenity keeps onStop
     * from clearing the screen identifier, and toHomeFragment navigates. Code 4 with a null intent
     * does nothing. Every other code goes to the Facebook callback manager, which is null until
     * onCreateView runs.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        if (requestCode == 4) {
            if (intent != null) {
                isScreenIdenity = true;
                toHomeFragment();
            }
        } else {
            if (callbackmanager != null) {
                callbackmanager.onActivityResult(requestCode, responseCode, intent);
            }
        }
    }


    /**
     * Logs the tap, then opens policy_link in a browser; an exception, such as no app able to view
     * the URL, is only logged.
     */
    public void showPrivacyPolicy() {
        try {

            if (getActivity() != null){
                MixpanelGlobalEvents mixpanelGlobal = new MixpanelGlobalEvents(getActivity());
                mixpanelGlobal.Button_Tapped("","sign in","privacy policy",
                        "text","sign in","",null);
            }


            Intent intent1 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.policy_link)));
            startActivity(intent1);
        } catch (Exception ex) {
            Log.e("LoginFragment", "" + ex.getMessage());
        }
    }

    /**
     * Same pattern as showPrivacyPolicy, with terms_link and its own analytics label.
     */
    public void showTermsConditions() {
        try {

            if (getActivity() != null){
                MixpanelGlobalEvents mixpanelGlobal = new MixpanelGlobalEvents(getActivity());
                mixpanelGlobal.Button_Tapped("","sign in", "terms of use", "text", "sign in", "",null);
            }
            Intent intent1 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.terms_link)));
            startActivity(intent1);

        } catch (Exception ex) {
            Log.e("LoginFragment", "" + ex.getMessage());
        }
    }

    /**
     * Shows the progress bar and sends the credentials. The bar stays up along the success path,
     * until the delayed addPushNotification or getCustomerDetail hides it. With no customer id
     * stored, customer details are fetched in parallel to store tier, id, group and testimonial
     * signature and to register the OneSignal player; otherwise the sign-in event is logged at
     * once.
     */
    public void onLogin(final String email, String passWord) {
        progressBarHandler.show();
        AuthenticationRequest.getAuthenticationResponse(getContext(), email, passWord, new Listener<AuthResponseModel>() {
            @Override
            public void onSuccess(final AuthResponseModel response) {
                if (sharedPreference.getCustomerId() == 0) {

                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                                               @Override
                                                               public void getCustDetailResponse(PaySettingResponseModel result) {

                                                                   if (sharedPreference != null) {
                                                                       sharedPreference.setkarmaTier(result.krTier);
                                                                       sharedPreference.setCustomerId(result.customerId);
                                                                       setAppsFlayerCUID();

                                                                       sharedPreference.setCustGroup(result.custGroup);

                                                                       // A null signature is stored as an empty string, so
                                                                       // the stored value is never null.
                                                                       if (result.lastTestimonialSignature != null)
                                                                           sharedPreference.setTestimonialSignature(result.lastTestimonialSignature);
                                                                       else
                                                                           sharedPreference.setTestimonialSignature("");

                                                                       PayPalAccountNonce payPalAccountNonce = new PayPalAccountNonce();
                                                                       payPalAccountNonce.getFirstName();
                                                                       payPalAccountNonce.getLastName();
                                                                       payPalAccountNonce.getNonce();

                                                                       // The OneSignal player is looked up only when the
                                                                       // details carry a non-zero customer id.
                                                                       if (result.customerId != 0) {
                                                                           oneSignalInstallation.getPlayerID(result);
                                                                       }
                                                                   }


                                                                   Bundle bundle = new Bundle();
                                                                   bundle.putString("eventMessage", "Signed_In_FE");
                                                                   bundle.putString("auth_source", "email");
                                                                   bundle.putString("customerId", String.valueOf(sharedPreference.getCustomerId()));
                                                                   Logs.newMixpanelEvent(getContext(), bundle);

                                                               }

                                                               @Override
                                                               public void isNmoUser(boolean isNmoUser) {

                                                               }
                                                           }
                    );
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "Signed_In_FE");
                    bundle.putString("auth_source", "email");
                    bundle.putString("customerId", String.valueOf(sharedPreference.getCustomerId()));
                    Logs.newMixpanelEvent(getContext(), bundle);

                }

                // An empty errorCode is the success signal. With any error code, the progress bar
                // shown in onLogin is hidden and an error dialog is shown.
                if (Validation.isEmptyString(response.responseStatus.errorCode)) {
                    //AppChatSupport flow using API
                    myCurrentTimeMillis = System.currentTimeMillis();
                    // Registers the user for chat support with the current time as both
                    // timestamps. Push registration waits five seconds; the auth source is saved
                    // inside the delayed task, just before addPushNotification.
                    addChatAppSupportApi.appChatSupport(getActivity(), response.userId, myCurrentTimeMillis, myCurrentTimeMillis, TwilioApplication.get().getValuePushEnable);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            sharedPreference.setAuthSourcename("email");
                            addPushNotification(response.userId);
                        }
                    }, 5000);
                } else {
                    progressBarHandler.hide();
                    setErrorDialog(getString(R.string.Ass_login_error_title), "", false);
                }

                // Logging is wrapped so an exception from it cannot interrupt the callback.
                try {
                    LogManager.d(getContext(), "login_successful", response.responseStatus.message);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            // Hides the progress bar and picks a dialog from the error body. With a non-empty
            // errors array, the first entry's message becomes the body and its fieldName picks the
            // title: "FBCustomer" gives "Existing Account", anything else "Sign in Unsuccessful".
            // With an empty array, responseStatus.message becomes the retry dialog's title.
            // Example: errors [{"fieldName":"","message":"Bad password"}] shows "Sign in
            // Unsuccessful" with "Bad password".
            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
                String jsonError = null;

                if (error == null || error.networkResponse == null) {
                    setErrorDialog(getString(R.string.Ass_login_error_title), "", false);
                    return;
                }

                try {
                    // A failure without a network response shows the generic error above. The body is
                    // decoded as UTF-8 and parsed as JSON carrying responseStatus.
                    jsonError = new String(error.networkResponse.data, "UTF-8");
                    JSONObject jsonObject = null;
                    try {
                        JSONObject object = new JSONObject(jsonError);
                        // responseStatus is fetched optionally, but its errors array is then read
                        // with getJSONArray, which throws JSONException when absent.
                        jsonObject = object.optJSONObject("responseStatus");
                        JSONArray jsonArray = jsonObject.getJSONArray("errors");
                        if (jsonArray.length() > 0) {
                            String message = jsonArray.getJSONObject(0).getString("message");
                            String fieldName = jsonArray.getJSONObject(0).getString("fieldName");
                            if (!Validation.isEmptyString(fieldName)) {
                                if (fieldName.equalsIgnoreCase("FBCustomer")) {
                                    setErrorDialog2("Existing Account", message, false);
                                } else {
                                    setErrorDialog2("Sign in Unsuccessful", message, false);
                                }
                            } else {
                                setErrorDialog2("Sign in Unsuccessful", message, false);
                            }
                        } else {
                            String message = jsonObject.getString("message");

                            setErrorDialog(message, "", false);
                        }


                    } catch (JSONException e) {
                        // A body without this JSON shape is only printed; no dialog appears in
                        // that case.
                        e.printStackTrace();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the Facebook credentials to the backend. Success saves the tokens, registers chat
     * support, and schedules push registration five seconds later with "facebook" as the auth
     * source. A first error code of 401 or 400 offers account creation, and any other shows the
     * retry dialog; both disconnect Facebook and hide the progress bar. Transport failures show
     * the retry dialog.
     */
    public void onFbLogin(FBAuthenticationRequestModel fbAuthRequestModel) {
        progressBarHandler.show();
        FBAuthenticationRequest.getInstance().send(getContext(), fbAuthRequestModel, new Listener<AuthResponseModel>() {
            @Override
            public void onSuccess(final AuthResponseModel response) {

                // Set on any server reply; getCustomerDetail later logs a Facebook sign-in event
                // once and clears it.
                isFbData = true;
                if (Validation.isEmptyString(response.responseStatus.errorCode)) {
                    AppPreferences.saveTokens(response, getActivity());

                    //AppChatSupport flow using API
                    myCurrentTimeMillis = System.currentTimeMillis();
                    addChatAppSupportApi.appChatSupport(getActivity(), response.userId, myCurrentTimeMillis, myCurrentTimeMillis, TwilioApplication.get().getValuePushEnable);


                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            sharedPreference.setAuthSourcename("facebook");
                            addPushNotification(response.userId);
                        }
                    }, 5000);
                } else if (response.responseStatus.errors.size() > 0) {

                    // Only the first error's code decides the dialog.
                    if (response.responseStatus.errors.get(0).errorCode.equalsIgnoreCase("401") || response.responseStatus.errors.get(0).errorCode.equalsIgnoreCase("400")) {
                        setErrorDialog(getString(R.string.fb_er_title), getString(R.string.fb_er_body), true);
                        disconnectFromFacebook();
                        progressBarHandler.hide();
                    } else {
                        setErrorDialog(getString(R.string.Ass_login_error_title), "", false);
                        disconnectFromFacebook();
                        progressBarHandler.hide();
                    }


                }

            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
                setErrorDialog(getString(R.string.Ass_login_error_title), "", false);
            }
        });
    }


    /**
     * Shows a two-button AppDialog. With IsNewRegistration the buttons are "Create Account" and
     * "Cancel", and only the first acts, opening the sign-up page in a browser. Otherwise they are
     * "Try Again" and "Forgot Password", and only the second acts, opening the password-reset
     * page.
     */
    private void setErrorDialog(String title, String body, final boolean IsNewRegistration) {

        final List<String> listData = new ArrayList<>();
        if (IsNewRegistration) {
            listData.add("Create Account");
            listData.add("Cancel");
        } else {
            listData.add("Try Again");
            listData.add("Forgot Password");
        }


        new AppDialog(getActivity(), listData, title, body, new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int pos) {

                // Positions follow the order the labels were added above, so 0 is the first label.
                if (pos == 0) {
                    if (IsNewRegistration) {
                        try {
                            Uri uri = Uri.parse("https://www.readings-app.example/ask-question-signup");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception ex) {
                            Log.e("LoginFragment", "" + ex.getMessage());
                        }
                    }
                } else if (pos == 1) {
                    if (!IsNewRegistration) {
                        try {
                            Uri uri = Uri.parse(UrlUtils.FORGET_PASSWORD);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception ex) {
                            Log.e("LoginFragment", "" + ex.getMessage());
                        }
                    }
                }
            }
        }).show();

    }

    /**
     * Shows a single "OK" dialog, or Create Account and Cancel when the flag is set; its listener
     * takes no action for any position, and the callers in this class pass false.
     */
    private void setErrorDialog2(String title, String body, final boolean IsNewRegistration) {

        final List<String> listData = new ArrayList<>();
        if (IsNewRegistration) {
            listData.add("Create Account");
            listData.add("Cancel");
        } else {
            listData.add("OK");

        }


        new AppDialog(getActivity(), listData, title, body, new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int pos) {

                //nothing here

            }
        }).show();

    }

    /**
     * Ends the Facebook session. With no token it returns at once; otherwise it requests the
     * user's permissions.
     */
    public void disconnectFromFacebook() {

        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        // Whatever the response, completion clears the current token and logs out of LoginManager;
        // the permissions data itself is not read.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.GET, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                AccessToken.setCurrentAccessToken(null);
                LoginManager.getInstance().logOut();

            }
        }).executeAsync();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only the email field's text drives the clear icon: when s hashes equal to it, one or more
     * characters show the icon and zero hide it. Password edits reach this method too and change
     * nothing here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mEmailET.getText().hashCode() == s.hashCode()) {

            if (s.length() > 0) {
                mImgClearEmailText.setVisibility(View.VISIBLE);
            } else {
                mImgClearEmailText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-checks both fields after every edit of either one.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkFieldsForValidation();
    }


    /**
     * Enables the green login button only when both trimmed fields pass validation, and hides both
     * error labels in that case. Otherwise the button turns grey and is disabled, but the error
     * labels are left as they are; emailValidation and passValidation show them.
     */
    public void checkFieldsForValidation() {
        String email = mEmailET.getText().toString().trim();
        String password = mPasswordET.getText().toString().trim();
        if (Validation.isEmailValid(email) && Validation.isPasswordValid(password)) {
            mEmailErrorTv.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text_color));
            mEmailErrorTv.setVisibility(View.GONE);
            mPasswordErrorTv.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text_color));
            mPasswordErrorTv.setVisibility(View.GONE);
            mLoginBtn.setBackgroundResource(R.drawable.rounded_button_green);
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setBackgroundResource(R.drawable.rounded_button_grey);
            mLoginBtn.setEnabled(false);
        }
    }


    /**
     * Fetches server config and caches chat, notes and event settings. A local SharedPreference is
     * used because init, the caller, runs before onCreateView assigns the field. A failure is
     * ignored, leaving whatever values were stored before.
     */
    private void getVersion() {
        GetVersionRequest.getInstance().send(getContext(), new Listener<GetVersionModel>() {
            @Override
            public void onSuccess(GetVersionModel response) {

                SharedPreference sharedPreference = new SharedPreference(getContext());
                sharedPreference.setDirectMessageBillableMinutes(response.directMessageBillableMinutes);
                sharedPreference.setIsMyNotesButtonEnabled(response.myNotesEnabled);
                sharedPreference.setAutoSaveSecond(response.myNotesAutoSaveSeconds);
                sharedPreference.setChatPlatformID(response.chatPlatformID);
                sharedPreference.setaddAppEventEnabled(response.addAppEventEnabled);
                sharedPreference.setsendNoteMaxLimit(response.clientSendNoteLimit);
                sharedPreference.setClientLastNoteLockedCycle(response.clientLastNoteLockedCycle);
                sharedPreference.setNotesSystemMsg(response.psychicNotesSystemMessages);
                sharedPreference.setNotesCharLimit(response.customer_message_sendnotes_character_limit);
                sharedPreference.setGlobalMutedNotesSystemMsg(response.customer_message_allpsychic_muted_popup);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });

    }

    /**
     * Used when Google authentication returns error code 400. It fetches one page of psychics with
     * fixed search options and hands the first result, with googleData, to SetupAccountActivityNC
     * as a sign-up, then finishes the host activity. On failure only the progress bar is hidden,
     * and the user stays on this screen.
     */
    private void getPsychicList() {
        PsychicListRequestModel.SearchOptionsBean searchOptionsBean = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "4", "");
        PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel("", "", "", "LowPrice", searchOptionsBean, 1, 1005, 0, 0, 1, "");
        GetPsychicsListRequest.getInstance().send(getActivity(), psychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel HomeResponse) {
                progressBarHandler.hide();
                String obj = new Gson().toJson(HomeResponse.results.get(0));
                Intent intent = new Intent(getActivity(), SetupAccountActivityNC.class);
                intent.putExtra("signup", "yes");
                intent.putExtra("googledatainfo", googleData);
                intent.putExtra("psychic_details", obj);

                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }


    /**
     * Registers the device for push with the user id, ANDROID_ID, the FCM token copied in init and
     * the current OneSignal player id. This step carries sign-in forward: success marks the screen
     * as identified and calls getCustomerDetail. A failure only hides the progress bar, so sign-in
     * stops here without navigating.
     */
    private void addPushNotification(final String custId) {
        final String onesignalId = TwilioApplication.mPlayerId;
        try {
            LogManager.d(getActivity(), "", "eventTitle : OneSignalPlayerID, custID: " + sharedPreference.getCustomerId() + ", Login PlayerId=" + onesignalId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AddPushNotificationRequestModel addPushNotificationRequestModel = new AddPushNotificationRequestModel(custId, mDeviceId, fcmTokan, onesignalId);
        // The shared player id is cleared once captured, so a later call sends an empty id unless
        // something sets it again.
        TwilioApplication.mPlayerId = "";
        AddPushNotificationRequest.getInstance().send(getActivity(), addPushNotificationRequestModel, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                progressBarHandler.hide();
                // An empty body still continues to getCustomerDetail; it only leaves the
                // push-called flag unset.
                if (!Validation.isEmptyString(response)) {
                    sharedPreference.setIsPushApiCall(true);
                }
                isScreenIdenity = true;
                getCustomerDetail();
                gson = new Gson();
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });

    }


    /**
     * Gives focus to the root view so its key listener receives the back key, and routes back
     * through moveBack. Only ACTION_UP is handled, so one press runs moveBack once even though
     * both down and up arrive; returning true keeps that key-up from default handling.
     */
    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    moveBack();
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Shows the invalid-email label for a trimmed email that fails validation, and hides it
     * otherwise. The title label appears while there is any text, and the clear icon is hidden
     * then, since this runs as focus moves to the password field.
     */
    public void emailValidation() {
        if (!Validation.isEmailValid(mEmailET.getText().toString().trim())) {
            mEmailErrorTv.setText(getString(R.string.invalid_email));
            mEmailErrorTv.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text_color));
            mEmailErrorTv.setVisibility(View.VISIBLE);
        } else {
            mEmailErrorTv.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text_color));
            mEmailErrorTv.setVisibility(View.GONE);
        }
        if (mEmailET.getText().toString().length() > 0) {
            mEmailTitleTv.setVisibility(View.VISIBLE);
            mImgClearEmailText.setVisibility(View.GONE);
        } else {
            mEmailTitleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the invalid-password label for the trimmed password; runs on the keyboard's
     * Done action.
     */
    public void passValidation() {
        if (!Validation.isPasswordValid(mPasswordET.getText().toString().trim())) {
            mPasswordErrorTv.setText(getString(R.string.invalid_password));
            mPasswordErrorTv.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text_color));
            mPasswordErrorTv.setVisibility(View.VISIBLE);

        } else {
            mPasswordErrorTv.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text_color));
            mPasswordErrorTv.setVisibility(View.GONE);

        }
    }


    /**
     * Unless a sign-in flow set isScreenIdenity, leaving the screen clears the stored screen
     * identifier.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!isScreenIdenity) {
            sharedPreference.setScreenIdentifier("");
        }
    }


    /**
     * Last common step of every sign-in. It fetches the account, including cards and recurring
     * payment info, for the user id in the saved tokens and copies it into SharedPreference. It
     * then runs getStatus for a "signup" screen identifier, or else toHomeFragment. A failure only
     * hides the progress bar, leaving the user on this screen.
     */
    private void getCustomerDetail() {
        progressBarHandler.show();
        PaySettingReqModel paySettingReqModel = new PaySettingReqModel(AppPreferences.getTokens(getActivity()).userId);
        paySettingReqModel.includeCC = 1;
        paySettingReqModel.includeRecurringPaymentInfo = 1;
        PaySettingRequest.getInstance().send(getActivity(), paySettingReqModel, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(PaySettingResponseModel paySettingResponseModel) {
                progressBarHandler.hide();
                list = paySettingResponseModel.creditCards;


                // Example: last id 100 and new id 200 reset the rating status and count to 1 and
                // clear its date; the same id leaves them untouched.
                if (sharedPreference.getLastCustomerId() != paySettingResponseModel.customerId) {
                    sharedPreference.setAppRatingAndReviewPopupStatus(1);
                    sharedPreference.setAppRatingAndReviewPopupDate("");
                    sharedPreference.setAppRatingAndReviewPopupCount(1);
                }
                sharedPreference.setCustomerId(paySettingResponseModel.customerId);
                setAppsFlayerCUID(); //For AppsFlayer

                if (sharedPreference.getAppkilledMixpanel())
                    sharedPreference.setAppkilledMixpanel(false);
                sharedPreference.setCustDetail(gson.toJson(paySettingResponseModel));
                sharedPreference.setCustFirstName(paySettingResponseModel.firstName);
                sharedPreference.setCustLastName(paySettingResponseModel.lastName);
                if (Logs.mixpanels != null) {
                    Logs.setMixpanelsIentifyData();
                    Logs.setMixpanelSignIn(mAuthSource, paySettingResponseModel.email);
                }
                sharedPreference.setCustCountry(paySettingResponseModel.phoneCountryCode);
                sharedPreference.setCustGroup(paySettingResponseModel.custGroup);
                sharedPreference.setVipCustomer(paySettingResponseModel.vipCustomer);
                sharedPreference.setKarmaPoints(paySettingResponseModel.karmaPoints);
                sharedPreference.setIsKarmaMember(paySettingResponseModel.isKarmaMember);
                sharedPreference.setAccountBalance(paySettingResponseModel.availableDollarBalance);
                sharedPreference.setNCCountry(paySettingResponseModel.country);
                sharedPreference.setBirthDate(paySettingResponseModel.birthDate);

                // That exact number is stored as an empty phone number; any other value is stored
                // as received.
                if (paySettingResponseModel.customerPhoneNumber.equalsIgnoreCase("9999999999"))
                    sharedPreference.setCustomerPhoneNumber("");
                else
                    sharedPreference.setCustomerPhoneNumber(paySettingResponseModel.customerPhoneNumber);

                sharedPreference.setPhoneTypeID(paySettingResponseModel.phoneTypeID);
                sharedPreference.setNonPrimaryNumber(paySettingResponseModel.nonPrimaryNumber);
                sharedPreference.setNcEmail(paySettingResponseModel.email);
                paypal = paySettingResponseModel.payPal;
                sharedPreference.setIsPaypal(paypal);


                // Any saved card enables adding funds and sets the card flag; an empty list clears
                // both.
                if (list.size() != 0) {
                    isAddFundEnable = true;
                    sharedPreference.setIsCard(true);
                } else {
                    isAddFundEnable = false;
                    sharedPreference.setIsCard(false);
                }

                if (getContext() != null) {
                    SegmentHelper.getInstance().SegLoginIdentify(getContext(), paySettingResponseModel.customerId);
                    // Signed-in properties go out one second after the Segment identify call,
                    // using the auth source stored by the sign-in method.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            SegmentEventTracking.getInstance().SetSignedInEventProperties(paySettingResponseModel.email,
                                    sharedPreference.getAuthSourcename());
                        }
                    }, 1000);
                }

                // equalsIgnoreCase on the literal accepts a null identifier, which goes to
                // toHomeFragment. isCalledStatus is set before getStatus so that getStatusResult
                // handles this one result.
                if ("signup".equalsIgnoreCase(screen_identifire)) {
                    isCalledStatus = true;
                    getStatus();
                } else {
                    toHomeFragment();
                }

                // Logged after navigation has started; clearing the flag keeps it to one event per
                // sign-in.
                if (isFbData) {
                    isFbData = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "Signed_In_FE");
                    bundle.putString("auth_source", "facebook");
                    Logs.newMixpanelEvent(getContext(), bundle);

                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });


    }

    /**
     * The result arrives in getStatusResult, through the registration made in onCreateView, and
     * the progress bar stays up until then. mPsychicDetails must be set, since its extId is read
     * here.
     */
    public void getStatus() {
        progressBarHandler.show();
        extId = String.valueOf(mPsychicDetails.extId);
        callGetStatusApi.getStatus(getActivity(), extId);
    }

    /**
     * Handles only the result that getCustomerDetail requested: isCalledStatus is cleared first,
     * so repeated or unrelated callbacks are ignored. The matching psychic's status fields are
     * copied into mPsychicDetails, value is derived, and moveConfirmationNCActivity routes on it.
     * A null response hides the progress bar and routes nowhere.
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel response) {
        if (isCalledStatus) {
            isCalledStatus = false;

            if (progressBarHandler != null) {
                progressBarHandler.hide();
            }
            if (response != null) {
                // Stops at the first entry whose extId equals the psychic's; with no match the
                // existing status fields are kept.
                for (int i = 0; i < response.data.size(); i++) {
                    if (mPsychicDetails.extId == response.data.get(i).extId) {
                        mPsychicDetails.chatStatus = response.data.get(i).chatStatus;
                        mPsychicDetails.messageStatus = response.data.get(i).messageStatus;
                        mPsychicDetails.lineStatus = response.data.get(i).lineStatus;
                        mPsychicDetails.isChatEnabled = response.data.get(i).isChatEnabled;
                        mPsychicDetails.estimatedWaitTime = response.data.get(i).estimatedWaitTime;
                        mPsychicDetails.onBreakMinutes = response.data.get(i).onBreakMinutes;
                        mPsychicDetails.customerPlaceInQueue = response.data.get(i).customerPlaceInQueue;
                        mPsychicDetails.isOfflineMessageBlocked = response.data.get(i).isOfflineMessageBlocked;
                        mPsychicDetails.isFavorite = response.data.get(i).isFavorite;
                        break;
                    }
                }

                // Types 0 and 2 route on chatStatus: "Available" gives 0, anything else 2, so type
                // 2 with an available psychic becomes 0. Types 1 and 3 route on lineStatus the
                // same way, giving 1 or 3. An empty status, or a type outside 0 to 3, keeps the
                // requested type.
                value = nc_confirmation_type;
                if (nc_confirmation_type == 0 || nc_confirmation_type == 2) {
                    if (!Validation.isEmptyString(mPsychicDetails.chatStatus)) {
                        if (mPsychicDetails.chatStatus.equalsIgnoreCase("Available")) {
                            value = 0;
                        } else {
                            value = 2;
                        }
                    }
                } else if (nc_confirmation_type == 1 || nc_confirmation_type == 3) {
                    progressBarHandler.show();
                    if (!Validation.isEmptyString(mPsychicDetails.lineStatus)) {
                        if (mPsychicDetails.lineStatus.equalsIgnoreCase("Available")) {
                            value = 1;
                        } else {
                            value = 3;
                        }
                    }
                }

                moveConfirmationNCActivity();
            }
        }
    }

    /**
     * Chooses where a new sign-up goes next. An appointment sign-up opens PsychicsBioActivity
     * after toHomeFragment. Customer group 16 opens BaseActivity with isSignup_ec, and a deeplink
     * opens ConfirmationNcActivity with type 1. Otherwise value decides: 0 opens chat, 1 and 3 go
     * home with isSignup_ec, and 2 goes home and opens ChatActivity with type 2. Any other value
     * starts nothing.
     */
    private void moveConfirmationNCActivity() {
        // Re-read from the arguments instead of relying on the value read in onCreateView.
        isAddAppoinment = getArguments().getBoolean("isAddAppoinment",false);
        if(isAddAppoinment){
            // toHomeFragment runs first; PsychicsBioActivity is then started with task-clearing
            // flags and the refreshed psychic.
            toHomeFragment();
            Intent intent = new Intent(getActivity(), PsychicsBioActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("psychic_details", gson.toJson(mPsychicDetails));
            intent.putExtra("extIds", String.valueOf(mPsychicDetails.extId));
            intent.putExtra("isAddAppoinment", true);
            intent.putExtra("isNewNcFlow",2);
            startActivity(intent);
        }
        else {
            if (sharedPreference.getCustGroup() == 16) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), BaseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("isSignup_ec", true);
                    startActivity(intent);
                    getActivity().finish();
                }

            } else if (isDeeplink) {
                toHomeFragment();
                String psychicDetails = gson.toJson(mPsychicDetails);
                // The fragment arguments are changed in place and sent as the "psychic_detail"
                // extra with type 1.
                Bundle bundle = getArguments();
                bundle.putString("psychic_details", psychicDetails);
                bundle.putInt("nc_confirmation_type", 1);

                Intent intent33 = new Intent(getActivity(), ConfirmationNcActivity.class);
                intent33.putExtra("psychic_detail", bundle);
                startActivity(intent33);
            } else {
                switch (value) {
                    case 0:
                    case 1:
                    case 3:
                        // Cases 0, 1 and 3 share the serialised psychic and the arguments bundle;
                        // the inner switch splits them.
                        String psychicDetails = gson.toJson(mPsychicDetails);
                        Bundle bundle = getArguments();

                        Intent intent;
                        switch (value) {
                            case 0:
                                bundle.putString("psychic_details", psychicDetails);
                                bundle.putInt("nc_confirmation_type", 0);
                                StaticVarUtils.logglyScreenIdentifier = "LoginFragment";
                                // A real-time chat with the web-chat flow enabled is reserved
                                // through AppChatFlowType; otherwise ChatActivity opens with the
                                // bundle. Unlike the other cases, this branch does not call
                                // toHomeFragment.
                                if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(mPsychicDetails.chatStatus, mPsychicDetails.lineStatus)
                                        && sharedPreference.getisWebChatFlow()) {
                                    AppChatFlowType.getInstance().init(getContext());
                                    AppChatFlowType.getInstance().reserveChat(true, String.valueOf(mPsychicDetails.extId), mPsychicDetails.lineName, String.valueOf(mPsychicDetails.customerPrice), mPsychicDetails.basePrice);
                                } else {
                                    intent = new Intent(getContext(), ChatActivity.class);
                                    intent.putExtra("psychic_detail", bundle);
                                    startActivity(intent);
                                }

                                break;

                            case 1:
                            case 3:
                                // Set before toHomeFragment, so move, when it runs, forwards
                                // isSignup_ec as true.
                                isSignup_ec = true;
                                toHomeFragment();
                                break;

                        }

                        break;
                    case 2:
                        // Goes home first, then also starts ChatActivity with type 2 and the
                        // refreshed psychic.
                        toHomeFragment();
                        String psychicDetails1 = gson.toJson(mPsychicDetails);
                        Bundle bundle1 = getArguments();
                        bundle1.putString("psychic_details", psychicDetails1);
                        bundle1.putInt("nc_confirmation_type", 2);

                        Intent intent1 = new Intent(getContext(), ChatActivity.class);
                        intent1.putExtra("psychic_detail", bundle1);
                        startActivity(intent1);
                        break;
                }
            }
        }
    }


    /**
     * Sends the Google credentials. Success saves the tokens, registers chat support, stores
     * "google" as the auth source at once, and runs push registration five seconds later. By first
     * error code: 400 hands over to getPsychicList, 401 or 500 offer account creation, and any
     * other shows the retry dialog; each error path signs out of Google. A transport failure shows
     * the retry dialog.
     */
    private void googleAuthLogin(GoogleAuthenticationRequestModel googleAuthRequestModel) {
        progressBarHandler.show();
        GoogleAuthenticationRequest.getInstance().send(getContext(), googleAuthRequestModel, new Listener<AuthResponseModel>() {
            @Override
            public void onSuccess(final AuthResponseModel response) {
                isGoogleData = true;
                if (Validation.isEmptyString(response.responseStatus.errorCode)) {
                    AppPreferences.saveTokens(response, getActivity());

                    myCurrentTimeMillis = System.currentTimeMillis();
                    addChatAppSupportApi.appChatSupport(getActivity(), response.userId, myCurrentTimeMillis, myCurrentTimeMillis, TwilioApplication.get().getValuePushEnable);
                    sharedPreference.setAuthSourcename("google");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            addPushNotification(response.userId);
                        }
                    }, 5000);
                } else if (response.responseStatus.errors.size() > 0) {
                    if (response.responseStatus.errors.get(0).errorCode.equalsIgnoreCase("400")) {
                        // The progress bar stays visible here; getPsychicList's callbacks hide it.
                        getPsychicList();
                        GoogleSignInHelper.getInstance().googleSignOut(getActivity());
                    } else if (response.responseStatus.errors.get(0).errorCode.equalsIgnoreCase("401") || response.responseStatus.errors.get(0).errorCode.equalsIgnoreCase("500")) {
                        setErrorDialog(getString(R.string.fb_er_title), getString(R.string.go_er_body), true);
                        progressBarHandler.hide();
                        GoogleSignInHelper.getInstance().googleSignOut(getActivity());
                    } else {
                        setErrorDialog(getString(R.string.Ass_login_error_title), "", false);
                        progressBarHandler.hide();
                        GoogleSignInHelper.getInstance().googleSignOut(getActivity());
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
                setErrorDialog(getString(R.string.Ass_login_error_title), "", false);
            }
        });
    }

    /**
     * Shows the existing-account dialog only while attached and when isEmailExist is true. Status
     * code 105 gives a single "Sign In" button; any other code adds "Change Email".
     */
    private void mErrorPopUp(boolean isEmailExist, CreateAccountEmailResponseModel emailResponseModel) {
        if (getActivity() != null && isEmailExist) {
            if (emailResponseModel.statusCode == 105) {
                showAlertDialog("Existing Account", "" + emailResponseModel.errorMessage, "Sign In", "");
            } else {
                showAlertDialog("Existing Account", "" + emailResponseModel.errorMessage, "Go to Sign In", "Change Email");
            }
        }
    }


    /**
     * Builds an untitled custom dialog with a title, a message and up to two buttons. An empty
     * label hides its button and shows the other; with both empty the second check wins, so only
     * the yes button shows, blank. The yes button opens LoginActivity and cancels the dialog; the
     * other only dismisses it.
     */
    private void showAlertDialog(String title, String message, String yesButtonTxt, String noButtonTxt) {

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {

            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_dismiss);
            dialog.setCanceledOnTouchOutside(true);

            CustomFontTextView dialog_title = (CustomFontTextView) dialog
                    .findViewById(R.id.dialog_title);
            dialog_title.setText(title);

            CustomFontTextView dialog_data = (CustomFontTextView) dialog
                    .findViewById(R.id.text_data);
            dialog_data.setText(message);

            final Button mReopenButton = dialog.findViewById(R.id.btnReopenId);
            mReopenButton.setText(yesButtonTxt);

            final Button cancelButton = dialog.findViewById(R.id.btnCancelId);
            cancelButton.setText(noButtonTxt);


            if (yesButtonTxt.equalsIgnoreCase("")) {
                mReopenButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
            }

            if (noButtonTxt.equalsIgnoreCase("")) {
                cancelButton.setVisibility(View.GONE);
                mReopenButton.setVisibility(View.VISIBLE);
            }

            mReopenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivity(intent);
                    dialog.cancel();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Overrides the earlier setCanceledOnTouchOutside(true), so touches outside do not
            // close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            // Keeps the keyboard hidden, spans the full width with wrapped height, and makes the
            // window background transparent so only the layout's own background shows.
            dialog.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow()
                    .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
        }
    }

    /**
     * Receives the account from GoogleSignInHelper after the Google button is tapped; a null user
     * is ignored. googleData keeps the profile for getPsychicList. A JSON of id, name, email,
     * token and code is sent as a string, together with the same fields, to googleAuthLogin. Any
     * exception is printed, with no dialog and no progress bar shown.
     */
    @Override
    public void getGoogleUserdata(GoogleAuthUser user) {
        if (user != null) {
            try {
                Log.e("GoogleSignInAccount", "Full name: " + user.name);
                Log.e("GoogleSignInAccount", "first name: " + user.fName);
                Log.e("GoogleSignInAccount", "last name: " + user.lName);
                Log.e("GoogleSignInAccount", "email: " + user.email);
                Log.e("GoogleSignInAccount", "Id: " + user.id);
                Log.e("GoogleSignInAccount", "photo: " + user.photoUrl);
                Log.e("GoogleSignInAccount", "BirthdayDate: " + user.birthdayDate);

                googleData = new GoogleData(user.id, user.email,
                        user.name, user.fName, user.lName, user.photoUrl, user.birthdayDate, user.identityToken, user.authorizationCode, true, 2);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user", user.id);
                jsonObject.put("fullName", user.name);
                jsonObject.put("email", user.email);
                jsonObject.put("identityToken", user.identityToken);
                jsonObject.put("authorizationCode", user.authorizationCode);


                GoogleAuthenticationRequestModel googleAuthenticationRequestModel = new GoogleAuthenticationRequestModel(user.id, user.email, user.identityToken, user.authorizationCode, jsonObject.toString());
                googleAuthLogin(googleAuthenticationRequestModel);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
