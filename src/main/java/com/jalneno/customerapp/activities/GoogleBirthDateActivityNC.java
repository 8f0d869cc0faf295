/*
 * Finishes a Google sign-up by asking for a birth date, checking that the user is an adult and,
 * for EU customers, that the terms are accepted. It then registers or logs in the account and
 * moves on to account setup. Google identity data arrives in the launching intent, and initView
 * turns it into a ready authentication request. Picking a date sets isBirthdateRight and fills the
 * birthday field, whose text watcher enables Done. Done starts a chain of callbacks: CheckEmail,
 * googleAuthLogin, CreateAccount when the Google login returns an error code, then onLogin,
 * getCustomerDetail and toHomeFragment, which opens SetupAccountActivityNC.
 */
package com.jalneno.customerapp.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.jalneno.customerapp.GoogleSignInHelper.GoogleSignInHelper;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.CrateAccountUserDetailRequestModel;
import com.jalneno.customerapp.models.request_model.CreateAccountEmailRequestModel;
import com.jalneno.customerapp.models.request_model.GoogleAuthenticationRequestModel;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.response_model.CreateAccountEmailResponseModel;
import com.jalneno.customerapp.models.response_model.CreateAccountUserDetailResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AuthenticationRequest;
import com.jalneno.customerapp.requests.CheckEmailRequest;
import com.jalneno.customerapp.requests.GetCreateAccRequest;
import com.jalneno.customerapp.requests.GoogleAuthenticationRequest;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AddChatAppSupportApi;
import com.jalneno.customerapp.utils.GoogleData;
import com.jalneno.customerapp.utils.OneSignalInstallation;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for every tappable view and its own text watcher for the
 * birthday field, so onClick switches on view ids and afterTextChanged re-runs validation.
 */
public class GoogleBirthDateActivityNC extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    private TextView mTvBirthday, mTvBtnDone, mTvSignIn, mTvNewTnc, mTvTermCondition, mTvPrivacyPolicy;
    /**
     * The Google values are copied from the intent's GoogleData in initView and read later by the
     * network callbacks. mPassword is hashed with md5 both when the account is created and when
     * logging in, so both requests carry the same value.
     */
    private String mDateOfBirthForAPI, mPassword = "", googleId, google_Name, googleEmail, google_fName, google_lName, googleAccessToken, googleIdentityToken, google_dob;
    private ImageView mBackBtn, img_er_dob;
    private Spanned spanned, spanned2;
    private RelativeLayout lay_dob;
    private LinearLayout mLayNewTnc, mLayOldTnc;
    /**
     * Copied from GoogleData.newNcFlow; toHomeFragment stores 1 when it equals 1 and 2 for any
     * other value.
     */
    private int isNewNcFlow;
    private CheckBox mCbTnc, mCbHoroscopeNewsletter;
    private CreateAccountEmailRequestModel mcreateAccountEmailRequestModel;
    private CrateAccountUserDetailRequestModel crateAccountUserDetailRequestModel;
    private ProgressBarHandler progressBarHandler;
    private PsychicListResponseModel.ResultsBean mPsychicDetails;
    private SharedPreference sharedPreference;
    private TextView txt_error_dob;
    private AddChatAppSupportApi addChatAppSupportApi;
    /**
     * Holds the time of the last successful login; onLogin passes it twice to appChatSupport.
     */
    private long myCurrentTimeMillis;
    private OneSignalInstallation oneSignalInstallation;
    /**
     * Built once in initView from the intent data and reused unchanged by CheckEmail when the
     * email is not yet registered. It stays null if the intent carried no GoogleData.
     */
    GoogleAuthenticationRequestModel googleAuthenticationRequestModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The helpers below must exist before initView, because initView installs listeners whose
        // callbacks use sharedPreference and the request models.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_birthday_date_nc);
        StatusBarUtil.setTranslucent(GoogleBirthDateActivityNC.this, 0);
        sharedPreference = new SharedPreference(getApplicationContext());
        progressBarHandler = new ProgressBarHandler(this);
        mcreateAccountEmailRequestModel = new CreateAccountEmailRequestModel();
        crateAccountUserDetailRequestModel = new CrateAccountUserDetailRequestModel();
        addChatAppSupportApi = new AddChatAppSupportApi();
        oneSignalInstallation = new OneSignalInstallation(GoogleBirthDateActivityNC.this);
        initView();
    }

    /**
     * True only while the last picked date is at least 18 whole years ago.
     * checkFieldsForValidation needs it, together with a non-empty birthday text, before Done is
     * enabled.
     */
    private boolean isBirthdateRight;

    /**
     * Binds the views, wires the listeners and date picker, chooses the terms layout, and unpacks
     * the Google and psychic data from the launching intent.
     */
    private void initView() {
        mTvBirthday = findViewById(R.id.et_birthday);
        mTvBtnDone = findViewById(R.id.btn_done);
        txt_error_dob = (CustomFontTextView) findViewById(R.id.txt_error_dob);
        img_er_dob = findViewById(R.id.img_er_dob);
        lay_dob = findViewById(R.id.lay_dob);
        mTvSignIn = findViewById(R.id.txt_signin);
        mBackBtn = findViewById(R.id.imgbtn_back);
        mTvNewTnc = findViewById(R.id.tv_new_TnC);
        mLayNewTnc = findViewById(R.id.lay_new_TnC);
        mLayOldTnc = findViewById(R.id.lay_old_TnC);
        mTvTermCondition = findViewById(R.id.terms_text);
        mTvPrivacyPolicy = findViewById(R.id.private_policy);
        mCbTnc = findViewById(R.id.chk_confirm_tnc);
        mCbHoroscopeNewsletter = findViewById(R.id.chk_horoscop_newsletter);
        mCbTnc.setOnClickListener(this);

        // Html.fromHtml turns these snippets into underlined, colored link text. Taps are still
        // handled in onClick, which opens the same links through showTermsConditions and
        // showPrivacyPolicy.
        spanned = Html.fromHtml("<a href='" + getString(R.string.terms_link) + "'><u><font color='#f5841f'>Terms of Use</font></u></a> and ");
        mTvTermCondition.setText(spanned);
        spanned2 = Html.fromHtml("<a href='" + getString(R.string.policy_link) + "'><u><font color='#f5841f'>Privacy Policy</font></u></a>");
        mTvPrivacyPolicy.setText(spanned2);
        mBackBtn.setOnClickListener(this);
        mTvSignIn.setOnClickListener(this);
        mTvBtnDone.setOnClickListener(this);
        mTvBirthday.addTextChangedListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
        mTvTermCondition.setOnClickListener(this);

        addDatePicker(mTvBirthday);
        // EU customers get the layout with the terms checkbox. The same flag later decides whether
        // the checkbox is required in checkFieldsForValidation and whether the newsletter choice
        // is sent in CreateAccount.
        if (sharedPreference.getBoolEUCustomer()) {
            mLayNewTnc.setVisibility(View.VISIBLE);
            mLayOldTnc.setVisibility(View.GONE);
        } else {
            mLayNewTnc.setVisibility(View.GONE);
            mLayOldTnc.setVisibility(View.VISIBLE);
        }
        Gson gson = new Gson();
        //Read all data from intent
        GoogleData googleData = getIntent().getParcelableExtra("googledatainfo");
        // Without GoogleData none of the Google fields, the psychic details or the authentication
        // model are set, and later steps read them as null.
        if (googleData != null) {
            googleId = googleData.id;
            googleEmail = googleData.email;
            google_Name = googleData.name;
            google_fName = googleData.fName;
            google_lName = googleData.name;

            googleAccessToken = googleData.authorizationCode;
            googleIdentityToken = googleData.identityToken;
            isNewNcFlow = googleData.newNcFlow;

            // The psychic details travel as a JSON string extra. They are parsed here and
            // serialized again in toHomeFragment to be passed on to SetupAccountActivityNC.
            mPsychicDetails = gson.fromJson(getIntent().getStringExtra("psychic_details"), PsychicListResponseModel.ResultsBean.class);
            crateAccountUserDetailRequestModel.extId = String.valueOf(mPsychicDetails.extId);

            // Builds a JSON string of the Google user, name, email and tokens. It is passed as the
            // last argument of the authentication request model, next to the same values given
            // separately.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user", googleId);
                jsonObject.put("fullName", google_Name);
                jsonObject.put("email", googleEmail);
                jsonObject.put("identityToken", googleIdentityToken);
                jsonObject.put("authorizationCode", googleAccessToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            googleAuthenticationRequestModel = new GoogleAuthenticationRequestModel(googleId, googleEmail, googleIdentityToken, googleAccessToken, jsonObject.toString());

        }

    }

    @Override
    public void onClick(View v) {
        // Only the ids registered in initView reach this switch. The birthday field has its own
        // listener set in addDatePicker.
        switch (v.getId()) {
            case R.id.imgbtn_back:
                // Clearing the login identifier before leaving keeps a half-finished sign-up from
                // being marked in preferences. The sign-in branch below does the same.
                sharedPreference.setLoginIdentifier("");
                finish();
                break;
            case R.id.txt_signin:
                sharedPreference.setLoginIdentifier("");
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // CLEAR_TASK with NEW_TASK removes this screen and everything below it, so Back
                // from the login screen cannot return into this sign-up flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_done:
                CheckEmail();
                break;
            case R.id.chk_confirm_tnc:
                // Ticking or unticking the terms box re-runs validation, because the checkbox is
                // part of the EU rule for enabling Done.
                checkFieldsForValidation();
                break;
            case R.id.terms_text:
                showTermsConditions();
                break;
            case R.id.private_policy:
                showPrivacyPolicy();
                break;
        }
    }

    public void showPrivacyPolicy() {
        Intent policyPage = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_link)));
        startActivity(policyPage);
    }

    public void showTermsConditions() {
        Intent tncPage = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_link)));
        startActivity(tncPage);
    }

    /**
     * Attaches a date picker to the birthday field. myCalendar is shared by the dialog and its
     * callback, so each picked month and day becomes the default the next time the dialog opens.
     */
    private void addDatePicker(final TextView editText) {
        final Calendar myCalendar = Calendar.getInstance();
        // The year is captured once, so the dialog always opens on the current year, while month
        // and day follow the last pick.
        final int mYear = myCalendar.get(Calendar.YEAR);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Two formats are kept: MM/dd/yyyy for the visible field and yyyy-MM-dd for
                // mDateOfBirthForAPI. Locale.US keeps the digits and separators fixed whatever the
                // device locale.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                SimpleDateFormat apiDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Compares the picked date with now in whole years; see getDiffYears for how a
                // birthday not yet reached this year is handled.
                int diffYears = getDiffYears(myCalendar.getTime(), Calendar.getInstance().getTime());
                if (diffYears >= 18) {
                    // The flag is set before setText because setText fires afterTextChanged, which
                    // calls checkFieldsForValidation at once and reads isBirthdateRight. If the
                    // order were swapped, validation would see the previous pick's result.
                    isBirthdateRight = true;
                    editText.setText(sdf.format(myCalendar.getTime()));
                    mDateOfBirthForAPI = apiDate.format(myCalendar.getTime());
                    lay_dob.setBackgroundResource(R.drawable.border_rounded_edt);
                    txt_error_dob.setVisibility(View.VISIBLE);
                    txt_error_dob.setText(R.string.nc3_fb_dobhint);
                    txt_error_dob.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
                    img_er_dob.setVisibility(View.GONE);
                } else {
                    // An underage date is still shown so the user can see what was picked.
                    // mDateOfBirthForAPI keeps any earlier value, but the false flag keeps Done
                    // disabled.
                    isBirthdateRight = false;
                    editText.setText(sdf.format(myCalendar.getTime()));
                    lay_dob.setBackgroundResource(R.drawable.border_edt_red);
                    txt_error_dob.setVisibility(View.VISIBLE);
                    img_er_dob.setVisibility(View.VISIBLE);
                    txt_error_dob.setText(R.string.nc3_invalid_dob);
                    txt_error_dob.setTextColor(getResources().getColor(R.color.nc3_edt_error));
                }
            }
        };
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap, seeded with the shared calendar's month
                // and day.
                new DatePickerDialog(GoogleBirthDateActivityNC.this, date, mYear,
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }

    /**
     * Returns full years from first to last. The plain year difference is reduced by one when last
     * falls before first's month and day in its year. For example, born on the 15th of a month and
     * checked on the 14th of the same month 18 years later gives 18 − 1 = 17, which fails the
     * adult check.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        // Only year, month and day-of-month are compared. Time of day is ignored, so the birthday
        // itself already counts as a full year.
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    public static Calendar getCalendar(Date date) {
        // Locale.US gives a Gregorian calendar, so the YEAR, MONTH and DATE fields compared above
        // follow the same calendar for both dates.
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Registers the Google user when googleAuthLogin returned an error code. It fills the request
     * with the email, hashed password, API-format birth date and Google identifiers. The Facebook
     * fields are blank and the remaining fields are set to constants.
     */
    public void CreateAccount() {
        crateAccountUserDetailRequestModel.email = googleEmail;
        crateAccountUserDetailRequestModel.password = md5(mPassword);
        crateAccountUserDetailRequestModel.dob = mDateOfBirthForAPI;
        crateAccountUserDetailRequestModel.isFacebookSignup = false;
        crateAccountUserDetailRequestModel.facebooAccessToken = "";
        crateAccountUserDetailRequestModel.facebookUserID = "";
        crateAccountUserDetailRequestModel.UserIdentifier = googleId;
        crateAccountUserDetailRequestModel.IdentityProvider = "Google";
        crateAccountUserDetailRequestModel.duration = "20";
        crateAccountUserDetailRequestModel.masId = "";
        crateAccountUserDetailRequestModel.mas = "";
        crateAccountUserDetailRequestModel.phoneCountry = "";
        crateAccountUserDetailRequestModel.offerSubscription = "";
        crateAccountUserDetailRequestModel.FunnelID = 30;
        // The newsletter opt-in is honored only for EU customers, who see that checkbox. Everyone
        // else is always sent false.
        if (sharedPreference.getBoolEUCustomer()) {
            crateAccountUserDetailRequestModel.sendFreeHoroAndNewsLetter = mCbHoroscopeNewsletter.isChecked();
        } else {
            crateAccountUserDetailRequestModel.sendFreeHoroAndNewsLetter = false;
        }
        crateAccountUserDetailRequestModel.saleLocation = "Chat";
        crateAccountUserDetailRequestModel.psychicGroupType = "1";
        crateAccountUserDetailRequestModel.custId = "";

        // On success the account is logged in with the same email and md5 hash that was just
        // registered. On failure a generic error dialog is shown.
        GetCreateAccRequest.getInstance().send(getApplicationContext(), crateAccountUserDetailRequestModel, new Listener<CreateAccountUserDetailResponseModel>() {
            @Override
            public void onSuccess(CreateAccountUserDetailResponseModel response) {
                progressBarHandler.hide();
                String mPwd = md5(mPassword);
                onLogin(googleEmail, mPwd);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body));
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkFieldsForValidation();
    }

    /**
     * Turns Done orange and enables it only when the Google email passes Validation.isEmailValid,
     * the birthday text is non-empty and isBirthdateRight holds. For EU customers the terms
     * checkbox must also be ticked. Otherwise the button is greyed out and disabled.
     */
    public void checkFieldsForValidation() {
        String birth = mTvBirthday.getText().toString();
        if (sharedPreference.getBoolEUCustomer()) {
            if (Validation.isEmailValid(googleEmail) && !TextUtils.isEmpty(birth) && mCbTnc.isChecked() && isBirthdateRight) {
                mTvBtnDone.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorOrange));
                mTvBtnDone.setEnabled(true);
            } else {
                mTvBtnDone.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                mTvBtnDone.setEnabled(false);
            }
        } else {
            if (Validation.isEmailValid(googleEmail) && !TextUtils.isEmpty(birth) && isBirthdateRight) {
                mTvBtnDone.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorOrange));
                mTvBtnDone.setEnabled(true);
            } else {
                mTvBtnDone.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                mTvBtnDone.setEnabled(false);
            }
        }
    }

    /**
     * First step after Done: it asks the server whether the Google email is already registered.
     * The progress bar shown here is hidden on failure or by a later step.
     */
    public void CheckEmail() {
        progressBarHandler.show();

        mcreateAccountEmailRequestModel.email = googleEmail;
        CheckEmailRequest.getInstance().send(getApplicationContext(), mcreateAccountEmailRequestModel, new Listener<CreateAccountEmailResponseModel>() {
            @Override
            public void onSuccess(CreateAccountEmailResponseModel response) {
                // An existing email stops the flow with a dialog offering sign-in or leaving. A
                // new email continues with the Google authentication request built in initView.
                if (response.isEmailExist) {
                    progressBarHandler.hide();
                    showAlertDialog("Existing Account", "" + response.errorMessage, "Go to Sign In", "change Email");
                } else {
                    googleAuthLogin(googleAuthenticationRequestModel);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body));
            }
        });
    }

    /**
     * An empty error code is treated as a successful Google login: tokens are saved and onLogin
     * runs. Any error code is taken to mean there is no account yet, so CreateAccount registers
     * one and the Google session is signed out.
     */
    private void googleAuthLogin(GoogleAuthenticationRequestModel googleAuthenticationRequestModel) {
        progressBarHandler.show();
        GoogleAuthenticationRequest.getInstance().send(getApplicationContext(), googleAuthenticationRequestModel, new Listener<AuthResponseModel>() {
            @Override
            public void onSuccess(AuthResponseModel response) {
                if (Validation.isEmptyString(response.responseStatus.errorCode)) {
                    // Tokens are saved before onLogin so that AppPreferences.getTokens in
                    // getCustomerDetail can read the user id.
                    AppPreferences.saveTokens(response, getApplicationContext());
                    String mPwd = md5(mPassword);
                    onLogin(googleEmail, mPwd);
                } else {
                    progressBarHandler.hide();
                    CreateAccount();
                    GoogleSignInHelper.getInstance().googleSignOut(GoogleBirthDateActivityNC.this);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                setErrorDialog(getString(R.string.Ass_login_error_title), "");

            }
        });
    }

    /**
     * Both buttons leave this screen. The positive button opens the login screen and clears the
     * task. The negative one closes the dialog and finishes, returning to the previous screen.
     */
    private void showAlertDialog(String title, String msg, String goToSignIn, String changeEmail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setTitle(title);
        builder.setPositiveButton(goToSignIn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // redirect to login
                Intent intent = new Intent(GoogleBirthDateActivityNC.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                GoogleBirthDateActivityNC.this.finish();

            }
        });
        builder.setNegativeButton(changeEmail, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();
                GoogleBirthDateActivityNC.this.finish();
            }
        });

        AlertDialog dynamicDialog = builder.create();
        dynamicDialog.show();
    }

    /**
     * Shows an AppDialog with a single "Ok" button. The click callback adds no action of its own.
     */
    private void setErrorDialog(String title, String message) {
        List<String> mBtnName = new ArrayList<>();
        mBtnName.add("Ok");
        new AppDialog(this, mBtnName, title, message, new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int id) {

            }
        }).show();
    }

    /**
     * Fetches payment settings for the logged-in user, with the include flags set to 1 for card
     * and recurring-payment details. It copies the customer profile into SharedPreference, then
     * calls toHomeFragment.
     */
    private void getCustomerDetail() {
        PaySettingReqModel paySettingRequestModel = new PaySettingReqModel(AppPreferences.getTokens(getApplicationContext()).userId);
        paySettingRequestModel.includeCC = 1;
        paySettingRequestModel.includeRecurringPaymentInfo = 1;
        PaySettingRequest.getInstance().send(this, paySettingRequestModel, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(PaySettingResponseModel response) {
                try {
                    progressBarHandler.hide();
                    // The customer id is stored before setAppsFlayerCUID runs, because that method
                    // reads it back from preferences.
                    sharedPreference.setCustomerId(response.customerId);
                    setAppsFlayerCUID();
                    sharedPreference.setCustFirstName(response.firstName);
                    sharedPreference.setCustLastName(response.lastName);
                    sharedPreference.setCustCountry(response.phoneCountryCode);
                    sharedPreference.setCustGroup(response.custGroup);
                    sharedPreference.setVipCustomer(response.vipCustomer);
                    sharedPreference.setNCCountry(response.country);
                    sharedPreference.setBirthDate(response.birthDate);
                    // A missing phone number leaves the stored value unchanged. A number equal to
                    // the literal below is stored as an empty string, and any other number is
                    // stored as it is.
                    if (!Validation.isEmptyString(response.customerPhoneNumber)) {
                        if (response.customerPhoneNumber.equalsIgnoreCase("9999999999")) {
                            sharedPreference.setCustomerPhoneNumber("");
                        } else {
                            sharedPreference.setCustomerPhoneNumber(response.customerPhoneNumber);
                        }
                    }
                    sharedPreference.setPhoneTypeID(response.phoneTypeID);
                    sharedPreference.setNonPrimaryNumber(response.nonPrimaryNumber);
                    sharedPreference.setNcEmail(response.email);
                    sharedPreference.setIsPaypal(response.payPal);

                    // The card flag records only whether at least one credit card came back.
                    if (response.creditCards.size() != 0) {
                        sharedPreference.setIsCard(true);
                    } else {
                        sharedPreference.setIsCard(false);
                    }

                    // The OneSignal player id is requested only for a nonzero customer id.
                    if (response.customerId != 0) {
                        oneSignalInstallation.getPlayerID(response);
                    }

                    // Marks the session as coming from account creation before leaving for setup.
                    // Any exception thrown in this block is printed and the navigation is skipped.
                    sharedPreference.setLoginIdentifier("CreateAccount");
                    toHomeFragment();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }
        });
    }

    /**
     * The customer user id is set before start and only when the stored id is nonzero, so a zero
     * id is never sent to AppsFlyer.
     */
    private void setAppsFlayerCUID() {
        if (AppsFlyerLib.getInstance() != null) {
            if (sharedPreference.getCustomerId() != 0) {
                AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(sharedPreference.getCustomerId()));
            }
            AppsFlyerLib.getInstance().start(getApplicationContext());
        }
    }

    /**
     * Logs in with email and hashed password. On success it registers chat-app support for the
     * returned user id, using the current time and the app's push-enabled value, then loads the
     * customer details. On failure it hides the progress bar and shows the generic error.
     */
    public void onLogin(String email, String password) {
        progressBarHandler.show();
        AuthenticationRequest.getAuthenticationResponse(getApplicationContext(), email, password, new Listener<AuthResponseModel>() {
            @Override
            public void onSuccess(AuthResponseModel authResponseModel) {
                myCurrentTimeMillis = System.currentTimeMillis();
                addChatAppSupportApi.appChatSupport(getApplicationContext(), authResponseModel.userId, myCurrentTimeMillis, myCurrentTimeMillis, TwilioApplication.get().getValuePushEnable);
                getCustomerDetail();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body));
            }

        });
    }


    /**
     * Resets stored filters and per-user hints, then opens SetupAccountActivityNC with the psychic
     * details and clears the task so Back cannot return to sign-up.
     */
    private void toHomeFragment() {
        // Reset saved filter data
        sharedPreference.setFilterDataRecord("");
        // The update prompt, loyalty tutorial and karma tip flags are reset only when the stored
        // user id differs from the customer id just saved.
        if (sharedPreference.getUserId() != sharedPreference.getCustomerId()) {
            // Reset update app prompt
            sharedPreference.setUpdateAppPromptKey(false);
            // Loyalty program tutorial for non-karma rewards users
            sharedPreference.setLoyaltyNonKRTutorialKey(false);
            // Reset karma rewards tip
            sharedPreference.setKarmaRewardsKey(false);
        }

        //reset push enabled count
        if (sharedPreference.getPushEnableCount() >= 3) {
            sharedPreference.setPushEnableCount(1);
        }
        // Both branches open the same screen with the same extras. They differ only in the flow
        // value stored: 1 when isNewNcFlow is 1, and 2 otherwise.
        if (isNewNcFlow == 1) {
            sharedPreference.setIsNewNcFlow(1);

            Gson gson = new Gson();
            String psychic_details = gson.toJson(mPsychicDetails);
            Intent intent = new Intent(getApplicationContext(), SetupAccountActivityNC.class);
            intent.putExtra("psychic_details", psychic_details);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            sharedPreference.setIsNewNcFlow(2);

            Gson gson = new Gson();
            String psychic_details = gson.toJson(mPsychicDetails);
            Intent intent = new Intent(getApplicationContext(), SetupAccountActivityNC.class);
            intent.putExtra("psychic_details", psychic_details);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Returns the MD5 digest of s as lowercase hex, 32 characters for the 16 digest bytes. If MD5
     * is unavailable it returns an empty string.
     */
    public final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on it.
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension: byte −1 would become "ffffffff", but
                // masked it is 255, giving "ff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit values to two characters, so byte 10 becomes "0a" and every
                // byte takes exactly two hex digits.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
