/*
 * Runs the payment step for a new customer. It collects card fields or a linked PayPal account,
 * validates them as the user types, and posts them with profile data read from shared preferences
 * in one add-card request. onCreateView works out the promo code and deeplink state from intent
 * extras, arguments and preferences, then getSharedData loads the chosen psychic and shows its
 * price. Submitting calls addCreditCrad; on a success status it sets mCall and asks the shared
 * status API, whose callback reaches getStatus. getStatus picks a confirmation type that
 * moveConfirmationNCActivity or reserveChat turns into the next screen.
 */
package com.jalneno.customerapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.ExponeaHelper.ExponeaHelper;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.SegmentHelper.SegmentEventTracking;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ConfirmationNcActivity;
import com.jalneno.customerapp.activities.NCPromocadeApplication;
import com.jalneno.customerapp.activities.PaypalActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.datepicker.SimpleDatePickerDialog;
import com.jalneno.customerapp.datepicker.SimpleDatePickerDialogFragment;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.listener.OnBackFromBase;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.FirebasePurchaseEventDetails;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PaypalDataModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.NCAddCreditCardRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.request_model.ReserveChatRequestModel;
import com.jalneno.customerapp.models.response_model.BPPromoResponseModel;
import com.jalneno.customerapp.models.response_model.NCAddCreditCardResponse;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.ReserveChatResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.requests.NCAddCreditCardRequest;
import com.jalneno.customerapp.requests.ReserveChatRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppPushApiCall;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CardValidator;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.DateDisplayUtils;
import com.jalneno.customerapp.utils.DecimalValueFormate;
import com.jalneno.customerapp.utils.GetPackageType;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.MyLifecycleHandler;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.exponea.sdk.Exponea;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Payment step of the new-customer flow: takes a credit card or PayPal, adds it through the API
 * and then moves on to the confirmation screen.
 */

@SuppressWarnings ("ALL")
public class PaymentFragmentNC extends Fragment implements View.OnClickListener, SimpleDatePickerDialog.OnDateSetListener, TextWatcher, PsychicStatusListener {

    // Set together with isDeeplink when the global "all psychic list" click flag is on.
    // getSharedData uses it to fetch a psychic when none was passed in, and clears it there.
    public boolean isaddfund;
    public Bundle mExtra;
    // The psychic this payment is for. It is parsed from the "psychic_details" argument or taken
    // as the first result of getPsychicList. getStatus refreshes its live status fields, and every
    // confirmation intent carries it serialized to JSON.
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    public String custId = "";
    // Card values sent in the add-card request. getInputFromField refreshes the number, CVV and
    // zip on every text change. ExpirationMonth is 1-based (1–12) and is set with ExpirationYear
    // by onDateSet; 0 means no date has been picked yet.
    public String CreditCardNumber = "";
    public int ExpirationMonth = 0;
    public int ExpirationYear = 0;
    public String CVV = "";
    public String BillingStreet = "";
    public String BillingCity = "";
    public String BillingState = "";
    public String BillingZip = "";
    public String creditCardType = "";
    public boolean setAsPrimaryCard = false;
    public int ExtnID;
    public String mPsychicName;
    public int CustGroup;
    // Promo code accepted through the Apply button. It is sent in the request next to mPromoCode,
    // which holds the deeplink or rejected code.
    public String NCPromo;
    public boolean isDeeplink;
    // Starts as the stored deeplink promo. It may be replaced by a "dynamic_link" extra, the
    // stored $5 code, a typed code that the promo helper rejected, or the promoCode returned by a
    // successful add-card response.
    public String mPromoCode;
    public FirebaseEventHandler mFirebaseEventHandler;
    public boolean isCard;
    // Search parameters passed unchanged to PsychicListRequestModel in getPsychicList. With ExtId
    // 0 the request sorts by "LowPrice", and pageIndex 0 with pageSize 12 asks for the first
    // twelve results.
    public String searchText = "";
    public String upcomingReadingExtIds = "";
    public String sortBy = "";
    public String sortByText = "";
    public int resultType = 1;
    public int appId = 0;
    public int ExtId = 0;
    public int pageIndex = 0;
    public int pageSize = 12;
    public String subject = "";
    public String ability = "";
    public String tool = "";
    public String style = "";
    public String price = "";
    public String enterPromo = "";
    // Code sent with the add-card request, chosen by addCTAType from nc_confirmation_type. It
    // stays 0 when that type is outside 0–4.
    int CTATYPE = 0;
    PsychicListRequestModel.SearchOptionsBean mSearchOptionsBean;
    BPPromoResponseModel bpPromoresponse;
    // Confirmation type worked out by getStatus and read by the switch in
    // moveConfirmationNCActivity. 0 reserves a real-time chat, 2 reserves a direct message, and 1,
    // 3 and 4 open ConfirmationNcActivity with that type.
    int value;
    // hint is true while the card number field is empty. This lets cardCondition change the text
    // size only when the field goes from empty to non-empty. cardfilter is only ever reset to
    // false.
    boolean cardfilter;
    boolean hint;
    private View rootView;
    private TextView mTvNewKrTop, mTvNewKrPName, mTvNewKrBottom1, mTvNewKrBottom2;
    private TextView txt_paypal_coneccted_msg, txt_promoApply;
    private LinearLayout mLayKrBlock, mLayLoggedOffUser, layout_line, layout_card_details;
    private EditText edt_name, edt_cardNumber, edt_cvvNumber, edt_expDate, edt_BillingAddress, edt_promo;
    private TextView tv_psy_nc_base_price;
    private TextView tv_new_nc_psychics_discount_price;
    private CustomFontTextView tv_doloor_discount;
    private CustomFontTextView tv_dollor_min;
    private TextView tv_New_Nc_Psychics_name;
    private RelativeLayout rl_New_Nc_Psychics_Dtls;
    private RelativeLayout rly_psy_price;
    private RelativeLayout lay_name_block;
    private RelativeLayout lay_name;
    private RelativeLayout lay_ccn;
    private RelativeLayout lay_cvv;
    private RelativeLayout lay_expDate;
    private RelativeLayout lay_BillingAddress;
    private RelativeLayout lay_price;
    private ImageView img_icon, txt_payal, ivExpandablePrice;
    private ImageView img_New_Nc_Psychics;
    private ImageView img_er_name;
    private ImageView img_er_ccn;
    private ImageView img_er_expDate;
    private ImageView img_er_cvv;
    private ImageView img_er_BillingAddress;
    private ImageView img_promo_error;
    private TextView txt_nameValidation;
    private TextView txt_ccnValidation;
    private TextView txt_dateValidation;
    private TextView txt_cvvValidation;
    private TextView txt_BillingAddress_Validation;
    private TextView txt_promoValidation;
    private TextView btn_apply;
    private TextView tv_real_price;
    private TextView tv_dis_real_price;
    private TextView tv_new_nc_Price;
    private TextView tv_saved_price;
    private View view_one;
    private Button btn_addCreditCard;
    private LinearLayout ll_howCharged, ll_dtlsHowCharged;
    private RelativeLayout rl_headerHowCharged, lay_promo_cvv;
    // Becomes true once PayPal is linked; from then on afterTextChanged no longer enables or
    // disables the submit button from the card fields.
    private boolean ispaypallink;
    NCPromocadeApplication ncPromocadeApplication;
    private String cardExpDate;
    private String sub = "";
    // Sent as is in the request. onClick also uses it to choose between direct submission ("2")
    // and card validation.
    private String PaymentMethod = "1"; //1  = credit card, 2 = paypal
    // Card-kind code set by cardCondition from the first digit of the card number and passed to
    // CardValidator.validate.
    private byte type = 0;
    private String email, Age, firstName, lastName, extId, nonPrimaryMobileNumber, dob, country, phoneCountry, phoneNumber;
    private int phoneType;
    private Gson gson;
    // Filled by checkPaypal from stored PayPal data and used as the first and last name when
    // addCreditCrad runs with PayPal. Because they are static, the values outlive this fragment
    // instance.
    public static String PaypalLastName = "";
    public static String paypalFirstName = "";
    private InputMethodManager imm;
    private ProgressBarHandler progressBarHandler;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private SharedPreference sharedPreference;
    String customerId;
    private NCAddCreditCardRequestModel ncAddCreditCardRequestModel;
    // Is true only between a successful add and the next status reply. This makes getStatusResult
    // ignore status replies that no purchase asked for.
    private boolean mCall;
    // The "isKrSignUp" extra. It switches on the karma rewards block and is sent as isKrSignup in
    // the add-card request.
    private boolean iskr;
    private CallGetStatusApi callGetStatusApi;
    // Stays 0 until the first successful add. After that, addCreditCrad no longer re-derives the
    // first and last name, so retries keep the names from the first attempt.
    private int mCount = 0;
    private int isNewNcFlow;
    private String payment;
    private int mAmountToChargeint;
    private double mAmountToChargeDouble;
    // Set in onAttach only when the host is SetupAccountActivityNC. With any other host it stays
    // null and payBackEvent is never called.
    private onPaymentBackEventListener onPaymentBackEventListener;
    private boolean isVideoUrl;
    // Taken from the "isAddAppoinment" argument. When true, the step after payment opens
    // PsychicsBioActivity instead of a confirmation screen.
    private boolean isAddAppoinment;

    //listener to the host activity
    public interface onPaymentBackEventListener {
        /**
         * Called from onCreateView with the "isKrSignUp" extra, only when the activity intent has
         * extras and a listener was attached.
         */
        public void payBackEvent(boolean isKrSet);
    }

    // Builds the screen in a fixed order: helpers and analytics first, then delayed push
    // registration, then initView, then promo and deeplink resolution, and finally getSharedData.
    // getSharedData writes into views, so it must come after initView.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_payment_nc, container, false);

        if (getActivity() != null) {
            sharedPreference = new SharedPreference(getActivity());
            imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
            progressBarHandler = new ProgressBarHandler(getActivity());
            customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
            MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
            mixpanelGlobalEvents.Screen_Viewed("enter payment", "");
        }
        // CallGetStatusApi is a shared instance. Registering this fragment as its listener sends
        // status replies to getStatusResult.
        callGetStatusApi = CallGetStatusApi.getInstance();
        callGetStatusApi.setListener(this);
        gson = new Gson();
        customerId = AppPreferences.getTokens(getContext()).userId;
        mFirebaseEventHandler = new FirebaseEventHandler();
        mPromoCode = sharedPreference.getNcdeeplinkPromocode();
        // If the analytics SDK is initialized, the customer is identified there; otherwise
        // TwilioApplication.get().getFcmTokan() is called. Any exception is only logged, so view
        // creation carries on.
        try {
            if (Exponea.INSTANCE.isInitialized()) {
                ExponeaHelper.getInstance().setIdentifyCustomer();
            } else {
                TwilioApplication.get().getFcmTokan();
            }
        } catch (Exception e) {
            LogManager.d(FacebookSdk.getApplicationContext(), "", "Exponea_LogEvent Exception if any data will be null in onCreateView() in PaymentFragmentNC.java class. I print the error= " + e.toString());
            e.printStackTrace();
        }

        // After 5000 ms, registers for push notifications once. It does so only with a non-empty
        // customer id, only when the stored flag says this was not done yet, and only if the
        // fragment still has an activity.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //register for push notifications if that was not done yet
                if (!Validation.isEmptyString(customerId)) {
                    if (!sharedPreference.getIsPushApiCall()) {
                        if (getActivity() != null) {
                            AppPushApiCall.getInstance().addPushNotification(getActivity(), customerId,"PaymentScreenNC");
                        }
                    }
                }
            }
        }, 5000);


        initView(rootView);
        Log.d("mPromoCode ", mPromoCode + "");
        // A one-shot global flag set by a tap in the full psychic list. It is reset to false here,
        // turns on both isDeeplink and isaddfund, and hides the sign-in link. Without it, the
        // deeplink state comes from preferences.
        if (TwilioApplication.isAllPListclick) {
            isDeeplink = isaddfund = TwilioApplication.isAllPListclick;
            TwilioApplication.isAllPListclick = false;
            if (getActivity() != null)
            { if(getActivity().findViewById(R.id.txt_signin)!=null) {
                getActivity().findViewById(R.id.txt_signin).setVisibility(View.INVISIBLE);
            }
            }
        } else {
            isDeeplink = sharedPreference.getNCdeeplink();
        }
        try {
            // When hosted by BottomBarHolderActivity, sets the header to "Payment", hides settings
            // and the bottom bar, and replaces the back button with a jump to BaseActivity.
            if (getActivity() != null && getActivity() instanceof BottomBarHolderActivity)
            {
                final BottomBarHolderActivity bottomBarHolderActivity = (BottomBarHolderActivity) getActivity();
                bottomBarHolderActivity.tv_title.setText("Payment");
                bottomBarHolderActivity. settingButtonHide(true);
                bottomBarHolderActivity.  setBackVisivility(true);
                bottomBarHolderActivity.setBottomNavVisibility(false);
                bottomBarHolderActivity.btn_back_base.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (getActivity()!=null) {
                                Intent intent = new Intent(getActivity(), BaseActivity.class);
                                // These three flags start BaseActivity as the root of a fresh task
                                // and drop the back stack, so back cannot return to this payment
                                // screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            }
                            else if (getContext()!=null) {
                                Intent intent = new Intent(getContext(), BaseActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getActivity() != null)
                                LogManager.e(getActivity(),"","eventTitle: PaymentFragmentNC->bottomBarHolderActivity.btn_back_base.setOnClickListener  Exception if any data will be null. I print the error= " + e.toString());
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Promo precedence: a non-empty "dynamic_link" extra wins. Otherwise a "promoCode" extra,
        // or failing that a "promoCode" argument, brings in the stored $5 code, but only while the
        // $5 flag is on. In every other case the earlier mPromoCode stays.
        if (getActivity() != null) {
            if (getActivity().getIntent().getExtras() != null)
            {
                if (!Validation.isEmptyString(getActivity().getIntent().getExtras().getString("dynamic_link")))
                {
                    mPromoCode = getActivity().getIntent().getExtras().getString("dynamic_link");
                } else
                    if (!Validation.isEmptyString(getActivity().getIntent().getExtras().getString("promoCode"))) {

                    //added for $5 promo
                    if (sharedPreference.getIsApplayDoller5Promo()) {
                        mPromoCode = sharedPreference.get$5PROMOCODE();
                    }
                }
                else
                {
                    if (!Validation.isEmptyString(getArguments().getString("promoCode"))) {
                        //added for $5 promo
                        if (sharedPreference.getIsApplayDoller5Promo()) {
                            mPromoCode = sharedPreference.get$5PROMOCODE();
                        }
                    }
                }
                // Defaults to false when the extra is missing. The value also picks which karma
                // block is shown further down.
                iskr = getActivity().getIntent().getExtras().getBoolean("isKrSignUp", false);
                if (onPaymentBackEventListener != null) {
                    onPaymentBackEventListener.payBackEvent(iskr);
                }



                // A promo code whose part after '=' is non-empty makes isDeeplink true; if that
                // part is empty, the earlier value stays. With no promo code, the "isdeeplink"
                // extra decides. Failing that, the one-shot email deeplink flag sets isDeeplink
                // and is reset; otherwise isDeeplink is false.
                if (!Validation.isEmptyString(mPromoCode))
                {
                    if (!Validation.isEmptyString(getPromoFromLink(mPromoCode)))

                    {
                        if (!Validation.isEmptyString(mPromoCode)) {
                            isDeeplink = true;
                        } else {
                            isDeeplink = false;
                        }
                    }
                } else if (getActivity().getIntent().getExtras().getBoolean("isdeeplink", false)) {

                    isDeeplink = getActivity().getIntent().getExtras().getBoolean("isdeeplink", false);
                } else
                {
                    if (!Validation.isEmptyString(mPromoCode)  &&  isDeeplink)
                    {
                        isDeeplink = true;
                    } else if (StaticVarUtils.isemailDeeplinkClick) {
                        isDeeplink = true;
                        StaticVarUtils.isemailDeeplinkClick = false;
                    } else {
                        isDeeplink = false;
                    }
                }

            }
            else
            if (getArguments() != null)
            {
                //added for $5 promo
                if (sharedPreference.getIsApplayDoller5Promo()) {
                    mPromoCode = sharedPreference.get$5PROMOCODE();
                }
            }
            // If the card-added flag is already true (addCreditCrad sets it on a card success),
            // setup is skipped and the app restarts at BaseActivity with a cleared task.
            isCard = sharedPreference.getIsCard();
            if (isCard) {
                Intent intent = new Intent(getActivity(), BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            } else {
                // Loads profile fields and the psychic, then reads isAddAppoinment, which
                // moveConfirmationNCActivity checks later.
                getSharedData();
                if (getArguments() != null && getArguments().getBoolean("isAddAppoinment", false)) {
                    isAddAppoinment = true;
                } else {
                    isAddAppoinment = false;
                }
                if (!MyLifecycleHandler.flagCountEnable) {
                    MyLifecycleHandler.flagCountEnable = true;
                }
            }
            // Karma rewards signup shows the karma block and logs a prompt-viewed analytics event.
            // Otherwise the block is hidden; both paths keep the psychic name labels visible.
            if (iskr || sharedPreference.getKrLabelShowOnNcStep()) {
                tv_New_Nc_Psychics_name.setVisibility(View.VISIBLE);
                mTvNewKrTop.setVisibility(View.GONE);
                mLayKrBlock.setVisibility(View.VISIBLE);
                mTvNewKrPName.setVisibility(View.VISIBLE);
                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
                mixpanelGlobalEvents.Prompt_Delivered_Viewed(null, "you are on the path", "karma rewards", "enter payment");
            } else {

                tv_New_Nc_Psychics_name.setVisibility(View.VISIBLE);
                mTvNewKrTop.setVisibility(View.GONE);
                mLayKrBlock.setVisibility(View.GONE);
                mTvNewKrPName.setVisibility(View.VISIBLE);
            }

            // One-shot flag from the "add funds" path in readings. It is cleared here, and while
            // set it shows the logged-off user block.
            if (StaticVarUtils.isAddFundMyReadingClick) {
                StaticVarUtils.isAddFundMyReadingClick = false;
                mLayLoggedOffUser.setVisibility(View.VISIBLE);
                tv_New_Nc_Psychics_name.setVisibility(View.VISIBLE);
            } else {
                mLayLoggedOffUser.setVisibility(View.GONE);
            }

            // Resize mode shrinks the window when the keyboard opens, so the lower card fields can
            // scroll into view.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return rootView;
    }

    /**
     * Returns the part of the promo link after the first '='.
     */
    private String getPromoFromLink(String mPromoCode) {
        // Example: "promo=ABC" gives "ABC". With no '=', indexOf returns -1, so substring starts
        // at 0 and the whole string is returned.
        return mPromoCode.substring(mPromoCode.indexOf("=") + 1);
    }

    /**
     * this function is use get all the global variable from shared preference ....
     */
    private void getSharedData() {
        // Copies profile values from preferences into fields that addCreditCrad sends later, then
        // resolves the psychic and fills the price views. Any exception is swallowed, so views set
        // before it keep their state.
        try {
            if (sharedPreference != null) {
                nonPrimaryMobileNumber = sharedPreference.getNonPrimaryNumber();
                dob = sharedPreference.getBirthDate();
                country = sharedPreference.getNCCountry();
                phoneCountry = sharedPreference.getCustCountry();
                phoneNumber = sharedPreference.getCustomerPhoneNumber();
                phoneType = sharedPreference.getPhoneTypeID();
                firstName = sharedPreference.getCustFirstName();
                lastName = sharedPreference.getCustLastName();
                email = sharedPreference.getNcEmail();
                isNewNcFlow = sharedPreference.getIsNewNcFlow();

            }
            if (getArguments() != null) {
                // Gson returns null for a null JSON string. In that case getPsychicList fetches a
                // psychic asynchronously and fills mPsychicDetails when the reply arrives.
                mPsychicDetails = gson.fromJson(getArguments().getString("psychic_details"), PsychicListResponseModel.ResultsBean.class);
                if (mPsychicDetails == null) {
                    getPsychicList();
                }
                setVisivilityPrice(true);
                if (!Validation.isEmptyString(mPsychicDetails.psychicVideoURL)) {
                    isVideoUrl=true;
                }
            } else {
                setVisivilityPrice(false);
                getPsychicList();
            }

            // Without a psychic the price stays hidden. On a deeplink or add-fund entry another
            // fetch is started and isaddfund is cleared.
            if (mPsychicDetails == null) {
                setVisivilityPrice(false);

                if (isDeeplink || isaddfund) {
                    isaddfund = false;
                    getPsychicList();
                }
            } else {
                setVisivilityPrice(true);

                ExtnID = mPsychicDetails.extId;
                extId = String.valueOf(mPsychicDetails.extId);
                mPsychicName = mPsychicDetails.lineName;
                // A discount of 0 means no group discount. Then the rounded base price is shown
                // and the strike-through base label is hidden; otherwise the discount price is
                // shown and the base price is struck through.
                float priceForGroupId = PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId);
                float basePrice = mPsychicDetails.basePrice;

                // Math.round on a float gives half-up rounding, so 3.5 becomes 4 and 3.49 becomes
                // 3.
                int intPrice = Math.round(basePrice);
                rl_New_Nc_Psychics_Dtls.setVisibility(View.VISIBLE);

                sharedPreference.setPsyExtnIdInterPutterScreen(ExtnID);

                setUserName(mPsychicName);

                final String minute = getResources().getString(R.string.Psychics_Discount_Minute);
                tv_real_price.setText("for " + minute + " mins");

                if (priceForGroupId == 0) {
                    tv_psy_nc_base_price.setVisibility(View.INVISIBLE);
                    setPriceData(String.valueOf(intPrice));
                } else {
                    setPriceData(String.valueOf(PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId)));
                    tv_psy_nc_base_price.setText("$" + String.format("%.2f", basePrice) + "/min");
                    tv_psy_nc_base_price.setPaintFlags(tv_dis_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }


                // The full price is the base price times the minutes resource parsed as an int.
                // Example: base 2.5 and 10 minutes give 25.0, modulus 0, so "$25 " is shown; base
                // 3.99 gives about 39.9, so "$39.90 " is shown. A non-numeric resource throws, and
                // the outer catch stops the rest.
                float realPrices = basePrice * Integer.parseInt(minute);
                float modulus = realPrices % 1;
                if ((modulus == 0)) {
                    tv_dis_real_price.setText("$" + (int) realPrices + " ");
                } else {
                    tv_dis_real_price.setText("$" + String.format("%.2f", realPrices) + " ");
                }

                // With a discount, the total is discount × minutes printed as a float string (1.0
                // × 10 gives "10.0"). The saving is full minus that total, e.g. 25 − 10 = 15,
                // giving "You save $15!". Whether the saving is shown as an int depends on the
                // full price's modulus, not on the saving itself.
                if (priceForGroupId == 0) {
                    if ((modulus == 0)) {
                        tv_new_nc_Price.setText(String.valueOf((int) realPrices));
                    } else {
                        tv_new_nc_Price.setText(String.valueOf(String.format("%.2f", realPrices)));
                    }
                } else {
                    tv_new_nc_Price.setText(String.valueOf(PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId) * Integer.parseInt(minute)));
                    float savingPrice = (realPrices) - (PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId) * Integer.parseInt(minute));
                    if ((modulus == 0)) {
                        tv_saved_price.setText("You save $" + (int) savingPrice + "!");
                    } else {
                        tv_saved_price.setText("You save $" + String.format("%.2f", savingPrice) + "!");
                    }
                }


                // Loads the image at index 2 of the psychic's images, center-cropped to fit the
                // circular view. The blank placeholder is used while loading and on error.
                Picasso.with(getContext())
                        .load(mPsychicDetails.images.get(2))
                        .placeholder(R.drawable.psychicimg_blank)
                        .error(R.drawable.psychicimg_blank)
                        .centerCrop()
                        .noFade()
                        .fit()
                        .into(img_New_Nc_Psychics);

                {
                    //Promocade
                    if (isDeeplink) {
                        // Creates the promo helper over rootView for this psychic with the current
                        // mPromoCode. The Apply button later builds another one with true and a
                        // result callback.
                        ncPromocadeApplication = new NCPromocadeApplication(getContext(), rootView, ExtnID, mPromoCode, mPsychicDetails, false);
                    } else {
                        ncPromocadeApplication = new NCPromocadeApplication(getContext(), rootView, ExtnID, mPromoCode, mPsychicDetails, false);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Example: price "5" and a minutes resource of 10 give "5/min for 10 mins". Black and bold
    // spans cover "5/min" (from 0 to indexOf("/min") + 4), and the 3× size span covers the first
    // match of the price text, here "5" at 0.
    private void setPriceData(String price) {
        String outputString = price + "/min for " + getResources().getString(R.string.Psychics_Discount_Minute) + " mins";
        SpannableStringBuilder spanString = new SpannableStringBuilder(outputString);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(3f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0, 0, 0));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(colorSpan, 0, outputString.indexOf("/min") + "/min".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(boldSpan, 0, outputString.indexOf("/min") + "/min".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(relativeSizeSpan, outputString.indexOf(price), outputString.indexOf(price) + String.valueOf(price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_new_nc_psychics_discount_price.setText(spanString);

    }

    // Binds views and listeners. custId is read before checkPaypal because checkPaypal matches
    // stored PayPal entries against it, and the price stays hidden until a psychic is known.
    @SuppressLint ("ClickableViewAccessibility")
    private void initView(View view) {
        mExtra = getArguments();
        txt_paypal_coneccted_msg = (TextView) view.findViewById(R.id.txt_paypal_coneccted_msg);
        layout_line = (LinearLayout) view.findViewById(R.id.layout_line);
        layout_card_details = (LinearLayout) view.findViewById(R.id.layout_card_details);
        edt_name = (EditText) view.findViewById(R.id.edt_card_name);
        txt_payal = (ImageView) view.findViewById(R.id.txt_payal);
        txt_payal.setOnClickListener(this);
        edt_cardNumber = (EditText) view.findViewById(R.id.edt_ccn);
        edt_cvvNumber = (EditText) view.findViewById(R.id.edt_cvv);
        edt_expDate = (EditText) view.findViewById(R.id.edt_expDate);
        edt_BillingAddress = (EditText) view.findViewById(R.id.edt_BillingAddress);
        lay_name_block = (RelativeLayout) view.findViewById(R.id.lay_name_block);
        lay_name = (RelativeLayout) view.findViewById(R.id.lay_card_name);
        lay_ccn = (RelativeLayout) view.findViewById(R.id.lay_ccn);
        lay_cvv = (RelativeLayout) view.findViewById(R.id.lay_card_cvv);
        lay_expDate = (RelativeLayout) view.findViewById(R.id.lay_card_expDate);
        lay_BillingAddress = (RelativeLayout) view.findViewById(R.id.lay_BillingAddress_name);
        img_icon = (ImageView) view.findViewById(R.id.img_paymentIcon);
        img_er_name = (ImageView) view.findViewById(R.id.img_er_name);
        img_er_ccn = (ImageView) view.findViewById(R.id.img_er_ccn);
        img_er_expDate = (ImageView) view.findViewById(R.id.img_er_expDate);
        img_er_cvv = (ImageView) view.findViewById(R.id.img_er_cvv);
        img_er_BillingAddress = (ImageView) view.findViewById(R.id.img_er_BillingAddress);
        txt_nameValidation = (TextView) view.findViewById(R.id.txt_nameValidation);
        txt_ccnValidation = (TextView) view.findViewById(R.id.txt_ccnValidation);
        txt_dateValidation = (TextView) view.findViewById(R.id.txt_dateValidation);
        txt_cvvValidation = (TextView) view.findViewById(R.id.txt_cvvValidation);
        txt_BillingAddress_Validation = (TextView) view.findViewById(R.id.txt_BillingAddress_Validation);

        tv_psy_nc_base_price = (CustomFontTextView) view.findViewById(R.id.tv_new_nc_psychics_base_price);
        tv_new_nc_psychics_discount_price = (CustomFontTextView) view.findViewById(R.id.tv_new_nc_psychics_discount_price);
        tv_doloor_discount = (CustomFontTextView) view.findViewById(R.id.dollor_discount);
        tv_dollor_min = (CustomFontTextView) view.findViewById(R.id.dollor_min);

        //New Kr
        mTvNewKrTop = (TextView) view.findViewById(R.id.tv_new_kr_update);
        mTvNewKrBottom1 = (TextView) view.findViewById(R.id.tv_kr_label_1);
        mTvNewKrBottom2 = (TextView) view.findViewById(R.id.tv_kr_label_2);

        mTvNewKrPName = (TextView) view.findViewById(R.id.tv_new_kr_pName);
        mLayKrBlock = (LinearLayout) view.findViewById(R.id.lay_kr_new_update_block);
        btn_addCreditCard = (Button) view.findViewById(R.id.btn_complete_purchase);
        mLayLoggedOffUser = (LinearLayout) view.findViewById(R.id.lay_logged_of_user);

        // One TextWatcher (this fragment) serves every input; onTextChanged works out which field
        // fired.
        btn_addCreditCard.setOnClickListener(this);
        edt_expDate.setOnClickListener(this);
        //Check Customer id
        if (getActivity() != null) {
            custId = AppPreferences.getTokens(getActivity()).userId;
        }
        // add Text Change Listeners
        edt_name.addTextChangedListener(this);
        edt_cardNumber.addTextChangedListener(this);
        edt_cvvNumber.addTextChangedListener(this);
        edt_expDate.addTextChangedListener(this);
        edt_BillingAddress.addTextChangedListener(this);
        //focus change listener

        inputFieldFocusChange();

        rl_New_Nc_Psychics_Dtls = (RelativeLayout) view.findViewById(R.id.rl_new_nc_block);
        img_New_Nc_Psychics = (ImageView) view.findViewById(R.id.img_circular_psychic);
        tv_New_Nc_Psychics_name = (TextView) view.findViewById(R.id.tv_new_nc_psychics_name);
        tv_real_price = (TextView) view.findViewById(R.id.tv_real_price);
        tv_dis_real_price = (TextView) view.findViewById(R.id.tv_dis_real_price);
        tv_new_nc_Price = (TextView) view.findViewById(R.id.tv_new_nc_Price);
        tv_saved_price = (TextView) view.findViewById(R.id.tv_saved_price);
        btn_apply = (TextView) view.findViewById(R.id.txt_apply);
        txt_promoValidation = (TextView) view.findViewById(R.id.txt_promoValidation);
        edt_promo = (EditText) view.findViewById(R.id.edt_promo);
        img_promo_error = (ImageView) view.findViewById(R.id.img_error_promo);
        lay_promo_cvv = (RelativeLayout) view.findViewById(R.id.lay_promo);
        rly_psy_price = (RelativeLayout) view.findViewById(R.id.rly_psy_price);
        view_one = view.findViewById(R.id.view_one);
        lay_price = (RelativeLayout) view.findViewById(R.id.lay_price);
        txt_promoApply = (TextView) view.findViewById(R.id.txt_promo_apply);
        btn_apply.setOnClickListener(this);
        edt_promo.addTextChangedListener(this);
        setVisivilityPrice(false);
        //New UI Changes
        ll_howCharged = (LinearLayout) view.findViewById(R.id.lay_howCharged);
        rl_headerHowCharged = (RelativeLayout) view.findViewById(R.id.header_howCharged);
        ll_dtlsHowCharged = (LinearLayout) view.findViewById(R.id.howCharged_show_dtls);
        ivExpandablePrice = (ImageView) view.findViewById(R.id.iv_down_arrow);
        ll_dtlsHowCharged.setVisibility(View.GONE);
        rl_headerHowCharged.setOnClickListener(this);
        // The arrow appears only when the expandable-price preference is on. onClick's header case
        // checks the same preference, so without it the header tap does nothing.
        if(sharedPreference.getExpandablePrice())
        {
            ivExpandablePrice.setVisibility(View.VISIBLE);
        }else
        {
            ivExpandablePrice.setVisibility(View.GONE);
        }
        //on Enter in the card number open the expiry date picker if no date is set
        edt_cardNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String strEdit = edt_expDate.getText().toString();
                    if (edt_expDate.getHint().equals(getString(R.string.PaymentNC_field_card_expdate)) && Validation.isEmptyString(strEdit)) {
                        displaySimpleDatePickerDialogFragment();
                    }
                    return true;
                }
                return false;
            }
        });
        // Runs after custId is set, so a PayPal account already linked for this customer switches
        // the form to PayPal mode straight away.
        checkPaypal();

        mTvNewKrTop.setText(Html.fromHtml("$20 for  <b><font color='#9E28B5'>Karma Rewards<sup><small>\u00AE</small></sup></font></b> signup"));

        mTvNewKrBottom1.setText(Html.fromHtml(" You are on the path to be a  <b><font color='#9E28B5' >Karma Rewards<sup><small>\u00AE</small></sup></font></b> member!"));
        mTvNewKrBottom2.setText(Html.fromHtml("  $20 will be added to your account after completing signup,<b><font color='#000000'> please complete your purchase below.</font></b>"));

    }

    /**
     * Visibility of the price changed according to the conditons.
     */
    private void setVisivilityPrice(boolean visivility) {
        // false hides the three views with INVISIBLE, which keeps their space. true shows the
        // psychic price row and removes the other two with GONE.
        if (visivility == false) {
            rly_psy_price.setVisibility(View.INVISIBLE);
            lay_price.setVisibility(View.INVISIBLE);
            view_one.setVisibility(View.INVISIBLE);
        } else {
            rly_psy_price.setVisibility(View.VISIBLE);
            lay_price.setVisibility(View.GONE);
            view_one.setVisibility(View.GONE);
        }
    }

    // A null stored list does nothing. Otherwise the first entry whose user id matches custId
    // (ignoring case), while the PayPal flag is set, copies the names, switches to PayPal mode and
    // stops the loop.
    private void checkPaypal() {
        List<PaypalDataModel> paypalDataModels = (List<PaypalDataModel>) sharedPreference.getPaypalList();
        if (paypalDataModels == null) {
        } else
            for (PaypalDataModel paypalData : paypalDataModels) {
                if (custId.equalsIgnoreCase(paypalData.getUserId()) && sharedPreference.getIsPaypal()) {
                    paypalFirstName = paypalData.getFirstName();
                    PaypalLastName = paypalData.getFirstName();
                    isPaypalSucces();
                    break;
                }

            }

    }

    // validates each `EditText` field when it loses focus
    private void inputFieldFocusChange() {

        // Each listener refreshes the shared card fields and validates only the field that lost
        // focus, so an error appears after the user leaves that field.
        edt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getInputFromField();
                    nameValidation();

                }
            }
        });

        edt_cardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the card number also opens the expiry picker when the date is still
                // empty and shows its default hint.
                if (!hasFocus) {
                    getInputFromField();
                    ccnValidation();
                    String strEdit = edt_expDate.getText().toString();
                    String hint = edt_expDate.getHint().toString();
                    if (Validation.isEmptyString(strEdit) && hint.equalsIgnoreCase(getString(R.string.PaymentNC_field_card_expdate))) {
                        displaySimpleDatePickerDialogFragment();
                    }
                }
            }
        });

        edt_cvvNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Resets the CVV input type to numeric on every focus change, whether focus was
                // gained or lost.
                edt_cvvNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (!hasFocus) {
                    getInputFromField();
                    cvvValidation();
                }
            }
        });

        edt_BillingAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getInputFromField();
                    zipValidation();
                }
            }
        });

        edt_expDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getInputFromField();
                    expDateValidation();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_expDate:
                displaySimpleDatePickerDialogFragment();
                break;
            //Click on payment Button / on Method will call.
            case R.id.btn_complete_purchase:
                if (getActivity() != null) {
                    new MixpanelGlobalEvents(getActivity()).CTA_Tapped(mPsychicDetails, "complete purchase", "enter payment", null, null, "" + isVideoUrl);
                }
                // PayPal goes straight to the request with no card checks. Card payment first
                // passes allFieldValidation, which submits only when the fields are filled.
                if (PaymentMethod.equalsIgnoreCase("2")) {
                    addCreditCrad(PaymentMethod);
                } else {
                    allFieldValidation();
                }
                break;
            case R.id.header_howCharged:
                if (sharedPreference.getExpandablePrice()) {
                    if (ll_dtlsHowCharged.getVisibility() == View.GONE) {
                        ll_dtlsHowCharged.setVisibility(View.VISIBLE);
                        ivExpandablePrice.setImageResource(R.drawable.how_it_up_arrow);
                        if (getActivity() != null) {
                            new MixpanelGlobalEvents(getActivity()).Button_Tapped(mPsychicDetails
                                    , "enter payment", "how will I be charged? expand", "bar", "enter payment", null, null);
                        }
                    } else {
                        ll_dtlsHowCharged.setVisibility(View.GONE);
                        ivExpandablePrice.setImageResource(R.drawable.how_it_down_arrow);
                        if (getActivity() != null) {
                            new MixpanelGlobalEvents(getActivity()).Button_Tapped(mPsychicDetails, "enter payment", "how will I be charged? collapse"
                                    , "bar", "enter payment", null, null);
                        }
                    }
                }

                break;
            //Promocode click work....
            case R.id.txt_apply:
                if (getActivity() != null) {
                    MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
                    mixpanelGlobalEvents.Button_Tapped("", getString(R.string.lbl_header2), "apply", "text", getString(R.string.lbl_header2), "", null);
                }
                // The trimmed code is kept in promoCodeEdt. The helper's callback stores an
                // accepted code in NCPromo and a rejected one in mPromoCode, and both are sent in
                // the add-card request.
                promoCodeEdt = edt_promo.getText().toString().trim();
                ncPromocadeApplication = new NCPromocadeApplication(getContext(), rootView, ExtnID, promoCodeEdt, mPsychicDetails, true, new OnBackFromBase() {
                    @Override
                    public void isSuccess(boolean isSuccess) {
                        if (isSuccess) {
                            NCPromo = promoCodeEdt;
                        } else {
                            mPromoCode = promoCodeEdt;
                        }
                    }

                });
                break;
            case R.id.txt_payal:

                if (getActivity() != null) {
                    new MixpanelGlobalEvents(getActivity()).CTA_Tapped(mPsychicDetails, "buy now with paypal", "enter payment", null, null, "" + isVideoUrl);
                    Intent intent = new Intent(getActivity(), PaypalActivity.class);
                    // Request code 101 is matched in onActivityResult, which reads the PayPal flag
                    // to decide between PayPal mode and an error dialog.
                    startActivityForResult(intent, 101);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
                break;
        }

    }


    // Preselects the month and year picked before, converting ExpirationMonth back to the picker's
    // 0-based month; otherwise it uses the current month. Errors are only printed.
    private void displaySimpleDatePickerDialogFragment() {
        try {
            Calendar c = Calendar.getInstance(Locale.getDefault());
            SimpleDatePickerDialogFragment dateDialogFragment;
            if (ExpirationMonth > 0 && ExpirationYear > 0) {
                dateDialogFragment = SimpleDatePickerDialogFragment.getInstance(ExpirationYear, ExpirationMonth - 1);
            } else {
                dateDialogFragment = SimpleDatePickerDialogFragment.getInstance(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            }
            dateDialogFragment.setOnDateSetListener(this);
            if (getActivity() != null)
                dateDialogFragment.show(getActivity().getSupportFragmentManager(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDateSet(int year, int month, boolean isSet) {
        // The picker's month is 0-based, so month 11 becomes ExpirationMonth 12. When isSet is
        // false the values stay and only the error state is refreshed.
        if (isSet) {
            ExpirationMonth = month + 1;
            ExpirationYear = year;
            edt_expDate.setText(DateDisplayUtils.formatMonthYear(year, month));
            expDateValidation();
        } else {
            expDateValidation();
        }
    }

    // lineName is filled by getPsychicList. promoCodeEdt holds the last code sent through Apply
    // and is also passed to the payment-completed analytics event.
    String lineName;
    public String promoCodeEdt;

    private String payment_type;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ll_dtlsHowCharged.setVisibility(View.GONE);
        ivExpandablePrice.setImageResource(R.drawable.how_it_down_arrow);
        if (getActivity() != null)
            if (requestCode == 101) {
                if (new SharedPreference(getActivity()).getIsPaypal()) {
                    isPaypalSucces();
                } else {
                    AppDialog appDialog = new AppDialog(getActivity());
                    appDialog.showAlertDialog("Paypal", "There was a problem with your PayPal account. Please re-link PayPal or choose another payment method.", "Cancel", "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                        }
                    }, false);

                }
            }
    }


    void isPaypalSucces() {
        // Hides the card form and divider, marks PayPal as connected, sets PaymentMethod to "2"
        // and enables submit. ispaypallink keeps afterTextChanged from disabling the button again.
        layout_card_details.setVisibility(View.GONE);
        layout_line.setVisibility(View.GONE);
        txt_payal.setImageResource(R.drawable.paypal_icon);
        txt_paypal_coneccted_msg.setVisibility(View.VISIBLE);
        PaymentMethod = "2";
        ispaypallink = true;
        btn_addCreditCard.setBackgroundResource(R.drawable.rounded_button);
        btn_addCreditCard.setEnabled(true);
    }

    /**
     * Sets the screen title and handles the back key.
     */
    public void onResume() {
        // Sets the header title, then gives the root view focus so its key listener receives BACK
        // and passes it to the activity's onBackPressed.
        super.onResume();
        if (getActivity() != null) {

            try {
                TextView tv_title = (getActivity().findViewById(R.id.tv_title));
                tv_title.setText(getString(R.string.lbl_header2));

            } catch (Exception e) {
                e.printStackTrace();
            }

            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().onBackPressed();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once the stored push-enable count reaches 3 or more, it is set back to 1 when the
        // fragment pauses. addCreditCrad sets it to 0 after a successful purchase.
        if (sharedPreference.getPushEnableCount() >= 3) {
            sharedPreference.setPushEnableCount(1);
        }
    }

    /**
     * keeps the host activity as listener when it is SetupAccountActivityNC
     */
    @Override
    public void onAttach(Activity context) {
        // Only a SetupAccountActivityNC host is taken as the back-event listener. A host of that
        // type that does not implement the interface fails here with a ClassCastException.
        super.onAttach(context);
        if (context instanceof SetupAccountActivityNC) {
            try {
                // add onPaymentBackEventListener for update 'isKRSignup' variable on global activity
                onPaymentBackEventListener = (PaymentFragmentNC.onPaymentBackEventListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString()
                        + " must implement onPaymentBackEventListener");
            }
        }
    }

    /**
     * TextWatcher method called when we add new input on your EditText
     * set disable an button via when input is blacnk or wrong creditcard number

     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Hides the card brand icon before the card number changes; cardCondition shows it again
        // for a known first digit.
        if (edt_cardNumber.getText().hashCode() == (s.hashCode())) {
            img_icon.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The card fields are refreshed before any validator runs, so each validator sees the
        // current text. Comparing each field's text hash code with s finds which field changed.
        getInputFromField();

        cardExpDate = edt_expDate.getText().toString().trim();
        enterPromo = edt_promo.getText().toString().trim();
        if (edt_name.getText().hashCode() == (s.hashCode())) {
            lay_name_block.setBackgroundColor(getResources().getColor(R.color.white));
            nameValidation();
        } else if (edt_cardNumber.getText().hashCode() == (s.hashCode())) {
            cardCondition(s);
            ccnValidation();
        } else if (edt_cvvNumber.getText().hashCode() == (s.hashCode())) {
            cvvValidation();
        } else if (edt_BillingAddress.getText().hashCode() == (s.hashCode())) {
            zipValidation();
        } else if (edt_expDate.getText().hashCode() == (s.hashCode())) {
            expDateValidation();
        } else if (edt_promo.getText().hashCode() == (s.hashCode())) {
            promoValidation();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ignored in PayPal mode. Otherwise submit is enabled only when the name is non-empty and
        // is neither special-character text nor a lone "-" or "'", the number passes CardValidator
        // for its type, the CVV has at least 3 characters, the zip at least 2, and an expiry date
        // is set.
        if (!ispaypallink)
            if ((!TextUtils.isEmpty(edt_name.getText().toString().trim()))
                    && (!TextUtils.isEmpty(CreditCardNumber)) && CardValidator.validate(CreditCardNumber, type)
                    && (!TextUtils.isEmpty(CVV)) && CVV.length() >= 3
                    && (!TextUtils.isEmpty(BillingZip))
                    && BillingZip.length() >= 2
                    && (!TextUtils.isEmpty(cardExpDate))
                    && !(Validation.isSpecialCharValid(edt_name.getText().toString().trim()) || edt_name.getText().toString().equalsIgnoreCase("-") || edt_name.getText().toString().equalsIgnoreCase("'"))
                    ) {
                btn_addCreditCard.setBackgroundResource(R.drawable.rounded_button);
                btn_addCreditCard.setEnabled(true);
            } else {
                btn_addCreditCard.setBackgroundResource(R.drawable.rounded_button_grey);
                btn_addCreditCard.setEnabled(false);
            }
    }


    /**
     * assign creditCard image not available/mastercardicon/visaicon/amex/discovericon  according condition
     */
    private void cardCondition(CharSequence s) {
        // An empty field resets to 15sp and an empty prefix. The first character after empty
        // switches to 18sp. The first digit then picks the brand: 2 or 5 MasterCard, 3 Amex, 4
        // Visa, 6 Discover; anything else, including empty, hides the icon and clears the type
        // name.
        if (s.length() == 0) {
            hint = true;
            cardfilter = false;
            edt_cardNumber.setTextSize(2, (int) 15.0f);
            sub = "";

        } else if (hint) {
            hint = false;
            edt_cardNumber.setTextSize(2, (int) 18.0f);
            sub = String.valueOf(s).substring(0, 1);

        } else
            sub = String.valueOf(s).substring(0, 1);
        if (sub.equals("2")) {
            creditCardType = "MasterCard";
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.mastercardicon);
            type = 0;
        } else if (sub.equals("3")) {
            creditCardType = "Amex";
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.amex);
            type = 2;
        } else if (sub.equals("4")) {
            creditCardType = "Visa";
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.visaicon);
            type = 0;
        } else if (sub.equals("5")) {
            creditCardType = "MasterCard";
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.mastercardicon);
            type = 1;
        } else if (sub.equals("6")) {
            creditCardType = "Discover";
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.discovericon);
            type = 5;
        } else {
            creditCardType = "";
            img_icon.setVisibility(View.INVISIBLE);
            type = 0;
        }
    }

    /**
     * Receives the psychic statuses; handled only when a purchase requested them.
     *
     * @param s GetPsychicStatusResponseModel object
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel s) {
        // Acts only on a non-null reply that a purchase asked for through mCall; other status
        // replies to the shared API are ignored.
        if (s != null && mCall) {
            getStatus(s);
        }
    }


    // Waits 1000 ms, then starts the intent and finishes the activity. If the fragment has lost
    // its activity, it does not navigate but still hides the progress bar.
    private void activityFinisherHelper(final Intent intent) {
        //finish current activity
        new Handler().postDelayed(new Runnable() {

                                      @Override
                                      public void run() {
                                          if (getActivity() != null) {
                                              getActivity().startActivity(intent);
                                              getActivity().finish();
                                          }
                                          progressBarHandler.hide();
                                      }
                                  }
                , 1000);
    }


    /**
     * reads the card number, CVV and zip from the input fields
     */
    private void getInputFromField() {
        // Street and city are always sent empty, and every added card is marked primary. Nothing
        // is read while the fragment has no activity.
        if (getActivity() != null) {
            CreditCardNumber = edt_cardNumber.getText().toString().trim();
            CVV = edt_cvvNumber.getText().toString().trim();
            BillingZip = edt_BillingAddress.getText().toString().trim();
            BillingCity = "";
            BillingStreet = "";
            setAsPrimaryCard = true;
        }
    }

    public void getStatus(GetPsychicStatusResponseModel s) {
        // Cleared first, so a second status reply cannot start navigation again.
        mCall = false;

        // Copies the live status fields from the reply entry with the same extId onto
        // mPsychicDetails; with no match the old values stay.
        for (int i = 0; i < s.data.size(); i++) {
            if (mPsychicDetails.extId == s.data.get(i).extId) {
                mPsychicDetails.chatStatus = s.data.get(i).chatStatus;
                mPsychicDetails.messageStatus = s.data.get(i).messageStatus;
                mPsychicDetails.lineStatus = s.data.get(i).lineStatus;
                mPsychicDetails.isChatEnabled = s.data.get(i).isChatEnabled;
                mPsychicDetails.estimatedWaitTime = s.data.get(i).estimatedWaitTime;
                mPsychicDetails.onBreakMinutes = s.data.get(i).onBreakMinutes;
                mPsychicDetails.customerPlaceInQueue = s.data.get(i).customerPlaceInQueue;
                mPsychicDetails.isOfflineMessageBlocked = s.data.get(i).isOfflineMessageBlocked;
                mPsychicDetails.isFavorite = s.data.get(i).isFavorite;
                mPsychicDetails.chatPlatformID = s.data.get(i).chatPlatformID;

                break;
            }
        }
        // Without arguments the type is 1. With arguments, a missing "nc_confirmation_type" key
        // reads as 0, the Bundle default.
        if (mExtra == null) {
            value = 1;
        } else
            value = mExtra.getInt("nc_confirmation_type");

        // Chat types 0 and 2 become 0 when the psychic's chatStatus is "Available", 4 when both
        // psychic and customer are on chat platform 2, and 2 when the psychic is unavailable. Line
        // types 1 and 3 become 1 when lineStatus is "Available", else 3. An empty status keeps the
        // requested type. Example: type 2, available, both on platform 2 → 4.
        switch (value) {
            case 0:
            case 2:
                if (!Validation.isEmptyString(mPsychicDetails.chatStatus)) {
                    //check is psychic is avaliable or not
                    if (mPsychicDetails.chatStatus.equalsIgnoreCase("Available")) {
                        //psychic and customer both on chat platform 2
                            if (mPsychicDetails.chatPlatformID == 2 && sharedPreference.getChatPlatformID() == 2)
                                value = 4;
                            else
                                value = 0;
                    } else
                        value = 2;
                }
                break;
            case 1:
            case 3:
                progressBarHandler.show();
                if (!Validation.isEmptyString(mPsychicDetails.lineStatus)) {
                    if (mPsychicDetails.lineStatus.equalsIgnoreCase("Available")) {
                        value = 1;
                    } else
                        value = 3;
                }
                break;

        }
        moveConfirmationNCActivity();
    }

    /* opens the next screen for the chosen confirmation type */
    private void moveConfirmationNCActivity() {
        //show's only loader
        progressBarHandler.show();
        // The appointment path ignores the confirmation type and opens the psychic's bio with
        // isAddAppoinment and isNewNcFlow 2, clearing the task.
        if (isAddAppoinment) {
            progressBarHandler.show();
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), PsychicsBioActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("psychic_details", gson.toJson(mPsychicDetails));
                intent.putExtra("extIds", String.valueOf(mPsychicDetails.extId));
                intent.putExtra("isAddAppoinment", true);
                intent.putExtra("isNewNcFlow", 2);
                activityFinisherHelper(intent);

            }
        } else {
            //confirmation type passed in the arguments
            int value = mExtra.getInt("nc_confirmation_type");
            // This local value, read from the arguments, shadows the field. A deeplink entry whose
            // requested type is neither 0 nor 2 always goes to confirmation type 1, whatever
            // getStatus worked out.
            if (isDeeplink && value != 2 && value != 0) {
                progressBarHandler.show();
                String data = gson.toJson(mPsychicDetails);
                Bundle mPsychicData = getArguments();
                mPsychicData.putString("psychic_details", data);
                //go to confirmtion activity
                mPsychicData.putInt("nc_confirmation_type", 1);
                //Move to confirmation page.
                Intent nsc = new Intent(getContext(), ConfirmationNcActivity.class);
                nsc.putExtra("psychic_detail", mPsychicData);
                //finish current activity
                activityFinisherHelper(nsc);
            } else {
                // Here this.value is the type that getStatus worked out. Types 1, 3 and 4 navigate
                // straight away, while 0 and 2 first reserve through reserveChat, which navigates
                // when the reply comes.
                switch (this.value) {
                    case 1:
                        progressBarHandler.show();
                        String data = gson.toJson(mPsychicDetails);
                        Bundle mPsychicData = getArguments();
                        // Only type 1 creates a new Bundle when arguments are null; the other
                        // cases write into the argument Bundle directly.
                        if (mPsychicData == null) {
                            mPsychicData = new Bundle();
                        }
                        mPsychicData.putString("psychic_details", data);
                        mPsychicData.putInt("nc_confirmation_type", 1);
                        //Move to confirmation page.
                        Intent nsc = new Intent(getContext(), ConfirmationNcActivity.class);
                        nsc.putExtra("psychic_detail", mPsychicData);
                        activityFinisherHelper(nsc);
                        break;
                    case 2:
                        reserveChat(false);
                        break;
                    case 3://Add to Q
                        progressBarHandler.show();
                        String data2 = gson.toJson(mPsychicDetails);
                        Bundle mPsychicData2 = getArguments();
                        mPsychicData2.putString("psychic_details", data2);
                        mPsychicData2.putInt("nc_confirmation_type", 3);
                        //Move to confirmation page.
                        Intent nsc2 = new Intent(getContext(), ConfirmationNcActivity.class);
                        nsc2.putExtra("psychic_detail", mPsychicData2);
                        activityFinisherHelper(nsc2);
                        break;
                    case 0:
                        reserveChat(true);
                        break;
                    case 4:
                        Bundle mPsychicData4 = getArguments();
                        mPsychicData4.putBoolean("isNcUser", true);
                        mPsychicData4.putString("psychic_details", gson.toJson(mPsychicDetails));
                        mPsychicData4.putInt("nc_confirmation_type", 4);
                        // The lineName argument is copied into the bundle, and the same bundle is
                        // also passed as the "lineName" extra.
                        mPsychicData4.putString("lineName", getArguments().getString("lineName"));

                        Intent intent = new Intent(getContext(), ConfirmationNcActivity.class);
                        intent.putExtra("psychic_detail", mPsychicData4);
                        intent.putExtra("lineName", mPsychicData4);
                        activityFinisherHelper(intent);
                        break;
                }
            }
        }

    }


    /**
     * Send Reservechat to server
     *
     * @param isSOS true for a real-time reservation, false for a direct message
     */
    public void reserveChat(final boolean isSOS) {
        // isSOS chooses the reservation type sent to the server: "RealTime" for a live chat,
        // "DirectMessage" otherwise. The request uses the stored user id and extId.
        String ReservationType;
        if (isSOS) {
            ReservationType = "RealTime";
        } else {
            ReservationType = "DirectMessage";
        }
        if (getContext() != null) {
            ReserveChatRequestModel reserveChatRequestModel = new ReserveChatRequestModel(AppPreferences.getTokens(getContext()).userId, extId, ReservationType);
            ReserveChatRequest.getInstance().send(getContext(), reserveChatRequestModel, new Listener<ReserveChatResponseModel>() {
                @Override
                public void onSuccess(final ReserveChatResponseModel response) {
                    Log.v("ErrorCode", String.valueOf(response.errorCode));

                    progressBarHandler.hide();
                    // if successfully open confirmation else open directMessage.
                    if (response.errorCode != 0) {
                        if ((response.errorCode == 101) || (response.errorCode == 104) || (response.errorCode == 106) || (response.errorCode == 107)) {
                            moveDM();
                        }
                    } else {
                        if (isSOS) {
                            // A real-time reservation opens confirmation type 0, carrying the
                            // server's reservationID and allowedMinutes along with the psychic.
                            Bundle mPsychicData = getArguments();
                            mPsychicData.putBoolean("isNcUser", true);
                            mPsychicData.putString("psychic_details", gson.toJson(mPsychicDetails));
                            mPsychicData.putInt("nc_confirmation_type", 0);
                            mPsychicData.putString("lineName", getArguments().getString("lineName"));
                            mPsychicData.putString("reservationID", response.reservationID);
                            mPsychicData.putInt("allowedMinutes", response.allowance.allowedMinutes);
                            Intent intent = new Intent(getContext(), ConfirmationNcActivity.class);
                            intent.putExtra("psychic_detail", mPsychicData);
                            intent.putExtra("lineName", mPsychicData);
                            activityFinisherHelper(intent);
                        } else {
                            moveDM();
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, com.android.volley.VolleyError error) {
                    // On a network failure the progress bar is hidden and the user stays on this
                    // screen with no message.
                    progressBarHandler.hide();
                }
            });
        }
    }


    /**
     * Opens the confirmation screen for a direct message
     */
    private void moveDM() {
        if (getContext() != null) {
            // Clears the global new-customer flag on PsychicsListFragment, then opens confirmation
            // type 2 with the psychic details.
            PsychicsListFragment.isNewCustomer = false;
            String data = gson.toJson(mPsychicDetails);
            Bundle mPsychicData = getArguments();
            mPsychicData.putString("psychic_details", data);
            mPsychicData.putInt("nc_confirmation_type", 2);
            //Move to confirmation page.
            Intent nsc = new Intent(getContext(), ConfirmationNcActivity.class);
            nsc.putExtra("psychic_detail", mPsychicData);
            //finish current activity
            activityFinisherHelper(nsc);

        }
    }

    /**
     * loads the psychic list, takes the first result into mPsychicDetails and shows it on the screen using picasso
     */
    private void getPsychicList() {
        // ExtId 0 sorts results by "LowPrice". On success the first result becomes the psychic:
        // ExtnID and extId are set from it, a promo helper is created, and the name and image are
        // shown. A failure only hides the progress bar.
        progressBarHandler.show();
        if (ExtId == 0) {
            sortBy = "LowPrice";
        } else {
            sortBy = "";
        }
        if (getContext() != null) {
            PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel(custId, searchText, upcomingReadingExtIds, sortBy, mSearchOptionsBean, resultType, appId, ExtId, pageIndex, pageSize, sortByText);
            GetPsychicsListRequest.getInstance().send(getContext(), psychicListRequestModel, new Listener<PsychicListResponseModel>() {
                @Override
                public void onSuccess(PsychicListResponseModel response) {
                    setVisivilityPrice(true);
                    progressBarHandler.hide();
                    List<PsychicListResponseModel.ResultsBean> psychicListResponseModels = response.results;
                    mPsychicDetails = response.results.get(0);
                    ExtnID = mPsychicDetails.extId;
                    extId = String.valueOf(ExtnID);
                    //Promocade
                    ncPromocadeApplication = new NCPromocadeApplication(getContext(), rootView, ExtnID, mPromoCode, mPsychicDetails, false);
                    lineName = mPsychicDetails.lineName;
                    setUserName(lineName);

                    Picasso.with(getContext())
                            .load(mPsychicDetails.images.get(2))
                            .placeholder(R.drawable.psychicimg_blank)
                            .error(R.drawable.psychicimg_blank)
                            .centerCrop()
                            .noFade()
                            .fit()
                            .into(img_New_Nc_Psychics);
                }

                @Override
                public void onFailure(int statusCode, com.android.volley.VolleyError error) {
                    progressBarHandler.hide();
                }
            });

        }
    }

    private void setUserName(String name) {
        // Both labels read the same string resource, so the header text is the same whichever
        // branch runs; the psychic name goes in a separate view.
        String label = getString(R.string.tv_new_nc_label_head2);
        String label2 = getString(R.string.tv_new_nc_label_head2);
        tv_New_Nc_Psychics_name.setVisibility(View.VISIBLE);
        if (StaticVarUtils.isSelected && !StaticVarUtils.isAddFundMyReadingClick) {
            tv_New_Nc_Psychics_name.setText(Html.fromHtml(label));
        } else {
            tv_New_Nc_Psychics_name.setText(Html.fromHtml(label2));
        }
        mTvNewKrPName.setText(name);
    }

    /**
     * Sends the card or PayPal details to the server and, on success, asks for the psychic status
     * to continue to the confirmation screen.
     *
     * @param PaymentMethod "1" for credit card, "2" for PayPal
     */
    private void addCreditCrad(final String PaymentMethod) {

        // Name parsing runs only before the first success. For a card, "Ann Marie Lee" splits on
        // spaces into first "Ann" and last "Marie Lee", and a single word fills both names. PayPal
        // uses the stored names and sends an empty zip.
        if (mCount == 0) {
            String fullName = edt_name.getText().toString();
            String strArray[] = fullName.split(" ");

            if (PaymentMethod.equalsIgnoreCase("1")) {
                if (strArray.length != 0) {
                    if (strArray.length > 1) {
                        for (int i = 0; i < strArray.length; i++) {
                            if (i == 0) {
                                firstName = strArray[i];
                            } else if (i == 1) {
                                lastName = strArray[i];
                            } else
                                lastName = lastName + " " + strArray[i];
                        }
                    } else {
                        firstName = lastName = strArray[0];
                    }
                }
            } else {
                firstName = paypalFirstName;
                lastName = PaypalLastName;
                BillingZip = "";
            }
        }
        // Builds the request from the profile fields, the card fields, the confirmation code, both
        // promo codes and the payment method, then sends it while the fragment has an activity.
        progressBarHandler.show();
        ncAddCreditCardRequestModel = new NCAddCreditCardRequestModel(custId, nonPrimaryMobileNumber, dob, country, phoneCountry,
                phoneNumber, phoneType, CreditCardNumber, ExpirationMonth, ExpirationYear, CVV, BillingStreet, BillingCity,
                BillingState, BillingZip, firstName, lastName, extId, email, CTATYPE, NCPromo, mPromoCode, PaymentMethod);
        ncAddCreditCardRequestModel.isKrSignup = iskr;
        //send data on server ....
        if (getActivity() != null)
            NCAddCreditCardRequest.getInstance().send(getActivity(), ncAddCreditCardRequestModel, new Listener<NCAddCreditCardResponse>() {
                @Override
                public void onSuccess(final NCAddCreditCardResponse response) {
                    StaticVarUtils.isChatFromNC = false;
                    // From here on, later submissions skip name parsing.
                    mCount = 1;
                    String sessionId = TwilioApplication.get().getKountSessionId();

                    progressBarHandler.hide();
                    if (response != null) {
                        // The server's promo code replaces mPromoCode; it is used in the analytics
                        // calls below.
                        mPromoCode = response.promoCode;
                    }
                    // A global NMO flag shows the NMO popup instead of loading customer details.
                    // Either way the keyboard is hidden at the end of onSuccess.
                    if (TwilioApplication.isNmo) {
                        new NmoAlertPopUp(getActivity()).alertShow();
                    } else
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void isNmoUser(boolean result) {

                            }

                            @Override
                            public void getCustDetailResponse(PaySettingResponseModel mPaySettingResponseModel) {

                                if (sharedPreference != null) {
                                    // The customer id and karma membership from the detail reply
                                    // are saved before the status branches run.
                                    sharedPreference.setCustomerId(mPaySettingResponseModel.customerId);
                                }
                                if (mPaySettingResponseModel.isKarmaMember) {
                                    sharedPreference.setIsKarmaMember(mPaySettingResponseModel.isKarmaMember);
                                }
                                if (mPaySettingResponseModel.nmo) {
                                    new NmoAlertPopUp(getActivity()).alertShow();
                                } else {
                                    // Status 4 is the success path. It records whether a card was
                                    // saved, resets the push count, requests the psychic status to
                                    // start navigation, then sends analytics and purchase events.
                                    if (response.statusCode == 4) {
                                        if (PaymentMethod.equalsIgnoreCase("2")) {
                                            sharedPreference.setIsCard(false);
                                            payment_type = "paypal";
                                        } else {
                                            sharedPreference.setIsCard(true);
                                            payment_type = "credit card";
                                        }
                                        sharedPreference.setPushEnableCount(0);

                                        if (bpPromoresponse != null) {
                                            if (bpPromoresponse.custChatOffer != null) {
                                                String code = bpPromoresponse.custChatOffer.promoCode;
                                            }
                                        }

                                        if (mPsychicDetails != null) {
                                            extId = String.valueOf(mPsychicDetails.extId);
                                        }
                                        // Must be set before getStatus is requested, or
                                        // getStatusResult would drop the reply and no navigation
                                        // would follow.
                                        mCall = true;
                                        callGetStatusApi.getStatus(getActivity(), extId);


                                        Logs.setMixpanelNCStep2();

                                        // The charge is formatted to two decimals. When that gives
                                        // "0.00", the int cast is reported instead, so 0.0 becomes
                                        // "0"; otherwise the raw double is used, so 25.5 becomes
                                        // "25.5".
                                        String amountToCharge = DecimalValueFormate.getInstance().getDoubleDecimalValueFormate(response.trsResult.amountToCharge).toString();
                                        if (amountToCharge.equalsIgnoreCase("0.00")) {

                                            payment = String.valueOf((int) response.trsResult.amountToCharge);
                                        } else {

                                            payment = String.valueOf(response.trsResult.amountToCharge);
                                        }

                                        if (mPsychicDetails != null) {
                                            if (mPaySettingResponseModel.isKarmaMember) {
                                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
                                                mixpanelGlobalEvents.Funds_Deposited_FE(mPsychicDetails, IntEnum.payment_processor, "create account", payment_type, "pre-pay",
                                                        payment, "$" + String.valueOf(response.trsResult.amount), "unknown",
                                                        "$" + String.valueOf(response.trsResult.amount), mPromoCode, "17", IntEnum.platform_type,
                                                        String.valueOf(mPaySettingResponseModel.karmaPoints), mPaySettingResponseModel.krTier);
                                            } else {

                                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
                                                mixpanelGlobalEvents.Funds_Deposited_FE(mPsychicDetails, IntEnum.payment_processor, "create account", payment_type, "pre-pay",
                                                        payment, "$" + String.valueOf(response.trsResult.amount), "unknown",
                                                        "$" + String.valueOf(response.trsResult.amount), mPromoCode, "17", IntEnum.platform_type,
                                                        "", "");
                                            }
                                            SegmentEventTracking segmentEventTracking1 = SegmentEventTracking.getInstance();
                                            segmentEventTracking1.SetFundsDepositedEventProperties(mPsychicDetails, response.trsResult.amountToCharge, response.trsResult.amount,
                                                    response.trsResult.amount, payment_type, IntEnum.FirstTimeDeposit, mPaySettingResponseModel.krTier,
                                                    mPaySettingResponseModel.karmaPoints, response.trsResult.transactionId, mPromoCode);
                                        }

                                        // Reports the completed payment with the amounts as an int
                                        // (when formatted "0.00") or two-decimal strings.
                                        // ConvertJsonDate parses dob and also sets Age; any
                                        // exception here is swallowed so navigation is not
                                        // blocked.
                                        try {
                                            if (amountToCharge.equalsIgnoreCase("0.00")) {

                                                mAmountToChargeint = (int) response.trsResult.amountToCharge;
                                                Log.e("BigDecimal", "mAmountToChargeint= " + mAmountToChargeint);
                                            } else {
                                                mAmountToChargeDouble = response.trsResult.amountToCharge;
                                                Log.e("BigDecimal", "mAmountToChargeDouble= " + mAmountToChargeDouble);
                                            }
                                            String newAmount = DecimalValueFormate.getInstance().getDoubleDecimalValueFormate(response.trsResult.amount).toString();
                                                if (newAmount.equalsIgnoreCase("0.00")) {
                                                int intNewAmount = (int) response.trsResult.amount;
                                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
                                                mixpanelGlobalEvents.Payment_Completed_FE(null, firstName, lastName, email, phoneCountry, BillingZip, "app android", sharedPreference.getAuthSourcename(), ConvertJsonDate(dob), Age, payment_type, String.valueOf(intNewAmount), promoCodeEdt, String.valueOf(mAmountToChargeint));
                                            } else {
                                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
                                                mixpanelGlobalEvents.Payment_Completed_FE(null, firstName, lastName, email, phoneCountry, BillingZip, "app android", sharedPreference.getAuthSourcename(), ConvertJsonDate(dob), Age, payment_type, String.format("%.2f", response.trsResult.amount), promoCodeEdt, String.format("%.2f", mAmountToChargeDouble));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        FirebasePurchaseEventDetails details = new FirebasePurchaseEventDetails();
                                        // Purchase event details are filled only when a card
                                        // result is present. The purchase event itself is logged
                                        // for every status-4 reply.
                                        if (response.ccResult != null) {
                                            MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getContext());
                                            details.setUser_type(mixpanelGlobalEvents.setUserType());
                                            details.setCurrency(IntEnum.Currency);
                                            details.setFunds_type(IntEnum.Funds_Type_READING);
                                            details.setItem_category(IntEnum.Funds_Type_READING);
                                            details.setItem_id(IntEnum.Item_Id_Reading);
                                            details.setItem_name(IntEnum.Item_Name_Reading);
                                            details.setItem_variant("payment_completed");
                                            details.setPayment_cta("create account");
                                            details.setPayment_frequency(IntEnum.Payment_frequency_Pre_pay);
                                            details.setPlatform_type(IntEnum.platform_type);
                                            details.setPayment_processor(IntEnum.payment_processor);
                                            details.setLogged_in(IntEnum.Loged_IN);
                                            details.setPayment_type(payment_type);


                                            GetPackageType packageType = new GetPackageType();
                                            String type = "";
                                            details.setPackage_typ(packageType.getPackagename(type));
                                            details.setCoupon(mPromoCode);
                                            if (response.trsResult != null) {
                                                details.setAdded_amount("" + String.format("%.2f", response.trsResult.amountToCharge));
                                                details.setTransaction_id(String.valueOf(response.trsResult.transactionId));
                                                details.setNew_amount("" + String.format("%.2f", response.trsResult.amount));
                                                details.setPrice("" + String.format("%.2f", response.trsResult.amountToCharge));
                                            }
                                        }
                                        Logs.purchaseEvent(getContext(), "USD", response.trsResult.transactionId, response.trsResult.amountToCharge, "NC3", "" + mPaySettingResponseModel.customerId, "New", details);

                                    } else if (response.statusCode == 1) {
                                        // Status 1 shows a message telling the user to call
                                        // customer care to finish the purchase.
                                        showAlertDialog("Message",
                                                "Please call 1-800-555-0100 to finish your purchase with one of our Customer Care specialists.",
                                                getString(R.string.Ass_popup_btn_text),
                                                "", new ChatFragment.OnAlertOkClick() {
                                                    @Override
                                                    public void onClick() {
                                                    }
                                                });
                                    } else if (response.statusCode == 2) {
                                        // Status 2 shows the server's errorMessage under a "Could
                                        // not add card" title. Any other status with a non-null
                                        // errorMessage shows it under "Message".
                                        showAlertDialog("Could not add card",
                                                "This request failed for the following reason: " + response.errorMessage,
                                                getString(R.string.Ass_popup_btn_text),
                                                "", new ChatFragment.OnAlertOkClick() {
                                                    @Override
                                                    public void onClick() {
                                                    }
                                                });
                                    } else if (response.errorMessage != null) {

                                        showAlertDialog("Message", response.errorMessage,
                                                getString(R.string.Ass_popup_btn_text),
                                                "", new ChatFragment.OnAlertOkClick() {
                                                    @Override
                                                    public void onClick() {
                                                    }
                                                });

                                    }
                                }
                            }
                        });

                    //for hide keyboard
                    View view = getActivity().getCurrentFocus();
                    // Hides the soft keyboard from whichever view holds focus once the response is
                    // handled.
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                @Override
                public void onFailure(int statusCode, VolleyError error) {
                    // On failure, customer details are fetched only to learn NMO status. An NMO
                    // user gets the NMO popup, status code 500 shows the card-already-used
                    // message, and anything else shows "Server unresponsive.".
                    progressBarHandler.hide();

                    if (TwilioApplication.isNmo) {
                        new NmoAlertPopUp(getActivity()).alertShow();
                    } else
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void isNmoUser(boolean result) {
                                if (result) {
                                    new NmoAlertPopUp(getActivity()).alertShow();
                                } else if (statusCode == 500) {
                                    showAlertDialog("Message", " Invalid card- The credit card number submitted is already associated with an existing account. Please call Customer Service at 1-800-555-0101 to finish setting up your account.",
                                            "Ok",
                                            "", new ChatFragment.OnAlertOkClick() {
                                                @Override
                                                public void onClick() {
                                                }
                                            });
                                } else {
                                    showAlertDialog("Message", "Server unresponsive.",
                                            "Ok",
                                            "", new ChatFragment.OnAlertOkClick() {
                                                @Override
                                                public void onClick() {
                                                }
                                            });
                                }
                            }

                            @Override
                            public void getCustDetailResponse(PaySettingResponseModel mPaySettingResponseModel) {
                            }
                        });
                }
            });

    }

    // Strips "/Date(", "-0000" and ")/" from a JSON date such as "/Date(<millis>-0000)/", leaving
    // the millisecond count. It formats that as "MM/dd/yyyy h:mm aa" and returns the first 10
    // characters, the date part. Text that is not numeric makes Long.valueOf throw.
    public String ConvertJsonDate(String jsonDate) {
        String date = "";
        Calendar c = Calendar.getInstance();
        jsonDate = jsonDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());
        c.setTimeInMillis(Long.valueOf(jsonDate));
        date = String.valueOf(sdf.format(c.getTime()));
        String finaldate = date.substring(0, 10);

        getAge(finaldate);

        return finaldate;
    }

    // Parses the given string with the "dd/MM/yyyy" pattern. If parsing fails, 0 is returned and
    // Age is left unchanged.
    private int getAge(String _date) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date mDate = null;
        try {
            mDate = sdf.parse(_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Create a calendar object with today date. Warning: this is today's date
        Calendar today = Calendar.getInstance();
        if (mDate == null) {
            return 0;
        }
        // Create a calendar object with the date you want to calculate the age
        Calendar dob = Calendar.getInstance();
        dob.setTime(mDate);
        dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH) + 1, dob.get(Calendar.DAY_OF_MONTH));

        // Get age based on year
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // If  birthday  has not occurred yet  Subtract 1 from age
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Age is kept as a string for the payment-completed analytics event.
        Age = String.valueOf(age);
        return age;
    }

    /**
     * Shows an alert dialog and forwards the OK click to `onAlertOkClick`.
     */
    private void showAlertDialog(String title, String
            message, String okButton, String cancelButton, final ChatFragment.OnAlertOkClick onAlertOkClick) {
        // Wraps AppDialog with the last argument false and passes the OK click to the caller's
        // handler. Nothing is shown without an activity.
        if (getActivity() != null) {
            AppDialog appDialog = new AppDialog(getActivity());
            appDialog.showAlertDialog(title,
                    message,
                    okButton,
                    cancelButton, new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {

                            onAlertOkClick.onClick();
                        }
                    }, false);
        }
    }

    /**
     * This method is use validation using regular expressions
     */
    private void nameValidation() {
        // Empty names show the invalid-name error. Names that Validation flags for special
        // characters show an error too: digits only, or only letters, digits and '+', get the
        // numbers/characters message, and anything else gets the special-character message. Valid
        // names restore the normal label.
        if (getActivity() != null) {
            String rawCardName = edt_name.getText().toString().trim();
            if (Validation.isEmptyString(rawCardName)) {
                lay_name.setBackgroundResource(R.drawable.border_edt_red);
                txt_nameValidation.setVisibility(View.VISIBLE);
                img_er_name.setVisibility(View.VISIBLE);
                txt_nameValidation.setText(R.string.nc3_invalid_name);
                txt_nameValidation.setTextColor(getResources().getColor(R.color.nc3_edt_error));
            } else if(Validation.isSpecialCharValid(edt_name.getText().toString().trim())) {
            lay_name.setBackgroundResource(R.drawable.border_edt_red);
            txt_nameValidation.setVisibility(View.VISIBLE);
            txt_nameValidation.setTextColor(getResources().getColor(R.color.nc3_edt_error));
            img_er_name.setVisibility(View.VISIBLE);
            if(edt_name.getText().toString().matches("[0-9]+"))
            {
                txt_nameValidation.setText(R.string.nc3_invalid_num_char);
            }
            else if(edt_name.getText().toString().matches("^[a-zA-Z0-9+]*$"))
            {
                txt_nameValidation.setText(R.string.nc3_invalid_num_char);
            }

            else txt_nameValidation.setText(R.string.nc3_invalid_special_char);
        } else {
                lay_name.setBackgroundResource(R.drawable.border_rounded_edt);
                txt_nameValidation.setText(R.string.PaymentNC_field_card_name);
                txt_nameValidation.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
                img_er_name.setVisibility(View.GONE);
            }
        }
    }

    // Marks the field invalid when CardValidator rejects the number for the current type, or when
    // the field is empty.
    private void ccnValidation() {
        if (getActivity() != null) {

            if (!(CardValidator.validate(CreditCardNumber, type))
                    || (Validation.isEmptyString(edt_cardNumber.getText().toString()))) {
                lay_ccn.setBackgroundResource(R.drawable.border_edt_red);
                txt_ccnValidation.setVisibility(View.VISIBLE);
                img_er_ccn.setVisibility(View.VISIBLE);
                txt_ccnValidation.setText(R.string.nc3_invalid_card);
                txt_ccnValidation.setTextColor(getResources().getColor(R.color.nc3_edt_error));
            } else {
                lay_ccn.setBackgroundResource(R.drawable.border_rounded_edt);
                txt_ccnValidation.setText(R.string.PaymentNC_field_ccn);
                txt_ccnValidation.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
                img_er_ccn.setVisibility(View.GONE);
            }
        }
    }

    // Fewer than 3 CVV characters, or an empty field, shows the error; otherwise the normal label
    // returns.
    private void cvvValidation() {
        if (getActivity() != null) {

            if (CVV.length() < 3 || Validation.isEmptyString(edt_cvvNumber.getText().toString())) {
                lay_cvv.setBackgroundResource(R.drawable.border_edt_red);
                txt_cvvValidation.setVisibility(View.VISIBLE);
                img_er_cvv.setVisibility(View.VISIBLE);
                txt_cvvValidation.setText(R.string.nc3_invalid_cvv);
                txt_cvvValidation.setTextColor(getResources().getColor(R.color.nc3_edt_error));
            } else {
                lay_cvv.setBackgroundResource(R.drawable.border_rounded_edt);
                txt_cvvValidation.setText(R.string.PaymentNC_field_cvv);
                txt_cvvValidation.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
                img_er_cvv.setVisibility(View.GONE);
            }
        }
    }

    private void zipValidation() {
        if (getActivity() != null) {

            // Fewer than 2 zip characters, or an empty field, shows the error; otherwise the
            // normal label returns.
            if (BillingZip.length() < 2 || Validation.isEmptyString(edt_BillingAddress.getText().toString())) {
                lay_BillingAddress.setBackgroundResource(R.drawable.border_edt_red);
                txt_BillingAddress_Validation.setVisibility(View.VISIBLE);
                img_er_BillingAddress.setVisibility(View.VISIBLE);
                txt_BillingAddress_Validation.setText(R.string.nc3_invalid_zip);
                txt_BillingAddress_Validation.setTextColor(getResources().getColor(R.color.nc3_edt_error));
            } else {
                lay_BillingAddress.setBackgroundResource(R.drawable.border_rounded_edt);
                txt_BillingAddress_Validation.setText(R.string.PaymentNC_field_billing_address);
                txt_BillingAddress_Validation.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
                img_er_BillingAddress.setVisibility(View.GONE);
            }
        }
    }

    private void expDateValidation() {
        if (getActivity() != null) {

            // Reads the date text directly, since onDateSet fills the field and getInputFromField
            // does not read it.
            cardExpDate = edt_expDate.getText().toString().trim();
            if (Validation.isEmptyString(cardExpDate) || edt_expDate.getHint().equals(R.string.PaymentNC_field_card_expdate)) {
                lay_expDate.setBackgroundResource(R.drawable.border_edt_red);
                txt_dateValidation.setVisibility(View.VISIBLE);
                img_er_expDate.setVisibility(View.VISIBLE);
                txt_dateValidation.setText(R.string.nc3_invalid_expdate);
                txt_dateValidation.setTextColor(getResources().getColor(R.color.nc3_edt_error));

            } else {
                lay_expDate.setBackgroundResource(R.drawable.border_rounded_edt);
                txt_dateValidation.setText(R.string.PaymentNC_field_card_expdate);
                txt_dateValidation.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
                img_er_expDate.setVisibility(View.GONE);
            }
        }
    }

    private void promoValidation() {
        if (getActivity() != null) {

            enterPromo = edt_promo.getText().toString().trim();
            // An empty promo field shows the error and disables Apply in grey; any text enables
            // Apply in orange.
            if (Validation.isEmptyString(enterPromo)) {
                lay_promo_cvv.setBackgroundResource(R.drawable.border_edt_red);

                img_promo_error.setVisibility(View.VISIBLE);
                txt_promoValidation.setVisibility(View.VISIBLE);
                txt_promoApply.setVisibility(View.GONE);
                btn_apply.setTextColor(getResources().getColor(R.color.right_block_bg_grey));
                btn_apply.setEnabled(false);
            } else {
                lay_promo_cvv.setBackgroundResource(R.drawable.border_rounded_edt);
                img_promo_error.setVisibility(View.GONE);
                txt_promoValidation.setVisibility(View.GONE);
                btn_apply.setTextColor(getResources().getColor(R.color.colorOrange));
                btn_apply.setEnabled(true);
            }
        }
    }

    private void allFieldValidation() {
        if (getActivity() != null) {

            cardExpDate = edt_expDate.getText().toString().trim();
            // If any value is missing, or the zip has 2 or fewer characters (stricter than the
            // 2-character rule in afterTextChanged), every validator runs so all errors show and
            // nothing is sent.
            if (Validation.isEmptyString(CreditCardNumber) ||
                    (Validation.isEmptyString(CVV)) ||
                    (Validation.isEmptyString(BillingZip))
                    || (BillingZip.length() <= 2) || (Validation.isEmptyString(cardExpDate))) {
                nameValidation();
                ccnValidation();
                cvvValidation();
                zipValidation();
                expDateValidation();
            } else {
                // The card fields are read once more and the CTA code is chosen before a card
                // submission ("1"); the keyboard is then hidden.
                getInputFromField();
                addCTAType();
                addCreditCrad("1");
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void addCTAType() {
        if (mExtra !=null) {
            // Maps confirmation types 0–4 to the codes 66, 65, 67, 68 and 69. A missing key
            // defaults to type 1, which gives 65, and null arguments also give 65.
            int value = mExtra.getInt("nc_confirmation_type", 1);
            switch (value) {
                case 0:
                    CTATYPE = 66;
                    break;
                case 1:
                    CTATYPE = 65;
                    break;
                case 2:
                    CTATYPE = 67;
                    break;
                case 3:
                    CTATYPE = 68;
                    break;
                case 4:
                    CTATYPE = 69;
                    break;

            }
        }
        else
        {
            CTATYPE = 65;
        }
    }



}
