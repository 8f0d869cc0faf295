/*
 * Runs a sign-up screen that creates a customer account either from a typed email, password and
 * birthday or from a Google sign-in, and then logs the new customer in. onCreateView reads the
 * host intent and the fragment arguments and picks a psychic to feature. That psychic comes from
 * the psychic_details argument or, for a promo link, from a one-result psychic list request, and
 * it fills the price panel. Text watchers and date pickers keep the submit button enabled only
 * while the fields pass validation. Submitting checks the email, creates the account,
 * authenticates, copies payment settings into SharedPreference and then asks
 * SetupAccountActivityNC to show step 1. Most state lives in fields shared by these asynchronous
 * callbacks, and init(v) can run several times, rebinding every view each time.
 */
package com.jalneno.customerapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.jalneno.customerapp.GoogleSignInHelper.GoogleAuthUser;
import com.jalneno.customerapp.GoogleSignInHelper.GoogleSignInHelper;
import com.jalneno.customerapp.GoogleSignInHelper.GoogleUserDataListner;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.SegmentHelper.SegmentHelper;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.activities.NCPromocadeApplication;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontEditText;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.CrateAccountUserDetailRequestModel;
import com.jalneno.customerapp.models.request_model.CreateAccountEmailRequestModel;
import com.jalneno.customerapp.models.request_model.GoogleAuthenticationRequestModel;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.response_model.CreateAccountEmailResponseModel;
import com.jalneno.customerapp.models.response_model.CreateAccountUserDetailResponseModel;
import com.jalneno.customerapp.models.response_model.GetVersionModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AuthenticationRequest;
import com.jalneno.customerapp.requests.CheckEmailRequest;
import com.jalneno.customerapp.requests.GetCreateAccRequest;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.requests.GetVersionRequest;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AddChatAppSupportApi;
import com.jalneno.customerapp.utils.GoogleData;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.OneSignalInstallation;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must implement onSomeEventListener, which onAttach checks. On the Continue and finish
 * paths it must also be a SetupAccountActivityNC, because onClick and toHomeFragment cast to it.
 * The class is itself the click listener, the TextWatcher and the Google data listener, so one
 * instance receives the callbacks of every view it registers on.
 */
public class CreateAccountFragmentNC extends Fragment implements View.OnClickListener, TextWatcher, GoogleUserDataListner {
    View v;
    /**
     * Request body reused across the whole flow. extId and isKrSignup are set early in
     * onCreateView and remainingData. CreateAccount or CreateAccountUsingFB_Or_Google fill in
     * everything else just before sending.
     */
    private CrateAccountUserDetailRequestModel crateAccountUserDetailRequestModel;
    private RelativeLayout btn_fb, lay_pwd_block, lay_password, lay_email, lay_email_block, lay_dob, lay_birth;
    private Button btn_continue;
    private Button btn_getStarted;
    private OneSignalInstallation oneSignalInstallation;
    private String googleId;
    private String email;
    /**
     * Set to "email" on every submit tap and passed on as the auth source of the analytics step in
     * getCustomerDetail.
     */
    private String mAuthSource;
    private String password;
    /**
     * True while the EU terms box is ticked. checkAllFieldValidation and mCheckEmailByGoogle
     * require it only when getBoolEUCustomer() is true.
     */
    private boolean isCheckBoxChecked = false;
    /**
     * Tracks the newsletter box. For EU customers CreateAccount sends sendFreeHoroAndNewsLetter as
     * the negation of this flag, so an unticked box sends true and a ticked box sends false.
     */
    private boolean isEmailChecked = false;
    /**
     * Birthday in yyyy-MM-dd form for the email path. setDate or the date picker write it only
     * when the 18-year check passes, so an underage pick leaves the previous value in place.
     */
    private String mDateOfBirthForAPI;
    private String user_birthday;
    /**
     * Taken at login time and passed twice to appChatSupport.
     */
    private long myCurrentTimeMillis;
    private static final String ARG_IS_ACCOUNT = "isAccount";
    /**
     * Holds the instance built by the latest newInstance call; each call replaces it.
     */
    private static CreateAccountFragmentNC fragment;
    private onSomeEventListener someEventListener;

    /**
     * Puts only isAccount into the arguments. psychic_details and isNewNcFlow are read later from
     * getArguments(), so with this bundle alone those reads fall back to null and to the default
     * of 1.
     */
    public static CreateAccountFragmentNC newInstance(boolean isAccount) {
        fragment = new CreateAccountFragmentNC();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_ACCOUNT, isAccount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host once so that someEvent can be called later without checks. A host that does
     * not implement the interface fails here, at attach time, with a ClassCastException naming the
     * activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            someEventListener = (onSomeEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
        }
    }

    /**
     * someEvent(true) is sent when a psychic, Google birthday data or a pending promo lookup is
     * present. someEvent(false) is sent on the plain email path. What the flag hides is up to the
     * host.
     */
    public interface onSomeEventListener {
        void someEvent(boolean isPleaseWaitLayHide);
    }

    private ProgressBarHandler progressBarHandler;
    private CustomFontEditText memail, mpassword;
    private ImageView mImgEyeIcon, img_confirm_tnc, img_email_horoscope_newsletter;
    /**
     * Current state of the password eye toggle: true shows the password as plain text.
     */
    private Boolean isClicked = false;

    private CustomFontTextView mbirthday;

    private CustomFontTextView term_condition, privacy_policy;

    private CreateAccountEmailRequestModel mcreateAccountEmailRequestModel;
    private String signup;
    private SharedPreference sharedPreference;

    private Spanned spanned;
    private Spanned spanned2;

    /**
     * True when psychic details arrived in the arguments. getPsychicList shows the progress bar
     * itself only in that case. On the promo-link path onCreateView has already shown it before
     * the call.
     */
    private boolean isPsychicListPromo;
    /**
     * Password input for the Google path. CreateAccountUsingFB_Or_Google hashes it with md5 for
     * both the account request and the follow-up login.
     */
    private String mPassword = "";

    /**
     * Switches each shared step between the Google and email paths: the validator used, the submit
     * action, month handling in setDate and the field that receives the birthday. mErrorPopUp and
     * ChangeUIEmailSignUP set it back to false.
     */
    private boolean isGoogleData;
    /**
     * google_dob is parsed as MM/dd/yyyy by setFbOrGoogleUserdata. setDate and the picker rewrite
     * it as yyyy-MM-dd once the age check passes, and that is the form
     * CreateAccountUsingFB_Or_Google parses.
     */
    private String google_Name, google_fName, google_lName, google_dob, googleEmail;
    GoogleData googleData;
    private AddChatAppSupportApi addChatAppSupportApi;
    public FirebaseEventHandler mFirebaseEventHandler;

    private Calendar myCalendar;

    /**
     * Status code and exists flag from the latest email check. mCheckEmail and mCheckEmailByGoogle
     * keep the submit button disabled while isEmailExist is true.
     */
    private int mStatusCode;
    private boolean isEmailExist;

    private TextView tv_New_Nc_Psychics_name, tv_real_price, tv_dis_real_price, tv_new_nc_psychics_discount_price,
            tv_new_nc_Price, tv_saved_price, tv_new_tnc, tv_doloor_discount, tv_dollor_min;

    CustomFontTextView tvTermBottom, tvWeJust_dtls;
    private CustomFontTextView tv_new_nc_psychics_text;

    RelativeLayout rlyGoogleSignUPSuccess;
    RelativeLayout lay_or_up, lay_email_signUp_btn;
    private RelativeLayout google_btn;

    private ImageView img_New_Nc_Psychics;
    private RelativeLayout rl_New_Nc_Psychics_Dtls;

    private TextView tv_psy_nc_base_price, txt_error_email, txt_error_dob, txt_error_pwd;
    private TextView mTvNewKrTop, mTvNewKrBottom2, mTvNewKrBottom1, mTvNewKrPName;
    private LinearLayout mLayKrBlock;
    private ImageView img_er_email, img_er_pwd, img_er_dob;

    private RelativeLayout relative_check_one, relative_check_two, rl_headerHowCharged;
    private CheckBox chk_Tnc, chk_horoscope_newsletter;

    /**
     * makeLinks attaches this span to the "Terms of Use" phrase in tv_new_tnc. The same span
     * objects are attached again every time that text is replaced.
     */
    ClickableSpan TermsofUse = new ClickableSpan() {
        public void onClick(View view) {
            showTermsConditions();
        }
    };

    ClickableSpan PrivacyPolicy = new ClickableSpan() {
        public void onClick(View view) {
            showPrivacyPolicy();
        }
    };

    /**
     * extId of the featured psychic. It is saved to SharedPreference and handed to
     * NCPromocadeApplication together with the promo code.
     */
    public int ExtnID;
    public String mPsychicName;
    private LinearLayout ll_dtlsHowCharged;
    private LinearLayout ll_howCharged;

    /**
     * The featured psychic, parsed from the psychic_details argument or taken as the first result
     * of getPsychicList. Its images list is read at index 2 for the portrait, so that list needs
     * at least three entries.
     */
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    private ImageView ivExpandablePrice;
    public ImageView ivDown_arrow;
    NCPromocadeApplication ncPromocadeApplication;

    //psychic listing details variable
    public String custId = "";
    /**
     * Inputs to the one-item psychic list request built in getPsychicList. pageIndex 0 with
     * pageSize 1 asks for a single psychic, and getPsychicList overwrites sortBy before each
     * request.
     */
    public String searchText = "";
    public String upcomingReadingExtIds = "";
    PsychicListRequestModel.SearchOptionsBean mSearchOptionsBean;
    public String sortBy = "";
    public String sortByText = "";
    public int resultType = 1;
    public int appId = 0;
    public int extId = 0;
    public int pageIndex = 0;
    public int pageSize = 1;
    public String subject = "";
    public String ability = "";
    public String tool = "";
    public String style = "";
    public String price = "";

    /**
     * Set when the psychic has a non-empty video URL. It is reported as text in the submit and
     * sign-up button analytics events.
     */
    private boolean isVideoUrl;

    LinearLayout ll_signUP_goolge_or_btn;
    private LinearLayout lay_new_Tnc, lay_old_Tnc;
    private String googleIdentityToken;
    private String googleAccessToken;
    /**
     * Either 1 or 2. A value of 2 enables the discount price panel in remainingData. It comes from
     * GoogleData.newNcFlow or from the isNewNcFlow argument, which defaults to 1, and
     * toHomeFragment stores 2 for any value other than 1.
     */
    private int isNewNcFlow;

    /**
     * Promo code from an intent link or from the stored $5 promo. An empty value means no promo,
     * and getCustomerDetail then reports coupon_code as TBD.
     */
    private String mPromoCode = "";
    /**
     * Becomes true when Google supplied no birthday and the form asks the user to pick one.
     */
    public boolean googleDon_unfilled = false;

    /**
     * Built in getGoogleUserdata when Google returns both a birthday and an email; it carries the
     * id, email, tokens and a JSON summary.
     */
    GoogleAuthenticationRequestModel googleAuthenticationRequestModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before the attachment check so that the method always has a view to return,
        // even when detached.
        v = inflater.inflate(R.layout.createaccount_nc_fragment, container, false);
        if (getActivity() != null) {
            new MixpanelGlobalEvents(getActivity()).Screen_Viewed("Create Account", "");
        }

        // Everything below needs a live activity and attached state, so a detached fragment just
        // returns the bare layout.
        if (getActivity() == null || !isAdded()) {
            return v;
        }
        crateAccountUserDetailRequestModel = new CrateAccountUserDetailRequestModel();
        mcreateAccountEmailRequestModel = new CreateAccountEmailRequestModel();
        mFirebaseEventHandler = new FirebaseEventHandler();
        sharedPreference = new SharedPreference(getActivity());
        // Records the current time as the install date each time this view is created.
        sharedPreference.setAppInstalledDate(System.currentTimeMillis());
        myCalendar = Calendar.getInstance();
        progressBarHandler = new ProgressBarHandler(getActivity());
        oneSignalInstallation = new OneSignalInstallation(getActivity());
        addChatAppSupportApi = new AddChatAppSupportApi();
        // init must come after the helpers above. It reads sharedPreference for the EU and
        // expandable-price settings and registers listeners that later use progressBarHandler and
        // the request models.
        init(v);

        final Gson gson = new Gson();
        // Only a signed-out user goes through the sign-up setup. If a userId is already stored,
        // the else branch finishes the activity instead.
        if (AppPreferences.getTokens(getActivity()).userId == null || AppPreferences.getTokens(getActivity()).userId.equals("")) {
            boolean isOnPromoCade = false;
            try {
                if (getArguments() != null) {
                    // Gson returns null for a missing argument string. Malformed JSON throws and
                    // is caught, which also leaves mPsychicDetails null.
                    mPsychicDetails = gson.fromJson(getArguments().getString("psychic_details"), PsychicListResponseModel.ResultsBean.class);
                    if (getActivity() != null || mPsychicDetails != null) {
                        LogManager.e(getActivity(), "", "eventTitle: " + "remainingData()" + mPsychicDetails.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (getActivity() != null
                        && getActivity().getIntent() != null
                        && getActivity().getIntent().getExtras() != null) {
                    // isKrSignUp defaults to false when the extra is absent. Any exception while
                    // reading it is logged and leaves the model's default in place.
                    crateAccountUserDetailRequestModel.isKrSignup = getActivity()
                            .getIntent()
                            .getExtras()
                            .getBoolean("isKrSignUp", false);
                }
            } catch (Exception e) {
                //Exception if getExtras data will be null
                if (getActivity() != null) {
                    LogManager.e(getActivity(), "", "eventTitle: CreateAccountFragmentNC->onCreateView() "
                            + " Exception if getExtras data will be null. " + e.toString());
                }
            }
            // Both branches show the headline and psychic name and hide mTvNewKrTop. Only the
            // visibility of the Kr block and the stored label flag differ.
            if (crateAccountUserDetailRequestModel.isKrSignup) {
                tv_New_Nc_Psychics_name.setVisibility(View.VISIBLE);
                mTvNewKrTop.setVisibility(View.GONE);
                mLayKrBlock.setVisibility(View.VISIBLE);
                mTvNewKrPName.setVisibility(View.VISIBLE);
                sharedPreference.setKrLabelShowOnNcStep(true);

                new MixpanelGlobalEvents(getActivity()).Prompt_Delivered_Viewed(
                        null,
                        "you are on the path",
                        "karma rewards",
                        "create account"
                );
            } else {
                tv_New_Nc_Psychics_name.setVisibility(View.VISIBLE);
                mTvNewKrTop.setVisibility(View.GONE);
                mLayKrBlock.setVisibility(View.GONE);
                mTvNewKrPName.setVisibility(View.VISIBLE);
                sharedPreference.setKrLabelShowOnNcStep(false);
            }
            // Without a psychic, a promo code in the intent decides whether a psychic must be
            // fetched before the panel can be shown.
            if (mPsychicDetails == null) {
                isPsychicListPromo = false;
                // The progress bar shows here. It is hidden straight away below when no promo is
                // found; otherwise getPsychicList's callback hides it.
                progressBarHandler.show();
                String code = "";
                // When both extras are present, dynamic_link takes precedence over promoCode.
                if (getActivity().getIntent().getExtras() != null) {
                    if (!Validation.isEmptyString(getActivity().getIntent().
                            getExtras().getString("dynamic_link"))) {
                        code = getActivity().getIntent().getExtras().getString("dynamic_link");
                    } else if (!Validation.isEmptyString(getActivity().getIntent().
                            getExtras().getString("promoCode"))) {
                        code = getActivity().getIntent().getExtras().getString("promoCode");
                    }
                }
                if (!Validation.isEmptyString(code)) {
                    // getPromoFromLink keeps the text after the first '=': "x?code=ABC" gives
                    // "ABC", and "a=b=c" gives "b=c". The code is saved to preferences so that
                    // CreateAccount later knows to send it.
                    if (!Validation.isEmptyString(getPromoFromLink(code))) {
                        mPromoCode = getPromoFromLink(code);
                        sharedPreference.setNcdeeplinkPromocode(mPromoCode);
                        if (!Validation.isEmptyString(mPromoCode)) {

                            isOnPromoCade = true;
                            Log.e("onAppOpenAttribution", "mPromoCode: " + mPromoCode);
                        }
                    }
                }
                // Without a promo there is nothing to wait for, so the bar is hidden before
                // remainingData runs.
                if (!isOnPromoCade) {
                    progressBarHandler.hide();
                }
                remainingData(isOnPromoCade);
            } else {
                isPsychicListPromo = true;
                // With a psychic already chosen, the promo comes only from the stored $5 promo
                // setting; otherwise mPromoCode stays empty.
                if (sharedPreference.getIsApplayDoller5Promo()) {
                    mPromoCode = sharedPreference.get$5PROMOCODE();
                }
                // get$5PROMOCODE may return null, and a null value is not written back to
                // preferences.
                if (mPromoCode != null) {
                    sharedPreference.setNcdeeplinkPromocode(mPromoCode);
                }
                if (!Validation.isEmptyString(mPromoCode)) {
                    Log.e("onAppOpenAttribution", "mPromoCode: " + mPromoCode);
                    isOnPromoCade = true;
                }
                remainingData(isOnPromoCade);
            }
        } else {
            // A logged-in user should not see sign-up, so the host activity is closed and the
            // inflated view is still returned.
            getActivity().finish();
        }

        return v;
    }

    /**
     * indexOf gives -1 when there is no '=', so index becomes 0 and the whole input is returned.
     * An input that ends in '=' gives an empty string, which callers treat as no promo.
     */
    private String getPromoFromLink(String data) {
        String promoCode = "";
        int index = data.indexOf('=') + 1;
        promoCode = data.substring(index);
        return promoCode;
    }

    /**
     * Second setup stage, run after the promo decision. It reads Google sign-in data and the
     * signup flag from the intent and parses the psychic arguments again. It then either starts
     * the promo psychic lookup or fills the price panel from the known psychic.
     */
    private void remainingData(boolean isOnPromoCade) {
        //googlesiginup data get
        googleData = getActivity().getIntent().getParcelableExtra("googledatainfo");
        signup = getActivity().getIntent().getStringExtra("signup");
        final Gson gson = new Gson();

        try {
            if (getArguments() != null) {
                mPsychicDetails = gson.fromJson(getArguments().getString("psychic_details"), PsychicListResponseModel.ResultsBean.class);
                if (getActivity() != null || mPsychicDetails != null) {
                    LogManager.e(getActivity(), "", "eventTitle: " + "remainingData()" + mPsychicDetails.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mPsychicDetails != null) {
            if (mPsychicDetails.extId != 0) {
                // An extId of 0 is not written, so the request model keeps whatever extId it
                // already had.
                crateAccountUserDetailRequestModel.extId = String.valueOf(mPsychicDetails.extId);
            }
            if (!Validation.isEmptyString(mPsychicDetails.psychicVideoURL)) {
                isVideoUrl = true;
            }

            ExtnID = mPsychicDetails.extId;
            // init runs again so that every view reference and listener is bound against v before
            // the psychic's name, image and prices are written into it.
            init(v);
            String psychicName = mPsychicDetails.lineName;
            sharedPreference.setPsyExtnIdInterPutterScreen(ExtnID);
            setUserName(psychicName);
            // The host hears that a psychic is shown before the portrait finishes loading.
            someEventListener.someEvent(true);

            // Portrait from images index 2, with a blank placeholder for loading and errors;
            // centerCrop combined with fit scales it to the view's size.
            Picasso.with(getContext())
                    .load(mPsychicDetails.images.get(2))
                    .placeholder(R.drawable.psychicimg_blank)
                    .error(R.drawable.psychicimg_blank)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(img_New_Nc_Psychics);
            ncPromocadeApplication = new NCPromocadeApplication(getContext(), v, ExtnID, mPromoCode, mPsychicDetails, false);
        }
        if (googleData != null) {
            isGoogleData = googleData.isgoogleData;
            if (isGoogleData) {
                googleId = googleData.id;
                googleEmail = googleData.email;
                google_Name = googleData.name;
                google_fName = googleData.fName;
                google_lName = googleData.lName;
                googleIdentityToken = googleData.identityToken;
                googleAccessToken = googleData.authorizationCode;

                // With a Google birthday the form is filled directly. Without one, the email check
                // runs first and the form later asks the user for a birthday.
                if (!Validation.isEmptyString(googleData.birthdayDate)) {
                    google_dob = googleData.birthdayDate;
                    isNewNcFlow = googleData.newNcFlow;

                    if (mPsychicDetails != null) {
                        crateAccountUserDetailRequestModel.extId = String.valueOf(mPsychicDetails.extId);
                        extId = mPsychicDetails.extId;
                    }

                    // setFbOrGoogleUserdata runs setDate, which validates the age and rewrites
                    // google_dob as yyyy-MM-dd for the account request.
                    setFbOrGoogleUserdata(googleEmail, googleData.birthdayDate);
                    someEventListener.someEvent(true);
                } else {
                    CheckEmailRequestForFB_Google(googleEmail);
                }
            }
            // signup=yes in the intent submits the Google account immediately, without waiting for
            // a button tap.
            if (signup != null) {
                if (signup.equalsIgnoreCase("yes")) {
                    CreateAccountUsingFB_Or_Google();
                }
            }
        } else {
            try {
                if (mPsychicDetails != null) {
                    crateAccountUserDetailRequestModel.extId = String.valueOf(mPsychicDetails.extId);
                    extId = mPsychicDetails.extId;
                }
                // isNewNcFlow defaults to 1. If the arguments are missing, the exception is
                // caught, isNewNcFlow keeps its previous value and someEvent(false) is skipped.
                isNewNcFlow = getArguments().getInt("isNewNcFlow", 1);
                someEventListener.someEvent(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A promo link without a psychic needs one fetched first, and getPsychicList fills in the
        // psychic when its response arrives.
        if (isOnPromoCade && mPsychicDetails == null) {
            someEventListener.someEvent(true);
            sharedPreference.setNCdeeplink(isOnPromoCade);
            getPsychicList();
        } else {
            // Example with basePrice 1.99 and a group discount of 0: baseprice_dis is
            // Math.round(1.99) = 2, so the headline reads 2/min, the struck base price is hidden,
            // and tv_new_nc_Price shows 1.99 times the minute count.
            if (isNewNcFlow == 2 && mPsychicDetails != null) {
                // PsychicsDiscountPrice returns the offer price for the psychic's group; 0 means
                // the group has no offer.
                float discountprice = PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId);
                float price = mPsychicDetails.basePrice;
                int baseprice_dis = Math.round(price);
                //NC New Psychics
                mPsychicName = mPsychicDetails.lineName;
                rl_New_Nc_Psychics_Dtls.setVisibility(View.VISIBLE);
                setUserName(mPsychicName);
                String nc_minute = getResources().getString(R.string.Psychics_Discount_Minute);
                // The minute count comes from the Psychics_Discount_Minute string resource, and
                // the same value is used by setPriceData and the totals below.
                tv_real_price.setText("for" + " " + nc_minute + " " + "mins");
                if (discountprice == 0) {
                    tv_psy_nc_base_price.setVisibility(View.INVISIBLE);
                    setPriceData(String.valueOf(baseprice_dis));
                } else {
                    setPriceData(String.valueOf(PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId)));
                    // %.2f gives two decimals, so 2.5 prints as $2.50/min. The strike-through flag
                    // is combined with tv_dis_real_price's paint flags, not this view's own.
                    tv_psy_nc_base_price.setText("$" + String.format("%.2f", price) + "/min");
                    tv_psy_nc_base_price.setPaintFlags(tv_dis_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                }
                // Integer.parseInt requires the minute resource to be a plain integer string;
                // anything else throws here.
                float re_price = price * Integer.parseInt(nc_minute);
                //for check the price contain decimal or not
                if (re_price % 1 == 0) {
                    tv_dis_real_price.setText("$" + (int) re_price + " ");
                } else {
                    tv_dis_real_price.setText("$" + String.format("%.2f", re_price) + " ");
                }
                if (discountprice != 0) {
                    // Example with Psychics_Discount_Minute at 10, base 2.00 and discount 1.00:
                    // re_price 20, real_neprice 10, saving 10, shown as "You save $10!".
                    // tv_new_nc_Price uses String.valueOf, so it reads 10.0. The saving's format
                    // follows whether re_price is whole.
                    float real_neprice = PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId) * Integer.parseInt(nc_minute);
                    float total_save_price = re_price - real_neprice;
                    tv_new_nc_Price.setText(String.valueOf(real_neprice));
                    if (re_price % 1 == 0) {
                        tv_saved_price.setText("You save " + "$" + (int) total_save_price + "!");
                    } else {
                        tv_saved_price.setText("You save " + "$" + String.format("%.2f", total_save_price) + "!");
                    }
                } else {
                    if (re_price % 1 == 0) {
                        tv_new_nc_Price.setText(String.valueOf((int) re_price));
                    } else {
                        tv_new_nc_Price.setText(String.valueOf(String.format("%.2f", re_price)));
                    }
                }
            } else if (isNewNcFlow == 2 && isGoogleData) {
                TextView tv_title = (TextView) getActivity().findViewById(R.id.tv_title);
                if (isNewNcFlow == 2) {
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }

                float discountprice = PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId);
                float price = mPsychicDetails.basePrice;
                int baseprice_dis = Math.round(price);
                //NC New Psychics
                mPsychicName = mPsychicDetails.lineName;
                rl_New_Nc_Psychics_Dtls.setVisibility(View.VISIBLE);
                setUserName(mPsychicName);
                String nc_minute = getResources().getString(R.string.Psychics_Discount_Minute);
                tv_real_price.setText("for" + " " + nc_minute + " " + "mins");
                if (discountprice == 0) {
                    tv_psy_nc_base_price.setVisibility(View.INVISIBLE);
                    setPriceData(String.valueOf(baseprice_dis));
                } else {
                    setPriceData(String.valueOf(PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId)));
                    tv_psy_nc_base_price.setText("$" + price + "/min");
                    tv_psy_nc_base_price.setPaintFlags(tv_dis_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                }
                float re_price = price * Integer.parseInt(nc_minute);
                //for check the price contain decimal or not
                if (re_price % 1 == 0) {
                    tv_dis_real_price.setText("$" + (int) re_price + " ");
                } else {
                    tv_dis_real_price.setText("$" + String.format("%.2f", re_price) + " ");
                }
                if (discountprice != 0) {
                    float real_neprice = PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId) * Integer.parseInt(nc_minute);
                    float total_save_price = re_price - real_neprice;
                    tv_new_nc_Price.setText(String.valueOf(real_neprice));
                    if (re_price % 1 == 0) {
                        tv_saved_price.setText("You save " + "$" + (int) total_save_price + "!");
                    } else {
                        tv_saved_price.setText("You save " + "$" + String.format("%.2f", total_save_price) + "!");
                    }
                } else {
                    if (re_price % 1 == 0) {
                        tv_new_nc_Price.setText(String.valueOf((int) re_price));
                    } else {
                        tv_new_nc_Price.setText(String.valueOf(String.format("%.2f", re_price)));
                    }
                }
            }

            //NC New Psychics
            if (mPsychicDetails != null) {
            Picasso.with(getContext()).load(mPsychicDetails.images.get(2))
                    .placeholder(R.drawable.psychicimg_blank)
                    .error(R.drawable.psychicimg_blank)
                    .centerCrop().noFade().fit().into(img_New_Nc_Psychics);
            }


            // When isOnPromoCade is true here, mPsychicDetails is non-null, because the null case
            // took the getPsychicList branch above.
            if (isOnPromoCade) {
                ExtnID = mPsychicDetails.extId;
                ncPromocadeApplication = new NCPromocadeApplication(getContext(), v, ExtnID, mPromoCode, mPsychicDetails, false);
            }
        }
    }

    /**
     * Builds "P/min for N mins" from the given price P and the minute resource N. For P = "2", the
     * black bold spans cover "2/min" (0 to indexOf("/min") + 4 = 5) and the 3x size span covers
     * only "2". msg.indexOf(price) is 0 because msg starts with the price.
     */
    private void setPriceData(String price) {
        String nc_minute = getResources().getString(R.string.Psychics_Discount_Minute);
        String msg = price + "/min for" + " " + nc_minute + " " + "mins";

        SpannableStringBuilder str = new SpannableStringBuilder(msg);
        RelativeSizeSpan biggerText = new RelativeSizeSpan(3.0f);
        ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(Color.rgb(0, 0, 0));

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        //make price per minute black and bold
        str.setSpan(blackColorSpan, 0, msg.indexOf("/min") + "/min".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(boldSpan, 0, msg.indexOf("/min") + "/min".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        //change price text size
        str.setSpan(biggerText, msg.indexOf(price), msg.indexOf(price) + String.valueOf(price).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_new_nc_psychics_discount_price.setText(str);
    }

    /**
     * Checks a Google email against existing accounts. An existing email leads to a sign-in dialog
     * or a state reset. A new email switches the form into Google mode, fills it from the Google
     * fields and re-evaluates the submit button.
     */
    private void CheckEmailRequestForFB_Google(final String email) {

        mcreateAccountEmailRequestModel.email = email;
        // Password input stays disabled until the server answers. The exists branch enables it
        // again, while the new-email branch hides the password block entirely.
        mpassword.setEnabled(false);
        progressBarHandler.show();
        CheckEmailRequest.getInstance().send(getActivity(), mcreateAccountEmailRequestModel,
                new Listener<CreateAccountEmailResponseModel>() {
                    @Override
                    public void onSuccess(CreateAccountEmailResponseModel response) {
                        Log.e("Emailresponse", "" + response.isEmailExist);
                        progressBarHandler.hide();
                        isEmailExist = response.isEmailExist;
                        mStatusCode = response.statusCode;
                        if (isEmailExist) {
                            mpassword.setEnabled(true);
                            if (isGoogleData) {
                                // Ends the Google session so that the existing-account case does
                                // not keep it, just as the failure path below does.
                                GoogleSignInHelper.getInstance().googleSignOut(getActivity());
                            }
                            // Status 102 and 104 show the two-button dialog through mErrorPopUp
                            // and other codes only reset state without a dialog. Status 105 calls
                            // showAlertDialog directly, so isGoogleData stays true on that path.
                            if (mStatusCode == 102 || mStatusCode == 104) {
                                mErrorPopUp(true, response);
                            } else if (mStatusCode == 105) {
                                showAlertDialog("Existing Account", response.errorMessage + "", " Sign In", "");
                            } else {
                                mErrorPopUp(false, response);
                            }
                        } else {
                            // New email: the form is switched to Google mode first.
                            // inputFieldReset inside it clears the fields before the Google values
                            // are written into them.
                            changeUIClickGoolgeSignUP();
                            // The email is locked to the Google address, so the watcher and
                            // validation always see exactly that text.
                            memail.setEnabled(false);
                            memail.setFocusable(false);
                            if (!Validation.isEmptyString(googleEmail)) {
                                memail.setText(googleEmail);
                            }

                            // A known birthday fills and validates the date, and the Google
                            // session is then ended. Without a birthday, the picker field is
                            // marked as unfilled and waits for the user.
                            if (!Validation.isEmptyString(google_dob)) {
                                mbirthday.setText(google_dob);
                                if (!Validation.isEmptyString(googleEmail)) {
                                    setFbOrGoogleUserdata(googleEmail, google_dob);
                                }
                                GoogleSignInHelper.getInstance().googleSignOut(getActivity());
                            } else {
                                googleDon_unfilled = true;
                                moveGoogleDobPage();
                            }
                            // Writing into the fields has already triggered
                            // checkFieldsForValidation, which requires a password. This later call
                            // recomputes the button using the Google rules, which have no password
                            // rule.
                            mCheckEmailByGoogle();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        progressBarHandler.hide();
                        if (isGoogleData) {
                            GoogleSignInHelper.getInstance().googleSignOut(getActivity());
                        }
                        // A network failure leaves the password field disabled and shows the
                        // generic error dialog.
                        setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body));

                    }
                });
    }

    /**
     * First step of an email-path submit. It asks the server whether the typed email exists and
     * continues to CreateAccount only for a new email with status 101. Existing emails go to
     * mErrorPopUp, where the status code decides the dialog.
     */
    public void CheckEmail() {
        progressBarHandler.show();
        email = memail.getText().toString();
        mcreateAccountEmailRequestModel.email = email;
        mpassword.setEnabled(false);

        CheckEmailRequest.getInstance().send(getActivity(), mcreateAccountEmailRequestModel,
                new Listener<CreateAccountEmailResponseModel>() {
                    @Override
                    public void onSuccess(CreateAccountEmailResponseModel response) {
                        Log.e("Emailresponse", "" + response.isEmailExist);
                        progressBarHandler.hide();
                        mpassword.setEnabled(true);
                        isEmailExist = response.isEmailExist;
                        mStatusCode = response.statusCode;

                        // A new email with any status other than 101 ends here, with the progress
                        // bar hidden and no further action.
                        if (isEmailExist) {
                            switch (mStatusCode) {
                                case 103:  //main input filed red popup show
                                    mErrorPopUp(false, response);
                                    break;
                                case 102:  //show alert
                                case 104:
                                case 105:
                                    mErrorPopUp(true, response);
                                    break;
                                default:
                                    mErrorPopUp(false, response);
                                    break;
                            }
                        } else {
                            if (mStatusCode == 101) { // is email not exist and call create account
                                CreateAccount();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        progressBarHandler.hide();
                        setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body));
                    }
                });
    }

    /**
     * Marks the email field red (email path only) and then clears isGoogleData, so a later submit
     * goes through CheckEmail. isAlew decides whether a dialog appears at all: status 105 gets
     * only a Sign In button, other codes get Sign In and Change Email.
     */
    private void mErrorPopUp(boolean isAlew, CreateAccountEmailResponseModel response) {
        if (getActivity() != null) {
            if (!isGoogleData) {
                lay_email.setBackgroundResource(R.drawable.border_edt_red);
                txt_error_email.setVisibility(View.VISIBLE);
                img_er_email.setVisibility(View.VISIBLE);
                txt_error_email.setText(R.string.nc3_invalid_email);
                txt_error_email.setTextColor(getResources().getColor(R.color.nc3_edt_error));
                // isEmailExist was set to true just before this call, so mCheckEmail always leaves
                // the submit button grey and disabled here.
                mCheckEmail();
            }
            isGoogleData = false;
            if (isAlew) {
                if (response.statusCode == 105) { // only the sign in button
                    showAlertDialog("Existing Account", response.errorMessage + "", "Sign In", "");
                } else {  // sign in and change email buttons
                    showAlertDialog("Existing Account", response.errorMessage + "", "Go to Sign In", "Change Email");
                }
            }
        }
    }

    /**
     * Its only caller runs after isEmailExist is set to true, so every branch ends with the button
     * grey and disabled; the field checks decide nothing else.
     */
    private void mCheckEmail() {
        String msg_email = memail.getText().toString().trim();
        String pwd = mpassword.getText().toString().trim();
        user_birthday = mbirthday.getText().toString();

        if (Validation.isEmailValid(msg_email) && Validation.isPasswordValid(pwd) && !TextUtils.isEmpty(user_birthday)) {
            if (!isEmailExist) {
                btn_getStarted.setBackgroundResource(R.drawable.rounded_button);
                btn_getStarted.setEnabled(true);
            } else {
                btn_getStarted.setBackgroundResource(R.drawable.rounded_button_grey);
                btn_getStarted.setEnabled(false);
            }

        } else {
            btn_getStarted.setBackgroundResource(R.drawable.rounded_button_grey);
            btn_getStarted.setEnabled(false);
        }
    }

    /**
     * Google-path counterpart of checkAllFieldValidation. It has no password rule but requires
     * isBirthdateRight, an email not yet registered and, for EU customers, the ticked terms box.
     */
    private void mCheckEmailByGoogle() {
        String msg_email = memail.getText().toString().trim();
        user_birthday = mbirthday.getText().toString();

        if (Validation.isEmailValid(msg_email) && !TextUtils.isEmpty(user_birthday) && isBirthdateRight) {
            if (!isEmailExist) { //if email does not exist yet the button can be made green and active
                if (sharedPreference.getBoolEUCustomer() && !isCheckBoxChecked) { //EU customer must confirm TnC first, so block the button
                    btn_getStarted.setBackgroundResource(R.drawable.rounded_button_grey);
                    btn_getStarted.setEnabled(false);
                } else { //and freee to green
                    btn_getStarted.setBackgroundResource(R.drawable.rounded_button);
                    btn_getStarted.setEnabled(true);
                }
            } else { // block the button
                btn_getStarted.setBackgroundResource(R.drawable.rounded_button_grey);
                btn_getStarted.setEnabled(false);
            }

        } else { //block the button
            btn_getStarted.setBackgroundResource(R.drawable.rounded_button_grey);
            btn_getStarted.setEnabled(false);
        }
    }

    /**
     * Second step of an email-path submit, also reachable from the Google path. It fills the
     * request model from the form and stored settings, sends the account request, and on success
     * logs in via onLogin, which continues the chain.
     */
    public void CreateAccount() {

        email = memail.getText().toString();
        crateAccountUserDetailRequestModel.email = email;
        // The request carries the md5 hex of the typed password.
        password = md5(mpassword.getText().toString());
        crateAccountUserDetailRequestModel.password = password;
        user_birthday = mbirthday.getText().toString();

        // The Google branch identifies the user by googleId with the Google provider. formatDate
        // expects MM/dd/yyyy, and a ParseException leaves mDateOfBirthForAPI as it was.
        if (isGoogleData) {
            try {
                if (!Validation.isEmptyString(google_dob)) {
                    mDateOfBirthForAPI = formatDate(google_dob);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            crateAccountUserDetailRequestModel.isFacebookSignup = false;
            crateAccountUserDetailRequestModel.facebooAccessToken = "";
            crateAccountUserDetailRequestModel.facebookUserID = "";
            crateAccountUserDetailRequestModel.dob = mDateOfBirthForAPI;
            crateAccountUserDetailRequestModel.UserIdentifier = googleId;
            crateAccountUserDetailRequestModel.IdentityProvider = "Google";
            //Pop up prompt for app rating and review use for counter
            sharedPreference.setAppRatingAndReviewPopupStatus(1);
            sharedPreference.setAppRatingAndReviewPopupDate("");
            sharedPreference.setAppRatingAndReviewPopupCount(1);
        } else {
            crateAccountUserDetailRequestModel.dob = mDateOfBirthForAPI;
            crateAccountUserDetailRequestModel.isFacebookSignup = false;
            crateAccountUserDetailRequestModel.facebooAccessToken = "";
            crateAccountUserDetailRequestModel.facebookUserID = "";
            crateAccountUserDetailRequestModel.UserIdentifier = "";
            crateAccountUserDetailRequestModel.IdentityProvider = "";
            //Pop up prompt for app rating and review use for counter
            sharedPreference.setAppRatingAndReviewPopupStatus(1);
            sharedPreference.setAppRatingAndReviewPopupDate("");
            sharedPreference.setAppRatingAndReviewPopupCount(1);
        }
        // Fixed request values sent with every account request; the Google path in
        // CreateAccountUsingFB_Or_Google sets the same ones.
        crateAccountUserDetailRequestModel.duration = "20";
        crateAccountUserDetailRequestModel.masId = "";
        crateAccountUserDetailRequestModel.mas = "";
        crateAccountUserDetailRequestModel.phoneCountry = "";
        crateAccountUserDetailRequestModel.offerSubscription = "";
        crateAccountUserDetailRequestModel.FunnelID = 30;
        //if country is eu customer
        if (sharedPreference.getBoolEUCustomer()) {
            // EU customers send the negation of isEmailChecked. Everyone else always sends false,
            // and their newsletter box is shown in its ticked state.
            if (!isEmailChecked) {
                crateAccountUserDetailRequestModel.sendFreeHoroAndNewsLetter = true;
            } else {
                crateAccountUserDetailRequestModel.sendFreeHoroAndNewsLetter = false;
            }
        } else {
            img_email_horoscope_newsletter.setVisibility(View.INVISIBLE);
            relative_check_two.setVisibility(View.VISIBLE);
            crateAccountUserDetailRequestModel.sendFreeHoroAndNewsLetter = false;
        }
        crateAccountUserDetailRequestModel.saleLocation = "Chat";
        crateAccountUserDetailRequestModel.psychicGroupType = "1";
        crateAccountUserDetailRequestModel.custId = "";
        crateAccountUserDetailRequestModel.promoMessages = false;
        // promoCode is sent only when a promo was saved to preferences earlier, as onCreateView
        // does, and the value sent is the in-memory mPromoCode.
        if (!Validation.isEmptyString(sharedPreference.getNcdeeplinkPromocode())) {
            crateAccountUserDetailRequestModel.promoCode = mPromoCode;
        }
        // The bar stays visible through the login and payment-settings calls. Only a failure
        // callback or getCustomerDetail's response hides it.
        progressBarHandler.show();
        GetCreateAccRequest.getInstance().send(getActivity(), crateAccountUserDetailRequestModel, new Listener<CreateAccountUserDetailResponseModel>() {
            @Override
            public void onSuccess(CreateAccountUserDetailResponseModel response) {
                Log.e("CreateAccount response", response.toString());
                // The fields are read again when the response arrives, and the login uses the
                // password text as typed.
                email = memail.getText().toString();
                password = mpassword.getText().toString();
                onLogin(email, password);
                //Pop up prompt for app rating and review use for counter
                sharedPreference.setAppRatingAndReviewPopupStatus(1);
                sharedPreference.setAppRatingAndReviewPopupDate("");
                sharedPreference.setAppRatingAndReviewPopupCount(1);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
                setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body));
            }
        });
    }

    /**
     * On success it registers chat support for the returned userId, then starts getCustomerDetail
     * and getVersion without waiting for either. getCustomerDetail continues the sign-up, while
     * getVersion only stores settings.
     */
    public void onLogin(String uname, String pwd) {
        AuthenticationRequest.getAuthenticationResponse(getActivity(), uname, pwd,
                new Listener<AuthResponseModel>() {
                    @Override
                    public void onSuccess(AuthResponseModel responseData) {
                        myCurrentTimeMillis = System.currentTimeMillis();
                        addChatAppSupportApi.appChatSupport(getActivity(), responseData.userId, myCurrentTimeMillis,
                                myCurrentTimeMillis, TwilioApplication.get().getValuePushEnable);
                        getCustomerDetail();
                        getVersion();
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        // A failed login hides the bar that was shown before the account request.
                        progressBarHandler.hide();
                        setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body));

                    }
                });
    }

    //set data form fb or Google
    private void setFbOrGoogleUserdata(String email, String dob) {
        // An empty email or birthday is flagged by painting its block yellow instead of filling
        // it.
        if (!Validation.isEmptyString(email)) {
            memail.setText(email);
        } else {
            lay_email_block.setBackgroundColor(Color.YELLOW);
        }
        if (!Validation.isEmptyString(dob)) {
            try {
                // The birthday must be MM/dd/yyyy. It is reformatted to yyyy-MM-dd and split so
                // that setDate receives year, month and day, e.g. 03/09/Y gives Y, 03, 09. Text
                // that does not parse is logged and leaves the field unset.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                Date date = formatter.parse(dob);
                DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                String finalString = format2.format(date);
                String[] finalDate = finalString.split("-");
                setDate(finalDate[0], finalDate[1], finalDate[2]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            lay_birth.setBackgroundColor(Color.YELLOW);
        }
    }

    /**
     * True only after a birthday passes the 18-year check in setDate or the picker. Every submit
     * validator requires it, and an underage pick sets it back to false.
     */
    private boolean isBirthdateRight;

    /**
     * Puts the parts into the field calendar, applies the 18-year rule through getDiffYears, and
     * on success writes both the displayed and the stored birthday.
     */
    private void setDate(String year, String month, String day) {
        myCalendar.set(Calendar.YEAR, Integer.parseInt(year));
        // With isGoogleData set, the month part is treated as 1-based and shifted to Calendar's
        // 0-based MONTH, so 03 becomes 2; otherwise the part is used as given.
        if (isGoogleData) {
            myCalendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        } else {
            myCalendar.set(Calendar.MONTH, Integer.parseInt(month));
        }
        myCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        int currentAge = getDiffYears(myCalendar.getTime(), Calendar.getInstance().getTime());
        if (currentAge >= 18) {
            // MM/dd/yyyy is shown to the user, while yyyy-MM-dd goes into google_dob or
            // mDateOfBirthForAPI depending on the path.
            mbirthday.setText(sdf.format(myCalendar.getTime()));
            if (isGoogleData) {
                google_dob = sdf2.format(myCalendar.getTime());
            } else {
                mDateOfBirthForAPI = sdf2.format(myCalendar.getTime());
            }

            lay_dob.setBackgroundResource(R.drawable.border_rounded_edt);
            txt_error_dob.setVisibility(View.GONE);
            txt_error_dob.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            img_er_dob.setVisibility(View.GONE);
            isBirthdateRight = true;

        } else {
            isBirthdateRight = false;
            mbirthday.setHint(R.string.nc3_fb_dobhint);
            // Under 18 the text is cleared only when google_dob is empty. Otherwise the shown
            // birthday stays, but isBirthdateRight blocks submit.
            if (Validation.isEmptyString(google_dob)) {
                mbirthday.setText("");
            }
            lay_dob.setBackgroundResource(R.drawable.border_edt_red);
            txt_error_dob.setVisibility(View.VISIBLE);
            img_er_dob.setVisibility(View.VISIBLE);
            txt_error_dob.setText(R.string.nc3_invalid_dob);
            txt_error_dob.setTextColor(getResources().getColor(R.color.nc3_edt_error));
        }
    }

    /**
     * Shows a single Ok button whose click handler does nothing else. Every failure callback in
     * this class uses it for its generic error.
     */
    private void setErrorDialog(String title, String errorBody) {
        List<String> stringList = new ArrayList<String>();
        stringList.add("Ok");
        new AppDialog(getActivity(), stringList, title, errorBody, new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int position) {
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when the static callbackmanager has been set.
        if (callbackmanager != null) {
            callbackmanager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static CallbackManager callbackmanager;

    /**
     * Binds every view and listener against the given root and applies the EU or ROW terms layout.
     * It runs from onCreateView and again from remainingData and getPsychicList. Each run adds
     * another TextWatcher to the same fields, so one edit runs the watcher methods once per run.
     */
    @SuppressLint("SetTextI18n")
    private void init(View v) {
        if (getActivity() != null) {
            // Registers this fragment as the Google listener, so sign-in results arrive in
            // getGoogleUserdata.
            GoogleSignInHelper.getInstance().googleSignInInit(getActivity());
            GoogleSignInHelper.getInstance().setListener(this);
        }

        memail = (CustomFontEditText) v.findViewById(R.id.et_email);
        memail.setFocusable(true);
        mpassword = (CustomFontEditText) v.findViewById(R.id.et_password);
        mImgEyeIcon = (ImageView) v.findViewById(R.id.img_pwd);
        img_confirm_tnc = (ImageView) v.findViewById(R.id.img_confirm_tnc);
        img_email_horoscope_newsletter = (ImageView) v.findViewById(R.id.img_email_horoscope_newsletter);
        mImgEyeIcon.setOnClickListener(this);
        mbirthday = (CustomFontTextView) v.findViewById(R.id.et_birthday);
        tv_new_nc_psychics_text = (CustomFontTextView) v.findViewById(R.id.tv_new_nc_psychics_text);

        btn_fb = (RelativeLayout) v.findViewById(R.id.btn_facebook);
        google_btn = (RelativeLayout) v.findViewById(R.id.rly_google_signUp_btn_display);
        rlyGoogleSignUPSuccess = (RelativeLayout) v.findViewById(R.id.rl_google_signup_success);
        tvWeJust_dtls = (CustomFontTextView) v.findViewById(R.id.tv_we_just_dtls);
        tvTermBottom = (CustomFontTextView) v.findViewById(R.id.terms_condition_text);
        ll_signUP_goolge_or_btn = (LinearLayout) v.findViewById(R.id.ll_signUP_goolge_or_btn);
        lay_or_up = (RelativeLayout) v.findViewById(R.id.lay_or_up);
        lay_email_signUp_btn = (RelativeLayout) v.findViewById(R.id.lay_email_signUp_btn);

        google_btn.setOnClickListener(this);
        lay_email_signUp_btn.setOnClickListener(this);

        btn_continue = (Button) v.findViewById(R.id.btn_continue);
        btn_continue.setOnClickListener(this);

        term_condition = (CustomFontTextView) v.findViewById(R.id.terms_text);
        term_condition.setOnClickListener(this);

        privacy_policy = (CustomFontTextView) v.findViewById(R.id.private_policy);
        privacy_policy.setOnClickListener(this);

        // The form starts with the email-path terms wording; changeUIClickGoolgeSignUP switches it
        // to the Google wording.
        showTermCondationTV(false);

        btn_getStarted = (Button) v.findViewById(R.id.btn_login);
        btn_getStarted.setOnClickListener(this);

        memail.addTextChangedListener(this);
        mpassword.addTextChangedListener(this);
        mbirthday.addTextChangedListener(this);
        // The button is a TextView, so its setText below also fires afterTextChanged and re-runs
        // the field validation.
        btn_getStarted.addTextChangedListener(this);
        // Attaches the picker click handler to the birthday field; the password focus listener
        // below may attach it again.
        addDatePicker(mbirthday);

        lay_pwd_block = (RelativeLayout) v.findViewById(R.id.lay_pwd_block);
        lay_password = (RelativeLayout) v.findViewById(R.id.lay_pwd);
        lay_email = (RelativeLayout) v.findViewById(R.id.lay_email);
        lay_email_block = (RelativeLayout) v.findViewById(R.id.lay_email_block);
        lay_dob = (RelativeLayout) v.findViewById(R.id.lay_dob);
        lay_birth = (RelativeLayout) v.findViewById(R.id.lay_birth);

        rl_New_Nc_Psychics_Dtls = (RelativeLayout) v.findViewById(R.id.rl_new_nc_block);
        img_New_Nc_Psychics = (ImageView) v.findViewById(R.id.img_circular_psychic);
        tv_New_Nc_Psychics_name = (TextView) v.findViewById(R.id.tv_new_nc_psychics_name);
        tv_real_price = (TextView) v.findViewById(R.id.tv_real_price);
        tv_dis_real_price = (TextView) v.findViewById(R.id.tv_dis_real_price);
        tv_new_nc_Price = (TextView) v.findViewById(R.id.tv_new_nc_Price);
        tv_saved_price = (TextView) v.findViewById(R.id.tv_saved_price);
        tv_new_tnc = (TextView) v.findViewById(R.id.tv_new_TnC);
        lay_new_Tnc = (LinearLayout) v.findViewById(R.id.lay_new_TnC);       //new TnC
        lay_old_Tnc = (LinearLayout) v.findViewById(R.id.lay_old_TnC);        //old TnC

        img_er_email = (ImageView) v.findViewById(R.id.img_er_email);
        img_er_pwd = (ImageView) v.findViewById(R.id.img_er_pwd);

        img_er_pwd = (ImageView) v.findViewById(R.id.img_er_pwd);
        txt_error_email = (TextView) v.findViewById(R.id.txt_error_email);
        txt_error_dob = (TextView) v.findViewById(R.id.txt_error_dob);
        img_er_dob = (ImageView) v.findViewById(R.id.img_er_dob);
        txt_error_pwd = (TextView) v.findViewById(R.id.txt_error_pwd);
        mTvNewKrTop = (TextView) v.findViewById(R.id.tv_new_kr_update);
        mTvNewKrBottom1 = (TextView) v.findViewById(R.id.tv_kr_label_1);
        mTvNewKrBottom2 = (TextView) v.findViewById(R.id.tv_kr_label_2);
        mTvNewKrPName = (TextView) v.findViewById(R.id.tv_new_kr_pName);
        mLayKrBlock = (LinearLayout) v.findViewById(R.id.lay_kr_new_update_block);
        chk_Tnc = v.findViewById(R.id.chk_confirm_tnc);
        relative_check_one = v.findViewById(R.id.relative_check_one);
        relative_check_two = v.findViewById(R.id.relative_check_two);
        chk_horoscope_newsletter = v.findViewById(R.id.chk_email_horoscope_newsletter);

        //TnC confirmation and newsletter check boxes
        img_confirm_tnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking the terms box shows the checked image and the checked text. setText
                // drops the old spans, so makeLinks runs again to restore both links.
                isCheckBoxChecked = true;
                img_confirm_tnc.setVisibility(View.INVISIBLE);
                relative_check_one.setVisibility(View.VISIBLE);
                tv_new_tnc.setText(R.string.GDPR_tnc);
                // The Google path has no password field, so it uses its own validator instead of
                // the email rules.
                if (isGoogleData) {
                    mCheckEmailByGoogle();
                } else {
                    checkFieldsForValidation();
                }
                // for the link color change
                makeLinks(tv_new_tnc, new String[]{
                        "Terms of Use", "Privacy Policy",
                }, new ClickableSpan[]{
                        TermsofUse, PrivacyPolicy
                });
            }
        });

        img_email_horoscope_newsletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The newsletter box only changes the flag and the images; the submit button's
                // state does not depend on it.
                isEmailChecked = true;
                img_email_horoscope_newsletter.setVisibility(View.INVISIBLE);
                relative_check_two.setVisibility(View.VISIBLE);
            }
        });

        relative_check_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unticking blocks submit for EU customers through checkFieldsForValidation and
                // restores the unchecked text and its links.
                isCheckBoxChecked = false;
                checkFieldsForValidation();
                img_confirm_tnc.setVisibility(View.VISIBLE);
                relative_check_one.setVisibility(View.INVISIBLE);
                tv_new_tnc.setText(R.string.GDPR_tnc_uncheck);
                // for the link color change
                makeLinks(tv_new_tnc, new String[]{
                        "Terms of Use", "Privacy Policy",
                }, new ClickableSpan[]{
                        TermsofUse, PrivacyPolicy
                });
            }
        });

        relative_check_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEmailChecked = false;
                img_email_horoscope_newsletter.setVisibility(View.VISIBLE);
                relative_check_two.setVisibility(View.INVISIBLE);
            }
        });

        tv_psy_nc_base_price = (CustomFontTextView) v.findViewById(R.id.tv_new_nc_psychics_base_price);
        tv_new_nc_psychics_discount_price = (CustomFontTextView) v.findViewById(R.id.tv_new_nc_psychics_discount_price);
        tv_doloor_discount = (CustomFontTextView) v.findViewById(R.id.dollor_discount);
        tv_dollor_min = (CustomFontTextView) v.findViewById(R.id.dollor_min);

        //expandable price
        ll_howCharged = (LinearLayout) v.findViewById(R.id.lay_howCharged);
        rl_headerHowCharged = (RelativeLayout) v.findViewById(R.id.header_howCharged);
        ll_dtlsHowCharged = (LinearLayout) v.findViewById(R.id.howCharged_show_dtls);
        ivExpandablePrice = (ImageView) v.findViewById(R.id.iv_down_arrow);
        ll_dtlsHowCharged.setVisibility(View.GONE);
        rl_headerHowCharged.setOnClickListener(this);

        // The expandable-price setting decides whether the arrow shows and whether tapping the
        // header expands the details.
        if (sharedPreference.getExpandablePrice()) {
            ivExpandablePrice.setVisibility(View.VISIBLE);

        } else {
            ivExpandablePrice.setVisibility(View.GONE);
        }

        // Both phrases must appear in the current tv_new_tnc text. indexOf returns -1 otherwise,
        // and setSpan then throws.
        makeLinks(tv_new_tnc, new String[]{
                "Terms of Use", "Privacy Policy",
        }, new ClickableSpan[]{
                TermsofUse, PrivacyPolicy
        });

        //EU

        if (sharedPreference.getBoolEUCustomer()) {
            //EU Customer
            lay_new_Tnc.setVisibility(View.VISIBLE);
            // EU customers get the new terms block with its checkbox and lose the psychic text
            // line. Everyone else gets the old terms text; the button label is the same for both.
            lay_old_Tnc.setVisibility(View.GONE);
            tv_new_nc_psychics_text.setVisibility(View.GONE);
            btn_getStarted.setText("Create Account");
        } else {
            //ROW customer
            lay_new_Tnc.setVisibility(View.GONE);
            lay_old_Tnc.setVisibility(View.VISIBLE);
            tv_new_nc_psychics_text.setVisibility(View.VISIBLE);
            btn_getStarted.setText("Create Account");
        }
        mpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // When the password field loses focus while the birthday hint still reads
                    // "Birthday", the picker handler is attached to the field again.
                    if (mbirthday.getHint().toString().equalsIgnoreCase("Birthday")) {
                        addDatePicker(mbirthday);
                    }
                }
            }
        });
        //karma rewards labels
        String krUpdate = "$20 for  <b><font color='#9E28B5'>Karma Rewards<sup><small>\u00AE</small></sup></font></b> signup";

        // Html.fromHtml renders the bold, colour and superscript tags in these label strings.
        mTvNewKrTop.setText(Html.fromHtml(krUpdate));
        String krbottom1 = " You are on the path to be a  <b><font color='#9E28B5' >Karma Rewards</font></b> member!";
        mTvNewKrBottom1.setText(Html.fromHtml(krbottom1));
        String krBottom2 = "  To enjoy program benefits you need to be an existing customer," +
                "<b><font color='#000000'> please create your account below.</font></b>";
        mTvNewKrBottom2.setText(Html.fromHtml(krBottom2));

    }

    @Override
    public void onClick(View view) {
        // The bundle is created on every click, although no case below reads it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Continue is visible only after enableDisableEditText has run. It moves the host to
            // step 1 and collapses the price details.
            case R.id.btn_continue:
                ((SetupAccountActivityNC) getContext()).selectFragment(1);

                ll_dtlsHowCharged.setVisibility(View.GONE);
                ivExpandablePrice.setImageResource(R.drawable.how_it_down_arrow);
                break;
            case R.id.header_howCharged:
                // The header toggles the details only when the expandable-price setting is on, and
                // each toggle sends an expand or collapse analytics event.
                if (sharedPreference.getExpandablePrice()) {
                    if (ll_dtlsHowCharged.getVisibility() == View.GONE) {
                        ll_dtlsHowCharged.setVisibility(View.VISIBLE);
                        ivExpandablePrice.setImageResource(R.drawable.how_it_up_arrow);
                        new MixpanelGlobalEvents(getActivity()).Button_Tapped(
                                mPsychicDetails,
                                "create account",
                                "how will I be charged? expand",
                                "bar",
                                "create account",
                                null, null
                        );
                    } else {
                        ll_dtlsHowCharged.setVisibility(View.GONE);
                        ivExpandablePrice.setImageResource(R.drawable.how_it_down_arrow);
                        new MixpanelGlobalEvents(getActivity()).Button_Tapped(
                                mPsychicDetails,
                                "create account",
                                "how will I be charged? collapse",
                                "bar",
                                "create account",
                                null, null
                        );
                    }
                }
                break;
            case R.id.btn_login:
                mAuthSource = "email";
                if (getContext() != null) {
                    new MixpanelGlobalEvents(getContext()).CTA_Tapped_NC_Event(
                            mPsychicDetails,
                            "create account",
                            "create account",
                            null, "bottom", "" + isVideoUrl);
                }
                // In Google mode, submit creates the account directly from the stored Google
                // fields. In email mode, the email is checked first.
                if (isGoogleData) {
                    CreateAccountUsingFB_Or_Google();
                } else {
                    CheckEmail();
                }
                break;
            case R.id.img_pwd:
                // Taps on an empty password do nothing. After each switch of the transformation
                // method, the cursor is put back at the end of the text.
                if (mpassword.getText().toString().length() > 0) {
                    isClicked = !isClicked;
                    if (isClicked) {
                        mImgEyeIcon.setImageResource(R.drawable.pw_icon_enable);
                        mpassword.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                        mpassword.setSelection(mpassword.getText().toString().length());
                    } else {
                        mImgEyeIcon.setImageResource(R.drawable.pwd_icon);
                        mpassword.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        mpassword.setSelection(mpassword.getText().toString().length());
                    }
                }
                break;
            case R.id.terms_text:
                showTermsConditions();
                break;
            case R.id.private_policy:
                showPrivacyPolicy();
                break;

            case R.id.rly_google_signUp_btn_display:
                if (getContext() != null) {
                    new MixpanelGlobalEvents(getContext()).CTA_Tapped_NC_Event(
                            mPsychicDetails,
                            "sign up with google",
                            "create account",
                            null, "top", "" + isVideoUrl);
                }
                // Starts the Google chooser; the result arrives asynchronously in
                // getGoogleUserdata.
                GoogleSignInHelper.getInstance().signIn();
                break;
            case R.id.lay_email_signUp_btn:
                if (getContext() != null) {
                    new MixpanelGlobalEvents(getContext()).CTA_Tapped_NC_Event(
                            mPsychicDetails,
                            "sign up with email",
                            "create account",
                            null, "bottom", "" + isVideoUrl);
                }

                ChangeUIEmailSignUP();
                break;
        }
    }

    /**
     * Final step of a successful sign-up. It clears the filter record, tags the login source,
     * resets per-user prompt flags and moves the host to step 1. A second later it locks the form
     * and shows Continue.
     */
    private void toHomeFragment() {
        sharedPreference.setFilterDataRecord("");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            sharedPreference.setLoginIdentifier("CreateAccount");
            // When the stored user and customer ids differ, the update-app, loyalty-tutorial and
            // Kr prompt flags are reset.
            if (sharedPreference.getUserId() != sharedPreference.getCustomerId()) {
                sharedPreference.setUpdateAppPromptKey(false);
                sharedPreference.setLoyaltyNonKRTutorialKey(false);
                sharedPreference.setKarmaRewardsKey(false);
            }
            // Both branches move the host to step 1. They differ only in the flow value stored,
            // and every value other than 1 is stored as 2.
            if (isNewNcFlow == 1) {
                sharedPreference.setIsNewNcFlow(1);
                ((SetupAccountActivityNC) activity).selectFragment(1);
            } else {
                sharedPreference.setIsNewNcFlow(2);
                ((SetupAccountActivityNC) activity).selectFragment(1);
            }
            //Lock the inputs and swap buttons after 1sec
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 1000 ms after the step change. It touches this fragment's views, which
                    // must still exist by then.
                    enableDisableEditText();
                }
            }, 1000);
            // A push-enable counter of 3 or more starts again at 1.
            if (sharedPreference.getPushEnableCount() >= 3) {
                sharedPreference.setPushEnableCount(1);
            }
            sharedPreference.setIsShowBanner(true);
        }

    }

    /**
     * The local myCalendar shadows the field. The dialog opens on today's date the first time and
     * on the last picked date afterwards, because onDateSet writes into the same local calendar.
     */
    private void addDatePicker(final CustomFontTextView editText) {
        final Calendar myCalendar = Calendar.getInstance();
        int mCurrentYear = myCalendar.get(Calendar.YEAR);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "MM/dd/yyyy";
                String myFormat1 = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, java.util.Locale.US);
                SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat1, java.util.Locale.US);
                // Age is counted in whole years up to now. Under 18 the date still shows, but
                // isBirthdateRight is false and the error text appears.
                int currentAge = getDiffYears(myCalendar.getTime(), Calendar.getInstance().getTime());
                if (currentAge >= 18) {
                    // The flag is set before setText because setText fires the TextWatcher, and
                    // its afterTextChanged validation reads the flag.
                    isBirthdateRight = true;
                    editText.setText(sdf.format(myCalendar.getTime()));
                    if (isGoogleData) {
                        google_dob = sdf2.format(myCalendar.getTime());
                    } else {
                        mDateOfBirthForAPI = sdf2.format(myCalendar.getTime());
                    }

                    lay_dob.setBackgroundResource(R.drawable.border_rounded_edt);
                    // After a valid date, the hint text stays visible as a helper line on the
                    // email path but is hidden on the Google path.
                    txt_error_dob.setText(R.string.nc3_fb_dobhint);
                    if (isGoogleData) {
                        txt_error_dob.setVisibility(View.GONE);
                    } else {
                        txt_error_dob.setVisibility(View.VISIBLE);
                    }

                    txt_error_dob.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
                    img_er_dob.setVisibility(View.GONE);
                } else {
                    isBirthdateRight = false;
                    editText.setText(sdf.format(myCalendar.getTime()));
                    lay_dob.setBackgroundResource(R.drawable.border_edt_red);
                    txt_error_dob.setVisibility(View.VISIBLE);
                    img_er_dob.setVisibility(View.VISIBLE);
                    txt_error_dob.setText(R.string.nc3_invalid_dob);
                    txt_error_dob.setTextColor(getResources().getColor(R.color.nc3_edt_error));
                }
                // setText has already run checkFieldsForValidation, which requires a password. In
                // Google mode this call recomputes the button without that rule.
                if (isGoogleData) {
                    mCheckEmailByGoogle();
                }
            }
        };

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        // Opens a spinner-style picker on the local calendar's date and hides the
                        // soft keyboard. Any exception while showing it is only printed.
                        DatePickerDialog d = new DatePickerDialog(getActivity(),
                                android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth,
                                date,
                                myCalendar.get(Calendar.YEAR),
                                myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)
                        );
                        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        d.getDatePicker().setSpinnersShown(true);
                        d.getDatePicker().setCalendarViewShown(false);
                        d.show();
                        View view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts MM/dd/yyyy text to yyyy-MM-dd, so 03/09/Y becomes Y-03-09. Text that does not parse
     * throws a ParseException to the caller.
     */
    public static String formatDate(String date) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date date1 = formatter.parse(date);
        DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        String finalString = format2.format(date1);
        String[] finalDate = finalString.split("-");
        return finalDate[0] + "-" + finalDate[1] + "-" + finalDate[2];
    }

    /**
     * Counts whole years from first to last. Example: born on the 15th of a month and checked on
     * the 14th of that month 18 calendar years later, diff starts at 18, the months match and 15 >
     * 14, so it returns 17; on the 15th it returns 18.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    /**
     * Wraps a Date in a US-locale Calendar so that getDiffYears can compare its fields.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(java.util.Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as lowercase hex, 32 characters
     * for the 16-byte digest.
     */
    public final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // 0xFF & widens the signed byte to 0..255, so -1 becomes 255 and prints "ff".
                // Single digits are left-padded, so 0x0A prints "0a" and each byte gives exactly
                // two characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // An empty string is returned only when the platform has no MD5 algorithm.
        return "";
    }

    /**
     * Sends the tap event and opens the policy_link resource with ACTION_VIEW. Any exception, for
     * example when no app can open it, is only logged.
     */
    public void showPrivacyPolicy() {
        try {
            if (getActivity() != null) {
                new MixpanelGlobalEvents(getActivity()).Button_Tapped(
                        "",
                        getString(R.string.lbl_header1),
                        "privacy policy",
                        "text",
                        getString(R.string.lbl_header1), "",
                        null
                );
            }
            Intent onClick = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_link)));
            startActivity(onClick);
        } catch (Exception e) {
            Log.e("CreateAccountFragmentNC", "" + e.getMessage());
        }

    }

    /**
     * Same as showPrivacyPolicy, but for the terms_link resource; the ClickableSpan for the terms
     * and the terms text view both call it.
     */
    public void showTermsConditions() {
        try {
            if (getActivity() != null) {
                new MixpanelGlobalEvents(getActivity()).Button_Tapped(
                        "",
                        getString(R.string.lbl_header1),
                        "terms of use",
                        "text",
                        getString(R.string.lbl_header1), "",
                        null
                );
            }

            Intent onClick = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_link)));
            startActivity(onClick);
        } catch (Exception e) {
            Log.e("CreateAccountFragmentNC", "" + e.getMessage());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Finds the edited field by comparing the changed text's hashCode with each field's Editable
     * and paints its error state. The birthday branch does nothing, because setDate and the picker
     * set the birthday's state.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String msg_email = memail.getText().toString().trim();
        String pwd = mpassword.getText().toString().trim();
        user_birthday = mbirthday.getText().toString();

        if (memail.getText().hashCode() == charSequence.hashCode()) {
            // An invalid email shows the red border and message. A valid one restores the normal
            // border and helper text but leaves the text view visible.
            if (!Validation.isEmailValid(msg_email)) {
                lay_email.setBackgroundResource(R.drawable.border_edt_red);
                txt_error_email.setVisibility(View.VISIBLE);
                img_er_email.setVisibility(View.VISIBLE);
                txt_error_email.setText(R.string.nc3_invalid_email);
                txt_error_email.setTextColor(getResources().getColor(R.color.nc3_edt_error));
            } else {
                lay_email.setBackgroundResource(R.drawable.border_rounded_edt);
                txt_error_email.setText(R.string.createaccount_email);
                txt_error_email.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
                img_er_email.setVisibility(View.GONE);
            }

        } else if (mpassword.getText().hashCode() == charSequence.hashCode()) {
            // The password follows the same pattern, using Validation.isPasswordValid on the
            // trimmed text.
            if (!Validation.isPasswordValid(pwd)) {
                lay_password.setBackgroundResource(R.drawable.border_edt_red);
                txt_error_pwd.setVisibility(View.VISIBLE);
                img_er_pwd.setVisibility(View.VISIBLE);
                txt_error_pwd.setText(R.string.nc3_invalid_password);
                txt_error_pwd.setTextColor(getResources().getColor(R.color.nc3_edt_error));
            } else {
                lay_password.setBackgroundResource(R.drawable.border_rounded_edt);
                txt_error_pwd.setText(R.string.createaccount_password);
                img_er_pwd.setVisibility(View.GONE);
                txt_error_pwd.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            }
        } else if (mbirthday.getText().hashCode() == charSequence.hashCode()) {

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every change to any watched view, including the submit button's own text, recomputes the
        // submit button's state.
        checkFieldsForValidation();
    }

    public void checkFieldsForValidation() {
        checkAllFieldValidation();
    }

    /**
     * Enables submit only when the email and password pass Validation, the birthday text is
     * non-empty and isBirthdateRight holds; EU customers also need isCheckBoxChecked. isEmailExist
     * is not checked here.
     */
    private void checkAllFieldValidation() {
        String msg_email = memail.getText().toString().trim();
        String pwd = mpassword.getText().toString().trim();
        user_birthday = mbirthday.getText().toString();

        if (sharedPreference.getBoolEUCustomer()) { // for Eu customer checkbox not checked than button not work
            if (Validation.isEmailValid(msg_email) && Validation.isPasswordValid(pwd) && !TextUtils.isEmpty(user_birthday) && isCheckBoxChecked && isBirthdateRight) {
                btn_getStarted.setBackgroundResource(R.drawable.rounded_button);
                btn_getStarted.setEnabled(true);
            } else {
                btn_getStarted.setBackgroundResource(R.drawable.rounded_button_grey);
                btn_getStarted.setEnabled(false);
            }
        } else {
            if (Validation.isEmailValid(msg_email) && Validation.isPasswordValid(pwd) && !TextUtils.isEmpty(user_birthday) && isBirthdateRight) {
                btn_getStarted.setBackgroundResource(R.drawable.rounded_button);
                btn_getStarted.setEnabled(true);
            } else {
                btn_getStarted.setBackgroundResource(R.drawable.rounded_button_grey);
                btn_getStarted.setEnabled(false);
            }
        }

    }

    /**
     * Locks the form after the account exists and swaps the submit button for Continue, so the
     * account cannot be submitted twice.
     */
    private void enableDisableEditText() {
        mImgEyeIcon.setEnabled(false);
        memail.setEnabled(false);
        mpassword.setEnabled(false);
        mbirthday.setEnabled(false);
        google_btn.setEnabled(false);
        btn_getStarted.setVisibility(View.GONE);
        btn_continue.setVisibility(View.VISIBLE);
        btn_continue.setEnabled(true);

        memail.setFocusable(false);

        ll_dtlsHowCharged.setVisibility(View.GONE);
        ivExpandablePrice.setImageResource(R.drawable.how_it_down_arrow);

    }

    /**
     * Shows a two-button dialog. The first button always goes to LoginActivity and finishes this
     * activity; the second closes the dialog and, on the email path, returns focus to the email
     * field.
     */
    private void showAlertDialog(String title, String message, final String txtReopen, final String txtCancel) {
        Activity activity = getActivity();
        // Returns without a dialog when the response arrives after the activity has gone or while
        // it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_dismiss);
        dialog.setCanceledOnTouchOutside(true);
        CustomFontTextView txtTitle = (CustomFontTextView) dialog.findViewById(R.id.dialog_title);
        txtTitle.setText(title);
        CustomFontTextView txtData = (CustomFontTextView) dialog.findViewById(R.id.text_data);
        txtData.setText(message);
        Button btnReopen = (Button) dialog.findViewById(R.id.btnReopenId);
        btnReopen.setText(txtReopen);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancelId);
        btnCancel.setText(txtCancel);

        // An empty label hides its button. If both labels are empty, the second check wins and
        // only the first button shows.
        if (txtReopen.equalsIgnoreCase("")) {  //for only one button in dialog work
            btnReopen.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
        }
        if (txtCancel.equalsIgnoreCase("")) {
            btnCancel.setVisibility(View.GONE);
            btnReopen.setVisibility(View.VISIBLE);
        }

        btnReopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                dialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!isGoogleData) {
                    memail.setFocusable(true);
                    memail.setFocusableInTouchMode(true);
                    memail.requestFocus();
                }
            }
        });
        // This overrides the earlier setCanceledOnTouchOutside(true), so touches outside the
        // dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Last network step of sign-up. It fetches payment settings with cards and recurring info,
     * copies the profile into SharedPreference, sends identity and analytics, then calls
     * toHomeFragment. The success body is one try block, so an exception at any step skips the
     * rest, including toHomeFragment.
     */
    private void getCustomerDetail() {
        // Uses the userId that AppPreferences holds after onLogin succeeds.
        PaySettingReqModel getPaySettingReqModel = new PaySettingReqModel(AppPreferences.getTokens(getActivity()).userId);
        getPaySettingReqModel.includeCC = 1;
        getPaySettingReqModel.includeRecurringPaymentInfo = 1;
        // hit payment setting api

        PaySettingRequest.getInstance().send(getActivity(), getPaySettingReqModel,
                new Listener<PaySettingResponseModel>() {
                    @Override
                    public void onSuccess(PaySettingResponseModel response) {
                        progressBarHandler.hide();
                        try {
                            sharedPreference.setIsAccCreateNcEvent(true);
                            // The customer id is stored before setAppsFlayerCUID, which reads it
                            // back from preferences.
                            sharedPreference.setCustomerId(response.customerId);
                            setAppsFlayerCUID();
                            if (sharedPreference.getAppkilledMixpanel()) {
                                sharedPreference.setAppkilledMixpanel(false);
                            }

                            sharedPreference.setCustFirstName(response.firstName);
                            sharedPreference.setCustLastName(response.lastName);
                            if (Logs.mixpanels != null) {
                                Logs.setMixpanelsIentifyData();
                                Logs.setMixpanelNCStep1(String.valueOf(response.customerId),
                                        mAuthSource, user_birthday, response.email, response.horoSign);
                            }
                            sharedPreference.setCustCountry(response.phoneCountryCode);
                            sharedPreference.setCustGroup(response.custGroup);
                            sharedPreference.setVipCustomer(response.vipCustomer);
                            sharedPreference.setNCCountry(response.country);
                            sharedPreference.setBirthDate(response.birthDate);
                            // A phone number equal to this fixed string is stored as empty. A null
                            // number throws into the catch block.
                            if (response.customerPhoneNumber.equalsIgnoreCase("9999999999")) {
                                sharedPreference.setCustomerPhoneNumber("");
                            } else {
                                sharedPreference.setCustomerPhoneNumber(response.customerPhoneNumber);
                            }

                            sharedPreference.setPhoneTypeID(response.phoneTypeID);
                            sharedPreference.setNonPrimaryNumber(response.nonPrimaryNumber);
                            sharedPreference.setNcEmail(response.email);
                            sharedPreference.setIsPaypal(response.payPal);

                            // creditCards must be non-null; any entry at all counts as having a
                            // card.
                            if (response.creditCards.size() != 0) {
                                sharedPreference.setIsCard(true);
                            } else {

                                sharedPreference.setIsCard(false);
                            }
                            // The push player id is requested only for a non-zero customer id.
                            if (response.customerId != 0) {
                                oneSignalInstallation.getPlayerID(response);
                            }
                            if (getContext() != null) {
                                SegmentHelper.getInstance().SegLoginIdentify(getContext(), response.customerId);
                            }
                            Bundle eventParams = new Bundle();
                            eventParams.putString("eventMessage", "Account_Created_FE");
                            eventParams.putString("email", response.email);
                            // ConvertJsonDate needs the /Date(...)/ form. Other text throws and
                            // ends the success body here.
                            eventParams.putString("birthday", ConvertJsonDate(response.birthDate));
                            if (isGoogleData) {
                                eventParams.putString("auth_source", "google");
                            } else {
                                eventParams.putString("auth_source", "email");
                            }
                            eventParams.putString("signup_location", "app android");
                            //add referral_code and promocode
                            eventParams.putString("referral_code", "TBD");
                            // An empty promo is reported as the TBD placeholder, just like
                            // referral_code.
                            if (mPromoCode.equalsIgnoreCase("")) {
                                eventParams.putString("coupon_code", "TBD");
                            } else {
                                eventParams.putString("coupon_code", mPromoCode);
                            }
                            Logs.newMixpanelEvent(getContext(), eventParams);

                            // The step change happens before the rating counters are reset and
                            // before the signed-in event is sent.
                            toHomeFragment();

                            //Pop up prompt for app rating and review use for counter
                            sharedPreference.setAppRatingAndReviewPopupStatus(1);
                            sharedPreference.setAppRatingAndReviewPopupDate("");
                            sharedPreference.setAppRatingAndReviewPopupCount(1);

                            Bundle ab = new Bundle();
                            ab.putString("eventMessage", "Signed_In_FE");
                            // The signed-in event always reports email, while Account_Created_FE
                            // above reports google or email from isGoogleData.
                            ab.putString("auth_source", "email");
                            Logs.newMixpanelEvent(getContext(), ab);
                            sharedPreference.setAuthSourcename("email");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        progressBarHandler.hide();
                        setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body));
                    }
                });
    }

    /**
     * The customer user id is set only when it is non-zero, but start is called either way.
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
     * For each phrase it finds the first occurrence in the current text and attaches the span at
     * the same index. clickableSpans must be at least as long as links, and the text is replaced
     * with the spanned copy.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink
                            + link.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod makes the spans clickable, and the transparent highlight hides the
        // press colour.
        textView.setLinkTextColor(Color.parseColor("#f5841f"));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Fetches one psychic for a promo link, sorted by LowPrice when no extId is set. The response
     * then takes the place of the psychic_details argument: the psychic is stored, init runs again
     * and the name, portrait and promo are shown.
     */
    private void getPsychicList() {
        if (isPsychicListPromo) {
            progressBarHandler.show();
        }
        if (extId == 0) {
            sortBy = "LowPrice";
        } else {
            sortBy = "";
        }

        PsychicListRequestModel mPsychicListRequestModel = new PsychicListRequestModel(
                custId,
                searchText,
                upcomingReadingExtIds,
                sortBy,
                mSearchOptionsBean,
                resultType,
                appId,
                extId,
                pageIndex,
                pageSize,
                sortByText);
        // hid and show progress bar of the lay psychic list
        GetPsychicsListRequest.getInstance().send(getContext(), mPsychicListRequestModel,
                new Listener<PsychicListResponseModel>() {
                    @Override
                    public void onSuccess(PsychicListResponseModel response) {
                        progressBarHandler.hide();
                        List<PsychicListResponseModel.ResultsBean> list = response.results;
                        // Takes the first result; an empty list throws inside this callback.
                        mPsychicDetails = response.results.get(0);
                        if (response.results.get(0).extId != 0) {
                            crateAccountUserDetailRequestModel.extId = String.valueOf(response.results.get(0).extId);
                        }
                        ExtnID = mPsychicDetails.extId;
                        // Rebinds all views and listeners before the psychic's data is written,
                        // just as in remainingData.
                        init(v);

                        String psychicName = mPsychicDetails.lineName;
                        setUserName(psychicName);
                        Picasso.with(getContext())
                                .load(mPsychicDetails.images.get(2))
                                .placeholder(R.drawable.psychicimg_blank)
                                .error(R.drawable.psychicimg_blank)
                                .centerCrop()
                                .noFade()
                                .fit()
                                .into(img_New_Nc_Psychics);
                        ncPromocadeApplication = new NCPromocadeApplication(getContext(), v, ExtnID, mPromoCode, mPsychicDetails, false);
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        // A failed lookup only hides the bar, leaving the form without a featured
                        // psychic.
                        progressBarHandler.hide();
                    }
                });
    }

    /**
     * Stores three server settings in a new SharedPreference instance; a failure is ignored.
     */
    private void getVersion() {
        GetVersionRequest.getInstance().send(getContext(), new Listener<GetVersionModel>() {
            @Override
            public void onSuccess(GetVersionModel response) {
                SharedPreference sp;
                sp = new SharedPreference(getContext());
                sp.setDirectMessageBillableMinutes(response.directMessageBillableMinutes);
                sp.setChatPlatformID(response.chatPlatformID);
                sp.setaddAppEventEnabled(response.addAppEventEnabled);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });
    }

    /**
     * The headline is fixed text in both branches. The psychic's name goes into mTvNewKrPName.
     */
    private void setUserName(String psychic_userNmae) {
        if (crateAccountUserDetailRequestModel.isKrSignup) {
            tv_New_Nc_Psychics_name.setVisibility(View.VISIBLE);
        } else {
            tv_New_Nc_Psychics_name.setVisibility(View.VISIBLE);
        }

        if (StaticVarUtils.isSelected) {
            tv_New_Nc_Psychics_name.setText(Html.fromHtml("You are only two steps away from your reading!"));
        } else {
            tv_New_Nc_Psychics_name.setText(Html.fromHtml("You are only two steps away from your reading!"));
        }
        mTvNewKrPName.setText(psychic_userNmae);
    }

    /**
     * Strips the wrapper and the -0000 offset, so "/Date(1234-0000)/" leaves "1234" milliseconds.
     * It formats that moment in the default time zone and keeps the first 10 characters, the
     * MM/dd/yyyy part. Any other leftover text makes Long.valueOf throw.
     */
    public String ConvertJsonDate(String jsonDateTime) {
        Calendar calendar = Calendar.getInstance();
        String dateSubstring = jsonDateTime.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        DateFormat ndateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());
        Long longDate = Long.valueOf(dateSubstring);
        calendar.setTimeInMillis(longDate);
        String keepToDate = ndateFormat.format(calendar.getTime());
        return String.valueOf(keepToDate).substring(0, 10);
    }

    /**
     * Creates a Google account from the stored Google fields and logs in with the same hashed
     * password. google_dob must hold a yyyy-MM-dd date; otherwise Date_Email stays null, format
     * throws, and the outer catch ends the method before any request is sent.
     */
    public void CreateAccountUsingFB_Or_Google() {
        try {
            progressBarHandler.show();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date Date_Email = null;
            try {
                if (!Validation.isEmptyString(google_dob)) {
                    Date_Email = sdf.parse(google_dob);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            crateAccountUserDetailRequestModel.email = googleEmail;
            crateAccountUserDetailRequestModel.password = md5(mPassword);
            crateAccountUserDetailRequestModel.dob = sdf.format(Date_Email);
            crateAccountUserDetailRequestModel.isFacebookSignup = false;
            crateAccountUserDetailRequestModel.facebooAccessToken = "";
            crateAccountUserDetailRequestModel.facebookUserID = "";
            crateAccountUserDetailRequestModel.UserIdentifier = googleId;
            crateAccountUserDetailRequestModel.IdentityProvider = "Google";
            // The Google path always asks for the newsletter, unlike CreateAccount, where the EU
            // box decides.
            crateAccountUserDetailRequestModel.sendFreeHoroAndNewsLetter = true;
            crateAccountUserDetailRequestModel.duration = "20";
            crateAccountUserDetailRequestModel.masId = "";
            crateAccountUserDetailRequestModel.mas = "";
            crateAccountUserDetailRequestModel.phoneCountry = "";
            crateAccountUserDetailRequestModel.offerSubscription = "";

            crateAccountUserDetailRequestModel.FunnelID = 30;
            crateAccountUserDetailRequestModel.saleLocation = "Chat";
            crateAccountUserDetailRequestModel.psychicGroupType = "1";
            crateAccountUserDetailRequestModel.custId = "";


            GetCreateAccRequest.getInstance().send(getActivity(), crateAccountUserDetailRequestModel,
                    new Listener<CreateAccountUserDetailResponseModel>() {
                        @Override
                        public void onSuccess(CreateAccountUserDetailResponseModel response) {
                            // The login is sent the same md5 hash that the account request
                            // carried.
                            String password2 = md5(mPassword);
                            onLogin(googleEmail, password2);
                        }

                        @Override
                        public void onFailure(int statusCode, VolleyError error) {
                            progressBarHandler.hide();
                            setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Sets the host's title to lbl_header1 each time the screen resumes; a missing title
            // view throws and is only printed.
            TextView tv_title = (TextView) getActivity().findViewById(R.id.tv_title);
            String name = getString(R.string.lbl_header1);
            tv_title.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the Google sign-in result, keeps its fields and starts the email check. A result
     * with a birthday also builds the authentication request model, and one without a birthday
     * builds GoogleData with flow value 2. A result without an email stops after copying the
     * fields.
     */
    @Override
    public void getGoogleUserdata(GoogleAuthUser googleAuthUser) {
        if (googleAuthUser != null) {
            try {
                Log.e("GoogleSignInAccount", "Full name: " + googleAuthUser.name);
                Log.e("GoogleSignInAccount", "first name: " + googleAuthUser.fName);
                Log.e("GoogleSignInAccount", "last name: " + googleAuthUser.lName);
                Log.e("GoogleSignInAccount", "email: " + googleAuthUser.email);
                Log.e("GoogleSignInAccount", "Id: " + googleAuthUser.id);
                Log.e("GoogleSignInAccount", "photo: " + googleAuthUser.photoUrl);
                Log.e("GoogleSignInAccount", "BirthdayDate: " + googleAuthUser.birthdayDate);
                // Google mode is switched on before the checks, so later validation and submit
                // steps take the Google path.
                isGoogleData = true;
                if (!Validation.isEmptyString(googleAuthUser.id)) {
                    googleId = googleAuthUser.id;
                }

                if (!Validation.isEmptyString(googleAuthUser.email)) {
                    googleEmail = googleAuthUser.email;
                }

                if (!Validation.isEmptyString(googleAuthUser.name)) {
                    google_Name = googleAuthUser.name;
                }

                if (!Validation.isEmptyString(googleAuthUser.fName)) {
                    google_fName = googleAuthUser.fName;
                }

                if (!Validation.isEmptyString(googleAuthUser.fName)) {
                    google_lName = googleAuthUser.lName;
                }

                if (!Validation.isEmptyString(googleAuthUser.fName)) {
                    googleAccessToken = googleAuthUser.authorizationCode;
                }

                if (!Validation.isEmptyString(googleAuthUser.fName)) {
                    googleIdentityToken = googleAuthUser.identityToken;
                }

                // Summary of the Google identity, stored as a string inside
                // GoogleAuthenticationRequestModel.
                JSONObject jsonGoogle = new JSONObject();
                jsonGoogle.put("user", googleAuthUser.id);
                jsonGoogle.put("fullName", googleAuthUser.name);
                jsonGoogle.put("email", googleAuthUser.email);
                jsonGoogle.put("identityToken", googleAuthUser.identityToken);
                jsonGoogle.put("authorizationCode", googleAuthUser.authorizationCode);

                if (!Validation.isEmptyString(googleAuthUser.birthdayDate)) {
                    google_dob = googleAuthUser.birthdayDate;
                    if (!Validation.isEmptyString(googleAuthUser.email)) {
                        googleAuthenticationRequestModel = new GoogleAuthenticationRequestModel(googleAuthUser.id, googleAuthUser.email,
                                googleAuthUser.identityToken, googleAuthUser.authorizationCode, jsonGoogle.toString());
                        CheckEmailRequestForFB_Google(googleAuthUser.email);
                    }
                } else if (!Validation.isEmptyString(googleAuthUser.email)) { //for getting dob value null
                    // GoogleData is built with the Google flag set and flow value 2, the same
                    // shape remainingData reads from the intent.
                    googleData = new GoogleData(googleAuthUser.id, googleAuthUser.email, googleAuthUser.name, googleAuthUser.fName
                            , googleAuthUser.lName, googleAuthUser.photoUrl, googleAuthUser.birthdayDate,
                            googleAuthUser.identityToken, googleAuthUser.authorizationCode, true, 2);
                    CheckEmailRequestForFB_Google(googleAuthUser.email);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Marks the birthday as unfilled after Google gave none: the text is cleared and a hint colour
     * and border show it still needs input.
     */
    private void moveGoogleDobPage() {
        mbirthday.setHint(R.string.nc3_fb_dobhint);
        mbirthday.setText("");
        mbirthday.setHintTextColor(getResources().getColor(R.color.color_dob_hint_unfilled));
        lay_dob.setBackgroundResource(R.drawable.border_dob_unfilled);
        txt_error_dob.setTextColor(getResources().getColor(R.color.nc3_edt_error));
    }

    /**
     * Switches to Google mode: clears the inputs, shows the success block, hides the password and
     * Facebook controls and uses the Google terms wording.
     */
    public void changeUIClickGoolgeSignUP() {
        inputFieldReset();
        rlyGoogleSignUPSuccess.setVisibility(View.VISIBLE);
        ll_signUP_goolge_or_btn.setVisibility(View.VISIBLE);
        lay_or_up.setVisibility(View.GONE);
        btn_fb.setVisibility(View.GONE);
        tvWeJust_dtls.setVisibility(View.GONE);
        lay_pwd_block.setVisibility(View.GONE);
        tv_new_nc_psychics_text.setVisibility(View.GONE);
        showTermCondationTV(true);
    }

    /**
     * Returns to email mode. It clears the Google flag, re-enables and clears the inputs, brings
     * back the email-only controls, greys submit, hides Continue and unticks both EU boxes.
     */
    public void ChangeUIEmailSignUP() {
        isGoogleData = false;

        memail.setEnabled(true);
        memail.setFocusable(true);
        memail.setFocusableInTouchMode(true);
        mpassword.setEnabled(true);
        mpassword.setFocusable(true);
        mpassword.setFocusableInTouchMode(true);
        inputFieldReset();
        rlyGoogleSignUPSuccess.setVisibility(View.GONE);
        ll_signUP_goolge_or_btn.setVisibility(View.GONE);
        btn_fb.setVisibility(View.VISIBLE);
        tvWeJust_dtls.setVisibility(View.VISIBLE);
        lay_pwd_block.setVisibility(View.VISIBLE);
        tv_new_nc_psychics_text.setVisibility(View.VISIBLE);
        lay_or_up.setVisibility(View.VISIBLE);
        btn_getStarted.setVisibility(View.VISIBLE);
        btn_getStarted.setBackgroundResource(R.drawable.rounded_button_grey);
        btn_getStarted.setEnabled(false);
        btn_continue.setVisibility(View.GONE);
        btn_continue.setEnabled(false);
        mbirthday.setEnabled(true);
        //EU
        isCheckBoxChecked = false;
        img_confirm_tnc.setVisibility(View.VISIBLE);
        relative_check_one.setVisibility(View.INVISIBLE);
        img_email_horoscope_newsletter.setVisibility(View.VISIBLE);
        relative_check_two.setVisibility(View.INVISIBLE);
        showTermCondationTV(false);
    }

    /**
     * Both variants link terms_link and policy_link with the same underlined style; they differ in
     * the lead text and in the words before the terms link.
     */
    public void showTermCondationTV(boolean isGoogleSignUp) {
        if (isGoogleSignUp) {
            tvTermBottom.setText(getResources().getString(R.string.tv_new_nc_label_head4));
            spanned = Html.fromHtml("from us and our <a href='" + getString(R.string.terms_link) + "'><u><font color='#f5841f'>Terms of Use</font></u></a> and");
            term_condition.setText(spanned);
            spanned2 = Html.fromHtml("<a href='" + getString(R.string.policy_link) + "'><u><font color='#f5841f'>Privacy Policy</font></u></a>.");
            privacy_policy.setText(spanned2);
        } else {
            tvTermBottom.setText(getResources().getString(R.string.nc3_text_terms));
            spanned = Html.fromHtml("<a href='" + getString(R.string.terms_link) + "'><u><font color='#f5841f'>Terms of Use</font></u></a> and ");
            term_condition.setText(spanned);
            spanned2 = Html.fromHtml("<a href='" + getString(R.string.policy_link) + "'><u><font color='#f5841f'>Privacy Policy</font></u></a>.");
            privacy_policy.setText(spanned2);
        }
    }

    /**
     * Clearing each field fires the TextWatcher, which can paint an error state. The visibility
     * and border resets below run afterwards and undo it, so they must stay after the setText
     * calls.
     */
    private void inputFieldReset() {
        memail.setText("");
        mpassword.setText("");
        mbirthday.setText("");

        txt_error_email.setVisibility(View.GONE);
        txt_error_pwd.setVisibility(View.GONE);
        txt_error_dob.setVisibility(View.GONE);
        img_er_dob.setVisibility(View.GONE);
        img_er_email.setVisibility(View.GONE);
        img_er_pwd.setVisibility(View.GONE);

        lay_email.setBackgroundResource(R.drawable.border_rounded_edt);
        lay_password.setBackgroundResource(R.drawable.border_rounded_edt);
        lay_dob.setBackgroundResource(R.drawable.border_rounded_edt);
        mbirthday.setHintTextColor(getResources().getColor(R.color.createaccountnc_text));
        txt_error_dob.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
    }
}
