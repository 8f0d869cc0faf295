package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.adapters.EC_FavorateAdapter;
import com.jalneno.customerapp.adapters.EC_MostRecentAdapter;
import com.jalneno.customerapp.adapters.EC_PsychicsCircleAdapter;
import com.jalneno.customerapp.adapters.EC_RecentReadingAdapter;
import com.jalneno.customerapp.adapters.EC_VideoBiosAdapter;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.customs.VersionDotHideVM;
import com.jalneno.customerapp.customs.WrapContentLinearLayoutManager;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.response_model.GetEcBannerResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class PsychicsListFragment extends Fragment implements View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>, DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>, PsychicStatusListener, PsychicApiListner {
    public static String TAG_IS_WITHOUT_LOGIN = "isWithoutLogin";
    public static String saveSearchText = "";
    public AppBarLayout appBarLayout;
    public AutoCompleteTextView autoCompleteTextView;
    public ImageView btn_sort;
    public ImageView btn_star_rating;
    public CircleIndicator circleIndicator;
    public DiscreteScrollView filterItemsPicker;
    public ImageView filter_overlapImage;
    public ImageView img_fb_greenicon;
    public ImageView img_greenicon;
    public ImageView img_star_rating_greenicon;
    public ImageView iv_banner_top;
    public ImageView ivArrowBtnReminder;
    public LinearLayout llSeeDisRates;
    public LinearLayout mEtaBarLL;
    public FirebaseEventHandler mFirebaseEventHandler;
    public NestedScrollView mNestedScrollView;
    public boolean isSearchPsyNodata;
    public boolean isSearchTestimonial;
    private MixPanelEventHandling mixPanelEventHandling;
    FrameLayout layout_searchlist;
    FrameLayout layout_testimonial;
    ImageView img_list_top;
    TextView mPsychics;
    TextView mTesimonial;
    Button mChoosePsychicBtn;
    TextView mSignInFavTv;
    TextView mErrorTitleTv;
    TextView mErrorDescTv;
    Activity context;
    InputMethodManager imm;
    boolean isFavTrigger;
    boolean isRecentTrigger;
    boolean isloadmoreEnable;
    EC_FavorateAdapter m_ec_fav_Adapter;
    EC_VideoBiosAdapter m_eEc_videoBiosAdapter;
    EC_MostRecentAdapter m_ec_most_recent_Adapter;
    EC_RecentReadingAdapter m_ec_recent_readingAdapter;
    EC_PsychicsCircleAdapter m_ec_psychics_circle_Adapter;
    ViewPager ec_no_fav_viewPager;
    ViewPager ec_no_psychic_circle_viewPager;
    ViewPager ec_no_video_bios_viewpager;
    ViewPager ec_recent_reading_viewPager;
    ViewPager ec_most_recent_vp;
    private ListView mMostReadingEmptyList;
    private TextView mEtaBarTimeTv;
    private TextView mEtaBarTitleTv;
    private TextView mEtaBarTitleYour;
    private TextView mEtaBarTitleAppoitment;
    private TextView mEtaBarTitleCall;
    private TextView mEtaBarCallBackTv;
    private CircleImageView mEtaBarImageView;
    private TextView mEtaCancelBannerBtn;
    private ImageView ivEtaChatButton;
    private LinearLayout llChatQueueBanner;
    private LinearLayout llCallbackQueueBanner;
    public ImageView ivCloseReminder;
    public LinearLayout llReminderDisRateExpand;
    private LinearLayout lay_blank;
    private LinearLayout lay_blank_search;
    private RelativeLayout lay_filter;
    private LinearLayout lay_psychic_back;
    private CoordinatorLayout lay_psychic_main;
    private RelativeLayout lay_showdata;
    private RelativeLayout lay_sort;
    private RelativeLayout lay_star_rating;
    private LinearLayout lay_testimonial_back;
    private RelativeLayout img_searchclose_icon;
    private ImageView mImgSettingdot;
    private BottomBarHolderActivity bottomNavigationBar;
    private TextView mTvVersionUpdateLabel;
    private FrameLayout detail_ll_ec;
    private FrameLayout detail_ll_nc;
    private LinearLayout heart_ll_layout;
    private LinearLayout heart_text_ll_layout;
    private FrameLayout cardview_fav_reading;
    private FrameLayout ec_no_favorites_2;
    private FrameLayout ec_no_psychic_circle_2;
    private RelativeLayout ec_no_recent_reading_3;
    private CardView ec_no_recent_reading_ll;
    private FrameLayout ec_no_video_bios;
    private RelativeLayout ec_no_most_readwith_1;
    private FrameLayout ll_nc_back_view;
    private FrameLayout fl_banner_image;
    private FrameLayout ll_nc_banner_two;
    private FrameLayout ll_banner_get_started;
    private FrameLayout ll_nc_banner_karma_reward;
    private LinearLayout ll_hot_deals;
    private TextView frmLay;
    private ImageView mImgClose;
    private LinearLayout mLayVersionUpdate;
    public LinearLayout mLayFirstReadingReminder;
    private LinearLayout ll_fav_psychic;
    private CardView cardview_most_recent_reading;
    private CardView cardview_psychi_circle;
    private Button btnSeeMore;
    private Gson gson;
    private VersionDotHideVM DotViewModel;
    private GetEcBannerResponseModel ecBannerresponse;
    private boolean isFromNewPsychics;
    private boolean isCard;
    private int isEmployeeAccount;
    private boolean isFav;
    private boolean isPaypal;
    private boolean isPsychicSearchClick;
    private CallGetStatusApi callGetStatusApi;
    private static String android_id = "invalid";
    private int NewPsychicsTapPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //creating firebase trace here for checking the screen's speed-----------------
        Trace myTraceOnCreate = FirebasePerformance.startTrace("onCreatePsychicListFragment");
        // Two traces run in parallel: myTrace stops before the search and ANDROID_ID setup, while
        // myTraceOnCreate covers the whole method up to the return.
        Trace myTrace = FirebasePerformance.getInstance().newTrace("Psychic List loading");
        myTrace.start();
        View mView = inflater.inflate(R.layout.fragment_new_psychic_list, container, false);

        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Screen_Viewed");
        bundle.putString("screen_title", location);
        // context is still null at this point (it is assigned from getActivity() further down), so
        // this event is logged with a null context.
        Logs.newMixpanelEvent(context, bundle);
        mixPanelEventHandling = new MixPanelEventHandling();
        gson = new Gson();
        viewContainer = container;
        lay_psychic_main = mView.findViewById(R.id.lay_psychic_main);
        bottomNavigationBar = (BottomBarHolderActivity) getActivity();
        // Broadcast receivers are registered before the views are looked up, so receiver code must
        // not assume views exist when it is registered.
        setBroadcastFinishActivity();
        setBroadcastGetAction();
        setBroadcastRatingFeedBack();
        setBroadcastCallHandlerActivity();
        setBroadcastFevCallHandlerActivity();
        setBroadcastRecentCallHandlerActivity();
        setBroadcastMostRecentCallHandlerActivity();
        setBroadcastPsychicListCallHandlerActivity();
        setBroadcastVideoBioCallHandlerActivity();
        setBroadcastForHotDealFilter();
        if (getContext()!=null) {
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (getArguments() != null) {
            isWithoutLogin = getArguments().getBoolean(TAG_IS_WITHOUT_LOGIN);
        }
        // context, custId and sharedPreference must be set before getFavData(), the banner logic,
        // and the listeners that read them.
        context = getActivity();
        custId = AppPreferences.getTokens(getContext()).userId;
        sharedPreference = new SharedPreference(getActivity());
        detail_ll_ec = mView.findViewById(R.id.detail_ll_ec);
        detail_ll_nc = mView.findViewById(R.id.detail_ll_nc);
        heart_ll_layout = mView.findViewById(R.id.heart_ll_layout);
        heart_text_ll_layout = mView.findViewById(R.id.heart_text_ll_layout);
        ec_no_most_readwith_1 = mView.findViewById(R.id.ec_no_most_readwith_1);
        cardview_most_recent_reading = mView.findViewById(R.id.cardview_most_recent_reading);
        cardview_psychi_circle = mView.findViewById(R.id.cardview_psychi_circle);
        cardview_fav_reading = mView.findViewById(R.id.cardview_fav_reading);
        ec_no_favorites_2 = mView.findViewById(R.id.ec_no_favorites_2);
        ec_no_psychic_circle_2 = mView.findViewById(R.id.ec_no_psychic_circle_2);
        ec_no_recent_reading_3 = mView.findViewById(R.id.ec_no_recent_reading_3);
        ec_no_video_bios = mView.findViewById(R.id.ec_no_video_bios);
        ll_nc_back_view = mView.findViewById(R.id.ll_nc_back_view);
        ll_banner_get_started = mView.findViewById(R.id.ll_nc_banner_get_start);
        ll_nc_banner_two = mView.findViewById(R.id.ll_nc_banner_two);
        ll_nc_banner_karma_reward = mView.findViewById(R.id.ll_nc_banner_karma_reward);
        fl_banner_image = mView.findViewById(R.id.fl_banner_image);
        ec_no_recent_reading_ll = mView.findViewById(R.id.ec_no_recent_reading_ll);
        // The settings dot belongs to the host activity, so it is looked up through getActivity(),
        // not this fragment's view.
        mImgSettingdot = getActivity().findViewById(R.id.setting_dot);
        //creating objects here
        swipeRefreshLayout = mView.findViewById(R.id.simpleSwipeRefreshLayout);
        recyclerView = mView.findViewById(R.id.Psychics_list);
        btn_sort = mView.findViewById(R.id.btn_sort);
        mNestedScrollView =  mView.findViewById(R.id.psychiclist_scrollview);
        overlapImage_topheader = mView.findViewById(R.id.overlapImage_top);
        filter_overlapImage = mView.findViewById(R.id.filter_overlapImage);
        filterItemsPicker = mView.findViewById(R.id.psychiclist_header_picker);
        layout_testimonial = mView.findViewById(R.id.testimonial_search);
        mPsychics = mView.findViewById(R.id.lebel_psychics);
        mTesimonial = mView.findViewById(R.id.lebel_testimonial);
        lay_psychic_back = mView.findViewById(R.id.ll_psychics);
        lay_testimonial_back = mView.findViewById(R.id.ll_testimonial);
        lay_psychic_back.setOnClickListener(this);
        lay_testimonial_back.setOnClickListener(this);
        tv_psychic_circle_card_text1 = mView.findViewById(R.id.tv_psychic_circle_card_text1);
        tv_psychic_circle_card_text2 = mView.findViewById(R.id.tv_psychic_circle_card_text2);
        tv_psychic_circle_card_text3 = mView.findViewById(R.id.tv_psychic_circle_card_text3);
        mEtaCancelBannerBtn = mView.findViewById(R.id.tv_info_cancel);
        mEtaBarTitleTv = mView.findViewById(R.id.tv_eta_title);
        mEtaBarTimeTv = mView.findViewById(R.id.tv_eta_time);
        mEtaBarCallBackTv = mView.findViewById(R.id.tv_eta_pendinag_callbacks);
        mEtaBarImageView = mView.findViewById(R.id.circular_iv_eta_bar);
        mEtaBarLL = mView.findViewById(R.id.ll_eta_reading_banner);
        mEtaBarLL.setOnClickListener(this);
        mEtaBarLL.setVisibility(View.GONE);
        mEtaBarTitleYour = mView.findViewById(R.id.tv_eta_title_your);
        mEtaBarTitleAppoitment = mView.findViewById(R.id.tv_eta_titl_appt);
        mEtaBarTitleCall = mView.findViewById(R.id.tv_eta_titl_appt_call);
        mEtaBarTitleCall.setOnClickListener(this);
        mEtaBarTitleAppoitment.setOnClickListener(this);
        //chatQueue for banner
        llChatQueueBanner = mView.findViewById(R.id.ll_eta_chat_queue);
        //callBackQueue for banner
        llCallbackQueueBanner = mView.findViewById(R.id.eta_callback_queue);
        tvEtaChatPsyTitle = mView.findViewById(R.id.tvChatPsyTitle);
        tvEtaCallbackQueue = mView.findViewById(R.id.tv_eta_callback_queue);
        tvEtaPsyAvail = mView.findViewById(R.id.tvChatPsyAvail);
        ivEtaChatButton = mView.findViewById(R.id.eta_chat_icon);
        rlMainbannerUi = mView.findViewById(R.id.rl_eta_banner_main);
        lay_sort = (RelativeLayout) mView.findViewById(R.id.laysort);
        lay_filter = (RelativeLayout) mView.findViewById(R.id.layfilter);
        lay_star_rating = (RelativeLayout) mView.findViewById(R.id.laystar_rating);
        seach_psychiclist = (ImageView) mView.findViewById(R.id.btn_search);
        seach_psychiclist.setOnClickListener(this);
        layout_searchlist = (FrameLayout) mView.findViewById(R.id.layout_search_list);
        lay_blank = mView.findViewById(R.id.lay_blankdata);
        lay_blank_search = mView.findViewById(R.id.lay_blankdata_search);
        tvTapSearchagain = mView.findViewById(R.id.txt_nodata2_search);
        ll_fav_psychic = mView.findViewById(R.id.no_fav_fount_layout);
        ll_hot_deals = mView.findViewById(R.id.ll_hot_deals);
        btnSeeMore = mView.findViewById(R.id.btn_see_more);
        ll_fav_psychic = mView.findViewById(R.id.no_fav_fount_layout);
        recent_bt_circle_ll = mView.findViewById(R.id.recent_bt_circle_ll);
        recent_bt_circle_ll1 = mView.findViewById(R.id.recent_bt_circle_ll1);
        recent_text_circle_ll = mView.findViewById(R.id.recent_text_circle_ll);
        recent_text_circle_ll1 = mView.findViewById(R.id.recent_text_circle_ll1);
        ll_hot_deals = mView.findViewById(R.id.ll_hot_deals);
        frmLay = mView.findViewById(R.id.frm_slidinglay);
        btnSeeMore = mView.findViewById(R.id.btn_see_more);
        btnSeeMore.setOnClickListener(this);
        lay_showdata = mView.findViewById(R.id.lay_showdata);
        lay_sort.setOnClickListener(this);
        lay_filter.setOnClickListener(this);
        lay_star_rating.setOnClickListener(this);
        img_greenicon = (ImageView) mView.findViewById(R.id.btn_greenicon);
        img_fb_greenicon = (ImageView) mView.findViewById(R.id.filter_btn_greenicon);
        img_star_rating_greenicon = (ImageView) mView.findViewById(R.id.img_star_rating_green_selected);
        btn_star_rating = (ImageView) mView.findViewById(R.id.btn_star_rating);
        progressBar = mView.findViewById(R.id.listloader);
        ll_nc_back_view.setOnClickListener(this);
        ll_banner_get_started.setOnClickListener(this);
        ll_nc_banner_two.setOnClickListener(this);
        ll_nc_banner_karma_reward.setOnClickListener(this);
        tvTapSearchagain.setOnClickListener(this);
        getFavData();
        // The adapter must already exist before setOnLoadMoreListener below. It is expected to be
        // created by setPsychicsListData(), which runs before that call.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(2, 1));
        // calling version dot
        DotViewModel = ViewModelProviders.of(getActivity()).get(VersionDotHideVM.class);
        mChoosePsychicBtn = mView.findViewById(R.id.btn_choose_psychic);
        mSignInFavTv = mView.findViewById(R.id.tv_sign_in_fav);
        mErrorTitleTv = mView.findViewById(R.id.txt_nodata);
        mErrorDescTv = mView.findViewById(R.id.txt_nodata2);
        mLayVersionUpdate = mView.findViewById(R.id.ll_version_update_banner);
        mLayVersionUpdate.setOnClickListener(this);
        mTvVersionUpdateLabel = mView.findViewById(R.id.tv_vub_title);
        mImgClose = mView.findViewById(R.id.tv_vub_cancel);
        mTvVersionUpdateLabel.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        setVersion();
        mLayFirstReadingReminder = mView.findViewById(R.id.ll_first_reading_reminder_banner);
        ivCloseReminder = mView.findViewById(R.id.ic_close_btn);
        ivArrowBtnReminder = mView.findViewById(R.id.arrow_btn);
        tvReminderReadingbtn = mView.findViewById(R.id.btn_reading_now);
        tvReminderCustBonus = mView.findViewById(R.id.tv_cust_bonus);
        tvReminderYouPaidBounus = mView.findViewById(R.id.tvYoupaid);
        tvReminderNewBonus = mView.findViewById(R.id.tvNewbonus);
        tvReminderToalBlnc = mView.findViewById(R.id.tvTotalblnc);
        llReminderDisRateExpand = mView.findViewById(R.id.ll_dis_rates_expand);
        llSeeDisRates = mView.findViewById(R.id.ll_seedis_rates);
        mLayFirstReadingReminder.setOnClickListener(this);
        ivCloseReminder.setOnClickListener(this);
        tvReminderReadingbtn.setOnClickListener(this);
        llSeeDisRates.setOnClickListener(this);
        mErrorTitleTv = mView.findViewById(R.id.txt_nodata);
        mErrorDescTv = mView.findViewById(R.id.txt_nodata2);
        SpannableString spanString = new SpannableString("SIGN IN");
        // The underline covers the whole "SIGN IN" label, from index 0 to its length.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        mSignInFavTv.setText(spanString);
        mChoosePsychicBtn.setOnClickListener(this);
        mSignInFavTv.setOnClickListener(this);
        appBarLayout = mView.findViewById(R.id.appBarLayout);
        img_list_top = mView.findViewById(R.id.btn_toplist);
        img_list_top.setOnClickListener(this);
        txt_login_acc = (TextView) mView.findViewById(R.id.txt_Login);
        txt_login_acc.setOnClickListener(this);
        txt_craeteAcc = (TextView) mView.findViewById(R.id.txt_createaccount);
        txt_craeteAcc.setOnClickListener(this);
        iv_banner_top = (ImageView) mView.findViewById(R.id.img_banner);
        iv_banner_top.setOnClickListener(this);
        topbannerPagger = mView.findViewById(R.id.pager_top_banner);
        circleIndicator = (CircleIndicator) mView.findViewById(R.id.indicator_top_banner);
        ec_no_psychic_circle_viewPager = (ViewPager) mView.findViewById(R.id.ec_no_psychic_circle_viewPager);
        ec_no_fav_viewPager = (ViewPager) mView.findViewById(R.id.ec_no_fav_viewPager);
        ec_no_video_bios_viewpager = (ViewPager) mView.findViewById(R.id.ec_no_video_bios_viewPager);
        ec_recent_reading_viewPager = (ViewPager) mView.findViewById(R.id.ec_recent_reading_vp);
        ec_most_recent_vp = (ViewPager) mView.findViewById(R.id.ec_most_recent_vp);
        mMostReadingEmptyList = mView.findViewById(R.id.list_empty);
        view_sadow = mView.findViewById(R.id.view_sadow);
        m_ec_recent_readingAdapter = new EC_RecentReadingAdapter(getActivity());
        m_ec_most_recent_Adapter = new EC_MostRecentAdapter(getActivity(), this);
        m_ec_fav_Adapter = new EC_FavorateAdapter(getActivity(), this);
        m_ec_psychics_circle_Adapter = new EC_PsychicsCircleAdapter(getActivity(), this);
        m_eEc_videoBiosAdapter = new EC_VideoBiosAdapter(getActivity(), this);
        // The title view lives in the activity and differs by login state, so textview must be set
        // before setSubHeader() and any search handler writes to it.
        if (isWithoutLogin) {
            textview = (TextView) getActivity().findViewById(R.id.tv_toolbartitle);

        } else {
            textview = (TextView) getActivity().findViewById(R.id.tv_title);

        }


        setSubHeader();
        mFirebaseEventHandler = new FirebaseEventHandler();
        setPsychicsListData();
        getIntentData();
        hideSoftInput();
        img_searchclose_icon = (RelativeLayout) mView.findViewById(R.id.close_icon);
        img_searchclose_icon.setOnClickListener(this);
        autoCompleteTextView = (AutoCompleteTextView) mView.findViewById(R.id.autoCompleteTextView);
        autoCompleteTextView.setFocusable(true);
        autoCompleteTextView.setFocusableInTouchMode(true);
        // The tag records whether search results are showing. A stale true tag is reset. With no
        // tag, a non-empty saved search from an earlier instance (saveSearchText is static and
        // outlives the view) marks results as showing.
        if (autoCompleteTextView.getTag() != null) {

            if ((Boolean) autoCompleteTextView.getTag()) {
                autoCompleteTextView.setTag(false);
            }
        } else {
            // equalsIgnoreCase("") is true only for an empty string, so any non-empty saved text
            // counts as an active search.
            if (!saveSearchText.equalsIgnoreCase("")) {
                autoCompleteTextView.setTag(true);
            }
        }
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();

        // A pull to refresh always reloads from page 0. isSwipe marks the load as user-initiated,
        // and the spinner is stopped right after the request is issued.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSwipe = true;
                // short delay before reloading the list
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pageIndex = 0;//restart from the first page
                        getPsychicList();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 200);
            }
        });


        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    appBarLayout.setExpanded(false);
                    isSearchTestimonial = true;
                    isPsychicSearchClick = true;
                    isSearchPsyNodata = true;
                    searchString = autoCompleteTextView.getText().toString();
                    // Blank input does nothing, and no search analytics event is sent for it.
                    if (!Validation.isEmptyString(searchString)) {
                        try {
                            // A search text that parses fully as an integer is treated as a
                            // psychic id and opens that bio directly. Any other text, such as
                            // "Luna" or "12a", throws and falls through to a text search of the
                            // list.
                            final int psychicId = Integer.parseInt(searchString);
                            getPsychicBio(psychicId);
                            textview.setText("Results");
                            searchText = searchString;
                            saveSearchText = searchText;
                        } catch (NumberFormatException ex) {
                            searchText = searchString;
                            saveSearchText = searchText;
                            progressBarHandler.show();
                            pageIndex = 0;//restart from the first page
                            getPsychicList();
                            mNestedScrollView.fullScroll(View.FOCUS_UP);
                            textview.setText("Results");
                            hideSoftInput();
                            autoCompleteTextView.setTag(true);
                        }
                        MixpanelGlobalEvents globalEvents = new MixpanelGlobalEvents(context);
                        globalEvents.Searched(null, searchString, "psychics");
                    }
                }
                // Returning false lets the IME carry on with its default handling of the action.
                return false;
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                pageIndex = 0;//restart from the first page
                hideSoftInput();
                Intent intent = new Intent(getActivity(), PsychicsBioActivity.class);
                selectionsearchlistitem = (String) arg0.getItemAtPosition(pos);
                int id_psych = 0;
                // The tapped suggestion is matched case-insensitively against str, and its index
                // is used to read psychicsearchlist. This relies on both arrays being in the same
                // order. With no match, id 0 is sent.
                for (int i = 0; i < str.length; i++) {
                    if (str[i].equalsIgnoreCase(selectionsearchlistitem)) {
                        id_psych = psychicsearchlist.get(i).psychicExtID;
                        break;
                    }
                }
                // The id is passed as a String extra, built by concatenating it with an empty
                // string.
                intent.putExtra("extIds", "" + id_psych);
                intent.putExtra("isSearch", true);
                intent.putExtra("isFavorite", isFav);
                getActivity().startActivity(intent);
                layout_searchlist.setVisibility(View.GONE);
                layout_testimonial.setVisibility(View.GONE);
                view_sadow.setVisibility(View.GONE);
                // The search box is cleared after launching the bio, so returning to this screen
                // shows an empty field.
                autoCompleteTextView.setText("");

            }
        });

        recyclerView_Adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // The 200 ms delay lets the adapter's current layout pass finish before the list
                // is read and a new page is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getActivity() can be null if the fragment has detached during the 200 ms
                        // delay; the null branch still logs so the case is visible.
                        if (getActivity() != null)
                            LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, psychicList Size: " + PsychicListAdapter.psychicListResponseModel.size() + ", totalCount: " + totalCount + ", isloadmoreEnable: " + isloadmoreEnable);
                        else {
                            LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, getActivity is null on load more function of psychic list class");
                        }
                        // Load-more runs only after at least 13 rows are in the shared adapter
                        // list, the server reports more rows than are held, and the app bar is
                        // fully collapsed (isloadmoreEnable). With 13 rows loaded and totalCount
                        // 40, one more page is requested; with 40 of 40, nothing happens.
                        if (PsychicListAdapter.psychicListResponseModel.size() >= 13) {
                            if (totalCount > PsychicListAdapter.psychicListResponseModel.size()) {
                                if (isloadmoreEnable) {
                                    isloadmore = true;
                                    // The rows loaded so far are copied into listdata before
                                    // pageIndex moves on, so the next page can be appended after
                                    // them.
                                    listdata.addAll(PsychicListAdapter.psychicListResponseModel);
                                    progressBar.setVisibility(View.VISIBLE);
                                    // pageIndex must be incremented before getPsychicList() so the
                                    // request asks for the next page rather than the same one
                                    // again.
                                    pageIndex++;
                                    getPsychicList();
                                }
                            }
                        }
                    }

                }, 200);
            }
        });


        // take focus so the key listener below receives key events
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();

        // This listener handles every key event that reaches the focused root view: it resets the
        // title, clears the search and the shared list, and reloads page 0. Returning true
        // consumes the key, so it does not propagate further.
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                textview.setText("All Psychics");
                searchText = "";
                autoCompleteTextView.setText("");

                pageIndex = 0;

                // The adapter list is static and shared, so clearing it here also empties what any
                // other holder of PsychicListAdapter sees until the reload finishes.
                PsychicListAdapter.psychicListResponseModel.clear();
                getPsychicList();
                return true;
            }
        });

        ec_no_fav_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The flag is armed only by a user scroll in onPageScrollStateChanged, so a page
                // selected in code does not send an analytics event. It is cleared at once so each
                // armed swipe reports exactly one card.
                if (isFavTrigger) {
                    isFavTrigger = false;
                    List<String> mixKey = new ArrayList<>();
                    mixKey.add("carousel_type");
                    mixKey.add("card_position");

                    List<String> mixValue = new ArrayList<>();
                    mixValue.add("favorites");
                    // Card position is sent 1-based: page index 0 is reported as "1".
                    mixValue.add("" + (position + 1));

                    MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
                    mixPanelEventHandling.SetEventForMixPanel("Carousel_Card_Viewed", mixKey, mixValue);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // All three carousels share mLastClickTime. A scroll-state change within 1000 ms
                // of the previous one on any carousel does not arm the trigger, so rapid swipes
                // log at most one card-viewed event per second.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                isFavTrigger = true;
            }
        });

        ec_recent_reading_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same one-shot pattern as the favorites carousel: armed by a user scroll, cleared
                // on the first selected page.
                if (isRecentTrigger) {
                    isRecentTrigger = false;
                    List<String> mixKey = new ArrayList<>();
                    mixKey.add("carousel_type");
                    mixKey.add("card_position");

                    List<String> mixValue = new ArrayList<>();
                    mixValue.add("recent readings");
                    mixValue.add("" + (position + 1));

                    MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
                    mixPanelEventHandling.SetEventForMixPanel("Carousel_Card_Viewed", mixKey, mixValue);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                isRecentTrigger = true;
            }
        });

        ec_most_recent_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same one-shot pattern for the most-read carousel, using its own trigger flag.
                if (isMostTrigger) {
                    isMostTrigger = false;
                    List<String> mixKey = new ArrayList<>();
                    mixKey.add("carousel_type");
                    mixKey.add("card_position");

                    List<String> mixValue = new ArrayList<>();
                    mixValue.add("most read");
                    mixValue.add("" + (position + 1));

                    MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
                    mixPanelEventHandling.SetEventForMixPanel("Carousel_Card_Viewed", mixKey, mixValue);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                isMostTrigger = true;
            }
        });

        // The banner path depends on the customer group. For groups other than 0 and 16, a cached
        // banner response is reused when one exists and the show flag is off; otherwise both
        // banners are fetched, and the top image stays hidden.
        int custGrp = sharedPreference.getCustGroup();
        if (custGrp != 0 && custGrp != 16) {
            mBannerId = sharedPreference.getBannerIdPsyList();
            if (!sharedPreference.getIsShowBanner() && ecBannerresponse != null) {
                showBanner();//its use in Psychics bottom Banner
            } else {
                getECBanner();
                getBannerBottomPsyList();
            }

            iv_banner_top.setVisibility(View.GONE);
        } else {
            mBannerId = sharedPreference.getBannerIdPsyList();
            // For groups 0 and 16, the bottom banner is fetched when the show flag is set or no
            // banner URL is cached; otherwise the cached one is shown. The top image is visible.
            if (sharedPreference.getIsShowBanner() || Validation.isEmptyString(strurl)) {
                getBannerBottomPsyList();
                Log.e("BANNER_URI", "api call");
            } else {
                showBanner();//its use in Psychics bottom Banner
            }
            iv_banner_top.setVisibility(View.VISIBLE);
        }

        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            isFromNewPsychics = bundle1.getBoolean("isFromNewPsychics", false);
            // Default tab is 2 when the argument is absent, matching the initViewPager(2) used for
            // a normal entry.
            NewPsychicsTapPosition = bundle1.getInt("NewPsychicsTapPosition", 2);
            Log.e("NewPsychicsTap", "isFromNewPsychics: " + isFromNewPsychics);
            Log.e("NewPsychicsTap", "NewPsychicsTapPosition: " + NewPsychicsTapPosition);
        }

        // Tab choice: a logged-in user with a hot deal active opens tab 1. Arriving from new
        // psychics clears the filters and opens the requested tab, with the header collapsed.
        // Otherwise tab 2 opens.
        if (!Validation.isEmptyString(custId)) {
            if (StaticVarUtils.isHotDeal) {
                initViewPager(1);
                appBarLayout.setExpanded(false);
            } else {
                if (isFromNewPsychics) {
                    // iscorosolcall is reset only on the logged-in path before filters are
                    // cleared; the logged-out path does not touch it.
                    iscorosolcall = false;
                    clearFilterData();
                    appBarLayout.setExpanded(false);
                    initViewPager(NewPsychicsTapPosition);
                } else {
                    initViewPager(2);
                }
            }
        } else {
            if (isFromNewPsychics) {
                clearFilterData();
                appBarLayout.setExpanded(false);
                initViewPager(NewPsychicsTapPosition);
            } else {
                initViewPager(2);
            }
        }
        initViewPagerTop(mView);

        callMultipleApiHandler();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.e("OnScrollChangeListener", "onOffsetChanged= " + verticalOffset);
                // When the offset equals the total scroll range, the app bar is fully collapsed
                // and the list is the only scrolling area. Only in that state is paging allowed
                // and the jump-to-top button shown.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    isloadmoreEnable = true;
                    img_list_top.setVisibility(View.VISIBLE);
                    if (getActivity() != null)
                        LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, addOnOffsetChangedListener verticalOffset: " + verticalOffset + ", addOnOffsetChangedListener getTotalScrollRange: " + appBarLayout.getTotalScrollRange() + ", addOnOffsetChangedListener isloadmoreEnable: " + isloadmoreEnable);
                    else {
                        LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, getActivity is null on load more function of psychic list class");
                    }
                } else if (verticalOffset == 0) {
                    isloadmoreEnable = false;
                    img_list_top.setVisibility(View.GONE);
                    if (getActivity() != null)
                        LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, addOnOffsetChangedListener verticalOffset: " + verticalOffset + ", addOnOffsetChangedListener getTotalScrollRange: " + appBarLayout.getTotalScrollRange() + ", addOnOffsetChangedListener isloadmoreEnable: " + isloadmoreEnable);
                    else {
                        LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, getActivity is null on load more function of psychic list class");
                    }
                }
                // The tutorial is shown once, after the user has dragged the header more than 100
                // px and before it is fully collapsed. It is skipped when the scroll came from a
                // search action (isPsychicSearchClick). The stored flag is set before showing, so
                // later offset callbacks cannot show it twice.
                if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange() && Math.abs(verticalOffset) > 100 && !sharedPreference.getIsViewScrollEnd() && !isloadmoreEnable && !isPsychicSearchClick) {
                    if (!sharedPreference.getIsViewScrollEnd()) {
                        sharedPreference.setIsViewScrollEnd(true);
                        ((BaseActivity) getActivity()).showNcVideoTutorial();
                    }

                }
            }
        });
        myTrace.stop();
        // Search suggestions already loaded earlier, for example by a previous view of this
        // fragment, are bound again immediately so they are not fetched a second time.
        if (psychicsearchlist.size() != 0) {
            setSearchData();
        }
        //get AndroidID here
        try {
            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A single shared status API instance is reused across screens.
        callGetStatusApi = CallGetStatusApi.getInstance();


        // This scroll listener is attached only on API 23 and above; on older devices only the app
        // bar offset path can show the tutorial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // newState 0 is RecyclerView.SCROLL_STATE_IDLE. The first time the list comes
                    // to rest, the same one-time tutorial is shown, guarded by the same stored
                    // flag as the app bar path.
                    if (((BaseActivity) getActivity()) != null && newState == 0 && !sharedPreference.getIsViewScrollEnd()) {
                        sharedPreference.setIsViewScrollEnd(true);
                        ((BaseActivity) getActivity()).showNcVideoTutorial();
                    }
                    // Any list scroll ends the search-driven scroll state, so the tutorial gate
                    // above can apply again.
                    if (isPsychicSearchClick)
                        isPsychicSearchClick = false;
                }

            });
        }

        appBarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the header or the list means the user is scrolling by hand, so the flag
                // set by a search action is cleared. Returning false lets the view handle the
                // touch normally.
                if (isPsychicSearchClick)
                    isPsychicSearchClick = false;
                return false;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isPsychicSearchClick)
                    isPsychicSearchClick = false;
                return false;
            }
        });


        myTraceOnCreate.stop();
        return mView;
    }

}
