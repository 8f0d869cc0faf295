/*
 * Runs a confirm screen for adding funds, either as a one-time deposit (type true) or as an
 * auto-reload setup (type false). onCreate binds the views and builds the payment-method bottom
 * sheet, then reads the stored PayPal/card flags and the intent extras. Each onResume fetches the
 * payment settings, sorts the cards primary-first, picks which payment block to show and fills the
 * sheet's card list. The sheet's listeners update shared selection state (CCId, paymentType,
 * otp_paymentType, payPalSelected). The confirm button then sends the matching charge request, and
 * after a success the same button routes back to the calling flow.
 */
package com.jalneno.customerapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.CreditCardListAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.models.request_model.ChargeRecurringPaymentRequestModel;
import com.jalneno.customerapp.models.request_model.OneTimePaymentRequestModel;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.response_model.ChargeRecurringPaymentResponseModel;
import com.jalneno.customerapp.models.response_model.OneTimePaymentResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.ChargeRecurringPaymentRequest;
import com.jalneno.customerapp.requests.OneTimePaymentRequest;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CreditCardExpiration;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A single onClick handles the activity's own views and the bottom sheet's buttons, switching on
 * the view id.
 */
public class ConfirmAddFundActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView txt_amount, txt_title, txt_alertMessage, btn_confirm, btn_done, btn_add_credit_card, btn_link_my_paypal, txt_card_no, txt_change, mTvPayPalDefault;

    private ImageView img_paymentIcon, img_close;

    /**
     * Raw amount extra, parsed into amount when the intent is read.
     */
    private String str_amount;

    /**
     * Parsed amount sent in both charge requests and shown to two decimals.
     */
    private float amount;

    private LinearLayout lay_main, lay_alert, ley_cardBlock, pp_ley_cardBlock, paypal_payment_method;

    /**
     * True means a one-time deposit and false means auto-reload. It picks the title, the request
     * sent, the success message and which payment-type field a PayPal choice updates.
     */
    private boolean type;
    /**
     * Passed unchanged into the recurring charge request.
     */
    private int customerRecurringPaymentId;
    /**
     * Auto-reload payment type. Clicking a card sets it to 1 and clicking the PayPal row sets it
     * to 2; otherwise it keeps the intent value, which defaults to 0.
     */
    private int paymentType;
    /**
     * Selected card id. It starts from the intent, may be replaced by the settings response or a
     * card click, and is forced to 0 before a request whenever PayPal is selected.
     */
    public int CCId = 0;
    private int custId;
    /**
     * Set by paymentResponseAlert after a successful charge. Once true, the confirm button stops
     * charging and finishes the screen, and back or destroy may mark funds as available.
     */
    private boolean flag_backHaldle = false;

    private boolean flag_dialogBack = false;

    private RelativeLayout rl_change;

    private RelativeLayout pp_lay_change;

    private String msg;

    private ProgressBarHandler progressBarHandler;

    private SharedPreference sharedPreference;

    private CreditCardListAdapter creditCardListAdapter;

    private ListView list_card;

    /**
     * First character of the card number, compared in cardCondition.
     */
    String sub;

    private String creditCardType, creditCardNumber;

    private CreditCardExpiration creditCardExpiration;

    /**
     * True when the chosen recurring card's expiration text is "Expired" or "Declined", in any
     * letter case.
     */
    private boolean isExpired;

    /**
     * Bottom sheet for choosing a payment method. It is created once in init, and its row
     * listeners are bound after each settings load.
     */
    private BottomSheetDialog dialog;

    /**
     * Inflated sheet layout. initPersistentBottomsheet looks up its child views.
     */
    private View modalbottomsheet;

    /**
     * Cards from the settings response, sorted primary-first. Item-click positions index into this
     * same list, because the adapter is built from it.
     */
    private List<PaySettingResponseModel.CardsResultsBean> list;

    private String card_no;

    private AppDialog appDialog;

    /**
     * Intent flag. When true, a successful payment stores funds as available in preferences.
     */
    private boolean isCallHandler;

    private double amountToCharge, amountToCredit;

    private ChargeRecurringPaymentRequestModel chargeRecurringPaymentRequestModel;

    /**
     * Key of the amount extra. It is also used as the log tag for the recurring charge result.
     */
    private String TAG = "amount";

    private String TAG_TYPE = "type";

    private String TAG_CRPId = "CRPId";

    private String TAG_PAYMENT_TYPE = "PAYMENT_TYPE";

    private String TAG_custId = "custId";

    private String TAG_CCId = "CCId";

    private String TAG_FromBuyPackage = "isFromBuyPackage";

    private int offerId, priceId;

    private String promoCode;

    /**
     * Payment type string for the one-time request: "Onetime" for a card, or "PayPal" once PayPal
     * is chosen.
     */
    private String otp_paymentType = "Onetime";

    /**
     * Latest settings response. initPersistentBottomsheet reads it, and the card adapter receives
     * it.
     */
    public PaySettingResponseModel responseMyDetail;

    /**
     * Set from a successful one-time result and broadcast as "allowed_minutes" on the chat return
     * path.
     */
    private double allowedMinutes = 0;

    private boolean isFromBio;

    private int krPoints;

    private int mRequestId, mExtId;

    /**
     * True when the "tag" extra equals "from_chat". The chat request id and ext id are then added
     * to the one-time request.
     */
    private boolean isFromChat;

    private boolean isPayPalUnlink = false;

    /**
     * Whether the settings response reports PayPal as linked.
     */
    private boolean payPal = false;

    /**
     * True when PayPal is the chosen method. It drives which block Done shows and zeroes CCId
     * before either request.
     */
    private boolean payPalSelected;

    private boolean isCardInValid = false;

    private String tag = "";

    /**
     * Set when the PayPal screen returns result code 100. It shows the PayPal block on reload and
     * sends confirm to BaseActivity instead of broadcasting.
     */
    private boolean linkedPaypal = false;

    private boolean getPaypalValue;

    /**
     * Stored method flags, read in onCreate before getIntentData uses them. Only the combination
     * of PayPal without card preselects PayPal.
     */
    private boolean isPaypal, isCard;
    private boolean isTempPaypal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_add_fund);
        // A transparent status bar plus FLAG_LAYOUT_NO_LIMITS lets the layout draw behind the
        // system bars.
        StatusBarUtil.setTranslucent(this, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        sharedPreference = new SharedPreference(this);
        progressBarHandler = new ProgressBarHandler(this);
        creditCardExpiration = new CreditCardExpiration();
        appDialog = new AppDialog(this);

        // init must run before getIntentData, which writes the amount and title into views found
        // here. It also creates the dialog that onResume configures.
        init();

        // Read before getIntentData, whose PayPal-only check depends on these two flags.
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();

        getIntentData();

        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        mixPanelEventHandling.SetEventForMixPanel("Screen_Viewed", "screen_title", "Confirm Add Fund");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads settings on every resume. After returning from the add-card or PayPal screen,
        // the list and selection therefore reflect the server.
        getMyAccountDetail();
        // The back key cancels only the sheet. Returning true consumes the key, so the activity
        // stays open.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    arg0.cancel();
                    return true;
                }
                return false;
            }
        });

        // Touching outside now cancels the sheet, overriding the non-cancelable setup made in
        // init.
        dialog.setCanceledOnTouchOutside(true);
    }

    private void getIntentData() {

        // The launching intent must carry an extras bundle, because getExtras() is dereferenced
        // directly.
        tag = getIntent().getExtras().getString("tag", "");
        if (tag != null && tag.equals("from_chat")) {
            isFromChat = true;
        }
        Log.d("isFromChat", "" + isFromChat);
        if (isFromChat) {
            // Chat ids default to 0 and are read only on the chat path.
            mRequestId = getIntent().getExtras().getInt("chatRequestId", 0);
            mExtId = getIntent().getExtras().getInt("extId", 0);
            Log.d("mRequestId", "" + mRequestId);
        }
        // The amount extra must be a parsable number, because it is parsed into a float below.
        str_amount = getIntent().getStringExtra(TAG);
        isFromBio = getIntent().getBooleanExtra("isFromBio", false);
        isCallHandler = getIntent().getBooleanExtra("isCallHandler", false);
        type = getIntent().getBooleanExtra(TAG_TYPE, false);
        customerRecurringPaymentId = getIntent().getIntExtra(TAG_CRPId, 0);
        paymentType = getIntent().getIntExtra(TAG_PAYMENT_TYPE, 0);
        custId = getIntent().getIntExtra(TAG_custId, 0);
        // This card id is only a starting value; the settings response or a sheet selection may
        // replace it.
        CCId = getIntent().getIntExtra(TAG_CCId, 0);

        // For a PayPal-only account, one-time deposits send "PayPal" and auto-reload sends type 2,
        // before the user picks anything.
        if (isPaypal && !isCard) {
            if (type) {
                otp_paymentType = "PayPal";
            } else {
                paymentType = 2;
            }
        }

        amount = Float.valueOf(str_amount);
        // For example, an extra "25" is shown as "$25.00".
        txt_amount.setText("$" + String.format("%.2f", amount));
        if (type) {
            txt_title.setText(getResources().getString(R.string.txt_onetime_deposit));
        } else {
            txt_title.setText(getResources().getString(R.string.txt_autoReload));
        }
    }

    private void init() {
        img_close = (ImageView) findViewById(R.id.imgbtn_close);

        img_paymentIcon = (ImageView) findViewById(R.id.img_paymentIcon);

        txt_change = (TextView) findViewById(R.id.txt_change);

        txt_card_no = (TextView) findViewById(R.id.card_no);

        txt_amount = (TextView) findViewById(R.id.txt_amount);
        txt_title = (TextView) findViewById(R.id.lebel_auto_reload);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        txt_alertMessage = (TextView) findViewById(R.id.txt_alertMessage);

        pp_ley_cardBlock = findViewById(R.id.pp_ley_cardBlock);
        pp_lay_change = findViewById(R.id.pp_lay_change);
        pp_lay_change.setOnClickListener(this);

        ley_cardBlock = (LinearLayout) findViewById(R.id.ley_cardBlock);

        lay_main = (LinearLayout) findViewById(R.id.lay_main);
        lay_alert = (LinearLayout) findViewById(R.id.lay_recurring_Payment_Response_Message);
        rl_change = (RelativeLayout) findViewById(R.id.lay_change);

        img_close.setOnClickListener(this);
        rl_change.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        pp_lay_change = findViewById(R.id.pp_lay_change);
        pp_lay_change.setOnClickListener(this);

        // Inflated without a parent, because the bottom sheet becomes its container at
        // setContentView.
        modalbottomsheet = getLayoutInflater().inflate(R.layout.select_credit_card, null);

        dialog = new BottomSheetDialog(this);
        dialog.setContentView(modalbottomsheet);
        // The sheet starts non-cancelable until onResume relaxes outside touches.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    private void getMyAccountDetail() {
        // The progress bar is hidden in both callbacks.
        progressBarHandler.show();
        // Asks for the current user's settings with flags set to include cards and
        // recurring-payment info. recurringPaymentInfo is dereferenced below, so the response must
        // carry it.
        PaySettingReqModel model = new PaySettingReqModel(AppPreferences.getTokens(getApplicationContext()).userId);
        model.includeCC = 1;
        model.includeRecurringPaymentInfo = 1;

        PaySettingRequest.getInstance().send(getApplicationContext(), model, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(final PaySettingResponseModel response) {
                // Stored before initPersistentBottomsheet, which reads it.
                responseMyDetail = response;
                progressBarHandler.hide();

                list = response.creditCards;
                payPal = response.payPal;

                // Binds list_card, which must exist before setAdapter is called further down.
                initPersistentBottomsheet(response.payPal);

                // Primary cards first
                Collections.sort(list, new Comparator<PaySettingResponseModel.CardsResultsBean>() {
                    public int compare(final PaySettingResponseModel.CardsResultsBean object1, final PaySettingResponseModel.CardsResultsBean object2) {
                        // Arguments are reversed so true sorts first. The sort is stable, so [A
                        // not primary, B primary, C not primary] becomes [B, A, C].
                        return Boolean.compare(object2.isPrimary, object1.isPrimary);
                    }
                });

                // Block choice, in order. A PayPal account with no cards shows PayPal. A one-time
                // deposit otherwise shows the card block and leaves payPalSelected unchanged.
                // Auto-reload shows PayPal when method id is 2, and cards in every other case.
                if (payPal && list.size() == 0)
                {
                    pp_ley_cardBlock.setVisibility(View.VISIBLE);
                    ley_cardBlock.setVisibility(View.GONE);
                }
                else if (type)
                {
                    ley_cardBlock.setVisibility(View.VISIBLE);
                    pp_ley_cardBlock.setVisibility(View.GONE);
                }
                else if (response.payPal)
                {
                    if (response.paymentMethodID == 2)
                    {
                        payPalSelected = true;
                        pp_ley_cardBlock.setVisibility(View.VISIBLE);
                        ley_cardBlock.setVisibility(View.GONE);
                    }

                    else if (payPal && response.creditCards.size() == 0)
                    {
                        payPalSelected = true;
                        pp_ley_cardBlock.setVisibility(View.VISIBLE);
                        ley_cardBlock.setVisibility(View.GONE);
                    }
                    else
                    {
                        payPalSelected = false;
                        ley_cardBlock.setVisibility(View.VISIBLE);
                        pp_ley_cardBlock.setVisibility(View.GONE);
                    }

                }
                else
                {
                    payPalSelected = false;
                    ley_cardBlock.setVisibility(View.VISIBLE);
                    pp_ley_cardBlock.setVisibility(View.GONE);
                }

                // Defaults to 0, the first card after sorting, when no recurring card matches.
                int cardIndex = 0;
                if (list.size() != 0)
                {
                    // Stops at the card matching the recurring ccId when the recurring type is 1.
                    // Before a match, each pass reloads the first card's details if it is primary.
                    // With no match and a non-primary first card, the fields keep their earlier
                    // values.
                    for (int i = 0; i < list.size(); i++)
                    {
                        if (list.get(i).ccId == response.recurringPaymentInfo.ccId && response.recurringPaymentInfo.paymentType == 1) {

                            card_no = list.get(i).cardNumber;

                            creditCardType = list.get(i).creditCardType;

                            CCId = list.get(i).ccId;
                            creditCardNumber = list.get(i).cardNumber;
                            cardNumberEncrypted(txt_card_no, list.get(i).cardNumber);
                            setCardType(creditCardType);

                            // The expiration text for position i comes from CreditCardExpiration.
                            // Empty text counts as not expired.
                            if (!Validation.isEmptyString(creditCardExpiration.getCardExpirationText(i, list))) {
                                if (creditCardExpiration.getCardExpirationText(i, list).equalsIgnoreCase("Expired") || creditCardExpiration.getCardExpirationText(i, list).equalsIgnoreCase("Declined")) {
                                    isExpired = true;
                                } else {
                                    isExpired = false;
                                }
                            } else {
                                isExpired = false;
                            }

                            cardIndex = i;
                            break;
                        }
                        else if (list.get(0).isPrimary)
                        {
                            card_no = list.get(0).cardNumber;

                            creditCardType = list.get(0).creditCardType;

                            CCId = list.get(0).ccId;
                            creditCardNumber = list.get(0).cardNumber;
                            cardNumberEncrypted(txt_card_no, list.get(0).cardNumber);

                            setCardType(creditCardType);
                        }

                    }
                }


                // Marks confirm as active once settings are loaded.
                btn_confirm.setBackgroundResource(R.color.btn_bg_active);
                creditCardListAdapter = new CreditCardListAdapter(getApplicationContext(), list, responseMyDetail);
                list_card.setAdapter(creditCardListAdapter);

                // Highlights the matched recurring card, or position 0.
                creditCardListAdapter.setSelectedIndex(cardIndex);
                creditCardListAdapter.notifyDataSetChanged();

                // Size the list to its content, capped at 450 px
                ListAdapter myListAdapter = list_card.getAdapter();
                if (myListAdapter != null) {
                    int totalHeight = 0;
                    for (int size = 0; size < myListAdapter.getCount(); size++) {
                        View listItem = myListAdapter.getView(size, null, list_card);
                        // Zero specs are UNSPECIFIED, so each row reports its natural height.
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }

                    ViewGroup.LayoutParams params = list_card.getLayoutParams();
                    params.height = totalHeight
                            + (list_card.getDividerHeight() * (myListAdapter.getCount() - 1));

                    // The cap is a raw pixel count and does not scale with screen density.
                    if (params.height > 450) {
                        params.height = 450;
                        list_card.setLayoutParams(params);
                    } else
                        list_card.setLayoutParams(params);

                    list_card.requestLayout();

                }
                // Only acts when PayPal was linked from this screen.
                setPayPalAutoReload(linkedPaypal);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // On failure only the progress bar is hidden, so the views keep their previous
                // state.
                progressBarHandler.hide();
            }
        });

    }

    private void setCardType(String creditCardType) {

        // Matches the type case-insensitively against string resources; an unknown type leaves the
        // icon as it was. An empty type falls back to the first digit of the current
        // creditCardNumber field.
        if (!Validation.isEmptyString(creditCardType)) {
            if (creditCardType.equalsIgnoreCase(getResources().getString(R.string.card_master))) {
                img_paymentIcon.setImageResource(R.drawable.mastercardicon);
            } else if (creditCardType.equalsIgnoreCase(getResources().getString(R.string.card_amex))) {
                img_paymentIcon.setImageResource(R.drawable.amex);
            } else if (creditCardType.equalsIgnoreCase(getResources().getString(R.string.card_visa))) {
                img_paymentIcon.setImageResource(R.drawable.visaicon);
            } else if (creditCardType.equalsIgnoreCase(getResources().getString(R.string.card_discover))) {
                img_paymentIcon.setImageResource(R.drawable.discovericon);
            }
        } else {
            cardCondition(creditCardNumber);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the flag and the animation are still applied
        // afterwards.
        super.onBackPressed();
        // Runs only after a successful charge on a screen launched with isCallHandler.
        if (flag_backHaldle && isCallHandler) {
            sharedPreference.setIsFundavailable(true);
        }
        overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapped in try so a failure while hiding the progress bar or dialog does not crash
        // destruction.
        try {
            progressBarHandler.hide();
            dialog.dismiss();

            // Setting the flag again here is harmless, because it only ever writes true.
            if (flag_backHaldle && isCallHandler) {
                sharedPreference.setIsFundavailable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_close:
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
                break;

            case R.id.lay_change:
                // Opens the sheet for choosing a method; selections take effect on Done.
                dialog.show();
                flag_dialogBack = true;
                break;
            case R.id.btn_link_my_paypal: {


                // hide() keeps the sheet instance for reuse. onActivityResult checks result code
                // 100 to detect a successful link.
                dialog.hide();
                Intent paypal = new Intent(getApplicationContext(), PaypalActivity.class);
                paypal.putExtra("from_auto_reload_add_fund", "paypalConfAddfund");
                startActivityForResult(paypal, 100);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

                break;
            }
            case R.id.btn_done: {

                // Applies the sheet's selection to the main screen.
                dialog.hide();
                if (payPalSelected) {
                    pp_ley_cardBlock.setVisibility(View.VISIBLE);
                    ley_cardBlock.setVisibility(View.GONE);
                } else {
                    pp_ley_cardBlock.setVisibility(View.GONE);
                    ley_cardBlock.setVisibility(View.VISIBLE);
                }
                setSelectedCardOnTextview();

                break;
            }
            case R.id.btn_add_credit_card: {

                dialog.hide();

                // After a card is added, onResume reloads the list so it appears.
                Intent addCard = new Intent(getApplicationContext(), AddCreditCardActivity.class);
                addCard.putExtra("position", -2);
                startActivity(addCard);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

                break;
            }
            case R.id.pp_lay_change:
                dialog.show();
                flag_dialogBack = true;
                break;

            case R.id.btn_confirm:

                // Before a successful charge the button sends the payment. After
                // paymentResponseAlert it reads "Done" and this branch closes the screen instead.
                if (flag_backHaldle) {
                    // Push-notification path: broadcasts "finish", opens the bio screen with the
                    // pushed line and ext ids, then clears those static fields so a later confirm
                    // cannot reuse them.
                    if (TwilioApplication.isPushNoti) {
                        sendBroadcast(new Intent("finish"));
                        Intent intent = new Intent(getApplicationContext(), PsychicsBioActivity.class);
                        intent.putExtra("lineName", TwilioApplication.pushLineName);
                        intent.putExtra("extIds", TwilioApplication.pushExtIds);
                        intent.putExtra("pushnoti", TwilioApplication.isPushNoti);
                        startActivity(intent);
                        finish();
                        TwilioApplication.pushLineName = "";
                        TwilioApplication.pushExtIds = "";
                        TwilioApplication.isPushNoti = false;
                        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    } else {

                        // In the appointment-scheduling flow the screen just closes.
                        if (sharedPreference.getIsFromSCheduleAppointment()) {
                            finish();
                            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                        } else {
                            // The chat case broadcasts "from_chat" with the allowed minutes and
                            // sets no result. Every other case sets result 103 and broadcasts
                            // "isBioFisrtPsychic" (when launched from bio) or "finish".
                            String loginRegFlag = getIntent().getStringExtra("tag");
                            Intent intent;
                            if (loginRegFlag != null && loginRegFlag.equals("from_chat")) {
                                intent = new Intent("from_chat");
                                intent.putExtra("allowed_minutes", allowedMinutes);
                            } else {
                                if (isFromBio) {
                                    intent = new Intent("isBioFisrtPsychic");
                                } else {
                                    intent = new Intent("finish");
                                }
                                setResult(103);
                            }
                            if (isCallHandler) {
                                sharedPreference.setIsFundavailable(true);
                            }
                            // If PayPal was linked here, it opens BaseActivity instead of
                            // broadcasting, and return skips the remaining confirm logic.
                            if (linkedPaypal) {
                                Intent intent1 = new Intent(getApplicationContext(), BaseActivity.class);
                                startActivity(intent1);
                                progressBarHandler.hide();
                                finish();
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                return;
                            } else {
                                sendBroadcast(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                            }
                        }

                    }
                } else {
                    // The charge type follows the type extra, and the sheet's selection feeds each
                    // request.
                    if (type) {
                        oneTimePayment();
                    } else {
                        recurringPayment();
                    }

                }

                if (!btn_confirm.getText().toString().equalsIgnoreCase("Done")) {
                    List<String> key = new ArrayList<>();
                    key.add("fund_threshold");
                    key.add("reload_amount");

                    List<String> value = new ArrayList<>();
                    value.add(String.format("%.2f", Float.parseFloat(sharedPreference.getAccountBalance())));
                    value.add("" + amount);
                }

                break;
        }
    }

    private void setSelectedCardOnTextview() {
        String eventScreen;
        // For a card, looks up CCId in the list and refreshes the icon and masked number; if no id
        // matches, the display is left unchanged. For PayPal, it forces the PayPal block and
        // clears CCId.
        if (!payPalSelected) {
            for (int i = 0; i < list.size(); i++) {
                if (CCId == list.get(i).ccId) {
                    creditCardType = list.get(i).creditCardType;
                    setCardType(creditCardType);
                    creditCardNumber = list.get(i).cardNumber;
                    cardNumberEncrypted(txt_card_no, list.get(i).cardNumber);
                    break;
                }
            }
            eventScreen = "credit card";
        } else {
            pp_ley_cardBlock.setVisibility(View.VISIBLE);
            ley_cardBlock.setVisibility(View.GONE);
            CCId = 0;
            eventScreen = "paypal";
        }
        // Logs which method was chosen, "credit card" or "paypal", under payment_type.
        List<String> key = new ArrayList<>();
        key.add("payment_type");
        List<String> value = new ArrayList<>();
        value.add(eventScreen);
        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        mixPanelEventHandling.SetEventForMixPanel("Payment_Method_Selected", key, value);
    }

    // Binds the payment method bottom sheet views and listeners
    public void initPersistentBottomsheet(boolean paypal) {

        paypal_payment_method = modalbottomsheet.findViewById(R.id.paypal_payment_method);
        btn_add_credit_card = modalbottomsheet.findViewById(R.id.btn_add_credit_card);
        btn_link_my_paypal = modalbottomsheet.findViewById(R.id.btn_link_my_paypal);
        mTvPayPalDefault = modalbottomsheet.findViewById(R.id.tv_paypal_default);
        btn_done = modalbottomsheet.findViewById(R.id.btn_done);
        list_card = modalbottomsheet.findViewById(R.id.list_card);

        btn_add_credit_card.setOnClickListener(this);
        btn_link_my_paypal.setOnClickListener(this);
        btn_done.setOnClickListener(this);

        // Rebuilt on each successful load. A linked account shows the PayPal row; otherwise it
        // shows the link button.
        if (paypal) {
            paypal_payment_method.setVisibility(View.VISIBLE);
            btn_link_my_paypal.setVisibility(View.GONE);
        } else {
            paypal_payment_method.setVisibility(View.GONE);
            btn_link_my_paypal.setVisibility(View.VISIBLE);
        }

        // The default label shows only when PayPal is linked and method id is 2.
        if (responseMyDetail.payPal) {
            if (responseMyDetail.paymentMethodID == 2) {
                mTvPayPalDefault.setVisibility(View.VISIBLE);
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
            } else {
                mTvPayPalDefault.setVisibility(View.GONE);
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.card_list_bg));
            }

        } else {
            mTvPayPalDefault.setVisibility(View.GONE);
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.card_list_bg));
        }

        // This check overrides the background set just above. The row is white when PayPal is the
        // default with no recurring card, or when the recurring type is 2 with no card.
        if (responseMyDetail.paymentMethodID == 2 && responseMyDetail.recurringPaymentInfo.ccId == 0) {
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
        } else if (responseMyDetail.recurringPaymentInfo.ccId == 0 && responseMyDetail.recurringPaymentInfo.paymentType == 2) {
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
        } else {
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.card_list_bg));
        }

        paypal_payment_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Static adapter fields are reset so no card row stays highlighted: isCardSelect
                // false and selectedIndex -1.
                payPalSelected = true;
                CreditCardListAdapter.isCardSelect = false;
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
                CreditCardListAdapter.selectedIndex = -1;
                creditCardListAdapter.notifyDataSetChanged();
                if (type)
                    otp_paymentType = "PayPal";
                else
                    paymentType = 2;

            }
        });

        list_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payPalSelected = false;
                // Choosing a card always switches auto-reload to type 1, which is a card, and the
                // one-time deposit type back to "Onetime".
                paymentType = 1;
                otp_paymentType = "Onetime";
                CreditCardListAdapter.isCardSelect = true;
                // Safe to index by position, because the adapter was built from this sorted list.
                CCId = list.get(position).ccId;
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.bt_very_light_gray));
                // Moves the highlight to the tapped row.
                creditCardListAdapter.setSelectedIndex(position);

            }
        });
    }

    private void recurringPayment() {
        progressBarHandler.show();
        // A PayPal selection sends card id 0.
        if (payPalSelected) {
            CCId = 0;
        }
        chargeRecurringPaymentRequestModel =
                new ChargeRecurringPaymentRequestModel(amount, custId, CCId, paymentType, customerRecurringPaymentId, true, TwilioApplication.OnOff);

        ChargeRecurringPaymentRequest.getInstance().send(getApplicationContext(), chargeRecurringPaymentRequestModel, new Listener<ChargeRecurringPaymentResponseModel>() {
            @Override
            public void onSuccess(ChargeRecurringPaymentResponseModel response) {
                progressBarHandler.hide();

                // On success it shows the result view and stores auto-reload as on with its
                // amount.
                if (response.success) {
                    paymentResponseAlert();
                    sharedPreference.setIsAutoReload(true);
                    sharedPreference.setAutoReloadAmount(amount);
                    // Customer groups other than 0 and 16 log the purchase labelled
                    // "auto_recharge"; groups 0 and 16 log it with an empty label. The customer id
                    // is sent as text.
                    if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup()
                            != 16) {

                        if (custId != 0) {
                            Logs.purchaseEvent(getBaseContext(), "USD",
                                    response.customerRecurringPaymentId, amount, "auto_recharge", custId + "", "", null);
                        } else {
                            Logs.purchaseEvent(getBaseContext(), "USD",
                                    response.customerRecurringPaymentId, amount, "auto_recharge", "0", "", null);
                        }

                    } else {
                        if (custId != 0) {
                            Logs.purchaseEvent(getBaseContext(), "USD",
                                    response.customerRecurringPaymentId, amount, "", custId + "", "", null);
                        } else {
                            Logs.purchaseEvent(getBaseContext(), "USD",
                                    response.customerRecurringPaymentId, amount, "", "0", "", null);
                        }


                    }

                    Log.d(TAG, "" + response.amount);

                } else {
                    // A response without success shows the generic error through code 0.
                    errorDialog(0);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                errorDialog(errorCode);
            }
        });

    }

    private void cardNumberEncrypted(TextView txt_cardNumbr, String crdNumber) {
        // Fifteen-digit numbers keep their last 3 digits and all others keep their last 4. For
        // example, "4111111111111111" shows the prefix plus "1111". A non-15-digit number needs at
        // least four characters.
        if (crdNumber.length() == 15) {
            txt_cardNumbr.setText(getResources().getString(R.string.ed_ccnNumber_deactive) + crdNumber.substring(crdNumber.length() - 3));
        } else {
            txt_cardNumbr.setText(getResources().getString(R.string.ed_ccnNumber_deactive) + crdNumber.substring(crdNumber.length() - 4));
        }
    }

    private void errorDialog(int errorCode) {

        // Code 901 shows the network message, and OK returns to BaseActivity. Any other code shows
        // the generic message, and OK broadcasts "finish" and closes.
        if (errorCode == 901) {
            appDialog.showAlertDialog("", getResources().getString(R.string.alert_networkUnavailable), getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
            }, false);
            progressBarHandler.hide();
        } else {
            appDialog.showAlertDialog("", getResources().getString(R.string.alert_message_response), getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                @Override
                public void onClick() {
                    finishActivityByBroadcast();
                }
            }, false);
        }
    }

    private void paymentResponseAlert() {
        // Switches to the result view and hides close, so only the confirm button, now "Done",
        // leaves the screen.
        lay_main.setVisibility(View.GONE);
        lay_alert.setVisibility(View.VISIBLE);
        img_close.setVisibility(View.GONE);

        if (type) {
            msg = getResources().getString(R.string.cp_txt_alert_msg_deposit);
        } else {
            // Auto-reload message with the amount, for example 25 gives msg1 + "25.00" + msg2.
            msg = getResources().getString(R.string.cp_txt_alert_msg1) + String.format("%.2f", amount) + getResources().getString(R.string.cp_txt_alert_msg2);
        }

        txt_alertMessage.setText(msg);
        btn_confirm.setText(getResources().getString(R.string.btn_done));

        // Switches the confirm button to its finishing role.
        flag_backHaldle = true;
    }

    private void oneTimePayment() {
        progressBarHandler.show();

        // A PayPal selection sends card id 0.
        if (payPalSelected) {
            CCId = 0;
        }

        OneTimePaymentRequestModel model;
        // Only chat launches pass the chat request and ext ids; other launches send 0 for both.
        if (isFromChat) {
            model = new OneTimePaymentRequestModel(amount, AppPreferences.getTokens(getApplicationContext()).userId, CCId, otp_paymentType, mRequestId, mExtId);
        } else {
            model = new OneTimePaymentRequestModel(amount, AppPreferences.getTokens(getApplicationContext()).userId, CCId, otp_paymentType, 0, 0);
        }

        OneTimePaymentRequest.getInstance().send(getApplicationContext(), model, new Listener<OneTimePaymentResponseModel>() {
            @Override
            public void onSuccess(OneTimePaymentResponseModel response) {

                if (response.isSuccess) {
                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "one_time_deposit_confirm");
                    Logs.logEvent(getBaseContext(), bundle);
                    // The int cast truncates, so an amount of 19.99 gives 19.0.
                    allowedMinutes = (int) response.result.amount;

                    paymentResponseAlert();

                    // Purchase events here are logged only for customer groups 0 and 16.
                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                        if (custId != 0) {
                            Logs.purchaseEvent(getBaseContext(), "USD",
                                    response.result.transactionId, response.result.amount, "", custId + "", "", null);
                        } else {
                            Logs.purchaseEvent(getBaseContext(), "USD",
                                    response.result.transactionId, response.result.amount, "", "0", "", null);
                        }

                    }

                } else {
                    // The reason is compared case-insensitively with the exact purchase-limit
                    // text. Any other failure offers to open AddCreditCardActivity.
                    if (response.reason.equalsIgnoreCase("You have exceeded your purchase limit."))
                    {
                        appDialog.showAlertDialog("Deposit Failed", "You have exceeded your purchase limit.", "OK", "", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {

                            }
                        }, false);
                    }
                    else {
                        appDialog.showAlertDialog("Deposit Failed", "There is a problem with your payment method. Tap Okay to go to Payment Settings ", "Okay", " Cancel", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent(getApplicationContext(), AddCreditCardActivity.class);
                                startActivity(intent);
                            }
                        }, false);
                    }

                }
                // Hidden after either outcome's dialog has been shown.
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                errorDialog(errorCode);
            }
        });
    }

    private void finishActivityByBroadcast() {
        // Broadcasts "finish" so registered receivers can close, then closes this screen.
        sendBroadcast(new Intent("finish"));
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    // Picks the card icon from the first digit of the card number
    private void cardCondition(String creditCardNumber) {


        // An empty number gives an empty sub, which matches no branch and leaves the icon as it
        // was.
        if (creditCardNumber.length() == 0) {
            sub = "";
        } else {
            sub = String.valueOf(creditCardNumber).substring(0, 1);
        }
        // For example, "4111..." gives "4" and the Visa icon. Both 2 and 5 map to the Mastercard
        // icon.
        if (sub.equals("2")) {
            img_paymentIcon.setImageResource(R.drawable.mastercardicon);
        } else if (sub.equals("3")) {
            img_paymentIcon.setImageResource(R.drawable.amex);
        } else if (sub.equals("4")) {
            img_paymentIcon.setImageResource(R.drawable.visaicon);
        } else if (sub.equals("5")) {
            img_paymentIcon.setImageResource(R.drawable.mastercardicon);
        } else if (sub.equals("6")) {
            img_paymentIcon.setImageResource(R.drawable.discovericon);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code, not the request code. onActivityResult runs before
        // onResume, so the reload that follows already sees linkedPaypal as true.
        if (resultCode == 100) {
            linkedPaypal = true;
        }

    }

    public void setPayPalAutoReload(boolean linked) {
        // Shows the PayPal block only when linked and the stored PayPal flag is true; otherwise
        // the block chosen earlier stays.
        if (linked) {
            getPaypalValue = sharedPreference.getIsPaypal();
            if (getPaypalValue) {
                pp_ley_cardBlock.setVisibility(View.VISIBLE);
                ley_cardBlock.setVisibility(View.GONE);
            }
        }
    }

}
