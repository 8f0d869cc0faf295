/*
 * Loads the customer's payment settings from the server and shows them: saved credit cards, the
 * PayPal link state, which method is the default, and the auto-reload (recurring payment) switch
 * with its amount. getMyAccountDetail is the hub: it runs from onResume, refreshList and after
 * PayPal is linked, then stores the response in fields, writes shared preferences and redraws the
 * views. Later actions read those fields: the switch sends a recurring-payment request, the PayPal
 * buttons unlink, link or make PayPal the default, and the add-card and add-fund paths start other
 * activities. PayPal linking runs in order: getAuthTokenPP stores a client token,
 * onBraintreeSubmit uses it to get a nonce, and linkPayPalToServer sends the nonce and reloads.
 * Some state lives outside this object, in StaticVarUtils, BottomBarHolderActivity.screenName1 and
 * the static isEnabled flag.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddCreditCardActivity;
import com.jalneno.customerapp.activities.AddFundActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.PaypalActivity;
import com.jalneno.customerapp.adapters.CardDetailViewAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.ChargeRecurringPaymentRequestModel;
import com.jalneno.customerapp.models.request_model.LinkPaypalRequestModel;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.request_model.UnLinkPaypalRequestModel;
import com.jalneno.customerapp.models.response_model.ChargeRecurringPaymentResponseModel;
import com.jalneno.customerapp.models.response_model.LinkPaypalResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.UnLinkPaypalResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.ChargeRecurringPaymentRequest;
import com.jalneno.customerapp.requests.LinkPaypalRequest;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.requests.PaypalClientTokenRequest;
import com.jalneno.customerapp.requests.UnlinkPaypalRequest;
import com.jalneno.customerapp.tooltip.ToolTipApp;
import com.jalneno.customerapp.tooltip.ToolTipLayoutApp;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.DividerItemDecoration;
import com.jalneno.customerapp.utils.ExpDateValidator;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A fragment that receives clicks from its buttons and rows and, once a touch reinstalls it, check
 * changes from the auto-reload switch. Most fields are filled only by a successful
 * getMyAccountDetail response, so handlers that run before the first response see zeros, nulls and
 * false.
 */
public class PaymentTab extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Button edit_pp;
    public Button unlink_pp;
    public Button paypal_makedafult;
    ImageView add_card_btn;
    CustomFontButton add_fund;
    /**
     * Client token read from the "token" key of the PayPal token response. onBraintreeSubmit
     * passes it to BraintreeFragment.newInstance, so linking works only after getAuthTokenPP has
     * succeeded.
     */
    String mAuthorization;
    private RelativeLayout layout_root, layout_changeField;
    /**
     * Cards from the last response that had a non-null creditCards list. It stays null until then,
     * and moveAddFundView and the swipe listener call size() on it.
     */
    public List<PaySettingResponseModel.CardsResultsBean> list;
    private TextView paypalDefault;
    /**
     * Last non-null account response. The unlink handler checks it for null and reloads if nothing
     * has been loaded yet.
     */
    public PaySettingResponseModel responses;
    /**
     * When true, a successful getMyAccountDetail pushes the horoscope sign and phone to
     * Logs.setMixpanelInSettings. onResume clears it, while refreshList and a successful PayPal
     * link set it.
     */
    public boolean isPaymentSetMixPanelProperty;
    /**
     * Set by the token listener, true on a parsed token and false on a failed request.
     * getAuthTokenPP returns its value.
     */
    boolean flag = false;
    public RecyclerView recyclerView;
    private Switch mSwitch;
    private TextView txt_autoEnable, txt_autoReloadBalance;
    /**
     * Copied from recurringPaymentInfo on each load and sent back unchanged in the
     * recurring-payment request. paymentType 1 also makes onCheckedChanged check whether the card
     * is expired.
     */
    private int custId, paymentType, customerRecurringPaymentId;
    ImageView img_info;
    /**
     * Size passed to the tooltip builder's pointerSize.
     */
    private static final int POINTER_SIZE = 30;
    private ToolTipLayoutApp mToolTipLayout;
    /**
     * Static, so every PaymentTab instance shares the last loaded auto-reload state.
     * autoReloadBalanceCondition reads it.
     */
    private static boolean isEnabled;
    /**
     * Auto-reload amount from the last load. It is shown with two decimals and sent in the
     * recurring-payment request.
     */
    private float amount;
    private ProgressBarHandler progressBarHandler;
    private ChargeRecurringPaymentRequestModel chargeRecurringPaymentRequestModel;
    private LinearLayout lay_paypalblock;
    private LinearLayout layout_balance;
    private LinearLayout account_linked;
    private RelativeLayout link_my_ac_row;
    private RelativeLayout ac_linked_row;
    private TextView link_my_paypal;
    private LinearLayout link_pp_ac;
    LinearLayout addCardbtn;
    private View view_root;
    public SwipeLayout swipeLayout;
    private SharedPreference sharedPreference;
    private TextView tv_yellow_line;
    /**
     * True when the loaded card list is empty. It goes out as "isPrimary" to the add-card screen
     * and as "isCard" to the choose-method screen.
     */
    private boolean isMakeDafaultEnable;
    public HorizontalScrollView hsv;
    public TextView expiredText;
    public ExpDateValidator expDateValidator;
    private CardDetailViewAdapter mAdapter;
    private NmoAlertPopUp nmoAlertPopUp;
    private Context context;
    private BroadcastReceiver broadcast_reciever;
    /**
     * Default payment method id stored from the last load. paymentMethodId below holds the same
     * value, and the handlers read that one.
     */
    private int paymentMethodID;
    private CustomerGetDetailAPI customerGetDetailAPI;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, binds the views, wires the listeners and shows the offline state
        // from preferences. Account data is loaded later by onResume or refreshList, not here.
        View view = inflater.inflate(R.layout.pay_setting_1, container, false);
        context = getActivity();
        // The cast assumes the fragment is attached to an Activity when the view is created.
        nmoAlertPopUp = new NmoAlertPopUp((Activity) context);
        mixPanelEventHandling = new MixPanelEventHandling();
        view_root = view.getRootView();
        expDateValidator = new ExpDateValidator(getActivity());
        txt_autoEnable = (TextView) view.findViewById(R.id.txt_notEnable);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_card);
        mSwitch = (Switch) view.findViewById(R.id.mySwitch);
        layout_balance = (LinearLayout) view.findViewById(R.id.lay_balance);
        img_info = (ImageView) view.findViewById(R.id.img_info);
        layout_changeField = (RelativeLayout) view.findViewById(R.id.lay_change);
        txt_autoReloadBalance = (TextView) view.findViewById(R.id.txt_autoReload_balance);
        lay_paypalblock = (LinearLayout) view.findViewById(R.id.lay_paypalblock);
        link_my_ac_row = (RelativeLayout) view.findViewById(R.id.link_my_ac_row);
        link_my_ac_row.setOnClickListener(this);
        link_my_paypal = (TextView) view.findViewById(R.id.link_my_paypal);
        link_my_paypal.setOnClickListener(this);
        edit_pp = view.findViewById(R.id.edit_pp);
        img_info.setOnClickListener(this);
        edit_pp.setOnClickListener(this);
        unlink_pp = view.findViewById(R.id.unlink_pp);
        paypal_makedafult = view.findViewById(R.id.dflt_card_frm_list_btn);
        paypal_makedafult.setOnClickListener(this);
        unlink_pp.setOnClickListener(this);
        account_linked = (LinearLayout) view.findViewById(R.id.account_linked);
        link_pp_ac = (LinearLayout) view.findViewById(R.id.link_pp_ac);
        account_linked.setOnClickListener(this);
        link_pp_ac.setOnClickListener(this);
        ac_linked_row = (RelativeLayout) view.findViewById(R.id.ac_linked_row);
        ac_linked_row.setOnClickListener(this);
        addCardbtn = (LinearLayout) view.findViewById(R.id.btn_add_card);
        paypalDefault = (TextView) view.findViewById(R.id.tv_default);
        tv_yellow_line = (TextView) view.findViewById(R.id.tv_yellow_line);
        swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        layout_root = (RelativeLayout) view.findViewById(R.id.swipe_refresh_layout2);
        layout_root.setOnClickListener(this);
        mToolTipLayout = (ToolTipLayoutApp) view.findViewById(R.id.tooltip_container);
        sharedPreference = new SharedPreference(getActivity());
        addCardbtn.setOnClickListener(this);
        layout_changeField.setOnClickListener(this);
        progressBarHandler = new ProgressBarHandler(getActivity());
        // This listener is replaced by the one set further down. The fragment receives switch
        // changes only after the switch has been touched.
        mSwitch.setOnCheckedChangeListener(this);


        // Any touch on the swipe row closes an open tooltip. Returning false leaves the touch for
        // SwipeLayout to handle.
        swipeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tooltipDismiss();
                return false;
            }
        });


        // Each touch reinstalls this fragment as the check listener before the toggle happens. A
        // user toggle therefore reaches onCheckedChanged, not the moveAddFundView listener set
        // below. Returning false lets the switch toggle normally.
        mSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tooltipDismiss();
                mSwitch.setOnCheckedChangeListener(PaymentTab.this);
                return false;
            }
        });


        // canScrollVertically returns false, so the card RecyclerView never scrolls vertically
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
        // The listener only calls the superclass methods, so scrolling has no extra effect here.
        recyclerView.setOnScrollListener(onScrollListener);
        // Until the switch is touched, any check change opens the add-fund flow without the
        // auto-reload flag. getMyAccountDetail detaches the listener before setting the switch, so
        // loading does not trigger this.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                moveAddFundView(false);
            }
        });
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
        // Sets the initial PayPal block visibility from the app-wide flag. Each load sets it again
        // from responses.nmo.
        if (TwilioApplication.isNmo) {
            lay_paypalblock.setVisibility(View.GONE);
        } else {
            lay_paypalblock.setVisibility(View.VISIBLE);
        }

        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed","screen_title", "Payment Settings");
        // Uses the cached PayPal and card preferences, so the line reflects the previous load
        // until a new response updates them.
        setYellowLine();

        return view;
    }

    /**
     * Shows the yellow line only when the preferences record neither a linked PayPal account nor a
     * card. Otherwise the line is INVISIBLE, which keeps its space in the layout.
     */
    private void setYellowLine() {
        if (!sharedPreference.getIsPaypal() && !sharedPreference.getIsCard())
            tv_yellow_line.setVisibility(View.VISIBLE);
        else
            tv_yellow_line.setVisibility(View.INVISIBLE);
    }


    /**
     * Reloads the account without the Mixpanel push, but only while
     * StaticVarUtils.isPaymentPageopen is set. It also installs the back-key handling, which needs
     * the view to have focus.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // isPaymentSetMixPanelProperty is cleared first because the response handler reads it
            // when the asynchronous reply arrives.
            if (StaticVarUtils.isPaymentPageopen) {
                isPaymentSetMixPanelProperty = false;
                getMyAccountDetail();
            }

            Log.e("FragmentCount","Paymentpage");

            // Without a view there is nothing to attach the key listener to, so only the reload
            // above takes effect.
            if (getView() == null) {
                return;
            }

            // The view must be focusable in touch mode and hold focus, or it will not receive key
            // events.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.e("FragmentCount","Paymentpage_______");
                    // Only the ACTION_UP of BACK is handled, so one press runs this once and not
                    // on both down and up.
                    if( event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK))
                    {
                        // With isbackhandling set, the static back-navigation markers are cleared
                        // so later screens do not act on them. If the app came back from the
                        // background, BaseActivity is restarted in a cleared task and the whole
                        // affinity is finished. Otherwise only the host activity finishes.
                        if (StaticVarUtils.isbackhandling){
                            if (StaticVarUtils.isBackgroundApp){
                                StaticVarUtils.isBackgroundApp = false;
                                Intent back_intent = new Intent(getActivity(), BaseActivity.class);
                                back_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(back_intent);
                                StaticVarUtils.backscreenIdentifier = "";
                                BottomBarHolderActivity.screenName1 = "";
                                StaticVarUtils.isbackhandling = false;
                                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                getActivity().finishAffinity();
                            } else{
                                StaticVarUtils.backscreenIdentifier = "";
                                BottomBarHolderActivity.screenName1 = "";
                                StaticVarUtils.isbackhandling = false;
                                getActivity().finish();
                            }
                        } else {
                            // Coming from "PurchaseDetails", finishing returns to that screen. Any
                            // other origin restarts BaseActivity in a new cleared task.
                            if (BottomBarHolderActivity.screenName1.equalsIgnoreCase("PurchaseDetails")) {
                                getActivity().finish();
                            } else {
                                Intent back_intent = new Intent(getActivity(), BaseActivity.class);
                                back_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(back_intent);
                                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                getActivity().finishAffinity();
                            }
                        }
                        // Consuming the event stops the activity's default back handling from also
                        // running.
                        return true;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides both callbacks with only superclass calls.
     */
    RecyclerView.OnScrollListener onScrollListener
            = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private boolean paypal;
    private int paymentMethodId;
    /**
     * Reloads the account with the Mixpanel push. The request is asynchronous, so swap receives
     * the list from the previous load, and the new data reaches the adapter later through
     * setCardRow. Exceptions are swallowed.
     */
    public void refreshList() {

        try {
            isPaymentSetMixPanelProperty = true;
            getMyAccountDetail();

            Log.e("onResume","refreshList");
            if (mAdapter != null) {
                mAdapter.swap(list);
            }
            if (progressBarHandler != null) {
                // getMyAccountDetail has already shown the progress bar. The response or failure
                // handler hides it.
                progressBarHandler.show();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        tooltipDismiss();
    }

    /**
     * Sends the settings request for the stored user id and applies the reply to the views, fields
     * and preferences. Every caller goes through this method. A failure only hides the progress
     * bar, so the screen keeps its previous state.
     */
    public void getMyAccountDetail() {
        if (progressBarHandler != null) {
            progressBarHandler.show();
        }
        PaySettingReqModel model = new PaySettingReqModel(AppPreferences.getTokens(getContext()).userId);
        // Both flags are set to 1 so the reply includes the card list and the recurring-payment
        // block that the handler reads.
        model.includeCC = 1;
        model.includeRecurringPaymentInfo = 1;
        PaySettingRequest.getInstance().send(getContext(), model, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(PaySettingResponseModel responses) {
                if (responses != null) {
                    PaymentTab.this.responses = responses;
                    sharedPreference.setCustomerId(responses.customerId);
                    double dollarBalance = responses.dollarBalance;
                    if (responses.nmo) {
                        lay_paypalblock.setVisibility(View.GONE);
                    } else {
                        lay_paypalblock.setVisibility(View.VISIBLE);
                    }

                    if (responses.recurringPaymentInfo != null) {
                        PaymentTab.isEnabled = responses.recurringPaymentInfo.isEnabled;
                        // The listener is removed before setChecked. Without that, setting the
                        // loaded state would fire the current listener, which is either the
                        // add-fund flow or a recurring-payment request. It stays null until the
                        // next touch reinstalls the fragment.
                        mSwitch.setOnCheckedChangeListener(null);
                        mSwitch.setChecked(PaymentTab.isEnabled);
                        custId = responses.recurringPaymentInfo.custId;
                        customerRecurringPaymentId = responses.recurringPaymentInfo.customerRecurringPaymentId;
                        paymentType = responses.recurringPaymentInfo.paymentType;
                        CCId = responses.recurringPaymentInfo.ccId;
                        amount = responses.recurringPaymentInfo.amount;
                    }

                    // Linked PayPal shows the linked rows and hides the link prompts. When not
                    // linked, the block is greyed and the default badge is hidden. The default
                    // state is set again further down.
                    if (responses.payPal) {
                        ac_linked_row.setVisibility(View.VISIBLE);
                        account_linked.setVisibility(View.VISIBLE);
                        link_pp_ac.setVisibility(View.GONE);
                        link_my_ac_row.setVisibility(View.GONE);
                        ac_linked_row.requestLayout();
                    } else {
                        account_linked.setVisibility(View.GONE);
                        link_pp_ac.setVisibility(View.VISIBLE);
                        ac_linked_row.setVisibility(View.GONE);
                        link_my_ac_row.setVisibility(View.VISIBLE);
                        ac_linked_row.requestLayout();
                        if (getActivity() != null) {
                            lay_paypalblock.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_grey_bg));
                        }
                        paypalDefault.setVisibility(View.GONE);
                    }
                    // A null card list leaves list, paypal, isMakeDafaultEnable and both
                    // preferences unchanged, and setCardRow is not called.
                    if ((responses.creditCards != null)) {
                        list = responses.creditCards;
                        paypal = responses.payPal;
                        sharedPreference.setIsPaypal(paypal);
                        // No cards means the next card added is sent as primary. For example, a
                        // reply with an empty list sets isMakeDafaultEnable true and stores "no
                        // card" in preferences.
                        if (responses.creditCards.size() == 0) {
                            isMakeDafaultEnable = true;
                            sharedPreference.setIsCard(false);
                        } else {
                            isMakeDafaultEnable = false;
                            sharedPreference.setIsCard(true);
                        }

                        paymentMethodID = responses.paymentMethodID;
                        // CCId comes from the recurring block above. When that block is null, the
                        // value from the previous load is used.
                        setCardRow(list, paymentType, CCId,responses.paymentMethodID);

                    }

                    // Runs after the recurring block, so it shows the isEnabled and amount just
                    // loaded.
                    autoReloadBalanceCondition();
                    try {
                        if (progressBarHandler != null) {
                            progressBarHandler.hide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A new PayPal client token is requested on every successful load, so
                    // mAuthorization follows the latest load.
                    getAuthTokenPP();
                    paymentMethodId = responses.paymentMethodID;
                    // The default badge and highlighted background appear only when PayPal is
                    // linked and the method id is 2. Every other combination greys the block and
                    // hides the badge.
                    if (responses.payPal) {
                        if (paymentMethodId == 2) {
                            paypalDefault.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                lay_paypalblock.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_card));
                            }
                        } else {
                            paypalDefault.setVisibility(View.GONE);
                            if (getActivity() != null) {
                                lay_paypalblock.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_grey_bg));
                            }
                        }
                    } else {
                        paypalDefault.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            lay_paypalblock.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_grey_bg));
                        }
                    }
                    if( isPaymentSetMixPanelProperty ){
                        // When the phone number equals the fixed string compared here, an empty
                        // phone is passed with the sign. Otherwise the real number is passed.
                        if( responses.customerPhoneNumber.equalsIgnoreCase("9999999999")) {
                            Logs.setMixpanelInSettings(responses.horoSign, "");
                        } else {
                            Logs.setMixpanelInSettings(responses.horoSign, responses.customerPhoneNumber);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                try {
                    if (progressBarHandler != null) {
                        progressBarHandler.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the auto-reload status from the static isEnabled. When enabled, the amount gets two
     * decimals, for example amount 25.5 gives "at $25.50". When not enabled, the balance text
     * keeps whatever it showed before.
     */
    private void autoReloadBalanceCondition() {
        if (isEnabled) {
            txt_autoEnable.setVisibility(View.VISIBLE);
            txt_autoEnable.setText("Enabled");
            txt_autoReloadBalance.setText("at $" + String.format("%.2f", amount));
        } else {
            txt_autoEnable.setVisibility(View.VISIBLE);
            txt_autoEnable.setText("Not Enabled");
        }
    }

    /**
     * Sends the switch state with the stored auto-reload fields. isChecked true sends
     * TwilioApplication.OnOff as the status and false sends Notset.
     */
    private void recurringPayment(final boolean isChecked) {
        int recurringStatus = isChecked == true ? TwilioApplication.OnOff : TwilioApplication.Notset;
        if (progressBarHandler != null) {
            progressBarHandler.show();
        }
        // Every value except the switch state comes from the last load. Before any load they are 0
        // and 0.0.
        chargeRecurringPaymentRequestModel = new ChargeRecurringPaymentRequestModel(amount, custId,
                CCId, paymentType, customerRecurringPaymentId, isChecked, recurringStatus);
        ChargeRecurringPaymentRequest.getInstance().send(getActivity(), chargeRecurringPaymentRequestModel, new Listener<ChargeRecurringPaymentResponseModel>() {
            @Override
            public void onSuccess(ChargeRecurringPaymentResponseModel model) {
                progressBarHandler.hide();
                // Only a successful reply logs a USD purchase event with the returned recurring
                // payment id and the stored amount and customer id. A failure just hides the
                // progress bar.
                if (model.success) {
                    if (isChecked) {
                        ArrayList<String> keys = new ArrayList<>();
                        keys.add("fund_threshold");
                        ArrayList<String> values = new ArrayList<>();
                        values.add("" + String.format("%.2f", Float.parseFloat(sharedPreference.getAccountBalance())));
                    }
                    if (model.custId != 0) {
                        Logs.purchaseEvent(context, "USD", model.customerRecurringPaymentId, amount, "", "" + custId, "new", null);
                    } else {
                        Logs.purchaseEvent(context, "USD", model.customerRecurringPaymentId, amount, "", "" + custId, "new", null);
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
     * Opens the add-card screen as a new, non-edit card. Request code 50005 is what
     * onActivityResult checks to refresh after a card is saved.
     */
    public void move() {
        try {
            Intent intent = new Intent(getActivity(), AddCreditCardActivity.class);
            intent.putExtra("isEdit", false);
            intent.putExtra("isAddCardScreen", true);
            intent.putExtra("isPrimary", isMakeDafaultEnable);
            startActivityForResult(intent, 50005);
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the card adapter from this.list and the default and recurring ids. It then offers
     * the expired-card popup and registers a listener on the fragment's SwipeLayout. The size
     * check uses the parameter, while the adapter uses the field, and both callers pass the same
     * list.
     */
    public void setCardRow(List<PaySettingResponseModel.CardsResultsBean> list, int paymentType, int ccId, int paymentMethodID) {
        if (list.size() != 0) {
            mAdapter = new CardDetailViewAdapter(PaymentTab.this, context, this.list, paymentType, ccId, paymentMethodID);
            // Single mode lets only one swipe row in the adapter stay open at a time.
            mAdapter.setMode(Attributes.Mode.Single);
            recyclerView.setAdapter(mAdapter);
            // The recycled view pool is cleared so holders built for the previous adapter are not
            // reused for the new rows.
            recyclerView.getRecycledViewPool().clear();
            mAdapter.notifyDataSetChanged();

            // Looks for the first card that is both expired and primary while the default method
            // id is 1, and shows the adapter's popup for that row. The 2000 ms guard skips
            // repeats: a popup at 10000 ms elapsed means a reload at 11500 ms returns early. That
            // early return also skips adding the swipe listener below.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isExpired && list.get(i).isPrimary && paymentMethodID ==  1) {
                    if (mAdapter != null) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        mAdapter.showExpiredCCPopUp(i);
                    }
                    break;
                }
            }


        } else if (mAdapter != null) {
            mAdapter = new CardDetailViewAdapter(PaymentTab.this, context, this.list, paymentType, ccId, paymentMethodID);
            mAdapter.setMode(Attributes.Mode.Single);
            recyclerView.setAdapter(mAdapter);
            recyclerView.getRecycledViewPool().clear();
            mAdapter.notifyDataSetChanged();

        }
        // Each call adds another listener to the same SwipeLayout, the one the PayPal unlink and
        // make-default handlers close.
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                Log.e("mSwipeLayoutAdapter", "onStartOpen");
            }

            @Override
            public void onOpen(SwipeLayout layout) {

                // When this swipe row opens, every card row is marked closed and the adapter
                // redrawn, so one row stays open across the PayPal row and the card list. A null
                // list throws here and is caught.
                try {
                    int i = 0;
                    while (i < list.size()) {
                        list.get(i).setClose(true);
                        i++;
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("mSwipeLayoutAdapter", "onOpen");

            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                Log.e("mSwipeLayoutAdapter", "onStartClose");
            }

            @Override
            public void onClose(SwipeLayout layout) {
                Log.e("mSwipeLayoutAdapter", "onClose");
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                // Tooltips are dismissed while the row is being dragged.
                tooltipDismiss();
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                Log.e("mSwipeLayoutAdapter", "onHandRelease");
            }
        });
    }

    /**
     * Card id of the auto-reload payment, set from recurringPaymentInfo. onCheckedChanged matches
     * it against the card list to find an expired card.
     */
    public int CCId = 0;

    /**
     * Elapsed-realtime timestamp of the last expired-card popup, used by the 2000 ms guard in
     * setCardRow.
     */
    long mLastClickTime = 0;

    /**
     * Every branch first dismisses any open tooltip, so a tap elsewhere never leaves one showing.
     */
    @Override
    public void onClick(View v) {
        // One Bundle serves both log calls. The second putString overwrites eventMessage, so the
        // two events carry different messages in order.
        Bundle params = new Bundle();
        switch (v.getId()) {
            case R.id.btn_add_card:
                tooltipDismiss();
                move();
                params.putString("eventMessage", "payment_settings_add_card");
                Logs.logEvent(getContext(), params);
                params.putString("eventMessage", "add_new_credit_card");
                Logs.logEvent(getContext(), params);
                break;

            // Unlinking is refused while PayPal is needed. With auto-reload enabled, a PayPal
            // default (id 2) asks to change the default. Auto-reload with no cards or recurring
            // paymentType 2 asks for another method. With auto-reload off, only a PayPal default
            // blocks it. With nothing loaded, it reloads instead.
            case R.id.unlink_pp:
                tooltipDismiss();
                try {
                    swipeLayout.close();
                    if ((responses != null) && (responses.recurringPaymentInfo != null)) {
                        if (responses.recurringPaymentInfo.isEnabled) {
                            if (paymentMethodId == 2) {
                                AppDialog appDialog = new AppDialog(getActivity());
                                appDialog.showAlertDialog("Default Payment Method", "Please change default payment method.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {
                                    }
                                }, false);
                            } else if (((responses.creditCards != null) && (responses.creditCards.size()==0)) || responses.recurringPaymentInfo.paymentType == 2) {
                                AppDialog appDialog = new AppDialog(getActivity());
                                appDialog.showAlertDialog("", "PayPal is being used for Auto-Reload. Please add another payment method or turn off Auto-Reload.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {
                                    }
                                }, false);
                            } else {
                                unlinkMyPp();
                            }
                        } else {
                            if (responses.paymentMethodID == 2) {
                                AppDialog appDialog = new AppDialog(getActivity());
                                appDialog.showAlertDialog("Default Payment Method", "Please change default payment method.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {
                                    }
                                }, false);
                            } else {
                                unlinkMyPp();
                            }
                        }
                    } else{
                        isPaymentSetMixPanelProperty = false;
                        getMyAccountDetail();
                    }
                } catch (Exception e) {
                    if( context != null)
                        LogManager.e(context, "", "eventTitle: PaymentTab onClick() unlink_pp"+e.toString());
                }

                break;
            // Needs a loaded adapter because the confirmation dialog belongs to it. The static
            // CardDetailViewAdapter.paymentMethod is set to 2 before the dialog, so the dialog
            // acts on PayPal. When PayPal is already the default (id 2), only an alert is shown.
            case R.id.dflt_card_frm_list_btn:
                tooltipDismiss();
                swipeLayout.close();

                if (isAdded() && mAdapter != null) {
                    CardDetailViewAdapter.paymentMethod = 2;
                    if (paymentMethodId == 2) {
                        AppDialog appDialog = new AppDialog(getActivity());
                        appDialog.showAlertDialog("Default Payment Method", "This is already default payment method.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {

                            }
                        }, false);
                    } else {
                        String message = "Make PayPal your default payment method.";
                        mAdapter.mShowDialog("Make Default", message, "Make Default", "Cancel", 0);
                    }
                }else{
                    isPaymentSetMixPanelProperty = false;
                    getMyAccountDetail();
                }
                break;

            // All three PayPal edit and link controls open PaypalActivity with request code 101.
            // onActivityResult does not check 101. Returning resumes this fragment, and onResume
            // reloads the account when StaticVarUtils.isPaymentPageopen is set.
            case R.id.link_my_ac_row:
            case R.id.link_my_paypal:
            case R.id.edit_pp:
                tooltipDismiss();
                swipeLayout.close();
                startActivityForResult(new Intent(getActivity(), PaypalActivity.class), 101);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                break;

            case R.id.swipe_refresh_layout2:
                tooltipDismiss();
                break;

            case R.id.img_info:
                tooltipDismiss();
                // The tooltip text comes from a string resource and is anchored above the info
                // icon.
                setToolTip(getString(R.string.info_auto_realod_setting), v);
                break;
            case R.id.lay_change:
                tooltipDismiss();
                // Opens the add-fund flow with the auto-reload flag, unlike the switch's default
                // listener, which passes false.
                moveAddFundView(true);
                break;

        }
    }

    /**
     * Requests a PayPal client token and stores it in mAuthorization when the "token" field
     * parses. The return is flag as it stands when send returns. The listener updates flag once
     * the reply arrives.
     */
    public boolean getAuthTokenPP() {
        PaypalClientTokenRequest.getInstance().send(context, null, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    mAuthorization = (String) jsonObject.get("token");
                    flag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                flag = false;
            }
        });
        return flag;
    }

    /**
     * isBackgroundApp is cleared on any result, so returning from a started activity does not
     * count as coming back from the background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (StaticVarUtils.isBackgroundApp)
            StaticVarUtils.isBackgroundApp = false;
        // A card saved on the add-card screen (request 50005, RESULT_OK) triggers refreshList. A
        // cancelled result leaves the screen as is.
        if (requestCode == 50005) {
            if (resultCode == Activity.RESULT_OK) {
                refreshList();
            }
        } else if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            if (resultCode == 0) {
                getActivity().finish();
            } else {
                AppDialog appDialog = new AppDialog(getActivity());
                appDialog.showAlertDialog("Paypal", "There was a problem with your PayPal account. Please re-link PayPal or choose another payment method.", "Re-link PayPal", "Payment Settings", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                        onBraintreeSubmit();
                    }
                }, false);
            }
        }
    }
    private BraintreeFragment mBraintreeFragment;
    /**
     * Creates a BraintreeFragment from the stored client token and listens for a PayPal nonce,
     * which goes to linkPayPalToServer. The progress bar shown here is hidden only by the link
     * reply, an empty nonce or a caught exception. Every error path offers the same retry dialog,
     * which calls this method again.
     */
    public void onBraintreeSubmit() {
        try {
            progressBarHandler.show();
            mBraintreeFragment = BraintreeFragment.newInstance(getActivity(), mAuthorization);
            PayPalRequest request = new PayPalRequest()
                    .localeCode("en_EN")
                    .billingAgreementDescription("NA");

            mBraintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
                @Override
                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                    // Send nonce to server
                    String nonce = paymentMethodNonce.getNonce();
                    String description = paymentMethodNonce.getDescription();
                    // An empty nonce cannot be linked, so the progress bar is hidden and the retry
                    // dialog shown.
                    if (!Validation.isEmptyString(nonce)) {
                        linkPayPalToServer(nonce, description);
                    } else {
                        progressBarHandler.hide();
                        AppDialog appDialog = new AppDialog(getActivity());
                        appDialog.showAlertDialog("Paypal", "There was a problem with your PayPal account. Please re-link PayPal or choose another payment method.", "Re-link PayPal", "Payment Settings", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {
                                onBraintreeSubmit();
                            }
                        }, false);
                    }
                }
            });
        } catch (InvalidArgumentException e) {
            progressBarHandler.hide();
            // There was an issue with your authorization string.
            AppDialog appDialog = new AppDialog(getActivity());
            appDialog.showAlertDialog("Paypal", "There was a problem with your PayPal account. Please re-link PayPal or choose another payment method.", "Re-link PayPal", "Payment Settings", new ChatFragment.OnAlertOkClick() {
                @Override
                public void onClick() {
                    onBraintreeSubmit();
                }
            }, false);
        } catch (Exception e) {
            progressBarHandler.hide();
            Log.d("onBraintree submit ","" + e);
            e.printStackTrace();
            AppDialog appDialog = new AppDialog(getActivity());
            appDialog.showAlertDialog("Paypal", "There was a problem with your PayPal account. Please re-link PayPal or choose another payment method.", "Re-link PayPal", "Payment Settings", new ChatFragment.OnAlertOkClick() {
                @Override
                public void onClick() {
                    onBraintreeSubmit();
                }
            }, false);
        }
    }

    /**
     * Sends the nonce and its description with the user id and the cached first and last names to
     * link PayPal. On success it reloads the account with the Mixpanel push.
     */
    private void linkPayPalToServer(String nonce, String description) {
        LinkPaypalRequestModel linkPaypalRequestModel = new LinkPaypalRequestModel(AppPreferences.getTokens(context).userId, description, nonce, false,
                sharedPreference.getCustFirstName(), sharedPreference.getCustLastName());
        LinkPaypalRequest.getInstance().send(context, linkPaypalRequestModel, new Listener<LinkPaypalResponseModel>() {
            @Override
            public void onSuccess(LinkPaypalResponseModel response) {
                progressBarHandler.hide();
                if (response.success) {
                    isPaymentSetMixPanelProperty = true;
                    // The PayPal preference is set before the reload, so setYellowLine and
                    // moveAddFundView see the link even if the reload fails.
                    sharedPreference.setIsPaypal(true);
                    getMyAccountDetail();
                } else {
                    // Dismissing the server message finishes the host activity. The getActivity
                    // check skips the dialog when the fragment is detached.
                    if (getActivity() != null) {
                        AppDialog appDialog = new AppDialog(getActivity());
                        appDialog.showAlertDialog("Server Error", "" + response.responseMessage, "Ok", "", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {
                                getActivity().finish();
                            }
                        }, false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                progressBarHandler.hide();
                // A failure with status 200 is silent apart from hiding the progress bar. Any
                // other status shows the error and then finishes the host activity.
                if (statusCode != 200) {
                    AppDialog appDialog = new AppDialog(getActivity());
                    appDialog.showAlertDialog("Server Error", "" + volleyError, "Ok", "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                            getActivity().finish();
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Sends the unlink request for the stored user id. Any reply counts as success: the PayPal
     * preference is cleared and the list refreshed.
     */
    public void unlinkMyPp() {
        if(mBraintreeFragment != null){
            mBraintreeFragment.removeListener(new PaymentMethodNonceCreatedListener() {
                @Override
                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                    Log.e("Remove","Remove: " + paymentMethodNonce.getNonce());

                }
            });
        }
        progressBarHandler.show();
        UnLinkPaypalRequestModel unLinkPaypalRequestModel = new UnLinkPaypalRequestModel(AppPreferences.getTokens(context).userId);
        UnlinkPaypalRequest.getInstance().send(context, unLinkPaypalRequestModel, new Listener<UnLinkPaypalResponseModel>() {
            @Override
            public void onSuccess(UnLinkPaypalResponseModel model) {
                sharedPreference.setIsPaypal(false);
                // refreshList shows the progress bar again for the reload, which hides it when the
                // reply arrives.
                refreshList();
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Hides the progress bar and any dialog the adapter holds so they are not left on a destroyed
     * activity. The try catches an uninitialised progress handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            progressBarHandler.hide();
            if (mAdapter != null && mAdapter.appDialog != null) {
                mAdapter.appDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses where adding funds leads. NMO users, by the app flag or a fresh customer-detail
     * reply, get a popup. The other users go to method selection, the add-fund screen or the
     * add-card screen. isAutoReload only adds the "isAutoReload" extra to the add-fund intent.
     */
    private void moveAddFundView(final boolean isAutoReload) {
        try {
            if (TwilioApplication.isNmo){
                nmoAlertPopUp.alertShow();
            }else {
                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel responseModel) {
                        if (responseModel.nmo) {
                            nmoAlertPopUp.alertShow();
                        } else {
                            // No PayPal, no card preference and zero available balance opens
                            // method selection. For example, paypal false, no card and balance 0
                            // goes there, while the same with balance 5 falls into the next
                            // branch. There, an empty card list leads to move().
                            if (!paypal && !sharedPreference.getIsCard() && responseModel.availableDollarBalance==0) {
                                Intent intent = new Intent(getActivity(), ChoosePaymentMethodActivity.class);
                                intent.putExtra("isCard", isMakeDafaultEnable);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }else if (paypal || sharedPreference.getIsCard() || responseModel.availableDollarBalance!=0) {
                                // PayPal without cards, or any loaded card, opens the add-fund
                                // screen. Only a non-zero balance with neither method falls
                                // through to adding a card.
                                if (paypal && list.size() == 0) {
                                    Intent intent = new Intent(getActivity(), AddFundActivity.class);
                                    if (isAutoReload) {
                                        intent.putExtra("isAutoReload", true);
                                    }
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                } else if (list.size() > 0) {
                                    Intent intent = new Intent(getActivity(), AddFundActivity.class);
                                    if (isAutoReload) {
                                        intent.putExtra("isAutoReload", true);
                                    }
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                } else {
                                    move();
                                }
                            }
                        }
                    }
                    @Override
                    public void isNmoUser(boolean nmoUser) {

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreateView. Screen-view events use a separate new instance.
     */
    public MixPanelEventHandling mixPanelEventHandling;
    /**
     * Turning auto-reload on with paymentType 1 first checks whether the recurring card (CCId) is
     * expired. If it is, an alert is shown and setChecked(false) turns the switch back. Because
     * this fragment is the listener at that point, that call re-enters here with false and sends
     * an "off" request. Every other path sends the switch state through recurringPayment.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                if (paymentType == 1) {
                    if (responses != null) {
                        if (responses.creditCards != null && responses.creditCards.size() > 0) {
                            List<PaySettingResponseModel.CardsResultsBean> creditCards = responses.creditCards;
                            if (creditCards != null && creditCards.size() > 0) {
                                for (int i = 0; i < creditCards.size(); i++) {
                                    // Example: with CCId 42 and card 42 marked expired, the switch
                                    // flips back and no "on" request is sent.
                                    if ((CCId == creditCards.get(i).ccId) && creditCards.get(i).isExpired) {
                                        AppDialog appDialog = new AppDialog(getActivity());
                                        appDialog.showAlertDialog("Card Expired", "The selected credit card is expired. Please select a different credit card.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                                            @Override
                                            public void onClick() {

                                            }
                                        }, false);
                                        mSwitch.setChecked(false);
                                        return;
                                    }
                                }
                            }
                        }
                        recurringPayment(isChecked);
                    } else {
                        recurringPayment(isChecked);
                    }
                } else {
                    recurringPayment(isChecked);
                }
            } else {
                recurringPayment(isChecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a white-on-black text view as full-width content and adds a tooltip above the anchor
     * to the layout's container. Touching the tooltip dismisses it, and tooltipDismiss closes it
     * on other interactions.
     */
    private void setToolTip(String message, View anchor) {
        View contentView = createToolTipView(message, Color.WHITE, getResources().getColor(R.color.black));
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView.setBackgroundResource(R.drawable.black_bg);

        ToolTipApp tooltip = new ToolTipApp.Builder(getActivity())
                .anchor(anchor)
                .color(getResources().getColor(R.color.black))
                .gravity(Gravity.TOP)
                .pointerSize(POINTER_SIZE)
                .contentView(contentView)
                .dismissOnTouch(true)
                .build();
        mToolTipLayout.addTooltip(tooltip);
    }

    /**
     * Padding is 8 dp converted with the screen density, for example 16 px at density 2.0. Text
     * size 11 is in sp, the TextView default unit. The font is loaded from the app's assets on
     * each call, and the text goes through Html.fromHtml, so markup in the string resource is
     * rendered.
     */
    public View createToolTipView(String text, int textColor, int color) {

        final float scale = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * scale);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");

        TextView tv = new TextView(getActivity());
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(Html.fromHtml(text));
        tv.setTextColor(textColor);
        tv.setTextSize(11);
        tv.setTypeface(typeface);

        return tv;
    }

    /**
     * The null check covers calls made before onCreateView has bound the container.
     */
    public void tooltipDismiss() {
        if (mToolTipLayout != null)
            mToolTipLayout.dismiss();
    }
}
