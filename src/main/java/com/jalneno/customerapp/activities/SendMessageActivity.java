/*
 * Lets a customer confirm or add the mobile number that will receive a direct-message SMS for a
 * chosen psychic, then checks funds and asks the server to start that exchange. onCreate binds
 * views, reads the intent extras and fires three loads through SendMessageViewModel: psychic bio,
 * recent numbers and account details. The account reply picks a path. With recurring payment
 * enabled it goes to reserveChat, otherwise straight to getAllowance, and setAllowance then shows
 * either the begin block or a shortfall block. Tapping begin calls onPrepareDmSms, while tapping
 * the shortfall block runs oneTimePayment, which reloads the allowance and then calls
 * onPrepareDmSms. The handlers share selectedPhoneNumber, recentNumber,
 * checkAllowanceResponseModel and totalBalanceForSMS, so the allowance must have loaded before a
 * payment is attempted.
 */
package com.jalneno.customerapp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.SegmentHelper.SegmentEventTracking;
import com.jalneno.customerapp.adapters.SmsPhoneNumberListAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.FirebasePurchaseEventDetails;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.SendMessageViewModel;
import com.jalneno.customerapp.models.response_model.CheckAllowanceResponseModel;
import com.jalneno.customerapp.models.response_model.OneTimePaymentResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PrepareSMSResponse;
import com.jalneno.customerapp.models.response_model.RecentNumber;
import com.jalneno.customerapp.models.response_model.ReserveChatResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AutoReloadExceedLimitPopUp;
import com.jalneno.customerapp.utils.CustomAlertDialog;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.DecimalValueFormate;
import com.jalneno.customerapp.utils.GetPackageType;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.KeyBoardUtils;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SendMessageActivity extends AppCompatActivity implements View.OnClickListener {
    private Spinner phone_spinner;
    private ProgressBarHandler progressBarHandler;
    /**
     * Holds the last non-empty list of saved numbers and stays null until one arrives. Spinner
     * positions index into its data list, so this is how a picked row is mapped back to the raw,
     * undashed number.
     */
    private RecentNumber recentNumber;
    private TextView txt_add_balance, lbl_bal_info2, txt_bal_info1, tv_txt_sms;
    private EditText edt_phone;
    private LinearLayout lay_balance_info, lay_btn_begin_block, lay_btn_balance_block, top_banner;
    private RelativeLayout lay_spinner_block, lay_edt_phone;
    private ImageView mImgBack, circular_iv_psychic, psychicImage, arrow;
    private SmsPhoneNumberListAdapter smsPhoneNumberListAdapter;
    private TextView btn_add_new, tv_blank, btn_ok, mTvPhone, btn_done, txt_recieved_sms;
    /**
     * selectedPhoneNumber is the number handed to prepareDmSms. It is set to "" while a new number
     * is being typed, and onPrepareDmSms gives it a "+1" prefix in place.
     */
    private String selectedPhoneNumber, extId, psychicName, psychicimage, paymentType, typePayment, paymentEv, chatstatus;
    private AppDialog appDialog;
    private SharedPreference sharedPreference;
    /**
     * isDMMsgStop is set only by server code 1003. The next OK in mShowDialog then restarts
     * BaseActivity with a cleared task and resets the flag.
     */
    private boolean isEditNumberVisible = false, isDMMsgStop = false;
    private PaySettingResponseModel callbackNumberList;
    private PsychicBioResponseModel psychicBioResponseModel;
    private CheckAllowanceResponseModel checkAllowanceResponseModel;
    /**
     * Cost of one SMS session, computed in setAllowance as psychicRate ×
     * directMessageBillableMinutes. For example, 3.99 × 5 = 19.95. oneTimePayment reuses it to
     * size the charge.
     */
    private float totalBalanceForSMS;
    SendMessageViewModel sendMessageViewModel;
    /**
     * Static, so it is shared by every instance and can be set before launch. The value "nc_flow"
     * makes onBackPressed restart at BaseActivity and then reset this field to "".
     */
    public static String fromScreen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is obtained first because getIntentData and initData push values into it
        // and observe it.
        sendMessageViewModel = ViewModelProviders.of(this).get(SendMessageViewModel.class);
        setContentView(R.layout.activity_send_message);
        StatusBarUtil.setTranslucent(this, 0);
        appDialog = new AppDialog(this);
        sharedPreference = new SharedPreference(this);
        // Order matters here. The views must be bound before anything touches them, and
        // getIntentData must run before initData because initData passes extId to getPsychic.
        initXML();
        getIntentData();
        initData();
        getRecentNumber();
        getCallBackNumber();
        detectDoneButtonOfKeyboard();
        // LiveData delivers values only once the activity is started. This handler therefore
        // exists by the time the getCallBackNumber observer hides it, even though it is created
        // after that call.
        progressBarHandler = new ProgressBarHandler(this);
        progressBarHandler.show();
        phone_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter rows are built in the same order as recentNumber.data, so position
                // maps directly to the unformatted number that is stored.
                selectedPhoneNumber = recentNumber.data.get(position).phoneNumber;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getIntentData() {
        try {
            // A missing key leaves the matching field null. A null extId is then passed on
            // unchanged to getPsychic, getAllowance, reserveChat and prepareDmSms.
            if (getIntent() != null && getIntent().getExtras() != null) {
                extId = getIntent().getExtras().getString("extIds");
                psychicName = getIntent().getExtras().getString("lineName");
                psychicimage = getIntent().getExtras().getString("images");
                chatstatus = getIntent().getExtras().getString("chatStatus");
                sendMessageViewModel.setPsychicImage(psychicimage);
                sendMessageViewModel.setPsychicName(psychicName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getApplicationContext() != null) {
                LogManager.e(getApplicationContext(), "", "eventTitle: getIntentData() " + e.toString());
            }
        }
    }

    private void initData() {
        // The same image URL is loaded into both the header and the circular view. A null value
        // leaves both views unchanged.
        sendMessageViewModel.getPsychicImage().observe(SendMessageActivity.this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String image) {
                if (image != null) {
                    Picasso.with(SendMessageActivity.this).load(image).placeholder(R.drawable.psychicimg_blank).error(R.drawable.psychicimg_blank)
                            .centerInside().noFade().fit().into(psychicImage);
                    Picasso.with(SendMessageActivity.this).load(image).placeholder(R.drawable.psychicimg_blank).error(R.drawable.psychicimg_blank)
                            .centerInside().noFade().fit().into(circular_iv_psychic);
                }
            }
        });
        sendMessageViewModel.getPsychicName().observe(SendMessageActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String name) {
                if (name != null) {
                    // The name is wrapped in bold HTML markup so it stands out inside the
                    // sentence.
                    tv_txt_sms.setText(Html.fromHtml("text message (SMS)* to " + "<b><font color='#0000'>" + "Psychic " + name
                            + "</font></b>."));
                }
            }
        });
        // psychicBioResponseModel is read later only for analytics calls. A null reply keeps
        // whatever value was stored before.
        sendMessageViewModel.getPsychic(SendMessageActivity.this, extId).observe(SendMessageActivity.this, new Observer<PsychicBioResponseModel>() {
            @Override
            public void onChanged(PsychicBioResponseModel psychicBioResponseModel) {
                if (psychicBioResponseModel != null) {
                    SendMessageActivity.this.psychicBioResponseModel = psychicBioResponseModel;
                }
            }
        });
    }


    /**
     * Each call registers another observer on the LiveData the view model returns. It is called
     * after account load, after reserveChat succeeds, after a one-time payment, and on server code
     * 103.
     */
    private void getAllowance() {
        sendMessageViewModel.getAllowance(SendMessageActivity.this, extId).observe(SendMessageActivity.this, new Observer<CheckAllowanceResponseModel>() {
            @Override
            public void onChanged(CheckAllowanceResponseModel checkAllowanceResponseModel) {
                if (checkAllowanceResponseModel != null) {
                    SendMessageActivity.this.checkAllowanceResponseModel = checkAllowanceResponseModel;
                    setAllowance();
                }
            }
        });
    }

    /**
     * Requires checkAllowanceResponseModel to be set, which holds because it is only called from
     * the allowance observer. For example, balance 12.50 against rate 3.99 × 5 minutes = 19.95
     * gives the shortfall branch, showing "$12.50." and "$7.45".
     */
    private void setAllowance() {
        float availableBalance;
        availableBalance = checkAllowanceResponseModel.customerBalance;
        totalBalanceForSMS = checkAllowanceResponseModel.psychicRate * checkAllowanceResponseModel.directMessageBillableMinutes;
        // Equal amounts count as sufficient; only a strictly smaller balance shows the shortfall
        // block.
        if (availableBalance < totalBalanceForSMS) {
            new MixpanelGlobalEvents(SendMessageActivity.this).Screen_Viewed(MixPanelDataFields.ScreenTitle.SMSInsufficientFunds.toString(), "");
            lay_balance_info.setVisibility(View.VISIBLE);
            lay_btn_begin_block.setVisibility(View.GONE);
            // "%.02f" rounds to two decimals using the default locale, so the decimal separator
            // follows the device settings.
            String totalcost = String.format("%.02f", availableBalance);
            String shortfalls = String.format("%.02f", totalBalanceForSMS - availableBalance);
            txt_bal_info1.setText(Html.fromHtml(getResources().getString(R.string.lbl_bal_info1) + " " + "<b><font color='#0000'>" + "$" + totalcost + "." + "</font></b>"));
            lbl_bal_info2.setText(Html.fromHtml("You need " + "<b><font color='#0000'>" + "$" + shortfalls + "</font></b>" + " in your account to continue."));
            txt_add_balance.setText(Html.fromHtml("Add " + "<b><font color='#ffffff'>" + "$" + shortfalls + "</font></b>" + " Now to"));
        } else {
            new MixpanelGlobalEvents(SendMessageActivity.this).Screen_Viewed(MixPanelDataFields.ScreenTitle.SMSSufficientFunds.toString(), "");
            lay_balance_info.setVisibility(View.GONE);
            lay_btn_begin_block.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Picks the layout from the list size. No numbers shows the edit field, one number shows the
     * spinner without its dropdown arrow, and two or more show the spinner with the arrow.
     */
    private void setPhoneNumber(RecentNumber recentNumber) {
        if (recentNumber.data.size() == 0) {
            arrow.setVisibility(View.GONE);
            lay_edt_phone.setVisibility(View.VISIBLE);
            phone_spinner.setVisibility(View.GONE);
            edt_phone.setVisibility(View.VISIBLE);
        } else if (recentNumber.data.size() == 1) {
            phone_spinner.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);
            lay_edt_phone.setVisibility(View.GONE);
            phone_spinner.setVisibility(View.VISIBLE);
        } else {
            phone_spinner.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            lay_edt_phone.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view field and routes all taps on the buttons and blocks to onClick, which
     * dispatches by view id.
     */
    private void initXML() {
        tv_blank = findViewById(R.id.tv_blank);
        btn_ok = findViewById(R.id.btn_ok);
        lay_spinner_block = findViewById(R.id.lay_spinner_block);
        circular_iv_psychic = findViewById(R.id.circular_iv_psychic);
        top_banner = findViewById(R.id.top_banner);
        txt_recieved_sms = findViewById(R.id.txt_recieved_sms);
        lay_btn_balance_block = findViewById(R.id.lay_btn_balance_block);
        txt_add_balance = findViewById(R.id.txt_add_balance);
        lbl_bal_info2 = findViewById(R.id.txt_bal_info2);
        txt_bal_info1 = findViewById(R.id.txt_bal_info1);
        tv_txt_sms = findViewById(R.id.tv_txt_sms);
        psychicImage = findViewById(R.id.img_psychic);
        phone_spinner = findViewById(R.id.phone_spinner);
        arrow = findViewById(R.id.arrow);
        mImgBack = findViewById(R.id.imgbtn_back);
        edt_phone = findViewById(R.id.edt_phone);
        btn_add_new = findViewById(R.id.btn_add_new);
        lay_edt_phone = findViewById(R.id.lay_edt_phone);
        btn_done = findViewById(R.id.btn_done);
        lay_balance_info = findViewById(R.id.lay_balance_info);
        lay_btn_begin_block = findViewById(R.id.lay_btn_begin_block);
        mTvPhone = findViewById(R.id.txt_subheader);
        mTvPhone.setText(Html.fromHtml("Please confirm your " + "<b><font color='#0000'>" + "mobile " + "</font></b>"
                + "phone number:"));
        btn_add_new.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        lay_btn_begin_block.setOnClickListener(this);
        lay_btn_balance_block.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        lay_spinner_block.setOnClickListener(this);
    }

    /**
     * Sends the text currently in edt_phone to the server. Any non-null reply other than "error"
     * (ignoring case) reloads the list and switches back to spinner mode, and the reload then
     * reselects the first returned number.
     */
    void addNumber(String phoneNumber) {
        sendMessageViewModel.addPhoneNumber(SendMessageActivity.this, edt_phone.getText().toString()).observe(
                SendMessageActivity.this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (s != null && !s.equalsIgnoreCase("error")) {
                            getRecentNumber();
                            isEditNumber(true);

                        }
                    }
                });
    }

    /**
     * The progress indicator is hidden as soon as the reply arrives. With recurring payment
     * enabled, reserveChat runs first and reaches getAllowance only on errorCode 0; otherwise
     * getAllowance runs at once. A null reply ends the chain with no allowance loaded.
     */
    void getCallBackNumber() {
        sendMessageViewModel.getMyAccountDetail(this).observe(SendMessageActivity.this, new Observer<PaySettingResponseModel>() {
            @Override
            public void onChanged(PaySettingResponseModel paySettingResponseModel) {
                progressBarHandler.hide();
                if (paySettingResponseModel != null) {
                    callbackNumberList = paySettingResponseModel;
                    if (callbackNumberList.recurringPaymentInfo.isEnabled) {
                        reserveChat();
                    } else {
                        getAllowance();
                    }
                }
            }
        });
    }

    /**
     * Shows progress again for the reservation call. A reply with a non-zero errorCode, or no
     * reply, stops here without loading the allowance.
     */
    private void reserveChat() {
        progressBarHandler.show();
        sendMessageViewModel.reserveChat(SendMessageActivity.this, extId, psychicName).observe(SendMessageActivity.this, new Observer<ReserveChatResponseModel>() {
            @Override
            public void onChanged(ReserveChatResponseModel reserveChatResponseModel) {
                progressBarHandler.hide();
                if (reserveChatResponseModel != null && reserveChatResponseModel.errorCode == 0) {
                    getAllowance();
                    // Track AUTO CHARGE Add Balance event
                    if (reserveChatResponseModel != null && reserveChatResponseModel.result != null && !Validation.isEmptyString(reserveChatResponseModel.result.offerName)) {
                        // A purchase event is recorded only when the offer name equals "AUTO
                        // CHARGE", ignoring case.
                        if (reserveChatResponseModel.result.offerName.equalsIgnoreCase("AUTO CHARGE")) {
                            TwilioApplication.get().getKountSessionId();
                            FirebasePurchaseEventDetails firebasePurchaseEventDetails = new FirebasePurchaseEventDetails();
                            firebasePurchaseEventDetails.setUser_type(new MixpanelGlobalEvents(SendMessageActivity.this).setUserType());
                            firebasePurchaseEventDetails.setCurrency(IntEnum.Currency);
                            firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                            firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                            firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                            firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                            firebasePurchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                            firebasePurchaseEventDetails.setPayment_cta(IntEnum.Payment_CTA_Add_Fund);
                            SharedPreference sharedPreference = new SharedPreference(SendMessageActivity.this);
                            // The new balance is the stored balance string parsed as a double plus
                            // the charged amount, e.g. "20.00" + 15.0 = 35.00. A non-numeric
                            // stored string throws here, inside the observer.
                            double new_amount = Double.parseDouble(sharedPreference.getAccountBalance()) + reserveChatResponseModel.result.amount;
                            firebasePurchaseEventDetails.setAdded_amount("" + String.format("%.2f", reserveChatResponseModel.result.amount));
                            firebasePurchaseEventDetails.setTransaction_id(String.valueOf(reserveChatResponseModel.result.transactionId));
                            firebasePurchaseEventDetails.setNew_amount("" + String.format("%.2f", new_amount));
                            firebasePurchaseEventDetails.setPayment_frequency("auto-reload");
                            firebasePurchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                            firebasePurchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                            firebasePurchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                            firebasePurchaseEventDetails.setPrice("" + String.format("%.2f", reserveChatResponseModel.result.amount));
                            firebasePurchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                            firebasePurchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                            firebasePurchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                            // Payment id 1 maps to "credit card" and 2 to "PayPal"; any other id
                            // gives an empty string.
                            firebasePurchaseEventDetails.setPayment_type(sharedPreference.getPaymentID() == 1 ? "credit card" : sharedPreference.getPaymentID() == 2 ? "PayPal" : "");
                            GetPackageType getPackageType = new GetPackageType();
                            firebasePurchaseEventDetails.setPackage_typ(getPackageType.getPackagename(""));
                            firebasePurchaseEventDetails.setQuantity(IntEnum.Quantity);
                            firebasePurchaseEventDetails.setCoupon("");
                            Logs.purchaseEvent(SendMessageActivity.this, "USD", reserveChatResponseModel.result.transactionId,
                                    reserveChatResponseModel.result.amount, "add_funds", AppPreferences.getTokens(SendMessageActivity.this).userId, "", firebasePurchaseEventDetails);
                        }
                    }
                }
            }
        });
    }


    /**
     * The view model's recentNumberData is reset to null before each request. Every call also adds
     * another observer, so repeated calls after adding numbers stack observers.
     */
    void getRecentNumber() {
        sendMessageViewModel.recentNumberData=null;
        sendMessageViewModel.getRecentNumber(SendMessageActivity.this).observe(SendMessageActivity.this, new Observer<RecentNumber>() {
            @Override
            public void onChanged(RecentNumber recentNumber) {
                Log.e("getRecentNumber", String.valueOf(recentNumber));
                if (recentNumber != null) {
                    // With no saved numbers, tapping Add New programmatically switches to entry
                    // mode. recentNumber then keeps whatever value it had before, which may be
                    // null.
                    if (recentNumber.data.size() == 0) {
                        btn_add_new.performClick();
                    } else {
                        // The first number is preselected to match the spinner's default position
                        // 0.
                        selectedPhoneNumber = recentNumber.data.get(0).phoneNumber;
                        SendMessageActivity.this.recentNumber = recentNumber;
                        setPhoneNumber(recentNumber);
                        setAapter(recentNumber);
                    }
                }
            }
        });
    }

    /**
     * Turns each raw number into dashed form for display only. "5551234567" becomes "555-1234567"
     * and then "555-123-4567"; the second cut is at 7 because the first dash already shifted the
     * text by one. A number shorter than 7 characters makes substring throw.
     */
    private void setAapter(RecentNumber recentNumber) {
        List getarr = new ArrayList<String>();
        for (int i = 0; i < recentNumber.data.size(); i++) {
            String phon = recentNumber.data.get(i).phoneNumber;
            phon = phon.substring(0, 3) + "-" + phon.substring(3, phon.length());
            phon = phon.substring(0, 7) + "-" + phon.substring(7, phon.length());
            getarr.add(phon);
        }
        smsPhoneNumberListAdapter = new SmsPhoneNumberListAdapter(getApplicationContext(), getarr);
        phone_spinner.setAdapter(smsPhoneNumberListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Entry mode clears selectedPhoneNumber and greys out both action blocks, so neither
            // begin nor pay can act until a number is accepted.
            case R.id.btn_add_new:
                lay_edt_phone.setVisibility(View.VISIBLE);
                edt_phone.setVisibility(View.VISIBLE);
                btn_done.setVisibility(View.VISIBLE);
                edt_phone.setText("");
                btn_add_new.setVisibility(View.GONE);
                phone_spinner.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
                lay_spinner_block.setVisibility(View.GONE);
                selectedPhoneNumber = "";
                BeingMSGEnable(false);
                keyboardOpen(edt_phone);
                // Track AddNew event
                new MixpanelGlobalEvents(SendMessageActivity.this).Button_Tapped(psychicBioResponseModel, MixPanelDataFields.ScreenName.SendMessage.toString(), MixPanelDataFields.ButtonText.AddNew.toString(), MixPanelDataFields.ButtonType.Text.toString(), MixPanelDataFields.ScreenName.SendMessage.toString(), null, null);
                break;
            // An empty field falls back to the saved list, or stays in entry mode if none is
            // loaded, and shows an alert either way. A trimmed length of at least 10 submits the
            // number; anything shorter shows the invalid-number dialog.
            case R.id.btn_done:
                try {
                    KeyBoardUtils.hideKeyboard(SendMessageActivity.this);
                    String enterPhoneNumber = edt_phone.getText().toString();
                    // Track Done Event
                    new MixpanelGlobalEvents(SendMessageActivity.this).Button_Tapped(psychicBioResponseModel,
                            MixPanelDataFields.ScreenName.SendMessage.toString(), MixPanelDataFields.ButtonText.Done.toString(), MixPanelDataFields.ButtonType.Text.toString(), MixPanelDataFields.ScreenName.SendMessage.toString(), null, null);
                    if (!Validation.isEmptyString(enterPhoneNumber)) {
                        if (recentNumber != null) {
                            sendMessageViewModel.setPrimaryNumber = 0;
                        } else {
                            sendMessageViewModel.setPrimaryNumber = 1;
                        }
                        sendMessageViewModel.setPrimaryNumber = 1;
                        // Length is counted after trimming, so "555123456" (9 characters) fails.
                        // On success the action blocks are enabled before the server replies.
                        if (edt_phone.getText().toString().trim().length() >= 10) {
                            addNumber(enterPhoneNumber);
                            BeingMSGEnable(true);
                        } else {
                            // mShowDialog2 is used here so that its OK returns focus and the
                            // keyboard to edt_phone for correction.
                            mShowDialog2(getString(R.string.profile_address_alert_title), getString(R.string.profile_phone_alert_invalid),
                                    getString(R.string.dialog_ok), "", false);
                            isEditNumber(false);
                            BeingMSGEnable(false);
                        }
                    } else {
                        if (recentNumber != null) {
                            // The selection goes back to the number the spinner shows again.
                            selectedPhoneNumber = recentNumber.data.get(phone_spinner.getSelectedItemPosition()).phoneNumber;
                            isEditNumber(true);
                            BeingMSGEnable(true);
                        } else {
                            isEditNumber(false);
                            BeingMSGEnable(false);
                        }
                        mShowDialog("", getString(R.string.dm_tv_phone_alert_body),
                                getString(R.string.dialog_ok), "", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Back and OK share one path. The keyboard is hidden after onBackPressed has already
            // started finishing or restarting.
            case R.id.imgbtn_back:
            case R.id.btn_ok:
                onBackPressed();
                KeyBoardUtils.hideKeyboard(SendMessageActivity.this);
                break;
            case R.id.lay_btn_balance_block:
                oneTimePayment();
                break;
            // The SMS request is sent only while the spinner is visible, so taps made during
            // number entry do nothing beyond the analytics call.
            case R.id.lay_btn_begin_block:
                try {
                    new MixpanelGlobalEvents(SendMessageActivity.this).CTA_Tapped(MixPanelDataFields.CtaContant.begin_your_message.toString(),
                            MixPanelDataFields.CtaLocation.sms_sufficient_funds.toString(), null, null, psychicBioResponseModel.lineName, psychicBioResponseModel.extId);
                    if (phone_spinner.getVisibility() == View.VISIBLE) {
                        onPrepareDmSms();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The whole block forwards its tap to the spinner so that tapping anywhere in it opens
            // the dropdown.
            case R.id.lay_spinner_block:
                phone_spinner.performClick();
                break;
        }
    }


    /**
     * paymentType is "PayPal" only when PayPal is set and no card is; every other combination
     * sends "Onetime". typePayment maps payment id 1 and 2, with any other id giving "unknown".
     */
    private void oneTimePayment() {
        try {
            progressBarHandler.show();
            if (sharedPreference.getIsPaypal() && !sharedPreference.getIsCard()) {
                paymentType = "PayPal";
            } else {
                paymentType = "Onetime";
            }
            if (sharedPreference.getPaymentID() == 1) {
                typePayment = "credit card";
            } else if (sharedPreference.getPaymentID() == 2) {
                typePayment = "PayPal";
            } else {
                typePayment = "unknown";
            }
            // The charge is exactly the shortfall, e.g. 19.95 − 12.50 = 7.45. If no allowance has
            // loaded, this read throws inside the try, and the progress indicator shown above
            // stays visible.
            float balnace = checkAllowanceResponseModel.customerBalance;
            float amountToCharge = totalBalanceForSMS - balnace;
            if (psychicBioResponseModel != null) {
                new MixpanelGlobalEvents(SendMessageActivity.this).CTA_Tapped("add $x now to begin your message",
                        MixPanelDataFields.CtaLocation.sms_Insufficient_funds.toString(), null, null, psychicBioResponseModel.lineName, psychicBioResponseModel.extId);
            }
            // A non-null reply reloads the allowance and immediately requests the SMS, and the two
            // calls run concurrently. A null reply just hides the progress indicator and logs
            // nothing.
            sendMessageViewModel.oneTimePayment(this, extId, amountToCharge, paymentType).observe(SendMessageActivity.this, new Observer<OneTimePaymentResponseModel>() {
                @Override
                public void onChanged(OneTimePaymentResponseModel oneTimePaymentResponseModel) {
                    TwilioApplication.get().getKountSessionId();
                    progressBarHandler.hide();
                    if (oneTimePaymentResponseModel != null) {
                        getAllowance();
                        onPrepareDmSms();
                    } else {
                        return;
                    }
                    // If the amount formats to "0.00", it is cast to int and reported as "0";
                    // otherwise the float's own string, such as "7.45", is used.
                    if (DecimalValueFormate.getInstance().getFloatDecimalValueFormate(amountToCharge).toString().equalsIgnoreCase("0.00")) {
                        paymentEv = String.valueOf((int) amountToCharge);
                    } else {
                        paymentEv = String.valueOf(amountToCharge);
                    }
                    // Karma points are captured before the customer details are fetched again. The
                    // absolute difference after the refresh is reported, e.g. 120 before and 127
                    // after gives 7.
                    int tempKr = sharedPreference.getKarmaPoints();
                    CustomerGetDetailAPI customerGetDetailAPI = new CustomerGetDetailAPI(SendMessageActivity.this);
                    // The detail call is asynchronous. The purchase event below is logged without
                    // waiting for it, so the two analytics events may arrive in either order.
                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                        @Override
                        public void isNmoUser(boolean value) {
                        }

                        @Override
                        public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                            // Karma members report the points gained and their tier. Non-members
                            // send empty values and 0 in those slots.
                            if (paySettingResponseModel != null) {
                                if (paySettingResponseModel.isKarmaMember) {
                                    int kr = Math.abs(paySettingResponseModel.karmaPoints - tempKr);
                                    if (psychicBioResponseModel != null) {
                                        new MixpanelGlobalEvents(SendMessageActivity.this)
                                                .Funds_Deposited_FE(psychicBioResponseModel, "", "",
                                                        typePayment, "pre-pay", paymentEv,
                                                        "$" + String.valueOf(oneTimePaymentResponseModel.allowance.customerBalance), "",
                                                        "$" + String.valueOf(
                                                                amountToCharge), "", String.valueOf(sharedPreference.getCustGroup()),
                                                        "", String.valueOf(kr), paySettingResponseModel.krTier);
                                        SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(psychicBioResponseModel, amountToCharge, amountToCharge, oneTimePaymentResponseModel.allowance.customerBalance, typePayment,
                                                IntEnum.InsufficientFunds, paySettingResponseModel.krTier, kr, oneTimePaymentResponseModel.result.transactionId, oneTimePaymentResponseModel.promoCode);
                                    }
                                } else {
                                    if (psychicBioResponseModel != null) {
                                        new MixpanelGlobalEvents(SendMessageActivity.this)
                                                .Funds_Deposited_FE(psychicBioResponseModel, "", "",
                                                        typePayment, "pre-pay", paymentEv,
                                                        "$" + String.valueOf(oneTimePaymentResponseModel.allowance.customerBalance), "",
                                                        "$" + String.valueOf(amountToCharge), "", String.valueOf(sharedPreference.getCustGroup()),
                                                        "", "", "");
                                        SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(psychicBioResponseModel, amountToCharge, amountToCharge, oneTimePaymentResponseModel.allowance.customerBalance, typePayment,
                                                IntEnum.InsufficientFunds, "", 0, oneTimePaymentResponseModel.result.transactionId, oneTimePaymentResponseModel.promoCode);

                                    }
                                }
                            }
                        }

                    });
                    FirebasePurchaseEventDetails firebasePurchaseEventDetails = new FirebasePurchaseEventDetails();
                    firebasePurchaseEventDetails.setUser_type(new MixpanelGlobalEvents(SendMessageActivity.this).setUserType());
                    firebasePurchaseEventDetails.setCurrency(IntEnum.Currency);
                    firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                    firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                    firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                    firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                    firebasePurchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                    firebasePurchaseEventDetails.setPayment_cta(IntEnum.Payment_CTA_Add_Fund);
                    SharedPreference sharedPreference = new SharedPreference(SendMessageActivity.this);
                    // Unlike reserveChat, these amounts are written as unformatted double strings
                    // rather than with two decimals.
                    firebasePurchaseEventDetails.setNew_amount("" + String.valueOf(Double.parseDouble(sharedPreference.getAccountBalance()) + oneTimePaymentResponseModel.result.amount));
                    firebasePurchaseEventDetails.setAdded_amount("" + String.valueOf(oneTimePaymentResponseModel.result.amount));
                    firebasePurchaseEventDetails.setTransaction_id(String.valueOf(oneTimePaymentResponseModel.result.transactionId));
                    firebasePurchaseEventDetails.setPayment_frequency(IntEnum.Payment_frequency_Pre_pay);
                    firebasePurchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                    firebasePurchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                    firebasePurchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                    firebasePurchaseEventDetails.setPrice("" + String.valueOf(oneTimePaymentResponseModel.result.amount));
                    firebasePurchaseEventDetails.setPayment_type(sharedPreference.getPaymentID() == 1 ? "credit card" : sharedPreference.getPaymentID() == 2 ? "PayPal" : "");
                    GetPackageType getPackageType = new GetPackageType();
                    firebasePurchaseEventDetails.setPackage_typ(getPackageType.getPackagename(""));
                    firebasePurchaseEventDetails.setQuantity(IntEnum.Quantity);
                    firebasePurchaseEventDetails.setCoupon("");
                    Logs.purchaseEvent(SendMessageActivity.this, "USD", oneTimePaymentResponseModel.result.transactionId,
                            oneTimePaymentResponseModel.result.amount, "add_funds", AppPreferences.getTokens(SendMessageActivity.this).userId, "", firebasePurchaseEventDetails);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its OK handler first checks isDMMsgStop and, if set, restarts BaseActivity, clearing the
     * task. The isFinished flag then closes this screen, and every caller here passes false.
     */
    @SuppressLint("StringFormatInvalid")
    public void mShowDialog(String title, String body, String positiveButton, String negativeButton, boolean isFinished) {
        appDialog.showAlertDialog(title, body, positiveButton, negativeButton, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                if (isDMMsgStop) {
                    isDMMsgStop = false;
                    Intent intent = new Intent(SendMessageActivity.this.getApplicationContext(), BaseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finishAffinity();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
                if (isFinished) {
                    finish();
                }
            }
        }, false);
    }

    @SuppressLint("StringFormatInvalid")
    public void mShowDialog2(String title, String body, String positiveButton, String negativeButton, boolean isFinished) {
        appDialog.showAlertDialog(title, body, positiveButton, negativeButton, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                keyboardOpen(edt_phone);
            }
        }, false);
    }


    /**
     * Shows progress before validating, so each early exit below must hide it again.
     */
    void onPrepareDmSms() {
        progressBarHandler.show();
        try {
            // With no selected number, nothing is sent and the progress indicator shown above
            // is hidden again.
            if (Validation.isEmptyString(selectedPhoneNumber)) {
                progressBarHandler.hide();
            } else {
                // The prefix is added only when "+1" is absent and is written back into the field,
                // so repeat calls don't double it. For example, "5551234567" becomes
                // "+15551234567".
                if (!selectedPhoneNumber.contains("+1")) {
                    selectedPhoneNumber = "+1" + selectedPhoneNumber;
                }
                sendMessageViewModel.prepareDmSms(SendMessageActivity.this, extId, selectedPhoneNumber).observe(
                        SendMessageActivity.this, new Observer<PrepareSMSResponse>() {
                            @Override
                            public void onChanged(PrepareSMSResponse prepareSMSResponse) {
                                progressBarHandler.hide();
                                // No reply at all gets the same "Server Unresponsive" dialog as an
                                // unrecognised code at the end of the chain.
                                if (prepareSMSResponse == null) {
                                    mShowDialog("Server Unresponsive", getString(R.string.normal_er_body), getString(R.string.dialog_ok),
                                            "", false);
                                    return;
                                }
                                if (prepareSMSResponse.responseCode == 200) {
                                    // Formats the psychic's number for display. "+15559876543"
                                    // becomes "5559876543", then "(555) 9876543", then "(555)
                                    // 987-6543" by splitting off the last four digits.
                                    String get_phon = prepareSMSResponse.psychicPhoneNumber.replace("+1", "");
                                    get_phon = "(" + get_phon.substring(0, 3) + ") " + get_phon.substring(3, get_phon.length());
                                    get_phon = get_phon.substring(0, get_phon.length() - 4) + "-" + get_phon.substring(get_phon.length() - 4, get_phon.length());
                                    txt_recieved_sms.setText(Html.fromHtml("Please look for a text message (SMS) from ‘California☀ " +
                                            "Psychics’ " + "<b><font color='#0000'>" + "+1 " + get_phon +
                                            "  " + "</font></b>" + " &amp;" + " reply with your question for " + "<b><font color='#0000'>"
                                            + psychicName + ". </font></b>"));
                                    // Success locks the screen: the banner appears, and Add New,
                                    // begin and the spinner are disabled so no second request can
                                    // be made.
                                    top_banner.setVisibility(View.VISIBLE);
                                    tv_blank.setVisibility(View.GONE);
                                    btn_add_new.setEnabled(false);
                                    lay_btn_begin_block.setEnabled(false);
                                    phone_spinner.setEnabled(false);
                                } else if (prepareSMSResponse.responseCode == 103) {
                                    // Code 103 reloads the allowance, which may switch the screen
                                    // to the shortfall block.
                                    getAllowance();
                                } else if (prepareSMSResponse.responseCode == 105) {
                                    mShowDialog("", "You already have a message to " + psychicName + " pending.\nPlease wait for " + psychicName + " to respond or you may cancel your message via SMS.", getString(R.string.dialog_ok), "", false);
                                } else if (prepareSMSResponse.responseCode == 106) {
                                    mShowDialog("", "We're sorry, " + psychicName + " is currently not accepting direct messages. Please try again later or try another Psychic.", getString(R.string.dialog_ok), "", false);
                                } else if (prepareSMSResponse.responseCode == 101 || prepareSMSResponse.responseCode == 107 || prepareSMSResponse.responseCode == 1001) {
                                    mShowDialog("", prepareSMSResponse.responseMessage, getString(R.string.dialog_ok), "", false);
                                } else if (prepareSMSResponse.responseCode == 201 || prepareSMSResponse.responseCode == 202 || prepareSMSResponse.responseCode == 203 ||
                                        prepareSMSResponse.responseCode == 204) {
                                    mShowDialog("", prepareSMSResponse.responseMessage, getString(R.string.dialog_ok), "", false);
                                } else if (prepareSMSResponse.responseCode == 1002) {
                                    // Code 1002 offers to dial customer care using the digits
                                    // taken from the server's message.
                                    showCustomerCarePopup(SendMessageActivity.this, prepareSMSResponse.responseMessage);
                                } else if (prepareSMSResponse.responseCode == 1003) {
                                    // The flag is set before the dialog so that its OK sends the
                                    // user back to BaseActivity.
                                    isDMMsgStop = true;
                                    mShowDialog("", prepareSMSResponse.responseMessage, getString(R.string.dialog_ok), "", false);
                                } else if (prepareSMSResponse.responseCode == 110) {
                                    // Codes 110 and 108 show the same limit popup, passing true
                                    // and false respectively.
                                    AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(SendMessageActivity.this, true);
                                } else if (prepareSMSResponse.responseCode == 108) {
                                            AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(SendMessageActivity.this, false);
                                } else if(prepareSMSResponse.responseCode == 104) {
                                    // Code 104 uses the application context rather than this
                                    // activity to show the dialog.
                                    CustomAlertDialog.getInstance().show(getApplicationContext(), psychicName);
                                } else {
                                    mShowDialog("Server Unresponsive", getString(R.string.normal_er_body), getString(R.string.dialog_ok), "", false);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true switches to spinner mode and clears the typed text. false switches to entry mode and
     * keeps the text, so the user can correct it.
     */
    void isEditNumber(boolean isShowSpiner) {
        if (isShowSpiner) {
            lay_edt_phone.setVisibility(View.GONE);
            edt_phone.setVisibility(View.GONE);
            btn_done.setVisibility(View.GONE);
            edt_phone.setText("");
            btn_add_new.setVisibility(View.VISIBLE);
            phone_spinner.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            lay_spinner_block.setVisibility(View.VISIBLE);
        } else {
            lay_edt_phone.setVisibility(View.VISIBLE);
            edt_phone.setVisibility(View.VISIBLE);
            btn_done.setVisibility(View.VISIBLE);
            btn_add_new.setVisibility(View.GONE);
            phone_spinner.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
            lay_spinner_block.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // Uses equalsIgnoreCase, so a null fromScreen would throw here; the default value is "".
        if (fromScreen.equalsIgnoreCase("nc_flow")) {
            fromScreen = "";
            Intent intent = new Intent(SendMessageActivity.this, BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            finish();
        }
    }


    /**
     * Focus is requested first, and the window is told to keep the soft keyboard visible before
     * showSoftInput is asked to show it.
     */
    private void keyboardOpen(EditText edt_phone) {
        edt_phone.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) edt_phone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edt_phone, InputMethodManager.SHOW_IMPLICIT);
    }

    private void detectDoneButtonOfKeyboard() {
        edt_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on an Enter key event, an IME Done action, or a Back key event. Returning
                // false lets the editor continue its default handling.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                    if (recentNumber != null) {
                        // Before Done runs, the selection falls back to the number picked in the
                        // spinner. This assumes the loaded list is not empty.
                        selectedPhoneNumber = recentNumber.data.get(phone_spinner.getSelectedItemPosition()).phoneNumber;
                    }
                    // Delegates to the Done branch of onClick so the keyboard path and the button
                    // share one validation.
                    btn_done.performClick();
                }
                return false;
            }
        });
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only the first button dials. The dial intent opens the dialer with the number filled in and
     * does not place the call; index 1 (Cancel) just closes the dialog.
     */
    public void showCustomerCarePopup(final Activity mContext, final String body) {
        List<String> btnlables = new ArrayList<>();
        btnlables.add("Call Customer Care");
        btnlables.add("Cancel");
        AppDialog mDialog = new AppDialog(mContext, btnlables, body, "", new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int index) {
                if (index == 0) {
                    // Every non-digit is stripped from the message, and "+1" is then prefixed,
                    // e.g. "Call 800-555-0100" becomes "tel:+18005550100". Any other digits in the
                    // text end up in the number too.
                    String str_phone = body.replaceAll("[^0-9]", "");
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:+1" + str_phone));
                    mContext.startActivity(intent);
                }
            }
        });
        mDialog.show();
    }

    /**
     * Both action blocks always change together: rounded_button and enabled, or
     * rounded_button_grey and disabled.
     */
    void BeingMSGEnable(boolean isenable) {
        if (isenable) {
            lay_btn_balance_block.setBackground(getResources().getDrawable(R.drawable.rounded_button));
            lay_btn_begin_block.setBackground(getResources().getDrawable(R.drawable.rounded_button));
            lay_btn_begin_block.setEnabled(true);
            lay_btn_balance_block.setEnabled(true);
        } else {
            lay_btn_balance_block.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
            lay_btn_begin_block.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
            lay_btn_begin_block.setEnabled(false);
            lay_btn_balance_block.setEnabled(false);
        }
    }
}
