/*
 * Drives a gift panel nested in a KrLoayaltyParentFragment, where a customer either requests a
 * birth chart or, once one exists, opens monthly and yearly forecasts and resends the chart to
 * another email. On creation it works out the current month name, today's date and the device UTC
 * offset, wires the views, then asks the server whether a birth chart already exists and switches
 * the layout to match. Date and time pickers, a Places autocomplete screen and two text watchers
 * fill the form, and each change runs checkAllFieldValidation to restyle fields and enable
 * buttons. Red-dot flags kept in SharedPreference mark which of the three items were opened, and
 * each change is mirrored to the parent fragment.
 */
package com.jalneno.customerapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontEditText;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.models.request_model.BirthChartRequestModel;
import com.jalneno.customerapp.models.request_model.CreateAccountEmailRequestModel;
import com.jalneno.customerapp.models.request_model.DailyHoroscopeRequestModel;
import com.jalneno.customerapp.models.request_model.GiftBrithRequestModel;
import com.jalneno.customerapp.models.response_model.BirthChartResposeModel;
import com.jalneno.customerapp.models.response_model.CreateAccountEmailResponseModel;
import com.jalneno.customerapp.models.response_model.CustomerGiftsDetailsResposeModel;
import com.jalneno.customerapp.models.response_model.DailyHoroscopeReponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.BirthChartRequest;
import com.jalneno.customerapp.requests.CheckEmailRequest;
import com.jalneno.customerapp.requests.CustomerGiftsRequest;
import com.jalneno.customerapp.requests.DailyHoroscopeRequest;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.PermissionUtills;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class KrDashboardGiftFragment extends Fragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, TextWatcher, TimePickerDialog.OnTimeSetListener {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_ACCESS_FINE_LOCATION_PERMISSION = 123;
    /**
     * Request code for the Places autocomplete screen, matched in onActivityResult.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    private RelativeLayout mLayBirthAddress, lkr_lay_data_tab1;
    private TextView mTvDot1, mTvDot2, mTvDot3, mTvMothlyForcastInfoFooter, tvYearlyForecast, lkr_ll2_tv_name1;
    private ImageView img_er_email, img_er_email_resend, img_er_date, img_er_time, iv_send, iv_close;
    private ImageView lkr_close_icon;
    LinearLayout lay_expdate, lay_txt_expTime;
    private RelativeLayout lay_email, email_resend_rl, lay_email_resend_rl;
    private PermissionUtills permissionUtills;
    private CustomFontEditText memail, email_resend_rl_text, txt_extDate, txt_exTime;
    private CustomFontButton submit_btn_gift;
    private TextView txt_place_of_birth;
    private Button mOk_btn_confirm_resend;
    /**
     * Last request built by postBirthData; confPopUP later reads its email, so it must be set
     * before the confirmation dialog closes.
     */
    private BirthChartRequestModel birthChartRequestModel;
    private ProgressBarHandler progressBarHandler;
    private CreateAccountEmailRequestModel mcreateAccountEmailRequestModel;
    private String email;
    private ImageView close_btn_ok_cofirm;
    /**
     * Set from the chosen Place in onActivityResult and sent with the birth chart request; they
     * stay null until a place is picked.
     */
    private String Latitude, Longitude;
    /**
     * Built in setData with today's date and reused, so the picker keeps the last chosen date
     * between openings.
     */
    DatePickerDialog dateDialog;
    TimePickerDialog timeDialog;
    /**
     * Whole-hour UTC offset of the device as text, filled in onCreateView and sent as
     * CustomerTimeZone.
     */
    private String mTimeZone;
    private double offsetFromUtc;
    private Gson gson;
    /**
     * Filled from the server's stored chart in checkBirth and reused unchanged by the resend path
     * of postBirthData.
     */
    String dateOfBirth, location;
    private boolean isEmailExist;
    private int mStatusCode;
    protected SharedPreference sharedPreference;
    LinearLayout lkr_resend_btn;
    /**
     * month holds the current month's full English name and Date today's date as dd-MM-yyyy; both
     * are set in onCreateView before initView runs, and Date is sent with the forecast requests.
     */
    String customerId = "", month, Date, horoSign, mCurrentYear;
    LinearLayout lkr_ll2_lay_month_chart, lkr_ll2_lay_year_chart;
    /**
     * Email taken from the server record in checkBirth or from the resend field on click;
     * postBirthData compares it with the field text to choose the resend address.
     */
    String emailid;
    /**
     * Root view kept so hideKeyBoard can take its window token.
     */
    View view;
    /**
     * True once the resend icon is pressed; selects the data source in postBirthData and
     * checkBirth and stops the confirmation dialog from calling confPopUP.
     */
    private boolean isFromResend;
    /**
     * Birth date parts from onDateSet with the month already one-based, joined by postBirthData
     * into the dob string.
     */
    String bcDay, bcMonth, bcYear;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_kr_dashboard_gift, container, false);
        progressBarHandler = new ProgressBarHandler(getActivity());
        sharedPreference = new SharedPreference(getActivity());
        gson = new Gson();
        permissionUtills = new PermissionUtills(getActivity());
        // Runs before initView because setData, called from initView, puts the month name into the
        // forecast title.
        getLastTimeStampOfCurrentMonth();
        Todaydate();
        initView(view);
        // The millisecond offset is divided as an int, so part hours are cut off: UTC+5:30 gives
        // 19800000 / 3600000 = 5, and since the assignment yields a double the stored text is
        // "5.0"; UTC-5 gives "-5.0".
        mTimeZone = String.valueOf(offsetFromUtc = TimeZone.getDefault().getOffset(new Date().getTime()) / 3600000);
        Log.e("timezone", "" + mTimeZone);
        // Cleared before checkBirth so its response takes the first-visit branch unless a resend
        // is started while the request is pending.
        isFromResend = false;
        checkBirth();
        return view;
    }

    /**
     * Looks up every view, sets the yearly title from the current calendar year, then hands off to
     * setData and showRedDotIcon; the lookups must come first because both of those use the
     * fields.
     */
    public void initView(View view) {
        txt_extDate = view.findViewById(R.id.txt_expDate);
        txt_exTime = view.findViewById(R.id.txt_expTime);
        mcreateAccountEmailRequestModel = new CreateAccountEmailRequestModel();
        lay_email = view.findViewById(R.id.lay_email);
        lkr_lay_data_tab1 = view.findViewById(R.id.lkr_lay_dob_tab1);
        email_resend_rl = view.findViewById(R.id.email_resend_rl_layout);
        lay_txt_expTime = view.findViewById(R.id.lay_txt_expTime);
        lay_expdate = view.findViewById(R.id.lay_expdate);
        lkr_close_icon = view.findViewById(R.id.lkr_close_icon);
        lay_email_resend_rl = view.findViewById(R.id.lay_email_resend_rl);
        img_er_email = view.findViewById(R.id.img_er_email);
        img_er_email_resend = view.findViewById(R.id.img_er_email_resend);
        memail = view.findViewById(R.id.et_email);
        email_resend_rl_text = view.findViewById(R.id.email_resend_rl_text);
        img_er_date = view.findViewById(R.id.img_er_date);
        img_er_time = view.findViewById(R.id.img_er_time);
        txt_place_of_birth = view.findViewById(R.id.txt_place_of_birth);
        lkr_ll2_lay_month_chart = view.findViewById(R.id.lkr_ll2_lay_month_chart);
        lkr_ll2_lay_year_chart = view.findViewById(R.id.lkr_ll2_lay_year_chart);
        lkr_resend_btn = view.findViewById(R.id.lkr_resend_btn);
        submit_btn_gift = view.findViewById(R.id.submit_btn_gift);
        lkr_ll2_tv_name1 = view.findViewById(R.id.lkr_ll2_tv_name1);
        mTvDot1 = view.findViewById(R.id.tv_gift_inner_dot1);
        mTvDot2 = view.findViewById(R.id.tv_gift_inner_dot2);
        mTvDot3 = view.findViewById(R.id.tv_gift_inner_dot3);
        tvYearlyForecast = view.findViewById(R.id.yearly_forecast);
        Calendar calendar = new GregorianCalendar();
        mCurrentYear = String.valueOf(calendar.get(Calendar.YEAR));
        tvYearlyForecast.setText("Your " + mCurrentYear + " Forecast");

        iv_send = view.findViewById(R.id.img_email_resend);
        iv_close = view.findViewById(R.id.iv_close_resend);
        mLayBirthAddress = view.findViewById(R.id.lay_expdate2);
        mTvMothlyForcastInfoFooter = view.findViewById(R.id.tv_month_year_info_footer);
        mLayBirthAddress.setOnClickListener(this);
        lkr_resend_btn.setOnClickListener(this);
        // The resend button starts enabled here, but checkAllFieldValidation and checkBirth change
        // its state afterwards.
        lkr_resend_btn.setEnabled(true);

        setData();
        showRedDotIcon();
    }

    /**
     * A stored flag of true means the user already opened that item, so its dot is hidden; a false
     * flag shows it.
     */
    private void showRedDotIcon() {
        if (sharedPreference.getKrGiftBCDotIcon())
            mTvDot1.setVisibility(View.GONE);
        else
            mTvDot1.setVisibility(View.VISIBLE);
        if (sharedPreference.getKrGiftMonthDotIcon())
            mTvDot2.setVisibility(View.GONE);
        else
            mTvDot2.setVisibility(View.VISIBLE);
        if (sharedPreference.getKrGiftYearDotIcon())
            mTvDot3.setVisibility(View.GONE);
        else
            mTvDot3.setVisibility(View.VISIBLE);

        // Casts the parent without a check, so this fragment must be hosted inside
        // KrLoayaltyParentFragment or the cast throws.
        KrLoayaltyParentFragment parentFragment = ((KrLoayaltyParentFragment) getParentFragment());
        // The parent's gift logo stays visible while any one of the three flags is still false.
        if (sharedPreference.getKrGiftMonthDotIcon() && sharedPreference.getKrGiftYearDotIcon() && sharedPreference.getKrGiftBCDotIcon())
            parentFragment.mLogoGift.setVisibility(View.GONE);
        else parentFragment.mLogoGift.setVisibility(View.VISIBLE);
        // Scrolls the parent's scroll view to five times the gift view's top offset.
        parentFragment.mScrollview.smoothScrollTo(0, parentFragment.mGiftView.getTop() * 5);
    }

    /**
     * Registers click handlers, sets up the pickers and text watchers, and fills the email and
     * sign from preferences.
     */
    public void setData() {
        lkr_ll2_tv_name1.setText("Your " + month + " Forecast");
        iv_send.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        lkr_ll2_lay_month_chart.setOnClickListener(this);
        lkr_ll2_lay_year_chart.setOnClickListener(this);
        lkr_close_icon.setOnClickListener(this);
        submit_btn_gift.setOnClickListener(this);
        // Submit and both chart buttons start disabled; checkAllFieldValidation, checkBirth or
        // confPopUP enable them later.
        submit_btn_gift.setEnabled(false);
        lkr_ll2_lay_month_chart.setEnabled(false);
        lkr_ll2_lay_year_chart.setEnabled(false);
        // Reads today's date so the date picker opens on it; the month read here is zero-based, as
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(new Date().getTime());
        int mCurrentMonth = calendar.get(Calendar.MONTH);
        int mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int mCurrentYear = calendar.get(Calendar.YEAR);

        try {
            if (getActivity() != null) {
                // Built only while attached to an activity; the Holo spinner theme plus the two
                // calls below show spinners rather than a calendar grid.
                dateDialog = new DatePickerDialog(getActivity(),
                        android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth, this, mCurrentYear, mCurrentMonth,
                        mCurrentDay);
                dateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dateDialog.getDatePicker().setSpinnersShown(true);
                dateDialog.getDatePicker().setCalendarViewShown(false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The time picker opens at 10:12 in 12-hour mode.
        timeDialog = new TimePickerDialog(getContext(), this, 10, 12, false);
        // Returning true consumes every touch, so the date field never takes focus or opens the
        // keyboard and instead shows the picker.
        txt_extDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dateDialog.show();
                return true;
            }
        });
        txt_exTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                timeDialog.show();
                return true;
            }
        });
        // Tapping the place field goes straight to the autocomplete screen without the permission
        // check that lay_expdate2 performs.
        txt_place_of_birth.setOnClickListener(v -> {
            createAutoCompleteIntent();
        });

        memail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int hint = memail.getText().toString().length();
                }
            }
        });

        email_resend_rl_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int hint = email_resend_rl_text.getText().toString().length();
                }
            }
        });

        // Each edit of the resend email re-runs checkAllFieldValidation through onTextChanged.
        email_resend_rl_text.addTextChangedListener(this);

        // A stored email fills the main email field; typing there re-runs validation either way.
        if (!Validation.isEmptyString(sharedPreference.getNcEmail())) {
            memail.setText(sharedPreference.getNcEmail());
        }
        // Attached only after the stored email is filled in, so that setText does not trigger
        // checkAllFieldValidation during setup.
        memail.addTextChangedListener(this);
        // horoSign stays null when no sign is stored, and the forecast requests then carry null.
        if (!Validation.isEmptyString(sharedPreference.getHoroSign()))
            horoSign = sharedPreference.getHoroSign();
    }

    /**
     * Closes the soft keyboard using the fragment root's window token.
     */
    private void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_email_resend:
                // The resend address is read without trimming; postBirthData compares it with the
                // trimmed field text.
                emailid = email_resend_rl_text.getText().toString();
                postResendData();
                break;
            case R.id.iv_close_resend:
                email_resend_rl.setVisibility(View.GONE);
                // Closing the resend panel makes the resend button usable again so it can reopen
                // the panel.
                emailid = email_resend_rl_text.getText().toString();
                lkr_resend_btn.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
                lkr_resend_btn.setEnabled(true);
                break;
            case R.id.submit_btn_gift:
                // Sends an analytics event, marks the birth chart dot as seen, posts the form and
                // then hides the keyboard.
                Bundle bundle2 = new Bundle();
                bundle2.putString("eventMessage", "krGifts_birthChartSubmit");
                Logs.logEvent(getActivity(), bundle2);
                sharedPreference.setKrGiftBCDotIcon(true);
                showRedDotIcon();
                postBirthData();
                hideKeyBoard();
                break;
            case R.id.lkr_close_icon:
                if (txt_place_of_birth != null) {
                    txt_place_of_birth.setText("");
                    hideKeyBoard();
                }
                break;
            case R.id.lay_expdate2:
                // Opening the place search from this row first checks the fine location
                // permission.
                getPermission();
                break;
            case R.id.lkr_ll2_lay_month_chart:
                // Fires the forecast request, marks its dot as seen, then asks the parent to
                // refresh its own dot from the updated flags.
                GetMonthlyDtls();
                sharedPreference.setKrGiftMonthDotIcon(true);
                showRedDotIcon();
                callParentFragmentMethod();
                break;
            case R.id.lkr_ll2_lay_year_chart:
                GetYearlyDtls();
                sharedPreference.setKrGiftYearDotIcon(true);
                showRedDotIcon();
                callParentFragmentMethod();
                break;
            case R.id.lkr_resend_btn:
                // Shows the resend email panel and disables the button that opened it until the
                // panel is closed.
                email_resend_rl.setVisibility(View.VISIBLE);
                lkr_resend_btn.setBackground(getContext().getDrawable(R.drawable.gift_submit_btn_kl));
                lkr_resend_btn.setEnabled(false);
                break;
        }
    }

    /**
     * Lets the parent recompute its dot after a flag changes here; like showRedDotIcon it assumes
     * the parent type.
     */
    private void callParentFragmentMethod() {
        ((KrLoayaltyParentFragment) getParentFragment()).showRedDotIcon();
    }

    /**
     * Builds and sends the birth chart request. On a resend it reuses dateOfBirth and location
     * from checkBirth; otherwise it reads the form, so bcMonth, bcDay and bcYear must already be
     * set by onDateSet. Either way the user id comes from AppPreferences tokens and the time zone
     * from onCreateView.
     */
    private void postBirthData() {
        progressBarHandler.show();
        birthChartRequestModel = new BirthChartRequestModel();
        if (isFromResend) {
            birthChartRequestModel.custId = AppPreferences.getTokens(getContext()).userId;

            birthChartRequestModel.dob = dateOfBirth;
            birthChartRequestModel.location = location;
            birthChartRequestModel.reason = location;
            // Keeps emailid when the trimmed field text matches it ignoring case, else sends the
            // trimmed field text, so an edited resend field wins.
            birthChartRequestModel.email = emailid.equalsIgnoreCase(email_resend_rl_text.getText().toString().trim()) ? emailid : email_resend_rl_text.getText().toString().trim();
            birthChartRequestModel.Latitude = Latitude;
            birthChartRequestModel.Longitude = Longitude;
            birthChartRequestModel.Sent = false;
            birthChartRequestModel.CustomerTimeZone = mTimeZone;
        } else {
            birthChartRequestModel.custId = AppPreferences.getTokens(getContext()).userId;
            dateDialog.getDatePicker().getMonth();
            dateDialog.getDatePicker().getMonth();
            dateDialog.getDatePicker().getMonth();
            dateDialog.getDatePicker().getMonth();
            // Month-day-year plus the time field text: picking 7 March 1990 and 13:05 gives
            // "3-7-1990 1:05 PM".
            birthChartRequestModel.dob = bcMonth + "-" + bcDay + "-" + bcYear + " " + txt_exTime.getText();
            birthChartRequestModel.location = txt_place_of_birth.getText().toString();
            birthChartRequestModel.reason = txt_place_of_birth.getText().toString();
            birthChartRequestModel.email = memail.getText().toString().trim();
            birthChartRequestModel.Latitude = Latitude;
            birthChartRequestModel.Longitude = Longitude;
            birthChartRequestModel.Sent = false;
            birthChartRequestModel.CustomerTimeZone = mTimeZone;
        }
        BirthChartRequest.getInstance().send(getActivity(), birthChartRequestModel, new Listener<BirthChartResposeModel>() {
            @Override
            public void onSuccess(BirthChartResposeModel response) {
                progressBarHandler.hide();
                // Response code 101 is handled as success: the resend field is restyled as valid,
                // its panel closes and the confirmation dialog opens; any other code marks the
                // resend field red.
                if (response.responseCode == 101) {
                    iv_send.setVisibility(View.VISIBLE);
                    lay_email_resend_rl.setBackgroundResource(R.drawable.border_rounded_edt);
                    img_er_email_resend.setVisibility(View.GONE);
                    email_resend_rl.setVisibility(View.GONE);
                    sharedPreference.setKrGiftBCDotIcon(true);
                    showRedDotIcon();
                    if (isFromResend) {
                        showDialogConfResend();
                    } else {
                        isFromResend = false;
                        showDialogConfResend();
                    }

                } else {
                    iv_send.setVisibility(View.GONE);
                    lay_email_resend_rl.setBackgroundResource(R.drawable.border_edt_red);
                    img_er_email_resend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(final int statusCode, VolleyError error) {
                progressBarHandler.hide();

            }
        });
    }

    /**
     * Sets the resend flag before posting so postBirthData takes the stored-chart path.
     */
    private void postResendData() {
        isFromResend = true;
        postBirthData();
    }

    /**
     * Asks the server for this customer's gift details and sets the layout to either the entry
     * form or the existing-chart view.
     */
    private void checkBirth() {
        progressBarHandler.show();
        String userId = AppPreferences.getTokens(getContext()).userId;
        GiftBrithRequestModel giftsRequestModel = new GiftBrithRequestModel(userId);
        CustomerGiftsRequest.getInstance().send(getActivity(), giftsRequestModel, new Listener<CustomerGiftsDetailsResposeModel>() {
            @Override
            public void onSuccess(CustomerGiftsDetailsResposeModel response) {
                progressBarHandler.hide();
                // Reached only if a resend began while this request was pending, because
                // onCreateView clears the flag before calling here.
                if (isFromResend) {
                    mTvMothlyForcastInfoFooter.setVisibility(View.GONE);
                    if (response.isBirthChartExists) {
                        emailid = response.email;
                        // The location sent later is the stored location and reason joined with a
                        // comma.
                        location = response.location + "," + response.reason;
                        dateOfBirth = response.dob;

                        if (lkr_lay_data_tab1 != null)
                            lkr_lay_data_tab1.setVisibility(View.GONE);
                        else lkr_lay_data_tab1.setVisibility(View.GONE);

                        // Keeps whatever the user typed in the resend field unless it equals the
                        // stored email ignoring case, then posts the resend straight away.
                        email_resend_rl_text.setText(emailid.equalsIgnoreCase(email_resend_rl_text.getText().toString()) ? emailid : email_resend_rl_text.getText().toString());
                        postBirthData();

                    }
                } else if (response.isBirthChartExists) {
                    // An existing chart hides the entry form and enables the forecast and resend
                    // buttons, prefilling the resend field with the stored email.
                    mTvMothlyForcastInfoFooter.setVisibility(View.GONE);
                    emailid = response.email;
                    location = response.location + "," + response.reason;
                    dateOfBirth = response.dob;
                    email_resend_rl_text.setText(emailid);
                    lkr_lay_data_tab1.setVisibility(View.GONE);
                    lkr_ll2_lay_month_chart.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
                    lkr_ll2_lay_year_chart.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
                    lkr_ll2_lay_month_chart.setEnabled(true);
                    lkr_ll2_lay_year_chart.setEnabled(true);
                    lkr_resend_btn.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
                    lkr_resend_btn.setVisibility(View.VISIBLE);
                    lkr_resend_btn.setEnabled(true);
                } else {
                    // Without a stored chart the entry form and the footer note are shown instead.
                    lkr_lay_data_tab1.setVisibility(View.VISIBLE);
                    mTvMothlyForcastInfoFooter.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(final int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        bcMonth = String.valueOf(i1 + 1);
        bcYear = String.valueOf(i);
        bcDay = String.valueOf(i2);
        String date = (i1 + 1) + "/" + i2 + "/" + i;
        txt_extDate.setText(date);
        checkAllFieldValidation();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String am_pm = "AM";
        if (hourOfDay > 12) {
            hourOfDay = hourOfDay - 12;
            am_pm = "PM";
        } else if (hourOfDay == 0) {
            hourOfDay = hourOfDay + 12;
        } else if (hourOfDay == 12) {
            am_pm = "PM";
        }
        String minute2;
        // Pads single-digit minutes to two digits, so 5 becomes "05".
        if (minute < 10)
            minute2 = "0" + String.valueOf(minute);
        else minute2 = String.valueOf(minute);

        String time = String.valueOf(hourOfDay) + ":" + minute2 + " " + am_pm;
        txt_exTime.setText(time);
        checkAllFieldValidation();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Both email fields share this watcher, so an edit to either re-runs the full validation.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkAllFieldValidation();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Restyles every field and sets button states from the current form and resend email. The
     * blocks run in order and later ones overwrite earlier settings for the same views, so
     * changing the order changes the final state.
     */
    private void checkAllFieldValidation() {
        String email = memail.getText().toString().trim();
        String resendEmail = email_resend_rl_text.getText().toString().trim();
        String time = txt_exTime.getText().toString();
        String date = txt_extDate.getText().toString();
        String location = txt_place_of_birth.getText().toString();
        // Submit is enabled only with a valid main email and non-empty date, time and place;
        // otherwise submit and both chart buttons get the grey drawable.
        if (Validation.isEmailValid(email) && !TextUtils.isEmpty(date) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(location)) {
            submit_btn_gift.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
            submit_btn_gift.setEnabled(true);
        } else {
            submit_btn_gift.setBackground(getContext().getDrawable(R.drawable.gift_submit_btn_kl));
            submit_btn_gift.setEnabled(false);
            lkr_ll2_lay_month_chart.setBackground(getContext().getDrawable(R.drawable.gift_submit_btn_kl));
            lkr_ll2_lay_year_chart.setBackground(getContext().getDrawable(R.drawable.gift_submit_btn_kl));
        }
        // The chart buttons are enabled only on this valid-resend branch; nothing in this method
        // disables them again.
        if (!Validation.isEmailValid(resendEmail)) {
            lkr_resend_btn.setBackground(getContext().getDrawable(R.drawable.gift_submit_btn_kl));
            lkr_resend_btn.setEnabled(false);
        } else {
            lkr_resend_btn.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
            lkr_resend_btn.setEnabled(true);
            lkr_ll2_lay_month_chart.setEnabled(true);
            lkr_ll2_lay_year_chart.setEnabled(true);
        }
        // Runs after the block above, so for a valid resend email it overwrites the resend button
        // back to grey and disabled while the inline send icon is shown.
        if (!Validation.isEmailValid(resendEmail)) {
            lay_email_resend_rl.setBackgroundResource(R.drawable.border_edt_red);
            img_er_email_resend.setVisibility(View.VISIBLE);
            iv_send.setVisibility(View.GONE);
        } else {
            lay_email_resend_rl.setBackgroundResource(R.drawable.border_rounded_edt);
            img_er_email_resend.setVisibility(View.GONE);
            lkr_ll2_lay_month_chart.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
            lkr_ll2_lay_year_chart.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
            iv_send.setVisibility(View.VISIBLE);
            lkr_resend_btn.setBackground(getContext().getDrawable(R.drawable.gift_submit_btn_kl));
            lkr_resend_btn.setEnabled(false);
        }
        if (!Validation.isEmailValid(email)) {
            lay_email.setBackgroundResource(R.drawable.border_edt_red);
            img_er_email.setVisibility(View.VISIBLE);
        } else {
            lay_email.setBackgroundResource(R.drawable.border_rounded_edt);
            img_er_email.setVisibility(View.GONE);
        }
        // Date and time errors are shown whenever their text is empty, including before the user
        // has touched them.
        if (TextUtils.isEmpty(date)) {
            lay_expdate.setBackgroundResource(R.drawable.border_edt_red);
            img_er_date.setVisibility(View.VISIBLE);
        } else {
            lay_expdate.setBackgroundResource(R.drawable.border_rounded_edt);
            img_er_date.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(time)) {
            lay_txt_expTime.setBackgroundResource(R.drawable.border_edt_red);
            img_er_time.setVisibility(View.VISIBLE);
        } else {
            lay_txt_expTime.setBackgroundResource(R.drawable.border_rounded_edt);
            img_er_time.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the main email, or the resend email when isResend is true, with the server and stores
     * its exists flag and status code.
     */
    public void CheckEmail(boolean isResend) {
        progressBarHandler.show();
        if (isResend == false) {
            email = memail.getText().toString();
        } else {
            email = email_resend_rl_text.getText().toString();
        }
        mcreateAccountEmailRequestModel.email = email;
        CheckEmailRequest.getInstance().send(getActivity(), mcreateAccountEmailRequestModel,
                new Listener<CreateAccountEmailResponseModel>() {
                    @Override
                    public void onSuccess(final CreateAccountEmailResponseModel response) {
                        Log.e("Emailresponse", "" + response.isEmailExist);
                        progressBarHandler.hide();
                        isEmailExist = response.isEmailExist;
                        mStatusCode = response.statusCode;
                        // Code 101 is only logged; when the email exists, code 102 is logged and
                        // every other code also calls mErrorPopUp(false).
                        if (mStatusCode == 101) {
                            Log.e("EmailstatusCode", "" + response.statusCode);
                            Log.e("EmailstatusCode", "" + response.errorMessage);
                        } else if (isEmailExist == true) {
                            switch (response.statusCode) {
                                case 102:
                                    Log.e("EmailstatusCode", "" + response.statusCode);
                                    Log.e("EmailerrorMessage", "" + response.errorMessage);
                                    break;
                                case 103:
                                    Log.e("EmailstatusCode", "" + response.statusCode);
                                    Log.e("EmailerrorMessage", "" + response.errorMessage);
                                    mErrorPopUp(false);
                                    break;
                                case 104:
                                    Log.e("EmailstatusCode", "" + response.statusCode);
                                    Log.e("EmailerrorMessage", "" + response.errorMessage);
                                    mErrorPopUp(false);
                                    break;
                                default:
                                    Log.e("EmailstatusCode", "" + response.statusCode);
                                    Log.e("EmailerrorMessage", "" + response.errorMessage);
                                    mErrorPopUp(false);
                                    break;
                            }

                        }
                    }

                    @Override
                    public void onFailure(final int statusCode, VolleyError error) {
                        progressBarHandler.hide();
                    }
                });
    }

    /**
     * Always marks the main email field red while attached; the alert dialog appears only when the
     * argument is true.
     */
    private void mErrorPopUp(boolean isEmailAccountAvailable) {
        if (getActivity() != null) {
            lay_email.setBackgroundResource(R.drawable.border_edt_red);
            img_er_email.setVisibility(View.VISIBLE);
            if (isEmailAccountAvailable)
                showAlertDialog("Invalid Email Account ", "This is not a valid email address. Please enter valid email address", "", "change Email");
        }
    }

    /**
     * The positive button opens LoginActivity; the negative one closes the dialog and moves focus
     * back to the main email field.
     */
    private void showAlertDialog(String title, String text, String positiveBtn, String negativeBtn) {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(text)
                    .setTitle(title);
            builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    memail.setFocusable(true);
                    memail.setFocusableInTouchMode(true);
                    memail.requestFocus();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Re-enables the resend button and shows the sent confirmation; both of its buttons close it,
     * and only a first-time submission also runs confPopUP to switch to the existing-chart layout.
     */
    public void showDialogConfResend() {
        lkr_resend_btn.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
        lkr_resend_btn.setEnabled(true);
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_birth_chart_conf);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mOk_btn_confirm_resend = dialog.findViewById(R.id.resend_conf_btn_ok);
        close_btn_ok_cofirm = dialog.findViewById(R.id.Iv_resend_close);

        close_btn_ok_cofirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromResend)
                    confPopUP();
                dialog.dismiss();
            }
        });
        mOk_btn_confirm_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromResend)
                    confPopUP();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the monthly text in a WebView: each newline becomes two line breaks and a style block
     * is put in front before loading it with no base URL.
     */
    public void showDialogMonth(String description) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_month_forecast);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView monthTitle = (CustomFontTextView) dialog.findViewById(R.id.month_title_txt);
        WebView mSubTitle_desc = dialog.findViewById(R.id.sub_title_desc);

        String monthForcastDesc = description.replaceAll("\n", "<br/><br/>");
        mSubTitle_desc.getSettings().setJavaScriptEnabled(true);
        String pish = "<style>";
        pish += "a{color:#57BCC6;}";
        pish += " @font-face {font-family: 'Font'; src: url(file:///android_asset/fonts/OpenSans-Regular.ttf}";
        pish += " body { font-family: OpenSans-Regular;font-size: medium;text-align: justify;} ";
        pish += "</style>";

        mSubTitle_desc.loadDataWithBaseURL(null, pish + monthForcastDesc,
                "text/html", "utf-8", null);

        Button btn_ok = dialog.findViewById(R.id.month_btn_ok);
        ImageView btn_close = dialog.findViewById(R.id.Iv_month_close);
        // The title uses the month name computed in onCreateView.
        monthTitle.setText("Your " + month + " Forecast");
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same display as showDialogMonth but with the yearly layout and the current year in the
     * title.
     */
    public void showDialogYear(String description) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_year_forcast);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView YearTitle = dialog.findViewById(R.id.year_title_txt);

        WebView mSubTitle_desc = dialog.findViewById(R.id.sub_title_year_desc);
        ScrollView sv = dialog.findViewById(R.id.scrollview);
        String yearForcastDesc = description.replaceAll("\n", "<br/><br/>");
        mSubTitle_desc.getSettings().setJavaScriptEnabled(true);
        String pish = "<style>";
        pish += "a{color:#57BCC6;}";
        pish += " @font-face {font-family: 'Font'; src: url(file:///android_asset/fonts/OpenSans-Regular.ttf}";
        pish += " body { font-family: OpenSans-Regular;font-size: medium;text-align: justify;} ";
        pish += "</style>";

        mSubTitle_desc.loadDataWithBaseURL(null, pish + yearForcastDesc,
                "text/html", "utf-8", null);

        Button btn_ok = dialog.findViewById(R.id.year_btn_ok);
        ImageView btn_close = dialog.findViewById(R.id.Iv_year_close);
        YearTitle.setText("Your " + mCurrentYear + " Forecast");
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stores the current month's full English name; Calendar.MONTH is zero-based, so index 0 maps
     * to "January".
     */
    private void getLastTimeStampOfCurrentMonth() {
        String[] mMonthlyForcast = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        Calendar calendar = Calendar.getInstance();
        month = mMonthlyForcast[calendar.get(Calendar.MONTH)];

    }

    /**
     * Stores today's date with two-digit day and month and a four-digit year, separated by
     * hyphens, in the field Date.
     */
    private void Todaydate() {
        java.text.SimpleDateFormat simpleFormatter = new SimpleDateFormat("dd-MM-yyyy");
        Date today = new Date();
        Date = simpleFormatter.format(today);
    }

    /**
     * Requests the monthly forecast for the stored sign and today's date; it differs from
     * GetYearlyDtls only in the numeric argument, 10 here and 13 there.
     */
    private void GetMonthlyDtls() {
        progressBarHandler.show();
        customerId = AppPreferences.getTokens(getContext()).userId;
        DailyHoroscopeRequestModel dailyHoroscopeRequestModel = new DailyHoroscopeRequestModel(customerId, horoSign, Date, 10);
        dailyHoroscopeRequestModel.identifier = true;
        DailyHoroscopeRequest.getInstance().send(getActivity(), dailyHoroscopeRequestModel, new Listener<DailyHoroscopeReponseModel>() {
            @Override
            public void onSuccess(DailyHoroscopeReponseModel response) {
                progressBarHandler.hide();
                updateUI(response);
            }

            @Override
            public void onFailure(final int statusCode, VolleyError error) {
                progressBarHandler.hide();
                // On failure the alert's OK button finishes the whole host activity, not just this
                // fragment.
                new AppDialog(getActivity()).showAlertDialog("Server Unresponsive", "Response status code was unacceptable." + statusCode, "", "Okay", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                        getActivity().finish();
                    }
                }, false);
            }
        });
    }

    /**
     * Shows the first entry's scope text, or "No data available." when details or scope is
     * missing; an empty or null list throws inside the try, so no dialog appears.
     */
    private void updateUI(DailyHoroscopeReponseModel horoscopeReponseModel) {
        try {
            DailyHoroscopeReponseModel.Details details = horoscopeReponseModel.horoscopeList.get(0).details;
            if (details != null) {
                if (!Validation.isEmptyString(details.scope)) {
                    showDialogMonth(details.scope);
                } else showDialogMonth("No data available.");
            } else {
                showDialogMonth("No data available.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void GetYearlyDtls() {
        progressBarHandler.show();
        customerId = AppPreferences.getTokens(getContext()).userId;
        DailyHoroscopeRequestModel dailyHoroscopeRequestModel = new DailyHoroscopeRequestModel(customerId, horoSign, Date, 13);
        dailyHoroscopeRequestModel.identifier = true;
        DailyHoroscopeRequest.getInstance().send(getActivity(), dailyHoroscopeRequestModel, new Listener<DailyHoroscopeReponseModel>() {
            @Override
            public void onSuccess(DailyHoroscopeReponseModel response) {
                progressBarHandler.hide();
                updateUIofYearly(response);
            }

            @Override
            public void onFailure(final int statusCode, VolleyError error) {
                progressBarHandler.hide();
                new AppDialog(getActivity()).showAlertDialog("Server Unresponsive", "Response status code was unacceptable." + statusCode, "", "Okay", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                        getActivity().finish();
                    }
                }, false);
            }
        });
    }

    /**
     * Yearly counterpart of updateUI with the same fallbacks, opening the yearly dialog.
     */
    private void updateUIofYearly(DailyHoroscopeReponseModel horoscopeReponseModel) {


        try {
            DailyHoroscopeReponseModel.Details details = horoscopeReponseModel.horoscopeList.get(0).details;
            if (details != null) {
                if (!Validation.isEmptyString(details.scope)) {
                    showDialogYear(details.scope);
                } else showDialogYear("No data available.");
            } else {
                showDialogYear("No data available.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without the permission it only requests it, and onRequestPermissionsResult calls back in
     * here once granted; with it, the address row is hidden, the autocomplete screen opens and the
     * keyboard is requested for the place field.
     */
    private void getPermission() {
        if (!checkPermission()) {
            requestPermission();
        } else {
            mLayBirthAddress.setVisibility(View.GONE);
            createAutoCompleteIntent();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(txt_place_of_birth, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ACCESS_FINE_LOCATION_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // An empty grant array, as when the request is cancelled, does nothing.
        if (requestCode == REQUEST_ACCESS_FINE_LOCATION_PERMISSION) {
            if (grantResults.length > 0) {
                boolean showCameraRationale = false;
                final boolean writeStore = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (writeStore) {
                    getPermission();
                } else {
                    // The rationale check exists only from API 23, so older versions skip the
                    // dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showCameraRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    // Shows the rationale only when the system allows it; OK asks again and Cancel
                    // does nothing. After a permanent denial nothing is shown.
                    if (showCameraRationale) {
                        permissionUtills.showAlertDialog(getString(R.string.permission_title_rationale), getString(R.string.permission_Fine_Location_rationale), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermission();
                            }
                        }, getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, getString(R.string.label_cancel));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the place address fills the field and its coordinates are kept as text,
        // then validation runs; a cancelled search changes nothing.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                if (place != null) {
                    Log.e("onPlaceSelected", "Place: " + place.getName());
                    Log.e("onPlaceSelected", "Place: " + place.getAddress());
                    Log.e("onPlaceSelected", "Place: " + place.getLatLng());
                    txt_place_of_birth.setText(place.getAddress());
                    Latitude = String.valueOf(place.getLatLng().latitude);
                    Longitude = String.valueOf(place.getLatLng().longitude);
                    checkAllFieldValidation();
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.e("onPlaceSelected", status.getStatusMessage());
            }
        }
    }

    /**
     * Only the listed Place fields are returned by the autocomplete screen, so ADDRESS and LAT_LNG
     * must stay in this list for onActivityResult to read them.
     */
    private void createAutoCompleteIntent() {
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.PLUS_CODE,
                Place.Field.ADDRESS);
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(getActivity());
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any permission dialog still open when the fragment stops.
        permissionUtills.onCancelPopUp();
    }

    /**
     * Switches to the existing-chart layout after a first-time submission, copying the email just
     * sent into the resend field; it needs birthChartRequestModel set by postBirthData.
     */
    private void confPopUP() {
        mTvMothlyForcastInfoFooter.setVisibility(View.GONE);
        lkr_lay_data_tab1.setVisibility(View.GONE);
        email_resend_rl_text.setText(birthChartRequestModel.email);
        lkr_ll2_lay_month_chart.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
        lkr_ll2_lay_year_chart.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
        lkr_resend_btn.setBackground(getContext().getDrawable(R.drawable.cb_rounded_button_kl));
        lkr_resend_btn.setVisibility(View.VISIBLE);
        lkr_resend_btn.setEnabled(true);
        lkr_ll2_lay_month_chart.setEnabled(true);
        lkr_ll2_lay_year_chart.setEnabled(true);
    }
}
