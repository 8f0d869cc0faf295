/*
 * Runs the last checkout step for adding funds or buying a reading. It fills the summary labels
 * from the fragment arguments and loads saved cards and PayPal status so the user can pick how to
 * pay. onCreateView wires the views and starts a purchase-limit check, and each onResume reloads
 * account details, which rebuilds the bottom-sheet picker and the card shown. The
 * complete-purchase button re-checks the nmo flag, then sends a one-time reading payment, a
 * free-dollar credit, or a package purchase by PayPal or card. Every successful request opens
 * NewConfirmAddFund, and a result code of 103 from any child screen finishes the host activity.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddCreditCardActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.NewConfirmAddFund;
import com.jalneno.customerapp.activities.PaypalActivity;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.adapters.CreditCardListAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.FirebasePurchaseEventDetails;
import com.jalneno.customerapp.models.request_model.AddFreeDollarRequestModel;
import com.jalneno.customerapp.models.request_model.BuyPackagePurchaseByCardRequestModel;
import com.jalneno.customerapp.models.request_model.BuyPackagePurchaseByPaypalRequestModel;
import com.jalneno.customerapp.models.request_model.OneTimePaymentRequestModel;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.response_model.AddFreeDollarResponseModel;
import com.jalneno.customerapp.models.response_model.BPPromoResponseModel;
import com.jalneno.customerapp.models.response_model.BuyPackageOfferLimitResponse;
import com.jalneno.customerapp.models.response_model.BuyPackagePurchaseByCardResponse;
import com.jalneno.customerapp.models.response_model.BuyPackagePurchaseByPaypalResponseModel;
import com.jalneno.customerapp.models.response_model.BuyPackageResponseModel;
import com.jalneno.customerapp.models.response_model.OneTimePaymentResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddFreeDollarRequest;
import com.jalneno.customerapp.requests.BuyPackageOfferLimitRequest;
import com.jalneno.customerapp.requests.BuyPackagePurchaseByCardRequest;
import com.jalneno.customerapp.requests.BuyPackagePurchaseByPaypalRequest;
import com.jalneno.customerapp.requests.OneTimePaymentRequest;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AutoReloadExceedLimitPopUp;
import com.jalneno.customerapp.utils.CreditCardExpiration;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.ExpDateValidator;
import com.jalneno.customerapp.utils.GetPackageType;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.skoumal.fragmentback.BackFragment;

public class PurchaseDetailsFragment extends Fragment implements View.OnClickListener, BackFragment {

    /**
     * Balance passed in the arguments. It is shown negated in the summary and sent as the
     * "balance" extra to the confirmation screen.
     */
    float currentBalance;
    /**
     * Id of the card to charge. It is set by the account refresh and by tapping a card in the
     * picker, and reset to 0 when PayPal is applied with Done or when a PayPal purchase completes.
     */
    public int CCId = 0;
    /**
     * Card id returned by AddCreditCardActivity through onActivityResult. The next account refresh
     * selects that card and then resets this to 0, so it applies only once.
     */
    public int newCreitCardCCID = 0;
    /**
     * Set together with newCreitCardCCID after a card is added. When the refresh matches that
     * card, it switches the view from PayPal back to the card block and clears this flag.
     */
    public boolean isCreditCardScreen;
    public BuyPackageResponseModel buyPackageResponseModel;
    /**
     * Latest account-detail response, kept static so it is shared by every instance of this
     * fragment. initPersistentBottomsheet reads it without a null check, so it must be set before
     * the sheet is built; CTA_Tapped checks it for null.
     */
    public static PaySettingResponseModel responseMyDetail;
    /**
     * True when buying reading minutes rather than a funds package. It chooses the label layout
     * and routes the purchase through oneTimePayment.
     */
    boolean isBuyReading;
    /**
     * Per-minute rate for a reading; multiplied by the minutes string to give the subtotal.
     */
    double tier;
    float totalAmountCalculate;
    float totalAmountDue;
    float totalPurchaseAmount;
    String minuts;
    private int tierId;
    private ImageView img_paymentIcon;
    private TextView tv_paypal_default;
    /**
     * linkedPaypal makes setPayPalAutoReload switch to PayPal when the stored preference allows
     * it. isOverLimit, set by getOfferLimit, keeps the limit message visible and steers
     * oneTimePayment to PayPal.
     */
    private boolean isFromSCheduleAppointment, isBonus, linkedPaypal = false, isOverLimit = false;
    private boolean isLowFunds;
    public LinearLayout layout_promocode;
    private boolean isCallHandler, isFromBio;
    private TextView tv_subtotal, txt_balance, txt_card_no, tv_amount_due, txt_balance_after_purchase, tv_selected_tier, tv_current_balance;
    private boolean isFromChat;
    /**
     * overLimit is set under the same condition as isOverLimit but is read only when a card row is
     * tapped, to disable the purchase button. payPal holds the account's PayPal-linked flag from
     * the latest refresh.
     */
    private boolean isfromAddFund, payPal, overLimit = false;
    private String mPromocode, packageType, mPromoApplied, kr_points, newAccBlnc, textLabelAmountSave;
    private int offerId, priceId, ExtId, ChatRequestId;
    private boolean isExpired, isCard, isPaypal, tutorialWidght = false, isMenuClick;
    private SharedPreference sharedPreference;
    private LinearLayout paypal_payment_method, layout_karma_rewards_earn, layout_current_balanec;
    private View modalbottomsheet, v_blank_view_button;
    private BottomSheetDialog dialog;
    private ListView list_card;
    private TextView btn_add_credit_card, btn_link_my_paypal, btn_done, tv_rewards, mTvPurchaseLimitMsg;
    private Button btn_complete_purchase;
    private LinearLayout lay_card_block, pp_ley_cardBlock;
    private RelativeLayout rl_cardBlock;
    private List<PaySettingResponseModel.CardsResultsBean> list = new ArrayList<>();
    private ProgressBarHandler progressBarHandler;
    private CreditCardListAdapter creditCardListAdapter;
    private String creditCardNumber;
    private String creditCardType;
    private CustomerGetDetailAPI customerGetDetailAPI;
    public LinearLayout ll_purchaseLimit, lay_kr;
    private BPPromoResponseModel bpPromoresponse;
    private CreditCardExpiration creditCardExpiration;
    private Context context;
    private BaseActivity baseActivity;
    private AppDialog appDialog;
    private LinearLayout lay_you_pay, lay_amount_save;
    private TextView mTvLabelAmountSave, mTvAmountSave, mTvLabelAmountDue, mTvKrLable;
    /**
     * amountToCredit is what the balance gains and amountToCharge is what the customer pays. Their
     * difference is shown as the saving, and mTotalFundsAdded is totalPurchaseAmount plus that
     * difference.
     */
    private double amountToCredit, amountToCharge, mTotalFundsAdded;
    /**
     * True when PayPal, not a card, is the active method. The purchase dispatch and oneTimePayment
     * branch on it, and both the account refresh and the limit check write it.
     */
    private boolean payPalSelected;
    private ExpDateValidator expDateValidator;
    private NmoAlertPopUp nmoAlertPopUp;
    private int mExtId;
    private String offerTypeID;
    public String custId = "";
    private LinearLayout mLayoutTopOffer;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Helpers and baseActivity are set up before initXML because initXML shows the base back
     * button through baseActivity. initXML must run before initData, since getArgumentsData writes
     * into the views it finds. The performance trace created here is stopped later by whichever
     * purchase path runs, and the nmo popup is shown both on open and again before any purchase.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_details, container, false);
        context = getActivity();
        custId = AppPreferences.getTokens(getActivity()).userId;
        fundsTraces = FirebasePerformance.getInstance().newTrace("Payment");
        appDialog = new AppDialog(getActivity());
        expDateValidator = new ExpDateValidator(getActivity());
        nmoAlertPopUp = new NmoAlertPopUp(getActivity());
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
        if (getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }
        initXML(view);
        initData();
        // Stores the screen name in a static field of BottomBarHolderActivity, shared app-wide,
        // then logs a screen-viewed analytics event for this step.
        BottomBarHolderActivity.screenName1 = "PurchaseDetails";
        new MixpanelGlobalEvents(getActivity()).Screen_Viewed(MixPanelDataFields.ScreenTitle.AddFundsPurchase_details.toString(), "");
        if (TwilioApplication.isNmo) {
            nmoAlertPopUp.alertShow();
        }
        return view;
    }

    /**
     * Only the limit message, card block and purchase button get click listeners here. The sheet's
     * buttons get theirs in initPersistentBottomsheet once account details arrive.
     */
    private void initXML(View view) {
        tv_bg_dailog = view.findViewById(R.id.tv_bg_dailog);
        layout_current_balanec = (LinearLayout) view.findViewById(R.id.layout_current_balanec);
        layout_karma_rewards_earn = view.findViewById(R.id.layout_karma_rewards_earn);
        img_paymentIcon = view.findViewById(R.id.img_paymentIcon);
        tv_rewards = view.findViewById(R.id.tv_rewards);
        tv_subtotal = view.findViewById(R.id.tv_subtotal);
        tv_current_balance = view.findViewById(R.id.tv_current_balance);
        txt_balance = view.findViewById(R.id.txt_balance);
        txt_card_no = view.findViewById(R.id.card_no);
        mTvPurchaseLimitMsg = view.findViewById(R.id.tv_alertMsg);
        tv_amount_due = view.findViewById(R.id.tv_amount_due);
        txt_balance_after_purchase = view.findViewById(R.id.txt_balance_after_purchase);
        tv_selected_tier = view.findViewById(R.id.tv_selected_tier);
        ll_purchaseLimit = view.findViewById(R.id.lay_purchase_limit);
        v_blank_view_button = view.findViewById(R.id.v_blank_view_button);
        lay_card_block = view.findViewById(R.id.lay_card_block);
        layout_promocode = view.findViewById(R.id.layout_promocode);
        pp_ley_cardBlock = view.findViewById(R.id.pp_ley_cardBlock);
        rl_cardBlock = view.findViewById(R.id.rl_cardBlock);
        lay_you_pay = view.findViewById(R.id.lay_you_pay);
        lay_amount_save = view.findViewById(R.id.lay_amount_save);
        btn_complete_purchase = view.findViewById(R.id.btn_complete_purchase);
        mTvLabelAmountSave = view.findViewById(R.id.tv_label_amount_save);
        mTvAmountSave = view.findViewById(R.id.tv_amount_save);
        mTvLabelAmountDue = view.findViewById(R.id.tv_label_amount_due);
        mTvKrLable = view.findViewById(R.id.tv_kr_lable);

        mTvPurchaseLimitMsg.setOnClickListener(this);
        lay_card_block.setOnClickListener(this);
        btn_complete_purchase.setOnClickListener(this);
        // baseActivity is null when the host is not a BaseActivity, and then no back button is
        // shown.
        if (baseActivity != null) {
            baseActivity.btn_back_base.setVisibility(View.VISIBLE);
        }
    }

    private LinearLayout tv_bg_dailog;

    /**
     * The karma row visibility is set from preferences before getArgumentsData runs, so that
     * method can still hide the row for a zero-charge package. getOfferLimit starts once per view
     * creation, while account details reload on every onResume; the two responses can arrive in
     * either order, and both write payPalSelected and the card or PayPal block.
     */
    private void initData() {
        progressBarHandler = new ProgressBarHandler(getActivity());
        // The payment-method sheet is inflated once per view with no parent and reused on each
        // open. It cannot be dismissed by tapping outside or by back, so only its Done, add-card
        // and link-PayPal buttons close it.
        modalbottomsheet = getActivity().getLayoutInflater().inflate(R.layout.select_credit_card, null);
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(modalbottomsheet);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        sharedPreference = new SharedPreference(getActivity());
        creditCardExpiration = new CreditCardExpiration();
        if (sharedPreference.getIsKarmaMember()) {
            layout_karma_rewards_earn.setVisibility(View.VISIBLE);
        } else {
            layout_karma_rewards_earn.setVisibility(View.GONE);
        }
        getArgumentsData();
        getOfferLimit();
    }

    /**
     * With no arguments bundle, every amount stays 0, every flag stays false, the strings stay
     * null, and no summary label is filled. The argument key offerTypeID is stored as packageType,
     * which is later mapped to a package name for analytics and forwarded to the confirmation
     * screen.
     */
    private void getArgumentsData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFromSCheduleAppointment = bundle.getBoolean("isFromSCheduleAppointment", false);
            isCallHandler = bundle.getBoolean("isCallHandler", false);
            isFromBio = bundle.getBoolean("isFromBio", false);
            isFromChat = bundle.getBoolean("isFromChat", false);
            isfromAddFund = bundle.getBoolean("isfromAddFund", false);
            isLowFunds = bundle.getBoolean("isLowFunds", false);
            mPromocode = bundle.getString("Promo", "");
            packageType = bundle.getString("offerTypeID", "");
            mPromoApplied = bundle.getString("promo_applied", "");
            newAccBlnc = bundle.getString("newAccBlnc", "");
            offerId = bundle.getInt("offerId", 0);
            priceId = bundle.getInt("priceId", 0);
            ExtId = bundle.getInt("ExtId", 0);
            ChatRequestId = bundle.getInt("ChatRequestId", 0);
            minuts = bundle.getString("minutes", "");
            tier = bundle.getDouble("tier", 0);
            tierId = bundle.getInt("tierId", 0);

            currentBalance = bundle.getFloat("currentBalance", 0);
            totalAmountCalculate = bundle.getFloat("totalAmount", 0);
            totalAmountDue = bundle.getFloat("totalAmountDue", 0);
            amountToCredit = bundle.getDouble("amountToCredit", 0);
            amountToCharge = bundle.getDouble("amountToCharge", 0);
            totalPurchaseAmount = bundle.getFloat("totalPurchaseAmount", 0);
            isBuyReading = bundle.getBoolean("isBuyReading", false);
            isBonus = bundle.getBoolean("isBonus", false);

            kr_points = bundle.getString("kr_points", "");
            textLabelAmountSave = bundle.getString("textLabelAmountSave", "");
            // Every label update runs inside one try. If minutes is not a number, Float.valueOf
            // throws in the reading branch, and the empty catch skips the rest, including the
            // saving row and its colour.
            try {
                tv_amount_due.setText("$" + formatter.format(totalAmountDue));
                tv_current_balance.setText("-$" + formatter.format(currentBalance));
                txt_balance.setText("$" + formatter.format(currentBalance));
                tv_rewards.setText(kr_points);
                txt_balance_after_purchase.setText("$" + formatter.format(totalAmountCalculate));

                // For amountToCredit 110 and amountToCharge 100, the difference is 10. With
                // totalPurchaseAmount 100, the funds added come to 110, so a package shows
                // subtotal $100.00, total funds added $110.00 and saving $10.00. Both figures use
                // the passed amountToCharge, because they are computed before the reading branch
                // replaces it.
                double mDollarDiff = amountToCredit - amountToCharge;
                mTotalFundsAdded = totalPurchaseAmount + mDollarDiff;

                if (isBuyReading) {
                    btn_complete_purchase.setText("Complete Purchase - $" + formatter.format(totalAmountDue));
                    // For readings, the charge becomes totalAmountDue. This is the amount
                    // oneTimePayment later sends and the amount forwarded to the confirmation
                    // screen.
                    amountToCharge = totalAmountDue;
                    tv_amount_due.setText("$" + formatter.format(totalAmountDue));
                    tv_selected_tier.setText(minuts + " Minute @ $" + formatter.format(tier) + "/min");
                    // Subtotal is rate times minutes: a tier of 3.99 and minutes "10" give 39.90,
                    // shown as $39.90.
                    tv_subtotal.setText("$" + formatter.format((float) (tier * Float.valueOf(minuts))));
                    layout_current_balanec.setVisibility(View.VISIBLE);
                    layout_promocode.setVisibility(View.GONE);
                    mTvKrLable.setText(R.string.karma_rewards_earned);
                } else {
                    btn_complete_purchase.setText("Complete Purchase - $" + formatter.format(totalPurchaseAmount));
                    layout_current_balanec.setVisibility(View.GONE);
                    tv_selected_tier.setText("Total Purchase Amount");
                    mTvLabelAmountDue.setText("Total Funds Added");
                    mTvLabelAmountSave.setText(textLabelAmountSave);
                    mTvKrLable.setText(R.string.tv_kr_point);
                    tv_amount_due.setText("$" + formatter.format(mTotalFundsAdded));
                    // A zero charge means a free credit. The subtotal shows the funds added and
                    // the promo and karma rows are hidden; the purchase button later routes this
                    // case to addFreeDollar.
                    if (amountToCharge == 0) {
                        tv_subtotal.setText("$" + formatter.format(mTotalFundsAdded));
                        layout_promocode.setVisibility(View.GONE);
                        layout_karma_rewards_earn.setVisibility(View.GONE);
                    } else {
                        tv_subtotal.setText("$" + formatter.format(totalPurchaseAmount));
                        layout_promocode.setVisibility(View.VISIBLE);
                    }
                }

                // Runs after both branches, so a zero difference hides the promo row even when the
                // package branch showed it.
                if (mDollarDiff != 0) {
                    mTvAmountSave.setText("$" + formatter.format(mDollarDiff));
                } else {
                    mTvAmountSave.setText("$0.00");
                    layout_promocode.setVisibility(View.GONE);
                }

                // Non-bonus amounts use the sunset colour and bonus amounts use green. The same
                // isBonus flag is sent to the confirmation screen as benifitType.
                if (!isBonus) {
                    mTvAmountSave.setTextColor(ContextCompat.getColor(context, R.color.tv_sunset));
                } else {
                    mTvAmountSave.setTextColor(ContextCompat.getColor(context, R.color.color_filter_green));
                }

            } catch (Exception e) {

            }

        }
    }


    /**
     * Requests account details with cards and recurring-payment info. On success it rebuilds the
     * whole payment-method state: the static response, the bottom sheet, the sorted card list,
     * whether a card or PayPal is shown, the picker adapter and its height, and the no-method and
     * expired-card prompts. It runs on every onResume, so it also applies a card just added or
     * PayPal just linked. Failure only hides the progress bar and leaves the previous selection as
     * it was.
     */
    private void getMyAccountDetail() {
        progressBarHandler.show();
        String userId = AppPreferences.getTokens(getContext()).userId;
        PaySettingReqModel paySettingReqModel = new PaySettingReqModel(userId);
        paySettingReqModel.includeCC = 1;
        paySettingReqModel.includeRecurringPaymentInfo = 1;
        PaySettingRequest.getInstance().send(getContext(), paySettingReqModel, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(PaySettingResponseModel response) {
                // A null activity means the fragment has left its host by the time the response
                // arrives. In that case only the progress bar is touched.
                FragmentActivity fragmentActivity = getActivity();
                progressBarHandler.hide();
                if (fragmentActivity != null) {
                    // responseMyDetail must be assigned before initPersistentBottomsheet reads it.
                    // The sheet must also be built before the branches below, because they use
                    // tv_paypal_default, which is looked up there.
                    responseMyDetail = response;
                    LogManager.d(context, "", "Customer_Accoun_Detail");
                    // The stored customer id is later sent with every purchase event.
                    sharedPreference.setCustomerId(response.customerId);
                    setCurrentBalance();
                    payPal = response.payPal;
                    initPersistentBottomsheet(payPal);
                    // When creditCards is null, the whole selection block is skipped. The card and
                    // PayPal views keep their previous state and no missing-method message is
                    // shown.
                    if (response.creditCards != null) {
                        if (response.creditCards.size() != 0) {
                            // list now refers to the response's own card list, so the sort below
                            // also reorders response.creditCards, which the adapter later
                            // receives.
                            list = response.creditCards;

                            Collections.sort(list, new Comparator<PaySettingResponseModel.CardsResultsBean>() {
                                @Override
                                public int compare(PaySettingResponseModel.CardsResultsBean o1, PaySettingResponseModel.CardsResultsBean o2) {
                                    // Primary cards sort first, because comparing o2 to o1 puts
                                    // true before false; for example, [B, A*, C] becomes [A*, B,
                                    // C]. Collections.sort is stable, so the other cards keep
                                    // their order.
                                    return Boolean.compare(o2.isPrimary, o1.isPrimary);
                                }
                            });
                        }
                        // With PayPal linked, PayPal is shown when paymentMethodID is 2 or when no
                        // card is saved. Otherwise, and whenever PayPal is not linked, the card
                        // block is shown.
                        if (payPal) {

                            if (response.paymentMethodID == 2) {
                                payPalSelected = true;
                                pp_ley_cardBlock.setVisibility(View.VISIBLE);
                                rl_cardBlock.setVisibility(View.GONE);
                                tv_paypal_default.setVisibility(View.VISIBLE);
                            } else if (payPal && response.creditCards.size() == 0) {
                                payPalSelected = true;
                                pp_ley_cardBlock.setVisibility(View.VISIBLE);
                                rl_cardBlock.setVisibility(View.GONE);
                                tv_paypal_default.setVisibility(View.VISIBLE);
                            } else {
                                tv_paypal_default.setVisibility(View.GONE);
                                payPalSelected = false;
                                rl_cardBlock.setVisibility(View.VISIBLE);
                                pp_ley_cardBlock.setVisibility(View.GONE);
                            }

                        } else {
                            tv_paypal_default.setVisibility(View.GONE);
                            payPalSelected = false;
                            rl_cardBlock.setVisibility(View.VISIBLE);
                            pp_ley_cardBlock.setVisibility(View.GONE);

                        }
                        // Card selection order inside this loop: the card matching
                        // newCreitCardCCID, else the auto-reload card (which ends the loop), then
                        // the primary card, then the first card. Later assignments in the loop
                        // replace earlier ones, so the values left when the loop exits are the
                        // ones shown.
                        if (response.creditCards.size() != 0) {

                            // Show the newly added card, the auto-reload card, or else the primary (or first) card
                            boolean isFind = false;
                            // position is the row highlighted in the picker. If newCreitCardCCID
                            // matches no card, position stays 0 and CCId keeps its earlier value.
                            int position = 0;
                            for (int i = 0; i < list.size(); i++) {
                                if (newCreitCardCCID == list.get(i).ccId) {
                                    creditCardType = list.get(i).creditCardType;
                                    position = i;
                                    CCId = list.get(i).ccId;
                                    creditCardNumber = list.get(i).cardNumber;
                                    cardNumberEncrypted(txt_card_no, list.get(i).cardNumber);
                                    // Only right after adding a card does this match override a
                                    // PayPal view. The flag is cleared so a later refresh does not
                                    // repeat the switch.
                                    if (isCreditCardScreen) {
                                        linkedPaypal = false;
                                        payPalSelected = false;
                                        rl_cardBlock.setVisibility(View.VISIBLE);
                                        pp_ley_cardBlock.setVisibility(View.GONE);
                                        isCreditCardScreen = false;
                                    }
                                    setCardType(creditCardType);
                                }
                                // The auto-reload card qualifies only when no new card is pending
                                // and recurringPaymentInfo has paymentType 1 with this card's id.
                                // Only this branch updates isExpired from the expiration text:
                                // "Expired" or "Declined", in any case, count as expired, and an
                                // empty text counts as valid.
                                if (newCreitCardCCID == 0 && list.get(i).ccId == response.recurringPaymentInfo.ccId && response.recurringPaymentInfo.paymentType == 1) {

                                    CCId = list.get(i).ccId;
                                    creditCardType = list.get(i).creditCardType;
                                    creditCardNumber = list.get(i).cardNumber;
                                    cardNumberEncrypted(txt_card_no, list.get(i).cardNumber);
                                    setCardType(creditCardType);
                                    isFind = true;
                                    position = i;
                                    if (!Validation.isEmptyString(creditCardExpiration.getCardExpirationText(i, list))) {
                                        if (creditCardExpiration.getCardExpirationText(i, list).equalsIgnoreCase("Expired") || creditCardExpiration.getCardExpirationText(i, list).equalsIgnoreCase("Declined")) {
                                            isExpired = true;
                                        } else {
                                            isExpired = false;
                                        }
                                    } else {
                                        isExpired = false;
                                    }
                                    break;
                                }
                                // This primary scan reruns on every pass. Because primary cards
                                // are sorted to the front, it stops at index 0 whenever any card
                                // is primary; with no primary card, the first card is used.
                                if (newCreitCardCCID == 0) {
                                    for (int j = 0; j < list.size(); j++) {
                                        if ((list.get(j).isPrimary)) {

                                            creditCardType = list.get(j).creditCardType;
                                            isFind = true;
                                            position = j;
                                            CCId = list.get(j).ccId;
                                            creditCardNumber = list.get(j).cardNumber;
                                            cardNumberEncrypted(txt_card_no, list.get(j).cardNumber);
                                            setCardType(creditCardType);
                                            break;
                                        }
                                    }
                                    if (!isFind) {
                                        creditCardType = list.get(0).creditCardType;
                                        CCId = list.get(0).ccId;
                                        creditCardNumber = list.get(0).cardNumber;
                                        cardNumberEncrypted(txt_card_no, list.get(0).cardNumber);
                                        setCardType(creditCardType);
                                        position = 0;
                                    }
                                }
                            }
                            // Cleared so the next refresh falls back to the auto-reload or primary
                            // card.
                            newCreitCardCCID = 0;
                            creditCardListAdapter = new CreditCardListAdapter(getContext(), list, response);
                            list_card.setAdapter(creditCardListAdapter);
                            // The adapter is built fresh on each refresh from the sorted list and
                            // the full response, and it highlights the chosen row.
                            creditCardListAdapter.setSelectedIndex(position);
                            creditCardListAdapter.notifyDataSetChanged();

                            ListAdapter listadp = list_card.getAdapter();
                            if (listadp != null) {
                                // Sizes the list to its content, capped at 450 pixels. Three rows
                                // of 120 with a 2-pixel divider give 360 + 4 = 364; five such rows
                                // give 600 + 8 = 608, which is capped to 450.
                                int totalHeight = 0;
                                for (int i = 0; i < listadp.getCount(); i++) {
                                    View listItem = listadp.getView(i, null, list_card);
                                    listItem.measure(0, 0);
                                    totalHeight += listItem.getMeasuredHeight();
                                }
                                ViewGroup.LayoutParams params = list_card.getLayoutParams();
                                params.height = totalHeight + (list_card.getDividerHeight() * (listadp.getCount() - 1));
                                if (params.height > 450) {
                                    params.height = 450;
                                    list_card.setLayoutParams(params);
                                } else {
                                    list_card.setLayoutParams(params);
                                }

                                list_card.requestLayout();
                            }
                        }

                        // linkedPaypal can be set by the PayPal link result, the Done button or
                        // the limit check. Here it moves the view to PayPal only if the stored
                        // preference also says PayPal.
                        setPayPalAutoReload(linkedPaypal);

                        // With neither a card nor PayPal, the limit message row shows the
                        // no-method text, and tapping it opens the customer-care call prompt.
                        // Otherwise the row is hidden, unless getOfferLimit has flagged the
                        // over-limit case, whose message must stay.
                        if (response.creditCards.size() == 0 && !payPal) {
                            mTvPurchaseLimitMsg.setVisibility(View.VISIBLE);
                            mTvPurchaseLimitMsg.setText(getString(R.string.new_ab_label_error));
                        } else {
                            if (!isOverLimit) {
                                Log.e("pay_button_visible", "button3");
                                mTvPurchaseLimitMsg.setVisibility(View.GONE);
                            }
                        }
                        // Shows the expired-card prompt at most once, and only when an expired
                        // card is primary and paymentMethodID is 1. Its text uses txt_card_no,
                        // which is already filled above.
                        if (list.size() != 0)
                            for (int h = 0; h < list.size(); h++) {
                                if (list.get(h).isExpired) {
                                    if (list.get(h).isPrimary) {
                                        if (response.paymentMethodID == 1) {
                                            showExpiredPopUp();
                                            break;
                                        }
                                    }
                                }
                            }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Matches the card type, ignoring case, against the string resources for four card brands. An
     * empty or unknown type leaves the previous icon, though the icon is still made visible. It
     * returns early when the fragment is detached, because getResources needs a host.
     */
    private void setCardType(String cardType) {

        try {
            if (!isAdded())
                return;
            img_paymentIcon.setVisibility(View.VISIBLE);
            if (!Validation.isEmptyString(cardType)) {
                if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_master))) {
                    img_paymentIcon.setImageResource(R.drawable.mastercardicon);
                } else if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_amex))) {
                    img_paymentIcon.setImageResource(R.drawable.amex);
                } else if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_visa))) {
                    img_paymentIcon.setImageResource(R.drawable.visaicon);
                } else if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_discover))) {
                    img_paymentIcon.setImageResource(R.drawable.discovericon);
                }

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Called on each account refresh with the account's PayPal flag. It looks up the sheet's views
     * again and re-registers their listeners. A linked account shows the PayPal row and hides the
     * link button, and an unlinked account does the reverse. It reads responseMyDetail, so the
     * caller must set that first.
     */
    public void initPersistentBottomsheet(boolean payPal) {
        paypal_payment_method = modalbottomsheet.findViewById(R.id.paypal_payment_method);
        btn_add_credit_card = modalbottomsheet.findViewById(R.id.btn_add_credit_card);
        btn_link_my_paypal = modalbottomsheet.findViewById(R.id.btn_link_my_paypal);
        btn_done = modalbottomsheet.findViewById(R.id.btn_done);
        tv_paypal_default = modalbottomsheet.findViewById(R.id.tv_paypal_default);
        list_card = modalbottomsheet.findViewById(R.id.list_card);


        btn_add_credit_card.setOnClickListener(this);
        btn_link_my_paypal.setOnClickListener(this);
        btn_done.setOnClickListener(this);

        if (payPal) {
            paypal_payment_method.setVisibility(View.VISIBLE);
            btn_link_my_paypal.setVisibility(View.GONE);
        } else {
            paypal_payment_method.setVisibility(View.GONE);
            btn_link_my_paypal.setVisibility(View.VISIBLE);
        }

        if (responseMyDetail.payPal) {
            if (responseMyDetail.paymentMethodID == 2) {
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));

            } else {
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.card_list_bg));

            }
        } else {
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.card_list_bg));
        }


        // The PayPal row is drawn white, the same colour a PayPal tap gives it, when
        // paymentMethodID is 2 or when recurring payment uses type 2 with no card id. Otherwise it
        // takes the card-list background.
        if (responseMyDetail.paymentMethodID == 2) {
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
        } else if (responseMyDetail.recurringPaymentInfo.ccId == 0 && responseMyDetail.recurringPaymentInfo.paymentType == 2) {
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
        } else {
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.card_list_bg));
        }


        // Picking PayPal clears the adapter's static card selection, setting the index to -1, and
        // re-enables the purchase button even when the limit check disabled it. The displayed
        // method changes only after Done.
        paypal_payment_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payPalSelected = true;
                CreditCardListAdapter.isCardSelect = false;
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
                CreditCardListAdapter.selectedIndex = -1;

                btn_complete_purchase.setEnabled(true);
                btn_complete_purchase.setBackgroundResource(R.drawable.rounded_button);

                if (creditCardListAdapter != null)
                    creditCardListAdapter.notifyDataSetChanged();

            }
        });


        // Picking a card disables the purchase button while over the limit, stores the card id in
        // CCId and greys the PayPal row. The displayed card changes only after Done.
        list_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (overLimit) {
                    btn_complete_purchase.setEnabled(false);
                    btn_complete_purchase.setBackgroundResource(R.drawable.rounded_button_grey);
                }
                payPalSelected = false;
                CCId = list.get(position).ccId;
                CreditCardListAdapter.isCardSelect = true;
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.bt_very_light_gray));
                creditCardListAdapter.setSelectedIndex(position);
            }
        });
    }

    /**
     * Writes a grey masked prefix from resources, followed by the card's last digits in black. A
     * 15-character number keeps its last 3 digits and any other keeps its last 4; for example, a
     * 16-digit number ending 1234 shows the prefix then 1234. The number must be at least that
     * long, and nothing happens when the fragment has no activity.
     */
    private void cardNumberEncrypted(TextView txt_card_no, String cardNumber) {
        if (getActivity() != null) {
            LogManager.d(context, "", "cardNumberEncrypted");
            if (cardNumber.length() == 15) {
                SpannableStringBuilder str = new SpannableStringBuilder();
                Spannable var = new SpannableString(getResources().getString(R.string.ed_ccnNumber_deactive));
                var.setSpan(new ForegroundColorSpan(Color.GRAY), 0, var.length(), 0);
                str.append(var);
                cardNumber = cardNumber.substring(cardNumber.length() - 3);
                var = new SpannableString(cardNumber);
                var.setSpan(new ForegroundColorSpan(Color.BLACK), 0, cardNumber.length(), 0);
                str.append(var);
                txt_card_no.setText(str, TextView.BufferType.SPANNABLE);
            } else {
                SpannableStringBuilder str = new SpannableStringBuilder();
                Spannable var = new SpannableString(getResources().getString(R.string.ed_ccnNumber_deactive));
                var.setSpan(new ForegroundColorSpan(Color.GRAY), 0, var.length(), 0);
                str.append(var);

                cardNumber = cardNumber.substring(cardNumber.length() - 4);
                var = new SpannableString(cardNumber);
                var.setSpan(new ForegroundColorSpan(Color.BLACK), 0, cardNumber.length(), 0);
                str.append(var);
                txt_card_no.setText(str, TextView.BufferType.SPANNABLE);

            }
        }
    }

    /**
     * Switches the displayed method to PayPal only when both the argument and the stored PayPal
     * preference are true. Otherwise it changes nothing and leaves any card choice in place.
     */
    public void setPayPalAutoReload(boolean linkedPaypal) {
        if (linkedPaypal) {
            getPaypalValue = sharedPreference.getIsPaypal();
            if (getPaypalValue) {
                payPalSelected = true;
                Log.e("pay_button_visible", "button4");
                pp_ley_cardBlock.setVisibility(View.VISIBLE);
                rl_cardBlock.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Show pop up of credit card expired
     */
    private void showExpiredPopUp() {
        // Sets the static cancel location to "add funds" before showing the dialog. The Update Now
        // action logs that location, clears it, sets the static flags and opens SettingActivity.
        StaticVarUtils.isCancelClick = "add funds";
        appDialog.showAlertDialog("", "Your credit card " + txt_card_no.getText().toString() + " has expired. Please update your payment method.", "Update Now", "Cancel", new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                expDateValidator.isExpCardDateValid();
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "Credit_Card_Expired_Pop_Up");
                bundle.putString("cta_action", "update now");
                bundle.putString("location", StaticVarUtils.isCancelClick);
                Logs.newMixpanelEvent(getActivity(), bundle);
                StaticVarUtils.isCancelClick = "";

                StaticVarUtils.isupdateClick = true;
                StaticVarUtils.isBottomNavPopUp = false;
                Intent paySetting = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(paySetting);
            }
        }, false);
    }

    private String finalValueDollorBlnc, finalValueTotalAmt, finalValueAmtCharge;


    /**
     * Handles the limit message, the purchase button, the card block and the three sheet buttons,
     * all of which register this fragment as their listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_alertMsg:
                cutomerCareAlertPopUp();
                break;
            case R.id.btn_complete_purchase:
                // The static nmo flag blocks the purchase at once. Otherwise fresh customer
                // details are fetched, and their nmo flag is checked again before any request is
                // sent.
                if (TwilioApplication.isNmo) {
                    nmoAlertPopUp.alertShow();
                    break;
                }
                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel pModel) {
                        if (pModel.nmo)
                            nmoAlertPopUp.alertShow();
                        else {
                            if (isFromSCheduleAppointment)
                                sharedPreference.setIsFromSCheduleAppointment(isFromSCheduleAppointment);

                            // The CTA event is logged before the payment request. Routing order
                            // matters: readings always use oneTimePayment, then a zero charge uses
                            // addFreeDollar whatever the method, and only then does payPalSelected
                            // choose PayPal or card.
                            CTA_Tapped();
                            if (isBuyReading) {
                                oneTimePayment((float) amountToCharge);
                            } else if (amountToCharge == 0) {
                                addFreeDollar();
                            } else if (payPalSelected) {
                                buyPackagePurchaseByPayPalPayment();
                            } else {
                                buyPackagePurchaseByCardPayment();
                            }
                        }
                    }

                    @Override
                    public void isNmoUser(boolean isNmoUser) {

                    }
                });

                break;
            case R.id.lay_card_block:
                // Opens the payment-method sheet; the choice is applied only when its Done button
                // is pressed.
                dialog.show();
                new MixpanelGlobalEvents(getActivity()).Button_Tapped(null, MixPanelDataFields.ScreenTitle.AddFundsPurchase_details.toString(), MixPanelDataFields.ButtonText.your_payment_method.toString(), MixPanelDataFields.ButtonType.dropdown.toString(), MixPanelDataFields.ScreenTitle.AddFundsPurchase_details.toString(), "", null);
                break;
            case R.id.btn_add_credit_card:
                dialog.dismiss();
                Intent addCard = new Intent(getActivity(), AddCreditCardActivity.class);
                // onActivityResult reacts to a returned result code of 201 by reading the new
                // card's id. onResume then refreshes the account and selects that card.
                addCard.putExtra("position", -2);
                addCard.putExtra("isAddFundFrag", true);
                startActivityForResult(addCard, 201);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                break;
            case R.id.btn_link_my_paypal:
                dialog.dismiss();
                Intent intentPaypal = new Intent(getActivity(), PaypalActivity.class);
                intentPaypal.putExtra("from_auto_reload_add_fund", "paypalConfAddfund");
                // A returned result code of 100 sets linkedPaypal, which the refresh in onResume
                // then applies.
                startActivityForResult(intentPaypal, 100);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                break;
            // Done turns the sheet choice into the displayed method. linkedPaypal follows
            // payPalSelected, and setSelectedCardOnTextview updates the card labels and logs the
            // selection.
            case R.id.btn_done:
                dialog.dismiss();
                if (payPalSelected) {
                    linkedPaypal = true;
                    pp_ley_cardBlock.setVisibility(View.VISIBLE);
                    rl_cardBlock.setVisibility(View.GONE);
                } else {
                    linkedPaypal = false;
                    pp_ley_cardBlock.setVisibility(View.GONE);
                    rl_cardBlock.setVisibility(View.VISIBLE);
                }
                if (isAdded())
                    setSelectedCardOnTextview();
                break;
        }
    }

    /**
     * Logs the purchase tap with amounts trimmed of trailing zeros. %.2f gives "12.00", whose
     * ".00" is removed to give "12"; "12.50" drops its last zero to become "12.5"; "1.05" stays as
     * it is. Readings report totalAmountDue and packages report amountToCharge, and the balance is
     * included only when account details have loaded. Any exception is printed and swallowed, so
     * the payment still proceeds.
     */
    private void CTA_Tapped() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("eventMessage", "CTA_Tapped");
            bundle.putString("cta_type", "button");
            bundle.putString("tab_name", "");
            if (responseMyDetail != null) {
                String str_dollarBalance = String.format("%.2f", responseMyDetail.dollarBalance).toString().trim().replace(".00", "");
                if (str_dollarBalance.contains(".")) {
                    String[] spl = str_dollarBalance.split("\\.");
                    String dec = spl[1];
                    StringBuffer sb = new StringBuffer(dec);
                    if (dec.endsWith("0")) {
                        sb.deleteCharAt(dec.length() - 1);
                        finalValueDollorBlnc = spl[0] + "." + sb.toString();
                    } else {
                        finalValueDollorBlnc = spl[0] + "." + sb.toString();
                    }
                } else {
                    finalValueDollorBlnc = str_dollarBalance;
                }
                bundle.putString("current_balance", finalValueDollorBlnc);
            }
            if (isBuyReading) {
                String str_amounToCharge = String.format("%.2f", totalAmountDue).toString().trim().replace(".00", "");
                if (str_amounToCharge.contains(".")) {
                    String[] spl = str_amounToCharge.split("\\.");
                    String dec = spl[1];
                    StringBuffer sb = new StringBuffer(dec);
                    if (dec.endsWith("0")) {
                        sb.deleteCharAt(dec.length() - 1);
                        finalValueTotalAmt = spl[0] + "." + sb.toString();
                    } else {
                        finalValueTotalAmt = spl[0] + "." + sb.toString();
                    }
                } else {
                    finalValueTotalAmt = str_amounToCharge;
                }
                bundle.putString("purchase_amount", finalValueTotalAmt);
            } else {
                String str_amounToCharge = String.format("%.2f", amountToCharge).toString().trim().replace(".00", "");
                if (str_amounToCharge.contains(".")) {
                    String[] spl = str_amounToCharge.split("\\.");
                    String dec = spl[1];
                    StringBuffer sb = new StringBuffer(dec);
                    if (dec.endsWith("0")) {
                        sb.deleteCharAt(dec.length() - 1);
                        finalValueAmtCharge = spl[0] + "." + sb.toString();
                    } else {
                        finalValueAmtCharge = spl[0] + "." + sb.toString();
                    }
                } else {
                    finalValueAmtCharge = str_amounToCharge;
                }
                bundle.putString("purchase_amount", finalValueAmtCharge);
            }
            bundle.putString("cta_content", MixPanelDataFields.CtaContant.complete_purchase.toString());
            bundle.putString("cta_location", MixPanelDataFields.ScreenTitle.AddFundsPurchase_details.toString());
            Logs.newMixpanelEvent(getActivity(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a card, it finds CCId in the list and updates the icon and masked number; if no card has
     * that id, the labels stay as they were. For PayPal, it shows the PayPal block and sets CCId
     * to 0. Either way it logs Payment_Method_Selected with a user type: "nc" when custId is
     * empty, "ec" otherwise, and "nc_lead" when the stored customer group is 16.
     */
    private void setSelectedCardOnTextview() {

        String str_userType = Validation.isEmptyString(custId) ? "nc" : "ec";
        if (sharedPreference.getCustGroup() == 16)
            str_userType = "nc_lead";

        String str_PaymentType = "credit card";
        if (!payPalSelected) {
            for (int i = 0; i < list.size(); i++) {
                if (CCId == list.get(i).ccId) {
                    creditCardType = list.get(i).creditCardType;
                    setCardType(list.get(i).creditCardType);
                    creditCardNumber = list.get(i).cardNumber;
                    cardNumberEncrypted(txt_card_no, list.get(i).cardNumber);
                    break;
                }
            }
        } else {
            str_PaymentType = "paypal";
            pp_ley_cardBlock.setVisibility(View.VISIBLE);
            rl_cardBlock.setVisibility(View.GONE);
            CCId = 0;

        }

        List<String> keys = new ArrayList<>();
        keys.add("user_type");
        keys.add("payment_type");

        List<String> values = new ArrayList<>();
        values.add(str_userType);
        values.add(str_PaymentType);

        MixPanelEventHandling mp = new MixPanelEventHandling();
        mp.SetEventForMixPanel("Payment_Method_Selected", keys, values);
    }

    /**
     * The customer-care number from resources is both the dialog message and the number dialled.
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void cutomerCareAlertPopUp() {

        showAlertDialog("", getResources().getString(R.string.callnumber), getResources().getString(R.string.callbutton), getResources().getString(R.string.al_cancel), new ChatFragment.OnAlertOkClick() {

            @Override
            public void onClick() {
                String mobileNum = getResources().getString(R.string.callnumber);
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + mobileNum));
                startActivity(callIntent);
            }
        });
    }

    /**
     * Creates a new AppDialog on each call instead of using the appDialog field, so onDestroy does
     * not dismiss this one. The confirm click is forwarded to the given callback.
     */
    private void showAlertDialog(String title, String msg, String positive, String negative, final ChatFragment.OnAlertOkClick onAlertOkClick) {
        AppDialog appDialog = new AppDialog(getActivity());
        appDialog.showAlertDialog(title, msg, positive, negative, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                onAlertOkClick.onClick();
            }
        }, false);
    }

    /**
     * Asks the server whether the customer is over the purchase limit, and acts only when
     * preferences show a saved card or PayPal. If over the limit and overLimitApproval is not 1,
     * the limit message shows and the purchase button is enabled only when PayPal is the stored
     * method, which is then selected. Otherwise the button is enabled and the message hidden. A
     * failure, a null response or no stored method leaves the button as the layout defines it.
     */
    private void getOfferLimit() {
        BuyPackageOfferLimitRequest.getInstance().send(getActivity(), custId, new Listener<BuyPackageOfferLimitResponse>() {
            @Override
            public void onSuccess(BuyPackageOfferLimitResponse response) {

                if (response != null) {
                    if (sharedPreference.getIsCard() || sharedPreference.getIsPaypal()) {

                        if (response.overLimit && response.overLimitApproval != 1) {
                            overLimit = response.overLimit;
                            mTvPurchaseLimitMsg.setVisibility(View.VISIBLE);
                            ll_purchaseLimit.setVisibility(View.VISIBLE);
                            v_blank_view_button.setVisibility(View.GONE);

                            getPaypalValue = sharedPreference.getIsPaypal();
                            if (getPaypalValue) {
                                payPalSelected = true;
                                Log.e("pay_button_visible", "button1");
                                pp_ley_cardBlock.setVisibility(View.VISIBLE);
                                rl_cardBlock.setVisibility(View.GONE);
                                linkedPaypal = true;

                                btn_complete_purchase.setEnabled(true);
                                btn_complete_purchase.setBackgroundResource(R.drawable.rounded_button);
                            } else {
                                btn_complete_purchase.setEnabled(false);
                                btn_complete_purchase.setBackgroundResource(R.drawable.rounded_button_grey);

                            }
                            // isOverLimit stops getMyAccountDetail from hiding the message and
                            // makes oneTimePayment pay by PayPal when PayPal is stored.
                            isOverLimit = true;

                        } else {
                            btn_complete_purchase.setEnabled(true);
                            btn_complete_purchase.setBackgroundResource(R.drawable.rounded_button);
                            Log.e("pay_button_visible", "button2");
                            mTvPurchaseLimitMsg.setVisibility(View.GONE);
                            ll_purchaseLimit.setVisibility(View.GONE);
                            v_blank_view_button.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
            }
        });
    }


    /**
     * Replaces the argument-based balance label with the account's balance; for example, 1234.5
     * shows as $1,234.50.
     */
    private void setCurrentBalance() {
        if (responseMyDetail.dollarBalance != 0) {
            txt_balance.setText("$" + formatter.format(responseMyDetail.dollarBalance));

        } else {
            txt_balance.setText("$0.00");
        }
    }

    /**
     * Firebase Performance trace named "Payment", created in onCreateView. Each purchase path sets
     * its didFinish attribute and stops it.
     */
    public Trace fundsTraces;
    /**
     * Two decimals with grouping: 1234.5 becomes 1,234.50 and 0.5 becomes 0.50.
     */
    DecimalFormat formatter = new DecimalFormat("#,##0.00");

    /**
     * Pays for reading minutes. The method comes from payPalSelected, but even with a card
     * selected it pays by PayPal with card id 0 when preferences show PayPal without a card, or
     * PayPal while over the limit. Java's && binds tighter than ||, so each pair is tested on its
     * own. The request carries the extension id and is marked as a reading purchase.
     */
    private void oneTimePayment(float amountToAdd) {
        String custID = AppPreferences.getTokens(getActivity()).userId;
        String paymentType = null;
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        int aCCId;
        if (!payPalSelected) {
            if (isPaypal && !isCard || isOverLimit && isPaypal) {
                aCCId = 0;
                paymentType = "PayPal";
            } else {
                paymentType = "CreditCard";
                aCCId = CCId;
            }
        } else {
            paymentType = "PayPal";
            aCCId = 0;
        }

        progressBarHandler.show();

        OneTimePaymentRequestModel otp = new OneTimePaymentRequestModel(amountToAdd, custID, aCCId, paymentType, 0, ExtId);
        otp.isFromBuyReading = true;
        // Copied into an effectively final local because paymentType is reassigned above, and the
        // anonymous listener can only capture effectively final variables.
        String finalPaymentType = paymentType;
        OneTimePaymentRequest.getInstance().send(getActivity(), otp, new Listener<OneTimePaymentResponseModel>() {
            @Override
            public void onSuccess(OneTimePaymentResponseModel response) {
                progressBarHandler.hide();
                // Success builds the purchase event from the response amounts and stores the
                // transaction id, then opens the confirmation screen with payment type 0.
                if (response.isSuccess) {
                    FirebasePurchaseEventDetails firebasePurchaseEventDetails = new FirebasePurchaseEventDetails();
                    firebasePurchaseEventDetails.setUser_type(new MixpanelGlobalEvents(context).setUserType());
                    firebasePurchaseEventDetails.setCurrency(IntEnum.Currency);

                    if (isBuyReading)
                        firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                    else
                        firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_Packages);

                    if (isBuyReading)
                        firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                    else
                        firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Packages);

                    if (isBuyReading)
                        firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                    else
                        firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Packages);

                    if (isBuyReading)
                        firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                    else
                        firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_Packages);

                    firebasePurchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                    firebasePurchaseEventDetails.setPayment_cta(IntEnum.Payment_CTA_Add_Fund);
                    firebasePurchaseEventDetails.setAdded_amount("" + formatter.format(response.result.amount));
                    firebasePurchaseEventDetails.setTransaction_id(String.valueOf(response.result.transactionId));
                    // The new balance sent to analytics is the totalAmount argument, the same
                    // figure shown as the balance after purchase, not a value from the response.
                    firebasePurchaseEventDetails.setNew_amount("" + String.valueOf((double) totalAmountCalculate));

                    if (isLowFunds)
                        firebasePurchaseEventDetails.setPayment_frequency("insufficient funds");
                    else
                        firebasePurchaseEventDetails.setPayment_frequency(IntEnum.Payment_frequency_Pre_pay);

                    firebasePurchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                    firebasePurchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                    firebasePurchaseEventDetails.setLogged_in("true");
                    firebasePurchaseEventDetails.setPrice("" + formatter.format(response.result.amountToCharge));

                    // Analytics expect "credit card" for cards and the lowercased name otherwise,
                    // so "PayPal" becomes "paypal". The value is also stored in a static field.
                    if (finalPaymentType.equalsIgnoreCase("CreditCard")) {
                        firebasePurchaseEventDetails.setPayment_type("credit card");
                        StaticVarUtils.segPaymentypeMethod = "credit card";
                    } else {
                        firebasePurchaseEventDetails.setPayment_type(finalPaymentType.toLowerCase());
                        StaticVarUtils.segPaymentypeMethod = finalPaymentType.toLowerCase();
                    }
                    firebasePurchaseEventDetails.setPackage_typ(new GetPackageType().getPackagename(packageType));
                    firebasePurchaseEventDetails.setQuantity(IntEnum.Quantity);
                    firebasePurchaseEventDetails.setCoupon(mPromocode);
                    Logs.purchaseEvent(getContext(), "USD", response.result.transactionId, response.result.amountToCharge,
                            "buy_package", String.valueOf(sharedPreference.getCustomerId()), "Existing", firebasePurchaseEventDetails);
                    transactionId = response.result.transactionId;
                    moveNewConfirmedScreen(0);

                } else {
                    // A failed response shows the exceed-limit popup. Its flag is false for the
                    // exact purchase-limit reason, compared ignoring case, and true for any other
                    // reason.
                    if (response.reason.equalsIgnoreCase("You have exceeded your purchase limit.")) {
                        if (response.reason.equalsIgnoreCase("You have exceeded your purchase limit.")) {
                            AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(getActivity(), false);
                        } else {
                            AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(getActivity(), true);
                        }
                    } else {
                        AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(getActivity(), true);
                    }
                }
            }

            // A network failure only hides the progress bar; no message is shown.
            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Credits a package that costs nothing, sending offer, price, promo code and amountToCredit
     * with no card or PayPal. The trace is marked unfinished and stopped before the request,
     * whatever its outcome. On success it sets the static free-dollar flag and opens the
     * confirmation screen with payment type 0. An unsuccessful response or a network failure only
     * hides the progress bar.
     */
    public void addFreeDollar() {
        progressBarHandler.show();
        fundsTraces.putAttribute("didFinish", "false");
        fundsTraces.stop();
        try {
            custId = AppPreferences.getTokens(getActivity()).userId;
            AddFreeDollarRequestModel addFree = new AddFreeDollarRequestModel(custId, offerId, priceId, mPromocode, amountToCredit);
            // The request receives the application context from the Facebook SDK rather than the
            // activity.
            AddFreeDollarRequest.getInstance().send(FacebookSdk.getApplicationContext(), addFree, new Listener<AddFreeDollarResponseModel>() {
                @Override
                public void onSuccess(AddFreeDollarResponseModel response) {
                    progressBarHandler.hide();
                    if (response.success) {
                        StaticVarUtils.isFreeDollerFlow = true;
                        transactionId = response.transactionId;
                        moveNewConfirmedScreen(0);
                    }

                }

                @Override
                public void onFailure(int statusCode, VolleyError volleyError) {
                    progressBarHandler.hide();
                    Log.e("onFailure statusCode", "" + statusCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transaction id from the last successful response, forwarded to the confirmation screen.
     */
    private int transactionId = 0;

    /**
     * paymentType is 0 for the reading and free-credit paths, 1 for card and 2 for PayPal. PayPal
     * clears CCId so no card id is forwarded. For readings, amountToCredit is set to
     * amountToCharge, so the confirmation shows the charge as the credit. The background overlay
     * is shown first.
     */
    private void moveNewConfirmedScreen(int paymentType) {
        tv_bg_dailog.setVisibility(View.VISIBLE);
        if (paymentType == 2) {
            CCId = 0;
        }
        if (isBuyReading)
            amountToCredit = amountToCharge;
        if (getActivity() != null) {
            Intent newConfirm = new Intent(getActivity(), NewConfirmAddFund.class);
            newConfirm.putExtra("amountToCredit", amountToCredit);
            newConfirm.putExtra("amountToCharge", amountToCharge);
            newConfirm.putExtra("benifitType", isBonus);
            newConfirm.putExtra("offerTypeID", packageType);
            newConfirm.putExtra("promo_applied", mPromoApplied);
            newConfirm.putExtra("newAccBlnc", newAccBlnc);
            newConfirm.putExtra("isfromAddFund", isfromAddFund);
            newConfirm.putExtra("isFromChat", isFromChat);
            newConfirm.putExtra("isFromBio", isFromBio);
            newConfirm.putExtra("isCallHandler", isCallHandler);
            newConfirm.putExtra("paymentType", paymentType);
            newConfirm.putExtra("isTutorial", tutorialWidght);
            newConfirm.putExtra("balance", "" + currentBalance);
            newConfirm.putExtra("total_balance", "" + totalAmountCalculate);
            newConfirm.putExtra("CCId", CCId);
            newConfirm.putExtra("isBuyReading", isBuyReading);
            newConfirm.putExtra("isLowFunds", isLowFunds);
            newConfirm.putExtra("tier", tier);
            newConfirm.putExtra("tierId", tierId);
            newConfirm.putExtra("transactionId", transactionId);

            startActivityForResult(newConfirm, 103);
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }

    /**
     * Buys the package through the linked PayPal account, sending both amounts plus the extension
     * and chat request ids. Success stops the trace as finished, logs the purchase and opens the
     * confirmation screen with type 2. An unsuccessful response shows the server's reason, and a
     * network failure shows the generic error.
     */
    private void buyPackagePurchaseByPayPalPayment() {
        progressBarHandler.show();
        custId = AppPreferences.getTokens(getActivity()).userId;
        BuyPackagePurchaseByPaypalRequestModel buyPackageRequestModel = new BuyPackagePurchaseByPaypalRequestModel(custId, offerId, priceId,
                mPromocode, amountToCredit, amountToCharge, ExtId, ChatRequestId);
        BuyPackagePurchaseByPaypalRequest.getInstance().send(getActivity(), buyPackageRequestModel, new Listener<BuyPackagePurchaseByPaypalResponseModel>() {
            @Override
            public void onSuccess(BuyPackagePurchaseByPaypalResponseModel response) {
                progressBarHandler.hide();
                if (response.isSuccess) {
                    fundsTraces.putAttribute("didFinish", "true");
                    fundsTraces.stop();
                    FirebasePurchaseEventDetails firebasePurchaseEventDetails = new FirebasePurchaseEventDetails();
                    firebasePurchaseEventDetails.setUser_type(new MixpanelGlobalEvents(context).setUserType());
                    firebasePurchaseEventDetails.setCurrency(IntEnum.Currency);
                    if (isBuyReading)
                        firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                    else
                        firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_Packages);
                    if (isBuyReading)
                        firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                    else
                        firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Packages);
                    if (isBuyReading)
                        firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                    else
                        firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Packages);
                    if (isBuyReading)
                        firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                    else
                        firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_Packages);
                    firebasePurchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                    firebasePurchaseEventDetails.setPayment_cta(IntEnum.Payment_CTA_Add_Fund);
                    firebasePurchaseEventDetails.setAdded_amount("" + formatter.format((response.result.amount)));
                    firebasePurchaseEventDetails.setTransaction_id(String.valueOf(response.result.transactionId));
                    firebasePurchaseEventDetails.setNew_amount("" + String.valueOf((double) totalAmountCalculate));
                    if (isLowFunds)
                        firebasePurchaseEventDetails.setPayment_frequency("insufficient funds");
                    else
                        firebasePurchaseEventDetails.setPayment_frequency(IntEnum.Payment_frequency_Pre_pay);

                    firebasePurchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                    firebasePurchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                    firebasePurchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                    firebasePurchaseEventDetails.setPrice("" + formatter.format(response.result.amountToCharge));
                    firebasePurchaseEventDetails.setPayment_type("paypal");
                    firebasePurchaseEventDetails.setPackage_typ(new GetPackageType().getPackagename(packageType));
                    firebasePurchaseEventDetails.setQuantity(IntEnum.Quantity);
                    firebasePurchaseEventDetails.setCoupon(mPromocode);
                    Logs.purchaseEvent(getContext(), "USD", response.result.transactionId, response.result.amountToCharge,
                            "buy_package", String.valueOf(sharedPreference.getCustomerId()), "Existing", firebasePurchaseEventDetails);
                    transactionId = response.result.transactionId;
                    moveNewConfirmedScreen(2);

                } else {
                    fundsTraces.putAttribute("didFinish", "false");
                    fundsTraces.stop();
                    appDialog.showAlertDialog("", response.reason, getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {

                        }
                    }, false);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                fundsTraces.putAttribute("didFinish", "false");
                fundsTraces.stop();
                errorDialog(0);
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Buys the package with the selected card, sending CCId and creditCardNumber. Success means a
     * responseMessage equal to "Success", ignoring case; any other message is shown under "Could
     * not buy package". A null response only hides the progress bar, and a network failure stops
     * the trace as unfinished and shows the generic error.
     */
    private void buyPackagePurchaseByCardPayment() {
        progressBarHandler.show();
        custId = AppPreferences.getTokens(getActivity()).userId;
        BuyPackagePurchaseByCardRequestModel buyPackageRequestModel = new BuyPackagePurchaseByCardRequestModel(custId, CCId, offerId, priceId,
                mPromocode, creditCardNumber, ExtId, ChatRequestId);
        BuyPackagePurchaseByCardRequest.getInstance().send(getActivity(), buyPackageRequestModel, new Listener<BuyPackagePurchaseByCardResponse>() {
            @Override
            public void onSuccess(BuyPackagePurchaseByCardResponse response) {
                progressBarHandler.hide();
                if (response != null) {
                    if (response.responseMessage.equalsIgnoreCase("Success")) {
                        fundsTraces.putAttribute("didFinish", "true");
                        fundsTraces.stop();
                        FirebasePurchaseEventDetails firebasePurchaseEventDetails = new FirebasePurchaseEventDetails();
                        firebasePurchaseEventDetails.setUser_type(new MixpanelGlobalEvents(context).setUserType());
                        firebasePurchaseEventDetails.setCurrency(IntEnum.Currency);
                        if (isBuyReading)
                            firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                        else
                            firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_Packages);
                        if (isBuyReading)
                            firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                        else
                            firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Packages);
                        if (isBuyReading)
                            firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                        else
                            firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Packages);
                        if (isBuyReading)
                            firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                        else
                            firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_Packages);
                        firebasePurchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                        firebasePurchaseEventDetails.setPayment_cta(IntEnum.Payment_CTA_Add_Fund);
                        firebasePurchaseEventDetails.setAdded_amount("" + formatter.format((response.amount)));
                        firebasePurchaseEventDetails.setTransaction_id(String.valueOf(response.transactionId));
                        firebasePurchaseEventDetails.setNew_amount("" + String.valueOf((double) totalAmountCalculate));
                        if (isLowFunds)
                            firebasePurchaseEventDetails.setPayment_frequency("insufficient funds");
                        else
                            firebasePurchaseEventDetails.setPayment_frequency(IntEnum.Payment_frequency_Pre_pay);
                        firebasePurchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                        firebasePurchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                        firebasePurchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                        firebasePurchaseEventDetails.setPrice("" + formatter.format((response.amountToCharge)));
                        firebasePurchaseEventDetails.setPayment_type("credit card");
                        firebasePurchaseEventDetails.setPackage_typ(new GetPackageType().getPackagename(packageType));
                        firebasePurchaseEventDetails.setQuantity(IntEnum.Quantity);
                        firebasePurchaseEventDetails.setCoupon(mPromocode);
                        Logs.purchaseEvent(getContext(), "USD", response.transactionId, response.amountToCharge,
                                "buy_package", String.valueOf(sharedPreference.getCustomerId()), "Existing", firebasePurchaseEventDetails);

                        transactionId = response.transactionId;
                        moveNewConfirmedScreen(1);
                    } else {
                        appDialog.showAlertDialog("Could not buy package", response.responseMessage,
                                getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {
                                    }
                                }, false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                progressBarHandler.hide();
                fundsTraces.putAttribute("didFinish", "false");
                fundsTraces.stop();
                errorDialog(0);
            }
        });
    }

    /**
     * Code 901 shows the network-unavailable message and any other code shows the generic response
     * error. Both callers here pass 0.
     */
    private void errorDialog(int errorCode) {
        if (errorCode == 901) {
            appDialog.showAlertDialog("", getResources().getString(R.string.alert_networkUnavailable),
                    getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {

                        }
                    }, false);
        } else
            appDialog.showAlertDialog("", getResources().getString(R.string.alert_message_response),
                    getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {

                        }
                    }, false);
    }

    /**
     * Reacts to the returned result code, not the request code. 100 marks PayPal as linked; 201
     * stores the new card id from the newCreditCard extra and sets isCreditCardScreen; 103 passes
     * 103 on to the host and finishes it. onResume runs after this and refreshes account details,
     * which is how the first two take effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            linkedPaypal = true;
        }
        if (resultCode == 201) {
            // data must be non-null when the result code is 201.
            newCreitCardCCID = data.getIntExtra("newCreditCard", 0);
            isCreditCardScreen = true;
        }
        if (resultCode == 103) {
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
    }

    /**
     * Reloads account details every time the fragment resumes, including its first display and
     * each return from the card, PayPal or settings screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMyAccountDetail();
    }


    /**
     * Last PayPal preference read by setPayPalAutoReload or by getOfferLimit.
     */
    private boolean getPaypalValue;


    /**
     * Forwards back to the base activity's back button and returns true, so the press is reported
     * as handled even when there is no BaseActivity.
     */
    @Override
    public boolean onBackPressed() {
        if (baseActivity != null)
            baseActivity.btn_back_base.performClick();
        return true;
    }

    /**
     * Dismisses the shared alert and the payment sheet so no dialog window outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appDialog != null) {
            appDialog.dismiss();
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog.cancel();
            }
        }
    }

    @Override
    public int getBackPriority() {
        return 0;
    }
}
