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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import com.android.volley.VolleyError;
import com.exponea.sdk.Exponea;
import com.exponea.sdk.models.ExponeaConfiguration;
import com.facebook.FacebookSdk;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.reflect.TypeToken;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddMultiPsychicRatingActivity;
import com.jalneno.customerapp.activities.AddTestimonialActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.FilterByActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.activities.PsychicMatchResultActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.activities.TutorialDisplayActivity;
import com.jalneno.customerapp.adapters.TopBannerImageAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.EqualSpacingItemDecoration;
import com.jalneno.customerapp.customs.ShadowTransformer;
import com.jalneno.customerapp.customs.ShadowTransformerFav;
import com.jalneno.customerapp.customs.ShadowTransformerMostRecent;
import com.jalneno.customerapp.customs.ShadowTransformerVideoBios;
import com.jalneno.customerapp.customs.WrapContentLinearLayoutManager;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.AddFavPsyResponseModel;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.AddFavPsyRequestModel;
import com.jalneno.customerapp.models.request_model.FavoriteListRequestModel;
import com.jalneno.customerapp.models.request_model.JoinTodayRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicSearchListDataModel;
import com.jalneno.customerapp.models.request_model.PsychicsCircleRequestModel;
import com.jalneno.customerapp.models.request_model.RemFavPsyRequestModel;
import com.jalneno.customerapp.models.request_model.UpcomingReadingRequestModel;
import com.jalneno.customerapp.models.request_model.VideoBiosRequestModel;
import com.jalneno.customerapp.models.response_model.AddFirstReadingReminderResponseModel;
import com.jalneno.customerapp.models.response_model.ChatappfeedbackReponse;
import com.jalneno.customerapp.models.response_model.GetChatCustomerTypeResponse;
import com.jalneno.customerapp.models.response_model.GetJoinKarmaRewardsResponse;
import com.jalneno.customerapp.models.response_model.GetNcBannerResponseModel;
import com.jalneno.customerapp.models.response_model.GetNcECBannerResponsePsyListBottom;
import com.jalneno.customerapp.models.response_model.GetVersionModel;
import com.jalneno.customerapp.models.response_model.MostRecentResponseModel;
import com.jalneno.customerapp.models.response_model.PastReadingResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.StarRatingFeedbackResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.AddFavPsyRequest;
import com.jalneno.customerapp.requests.BannerReadingRequest;
import com.jalneno.customerapp.requests.ChatappfeedbackRequest;
import com.jalneno.customerapp.requests.GetChatCustomerTypeRequest;
import com.jalneno.customerapp.requests.GetEcBannerRequest;
import com.jalneno.customerapp.requests.GetFavListRequest;
import com.jalneno.customerapp.requests.GetFirstReadingReminderRequest;
import com.jalneno.customerapp.requests.GetJoinKarmaRewardsRequest;
import com.jalneno.customerapp.requests.GetNcBannerRequest;
import com.jalneno.customerapp.requests.GetNcECBannerRequestPsyListBottom;
import com.jalneno.customerapp.requests.GetPsychicSearchListDataRequest;
import com.jalneno.customerapp.requests.GetPsychicsCircleRequest;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.requests.GetVersionRequest;
import com.jalneno.customerapp.requests.GetVideoBiosRequest;
import com.jalneno.customerapp.requests.MostRecentReadRequest;
import com.jalneno.customerapp.requests.PastReadingRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.requests.RemFavPsyRequest;
import com.jalneno.customerapp.requests.StarRatingFeedbackRequest;
import com.jalneno.customerapp.requests.UpdateTutorialRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONObject;

public class PsychicsListFragment extends Fragment implements View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>, PsychicStatusListener, PsychicApiListner {

    public static final float BIG_SCALE = 1.0F;
    public static final float DIFF_SCALE = 0.3F;
    public static final float SMALL_SCALE = 0.7F;
    /**
     * Bundle and JSON key for the logged-out flag. It is read from the arguments in onCreateView,
     * written to and read from the saved filter JSON in getIntentData, and sent to
     * FilterByActivity in move().
     */
    public static String TAG_IS_WITHOUT_LOGIN = "isWithoutLogin";

    /**
     * Host activity, captured in onCreateView. It serves as the Context for requests, Picasso and
     * analytics, and is used to start activities and set their transitions.
     */
    Activity context;
    /**
     * Psychic names built by setSearchData in the same order as psychicsearchlist, so the
     * suggestion click handler can find a name's index here and read the ext id at that same
     * index.
     */
    public String[] str;
    private BottomBarHolderActivity bottomNavigationBar;
    /**
     * Obtained in onResume only for customer groups 0 and 16, and handed this fragment, which
     * implements PsychicApiListner.
     */
    private PsychicDataForCreateAccount psychicDataForCreateAccount;
    private CutomerTutorial cutomerTutorial;
    View viewContainer;
    TextView mTesimonial;
    private ImageView mImgClose, mImgSettingdot;
    public CustomerGetDetailAPI customerGetDetailAPI;
    public SharedPreference sharedPreference;
    public FirebaseEventHandler mFirebaseEventHandler;
    private ActivityCommunicator activityCommunicator;
    /**
     * Last EC banner response. When it is set, showBanner fills the top ViewPager from it;
     * otherwise showBanner loads strurl into the single banner image.
     */
    private GetEcBannerResponseModel ecBannerresponse;
    private Gson gson;
    /**
     * Rating popup built by ratingfeedbackCustomAlertBox; closeRatingDialog dismisses it and the
     * back key hides it.
     */
    private Dialog dialog;
    /**
     * Created in onAttach, so it exists before onCreateView and before every request method that
     * shows or hides it.
     */
    private ProgressBarHandler progressBarHandler;
    //Appbar Screen
    public LinearLayout llReminderDisRateExpand, llSeeDisRates;
    private RelativeLayout lay_star_rating, lay_filter, img_searchclose_icon, lay_sort;
    public ImageView btn_sort, filter_overlapImage, img_greenicon, overlapImage_topheader, btn_star_rating, img_fb_greenicon, img_star_rating_greenicon;
    /**
     * Sent as the last field of every list, favorites and video-bio request. The See More and
     * Choose Psychic buttons reset it to empty.
     */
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
    /**
     * mEtaHandler and mEtaRunnable form the 30-second upcoming-reading poll, which onResume starts
     * and onPause removes.
     */
    private Handler mEtaHandler;
    private Runnable mEtaRunnable;
    /**
     * One-shot ext id set by the call-back broadcast receivers just before getGetPsychicStatus
     * runs; that method moves it into mFevExtId and clears it.
     */
    private String mStatusExtId;
    /**
     * Holds mFevExtId's value before getGetPsychicStatus replaces it, so the old value can be put
     * back when no one-shot id is waiting.
     */
    private String mTempStatusExtId;
    /**
     * True when the stored NC banner background count is above 2; sent with GetNcBannerRequest.
     */
    private boolean mBackgroundCount;
    private LinearLayout llCallbackQueueBanner, ll_hot_deals;

    /**
     * isSearchTestimonial makes the next successful list load close the search overlay.
     * isSearchPsyNodata makes an empty load show the search-specific blank view instead of the
     * general one; clearSearchData resets it.
     */
    public boolean isSearchTestimonial, isSearchPsyNodata;
    //Testimonial
    private FrameLayout detail_ll_ec, detail_ll_nc;
    FrameLayout layout_testimonial, layout_searchlist;
    private LinearLayout lay_testimonial_back, lay_psychic_back;
    TextView mErrorTitleTv, mErrorDescTv, mSignInFavTv;
    Button mChoosePsychicBtn;

    /**
     * Singleton status poller. onResume registers this fragment as its listener, so results arrive
     * in getStatusResult.
     */
    private CallGetStatusApi callGetStatusApi;
    /**
     * False while a list request is pending, and true once the success handler has set up its
     * status call.
     */
    private boolean isStatusInProgress = false;
    /**
     * Each receiver below is created and registered once in onCreateView and unregistered in
     * onDestroy when it is non-null.
     */
    BroadcastReceiver broadcast_reciever;
    private BroadcastReceiver broadcast_reciever2;
    private BroadcastReceiver broadcast_RatingFeedBack;
    private BroadcastReceiver hotdealBroadcastReciever;


    //Most Recent
    public ProgressBar progressBar;
    public NestedScrollView mNestedScrollView;
    /**
     * Past-readings request, rebuilt by setParams from pageIndex and pageSize before each call.
     */
    public PastReadingRequestModel pastReadingRequestModel;
    /**
     * isloadmore is true while a load-more page is in flight, so the success handler appends
     * instead of replacing. isShort is set by the sort buttons, so the next full response clears
     * extIds before it is rebuilt.
     */
    private boolean isloadmore = false, isShort = false;
    /**
     * identifier is the filter-screen identifier, saved as "itendifier" in the filter JSON and
     * extras. previousidentifier is the active sort or category label, which setSubHeader and
     * getPsycnicFilter read so a sort survives category changes. Both are static, so they outlive
     * this instance; newInstance(true) clears them.
     */
    private static String identifier;
    public static String previousidentifier;
    /**
     * Server total from the last list response. Load-more asks for another page only while this
     * exceeds the number of rows already held.
     */
    private int totalCount = 0;
    /**
     * Carousel load gate. At 0, the next category change fetches the list and sets this to 1. A
     * user swipe (onScrollStart), See More and the banner's hot-deal path set it back to 0.
     */
    public int count = 0;
    /**
     * Pager indexes saved before a pager's adapter is reset, so the pager can return to the same
     * card.
     */
    int mMostRecentTemp, mRecentTemp;
    /**
     * True when the most-read response was empty and the fallback list of loaded psychics is
     * shown. This changes the fallback status id and how status results are applied.
     */
    private boolean isMostReadEmpty;
    private boolean isLoadingBios;

    /**
     * Set only by the app bar offset listener: true when the bar is fully collapsed, false when
     * fully expanded. Load-more requires true.
     */
    boolean isloadmoreEnable;


    //Rating FeedBack On popupwindow
    public PopupWindow popupWindow;
    /**
     * Success flag from the last rating-feedback broadcast.
     */
    private boolean isRatingFeedBacksuccess;
    /**
     * Recreated in every onResume. It both sends the rating-feedback call and opens the store or
     * feedback page afterwards.
     */
    private RatingFeedBackApiCalling ratingFeedBackApiCalling;


    //First Time Reading Reminder
    private AddChatAppSupportApi addChatAppSupportApi;
    public CustomFontTextView tvReminderNewBonus, tvReminderYouPaidBounus, tvReminderCustBonus, tvReminderToalBlnc;
    public LinearLayout mLayFirstReadingReminder;
    private Button btnSeeMore;
    /**
     * Analytics label for the discount-rates bar; it names the state being toggled to.
     */
    public String button_text_value_reading_reminder;
    public CustomFontButton tvReminderReadingbtn;
    public ImageView ivArrowBtnReminder, ivCloseReminder;
    /**
     * Available dollar balance from the customer-detail call in onResume, shown with two decimals
     * in the reminder banner.
     */
    public double totalAmount;
    /**
     * isPaypal, isCard and isEmployeeAccount are read from preferences in onCreateView and decide
     * what a tap on the top banner image does.
     */
    private boolean isPaypal;
    private RelativeLayout rlMainbannerUi;
    /**
     * Id delivered with the rating-feedback broadcast and passed on to the feedback page.
     */
    private int chatAppFeedbackId;

    //Filter
    private boolean isfilterClick;
    private int isEmployeeAccount;
    private String customerEmail;
    /**
     * Lets the call-handler broadcast dispatch once per resume. It is set after a dispatch and
     * reset in onPause.
     */
    public boolean isFlag;

    //Event kr for Reading Reminder
    private boolean promtDelviredEvent;
    /**
     * eventBannerName is the analytics name that setBannerName maps from eventNameBannerGet, which
     * is the bottom banner name from the server.
     */
    private String eventBannerNameTop, eventBannerName, eventNameBannerGet;
    /**
     * Name the user picked from the search suggestions.
     */
    String selectionsearchlistitem;

    /**
     * Section flags for the top carousel. getStatusResult applies status to the first one set, in
     * the order most read, recent, psychic circle, video bios, and to favorites when none is set.
     */
    public boolean isRecentRead, isMostRead, isPsychicCircle, isSlidingTouch, isVideoBios;
    /**
     * isFavTrigger and the recent and most-read triggers let each pager log a card-viewed event
     * only after a scroll state change, at most once per second.
     */
    boolean isFavTrigger;


    //Psychics List
    private static String android_id = "invalid";
    /**
     * Static, so the last search text survives this fragment. getPsychicList copies it into
     * searchText whenever it is not blank, and clearSearchData empties it.
     */
    public static String saveSearchText = "";
    InputMethodManager imm;
    /**
     * Set by the favorite add and remove callbacks, so the next status result hides the progress
     * dialog.
     */
    private boolean isFromAddRemoveClick;
    /**
     * True right after a search is submitted, so the app bar collapse caused by the search does
     * not trigger the one-time video tutorial. A touch on the list or app bar, a list scroll state
     * change, or the back-to-top button clears it.
     */
    private boolean isPsychicSearchClick;
    /**
     * Outcome flag written by the favorite add and remove callbacks and returned by remFevBtn and
     * addFevBtn.
     */
    private boolean isSet;


    //Dots Implementation
    private VersionDotHideVM DotViewModel;
    /**
     * Whether getVersion decided to show the version-update banner.
     */
    private boolean isVersionOpen;
    private LinearLayout mLayVersionUpdate;
    private TextView mTvVersionUpdateLabel;
    private FrameLayout fl_banner_image, ll_banner_get_started, ll_nc_back_view, ll_nc_banner_two, ll_nc_banner_karma_reward;
    private LinearLayout ll_fav_psychic, lay_blank, lay_blank_search;
    /**
     * Carousel position to open on when arriving from the new-psychics entry; defaults to 2.
     */
    private int NewPsychicsTapPosition;
    private TextView frmLay;
    TextView textview;
    private ImageView ivEtaChatButton;

    /**
     * Comma-separated ext ids gathered from the favorites, most-read, recent, video-bio and circle
     * responses. getGetPsychicStatus folds them into extIds.
     */
    private String mFevExtId;
    /**
     * Sent as the isFavorite extra when a search suggestion opens a bio.
     */
    private boolean isFav;

    SwipeRefreshLayout swipeRefreshLayout;
    EC_MostRecentAdapter m_ec_most_recent_Adapter;
    EC_RecentReadingAdapter m_ec_recent_readingAdapter;
    EC_FavorateAdapter m_ec_fav_Adapter;
    EC_PsychicsCircleAdapter m_ec_psychics_circle_Adapter;
    EC_VideoBiosAdapter m_eEc_videoBiosAdapter;
    /**
     * Card pagers for the top carousel sections. Each is rebuilt with a transformer whenever its
     * data or statuses change.
     */
    ViewPager ec_most_recent_vp, ec_no_fav_viewPager, ec_no_psychic_circle_viewPager, ec_no_video_bios_viewpager, ec_recent_reading_viewPager;


    /**
     * List adapter created in setPsychicsListData. Its static psychicListResponseModel list is the
     * data the RecyclerView shows.
     */
    public PsychicListAdapter recyclerView_Adapter;

    public CircleIndicator circleIndicator;
    /**
     * Logged-in user id, empty for logged-out users. Many branches use its emptiness to tell the
     * two apart.
     */
    public String custId = "";
    public String searchText = "";
    /**
     * The fields from here to price make up the list request that setFilter builds. pageSize 13 is
     * one page, and the load-more check compares against the same number 13.
     */
    public String upcomingReadingExtIds = "";
    public String sortBy = "";
    public int resultType = 1;
    public int appId = 0;
    public int extId = 0;
    public int pageIndex = 0;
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
     * Screen title sent with the Screen_Viewed event in onCreateView.
     */
    public String location = "All Psychics List";
    /**
     * Filter selections. arrprice holds the psy group of each pricefilterData entry, and it is
     * arrprice that getFilterDatas joins into price.
     */
    private ArrayList<String> toolfilterData = new ArrayList<>();
    private ArrayList<String> filterData = new ArrayList<>();
    private ArrayList<String> abilityFilterData = new ArrayList<>();
    private ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    private ArrayList<String> stylefilterData = new ArrayList<>();
    private ArrayList<String> arrprice = new ArrayList<>();
    /**
     * itemsPicker is the top section carousel; filterItemsPicker is the category carousel above
     * the list.
     */
    public DiscreteScrollView itemsPicker;
    public DiscreteScrollView filterItemsPicker;
    public ViewPager topbannerPagger;
    private boolean featured_bool = false;
    /**
     * Full psychic list used for search suggestions. getPsychicSearch fetches it once, after a
     * successful list load finds it empty.
     */
    public List<PsychicSearchListDataResponseModel.SearchData> psychicsearchlist = new ArrayList<>();
    private String searchString;
    public AutoCompleteTextView autoCompleteTextView;
    public RecyclerView recyclerView;
    public GridLayoutManager recyclerViewLayoutManager;
    /**
     * Quiet-load flag. getPsychicList shows the full progress dialog only while this is false and
     * then sets it true, so follow-up loads stay quiet until a filter, sort, banner or carousel
     * action sets it back to false.
     */
    private boolean isSwipe = false;
    public FilterHeaderListAdapter filterHeaderListAdapter;
    /**
     * TopHeaderListItemsArray feeds the top section carousel; filterListItemsArray holds the
     * category list from getPsychicHeaderList.
     */
    private List<TopHeaderListItems> TopHeaderListItemsArray;
    private List<TopHeaderListItems> filterListItemsArray;
    public TopHeaderListItems topHeaderListItems;
    /**
     * Logged-out mode flag, taken from the arguments or the saved filter JSON. It picks
     * tv_toolbartitle instead of tv_title as the title view.
     */
    private boolean isWithoutLogin = false;
    /**
     * Set by the top banner tap, so getPsychic logs one extra CTA event before clearing it.
     */
    boolean isCTATypeBanner = false;

    /**
     * True while the upcoming-reading banner is showing; the first-reading reminder stays hidden
     * while it is set.
     */
    public boolean isEtaBannerShow;
    /**
     * Set by the hotDealFilter broadcast. The next category change that loads then uses
     * DiscountedRate, whichever item is selected, and clears this flag.
     */
    private boolean isFromHotDeal;

    private boolean isFavorite;


    private boolean clickNcOfferBanner;

    private VideoBiosResponseModel BiosResponseModel;
    /**
     * NC banner choice in the range 1 to 3, from generateRandomNumber.
     */
    private int banner_random_number;
    private int offer_banner_random_number;
    /**
     * Retry counter for empty list responses. Up to three extra requests are sent before the blank
     * view is shown.
     */
    private int mCounter = 0;
    /**
     * currentPage and NUM_PAGES drive the banner auto-rotation in showBanner.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    private int mBannerId = 0;

    private Handler handler;
    /**
     * Auto-rotation timer. showBanner replaces it and onDestroy cancels it.
     */
    private Timer swipeTimer;
    public CustomFontTextView tvTapSearchagain;
    private UpcomingReadingResponseModel upcomingReadingResponseModel;
    private boolean isHotDealBannerNull;
    /**
     * Makes the bulk status call and its refresh loop start only on the first successful list
     * load.
     */
    private boolean isfirstTimeOnly;


    public ImageView iv_banner_top;
    /**
     * True when the ETA banner is in its chat-only form; the banner's click handlers log analytics
     * only then.
     */
    private boolean CallbackQueueBannerShow = false;
    /**
     * True until the first category change, which then loads nothing and clears it. The
     * new-psychics path clears it early, so that first change does load.
     */
    private boolean iscorosolcall = true;
    /**
     * Set by the favorites call-back broadcast and cleared once the favorites pager has been
     * rebuilt.
     */
    boolean callbackFromFav;

    BroadcastReceiver mVideoBioCallHandler, mBroadcastRecentCallHandler, mBroadcastFevCallHandler, mPsychicListCallHandler, mBroadcastMostRecentCallHandler, mBroadcastCallHandler;

    private boolean isCard;
    private Runnable runnable;


    /**
     * isKrSignUp and isNcLead are sent to the account setup screen by getPsychic.
     */
    boolean isRecentTrigger, isMostTrigger, isKrSignUp, isNcLead;
    ArrayList<String> event_key = new ArrayList<>();
    ArrayList<String> event_data = new ArrayList<>();
    private List<CustomerTooltipResponse.CustomerTooltipData> customerTooltipData;
    /**
     * Tutorial entries read by krUpradeScreen, which compares the first entry's appVersion with
     * the installed version.
     */
    private List<CustomerTutorialResponse.CustomerTutorialData> customerTutorialData;
    /**
     * Static flags shared with other screens. isNewCustomer is set for group 16 and for logged-out
     * users in onResume; isJoinKr is set when a Karma sign-up starts or completes.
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
    /**
     * Last psychic circle response.
     */
    public PsychicsCircleResponseModel mPsychicsCircleResponseModel;
    /**
     * Last favorites response. setFevData shows it again when the favorites tab is selected or
     * statuses change.
     */
    public FevPsychicListResponseModel mFevresponse;
    /**
     * Psychic preselected for account creation; getPsychic does nothing while this is null.
     */
    private PsychicListResponseModel.ResultsBean mPsychicDetailsForAccount;
    /**
     * isFevListCall is true after a full favorites load, so status results patch every favorite
     * card. It is false after a favorite card's call-back broadcast, so only that card is patched.
     * isFevCall makes the next list success reload favorites.
     */
    private boolean isFevListCall, isFevCall;
    private MixPanelEventHandling mixPanelEventHandling;
    private String strurl;
    /**
     * clickcount and starClickCount cycle through 1, 2 and 3 for the price and star sort buttons;
     * a tap on one resets the other.
     */
    private int clickcount = 0;
    private int starClickCount;
    /**
     * Which rating popup button was pressed: 1 close, 2 rate, 3 send feedback. The rating
     * broadcast acts on this value.
     */
    private int ratingDialogClickingCount;
    /**
     * Copy of the adapter's rows, kept in step with PsychicListAdapter.psychicListResponseModel.
     * The most-read fallback list and its status patch use it.
     */
    public List<PsychicListResponseModel.ResultsBean> listdata = new ArrayList<>();

    /**
     * Most-read request, rebuilt by setParams before each call.
     */
    private MostRecentRequestModel mostRecentRequestModel;
    private boolean isFromNewPsychics;
    private int pageIndexVideoBios = 0;
    /**
     * mSearchOptionsBean and mPsychicListRequestModel hold the last list request built by
     * setFilter. The success handler reads its sortBy to choose the empty view.
     */
    PsychicListRequestModel.SearchOptionsBean mSearchOptionsBean;
    PsychicListRequestModel mPsychicListRequestModel;
    /**
     * Installed versionName, set by setVersion and compared with the server's versions in
     * getVersion.
     */
    private String version;
    /**
     * Title of the selected category. getHeader returns it so the title can be restored when
     * search closes.
     */
    private String mHeader;
    /**
     * Last search list, serialized to JSON on each search response.
     */
    String getApiresult;

    /**
     * State of the first-reading reminder's discount-rates section: true while expanded.
     */
    public boolean ReadReminderClickToArrow = false;
    /**
     * Shared timestamp for one-second debouncing of the three pager listeners and the favorites
     * call-back broadcast, so one interaction with any of them blocks the others for a second.
     */
    private long mLastClickTime = 0L;
    /**
     * Scratch value shared by the status patch paths: the current page of a pager, or the tapped
     * favorite's ext id.
     */
    private int id = 0;
    private long mLastClickTime2 = 0L;
    BottomNavigationTutorialPopUP bottomNavigationTutorialPopUP;
    private LoyaltyNonKRTutorialPopUp loyaltyNonKRTutorialPopUp;

    /**
     * Static "filterby" flag from the launching extras. getIntentData sets it and the next full
     * list response clears it.
     */
    private static boolean bool_filterby;

    /**
     * Clears the list mirror and the search suggestions whenever a child fragment attaches.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        listdata.clear();
        psychicsearchlist.clear();

    }

    /**
     * Returns a new fragment when passed false. When passed true, it clears the static filter and
     * sort labels and returns null, so only the false form yields a fragment.
     */
    public static PsychicsListFragment newInstance(boolean is_bool_filterby) {

        if (is_bool_filterby) {

            // Only resets the shared filter state; no fragment is handed back
            identifier = "";
            previousidentifier = "";
            bool_filterby = false;

            return null;

        } else {

            return new PsychicsListFragment();
        }
    }
    private TextView mEtaCancelBannerBtn;

    /**
     * Inflates the list screen, binds its views, wires the listeners, restores filters and picks
     * the starting carousel positions and banners. Two Firebase traces time the whole method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //creating firebase trace here for checking the screen's speed-----------------
        Trace myTraceOnCreate = FirebasePerformance.startTrace("onCreatePsychicListFragment");
        Trace myTrace = FirebasePerformance.getInstance().newTrace("Psychic List loading");
        myTrace.start();
        View mView = inflater.inflate(R.layout.fragment_new_psychic_list, container, false);

        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Screen_Viewed");
        bundle.putString("screen_title", location);
        Logs.newMixpanelEvent(context, bundle);
        mixPanelEventHandling = new MixPanelEventHandling();
        gson = new Gson();
        viewContainer = container;
        lay_psychic_main = mView.findViewById(R.id.lay_psychic_main);
        bottomNavigationBar = (BottomBarHolderActivity) getActivity();
        // The receivers are created only on the first view creation of this instance, and
        // onDestroy unregisters them, so a recreated view does not register them twice.
        if (broadcast_reciever == null) {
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
        }
        if (getContext()!=null) {
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The logged-out flag can come from the arguments; getIntentData may override it from the
        // saved filter JSON.
        if (getArguments() != null) {
            isWithoutLogin = getArguments().getBoolean(TAG_IS_WITHOUT_LOGIN);
        }
        context = getActivity();
        // Empty for logged-out users; it decides the NC or EC paths below and in many other
        // methods.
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
        // The settings dot lives in the host activity's layout, so getVersion and onResume can
        // show or hide it from here.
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
        // Starts the favorites request right away. Its callback fills the favorites pager and
        // merges the favorite ids into the status call.
        getFavData();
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
        // Reads the installed versionName into version before getVersion compares it.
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
        // Underlines the whole SIGN IN label.
        SpannableString spanString = new SpannableString("SIGN IN");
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
        // The title TextView comes from the host activity, and logged-out screens use a different
        // toolbar id.
        if (isWithoutLogin) {
            textview = (TextView) getActivity().findViewById(R.id.tv_toolbartitle);

        } else {
            textview = (TextView) getActivity().findViewById(R.id.tv_title);

        }


        // Needs textview and the sort icons bound above; it restores the sort title and button
        // state from previousidentifier.
        setSubHeader();
        mFirebaseEventHandler = new FirebaseEventHandler();
        // Creates recyclerView_Adapter. This call must stay before the load-more listener is
        // attached to the adapter further down.
        setPsychicsListData();
        // Restores saved or passed-in filters and fills subject, ability, tool, style and price
        // before any list load.
        getIntentData();
        hideSoftInput();
        img_searchclose_icon = (RelativeLayout) mView.findViewById(R.id.close_icon);
        img_searchclose_icon.setOnClickListener(this);
        autoCompleteTextView = (AutoCompleteTextView) mView.findViewById(R.id.autoCompleteTextView);
        autoCompleteTextView.setFocusable(true);
        autoCompleteTextView.setFocusableInTouchMode(true);
        // The search box's Boolean tag records whether a search result is on screen, so closing
        // search reloads the full list. A fresh view has no tag; it becomes true when saved search
        // text is still held.
        if (autoCompleteTextView.getTag() != null) {

            if ((Boolean) autoCompleteTextView.getTag()) {
                autoCompleteTextView.setTag(false);
            }
        } else {
            if (!saveSearchText.equalsIgnoreCase("")) {
                autoCompleteTextView.setTag(true);
            }
        }
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();

        // Pull-to-refresh sets isSwipe, so the reload skips the full progress dialog.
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


        // Search key: text that parses as an int is treated as a psychic ext id and opens that
        // bio; anything else becomes a name search on the list. For example "1234" calls
        // getPsychicBio(1234), while "Luna" sets searchText and reloads page 0.
        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    appBarLayout.setExpanded(false);
                    isSearchTestimonial = true;
                    isPsychicSearchClick = true;
                    isSearchPsyNodata = true;
                    searchString = autoCompleteTextView.getText().toString();
                    // Blank input does nothing beyond the flags set above.
                    if (!Validation.isEmptyString(searchString)) {
                        try {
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
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });

        // Suggestion tap: finds the first name in str that matches the pick, ignoring case, and
        // opens the bio for the ext id at the same index in psychicsearchlist. id_psych stays 0
        // when nothing matches.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                pageIndex = 0;//restart from the first page
                hideSoftInput();
                Intent intent = new Intent(getActivity(), PsychicsBioActivity.class);
                selectionsearchlistitem = (String) arg0.getItemAtPosition(pos);
                int id_psych = 0;
                for (int i = 0; i < str.length; i++) {
                    if (str[i].equalsIgnoreCase(selectionsearchlistitem)) {
                        id_psych = psychicsearchlist.get(i).psychicExtID;
                        break;
                    }
                }
                intent.putExtra("extIds", "" + id_psych);
                intent.putExtra("isSearch", true);
                intent.putExtra("isFavorite", isFav);
                getActivity().startActivity(intent);
                layout_searchlist.setVisibility(View.GONE);
                layout_testimonial.setVisibility(View.GONE);
                view_sadow.setVisibility(View.GONE);
                autoCompleteTextView.setText("");

            }
        });

        // Load-more runs 200 ms after the adapter asks. It fetches the next page only when a full
        // first page (13 rows) is loaded, the server total is larger than the rows held, and the
        // app bar is fully collapsed. Example: 13 rows, totalCount 40 and a collapsed bar move
        // pageIndex from 0 to 1 and set isloadmore, so the response is appended.
        recyclerView_Adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null)
                            LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, psychicList Size: " + PsychicListAdapter.psychicListResponseModel.size() + ", totalCount: " + totalCount + ", isloadmoreEnable: " + isloadmoreEnable);
                        else {
                            LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, getActivity is null on load more function of psychic list class");
                        }
                        if (PsychicListAdapter.psychicListResponseModel.size() >= 13) {
                            if (totalCount > PsychicListAdapter.psychicListResponseModel.size()) {
                                if (isloadmoreEnable) {
                                    isloadmore = true;
                                    listdata.clear();
                                    listdata.addAll(PsychicListAdapter.psychicListResponseModel);
                                    progressBar.setVisibility(View.VISIBLE);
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

        // Every key event this view receives, of any key code or action, clears the search, resets
        // the title to All Psychics, empties the shared list and reloads page 0. Returning true
        // consumes the event.
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                textview.setText("All Psychics");
                searchText = "";
                autoCompleteTextView.setText("");

                pageIndex = 0;

                PsychicListAdapter.psychicListResponseModel.clear();
                getPsychicList();
                return true;
            }
        });

        // Card-viewed analytics for the favorites pager. A scroll state change arms the trigger at
        // most once per second, and the next page selection logs the card's 1-based position, so
        // selecting index 0 sends "1".
        ec_no_fav_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (isFavTrigger) {
                    isFavTrigger = false;
                    List<String> mixKey = new ArrayList<>();
                    mixKey.add("carousel_type");
                    mixKey.add("card_position");

                    List<String> mixValue = new ArrayList<>();
                    mixValue.add("favorites");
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
                isFavTrigger = true;
            }
        });

        // Same arming and logging pattern for the recent-readings pager, with carousel type
        // "recent readings".
        ec_recent_reading_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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

        // Same pattern for the most-read pager, with carousel type "most read".
        ec_most_recent_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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

        // Customer groups 0 and 16 take the second branch and keep the top banner image visible;
        // every other group loads the EC banner pager and hides that image.
        int custGrp = sharedPreference.getCustGroup();
        if (custGrp != 0 && custGrp != 16) {
            mBannerId = sharedPreference.getBannerIdPsyList();
            // A kept EC response is reused only when the stored flag says no new banner is needed.
            // On a new instance ecBannerresponse is still null, so both banner requests are sent.
            if (!sharedPreference.getIsShowBanner() && ecBannerresponse != null) {
                showBanner();//its use in Psychics bottom Banner
            } else {
                getECBanner();
                getBannerBottomPsyList();
            }

            iv_banner_top.setVisibility(View.GONE);
        } else {
            mBannerId = sharedPreference.getBannerIdPsyList();
            // On a new instance strurl has not been set yet, so this depends on how
            // Validation.isEmptyString treats it and on the stored show-banner flag.
            if (sharedPreference.getIsShowBanner() || Validation.isEmptyString(strurl)) {
                getBannerBottomPsyList();
                Log.e("BANNER_URI", "api call");
            } else {
                showBanner();//its use in Psychics bottom Banner
            }
            iv_banner_top.setVisibility(View.VISIBLE);
        }

        // Arguments from the new-psychics entry choose the starting category.
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            isFromNewPsychics = bundle1.getBoolean("isFromNewPsychics", false);
            NewPsychicsTapPosition = bundle1.getInt("NewPsychicsTapPosition", 2);
            Log.e("NewPsychicsTap", "isFromNewPsychics: " + isFromNewPsychics);
            Log.e("NewPsychicsTap", "NewPsychicsTapPosition: " + NewPsychicsTapPosition);
        }

        // Starting category: logged-in users with the hot-deal flag start on position 1 (Hot Deals
        // in the logged-in list). The new-psychics entry starts on the passed position after
        // clearing filters. Otherwise the carousel starts on position 2, which is All Psychics in
        // both header lists.
        if (!Validation.isEmptyString(custId)) {
            if (StaticVarUtils.isHotDeal) {
                initViewPager(1);
                appBarLayout.setExpanded(false);
            } else {
                if (isFromNewPsychics) {
                    // Clearing iscorosolcall lets the first category change load the list for the
                    // requested position.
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
        // Sets up the top section carousel, and the NC banner for logged-out users.
        initViewPagerTop(mView);

        // Fetches the app configuration 2 seconds later through getVersion.
        callMultipleApiHandler();

        // Collapse tracking: a fully collapsed app bar (offset magnitude equal to the total scroll
        // range) enables load-more and shows the back-to-top button; a fully expanded one (offset
        // 0) disables both. Offsets in between leave both as they were.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.e("OnScrollChangeListener", "onOffsetChanged= " + verticalOffset);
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
                // One-time video tutorial. Once the bar has scrolled more than 100 px without
                // being fully collapsed, and the move did not come from a search, the stored flag
                // is set, so this fires only once across launches.
                if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange() && Math.abs(verticalOffset) > 100 && !sharedPreference.getIsViewScrollEnd() && !isloadmoreEnable && !isPsychicSearchClick) {
                    if (!sharedPreference.getIsViewScrollEnd()) {
                        sharedPreference.setIsViewScrollEnd(true);
                        ((BaseActivity) getActivity()).showNcVideoTutorial();
                    }

                }
            }
        });
        myTrace.stop();
        // Suggestions held from an earlier load are bound straight away instead of waiting for the
        // next list response.
        if (psychicsearchlist.size() != 0) {
            setSearchData();
        }
        //get AndroidID here
        try {
            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callGetStatusApi = CallGetStatusApi.getInstance();


        // On API 23 and above, the list coming to rest (state 0, idle) also triggers the one-time
        // video tutorial, and every list scroll state change clears the search flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (((BaseActivity) getActivity()) != null && newState == 0 && !sharedPreference.getIsViewScrollEnd()) {
                        sharedPreference.setIsViewScrollEnd(true);
                        ((BaseActivity) getActivity()).showNcVideoTutorial();
                    }
                    if (isPsychicSearchClick)
                        isPsychicSearchClick = false;
                }

            });
        }

        // Touches on the app bar or the list clear the search flag. Returning false leaves the
        // touch to the view itself.
        appBarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

	/**
	 * Converts dp to pixels with the display density, rounded to the nearest int; a null context
	 * gives 0. Example: 5 dp at density 2.625 is 13.125, which rounds to 13.
	 */
	public static int dpToPx(Context context, int dravable) {
		if (context != null) {
			final float scale = context.getResources().getDisplayMetrics().density;
			return Math.round(dravable * scale);
		} else {
			return 0;
		}
	}

	/**
	 * Hides the keyboard using the container's window token. It does nothing until onCreateView
	 * has stored both imm and viewContainer, and it logs any exception when attached.
	 */
	private void hideSoftInput() {
		try {
			if (null != imm && null != viewContainer) {
				imm.hideSoftInputFromWindow(viewContainer.getWindowToken(), 0);
			}
		} catch (Exception e) {
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->hideSoftInput()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Shows an AppDialog with the given texts and forwards its OK tap to onAlertOkClick.
	 */
	private void showAlertDialog(String headerTxt, String bodyTxt, String okTxt, String cancelTxt, final ChatFragment.OnAlertOkClick onAlertOkClick) {
		new AppDialog(getActivity()).showAlertDialog(headerTxt, bodyTxt, okTxt, cancelTxt, new ChatFragment.OnAlertOkClick() {
			@Override
			public void onClick() {
				onAlertOkClick.onClick();
			}
		}, false);
	}

	/**
	 * Listens for isCallHandler and routes the refresh by StaticVarUtils.callHandlerIdentifier to
	 * the favorites, most-read, circle, recent or video-bio adapter, or to the list adapter for
	 * any other value. The horoscope, tarot and zodiac identifiers, and the add-fund cross flag,
	 * return early without setting isFlag, so a later broadcast in the same resume can still
	 * dispatch. Otherwise isFlag blocks further dispatches until onPause.
	 */
	private void setBroadcastCallHandlerActivity() {
		try {
			mBroadcastCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isCallHandler")) {
						if (!isFlag) {
							if (StaticVarUtils.callHandlerIdentifier != null) {
								if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("fevList")) {
									onFevActivityResult();
								} else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("mostrecentList")) {
									onMostReadingActivityResult();
								} else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("PsychicCircle")) {
									onPsychicsCircleActivityResult();
								} else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("recentList")) {
									onReadingActivityResult();
								} else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("videoBioList")) {
									onVideoBioActivityResult();
								} else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_horos")
									|| StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_tarot")
									|| StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_zodiac")) {
									return;
								} else if (StaticVarUtils.isAddFundCrossIconClick) {
									StaticVarUtils.isAddFundCrossIconClick = false;
									return;
								} else {
									onActivityResult();
								}
							}
							isFlag = true;
						}
					}
				}
			};
			// Registered as not exported, so other apps cannot send to it.
			ContextCompat.registerReceiver(getActivity(), mBroadcastCallHandler, new IntentFilter("isCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	/**
	 * Favorite card call-back. It is ignored within a second of the last pager or broadcast event.
	 * Otherwise it marks the status update as single-card (isFevListCall false), queues the tapped
	 * card's ext id as the one-shot id, asks the poller for that id and reruns the merged status
	 * call.
	 */
	private void setBroadcastFevCallHandlerActivity() {
		try {
			mBroadcastFevCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isFevBackCallHandler")) {
						if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
							return;
						}
						isFevListCall = false;
						mLastClickTime = SystemClock.elapsedRealtime();
						mStatusExtId = m_ec_fav_Adapter.extId;
						callbackFromFav = true;
						callGetStatusApi.getStatus(getActivity(), mStatusExtId);
						getGetPsychicStatus();
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), mBroadcastFevCallHandler, new IntentFilter("isFevBackCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastFevCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}


	/**
	 * Recent-readings call-back: marks the recent section active and requests status for the card
	 * the adapter last recorded.
	 */
	private void setBroadcastRecentCallHandlerActivity() {
		//set filter for receiver
		try {
			mBroadcastRecentCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isRecentBackCallHandler")) {
						isRecentRead = true;
						mStatusExtId = String.valueOf(m_ec_recent_readingAdapter.mRecentExtId);
						callGetStatusApi.getStatus(getActivity(), mStatusExtId);
						getGetPsychicStatus();
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), mBroadcastRecentCallHandler, new IntentFilter("isRecentBackCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastRecentCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	/**
	 * Most-read call-back: marks that section active and requests status for the adapter's last
	 * recorded psychic.
	 */
	private void setBroadcastMostRecentCallHandlerActivity() {
		//set filter for receiver
		try {
			mBroadcastMostRecentCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isMostRecentBackCallHandler")) {
						isMostRead = true;
						mStatusExtId = String.valueOf(m_ec_most_recent_Adapter.mMostRecentExtId);
						callGetStatusApi.getStatus(getActivity(), mStatusExtId);
						getGetPsychicStatus();
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), mBroadcastMostRecentCallHandler, new IntentFilter("isMostRecentBackCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastMostRecentCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	/**
	 * List call-back: asks the poller for every loaded psychic at once through extIds.
	 */
	private void setBroadcastPsychicListCallHandlerActivity() {
		try {
			mPsychicListCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isPsychicListBackCallHandler")) {
						callGetStatusApi.getStatus(getActivity(), extIds);
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), mPsychicListCallHandler, new IntentFilter("isPsychicListBackCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastPsychicListCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	/**
	 * Video-bio call-back: marks that section active and requests status for the adapter's last
	 * recorded psychic.
	 */
	private void setBroadcastVideoBioCallHandlerActivity() {
		try {
			mVideoBioCallHandler = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("isVideoBioBackCallHandler")) {
						isVideoBios = true;
						mStatusExtId = m_eEc_videoBiosAdapter.mVideoBioExtId;
						callGetStatusApi.getStatus(getActivity(), mStatusExtId);
						getGetPsychicStatus();
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), mVideoBioCallHandler, new IntentFilter("isVideoBioBackCallHandler"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastVideoBioCallHandlerActivity()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	//get Online Logic
	public void getGetPsychicStatus() {
		// Picks the id to add to the status set. A waiting one-shot mStatusExtId replaces
		// mFevExtId and is cleared; otherwise mFevExtId keeps its value. When that is empty and
		// the most-read fallback is showing, the first loaded psychic is used. Example:
		// mStatusExtId "77" with extIds "12,34" gives mFevExtId "77" and extIds "12,34,77".
		mTempStatusExtId = mFevExtId;
		if (!Validation.isEmptyString(mStatusExtId)) {
			mFevExtId = mStatusExtId;
			mStatusExtId = "";
		} else {
			mFevExtId = mTempStatusExtId;
		}

		if (Validation.isEmptyString(mFevExtId) && isMostReadEmpty && listdata.size() > 0) {
			mFevExtId = "" + listdata.get(0).extId;
		}
		// With nothing new to add, the current extIds are sent as they are.
		if (Validation.isEmptyString(mFevExtId) && !Validation.isEmptyString(extIds)) {
			callGetStatusApi.CallGetStatusApi(extIds);
		} else {
			// extIds only grows and is never cleared here, so every call adds the ids it does not
			// hold yet. For example, "12" and then "34" give "12,34", and a repeated id is not
			// added again. If mFevExtId is empty while extIds is too, extIds becomes empty and no
			// request is sent.
			if (Validation.isEmptyString(extIds)) {
				extIds = mergeIds("", mFevExtId);
			} else {
				extIds = mergeIds(extIds, mFevExtId);
			}
			if (!Validation.isEmptyString(extIds)) {
				callGetStatusApi.CallGetStatusApi(extIds);
			}
		}
	}

	/**
	 * Joins both comma lists in order, trimming each entry and dropping blanks and repeats.
	 * Example: base "12, 34" and add "34,56," give "12,34,56"; two empty inputs give an empty
	 * string.
	 */
	private String mergeIds(String base, String add) {
		List<String> ids = new ArrayList<>();
		for (String part : new String[]{base, add}) {
			if (Validation.isEmptyString(part)) {
				continue;
			}
			for (String s : part.split(",")) {
				String t = s.trim();
				if (!t.isEmpty() && !ids.contains(t)) {
					ids.add(t);
				}
			}
		}
		return TextUtils.join(",", ids);
	}

	/**
	 * Linear scan of the adapter's static list, comparing ids as strings, so "12" matches only the
	 * id 12 and not 112.
	 */
	private boolean isLoadedExtId(String extId) {
		for (PsychicListResponseModel.ResultsBean bean : PsychicListAdapter.psychicListResponseModel) {
			if (String.valueOf(bean.extId).equals(extId)) {
				return true;
			}
		}
		return false;
	}

	//region Broadcast istener
	private void setBroadcastGetAction() {
		// FisrtPsychic broadcast: forwards the position extra (0 when missing) to the list
		// adapter's newUserAddFund.
		try {
			broadcast_reciever2 = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("FisrtPsychic")) {
						int i = intent.getIntExtra("position", 0);
						adapterMethod(i);
					}
				}
			};

			ContextCompat.registerReceiver(getActivity(), broadcast_reciever2, new IntentFilter("FisrtPsychic"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastGetAction()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	/**
	 * Broadcast Listener for RatingFeedBack Success dialog box
	 */
	private void setBroadcastRatingFeedBack() {
		try {
			broadcast_RatingFeedBack = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Arrives after the rating-feedback call that a popup button sent. On success,
					// the stored button choice picks the follow-up: 1 only closes, 2 also opens
					// the store page, and 3 opens the feedback page with the delivered id. An
					// unsuccessful result does nothing more.
					if (intent.getAction().equals("fromPsychicsList")) {
						isRatingFeedBacksuccess = intent.getBooleanExtra("success", false);
						if (isRatingFeedBacksuccess) {
							chatAppFeedbackId = intent.getIntExtra("chatAppFeedbackId", 0);
							if (ratingDialogClickingCount == 1) {
								closeRatingDialog();
							} else if (ratingDialogClickingCount == 2) {
								closeRatingDialog();
								ratingFeedBackApiCalling.moveGooglePlay();//move to google Play store
							} else if (ratingDialogClickingCount == 3) {
								closeRatingDialog();
								ratingFeedBackApiCalling.moveFeedBackPage(chatAppFeedbackId);//feedback page Calling
							}
						}
					}
				}
			};
			ContextCompat.registerReceiver(getActivity(), broadcast_RatingFeedBack, new IntentFilter("fromPsychicsList"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				String identifiers = "eventTitle: PsychicsListFragment->setBroadcastRatingFeedBack()  Exception if any data will be null. I print the error= " + e.toString();
				LogManager.e(getActivity(), "", identifiers);
			}
		}
	}

	/**
	 * this Method for Remove Rating FeedBack Dialog Box
	 */
	private void closeRatingDialog() {
		// Dismisses the rating popup and clears the multiple-tutorial flag; when no popup has been
		// built, neither happens.
		if (dialog != null) {
			sharedPreference.setIsMultipleTutorial(false);
			dialog.dismiss();
		}
	}

	//Update the Adapter method
	private void adapterMethod(int i) {
		recyclerView_Adapter.newUserAddFund(i);
	}


	/**
	 * Creates the list adapter, passing the RecyclerView and this fragment, and attaches it with
	 * equal-spacing item decoration.
	 */
	private void setPsychicsListData() {
		recyclerView_Adapter = new PsychicListAdapter(recyclerView, getActivity(), this);
		recyclerView.addItemDecoration(new EqualSpacingItemDecoration(5, 0));
		recyclerView.setAdapter(recyclerView_Adapter);
	}


	/**
	 * Restores filter selections from one of two sources. Saved filter JSON in preferences wins.
	 * Otherwise the activity intent extras, or the arguments when the intent has none, are used
	 * only when "filterby" is true, and are then saved back as JSON so later instances see them.
	 * With no extras at all, every list is cleared. Any parse error is caught and printed, leaving
	 * the lists as they stood at that point.
	 */
	private void getIntentData() {
		try {
			if (!Validation.isEmptyString(sharedPreference.getFilterDataRecord())) {
				filterData.clear();
				abilityFilterData.clear();
				toolfilterData.clear();
				pricefilterData.clear();
				stylefilterData.clear();
				JSONObject jsonObj = new JSONObject(sharedPreference.getFilterDataRecord());
				Log.e("JsonArrayList", "------- " + jsonObj.toString());
				Type filerDataType = new TypeToken<ArrayList<String>>() {
				}.getType();
				Type priceFillDataType = new TypeToken<ArrayList<FilterByPriceBeen>>() {
				}.getType();


				// The keys read here must match those written below and those sent by move(); a
				// missing key throws and ends the restore.
				isWithoutLogin = jsonObj.getBoolean(TAG_IS_WITHOUT_LOGIN);
				filterData = gson.fromJson(String.valueOf(jsonObj.getJSONArray("filterdata")), filerDataType);
				abilityFilterData = gson.fromJson(String.valueOf(jsonObj.getJSONArray("abfilterdata")), filerDataType);
				toolfilterData = gson.fromJson(String.valueOf(jsonObj.getJSONArray("toolfilterdata")), filerDataType);
				pricefilterData = gson.fromJson(jsonObj.getString("pricefilterdata"), priceFillDataType);
				arrprice = gson.fromJson(String.valueOf(jsonObj.getJSONArray("arrprice")), filerDataType);
				stylefilterData = gson.fromJson(String.valueOf(jsonObj.getJSONArray("stylefilterdata")), filerDataType);
				identifier = jsonObj.getString("itendifier");
				Log.e("JsonArrayList", identifier);
				getFilterDatas();// Search Call
			} else {
				Bundle extras = getActivity().getIntent().getExtras();
				if (extras == null) {
					extras = getArguments();
				}
				if (extras != null) {
					bool_filterby = extras.getBoolean("filterby");
					if (bool_filterby) {
						filterData.clear();
						abilityFilterData.clear();
						toolfilterData.clear();
						pricefilterData.clear();
						stylefilterData.clear();
						arrprice.clear();

						isFromLowFund = extras.getBoolean("isFromLowFund");
						filterData = extras.getStringArrayList("filterdata");
						abilityFilterData = extras.getStringArrayList("abfilterdata");
						toolfilterData = extras.getStringArrayList("toolfilterdata");
						pricefilterData = (ArrayList<FilterByPriceBeen>) extras.getSerializable("pricefilterdata");
						stylefilterData = extras.getStringArrayList("stylefilterdata");
						identifier = extras.getString("itendifier");

						// arrprice is rebuilt from the psy group of each price entry, because
						// getFilterDatas joins arrprice rather than the price objects.
						if (pricefilterData != null) {
							for (int i = 0; i < pricefilterData.size(); i++) {
								arrprice.add(pricefilterData.get(i).getPsy_group());
							}
						}

						//Store Filter Data into Object
						Type priceFillDataType = new TypeToken<ArrayList<FilterByPriceBeen>>() {
						}.getType();
						// The price entries are stored as a Gson JSON string and the other lists
						// as JSON arrays; the read path above mirrors this.
						String priceFilterList = gson.toJson(pricefilterData, priceFillDataType);
						Log.e("JsonArrayList", "+++" + priceFilterList);

						JSONObject jsonObj = new JSONObject();
						jsonObj.put(TAG_IS_WITHOUT_LOGIN, isWithoutLogin);
						jsonObj.put("filterdata", new JSONArray(filterData));
						jsonObj.put("abfilterdata", new JSONArray(abilityFilterData));
						jsonObj.put("toolfilterdata", new JSONArray(toolfilterData));
						jsonObj.put("pricefilterdata", priceFilterList);
						jsonObj.put("arrprice", new JSONArray(arrprice));
						jsonObj.put("stylefilterdata", new JSONArray(stylefilterData));
						jsonObj.put("itendifier", identifier);

						String UserDetails = jsonObj.toString();
						// An all-empty selection clears the saved JSON instead of storing empty
						// arrays, so the next instance falls through to the extras path.
						if (filterData.size() <= 0 && abilityFilterData.size() <= 0 && toolfilterData.size() <= 0 && pricefilterData.size() <= 0 && stylefilterData.size() <= 0) {
							sharedPreference.setFilterDataRecord("");
						} else {
							sharedPreference.setFilterDataRecord(UserDetails);
						}
						Log.e("JsonArrayList", UserDetails);
						getFilterDatas();
					}
				} else {
					filterData.clear();
					abilityFilterData.clear();
					toolfilterData.clear();
					pricefilterData.clear();
					stylefilterData.clear();
					arrprice.clear();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This method and the five below forward a call-back result to the matching adapter; the
	 * isCallHandler receiver picks which one runs.
	 */
	public void onActivityResult() {
		recyclerView_Adapter.onActivityResult();
	}

	public void onFevActivityResult() {
		m_ec_fav_Adapter.onFevActivityResult();
	}

	public void onMostReadingActivityResult() {
		m_ec_most_recent_Adapter.onMostRecentActivityResult();
	}

	public void onReadingActivityResult() {
		m_ec_recent_readingAdapter.onRecentActivityResult();
	}

    public void onPsychicsCircleActivityResult(){
        m_ec_psychics_circle_Adapter.onPsyCircleActivityResult();
    }

    public void onVideoBioActivityResult(){
        m_eEc_videoBiosAdapter.onVideoBioActivityResult();
    }

    /**
     * Stops banner rotation, unregisters every receiver that was created and hides the progress
     * dialog. Any exception is caught and printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (swipeTimer != null) swipeTimer.cancel();
        try {
            if (broadcast_reciever != null) {
                getActivity().unregisterReceiver(broadcast_reciever);
            }
            if (broadcast_reciever2 != null) {
                getActivity().unregisterReceiver(broadcast_reciever2);
            }
            if (broadcast_RatingFeedBack != null) {
                getActivity().unregisterReceiver(broadcast_RatingFeedBack);
            }
            if (mBroadcastCallHandler != null) {
                getActivity().unregisterReceiver(mBroadcastCallHandler);
            }

            if (mBroadcastRecentCallHandler != null) {
                getActivity().unregisterReceiver(mBroadcastRecentCallHandler);
            }

            if (mBroadcastFevCallHandler != null) {
                getActivity().unregisterReceiver(mBroadcastFevCallHandler);
            }

            if (mBroadcastMostRecentCallHandler != null) {
                getActivity().unregisterReceiver(mBroadcastMostRecentCallHandler);
            }

            if (mPsychicListCallHandler != null) {
                getActivity().unregisterReceiver(mPsychicListCallHandler);
            }

            if (mVideoBioCallHandler != null) {
                getActivity().unregisterReceiver(mVideoBioCallHandler);
            }
            if (hotdealBroadcastReciever != null) {
                getActivity().unregisterReceiver(hotdealBroadcastReciever);
            }
            progressBarHandler.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns each non-empty selection list into its request field: entries are joined with commas
     * and " & " becomes "/". Example: ["Love & Relationships", "Career"] gives subject
     * "Love/Relationships,Career". An empty list leaves its field at the previous value. Any
     * active selection shows the filter dot, sets the filter-back flag and collapses the app bar.
     */
    private void getFilterDatas() {

        try {
            if (filterData.size() > 0) {
                subject = (spliteValue(TextUtils.join(",", filterData).trim()));
            }
            if (abilityFilterData.size() > 0) {
                ability = (spliteValue(TextUtils.join(",", abilityFilterData).trim()));
            }
            if (toolfilterData.size() > 0) {
                tool = (spliteValue(TextUtils.join(",", toolfilterData).trim()));
            }
            if (pricefilterData.size() > 0) {
                price = (spliteValue(TextUtils.join(",", arrprice).trim()));
            }

            if (stylefilterData.size() > 0) {
                style = (spliteValue(TextUtils.join(",", stylefilterData).trim()));

            }

            if (filterData.size() > 0 || abilityFilterData.size() > 0 || toolfilterData.size() > 0 || pricefilterData.size() > 0 || stylefilterData.size() > 0) {
                img_fb_greenicon.setVisibility(View.VISIBLE);
                sharedPreference.setIsFilterBackHandling(true);
                appBarLayout.setExpanded(false);

            } else {
                img_fb_greenicon.setVisibility(View.GONE);
                sharedPreference.setIsFilterBackHandling(false);
            }

            // The adapter receives only the subject and tool strings.
            recyclerView_Adapter.getFilterDtls(subject, tool);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only " & " with a space on each side, then trims the result.
     */
    private String spliteValue(String replace) {
        replace = replace.replace(" & ", "/");
        return replace.trim();
    }

    /**
     * Single click dispatcher for the toolbar, search, banner, reminder and sort views registered
     * in onCreateView.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Closing search restores the category title from getHeader and clears the saved text.
            // The list is reloaded at position 2 only when the search tag says results are on
            // screen; a missing tag counts as false.
            case R.id.close_icon:
                img_list_top.setVisibility(View.GONE);
                textview.setText(getHeader());
                layout_searchlist.setVisibility(View.GONE);
                view_sadow.setVisibility(View.GONE);
                layout_testimonial.setVisibility(View.GONE);
                hideSoftInput();
                pageIndex = 0;
                clearSearchData();
                popupDismis();
                if (autoCompleteTextView.getTag() == null) autoCompleteTextView.setTag(false);
                if ((boolean) autoCompleteTextView.getTag()) {
                    autoCompleteTextView.setTag(false);
                    progressBarHandler.show();
                    initViewPager(2);
                    getPsychicList();
                }
                break;
            // Opens the search overlay with the saved text and the cursor at its end, forces the
            // keyboard up and styles the Psychics toggle as selected.
            case R.id.btn_search:
                Logs.logEvent(getContext(), bundle);
                img_list_top.setVisibility(View.GONE);
                textview.setText("Search Psychics");
                if (!saveSearchText.equalsIgnoreCase("")) {
                    autoCompleteTextView.setText(saveSearchText);
                    autoCompleteTextView.setSelection(saveSearchText.length());
                }
                layout_searchlist.setVisibility(View.VISIBLE);
                view_sadow.setVisibility(View.VISIBLE);
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                autoCompleteTextView.requestFocus();
                layout_testimonial.setVisibility(View.VISIBLE);
                lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_left_side));
                mPsychics.setTextColor(Color.parseColor("#ffffff"));
                mTesimonial.setTextColor(Color.parseColor("#000000"));
                popupDismis();
                new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "search", "search icon", "all psychics", null, null);
                break;
            // Same as the search icon but without the analytics tap event; this is the link in the
            // empty search view.
            case R.id.txt_nodata2_search:
                Logs.logEvent(getContext(), bundle);
                img_list_top.setVisibility(View.GONE);
                textview.setText("Search Psychics");
                if (!saveSearchText.equalsIgnoreCase("")) {
                    autoCompleteTextView.setText(saveSearchText);
                    autoCompleteTextView.setSelection(saveSearchText.length());
                }
                layout_searchlist.setVisibility(View.VISIBLE);
                view_sadow.setVisibility(View.VISIBLE);
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                autoCompleteTextView.requestFocus();
                layout_testimonial.setVisibility(View.VISIBLE);
                lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_left_side));
                mPsychics.setTextColor(Color.parseColor("#ffffff"));
                mTesimonial.setTextColor(Color.parseColor("#000000"));
                popupDismis();
                break;
            case R.id.ll_psychics:
                lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.color.colorDarkBlue));
                lay_testimonial_back.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                mPsychics.setTextColor(Color.parseColor("#ffffff"));
                mTesimonial.setTextColor(Color.parseColor("#000000"));
                break;
            // The testimonials toggle replaces this fragment with the testimonial search screen
            // through the bottom bar activity.
            case R.id.ll_testimonial:
                lay_testimonial_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_right_side));
                lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_left_side_black));
                mTesimonial.setTextColor(Color.parseColor("#ffffff"));
                mPsychics.setTextColor(Color.parseColor("#000000"));
                PsychicsTestimonialSearchFragment testimonialSearchFragment = new PsychicsTestimonialSearchFragment();
                bottomNavigationBar.replaceFragment(testimonialSearchFragment, "Testimonial Search", null);
                break;
            // Resets filters and sort and reloads. Both login states return the category carousel
            // to position 2, and count is reset so that carousel move can load again.
            case R.id.btn_see_more:
                clearAllFilter();
                sortByText = "";
                getPsychicList();
                textview.setText("All Psychics");
                count = 0;
                if (!Validation.isEmptyString(custId)) {
                    initViewPager(2);
                } else {
                    initViewPager(2);
                }
                break;
            case R.id.btn_choose_psychic:
                clearAllFilter();
                sortByText = "";
                searchText = "";
                getPsychicList();
                textview.setText("All Psychics");
                break;
            // Back-to-top: if the one-time video tutorial has not fired yet, it fires 700 ms
            // later. The scroll itself waits 200 ms in scrollToTop.
            case R.id.btn_toplist:
                if (isPsychicSearchClick) {
                    isPsychicSearchClick = false;
                }
                if (getActivity()!=null &&!sharedPreference.getIsViewScrollEnd() && !isPsychicSearchClick){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sharedPreference.setIsViewScrollEnd(true);
                            ((BaseActivity)getActivity()).showNcVideoTutorial();
                        }
                    }, 700);
                }
                scrollToTop();
                break;
            // $5 offer banner: opens the match screen with isBonus5 set.
            case R.id.ll_nc_banner_two:
                CTA_TappedNcOffer("get $5 free / get started");
                Intent i = new Intent(context, PsychicMatchResultActivity.class);
                i.putExtra("isBonus5", true);
                startActivity(i);
                break;
            // Version banner title: hides the banner by recording the click, sends the support
            // event with the install date and this click time when logged in, then opens the store
            // listing. getVersion keeps the banner hidden until a newer build version arrives.
            case R.id.tv_vub_title:
                addChatAppSupportApi = new AddChatAppSupportApi();
                sharedPreference.setAppVersionPopUpClickEvent(true);
                mLayVersionUpdate.setVisibility(View.GONE);
                // The time of this click. The stored install date is passed separately.
                long clickTime = System.currentTimeMillis();
                if (!Validation.isEmptyString(custId)) {
                    addChatAppSupportApi.appChatSupport(getActivity(), custId, sharedPreference.getAppInstalledDate(), clickTime, TwilioApplication.get().getValuePushEnable);
                }
                Validation.moveGooglePlay(getActivity());
                break;
            // Dismissing the version banner records the same click flag, so getVersion keeps it
            // hidden until a newer build version arrives.
            case R.id.tv_vub_cancel:
                sharedPreference.setAppVersionPopUpClickEvent(true);
                mLayVersionUpdate.setVisibility(View.GONE);
                bundle.putString("eventMessage", "update_version_banner_declined");
                Logs.logEvent(getContext(), bundle);
                break;
            // Top banner: customers with PayPal, a card or an employee account either go to hot
            // deals (when isHotDealBannerNull is set) or to the tarot screen. Everyone else starts
            // account creation with the preselected psychic.
            case R.id.img_banner:
                if (isPaypal || isCard || isEmployeeAccount == 1) {
                    if (isHotDealBannerNull) {
                        isSwipe = false;
                        count = 0;
                        initViewPager(1);
                    } else {
                        TarotSuffleFragment tarotSuffleFragment = TarotSuffleFragment.newInstance();
                        bottomNavigationBar.replaceFragment(tarotSuffleFragment, "FOR YOU");
                    }
                } else {
                    TwilioApplication.isAllPListclick = true;
                    isCTATypeBanner = true;
                    getPsychic();
                    new MixpanelGlobalEvents(context).Banner_Clicked(null, MixPanelDataFields.ScreenTitle.AllPsychicList.toString(), MixPanelDataFields.getFileName(strurl), MixPanelDataFields.getKr(sharedPreference), MixPanelDataFields.BannerPosition.TopSlot.toString());
                }
                break;
            // Reminder CTA: opens the match screen and sets the flag that makes the next
            // qualifying onResume show the reminder once and then clear the flag.
            case R.id.btn_reading_now:
                new MixpanelGlobalEvents(context).Psychic_Match_CTA_Tapped("get a reading now", "all psychics", MixPanelDataFields.ScreenName.first_reading_reminder.toString(), null, null);
                Intent intent = new Intent(FacebookSdk.getApplicationContext(), PsychicMatchResultActivity.class);
                intent.putExtra("isFromFirstReadingReminder", true);
                startActivity(intent);
                sharedPreference.setIsAppReadingReminderShowIfKilled(true);
                break;
            // Closing the reminder hides it and clears the close-button flag, which onResume
            // checks before showing it again.
            case R.id.ic_close_btn:
                new MixpanelGlobalEvents(context).Button_Tapped(null, MixPanelDataFields.ScreenName.first_reading_reminder.toString(), "x", "x close", "all psychics", null, null);
                mLayFirstReadingReminder.setVisibility(View.GONE);
                sharedPreference.setIsAppReadingReminderCloseBtn(false);
                break;
            // NC offer banners start account creation; getPsychic does nothing until a psychic has
            // been preselected.
            case R.id.ll_nc_back_view:
                isCTATypeBanner = false;
                TwilioApplication.isAllPListclick = true;
                clickNcOfferBanner = true;
                getPsychic();
                CTA_TappedNcOffer("psychic tara / create an account");
                break;
            case R.id.ll_nc_banner_get_start:
                isCTATypeBanner = false;
                TwilioApplication.isAllPListclick = true;
                clickNcOfferBanner = true;
                getPsychic();
                CTA_TappedNcOffer("psychic tara / get started");
                break;
            case R.id.ll_nc_banner_karma_reward:
                TwilioApplication.isAllPListclick = true;
                CTA_TappedNcOffer("join karma rewards / get started");
                isKrSignUp = true;
                getPsychic();
                break;
            // Filter icon: opens FilterByActivity with the current selections and sets
            // isfilterClick, so onStop keeps the search text.
            case R.id.layfilter:
                bundle.putString("eventMessage", "Psychic_Bios_Filtered");
                Logs.logEvent(getContext(), bundle);
                pageIndex = 0;
                isSwipe = false;
                popupDismis();
                move();
                isfilterClick = true;
                new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "filters", "filters icon", "all psychics", null, null);
                break;
            // Price sort: each tap advances clickcount (1 High to Low, 2 Low to High, 3 reset to
            // 0). The star sort and the hot-deal state are reset first.
            case R.id.laysort:
                popupDismis();
                isShort = true;
                isSwipe = false;
                clickcount++;
                starClickCount = 0;
                pageIndex = 0;
                sharedPreference.setFeaturedOptionActive(false);
                StaticVarUtils.isHotDeal=false;
                btn_sort.setImageResource(R.drawable.ic_price_sort_high_to_low);
                img_star_rating_greenicon.setVisibility(View.INVISIBLE);
                btn_star_rating.setImageResource(R.drawable.star_high);
                setSortConditions();
                break;

            // Star sort: the same three-step cycle on starClickCount, resetting the price sort
            // count.
            case R.id.laystar_rating:
                popupDismis();
                isShort = true;
                isSwipe = false;
                clickcount = 0;
                starClickCount++;
                pageIndex = 0;
                sharedPreference.setFeaturedOptionActive(false);
                img_greenicon.setVisibility(View.INVISIBLE);
                StaticVarUtils.isHotDeal=false;
                setStarRatingConditions();
                break;
            // Appointment text in the ETA banner switches to the readings tab at its first page.
            case R.id.tv_eta_titl_appt:
            case R.id.tv_eta_titl_appt_call:
                MyReadingsFragment.position = 0;
                ((BaseActivity)context).setViewSelected("Reading Fragment");
                ((BaseActivity)context).setBottomNavVisibility(true);
                break;
            // Login link replaces this activity with the login screen.
            case R.id.txt_Login:
                Intent intent1 = new Intent(getContext(), LoginActivity.class);
                intent1.putExtra("screen_identifire", "Login");
                startActivity(intent1);
                getActivity().finish();
                break;

            case R.id.tv_sign_in_fav:
                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().finish();
                break;
            case R.id.txt_createaccount:
                isCTATypeBanner = false;
                TwilioApplication.isAllPListclick = true;
                clickNcOfferBanner = true;
                getPsychic();
                break;

            // Toggles the discount-rates explanation. Expanding collapses the app bar and scrolls
            // up; collapsing scrolls to the top with the bar expanded. The label sent with the tap
            // names the new state.
            case R.id.ll_seedis_rates:
                if (!ReadReminderClickToArrow) {
                    button_text_value_reading_reminder = "why don\u2019t I see discounted rates? expand";
                    llReminderDisRateExpand.setVisibility(View.VISIBLE);
                    ReadReminderClickToArrow = true;
                    ivArrowBtnReminder.setImageResource(R.drawable.ic_arrow_up_first_reading);
                    appBarLayout.setExpanded(false, true);
                    mNestedScrollView.fullScroll(View.FOCUS_UP);
                } else {
                    button_text_value_reading_reminder = "why don\u2019t I see discounted rates? collapse";
                    llReminderDisRateExpand.setVisibility(View.GONE);
                    ReadReminderClickToArrow = false;
                    ivArrowBtnReminder.setImageResource(R.drawable.ic_arrow_down_first_reading);
                    scrollToTop();
                }

                new MixpanelGlobalEvents(context).Button_Tapped(null, MixPanelDataFields.ScreenName.first_reading_reminder.toString(), button_text_value_reading_reminder, "bar", "all psychics", null, null);


                break;

        }
    }

    /**
     * Clears every copy of the search text and asks onResume to reload the list through
     * ispsychiclistrefresh.
     */
    private void clearSearchData() {
        searchText = "";
        saveSearchText = "";
        autoCompleteTextView.setText("");
        StaticVarUtils.ispsychiclistrefresh=true;
        isSearchPsyNodata=false;

    }

    /**
     * Closes any open popup and tells the adapter its filter tag is off; errors are printed and
     * ignored.
     */
    public void popupDismis() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (recyclerView_Adapter != null)
                recyclerView_Adapter.setTagFilter(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the filter screen with the current selections, under the same keys that getIntentData
     * reads.
     */
    private void move() {
        Intent intent = new Intent(getActivity(), FilterByActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAG_IS_WITHOUT_LOGIN, isWithoutLogin);
        bundle.putStringArrayList("filterdata", filterData);
        bundle.putStringArrayList("abfilterdata", abilityFilterData);
        bundle.putStringArrayList("toolfilterdata", toolfilterData);
        bundle.putSerializable("pricefilterdata", pricefilterData);
        bundle.putStringArrayList("stylefilterdata", stylefilterData);
        bundle.putString("itendifier", identifier);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    /**
     * Refreshes state each time the screen returns: an optional list reload, the status listener,
     * the search text, a top section reload, the ETA poll for logged-in users, and delayed
     * reading, tutorial and first-reading-reminder checks.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("isFromAllPsychicList", "onResume");
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            psychicDataForCreateAccount = PsychicDataForCreateAccount.getInstance();
            psychicDataForCreateAccount.PsychicDataForCreateAccount(PsychicsListFragment.this);
        }
        /*Refresh Api */
        if (StaticVarUtils.ispsychiclistrefresh) {
            if (!isFromNewPsychics) {
                StaticVarUtils.ispsychiclistrefresh = false;
                appBarLayout.setExpanded(true);
                recyclerView.scrollToPosition(0);
                getPsychicList();
            }
        }
        // Re-registers this fragment as the poller's listener on every resume.
        callGetStatusApi.setListener(PsychicsListFragment.this);
        ((BaseActivity) getActivity()).IsPsychicsListCallBroadCast = "PsychicsListFragment";
        StaticVarUtils.backscreenIdentifier = "";
        if (StaticVarUtils.isBackgroundApp) {
            StaticVarUtils.isBackgroundApp = false;
        }
        setSubHeader();
        if (sharedPreference.getIsSettingButtonClick()) {
            mImgSettingdot.setVisibility(View.GONE);
        }

        if (!saveSearchText.equalsIgnoreCase("")) {
            autoCompleteTextView.setText(saveSearchText);
        }
        // Requests fresh statuses for the psychics already loaded.
        if (!Validation.isEmptyString(extIds)) {
            callGetStatusApi.CallGetStatusApi(extIds);
        }
        setBackground();

        promtDelviredEvent = false;
        // A section that was left to open another screen reloads when both call-back identifiers
        // are set; the top-header identifier is cleared, so this happens once.
        if (!Validation.isEmptyString(StaticVarUtils.callHandlerIdentifier) && !Validation.isEmptyString(StaticVarUtils.topHeaderCallHandlerIdentifier)) {
            if (StaticVarUtils.topHeaderCallHandlerIdentifier.equalsIgnoreCase("fevList")) {
                StaticVarUtils.topHeaderCallHandlerIdentifier = "";
                getFavData();
            } else if (StaticVarUtils.topHeaderCallHandlerIdentifier.equalsIgnoreCase("recentList")) {
                StaticVarUtils.topHeaderCallHandlerIdentifier = "";
                getPastReadingList(true);
            } else if (StaticVarUtils.topHeaderCallHandlerIdentifier.equalsIgnoreCase("mostrecentList")) {
                StaticVarUtils.topHeaderCallHandlerIdentifier = "";
                getMostRecentList(true);
            } else if (StaticVarUtils.topHeaderCallHandlerIdentifier.equalsIgnoreCase("videoBioList")) {
                StaticVarUtils.topHeaderCallHandlerIdentifier = "";
                getVideoBiosList();
            }
        }
        // Coming back from the testimonial search reopens the search overlay; otherwise the
        // overlay is closed.
        if (PsychicsTestimonialSearchFragment.identifier.equalsIgnoreCase("TestimoialSearch")) {
            identifier = "";
            layout_searchlist.setVisibility(View.VISIBLE);
            layout_testimonial.setVisibility(View.VISIBLE);
            view_sadow.setVisibility(View.VISIBLE);

        } else {
            view_sadow.setVisibility(View.GONE);
            layout_searchlist.setVisibility(View.GONE);
            layout_testimonial.setVisibility(View.GONE);
        }

        ratingFeedBackApiCalling = new RatingFeedBackApiCalling(getActivity());


        // Logged-in users start the 30-second upcoming-reading poll. onPause removes it, so each
        // resume begins a new one.
        if (!Validation.isEmptyString(custId)) {
            if (sharedPreference.getCustGroup() == 16) {
                isNewCustomer = true;
            }
            callMultipleApiHandler(true);
            // Poll readings every 30 seconds while the screen is resumed
            mEtaHandler = new Handler();
            mEtaRunnable = new Runnable() {
                @Override
                public void run() {
                    getReadings();
                    promtDelviredEvent = true;
                    mEtaHandler.postDelayed(this, 30000);
                }
            };
            mEtaHandler.postDelayed(mEtaRunnable, 30000);

        } else {
            isNewCustomer = true;
            callMultipleApiHandler(false);

        }

        getActivity().findViewById(R.id.btn_back_base).setVisibility(View.GONE);

        // The circle data is fetched when either stored section index is 0, which is the value the
        // Psychic Circle section stores.
        if (StaticVarUtils.countTopItem == 0 || StaticVarUtils.countTopECItem == 0) {
            getPsychicsCircleList(false);
        }
        BaseActivity.isFromAllPsychicList = true;
        // Half a second later: loads upcoming readings and, when the background-tutorial flag is
        // set, shows the All Psychics tutorial.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getReadings();

                if (sharedPreference.getIsAppTutorialShowFromBackground() && (BaseActivity) getActivity() != null) {
                    ((BaseActivity) getActivity()).tutorial(StaticVarUtils.TriggerType.AtAllPsychics.toString());
                }
            }
        }, 500);

        // One second later, for logged-in customers outside group 16 with the reminder switch on,
        // customer details decide the first-reading reminder. Sales above 0 with 0 reading minutes
        // qualify: for example, sales 1 and readingMins 0 show it when the after-kill flag is set,
        // or when no ETA banner is up and the close-button flag is set. Any other pair clears the
        // close-button flag.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!Validation.isEmptyString(AppPreferences.getTokens(context).userId)) {
                    if (sharedPreference.getCustGroup() != 16) {
                        try {
                            if (sharedPreference.getFirstRadingBannerSwitch()) {
                                customerGetDetailAPI = new CustomerGetDetailAPI(context);
                                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                    @Override
                                    public void getCustDetailResponse(PaySettingResponseModel response) {

                                        if (response.sales > 0 && response.readingMins == 0) {
                                            if (getActivity() != null)
                                                LogManager.d(context, "", "eventTitle: get_first_purchase_details_Received, response: " + response.readingMins + "Sales mins " + response.sales + "CustID " + response.customerId);
                                            totalAmount = response.availableDollarBalance;
                                            if (sharedPreference.getIsAppReadingReminderShowIfKilled()) {
                                                FirstReadingReminer();
                                                sharedPreference.setIsAppReadingReminderCloseBtn(true);
                                                sharedPreference.setIsAppReadingReminderShowIfKilled(false);
                                            } else if (!isEtaBannerShow && sharedPreference.getIsAppReadingReminderCloseBtn()) {
                                                FirstReadingReminer();
                                            }

                                        } else {
                                            sharedPreference.setIsAppReadingReminderCloseBtn(false);
                                        }


                                    }

                                    @Override
                                    public void isNmoUser(boolean isNmoUser) {
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

            }
        }, 1000);

    }

    /**
     * Clears the one-shot feedback flags, stops the ETA poll and the other posted runnable, hides
     * the progress dialog and lets the call-handler broadcast dispatch again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sharedPreference.getIsRatingFeedBack()) {
            sharedPreference.setIsRatingFeedBack(false);
        }
        if (sharedPreference.getIsChatRatingFeedBack()) {
            sharedPreference.setIsChatRatingFeedBack(false);
        }

        if (((BaseActivity) getActivity()).customerTutorialNcVideoData != null) {
            ((BaseActivity) getActivity()).customerTutorialNcVideoData.clear();
        }

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

        if (mEtaHandler != null) {
            mEtaHandler.removeCallbacks(mEtaRunnable);
        }

        StaticVarUtils.isPsychyCircleLoadlerShow = false;


        if (progressBarHandler != null) {
            progressBarHandler.hide();
        }
        isFlag = false;
        Log.e("isFromAllPsychicList", "onPause");
    }

    /**
     * Applies the price sort step chosen by clickcount: 1 sorts HighPrice, 2 LowPrice, and 3 sends
     * reset and returns clickcount to 0. Each step logs the sort, stores the label in
     * previousidentifier so it survives category changes, and reloads the list.
     */
    private void setSortConditions() {
        if (clickcount == 1) {
            img_greenicon.setVisibility(View.VISIBLE);
            TextView titel;

            if (isWithoutLogin) {
                titel = getActivity().findViewById(R.id.tv_toolbartitle);
            } else {
                titel = getActivity().findViewById(R.id.tv_title);
            }
            btn_sort.setImageResource(R.drawable.ic_price_sort_high_to_low);
            titel.setText("Price: High to Low");
            previousidentifier = "Price: High to Low";
            sortBy = "HighPrice";
            Bundle params = new Bundle();
            params.putString("eventMessage", "Psychic_Bios_Sorted");
            params.putString("sort_criteria", previousidentifier);
            Logs.newMixpanelEvent(getActivity(), params);
            btn_sort.setImageResource(R.drawable.price_sort_high_to_low);
            getPsychicList();

            new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "high to low", "price icon", "all psychics", null, null);
        } else if (clickcount == 2) {

            img_greenicon.setVisibility(View.VISIBLE);
            TextView titel;

            if (isWithoutLogin) {
                titel = getActivity().findViewById(R.id.tv_toolbartitle);
            } else {
                titel = getActivity().findViewById(R.id.tv_title);
            }
            btn_sort.setImageResource(R.drawable.ic_price_sort_high_to_low);
            titel.setText("Price: Low to High");
            previousidentifier = "Price: Low to High";
            sortBy = "LowPrice";
            Bundle params = new Bundle();
            params.putString("eventMessage", "Psychic_Bios_Sorted");
            params.putString("sort_criteria", previousidentifier);
            Logs.newMixpanelEvent(getActivity(), params);
            getPsychicList();
            btn_sort.setImageResource(R.drawable.price_sort_low_to_high);


            new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "low to high", "price icon", "all psychics", null, null);
        } else if (clickcount == 3) {

            clickcount = 0;
            img_greenicon.setVisibility(View.INVISIBLE);
            TextView titel;

            if (isWithoutLogin) {
                titel = getActivity().findViewById(R.id.tv_toolbartitle);
            } else {
                titel = getActivity().findViewById(R.id.tv_title);
            }
            titel.setText("All Psychics");
            previousidentifier = "reset";
            sortBy = "reset";
            btn_sort.setImageResource(R.drawable.price_sort_high_to_low);
            Bundle params = new Bundle();
            params.putString("eventMessage", "Psychic_Bios_Sorted");
            params.putString("sort_criteria", previousidentifier);
            Logs.newMixpanelEvent(getActivity(), params);
            getPsychicList();

        }
    }

    /**
     * Applies the star sort step chosen by starClickCount in the same three-step way: 1
     * HighStarRating, 2 LowStarRating, 3 reset. Each step stores the label in previousidentifier
     * and reloads; errors are printed.
     */
    private void setStarRatingConditions() {
        try {
            if (starClickCount == 1) {
                img_star_rating_greenicon.setVisibility(View.VISIBLE);
                btn_star_rating.setImageResource(R.drawable.star_high);
                TextView titel;

                if (isWithoutLogin) {
                    titel = getActivity().findViewById(R.id.tv_toolbartitle);
                } else {
                    titel = getActivity().findViewById(R.id.tv_title);
                }
                titel.setText("Rating: High to Low");
                previousidentifier = "Rating: High to Low";
                sortBy = "HighStarRating";
                Bundle params = new Bundle();
                params.putString("eventMessage", "Psychic_Bios_Sorted");
                params.putString("sort_criteria", previousidentifier);
                Logs.newMixpanelEvent(getActivity(), params);
                new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "high to low", "star rating icon", "all psychics", null, null);
                getPsychicList();

            } else if (starClickCount == 2) {
                img_star_rating_greenicon.setVisibility(View.VISIBLE);
                btn_star_rating.setImageResource(R.drawable.star_low);
                TextView titel;

                if (isWithoutLogin) {
                    titel = getActivity().findViewById(R.id.tv_toolbartitle);
                } else {
                    titel = getActivity().findViewById(R.id.tv_title);
                }
                titel.setText("Rating: Low to High");
                previousidentifier = "Rating: Low to High";
                sortBy = "LowStarRating";
                Bundle params = new Bundle();
                params.putString("eventMessage", "Psychic_Bios_Sorted");
                params.putString("sort_criteria", previousidentifier);
                Logs.newMixpanelEvent(getActivity(), params);
                getPsychicList();
                new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "low to high", "star rating icon", "all psychics", null, null);
            } else if (starClickCount == 3) {
                starClickCount = 0;
                img_star_rating_greenicon.setVisibility(View.INVISIBLE);
                btn_star_rating.setImageResource(R.drawable.star_high);
                TextView titel;

                if (isWithoutLogin) {
                    titel = getActivity().findViewById(R.id.tv_toolbartitle);
                } else {
                    titel = getActivity().findViewById(R.id.tv_title);
                }
                titel.setText("All Psychics");
                previousidentifier = "reset";
                sortBy = "reset";
                Bundle params = new Bundle();
                params.putString("eventMessage", "Psychic_Bios_Sorted");
                params.putString("sort_criteria", previousidentifier);
                Logs.newMixpanelEvent(getActivity(), params);
                // The reset step also scrolls the category carousel back to position 2 (All
                // Psychics).
                SmoothScrollItems(2);

                getPsychicList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the scroll so it runs after the carousel has laid out its items; it does nothing while
     * the header list is empty.
     */
    private void SmoothScrollItems(final int position) {
        if (filterItemsPicker != null) {
            filterItemsPicker.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (filterListItemsArray != null && filterListItemsArray.size() > 0) {
                            filterItemsPicker.smoothScrollToPosition(position);
                        }
                    } catch (Exception e) {
                        if (getActivity() != null) {
                            LogManager.e(getActivity(), "", "eventTitle: SmoothScrollItems run method " + e.toString());
                        }
                    }
                }
            });

        }
    }

    /**
     * Builds the list request from the current search, sort, filter and paging fields.
     * getPsychicList calls this last, so these fields decide what is fetched.
     */
    private void setFilter() {
        mSearchOptionsBean = new PsychicListRequestModel.SearchOptionsBean(subject,
                ability, tool, style, price, isNewPsychics);
        mPsychicListRequestModel = new PsychicListRequestModel(custId, searchText, upcomingReadingExtIds,
                sortBy, mSearchOptionsBean, resultType, appId, extId, pageIndex, pageSize, sortByText);
    }

    /**
     * Loads a page of psychics. A non-paged response replaces the list, a load-more response
     * appends to it, and an empty result picks one of several empty views. Afterwards the ids of
     * every loaded psychic become extIds for the status calls.
     */
    private void getPsychicList() {

        // A one-shot "no_refresh" identifier cancels this load and is cleared.
        if(StaticVarUtils.callHandlerIdentifier != null && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("no_refresh")){
            StaticVarUtils.callHandlerIdentifier = "";
            return;
        }
        // Saved search text wins over the current searchText whenever it is not blank.
        if (saveSearchText.trim().length() > 0) {
            searchText = saveSearchText;
        }
        isStatusInProgress = false;
        // The full progress dialog is skipped for quiet loads (isSwipe) and right after logout;
        // both flags are then updated, so later loads are quiet.
        if (!isSwipe && !StaticVarUtils.isFormLogout)
            progressBarHandler.show();
        StaticVarUtils.isFormLogout = false;

        // This userId-only request is what gets logged; setFilter then replaces it with the full
        // request that is actually sent.
        mPsychicListRequestModel = new PsychicListRequestModel(AppPreferences.getTokens(context).userId);
        isSwipe = true;
        String gsonData = new Gson().toJson(mPsychicListRequestModel);
        LogManager.d(context, "getPsychicList", gsonData);
        setFilter();
        if (getActivity() != null)
            LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, mPsychicListRequestModel: " + gsonData);
        else
            LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, getActivity is null on load more function of psychic list class");
        GetPsychicsListRequest.getInstance().send(getContext(), mPsychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel psychicListResponseModel) {

                try {
                    String gsonData = new Gson().toJson(psychicListResponseModel);
                    LogManager.d(context, "getPsychicList", gsonData);

                    // A favorite change set isFevCall earlier, so the favorites pager is reloaded
                    // on this response.
                    if (isFevCall) {
                        isFevCall = false;
                        getFavData();
                    }

                    // totalCount is refreshed on every response and gates the next load-more.
                    totalCount = psychicListResponseModel.totalCount;
                    lay_psychic_main.setVisibility(View.VISIBLE);
                    // Load-more appends only results whose extId is not already in the
                    // adapter list, compared as whole ids.
                    if (isloadmore) {
                        if (psychicListResponseModel.results.size() != 0) {

                            hideSoftInput();

                            for (PsychicListResponseModel.ResultsBean resultsBean : psychicListResponseModel.results) {
                                if (!isLoadedExtId(String.valueOf(resultsBean.extId))) {
                                    PsychicListAdapter.psychicListResponseModel.add(resultsBean);
                                    listdata.add(resultsBean);
                                }
                            }
                        }
                        isloadmore = false;
                    } else {
                        if (isShort) {
                            extIds = "";
                        }
                        if (featured_bool) {
                            featured_bool = false;
                        }
                        if (bool_filterby) {
                            bool_filterby = false;
                        }
                        // A non-paged response replaces the adapter's static list entirely, and
                        // listdata is replaced the same way.
                        PsychicListAdapter.psychicListResponseModel.clear();
                        listdata.clear();

                        hideSoftInput();

                        PsychicListAdapter.psychicListResponseModel.addAll(psychicListResponseModel.results);
                        listdata.addAll(psychicListResponseModel.results);
                    }

                    // Clearing the recycled pool makes every row rebind from the updated list.
                    recyclerView.getRecycledViewPool().clear();

                    recyclerView_Adapter.notifyDataSetChanged();
                    // Empty-view choice, first match wins. Rows present show the list (for
                    // DiscountedRate only when discountPsychicsCount is not 0). DiscountedRate
                    // with no discounts shows the hot-deals panel. MyFavorite with no rows shows
                    // the sign-in prompt when logged out, or a no-favorites message when logged
                    // in. Anything else counts as empty and is retried. Example: sortBy
                    // "DiscountedRate" with discountPsychicsCount 0 shows ll_hot_deals.
                    if (PsychicListAdapter.psychicListResponseModel.size() != 0 && !mPsychicListRequestModel.sortBy.equals("DiscountedRate")) {
                        lay_blank.setVisibility(View.GONE);
                        lay_blank_search.setVisibility(View.GONE);
                        lay_showdata.setVisibility(View.VISIBLE);
                        ll_hot_deals.setVisibility(View.GONE);
                        ll_fav_psychic.setVisibility(View.GONE);
                    } else if (PsychicListAdapter.psychicListResponseModel.size() != 0 && mPsychicListRequestModel.sortBy.equals("DiscountedRate") && psychicListResponseModel.discountPsychicsCount != 0) {
                        lay_blank.setVisibility(View.GONE);
                        lay_blank_search.setVisibility(View.GONE);
                        lay_showdata.setVisibility(View.VISIBLE);
                        ll_hot_deals.setVisibility(View.GONE);
                        ll_fav_psychic.setVisibility(View.GONE);
                    } else if (mPsychicListRequestModel.sortBy.equals("DiscountedRate") && psychicListResponseModel.discountPsychicsCount == 0) {
                        lay_blank.setVisibility(View.GONE);
                        lay_blank_search.setVisibility(View.GONE);
                        lay_showdata.setVisibility(View.GONE);
                        ll_hot_deals.setVisibility(View.VISIBLE);
                        ll_fav_psychic.setVisibility(View.GONE);
                    } else if (mPsychicListRequestModel.sortBy.equals("MyFavorite") && PsychicListAdapter.psychicListResponseModel.size() == 0 && custId.equals("")) {
                        lay_blank.setVisibility(View.GONE);
                        lay_blank_search.setVisibility(View.GONE);
                        lay_showdata.setVisibility(View.GONE);
                        ll_hot_deals.setVisibility(View.GONE);
                        ll_fav_psychic.setVisibility(View.VISIBLE);
                    } else if (mPsychicListRequestModel.sortBy.equals("MyFavorite") && PsychicListAdapter.psychicListResponseModel.size() == 0 && !custId.equals("")) {


                        if (isSearchPsyNodata) {
                            lay_blank_search.setVisibility(View.VISIBLE);
                        } else {
                            lay_blank.setVisibility(View.VISIBLE);
                        }

                        lay_showdata.setVisibility(View.GONE);
                        ll_hot_deals.setVisibility(View.GONE);
                        ll_fav_psychic.setVisibility(View.GONE);
                        mErrorTitleTv.setText("No Favorites saved!");
                        mErrorDescTv.setText("Tap the heart on a psychic's profile to \nfavorite them.");

                    } else {
                        // Empty result: retry up to three times before showing the blank state
                        if (mCounter < 3) {
                            mCounter++;
                            getPsychicList();
                        } else {
                            if (isSearchPsyNodata) {
                                lay_blank_search.setVisibility(View.VISIBLE);
                            } else {
                                lay_blank.setVisibility(View.VISIBLE);
                            }
                            lay_showdata.setVisibility(View.GONE);
                            ll_hot_deals.setVisibility(View.GONE);
                            ll_fav_psychic.setVisibility(View.GONE);
                        }
                    }

                    // Lets the adapter ask for another page.
                    recyclerView_Adapter.setLoaded();
                    progressBar.setVisibility(View.GONE);
                } finally {
                    if (progressBarHandler != null) {
                        progressBarHandler.hide();
                    }
                }

                //Fo Status Call
                try {

                    List<String> extIdList = new ArrayList<String>();

                    // extIds is rebuilt from the whole adapter list after every response, so it
                    // always lists every loaded psychic. It is used for the status call.
                    for (PsychicListResponseModel.ResultsBean resultsBean : PsychicListAdapter.psychicListResponseModel) {
                        extIdList.add("" + resultsBean.extId);
                        extIds = TextUtils.join(",", extIdList);
                    }

                    isShort = false;

                    isStatusInProgress = true;
                    if (isSearchTestimonial) {
                        layout_searchlist.setVisibility(View.GONE);
                        layout_testimonial.setVisibility(View.GONE);
                        view_sadow.setVisibility(View.GONE);
                        isSearchTestimonial = false;
                    }

                    // Suggestions are fetched once; later loads only rebind the list already held.
                    if (psychicsearchlist.size() == 0) {
                        getPsychicSearch();
                    } else {
                        setSearchData();
                    }
                    // The bulk status call, and the refresh loop that repeats it every
                    // psychicStatusRefreshSecond, start only on the first successful load of this
                    // instance; getGetPsychicStatus runs on every load and keeps the loop's ids.
                    if (!isfirstTimeOnly) {
                        isfirstTimeOnly = true;
                        Log.e("CallGetStatusApi", "plist");
                        callGetStatusApi.getStatus(getActivity(), extIds);
                        callGetStatusApi.CallGetStatusApi(getActivity(), extIds);
                    }
                    getGetPsychicStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, VolleyError errorResponse) {
                if (progressBarHandler != null) {
                    progressBarHandler.hide();
                }
            }
        });
    }

    /**
     * Fetches every psychic name for the suggestions by sending an empty search text. The response
     * replaces psychicsearchlist only while the fragment is attached.
     */
    public void getPsychicSearch() {
        PsychicSearchListDataModel psychicSearchListDataModel = new PsychicSearchListDataModel();
        psychicSearchListDataModel.custId = AppPreferences.getTokens(getActivity()).userId;
        psychicSearchListDataModel.searchText = "";
        Log.d("GetPsychicSearchList ", "" + str);
        GetPsychicSearchListDataRequest.getInstance().send(getActivity(), psychicSearchListDataModel, new Listener<PsychicSearchListDataResponseModel>() {
            @Override
            public void onSuccess(PsychicSearchListDataResponseModel responseModel) {
                if (getActivity() != null) {
                    Gson gson = new Gson();
                    getApiresult = gson.toJson(responseModel.data);
                    psychicsearchlist = responseModel.data;
                    setSearchData();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError errorResponse) {
            }
        });
    }

    /**
     * Rebuilds str from psychicsearchlist in the same order and binds it; a threshold of 1 shows
     * suggestions from the first typed character.
     */
    private void setSearchData() {
        int i = 0;
        str = new String[psychicsearchlist.size()];
        for (PsychicSearchListDataResponseModel.SearchData psychicSearch : psychicsearchlist) {
            str[i++] = psychicSearch.psychicName;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.psychiclist_row_item, str);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setAdapter(adapter);
    }
    /**
     * Resets filters, search and sort to their defaults, including the static labels, the sort and
     * filter icons and the hot-deal and featured flags. Unlike clearFilterData, it keeps the
     * adapter's rows.
     */
    private void clearAllFilter() {
        identifier = "";
        filterData = new ArrayList<>();
        abilityFilterData = new ArrayList<>();
        toolfilterData = new ArrayList<>();
        pricefilterData = new ArrayList<>();
        stylefilterData = new ArrayList<>();

        filterData.clear();
        abilityFilterData.clear();
        toolfilterData.clear();
        pricefilterData.clear();
        stylefilterData.clear();
        previousidentifier = "";
        searchText = "";
        pageIndex = 0;
        subject = "";
        ability = "";
        tool = "";
        style = "";
        price = "";
        sortBy = "";
        img_star_rating_greenicon.setVisibility(View.INVISIBLE);
        img_fb_greenicon.setVisibility(View.INVISIBLE);
        img_greenicon.setVisibility(View.INVISIBLE);
        btn_sort.setImageResource(R.drawable.price_sort_high_to_low);
        btn_star_rating.setImageResource(R.drawable.star_high);
        btn_sort.setImageResource(R.drawable.ic_price_sort_high_to_low);
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        sharedPreference.setIsFilterBackHandling(false);
    }

    /**
     * Resets filters and sort for the new-psychics entry and empties the adapter's shared rows, so
     * the next load starts clean. It also clears the deep-link filter flag.
     */
    public void clearFilterData() {
        sharedPreference = new SharedPreference(getActivity());
        sharedPreference.setDepplinkFilterValue(false);

        identifier = "";
        filterData = new ArrayList<>();
        abilityFilterData = new ArrayList<>();
        toolfilterData = new ArrayList<>();
        pricefilterData = new ArrayList<>();
        stylefilterData = new ArrayList<>();

        filterData.clear();
        abilityFilterData.clear();
        toolfilterData.clear();
        pricefilterData.clear();
        stylefilterData.clear();
        previousidentifier = "";
        searchText = "";
        pageIndex = 0;
        subject = "";
        ability = "";
        tool = "";
        style = "";
        price = "";
        sortBy = "";

        PsychicListAdapter.psychicListResponseModel.clear();

        if (sharedPreference != null) {
            sharedPreference.setIsFilterBackHandling(false);
        }
    }

    /**
     * Looks up a psychic by ext id and, on success, opens its bio in a new cleared task;
     * logged-out users send only the id. On failure the empty search view is shown and the search
     * tag is set, so closing search reloads the full list.
     */
    public void getPsychicBio(int extId) {
        try {
            progressBarHandler.show();
            PsychicBioRequestModel psychicBioRequestModel;
            if (AppPreferences.getTokens(context).userId.equals("")) {
                psychicBioRequestModel = new PsychicBioRequestModel("" + extId);
            } else {
                psychicBioRequestModel = new PsychicBioRequestModel("" + extId, AppPreferences.getTokens(getContext()).userId);
            }
            PsychicBioRequest.getInstance().send(getContext(), psychicBioRequestModel, new Listener<PsychicBioResponseModel>() {
                @Override
                public void onSuccess(PsychicBioResponseModel psychicBioResponseModel) {
                    hideSoftInput();
                    autoCompleteTextView.setText("");
                    try {
                        Intent intent = new Intent(context, PsychicsBioActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("extIds", "" + psychicBioResponseModel.extId);
                        intent.putExtra("isSearch", true);
                        context.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    progressBarHandler.hide();
                }

                @Override
                public void onFailure(int statusCode, VolleyError errorResponse) {
                    progressBarHandler.hide();
                    lay_blank_search.setVisibility(View.VISIBLE);
                    lay_showdata.setVisibility(View.GONE);
                    ll_hot_deals.setVisibility(View.GONE);
                    ll_fav_psychic.setVisibility(View.GONE);
                    layout_searchlist.setVisibility(View.GONE);
                    layout_testimonial.setVisibility(View.GONE);
                    view_sadow.setVisibility(View.GONE);
                    autoCompleteTextView.setTag(true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the non-cancelable rating popup. Each button records its choice in
     * ratingDialogClickingCount, closes the popup and sends the rating-feedback call; the receiver
     * for "fromPsychicsList" then acts on that choice. The back key hides the popup without
     * recording a choice.
     */
    void ratingfeedbackCustomAlertBox() {
        if (getActivity() != null) {

            dialog = new AppCompatDialog(getActivity());
            dialog.setContentView(R.layout.rating_app_popup);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            String firstName = sharedPreference.getCustFirstName();
            String lastName = sharedPreference.getCustLastName();
            TextView mTxtstars = dialog.findViewById(R.id.tv_welcomeBack);
            mTxtstars.setText(getString(R.string.ra_welcomeBack) + firstName + "!");

            final Bundle bundle = new Bundle();

            ImageView mImgCloseClick = (ImageView) dialog.findViewById(R.id.imgbtn_close);
            mImgCloseClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ratingDialogClickingCount = 1;
                    closeRatingDialog();
                    setRatingFeedBackParams();
                    bundle.putString("eventMessage", "rate_popup_close");
                    Logs.logEvent(getContext(), bundle);
                    hitEvent("cancel");
                }
            });

            Button _yes = (Button) dialog.findViewById(R.id.btn_yes);
            _yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingDialogClickingCount = 2;
                    closeRatingDialog();
                    setRatingFeedBackParams();
                    bundle.putString("eventMessage", "rate_popup_yes");
                    Logs.logEvent(getContext(), bundle);
                    hitEvent("review in app store");

                }
            });
            Button btn_better = (Button) dialog.findViewById(R.id.btn_better);
            btn_better.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingDialogClickingCount = 3;
                    closeRatingDialog();
                    setRatingFeedBackParams();
                    bundle.putString("eventMessage", "rate_popup_no");
                    Logs.logEvent(getContext(), bundle);
                    hitEvent("send us feedback");

                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInteface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (dialog != null) {
                            dialog.hide();
                        }
                        sharedPreference.setIsMultipleTutorial(false);
                        return true;
                    }
                    return false;
                }
            });

            dialog.show();
        } else {
            Toast.makeText(context, "ratingfeedbackCustomAlertBox", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Logs a Screen_Viewed event for the rating popup, with the pressed button's action as the
     * CTA.
     */
    void hitEvent(String eventAction){
        ArrayList<String> kind = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        kind.add("screen_title");
        kind.add("cta_clicked");
        value.add("Review In App Store Or Rate Splash Screen");
        value.add(eventAction);
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", kind, value);
    }

    /**
     * Sends the rating-feedback call with the customer's name. customerEmail is refreshed only
     * when a stored email exists, and the last argument is the same string as the action the
     * rating receiver listens for.
     */
    private void setRatingFeedBackParams() {

        String fName = sharedPreference.getCustFirstName();
        String lName = sharedPreference.getCustLastName();
        String cMail = AppPreferences.getTokens(context).userId;
        String customerName = fName + " " + lName;
        if (!Validation.isEmptyString(sharedPreference.getNcEmail())) {
            customerEmail = sharedPreference.getNcEmail();
        }
        ratingFeedBackApiCalling.callRatingFeedBackApi(cMail, 0, "", "", "", "", customerName, customerEmail, 0, "fromPsychicsList");


    }

    /**
     * Stores whether the customer is in the European Union. It runs only for logged-out users, 2
     * seconds after onResume.
     */
    private void getChatCustomerType() {

        GetChatCustomerTypeRequest.getInstance().send(getActivity(), new Listener<GetChatCustomerTypeResponse>() {
            @Override
            public void onSuccess(GetChatCustomerTypeResponse response) {

                if (response != null) {

                    sharedPreference.setBoolEUCustomer(response.isInEuropeanUnion);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }

        });

    }

    /**
     * Asks whether the app rating popup is due for this user and device; a true result shows it.
     */
    public void getChatappFeedback() {

        if (getActivity() != null) {

            String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

            ChatappfeedbackRequest.getInstance().send(getActivity(), AppPreferences.getTokens(context).userId, android_id, new Listener<ChatappfeedbackReponse>() {
                @Override
                public void onSuccess(ChatappfeedbackReponse reponse) {
                    if (reponse != null) {
                        if (reponse.result) {
                            ratingfeedbackCustomAlertBox();
                        }
                        TwilioApplication.isPsychicAlertsComplete = false;
                    }
                }

                @Override
                public void onFailure(int errorCode, VolleyError error) {
                    progressBarHandler.hide();
                }
            });

        }
    }

    /**
     * Pending star ratings: one reading opens the single testimonial screen with that psychic's
     * details, and several open the multi-rating screen with the whole response as JSON. With
     * none, the no-rating flag is set unless the stored login identifier is "Login".
     */
    public void getStarRatingFeedback() {

        StarRatingFeedbackRequest.getInstance().send(getActivity(), AppPreferences.getTokens(context).userId, false, new Listener<StarRatingFeedbackResponseModel>() {
            @Override
            public void onSuccess(StarRatingFeedbackResponseModel response) {
                if (response != null) {
                    Log.e("ChatappfeedbackRequest", response.totalReadings+"");
                    if(response.totalReadings>0) {
                        TwilioApplication.isNoSartRatingCount = false;
                        if (response.totalReadings == 1) {
                            openRateChatScreen(response.readings.get(0).psychic.lineName,
                                    response.readings.get(0).callrecID, response.readings.get(0).psychic.images,
                                    response.readings.get(0).psychic.extId,response.readings.get(0).psychic.customerPrice,
                                    response.readings.get(0).psychic.isFavorite,response.readings.get(0).psychic.overallScore);

                        } else {
                            Gson gson = new Gson();
                            String jsonStar = gson.toJson(response);
                            if (getActivity()!= null) {
                                Intent intent = new Intent(getActivity(), AddMultiPsychicRatingActivity.class);
                                intent.putExtra("StarRatingFeedbackResponseModel", jsonStar);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                            }
                        }
                    }else {
                        if(sharedPreference.getLoginIdentifier().equalsIgnoreCase("Login")){
                            if(TwilioApplication.isKRSignUPComplete){
                            }
                        }else {
                            TwilioApplication.isNoSartRatingCount = true;
                        }

                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });

    }




    /**
     * Opens the testimonial screen for one reading, passing the psychic's overall score narrowed
     * to float.
     */
    private void openRateChatScreen(String psychicName, int reservation_id, List<String> images,
                                    int extId,float BENEFIT_Rate,boolean isFavorite,double BENEFIT_Rating) {
        if(getActivity()!= null) {
            Intent intent = new Intent(getActivity(), AddTestimonialActivity.class);
            intent.putExtra(AddTestimonialActivity.TAG_PSYCHIC_NAME, psychicName);
            intent.putExtra(AddTestimonialActivity.TAG_RESERVATION_ID, reservation_id);
            intent.putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICLIST, true);
            intent.putStringArrayListExtra("images", (ArrayList<String>) images);
            intent.putExtra("BENEFIT_FAV", isFavorite);
            intent.putExtra("BENEFIT_EXTNID", extId);
            intent.putExtra("BENEFIT_Rate", BENEFIT_Rate);
            intent.putExtra("BENEFIT_Rating", (float)BENEFIT_Rating);
            StaticVarUtils.screenIdentifier = "Reading";
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }

    /**
     * Stores the installed versionName and shows it in the activity's version label; a failed
     * lookup leaves version null.
     */
    private void setVersion() {
        TextView mTextAppVersion = getActivity().findViewById(R.id.txt_version);

        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = info.versionName;
            mTextAppVersion.setText(getResources().getString(R.string.txt_version)+version);
            Log.e("GetVersionRequest", version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the server configuration into preferences and decides the SMS flow, chat flow, status
     * refresh interval, settings dot, version-update banner and Exponea setup. Failures are
     * ignored.
     */
    private void getVersion() {
        GetVersionRequest.getInstance().send(getActivity(), new Listener<GetVersionModel>() {
            @Override
            public void onSuccess(GetVersionModel response) {
                if (response != null) {
                    sharedPreference.setDirectMessageBillableMinutes(response.directMessageBillableMinutes);
                    sharedPreference.setChatEndBeforeMins(response.chatEndBeforeMins);
                    sharedPreference.setChatEndWarningBeforeMins(response.chatEndWarningBeforeMins);
                    sharedPreference.setUpcomingAppointmentNotifyMins(response.upcomingAppointmentNotifyMins);
                    sharedPreference.setAppChatFlowType(response.appChatFlowTypeAndroid);
                    sharedPreference.setExpandablePrice(response.expandablePriceChargedEnabled);
                    sharedPreference.setInterrupterVersionApiShow(response.ncExitInterrupterFeedbackEnabled);
                    sharedPreference.setChatPlatformID(response.chatPlatformID);
                    sharedPreference.set$5PROMOCODE(response.ncDollar5Promocode);
                    sharedPreference.setContactUsDropDownValue(response.contactUsRequestType);
                    StaticVarUtils.multiVariantPsychics = response.omParticipatingPsychics;

                    int id = sharedPreference.getCustomerId();
                    Log.e("GetVersionRequest", "cid="+id);

                    sharedPreference.setappMaxCacheLimit(response.appMaxCacheLimitAndroid);
                    sharedPreference.setaddAppEventEnabled(response.addAppEventEnabled);
                    sharedPreference.setPsychicNotificationHide(response.psychicNotificationsEnabled);
                    sharedPreference.setFirstRadingBannerSwitch(response.firstReadingBannerEnabled);
                    Log.e("GetVersionRequest", "addAppEventEnabled = "+response.addAppEventEnabled);

                    if(sharedPreference.getAppkilledToAvoidAppLunch()){
                        sharedPreference.setAppkilledToAvoidAppLunch(false);
                        Bundle bundle = new Bundle();
                        bundle.putString("eventMessage", "App_Launched");
                        Logs.newMixpanelEvent(getActivity(),bundle);
                    }


                    // SMS flow: type 3 enables it for everyone. Type 0 enables it only when the
                    // id appears as a whole entry in the comma-separated id string, so id 12
                    // does not match "112". Other types, or an empty id string, leave the stored
                    // flag unchanged.
                    if (!Validation.isEmptyString(response.appDirectMessageCustomerIds)) {
                        if (response.appDirectMessageFlowTypeAndroid == 3) {
                            sharedPreference.setIsSmsFlow(true);
                        } else if (response.appDirectMessageFlowTypeAndroid == 0) {
                            if (id > 0) {
                                if (Arrays.asList(response.appDirectMessageCustomerIds.trim().split("\\s*,\\s*")).contains(String.valueOf(id))) {
                                    Log.e("GetVersionRequest", "contains="+id);
                                    sharedPreference.setIsSmsFlow(true);
                                } else {
                                    sharedPreference.setIsSmsFlow(false);
                                }
                            } else {
                                sharedPreference.setIsSmsFlow(false);
                            }
                        }
                    }


                    // Chat flow: type 2 turns web chat on; type 0 also stores flow type 2,
                    // whatever the id list holds; any other type turns web chat on and keeps the
                    // stored type.
                    if (response.appChatFlowTypeAndroid == 2) {
                        sharedPreference.setIsWebChatFlow(true);
                    } else {
                        if (response.appChatFlowTypeAndroid == 0) {
                            if(!Validation.isEmptyString(response.appChatFlowTypeCustomerIds)) {
                                if (id > 0) {
                                    if (response.appChatFlowTypeCustomerIds.trim().contains(String.valueOf(id))) {
                                        Log.e("GetVersionRequest", "contains="+id);
                                        sharedPreference.setIsWebChatFlow(true);
                                        sharedPreference.setAppChatFlowType(2);
                                    } else {
                                        sharedPreference.setIsWebChatFlow(true);
                                        sharedPreference.setAppChatFlowType(2);;
                                    }
                                } else {
                                    sharedPreference.setIsWebChatFlow(true);
                                    sharedPreference.setAppChatFlowType(2);
                                }
                            }else {
                                sharedPreference.setIsWebChatFlow(true);
                                sharedPreference.setAppChatFlowType(2);
                            }
                        } else {
                            sharedPreference.setIsWebChatFlow(true);
                        }
                    }

                    // A refresh interval of 0 or less falls back to 10 seconds.
                    if(response.psychicStatusRefreshSecond>0){
                        sharedPreference.setPsychicStatusRefreshSecond(response.psychicStatusRefreshSecond);
                    }else {
                        sharedPreference.setPsychicStatusRefreshSecond(10);
                    }

                    if(!Validation.isEmptyString(response.appChatUrlForAndroid)) {
                        sharedPreference.setChattowebUrl(response.appChatUrlForAndroid);
                    }
                    // The first build version seen is stored once, and the banner compares later
                    // ones with it.
                    if(Validation.isEmptyString( sharedPreference.getAppVersionPopUpVisibility())){
                                sharedPreference.setAppVersionPopUpVisibility(response.androidBuildVersion);
                    }
                     String  versionName = response.playStoreVersion;
                    sharedPreference.setUpdateAppSettingsEnabled(response.updateAppSettingsEnabled);
                    // With update settings on, a changed store version clears the settings-click
                    // flag and a higher one replaces the stored value. The settings dot shows
                    // while the installed version compares as -1 against the store version and
                    // settings have not been opened since.
                    if(sharedPreference.getUpdateAppSettingsEnabled()){
                        if(Validation.isEmptyString(sharedPreference.getAppVersionFromApi())){
                           sharedPreference.setAppVersionFromApi(versionName);
                        }

                        if(!Validation.isEmptyString(sharedPreference.getAppVersionFromApi())&&!Validation.isEmptyString(versionName)){
                            if(!sharedPreference.getAppVersionFromApi().equalsIgnoreCase(versionName)){
                                sharedPreference.setIsSettingButtonClick(false);
                            }
                            if(Validation.compareVersionNames(sharedPreference.getAppVersionFromApi(),versionName) == -1){
                                sharedPreference.setAppVersionFromApi(versionName);
                            }

                        }
                        if(Validation.compareVersionNames(version,versionName) == -1 && !sharedPreference.getIsSettingButtonClick()){
                            mImgSettingdot.setVisibility(View.VISIBLE);
                            DotViewModel.setBoolVar(true);
                        }else {
                            mImgSettingdot.setVisibility(View.GONE);
                            DotViewModel.setBoolVar(false);
                        }
                        if(Validation.compareVersionNames(version,versionName) == -1){
                            sharedPreference.setIsAppVersionUpdate(true);
                        }else {
                            sharedPreference.setIsAppVersionUpdate(false);
                        }

                    }

                    // Version banner: a newer build version resets the click flag. The banner
                    // shows when the installed version compares as -1 against the build version,
                    // the user has not dismissed it and the reminder close-button flag is off.
                    // When either version is empty, the banner is hidden and marked as clicked.
                    if (!Validation.isEmptyString(sharedPreference.getAppVersionPopUpVisibility())&&!Validation.isEmptyString(response.androidBuildVersion)) {

                        if(Validation.compareVersionNames(sharedPreference.getAppVersionPopUpVisibility(),response.androidBuildVersion) == -1){
                            sharedPreference.setAppVersionPopUpClickEvent(false);
                            sharedPreference.setAppVersionPopUpVisibility(response.androidBuildVersion);
                        }
                        if(Validation.compareVersionNames(version,response.androidBuildVersion) == -1){
                            if(!sharedPreference.getAppVersionPopUpClickEvent()){
                                if(sharedPreference.getIsAppReadingReminderCloseBtn()){
                                    mLayVersionUpdate.setVisibility(View.GONE);
                                    isVersionOpen = false;
                                }else {
                                    mLayVersionUpdate.setVisibility(View.VISIBLE);
                                    isVersionOpen = true;
                                }

                            }else{
                                mLayVersionUpdate.setVisibility(View.GONE);
                                isVersionOpen = false;
                            }

                        }else{
                            isVersionOpen = false;
                            mLayVersionUpdate.setVisibility(View.GONE);
                        }

                    }else{
                        sharedPreference.setAppVersionPopUpClickEvent(true);
                        mLayVersionUpdate.setVisibility(View.GONE);

                    }

                    // Exponea is initialised at most once per process, when the server enables its
                    // deep links.
                    if(response.exponeaDeeplinkEnabled){
                        if(!Exponea.INSTANCE.isInitialized()) {
                            ExponeaConfiguration configuration = new ExponeaConfiguration();
                            configuration.setProjectToken(getString(R.string.ProjectToken));
                            configuration.setAuthorization(getString(R.string.AuthorizationToken));
                            configuration.setBaseURL(getString(R.string.BaseURL));
                            Exponea.INSTANCE.init(FacebookSdk.getApplicationContext(), configuration);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
            }

        });

    }


    /**
     * The host must implement ActivityCommunicator, or the cast throws. progressBarHandler is
     * created here, before onCreateView needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityCommunicator = (ActivityCommunicator) context;
        progressBarHandler = new ProgressBarHandler(getActivity());
    }

    /**
     * Gets psychic header list.
     *
     * @return the psychic header list
     */
    public List<TopHeaderListItems> getPsychicHeaderList() {
        // Category list for the carousel: seven entries for logged-in users and six for logged-out
        // ones. Index 1 is Hot Deals when logged in but New Psychics when logged out, while index
        // 2 is All Psychics in both.
        if (!Validation.isEmptyString(custId)) {
            return Arrays.asList(
                    new TopHeaderListItems("New Psychics", R.drawable.new_selected),// 1
                    new TopHeaderListItems("Hot Deals", R.drawable.hotdealselected), // 2
                    new TopHeaderListItems("All Psychics", R.drawable.all_psychics_selected), // 3
                    new TopHeaderListItems("Premier", R.drawable.premierpsychic), // 4
                    new TopHeaderListItems("Customer Picks", R.drawable.customer_pick), // 5
                    new TopHeaderListItems("Staff Picks", R.drawable.staff_pick_selected), //6
                    new TopHeaderListItems("Rising Stars", R.drawable.rising_star_selected)
            );
        } else {
            return Arrays.asList(
                    new TopHeaderListItems("Rising Stars", R.drawable.rising_star_selected),
                    new TopHeaderListItems("New Psychics", R.drawable.new_selected),
                    new TopHeaderListItems("All Psychics", R.drawable.all_psychics_selected),
                    new TopHeaderListItems("Premier", R.drawable.premierpsychic),
                    new TopHeaderListItems("Customer Picks", R.drawable.customer_pick),
                    new TopHeaderListItems("Staff Picks", R.drawable.staff_pick_selected)

            );
        }


    }

    /**
     * Init view pager.
     *
     * @param pos the pos
     */
    public void initViewPager(int pos) {

        // Rebuilds the category carousel at pos and listens for changes. Each change updates the
        // title, the sort buttons and the overlay icon, and, when count is 0 and iscorosolcall is
        // false, loads the list with that category's sort value.
        try {
            filterListItemsArray = getPsychicHeaderList();
            //set items in Coresl list
            filterItemsPicker.setSlideOnFling(true);
            filterHeaderListAdapter = new FilterHeaderListAdapter(filterListItemsArray, this);
            filterItemsPicker.setAdapter(filterHeaderListAdapter);
            SmoothScrollItems(pos);

            filterItemsPicker.setItemTransitionTimeMillis(200);
            filterItemsPicker.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.9f).build());
            filterItemsPicker.setOffscreenItems(0);


            //when coroselview changed /scroll items started
            filterItemsPicker.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<FilterHeaderListAdapter.ViewHolder>() {

                @Override
                public void onCurrentItemChanged(FilterHeaderListAdapter.ViewHolder viewHolder, int position) {
                    if (viewHolder != null) {
                        try {
                            StaticVarUtils.callHandlerIdentifier = "";
                            pageIndex = 0;
                            isSwipe = false;

                            viewHolder.showText();
                            if (isSlidingTouch) {
                                isSlidingTouch = false;

                                appBarLayout.setExpanded(false);

                            }


                            // The position wraps with modulo, so index 9 in the seven-item list
                            // picks index 2.
                            topHeaderListItems = filterListItemsArray.get(position % filterListItemsArray.size());
                            setHeader(topHeaderListItems.getTitleName());

                            // The sort buttons stay usable only on All Psychics; elsewhere they
                            // are disabled and dimmed to half opacity.
                            if (topHeaderListItems.getTitleName().equalsIgnoreCase("All Psychics") || previousidentifier.equalsIgnoreCase("All Psychics")) {

                                lay_star_rating.setEnabled(true);
                                lay_star_rating.setAlpha(1);
                                lay_sort.setEnabled(true);
                                lay_sort.setAlpha(1);

                            } else {

                                lay_star_rating.setEnabled(false);
                                lay_star_rating.setAlpha(0.5f);
                                lay_sort.setAlpha(0.5f);
                                lay_sort.setEnabled(false);

                            }

                            if (topHeaderListItems.getTitleName().equalsIgnoreCase("New Psychics")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.new_selected, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.new_selected));
                                }
                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Hot Deals")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.hotdealselected, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.hotdealselected));
                                }

                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("All Psychics")) {
                                if (getActivity() != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.all_psychics_selected, getActivity().getTheme()));
                                    } else {
                                        filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.all_psychics_selected));
                                    }
                                }

                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Premier")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.premierpsychic, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.premierpsychic));
                                }

                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Customer Picks")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.customer_pick, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.customer_pick));
                                }

                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Staff Picks")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.staff_pick_selected, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.staff_pick_selected));
                                }
                            } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Rising Stars")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.rising_star_selected, FacebookSdk.getApplicationContext().getTheme()));
                                } else {
                                    filter_overlapImage.setImageDrawable(getResources().getDrawable(R.drawable.rising_star_selected));
                                }
                            }
                            //this condition is true for Auto scrolling is true , this is on click of filter
                            if (count == 0 && !iscorosolcall) {

                                // Category to sort value: Hot Deals gives DiscountedRate, New
                                // Psychics NewPsychics, All Psychics an empty value, Premier
                                // ElitePsychics, Customer Picks CustomerFavorite, Staff Picks
                                // StaffPick and Rising Stars RisingStars. An active price or star
                                // sort overrides these in getPsycnicFilter.
                                if (topHeaderListItems.getTitleName().equalsIgnoreCase("Hot Deals") || isFromHotDeal) {
                                    isFromHotDeal = false;
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "DiscountedRate");
                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("New Psychics") || isFromNewPsychics) {
                                    isFromNewPsychics = false;
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "NewPsychics");
                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("All Psychics")) {
                                    if (getActivity() != null) {
                                        getPsycnicFilter(topHeaderListItems.getTitleName(), "");
                                    }

                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Premier")) {
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "ElitePsychics");
                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Customer Picks")) {
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "CustomerFavorite");
                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Staff Picks")) {
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "StaffPick");
                                } else if (topHeaderListItems.getTitleName().equalsIgnoreCase("Rising Stars")) {
                                    getPsycnicFilter(topHeaderListItems.getTitleName(), "RisingStars");
                                }
                                count = 1;
                            } else {
                                iscorosolcall = false;
                            }

                            // An active sort keeps its own title; otherwise the category name is
                            // shown.
                            if (sortBy.equalsIgnoreCase("HighPrice")) {
                                sortBy = "HighPrice";
                                textview.setText("Price: High to Low");
                            } else if (sortBy.equalsIgnoreCase("LowPrice")) {
                                sortBy = "LowPrice";
                                textview.setText("Price: Low to High");
                            } else if (sortBy.equalsIgnoreCase("HighStarRating")) {
                                sortBy = "HighStarRating";
                                textview.setText("Rating: High to Low");
                            } else if (sortBy.equalsIgnoreCase("LowStarRating")) {
                                sortBy = "LowStarRating";
                                textview.setText("Rating: Low to High");
                            } else {
                                textview.setText(topHeaderListItems.getTitleName());
                            }


                            //scroll to top cast of mScrollView last position
                            mNestedScrollView.fullScroll(View.FOCUS_UP);

                            //scroll to top cast of list view last position
                            recyclerView.smoothScrollToPosition(0);

                        } catch (Exception e) {
                            if (context != null)
                                LogManager.e(context, "", "eventTitle: PsychicsListFragment initViewPager onCurrentItemChanged execute " + e.getMessage());
                        }
                    }

                }
            });

            //auto scroling on stop on start
            filterItemsPicker.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<FilterHeaderListAdapter.ViewHolder>() {
                // A user swipe hides the label and resets count, so the change it leads to loads
                // the list.
                @Override
                public void onScrollStart(FilterHeaderListAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                    currentItemHolder.hideText();
                    count = 0;
                }

                @Override
                public void onScrollEnd(FilterHeaderListAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                }

                @Override
                public void onScroll(float scrollPosition, int currentPosition, int newPosition, FilterHeaderListAdapter.ViewHolder currentHolder, FilterHeaderListAdapter.ViewHolder newCurrent) {

                }
            });


        } catch (Exception e) {
            if (context != null)
                LogManager.e(context, "", "eventTitle: PsychicsListFragment initViewPager execute " + e.getMessage());
        }
    }

    /**
     * initView_pager_top
     *
     * @param v the root view holding the top header picker
     */
    private void initViewPagerTop(View v) {
        /*
         * if user is not logged in show the NC banner, otherwise the EC one
         * */
        if (AppPreferences.getTokens(getContext()).userId.equals("")) {
            detail_ll_ec.setVisibility(View.INVISIBLE);
            detail_ll_nc.setVisibility(View.VISIBLE);

            // A new random banner is stored only when the app-killed flag is set, so the same NC
            // banner stays across resumes within one launch.
            generateRandomNumber();
            if (this.sharedPreference.getAppkilledToAvoidAppLunch()) {
                sharedPreference.setNCBannerOfferPosition(banner_random_number);
            }
            bannerView(sharedPreference.getNCBannerOfferPosition(), true);

        } else {
            detail_ll_ec.setVisibility(View.VISIBLE);
            detail_ll_nc.setVisibility(View.GONE);
        }
        // Binds the top section carousel and scrolls it to the stored section: stored index 0 goes
        // to position 2, 1 to 1, 2 to 0 and 3 to 3. EC customers use one stored index and groups 0
        // and 16 the other.
        itemsPicker = v.findViewById(R.id.top_header_picker);

        //local array list
        TopHeaderListItemsArray = TwilioApplication.getTopHeaderList();
        itemsPicker.setSlideOnFling(true);
        PsychicListTopHeaderListAdapter adapter = new PsychicListTopHeaderListAdapter(TopHeaderListItemsArray, this);
        itemsPicker.setAdapter(adapter);
        itemsPicker.addOnItemChangedListener(this);
        itemsPicker.addScrollStateChangeListener(this);

        if (this.sharedPreference.getCustGroup() != 0 && this.sharedPreference.getCustGroup() != 16) {
            if (StaticVarUtils.countTopECItem == 0) {
                itemsPicker.scrollToPosition(2);
            } else if (StaticVarUtils.countTopECItem == 1) {
                itemsPicker.scrollToPosition(1);
            } else if (StaticVarUtils.countTopECItem == 2) {
                itemsPicker.scrollToPosition(0);
            } else if (StaticVarUtils.countTopECItem == 3) {
                itemsPicker.scrollToPosition(3);
            }
        } else {
            if (StaticVarUtils.countTopItem == 0) {
                itemsPicker.scrollToPosition(2);
            } else if (StaticVarUtils.countTopItem == 1) {
                itemsPicker.scrollToPosition(1);
            } else if (StaticVarUtils.countTopItem == 2) {
                itemsPicker.scrollToPosition(0);
            } else if (StaticVarUtils.countTopItem == 3) {
                itemsPicker.scrollToPosition(3);
            }
        }

        itemsPicker.setItemTransitionTimeMillis(200);
        itemsPicker.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.9f).build());

    }

    /**
     * Shows the NC offer banner for 1, 2 or 3 and hides the others and the image banners. Any
     * other number only clears the $5 promo flag, which stays true only while banner 2 is shown.
     * Impression events are logged only when isFromImpression is true.
     */
    private void bannerView(int random_number, boolean isFromImpression) {


        sharedPreference.setIsApplayDoller5Promo(false);
        Log.e("random", "" + random_number);
        if (random_number == 1) {

            ll_banner_get_started.setVisibility(View.VISIBLE);
            ll_nc_banner_two.setVisibility(View.GONE);
            ll_nc_banner_karma_reward.setVisibility(View.GONE);
            iv_banner_top.setVisibility(View.GONE);
            fl_banner_image.setVisibility(View.GONE);


            if (isFromImpression) {
                Log.e("nc_banner", "First Banner");
                new MixpanelGlobalEvents(context).Banner_Impression_nc_offer(null, MixPanelDataFields.ScreenName.allPsychics.toString(),
                        "psychic juniper / get started", "nc offer card", MixPanelDataFields.ScreenName.allPsychics.toString());
            }


        }


        if (random_number == 2) {
            ll_banner_get_started.setVisibility(View.GONE);
            ll_nc_banner_two.setVisibility(View.VISIBLE);
            ll_nc_banner_karma_reward.setVisibility(View.GONE);
            iv_banner_top.setVisibility(View.GONE);
            fl_banner_image.setVisibility(View.GONE);
            sharedPreference.setIsApplayDoller5Promo(true);
            if (isFromImpression) {
                Log.e("nc_banner", "second Banner");
                new MixpanelGlobalEvents(context).Banner_Impression_nc_offer(null, MixPanelDataFields.ScreenName.allPsychics.toString(),
                        "get $5 free / get started", "nc offer card", MixPanelDataFields.ScreenName.allPsychics.toString());
            }
        }


        if (random_number == 3) {
            ll_banner_get_started.setVisibility(View.GONE);
            ll_nc_banner_two.setVisibility(View.GONE);
            ll_nc_banner_karma_reward.setVisibility(View.VISIBLE);
            iv_banner_top.setVisibility(View.GONE);
            fl_banner_image.setVisibility(View.GONE);
            if (isFromImpression) {
                Log.e("nc_banner", "third Banner");
                new MixpanelGlobalEvents(context).Banner_Impression_nc_offer(null, MixPanelDataFields.ScreenName.allPsychics.toString(),
                        " join karma rewards / get started", "nc offer card", MixPanelDataFields.ScreenName.allPsychics.toString());
            }
        }


    }

    /**
     * Generate random number.
     */
    private void generateRandomNumber() {
        // floor(random * 3 + 1) gives 1, 2 or 3 with equal chance; for example 0.5 gives
        // floor(2.5) = 2.
        int lowerBound = 1;
        int upperBound = 3;
        //Generate random integers in range 1 to 3
        int rand_int1 = (int) Math.floor(Math.random() * (upperBound - lowerBound + 1) + lowerBound);
        System.out.println(rand_int1);
        banner_random_number = rand_int1;
    }

    /**
     * An active price or star sort takes priority over the category's sort and keeps its title.
     * Only without one does the category sort apply, with the category name becoming
     * previousidentifier. Example: with "Price: High to Low" active, choosing Premier still loads
     * HighPrice.
     */
    private void getPsycnicFilter(String identifier, String sortyType) {

        TextView tv_title;
        if (isWithoutLogin) {
            tv_title = getActivity().findViewById(R.id.tv_toolbartitle);
        } else {
            tv_title = getActivity().findViewById(R.id.tv_title);
        }
        if (previousidentifier.equalsIgnoreCase("Price: High to Low")) {
            sortBy = "HighPrice";
            tv_title.setText(previousidentifier);
        } else if (previousidentifier.equalsIgnoreCase("Price: Low to High")) {
            sortBy = "LowPrice";
            tv_title.setText(previousidentifier);
        } else if (previousidentifier.equalsIgnoreCase("Rating: High to Low")) {
            sortBy = "HighStarRating";
            tv_title.setText(previousidentifier);
        } else if (previousidentifier.equalsIgnoreCase("Rating: Low to High")) {
            sortBy = "LowStarRating";
            tv_title.setText(previousidentifier);
        } else {
            sortBy = sortyType;
            previousidentifier = identifier;
        }
        getPsychicList();

    }

    /**
     * Starts NC account creation with the preselected psychic, the promo code and the sign-up
     * flags; nothing happens while mPsychicDetailsForAccount is null. Choosing an offer clears the
     * hot-deal flag when the current sort is DiscountedRate.
     */
    private void getPsychic() {
        if (sortBy.equalsIgnoreCase("DiscountedRate")) {
            StaticVarUtils.isHotDeal = false;
        }

        if (mPsychicDetailsForAccount != null) {
            StaticVarUtils.isSelected = false;
            if (isCTATypeBanner) {
                CTA_TappedNcOffer("psychic vela / create an account");
                isCTATypeBanner = false;
            }
            Gson gson = new Gson();
            String strObject = gson.toJson(mPsychicDetailsForAccount);
            Intent i = new Intent(context, SetupAccountActivityNC.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("psychic_details", strObject);
            i.putExtra("promoCode", TwilioApplication.promoCode);
            i.putExtra("isNewNcFlow", 2);
            i.putExtra("nc_confirmation_type", 1);
            i.putExtra("isKrSignUp", isKrSignUp);
            i.putExtra("isNcLead", isNcLead);
            i.putExtra("screen_identifire", "createAcc");
            if (isKrSignUp) {
                isJoinKr = true;
            }
            context.startActivity(i);
            context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    /**
     * Picks the first of the ten cheapest psychics that is Available, not on hiatus and has a
     * non-zero discount price for its group, and keeps it for account creation. With no match, the
     * previous choice stays.
     */
    private void getPsychicDataForCreateAccount() {

        PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel(custId, searchText, upcomingReadingExtIds, "LowPrice",
                mSearchOptionsBean, resultType, appId, extId, 0, 10, sortByText);

        GetPsychicsListRequest.getInstance().send(getContext(), psychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel response) {
                if (response.results != null) {
                    for (int i = 0; i < response.results.size(); i++) {
                        if (response.results.get(i).lineStatus.equalsIgnoreCase("Available") && !response.results.get(i).onHiatus && PsychicsDiscountPrice.getDiscountPrice(response.results.get(i).groupId) != 0.0f) {
                            mPsychicDetailsForAccount = response.results.get(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
            }
        });


    }





    /**
     * Fetches the NC banner. The first image matching the channel and description type checked
     * below sets the image URL and promo code and is shown through showBanner. An empty list, a
     * null model or a failure shows the static banner; a list with no match shows nothing new.
     */
    public void getNCBanner() {
        try {

            if (sharedPreference.getNcBannerBackgroundCount() > 2) {
                mBackgroundCount = true;
            } else {
                mBackgroundCount = false;
            }
            Log.e("IsFromNCBanner", "" + sharedPreference.getNcBannerBackgroundCount());

            GetNcBannerRequest.getInstance().send(getActivity(), mBackgroundCount, new Listener<GetNcBannerResponseModel>() {
                @Override
                public void onSuccess(GetNcBannerResponseModel model) {
                    if (model != null) {
                        if (model.images.size() != 0) {
                            for (int i = 0; i < model.images.size(); i++) {
                                if (model.images.get(i).channelID == 12
                                        && model.images.get(i).descriptionType.equalsIgnoreCase("NC_Homepage")) {
                                    strurl = model.images.get(i).httpsImageUrl;
                                    TwilioApplication.promoCode = model.ncBannerPromoCode;
                                    recyclerView_Adapter.mPromoCode = TwilioApplication.promoCode;
                                    eventBannerNameTop = model.ncBannerName;
                                    showBanner();
                                    return;
                                }
                            }
                        } else {
                            showSaticBanner(true);
                        }
                    } else {
                        showSaticBanner(true);
                    }
                }

                @Override
                public void onFailure(int errorCode, VolleyError error) {
                    showSaticBanner(true);
                }
            });
        } catch (Exception e) {
            progressBarHandler.hide();
            e.printStackTrace();
        }

    }

    /**
     * Static fallback banner: true picks the guidance image, false the tarot image.
     */
    private void showSaticBanner(boolean isTarotText) {
        iv_banner_top.setVisibility(View.VISIBLE);
        if (isTarotText) {
            iv_banner_top.setImageResource(R.drawable.accurate_guidance);
        } else {
            iv_banner_top.setImageResource(R.drawable.tarot_banner);
        }

    }

    /**
     * With an EC response, binds the banner pager and rotates it every 6 seconds. Without one,
     * loads strurl into the single image and, once it has loaded, loads it again with the shown
     * image as placeholder.
     */
    private void showBanner() {
        if (ecBannerresponse != null) {
            topbannerPagger.setAdapter(new TopBannerImageAdapter(context, ecBannerresponse, this));
            NUM_PAGES = ecBannerresponse.totalCount;
            if (NUM_PAGES == 1) {
                circleIndicator.setVisibility(View.GONE);
            } else {
                circleIndicator.setVisibility(View.GONE);
            }

            // A count of 0 shows the fallback image and sets NUM_PAGES to 1, so the modulo below
            // never divides by zero.
            if (NUM_PAGES == 0) {
                iv_banner_top.setImageResource(R.drawable.tarot_banner);
                iv_banner_top.setVisibility(View.VISIBLE);
                NUM_PAGES = 1;
            }
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // Example with 3 pages: the pager goes 0, 1, 2, then back to 0.
                    currentPage = (currentPage + 1) % NUM_PAGES;
                    topbannerPagger.setCurrentItem(currentPage);
                }
            };
            // Each call cancels the previous Timer and starts a new one. It fires
            // immediately, then every 6000 ms.
            if (swipeTimer != null) swipeTimer.cancel();
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 0, 6000);
        } else {
            Picasso.with(context).load(strurl).into(iv_banner_top, new Callback() {
                @Override
                public void onSuccess() {
                    Picasso.with(context).load(strurl).placeholder(iv_banner_top.getDrawable()).into(iv_banner_top);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Favorites are loaded through the list endpoint with sort MyFavorite.
     */
    private void getFavData() {
        sortfevBy = "MyFavorite";
        getFavoriteList();
    }

    /**
     * Loads the first 13 favorites with the current filters and search, shows them, and appends
     * their ext ids to mFevExtId before the status call. Example: an empty mFevExtId and ids 5 and
     * 9 give "5,9".
     */
    private void getFavoriteList() {
        // Uses its own progress handler, so hiding it does not affect the shared one.
        ProgressBarHandler progressBarHandlerfav = new ProgressBarHandler(getContext());
        progressBarHandlerfav.show();
        FavoriteListRequestModel.SearchOptionsBean optionsBean = new FavoriteListRequestModel.SearchOptionsBean
                (subject, ability, tool, style, price, isNewPsychics);


        FavoriteListRequestModel psychicListRequestModel = new FavoriteListRequestModel(custId, searchText, upcomingReadingExtIds, sortfevBy,
                optionsBean, resultType, appId, extId, 0, 13, sortByText);

        GetFavListRequest.getInstance().send(getContext(), psychicListRequestModel, new Listener<FevPsychicListResponseModel>() {
            @Override
            public void onSuccess(FevPsychicListResponseModel response) {
                progressBarHandlerfav.hide();
                cardview_fav_reading.setVisibility(View.GONE);
                ec_no_fav_viewPager.setVisibility(View.VISIBLE);
                heart_ll_layout.setVisibility(View.GONE);
                heart_text_ll_layout.setVisibility(View.GONE);
                mFevresponse = response;
                isFevListCall = true;
                setFevData(response, true);
                for (int i = 0; i < response.results.size(); i++) {
                    if (Validation.isEmptyString(mFevExtId)) {
                        mFevExtId = String.valueOf(response.results.get(i).extId);
                    } else {
                        mFevExtId += "," + String.valueOf(response.results.get(i).extId);
                    }
                }
                getGetPsychicStatus();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandlerfav.hide();
            }
        });


    }

    /**
     * isScroll true rebuilds the adapter from the response, keeping only entries marked as
     * favorites; false shows the adapter's current cards again after a status patch. An empty
     * response shows the heart placeholder instead. The pager is rebuilt 100 ms later on the page
     * it was on.
     */
    private void setFevData(FevPsychicListResponseModel results, boolean isScroll) {
        if (results.results.size() != 0) {
            if (isScroll) {
                m_ec_fav_Adapter.mData.clear();
            }

            for (FevPsychicListResponseModel.ResultsBean result : results.results) {
                try {
                    if (result.isFavorite) {
                        if (isScroll) {
                            m_ec_fav_Adapter.addCardItem(result, TwilioApplication.tempRunExtId);
                        }
                    }
                } catch (Exception e) {
                }
            }
            final int finalTemp = ec_no_fav_viewPager.getCurrentItem();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardview_fav_reading.setVisibility(View.GONE);
                    ec_no_fav_viewPager.setVisibility(View.VISIBLE);
                    heart_ll_layout.setVisibility(View.GONE);
                    heart_text_ll_layout.setVisibility(View.GONE);
                    ec_no_favorites_2.setVisibility(View.VISIBLE);
                    ShadowTransformerFav mShadowTransformer = new ShadowTransformerFav(ec_no_fav_viewPager, m_ec_fav_Adapter);
                    ec_no_fav_viewPager.setAdapter(m_ec_fav_Adapter);
                    ec_no_fav_viewPager.setPageTransformer(false, mShadowTransformer);
                    ec_no_fav_viewPager.setOffscreenPageLimit(0);
                    try {
                        mShadowTransformer.enableScaling(true);
                    } catch (Exception e) {
                        mShadowTransformer.enableScaling(false);
                    }
                    ec_no_fav_viewPager.setCurrentItem(finalTemp, true);
                    callbackFromFav = false;
                }
            }, 100);
        } else if (results.results.size() == 0) {
            cardview_fav_reading.setVisibility(View.VISIBLE);
            ec_no_fav_viewPager.setVisibility(View.GONE);
            heart_ll_layout.setVisibility(View.VISIBLE);
            heart_text_ll_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads up to 50 psychics with the video option set to "true", shows them and merges their ids
     * into the status call.
     */
    public void getVideoBiosList() {
        progressBarHandler.show();

        VideoBiosRequestModel.SearchOptionsBean optionsBean =
                new VideoBiosRequestModel.SearchOptionsBean(subject, ability, tool, style, price, isNewPsychics, "true");

        VideoBiosRequestModel psychicListRequestModel = new VideoBiosRequestModel(custId, searchText, upcomingReadingExtIds, "",
                optionsBean, resultType, appId, extId, 0, 50, sortByText);


        GetVideoBiosRequest.getInstance().send(getContext(), psychicListRequestModel, new Listener<VideoBiosResponseModel>() {
            @Override
            public void onSuccess(VideoBiosResponseModel response) {
                progressBarHandler.hide();
                BiosResponseModel = response;
                isVideoBios = true;
                setVideoBiosData(response, true);
                for (int i = 0; i < response.results.size(); i++) {
                    if (Validation.isEmptyString(mFevExtId)) {
                        mFevExtId = String.valueOf(response.results.get(i).extId);
                    } else {
                        mFevExtId += "," + String.valueOf(response.results.get(i).extId);
                    }
                }
                mLastClickTime2 = SystemClock.elapsedRealtime();
                getGetPsychicStatus();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * isScroll true replaces the adapter's cards with the response, and the pager is rebuilt at
     * once on its current page. An empty response changes nothing.
     */
    public void setVideoBiosData(VideoBiosResponseModel results, boolean isScroll) {

        if (results.results.size() != 0) {
            if (isScroll) {
                m_eEc_videoBiosAdapter.mData.clear();
            }
            for (VideoBiosResponseModel.ResultsBean result : results.results) {
                try {
                    if (isScroll) {
                        m_eEc_videoBiosAdapter.addCardItem(result, TwilioApplication.tempRunExtId);
                    }
                } catch (Exception e) {
                }
            }
            final int finalTemp = ec_no_video_bios_viewpager.getCurrentItem();
            cardview_fav_reading.setVisibility(View.GONE);
            ec_no_fav_viewPager.setVisibility(View.GONE);
            ec_no_video_bios_viewpager.setVisibility(View.VISIBLE);
            heart_ll_layout.setVisibility(View.GONE);
            heart_text_ll_layout.setVisibility(View.GONE);
            ec_no_favorites_2.setVisibility(View.GONE);
            ec_no_video_bios.setVisibility(View.VISIBLE);

            ShadowTransformerVideoBios mShadowTransformer = new ShadowTransformerVideoBios(ec_no_video_bios_viewpager, m_eEc_videoBiosAdapter);
            ec_no_video_bios_viewpager.setAdapter(m_eEc_videoBiosAdapter);
            ec_no_video_bios_viewpager.setPageTransformer(false, mShadowTransformer);
            ec_no_video_bios_viewpager.setOffscreenPageLimit(0);
            try {
                mShadowTransformer.enableScaling(true);
            } catch (Exception e) {
                mShadowTransformer.enableScaling(false);
            }
            ec_no_video_bios_viewpager.setCurrentItem(finalTemp, true);
        }
    }

    /**
     * Loads the most-read list. An empty result shows the loaded psychics as a fallback list when
     * any are held, requests again at once for group 16, or otherwise shows the empty card. A
     * non-empty result fills the pager and returns to the previously chosen psychic's page.
     */
    private void getMostRecentList(boolean showLoader) {
        if (showLoader) {
            progressBarHandler.show();
        } else
            progressBarHandler.hide();

        setParams();
        MostRecentReadRequest.getInstance().send(getActivity(), custId, mostRecentRequestModel, new Listener<MostRecentResponseModel>() {
            @Override
            public void onSuccess(final MostRecentResponseModel response) {
                progressBarHandler.hide();
                if (response.results.size() == 0) {
                    if (listdata.size() > 0) {
                        cardview_most_recent_reading.setVisibility(View.GONE);
                        ec_most_recent_vp.setVisibility(View.GONE);
                        recent_text_circle_ll.setVisibility(View.GONE);
                        recent_bt_circle_ll.setVisibility(View.GONE);
                        mMostReadingEmptyList.setVisibility(View.VISIBLE);
                        isMostReadEmpty = true;
                        mostReadingEmptyListItem = new MostReadingEmptyListItem(getActivity(), listdata);
                        mMostReadingEmptyList.setAdapter(mostReadingEmptyListItem);
                        mostReadingEmptyListItem.notifyDataSetChanged();
                    } else if (sharedPreference.getCustGroup() == 16) {
                        getMostRecentList(true);
                    } else {
                        isMostReadEmpty = false;
                        cardview_most_recent_reading.setVisibility(View.VISIBLE);
                        mMostReadingEmptyList.setVisibility(View.GONE);
                        ec_most_recent_vp.setVisibility(View.GONE);
                        recent_text_circle_ll.setVisibility(View.GONE);
                        recent_bt_circle_ll.setVisibility(View.GONE);
                    }
                } else {
                    isMostReadEmpty = false;
                    recent_text_circle_ll.setVisibility(View.GONE);
                    recent_bt_circle_ll.setVisibility(View.GONE);
                    cardview_most_recent_reading.setVisibility(View.GONE);
                    ec_most_recent_vp.setVisibility(View.VISIBLE);
                    mMostReadingEmptyList.setVisibility(View.GONE);
                    ec_no_favorites_2.setVisibility(View.GONE);
                    m_ec_most_recent_Adapter.ec_most_recent.clear();
                    m_ec_most_recent_Adapter.ec_most_recent = response.results;
                    // Restore the page of the previously selected psychic among the first ten
                    for (int i = 0; i < m_ec_most_recent_Adapter.ec_most_recent.size(); i++) {
                        if(i <10) {
                            if (m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.extId == m_ec_most_recent_Adapter.mMostRecentExtId) {
                                mMostRecentTemp = i;
                                m_ec_most_recent_Adapter.mMostRecentExtId = 0;
                            }
                        }
                    }
                    ShadowTransformerMostRecent mostRecentFragmentCardShadowTransformer = new ShadowTransformerMostRecent(ec_most_recent_vp, m_ec_most_recent_Adapter);
                    ec_most_recent_vp.setAdapter(m_ec_most_recent_Adapter);
                    ec_most_recent_vp.setPageTransformer(false, mostRecentFragmentCardShadowTransformer);
                    ec_most_recent_vp.setOffscreenPageLimit(0);
                    mostRecentFragmentCardShadowTransformer.enableScaling(true);
                    ec_most_recent_vp.setCurrentItem(mMostRecentTemp, true);
                    m_ec_most_recent_Adapter.notifyDataSetChanged();
                    mMostRecentTemp = 0;
                }
                isMostRead = true;
                // Every result's psychic id is appended to mFevExtId for the status call.
                for (int i = 0; i < response.results.size(); i++) {
                    if (Validation.isEmptyString(mFevExtId))
                        mFevExtId = String.valueOf(response.results.get(i).psychic.extId);
                    else
                        mFevExtId = mFevExtId + "," + String.valueOf(response.results.get(i).psychic.extId);
                }
                getGetPsychicStatus();
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                progressBarHandler.hide();
                if (getContext() != null)
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void setHeader(String header) {
        mHeader = header;
    }

    /**
     * Returns the last selected category name; null before any carousel change.
     */
    public String getHeader() {
        return mHeader;
    }

    /**
     * Loads past readings into the recent pager. Before the request, carousel swiping is turned
     * off by broadcast and the window stops taking touches; the failure path clears the touch
     * block.
     */
    private void getPastReadingList(boolean showLoader) {
        try {
            if (showLoader)
                progressBarHandler.show();
            else
                progressBarHandler.hide();

            setParams();
            if (getActivity() != null) {
                Intent intent = new Intent("swipeEnableDisable");
                if (FacebookSdk.getApplicationContext() != null)
                    intent.setPackage(FacebookSdk.getApplicationContext().getPackageName());
                intent.putExtra("enable", false);
                getActivity().sendBroadcast(intent);
            }

            if (getActivity() != null) {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PastReadingRequest.getInstance().send("/past", getActivity(), custId, pastReadingRequestModel, new Listener<PastReadingResponseModel>() {
            @Override
            public void onSuccess(PastReadingResponseModel response) {
                try {
                    if (response.results.size() == 0) {
                        ec_no_recent_reading_ll.setVisibility(View.GONE);
                        ec_recent_reading_viewPager.setVisibility(View.GONE);
                        recent_bt_circle_ll1.setVisibility(View.VISIBLE);
                        recent_text_circle_ll1.setVisibility(View.VISIBLE);
                    } else {
                        ec_no_recent_reading_ll.setVisibility(View.GONE);
                        ec_recent_reading_viewPager.setVisibility(View.VISIBLE);
                        recent_bt_circle_ll1.setVisibility(View.GONE);
                        recent_text_circle_ll1.setVisibility(View.GONE);
                        m_ec_recent_readingAdapter.ec_recent_reading.clear();
                        m_ec_recent_readingAdapter.ec_recent_reading = response.results;
                        mRecentTemp = ec_recent_reading_viewPager.getCurrentItem();
                        ShadowTransformer mRecentFragmentCardShadowTransformer = new ShadowTransformer(ec_recent_reading_viewPager, m_ec_recent_readingAdapter);
                        ec_recent_reading_viewPager.setAdapter(m_ec_recent_readingAdapter);
                        ec_recent_reading_viewPager.setPageTransformer(false, mRecentFragmentCardShadowTransformer);
                        ec_recent_reading_viewPager.setOffscreenPageLimit(0);
                        mRecentFragmentCardShadowTransformer.enableScaling(true);
                        ec_recent_reading_viewPager.setCurrentItem(mRecentTemp, true);
                        m_ec_recent_readingAdapter.notifyDataSetChanged();
                    }
                    isRecentRead = true;
                    for (int i = 0; i < response.results.size(); i++) {
                        if (Validation.isEmptyString(mFevExtId))
                            mFevExtId = String.valueOf(response.results.get(i).psychic.extId);
                        else
                            mFevExtId = mFevExtId + "," + String.valueOf(response.results.get(i).psychic.extId);
                    }
                    getGetPsychicStatus();
                    progressBarHandler.hide();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                progressBarHandler.hide();
                if (getContext() != null)
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Both reading requests use the shared pageIndex and pageSize.
     */
    private void setParams() {
        pastReadingRequestModel = new PastReadingRequestModel("Past", pageIndex, pageSize, true, false);
        //Most Recent
        mostRecentRequestModel = new MostRecentRequestModel(pageIndex, pageSize);

    }

    /**
     * Loads EC banners and shows them, falling back to the tarot image when the count is 0.
     */
    public void getECBanner() {
        custId = AppPreferences.getTokens(getActivity()).userId;
        GetEcBannerRequest.getInstance().send(getActivity(), custId, "", "",null, new Listener<GetEcBannerResponseModel>() {
            @Override
            public void onSuccess(GetEcBannerResponseModel ecBannerresponse) {
                PsychicsListFragment.this.ecBannerresponse = ecBannerresponse;
                showBanner();
                NUM_PAGES = ecBannerresponse.totalCount;
                if (NUM_PAGES == 0) {
                    showSaticBanner(false);
                }
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }
    /**
     * Asks for the next bottom banner after the stored id. A success stores the new id, name and
     * URL and maps the name for analytics.
     */
    public void getBannerBottomPsyList() {
        mBannerId = sharedPreference.getBannerIdPsyList();
        custId = AppPreferences.getTokens(getActivity()).userId;
        GetNcECBannerRequestPsyListBottom.getInstance().send(getActivity(), custId, mBannerId, new Listener<GetNcECBannerResponsePsyListBottom>() {
            @Override
            public void onSuccess(GetNcECBannerResponsePsyListBottom response) {
                if (response.isSuccess) {
                    sharedPreference.setIsShowBanner(false);
                    sharedPreference.setIsBottomShowBanner(true);
                    eventNameBannerGet = response.customerBannerData.bannerName;
                    sharedPreference.setBannerIdPsyList(response.customerBannerData.bannerId);
                    sharedPreference.setPsyListBannerName(response.customerBannerData.bannerName);
                    sharedPreference.setPsyListBannerUrl(response.customerBannerData.bannerUrl);
                    setBannerName();
                }

            }

            @Override
            public void onFailure(int code, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Top section change. A pending menu click first snaps to position 1 for groups 0 and 16, or 2
     * for other groups; then the section at position modulo list size is activated. Each section
     * sets its flag for status routing, stores its index in both static counters, and loads or
     * shows its data.
     */
    @Override
    public void onCurrentItemChanged(@Nullable PsychicListTopHeaderListAdapter.ViewHolder viewHolder, int position) {
        if (getActivity() == null) return;
        if (viewHolder != null) {
            if (StaticVarUtils.isMenuClick) {
                StaticVarUtils.isMenuClick = false;
                if (sharedPreference.getCustGroup() == 0 ||sharedPreference.getCustGroup()==16)   {
                    position = 1;
                    itemsPicker.scrollToPosition(1);
                } else {
                    position = 2;
                    itemsPicker.scrollToPosition(2);
                }
            }

            if (AppPreferences.getTokens(getActivity()).userId.equals("")) {
                detail_ll_nc.setVisibility(View.VISIBLE);
            } else {
                detail_ll_nc.setVisibility(View.GONE);
                detail_ll_ec.setVisibility(View.VISIBLE);
            }
            Validation.isEmptyString(custId);

            final int index = position % TopHeaderListItemsArray.size();
            TopHeaderListItems obj = TopHeaderListItemsArray.get(index);

            viewHolder.showText();
            // Most Read With loads its pager for logged-in users; logged-out users see the NC back
            // view instead.
            if (obj.getTitleName().equalsIgnoreCase("Most Read With")) {
                isMostRead = true;
                isRecentRead = false;
                isVideoBios = false;
                isFavorite = false;
                isPsychicCircle = false;
                StaticVarUtils.countTopItem = 3;
                StaticVarUtils.countTopECItem = 3;
                StaticVarUtils.topHeaderCallHandlerIdentifier = "mostrecentList";
                if (!AppPreferences.getTokens(getActivity()).userId.equals("")) {
                    ec_no_most_readwith_1.setVisibility(View.VISIBLE);
                    ec_no_favorites_2.setVisibility(View.GONE);
                    ec_no_recent_reading_3.setVisibility(View.GONE);
                    ec_no_psychic_circle_2.setVisibility(View.GONE);
                    ec_no_video_bios.setVisibility(View.GONE);
                    getMostRecentList(true);
                } else {
                    ll_nc_back_view.setVisibility(View.VISIBLE);
                    ll_banner_get_started.setVisibility(View.GONE);
                    ll_nc_banner_two.setVisibility(View.GONE);
                    ll_nc_banner_karma_reward.setVisibility(View.GONE);
                    iv_banner_top.setVisibility(View.GONE);
                    fl_banner_image.setVisibility(View.GONE);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_most_read_with_icon, getActivity().getTheme()));
                } else {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_most_read_with_icon));
                }

            } else if (obj.getTitleName().equalsIgnoreCase("Favorites")) {
                isFavorite = true;
                isMostRead = false;
                isRecentRead = false;
                isVideoBios = false;
                isPsychicCircle = false;
                StaticVarUtils.countTopItem = 1;
                StaticVarUtils.countTopECItem = 1;
                if (!AppPreferences.getTokens(getActivity()).userId.equals("")) {
                    ec_no_most_readwith_1.setVisibility(View.GONE);
                    ec_no_favorites_2.setVisibility(View.VISIBLE);
                    ec_no_recent_reading_3.setVisibility(View.GONE);
                    cardview_fav_reading.setVisibility(View.GONE);
                    ec_no_fav_viewPager.setVisibility(View.VISIBLE);
                    heart_ll_layout.setVisibility(View.GONE);
                    heart_text_ll_layout.setVisibility(View.GONE);
                    ec_no_psychic_circle_2.setVisibility(View.GONE);
                    ec_no_video_bios.setVisibility(View.GONE);
                    // The favorites tab shows the held response again without a new request.
                    if(mFevresponse!=null) {
                        setFevData(mFevresponse, false);
                    }
                } else {
                    bannerView(sharedPreference.getNCBannerOfferPosition(), false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_icon, getActivity().getTheme()));
                } else {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_icon));
                }

            } else if (obj.getTitleName().equalsIgnoreCase("Psychic Circle")) {
                isPsychicCircle = true;
                isMostRead = false;
                isRecentRead = false;
                isVideoBios = false;
                isFavorite = false;
                StaticVarUtils.countTopItem = 0;
                StaticVarUtils.countTopECItem = 0;
                detail_ll_nc.setVisibility(View.GONE);
                detail_ll_ec.setVisibility(View.INVISIBLE);
                ec_no_most_readwith_1.setVisibility(View.GONE);
                ec_no_favorites_2.setVisibility(View.GONE);
                ec_no_recent_reading_3.setVisibility(View.GONE);
                ec_no_psychic_circle_2.setVisibility(View.VISIBLE);
                ec_no_video_bios.setVisibility(View.GONE);
                if (!AppPreferences.getTokens(getActivity()).userId.equals("")) {
                    // Non-members see the join card; members load their circle.
                    if (!sharedPreference.getIsKarmaMember()) {
                        setPsychicCircleData("kr");
                    } else {
                        getPsychicsCircleList(true);
                    }

                } else {
                    setPsychicCircleData("nc");
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_psychic_circle, getActivity().getTheme()));
                } else {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.ic_psychic_circle));
                }

            } else if (obj.getTitleName().equalsIgnoreCase("Video Bios")) {
                isVideoBios = true;
                isMostRead = false;
                isPsychicCircle = false;
                isFavorite = false;
                isRecentRead = false;
                StaticVarUtils.countTopItem = 2;
                StaticVarUtils.countTopECItem = 2;
                StaticVarUtils.topHeaderCallHandlerIdentifier = "videoBioList";
                detail_ll_nc.setVisibility(View.GONE);
                ec_no_video_bios_viewpager.setVisibility(View.VISIBLE);
                detail_ll_ec.setVisibility(View.VISIBLE);
                ec_no_most_readwith_1.setVisibility(View.GONE);
                ec_no_favorites_2.setVisibility(View.GONE);
                ec_no_psychic_circle_2.setVisibility(View.GONE);
                ec_no_recent_reading_3.setVisibility(View.GONE);
                ec_no_video_bios.setVisibility(View.VISIBLE);
                // Video bios are reloaded on every selection of the section.
                getVideoBiosList();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.video_bios, getActivity().getTheme()));
                } else {
                    overlapImage_topheader.setImageDrawable(getResources().getDrawable(R.drawable.video_bios));
                }

            }
        }
    }

    /**
     * Hides the label while a top carousel swipe is in progress.
     */
    @Override
    public void onScrollStart(@NonNull PsychicListTopHeaderListAdapter.ViewHolder viewHolder, int position) {

        viewHolder.hideText();

    }

    /**
     * Removes one favorite, then reloads favorites, asks for that psychic's status and redraws the
     * list. The returned value is isSet as it stands when the request is sent, because the
     * callback sets it later. mExtId must parse as an int.
     */
    public boolean remFevBtn(final Activity activity, final String mExtId) {
        progressBarHandler.show();
        ArrayList<Integer> array = new ArrayList<>();
        array.add(Integer.parseInt(mExtId));
        RemFavPsyRequestModel model = new RemFavPsyRequestModel(AppPreferences.getTokens(activity).userId, array);
        RemFavPsyRequest.getInstance()
                .send(isFavorite, activity, model, new Listener<AddFavPsyResponseModel>() {
                    @Override
                    public void onSuccess(AddFavPsyResponseModel response) {
                        isFromAddRemoveClick = true;
                        if (response.isSuccess) {
                            isSet = true;
                            isFavorite = false;
                            recyclerView.getRecycledViewPool().clear();
                        } else {
                            isSet = true;
                        }
                        pageIndex = 0;
                        isFevCall = true;
                        getFavData();
                        // Call get status api
                        callGetStatusApi.getStatus(getActivity(), mExtId);
                        recyclerView_Adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        isSet = false;
                        progressBarHandler.hide();
                    }
                });
        return isSet;
    }

    /**
     * Adds a favorite the same way. isSet is cleared first, so the returned value is false unless
     * the callback has already run.
     */
    public boolean addFevBtn(final Activity activity, final String mExtId) {
        progressBarHandler.show();
        isSet = false;
        AddFavPsyRequestModel model = new AddFavPsyRequestModel(AppPreferences.getTokens(activity).userId, mExtId);
        AddFavPsyRequest.getInstance()
                .send(isFavorite, activity, model, new Listener<AddFavPsyResponseModel>() {
                    @Override
                    public void onSuccess(AddFavPsyResponseModel response) {
                        isFromAddRemoveClick = true;
                        if (response.isSuccess) {
                            isFavorite = true;
                            isSet = true;
                        } else {
                            isSet = false;
                        }
                        pageIndex = 0;
                        isFevCall = true;
                        getFavData();
                        // Call get status api
                        callGetStatusApi.getStatus(getActivity(), mExtId);
                        recyclerView_Adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        isSet = false;
                        progressBarHandler.hide();
                    }
                });
        return isSet;
    }

    /**
     * Two seconds after onResume, logged-out users fetch the EU customer type; the logged-in
     * branch changes nothing.
     */
    private void callMultipleApiHandler(boolean isLogin) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isLogin) {
                    if (!ChatFragment.isDmRecieve) {
                        ChatFragment.isDmRecieve = false;
                    }
                } else {
                    getChatCustomerType();
                }
            }
        }, 2000);
    }

    private void callMultipleApiHandler() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                getVersion();

            }
        }, 2000);
    }


    /**
     * Resets the Psychics/Testimonials toggle to Psychics selected and clears the bottom bar's
     * screen name.
     */
    public void setBackground()
    {

        lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_left_side));
        lay_testimonial_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_blue_rounded_right_side));

        mPsychics.setTextColor(new Color().parseColor("#ffffff"));
        mTesimonial.setTextColor(new Color().parseColor("#000000"));
        BottomBarHolderActivity.screenName = "";
    }

    /**
     * Fetches up to 10 upcoming readings for customers outside group 0. A response with results
     * feeds the ETA banner; a null list marks the bottom bar closed.
     */
    private void getReadings() {
        if (sharedPreference.getCustGroup() != 0) {
            String token = AppPreferences.getTokens(FacebookSdk.getApplicationContext()).userId;

            UpcomingReadingRequestModel model = new UpcomingReadingRequestModel("Upcoming", 0, 10, true);

            BannerReadingRequest.getInstance()
                    .send(FacebookSdk.getApplicationContext(), token, model, new Listener<UpcomingReadingResponseModel>() {
                        @Override
                        public void onSuccess(UpcomingReadingResponseModel upcomingReadingResponseModel) {
                            if (upcomingReadingResponseModel.results != null) {
                                PsychicsListFragment.this.upcomingReadingResponseModel = upcomingReadingResponseModel;
                                setEtaBannerData();
                            } else {
                                TwilioApplication.isBottomBarOpen = false;
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, VolleyError error) {

                        }
                    });
        }
    }

    /**
     * Shows the ETA banner when upcoming readings exist, and showing it also clears the
     * first-reading reminder flag. The stored reading count is set only while it is 0 or less.
     */
    public void setEtaBannerData() {
        mEtaBarLL.setVisibility(View.GONE);
        if (upcomingReadingResponseModel != null) {
            if (upcomingReadingResponseModel.results.size() > 0) {
                if(sharedPreference.getReadingCount()<=0) {
                    sharedPreference.setReadingCount(upcomingReadingResponseModel.results.size());
                }
                setupEtaBar(upcomingReadingResponseModel);
                if (upcomingReadingResponseModel.results.size() > 0) {
                    if (mEtaBarLL != null) {
                         TwilioApplication.isBottomBarOpen = true;
                        mEtaBarLL.setVisibility(View.VISIBLE);
                        isEtaBannerShow = true;
                        sharedPreference.setIsAppReadingReminderCloseBtn(false);
                    }
                } else {
                     TwilioApplication.isBottomBarOpen = false;
                    mEtaBarLL.setVisibility(View.GONE);
                    mEtaBarLL.setVisibility(View.GONE);
                    isEtaBannerShow = false;
                }
            } else {
                if (mEtaBarLL != null) {
                    mEtaBarLL.setVisibility(View.GONE);
                     TwilioApplication.isBottomBarOpen = false;
                    isEtaBannerShow = false;
                }
            }
        }

    }

    /**
     * Fills the ETA banner. The first reading whose psychic is offline for calls but available for
     * chat, and which is neither saved nor hidden, gets the chat-only banner. Otherwise readings
     * are sorted by estimated wait, and the shortest one gets the callback banner with its time,
     * plus a link for the others.
     */
    private void setupEtaBar(UpcomingReadingResponseModel upcomingReadingResponseModel) {
        if (upcomingReadingResponseModel != null) {
            // Position of the reading the banner refers to; stays 0 unless a chat-only psychic is found
            int length = 0;
            boolean flag = false;

            for (int i = 0; i < upcomingReadingResponseModel.results.size(); i++) {
                if (upcomingReadingResponseModel.results.get(i).psychic.lineStatus.equalsIgnoreCase("offline")
                        && upcomingReadingResponseModel.results.get(i).psychic.chatStatus.equalsIgnoreCase("available")) {

                    if (!sharedPreference.getSavedReadingIds().contains("" + upcomingReadingResponseModel.results.get(i).id)) {
                        if (!sharedPreference.getCallbackBammerHide()) { // Show

                            if (getActivity() != null && !promtDelviredEvent) {
                                new MixpanelGlobalEvents(getActivity()).Prompt_Delivered_Viewed(upcomingReadingResponseModel.results.get(i),
                                        "don\u2019t wait. chat now!",
                                        "callback queue banner with chat option",
                                        MixPanelDataFields.CtaLocation.allpsychic.toString());
                            }


                            llChatQueueBanner.setVisibility(View.VISIBLE);
                            llCallbackQueueBanner.setVisibility(View.GONE);
                            tvEtaChatPsyTitle.setText("You are in Psychic " + upcomingReadingResponseModel.results.get(i).psychic.lineName);

                            String str2 = upcomingReadingResponseModel.results.get(i).psychic.lineName + " is <b>currently</b> only available for Chat.";
                            tvEtaPsyAvail.setText(Html.fromHtml(str2));

                            CallbackQueueBannerShow = true;
                            rlMainbannerUi.setVisibility(View.VISIBLE);
                            sharedPreference.setCallbackBannerHide(false);
                            flag = true;
                            length = i;
                            break;
                        } else {
                            rlMainbannerUi.setVisibility(View.GONE);
                        }
                    }
                }
            }


            if (!flag) {
                if (!sharedPreference.getCallbackBammerHide()) {
                    // Ascending by wait, so index 0 becomes the shortest wait; this reorders the
                    // held response list as well.
                    Collections.sort(upcomingReadingResponseModel.results, new Comparator<UpcomingReadingResponseModel.Result>() {
                        @Override
                        public int compare(UpcomingReadingResponseModel.Result obj1, UpcomingReadingResponseModel.Result obj2) {
                            return obj1.psychic.estimatedWaitTime - obj2.psychic.estimatedWaitTime;
                        }
                    });
                    rlMainbannerUi.setVisibility(View.VISIBLE);
                    CallbackQueueBannerShow = false;
                    /*Callback ETA*/
                    llChatQueueBanner.setVisibility(View.GONE);
                    llCallbackQueueBanner.setVisibility(View.VISIBLE);
                    mEtaBarCallBackTv.setVisibility(View.GONE);
                    int estimatedWait = upcomingReadingResponseModel.results.get(length).psychic.estimatedWaitTime;
                    String linename = upcomingReadingResponseModel.results.get(length).psychic.lineName;
                    String availableTime = "";

                    // Waits over 60 minutes become hours and minutes, with a plural only for
                    // values above 1. Example: 135 gives "2 hrs 15 mins", 61 gives "1 hr 1 min",
                    // and 60 gives "60 minutes".
                    if (estimatedWait > 60) {
                        int estimatedWaitforhour = estimatedWait / 60;
                        int estimatedWaitformint = estimatedWait % 60;
                        String hourString, minString;

                        hourString = estimatedWaitforhour > 1 ? "hrs" : "hr";
                        minString = estimatedWaitformint > 1 ? "mins" : "min";

                        availableTime = estimatedWaitforhour + " " + hourString + " " + estimatedWaitformint + " " + minString;
                    } else {
                        availableTime = String.valueOf(estimatedWait + " minutes");
                    }
                    // Appointments show their scheduled time; offline or on-break psychics show
                    // the wait plus their return; others show just the wait.
                    if (upcomingReadingResponseModel.results.get(length).type.equalsIgnoreCase("Appointment")) {
                        mEtaBarTitleYour.setVisibility(View.VISIBLE);
                        mEtaBarTitleAppoitment.setVisibility(View.VISIBLE);
                        String date = upcomingReadingResponseModel.results.get(length).date;
                        mEtaBarTitleTv.setText(" with " + linename + " is scheduled for:");
                        mEtaBarTimeTv.setText(ConvertJsonDateforScheduleAppot(date));
                    } else if (upcomingReadingResponseModel.results.get(length).psychic.lineStatus.equalsIgnoreCase("Offline")) {
                        mEtaBarTitleYour.setVisibility(View.VISIBLE);
                        mEtaBarTitleCall.setVisibility(View.VISIBLE);
                        mEtaBarTitleTv.setText(" is estimated to begin in:");
                        mEtaBarTimeTv.setText(availableTime + " upon " + upcomingReadingResponseModel.results.get(length).psychic.lineName + "'s return");
                    } else if (upcomingReadingResponseModel.results.get(length).psychic.lineStatus.equalsIgnoreCase("OnBreak")) {
                        mEtaBarTitleYour.setVisibility(View.VISIBLE);
                        mEtaBarTitleCall.setVisibility(View.VISIBLE);
                        mEtaBarTitleTv.setText(" is estimated to begin in:");
                        mEtaBarTimeTv.setText(availableTime + " upon " + upcomingReadingResponseModel.results.get(length).psychic.lineName + "'s return");
                    } else {
                        mEtaBarTitleYour.setVisibility(View.VISIBLE);
                        mEtaBarTitleCall.setVisibility(View.VISIBLE);
                        mEtaBarTitleTv.setText(" is estimated to begin in:");
                        mEtaBarTimeTv.setText(availableTime);
                    }
                    mEtaBarTimeTv.setVisibility(View.VISIBLE);
                    mEtaBarLL.setOnClickListener(this);

                    /*More line*/
                    if (upcomingReadingResponseModel.results.size() > 1) {
                        String type = upcomingReadingResponseModel.results.get(1).type;
                        String txt = "";
                        for (UpcomingReadingResponseModel.Result obj : upcomingReadingResponseModel.results) {
                            if (obj.type.equalsIgnoreCase(type)) {
                                if (upcomingReadingResponseModel.results.size() - 1 > 1) {
                                    txt = "+" + (upcomingReadingResponseModel.results.size() - 1) + " More " + type + "s >";
                                } else {
                                    txt = "+" + (upcomingReadingResponseModel.results.size() - 1) + " More " + type + " >";
                                }
                            } else {
                                if (upcomingReadingResponseModel.results.size() - 1 > 1) {
                                    txt = "+" + (upcomingReadingResponseModel.results.size() - 1) + " More Pending >";
                                } else {
                                    txt = "+" + (upcomingReadingResponseModel.results.size() - 1) + " More Pending >";
                                }
                            }
                        }

                        SpannableString content = new SpannableString(txt);
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                        mEtaBarCallBackTv.setText(content);
                        mEtaBarCallBackTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlMainbannerUi.setVisibility(View.GONE);
                    return;
                }
            }
            // Copy of the chosen index captured for the click handlers below.
            final int finalEtaPosition = length;
            // Closing hides the banner, increments the stored reading count, stores the list size
            // and hides the banner for later polls. For the chat-only form, the reading id is
            // stored too.
            mEtaCancelBannerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEtaBarLL.setVisibility(View.GONE);
                    sharedPreference.setReadingCount(sharedPreference.getReadingCount() + 1);
                    sharedPreference.setCallbackChatBannerListSize(upcomingReadingResponseModel.results.size());

                    sharedPreference.setCallbackBannerHide(true);
                    if (CallbackQueueBannerShow) {
                        int id = upcomingReadingResponseModel.results.get(finalEtaPosition).id;
                        sharedPreference.setCallbackChatBannerreadingIDListSize(id);
                        if (getActivity() != null)
                            new MixpanelGlobalEvents(getActivity()).Button_Tapped(upcomingReadingResponseModel.results.get(finalEtaPosition),
                                    " callback queue banner with chat option",
                                    "x close",
                                    "x close icon",
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                    null, null);
                    }
                }
            });

            if (upcomingReadingResponseModel.results.size() > 1) {
                mEtaBarCallBackTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sharedPreference.setFeaturedOptionActive(false);
                        StaticVarUtils.isHotDeal = false;
                        ((BaseActivity) context).setViewSelected("Reading Fragment");
                        ((BaseActivity) context).setBottomNavVisibility(true);
                        ((BaseActivity) context).clearPushCredential();
                    }
                });
            }

            // The psychic image at index 3 is loaded when the image list is non-empty, and tapping
            // it opens the psychic's bio.
            if (upcomingReadingResponseModel.results.get(length).psychic.images != null && upcomingReadingResponseModel.results.get(length).psychic.images.size() != 0) {
                Picasso.with(context).load(upcomingReadingResponseModel.results.get(length).psychic.images.get(3)).placeholder(R.drawable.light_gray)
                        .centerCrop().noFade().fit().into(mEtaBarImageView);
                mEtaBarImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        getPsychicBio(upcomingReadingResponseModel.results.get(finalEtaPosition).psychic.extId);
                        if (CallbackQueueBannerShow) {
                            if (getActivity() != null)
                                new MixpanelGlobalEvents(getActivity()).Button_Tapped(upcomingReadingResponseModel.results.get(finalEtaPosition),
                                        " callback queue banner with chat option",
                                        "psychic bio photo",
                                        "psychic bio photo",
                                        MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                        null, null);
                        }
                    }
                });
            }

        /*Callback Queue*/
            tvEtaCallbackQueue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CallbackQueueBannerShow) {
                        if (getActivity() != null)
                            new MixpanelGlobalEvents(getActivity()).Button_Tapped(upcomingReadingResponseModel.results.get(finalEtaPosition),
                                    " callback queue banner with chat option",
                                    "callback queue",
                                    "text",
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                    null, null);
                    }

                    sharedPreference.setFeaturedOptionActive(false);
                    StaticVarUtils.isHotDeal = false;
                    ((BaseActivity) context).setViewSelected("Reading Fragment");
                    ((BaseActivity) context).setBottomNavVisibility(true);
                    ((BaseActivity) context).clearPushCredential();
                }
            });
        /*CHAT AVAIALABLE BUTTON*/
            ivEtaChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CallbackQueueBannerShow) {
                        if (getActivity() != null)
                            new MixpanelGlobalEvents(getActivity()).CTA_Tapped(upcomingReadingResponseModel.results.get(finalEtaPosition),
                                    "chat",
                                    "callback queue banner with chat option",
                                    null,
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                    null);
                    }
                    ((BaseActivity) getActivity()).getPsychicDetails(String.valueOf(upcomingReadingResponseModel.results.get(finalEtaPosition).psychic.extId), false);
                }
            });
        }
    }

    /**
     * Listens for the "empty" action and responds by clearing filters and reloading the full list.
     */
    private void setBroadcastFinishActivity() {
        try {
            broadcast_reciever = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if (intent.getAction().equals("empty")) {
                        clearAllFilter();
                        getPsychicList();
                    }

                }
            };
            getActivity().registerReceiver(broadcast_reciever, new IntentFilter("empty"));
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null)
                LogManager.e(getActivity(), "", "eventTitle: PsychicsListFragment->setBroadcastFinishActivity()  Exception if any data will be null. " + "I print the error= " + e.toString());
        }
    }

    /**
     * Turns a "/Date(millis-0000)/" string into "MM/DD/YYYY at h:mm AM"-style text in the device's
     * time zone and locale. Only the -0000 suffix is stripped, so any other leftover text makes
     * Long.valueOf throw. After uppercasing, "at " is inserted at index 11, just after the date
     * and its space.
     */
    public static String ConvertJsonDateforScheduleAppot(String strDate) {
        String readableDate = "";
        String targetFormat = "";

        Calendar cal = Calendar.getInstance();
        strDate = strDate.replace("/Date(", "");
        strDate = strDate.replace("-0000", "");
        strDate = strDate.replace(")/", "");

        DateFormat target;
        target = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(strDate));
        targetFormat = target.format(cal.getTime());
        readableDate = String.valueOf(targetFormat).toUpperCase();
        try {
            StringBuffer s = new StringBuffer(readableDate);
            readableDate = s.insert(11, "at ".toLowerCase()).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return readableDate;
    }

    /* home subheader text*/
    void setSubHeader() {
        // Restores the title and sort buttons from the static previousidentifier. Empty means All
        // Psychics with both sort counts reset; a price or star label restores its sortBy and
        // click count; any other label clears the sort and is shown, except the Add Funds, Karma
        // Rewards and My Readings titles.
        if (Validation.isEmptyString(previousidentifier)) {
            previousidentifier = "All Psychics";
            textview.setText("All Psychics");
            clickcount = 0;
            starClickCount = 0;
        } else if (previousidentifier.equalsIgnoreCase("Price: High to Low")) {
            sortBy = "HighPrice";
            img_greenicon.setVisibility(View.VISIBLE);
            textview.setText(previousidentifier);
            clickcount = 1;
        } else if (previousidentifier.equalsIgnoreCase("Price: Low to High")) {
            sortBy = "LowPrice";
            img_greenicon.setVisibility(View.VISIBLE);
            textview.setText(previousidentifier);
            clickcount = 2;
        } else if (previousidentifier.equalsIgnoreCase("Rating: High to Low")) {
            sortBy = "HighStarRating";
            img_star_rating_greenicon.setVisibility(View.VISIBLE);
            textview.setText(previousidentifier);
            btn_star_rating.setImageResource(R.drawable.star_high);
            starClickCount = 1;
        } else if (previousidentifier.equalsIgnoreCase("Rating: Low to High")) {
            sortBy = "LowStarRating";
            img_star_rating_greenicon.setVisibility(View.VISIBLE);
            textview.setText(previousidentifier);
            btn_star_rating.setImageResource(R.drawable.star_low);
            starClickCount = 2;
        } else {
            sortBy = "";
            clickcount = 0;
            starClickCount = 0;
            if (!previousidentifier.equalsIgnoreCase(getString(R.string.title_AddFunds)) &&
                    !previousidentifier.equalsIgnoreCase(getString(R.string.title_karma_reward)) &&
                    !previousidentifier.equalsIgnoreCase(getString(R.string.title_MyReadings))) {
                textview.setText(previousidentifier);
            }
        }
    }

    /**
     * After 200 ms, expands the app bar and scrolls both the outer scroll view and the list to the
     * top.
     */
    void scrollToTop() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setExpanded(true, true);

                mNestedScrollView.fullScroll(View.FOCUS_UP);

                recyclerView.smoothScrollToPosition(0);
            }
        }, 200);
    }


/**
 * Psychic circle: logged-out users get the sign-up card, non-members the join card, and members
 * outside group 0 the circle pager. An empty circle or an unsuccessful response shows the empty
 * card, and a failure or group 0 shows the sign-up card. The circle's ids are then merged into the
 * status call.
 */
private void getPsychicsCircleList(final boolean isScrollToTop) {
    String customerId = AppPreferences.getTokens(FacebookSdk.getApplicationContext()).userId;
    if (customerId.equalsIgnoreCase("")) {
        setPsychicCircleData("nc");
    } else if (!sharedPreference.getIsKarmaMember()) {
        setPsychicCircleData("kr");
    } else {
        if (StaticVarUtils.isPsychyCircleLoadlerShow == false) {
            progressBarHandler.show();
        }

        if (sharedPreference.getCustGroup() != 0) {
            PsychicsCircleRequestModel mPsychicsCircleRequestModel = new PsychicsCircleRequestModel(customerId);

            GetPsychicsCircleRequest.getInstance().send(getContext(), mPsychicsCircleRequestModel, new Listener<PsychicsCircleResponseModel>() {
                @Override
                public void onFailure(int errorCode, VolleyError e) {
                    progressBarHandler.hide();
                    setPsychicCircleData("nc");
                }

                @Override
                public void onSuccess(final PsychicsCircleResponseModel mPsychicsCircleResponseModel) {
                    PsychicsListFragment.this.mPsychicsCircleResponseModel = mPsychicsCircleResponseModel;
                    progressBarHandler.hide();
                    detail_ll_ec.setVisibility(View.VISIBLE);

                    if (mPsychicsCircleResponseModel.isSuccess) {
                        if (mPsychicsCircleResponseModel.totalPsychicCount != 0) {

                            recent_text_circle_ll.setVisibility(View.GONE);
                            recent_bt_circle_ll.setVisibility(View.GONE);
                            cardview_most_recent_reading.setVisibility(View.GONE);

                            ec_most_recent_vp.setVisibility(View.VISIBLE);

                            mMostReadingEmptyList.setVisibility(View.GONE);

                            m_ec_psychics_circle_Adapter.mData.clear();

                            if (mPsychicsCircleResponseModel.psychicCircle.size() != 0) {
                                for (int i = 0; i < mPsychicsCircleResponseModel.psychicCircle.size(); i++) {

                                    m_ec_psychics_circle_Adapter.addCardItem(mPsychicsCircleResponseModel.psychicCircle.get(i).psychic, TwilioApplication.tempRunExtId);
                                }

                                ec_no_psychic_circle_viewPager.setAdapter(m_ec_psychics_circle_Adapter);
                                ec_no_psychic_circle_viewPager.setOffscreenPageLimit(0);
                                ec_no_psychic_circle_viewPager.setCurrentItem(mMostRecentTemp, true);

                                m_ec_psychics_circle_Adapter.notifyDataSetChanged();//to change the view

                                ec_no_psychic_circle_viewPager.setVisibility(View.VISIBLE);
                                cardview_psychi_circle.setVisibility(View.GONE);
                            } else {
                                setPsychicCircleData("empty");
                            }
                        } else {
                            setPsychicCircleData("empty");
                        }
                    } else {
                        setPsychicCircleData("empty");
                    }
                    // collect the circle's psychic ext ids as a comma-separated list
                    for (int i = 0; i < mPsychicsCircleResponseModel.psychicCircle.size(); i++) {
                        if (Validation.isEmptyString(mFevExtId)) {
                            mFevExtId = String.valueOf(mPsychicsCircleResponseModel.psychicCircle.get(i).psychic.extId);
                        } else {
                            mFevExtId = mFevExtId + "," + String.valueOf(mPsychicsCircleResponseModel.psychicCircle.get(i).psychic.extId);
                        }
                    }
                    getGetPsychicStatus();
                }
            });
        } else {
            progressBarHandler.hide();
            setPsychicCircleData("nc");
        }
    }
}

/**
 * Fills the psychic circle card for "nc", "kr" or "empty". The button's text later decides what a
 * tap does, so these texts and the checks below must stay in step.
 */
void setPsychicCircleData(String type) {

    detail_ll_ec.setVisibility(View.VISIBLE);
    cardview_psychi_circle.setVisibility(View.VISIBLE);

    if (type.equalsIgnoreCase("nc")) {
        tv_psychic_circle_card_text1.setText(Html.fromHtml("Become a  <b><font color='#9E28B5'>Karma Rewards</font></b><sup size='8pt'><small>\u00ae</small></sup>member!"));
        tv_psychic_circle_card_text2.setText(Html.fromHtml(" <b><font color='#000000'>Get $20</font></b> for signing up and start earning points <br> towards free readings."));

        tv_psychic_circle_card_text3.setText("Create Account");

    } else if (type.equalsIgnoreCase("kr")) {

        tv_psychic_circle_card_text1.setText(Html.fromHtml("Become a  <b><font color='#9E28B5'>Karma Rewards</font></b><sup size='8pt'><small>\u00ae</small></sup>member!"));
        tv_psychic_circle_card_text2.setText(Html.fromHtml("It\u2019s your pass to <b><font color='#000000'>earn free readings</font></b>, and other <br> exclusive offers and perks."));

        tv_psychic_circle_card_text3.setText("Join Now");
    } else if (type.equalsIgnoreCase("empty")) {

        tv_psychic_circle_card_text1.setText(Html.fromHtml("Your <b><font color='#9E28B5'>Psychic Circle</font></b>  is empty."));
        tv_psychic_circle_card_text2.setText(Html.fromHtml("Start adding psychics to your Psychic Circle <br> to <b><font color='#000000'>earn extra points </font></b>for reading with them."));

        tv_psychic_circle_card_text3.setText("Go to My Psychic Circle");
    }

    // Create Account starts account creation. Join Now starts it for groups 0 and 16 and joins
    // Karma directly for other groups. Go to My Psychic Circle opens the Karma dashboard.
    tv_psychic_circle_card_text3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (tv_psychic_circle_card_text3.getText().toString().equalsIgnoreCase("Create Account")) {

                TwilioApplication.isAllPListclick = true;
                isKrSignUp = true;
                sharedPreference.setScreenIdentifier("psychicList");
                getPsychic();
            } else if (tv_psychic_circle_card_text3.getText().toString().equalsIgnoreCase("Join Now")) {
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                    TwilioApplication.isAllPListclick = true;
                    isKrSignUp = true;
                    isNcLead = true;
                    sharedPreference.setScreenIdentifier(getString(R.string.title_karma_reward));
                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "Karma_Rewards_Join");
                    bundle.putString("CTA_text", "join now");
                    bundle.putString("CTA_location ", "psychic circle carousel");
                    bundle.putString("screen_name ", "all psychics");
                    bundle.putString("source_type ", "app android");
                    bundle.putString("user_tier  ", !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "kr " + sharedPreference.getkarmaTier().toLowerCase() : "non-kr");
                    Logs.newMixpanelEvent(context, bundle);
                    getPsychic();
                } else {
                    JoinKarmaUser();
                }

            } else if (tv_psychic_circle_card_text3.getText().toString().equalsIgnoreCase("Go to My Psychic Circle")) {
                StaticVarUtils.karmasubmoduleidentifier = "KarmaPsychicCircle";
                ((BaseActivity) getActivity()).moveKarmaDashboardScreen();
            }
        }
    });
}

/**
 * Joins Karma. On success, the customer details are fetched again and stored in preferences, and
 * BaseActivity restarts in a new cleared task with the Karma dashboard extra. An unsuccessful
 * response shows an alert; a failure shows one only for group 16.
 */
public void JoinKarmaUser() {
    Bundle bundle = new Bundle();
    bundle.putString("eventMessage", "Karma_Rewards_Join");
    bundle.putString("CTA_text", "join now");
    bundle.putString("CTA_location ", "psychic circle carousel");
    bundle.putString("screen_name ", "all psychics");
    bundle.putString("source_type ", "app android");
    bundle.putString("user_tier  ", !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "kr " + sharedPreference.getkarmaTier().toLowerCase() : "non-kr");
    Logs.newMixpanelEvent(context, bundle);
    final JoinTodayRequestModel joinrequest = new JoinTodayRequestModel();
    customerGetDetailAPI = new CustomerGetDetailAPI(context);

    joinrequest.custId = AppPreferences.getTokens(context).userId;

    progressBarHandler.show();

    GetJoinKarmaRewardsRequest.getInstance().send(getContext(), joinrequest, new Listener<GetJoinKarmaRewardsResponse>() {
        @Override
        public void onFailure(int errorCode, VolleyError e) {
            progressBarHandler.hide();
            if (sharedPreference.getCustGroup() == 16) {
                showAlertDialog("Sign Up Incomplete", "You must complete your account sign up before you can join Karma Rewards. Please contact customer service to complete sign up.", "Call Customer Service", "Not now", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                    }
                });
            }
        }

        @Override
        public void onSuccess(GetJoinKarmaRewardsResponse response) {

            try {
                progressBarHandler.hide();
                if (response.success) {
                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                        @Override
                        public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                            if (paySettingResponseModel != null) {
                                sharedPreference.setCustomerId(paySettingResponseModel.customerId);
                                sharedPreference.setCustFirstName(paySettingResponseModel.firstName);
                                sharedPreference.setCustLastName(paySettingResponseModel.lastName);
                                sharedPreference.setNCCountry(paySettingResponseModel.country);
                                sharedPreference.setKarmaPoints(paySettingResponseModel.karmaPoints);
                                sharedPreference.setIsKarmaMember(paySettingResponseModel.isKarmaMember);
                                sharedPreference.setAccountBalance(paySettingResponseModel.availableDollarBalance);
                                sharedPreference.setCustGroup(paySettingResponseModel.custGroup);
                                sharedPreference.setVipCustomer(paySettingResponseModel.vipCustomer);
                                sharedPreference.setCity(paySettingResponseModel.city);
                                sharedPreference.setIsPaypal(paySettingResponseModel.payPal);
                                sharedPreference.setIsEmployeeeAccount(paySettingResponseModel.isEmployeeAccount);
                                sharedPreference.setCustCountry(paySettingResponseModel.phoneCountryCode);
                                sharedPreference.setBirthDate(paySettingResponseModel.birthDate);
                                sharedPreference.setIsMobileAvailable(paySettingResponseModel.isMobileAvailable);
                                if (paySettingResponseModel.customerPhoneNumber.equalsIgnoreCase("9999999999")) {
                                    sharedPreference.setCustomerPhoneNumber("");
                                } else {
                                    sharedPreference.setCustomerPhoneNumber(paySettingResponseModel.customerPhoneNumber);
                                }
                                sharedPreference.setPhoneTypeID(paySettingResponseModel.phoneTypeID);
                                sharedPreference.setNonPrimaryNumber(paySettingResponseModel.nonPrimaryNumber);
                                sharedPreference.setNcEmail(paySettingResponseModel.email);
                                sharedPreference.setChatCount(paySettingResponseModel.chatCount);
                                sharedPreference.setDMCount(paySettingResponseModel.dmCount);
                                if (paySettingResponseModel.creditCards.size() != 0) {
                                    sharedPreference.setIsCard(true);
                                } else {
                                    sharedPreference.setIsCard(false);
                                }
                                sharedPreference.setHoroSign(paySettingResponseModel.horoSign);

                                TwilioApplication.isNmo = paySettingResponseModel.nmo;

                                if (paySettingResponseModel.isKarmaMember) {
                                    if (!sharedPreference.isIsKermaSet()) {
                                        sharedPreference.setIsKermaSet(true);
                                    }
                                } else {
                                    if (!sharedPreference.isIsFirstInstalled()) {
                                        sharedPreference.setIsFirstInstalled(true);
                                    }
                                }

                                if (paySettingResponseModel.custGroup == 16) {
                                    isNewCustomer = true;
                                } else {

                                    isNewCustomer = false;
                                }

                                TwilioApplication.isKRSignUPComplete = true;
                                isJoinKr = true;
                                Intent intent = new Intent(context, BaseActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("isfromKarmaDashboardDeeplink", true);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void isNmoUser(boolean b) {

                        }
                    });

                } else {
                    showAlertDialog("Cannot join Karma", "Karma join was unsuccessful,contact to Customer Service", "Call Customer Service", "Okay", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
}


/**
 * Customer type label: group 0 or missing preferences give "nc", group 16 gives "nc lead", and any
 * other group gives "ec".
 */
private String setUserType() {
    if (sharedPreference != null) {
        if (sharedPreference.getCustGroup() != 0) {
            if (sharedPreference.getCustGroup() == 16) {
                return "nc lead";
            } else {
                return "ec";
            }
        } else {
            return "nc";
        }
    } else {
        return "nc";
    }
}

/**
 * When unchecked, shows the loyalty popup only if the installed version compares as -1 against the
 * first tutorial's appVersion; when checked, it always shows the popup.
 */
private void krUpradeScreen(boolean isChecked) {
    if (!isChecked) {
        if (Validation.compareVersionNames(version, customerTutorialData.get(0).appVersion) == -1) {
            loyaltyNonKRTutorialPopUp = new LoyaltyNonKRTutorialPopUp(context, customerTutorialData, isChecked);
            showUpdate();
        }
    } else {
        loyaltyNonKRTutorialPopUp = new LoyaltyNonKRTutorialPopUp(context, customerTutorialData, isChecked);
        showUpdate();
    }

}

/**
 * Shows the loyalty popup 2 seconds later; krUpradeScreen must have created it first.
 */
void showUpdate() {
    final Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
        @Override
        public void run() {
            loyaltyNonKRTutorialPopUp.showPopUp();
        }
    }, 2000);
}

/**
 * Opens the tutorial screen and logs it as a one-page tutorial with no video played.
 */
private void moveOnepage() {
    Intent intent = new Intent(getActivity(), TutorialDisplayActivity.class);
    getActivity().startActivity(intent);
    ArrayList<String> eventNames = new ArrayList<>();
    ArrayList<String> eventValues = new ArrayList<>();
    eventNames.add("tutorial_name");
    eventNames.add("video_played");
    eventNames.add("cta_clicked");
    eventValues.add("nc tutorial 1 page");
    eventValues.add("no");
    eventValues.add("na");

    new MixPanelEventHandling().SetEventForMixPanel("Tutorial_Viewed", eventNames, eventValues);
}

/**
 * Sends the tutorial update for this id; both outcomes are ignored.
 */
void updateTutorial(int id) {
    UpdateTutorialRequest.getInstance().send(FacebookSdk.getApplicationContext(), id, new Listener<JSONObject>() {
        @Override
        public void onFailure(int errorCode, VolleyError e) {

        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }
    });
}

/**
 * Maps the bottom banner's server name to its analytics name; an unknown name leaves
 * eventBannerName unchanged.
 */
private void setBannerName() {
    if (eventNameBannerGet.equalsIgnoreCase("nc-ec-horoscope")) {
        eventBannerName = "horoscope";
        Log.e("BANNER_EVENT_NAME", "horoscope");
    } else if (eventNameBannerGet.equalsIgnoreCase("nc-ec-compatibility")) {
        eventBannerName = "compatibility";
        Log.e("BANNER_EVENT_NAME", "compatibility");
    } else if (eventNameBannerGet.equalsIgnoreCase("nc-ec-karma-rewards")) {
        eventBannerName = "karma rewards";
        Log.e("BANNER_EVENT_NAME", "karma rewards");
    } else if (eventNameBannerGet.equalsIgnoreCase("nc-ec-tarot")) {
        eventBannerName = "tarot";
        Log.e("BANNER_EVENT_NAME", "tarot");
    } else if (eventNameBannerGet.equalsIgnoreCase("nc-ec-embrace")) {
        eventBannerName = "embrace";
        Log.e("BANNER_EVENT_NAME", "embrace");
    } else if (eventNameBannerGet.equalsIgnoreCase("ec-1-min-off")) {
        eventBannerName = "1-min-off";
        Log.e("BANNER_EVENT_NAME", "1-min-off");
    } else if (eventNameBannerGet.equalsIgnoreCase("ec-rate-us")) {
        eventBannerName = "rate us";
        Log.e("BANNER_EVENT_NAME", "rate us");
    } else if (eventNameBannerGet.equalsIgnoreCase("ec-share-your-feedback")) {
        eventBannerName = "share your feedback";
        Log.e("BANNER_EVENT_NAME", "share your feedback");
    }

}

/**
 * Hides any progress dialog left by a pending request when the fragment detaches.
 */
@Override
public void onDetach() {
    super.onDetach();
    if (progressBarHandler != null) {
        progressBarHandler.hide();
    }
    Log.e("isFromAllPsychicList", "onDetach");
}
    /**
     * hotDealFilter broadcast: marks the next category load as Hot Deals and selects carousel
     * position 1 when the adapter has at least two items.
     */
    private void setBroadcastForHotDealFilter() {
        try {
            hotdealBroadcastReciever = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("hotDealFilter")) {
                        isFromHotDeal = true;
                        if (filterHeaderListAdapter != null && filterHeaderListAdapter.getItemCount() > 1) {
                            filterHeaderListAdapter.selectViewByPosition(1);
                        }
                    }
                }
            };
            getActivity().registerReceiver(hotdealBroadcastReciever, new IntentFilter("hotDealFilter"));
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                LogManager.e(getActivity(), "", "eventTitle: PsychicsListFragment->setBroadcastForHotDealFilter()  Exception if any data will be null. I print the error= " + e.toString());
            }
        }
    }

    /**
     * Clears the search text on every stop unless the filter screen was just opened; in that case
     * the flag is consumed and the text kept.
     */
    @Override
    public void onStop() {
        BaseActivity.isFromAllPsychicList = false;
          Log.e("isFromAllPsychicList","onStop");

        if (!isfilterClick) {
            clearSearchData();
        } else {
            isfilterClick = false;
        }
        super.onStop();
    }


    /**
     * Status results update the list rows and the active top section, and are passed to the host
     * activity together with the current extIds.
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel model) {
        setPsychicStatusListData(model);
        setPsychicTopSectionStatusListData(model);
        activityCommunicator.passDataToActivity(model, extIds);
    }

    /**
     * Copies live status fields into the active top section's data and redraws its pager on the
     * same page: after 1 second for most-read, recent and circle, and with no delay for video
     * bios.
     */
    private void setPsychicTopSectionStatusListData(GetPsychicStatusResponseModel model) {
        if (isFromAddRemoveClick) {
            isFromAddRemoveClick = false;
            progressBarHandler.hide();
        }

        if (isMostRead) {
            if (isMostReadEmpty) {
                // Only index 0 of listdata is refreshed, and only when listdata holds an item.
                for (int i = 0; i < Math.min(1, listdata.size()); i++) {
                    for (int j = 0; j < model.data.size(); j++) {
                        if (listdata.get(i).extId == model.data.get(j).extId) {
                            listdata.get(i).chatStatus = model.data.get(j).chatStatus;
                            listdata.get(i).messageStatus = model.data.get(j).messageStatus;
                            listdata.get(i).lineStatus = model.data.get(j).lineStatus;
                            listdata.get(i).isChatEnabled = model.data.get(j).isChatEnabled;
                            listdata.get(i).isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                            listdata.get(i).peopleInQueue = model.data.get(j).peopleInQueue;
                            listdata.get(i).estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                            listdata.get(i).onBreakMinutes = model.data.get(j).onBreakMinutes;
                            listdata.get(i).customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                            listdata.get(i).isFavorite = model.data.get(j).isFavorite;
                            listdata.get(i).onHiatus = model.data.get(j).onHiatus;
                            listdata.get(i).onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                        }
                    }
                }
                mostReadingEmptyListItem.updatelist(listdata);
                mostReadingEmptyListItem.notifyDataSetChanged();
            } else {
                for (int i = 0; i < m_ec_most_recent_Adapter.ec_most_recent.size(); i++) {
                    for (int j = 0; j < model.data.size(); j++) {
                        if (m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.extId == model.data.get(j).extId) {
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.chatStatus = model.data.get(j).chatStatus;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.messageStatus = model.data.get(j).messageStatus;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.lineStatus = model.data.get(j).lineStatus;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.isChatEnabled = model.data.get(j).isChatEnabled;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.peopleInQueue = model.data.get(j).peopleInQueue;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.onBreakMinutes = model.data.get(j).onBreakMinutes;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.isFavorite = model.data.get(j).isFavorite;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.onHiatus = model.data.get(j).onHiatus;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                        }
                    }
                }
                id = ec_most_recent_vp.getCurrentItem();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final ShadowTransformerMostRecent mShadowTransformer = new ShadowTransformerMostRecent(ec_most_recent_vp, m_ec_most_recent_Adapter);
                        ec_most_recent_vp.setAdapter(m_ec_most_recent_Adapter);
                        ec_most_recent_vp.setPageTransformer(false, mShadowTransformer);
                        ec_most_recent_vp.setOffscreenPageLimit(0);
                        mShadowTransformer.enableScaling(true);
                        ec_most_recent_vp.setCurrentItem(id, true);
                        m_ec_most_recent_Adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        } else if (isRecentRead) {
            for (int i = 0; i < m_ec_recent_readingAdapter.ec_recent_reading.size(); i++) {
                for (int j = 0; j < model.data.size(); j++) {
                    if (m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.extId == model.data.get(j).extId) {
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.chatStatus = model.data.get(j).chatStatus;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.messageStatus = model.data.get(j).messageStatus;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.lineStatus = model.data.get(j).lineStatus;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.isChatEnabled = model.data.get(j).isChatEnabled;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.peopleInQueue = model.data.get(j).peopleInQueue;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.onBreakMinutes = model.data.get(j).onBreakMinutes;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.isFavorite = model.data.get(j).isFavorite;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.onHiatus = model.data.get(j).onHiatus;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                    }
                }
            }
            id = ec_recent_reading_viewPager.getCurrentItem();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final ShadowTransformer mShadowTransformer = new ShadowTransformer(ec_recent_reading_viewPager, m_ec_recent_readingAdapter);
                    ec_recent_reading_viewPager.setAdapter(m_ec_recent_readingAdapter);
                    ec_recent_reading_viewPager.setPageTransformer(false, mShadowTransformer);
                    ec_recent_reading_viewPager.setOffscreenPageLimit(0);
                    mShadowTransformer.enableScaling(true);
                    ec_recent_reading_viewPager.setCurrentItem(id, true);
                    m_ec_recent_readingAdapter.notifyDataSetChanged();
                }
            }, 1000);
        } else if (isPsychicCircle) {
            for (int i = 0; i < m_ec_psychics_circle_Adapter.mData.size(); i++) {
                for (int j = 0; j < model.data.size(); j++) {
                    if (m_ec_psychics_circle_Adapter.mData.get(i).extId == model.data.get(j).extId) {
                        m_ec_psychics_circle_Adapter.mData.get(i).chatStatus = model.data.get(j).chatStatus;
                        m_ec_psychics_circle_Adapter.mData.get(i).messageStatus = model.data.get(j).messageStatus;
                        m_ec_psychics_circle_Adapter.mData.get(i).lineStatus = model.data.get(j).lineStatus;
                        m_ec_psychics_circle_Adapter.mData.get(i).isChatEnabled = model.data.get(j).isChatEnabled;
                        m_ec_psychics_circle_Adapter.mData.get(i).isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                        m_ec_psychics_circle_Adapter.mData.get(i).peopleInQueue = model.data.get(j).peopleInQueue;
                        m_ec_psychics_circle_Adapter.mData.get(i).estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                        m_ec_psychics_circle_Adapter.mData.get(i).onBreakMinutes = model.data.get(j).onBreakMinutes;
                        m_ec_psychics_circle_Adapter.mData.get(i).customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                        m_ec_psychics_circle_Adapter.mData.get(i).isFavorite = model.data.get(j).isFavorite;
                        m_ec_psychics_circle_Adapter.mData.get(i).onHiatus = model.data.get(j).onHiatus;
                        m_ec_psychics_circle_Adapter.mData.get(i).onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                    }
                }
            }
            id = ec_no_psychic_circle_viewPager.getCurrentItem();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ec_no_psychic_circle_viewPager.setAdapter(m_ec_psychics_circle_Adapter);
                    ec_no_psychic_circle_viewPager.setOffscreenPageLimit(0);
                    ec_no_psychic_circle_viewPager.setCurrentItem(id, true);
                    m_ec_psychics_circle_Adapter.notifyDataSetChanged();
                }
            }, 1000);
        } else if (isVideoBios) {
            if (model.data != null && model.data.size() != 0) {
                for (int i = 0; i < m_eEc_videoBiosAdapter.mData.size(); i++) {
                    for (int j = 0; j < model.data.size(); j++) {
                        if (m_eEc_videoBiosAdapter.mData.get(i).extId == model.data.get(j).extId) {
                            m_eEc_videoBiosAdapter.mData.get(i).chatStatus = model.data.get(j).chatStatus;
                            m_eEc_videoBiosAdapter.mData.get(i).messageStatus = model.data.get(j).messageStatus;
                            m_eEc_videoBiosAdapter.mData.get(i).lineStatus = model.data.get(j).lineStatus;
                            m_eEc_videoBiosAdapter.mData.get(i).isChatEnabled = model.data.get(j).isChatEnabled;
                            m_eEc_videoBiosAdapter.mData.get(i).isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                            m_eEc_videoBiosAdapter.mData.get(i).peopleInQueue = model.data.get(j).peopleInQueue;
                            m_eEc_videoBiosAdapter.mData.get(i).estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                            m_eEc_videoBiosAdapter.mData.get(i).onBreakMinutes = model.data.get(j).onBreakMinutes;
                            m_eEc_videoBiosAdapter.mData.get(i).customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                            m_eEc_videoBiosAdapter.mData.get(i).isOfflineMessageBlocked = model.data.get(j).isOfflineMessageBlocked;
                            m_eEc_videoBiosAdapter.mData.get(i).isFavorite = model.data.get(j).isFavorite;
                            m_eEc_videoBiosAdapter.mData.get(i).onHiatus = model.data.get(j).onHiatus;
                            m_eEc_videoBiosAdapter.mData.get(i).onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                        }
                    }
                }
                id = ec_no_video_bios_viewpager.getCurrentItem();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ec_no_video_bios_viewpager.setAdapter(m_eEc_videoBiosAdapter);
                        ec_no_video_bios_viewpager.setOffscreenPageLimit(0);
                        ec_no_video_bios_viewpager.setCurrentItem(id, true);
                        m_eEc_videoBiosAdapter.notifyDataSetChanged();
                    }
                }, 0);
            }
        } else {
            // Favorites: after a single-card call-back, only the tapped card (its ext id read from
            // the adapter) is patched; after a full favorites load, every matching card is.
            // tempRunExtId holds id while setFevData redraws and is reset to 0 afterwards.
            if (model.data != null && model.data.size() != 0) {
                try {
                    if (!isFevListCall) {
                        id = Integer.parseInt(m_ec_fav_Adapter.extId);
                        for (int i = 0; i < m_ec_fav_Adapter.mData.size(); i++) {
                            for (int j = 0; j < model.data.size(); j++) {
                                if (m_ec_fav_Adapter.mData.get(i).extId == id) {
                                    if (m_ec_fav_Adapter.mData.get(i).extId == model.data.get(j).extId) {
                                        m_ec_fav_Adapter.mData.get(i).chatStatus = model.data.get(j).chatStatus;
                                        m_ec_fav_Adapter.mData.get(i).messageStatus = model.data.get(j).messageStatus;
                                        m_ec_fav_Adapter.mData.get(i).lineStatus = model.data.get(j).lineStatus;
                                        m_ec_fav_Adapter.mData.get(i).isChatEnabled = model.data.get(j).isChatEnabled;
                                        m_ec_fav_Adapter.mData.get(i).isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                                        m_ec_fav_Adapter.mData.get(i).peopleInQueue = model.data.get(j).peopleInQueue;
                                        m_ec_fav_Adapter.mData.get(i).estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                                        m_ec_fav_Adapter.mData.get(i).onBreakMinutes = model.data.get(j).onBreakMinutes;
                                        m_ec_fav_Adapter.mData.get(i).customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                                        m_ec_fav_Adapter.mData.get(i).isOfflineMessageBlocked = model.data.get(j).isOfflineMessageBlocked;
                                        m_ec_fav_Adapter.mData.get(i).isFavorite = model.data.get(j).isFavorite;
                                        m_ec_fav_Adapter.mData.get(i).onHiatus = model.data.get(j).onHiatus;
                                        m_ec_fav_Adapter.mData.get(i).onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < m_ec_fav_Adapter.mData.size(); i++) {
                            for (int j = 0; j < model.data.size(); j++) {
                                if (m_ec_fav_Adapter.mData.get(i).extId == model.data.get(j).extId) {
                                    if (m_ec_fav_Adapter.mData.get(i).extId == model.data.get(j).extId) {
                                        m_ec_fav_Adapter.mData.get(i).chatStatus = model.data.get(j).chatStatus;
                                        m_ec_fav_Adapter.mData.get(i).messageStatus = model.data.get(j).messageStatus;
                                        m_ec_fav_Adapter.mData.get(i).lineStatus = model.data.get(j).lineStatus;
                                        m_ec_fav_Adapter.mData.get(i).isChatEnabled = model.data.get(j).isChatEnabled;
                                        m_ec_fav_Adapter.mData.get(i).isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                                        m_ec_fav_Adapter.mData.get(i).peopleInQueue = model.data.get(j).peopleInQueue;
                                        m_ec_fav_Adapter.mData.get(i).estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                                        m_ec_fav_Adapter.mData.get(i).onBreakMinutes = model.data.get(j).onBreakMinutes;
                                        m_ec_fav_Adapter.mData.get(i).customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                                        m_ec_fav_Adapter.mData.get(i).isOfflineMessageBlocked = model.data.get(j).isOfflineMessageBlocked;
                                        m_ec_fav_Adapter.mData.get(i).isFavorite = model.data.get(j).isFavorite;
                                        m_ec_fav_Adapter.mData.get(i).onHiatus = model.data.get(j).onHiatus;
                                        m_ec_fav_Adapter.mData.get(i).onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                                    }
                                }
                            }
                        }
                    }
                    TwilioApplication.tempRunExtId = id;
                    setFevData(mFevresponse, false);
                    m_ec_fav_Adapter.notifyDataSetChanged();
                    TwilioApplication.tempRunExtId = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For each status entry, scans the rows until it finds one with the same ext id, copies its
     * fields and stops. Every row passed before the match clears the recycled pool and notifies
     * the adapter.
     */
    private void setPsychicStatusListData(GetPsychicStatusResponseModel response) {
        for (int i = 0; i < response.data.size(); i++)
            for (int j = 0; j < PsychicListAdapter.psychicListResponseModel.size(); j++) {
                if (PsychicListAdapter.psychicListResponseModel.get(j).extId != response.data.get(i).extId) {
                    recyclerView.getRecycledViewPool().clear();
                    recyclerView_Adapter.notifyDataSetChanged();
                } else {
                    PsychicListAdapter.psychicListResponseModel.get(j).chatStatus = response.data.get(i).chatStatus;
                    PsychicListAdapter.psychicListResponseModel.get(j).messageStatus = response.data.get(i).messageStatus;
                    PsychicListAdapter.psychicListResponseModel.get(j).lineStatus = response.data.get(i).lineStatus;
                    PsychicListAdapter.psychicListResponseModel.get(j).isChatEnabled = response.data.get(i).isChatEnabled;
                    PsychicListAdapter.psychicListResponseModel.get(j).isDirectMessageEnabled = response.data.get(i).isDirectMessageEnabled;
                    PsychicListAdapter.psychicListResponseModel.get(j).estimatedWaitTime = response.data.get(i).estimatedWaitTime;
                    PsychicListAdapter.psychicListResponseModel.get(j).onBreakMinutes = response.data.get(i).onBreakMinutes;
                    PsychicListAdapter.psychicListResponseModel.get(j).customerPlaceInQueue = response.data.get(i).customerPlaceInQueue;
                    PsychicListAdapter.psychicListResponseModel.get(j).isOfflineMessageBlocked = response.data.get(i).isOfflineMessageBlocked;
                    PsychicListAdapter.psychicListResponseModel.get(j).isFavorite = response.data.get(i).isFavorite;

                    break;
                }
            }
    }

    /**
     * Logs a CTA tap on an NC offer card of the all psychics screen.
     */
    private void CTA_TappedNcOffer(String button_name) {
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(context);
        mixpanelGlobalEvents.CTA_Tapped(button_name, MixPanelDataFields.ScreenName.allPsychics.toString(), null, "nc offer card", null);
    }


    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, PsychicListTopHeaderListAdapter.ViewHolder currentHolder, PsychicListTopHeaderListAdapter.ViewHolder newCurrent) {

    }

    @Override
    public void onScrollEnd(PsychicListTopHeaderListAdapter.ViewHolder currentItemHolder, int adapterPosition) {

    }

    /**
     * Keeps the last non-null psychic handed back for account creation.
     */
    @Override
    public void getApiResult(PsychicListResponseModel.ResultsBean psychicDetails) {
        if (psychicDetails != null) {
            this.mPsychicDetailsForAccount = psychicDetails;
        }
    }

    /**
     * Checks whether the first-reading reminder applies. A success shows it unless the ETA banner
     * is up, an unsuccessful response hides it, and a failure changes nothing.
     */
    public void FirstReadingReminer() {
        String userId = AppPreferences.getTokens(context).userId;

        GetFirstReadingReminderRequest.getInstance().send(context, userId, new Listener<AddFirstReadingReminderResponseModel>() {
            @Override
            public void onSuccess(AddFirstReadingReminderResponseModel response) {
                if (response.isSuccess) {
                    if (!isEtaBannerShow) {
                        SetDataReminderBannerAPI();
                    } else {
                        mLayFirstReadingReminder.setVisibility(View.GONE);
                    }
                } else {
                    mLayFirstReadingReminder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });
    }

    /**
     * Fills the reminder from the stored JSON's bonusAmt and paidAmt and from the held balance,
     * formatted in the default locale. Example: bonus 10, paid 20 and totalAmount 30 give "$10",
     * "$20" and "$30.00". The banner is made visible before the JSON is parsed, and parse errors
     * are caught.
     */
    public void SetDataReminderBannerAPI() {
        try {
            mLayFirstReadingReminder.setVisibility(View.VISIBLE);
            String mLastPaidInformation = sharedPreference.getIsJSonDataFromAPI();
            JSONObject json = new JSONObject(mLastPaidInformation);

            int BonusAmount = json.getInt("bonusAmt");
            int PaidAmount = json.getInt("paidAmt");

            tvReminderCustBonus.setText("You haven’t used your\n $" + BonusAmount + " New Customer Bonus");
            tvReminderYouPaidBounus.setText("You paid $" + PaidAmount);
            tvReminderNewBonus.setText("We added $" + BonusAmount + " (New Customer Bonus)");
            tvReminderToalBlnc.setText("Your total account balance is $" + String.format("%.2f", totalAmount));


            MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(context);
            mixpanelGlobalEvents.Prompt_Delivered(null, "you haven’t used your $" + BonusAmount + " new customer bonus yet", "all psychics", MixPanelDataFields.ScreenName.first_reading_reminder.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
