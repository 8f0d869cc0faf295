/*
 * Runs an add-funds screen. On creation it loads the customer's offers from a buy-package request
 * and shows up to four package amounts as segmented radio buttons, plus an "other" price list or a
 * single free-offer button. Each time a package is picked, setFieldData recomputes the deposit,
 * savings, points and new balance. A promo code is first matched against the loaded offers;
 * otherwise it goes to a promo request, and the offer that comes back is appended as an extra row.
 * On each resume the payment settings are fetched to choose between a stored card and PayPal in a
 * bottom sheet. Selection state is kept in SharedPreference and TwilioApplication statics, so
 * reloads restore the same offer and package, and Next hands the chosen amounts to a
 * purchase-details screen.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.braintreepayments.api.BraintreeFragment;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddCreditCardActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.NewConfirmAddFund;
import com.jalneno.customerapp.activities.PaypalActivity;
import com.jalneno.customerapp.activities.PurchaseDetailsActivity;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.adapters.CreditCardListAdapter;
import com.jalneno.customerapp.adapters.OfferListAdaptor;
import com.jalneno.customerapp.adapters.OfferPriceListAdaptor;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.response_model.BPPromoResponseModel;
import com.jalneno.customerapp.models.response_model.BuyPackageResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.BuyPackagePromocodeRequest;
import com.jalneno.customerapp.requests.BuyPackageRequest;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.requests.PaypalClientTokenRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CreditCardExpiration;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.ExpDateValidator;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONObject;

/**
 * The fragment is its own click listener for every button it wires, including the bottom-sheet
 * buttons, and its own TextWatcher for the promo field, so onClick dispatches on view id.
 */
public class AddFundFragment extends Fragment implements View.OnClickListener, TextWatcher {

    private ImageView img_paymentIcon;
    private CustomerGetDetailAPI customerGetDetailAPI;

    private Typeface mFontBold, mFontNormal;
    private ProgressBarHandler progressBarHandler;
    public SharedPreference sharedPreference;
    private ExpDateValidator expDateValidator;
    private CreditCardExpiration creditCardExpiration;
    /**
     * Set only for the card chosen through recurring-payment info, from the expiration text
     * "Expired" or "Declined"; showExpiredPopUp is the dialog that reports such a card.
     */
    private boolean isExpired = false;

    private LinearLayout lay_card_block, lay_amount_save, paypal_payment_method;

    /**
     * Scratch objects filled by appendRow from the promo response; temp becomes the offer row
     * appended to custOffers.
     */
    private BuyPackageResponseModel.CustOffers temp;
    private BuyPackageResponseModel.CustOffers.OfferImages tempOfferImages;
    private BuyPackageResponseModel.CustOffers.Packages[] mPromotempPackages;
    private BPPromoResponseModel bpPromoresponse;


    private RelativeLayout rl_cardBlock, mLayPromoEntryBox;
    private LinearLayout pp_ley_cardBlock, lay_have_a_promocode, lay_you_pay, lay_promocode, mLayoutTopOffer;
    private EditText mEdtPromocode;
    private Button mBtnApply;
    /**
     * Holds either the single code typed or selected, or the comma-joined list of applied codes
     * that getOfferDetail sends with the request.
     */
    private String mPromocode;
    /**
     * Result of the last promo match loop in onClick; read right after the loop to decide whether
     * the server must be asked.
     */
    boolean isExist;

    private TextView txt_card_no, btn_add_credit_card, btn_link_my_paypal, btn_done, mTvCurrentBalance, mTvDepositBalance, mTvAmountPay, mTvTotal, mTvYouPay, mTvKrPoint, tv_label_amount_save, tv_promocode_error, mTvCurrentBalanceTopHeader;
    public TextView tv_chatCancel;

    private ListView list_card , list_offer ;
    private Context context;

    private RadioGroup mSegmentedButtonGroup , mFreesegmentedOffer;
    private RadioButton sb_offer1, sb_offer2, sb_offer3, sb_offer4, sb_offer_other ,rb_offer_free;
    public Button btn_last;

    /**
     * Package list of the currently selected offer; it is replaced, not merged, each time
     * setOfferDatanPosition runs.
     */
    private List<BuyPackageResponseModel.CustOffers.Packages> packages = new ArrayList<>();
    /**
     * Copy of packages shown in the "other" list; without a flagged default package the first four
     * entries are dropped, since the buttons show those.
     */
    private List<BuyPackageResponseModel.CustOffers.Packages> tempPackages = new ArrayList<>();
    /**
     * Packages flagged isDisplayToDefault plus the ones that follow them, capped at four; when
     * non-empty it takes priority over packages for every button.
     */
    private List<BuyPackageResponseModel.CustOffers.Packages> defaultPackages = new ArrayList<>();

    private List<BuyPackageResponseModel.CustOffers> custOffers = new ArrayList<>();
    /**
     * Cards from the payment-settings response, sorted primary first; list positions in the bottom
     * sheet map straight onto this list.
     */
    private List<PaySettingResponseModel.CardsResultsBean> list = new ArrayList<>();
    /**
     * Id of the card currently chosen for payment; set to 0 when PayPal is chosen in
     * setSelectedCardOnTextview.
     */
    public int CCId = 0;

    public BuyPackageResponseModel buyPackageResponseModel;
    private BottomSheetDialog dialog;
    private View modalbottomsheet;

    public ImageView btn_landing;
    public ImageView mImgSetting;
    public Trace fundsTraces;

    /**
     * Charge and credit of the last package passed to setFieldData; Next copies both into the
     * purchase-details bundle.
     */
    private double amountToCharge;
    private double amountToCredit;
    private boolean getPaypalValue;
    private ShimmerFrameLayout shimmerText;

    /**
     * Promo codes that the server accepted, persisted through sharedPreference.saveArrayList so
     * that getOfferDetail can send all of them on later loads.
     */
    private LinkedHashSet<String> custofferid_n_Position = new LinkedHashSet<>();

    private AppDialog appDialog;

    public String custId = "";
    /**
     * Together with count, decides whether setOfferSpinnerData makes the price list visible or
     * only toggles this flag back.
     */
    private boolean isMenuClick;
    private int selectedItem;
    private String bannerPromo;

    /**
     * Charge of the first package of the selected offer; zero selects the free-offer layout. It is
     * only updated when the offer has packages.
     */
    float amtcharge;
    public LinearLayout lay_kr;
    private ScrollView mScrollview;
    private boolean isfromAddFund, isFromSCheduleAppointment, tutorialWidght;
    private boolean isTempPaypal, payPal;
    private boolean isFromChat;
    public FirebaseEventHandler mFirebaseEventHandler;
    public boolean isCreditCardScreen;
    private BraintreeFragment mBraintreeFragment;
    private CreditCardListAdapter creditCardListAdapter;
    private String mAuthorization;

    private boolean payPalSelected = false, isTopBanner;

    private View v_blank_view;
    private OfferListAdaptor offerListAdaptor;

    private boolean isCallHandler, isFromBio;
    private int ChatRequestId, ExtId;
    /**
     * Static, so it outlives the fragment; initPersistentBottomsheet reads it, so it must be
     * assigned before that call.
     */
    public static PaySettingResponseModel responseMyDetail;
    private String creditCardType, creditCardNumber;
    /**
     * Card id returned by the add-card screen; getMyAccountDetail selects that card once and then
     * resets this to 0.
     */
    public int newCreitCardCCID = 0;
    private boolean isDefaultPackageAvailabe = false;
    private boolean linkedPaypal = false;

    private boolean isBonus;
    public ListView listOfferPrice;

    public Button mBtnNext;
    public Button mBtnPayNow;
    /**
     * Static, so its value is shared across instances; it is cleared whenever the view is
     * destroyed.
     */
    public static String buttonIdentifier = "";
    private boolean isLowFunds;

    private boolean isOverLimit = false;
    private String offerTypeID;
    private double total;

    /**
     * Set true by the PayPal client-token callback when a token is parsed, and false on failure.
     */
    private boolean flag = false;

    private boolean isTutorial;
    private int offerId;
    float defaultAmount = 0.0f, existingAmount = 0.0f;
    private int priceId;

    /**
     * Toggle used with isMenuClick in setOfferSpinnerData; setOfferData declares its own local of
     * the same name, so it does not touch this field.
     */
    private int count = 0;
    /**
     * Stays null when there is no activity or the customer-group redirect runs, so onCreateView
     * then returns no view and onResume skips the account fetch.
     */
    private ViewGroup root;

    /**
     * Factory that attaches the caller's bundle as arguments; onCreateView reads its flags such as
     * isfromAddFund, ispromo_banner and promocode.
     */
    public static Fragment newInstance(Bundle bundle) {
        AddFundFragment addfundbuypackagefragment = new AddFundFragment();
        addfundbuypackagefragment.setArguments(bundle);
        return addfundbuypackagefragment;
    }

    /**
     * Creates the view, or redirects some customers elsewhere. Arguments must be parsed before
     * initView, because initView applies the banner promo and starts the offer load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /***
         * get firebase traces.
         */
        fundsTraces = FirebasePerformance.getInstance().newTrace("Payment");
        // All setup depends on a host activity; without one, the helpers stay null and root is
        // returned as null.
        if ( getActivity() != null ) {
            custId = AppPreferences.getTokens(getActivity()).userId;
            context = getActivity();
            mFontBold = Typeface.createFromAsset( context.getAssets(), "fonts/OpenSans-Bold.ttf" );
            mFontNormal = Typeface.createFromAsset( context.getAssets(), "fonts/OpenSans-Regular.ttf" );
            progressBarHandler = new ProgressBarHandler( getActivity() );
            sharedPreference = new SharedPreference( getActivity() );
            expDateValidator = new ExpDateValidator( getActivity() );
            mFirebaseEventHandler = new FirebaseEventHandler();
            customerGetDetailAPI = new CustomerGetDetailAPI( getActivity() );
            creditCardExpiration = new CreditCardExpiration();

            // Customer group 16 never sees this screen. It opens SetupAccountActivityNC with the
            // pending TwilioApplication promo code, then clears that code so it is passed only
            // once. No layout is inflated on this path.
            if ( sharedPreference.getCustGroup() == 16 ) {

                Intent intent = new Intent( context, SetupAccountActivityNC.class );
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                intent.putExtra( "psychic_details", "" );
                intent.putExtra( "isNewNcFlow", 2 );
                intent.putExtra( "promoCode", TwilioApplication.promoCode );
                intent.putExtra( "isdeeplink", true );
                TwilioApplication.promoCode = "";
                StaticVarUtils.isSelected = false;
                startActivity( intent );
                getActivity().overridePendingTransition( R.anim.slide_from_right, R.anim.slide_to_left );


            } else {

                // Inflated without a parent; the fragment manager attaches the returned view.
                root = (ViewGroup) inflater.inflate(R.layout.fragement_new_addfund_buy_package, null);

                if ( getActivity() != null && isAdded()) {

                    if (getArguments() != null) {
                        // tutorialWidght is always read and goes to NewConfirmAddFund, while
                        // isTutorial is read only for add-fund launches and goes to the
                        // purchase-details bundle.
                        isfromAddFund = getArguments().getBoolean("isfromAddFund", false);
                        isFromSCheduleAppointment = getArguments().getBoolean("isFromSCheduleAppointment", false);
                        tutorialWidght = getArguments().getBoolean("isTutorial", false);
                        isTopBanner = getArguments().getBoolean("ispromo_banner", false);
                        bannerPromo = getArguments().getString("promocode");

                        // The chat, call and bio context flags and the chat and extension ids are
                        // read only when the screen was opened as an add-fund flow; otherwise they
                        // stay false and 0.
                        if ( isfromAddFund ) {

                            isTutorial = getArguments().getBoolean("isTutorial", false);
                            isFromChat = getArguments().getBoolean("isFromChat", false);
                            isLowFunds = getArguments().getBoolean("isLowFunds", false);
                            isFromBio = getArguments().getBoolean("isFromBio", false);
                            isCallHandler = getArguments().getBoolean("isCallHandler", false);
                            ChatRequestId = getArguments().getInt("chatRequestId");
                            ExtId = getArguments().getInt("extId");


                        }
                    }

                    // Starts from the last stored promo code; getOfferDetail replaces it before
                    // sending the request.
                    if ( sharedPreference.getPROMOCODE() != null ) {
                        mPromocode = sharedPreference.getPROMOCODE();

                    }

                    new MixPanelEventHandling().SetEventForMixPanel( "Screen_Viewed", "screen_title", "Add Funds" );


                    // Starts the asynchronous PayPal client-token request; the token lands in
                    // mAuthorization later and nothing here waits for it.
                    getAuthTokenPP();


                    initView( root );

                    // Static screen names on the host activity, set on every creation of this
                    // screen.
                    BottomBarHolderActivity.screenName = "addfund";
                    BottomBarHolderActivity.screenName1 = "addfund";
                    TextView tv_title = getActivity().findViewById(R.id.tv_title);
                    if (tv_title != null) {
                        tv_title.setText(getString(R.string.title_AddFunds));
                    }

                }
            }

        }

        // Registered even on the redirect path; the listener itself checks for a host activity
        // again.
        addkeyBoardlistener();

        return root;
    }

    /***
     * init views.
     * @param view
     */
    private void initView(ViewGroup view) {

        // Shimmer runs until setOfferDatanPosition stops it, after the first offer data is
        // applied.
        shimmerText = view.findViewById(R.id.shimmer_view_container);
        shimmerText.startShimmerAnimation();

        list_offer = view.findViewById(R.id.list_offer);

        listOfferPrice = view.findViewById( R.id.offerList_price);
        rb_offer_free = view.findViewById( R.id.r_offerfree);
        sb_offer1 = view.findViewById( R.id.sb_offer1);
        sb_offer2 = view.findViewById( R.id.sb_offer2);
        sb_offer3 = view.findViewById( R.id.sb_offer3);
        sb_offer4 = view.findViewById( R.id.sb_offer4);
        sb_offer_other = view.findViewById( R.id.sb_offer_other);


        lay_have_a_promocode = view.findViewById(R.id.lay_have_a_promocode);
        lay_promocode = view.findViewById(R.id.lay_promocode);
        mLayoutTopOffer = view.findViewById(R.id.lay_offer_allblock);
        v_blank_view = view.findViewById( R.id.v_blank_view);
        tv_promocode_error = view.findViewById(R.id.tv_promocode_error);
        mEdtPromocode = view.findViewById(R.id.promo_code_edit);
        mBtnApply = view.findViewById(R.id.apply_btn);
        try {
            if (mEdtPromocode != null) {
                // Forces upper-case input, so codes reach the equalsIgnoreCase comparisons already
                // upper-cased.
                mEdtPromocode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        mTvCurrentBalance = view.findViewById( R.id.tv_cba );
        mTvDepositBalance = view.findViewById( R.id.tv_deposit );
        mTvAmountPay = view.findViewById( R.id.tv_amount_save );
        mTvYouPay = view.findViewById( R.id.tv_you_pay );
        mTvTotal = view.findViewById( R.id.tv_total_pay );
        mTvKrPoint = view.findViewById( R.id.tv_kr_point );
        mScrollview = view.findViewById( R.id.buy_addfund_scrollview );
        btn_last = view.findViewById( R.id.btn_last);
        mBtnNext = view.findViewById( R.id.btn_next);

        img_paymentIcon = view.findViewById( R.id.img_paymentIcon );
        txt_card_no = view.findViewById( R.id.card_no );
        tv_label_amount_save = view.findViewById( R.id.tv_label_amount_save);
        lay_card_block = view.findViewById( R.id.lay_card_block );
        pp_ley_cardBlock = view.findViewById( R.id.pp_ley_cardBlock );
        rl_cardBlock = view.findViewById( R.id.rl_cardBlock );
        lay_you_pay = view.findViewById( R.id.lay_you_pay );
        lay_amount_save = view.findViewById( R.id.lay_amount_save );
        lay_kr = view.findViewById( R.id.lay_kr );
        mLayPromoEntryBox = view.findViewById( R.id.lay_enterbox );
        mTvCurrentBalanceTopHeader = view.findViewById(R.id.tv_currentbalance);

        lay_have_a_promocode.setOnClickListener(this);
        try {
            if (mEdtPromocode != null) {
                mEdtPromocode.addTextChangedListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The apply button, Next, the "other" button, the card block and cancel all go through
        // onClick.
        mBtnApply.setOnClickListener(this);


        mBtnNext.setOnClickListener(this);
        btn_last.setOnClickListener(this);
        lay_card_block.setOnClickListener(this);
        tv_chatCancel = view.findViewById( R.id.tv_Cancel );
        tv_chatCancel.setOnClickListener( this );
        mFreesegmentedOffer = view.findViewById(R.id.segmented_offer_free);
        mSegmentedButtonGroup = view.findViewById(R.id.segmented_offer_bg);

        if ( getActivity() != null ) {
            // The bottom sheet is inflated once and cannot be dismissed by touch or back. It
            // closes only through its add-card, link-PayPal or done buttons, which
            // initPersistentBottomsheet wires later.
            modalbottomsheet = getActivity().getLayoutInflater().inflate(R.layout.select_credit_card, null);
            dialog = new BottomSheetDialog( getActivity() );
            dialog.setContentView(modalbottomsheet);
            dialog.setCanceledOnTouchOutside( false );
            dialog.setCancelable( false );
            appDialog = new AppDialog( getActivity() );
        }

        // A stored promo opens the entry box with that code already filled in, instead of the
        // "have a promo code" link.
        if ( !Validation.isEmptyString( sharedPreference.getPROMOCODE() ) ) {
            lay_have_a_promocode.setVisibility(View.GONE);
            lay_promocode.setVisibility(View.VISIBLE);
            try {
                if (mEdtPromocode != null)
                    mEdtPromocode.setText(sharedPreference.getPROMOCODE());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A banner launch overrides the stored code. Setting setAppTopBannerPromoSelect(true) and
        // storing the code makes getOfferDetail send it with the first request.
        if ( isTopBanner ) {
            lay_have_a_promocode.setVisibility(View.GONE);
            lay_promocode.setVisibility(View.VISIBLE);
            try {
                if (mEdtPromocode != null)
                    mEdtPromocode.setText(bannerPromo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sharedPreference.setAppTopBannerPromoSelect( true );
            sharedPreference.setPROMOCODE( bannerPromo );
        }

        // The offer load is asynchronous; its callback fills custOffers and selects an offer and a
        // package.
        if ( getActivity() != null && isAdded()) {
            getOfferDetail();
        }


        // The cancel link is shown only for launches from chat or from the call handler.
        if ( isFromChat ) {
            tv_chatCancel.setVisibility(View.VISIBLE);
        }

        if ( isCallHandler ) {
            tv_chatCancel.setVisibility(View.VISIBLE);
        }

        // The segmented listener is attached only after 2000 ms. Until then, check() calls on
        // mSegmentedButtonGroup change just the checked button, not the stored positions or the
        // amounts. If position 4 ("other") was stored earlier, the price list is rebuilt at that
        // point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                segmentPackageOfferCheck();
                if ( sharedPreference.getPackageListItemPosition() == 4 ) {
                    setOfferSpinnerData();
                }
            }
        }, 2000);

        // Listener for the single free-offer button, shown when the offer's first package charges
        // nothing. Choosing it stores position 0 and shows the first package.
        mFreesegmentedOffer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshTextColor();
                if ( checkedId == R.id.r_offerfree ) {
                    btn_last.setVisibility( View.GONE );
                    listOfferPrice.setVisibility( View.GONE );
                    sharedPreference.setPackagePosition(0);
                    sharedPreference.setPackageListItemPosition( 0 );
                    sharedPreference.setIsCustPackageOfferClick( true );
                    TwilioApplication.fisrtPositionClickPackageOfferPosition = true;
                    // Free and button selections both read defaultPackages when it has entries,
                    // and fall back to the raw packages only when no package is flagged for
                    // display.
                    if (defaultPackages.size() != 0) {
                        setAmountData( 0, defaultPackages );
                    } else {
                        setAmountData( 0, packages );
                    }
                }

            }
        });



    }

    /**
     * Attaches the package-button listener. Buttons 1 to 4 map to index 0 to 3: each stores that
     * index as both package and list position, stores the button label, and recomputes the
     * amounts. "Other" opens the price list instead.
     */
    private void segmentPackageOfferCheck(){
        mSegmentedButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every choice first resets all five buttons to the normal color and font; the
                // chosen button is then highlighted.
                refreshTextColor();
                switch ( checkedId ) {
                    case R.id.sb_offer1:
                        btn_last.setVisibility(View.GONE);
                        listOfferPrice.setVisibility( View.GONE );
                        sharedPreference.setPackagePosition(0);
                        sharedPreference.setPackageListItemPosition( 0 );
                        sharedPreference.setPackageValue( sb_offer1.getText().toString() );
                        // Set true only by the first button; setOfferDatanPosition reads it to
                        // tell a deliberate first-button choice apart from the default
                        // second-button choice.
                        TwilioApplication.fisrtPositionClickPackageOfferPosition = true;
                        sharedPreference.setIsCustPackageOfferClick( true );
                        if (defaultPackages.size() != 0) {
                            setAmountData( 0, defaultPackages );
                        } else {
                            setAmountData( 0, packages );
                        }
                        sb_offer1.setTextColor( getResources().getColor( R.color.white ) );
                        sb_offer1.setTypeface( mFontBold );
                        break;
                    case R.id.sb_offer2:
                        btn_last.setVisibility(View.GONE);
                        listOfferPrice.setVisibility( View.GONE );
                        sharedPreference.setPackagePosition(1);
                        sharedPreference.setPackageListItemPosition( 1 );
                        sharedPreference.setPackageValue( sb_offer2.getText().toString() );
                        TwilioApplication.fisrtPositionClickPackageOfferPosition = false;
                        sharedPreference.setIsCustPackageOfferClick( true );
                        if (defaultPackages.size() != 0) {
                            setAmountData( 1, defaultPackages );
                        } else {
                            setAmountData( 1, packages );
                        }
                        sb_offer2.setTextColor( getResources().getColor( R.color.white ) );
                        sb_offer2.setTypeface( mFontBold );
                        break;
                    case R.id.sb_offer3:
                        btn_last.setVisibility(View.GONE);
                        listOfferPrice.setVisibility( View.GONE );
                        sharedPreference.setPackagePosition(2);
                        sharedPreference.setPackageListItemPosition( 2 );
                        sharedPreference.setPackageValue( sb_offer3.getText().toString() );
                        sharedPreference.setIsCustPackageOfferClick( true );
                        TwilioApplication.fisrtPositionClickPackageOfferPosition = false;
                        if (defaultPackages.size() != 0) {
                            setAmountData( 2, defaultPackages );
                        } else {
                            setAmountData( 2, packages );
                        }
                        sb_offer3.setTextColor( getResources().getColor( R.color.white ) );
                        sb_offer3.setTypeface( mFontBold );
                        break;
                    case R.id.sb_offer4:
                        btn_last.setVisibility(View.GONE);
                        listOfferPrice.setVisibility( View.GONE );
                        sharedPreference.setPackagePosition(3);
                        sharedPreference.setPackageListItemPosition( 3 );
                        sharedPreference.setPackageValue( sb_offer4.getText().toString() );
                        sharedPreference.setIsCustPackageOfferClick( true );
                        TwilioApplication.fisrtPositionClickPackageOfferPosition = false;
                        if (defaultPackages.size() != 0) {
                            setAmountData( 3, defaultPackages );
                        } else {
                            setAmountData( 3, packages );
                        }
                        sb_offer4.setTextColor( getResources().getColor( R.color.white ) );
                        sb_offer4.setTypeface( mFontBold );
                        break;
                    // Stores position 4 without calling setAmountData here; setOfferSpinnerData
                    // then applies the stored list position to tempPackages, where setAmountData
                    // clamps 4 to the last entry.
                    case R.id.sb_offer_other:
                        sharedPreference.setPackagePosition(4);
                        sharedPreference.setPackageListItemPosition( 4 );
                        sharedPreference.setIsCustPackageOfferClick( true );
                        TwilioApplication.fisrtPositionClickPackageOfferPosition = false;
                        setOfferSpinnerData();
                        sb_offer_other.setTextColor( getResources().getColor( R.color.white ) );
                        sb_offer_other.setTypeface( mFontBold );
                        btn_last.setVisibility(View.VISIBLE);
                        try {
                            if (mEdtPromocode != null) {
                                mEdtPromocode.clearFocus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clears focus and closes the keyboard, so the price list that opens is
                        // not covered.
                        hideKeyboard( sb_offer_other );
                        break;
                }
            }
        });

    }


    /**
     * Resets the five package buttons to the unselected color and regular font before one is
     * highlighted.
     */
    private void refreshTextColor() {
        sb_offer1.setTextColor( getResources().getColor( R.color.buypackage_txt_color ) );
        sb_offer2.setTextColor( getResources().getColor( R.color.buypackage_txt_color ) );
        sb_offer3.setTextColor( getResources().getColor( R.color.buypackage_txt_color ) );
        sb_offer4.setTextColor( getResources().getColor( R.color.buypackage_txt_color ) );
        sb_offer_other.setTextColor( getResources().getColor( R.color.buypackage_txt_color ) );

        sb_offer1.setTypeface( mFontNormal );
        sb_offer2.setTypeface( mFontNormal );
        sb_offer3.setTypeface( mFontNormal );
        sb_offer4.setTypeface( mFontNormal );
        sb_offer_other.setTypeface( mFontNormal );


    }

    /**
     * Handles every button wired to this fragment, including the bottom-sheet buttons that
     * initPersistentBottomsheet registers.
     */
    @Override
    public void onClick(View view) {
        switch ( view.getId() ) {

            case R.id.lay_have_a_promocode:
                if ( getActivity() != null ) {
                    new MixpanelGlobalEvents( getActivity() ).Button_Tapped(null, MixPanelDataFields.ScreenTitle.AddFunds.toString(), MixPanelDataFields.ButtonText.have_promo_code.toString(), MixPanelDataFields.ButtonType.Text.toString(), MixPanelDataFields.ScreenTitle.AddFunds.toString(), MixPanelDataFields.TabName.BuyaPackage.toString(), null);
                    lay_have_a_promocode.setVisibility(View.GONE);
                    lay_promocode.setVisibility(View.VISIBLE);
                }
                break;
            // Applying a code first looks for a loaded offer with the same promo code, ignoring
            // case, and selects it locally. Only codes that are neither loaded nor already stored
            // go to the server.
            case R.id.apply_btn:

                hideKeyboard(view);

                try {
                    if (mEdtPromocode != null)
                        mPromocode = mEdtPromocode.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ( !Validation.isEmptyString( mPromocode ) ) {

                    // isExist is rewritten on each pass and the loop breaks on a match, so after
                    // the loop it is true exactly when some offer matched. With no offers loaded
                    // it keeps its earlier value.
                    for ( int i = 0; i < custOffers.size(); i++ ) {
                        if ( mPromocode.trim().equalsIgnoreCase( custOffers.get( i ).promoCode ) ) {
                            listOfferPrice.setVisibility( View.GONE );
                            // Stores package position 1 before switching offers, so
                            // setOfferDatanPosition restores the second package of the new offer
                            // when the earlier package choice was a click.
                            sharedPreference.setPackagePosition( 1 );
                            setcustOfferListData( i );
                            sharedPreference.setOfferPosition( i );
                            sharedPreference.setofferid(custOffers.get(i).offerId);
                            offerListAdaptor.notifyDataSetChanged();
                            isExist = true;
                            break;
                        } else {
                            isExist = false;
                        }
                    }

                    // A code equal to the stored one only shows the success message again through
                    // getErrorMessage with an empty text. Any other code goes to the promo
                    // request.
                    if ( !isExist ) {
                        if ( !mPromocode.trim().equalsIgnoreCase( sharedPreference.getPROMOCODE() ) ) {
                            getPromoCodeData();
                        } else {
                            getErrorMessage( "", true );
                        }
                    }
                } else {
                    // An empty code shows the error text and the red border; onTextChanged puts
                    // the grey border back on the next edit.
                    if (getActivity() != null)
                        tv_promocode_error.setTextColor(getActivity().getResources().getColor(R.color.tv_error));
                    tv_promocode_error.setVisibility(View.VISIBLE);
                    tv_promocode_error.setText(getResources().getString(R.string.new_ab_label_promocode_error));
                    setBorderStyle(R.drawable.error_edittextstyle);

                }

                break;

            // Opens the add-card screen with request code 201. onActivityResult keys on the result
            // code 201 and reads the new card's id from the "newCreditCard" extra.
            case R.id.btn_add_credit_card:

                dialog.hide();

                if ( getActivity() != null ) {
                    Intent intent = new Intent(getActivity(), AddCreditCardActivity.class);
                    intent.putExtra("position", -2);
                    intent.putExtra( "isAddFundFrag", true );
                    startActivityForResult( intent, 201);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }

                break;

            // Opens PayPal linking; a result code of 100 sets linkedPaypal, which
            // getMyAccountDetail applies on the next resume.
            case R.id.btn_link_my_paypal:
                dialog.hide();
                if ( getActivity() != null ) {
                    Intent intent = new Intent(getActivity(), PaypalActivity.class);
                    intent.putExtra( "from_auto_reload_add_fund", "paypalConfAddfund" );
                    startActivityForResult( intent, 100 );
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
                break;

            // Commits the sheet choice: payPalSelected decides which payment block is shown, then
            // setSelectedCardOnTextview refreshes the card text and logs the method chosen.
            case R.id.btn_done:
                dialog.hide();
                if (payPalSelected) {
                    linkedPaypal = true;
                    pp_ley_cardBlock.setVisibility(View.VISIBLE);
                    rl_cardBlock.setVisibility(View.GONE);
                } else {
                    linkedPaypal = false;
                    pp_ley_cardBlock.setVisibility( View.GONE );
                    rl_cardBlock.setVisibility(View.VISIBLE);

                }

                setSelectedCardOnTextview();

                break;
            case R.id.lay_card_block:
                dialog.show();
                break;

            // Cancel sets the static flags that other screens read, then closes the host activity
            // with a slide-out animation and logs the tap.
            case R.id.tv_Cancel:
                StaticVarUtils.isforwebchat = false;
                StaticVarUtils.isAddFundCrossIconClick = true;
                progressBarHandler.hide();
                if ( getActivity() != null ) {
                    getActivity().finish();
                    getActivity().overridePendingTransition( R.anim.stay, R.anim.slide_out_up);
                    new MixpanelGlobalEvents( getActivity()).Button_Tapped( null, MixPanelDataFields.ScreenTitle.AddFunds.toString(), "cancel", MixPanelDataFields.ButtonType.Text.toString(), MixPanelDataFields.ScreenTitle.AddFunds.toString(), "buy a package", null);
                }


                break;

            case R.id.imgbtn_close:
                StaticVarUtils.isAddFundCrossIconClick = true;
                progressBarHandler.hide();
                if ( getActivity() != null ) {
                    getActivity().finish();
                    getActivity().overridePendingTransition( R.anim.stay, R.anim.slide_out_up);
                }

                break;
            // Next packs the current selection into a bundle. Inside the bottom-bar host it pushes
            // PurchaseDetailsFragment; elsewhere it starts PurchaseDetailsActivity with request
            // code 103.
            case R.id.btn_next:
                if ( getActivity() != null ) {
                    new MixpanelGlobalEvents( getActivity() ).CTA_Tapped(MixPanelDataFields.CtaContant.Next.toString(), MixPanelDataFields.CtaLocation.add_funds.toString(), MixPanelDataFields.TabName.BuyaPackage.toString(), null, null);
                }
                PurchaseDetailsFragment paymentConfrimationFragment = new PurchaseDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("minutes", "");
                bundle.putDouble("tier", 0);
                // The current balance is added only when it is non-zero; the receiving screen
                // supplies its own value when the key is absent.
                if ( buyPackageResponseModel != null && buyPackageResponseModel.dollarBalance != 0 ) {
                    bundle.putFloat("currentBalance", buyPackageResponseModel.dollarBalance);
                }
                // totalPurchaseAmount is amountToCharge as a float and 0 for a free package; the
                // exact double goes separately as amountToCharge.
                if ( amountToCharge != 0 ) {
                    bundle.putFloat("totalPurchaseAmount", (float) amountToCharge);
                } else {
                    bundle.putFloat("totalPurchaseAmount", 0);
                }
                bundle.putDouble("amountToCharge", amountToCharge);
                bundle.putDouble("amountToCredit", amountToCredit);
                bundle.putFloat("totalAmount", (float) total);
                bundle.putBoolean("isBonus", isBonus);
                bundle.putString("Promo", mPromocode);
                bundle.putString("textLabelAmountSave", tv_label_amount_save.getText().toString());
                // The points text is sent with " pts" appended, for example "120 pts".
                bundle.putString("kr_points", mTvKrPoint.getText().toString() + " pts");
                bundle.putInt("offerId", offerId);
                bundle.putString("offerTypeID", offerTypeID);
                bundle.putString("promo_applied", "" + mPromocode);
                bundle.putString("package_type", "");
                // The new balance is sent as the string form of the float total, for example
                // "75.5".
                bundle.putString("newAccBlnc", "" + (float) total);
                bundle.putInt("priceId", priceId);
                bundle.putInt("ExtId", ExtId);
                bundle.putInt("ChatRequestId", ChatRequestId);
                bundle.putBoolean("isBuyReading", false);
                bundle.putBoolean("isfromAddFund", isfromAddFund);
                bundle.putBoolean("isLowFunds", isLowFunds);
                bundle.putBoolean("isCallHandler", isCallHandler);
                bundle.putBoolean("isFromBio", isFromBio);
                bundle.putBoolean("isBonus", isBonus);
                bundle.putBoolean("isTutorial", isTutorial);
                bundle.putBoolean("isFromChat", isFromChat);
                bundle.putBoolean("isFromSCheduleAppointment", isFromSCheduleAppointment);
                if ( getActivity() != null ) {
                    // Only this branch has a result: onActivityResult closes the activity when
                    // result code 103 comes back.
                    if ( getActivity() instanceof BottomBarHolderActivity ) {
                        ((BottomBarHolderActivity) getActivity()).addFragment( paymentConfrimationFragment, "Confirm Add Funds", bundle);
                    }else{
                        Intent intent = new Intent(getActivity(), PurchaseDetailsActivity.class);
                        intent.putExtra("data",bundle);
                        startActivityForResult(intent,103);
                    }
                }

                break;
            // Rebuilds and shows the price list, then hides the button until a list price is
            // picked.
            case R.id.btn_last:
                setOfferSpinnerData();
                btn_last.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Closes the soft keyboard for the window the given view belongs to.
     */
    private void hideKeyboard(View view) {
        InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Shows an expired-card dialog naming the masked number currently in txt_card_no. "Update Now"
     * logs the choice and opens SettingActivity in a cleared task; "Cancel" does nothing extra.
     */
    private void showExpiredPopUp() {
        StaticVarUtils.isCancelClick = "add funds";
        appDialog.showAlertDialog( "", "Your credit card " + txt_card_no.getText().toString() + " has expired. Please update your payment method.", "Update Now",
                "Cancel", new ChatFragment.OnAlertOkClick() {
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
                        Intent intent = new Intent(getActivity(), SettingActivity.class);
                        // The cleared task removes this screen and its activity from the back
                        // stack before the settings screen opens.
                        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                        getActivity().startActivity( intent );
                    }
                }, false );

    }


    /**
     * Hides the progress dialog so it doesn't outlive the view, and resets the static
     * buttonIdentifier.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            progressBarHandler.hide();
            buttonIdentifier = "";
        } catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    /**
     * On each resume: hide the keyboard, show the host's landing and settings icons for logged-in
     * users, and reload the payment settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ( getActivity() != null )
            getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );

        // An over-limit state makes the next account load switch to PayPal through
        // setPayPalAutoReload.
        if ( isOverLimit ) {
            linkedPaypal = true;
        }

        try {
            if ( !Validation.isEmptyString( custId ) ) {
                if ( getActivity() != null ) {
                    btn_landing = (ImageView) getActivity().findViewById( R.id.btn_landing );
                    mImgSetting = (ImageView) getActivity().findViewById( R.id.btn_setting );
                    btn_landing.setVisibility( View.VISIBLE );
                    mImgSetting.setVisibility( View.VISIBLE );
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        // The account fetch runs 1500 ms after each resume. Android delivers onActivityResult
        // before onResume, so a card id returned by the add-card screen is already set when this
        // reload selects a card.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ( root != null ) {
                    getMyAccountDetail();
                }
            }
        }, 1500);

        getView();


    }

    /**
     * Any edit resets the entry box to the grey border, clearing the red error style left by a
     * failed apply.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        setBorderStyle(R.drawable.promo_code_edittext_grey);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Sends mPromocode to the promo endpoint. A returned offer with a non-zero offerId is kept,
     * its code joins the persisted set, and the offer is appended as a new row. Otherwise the
     * server message is shown through getErrorMessage.
     */
    public void getPromoCodeData() {
        try {
            progressBarHandler.show();
            if ( getContext() != null ) {
                BuyPackagePromocodeRequest.getInstance().send(getContext(), custId, mPromocode, null, new Listener<BPPromoResponseModel>() {
                    @Override
                    public void onSuccess(BPPromoResponseModel bpPromoresponse) {

                        // A non-zero offerId is the only success test; the message passed along is
                        // whatever text came back with the offer.
                        if (bpPromoresponse.custChatOffer.offerId != 0) {

                            getErrorMessage(bpPromoresponse.custChatOffer.errorMessage, true);
                            AddFundFragment.this.bpPromoresponse = bpPromoresponse;
                            custofferid_n_Position.add(mPromocode);
                            sharedPreference.saveArrayList(custofferid_n_Position);
                            appendRow();


                        } else if ( !Validation.isEmptyString(bpPromoresponse.custChatOffer.errorMessage)) {

                            getErrorMessage(bpPromoresponse.custChatOffer.errorMessage, true);

                        }
                        else {
                            getErrorMessage(bpPromoresponse.custChatOffer.errorMessage, true);

                        }

                        progressBarHandler.hide();

                    }
                    @Override
                    public void onFailure(int responseCode, VolleyError error) {
                        // On failure only the progress dialog is hidden; the entry box keeps its
                        // current text and style.
                        progressBarHandler.hide();

                    }
                });
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * The button reads "Applied" only when status is true and a code is present; any other case
     * shows "Apply".
     */
    private void setBtnApplyBg(boolean status) {
        if ( status && !Validation.isEmptyString( mPromocode ) ) {
            mBtnApply.setText(R.string.tv_promo_btn_applied);
            mBtnApply.setBackgroundResource(R.drawable.btn_bg_promo_code_applied);
        } else {
            mBtnApply.setText(R.string.tv_promo_btn_apply);
            mBtnApply.setBackgroundResource(R.drawable.btn_bg_promo_code_apply);
        }
    }

    /**
     * Maps the server text to the promo box state. "Offer redeemed." and "Invalid promo code."
     * (ignoring case) show red errors. Any other non-empty text counts as success, stores the code
     * and reloads the offers. Empty text is success without a reload. status only decides whether
     * the message line is shown.
     */
    public void getErrorMessage( String errorMessage, boolean status ) {

        String error_text = "";
        if ( !Validation.isEmptyString( errorMessage ) ) {
            if (  errorMessage.equalsIgnoreCase("Offer redeemed.")  ) {
                setBtnApplyBg(false);
                setBorderStyle(R.drawable.error_edittextstyle);
                if (getActivity() != null) {
                    tv_promocode_error.setTextColor(getActivity().getResources().getColor(R.color.tv_error));
                }
                error_text = "You have already redeemed the offer\nassociated with this promo code.";

            } else if ( errorMessage.equalsIgnoreCase("Invalid promo code.") ) {
                setBtnApplyBg(false);
                error_text = getResources().getString(R.string.new_ab_label_promocode_error2);
                setBorderStyle(R.drawable.error_edittextstyle);
                if (getActivity() != null) {
                    tv_promocode_error.setTextColor(getActivity().getResources().getColor(R.color.tv_error));
                }

            } else {

                if (!Validation.isEmptyString(mPromocode)) {
                    setBtnApplyBg(true);
                    sharedPreference.setPROMOCODE(mPromocode);
                } else {
                    setBtnApplyBg(false);
                }
                setBorderStyle(R.drawable.promo_code_edittext_grey);
                try {
                    if (mEdtPromocode != null)
                        error_text = "Success! Promo code " + mEdtPromocode.getText().toString() + " applied.";

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ( getActivity() != null ) {
                    tv_promocode_error.setTextColor(getActivity().getResources().getColor(R.color.buypackage_txt_color));
                }

                // The reload calls setOfferDatanPosition, which calls this method with an empty
                // message, so the reload does not trigger another reload.
                getOfferDetail();
            }




        } else {

            if (!Validation.isEmptyString(mPromocode)) {
                setBtnApplyBg(true);
                sharedPreference.setPROMOCODE(mPromocode);
            } else {
                setBtnApplyBg(false);
            }
            setBorderStyle(R.drawable.promo_code_edittext_grey);
            try {
                if (mEdtPromocode != null)
                    error_text = "Success! Promo code " + mEdtPromocode.getText().toString() + " applied.";
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (getActivity() != null) {

                tv_promocode_error.setTextColor(getActivity().getResources().getColor(R.color.buypackage_txt_color));
            }
        }

        if ( status ) {
            tv_promocode_error.setText(error_text);
            tv_promocode_error.setVisibility(View.VISIBLE);
        } else {
            tv_promocode_error.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the background of the promo entry box: red error style or grey normal style.
     */
    private void setBorderStyle(final int p_border) {
        mLayPromoEntryBox.setBackgroundResource(p_border);
    }

    /**
     * Loads the offers and packages for the customer with the current promo codes, then restores
     * the selected offer and builds the offer list. Failures only hide the progress dialog.
     */
    public void getOfferDetail() {
        progressBarHandler.show();

        try {
            // Promo parameter: the stored code when a banner promo was selected, otherwise empty.
            if ( sharedPreference.getAppTopBannerPromoSelect() ) {
                mPromocode = sharedPreference.getPROMOCODE();

            } else {
                mPromocode = "";
            }


            // When a persisted set of applied codes exists, it replaces the parameter above with
            // the joined set; for example codes A1 and B2 give "A1,B2".
            if ( sharedPreference.getArrayList() != null ) {
                custofferid_n_Position = sharedPreference.getArrayList();
                mPromocode = TextUtils.join(",", custofferid_n_Position);
            }

            if ( getContext() != null ) {
                BuyPackageRequest.getInstance().send(getContext(), custId, mPromocode, null, new Listener<BuyPackageResponseModel>() {
                    @Override
                    public void onSuccess(BuyPackageResponseModel buyPackageResponseModel) {
                        progressBarHandler.hide();
                        // A response without custOffers leaves the screen as it was and only hides
                        // the progress dialog.
                        if (buyPackageResponseModel.custOffers != null) {
                            AddFundFragment.this.buyPackageResponseModel = buyPackageResponseModel;
                            if (buyPackageResponseModel.custOffers.size() > 0) {
                                // The offer strip is hidden only when the one offer returned is
                                // the default offer; two or more offers always show it.
                                if (buyPackageResponseModel.custOffers.size() == 1) {
                                    if (buyPackageResponseModel.custOffers.get(0).isDefaultOffer) {
                                        mLayoutTopOffer.setVisibility(View.GONE);
                                        v_blank_view.setVisibility(View.VISIBLE);
                                    } else {
                                        mLayoutTopOffer.setVisibility(View.VISIBLE);
                                        v_blank_view.setVisibility(View.GONE);
                                    }
                                } else {
                                    v_blank_view.setVisibility(View.GONE);
                                    mLayoutTopOffer.setVisibility(View.VISIBLE);
                                }

                                custOffers = buyPackageResponseModel.custOffers;
                                // The stored offer position is kept unless an offer matches both
                                // the stored promo code and the stored offer id, in which case its
                                // index is stored. A stored position past the end skips the
                                // search; setcustOfferListData then clamps it to the last offer.
                                if (sharedPreference.getOfferPosition() < custOffers.size()) {

                                    for ( int i = 0; i < custOffers.size(); i++ ) {

                                        String promocode = custOffers.get( i ).promoCode.trim();

                                        if ( !Validation.isEmptyString( sharedPreference.getPROMOCODE() ) ) {
                                            if ( promocode.equalsIgnoreCase( sharedPreference.getPROMOCODE().trim() ) && custOffers.get( i ).offerId == sharedPreference.getofferid() ) {
                                                sharedPreference.setOfferPosition( i );
                                                break;
                                            } else {

                                                sharedPreference.setOfferPosition( sharedPreference.getOfferPosition() );
                                            }
                                        } else {
                                            // With no stored code, the match uses the code string
                                            // that was sent in the request.
                                            if (promocode.equalsIgnoreCase(mPromocode.trim()) && custOffers.get( i ).offerId == sharedPreference.getofferid()) {
                                                sharedPreference.setOfferPosition( i );
                                                break;
                                            } else {
                                                sharedPreference.setOfferPosition( sharedPreference.getOfferPosition() );
                                            }
                                        }

                                    }
                                }
                            } else {
                                // An empty offer list resets the position to 0;
                                // setcustOfferListData then does nothing, because it needs at
                                // least one offer.
                                sharedPreference.setOfferPosition( 0 );
                            }

                            // The adapter gets this fragment, so taps on an offer row can come
                            // back to its public methods.
                            offerListAdaptor = new OfferListAdaptor( getActivity(), custOffers, AddFundFragment.this );
                            list_offer.setAdapter( offerListAdaptor );
                            setListViewHeightBasedOnChildren( list_offer );
                            setcustOfferListData( sharedPreference.getOfferPosition() );
                        } else {
                            progressBarHandler.hide();
                        }
                    }

                    @Override
                    public void onFailure( int responseCode, VolleyError error ) {
                        progressBarHandler.hide();
                    }
                });
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }



    /**
     * Selects an offer by index and clamps indexes past the end to the last offer; for example
     * index 5 with 3 offers selects index 2. Nothing happens without offers or a host activity.
     */
    public void setcustOfferListData(int pos) {
        if (getActivity() != null && isAdded() && custOffers.size() > 0) {
            if ( pos < custOffers.size() ) {
                setOfferDatanPosition(pos);
            } else {
                setOfferDatanPosition(custOffers.size() - 1);
            }

        }
    }

    /**
     * Applies one offer: stores its id, type and promo code, shows or hides the promo box, picks
     * the free or the paid layout from the first package's charge, labels the buttons, and
     * restores the package choice from preferences.
     */
    private void setOfferDatanPosition(int pos) {

        if (getActivity() != null && isAdded() && custOffers.size() > 0) {

            offerId = custOffers.get(pos).offerId;
            offerTypeID = custOffers.get(pos).offerTypeID;
            // The selected offer's code becomes the stored current code, replacing anything typed
            // or applied before.
            sharedPreference.setPROMOCODE( custOffers.get( pos ).promoCode );

            mPromocode = custOffers.get( pos ).promoCode;
            // An offer with a code shows it in the box as applied.
            if (!Validation.isEmptyString(custOffers.get(pos).promoCode)) {
                lay_have_a_promocode.setVisibility(View.GONE);
                lay_promocode.setVisibility(View.VISIBLE);
                try {
                    if (mEdtPromocode != null)
                        mEdtPromocode.setText(sharedPreference.getPROMOCODE());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getErrorMessage( "", true );

            } else {
                // A promo-less offer clears the box, unless it is the first load of a banner
                // launch; isTopBanner is reset at the end of this method.
                if (!isTopBanner) {
                    getErrorMessage( "", false );
                    try {
                        if (mEdtPromocode != null)
                            mEdtPromocode.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lay_have_a_promocode.setVisibility(View.VISIBLE);
                    lay_promocode.setVisibility(View.GONE);
                }
            }


            // amtcharge is refreshed only for offers with packages; for an offer without packages
            // the previous offer's value decides the layout below.
            if (custOffers.get(pos).packages.size() > 0) {
                packages = custOffers.get(pos).packages;
                if (packages.size() != 0) {
                    amtcharge = packages.get(0).amountToCharge;

                }
            }


            // A first package that charges nothing selects the free layout: a single radio button
            // labelled with the credit amount, and no savings row.
            if (amtcharge == 0) {
                if (custOffers.get(pos).packages.size() > 0) {

                    packages = custOffers.get(pos).packages;
                    mSegmentedButtonGroup.setVisibility( View.GONE );
                    mFreesegmentedOffer.setVisibility( View.VISIBLE );
                    // If the button wasn't already checked, checking it fires the free-group
                    // listener from initView, which stores position 0 and shows the first
                    // package's amounts.
                    mFreesegmentedOffer.check( R.id.r_offerfree );
                    lay_amount_save.setVisibility( View.GONE );
                    isMenuClick = false;

                    double num = packages.get(0).amountToCredit;

                    BigDecimal bigNum = new BigDecimal(num - Math.floor(num));

                    // Whole-dollar test: the fraction is rounded HALF_DOWN to two places. 25.0
                    // gives "0.00", so the label is "$25"; 25.5 shows "$25.50". 24.999 has the
                    // fraction 0.999, which rounds to "1.00", so the label is formatted as
                    // "$25.00".
                    if (bigNum.setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")) {
                        int wholeNumber = (int) packages.get(0).amountToCredit;
                        rb_offer_free.setText("$" + wholeNumber);
                    } else {
                        rb_offer_free.setText("$" + String.format("%.2f", packages.get(0).amountToCredit));

                    }

                }

                if (!Validation.isEmptyString(sharedPreference.getPROMOCODE())) {
                    setAmountData(0, packages);
                }

            } else {
                lay_amount_save.setVisibility( View.VISIBLE );

                // "DollarDiscount" and "DollarBonus" (ignoring case) set isBonus, which switches
                // labels and amounts between charge and credit. Any other benefit type keeps
                // isBonus from the previous offer.
                if ( custOffers.get(pos).benefitType != null ) {
                    if ( custOffers.get(pos).benefitType.equalsIgnoreCase("DollarDiscount") ) {
                        isBonus = false;
                        lay_you_pay.setVisibility(View.GONE);
                        mTvAmountPay.setTextColor( ContextCompat.getColor( context, R.color.tv_sunset ) );
                    } else if ( custOffers.get(pos).benefitType.equalsIgnoreCase("DollarBonus") ) {
                        isBonus = true;
                        lay_you_pay.setVisibility(View.GONE);
                        mTvAmountPay.setTextColor( ContextCompat.getColor( context, R.color.color_filter_green ) );
                    }
                }

                if ( custOffers.get(pos).packages != null ) {
                    if (custOffers.get(pos).packages.size() > 0) {
                        mSegmentedButtonGroup.setVisibility( View.VISIBLE );
                        mFreesegmentedOffer.setVisibility( View.GONE );
                        packages = custOffers.get(pos).packages;

                        // The "other" button appears only with more than four packages. Each
                        // setOfferData pass rebuilds defaultPackages and labels the buttons from
                        // it.
                        if ( custOffers.get(pos).packages.size() > 4 ) {
                            sb_offer_other.setVisibility(View.VISIBLE);
                            for ( int i = 0; i < custOffers.get(pos).packages.size(); i++ ) {
                                setOfferData( i );
                            }
                        } else if ( custOffers.get(pos).packages.size() <= 4 ) {
                            sb_offer_other.setVisibility(View.GONE);
                            for ( int i = 0; i < custOffers.get(pos).packages.size(); i++ ) {
                                setOfferData( i );
                            }
                        } else {
                            sb_offer_other.setVisibility(View.GONE);
                        }



                    } else {
                        mSegmentedButtonGroup.setVisibility( View.GONE );
                    }
                }

                // Restoring the package choice: a clicked non-zero package position is restored
                // (clamped to the list), a clicked position 0 checks the first button, and
                // otherwise the stored list position decides.
                if ( sharedPreference.getPackagePosition() != 0 && sharedPreference.getIsCustPackageOfferClick() ) {
                    if (packages.size() != 0) {

                        if (sharedPreference.getPackagePosition() < packages.size()) {
                            setSegmentedOfferbgData(sharedPreference.getPackagePosition());
                        } else {
                            setSegmentedOfferbgData(packages.size() - 1);
                        }
                    }

                } else {

                    if ( sharedPreference.getIsCustPackageOfferClick() && sharedPreference.getPackagePosition() == 0 ) {
                        mSegmentedButtonGroup.check( R.id.sb_offer1 );

                        if (defaultPackages.size() != 0) {
                            setAmountData(0, defaultPackages);
                        } else {
                            setAmountData(0, packages);
                        }
                        isMenuClick = false;
                    } else {
                        // Without a click, a stored list position other than 0 is restored, as is
                        // 0 when the first button was the deliberate choice; any other state
                        // checks the second button.
                        if ( sharedPreference.getPackageListItemPosition() != 0 && !TwilioApplication.fisrtPositionClickPackageOfferPosition ) {
                            setSegmentedOfferbgData( sharedPreference.getPackageListItemPosition() );
                        } else {
                            if ( sharedPreference.getPackageListItemPosition() == 0 && TwilioApplication.fisrtPositionClickPackageOfferPosition ) {
                                setSegmentedOfferbgData( sharedPreference.getPackageListItemPosition() );
                            } else {
                                mSegmentedButtonGroup.check( R.id.sb_offer2 );
                            }
                        }


                        // Amounts for the unclicked case: list positions above 1 are used as
                        // stored, and 0 or 1 show index 1. For example, after appendRow stores
                        // list position 1, the second package is shown.
                        if ( defaultPackages.size() != 0 ) {
                            if ( sharedPreference.getPackageListItemPosition() > 1 ) {
                                setAmountData( sharedPreference.getPackageListItemPosition(), defaultPackages );
                            } else if( sharedPreference.getPackageListItemPosition() == 0 ) {
                                if ( defaultPackages.size() > 0 ) {
                                    setAmountData(1, defaultPackages);
                                }else {
                                    setAmountData(0, defaultPackages);
                                }
                            } else {

                                setAmountData(1, defaultPackages);
                            }

                        } else {
                            if ( sharedPreference.getPackageListItemPosition() > 1 ) {
                                setAmountData( sharedPreference.getPackageListItemPosition(), packages );
                            } else if( sharedPreference.getPackageListItemPosition() == 0 ) {
                                if ( packages.size() > 0 ) {
                                    setAmountData(1, packages);
                                }else {
                                    setAmountData(0, packages);
                                }
                            } else {
                                setAmountData(1, packages);
                            }
                        }

                        isMenuClick = false;
                    }

                }
            }

        }
        // The banner flag only guards the first application, so a later switch to a promo-less
        // offer clears the box.
        isTopBanner = false;
        shimmerText.stopShimmerAnimation();

    }

    /**
     * Checks the button for the position and shows that package's amounts from defaultPackages, or
     * from packages when no package is flagged.
     */
    private void setSegmentedOfferbgData(int position) {
        setSegmentedOfferBackground(position);
        if (defaultPackages.size() != 0) {

            setAmountData( position, defaultPackages );
        } else {
            setAmountData( position, packages );
        }
    }

    /**
     * Positions 0 to 4 check the matching button; any other value leaves the group unchanged.
     * Positions below 4 also clear isMenuClick.
     */
    private void setSegmentedOfferBackground(int position) {

        if (position == 0) {
            mSegmentedButtonGroup.check( R.id.sb_offer1 );
        } else if (position == 1) {
            mSegmentedButtonGroup.check( R.id.sb_offer2 );
        } else if (position == 2) {
            mSegmentedButtonGroup.check( R.id.sb_offer3 );
        } else if (position == 3) {
            mSegmentedButtonGroup.check( R.id.sb_offer4 );
        } else if (position == 4) {
            mSegmentedButtonGroup.check( R.id.sb_offer_other );
        }

        if (position < 4) {
            isMenuClick = false;
        }
    }

    /**
     * Rebuilds defaultPackages from the flagged packages and labels the first buttons from it.
     * Without flagged packages, only button i is labelled, straight from packages.
     */
    private void setOfferData( int i ) {

        defaultPackages.clear();

        int count = 0;
        for ( int j = 0; j < packages.size(); j++ ) {
            // Flagged packages are copied in server order, so the first flagged package is the
            // start point for the fill below.
            if ( packages.get( j ).isDisplayToDefault ) {
                addDefaultArraydata( j );
            }
        }

        if ( defaultPackages.size() > 0 ) {
            // fill up to four default packages with the ones following the last default package
            for ( int p = 0; p < packages.size() * 2; p++ ) {
                if ( defaultPackages.size() < Math.min( 4, packages.size() ) ) {
                    int q = p % packages.size();
                    // Walks forward from the last added default package, wrapping to index 0 after
                    // the final package. Example: packages with priceIds 10,20,30,40,50 and only
                    // 40 flagged gives 40, 50, 10, 20. This stops growing at four entries, or at the
                    // package count when there are fewer.
                    if ( packages.get( q ).priceId == defaultPackages.get( defaultPackages.size() -1 ).priceId ) {
                        if ( q < packages.size() - 1 ) {
                            addDefaultArraydata( q + 1 );
                        } else if ( q == packages.size() - 1 ) {
                            addDefaultArraydata( 0 );
                        }
                    }

                }
            }

            // Fills at most four buttons, and no more than defaultPackages holds.
            for ( int k = 0; k < Math.min( 4, defaultPackages.size() ); k++ ) {
                setIsDefaultPackageOffer( k );
            }
        } else {
            // Without flags, i picks the button; indexes above 3 match no case in
            // setIsExistingDefaultPackageOffer, so no label changes.
            count = i;

            setIsExistingDefaultPackageOffer(count);
        }



    }

    /**
     * Appends a field-by-field copy of packages[k] to defaultPackages, so the button list holds
     * its own objects, apart from the offer's package list.
     */
    private void addDefaultArraydata(int k) {

        BuyPackageResponseModel.CustOffers.Packages packages = new BuyPackageResponseModel.CustOffers.Packages();
        packages.priceId = this.packages.get( k ).priceId;
        packages.amountToCredit = this.packages.get( k ).amountToCredit;
        packages.amountToCharge = this.packages.get( k ).amountToCharge;
        packages.karmaPoints = this.packages.get( k ).karmaPoints;
        packages.highlight = this.packages.get( k ).highlight;
        packages.preferred = this.packages.get( k ).preferred;
        packages.isDisplayToDefault = this.packages.get( k ).isDisplayToDefault;
        packages.krPointMultiplier = this.packages.get( k ).krPointMultiplier;
        packages.maxPrice = this.packages.get( k ).maxPrice;
        packages.minPrice = this.packages.get( k ).minPrice;
        packages.benefitValue = this.packages.get( k ).benefitValue;

        defaultPackages.add( packages );
    }


    /**
     * Labels button i (0 to 3) from defaultPackages. Bonus offers show the charge and other offers
     * the credit: whole amounts print with no cents ("$50"), others with two decimals ("$19.99").
     */
    private void setIsDefaultPackageOffer(int i) {
        if (isBonus) {
            defaultAmount = defaultPackages.get(i).amountToCharge;
        } else {
            defaultAmount = defaultPackages.get(i).amountToCredit;
        }
        // The fraction is taken from defaultAmount, the same charge-or-credit value that is
        // printed, so the whole-dollar test matches the label.
        BigDecimal bigNum = new BigDecimal(defaultAmount - Math.floor(defaultAmount));

        switch (i) {
            case 0:

                if (bigNum.setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")) {
                    if (isBonus) {
                        int wholeNumber = (int) defaultPackages.get(i).amountToCharge;
                        sb_offer1.setText("$" + wholeNumber);
                    } else {
                        int wholeNumber = (int) defaultPackages.get(i).amountToCredit;
                        sb_offer1.setText("$" + wholeNumber);
                    }
                } else {
                    if (isBonus) {
                        sb_offer1.setText("$" + String.format("%.2f", defaultPackages.get(i).amountToCharge));
                    } else {
                        sb_offer1.setText("$" + String.format("%.2f", defaultPackages.get(i).amountToCredit));
                    }
                }

                break;
            case 1:

                if (bigNum.setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")) {
                    if (isBonus) {
                        int wholeNumber = (int) defaultPackages.get(i).amountToCharge;
                        sb_offer2.setText("$" + wholeNumber);
                    } else {
                        int wholeNumber = (int) defaultPackages.get(i).amountToCredit;
                        sb_offer2.setText("$" + wholeNumber);
                    }
                } else {
                    if (isBonus) {
                        sb_offer2.setText("$" + String.format("%.2f", defaultPackages.get(i).amountToCharge));
                    } else {
                        sb_offer2.setText("$" + String.format("%.2f", defaultPackages.get(i).amountToCredit));
                    }
                }

                break;
            case 2:
                if (bigNum.setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")) {
                    if (isBonus) {
                        int wholeNumber = (int) defaultPackages.get(i).amountToCharge;
                        sb_offer3.setText("$" + wholeNumber);
                    } else {
                        int wholeNumber = (int) defaultPackages.get(i).amountToCredit;
                        sb_offer3.setText("$" + wholeNumber);
                    }
                } else {
                    if (isBonus) {
                        sb_offer3.setText("$" + String.format("%.2f", defaultPackages.get(i).amountToCharge));
                    } else {
                        sb_offer3.setText("$" + String.format("%.2f", defaultPackages.get(i).amountToCredit));
                    }
                }

                break;
            case 3:

                if (bigNum.setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")) {
                    if (isBonus) {
                        int wholeNumber = (int) defaultPackages.get(i).amountToCharge;
                        sb_offer4.setText("$" + wholeNumber);
                    } else {
                        int wholeNumber = (int) defaultPackages.get(i).amountToCredit;
                        sb_offer4.setText("$" + wholeNumber);
                    }
                } else {
                    if (isBonus) {
                        sb_offer4.setText("$" + String.format("%.2f", defaultPackages.get(i).amountToCharge));
                    } else {
                        sb_offer4.setText("$" + String.format("%.2f", defaultPackages.get(i).amountToCredit));
                    }
                }
                break;
        }
    }
    /**
     * Same labelling as setIsDefaultPackageOffer, but reads the raw packages list; used when no
     * package is flagged for default display.
     */
    private void setIsExistingDefaultPackageOffer(int i) {
        if (isBonus) {
            existingAmount = packages.get(i).amountToCharge;
        } else {
            existingAmount = packages.get(i).amountToCredit;
        }
        BigDecimal bigNum = new BigDecimal(existingAmount - Math.floor(existingAmount));

        switch (i) {
            case 0:

                if (bigNum.setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")) {
                    if (isBonus) {
                        int wholeNumber = (int) packages.get(i).amountToCharge;
                        sb_offer1.setText("$" + wholeNumber);
                    } else {
                        int wholeNumber = (int) packages.get(i).amountToCredit;
                        sb_offer1.setText("$" + wholeNumber);
                    }
                } else {
                    if (isBonus) {
                        sb_offer1.setText("$" + String.format("%.2f", packages.get(i).amountToCharge));
                    } else {
                        sb_offer1.setText("$" + String.format("%.2f", packages.get(i).amountToCredit));
                    }
                }

                break;
            case 1:

                if (bigNum.setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")) {
                    if (isBonus) {
                        int wholeNumber = (int) packages.get(i).amountToCharge;
                        sb_offer2.setText("$" + wholeNumber);
                    } else {
                        int wholeNumber = (int) packages.get(i).amountToCredit;
                        sb_offer2.setText("$" + wholeNumber);
                    }
                } else {
                    if (isBonus) {
                        sb_offer2.setText("$" + String.format("%.2f", packages.get(i).amountToCharge));
                    } else {
                        sb_offer2.setText("$" + String.format("%.2f", packages.get(i).amountToCredit));
                    }
                }

                break;
            case 2:
                if (bigNum.setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")) {
                    if (isBonus) {
                        int wholeNumber = (int) packages.get(i).amountToCharge;
                        sb_offer3.setText("$" + wholeNumber);
                    } else {
                        int wholeNumber = (int) packages.get(i).amountToCredit;
                        sb_offer3.setText("$" + wholeNumber);
                    }
                } else {
                    if (isBonus) {
                        sb_offer3.setText("$" + String.format("%.2f", packages.get(i).amountToCharge));
                    } else {
                        sb_offer3.setText("$" + String.format("%.2f", packages.get(i).amountToCredit));
                    }
                }

                break;
            case 3:

                if (bigNum.setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")) {
                    if (isBonus) {
                        int wholeNumber = (int) packages.get(i).amountToCharge;
                        sb_offer4.setText("$" + wholeNumber);
                    } else {
                        int wholeNumber = (int) packages.get(i).amountToCredit;
                        sb_offer4.setText("$" + wholeNumber);
                    }
                } else {
                    if (isBonus) {
                        sb_offer4.setText("$" + String.format("%.2f", packages.get(i).amountToCharge));
                    } else {
                        sb_offer4.setText("$" + String.format("%.2f", packages.get(i).amountToCredit));
                    }
                }
                break;
        }
    }

    /**
     * Builds and shows the "other" price list from a copy of the selected offer's packages,
     * applies the stored list position, and handles taps. A tap on a price equal to a button
     * checks that button instead.
     */
    private void setOfferSpinnerData() {

        tempPackages.clear();

        for ( int i = 0; i < packages.size(); i++ ) {
            BuyPackageResponseModel.CustOffers.Packages packages = new BuyPackageResponseModel.CustOffers.Packages();
            packages.priceId = this.packages.get( i ).priceId;
            packages.amountToCredit = this.packages.get( i ).amountToCredit;
            packages.amountToCharge = this.packages.get( i ).amountToCharge;
            packages.karmaPoints = this.packages.get( i ).karmaPoints;
            packages.highlight = this.packages.get( i ).highlight;
            packages.preferred = this.packages.get( i ).preferred;
            packages.isDisplayToDefault = this.packages.get( i ).isDisplayToDefault;
            packages.krPointMultiplier = this.packages.get( i ).krPointMultiplier;
            packages.maxPrice = this.packages.get( i ).maxPrice;
            packages.minPrice = this.packages.get( i ).minPrice;
            packages.benefitValue = this.packages.get( i ).benefitValue;

            this.tempPackages.add( packages );
            // isDefaultPackageAvailabe is only ever set true, so once any flagged package has been
            // seen it stays true for this instance.
            if ( packages.isDisplayToDefault ) {
                isDefaultPackageAvailabe = true;
            }
        }

        // Without flagged packages the buttons show packages 0 to 3, so those four are dropped
        // from the list; for example six packages leave the fifth and sixth.
        if ( !isDefaultPackageAvailabe ) {
            for ( int j = 0; j < 4; j++ ) {
                if ( tempPackages.size() > 0 ) {
                    tempPackages.remove( 0 );
                }
            }
        }


        // The list is made visible only when isMenuClick is false; otherwise the first such call
        // sets count to 1 and the next one clears isMenuClick.
        if ( !isMenuClick ) {
            listOfferPrice.setVisibility( View.VISIBLE );
        } else {
            if ( count == 1 ) {
                isMenuClick = false;

            }
            count = 1;
        }



        if (getActivity() != null) {

            final OfferPriceListAdaptor offerPriceListAdaptor = new OfferPriceListAdaptor( getActivity(), tempPackages, AddFundFragment.this, isBonus );
            listOfferPrice.setAdapter( offerPriceListAdaptor );

            setListViewHeightBasedOnChildren( listOfferPrice );

            // Shows the amounts for the stored list position, clamped by setAmountData; for
            // example position 4 with two list entries uses index 1.
            setAmountData( sharedPreference.getPackageListItemPosition(), tempPackages );
            setSelectedItem( sharedPreference.getPackageListItemPosition() );

            listOfferPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String selectedValue = "";
                    if (isBonus) {
                        selectedValue = "$" + tempPackages.get(position).amountToCharge;
                    } else {
                        selectedValue = "$" + tempPackages.get(position).amountToCredit;
                    }

                    // The whole-number check uses amountToCredit; a bonus offer's charged amount
                    // then keeps its cents unless they round to zero, matching the list label.
                    double num = tempPackages.get(position).amountToCredit;

                    BigDecimal bigNum = new BigDecimal(num - Math.floor(num));

                    if (bigNum.setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")) {
                        try {
                            if (isBonus) {
                                double charge = tempPackages.get( position ).amountToCharge;
                                selectedValue = "$" + ( new BigDecimal( charge - Math.floor( charge ) ).setScale( 2, RoundingMode.HALF_DOWN ).toString().equalsIgnoreCase( "0.00" )
                                        ? String.valueOf( (int) charge ) : String.format( "%.2f", tempPackages.get( position ).amountToCharge ) );
                            } else {
                                int wholeNumber = (int) tempPackages.get( position ).amountToCredit;
                                selectedValue = "$" + wholeNumber;
                            }
                        } catch ( Exception e ) {
                            e.printStackTrace();
                        }
                    } else {
                        if ( isBonus ) {
                            selectedValue = "$" + String.format("%.2f", tempPackages.get(position).amountToCharge);
                        } else {
                            selectedValue = "$" + String.format("%.2f", tempPackages.get(position).amountToCredit);
                        }

                    }

                    sharedPreference.setPackageValue( selectedValue );

                    // A price already on a button checks that button, and its listener then
                    // recomputes and stores the choice. Only prices shown on no button are applied
                    // straight from the list, which then collapses behind btn_last.
                    if ( sb_offer1.getText().toString().equalsIgnoreCase( selectedValue ) ) {
                        mSegmentedButtonGroup.check( R.id.sb_offer1 );
                    } else if ( sb_offer2.getText().toString().equalsIgnoreCase( selectedValue ) ) {
                        mSegmentedButtonGroup.check( R.id.sb_offer2 );
                    } else if( sb_offer3.getText().toString().equalsIgnoreCase( selectedValue ) ) {
                        mSegmentedButtonGroup.check( R.id.sb_offer3 );
                    } else if( sb_offer4.getText().toString().equalsIgnoreCase( selectedValue ) ) {
                        mSegmentedButtonGroup.check( R.id.sb_offer4 );
                    } else {
                        setAmountData( position, tempPackages );
                        listOfferPrice.setVisibility(View.GONE);
                        btn_last.setVisibility(View.VISIBLE);
                        setSelectedItem(position);
                        offerPriceListAdaptor.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Stores the highlighted list row; getSelectedItem returns it, and the price adapter receives
     * this fragment.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Expands a ListView to the height of all its rows plus dividers, so the whole list is laid
     * out at once. For example, three rows of 100 px with 2 px dividers give 304 px. Lists without
     * an adapter are left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // One row view is reused across iterations, each time rebound to position i and
            // measured before its height is added.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Shows the package at pos, clamped to the last entry; for example pos 4 in a two-item list
     * uses index 1. An empty list changes nothing.
     */
    private void setAmountData(int pos, List<BuyPackageResponseModel.CustOffers.Packages> packages) {

        if (packages.size() != 0) {

            if ( pos < packages.size() ) {
                setFieldData( pos, packages );
            } else {
                setFieldData( packages.size() - 1, packages );
            }

        }
    }

    /**
     * Fills the summary from one package: the savings or bonus is credit minus charge, the deposit
     * is the charge (or the credit when the charge is 0), and the total adds the balance. For
     * example, credit 60, charge 50 and balance 20 give a $10.00 bonus or saving and a $80.00
     * total.
     */
    private void setFieldData( int pos, List<BuyPackageResponseModel.CustOffers.Packages> packages ) {
        // Two decimals with thousands grouping: 1234.5 prints as "1,234.50".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        amountToCredit = packages.get( pos ).amountToCredit;
        amountToCharge = packages.get( pos ).amountToCharge;


        double diff = amountToCredit - amountToCharge;

        priceId = packages.get( pos ).priceId;

        // With no difference, the savings row is hidden and the points row is kept only when the
        // package has points.
        if ( diff != 0 ) {
            if ( packages.get( pos ).karmaPoints != 0 ) {
                lay_kr.setVisibility(View.VISIBLE);
                mTvKrPoint.setText(packages.get( pos ).karmaPoints + "");
            } else {
                lay_kr.setVisibility(View.GONE);
            }
            if (isBonus) {
                tv_label_amount_save.setText( getString(R.string.new_ab_label_bonus) );
                tv_label_amount_save.setTextColor( getResources().getColor( R.color.color_filter_green ) );
                mTvAmountPay.setText( "$" + df.format( diff ) );
                mTvAmountPay.setTextColor( getResources().getColor( R.color.color_filter_green ) );
            } else {
                tv_label_amount_save.setText( getString(R.string.new_ab_label_amount_save) );
                tv_label_amount_save.setTextColor( getResources().getColor( R.color.addfund_text_color ) );
                mTvAmountPay.setText( "$" + df.format( diff ) );
            }
        } else {
            if ( packages.get( pos ).karmaPoints != 0 ) {
                lay_kr.setVisibility(View.VISIBLE);
                mTvKrPoint.setText(packages.get( pos ).karmaPoints + "");
            } else {
                lay_kr.setVisibility(View.GONE);
            }
            mTvAmountPay.setText("$" + "0.00");
            lay_amount_save.setVisibility( View.GONE );
        }

        if ( amountToCharge != 0 ) {
            mTvDepositBalance.setText( "$" + df.format( amountToCharge ) );
            mTvYouPay.setText( "$" + df.format( amountToCharge ) );

        } else {
            mTvDepositBalance.setText( "$" + df.format( amountToCredit ) );
            mTvYouPay.setText( "$" + "0.00" );
        }

        // Both formulas come to balance plus amountToCredit, since a bonus total adds the charge
        // and the difference; isBonus only changes how the parts are labelled.
        if ( isBonus ) {
            // Needs buyPackageResponseModel from a successful offer load before any package can be
            // shown.
            total = buyPackageResponseModel.dollarBalance + amountToCharge + diff;
        } else {
            total = buyPackageResponseModel.dollarBalance + amountToCredit;
        }


        if ( total != 0.0 ) {
            mTvTotal.setText( "$" + df.format( total ) );
        } else {
            mTvTotal.setText( "$" + "0.00" );
        }

        if ( buyPackageResponseModel.dollarBalance != 0 ) {
            mTvCurrentBalance.setText( "$" + df.format( buyPackageResponseModel.dollarBalance ) );
            mTvCurrentBalanceTopHeader.setText("$" + df.format( buyPackageResponseModel.dollarBalance ) );
        } else {
            mTvCurrentBalance.setText( "$" + "0.00" );
            mTvCurrentBalanceTopHeader.setText( "$" + "0.00" );
        }

    }

    /**
     * Fetches the payment settings with cards and recurring-payment info, then decides between
     * PayPal and card, picks which card to show, and fills the card list in the bottom sheet. On
     * failure it only hides progress.
     */
    private void getMyAccountDetail() {
        progressBarHandler.show();
        if (getContext() != null) {
            PaySettingReqModel paySettingReqModel = new PaySettingReqModel(AppPreferences.getTokens(getContext()).userId);
            paySettingReqModel.includeCC = 1;
            paySettingReqModel.includeRecurringPaymentInfo = 1;
            PaySettingRequest.getInstance().send( getContext(), paySettingReqModel, new Listener<PaySettingResponseModel>() {
                @Override
                public void onSuccess( final PaySettingResponseModel responseMyDetail) {

                    if ( getActivity() != null ) {
                        // The static field must be set before initPersistentBottomsheet, which
                        // reads its PayPal and recurring-payment fields.
                        AddFundFragment.responseMyDetail = responseMyDetail;

                        LogManager.d(context, "", "Customer_Accoun_Detail");
                        sharedPreference.setCustomerId(responseMyDetail.customerId);
                        progressBarHandler.hide();
                        payPal = responseMyDetail.payPal;
                        initPersistentBottomsheet(responseMyDetail.payPal);

                        // Without a card list in the response, neither the payment-block choice
                        // nor the card selection below runs.
                        if ( responseMyDetail.creditCards != null ) {
                            if (responseMyDetail.creditCards.size() != 0) {
                                list = (responseMyDetail.creditCards);

                                // Stable sort, primary cards first; among cards of the same status
                                // the server order is kept.
                                Collections.sort( list, new Comparator<PaySettingResponseModel.CardsResultsBean>(){
                                    public int compare( final PaySettingResponseModel.CardsResultsBean object1, final PaySettingResponseModel.CardsResultsBean object2)
                                    {
                                        return Boolean.compare(object2.isPrimary, object1.isPrimary );
                                    }
                                });
                            }

                            // PayPal is shown when it is linked and either set as the payment
                            // method (id 2) or there are no cards; otherwise the card block is
                            // shown.
                            if ( responseMyDetail.payPal ) {
                                if (responseMyDetail.paymentMethodID == 2) {
                                    payPalSelected = true;
                                    pp_ley_cardBlock.setVisibility(View.VISIBLE);
                                    rl_cardBlock.setVisibility(View.GONE);
                                } else if ( payPal && responseMyDetail.creditCards.size() == 0 ) {
                                    payPalSelected = true;
                                    pp_ley_cardBlock.setVisibility(View.VISIBLE);
                                    rl_cardBlock.setVisibility(View.GONE);
                                } else {
                                    payPalSelected = false;
                                    rl_cardBlock.setVisibility(View.VISIBLE);
                                    pp_ley_cardBlock.setVisibility( View.GONE );
                                }
                            } else {
                                payPalSelected = false;
                                rl_cardBlock.setVisibility(View.VISIBLE);
                                pp_ley_cardBlock.setVisibility( View.GONE );
                            }



                            if (responseMyDetail.creditCards.size() != 0) {

                                // the recurring-payment card wins; otherwise the newly added card or the primary (else first) card is shown
                                int selectedIndex = 0;
                                for ( int j = 0; j < list.size(); j++ ) {

                                    // A card just added through the add-card screen is selected;
                                    // when coming back from that screen the view is forced to the
                                    // card block.
                                    if ( newCreitCardCCID == list.get( j ).ccId ) {
                                        creditCardType = list.get( j ).creditCardType;
                                        CCId = list.get( j ).ccId;
                                        creditCardNumber = list.get( j ).cardNumber;
                                        cardNumberEncrypted( txt_card_no, list.get( j ).cardNumber );

                                        if ( isCreditCardScreen ) {
                                            linkedPaypal = false;
                                            payPalSelected = false;
                                            rl_cardBlock.setVisibility( View.VISIBLE );
                                            pp_ley_cardBlock.setVisibility( View.GONE );
                                            isCreditCardScreen = false;
                                        }

                                        setCardType( creditCardType );
                                        selectedIndex = j;
                                    }


                                    // The card set for recurring payment with paymentType 1 wins
                                    // and ends the loop; only its expiration text, "Expired" or
                                    // "Declined", sets isExpired.
                                    if (list.get(j).ccId == responseMyDetail.recurringPaymentInfo.ccId && responseMyDetail.recurringPaymentInfo.paymentType == 1) {

                                        creditCardType = list.get( j ).creditCardType;
                                        CCId = list.get( j ).ccId;
                                        creditCardNumber = list.get( j ).cardNumber;
                                        cardNumberEncrypted( txt_card_no, list.get( j ).cardNumber );
                                        setCardType( creditCardType );

                                        if ( !Validation.isEmptyString( creditCardExpiration.getCardExpirationText( j, list ) ) ) {
                                            if ( creditCardExpiration.getCardExpirationText( j, list ).equalsIgnoreCase( "Expired" ) ||
                                                    creditCardExpiration.getCardExpirationText( j, list ).equalsIgnoreCase( "Declined" ) ) {
                                                isExpired = true;
                                            } else {
                                                isExpired = false;
                                            }
                                        }else {
                                            isExpired = false;
                                        }
                                        selectedIndex = j;
                                        break;
                                    }
                                    else if (newCreitCardCCID == 0){
                                        boolean primaryFound = false;
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).isPrimary) {

                                                creditCardType = list.get(i).creditCardType;
                                                CCId = list.get(i).ccId;
                                                creditCardNumber = list.get(i).cardNumber;
                                                cardNumberEncrypted(txt_card_no, list.get(i).cardNumber);
                                                setCardType(creditCardType);
                                                selectedIndex = i;
                                                primaryFound = true;
                                                break;
                                            }
                                        }
                                        if ( !primaryFound ) {

                                            creditCardType = list.get(0).creditCardType;
                                            CCId = list.get(0).ccId;
                                            creditCardNumber = list.get(0).cardNumber;
                                            cardNumberEncrypted(txt_card_no, list.get(0).cardNumber);
                                            setCardType(creditCardType);
                                            selectedIndex = 0;
                                        }
                                    }

                                }

                                // Reset so that later reloads fall back to recurring or primary
                                // selection.
                                newCreitCardCCID = 0;
                                creditCardListAdapter = new CreditCardListAdapter(getContext(), list, responseMyDetail);
                                list_card.setAdapter(creditCardListAdapter);
                                creditCardListAdapter.setSelectedIndex(selectedIndex);
                                creditCardListAdapter.notifyDataSetChanged();

                                // Sums the measured row heights plus dividers and caps the sheet
                                // list at 450 px; for example five 120 px rows with 1 px dividers
                                // give 604, which becomes 450.
                                ListAdapter adapter = list_card.getAdapter();
                                if ( adapter != null ) {
                                    int totalheight = 0;
                                    for ( int i = 0; i < adapter.getCount(); i++ ) {

                                        View listItem = adapter.getView( i, null, list_card);
                                        listItem.measure(0, 0);
                                        totalheight += listItem.getMeasuredHeight();
                                    }

                                    ViewGroup.LayoutParams params = list_card.getLayoutParams();

                                    params.height = totalheight + (list_card.getDividerHeight() * (adapter.getCount() - 1));

                                    if ( params.height > 450 ) {
                                        params.height = 450;
                                        list_card.setLayoutParams( params );
                                    } else {
                                        list_card.setLayoutParams( params );
                                    }

                                    list_card.requestLayout();
                                }
                            }

                            // Switches to PayPal when a PayPal link has just been made or the
                            // over-limit state was flagged, and the stored PayPal preference is
                            // set.
                            setPayPalAutoReload( linkedPaypal );

                            if ( list.size() != 0 ) {
                                for ( int i =0; i<list.size(); i++ ) {
                                    if ( list.get(i).isExpired ) {
                                        if ( list.get(i).isPrimary ) {
                                            if (responseMyDetail.paymentMethodID == 1) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure( int responseCode, VolleyError error ) {
                    progressBarHandler.hide();

                }
            } );
        }
    }

    /**
     * Picks the brand icon by comparing the type with the brand string resources, ignoring case.
     * An unknown or empty type keeps the previous image but still makes the icon visible.
     */
    private void setCardType(String type) {
        img_paymentIcon.setVisibility(View.VISIBLE);

        if (!Validation.isEmptyString(type)) {
            if (type.equalsIgnoreCase( getResources().getString( R.string.card_master ) )) {
                img_paymentIcon.setImageResource(R.drawable.mastercardicon);
            } else if (type.equalsIgnoreCase( getResources().getString( R.string.card_amex ) )) {
                img_paymentIcon.setImageResource(R.drawable.amex);
            } else if (type.equalsIgnoreCase( getResources().getString( R.string.card_visa ) )) {
                img_paymentIcon.setImageResource(R.drawable.visaicon);
            } else if (type.equalsIgnoreCase( getResources().getString( R.string.card_discover ) )) {
                img_paymentIcon.setImageResource( R.drawable.discovericon);
            }
        }
    }

    /**
     * Shows the chosen method after Done: for a card it looks up CCId in the list and updates the
     * icon and masked number; for PayPal it shows that block and clears CCId. Either way it logs
     * an analytics event with the user type and payment type.
     */
    private void setSelectedCardOnTextview() {
        String userType = "";
        if ( !Validation.isEmptyString( custId ) ) {
            userType = "ec";
        } else {
            userType = "nc";
        }

        // Customer group 16 overrides the logged-in "ec" or guest "nc" user type.
        if ( sharedPreference.getCustGroup() == 16 ) {
            userType = "nc_lead";
        }

        String data = "";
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
            data = "credit card";
        } else {
            pp_ley_cardBlock.setVisibility( View.VISIBLE );
            rl_cardBlock.setVisibility(View.GONE);
            CCId = 0;
            data = "paypal";
        }


        // Property names and values are parallel lists; entry i of one pairs with entry i of the
        // other.
        List<String> eventProperties = new ArrayList<>();
        eventProperties.add("user_type");

        eventProperties.add("payment_type");

        List<String> eventValues = new ArrayList<>();
        eventValues.add(userType);

        eventValues.add(data);

        new MixPanelEventHandling().SetEventForMixPanel("Payment_Method_Selected", eventProperties, eventValues);

    }

    /**
     * Shows the masked prefix from resources followed by the last three characters of a
     * 15-character number, or the last four otherwise; for example a 16-digit number ending 1234
     * shows the prefix plus "1234".
     */
    private void cardNumberEncrypted(TextView textView, String cardNumber) {
        if (getActivity() != null) {
            LogManager.d(context, "", "cardNumberEncrypted");
            if (cardNumber.length() == 15) {
                textView.setText(getResources().getString(R.string.ed_ccnNumber_deactive) + cardNumber.substring(cardNumber.length() - 3));
            } else
                textView.setText(getResources().getString(R.string.ed_ccnNumber_deactive) + cardNumber.substring(cardNumber.length() - 4));
        }
    }

    /**
     * Binds the sheet's buttons and card list, which exist only after initView inflated
     * modalbottomsheet, and sets the PayPal row's visibility, background and tap handling. Choices
     * made here take effect only when Done is tapped.
     */
    public void initPersistentBottomsheet( boolean paypal ) {

        paypal_payment_method = modalbottomsheet.findViewById(R.id.paypal_payment_method);

        btn_add_credit_card = modalbottomsheet.findViewById(R.id.btn_add_credit_card);
        btn_link_my_paypal = modalbottomsheet.findViewById(R.id.btn_link_my_paypal);
        btn_done = modalbottomsheet.findViewById(R.id.btn_done);
        list_card = modalbottomsheet.findViewById(R.id.list_card);

        btn_add_credit_card.setOnClickListener(this);

        btn_link_my_paypal.setOnClickListener(this);
        btn_done.setOnClickListener(this);

        // A linked PayPal account shows the PayPal row; otherwise only the "link PayPal" button is
        // offered.
        if ( paypal ) {
            paypal_payment_method.setVisibility(View.VISIBLE);
            btn_link_my_paypal.setVisibility(View.GONE);
        } else {
            paypal_payment_method.setVisibility(View.GONE);
            btn_link_my_paypal.setVisibility(View.VISIBLE);
        }

        if ( responseMyDetail.payPal ) {
            if ( responseMyDetail.paymentMethodID == 2 ) {
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
            } else {
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.card_list_bg));
            }
        } else {
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.card_list_bg));
        }

        // This chain sets the background in every case, so it decides the final PayPal row color:
        // white when PayPal is the payment method or the recurring payment is type 2 with no card
        // id.
        if ( responseMyDetail.paymentMethodID == 2 ) {
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
        }else if( responseMyDetail.recurringPaymentInfo.ccId == 0 && responseMyDetail.recurringPaymentInfo.paymentType ==  2 ){
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
        }
        else {
            paypal_payment_method.setBackground(getResources().getDrawable(R.color.card_list_bg));
        }


        // Tapping the PayPal row marks PayPal as chosen and clears the card highlight through the
        // adapter's static selection fields.
        paypal_payment_method.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPalSelected = true;
                CreditCardListAdapter.isCardSelect = false;
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.white));
                CreditCardListAdapter.selectedIndex = -1;
                if ( creditCardListAdapter != null ) {
                    creditCardListAdapter.notifyDataSetChanged();
                }
            }
        } );

        // Card rows map to the sorted list by position; tapping one chooses that card and greys
        // the PayPal row.
        list_card.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                payPalSelected = false;
                CCId = list.get( position ).ccId;
                CreditCardListAdapter.isCardSelect = true;
                paypal_payment_method.setBackground(getResources().getDrawable(R.color.bt_very_light_gray));
                creditCardListAdapter.setSelectedIndex( position );
            }
        } );




    }

    /**
     * Opens NewConfirmAddFund with the selected amounts, offer type, promo, balance and card, then
     * closes the host activity. A paymentType of 2 clears CCId first.
     */
    private void moveNewConfirmedScreen( int ccId ) {

        // The schedule-appointment origin is kept in preferences so that it survives this activity
        // being closed.
        if (isFromSCheduleAppointment){
            sharedPreference.setIsFromSCheduleAppointment( isFromSCheduleAppointment );
        }

        if ( ccId == 2 ) {
            CCId = 0;
        }

        if ( getActivity() != null ) {
            Intent intent = new Intent( getActivity(), NewConfirmAddFund.class );
            intent.putExtra( "amountToCredit", amountToCredit );
            intent.putExtra( "amountToCharge", amountToCharge );
            intent.putExtra( "benifitType", isBonus );
            intent.putExtra( "offerTypeID", offerTypeID );
            intent.putExtra( "isfromAddFund", isfromAddFund );
            intent.putExtra( "isFromChat", isFromChat );
            intent.putExtra( "isFromBio", isFromBio );
            intent.putExtra( "isCallHandler", isCallHandler );
            intent.putExtra( "paymentType", ccId );
            intent.putExtra( "isTutorial", tutorialWidght );
            intent.putExtra( "balance", "" + buyPackageResponseModel.dollarBalance );
            intent.putExtra( "promo_applied", "" + mPromocode );
            intent.putExtra( "package_type", "" );
            intent.putExtra( "newAccBlnc", "" + total );
            intent.putExtra( "CCId", CCId );
            startActivity( intent );

            getActivity().finish();

            if ( isFromBio || isCallHandler || isFromSCheduleAppointment  ) {
                getActivity().finish();
            }

            getActivity().overridePendingTransition( R.anim.slide_in_up, R.anim.stay );
        }
    }

    /**
     * Shows an AppDialog alert and forwards its OK tap to the given callback.
     */
    private void showAlertDialog(String title, String message, String positiveText, String negativeText, final ChatFragment.OnAlertOkClick onAlertOkClick) {
        new AppDialog( getActivity() ).showAlertDialog( title, message, positiveText, negativeText, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                onAlertOkClick.onClick();
            }
        }, false );
    }

    /**
     * Response code 901 shows the network-unavailable alert and hides progress; any other code
     * shows the generic response alert.
     */
    private void errorDialog(int responseCode) {
        if ( responseCode == 901 ) {
            appDialog.showAlertDialog( "", getResources().getString( R.string.alert_networkUnavailable ),
                    getResources().getString( R.string.al_ok ), "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                        }
                    }, false );
            progressBarHandler.hide();
        } else {
            appDialog.showAlertDialog( "", getResources().getString( R.string.alert_message_response ),
                    getResources().getString( R.string.al_ok ), "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                        }
                    }, false );
        }
    }

    /**
     * Turns the offer returned by a promo request into a CustOffers row, appends it to the loaded
     * offers, selects it, and sets the package preferences so that its second package is shown.
     */
    public void appendRow() {
        temp = new BuyPackageResponseModel.CustOffers();
        temp.packages = new ArrayList<>();
        temp.offerImages = new ArrayList<>();
        tempOfferImages = new BuyPackageResponseModel.CustOffers.OfferImages();

        if ( bpPromoresponse.custChatOffer.packages != null ) {
            mPromotempPackages = new BuyPackageResponseModel.CustOffers.Packages[bpPromoresponse.custChatOffer.packages.size()];

            // Each image entry adds tempOfferImages, filled from the first image returned.
            for ( int i = 0; i < bpPromoresponse.custChatOffer.offerImages.size(); i++ ) {
                tempOfferImages.channelId = bpPromoresponse.custChatOffer.offerImages.get( 0 ).channelId;
                tempOfferImages.dateCreated = bpPromoresponse.custChatOffer.offerImages.get( 0 ).dateCreated;
                tempOfferImages.dateUpated = bpPromoresponse.custChatOffer.offerImages.get( 0 ).dateUpdated;
                tempOfferImages.description = bpPromoresponse.custChatOffer.offerImages.get( 0 ).description;
                tempOfferImages.height = bpPromoresponse.custChatOffer.offerImages.get( 0 ).height;
                tempOfferImages.linkText = bpPromoresponse.custChatOffer.offerImages.get( 0 ).linkText;
                tempOfferImages.linkUrl = bpPromoresponse.custChatOffer.offerImages.get( 0 ).linkUrl;
                tempOfferImages.url = bpPromoresponse.custChatOffer.offerImages.get( 0 ).url;
                tempOfferImages.width = bpPromoresponse.custChatOffer.offerImages.get( 0 ).width;
                temp.offerImages.add( tempOfferImages );
            }

            // Only credit, charge, points, benefit value, highlight, default flag, preferred and
            // price id are copied into each package.
            for ( int i = 0; i < bpPromoresponse.custChatOffer.packages.size(); i++ ) {
                mPromotempPackages[i] = new BuyPackageResponseModel.CustOffers.Packages();
                mPromotempPackages[i].amountToCredit = bpPromoresponse.custChatOffer.packages.get( i ).amountToCredit;
                mPromotempPackages[i].amountToCharge = bpPromoresponse.custChatOffer.packages.get( i ).amountToCharge;
                mPromotempPackages[i].karmaPoints = bpPromoresponse.custChatOffer.packages.get( i ).karmaPoints;
                mPromotempPackages[i].benefitValue = bpPromoresponse.custChatOffer.packages.get( i ).benefitValue;
                mPromotempPackages[i].highlight = bpPromoresponse.custChatOffer.packages.get( i ).highlight;
                mPromotempPackages[i].isDisplayToDefault = bpPromoresponse.custChatOffer.packages.get( i ).isDisplayToDefault;
                mPromotempPackages[i].preferred = bpPromoresponse.custChatOffer.packages.get( i ).preferred;
                mPromotempPackages[i].priceId = bpPromoresponse.custChatOffer.packages.get( i ).priceId;
                temp.packages.add( mPromotempPackages[i] );
            }

            temp.offerId = bpPromoresponse.custChatOffer.offerId;
            temp.offerName = bpPromoresponse.custChatOffer.offerName;
            temp.promoCode = bpPromoresponse.custChatOffer.promoCode;
            temp.benefitType = bpPromoresponse.custChatOffer.benefitType;
            temp.description = bpPromoresponse.custChatOffer.description;
            temp.offerTypeID = bpPromoresponse.custChatOffer.offerTypeID;
            temp.endDate = bpPromoresponse.endDate;
            temp.horoscopeURLLink = "";
            temp.horoscopeURLText = "";
            temp.isDefaultOffer = bpPromoresponse.isDefaultOffer;
            temp.longDescription = bpPromoresponse.custChatOffer.longDescription;
            temp.sortOrder = bpPromoresponse.sortOrder;
            temp.startDate = bpPromoresponse.startDate;

            // The row is appended to the list from the last offer load, so a successful
            // getOfferDetail must have run before this.
            if ( temp != null && buyPackageResponseModel.custOffers != null ) {
                buyPackageResponseModel.custOffers.add( temp );

                if ( buyPackageResponseModel.custOffers != null && buyPackageResponseModel.custOffers.size() > 0 ) {
                    // The new row is last, so its index and offer id become the stored selection
                    // that getOfferDetail matches on later loads.
                    int lastPosition = buyPackageResponseModel.custOffers.size() - 1;
                    sharedPreference.setOfferPosition( lastPosition );
                    custOffers = buyPackageResponseModel.custOffers;
                    sharedPreference.setofferid( custOffers.get( lastPosition ).offerId );

                    if ( custOffers.size() == 1 ) {
                        if ( custOffers.get( 0 ).isDefaultOffer ) {
                            mLayoutTopOffer.setVisibility( View.GONE );
                        } else {
                            mLayoutTopOffer.setVisibility( View.VISIBLE );
                        }
                    } else {
                        mLayoutTopOffer.setVisibility( View.VISIBLE );
                    }

                    if ( getActivity() != null ) {
                        offerListAdaptor = new OfferListAdaptor( getActivity(), custOffers, AddFundFragment.this );
                        list_offer.setAdapter( offerListAdaptor );
                        setListViewHeightBasedOnChildren( list_offer );
                        mLayoutTopOffer.setVisibility( View.VISIBLE );
                        // Marks the package choice as not clicked, with list position 1, so
                        // setOfferDatanPosition takes the second-button path and shows index 1 of
                        // the new offer.
                        sharedPreference.setIsCustPackageOfferClick( false );
                        sharedPreference.setPackageListItemPosition( 1 );
                        TwilioApplication.fisrtPositionClickPackageOfferPosition = false;
                        setcustOfferListData( sharedPreference.getOfferPosition() );
                    }
                }
            }
        }
    }

    /**
     * Reacts to result codes rather than request codes: 201 brings a new card id to apply on the
     * next account load, 100 marks PayPal as linked, and 103 closes the host activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ( resultCode == 201 ) {
            // Used by getMyAccountDetail on the resume that follows; isCreditCardScreen there
            // forces the card block to show.
            newCreitCardCCID = data.getIntExtra("newCreditCard", 0);
            isCreditCardScreen = true;
        }

        if ( resultCode == 100 ) {
            linkedPaypal = true;
        }

        if ( resultCode == 103 ) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }


    /**
     * Requests a PayPal client token and keeps the "token" field of the JSON reply in
     * mAuthorization. The request is asynchronous, so the returned value is the flag as it stood
     * when the request was sent.
     */
    public boolean getAuthTokenPP() {
        if (context != null) {


            PaypalClientTokenRequest.getInstance().send(context, null, new Listener<String>() {
                @Override
                public void onSuccess(String token) {
                    JSONObject jsonObj;
                    try {

                        jsonObj = new JSONObject(token);
                        mAuthorization = (String) jsonObj.get("token");
                        flag = true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int responseCode, VolleyError error) {
                    flag = false;

                }
            });

        }
        return flag;
    }

    /**
     * When set is true and the stored PayPal preference is on, shows PayPal as the payment method;
     * otherwise it changes nothing.
     */
    public void setPayPalAutoReload(boolean set) {
        if (set) {
            getPaypalValue = sharedPreference.getIsPaypal();
            if (getPaypalValue) {
                payPalSelected = true;
                Log.e("pay_button_visible", "button4");
                pp_ley_cardBlock.setVisibility( View.VISIBLE );
                rl_cardBlock.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Hides the progress dialog when the screen is left while a request is still pending.
     */
    @Override
    public void onPause() {
        super.onPause();


        if ( progressBarHandler != null ) {
            progressBarHandler.hide();
        }

    }





    /**
     * While the soft keyboard is open, the host's bottom navigation is hidden and the scroll view
     * moves to the promo field; on close the navigation is shown again. Both steps apply only to
     * BaseActivity hosts.
     */
    private void addkeyBoardlistener() {

        if ( getActivity() != null ) {
            KeyboardVisibilityEvent.setEventListener(
                    getActivity(),
                    new KeyboardVisibilityEventListener() {
                        @Override
                        public void onVisibilityChanged(boolean isOpen) {
                            if (isOpen) {

                                if (getActivity() instanceof BaseActivity) {

                                    Log.e("KeyboardVisibilityEvent", "Keyboard Open");

                                    if ((BaseActivity) getActivity() != null) {
                                        ((BaseActivity) getActivity()).setBottomNavVisibility(false);
                                    }

                                }
                                // Waits 200 ms after the keyboard opens, then focuses the promo
                                // field and scrolls to the bottom. The offer lists are made
                                // non-focusable so they cannot take focus from it.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            if ( mEdtPromocode != null ) {
                                                mEdtPromocode.requestFocus();
                                            }
                                            list_offer.setFocusable(false);
                                            listOfferPrice.setFocusable(false);
                                            // The scroll distance is the last child's bottom plus
                                            // padding plus the current scroll and height, which is
                                            // at least enough to reach the end; fullScroll then
                                            // settles on the bottom.
                                            int maxScroll = mScrollview.getChildAt(mScrollview.getChildCount() - 1).getBottom() + mScrollview.getPaddingBottom() + (mScrollview.getScrollY() + mScrollview.getHeight());
                                            mScrollview.smoothScrollBy(0, maxScroll);
                                            mScrollview.fullScroll(ScrollView.FOCUS_DOWN);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 200);

                                // keyboard is opened
                            } else {
                                // keyboard is closed


                                Log.e("KeyboardVisibilityEvent", "Keyboard Close");

                                if (getActivity() instanceof BaseActivity) {

                                    if ((BaseActivity) getActivity() != null) {
                                        ((BaseActivity) getActivity()).setBottomNavVisibility(true);
                                    }

                                }

                            }
                        }
                    });
        }



    }



    /**
     * Logs a screen-view analytics event each time the fragment becomes visible to the user in a
     * pager host.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if ( isVisibleToUser ) {
            if ( getActivity() != null ) {
                new MixpanelGlobalEvents( getActivity() ).Screen_Viewed( MixPanelDataFields.ScreenTitle.AddFunds.toString(), MixPanelDataFields.TabName.BuyaPackage.toString());
            }

        }
    }

}
