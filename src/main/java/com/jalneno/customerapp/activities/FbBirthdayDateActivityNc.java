/*
 * Collects a birth date for an account that signs up through a social login, whose details arrive
 * in the launching intent, then creates the account, logs in and loads the customer profile before
 * opening account setup. The Done button is enabled only when the carried email is valid, a date
 * at least eighteen years back has been picked and, for EU customers, the terms box is checked.
 * Pressing Done runs a fixed chain of network callbacks: CheckEmail, CreateAccount, onLogin,
 * getCustomerDetail and toHomeFragment, each started only from the previous one's success. Fields
 * filled by init and the date picker (email, token, psychic details, birth date, age flag) are the
 * shared state that this chain reads later.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.SegmentHelper.SegmentHelper;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.CrateAccountUserDetailRequestModel;
import com.jalneno.customerapp.models.request_model.CreateAccountEmailRequestModel;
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
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AddChatAppSupportApi;
import com.jalneno.customerapp.utils.FaceBookData;
import com.jalneno.customerapp.utils.Logs;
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

/**
 * A single onClick dispatches every tap by view id, and the TextWatcher role exists so that text
 * written into the birthday field by the picker re-runs validation.
 */
public class FbBirthdayDateActivityNc extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    private SharedPreference sharedPreference;
    private ProgressBarHandler progressBarHandler;
    /**
     * Copied from the intent's sign-in data. toHomeFragment stores 1 when it equals 1 and 2 for
     * any other value, including the default 0 when no sign-in data arrived.
     */
    private int isNewNcFlow;

    //Views
    private TextView mTvSignIn, mTvBirthday, mTvBtnDone, mTvTermCondition, mTvPrivacyPolicy, mTvNewTnc;
    private RelativeLayout lay_dob;
    private ImageView mBackBtn, img_er_dob;
    private CheckBox mCbTnc, mCbHoroscopeNewsletter;
    private LinearLayout mLayNewTnc, mLayOldTnc;
    private TextView txt_error_dob;
    private PsychicListResponseModel.ResultsBean mPsychicDetails;
    private PaySettingResponseModel paySettingResponseModel;
    /**
     * Set only by the date picker callback and false until a date is picked;
     * checkFieldsForValidation requires it before enabling Done.
     */
    private boolean isBirthdateRight;
    //Model
    private CrateAccountUserDetailRequestModel crateAccountUserDetailRequestModel;
    private CreateAccountEmailRequestModel mcreateAccountEmailRequestModel;


    // Stores the entered birth date in the format required by the API
    private String mDateOfBirthForAPI;

    private String fbId;
    private String fb_fName;
    private String fb_lName;
    private String fbEmail;
    /**
     * Never reassigned in this class. CreateAccount and the login after it both hash it with md5,
     * so the two requests carry the same password value.
     */
    private String mPassword = "";
    private String fb_dob;
    private String fbAccessToken;
    private Spanned spanned;
    private Spanned spanned2;
    private AddChatAppSupportApi addChatAppSupportApi;
    /**
     * Captured once at login success and passed as both time arguments of the chat support call.
     */
    private long myCurrentTimeMillis;
    private OneSignalInstallation oneSignalInstallation;

    /**
     * setContentView must run before init because init looks up views, and the helpers must exist
     * first because init's EU check reads sharedPreference.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_birthday_date_nc);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(getApplicationContext());

        this.crateAccountUserDetailRequestModel = new CrateAccountUserDetailRequestModel();
        this.mcreateAccountEmailRequestModel = new CreateAccountEmailRequestModel();

        addChatAppSupportApi = new AddChatAppSupportApi();
        progressBarHandler = new ProgressBarHandler(this);
        oneSignalInstallation = new OneSignalInstallation(this);
        //Set up Views and ClickListeners
        init();

    }

    /**
     * Binds views, builds the terms and policy label text, wires listeners, chooses the EU or
     * non-EU terms layout and reads the sign-in data from the intent.
     */
    private void init() {
        //Views
        this.mTvSignIn = (TextView) findViewById(R.id.txt_signin);
        this.mBackBtn = (ImageView) findViewById(R.id.imgbtn_back);
        this.mTvBirthday = (TextView) findViewById(R.id.et_birthday);
        this.mTvBtnDone = (TextView) findViewById(R.id.btn_done);
        this.mTvNewTnc = (TextView) findViewById(R.id.tv_new_TnC);
        this.mLayNewTnc = (LinearLayout) findViewById(R.id.lay_new_TnC);
        this.mLayOldTnc = (LinearLayout) findViewById(R.id.lay_old_TnC);
        this.mTvTermCondition = (TextView) findViewById(R.id.terms_text);
        this.mTvPrivacyPolicy = (TextView) findViewById(R.id.private_policy);
        this.mCbTnc = (CheckBox) findViewById(R.id.chk_confirm_tnc);
        this.mCbHoroscopeNewsletter = (CheckBox) findViewById(R.id.chk_horoscop_newsletter);
        this.txt_error_dob = findViewById(R.id.txt_error_dob);
        this.img_er_dob = findViewById(R.id.img_er_dob);
        this.lay_dob = findViewById(R.id.lay_dob);

        // Checking or unchecking the terms box changes whether EU customers may submit, so each
        // click re-runs validation.
        mCbTnc.setOnClickListener(this);

        // The label text is styled as an underlined link, but no link movement method is set on
        // the view, so the tap is handled by onClick, which opens the same URL in a browser.
        spanned = Html.fromHtml("<a href='" + getString(R.string.terms_link) + "'>" + "<u><font color='#f5841f'>" + "Terms of Use" +
                "</font></u></a> and ");
        mTvTermCondition.setText(spanned);

        spanned2 = Html.fromHtml("<a href='" + getString(R.string.policy_link) + "'>" + "<u><font color='#f5841f'>" + "Privacy Policy" +
                "</font></u></a>");
        mTvPrivacyPolicy.setText(spanned2);

        mBackBtn.setOnClickListener(this);
        mTvSignIn.setOnClickListener(this);
        mTvBtnDone.setOnClickListener(this);
        // The picker writes its result with setText, which fires afterTextChanged. That is how the
        // Done button's state updates after a date is chosen.
        mTvBirthday.addTextChangedListener(this);
        addDatePicker(mTvBirthday);
        mTvPrivacyPolicy.setOnClickListener(this);
        mTvTermCondition.setOnClickListener(this);

        // The same EU flag also decides whether validation requires the terms checkbox and whether
        // the newsletter checkbox is sent in CreateAccount.
        if (sharedPreference.getBoolEUCustomer()) {
            mLayNewTnc.setVisibility(View.VISIBLE);
            mLayOldTnc.setVisibility(View.GONE);
        } else {
            mLayNewTnc.setVisibility(View.GONE);
            mLayOldTnc.setVisibility(View.VISIBLE);
        }

        Gson gson = new Gson();
        // When the parcelable is absent, the sign-in fields keep their null defaults and the
        // psychic details are not parsed.
        FaceBookData faceBookData = getIntent().getParcelableExtra("fbdatainfo");
        if (faceBookData != null) {
            fbId = faceBookData.fbId;
            fbEmail = faceBookData.fbEmail;
            fb_fName = faceBookData.fb_fName;
            fb_lName = faceBookData.fb_lName;
            fbAccessToken = faceBookData.fbAccessToken;
            isNewNcFlow = faceBookData.newNcFlow;
            // The psychic details travel as a JSON string extra and are parsed with Gson. Their
            // extId is copied into the request model as a string, and toHomeFragment serializes
            // the object again for the next screen.
            mPsychicDetails = gson.fromJson(getIntent().getStringExtra("psychic_details"), PsychicListResponseModel.ResultsBean.class);
            crateAccountUserDetailRequestModel.extId = String.valueOf(mPsychicDetails.extId);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                // The success path stores the "CreateAccount" identifier, so leaving this screen
                // by back or sign-in clears it first.
                sharedPreference.setLoginIdentifier("");
                finish();
                break;
            case R.id.btn_done:
                // Reachable only while validation has left Done enabled.
                CheckEmail();
                break;
            case R.id.txt_signin:
                sharedPreference.setLoginIdentifier("");
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // These flags clear the task so login becomes the only activity; finish also
                // closes this one explicitly.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.terms_text:
                showTermsConditions();
                break;
            case R.id.private_policy:
                showPrivacyPolicy();
                break;
            case R.id.chk_confirm_tnc:
                checkFieldsForValidation();
                break;

        }
    }

    public void showPrivacyPolicy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_link)));
        startActivity(browserIntent);

    }

    public void showTermsConditions() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_link)));
        startActivity(browserIntent);

    }

    /**
     * Attaches a date dialog to the field and validates each pick. The dialog opens at the year
     * captured when this method ran, and at the month and day of the last pick, because myCalendar
     * is updated by every pick.
     */
    private void addDatePicker(TextView editText) {
        final Calendar myCalendar = Calendar.getInstance();
        int mYear = myCalendar.get(Calendar.YEAR);
        // Each pick is written into the shared calendar, then formatted twice: MM/dd/yyyy for
        // display and yyyy-MM-dd for the API. Locale.US keeps the digits and separators fixed
        // whatever the device locale.
        DatePickerDialog.OnDateSetListener date = (view, year, month, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            SimpleDateFormat sdf = new SimpleDateFormat(
                    "MM/dd/yyyy", Locale.US);
            SimpleDateFormat sdfDob =new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.US);

            // Age in completed years between the picked date and now; 18 or more is accepted.
            int DiffYear = getDiffYears(myCalendar.getTime(), Calendar.getInstance().getTime());
            if (DiffYear >= 18){
                isBirthdateRight = true;

                editText.setText(sdf.format(myCalendar.getTime()));
                // The API date is updated only for accepted picks. A later under-age pick leaves
                // the earlier value in place, but isBirthdateRight becomes false, so Done stays
                // disabled.
                mDateOfBirthForAPI = sdfDob.format(myCalendar.getTime());

                lay_dob.setBackgroundResource(R.drawable.border_rounded_edt);
                // On success the message line still shows, with the hint text in the normal color,
                // and only the error icon is hidden.
                txt_error_dob.setVisibility(View.VISIBLE);
                txt_error_dob.setText(R.string.nc3_fb_dobhint);
                txt_error_dob.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
                img_er_dob.setVisibility(View.GONE);

            }else {
                // An under-age date is still shown in the field so the user sees what was picked,
                // alongside the red border, the error icon and the error message.
                isBirthdateRight = false;

                editText.setText(sdf.format(myCalendar.getTime()));
                lay_dob.setBackgroundResource(R.drawable.border_edt_red);
                txt_error_dob.setVisibility(View.VISIBLE);
                img_er_dob.setVisibility(View.VISIBLE);
                txt_error_dob.setText(R.string.nc3_invalid_dob);
                txt_error_dob.setTextColor(getResources().getColor(R.color.nc3_edt_error));

            }

        };
        editText.setOnClickListener(v -> new DatePickerDialog(FbBirthdayDateActivityNc.this, date, mYear,myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show());
    }

    /**
     * Counts completed years: the year difference, less one when last has not yet reached first's
     * month and day. Example: a birth date of June 15 in year Y, checked on June 14 of year Y+18,
     * gives 18, then the same month and 15 > 14 lowers it to 17, so under age.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = (b.get(Calendar.YEAR) - a.get(Calendar.YEAR));
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    /**
     * Builds a US-locale calendar set to the given instant, so field reads use that calendar's
     * rules.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Called only from CheckEmail's success when the email is not yet registered, with the
     * progress bar still showing. It fills the request from the sign-in data, the chosen birth
     * date and fixed values, then on success logs in with the same email and hashed password.
     */
    public void CreateAccount() {
        //Set request data
        crateAccountUserDetailRequestModel.email = fbEmail;
        crateAccountUserDetailRequestModel.password = md5(mPassword);
        crateAccountUserDetailRequestModel.dob = mDateOfBirthForAPI;
        crateAccountUserDetailRequestModel.isFacebookSignup = true;
        crateAccountUserDetailRequestModel.facebooAccessToken = fbAccessToken;
        crateAccountUserDetailRequestModel.facebookUserID = fbId;
        crateAccountUserDetailRequestModel.UserIdentifier = "";
        crateAccountUserDetailRequestModel.IdentityProvider = "";
        crateAccountUserDetailRequestModel.duration = "20";
        crateAccountUserDetailRequestModel.masId = "";
        crateAccountUserDetailRequestModel.mas = "";
        crateAccountUserDetailRequestModel.phoneCountry = "";
        crateAccountUserDetailRequestModel.offerSubscription = "";
        crateAccountUserDetailRequestModel.FunnelID = 30;
        // Non-EU customers are always sent false for the newsletter opt-in, whatever that checkbox
        // holds.
        if (sharedPreference.getBoolEUCustomer()) {
            crateAccountUserDetailRequestModel.sendFreeHoroAndNewsLetter = mCbHoroscopeNewsletter.isChecked();
        } else {
            crateAccountUserDetailRequestModel.sendFreeHoroAndNewsLetter = false;
        }
        crateAccountUserDetailRequestModel.saleLocation = "Chat";
        crateAccountUserDetailRequestModel.psychicGroupType = "1";
        crateAccountUserDetailRequestModel.custId ="";

        //Make request for registration
        GetCreateAccRequest.getInstance().send(getApplicationContext(), crateAccountUserDetailRequestModel, new Listener<CreateAccountUserDetailResponseModel>() {
            @Override
            public void onSuccess(CreateAccountUserDetailResponseModel response) {
                // Hidden here, but onLogin shows it again at once, so the spinner effectively
                // stays up through login.
                progressBarHandler.hide();

                //Log in with the newly created account
                onLogin(fbEmail, md5(mPassword));

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                // A failed registration leaves the user on this screen with Done still enabled, so
                // they can retry.
                setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body), false);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every change to the birthday text, mainly the one made by the date picker.
        checkFieldsForValidation();
    }

    /**
     * Enables Done and turns it orange only when the sign-in email passes validation, the birthday
     * text is non-empty and the picked date was accepted; EU customers also need the terms box
     * checked. Example: an EU customer with a valid email and an accepted date but the box
     * unchecked gets a grey, disabled button.
     */
    public void checkFieldsForValidation() {
        String dob = mTvBirthday.getText().toString();

        if (sharedPreference.getBoolEUCustomer()) {

            if (Validation.isEmailValid(fbEmail)
                    && (!TextUtils.isEmpty(dob))
                    && mCbTnc.isChecked() && isBirthdateRight) {

                mTvBtnDone.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.colorOrange));
                mTvBtnDone.setEnabled(true);

            } else {
                mTvBtnDone.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.grey));
                mTvBtnDone.setEnabled(false);

            }
        }else {

            if (Validation.isEmailValid(fbEmail)
                    && (!TextUtils.isEmpty(dob)) && isBirthdateRight) {

                mTvBtnDone.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.colorOrange));
                mTvBtnDone.setEnabled(true);

            } else {
                mTvBtnDone.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.grey));
                mTvBtnDone.setEnabled(false);

            }

        }
    }

    /**
     * Shows the progress bar and asks the server whether the sign-in email is already registered.
     * If it is, the spinner is hidden and a dialog offers sign-in. Otherwise the spinner is left
     * running and CreateAccount continues the chain.
     */
    public void CheckEmail() {
        progressBarHandler.show();
        //Set request data
        mcreateAccountEmailRequestModel.email = fbEmail;

        CheckEmailRequest.getInstance().send(getApplicationContext(), mcreateAccountEmailRequestModel, new Listener<CreateAccountEmailResponseModel>() {
            @Override
            public void onSuccess(CreateAccountEmailResponseModel response) {
                if (response.isEmailExist) {
                    progressBarHandler.hide();
                    showAlertDialog("Existing Account", "" + response.errorMessage, "Go to Sign In", "change Email");
                } else {
                    CreateAccount();
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body), false);
            }
        });
    }

    /**
     * Two-way choice for an already registered email: the positive button opens login in a cleared
     * task, and the negative button closes this screen.
     */
    private void showAlertDialog(String title, String message, String positiveBtn, String negitiveBtn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setTitle(title);
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                //Navigate to Login Screen
                Intent intent = new Intent(FbBirthdayDateActivityNc.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        builder.setNegativeButton(negitiveBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Finishing returns to whichever screen launched this activity.
                finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the app's dialog with a single Ok button whose handler does nothing further, so the
     * user stays on this screen.
     */
    private void setErrorDialog(String title, String message, boolean flag) {
        List<String> buttons = new ArrayList<>();
        buttons.add("Ok");
        AppDialog dialog = new AppDialog(FbBirthdayDateActivityNc.this, buttons, title, message, new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int position) {
            }
        });
        dialog.show();
    }

    /**
     * Called after login succeeds. It fetches pay settings, including card and recurring-payment
     * data, for the user id saved in the login tokens. It then caches the profile in preferences,
     * registers identifiers with analytics and push services, logs the account-created event and
     * navigates on. The whole success body is inside a try block, so any exception is only printed
     * and navigation does not happen.
     */
    private void getCustomerDetail() {
        PaySettingReqModel cd = new PaySettingReqModel(AppPreferences.getTokens(getApplicationContext()).userId);
        cd.includeCC = 1;
        cd.includeRecurringPaymentInfo = 1;
        PaySettingRequest.getInstance().send(FbBirthdayDateActivityNc.this, cd, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(PaySettingResponseModel paySettingResponse) {
                try {
                    progressBarHandler.hide();
                    if (null != paySettingResponse) {
                        paySettingResponseModel = paySettingResponse;
                    }

                    // The customer id is stored before setAppsFlayerCUID runs, because that method
                    // reads it back from preferences.
                    sharedPreference.setCustomerId(paySettingResponse.customerId);
                    setAppsFlayerCUID();

                    sharedPreference.setCustFirstName(paySettingResponse.firstName);
                    sharedPreference.setCustLastName(paySettingResponse.lastName);
                    sharedPreference.setCustCountry(paySettingResponse.phoneCountryCode);
                    sharedPreference.setCustGroup(paySettingResponse.custGroup);
                    sharedPreference.setVipCustomer(paySettingResponse.vipCustomer);

                    // Identity and step analytics are sent only when Logs.mixpanels is non-null.
                    if (Logs.mixpanels != null) {
                        Logs.setMixpanelsIentifyData();
                        Logs.setMixpanelNCStep1(String.valueOf(paySettingResponse.customerId), "facebook", crateAccountUserDetailRequestModel.dob, paySettingResponse.email, paySettingResponse.horoSign);
                    }

                    sharedPreference.setNCCountry(paySettingResponse.country);
                    sharedPreference.setBirthDate(paySettingResponse.birthDate);

                    // A number is stored only when non-empty. A number equal to this fixed string
                    // is stored as empty; any other is stored as returned.
                    if (!Validation.isEmptyString(paySettingResponse.customerPhoneNumber)) {

                        if (paySettingResponse.customerPhoneNumber.equalsIgnoreCase("9999999999")) {
                            sharedPreference.setCustomerPhoneNumber("");
                        } else {
                            sharedPreference.setCustomerPhoneNumber(paySettingResponse.customerPhoneNumber);
                        }

                    }

                    sharedPreference.setPhoneTypeID(paySettingResponse.phoneTypeID);
                    sharedPreference.setNonPrimaryNumber(paySettingResponse.nonPrimaryNumber);
                    sharedPreference.setNcEmail(paySettingResponse.email);
                    sharedPreference.setIsPaypal(paySettingResponse.payPal);
                    // Whether a card is on file is derived only from whether the creditCards list
                    // is non-empty.
                    if (paySettingResponse.creditCards.size() != 0) {
                        sharedPreference.setIsCard(true);
                    } else {
                        sharedPreference.setIsCard(false);
                    }
                    // Push player registration runs only for a non-zero customer id.
                    if (paySettingResponse.customerId != 0) {
                        oneSignalInstallation.getPlayerID(paySettingResponse);
                    }
                    //SEGMENT IO IDENTIFY COMMAND
                    SegmentHelper.getInstance().SegLoginIdentify(FbBirthdayDateActivityNc.this, paySettingResponse.customerId);


                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "Account_Created_FE");
                    bundle.putString("email", fbEmail);
                    bundle.putString("birthday", fb_dob);
                    bundle.putString("auth_source", "facebook");
                    bundle.putString("signup_location", "app android");
                    bundle.putString("referral_code", "TBD");
                    bundle.putString("coupon_code", "TBD");
                    Logs.newMixpanelEvent(FbBirthdayDateActivityNc.this, bundle);
                    // Marks the session as created here; the back and sign-in taps on this screen
                    // clear the same key.
                    sharedPreference.setLoginIdentifier("CreateAccount");
                    toHomeFragment();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }
        });
    }

    /**
     * Sets the customer user id on AppsFlyerLib only when a non-zero id is stored, and starts the
     * SDK either way.
     */
    private void setAppsFlayerCUID() {
        if (AppsFlyerLib.getInstance() != null) {
            if (sharedPreference.getCustomerId() != 0)
                AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(sharedPreference.getCustomerId()));
            AppsFlyerLib.getInstance().start(getApplicationContext());
        }
    }


    /**
     * Authenticates with the given credentials. On success it records the current time, registers
     * chat support with the returned user id and the push setting, and then calls
     * getCustomerDetail. The progress bar shown here stays up until getCustomerDetail's success
     * hides it.
     */
    public void onLogin(String username, String password) {
        progressBarHandler.show();
        AuthenticationRequest.getAuthenticationResponse(getApplicationContext(), username, password, new Listener<AuthResponseModel>() {
            @Override
            public void onSuccess(AuthResponseModel response) {

                myCurrentTimeMillis = System.currentTimeMillis();
                addChatAppSupportApi.appChatSupport(getApplicationContext(), response.userId, myCurrentTimeMillis, myCurrentTimeMillis, TwilioApplication.get().getValuePushEnable);
                getCustomerDetail();

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                setErrorDialog(getString(R.string.normal_er_title), getString(R.string.normal_er_body), false);
            }
        });
    }


    /**
     * Clears the stored filter record. When the stored user id differs from the customer id, three
     * prompt flags are reset. A push-enable count of 3 or more is set back to 1. Both branches
     * open SetupAccountActivityNC in a cleared task with the psychic details as JSON; they differ
     * only in storing flow value 1 or 2.
     */
    private void toHomeFragment() {
        sharedPreference.setFilterDataRecord("");
        if (sharedPreference.getUserId() != sharedPreference.getCustomerId()) {
            sharedPreference.setUpdateAppPromptKey(false);
            sharedPreference.setLoyaltyNonKRTutorialKey(false);
            sharedPreference.setKarmaRewardsKey(false);
        }
        if (sharedPreference.getPushEnableCount() >= 3) {
            sharedPreference.setPushEnableCount(1);
        }

        if (isNewNcFlow == 1) {
            sharedPreference.setIsNewNcFlow(1);
            Gson gson = new Gson();
            String jsonPsychic = gson.toJson(mPsychicDetails);
            Intent i = new Intent(getApplicationContext(), SetupAccountActivityNC.class);
            i.putExtra("psychic_details", jsonPsychic);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            sharedPreference.setIsNewNcFlow(2);
            Gson gson = new Gson();
            String jsonPsychic = gson.toJson(mPsychicDetails);
            Intent i = new Intent(getApplicationContext(), SetupAccountActivityNC.class);
            i.putExtra("psychic_details", jsonPsychic);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();

        }
    }

    /**
     * Returns the MD5 digest as lowercase hex, two characters per byte. Masking with 0xFF treats
     * each byte as unsigned, and padding restores a lost leading zero, for example byte 0x0A gives
     * "a", then "0a". The result is 32 characters, or an empty string if MD5 is unavailable.
     */
    public final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
