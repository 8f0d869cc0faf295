package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.adapters.EC_FavorateAdapter;
import com.jalneno.customerapp.adapters.EC_MostRecentAdapter;
import com.jalneno.customerapp.adapters.EC_PsychicsCircleAdapter;
import com.jalneno.customerapp.adapters.EC_RecentReadingAdapter;
import com.jalneno.customerapp.adapters.EC_VideoBiosAdapter;
import com.jalneno.customerapp.adapters.FilterHeaderListAdapter;
import com.jalneno.customerapp.adapters.MostReadingEmptyListItem;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.customs.VersionDotHideVM;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.MostRecentRequestModel;
import com.jalneno.customerapp.models.request_model.PastReadingRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerTooltipResponse;
import com.jalneno.customerapp.models.response_model.CustomerTutorialResponse;
import com.jalneno.customerapp.models.response_model.FevPsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.GetEcBannerResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicSearchListDataResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicsCircleResponseModel;
import com.jalneno.customerapp.models.response_model.UpcomingReadingResponseModel;
import com.jalneno.customerapp.models.response_model.VideoBiosResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.AddChatAppSupportApi;
import com.jalneno.customerapp.utils.BottomNavigationTutorialPopUP;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.CutomerTutorial;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.jalneno.customerapp.utils.LoyaltyNonKRTutorialPopUp;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicDataForCreateAccount;
import com.jalneno.customerapp.utils.RatingFeedBackApiCalling;
import com.jalneno.customerapp.utils.TopHeaderListItems;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Screen that shows the psychic list. It also acts as the scroll and item-change listener for the
 * top header DiscreteScrollView and receives psychic status and API callbacks, so those interfaces
 * are served by this fragment.
 */
public class PsychicsListFragment extends Fragment implements View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>, PsychicStatusListener, PsychicApiListner {

    /**
     * Scale of the centred item in the top header picker. The SMALL_SCALE item plus DIFF_SCALE
     * reaches this value: 0.7 + 0.3 = 1.0.
     */
    public static final float BIG_SCALE = 1.0F;
    /**
     * Difference between the full and reduced item scales, 1.0 - 0.7.
     */
    public static final float DIFF_SCALE = 0.3F;
    /**
     * Scale of the items that are not centred in the top header picker.
     */
    public static final float SMALL_SCALE = 0.7F;
    /**
     * Key for the not-logged-in flag. It is a mutable static, so a change here affects every
     * reader of it.
     */
    public static String TAG_IS_WITHOUT_LOGIN = "isWithoutLogin";

    Activity context;
    public String[] str;
    private BottomBarHolderActivity bottomNavigationBar;
    private PsychicDataForCreateAccount psychicDataForCreateAccount;
    private CutomerTutorial cutomerTutorial;
    View viewContainer;
    TextView mTesimonial;
    private ImageView mImgClose, mImgSettingdot;
    public CustomerGetDetailAPI customerGetDetailAPI;
    public SharedPreference sharedPreference;
    public FirebaseEventHandler mFirebaseEventHandler;
    private ActivityCommunicator activityCommunicator;
    private GetEcBannerResponseModel ecBannerresponse;
    private Gson gson;
    private Dialog dialog;
    private ProgressBarHandler progressBarHandler;
    //Appbar Screen
    public LinearLayout llReminderDisRateExpand, llSeeDisRates;
    private RelativeLayout lay_star_rating, lay_filter, img_searchclose_icon, lay_sort;
    public ImageView btn_sort, filter_overlapImage, img_greenicon, overlapImage_topheader, btn_star_rating, img_fb_greenicon, img_star_rating_greenicon;
    public String sortByText = "";
    private View view_sadow;
    ImageView img_list_top;
    private ImageView seach_psychiclist;
    public TextView txt_craeteAcc, txt_login_acc;

    //Empty Screen
    private FrameLayout ec_no_favorites_2, ec_no_psychic_circle_2, ec_no_video_bios;
    private RelativeLayout ec_no_most_readwith_1, ec_no_recent_reading_3;
    private CardView ec_no_recent_reading_ll;
    private ListView mMostReadingEmptyList;
    private MostReadingEmptyListItem mostReadingEmptyListItem;
    private CoordinatorLayout lay_psychic_main;
    public AppBarLayout appBarLayout;
    private RelativeLayout lay_showdata;
    private LinearLayout heart_text_ll_layout, heart_ll_layout;

    //EtaCallback View
    private TextView mEtaBarTitleTv, mEtaBarTitleYour, mEtaBarTitleCall, mEtaBarCallBackTv, mEtaBarTimeTv, mEtaBarTitleAppoitment;
    public LinearLayout mEtaBarLL;
    private CircleImageView mEtaBarImageView;
    private Handler mEtaHandler;
    private Runnable mEtaRunnable;
    private String mStatusExtId;
    private String mTempStatusExtId;
    private boolean mBackgroundCount;
    private LinearLayout llCallbackQueueBanner, ll_hot_deals;

    public boolean isSearchTestimonial, isSearchPsyNodata;
    //Testimonial
    private FrameLayout detail_ll_ec, detail_ll_nc;
    FrameLayout layout_testimonial, layout_searchlist;
    private LinearLayout lay_testimonial_back, lay_psychic_back;
    TextView mErrorTitleTv, mErrorDescTv, mSignInFavTv;
    Button mChoosePsychicBtn;

    private CallGetStatusApi callGetStatusApi;
    /**
     * Marks a status call as already running; the flag starts as false.
     */
    private boolean isStatusInProgress = false;
    BroadcastReceiver broadcast_reciever;
    private BroadcastReceiver broadcast_reciever2;
    private BroadcastReceiver broadcast_RatingFeedBack;
    private BroadcastReceiver hotdealBroadcastReciever;


    //Most Recent
    public ProgressBar progressBar;
    public NestedScrollView mNestedScrollView;
    public PastReadingRequestModel pastReadingRequestModel;
    /**
     * Paging state for the most-recent list; both flags start as false.
     */
    private boolean isloadmore = false, isShort = false;
    /**
     * Static, so the identifier outlives any single fragment instance; newInstance(true) is the
     * place shown that clears it.
     */
    private static String identifier;
    public static String previousidentifier;
    /**
     * Total count of results, starting at 0 before any response comes in.
     */
    private int totalCount = 0;
    public int count = 0;
    int mMostRecentTemp, mRecentTemp;
    private boolean isMostReadEmpty;
    private boolean isLoadingBios;

    boolean isloadmoreEnable;


    //Rating FeedBack On popupwindow
    public PopupWindow popupWindow;
    private boolean isRatingFeedBacksuccess;
    private RatingFeedBackApiCalling ratingFeedBackApiCalling;


    //First Time Reading Reminder
    private AddChatAppSupportApi addChatAppSupportApi;
    public CustomFontTextView tvReminderNewBonus, tvReminderYouPaidBounus, tvReminderCustBonus, tvReminderToalBlnc;
    public LinearLayout mLayFirstReadingReminder;
    private Button btnSeeMore;
    public String button_text_value_reading_reminder;
    public CustomFontButton tvReminderReadingbtn;
    public ImageView ivArrowBtnReminder, ivCloseReminder;
    public double totalAmount;
    private boolean isPaypal;
    private RelativeLayout rlMainbannerUi;
    private int chatAppFeedbackId;

    //Filter
    private boolean isfilterClick;
    private int isEmployeeAccount;
    private String customerEmail;
    public boolean isFlag;

    //Event kr for Reading Reminder
    private boolean promtDelviredEvent;
    private String eventBannerNameTop, eventBannerName, eventNameBannerGet;
    String selectionsearchlistitem;

    public boolean isRecentRead, isMostRead, isPsychicCircle, isSlidingTouch, isVideoBios;
    boolean isFavTrigger;


    //Psychics List
    private static String android_id = "invalid";
    /**
     * Static and public, so the saved search text carries over between instances and screens until
     * something assigns it again.
     */
    public static String saveSearchText = "";
    InputMethodManager imm;
    private boolean isFromAddRemoveClick;
    private boolean isPsychicSearchClick;
    private boolean isSet;


    //Dots Implementation
    private VersionDotHideVM DotViewModel;
    private boolean isVersionOpen;
    private LinearLayout mLayVersionUpdate;
    private TextView mTvVersionUpdateLabel;
    private FrameLayout fl_banner_image, ll_banner_get_started, ll_nc_back_view, ll_nc_banner_two, ll_nc_banner_karma_reward;
    private LinearLayout ll_fav_psychic, lay_blank, lay_blank_search;
    private int NewPsychicsTapPosition;
    private TextView frmLay;
    TextView textview;
    private ImageView ivEtaChatButton;

    private String mFevExtId;
    private boolean isFav;

    SwipeRefreshLayout swipeRefreshLayout;
    EC_MostRecentAdapter m_ec_most_recent_Adapter;
    EC_RecentReadingAdapter m_ec_recent_readingAdapter;
    EC_FavorateAdapter m_ec_fav_Adapter;
    EC_PsychicsCircleAdapter m_ec_psychics_circle_Adapter;
    EC_VideoBiosAdapter m_eEc_videoBiosAdapter;
    ViewPager ec_most_recent_vp, ec_no_fav_viewPager, ec_no_psychic_circle_viewPager, ec_no_video_bios_viewpager, ec_recent_reading_viewPager;


    public PsychicListAdapter recyclerView_Adapter;

    public CircleIndicator circleIndicator;
    public String custId = "";
    public String searchText = "";
    public String upcomingReadingExtIds = "";
    public String sortBy = "";
    /**
     * Result type sent with the list request; starts at 1.
     */
    public int resultType = 1;
    public int appId = 0;
    public int extId = 0;
    /**
     * Zero-based page counter for the psychic list request, used together with pageSize.
     */
    public int pageIndex = 0;
    /**
     * Number of psychics asked for per page; pageIndex starts at 0 and moves through the results
     * in steps of this size.
     */
    public int pageSize = 13;
    public String subject = "";
    public String ability = "";
    public String tool = "";
    public String style = "";
    public String price = "";
    public String isNewPsychics = "";
    public String extIds = "";
    private String sortfevBy = "";
    /**
     * Default location label, used when no other location has been chosen.
     */
    public String location = "All Psychics List";
    private ArrayList<String> toolfilterData = new ArrayList<>();
    private ArrayList<String> filterData = new ArrayList<>();
    private ArrayList<String> abilityFilterData = new ArrayList<>();
    private ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    private ArrayList<String> stylefilterData = new ArrayList<>();
    private ArrayList<String> arrprice = new ArrayList<>();
    public DiscreteScrollView itemsPicker;
    public DiscreteScrollView filterItemsPicker;
    public ViewPager topbannerPagger;
    private boolean featured_bool = false;
    public List<PsychicSearchListDataResponseModel.SearchData> psychicsearchlist = new ArrayList<>();
    private String searchString;
    public AutoCompleteTextView autoCompleteTextView;
    public RecyclerView recyclerView;
    public GridLayoutManager recyclerViewLayoutManager;
    /**
     * Starts as false until a swipe refresh happens.
     */
    private boolean isSwipe = false;
    public FilterHeaderListAdapter filterHeaderListAdapter;
    private List<TopHeaderListItems> TopHeaderListItemsArray;
    private List<TopHeaderListItems> filterListItemsArray;
    public TopHeaderListItems topHeaderListItems;
    /**
     * Starts as false, meaning the screen assumes a logged-in user until told otherwise.
     */
    private boolean isWithoutLogin = false;
    boolean isCTATypeBanner = false;

    public boolean isEtaBannerShow;
    private boolean isFromHotDeal;

    private boolean isFavorite;


    private boolean clickNcOfferBanner;

    private VideoBiosResponseModel BiosResponseModel;
    private int banner_random_number;
    private int offer_banner_random_number;
    /**
     * Counter that starts at 0.
     */
    private int mCounter = 0;
    /**
     * Banner pager state: current page and page count both start at 0, so no page exists until
     * banner data comes in.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    private int mBannerId = 0;

    private Handler handler;
    public CustomFontTextView tvTapSearchagain;
    private UpcomingReadingResponseModel upcomingReadingResponseModel;
    private boolean isHotDealBannerNull;
    private boolean isfirstTimeOnly;


    public ImageView iv_banner_top;
    private boolean CallbackQueueBannerShow = false;
    /**
     * Starts as true, so the first carousel call is allowed.
     */
    private boolean iscorosolcall = true;
    boolean callbackFromFav;

    BroadcastReceiver mVideoBioCallHandler, mBroadcastRecentCallHandler, mBroadcastFevCallHandler, mPsychicListCallHandler, mBroadcastMostRecentCallHandler, mBroadcastCallHandler;

    private boolean isCard;
    private Runnable runnable;


    boolean isRecentTrigger, isMostTrigger, isKrSignUp, isNcLead;
    ArrayList<String> event_key = new ArrayList<>();
    ArrayList<String> event_data = new ArrayList<>();
    private List<CustomerTooltipResponse.CustomerTooltipData> customerTooltipData;
    private List<CustomerTutorialResponse.CustomerTutorialData> customerTutorialData;
    /**
     * Static flags shared by every instance. They are not reset by newInstance, so their values
     * persist between fragments.
     */
    public static boolean isNewCustomer, isJoinKr, isFromLowFund;

    private TextView tv_psychic_circle_card_text1, tv_psychic_circle_card_text2, tv_psychic_circle_card_text3;
    private LinearLayout llChatQueueBanner;

    private TextView tvEtaCallbackQueue, tvEtaChatPsyTitle, tvEtaPsyAvail;
    private CardView cardview_most_recent_reading;
    private FrameLayout cardview_fav_reading;
    private CardView cardview_psychi_circle;
    private RelativeLayout recent_text_circle_ll;
    private LinearLayout recent_text_circle_ll1, recent_bt_circle_ll, recent_bt_circle_ll1;
    TextView mPsychics;
    public PsychicsCircleResponseModel mPsychicsCircleResponseModel;
    public FevPsychicListResponseModel mFevresponse;
    private PsychicListResponseModel.ResultsBean mPsychicDetailsForAccount;
    private boolean isFevListCall, isFevCall;
    private MixPanelEventHandling mixPanelEventHandling;
    private String strurl;
    private int clickcount = 0;
    private int starClickCount;
    private int ratingDialogClickingCount;
    public List<PsychicListResponseModel.ResultsBean> listdata = new ArrayList<>();

    private MostRecentRequestModel mostRecentRequestModel;
    private boolean isFromNewPsychics;
    /**
     * Separate zero-based page counter for video bios, so paging that list leaves pageIndex for
     * the main list untouched.
     */
    private int pageIndexVideoBios = 0;
    PsychicListRequestModel.SearchOptionsBean mSearchOptionsBean;
    PsychicListRequestModel mPsychicListRequestModel;
    private String version;
    private String mHeader;
    String getApiresult;

    public boolean ReadReminderClickToArrow = false;
    /**
     * Time of the last accepted click in milliseconds; 0 lets the very first click through.
     */
    private long mLastClickTime = 0L;
    private int id = 0;
    /**
     * Second click time kept on its own, so two actions can each be checked without affecting the
     * other.
     */
    private long mLastClickTime2 = 0L;
    BottomNavigationTutorialPopUP bottomNavigationTutorialPopUP;
    private LoyaltyNonKRTutorialPopUp loyaltyNonKRTutorialPopUp;

    /**
     * Static filter flag shared by every instance; newInstance(true) sets it back to false.
     */
    private static boolean bool_filterby;

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Clears the shared result lists every time a child fragment is attached, so a nested
        // fragment always starts from empty psychic and search data. Anything added to these lists
        // before a child attaches is lost.
        listdata.clear();
        psychicsearchlist.clear();

    }

    /**
     * Factory with two different roles, picked by the flag. When the flag is true, it only resets
     * the static filter state and returns null, so a caller that passes true must not use the
     * result as a fragment. When the flag is false, it returns a new fragment and leaves the
     * static state as it is.
     */
    public static PsychicsListFragment newInstance(boolean is_bool_filterby) {

        if (is_bool_filterby) {

            // Only resets the shared filter state; no fragment is handed back
            identifier = "";
            // previousidentifier is public and static, so this reset is seen by every instance and
            // by any other class that reads it.
            previousidentifier = "";
            // bool_filterby is static, so clearing it here also affects any fragment instance that
            // is already alive.
            bool_filterby = false;

            return null;

        } else {

            // Nothing static is reset on this path, so a new instance picks up whatever
            // identifier, search text and customer flags an earlier instance left behind.
            return new PsychicsListFragment();
        }
    }

}
