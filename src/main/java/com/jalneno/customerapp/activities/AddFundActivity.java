/*
 * Runs the add-funds screen in one of two modes, chosen by the isAutoReload extra: an auto-reload
 * form inside the scroll view, or a fragment placed in the base container for the regular
 * add-funds flow. On creation it loads the offers, and only after that request succeeds does it
 * load the customer's recurring-payment settings, which fill the bonus field and the ids passed on
 * later. Each amount field enables its own button once its text parses to at least the configured
 * minimum. Choosing one input through its layout, or touching the deposit field, clears the other
 * button's flag. Either button re-checks the customer's nmo status before opening
 * ConfirmAddFundActivity with the amount and the stored ids, and a broadcast receiver registered
 * in onCreate lets other screens close this one.
 */
package com.jalneno.customerapp.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.fragments.AddFundFragment;
import com.jalneno.customerapp.fragments.AddFundParentFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.response_model.GetOffersResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.RecurringPaymentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetOffersRequest;
import com.jalneno.customerapp.requests.RecurringPaymentRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.PaymentOffersApi;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jaeger.library.StatusBarUtil;

public class AddFundActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView btn_saveBonus, txt_bonus, btn_deposit, mTitle, txt_bonus_discount_info,auto_kr_points,deposit_kr_points;
    private EditText edt_bonus, edt_deposit;
    private FrameLayout mFramlayout;
    private Toolbar toolbar;
    private ImageView img_close;
    private RelativeLayout rl_bonus, rl_deposit;
    private ScrollView scrollView;
    private LinearLayout ll_onetime_payment;
    /**
     * Flags copied from the launch extras in onCreate and forwarded unchanged to the fragment
     * bundle or to ConfirmAddFundActivity.
     */
    private boolean isLinkIntent, isFromBio, isFromSCheduleAppointment, isCallHandler;
    /**
     * mRequestId and mExtId come from the extras; the other four are filled by the
     * recurring-payment response and stay 0 if that request fails or never runs.
     */
    private int mRequestId, mExtId, customerRecurringPaymentId, paymentType, int_custId,
            ccId;
    public FirebaseEventHandler mFirebaseEventHandler;
    public String custId = "";
    private SharedPreference sharedPreference;
    /**
     * Parsed from a string resource in onCreate; both text watchers and both setFlag methods
     * compare entered amounts against it.
     */
    private int bonusMinValue = 0;
    /**
     * Divisor that turns discountPercentage into a fraction in getPercentCalculateValue.
     */
    private int percentDivider = 100;
    /**
     * Set from the offer whose promo code matches the resource promo code; it stays 0 when no
     * offer matches or the offers request fails.
     */
    private int discountPercentage = 0;
    /**
     * True only while the bonus text is a valid amount at or above the minimum; the save-reload
     * click reads it when the customer-detail response arrives, not at the moment of the tap.
     */
    private boolean bool_bonus_btn = false;
    /**
     * Deposit counterpart of bool_bonus_btn, read by the deposit click in the same deferred way.
     */
    private boolean bool_deposit_btn = false;
    private BroadcastReceiver broadcast_reciever;
    /**
     * Extra keys shared by both launches of ConfirmAddFundActivity, so the amount, type flag and
     * recurring-payment ids always use the same names.
     */
    private String TAG = "amount";
    private String TAG_TYPE = "type";
    private String TAG_CRPId = "CRPId";
    private String TAG_CCId = "CCId";
    private String TAG_PAYMENT_TYPE = "PAYMENT_TYPE";
    private String TAG_custId = "custId";
    /**
     * Launch tag. The value "from_chat" selects which broadcast action the receiver listens for
     * and sets isFromChat.
     */
    private String tag = "";
    private boolean isButtonEnable = false;
    private boolean isFromChat = false;
    private boolean tutorialWidght = false;
    private ProgressBarHandler progressBarHandler;
    private PaymentOffersApi paymentOffersApi;
    /**
     * Set when a started activity returns result code 100.
     */
    private boolean linkedPaypal = false;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Forwarded to the fragment bundle under the same key.
     */
    private double mBasePrice;
    /**
     * Chooses AddFundFragment over AddFundParentFragment in moveAddFundFragment.
     */
    private boolean betweenChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent with alpha 0 before any layout is set.
        StatusBarUtil.setTranslucent(this, 0);
        progressBarHandler = new ProgressBarHandler(this);
        sharedPreference = new SharedPreference(this);
        // Karma members get a layout that includes the karma point labels, which the text watchers
        // fill.
        if (sharedPreference.getIsKarmaMember()) {
            setContentView(R.layout.add_fund_with_karma_point);
        } else {
            setContentView(R.layout.activity_add_fund);
        }
        custId = AppPreferences.getTokens(getApplicationContext()).userId;
        // Throws NumberFormatException if the resource text is not a plain integer, so the
        // resource must hold digits only.
        bonusMinValue = Integer.parseInt(this.getResources().getString(R.string.af_bonus_min));
        // Must be built before initView, because the text watchers registered there call it on the
        // first edit.
        paymentOffersApi = new PaymentOffersApi(AddFundActivity.this, custId);
        initView();
        // Runs before the extras are read, so the requests depend only on custId, not on any
        // launch flag.
        getOffers();
        if (getIntent().getExtras() != null) {
            tag = getIntent().getExtras().getString("tag", "");
            // Defaults to the field's current value, which is false on a fresh instance.
            isFromBio = getIntent().getExtras().getBoolean("isFromBio", isFromBio);
            isCallHandler = getIntent().getExtras().getBoolean("isCallHandler", false);
            isFromSCheduleAppointment = getIntent().getExtras().getBoolean("isFromSCheduleAppointment", false);
            mRequestId = getIntent().getExtras().getInt("chatRequestId", 0);
            mExtId = getIntent().getExtras().getInt("extId", 0);
            tutorialWidght = getIntent().getExtras().getBoolean("isTutorial", false);
            mBasePrice = getIntent().getExtras().getDouble("mBasePrice", 0);
            betweenChat = getIntent().getExtras().getBoolean("betweenChat", false);
        }
        // Only one action is registered, so this receiver reacts either to "from_chat" or to
        // "finish", never to both.
        if (tag != null && tag.equals("from_chat")) {
            setBroadcastFinishActivity("from_chat");
            isFromChat = true;
        } else {
            setBroadcastFinishActivity("finish");
        }
        mFirebaseEventHandler = new FirebaseEventHandler();
        // getBooleanExtra works even when there are no extras, giving false, so the fragment mode
        // is the default.
        if (getIntent().getBooleanExtra("isAutoReload", false)) {
            // INVISIBLE hides the one-time deposit block but keeps its space in the layout, unlike
            // the GONE used for the container.
            ll_onetime_payment.setVisibility(View.INVISIBLE);
            mTitle.setText(getString(R.string.auto_reload));
            mFramlayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            mFramlayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            moveAddFundFragment();
        }
        customerGetDetailAPI = new CustomerGetDetailAPI(this);
    }

    /**
     * Shows the add-funds fragment: it resets the shared-preference and static offer flags, copies
     * the launch state into a bundle, and replaces whatever fragment is in baseContainer.
     */
    private void moveAddFundFragment() {
        mTitle.setText(getResources().getString(R.string.title_AddFunds));
        // These resets run before the fragment is created, so the new fragment starts with no
        // featured option, no hot deal and package position 1.
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        sharedPreference.setIsCustPackageOfferClick(false);
        sharedPreference.setPackagePosition(1);
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putDouble("mBasePrice", mBasePrice);
        bundle.putBoolean("isMenuForOther", true);
        bundle.putBoolean("isfromAddFund", true);
        bundle.putBoolean("isFromChat", isFromChat);
        bundle.putBoolean("isFromBio", isFromBio);
        bundle.putBoolean("isCallHandler", isCallHandler);
        bundle.putInt("chatRequestId", mRequestId);
        bundle.putBoolean("isFromSCheduleAppointment", isFromSCheduleAppointment);
        bundle.putInt("extId", mExtId);
        bundle.putBoolean("isTutorial", tutorialWidght);
        bundle.putBoolean("isLowFunds", true);
        // Inside a chat the single AddFundFragment is used; otherwise the parent fragment is built
        // with a false argument.
        if (betweenChat) {
            fragment = new AddFundFragment();
        }else
            fragment = AddFundParentFragment.newInstance(false);

        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace rather than add, so calling this again swaps the fragment instead of stacking a
        // second one.
        fragmentTransaction.replace(R.id.baseContainer, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Registers one receiver whose filter holds only intentString; the branches for other actions
     * run only if that same action is the one registered.
     */
    private void setBroadcastFinishActivity(String intentString) {
        broadcast_reciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A "finish" broadcast closes the screen with no extra work.
                if (action.equals("finish")) {
                    finish();
                } else if (action.equals("isAddFundFrag")) {
                    mFramlayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    moveAddFundFragment();
                }
                // Relays the allowed_minutes extra, defaulting to 0, in a new "chat" broadcast
                // before closing with the back-slide animation.
                if (action.equals("from_chat")) {
                    int allowedMin = intent.getIntExtra("allowed_minutes", 0);
                    Intent myIntent = new Intent("chat");
                    myIntent.putExtra("allowed_minutes", allowedMin);
                    sendBroadcast(myIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(intentString);
        registerReceiver(broadcast_reciever, intentFilter);
    }

    /**
     * Binds the views from whichever layout onCreate chose and wires the click, text, focus and
     * touch listeners; it must run after setContentView.
     */
    private void initView() {
        mFramlayout = findViewById(R.id.baseContainer);
        mTitle = findViewById(R.id.tv_toolbartitle);
        ll_onetime_payment = findViewById(R.id.ll_one_time_deposit);
        edt_bonus = findViewById(R.id.edt_bonus);
        edt_deposit = findViewById(R.id.edt_deposit);
        btn_saveBonus = findViewById(R.id.btn_save_reload_amount);
        btn_deposit = findViewById(R.id.btn_deposit);
        toolbar = findViewById(R.id.toolbar);
        txt_bonus = findViewById(R.id.txt_bonus_amount);
        txt_bonus_discount_info = findViewById(R.id.txt_bonus_discount_info);
        rl_bonus = findViewById(R.id.lay_bonus_input);
        rl_deposit = findViewById(R.id.lay_deposit_input);
        toolbar = findViewById(R.id.toolbar);
        img_close = toolbar.findViewById(R.id.imgbtn_close);
        scrollView = findViewById(R.id.scroll_view);
        auto_kr_points = findViewById(R.id.kr_txt_bonus_amount);
        deposit_kr_points = findViewById(R.id.deposit_kr_txt_bonus_amount);
        img_close.setOnClickListener(this);
        // The close button is hidden here, so its onClick case runs only if the button is made
        // visible again.
        img_close.setVisibility(View.GONE);
        rl_bonus.setOnClickListener(this);
        rl_deposit.setOnClickListener(this);
        btn_saveBonus.setOnClickListener(this);
        btn_deposit.setOnClickListener(this);
        edtBonusInput();
        edtdepositInput();
        edt_bonus.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Focusing the bonus field pans the window so the field stays above the
                    // keyboard.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    Log.e("TAG", "e1 focused");
                } else {
                    Log.e("TAG", "e1 not focused");
                }
            }
        });
        edt_deposit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // The deposit field resizes the window while focused and returns to pan mode
                    // once focus leaves it.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    Log.e("TAG", "e1 focused");
                } else {
                    Log.e("TAG", "e1 not focused");
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });

        // Any touch on the scroll area hides the keyboard; returning false lets the scroll view
        // still handle the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
    }

    /**
     * Shows the progress bar and requests the offers; on success it sets the discount and then
     * starts recurringPayment, so recurring data loads only after offers succeed.
     */
    private void getOffers() {
        progressBarHandler.show();
        GetOffersRequest.getInstance().send(getApplicationContext(), custId,
                new Listener<GetOffersResponseModel>() {
                    @Override
                    public void onSuccess(GetOffersResponseModel response) {
                        // Takes the first offer whose promo code equals the resource promo code,
                        // ignoring case, and stops searching there.
                        for (int i = 0; i < response.offers.size(); i++) {
                            if (response.offers.get(i).promoCode.equalsIgnoreCase(getResources().getString(R.string.af_promocode))) {
                                // discountPercentage arrives as text and must parse as an int, or
                                // parseInt throws inside this callback.
                                discountPercentage = Integer.parseInt(response.offers.get(i).discountPercentage);
                                break;
                            }
                        }
                        isButtonEnable = false;
                        // Builds the info text as part1 + percent + part2, so a discount of 20
                        // gives part1 followed by "20" and then part2.
                        String discountBonus = getResources().getString(R.string.txt_bonus_part1) + discountPercentage + getResources().getString(R.string.txt_bonus_part2);
                        txt_bonus_discount_info.setText(discountBonus);
                        recurringPayment();
                        // Hidden as soon as recurringPayment is sent, not when its response
                        // arrives.
                        progressBarHandler.hide();
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        progressBarHandler.hide();
                    }
                });
    }

    private void edtBonusInput() {
        edt_bonus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length check stops parseInt from seeing an empty string, and a value too
                // large for an int counts as below the minimum. Amounts below bonusMinValue
                // leave the save button inactive and the bonus text at its zero string.
                if (s.length() > 0 && isAtLeastMin(s.toString())) {
                    bool_bonus_btn = true;
                    // Shows the bonus as an integer percentage of the amount; for example "50"
                    // with a 20 percent discount gives 1000 / 100 = 10.
                    txt_bonus.setText((getPercentCalculateValue(s.toString()) + getResources().getString(R.string.txt_bonus_price)));
                    btn_saveBonus.setBackgroundColor(getResources().getColor(R.color.btn_bg_active));
                    // Recalculates the karma points for this amount and writes them into
                    // auto_kr_points.
                    paymentOffersApi.autoReloadKarmaPointCalculation(s.toString(), auto_kr_points);
                } else {
                    bool_bonus_btn = false;
                    txt_bonus.setText(getResources().getString(R.string.txt_bonus_price_Zero));
                    btn_saveBonus.setBackgroundColor(getResources().getColor(R.color.btn_bg_inactive));
                    // The zero-points label is reset only for karma members.
                    if (sharedPreference.getIsKarmaMember()) {
                        auto_kr_points.setText("0" + getResources().getString(R.string.kr_points_label));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void edtdepositInput() {
        // Touching the deposit field selects it like a tap on its layout; returning false lets the
        // EditText still place the cursor.
        edt_deposit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setFlagForDposit();
                return false;
            }
        });
        edt_deposit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same guard as the bonus field. An empty field counts as below the minimum, and so
                // does a number that overflows an int.
                if (s.length() > 0 && isAtLeastMin(s.toString())) {
                    bool_deposit_btn = true;
                    btn_deposit.setBackgroundResource(R.drawable.rounded_button);
                    // Recalculates the one-time deposit karma points into deposit_kr_points.
                    paymentOffersApi.oneTimeDepositKarmaPointCalculation(s.toString(), deposit_kr_points);

                } else {
                    bool_deposit_btn = false;
                    btn_deposit.setBackgroundResource(R.drawable.button_rounded);
                    if (sharedPreference.getIsKarmaMember()) {
                        deposit_kr_points.setText("0" + getResources().getString(R.string.kr_points_label));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Asks for the soft keyboard with SHOW_IMPLICIT for the given field.
     */
    private void keyboardOpen(final EditText edt) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
    }

    private void keyboardclose(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = context.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(context);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Dispatches the toolbar close button, the two input layouts and the two action buttons by
     * view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_reload_amount:
                Bundle bundle1 = new Bundle();
                bundle1.putString("eventMessage", "payment_settings_save_reload");
                Logs.logEvent(getBaseContext(), bundle1);
                // The global nmo flag is checked first; if it is clear, the customer details are
                // fetched and their nmo field is checked again before anything else happens.
                if (TwilioApplication.isNmo) {
                    new NmoAlertPopUp(AddFundActivity.this).alertShow();
                } else {
                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                        @Override
                        public void getCustDetailResponse(PaySettingResponseModel response) {
                            if (response.nmo) {
                                new NmoAlertPopUp(AddFundActivity.this).alertShow();
                            } else {
                                // Nothing is launched if the bonus amount is below the minimum;
                                // the tap then only logs the event and fetches details.
                                if (bool_bonus_btn) {
                                    if (isFromSCheduleAppointment) {
                                        sharedPreference.setIsFromSCheduleAppointment(isFromSCheduleAppointment);
                                    }
                                    Intent intent = new Intent(getApplicationContext(), ConfirmAddFundActivity.class);
                                    intent.putExtra(TAG, edt_bonus.getText().toString());
                                    // A type of false marks a recurring reload, and the deposit
                                    // path passes true, so ConfirmAddFundActivity tells the two
                                    // flows apart by this extra.
                                    intent.putExtra(TAG_TYPE, false);
                                    intent.putExtra(TAG_CRPId, customerRecurringPaymentId);
                                    intent.putExtra(TAG_PAYMENT_TYPE, paymentType);
                                    intent.putExtra(TAG_custId, int_custId);
                                    intent.putExtra(TAG_CCId, ccId);
                                    intent.putExtra("isFromBio", isFromBio);
                                    intent.putExtra("isCallHandler", isCallHandler);
                                    intent.putExtra("tag", tag);
                                    // Chat ids are added here only for chat launches, while the
                                    // deposit path always adds them.
                                    if (isFromChat) {
                                        intent.putExtra("chatRequestId", mRequestId);
                                        intent.putExtra("extId", mExtId);
                                    }
                                    // Request code 103 is used for the reload flow and 100 for the
                                    // deposit flow.
                                    startActivityForResult(intent, 103);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }
                        }

                        @Override
                        public void isNmoUser(boolean isNmo) {

                        }
                    });
                }
                break;
            case R.id.imgbtn_close:
                keyboardclose(AddFundActivity.this);
                // Sets the static close flag and clears the stored ext id before finishing, the
                // same steps onBackPressed takes.
                StaticVarUtils.isAddFundCrossIconClick = true;
                IntEnum.ExtIdFromGotoAddFundClick = "";
                // Both branches finish with the same slide animation; only the else branch hides
                // the progress bar first.
                if (isLinkIntent) {
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    if (progressBarHandler != null) {
                        progressBarHandler.hide();
                    }
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
                break;
            case R.id.lay_bonus_input:
                setFlagForBonus();
                break;

            case R.id.lay_deposit_input:
                setFlagForDposit();
                break;

            case R.id.btn_deposit:
                // Same nmo gate as the save-reload button, followed by the deposit launch.
                if (TwilioApplication.isNmo) {
                    new NmoAlertPopUp(AddFundActivity.this).alertShow();
                } else {
                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                        @Override
                        public void getCustDetailResponse(PaySettingResponseModel response) {
                            if (response.nmo) {
                                new NmoAlertPopUp(AddFundActivity.this).alertShow();
                            } else {
                                if (bool_deposit_btn) {
                                    if (isFromSCheduleAppointment) {
                                        sharedPreference.setIsFromSCheduleAppointment(isFromSCheduleAppointment);
                                    }
                                    Intent intent = new Intent(getApplicationContext(), ConfirmAddFundActivity.class);
                                    intent.putExtra(TAG, edt_deposit.getText().toString());
                                    intent.putExtra(TAG_TYPE, true);
                                    intent.putExtra(TAG_CRPId, customerRecurringPaymentId);
                                    intent.putExtra(TAG_PAYMENT_TYPE, paymentType);
                                    intent.putExtra(TAG_custId, int_custId);
                                    intent.putExtra(TAG_CCId, ccId);
                                    intent.putExtra("isFromBio", isFromBio);
                                    intent.putExtra("isCallHandler", isCallHandler);
                                    intent.putExtra("tag", tag);
                                    intent.putExtra("chatRequestId", mRequestId);
                                    intent.putExtra("extId", mExtId);
                                    startActivityForResult(intent, 100);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }
                        }

                        @Override
                        public void isNmoUser(boolean isNmo) {

                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code, against 100, so a result of 100 from
        // either launch sets the flag.
        if (resultCode == 100) {
            linkedPaypal = true;
        }
    }

    /**
     * Loads the customer's recurring-payment settings; if auto reload is enabled, the saved amount
     * is shown in the bonus field. The ids are stored whether or not it is enabled.
     */
    private void recurringPayment() {
        RecurringPaymentRequest.getInstance().send(getApplicationContext(), custId,
                new Listener<RecurringPaymentResponseModel>() {
                    @Override
                    public void onSuccess(RecurringPaymentResponseModel response) {
                        if (response.isEnabled) {
                            // The amount is cast to int, which drops any fraction; for example
                            // 49.99 becomes "49".
                            String amount = String.valueOf((int) response.amount);
                            // setText fires the bonus TextWatcher, which sets bool_bonus_btn and
                            // the button colour from this amount before the lines below run again.
                            edt_bonus.setText(amount);
                            txt_bonus.setText((getPercentCalculateValue(amount) + getResources().getString(R.string.txt_bonus_price)));
                            paymentOffersApi.autoReloadKarmaPointCalculation(String.valueOf(amount), auto_kr_points);
                        } else
                            isButtonEnable = true;
                        // These ids are stored even when auto reload is disabled, and they feed
                        // the extras of both Confirm launches.
                        customerRecurringPaymentId = response.customerRecurringPaymentId;
                        paymentType = response.paymentType;
                        int_custId = response.custId;
                        ccId = response.ccId;
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                    }
                });
    }

    /**
     * Selects the bonus input: it focuses the field with the cursor at the end, opens the keyboard
     * and clears the deposit selection. It then recomputes the bonus text and button state from
     * the current text.
     */
    private void setFlagForBonus() {
        edt_bonus.setFocusableInTouchMode(true);
        edt_bonus.requestFocus();
        edt_bonus.setSelection(edt_bonus.getText().length());
        keyboardOpen(edt_bonus);
        bool_deposit_btn = false;
        isButtonEnable = true;
        btn_deposit.setBackgroundColor(getResources().getColor(R.color.btn_bg_inactive));

        // requestFocus can fail, and then the bonus state is left as it was.
        if (edt_bonus.hasFocus()) {
            // The length check runs first, and isAtLeastMin also returns false for text that does
            // not parse, so getPercentCalculateValue only ever sees a valid int.
            if (edt_bonus.getText().toString().length() > 0 && isAtLeastMin(edt_bonus.getText().toString())) {
                txt_bonus.setText((getPercentCalculateValue(edt_bonus.getText().toString()) + getResources().getString(R.string.txt_bonus_price)));
                btn_saveBonus.setBackgroundColor(getResources().getColor(R.color.btn_bg_active));
                bool_bonus_btn = true;
            } else {
                txt_bonus.setText(getResources().getString(R.string.txt_bonus_price_Zero));
                btn_saveBonus.setBackgroundColor(getResources().getColor(R.color.btn_bg_inactive));
                bool_bonus_btn = false;
            }
        }
    }

    /**
     * Selects the deposit input in the same way: it clears the bonus flag and its button colour,
     * then sets the deposit flag from the current text if focus was taken.
     */
    private void setFlagForDposit() {
        edt_deposit.setFocusableInTouchMode(true);
        edt_deposit.requestFocus();
        keyboardOpen(edt_deposit);
        edt_deposit.setSelection(edt_deposit.getText().length());
        bool_bonus_btn = false;
        btn_saveBonus.setBackgroundColor(getResources().getColor(R.color.btn_bg_inactive));
        if (edt_deposit.hasFocus()) {
            if (edt_deposit.getText().toString().length() > 0 && isAtLeastMin(edt_deposit.getText().toString())) {
                bool_deposit_btn = true;
                btn_deposit.setBackgroundColor(getResources().getColor(R.color.btn_bg_active));
            } else {
                bool_deposit_btn = false;
                btn_deposit.setBackgroundColor(getResources().getColor(R.color.btn_bg_inactive));
            }
        }
    }

    /**
     * Returns false for empty, non-numeric or out-of-int-range text instead of throwing; for
     * example "abc" and "99999999999" both give false.
     */
    private boolean isAtLeastMin(String value) {
        try {
            return Integer.parseInt(value) >= bonusMinValue;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Integer arithmetic truncates; for example "25" with a 10 percent discount gives 250 / 100 =
     * 2.
     */
    private int getPercentCalculateValue(String amount) {
        return (Integer.parseInt(amount) * discountPercentage) / percentDivider;
    }

    /**
     * Hides the progress bar and resets the same static flags as the close button, then finishes
     * with the back-slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (progressBarHandler != null) {
            progressBarHandler.hide();
        }
        StaticVarUtils.isAddFundCrossIconClick = true;
        IntEnum.ExtIdFromGotoAddFundClick = "";
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // progressBarHandler is always set in onCreate, so it is not null here.
        progressBarHandler.hide();
        // Any exception from unregistering the receiver is caught and printed, so onDestroy
        // finishes even if unregistering fails.
        try {
            if (broadcast_reciever != null) {
                unregisterReceiver(broadcast_reciever);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
