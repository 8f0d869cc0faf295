/*
 * Shows the screen that confirms a completed fund deposit and finishes the purchase flow. onCreate
 * reads the charged and credited amounts, flags and payment details from the launching Intent and
 * renders them. When something was charged, it fetches offers and then the auto-reload state, one
 * after the other. The auto-reload switch sends an on/off request to the recurring-payment service
 * and re-reads the state. The Done button logs deposit analytics, then finishes, saves the reload
 * setting or navigates onward; several static flags in StaticVarUtils, TwilioApplication and
 * IntEnum steer that route and some are reset here once read.
 */
package com.jalneno.customerapp.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.SegmentHelper.SegmentEventTracking;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.AddFundFragment;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.ChargeRecurringPaymentRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.response_model.ChargeRecurringPaymentResponseModel;
import com.jalneno.customerapp.models.response_model.GetOffersResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.RecurringPaymentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.ChargeRecurringPaymentRequest;
import com.jalneno.customerapp.requests.GetOffersRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.requests.RecurringPaymentRequest;
import com.jalneno.customerapp.tooltip.ToolTipApp;
import com.jalneno.customerapp.tooltip.ToolTipLayoutApp;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.DecimalValueFormate;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public class NewConfirmAddFund extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Pointer size handed to the tooltip builder in setToolTip for the arrow drawn toward the
     * tapped info icon.
     */
    private static final int POINTER_SIZE = 30;
    /**
     * tier and tierId come from the Intent and are only forwarded to PsychicMatchResultActivity
     * when moveBaseActivity takes the buy-a-reading route.
     */
    private double tier;
    private int tierId;
    /**
     * Both default to 0 when the extra is absent; an amountToCharge of exactly 0.0 selects the
     * no-charge layout, skips the offer lookup and sends Done straight to moveBaseActivity.
     */
    private double amountToCredit, amountToCharge;
    /**
     * isEnabled mirrors the auto-reload state last read from the server or set by the user;
     * isVeriSwitchCondition turns true once the user toggles the switch here, which makes Done
     * skip the save-reload request.
     */
    private boolean benifitType, isfromAddFund, isLowFunds, isFromChat, isFromBio, isEnabled, isVeriSwitchCondition, isCallHandler, isBuyReading;
    private ImageView mImgInfo, mImgInfo2;
    private Button mBtnDone;
    private LinearLayout root_view, root_view2;
    private TextView mTvRechargeamountInfo, mTvCreditAmt, mTvBonusAmt, mTvwithFreeOffer, lebel_rechargeamount_info2;
    private RelativeLayout layout_credit;
    /**
     * typePayament is the payment-method label for analytics, derived in initView from paymentType
     * or a static fallback; packageType starts as an offer type code and setPackagename replaces
     * it with a readable label.
     */
    private String custId = "", payment, packageType, typePayament;
    private TextView tv_label_on_off;
    /**
     * Together with discountPercentage this turns an amount into a bonus value: with a 10 percent
     * discount, 50 * 10 / 100 gives 5.0.
     */
    private int percentDivider = 100;
    private int discountPercentage = 0;
    /**
     * The charged amount when benifitType is true, otherwise the credited amount; it is only set
     * when amountToCharge is non-zero, so it stays 0 otherwise. It feeds the auto-reload request,
     * the bonus value, analytics and the allowed_minutes broadcast extra.
     */
    private float amount;
    private AppDialog appDialog;
    private ProgressBarHandler progressBarHandler;
    private SharedPreference sharedPreference;
    private TextView tv_label_auto_reload;
    private String longDecription, mStrAmounttoCharge, mStrAmounttocredit, mPromoApplied;
    private FrameLayout layout_root;
    private CardView root_card_view;
    private ToolTipLayoutApp mToolTipLayout;
    private LinearLayout lay_withoutfree;
    /**
     * 1 is labelled credit card and 2 paypal in initView; only 1 makes the switch check card
     * expiry before turning auto reload on.
     */
    private int paymentType;
    /**
     * Starts as the Intent's CCId extra and is overwritten with the server value in
     * recurringPaymentInfo, so requests sent after that read use the server's card id.
     */
    private int ccId;
    private Switch mSwitchsAutoReload;
    /**
     * Rebuilt on every recurringPayment call from the current amount and ids, so it always
     * reflects the latest recurringPaymentInfo result.
     */
    private ChargeRecurringPaymentRequestModel chargeRecurringPaymentRequestModel;
    /**
     * customerRecurringPaymentId and int_custId stay 0 until recurringPaymentInfo succeeds;
     * recurringPayment sends whatever value they hold at the time.
     */
    private int customerRecurringPaymentId;
    private int int_custId;
    private String date1;
    /**
     * When the Intent marks this as a tutorial flow, Done goes directly to moveBaseActivity and no
     * auto-reload request is sent.
     */
    private boolean tutorialWidght = false;
    /**
     * Parsed with Double.parseDouble for the deposit event and prefixed with a dollar sign for the
     * other tracker.
     */
    private String newAccBlnc;
    String total_balance;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Replaced by the Intent's balance extra and parsed as a float in recurringPaymentInfo when
     * auto reload is on.
     */
    private String balance = "";
    /**
     * Forwarded unchanged to the deposit event; 0 when the Intent has no transactionId extra.
     */
    private int transactionId = 0;
    /*-----------------------------------------------------------------------------------------
         method initaiate instance class object
    -----------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_new_confirm_add_fund);
        // Portrait is locked on every SDK level except API 26, where the orientation request is
        // skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // custId is read first because getOffers and recurringPaymentInfo, started from initView,
        // send it with their requests.
        custId = AppPreferences.getTokens(getApplicationContext()).userId;
        customerGetDetailAPI = new CustomerGetDetailAPI(this);
        progressBarHandler = new ProgressBarHandler(this);
        sharedPreference = new SharedPreference(this);
        appDialog = new AppDialog(this);

        // Runs last because it may call getOffers, which shows progressBarHandler, and it calls
        // clearLocalSaveData, which needs sharedPreference; both are built just above.
        initView();
    }

    /*-----------------------------------------------------------------------------------------
        method initialize view objects
    -----------------------------------------------------------------------------------------*/
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Views are looked up once here and kept in fields that later callbacks update when
        // network responses arrive.
        lebel_rechargeamount_info2 = (TextView) findViewById(R.id.lebel_rechargeamount_info2);
        mTvRechargeamountInfo = (TextView) findViewById(R.id.lebel_rechargeamount_info);
        mTvCreditAmt = (TextView) findViewById(R.id.tv_creditamt);
        mTvBonusAmt = (TextView) findViewById(R.id.tv_bonusamt);
        mImgInfo = (ImageView) findViewById(R.id.img_info);
        mImgInfo2 = (ImageView) findViewById(R.id.img_info2);
        mSwitchsAutoReload = (Switch) findViewById(R.id.swt_auto_reload);
        mBtnDone = (Button) findViewById(R.id.btn_done);
        lay_withoutfree = (LinearLayout) findViewById(R.id.lay_withoutfree);
        mTvwithFreeOffer = (TextView) findViewById(R.id.tv_withfree);
        tv_label_auto_reload = (TextView) findViewById(R.id.tv_label_auto_reload);
        layout_credit = (RelativeLayout) findViewById(R.id.layout_credit);
        tv_label_on_off = (TextView) findViewById(R.id.tv_label_on_off);
        layout_root = (FrameLayout) findViewById(R.id.layout_root);
        // Tapping the background only dismisses any open tooltip.
        layout_root.setOnClickListener(this);

        mToolTipLayout = (ToolTipLayoutApp) findViewById(R.id.tooltip_container);
        // The checked listener fires for user taps and for programmatic setChecked calls alike;
        // onCheckedChanged tells them apart with isPressed.
        mSwitchsAutoReload.setOnCheckedChangeListener(this);
        // Returning false leaves the touch unconsumed, so the switch still toggles through its
        // normal handling.
        mSwitchsAutoReload.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        root_card_view = (CardView) findViewById(R.id.root_card_view);
        root_view = (LinearLayout) findViewById(R.id.root_view);
        root_view2 = (LinearLayout) findViewById(R.id.root_view2);
        mImgInfo.setOnClickListener(this);
        mImgInfo2.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);

        // Absent numeric and boolean extras fall back to 0 or false; absent string extras come
        // back null.
        tier = getIntent().getDoubleExtra("tier", 0);
        tierId = getIntent().getIntExtra("tierId", 0);
        amountToCredit = getIntent().getDoubleExtra("amountToCredit", 0);
        amountToCharge = getIntent().getDoubleExtra("amountToCharge", 0);
        benifitType = getIntent().getBooleanExtra("benifitType", false);
        isfromAddFund = getIntent().getBooleanExtra("isfromAddFund", false);
        isLowFunds = getIntent().getBooleanExtra("isLowFunds", false);
        isFromChat = getIntent().getBooleanExtra("isFromChat", false);
        isFromBio = getIntent().getBooleanExtra("isFromBio", false);
        isCallHandler = getIntent().getBooleanExtra("isCallHandler", false);

        // Read before typePayament is chosen below, since the label depends on it.
        paymentType = getIntent().getIntExtra("paymentType", 0);
        ccId = getIntent().getIntExtra("CCId", 0);

        tutorialWidght = getIntent().getBooleanExtra("isTutorial", false);
        // balance can be null if the caller passed no extra; it is only parsed when auto reload
        // turns out to be on.
        balance = getIntent().getStringExtra("balance");
        mPromoApplied = getIntent().getStringExtra("promo_applied");
        packageType = getIntent().getStringExtra("offerTypeID");
        newAccBlnc = getIntent().getStringExtra("newAccBlnc");
        transactionId = getIntent().getIntExtra("transactionId", 0);

        // Chooses the analytics label: 1 gives credit card, 2 gives paypal, and anything else
        // takes the static method name and clears it so a later screen does not pick it up, or
        // unknown when that is empty.
        if (paymentType == 1)
            typePayament = "credit card";
        else if (paymentType == 2)
            typePayament = "paypal";
        else {
            if (!Validation.isEmptyString(StaticVarUtils.segPaymentypeMethod)) {
                typePayament = StaticVarUtils.segPaymentypeMethod;
                StaticVarUtils.segPaymentypeMethod = "";
            } else
                typePayament = "unknown";
        }

        // Both free-offer views start hidden; the amount check below reopens lay_withoutfree in
        // either case.
        lay_withoutfree.setVisibility(View.GONE);
        mTvwithFreeOffer.setVisibility(View.GONE);
        mStrAmounttocredit = String.format("%.2f", amountToCredit);
        total_balance = getIntent().getStringExtra("total_balance");
        isBuyReading = getIntent().getBooleanExtra("isBuyReading", false);
        mStrAmounttocredit = String.format("%.2f", amountToCredit);
        // The charge string is formatted with Locale.US so that Float.parseFloat and
        // Double.parseDouble later read a dot decimal separator; for example 25 becomes "25.00".
        mStrAmounttoCharge = String.format(Locale.US, "%.2f", amountToCharge);
        // Builds bold HTML such as "<b> $25.00</b> " for a charge of 25, rendered through
        // Html.fromHtml.
        String str_html_text = "<b> " + "$" + mStrAmounttoCharge + "</b> ";
        String str_html_text2 = "<b>" + "$" + mStrAmounttocredit + "</b> ";
        mTvRechargeamountInfo.setText(Html.fromHtml(str_html_text));
        lebel_rechargeamount_info2.setText(Html.fromHtml(str_html_text2));

        // With nothing charged, the second row is hidden and no offer or auto-reload lookup runs,
        // so the switch keeps its layout state.
        if (amountToCharge == 0.0) {
            root_view2.setVisibility(View.GONE);
            lay_withoutfree.setVisibility(View.VISIBLE);
        } else {
            lay_withoutfree.setVisibility(View.VISIBLE);
            mTvwithFreeOffer.setVisibility(View.GONE);
            root_view2.setVisibility(View.VISIBLE);

            // benifitType picks which figure is shown and used: with charge 20 and credit 25, true
            // shows $20.00 and sets amount to 20, false shows $25.00 and sets amount to 25.
            if (benifitType)

                mTvCreditAmt.setText("$" + mStrAmounttoCharge);
            else
                mTvCreditAmt.setText("$" + mStrAmounttocredit);

            longDecription = getString(R.string.new_af_label_info);
            if (benifitType)
                amount = (float) amountToCharge;
            else
                amount = (float) amountToCredit;

            // getOffers chains into recurringPaymentInfo, so the discount is known before the
            // bonus amount is computed.
            getOffers();
        }

        // Runs whether or not an amount was charged, so the stored package and promo selection is
        // always reset when this screen opens.
        clearLocalSaveData();

        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        // Logs a screen view with the title Confirm Add Fund.
        mixPanelEventHandling.SetEventForMixPanel("Screen_Viewed", "screen_title", "Confirm Add Fund");

        // Maps the static reading type, case-insensitively, to a CTA text; an unmatched type
        // leaves it empty.
        String c1Data = "";
        if (StaticVarUtils.reading_type.equalsIgnoreCase("chat")) {
            c1Data = "chat now";
        }
        if (StaticVarUtils.reading_type.equalsIgnoreCase("DM")) {
            c1Data = "Message";
        }
        if (StaticVarUtils.reading_type.equalsIgnoreCase("call")) {
            c1Data = "call now";
        }
        if (StaticVarUtils.reading_type.equalsIgnoreCase("callback")) {
            c1Data = "callback";
        }

        // Keys and values are added in matching order, so each value sits at the same index as its
        // key.
        List<String> key = new ArrayList<>();
        key.add("reading_type");
        key.add("reading_status");
        key.add("CTA_type");
        key.add("CTA_text");
        key.add("CTA_location");
        key.add("funds_added");
        key.add("source_type");

        List<String> value = new ArrayList<>();
        value.add(StaticVarUtils.reading_type);
        value.add(StaticVarUtils.reading_satus);
        value.add("button");
        value.add(c1Data);
        // CTA location rule: an empty screen identifier gives All Psychic List, the identifier All
        // Psychics List is swapped for the stored callback location, and any other identifier is
        // used as is.
        if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("")) {
            value.add("All Psychic List");
        } else if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("All Psychics List")) {
            value.add(StaticVarUtils.CALLBACL_LOCATION);
        } else {
            value.add(StaticVarUtils.screenIdentifier);
        }
        // amount is a float here, so 25 is recorded as "25.0".
        value.add("" + amount);
        value.add("app android");

        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(NewConfirmAddFund.this);
        // Records the alert view with the add_funds_thank_you title in both title positions and
        // null for the other arguments.
        mixpanelGlobalEvents.Alert_Viewed(null, null, MixPanelDataFields.ScreenTitle.add_funds_thank_you.toString(), MixPanelDataFields.ScreenTitle.add_funds_thank_you.toString(), null);

    }

    /**
     * Builds the tooltip body as a TextView with HTML text; padding is 8dp converted by screen
     * density, so at density 2.0 it is 16 pixels on every side, and the text size is always 11.
     */
    public View createToolTipView(String text, int color, int textSize) {
        final float scale = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * scale);


        // The font is loaded from the app's assets each time a tooltip is built.
        Typeface impact = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        TextView textView = new TextView(this);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(Html.fromHtml(text));
        textView.setTextColor(color);
        textView.setTextSize(11);
        textView.setTypeface(impact);
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view id; the Done button, both info icons and the root layout
        // are the only views given this listener.
        switch (v.getId()) {
            // Done: dismiss tooltip, map the package label, compute the payment string, log the
            // deposit, log the tap, then navigate.
            case R.id.btn_done: //click on done button
                tooltipDismiss();
                Logs.setMixpanelNCStep2();
                setPackagename();
                // When the charge formats to 0.00, payment becomes the integer part of
                // amountToCharge, for example "0"; otherwise it is the two-decimal string such as
                // "25.00".
                if (DecimalValueFormate.getInstance().getFloatDecimalValueFormate(Float.parseFloat(mStrAmounttoCharge)).toString().equalsIgnoreCase("0.00"))
                    payment = String.valueOf((int) amountToCharge);
                else
                    payment = mStrAmounttoCharge;
                // If an earlier add-fund tap stored a psychic ext id, the bio is fetched first so
                // the deposit event can include it; otherwise the event is sent without one.
                if (!Validation.isEmptyString(IntEnum.ExtIdFromGotoAddFundClick)) {
                    getPsychicDetails();
                } else {
                    FundsDepositEvent(null);
                }

                // Logged here, before any of the branches below can finish the activity.
                CTA_Tapped();
                // Web-chat path: the flag is cleared, result code 103 is set only when opened from
                // add fund, the chat flow is marked successful and the screen closes without any
                // auto-reload request.
                if (StaticVarUtils.isforwebchat) {
                    StaticVarUtils.isforwebchat = false;
                    if (isfromAddFund)
                        setResult(103);
                    AppChatFlowType.getInstance().isSuccess(true);
                    finish();
                }
                else if (amountToCharge == 0.0 || tutorialWidght)
                    moveBaseActivity();
                else {
                    // When auto reload is on and the user did not toggle it here, a save-reload
                    // request is sent and moveBack runs only on its success; on error a dialog
                    // shows and the screen stays open.
                    if (isEnabled && !isVeriSwitchCondition) {
                        recurringPayment(isEnabled, false);
                    } else
                        moveBack();

                }
                break;
            // First info icon shows the string resource text above the icon.
            case R.id.img_info: //click on image info for tool tip
                tooltipDismiss();
                longDecription = getString(R.string.new_af_label_info);
                setToolTip(longDecription, v);
                break;
            case R.id.img_info2: //click on image info for tool tip
                tooltipDismiss();
                // Bullet list in HTML entities, one bullet per usage case, rendered by
                // Html.fromHtml in createToolTipView.
                final String text = "&#8226; Initiate a call \u2013 10 mins<br/>&#8226; Receive a callback \u2013 10 mins<br/>&#8226; Schedule/receive an appointment call - 20 mins<br/>&#8226; Initiate a chat \u2013 5 mins<br/>&#8226; Iniitate a Direct Message \u2013 5 mins<br/>&#8226; Continue a call when you have insufficient funds \u2013 <br/>&nbsp;&nbsp; 5 mins<br/>&#8226; Continue a chat when you have insufficient funds \u2013 <br/>&nbsp;&nbsp; 5 mins";
                // Stored so longDecription holds the text of the last tooltip shown.
                longDecription = text.toString();
                setToolTip(text, v);
                break;
            // Background tap only closes the tooltip.
            case R.id.layout_root: //click on layout root for dismiss tool tip layout
                tooltipDismiss();
                break;
        }
    }

    private void getPsychicDetails() {

        // The customer id is read fresh from stored tokens rather than from custId.
        String mCustomerId = AppPreferences.getTokens(this).userId;
        PsychicBioRequestModel psychicBioRequestModel = new PsychicBioRequestModel(IntEnum.ExtIdFromGotoAddFundClick, mCustomerId);
        // The static id is cleared right after it is copied into the request, so a second Done tap
        // does not fetch the bio again.
        IntEnum.ExtIdFromGotoAddFundClick = "";
        // On success with a non-null model the deposit event is sent with the bio; on failure
        // nothing is logged.
        PsychicBioRequest.getInstance().send(this, psychicBioRequestModel, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel model) {
                if (null != model)
                    FundsDepositEvent(model);
            }

            @Override
            public void onFailure(int code, VolleyError errorHandling) {

            }
        });

    }

    /**
     * Sends the funds-deposited event to both analytics trackers once fresh customer details
     * arrive; a null model from that call means nothing is logged.
     */
    private void FundsDepositEvent(final PsychicBioResponseModel psychicBioResponseModel) {

        // Snapshot of the stored karma points taken before the fetch, to compare with the server
        // value in the callback.
        int tempKr = sharedPreference.getKarmaPoints();
        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
            @Override
            public void getCustDetailResponse(PaySettingResponseModel model) {
                if (null != model) {
                    // Karma members get the tier and the point change; other customers get empty
                    // strings and 0 in those positions.
                    if (model.isKarmaMember) {
                        int currentKr = model.karmaPoints;
                        // Absolute difference, so stored 120 and current 150 both ways give 30.
                        int KRDifference = Math.abs(currentKr - tempKr);
                        // Only the bio argument differs between this branch and the next: the
                        // model here, null there.
                        if (psychicBioResponseModel != null) {
                            // isBuyReading selects the reading label and BuyReading type;
                            // otherwise the package label and BuyPackages type are sent.
                            if (isBuyReading) {
                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getApplicationContext());
                                mixpanelGlobalEvents.Funds_Deposited_FE(psychicBioResponseModel, IntEnum.payment_processor, "add funds/buy a reading", typePayament, "pre-pay", payment, "$" + newAccBlnc, packageType, "$" + String.valueOf(amountToCredit), mPromoApplied, String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, String.valueOf(KRDifference), model.krTier);
                                // payment and newAccBlnc are parsed as doubles here, so they must
                                // be numeric strings at this point.
                                SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(psychicBioResponseModel, Double.parseDouble(payment), amountToCredit, Double.parseDouble(newAccBlnc), typePayament, IntEnum.BuyReading, model.krTier, KRDifference, transactionId, mPromoApplied);
                            } else {
                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getApplicationContext());
                                mixpanelGlobalEvents.Funds_Deposited_FE(psychicBioResponseModel, IntEnum.payment_processor, "add funds/buy a package", typePayament, "pre-pay", payment, "$" + newAccBlnc, packageType, "$" + String.valueOf(amountToCredit), mPromoApplied, String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, String.valueOf(KRDifference), model.krTier);
                                SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(psychicBioResponseModel, Double.parseDouble(payment), amountToCredit, Double.parseDouble(newAccBlnc), typePayament, IntEnum.BuyPackages, model.krTier, KRDifference, transactionId, mPromoApplied);
                            }
                        } else {
                            if (isBuyReading) {
                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getApplicationContext());
                                mixpanelGlobalEvents.Funds_Deposited_FE(null, IntEnum.payment_processor, "add funds/buy a reading", typePayament, "pre-pay", payment, "$" + newAccBlnc, packageType, "$" + String.valueOf(amountToCredit), mPromoApplied, String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, String.valueOf(KRDifference), model.krTier);
                                SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(null, Double.parseDouble(payment), amountToCredit, Double.parseDouble(newAccBlnc), typePayament, IntEnum.BuyReading, model.krTier, KRDifference, transactionId, mPromoApplied);
                            } else {
                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getApplicationContext());
                                mixpanelGlobalEvents.Funds_Deposited_FE(null, IntEnum.payment_processor, "add funds/buy a package", typePayament, "pre-pay", payment, "$" + newAccBlnc, packageType, "$" + String.valueOf(amountToCredit), mPromoApplied, String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, String.valueOf(KRDifference), model.krTier);
                                SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(null, Double.parseDouble(payment), amountToCredit, Double.parseDouble(newAccBlnc), typePayament, IntEnum.BuyPackages, model.krTier, KRDifference, transactionId, mPromoApplied);
                            }
                        }

                    } else {
                        // Non-member branches mirror the member ones but pass no tier and no point
                        // change.
                        if (psychicBioResponseModel != null) {
                            if (isBuyReading) {
                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(NewConfirmAddFund.this);
                                mixpanelGlobalEvents.Funds_Deposited_FE(psychicBioResponseModel, IntEnum.payment_processor, "add funds/buy a reading", typePayament, "pre-pay", payment, "$" + newAccBlnc, packageType, "$" + String.valueOf(amountToCredit), mPromoApplied, String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, "", "");
                                SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(psychicBioResponseModel, Double.parseDouble(payment), amountToCredit, Double.parseDouble(newAccBlnc), typePayament, IntEnum.BuyReading, "", 0, transactionId, mPromoApplied);
                            } else {
                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(NewConfirmAddFund.this);
                                mixpanelGlobalEvents.Funds_Deposited_FE(psychicBioResponseModel, IntEnum.payment_processor, "add funds/buy a package", typePayament, "pre-pay", payment, "$" + newAccBlnc, packageType, "$" + String.valueOf(amountToCredit), mPromoApplied, String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, "", "");
                                SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(psychicBioResponseModel, Double.parseDouble(payment), amountToCredit, Double.parseDouble(newAccBlnc), typePayament, IntEnum.BuyPackages, "", 0, transactionId, mPromoApplied);
                            }
                        } else {
                            if (isBuyReading) {
                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(NewConfirmAddFund.this);
                                mixpanelGlobalEvents.Funds_Deposited_FE(null, IntEnum.payment_processor, "add funds/buy a reading", typePayament, "pre-pay", payment, "$" + newAccBlnc, packageType, "$" + String.valueOf(amountToCredit), mPromoApplied, String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, "", "");
                                SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(null, Double.parseDouble(payment), amountToCredit, Double.parseDouble(newAccBlnc), typePayament, IntEnum.BuyReading, "", 0, transactionId, mPromoApplied);
                            } else {
                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(NewConfirmAddFund.this);
                                mixpanelGlobalEvents.Funds_Deposited_FE(null, IntEnum.payment_processor, "add funds/buy a package", typePayament, "pre-pay", payment, "$" + newAccBlnc, packageType, "$" + String.valueOf(amountToCredit), mPromoApplied, String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, "", "");
                                SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(null, Double.parseDouble(payment), amountToCredit, Double.parseDouble(newAccBlnc), typePayament, IntEnum.BuyPackages, "", 0, transactionId, mPromoApplied);
                            }
                        }
                    }
                }

            }

            // No action is taken for this callback on this screen.
            @Override
            public void isNmoUser(boolean isNMOUser) {

            }
        });
    }


    /*-----------------------------------------------------------------------------------------
        method dismiss custom tooltip view
    -----------------------------------------------------------------------------------------*/
    private void tooltipDismiss() {
        // Guarded because the container comes from findViewById and may be absent in the layout.
        if (mToolTipLayout != null) {
            mToolTipLayout.dismiss();
        }
    }


    /*-----------------------------------------------------------------------------------------
            method log done button tap event with auto reload state
    -----------------------------------------------------------------------------------------*/
    private void CTA_Tapped() {

        // Builds the CTA_Tapped event bundle for Logs.newMixpanelEvent; tab_name is always an
        // empty string.
        Bundle args = new Bundle();
        String tabName = "";
        args.putString("eventMessage", "CTA_Tapped");
        args.putString("cta_type", "button");
        args.putString("tab_name", tabName);

        // Reports the auto-reload state at the moment of the tap, as held in isEnabled.
        if (isEnabled)
            args.putString("auto_reload", "on");
        else
            args.putString("auto_reload", "off");

        args.putString("cta_content", MixPanelDataFields.CtaContant.Done.toString());
        args.putString("cta_location", MixPanelDataFields.ScreenTitle.add_funds_thank_you.toString());
        Logs.newMixpanelEvent(this, args);

    }

    /*-----------------------------------------------------------------------------------------
        method move back to previous page or base activity
    -----------------------------------------------------------------------------------------*/
    private void moveBack() {
        // The destination depends only on isfromAddFund: the previous page when opened from add
        // fund, otherwise the base activity.
        if (isfromAddFund) {
            if (isEnabled)
                moveBackPreviousPage();
            else
                moveBackPreviousPage();
        } else {
            if (isEnabled)
                moveBaseActivity();
            else
                moveBaseActivity();
        }

    }

    /**
     * Three exits, checked in order: a pending push notification, then a schedule-appointment
     * flow, then a broadcast chosen from the entry flags.
     */
    private void moveBackPreviousPage() {
        // Push path: broadcasts finish, opens the bio screen with the stored push line name and
        // ext ids, then clears those statics after they were read into the Intent.
        if (TwilioApplication.isPushNoti) {
            Intent intentBroadcast = new Intent("finish");
            sendBroadcast(intentBroadcast);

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
        } else if (sharedPreference.getIsFromSCheduleAppointment()) {
            setResult(103);
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        } else {
            // Exactly one action is broadcast: from_chat carries the float amount as
            // allowed_minutes, the past-psychic flag is consumed when used, then bio, with finish
            // as the default.
            Intent broadCast = null;
            if (isFromChat) {
                broadCast = new Intent("from_chat");
                broadCast.putExtra("allowed_minutes", amount);
            } else if (StaticVarUtils.isFromPast) {
                broadCast = new Intent("isFromPastPsychic");
                StaticVarUtils.isFromPast = false;
            } else if (isFromBio) {
                broadCast = new Intent("isBioFisrtPsychic");
            } else {
                broadCast = new Intent("finish");
            }
            // Marks funds as available in preferences when opened from the call handler.
            if (isCallHandler) {
                sharedPreference.setIsFundavailable(true);
            }
            // The result is set before finish so the caller receives code 103.
            setResult(103);
            sendBroadcast(broadCast);
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }

    }

    /**
     * Every route clears the task and starts a new root, so the back stack is discarded.
     */
    private void moveBaseActivity() {
        if (isBuyReading) {
            // Buying a reading with low funds returns to the base activity; otherwise the match
            // result screen opens with the total balance, tier and tier id and isFromAddFund set.
            if (isLowFunds) {
                Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            } else {

                Intent intent = new Intent(getApplicationContext(), PsychicMatchResultActivity.class);
                intent.putExtra("isFromAddFund", true);
                intent.putExtra("balance", total_balance);
                intent.putExtra("tier", tier);
                intent.putExtra("tierId", tierId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

            }
        } else {
            Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }

    }

    /*-----------------------------------------------------------------------------------------
        method initiate and show custom tooltip view
    -----------------------------------------------------------------------------------------*/
    private void setToolTip(String text, View v) {

        // The content view fills the tooltip width and wraps its height, on a black background.
        View contentView = createToolTipView(text, -1, getResources().getColor(R.color.black));
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setBackgroundResource(R.drawable.black_bg);
        // Anchored to the tapped icon, placed above it with a black pointer, and closed by a
        // touch.
        ToolTipApp myToolTip = new ToolTipApp.Builder(this)
                .anchor(v).color(getResources().getColor(R.color.black)).gravity(Gravity.TOP)
                .pointerSize(POINTER_SIZE).contentView(contentView)
                .dismissOnTouch(true).build();

        // Callers dismiss any open tooltip before this, so only one is shown at a time.
        mToolTipLayout.addTooltip(myToolTip);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Exceptions thrown anywhere in the handler are printed and swallowed, leaving the switch
        // as it is.
        try {
            // isPressed is false for programmatic setChecked calls, such as those in
            // recurringPaymentInfo, so only a user tap sends a request and no loop forms.
            if (buttonView.isPressed()) {

                if (isChecked) {
                    // Only for credit card payments is the card checked before turning auto reload
                    // on.
                    if (paymentType == 1) {
                        // Looks up the card with the current ccId in the detail list held
                        // statically by AddFundFragment; a missing list or empty list skips the
                        // expiry check.
                        if (AddFundFragment.responseMyDetail != null && AddFundFragment.responseMyDetail.creditCards != null) {
                            List<PaySettingResponseModel.CardsResultsBean> creditCards = AddFundFragment.responseMyDetail.creditCards;
                            int size = creditCards.size();
                            if (size > 0) {
                                for (int i = 0; i < creditCards.size(); i++) {
                                    if (ccId == creditCards.get(i).ccId) {
                                        // An expired card shows an alert, turns the switch back
                                        // off and returns before isEnabled is updated.
                                        if (creditCards.get(i).isExpired) {
                                            new AppDialog(NewConfirmAddFund.this).showAlertDialog("Card Expired", "The selected credit card is expired. Please select a different credit card.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                                                @Override
                                                public void onClick() {
                                                }

                                            }, false);
                                            mSwitchsAutoReload.setChecked(false);
                                            return;
                                        }
                                    }
                                }
                                // Flags the toggle so Done does not send a second save-reload
                                // request, then sends an on/off request whose success re-reads the
                                // state.
                                isVeriSwitchCondition = true;
                                mSwitchsAutoReload.setChecked(isChecked);
                                recurringPayment(isChecked, true);
                            } else {
                                isVeriSwitchCondition = true;
                                mSwitchsAutoReload.setChecked(isChecked);
                                recurringPayment(isChecked, true);
                            }
                        } else {
                            isVeriSwitchCondition = true;
                            mSwitchsAutoReload.setChecked(isChecked);
                            recurringPayment(isChecked, true);
                        }

                    }
                } else {
                    // Turning auto reload off sends the on/off request with false for every
                    // payment type.
                    isVeriSwitchCondition = true;
                    mSwitchsAutoReload.setChecked(isChecked);
                    recurringPayment(isChecked, true);
                }
                // Updated after the branches, so isEnabled follows the user's choice even before
                // the server confirms it.
                isEnabled = isChecked; //to check user want to change auto reload on/off
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getOffers() {
        // The spinner stays until the offers response arrives; recurringPaymentInfo runs without
        // its own spinner.
        progressBarHandler.show();
        GetOffersRequest.getInstance().send(getApplicationContext(), custId, new Listener<GetOffersResponseModel>() {
            @Override
            public void onSuccess(final GetOffersResponseModel model) {
                TwilioApplication.get().getKountSessionId();

                // The first offer whose promo code matches either code case-insensitively sets the
                // discount; with no match it stays 0 and the bonus computes to 0.
                for (int i = 0; i < model.offers.size(); i++) {
                    if (model.offers.get(i).promoCode.equalsIgnoreCase(getResources().getString(R.string.af_promocode)) || model.offers.get(i).promoCode.equalsIgnoreCase("CHATSIGNUPAUTOCHARGE")) {
                        // discountPercentage arrives as a string and is parsed to an int.
                        discountPercentage = Integer.parseInt(model.offers.get(i).discountPercentage);
                        break;
                    }
                }

                // Called only on success, so a failed offers call leaves the auto-reload views in
                // their layout state.
                recurringPaymentInfo();
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int code, VolleyError errorHandling) {
                progressBarHandler.hide();
            }
        });
    }


    /**
     * Reads the auto-reload state and stores the ids that later recurringPayment requests send.
     */
    private void recurringPaymentInfo() {
        RecurringPaymentRequest.getInstance().send(getApplicationContext(), custId, new Listener<RecurringPaymentResponseModel>() {
            @Override
            public void onSuccess(final RecurringPaymentResponseModel model) {
                // A customer with an empty id is typed nc, otherwise ec.
                String user = Validation.isEmptyString(custId) ? "nc" : "ec";
                // Enabled: switch on, turned-on label, amount saved as the reload amount and the
                // bonus shown, for example $5.00 for 50 at 10 percent.
                if (model.isEnabled) {
                    layout_credit.setVisibility(View.GONE);
                    // setChecked here does not reach the request code because the switch is not
                    // pressed.
                    mSwitchsAutoReload.setChecked(model.isEnabled);
                    tv_label_on_off.setText(getResources().getString(R.string.turned_on));

                    sharedPreference.setAutoReloadAmount(amount);
                    mTvBonusAmt.setText("$" + String.format("%.2f", getPercentCalculateValue(amount)));

                    // balance must be a numeric string here; it is reformatted to two decimals.
                    String balance_ = String.format("%.2f", Float.parseFloat(balance));
                    List<String> key = new ArrayList<>();
                    key.add("user_type");
                    key.add("fund_threshold");
                    List<String> value = new ArrayList<>();
                    value.add(user);
                    value.add(balance_);

                } else {
                    // Disabled: the credit row is hidden and the bonus view shows a fixed label
                    // instead of an amount.
                    layout_credit.setVisibility(View.GONE);
                    mTvBonusAmt.setText(getResources().getString(R.string.new_af_label_bonus));

                    tv_label_on_off.setText(getResources().getString(R.string.turned_off));
                    mSwitchsAutoReload.setChecked(model.isEnabled);
                }
                // Stored both in the field and in preferences, so later screens read the same
                // state.
                isEnabled = model.isEnabled;
                sharedPreference.setIsAutoReload(isEnabled);
                customerRecurringPaymentId = model.customerRecurringPaymentId;
                int_custId = model.custId;
                // Replaces the Intent card id with the one the server has on file for the
                // recurring payment.
                ccId = model.ccId;
            }

            @Override
            public void onFailure(int code, VolleyError errorHandling) {

            }
        });
    }


    /**
     * Float multiply then divide by 100: 40 at 15 percent gives 40 * 15 / 100 = 6.0; a 0 discount
     * gives 0.
     */
    private float getPercentCalculateValue(float value) {
        return (value * discountPercentage) / percentDivider;
    }


    /**
     * Sends one recurring-payment request; verisiwitch is the on/off value and isChangeCall picks
     * the mode.
     */
    private void recurringPayment(final boolean verisiwitch, final boolean isChangeCall) {

        // A toggle uses the OnOff mode; the Done path uses SaveReload. Both send the same amount,
        // customer, card, payment type and recurring id.
        if (isChangeCall)
            chargeRecurringPaymentRequestModel = new ChargeRecurringPaymentRequestModel(amount, int_custId, ccId, paymentType, customerRecurringPaymentId, verisiwitch, TwilioApplication.OnOff);
        else
            chargeRecurringPaymentRequestModel = new ChargeRecurringPaymentRequestModel(amount, int_custId, ccId, paymentType, customerRecurringPaymentId, verisiwitch, TwilioApplication.SaveReload);
        // The spinner is hidden in both callbacks before the result is handled.
        progressBarHandler.show();
        ChargeRecurringPaymentRequest.getInstance().send(getApplicationContext(), chargeRecurringPaymentRequestModel, new Listener<ChargeRecurringPaymentResponseModel>() {
            @Override
            public void onSuccess(ChargeRecurringPaymentResponseModel model) {
                progressBarHandler.hide();
                // After a toggle the state is read again; after a save the screen navigates away;
                // a response without success shows the generic error.
                if (model.success) {
                    if (isChangeCall)
                        recurringPaymentInfo();
                    else
                        moveBack();
                } else
                    errorDialog(0);
            }

            @Override
            public void onFailure(int code, VolleyError errorHandling) {
                progressBarHandler.hide();
                // The network code is passed on so errorDialog can tell a lost connection from
                // other failures.
                errorDialog(code);
            }
        });
    }

    private void errorDialog(int i) {
        // 901: network unavailable
        if (i == 901) {
            // Both alerts show only an OK button whose handler does nothing, so the screen stays
            // where it was.
            appDialog.showAlertDialog("", getResources().getString(R.string.alert_networkUnavailable), getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {

                        }
                    }, false

            );
            // Hides the spinner again in case the caller has not.
            progressBarHandler.hide();
        } else {
            // Any code other than 901, including 0 from an unsuccessful response, gets the generic
            // message.
            appDialog.showAlertDialog("", getResources().getString(R.string.alert_message_response), getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {

                        }
                    }, false

            );
        }
    }

    /**
     * Resets the stored promo code, selected positions and saved list to their start values so the
     * next purchase starts fresh.
     */
    private void clearLocalSaveData() {
        sharedPreference.setPROMOCODE("");
        sharedPreference.setPackageListItemPosition(1);
        sharedPreference.setIsCustPackageOfferClick(false);
        sharedPreference.setOfferPosition(0);
        sharedPreference.setPackagePosition(1);
        sharedPreference.removelist();
    }

    @Override
    public void onBackPressed() {
        // Back follows the same route as a Done tap that needs no request, but logs no event and
        // sends no auto-reload request.
        moveBack();
    }

    public static int spToPx(float sp, Context context) {
        // Uses the current display metrics; the cast truncates, so a result of 20.7 pixels becomes
        // 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Replaces the offer type code with a readable label for analytics; an unmatched code becomes
     * unknown and a null packageType stays null.
     */
    public void  setPackagename(){

        // Compared case-insensitively, so o-dp maps the same as O-DP.
        if (packageType!=null){

            if (packageType.equalsIgnoreCase("O-DP")){
                packageType="Discounted Price";
            }
            else if(packageType.equalsIgnoreCase("O-FD")){
                packageType="Free Dollars";
            }
            else if(packageType.equalsIgnoreCase("OFP")){
                packageType="Free Points";
            }
            else if(packageType.equalsIgnoreCase("O-IB")){
                packageType="Incentive/Bonus";
            }
            else if(packageType.equalsIgnoreCase("O-PS")){
                packageType="Premium Only";
            }
            else if(packageType.equalsIgnoreCase("O-VP")){
                packageType="Variable Price";
            }
            else if(packageType.equalsIgnoreCase("O-VPB")){
                packageType="Variable Price Incentive/Bonus";
            }
            else if(packageType.equalsIgnoreCase("O-VPD")){
                packageType="Variable Price Discounted Price";
            }else {
                // Any code not listed above falls through to this branch.
                packageType="unknown";
            }

        }
    }
}
