/*
 * Drives a rewards dashboard screen with three parts: a header showing the customer's point total,
 * tier, reading minutes and profile image; six collapsible sections that each host a child
 * fragment, with at most one expanded at a time; and a circle of one to five saved psychics drawn
 * into fixed image slots. Server requests fetch, add, reorder and remove circle entries. Every
 * circle response passes through bestAvail1, which stores a non-empty one in the static
 * psychicsLists that the status, call, chat and bio handlers later read. bestAvail1 also sends the
 * circle's ext ids to CallGetStatusApi, whose getStatusResult callback merges fresh availability
 * back into psychicsLists and redraws the centre psychic's talk and chat buttons. Customer details
 * reload a second after a resume and again on an "UpdateData" broadcast, while a chooser dialog
 * and a "PhotoUri" broadcast drive profile-photo uploads.
 */
package com.jalneno.customerapp.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.TutorialkrSignup;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.customs.SegmentedProgressBar;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.PermissionUtills;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.ImageCropAndCaptureActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SearchPsychicsActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.AddCustomerPhotoRequestModel;
import com.jalneno.customerapp.models.request_model.GiftBrithRequestModel;
import com.jalneno.customerapp.models.request_model.KRCircleAddRequestModel;
import com.jalneno.customerapp.models.request_model.KRCircleDelRequestModel;
import com.jalneno.customerapp.models.request_model.KRCircleUpdateRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicSearchListDataModel;
import com.jalneno.customerapp.models.response_model.AddCustomerPhotoResponseModel;
import com.jalneno.customerapp.models.response_model.CongratulationsBannerResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicSearchListDataResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.AddCustomerPhotoRequest;
import com.jalneno.customerapp.requests.CongratulationsBannerRequest;
import com.jalneno.customerapp.requests.GetPsychicSearchListDataRequest;
import com.jalneno.customerapp.requests.KRPsychicsAddRequest;
import com.jalneno.customerapp.requests.KRPsychicsDelRequest;
import com.jalneno.customerapp.requests.KRPsychicsRequest;
import com.jalneno.customerapp.requests.KRPsychicsUpdateRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.KRLCustomCircleDialogClass;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.Validation;
import com.squareup.picasso.Picasso;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * As a TextWatcher, each text change starts a psychic search request. As a PsychicStatusListener,
 * it receives status results once onCreateView registers it with CallGetStatusApi. As a
 * View.OnClickListener, every section header, circle slot, photo and call-to-action tap is routed
 * through onClick.
 */
public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher, PsychicStatusListener {
    /**
     * Root view inflated in onCreateView. getPsychicCircle's response handler and onActivityResult
     * pass it on, and hideKeyBoard takes its window token. Inside onClick a parameter with the
     * same name hides it.
     */
    private View v;
    private ProgressBarHandler progressBarHandler;
    private ImageView mLogoFreeReading, mPlusSignFreeReading;
    private RelativeLayout mFreeReadingBlockCollapsing,mGiftBlockCollapsing,mBenefitsBlockCollapsing;
    private LinearLayout mFreeReadingView,mBenefitsView;
    public LinearLayout mGiftView;
    private TextView mTvFreeReading,mTvGift,mTvBenefits,mTvRedeemPoints,mTvPointsActivity,mTvBenefitsChart;
    private ImageView mPlusSigngift,mLogoBenefits, mPlusSignBenefits,mLogoRedeemPoints, mPlusSignRedeemPoints,mTalkIcon,mChatIcon;
    public ImageView mLogoGift;
    /**
     * A collapse flag is true while its section is hidden. isSwipeEnable is set true only when the
     * last circle response held more than one psychic, and onClick's outer-slot cases send nothing
     * while it is false.
     */
    public boolean isFreeReadingCollapse = true,isSwipeEnable;
    private Gson gson;
    public NestedScrollView mScrollview;
    /**
     * Each section handler resets every flag other than its own to true, so at most one of the six
     * is false at a time.
     */
    private boolean isGiftCollapse = true;
    private boolean isBenefitsCollapse = true;
    private boolean isRedeemPointsCollapse = true;
    private boolean isPointsActivityCollapse = true;
    private boolean isBenefitsChartCollapse = true;
    private boolean loginBannerShown = false;
    private RelativeLayout mBenefitsChartBlockCollapsing,mPointsActivityBlockCollapsing,mRedeemPointsBlockCollapsing;
    private ImageView mLogoBenefitsChart, mPlusSignBenefitsChart,mLogoPointsActivity,mPlusSignPointsActivity;
    private LinearLayout mLayWelcome, mBenefitsChartView,mPointsActivityView,mRedeemPointsView;
    private RelativeLayout mLayPhoto;
    private SharedPreference sharedPreference;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private LinearLayout lay_cust_change, lay_activity_block, lay_inpired_life, lay_kr_tier_back, lay_enlightened_status_block;
    private RelativeLayout rl_kr_hiatus;
    private Fragment fragment;
    public CallHandler callHandler;
    /**
     * Copied from the arguments bundle when the screen is opened by a deeplink; the psychic-circle
     * deeplink writes getRedeemDeeplink as well.
     */
    public boolean getBenefit_deeplink;
    public boolean getGiftDeeplink;
    public boolean getRedeemDeeplink;
    public boolean getFreeReadingDeeplink;
    private TextView lbl_info;
    private Context context;
    private CallGetStatusApi callGetStatusApi;
    /**
     * Set by setPsychicStatus to "busy", "online" or "offline", or left empty when none of the
     * status strings matched.
     */
    private String availablityStatus;
    /**
     * Points at the psychicCircle list of the latest non-empty response. onActivityResult scans it
     * for the ext id picked on the search screen to choose between reordering and adding.
     */
    private List<KRCircleAddResposeModel.CustPsychicCircle> mArray;
    /**
     * Request code given to SearchPsychicsActivity, so onActivityResult can tell its result apart
     * from the camera result, which uses request code 1.
     */
    public static final int FLAG_ACTIVITY_SEARCH_PSYCHICS = 12223;
    private PermissionUtills permissionUtills;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Current year and 1-based month, taken once in onCreateView; showRedDotIcon and setHeaderData
     * compare their string forms with values saved in preferences.
     */
    int yyyy;
    int month;
    /**
     * After onActivityResult's loop, true only when the chosen psychic was already in the circle.
     */
    public boolean isSamePsyExtnId;
    /**
     * Receivers for the "PhotoUri" and "UpdateData" actions, registered from initView and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver broadcast_reciever2 = null;
    private BroadcastReceiver broadcast_recieverUpdate;
    /**
     * Set true by the banner response and cleared by setHeaderData the first time it writes the
     * status-confirmed message, so each true value produces the message once.
     */
    private boolean isShowNewYearMessage;
    private LinearLayout ll_Benefit, ll_gift, ll_reedem, ll_point_center, ll_freereading, ll_rewards_center;
    public ImageView btn_back_base;
    private LinearLayout lay_kr_header;
    private CustomFontTextView kr_hiatus_tv;
    public ImageView mLandingNotification;
    private NmoAlertPopUp nmoAlertPopUp;
    private static final int PERMISSION_REQUEST_CODE = 100;
    private CustomFontTextView tv_kr_user_confirm_info;
    /**
     * Static; set true by onResume when the fragment comes back from the search screen.
     */
    public static boolean isCircleSearch = false;
    private TextView mTvReadingMnts, mTvKrType, mTvKrRewardPoint;
    private TextView mTvUserName,mTvCircleEmptyPsychicCount,mTvCircleFooter,mTvCircleHeader;
    /**
     * One-element array holding the reading minutes; setHeaderData hands it to the progress bar as
     * a list.
     */
    private Integer[] headerProgress;
    private SegmentedProgressBar mSegmentedProgressBar;
    /**
     * Copied from the last response by setStatusData. setChatButtonEvent and setCallButtonEvent
     * check it before reading the first circle entry.
     */
    private int totalPsychicCount;
    private ImageView mImgSign;
    private FrameLayout lkr_rl_circle_c_frm_minus;
    private CircleImageView lkr_rl_circle_a_img, lkr_rl_circle_b_img, lkr_rl_circle_c_img, lkr_rl_circle_d_img, lkr_rl_circle_e_img,lkr_rl_circle_a_status, lkr_rl_circle_b_status, lkr_rl_circle_c_status, lkr_rl_circle_d_status, lkr_rl_circle_e_status;
    private CustomFontTextView lkr_tv_name, lkr_tv_Price_baseprice, lkr_tv_Price_customerprice_1, lkr_rl_circle_a_linename,lkr_rl_circle_b_linename,lkr_rl_circle_d_linename,lkr_rl_circle_e_linename;
    private RelativeLayout lkr_rl_circle_e;
    private LinearLayout layout_benefits_charts,layout_psychic_circle;
    private static int tempextId;
    /**
     * Static and shared. reInit replaces it with each non-empty response, and an empty response
     * clears its list in place. Call, chat, bio and status code all treat entry 0 as the psychic
     * in the centre slot.
     */
    public static KRCircleAddResposeModel psychicsLists;
    String AstologicalIcon;
    public boolean isAquired = false;
    private CustomFontTextView  lkr_rl_circle_plus_sign;
    /**
     * Point total as shown in the header, such as "1,250", or "0".
     */
    private String s1 = "0";
    /**
     * Comma-separated ext ids sent to the status API: the circle's ids, followed by any ids from
     * KrDashboardFreeRedeemFragment.pExtIds.
     */
    public String mExtIds ="";
    private String location = "karma rewards";
    /**
     * File Uri handed to the camera intent in pickFromCamera and read back in onActivityResult for
     * request code 1.
     */
    private Uri output = null;
    private boolean isFromCamera;
    Bitmap bm;
    /**
     * imageString holds the Base64 JPEG that AddCustomerPhoto uploads; cust_pic holds the photo
     * URL last shown in the header.
     */
    String custId, cust_pic, imageString;
    private Uri selectedImage;
    /**
     * Set by onActivityResult for the search request code. The next onResume consumes it and skips
     * its delayed detail refresh once.
     */
    private boolean isFromSearch = false;
    /**
     * Set when the astrological icon is chosen. The upload's success handler then skips reloading
     * the image from the server, because the bitmap is already in the header.
     */
    private boolean isDefaultIcon = false;
    /**
     * Set when callHandle creates a CallHandler. The "UpdateData" receiver forwards one
     * onActivityResult to that handler and clears the flag.
     */
    public boolean isCallBackButton = false;
    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public KrLoayaltyParentFragment() {

    }
    // Creates a new instance of this fragment
    public static KrLoayaltyParentFragment newInstance() {
        // No arguments bundle is attached, so onCreateView's deeplink branch runs only if a caller
        // sets arguments on the returned instance.
        KrLoayaltyParentFragment krLoayaltyFragment = new KrLoayaltyParentFragment();
        return krLoayaltyFragment;
    }
    /**
     * Tests for subItem as a whole word. With source "Free Reading,Gift" and subItem "Gift", the
     * pattern \bGift\b matches. "Gif" does not match, because a letter follows it, so no word
     * boundary sits there.
     */
    private static boolean isContain(String source, String subItem){
        String pattern = "\\b"+subItem+"\\b";
        Pattern p=Pattern.compile(pattern);
        java.util.regex.Matcher m=p.matcher(source);
        return m.find();
    }

    /**
     * Builds the screen in a fixed order. Preferences and the badge list come first, then the
     * status listener and circle views, then the remaining views, then deeplink handling, which
     * needs the section views that initView looks up. Each deeplink expands its section and
     * scrolls after 500 ms, so the scroll reads positions from a finished layout.
     */
    @Nullable
    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.fragment_kr_loayalty_parent, container, false);
        sharedPreference = new SharedPreference(getActivity());
        context = getActivity();
        gson = new Gson();
        progressBarHandler = new ProgressBarHandler(getActivity());
        // Seeds the badge list on the very first visit, before showRedDotIcon or removeRedDotBadge
        // read it.
        setKrDeshboardDot();

        // One shared CallGetStatusApi instance; registering this fragment routes its results to
        // getStatusResult.
        callGetStatusApi = CallGetStatusApi.getInstance();
        callGetStatusApi.setListener(this);
        //.....................Mixpanel Integrations........
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed","screen_title", "Karma Rewards");
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
        // Runs before initView, yet the circle response handler touches views that initView looks
        // up, such as the talk and chat icons. This works because the response is handled after
        // onCreateView has returned.
        showCircle(v);
        // Calendar.MONTH counts from zero, so adding one gives 3 for March, the form that
        // showRedDotIcon stores and compares.
        yyyy = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Looks up the section views, scroll view and containers that every deeplink branch below
        // uses.
        initView(v);

        // Each deeplink flag expands its section through the same toggle a tap uses. The toggle
        // expands here because every section's collapse flag starts out true.
        if (getArguments() != null) {
            if (getArguments().getBoolean("DeepLink_benefit")) {
                getBenefit_deeplink = getArguments().getBoolean("DeepLink_benefit");
                removeRedDotBadge(getString(R.string.kr_label_benifit));
                benefitsEventHandling();
                ll_Benefit.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // getTop is relative to the parent, so the target adds the section's top
                        // to its container's top. With rewards_center at 800 px and lay_Benefit at
                        // 300 px inside it, the view scrolls to 1100.
                        mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_Benefit.getTop());
                    }
                }, 500);

            }
            // The gift section keeps its badge here; its dot depends on the gift preference flags
            // checked in showRedDotIcon instead.
            if (getArguments().getBoolean("DeepLink_Gift")) {
                getGiftDeeplink = getArguments().getBoolean("DeepLink_Gift");
                giftEventHandling();
                ll_gift.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_gift.getTop());
                    }
                }, 500);

            }
            // Same pattern for free readings: clear the badge, expand, then scroll after the
            // layout pass.
            if (getArguments().getBoolean("DeepLink_free_reading")) {
                getFreeReadingDeeplink = getArguments().getBoolean("DeepLink_free_reading");
                removeRedDotBadge(getString(R.string.kr_label_fr));
                frEventHandling();
                ll_freereading.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_freereading.getTop());
                    }
                }, 500);

            }
            // Redeem points sits under point_center rather than rewards_center, so its scroll
            // offset starts from that container.
            if (getArguments().getBoolean("DeepLink_reedem_point")) {
                getRedeemDeeplink = getArguments().getBoolean("DeepLink_reedem_point");
                removeRedDotBadge(getString(R.string.kr_label_redeem_point));
                rpEventHandling();

                ll_reedem.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mScrollview.scrollTo(0, ll_point_center.getTop() + ll_reedem.getTop());
                    }
                }, 500);

            }
            // Opens no section. It only smooth-scrolls to the circle layout's own top, with no
            // container offset added.
            if (getArguments().getBoolean("DeepLink_psychics_circle")) {
                getRedeemDeeplink = getArguments().getBoolean("DeepLink_psychics_circle");

                ll_reedem.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mScrollview.smoothScrollTo(0, layout_psychic_circle.getTop());
                    }
                }, 500);

            }
        }
        // Scroll the page to the sub-module requested by a deeplink
        if (StaticVarUtils.karmasubmoduleidentifier.equalsIgnoreCase("karmabenefits")) {
            // The static identifier is cleared before acting, so a later view creation does not
            // replay the same jump.
            StaticVarUtils.karmasubmoduleidentifier = "";
            removeRedDotBadge(getString(R.string.kr_label_benifit));
            benefitsEventHandling();
            ll_Benefit.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_Benefit.getTop());
                }
            }, 500);


        } else if (StaticVarUtils.karmasubmoduleidentifier.equalsIgnoreCase("karmagifts")) {
            StaticVarUtils.karmasubmoduleidentifier = "";
            giftEventHandling();
            ll_gift.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_gift.getTop());
                }
            }, 500);


        } else if (StaticVarUtils.karmasubmoduleidentifier.equalsIgnoreCase("karmafreereadings")) {
            StaticVarUtils.karmasubmoduleidentifier = "";
            removeRedDotBadge(getString(R.string.kr_label_fr));
            frEventHandling();
            ll_freereading.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_freereading.getTop());
                }
            }, 500);


        } else if (StaticVarUtils.karmasubmoduleidentifier.equalsIgnoreCase("karmaredeempoints")) {
            StaticVarUtils.karmasubmoduleidentifier = "";
            removeRedDotBadge(getString(R.string.kr_label_redeem_point));
            rpEventHandling();
            ll_reedem.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mScrollview.scrollTo(0, ll_point_center.getTop() + ll_reedem.getTop());
                }
            }, 500);

        } else if (StaticVarUtils.karmasubmoduleidentifier.equalsIgnoreCase("KarmaPsychicCircle")) {
            StaticVarUtils.karmasubmoduleidentifier = "";
            // As with the argument deeplink, the circle jump only scrolls; it posts on ll_reedem
            // but reads the circle's position.
            ll_reedem.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mScrollview.smoothScrollTo(0, layout_psychic_circle.getTop());
                }
            }, 500);
        } else {
            // An unrecognised identifier is cleared too, so it cannot linger for a later visit.
            StaticVarUtils.karmasubmoduleidentifier = "";
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Created after the views; onStop and the permission rationale dialogs use it.
        permissionUtills = new PermissionUtills(getActivity());
        // The tutorial opens once: the flag is cleared right after the launch.
        if (sharedPreference.getKrTutorial()){
            startActivity(new Intent(getActivity(), TutorialkrSignup.class));
            sharedPreference.setIsKrTutorial(false);
        }

        return v;
    }

	/**
	 * Finds the dashboard views, wires the six section headers and the photo, chat and talk icons
	 * to onClick, registers both broadcast receivers and requests the banner. The landing and back
	 * buttons belong to the host activity's layout, so they are looked up through getActivity
	 * rather than the fragment view.
	 */
	private void initView(View view) {
		mLandingNotification =  getActivity().findViewById(R.id.btn_landing);
		mLandingNotification.setVisibility(View.VISIBLE);
		btn_back_base =  getActivity().findViewById(R.id.btn_back_base);
		btn_back_base.setVisibility(View.GONE);
		mImgSign = (android.widget.ImageView) view.findViewById(R.id.circular_iv_psychic);
		mTvKrRewardPoint = (TextView) view.findViewById(R.id.tv_kr_reward_point);

		mFreeReadingBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_free_reading_block);
		mGiftBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_gift_block);
		mBenefitsBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_benefits_block);
		mRedeemPointsBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_redeem_points_block);
		mPointsActivityBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_points_activity_block);
		mBenefitsChartBlockCollapsing = (RelativeLayout) view.findViewById(R.id.lay_benefits_chart_block);

		mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
		mTvReadingMnts = (TextView) view.findViewById(R.id.tv_kr_reading_mnt);
		mTvKrType = (TextView) view.findViewById(R.id.tv_kr_type);

		mFreeReadingView = (LinearLayout) view.findViewById(R.id.lay_fragment_free_reading);
		mGiftView = (LinearLayout) view.findViewById(R.id.lay_fragment_gift);
		mBenefitsView = (LinearLayout) view.findViewById(R.id.lay_fragment_benefits);
		mRedeemPointsView = (LinearLayout) view.findViewById(R.id.lay_fragment_redeem_points);
		mPointsActivityView = (LinearLayout) view.findViewById(R.id.lay_fragment_points_activity);
		mBenefitsChartView = (LinearLayout) view.findViewById(R.id.lay_fragment_benefits_chart);

		mLogoFreeReading = (ImageView) view.findViewById(R.id.img_free_reading);
		mLogoGift = (ImageView) view.findViewById(R.id.img_gift);
		mLogoBenefits = (ImageView) view.findViewById(R.id.img_benefits);
		mLogoRedeemPoints = (ImageView) view.findViewById(R.id.img_redeem_points);
		mLogoPointsActivity = (ImageView) view.findViewById(R.id.img_points_activity);
		mLogoBenefitsChart = (ImageView) view.findViewById(R.id.img_benefits_chart);

		mPlusSignFreeReading = (ImageView) view.findViewById(R.id.img_fr_add);
		mPlusSigngift = (ImageView) view.findViewById(R.id.img_gift_add);
		mPlusSignBenefits = (ImageView) view.findViewById(R.id.img_benefits_add);
		mPlusSignRedeemPoints = (ImageView) view.findViewById(R.id.img_rp_add);
		mPlusSignPointsActivity = (ImageView) view.findViewById(R.id.img_pointactivity_add);
		mPlusSignBenefitsChart = (ImageView) view.findViewById(R.id.img_benefitschart_add);
		mTvFreeReading = (TextView) view.findViewById(R.id.tv_fr_dot);
		mTvGift = (TextView) view.findViewById(R.id.tv_gift_dot);
		mTvBenefits = (TextView) view.findViewById(R.id.tv_benefit_dot);
		mTvRedeemPoints = (TextView) view.findViewById(R.id.tv_rp_dot);
		mTvPointsActivity = (TextView) view.findViewById(R.id.tv_pa_dot);
		mTvBenefitsChart = (TextView) view.findViewById(R.id.tv_bc_dot);
		// Each section has a header block, a content view, a logo, a plus or minus icon and a dot;
		// the handlers below switch these in matching sets.
		mSegmentedProgressBar = (SegmentedProgressBar) view.findViewById(R.id.segmented_progressbar);
		// Set the activity title once the host layout is ready
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Guards against the fragment detaching during the 500 ms wait; the title view
				// lives in the activity layout.
				try{
				if(getActivity()!=null){
					android.widget.TextView tv_title=(android.widget.TextView) getActivity().findViewById(R.id.tv_title);
					if(tv_title!=null)
						tv_title.setText(getResources().getString(R.string.Menu_KarmaRewards));
				}}catch(Exception e){e.printStackTrace();}
			}
		}, 500);

		// These containers are restyled per tier in setHeaderData.
		lay_cust_change=(LinearLayout) view.findViewById(R.id.lay_cust_back);
		lay_kr_tier_back=(LinearLayout) view.findViewById(R.id.kr_tier_back);
		lay_inpired_life=(LinearLayout) view.findViewById(R.id.kr_inpired_life);
		lay_kr_header=(LinearLayout) view.findViewById(R.id.kr_header);
		lbl_info=(TextView) view.findViewById(R.id.lbl_info);
		lay_enlightened_status_block=(LinearLayout) view.findViewById(R.id.lay_enlightened_status_block);
		tv_kr_user_confirm_info=(CustomFontTextView) view.findViewById(R.id.tv_kr_user_confirm_info);

		mLayPhoto = (android.widget.RelativeLayout) view.findViewById(R.id.rl_photo);
		mChatIcon = (android.widget.ImageView) view.findViewById(R.id.chat_icon1);
		mTalkIcon = (android.widget.ImageView) view.findViewById(R.id.phone_icon1);
		mTvCircleFooter = (android.widget.TextView) view.findViewById(R.id.footertv);
		mTvCircleEmptyPsychicCount = (TextView) view.findViewById(R.id.tv_empty_psychic_count);
		mLayWelcome = (android.widget.LinearLayout) view.findViewById(R.id.lay_welcome);
		mTvCircleHeader = (android.widget.TextView) view.findViewById(R.id.lkrf_top_text);

		ll_reedem = view.findViewById(R.id.lay_reedem);

		layout_benefits_charts=(LinearLayout) view.findViewById(R.id.layout_benefits_charts);
		lay_activity_block=(LinearLayout) view.findViewById(R.id.lay_activity_block);
		ll_point_center=(LinearLayout) view.findViewById(R.id.point_center);
		mScrollview = (NestedScrollView) view.findViewById(R.id.scrollview);
		ll_freereading=(LinearLayout) view.findViewById(R.id.lay_freereading);
		layout_psychic_circle=(LinearLayout) view.findViewById(R.id.layout_psychic_circle);
		ll_gift=(LinearLayout) view.findViewById(R.id.lay_gift);
		ll_rewards_center=(LinearLayout) view.findViewById(R.id.rewards_center);
		ll_Benefit=(LinearLayout) view.findViewById(R.id.lay_Benefit);
		rl_kr_hiatus=(RelativeLayout) view.findViewById(R.id.kr_hiatus);
		kr_hiatus_tv=(CustomFontTextView) view.findViewById(R.id.kr_hiatus_text);

		// All six headers share onClick, which tells them apart by view id.
		mFreeReadingBlockCollapsing.setOnClickListener(this);
		mGiftBlockCollapsing.setOnClickListener(this);
		mBenefitsBlockCollapsing.setOnClickListener(this);
		mRedeemPointsBlockCollapsing.setOnClickListener(this);
		mPointsActivityBlockCollapsing.setOnClickListener(this);
		mBenefitsChartBlockCollapsing.setOnClickListener(this);
		mLayPhoto.setOnClickListener(this);
		mChatIcon.setOnClickListener(this);
		mTalkIcon.setOnClickListener(this);
		// The receivers are registered here, during view setup, and removed in onDestroy. Setting
		// up the view a second time unregisters the earlier receivers first.
		setBroadcastGetAction();setBroadcastUpdateData();
		// The banner response may set isShowNewYearMessage. setHeaderData reads it only when
		// customer details arrive, and onResume delays that request by a second.
		getCongratulationsBanner();
		// Start the screen scrolled to the top
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// This 100 ms post runs before the 500 ms deeplink scrolls posted in onCreateView,
				// so a deeplink target still wins. scrollTo(0, 0) pins the top after fullScroll.
				mScrollview.fullScroll(View.FOCUS_UP);
				mScrollview.scrollTo(0, 0);
			}
		},100);
	}
	/**
	 * Refreshes details and badges a second after each resume, except the one that follows the
	 * search screen. Android delivers onActivityResult before onResume, so isFromSearch is already
	 * set when this runs, and the add or reorder request started there redraws the circle.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) getActivity()).IsPsychicsListCallBroadCast = "KrLoyaltyFragment";
		NewKarmaSignUpFragment.isJoinKarma=false;
		Log.e("karmatest","before----");
		// Consumes the search marker once, so the next ordinary resume refreshes again.
		if(isFromSearch){
			Log.e("karmatest","isFromSearch----");
			isFromSearch=false;
			isCircleSearch=true;
		}else {
			Log.e("karmatest","after----");
			// After the delay, getCustDeatil reloads the header and, through showCircle, the
			// circle; showRedDotIcon rebuilds the badges from preferences.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getCustDeatil();
					showRedDotIcon();
					LogManager.d(context,"","eventTitle: Cust_detailsApiCallHandler, custID: "+sharedPreference.getCustomerId()+", onResume_Call");
				}
			}, 1000);

			// fragment is the child last created by a section handler, so this re-applies the
			// benefits scroll when that section was opened last.
			if (fragment instanceof KrDashboardBenefitsFragment) {
				mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_Benefit.getTop());
				LogManager.d(context,"","eventTitle: KrPointDisplay_scrooling, custID: "+sharedPreference.getCustomerId()+", mScrollviewCall");
			}
		}
	}

	/**
	 * Unregisters the receivers that initView registered. The catch swallows failures such as a
	 * detached activity, so teardown never throws from here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (broadcast_reciever2 != null)
				getActivity().unregisterReceiver(broadcast_reciever2);
			if (broadcast_recieverUpdate != null)
				getActivity().unregisterReceiver(broadcast_recieverUpdate);
			progressBarHandler.hide();
		} catch (Exception e) {	}
	}

	/**
	 * Fetches customer details, caches the whole response as JSON along with balance and points,
	 * redraws the header, then reloads the circle. The circle header line depends on tier:
	 * "Renewed" promises 10 extra points, "Enlightened" 15 and "Inspired" 25. Any other tier, or
	 * none, leaves the text as it was.
	 */
	public void getCustDeatil() {
		customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
			@Override
			public void getCustDetailResponse(PaySettingResponseModel result) {
				if (result != null) {
					// The cached JSON holds the full response, so later readers of the preference
					// see every field.
					sharedPreference.setCustDetail(gson.toJson(result));
					sharedPreference.setAccountBalance(result.availableDollarBalance);
					sharedPreference.setKarmaPoints(result.karmaPoints);
					LogManager.d(context,"","eventTitle: KrPointDisplay_1, custID: "+sharedPreference.getCustomerId()+", "+result.karmaPoints);
					// Redraws points, tier, name, photo and progress before the tier-specific
					// circle text below.
					setHeaderData(result);
					if(!Validation.isEmptyString(result.krTier)) {

					if(result.krTier.equalsIgnoreCase("Renewed")){
						mTvCircleHeader.setText("Read with any of these psychics and earn 10 extra points per reading.");
					}else if(result.krTier.equalsIgnoreCase("Enlightened")){
						mTvCircleHeader.setText("Read with any of these psychics and earn 15 extra points per reading.");
					}else if(result.krTier.equalsIgnoreCase("Inspired")){
						mTvCircleHeader.setText("Read with any of these psychics and earn 25 extra points per reading.");
					}
				}

					// Runs for any non-null response, with or without a tier. showCircle binds the
					// circle views again and sends a fresh circle request.
					showCircle(v);
				}

			}

			@Override
			public void isNmoUser(boolean isNmo) {


			}
		});
	}

    /**
     * The parameter v hides the field v, so in this method v is the tapped view, not the root
     * layout. The circle cases hand that tapped view on to swipePsy and getPsychicCircle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_points_activity_block:
            case R.id.lay_redeem_points_block:
            case R.id.lay_gift_block:
            case R.id.lay_benefits_block:
            case R.id.lay_free_reading_block:
            case R.id.lay_benefits_chart_block:
                // the gift block has no red dot badge to remove
                if (v.getId() == R.id.lay_points_activity_block) {
                    removeRedDotBadge(getString(R.string.kr_label_point_acitivty));
                } else if (v.getId() == R.id.lay_redeem_points_block) {
                    removeRedDotBadge(getString(R.string.kr_label_redeem_point));
                } else if (v.getId() == R.id.lay_benefits_block) {
                    removeRedDotBadge(getString(R.string.kr_label_benifit));
                } else if (v.getId() == R.id.lay_free_reading_block) {
                    removeRedDotBadge(getString(R.string.kr_label_fr));
                } else if (v.getId() == R.id.lay_benefits_chart_block) {
                    removeRedDotBadge(getString(R.string.kr_label_benefits_chart));
                }
                // Sections in the points area scroll relative to point_center, and the others
                // relative to rewards_center. The points-activity case waits 1500 ms rather than
                // 500 ms before reading positions.
                switch (v.getId()) {
                    case R.id.lay_points_activity_block:
                        paEventHandling();

                        lay_activity_block.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_point_center.getTop() + lay_activity_block.getTop());
                            }
                        }, 1500);
                        break;

                    case R.id.lay_redeem_points_block:
                        rpEventHandling();

                        ll_reedem.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_point_center.getTop() + ll_reedem.getTop());
                            }
                        }, 500);
                        break;

                    case R.id.lay_gift_block:
                        giftEventHandling();

                        ll_gift.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_gift.getTop());
                            }
                        }, 500);
                        break;

                    case R.id.lay_benefits_block:
                        benefitsEventHandling();

                        ll_Benefit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_Benefit.getTop());
                            }
                        }, 500);
                        break;

                    case R.id.lay_free_reading_block:
                        frEventHandling();

                        ll_freereading.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_freereading.getTop());
                            }
                        }, 500);
                        break;

                    case R.id.lay_benefits_chart_block:
                        bcEventHandling();

                        layout_benefits_charts.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollview.scrollTo(0, ll_point_center.getTop() + layout_benefits_charts.getTop());
                            }
                        }, 500);
                        break;

                }
                break;
            // Opens the photo chooser dialog.
            case R.id.rl_photo:
                selectImage();
                break;

            // The centre slot opens the bio screen of circle entry 0 through move.
            case R.id.lkr_rl_circle_c_img:

                if (v.getBackground() != getResources().getDrawable(R.drawable.open_profile_icon_center)) {
                    move(context, 0);
                }
                break;

            // Sets the callback location, logs the matching chat event, then runs the chat flow
            // for entry 0; the index argument is not read.
            case R.id.chat_icon1:

                StaticVarUtils.CALLBACL_LOCATION = "psychic circle";

                setChatButtonEvent();
                chatFlowHandle(0);

                break;

            // Same for the talk icon: log the talk or callback event, then run the call flow.
            case R.id.phone_icon1:

                StaticVarUtils.CALLBACL_LOCATION = "psychic circle";

                setCallButtonEvent();
                callFlowHandle(0);
                break;

            // Tapping an outer slot asks the server to swap that psychic with the centre one:
            // swipePsy gets entry 0's circleId and the circleId of the entry drawn in that slot.
            // Slot b holds entry 1 for two or three psychics, entry 2 for four and entry 3 for
            // five. For four psychics the request is (circle[0].circleId, circle[2].circleId).
            case R.id.lkr_rl_circle_b_img:
                if (isSwipeEnable) {


                    if (psychicsLists.totalPsychicCount == 2 || psychicsLists.totalPsychicCount == 3) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(1).circleId);
                    } else if (psychicsLists.totalPsychicCount == 4) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(2).circleId);
                    } else if (psychicsLists.totalPsychicCount == 5) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(3).circleId);
                    }
                }
                break;

            // Slot a holds entry 2 for three psychics, entry 3 for four and entry 4 for five,
            // matching setThreePsyData, setFourPsyData and setFivePsyData. With two or fewer
            // psychics it shows a placeholder and nothing is sent.
            case R.id.lkr_rl_circle_a_img:
                if (isSwipeEnable) {

                    if (psychicsLists.totalPsychicCount == 3) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(2).circleId);
                    } else if (psychicsLists.totalPsychicCount == 4) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(3).circleId);
                    } else if (psychicsLists.totalPsychicCount == 5) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(4).circleId);
                    }
                }
                break;

            // Slot d holds entry 1 in both the four- and five-psychic layouts.
            case R.id.lkr_rl_circle_d_img:
                if (isSwipeEnable) {

                    if (psychicsLists != null && psychicsLists.totalPsychicCount == 4) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(1).circleId);
                    } else if (psychicsLists != null && psychicsLists.totalPsychicCount == 5) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(1).circleId);
                    }
                }
                break;

            // Slot e holds a psychic only when the circle is full, showing entry 2. With fewer
            // psychics a tap only logs the add event; the separate plus sign opens the search.
            case R.id.lkr_rl_circle_e:
            case R.id.lkr_rl_circle_e_img:

                Bundle aclog = new Bundle();
                aclog.putString("eventMessage", "krPsychicCircle_psychicAdd_plus");
                Logs.logEvent(getActivity(), aclog);

                if (isSwipeEnable) {
                    if (psychicsLists != null && psychicsLists.totalPsychicCount == 5) {
                        swipePsy(v, psychicsLists.psychicCircle.get(0).circleId, psychicsLists.psychicCircle.get(2).circleId);
                        isAquired = true;
                    }
                }
                break;


            // The removal dialog gets entry 0's circleId and this fragment. The circle reload
            // below is sent at once, without waiting for the dialog's outcome.
            case R.id.lkr_rl_circle_c_frm_minus:

                Bundle acrd = new Bundle();
                acrd.putString("eventMessage", "krPsychicCircle_psychicDelete_minus");
                Logs.logEvent(getActivity(), acrd);

                if (psychicsLists != null) {
                    KRLCustomCircleDialogClass kRLCustomCircleDialogClass = new KRLCustomCircleDialogClass(getActivity(), psychicsLists.psychicCircle.get(0).circleId, "call", this);
                    kRLCustomCircleDialogClass.show();
                }
                getPsychicCircle(v);
                break;

            // An empty search text fetches the list that SearchPsychicsActivity then shows; the
            // pick returns through onActivityResult.
            case R.id.lkr_rl_circle_plus_sign:
                GetPsychicSearchList("");

                layout_psychic_circle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollview.smoothScrollTo(0, layout_psychic_circle.getTop());
                    }
                }, 500);
                break;
        }
    }

    /**
     * Redraws the header from a details response and does nothing once the fragment is detached.
     * Zero points show as "0". Any other count is grouped with US separators, so 12345 becomes
     * "12,345" and the header reads "12,345 pts".
     */
    private void setHeaderData(PaySettingResponseModel mPaySettingResponseModel) {
        if (getActivity() != null) {
            int karmaPoints = mPaySettingResponseModel.karmaPoints;

            LogManager.d(context, "", "eventTitle: KrPointDisplay_2, custID: " + sharedPreference.getCustomerId() + ", " + karmaPoints);

            if (mPaySettingResponseModel.karmaPoints != 0) {
                s1 = NumberFormat.getNumberInstance(Locale.US).format(karmaPoints);
                LogManager.d(context, "", "eventTitle: KrPointDisplay_3, custID: " + sharedPreference.getCustomerId() + ", " + s1);
            } else {
                s1 = "0";
                LogManager.d(context, "", "eventTitle: KrPointDisplay_4, custID: " + sharedPreference.getCustomerId() + ", " + s1);
            }

            String str = s1 + " pts";

            // setKrPoint bolds the number and shrinks the " pts" suffix.
            setKrPoint(mTvKrRewardPoint, str, " pts", s1);

            // Stores the tier that chatHandle later reads for its analytics user_tier.
            sharedPreference.setkarmaTier(mPaySettingResponseModel.krTier);

            mTvKrType.setText(mPaySettingResponseModel.krTier);

            if (!Validation.isEmptyString(mPaySettingResponseModel.displayName)) {
                mTvUserName.setText("Hello, " + mPaySettingResponseModel.displayName + "!");
            }

            // A customer photo URL takes priority; otherwise the image of the saved horoscope sign
            // is shown.
            if (!Validation.isEmptyString(mPaySettingResponseModel.photoUrl)) {
                progressBarHandler.show();
                cust_pic = mPaySettingResponseModel.photoUrl;

                AstologicalIcon = mPaySettingResponseModel.horoSign;

                // Both caches are skipped, so a photo replaced under the same URL is fetched again
                // instead of served from cache.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);

                if (getActivity() != null) {
                    // Both listener methods return false, which lets Glide carry on with its
                    // normal handling and place the image or the error drawable. Their only job is
                    // to hide the progress indicator.
                    Glide.with(getActivity()).load(cust_pic).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBarHandler.hide();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBarHandler.hide();
                            return false;
                        }
                    }).into(mImgSign);
                }

            } else {
                // The sign image comes from TwilioApplication.getHoroscopeSignImage, with the same
                // cache bypass and progress handling.
                progressBarHandler.show();
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);

                if (getActivity() != null) {
                    Glide.with(getActivity()).load(TwilioApplication.getHoroscopeSignImage(mPaySettingResponseModel.horoSign)).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBarHandler.hide();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBarHandler.hide();
                            return false;
                        }
                    }).into(mImgSign);
                }
            }

            // Three tier styles. "Inspired" gets the VIP background and purple text. "Inspired for
            // Life" gets the VIP background, with the standard header and status block hidden.
            // Every other tier gets the default background with the header shown. An empty tier
            // skips all three.
            if (!Validation.isEmptyString(mPaySettingResponseModel.krTier)) {
                if (mPaySettingResponseModel.krTier.equalsIgnoreCase("Inspired")) {

                    lay_cust_change.setBackground(getResources().getDrawable(R.drawable.db_img_vip));
                    lay_kr_tier_back.setBackground(getResources().getDrawable(R.drawable.noun_back_krtier));

                    lbl_info.setTextColor(Color.parseColor("#692875"));
                    mTvKrType.setTextColor(Color.parseColor("#692875"));

                    // The confirmation names the tier and "12/31/" followed by the current year.
                    // Clearing the flag keeps a later refresh from writing it again, although the
                    // block stays visible.
                    if (isShowNewYearMessage) {
                        isShowNewYearMessage = false;
                        lay_enlightened_status_block.setVisibility(View.VISIBLE);
                        String custMessage = "Welcome back " + mPaySettingResponseModel.displayName + "!\n" + "Your <b>" + mPaySettingResponseModel.krTier + "</b> status is confirmed through " + " <b>12/31/" + yyyy + "</b> \n" + "Start collecting your reading minutes to keep this \n" + "status next year.";
                        // Html.fromHtml treats newlines as plain whitespace, so each one becomes
                        // <br> to keep the line breaks.
                        custMessage = custMessage.replace("\n", "<br>");
                        tv_kr_user_confirm_info.setText(Html.fromHtml(custMessage));

                        // Saves the year the message was shown for.
                        sharedPreference.setYear(String.valueOf(yyyy));
                    }
                } else if (mPaySettingResponseModel.krTier.equalsIgnoreCase("Inspired for Life")) {

                    // This tier hides the regular header and shows its own layout instead.
                    lay_cust_change.setBackground(getResources().getDrawable(R.drawable.db_img_vip));
                    lay_inpired_life.setVisibility(View.VISIBLE);

                    lay_kr_header.setVisibility(View.GONE);
                    lay_enlightened_status_block.setVisibility(View.GONE);
                } else {
                    lay_cust_change.setBackground(getResources().getDrawable(R.drawable.db_img));
                    lay_kr_header.setVisibility(View.VISIBLE);
                    lay_inpired_life.setVisibility(View.GONE);

                    // Same one-time confirmation message for the remaining tiers; without it,
                    // loginBannerShown goes false.
                    if (isShowNewYearMessage) {
                        isShowNewYearMessage = false;
                        lay_enlightened_status_block.setVisibility(View.VISIBLE);
                        String custMessage = "Welcome back " + mPaySettingResponseModel.displayName + "!\n" + "Your <b>" + mPaySettingResponseModel.krTier + "</b> status is confirmed through " + " <b>12/31/" + yyyy + "</b> \n" + "Start collecting your reading minutes to keep this \n" + "status next year.";
                        custMessage = custMessage.replace("\n", "<br>");
                        tv_kr_user_confirm_info.setText(Html.fromHtml(custMessage));
                        sharedPreference.setYear(String.valueOf(yyyy));
                    } else {
                        loginBannerShown = false;
                    }
                    // When the saved year is not the current one, the enlightened flag that the
                    // banner response sets is cleared.
                    if (!sharedPreference.getYear().equalsIgnoreCase(String.valueOf(yyyy))) {
                        sharedPreference.setIsEnlightenedUser(false);
                    }
                }
            }

            // The minutes appear as text and as a one-element list for the segmented progress bar;
            // 37 minutes is sent as [37].
            String readingMinutes = String.valueOf(mPaySettingResponseModel.readingMins);
            mTvReadingMnts.setText(readingMinutes);

            headerProgress = new Integer[]{mPaySettingResponseModel.readingMins};
            mSegmentedProgressBar.setEnabledDivisions(Arrays.asList(headerProgress));
        }
    }

    /**
     * Bolds strToFind1 and shrinks strToFind to 60% inside str. For "1,250 pts", the bold span
     * covers 0–5 and the smaller span 5–9. Both strings must occur in str, because indexOf returns
     * -1 otherwise and setSpan rejects a negative start.
     */
    private void setKrPoint(TextView mTextView, String str, String strToFind, String strToFind1) {

        Spannable WordtoSpan = new SpannableStringBuilder(str);

        WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(strToFind1), str.indexOf(strToFind1) + String.valueOf(strToFind1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        WordtoSpan.setSpan(new RelativeSizeSpan(0.60f), str.indexOf(strToFind), str.indexOf(strToFind) + String.valueOf(strToFind).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LogManager.d(context, "", "eventTitle: KrPointDisplay_5, custID: " + sharedPreference.getCustomerId() + ", " + WordtoSpan);

        mTextView.setText(WordtoSpan);
    }

    /**
     * Toggles the free-reading section. Expanding hides the other five content views, swaps plus
     * for minus, hides the logo and puts a new KrDashboardFreeRedeemFragment into the container,
     * so every expand starts a fresh child. Collapsing hides the view and, if that child is still
     * current, removes its pending runnable from its handler so the callback no longer runs.
     */
    private void frEventHandling() {

        if (isFreeReadingCollapse) {
            isFreeReadingCollapse = false;
            mFreeReadingView.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.GONE);
            mBenefitsView.setVisibility(View.GONE);
            mRedeemPointsView.setVisibility(View.GONE);
            mPointsActivityView.setVisibility(View.GONE);
            mBenefitsChartView.setVisibility(View.GONE);
            mPlusSignFreeReading.setImageResource(R.drawable.img_minus_sign);
            mLogoFreeReading.setVisibility(View.GONE);
            // The new child replaces whatever the container held, and fragment now points at it.
            fragment = new KrDashboardFreeRedeemFragment();
            setupFragmentScreen(R.id.FreeReadingcontentContainer, fragment);
        } else {
            mFreeReadingView.setVisibility(View.GONE);
            isFreeReadingCollapse = true;
            mLogoFreeReading.setVisibility(View.VISIBLE);
            mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
            // Only the child held in fragment is checked; once another section has been opened,
            // fragment points at that section's child instead.
            if (fragment instanceof KrDashboardFreeRedeemFragment)
                if (((KrDashboardFreeRedeemFragment) fragment).handler != null && ((KrDashboardFreeRedeemFragment) fragment).runnable != null)
                    ((KrDashboardFreeRedeemFragment) fragment).handler.removeCallbacks(((KrDashboardFreeRedeemFragment) fragment).runnable);
        }
        // Collapse all other sections
        isGiftCollapse = true;
        isBenefitsCollapse = true;
        isRedeemPointsCollapse = true;
        isPointsActivityCollapse = true;
        isBenefitsChartCollapse = true;
        mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
        mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
        mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);

        mLogoGift.setVisibility(View.VISIBLE);
        mLogoBenefits.setVisibility(View.VISIBLE);
        mLogoRedeemPoints.setVisibility(View.VISIBLE);
        mLogoPointsActivity.setVisibility(View.VISIBLE);
        mLogoBenefitsChart.setVisibility(View.VISIBLE);

    }

    /**
     * Same toggle for the gift section, and public. On expand its logo stays visible unless both
     * the monthly and yearly gift flags are true, and collapsing has no child callbacks to cancel.
     */
    public void giftEventHandling() {
        if (isGiftCollapse) {
            isGiftCollapse = false;
            mGiftView.setVisibility(View.VISIBLE);
            mFreeReadingView.setVisibility(View.GONE);
            mBenefitsView.setVisibility(View.GONE);
            mRedeemPointsView.setVisibility(View.GONE);
            mPointsActivityView.setVisibility(View.GONE);
            mBenefitsChartView.setVisibility(View.GONE);
            mPlusSigngift.setImageResource(R.drawable.img_minus_sign);
            if (sharedPreference.getKrGiftMonthDotIcon() && sharedPreference.getKrGiftYearDotIcon())
                mLogoGift.setVisibility(View.GONE);
            else
                mLogoGift.setVisibility(View.VISIBLE);
            // A fresh gift child replaces the container's content on every expand.
            fragment = new KrDashboardGiftFragment();
            setupFragmentScreen(R.id.GiftcontentContainer, fragment);
        } else {
            mGiftView.setVisibility(View.GONE);
            isGiftCollapse = true;
            mLogoGift.setVisibility(View.VISIBLE);
            mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        }
        // Collapse all other sections
        isFreeReadingCollapse = true;
        isBenefitsCollapse = true;
        isRedeemPointsCollapse = true;
        isPointsActivityCollapse = true;
        isBenefitsChartCollapse = true;
        mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
        mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
        mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);

        mLogoFreeReading.setVisibility(View.VISIBLE);
        mLogoBenefits.setVisibility(View.VISIBLE);
        mLogoRedeemPoints.setVisibility(View.VISIBLE);
        mLogoPointsActivity.setVisibility(View.VISIBLE);
        mLogoBenefitsChart.setVisibility(View.VISIBLE);
    }

    /**
     * Same toggle for benefits. onResume checks fragment for the KrDashboardBenefitsFragment
     * created here.
     */
    private void benefitsEventHandling() {
        if (isBenefitsCollapse) {
            isBenefitsCollapse = false;
            mBenefitsView.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.GONE);
            mFreeReadingView.setVisibility(View.GONE);
            mRedeemPointsView.setVisibility(View.GONE);
            mPointsActivityView.setVisibility(View.GONE);
            mBenefitsChartView.setVisibility(View.GONE);
            mPlusSignBenefits.setImageResource(R.drawable.img_minus_sign);
            mLogoBenefits.setVisibility(View.GONE);
            fragment = new KrDashboardBenefitsFragment();
            setupFragmentScreen(R.id.benefitscontentContainer, fragment);
        } else {
            mBenefitsView.setVisibility(View.GONE);
            isBenefitsCollapse = true;
            mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
            mLogoBenefits.setVisibility(View.VISIBLE);
        }
        // Collapse all other sections
        isFreeReadingCollapse = true;
        isGiftCollapse = true;
        isRedeemPointsCollapse = true;
        isPointsActivityCollapse = true;
        isBenefitsChartCollapse = true;
        mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
        mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
        mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);

        mLogoFreeReading.setVisibility(View.VISIBLE);
        mLogoGift.setVisibility(View.VISIBLE);
        mLogoRedeemPoints.setVisibility(View.VISIBLE);
        mLogoPointsActivity.setVisibility(View.VISIBLE);
        mLogoBenefitsChart.setVisibility(View.VISIBLE);
    }


    /**
     * Same toggle for redeem points, but it resets the other five flags first. None of them is its
     * own flag, so the outcome matches the handlers that reset afterwards.
     */
    private void rpEventHandling() {
        isFreeReadingCollapse = true;
        isGiftCollapse = true;
        isBenefitsCollapse = true;
        isPointsActivityCollapse = true;
        isBenefitsChartCollapse = true;
        if (isRedeemPointsCollapse) {
            isRedeemPointsCollapse = false;
            mRedeemPointsView.setVisibility(View.VISIBLE);
            mBenefitsView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mFreeReadingView.setVisibility(View.GONE);
            mPointsActivityView.setVisibility(View.GONE);
            mBenefitsChartView.setVisibility(View.GONE);
            mPlusSignRedeemPoints.setImageResource(R.drawable.img_minus_sign);
            mLogoRedeemPoints.setVisibility(View.GONE);
            fragment = new KrDashboardRedeempointFragment();
            setupFragmentScreen(R.id.redeem_pointscontentContainer, fragment);
        } else {
            mRedeemPointsView.setVisibility(View.GONE);
            isRedeemPointsCollapse = true;
            mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
            mLogoRedeemPoints.setVisibility(View.VISIBLE);
        }
        // Collapse all other sections
        mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
        mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
        mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);

        mLogoFreeReading.setVisibility(View.VISIBLE);
        mLogoGift.setVisibility(View.VISIBLE);
        mLogoBenefits.setVisibility(View.VISIBLE);
        mLogoPointsActivity.setVisibility(View.VISIBLE);
        mLogoBenefitsChart.setVisibility(View.VISIBLE);
    }

    /**
     * Points-activity toggle, resetting the other flags before the test as rpEventHandling does.
     */
    private void paEventHandling() {
        isFreeReadingCollapse = true;
        isGiftCollapse = true;
        isBenefitsCollapse = true;
        isRedeemPointsCollapse = true;
        isBenefitsChartCollapse = true;
        if (isPointsActivityCollapse) {
            isPointsActivityCollapse = false;
            mPointsActivityView.setVisibility(View.VISIBLE);
            mRedeemPointsView.setVisibility(View.GONE);
            mBenefitsView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mFreeReadingView.setVisibility(View.GONE);
            mBenefitsChartView.setVisibility(View.GONE);
            mPlusSignPointsActivity.setImageResource(R.drawable.img_minus_sign);
            mLogoPointsActivity.setVisibility(View.GONE);
            // This child goes into points_activity_contentContainer; onClick waits longer before
            // scrolling to this section.
            fragment = new KrDashboardPointsActivityFragment();
            setupFragmentScreen(R.id.points_activity_contentContainer, fragment);
        } else {
            mPointsActivityView.setVisibility(View.GONE);
            isPointsActivityCollapse = true;
            mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);
            mLogoPointsActivity.setVisibility(View.VISIBLE);
        }
        // Collapse all other sections
        mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
        mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
        mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);

        mLogoFreeReading.setVisibility(View.VISIBLE);
        mLogoGift.setVisibility(View.VISIBLE);
        mLogoBenefits.setVisibility(View.VISIBLE);
        mLogoRedeemPoints.setVisibility(View.VISIBLE);
        mLogoBenefitsChart.setVisibility(View.VISIBLE);
    }

    /**
     * Benefits-chart toggle in the same pattern.
     */
    private void bcEventHandling() {
        isFreeReadingCollapse = true;
        isGiftCollapse = true;
        isBenefitsCollapse = true;
        isRedeemPointsCollapse = true;
        isPointsActivityCollapse = true;
        if (isBenefitsChartCollapse) {
            isBenefitsChartCollapse = false;
            mBenefitsChartView.setVisibility(View.VISIBLE);
            mPointsActivityView.setVisibility(View.GONE);
            mRedeemPointsView.setVisibility(View.GONE);
            mBenefitsView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mFreeReadingView.setVisibility(View.GONE);
            mPlusSignBenefitsChart.setImageResource(R.drawable.img_minus_sign);
            mLogoBenefitsChart.setVisibility(View.GONE);
            fragment = new KrDashboardBenefitsChartFragment();
            setupFragmentScreen(R.id.benefits_chart_contentContainer, fragment);
        } else {
            mBenefitsChartView.setVisibility(View.GONE);
            isBenefitsChartCollapse = true;
            mPlusSignBenefitsChart.setImageResource(R.drawable.img_add_sign);
            mLogoBenefitsChart.setVisibility(View.VISIBLE);
        }
        // Collapse all other sections
        mPlusSignFreeReading.setImageResource(R.drawable.img_add_sign);
        mPlusSigngift.setImageResource(R.drawable.img_add_sign);
        mPlusSignBenefits.setImageResource(R.drawable.img_add_sign);
        mPlusSignRedeemPoints.setImageResource(R.drawable.img_add_sign);
        mPlusSignPointsActivity.setImageResource(R.drawable.img_add_sign);

        mLogoFreeReading.setVisibility(View.VISIBLE);
        mLogoGift.setVisibility(View.VISIBLE);
        mLogoBenefits.setVisibility(View.VISIBLE);
        mLogoRedeemPoints.setVisibility(View.VISIBLE);
        mLogoPointsActivity.setVisibility(View.VISIBLE);
    }

    /**
     * Shows each section's dot when its label appears as a whole word in the saved badge list. The
     * gift dot is the exception: it hides only when the monthly, yearly and BC gift flags are all
     * true. Any exception is printed, and the badges after that point keep their previous state.
     */
    public void showRedDotIcon() {
        try {
            if (isContain(sharedPreference.getKrDeshboardDotIcon(), getString(R.string.kr_label_fr)))
                mTvFreeReading.setVisibility(View.VISIBLE);
            else
                mTvFreeReading.setVisibility(View.GONE);

            // The gift dot is decided before the month check below, so a month reset only shows on
            // the next call.
            if (sharedPreference.getKrGiftMonthDotIcon() && sharedPreference.getKrGiftYearDotIcon() && sharedPreference.getKrGiftBCDotIcon())
                mTvGift.setVisibility(View.GONE);
            else
                mTvGift.setVisibility(View.VISIBLE);

            // Month rollover: with "2" saved and month 3, the saved value becomes "3" and the
            // monthly gift flag drops to false, which brings the gift dot back.
            if (Validation.isEmptyString(sharedPreference.getMonth())) {
                sharedPreference.setMonth(String.valueOf(month));
            } else {
                if (!sharedPreference.getMonth().equalsIgnoreCase(String.valueOf(month))) {
                    sharedPreference.setMonth(String.valueOf(month));
                    sharedPreference.setKrGiftMonthDotIcon(false);
                }
            }
            // The year is saved here too; setHeaderData compares against the same preference.
            if (!sharedPreference.getYear().equalsIgnoreCase(String.valueOf(yyyy))) {
                sharedPreference.setYear(String.valueOf(yyyy));
            }

            if (isContain(sharedPreference.getKrDeshboardDotIcon(), getString(R.string.kr_label_benifit)))
                mTvBenefits.setVisibility(View.VISIBLE);
            else
                mTvBenefits.setVisibility(View.GONE);

            if (isContain(sharedPreference.getKrDeshboardDotIcon(), getString(R.string.kr_label_redeem_point)))
                mTvRedeemPoints.setVisibility(View.VISIBLE);
            else mTvRedeemPoints.setVisibility(View.GONE);

            if (isContain(sharedPreference.getKrDeshboardDotIcon(), getString(R.string.kr_label_point_acitivty)))
                mTvPointsActivity.setVisibility(View.VISIBLE);
            else
                mTvPointsActivity.setVisibility(View.GONE);

            if (isContain(sharedPreference.getKrDeshboardDotIcon(), getString(R.string.kr_label_benefits_chart)))
                mTvBenefitsChart.setVisibility(View.VISIBLE);
            else
                mTvBenefitsChart.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the list only while the show flag is false, and sets that flag right away, so later
     * calls leave removed badges removed. The seed is all six labels joined by commas in a fixed
     * order.
     */
    public void setKrDeshboardDot() {
        if (!sharedPreference.getIsKrDeshboardDotIconShow()) {
            sharedPreference.setIsKrDeshboardDotIconShow(true);
            sharedPreference.setKrDeshboardDotIcon(
                    getString(R.string.kr_label_fr) + "," +
                            getString(R.string.kr_label_gift) + "," +
                            getString(R.string.kr_label_benifit) + "," +
                            getString(R.string.kr_label_redeem_point) + "," +
                            getString(R.string.kr_label_point_acitivty) + "," +
                            getString(R.string.kr_label_benefits_chart));
        }
    }

    /**
     * Rebuilds the comma list without screenName, saves it, then redraws. With
     * "Free,Gift,Benefits" and "Gift", the saved value becomes "Free,Benefits". A name not in the
     * list leaves it unchanged. StringTokenizer skips empty tokens, so ",,Free" is saved back as
     * "Free".
     */
    private void removeRedDotBadge(String screenName) {
        ArrayList<String> list = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(sharedPreference.getKrDeshboardDotIcon(), ",");
        while (tokenizer.hasMoreElements()) {
            list.add((String) tokenizer.nextElement());
        }
        // ArrayList.remove(Object) drops only the first equal element, so a duplicated label keeps
        // one copy.
        list.remove(screenName);
        int i = 0;
        String screenAddName = "";
        // Commas go only between items, never at the start or end.
        for (String name : list) {
            if (i > 0)
                screenAddName += ",";
            screenAddName += name;
            i++;
        }
        sharedPreference.setKrDeshboardDotIcon(screenAddName);
        showRedDotIcon();
    }



    /**
     * Binds the circle views found under rootView and makes this fragment their click listener.
     * showCircle calls it on every circle reload, so the bindings are refreshed each time.
     */
    public void setCircleView(View rootView) {
        lkr_tv_Price_baseprice = rootView.findViewById(R.id.lkr_tv_Price_baseprice_pcl);
        lkr_rl_circle_plus_sign = rootView.findViewById(R.id.lkr_rl_circle_plus_sign);
        lkr_rl_circle_a_status = rootView.findViewById(R.id.lkr_rl_circle_a_status);
        lkr_rl_circle_b_status = rootView.findViewById(R.id.lkr_rl_circle_b_status);
        lkr_rl_circle_c_status = rootView.findViewById(R.id.lkr_rl_circle_c_status);
        lkr_rl_circle_d_status = rootView.findViewById(R.id.lkr_rl_circle_d_status);
        lkr_rl_circle_e_status = rootView.findViewById(R.id.lkr_rl_circle_e_status);
        // The minus frame on the centre slot starts a removal through onClick.
        lkr_rl_circle_c_frm_minus = rootView.findViewById(R.id.lkr_rl_circle_c_frm_minus);
        lkr_rl_circle_c_frm_minus.setOnClickListener(this);
        lkr_rl_circle_e = rootView.findViewById(R.id.lkr_rl_circle_e);
        lkr_tv_name = rootView.findViewById(R.id.lkr_tv_name_pcirl);
        lkr_rl_circle_a_linename = rootView.findViewById(R.id.lkr_rl_circle_a_linename);
        lkr_rl_circle_b_linename = rootView.findViewById(R.id.lkr_rl_circle_b_linename);
        lkr_rl_circle_d_linename = rootView.findViewById(R.id.lkr_rl_circle_d_linename);
        lkr_rl_circle_e_linename = rootView.findViewById(R.id.lkr_rl_circle_e_linename);
        lkr_tv_Price_customerprice_1 = rootView.findViewById(R.id.lkr_tv_Price_customerprice_1_pcl);
        lkr_rl_circle_c_img = rootView.findViewById(R.id.lkr_rl_circle_c_img);
        lkr_rl_circle_a_img = rootView.findViewById(R.id.lkr_rl_circle_a_img);
        lkr_rl_circle_b_img = rootView.findViewById(R.id.lkr_rl_circle_b_img);
        lkr_rl_circle_d_img = rootView.findViewById(R.id.lkr_rl_circle_d_img);
        lkr_rl_circle_e_img = rootView.findViewById(R.id.lkr_rl_circle_e_img);
        lkr_rl_circle_c_img.setOnClickListener(this);
        lkr_rl_circle_a_img.setOnClickListener(this);
        lkr_rl_circle_b_img.setOnClickListener(this);
        lkr_rl_circle_d_img.setOnClickListener(this);
        lkr_rl_circle_e_img.setOnClickListener(this);
        lkr_rl_circle_plus_sign.setOnClickListener(this);
    }

    /**
     * Views are bound before the request is sent, so the response can draw into them. A new
     * NmoAlertPopUp replaces the previous one on every call.
     */
    public void showCircle(View inflate) {
        setCircleView(inflate);
        getPsychicCircle(inflate);

        nmoAlertPopUp = new NmoAlertPopUp(getActivity());
        if (lkr_rl_circle_e != null) {
            lkr_rl_circle_e.setOnClickListener(this);
        }
    }

    /**
     * Uses the root view's window token; the catch covers a missing service or token.
     */
    private void hideKeyBoard() {
        try {
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the soft keyboard for editText with SHOW_IMPLICIT.
     */
    private void keyboardOpen(EditText editText) {
        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Sends the circle reorder for this customer with the centre circleId c and the target
     * c_after. On success the whole circle is redrawn through bestAvail1, and swipe stays enabled
     * only for more than one psychic. On failure the progress indicator hides and the old layout
     * stays.
     */
    private void swipePsy(final View rootView, int c, int c_after) {
        progressBarHandler.show();
        KRCircleUpdateRequestModel model = new KRCircleUpdateRequestModel(AppPreferences.getTokens(getContext()).userId, c, c_after);
        KRPsychicsUpdateRequest.getInstance().send(getActivity(), model, new Listener<KRCircleAddResposeModel>() {
            @Override
            public void onSuccess(KRCircleAddResposeModel response) {
                progressBarHandler.hide();
                if (response != null) {
                    bestAvail1(response, rootView);
                    if (response.totalPsychicCount > 1) {
                        isSwipeEnable = true;
                    } else {
                        isSwipeEnable = false;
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
     * Removes currentPsychicId from the customer's circle. clearView runs before the redraw, so
     * the centre slot and names are blanked before bestAvail1 paints whatever remains.
     */
    public void removePsychics(final View rootView, int currentPsychicId) {

        progressBarHandler.show();
        KRCircleDelRequestModel model = new KRCircleDelRequestModel(AppPreferences.getTokens(getContext()).userId, currentPsychicId);
        KRPsychicsDelRequest.getInstance().send(getActivity(), model, new Listener<KRCircleAddResposeModel>() {
            @Override
            public void onSuccess(KRCircleAddResposeModel _response) {
                progressBarHandler.hide();
                Log.d("_response ", "" + (_response != null ? _response.isSuccess : null));
                if (_response != null) {

                    clearView();
                    bestAvail1(_response, rootView);
                    if (_response.totalPsychicCount > 1) {
                        isSwipeEnable = true;
                    } else {
                        isSwipeEnable = false;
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
     * Adds the psychic with this id to the circle. onActivityResult builds the string with
     * String.valueOf of an int, so parseInt does not fail for those calls.
     */
    private void getPsychicAddList(String psychicId, final View rootView) {
        progressBarHandler.show();


        KRCircleAddRequestModel krPsychicsRequestModel = new KRCircleAddRequestModel(AppPreferences.getTokens(getContext()).userId, Integer.parseInt(psychicId));
        KRPsychicsAddRequest.getInstance().send(getActivity(), krPsychicsRequestModel, new Listener<KRCircleAddResposeModel>() {
            @Override
            public void onSuccess(KRCircleAddResposeModel _response) {
                progressBarHandler.hide();
                Log.d("_response ", "" + (_response != null ? _response.isSuccess : null));
                // An add that leaves a single psychic keeps swipe disabled.
                if (_response != null) {
                    if (_response.totalPsychicCount > 1) {
                        isSwipeEnable = true;
                    } else {
                        isSwipeEnable = false;
                    }
                    bestAvail1(_response, rootView);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();


            }
        });
    }

    /**
     * Loads the circle and shows the centre minus button only while the circle holds at least one
     * psychic. The response is drawn with the field v, not rootView, so the root layout reaches
     * bestAvail1 whichever view a caller passes.
     */
    private void getPsychicCircle(final View rootView) {
        progressBarHandler.show();
        GiftBrithRequestModel model = new GiftBrithRequestModel(AppPreferences.getTokens(getContext()).userId);
        KRPsychicsRequest.getInstance().send(getActivity(), model, new Listener<KRCircleAddResposeModel>() {
            @Override
            public void onSuccess(KRCircleAddResposeModel model) {
                progressBarHandler.hide();
                if (model != null) {
                    if (model.totalPsychicCount > 0) {
                        lkr_rl_circle_c_frm_minus.setEnabled(true);
                        lkr_rl_circle_c_frm_minus.setVisibility(View.VISIBLE);
                        if (model.totalPsychicCount > 1) {
                            isSwipeEnable = true;
                        } else {
                            isSwipeEnable = false;
                        }
                    } else {
                        lkr_rl_circle_c_frm_minus.setEnabled(false);
                        lkr_rl_circle_c_frm_minus.setVisibility(View.GONE);
                    }
                    // requestLayout re-measures after the minus frame's visibility change.
                    lkr_rl_circle_c_frm_minus.requestLayout();
                    bestAvail1(model, v);

                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();

            }
        });
    }

    /**
     * Sends the customer id and searchText. A success opens SearchPsychicsActivity with the
     * results; a failure hides the progress indicator and the keyboard.
     */
    public void GetPsychicSearchList(String searchText) {
        progressBarHandler.show();

        PsychicSearchListDataModel psychicSearchListDataModel = new PsychicSearchListDataModel();
        psychicSearchListDataModel.custId = AppPreferences.getTokens(getActivity()).userId;
        psychicSearchListDataModel.searchText = searchText;

        Log.d("GetPsychicSearchList ", "" + searchText);

        GetPsychicSearchListDataRequest.getInstance().send(getActivity(), psychicSearchListDataModel, new Listener<PsychicSearchListDataResponseModel>() {
            @Override
            public void onSuccess(PsychicSearchListDataResponseModel psychicSearchListDataResponseModel) {
                // The result screen is launched only while the fragment is attached. The request
                // code routes the result back to this fragment.
                if (getActivity() != null) {
                    Log.d("GetPsychicSearchLisres ", "" + psychicSearchListDataResponseModel);
                    Bundle bndl = new Bundle();
                    bndl.putParcelable(SearchPsychicsActivity.KEY_PSYCHICS_LIST, psychicSearchListDataResponseModel);
                    SearchPsychicsActivity.startActivity(KrLoayaltyParentFragment.this, bndl, FLAG_ACTIVITY_SEARCH_PSYCHICS);
                }
                if (progressBarHandler != null) {
                    progressBarHandler.hide();
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                hideKeyBoard();
            }
        });
    }

    /**
     * Draws one psychic in the centre slot, placeholders in slots a, b and d, and four free spots.
     * Status is read from psychicsLists, which bestAvail1's earlier reInit set to this same model.
     * images.get(5) requires at least six image URLs.
     */
    private void setOnePsyData(KRCircleAddResposeModel model, View rootView) {

        if (getActivity() != null) {
            Picasso.with(context).load(model.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_c_img);

            lkr_tv_name.setText(model.psychicCircle.get(0).psychic.lineName);

            // Busy wins: OnCall or OnBreak on the phone line or chat gives dark_red. Otherwise any
            // "Available" gives the available colour, and otherwise an "offline" gives the offline
            // colour. With line "Available" and chat "OnBreak" the result is dark_red. If nothing
            // matches, the filter from the previous draw stays.
            if (!psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall") &&
                    !psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnBreak") &&
                    !psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnCall") &&
                    !psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {

                if (!psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available") &&
                        !psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {

                    if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline") ||
                            psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("offline")) {
                        lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
                    }
                } else {
                    lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
                }

            } else {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            }

            // Prices print with two decimals, so 3.5f shows "$3.50/min".
            float price = model.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", price) + "/min");

            // set base price
            if (model.psychicCircle.get(0).psychic.customerPrice == model.psychicCircle.get(0).psychic.basePrice) {
                // Equal prices hide the struck-through base price. A different, non-zero base
                // price is shown struck through, and the current price turns to the discount
                // colour.
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else {
                float basePrice = model.psychicCircle.get(0).psychic.basePrice;
                if (basePrice != 0) {
                    String formattedString = "$" + String.format("%.2f", basePrice) + "/min";
                    setTxtST(formattedString);
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.psychic_bar_red));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }
            }

            float customerPrice = model.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerPrice) + "/min");

            // set base price
            if (model.psychicCircle.get(0).psychic.customerPrice == model.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else {
                float basePrice = model.psychicCircle.get(0).psychic.basePrice;
                if (basePrice != 0) {
                    String formattedString = "$" + String.format("%.2f", basePrice) + "/min";
                    setTxtST(formattedString);
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.psychic_bar_red));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }
            }

            // Outer slots a, b and d show the empty profile icon, and all four outer status dots
            // turn offline.
            int[] psl = {R.drawable.open_profile_icon};
            lkr_rl_circle_a_img.setImageResource(psl[0]);

            int[] psl1 = {R.drawable.open_profile_icon};
            lkr_rl_circle_b_img.setImageResource(psl1[0]);

            int[] psl3 = {R.drawable.open_profile_icon};
            lkr_rl_circle_d_img.setImageResource(psl3[0]);


            int[] psl0 = {R.color.krl_psy_status_offline};
            lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), psl0[0]));
            lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), psl0[0]));
            lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), psl0[0]));
            lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(), psl0[0]));
            // Four of the five spots are free.
            int sptCount = 4;
            setPsychicCount(sptCount);
        }
    }

    /**
     * Each set*Data method passes five minus the psychics drawn, and an empty circle passes 5. One
     * spot reads "You have 1 spot available" and more use "spots", with the number in bold through
     * Html.fromHtml. Zero swaps the count line for the footer.
     */
    private void setPsychicCount(int sptCount) {
        if (sptCount > 0) {
            String strBold = "";
            if (sptCount == 1) {
                strBold = "You have <b>" + sptCount + " spot </b>available";
            } else {
                strBold = "You have <b>" + sptCount + " spots </b>available";
            }

            mTvCircleEmptyPsychicCount.setText(Html.fromHtml(strBold));
            mTvCircleFooter.setVisibility(View.GONE);
            mTvCircleEmptyPsychicCount.setVisibility(View.VISIBLE);


        } else {
            mTvCircleFooter.setVisibility(View.VISIBLE);
            mTvCircleEmptyPsychicCount.setVisibility(View.GONE);

        }
    }

    // Shows two psychics in circles c and b; circles a and d get the placeholder image.
    private void setTwoPsyData(KRCircleAddResposeModel psychicCircle, View view) {
        // Same status priority and price rules as setOnePsyData; entry 0 goes to the centre and
        // entry 1 to slot b.
        if (getActivity() != null) {
            Float basePrice, customerprice_1;


            Picasso
                    .with(context)
                    .load(psychicCircle.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_c_img);

            lkr_tv_name.setText(psychicCircle.psychicCircle.get(0).psychic.lineName);
            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }

            customerprice_1 = psychicCircle.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerprice_1) + "/min");
            
            if (psychicCircle.psychicCircle.get(0).psychic.customerPrice == psychicCircle.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else if (psychicCircle.psychicCircle.get(0).psychic.basePrice != 0) {
                basePrice = psychicCircle.psychicCircle.get(0).psychic.basePrice;
                setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                // Uses the dicount_price_text_color resource, where setOnePsyData uses
                // psychic_bar_red.
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
            }


            customerprice_1 = psychicCircle.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerprice_1) + "/min");
            if (psychicCircle.psychicCircle.get(0).psychic.customerPrice == psychicCircle.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else if (psychicCircle.psychicCircle.get(0).psychic.basePrice != 0) {
                basePrice = psychicCircle.psychicCircle.get(0).psychic.basePrice;
                setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
            }


            // Slot b gets entry 1's sixth image, name and status colour.
            Picasso
                    .with(context)
                    .load(psychicCircle.psychicCircle.get(1).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_b_img);

            lkr_rl_circle_b_linename.setText(psychicCircle.psychicCircle.get(1).psychic.lineName);
            if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("Available") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("offline") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }
            // Slots a and d revert to the empty icon, with the a, d and e dots set offline; three
            // spots are free.
            lkr_rl_circle_a_img.setImageResource(R.drawable.open_profile_icon);
            lkr_rl_circle_d_img.setImageResource(R.drawable.open_profile_icon);
            lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));

            setPsychicCount(3);
        }
    }

    // Shows three psychics in circles c, a and b; circle d gets the placeholder image.
    private void setThreePsyData(KRCircleAddResposeModel psychicCircle, View view) {
        // Entry 2 is drawn in slot a and entry 1 in slot b, the mapping onClick uses for three
        // psychics.
        if (getActivity() != null) {
            Float customerprice_1, basePrice;

            Picasso
                    .with(context)
                    .load(psychicCircle.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_c_img);

            lkr_tv_name.setText(psychicCircle.psychicCircle.get(0).psychic.lineName);
            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }
            customerprice_1 = psychicCircle.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerprice_1) + "/min");
            if (psychicCircle.psychicCircle.get(0).psychic.customerPrice == psychicCircle.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else if (psychicCircle.psychicCircle.get(0).psychic.basePrice != 0) {
                basePrice = psychicCircle.psychicCircle.get(0).psychic.basePrice;
                setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
            }


            customerprice_1 = psychicCircle.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerprice_1) + "/min");
            if (psychicCircle.psychicCircle.get(0).psychic.customerPrice == psychicCircle.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else if (psychicCircle.psychicCircle.get(0).psychic.basePrice != 0) {
                basePrice = psychicCircle.psychicCircle.get(0).psychic.basePrice;
                setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
            }

            // Entry 2 lands in slot a, so a tap there swaps with index 2.
            Picasso
                    .with(context)
                    .load(psychicCircle.psychicCircle.get(2).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_a_img);

            lkr_rl_circle_a_linename.setText(psychicCircle.psychicCircle.get(2).psychic.lineName);
            if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("Available") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("offline") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }

            Picasso
                    .with(context)
                    .load(psychicCircle.psychicCircle.get(1).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_b_img);

            lkr_rl_circle_b_linename.setText(psychicCircle.psychicCircle.get(1).psychic.lineName);
            if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("Available") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("offline") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }
            // Slot d is the only empty outer slot; two spots remain.
            lkr_rl_circle_d_img.setImageResource(R.drawable.open_profile_icon);
            lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));

            setPsychicCount(2);
        }
    }

    // Fills the four psychic circles, their status colours and the price views,
    // then enables the empty "add" circle.
    private void setFourPsyData(KRCircleAddResposeModel psychic, View v) {
        // Mapping for four: entry 0 in the centre, entry 3 in a, entry 2 in b, entry 1 in d.
        // onClick's four-psychic cases swap with those same indices.
        if (getActivity() != null) {
            Picasso.with(context).load(psychic.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon).centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_c_img);
            lkr_tv_name.setText(psychic.psychicCircle.get(0).psychic.lineName);
            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }
            float customerPrice = psychic.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + (String.format("%.2f", customerPrice)) + "/min");
            if (psychic.psychicCircle.get(0).psychic.customerPrice ==psychic.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else {
                float basePrice = psychic.psychicCircle.get(0).psychic.basePrice;
                if (basePrice != 0) {
                    setTxtST("$" + (String.format("%.2f", basePrice)) + "/min");
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }
            }
            float customerPrice1 = psychic.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + (String.format("%.2f", customerPrice1)) + "/min");
            if (psychic.psychicCircle.get(0).psychic.customerPrice == psychic.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else {
                float basePrice = psychic.psychicCircle.get(0).psychic.basePrice;
                if (basePrice != 0) {
                    setTxtST("$" + (String.format("%.2f", basePrice)) + "/min");
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }
            }
            // Slot a shows entry 3 in the four-psychic layout.
            Picasso.with(context).load(psychic.psychicCircle.get(3).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon).centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_a_img);
            lkr_rl_circle_a_linename.setText(psychic.psychicCircle.get(3).psychic.lineName);
            if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase("Available")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase("offline")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }

            Picasso.with(context).load(psychic.psychicCircle.get(2).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon).centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_b_img);
            lkr_rl_circle_b_linename.setText(psychic.psychicCircle.get(2).psychic.lineName);
            if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("Available")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("offline")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }

            Picasso.with(context).load(psychic.psychicCircle.get(1).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon).centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_d_img);
            lkr_rl_circle_d_linename.setText(psychic.psychicCircle.get(1).psychic.lineName);
            if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("Available")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("offline")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }

            // Slot e becomes the add button: filled with the krl_psy_add_btn colour, plus sign
            // visible, slot enabled; one spot remains.
            lkr_rl_circle_e_img.setImageResource(R.color.krl_psy_add_btn);
            lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            lkr_rl_circle_plus_sign.setVisibility(View.VISIBLE);
            setPsychicCount(1);
            lkr_rl_circle_e.setEnabled(true);
        }
    }

    /**
     * Draws a full circle: entry 0 in the centre, entry 4 in a, entry 3 in b, entry 2 in e, entry
     * 1 in d, matching onClick's five-psychic swaps.
     */
    private void setFivePsyData(KRCircleAddResposeModel kRCircleAddResposeModel,
                                View fragmentView) {

        if (getActivity() != null) {
            // With more than four psychics the plus sign hides and the e container is disabled.
            if (psychicsLists.totalPsychicCount > 4) {
                lkr_rl_circle_plus_sign.setVisibility(View.GONE);
                lkr_rl_circle_e.setEnabled(false);
            }
            Picasso.with(context)
                    .load(kRCircleAddResposeModel.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit().into(lkr_rl_circle_c_img);
            lkr_tv_name.setText(kRCircleAddResposeModel.psychicCircle.get(0).psychic.lineName);


            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase(
                    "OnBreak")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                    "OnCall")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                    "OnBreak")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.dark_red));
            }
            else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase(
                    "Available")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                    "Available")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_available));
            }
            else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase(
                    "offline")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                    "offline")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_offline));
            }
            float customerPrice = kRCircleAddResposeModel.psychicCircle.get(0).psychic.customerPrice;


            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f",
                    customerPrice) + "/min");
            if (kRCircleAddResposeModel.psychicCircle.get(0).psychic.customerPrice ==
                    kRCircleAddResposeModel.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            }
            else {
                float basePrice = kRCircleAddResposeModel.psychicCircle.get(0).psychic.basePrice;

                if (basePrice != 0) {
                    setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(
                            R.color.dicount_price_text_color));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }

            }
            float customerPrice1 = kRCircleAddResposeModel.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f",
                    customerPrice1) + "/min");
            if (kRCircleAddResposeModel.psychicCircle.get(0).psychic.customerPrice ==
                    kRCircleAddResposeModel.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            }
            else {
                float basePrice = kRCircleAddResposeModel.psychicCircle.get(0).psychic.basePrice;

                if (basePrice != 0) {
                    setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(
                            R.color.dicount_price_text_color));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }

            }

            // Slot a shows the last entry, index 4.
            Picasso.with(context)
                    .load(kRCircleAddResposeModel.psychicCircle.get(4).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit().into(lkr_rl_circle_a_img);
            lkr_rl_circle_a_linename.setText(kRCircleAddResposeModel.psychicCircle.get(
                    4).psychic.lineName);
            if (psychicsLists.psychicCircle.get(4).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(4).psychic.lineStatus.equalsIgnoreCase(
                    "OnBreak")
                    || psychicsLists.psychicCircle.get(4).psychic.chatStatus.equalsIgnoreCase(
                    "OnCall")
                    || psychicsLists.psychicCircle.get(4).psychic.chatStatus.equalsIgnoreCase(
                    "OnBreak")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.dark_red));
            }
            else if (psychicsLists.psychicCircle.get(4).psychic.lineStatus.equalsIgnoreCase(
                    "Available")
                    || psychicsLists.psychicCircle.get(4).psychic.chatStatus.equalsIgnoreCase(
                    "Available")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_available));
            }
            else if (psychicsLists.psychicCircle.get(4).psychic.lineStatus.equalsIgnoreCase(
                    "offline")
                    || psychicsLists.psychicCircle.get(4).psychic.chatStatus.equalsIgnoreCase(
                    "offline")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_offline));
            }

            Picasso.with(context)
                    .load(kRCircleAddResposeModel.psychicCircle.get(3).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit().into(lkr_rl_circle_b_img);
            lkr_rl_circle_b_linename.setText(kRCircleAddResposeModel.psychicCircle.get(
                    3).psychic.lineName);

            if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase(
                    "OnBreak")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase(
                    "OnCall")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase(
                    "OnBreak")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.dark_red));
            }
            else if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase(
                    "Available")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase(
                    "Available")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_available));
            }
            else if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase(
                    "offline")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase(
                    "offline")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_offline));
            }
            // Slot e, the add button in smaller circles, shows entry 2 here.
            Picasso.with(context)
                    .load(kRCircleAddResposeModel.psychicCircle.get(2).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit().into(lkr_rl_circle_e_img);
            lkr_rl_circle_e_linename.setText(kRCircleAddResposeModel.psychicCircle.get(
                    2).psychic.lineName);
            if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase(
                    "OnBreak")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase(
                    "OnCall")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase(
                    "OnBreak")) {
                lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.dark_red));
            }
            else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase(
                    "Available")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase(
                    "Available")) {
                lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_available));
            }
            else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase(
                    "offline")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase(
                    "offline")) {
                lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_offline));
            }

            Picasso.with(context)
                    .load(kRCircleAddResposeModel.psychicCircle.get(1).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit().into(lkr_rl_circle_d_img);
            lkr_rl_circle_d_linename.setText(kRCircleAddResposeModel.psychicCircle.get(
                    1).psychic.lineName);
            if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase(
                    "OnBreak")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase(
                    "OnCall")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase(
                    "OnBreak")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.dark_red));
            }
            else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase(
                    "Available")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase(
                    "Available")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_available));
            }
            else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase(
                    "offline")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase(
                    "offline")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_offline));
            }
            // No free spots, so the footer replaces the count line.
            setPsychicCount(0);
        }
    }

    /**
     * Decides whether the talk and chat buttons show for the centre psychic. A hiatus whose return
     * time is still ahead hides both and shows the hiatus panel. No hiatus shows both and lets
     * setPsychicStatus pick their images. An empty circle hides both. It repeats reInit's hiatus
     * test, and because it runs after the slots are drawn, its result is the one that stays.
     */
    private void setStatusData(KRCircleAddResposeModel psychics) {
        totalPsychicCount = psychics.totalPsychicCount;
        if (psychics.totalPsychicCount > 0) {
            if (psychicsLists.psychicCircle.get(0).psychic.onHiatus) {
                String formettedDate;
                String returnDate;
                // ConvertJsonDate turns a "/Date(<millis>-0000)/" string into text such as "Mar 5,
                // <year>", while the raw value is reduced to its digits for the time comparison.
                if (psychicsLists.psychicCircle.get(0).psychic.onHiatusReturnDate != null) {
                    formettedDate = ConvertJsonDate(psychicsLists.psychicCircle.get(
                            0).psychic.onHiatusReturnDate);
                    kr_hiatus_tv.setText("I will be away until  \n" + formettedDate);
                    returnDate = psychicsLists.psychicCircle.get(0).psychic.onHiatusReturnDate;

                    // keep only the epoch millis of the return date
                    returnDate = returnDate.replaceAll("-0000", "").replaceAll("[^\\d.]", "");
                }
                else {
                    // With no return date, the fixed value parsed below keeps
                    // System.currentTimeMillis() smaller, so the buttons stay hidden.
                    kr_hiatus_tv.setText("I will be away until further notice");
                    returnDate = "9999999999999";
                }


                long y = Long.parseLong(returnDate);

                // Once the return time has passed, the buttons come back and the panel hides even
                // though onHiatus is still true. setPsychicStatus is not run on this path.
                if (System.currentTimeMillis() < y) {
                    mTalkIcon.setVisibility(View.GONE);
                    mChatIcon.setVisibility(View.GONE);
                    rl_kr_hiatus.setVisibility(View.VISIBLE);
                }
                else {
                    mTalkIcon.setVisibility(View.VISIBLE);
                    mChatIcon.setVisibility(View.VISIBLE);
                    rl_kr_hiatus.setVisibility(View.GONE);
                }
            }
            else {

                mTalkIcon.setVisibility(View.VISIBLE);
                mChatIcon.setVisibility(View.VISIBLE);
                rl_kr_hiatus.setVisibility(View.GONE);
                // Only the non-hiatus path refreshes the button images here.
                setPsychicStatus();
            }

        }
        else {
            // An empty circle hides both buttons; clearView has already blanked the slots.
            mTalkIcon.setVisibility(View.GONE);
            mChatIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Picks images for the centre psychic's buttons. Availability is "busy" for OnCall or OnBreak
     * on line or chat, else "online" for any "Available", else "offline" for any "offline". The
     * chat button shows the direct-message icon when messaging is enabled, the psychic is offline
     * and messageStatus is "available". It shows the chat icon when chat is enabled, the psychic
     * is online and chat is "available". Otherwise customers outside groups 0 and 16 still get the
     * direct-message icon if messaging is available, and everyone else gets no chat button.
     */
    private void setPsychicStatus() {
        availablityStatus = "";
        if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall")
                || psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase(
                "OnBreak")
                || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnCall")
                || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                "OnBreak")) {
            availablityStatus = "busy";
        }
        else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available")
                || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
            availablityStatus = "online";
        }
        else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline")
                || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("offline")) {
            availablityStatus = "offline";
        }

        // If none of the three status checks above matched, availablityStatus is empty.
        if (psychicsLists.psychicCircle.get(0).psychic.isDirectMessageEnabled
                && availablityStatus.equalsIgnoreCase("offline")
                && psychicsLists.psychicCircle.get(0).psychic.messageStatus.equalsIgnoreCase("available")) { // set the dm icon
            mChatIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
            mChatIcon.setVisibility(View.VISIBLE);

        }
        else if (psychicsLists.psychicCircle.get(0).psychic.isChatEnabled
                && availablityStatus.equalsIgnoreCase("online")
                && psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                "available")) { // set the chat icon img

            mChatIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
            mChatIcon.setVisibility(View.VISIBLE);

        }
        else {
            // Customer groups 0 and 16 never get the fallback direct-message icon.
            if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                if (psychicsLists.psychicCircle.get(0).psychic.isDirectMessageEnabled
                        && psychicsLists.psychicCircle.get(0).psychic.messageStatus.equalsIgnoreCase(
                        "available")) { // set the dm mChatIcon img
                    mChatIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    mChatIcon.setVisibility(View.VISIBLE);
                }
                else {
                    mChatIcon.setVisibility(View.GONE);  // hide the chat icon

                }
            }
            else {
                mChatIcon.setVisibility(View.GONE);  // hide the chat icon
            }
        }

        // The talk icon depends on the queue. Place 0 shows the talk image for line status
        // "Available" and the offline image otherwise; any other place shows the in-queue image.
        // This equals test is case-sensitive, unlike the tests above.
        if (psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue == 0) {

            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equals("Available")) {
                mTalkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));

            }
            else {
                mTalkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));

            }

        }
        else {
            mTalkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
        }
        // Requests a redraw and a re-measure so the new drawables appear at their own sizes.
        mChatIcon.invalidate();
        mChatIcon.requestLayout();
        mTalkIcon.invalidate();
        mTalkIcon.requestLayout();
    }

    /**
     * Central redraw for every circle response. A non-empty response becomes psychicsLists through
     * reInit, is drawn by the layout for its count (counts above five draw no slots), has its ext
     * ids saved and its status applied. An empty one blanks the circle and shows five free spots.
     * Either way the ext id list, merged with the free-reading ids, goes to the status API, whose
     * answer returns through getStatusResult.
     */
    public void bestAvail1(KRCircleAddResposeModel model, View view) {

        if (model.totalPsychicCount > 0) {
            reInit(model, view);
            // mArray shares the list with psychicsLists, so the status merge in getStatusResult is
            // also seen by the duplicate check in onActivityResult.
            mArray = model.psychicCircle;

            if (model.totalPsychicCount == 1) {
                setOnePsyData(model, view);

            } else if (model.totalPsychicCount == 2) {
                setTwoPsyData(model, view);

            } else if (model.totalPsychicCount == 3) {
                setThreePsyData(model, view);

            } else if (model.totalPsychicCount == 4) {
                setFourPsyData(model, view);

            } else if (model.totalPsychicCount == 5) {
                setFivePsyData(model, view);
            }

            // Ext ids are joined in circle order, so ids 101 and 202 become "101,202", which is
            // saved as the psychics-in-circle preference.
            List<String> ext = new ArrayList<>();

            for (int i = 0; i < model.psychicCircle.size(); i++) {
                ext.add(model.psychicCircle.get(i).extId+"");
            }

            mExtIds = TextUtils.join(",", ext);
            sharedPreference.setPsychicsInCircle(mExtIds);
            // Runs after the slot layout so its button visibility is final.
            setStatusData(model);

        } else {
            mExtIds = "";
            // On a first, empty response psychicsLists is still null and takes this empty model;
            // after a non-empty one the static list is emptied in place, so other readers (and
            // mArray) see no psychics.
            if (psychicsLists == null) psychicsLists = model;
            psychicsLists.psychicCircle.clear();
            // The centre dot goes offline and all five spots show as free before clearView blanks
            // the slots.
            lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), com.jalneno.customerapp.R.color.krl_psy_status_offline));
            setPsychicCount(5);
            clearView();
        }

        // Merges in the free-reading ids: "101,202" and "7" give "101,202,7", and an empty circle
        // sends "7" alone. If both are empty, the request goes out with an empty string.
        if (Validation.isEmptyString(mExtIds) && !Validation.isEmptyString(KrDashboardFreeRedeemFragment.pExtIds)) {
            mExtIds = KrDashboardFreeRedeemFragment.pExtIds;
        }else {
            if (!Validation.isEmptyString(KrDashboardFreeRedeemFragment.pExtIds))
                mExtIds = mExtIds + "," + KrDashboardFreeRedeemFragment.pExtIds;
        }
        // The reply comes back through getStatusResult via the listener registered in
        // onCreateView.
        callGetStatusApi.CallGetStatusApi(mExtIds);
    }



    /**
     * Strips the "/Date(", "-0000" and ")/" wrappers, reads the rest as epoch milliseconds, and
     * prints the month abbreviation, day and year, such as "Mar 5, <year>". The Calendar uses the
     * device's default time zone, so the printed day follows that zone. Anything other than digits
     * after stripping makes Long.valueOf throw NumberFormatException.
     */
    public String ConvertJsonDate(String strDate) {

        Calendar cal = Calendar.getInstance();
        strDate = strDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(strDate));
        String replace = "";
        // Calendar months run 0–11, so the +1 lines the value up with the switch's cases 1–12.
        int month = cal.get(Calendar.MONTH) + 1;

        switch (month) {
            case 1:
                replace = "Jan";
                break;
            case 2:
                replace = "Feb";
                break;
            case 3:
                replace = "Mar";
                break;
            case 4:
                replace = "Apr";
                break;
            case 5:
                replace = "May";
                break;
            case 6:
                replace = "Jun";
                break;
            case 7:
                replace = "Jul";
                break;
            case 8:
                replace = "Aug";
                break;
            case 9:
                replace = "Sep";
                break;
            case 10:
                replace = "Oct";
                break;
            case 11:
                replace = "Nov";
                break;
            case 12:
                replace = "Dec";
                break;
            default:
                // Not valid month
                replace = "Invalid month";
                break;
        }
        // Day and year come straight from the Calendar without padding, so day 5 prints as "5".
        strDate = replace + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);

        return strDate;
    }

    /**
     * Returns the circle to its empty look. The centre shows the empty-centre icon, prices and the
     * minus button hide, all five names are blanked, and both buttons hide. Outer slot images and
     * status dots are left to the caller.
     */
    private void clearView() {
        // Loading the placeholder through Picasso, rather than setImageResource, replaces any
        // pending Picasso request for the centre slot.
        Picasso.with(context).load(com.jalneno.customerapp.R.drawable.open_profile_icon_center)
                .placeholder(com.jalneno.customerapp.R.drawable.open_profile_icon_center)
                .error(com.jalneno.customerapp.R.drawable.open_profile_icon_center)
                .centerCrop()
                .noFade()
                .fit()
                .into(lkr_rl_circle_c_img);
        lkr_rl_circle_c_img.requestLayout();
        lkr_tv_Price_customerprice_1.setVisibility(View.GONE);
        lkr_tv_Price_baseprice.setVisibility(View.GONE);
        lkr_rl_circle_c_frm_minus.setEnabled(false);
        lkr_rl_circle_c_frm_minus.setVisibility(View.GONE);
        lkr_tv_name.setText("");
        lkr_rl_circle_d_linename.setText("");
        lkr_rl_circle_e_linename.setText("");
        lkr_rl_circle_b_linename.setText("");
        lkr_rl_circle_a_linename.setText("");
        mChatIcon.setVisibility(View.GONE);
        mTalkIcon.setVisibility(View.GONE);
    }

    /**
     * For a non-empty response, makes it the shared psychicsLists and resets the centre views to a
     * filled state: status dots and price views visible, minus button enabled, names blanked for
     * the layout methods to fill. It then runs a first hiatus check that setStatusData repeats. An
     * empty list changes nothing.
     */
    private void reInit(KRCircleAddResposeModel model, View view) {
        if (model.psychicCircle.size() != 0) {
            psychicsLists = null;
            psychicsLists = model;
            lkr_rl_circle_c_status.setVisibility(View.VISIBLE);
            lkr_rl_circle_d_status.setVisibility(View.VISIBLE);
            lkr_tv_Price_customerprice_1.setVisibility(View.VISIBLE);
            lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
            lkr_rl_circle_c_frm_minus.setEnabled(true);
            lkr_rl_circle_c_frm_minus.setVisibility(View.VISIBLE);
            lkr_tv_name.setText("");
            lkr_rl_circle_d_linename.setText("");
            lkr_rl_circle_e_linename.setText("");
            lkr_rl_circle_b_linename.setText("");
            lkr_rl_circle_a_linename.setText("");

            if (psychicsLists.psychicCircle.get(0).psychic.onHiatus) {
                String onHiatusReturnDate;
                long time = 0;
                if (psychicsLists.psychicCircle.get(0).psychic.onHiatusReturnDate != null) {

                    onHiatusReturnDate = ConvertJsonDate(psychicsLists.psychicCircle.get(0).psychic.onHiatusReturnDate);
                    kr_hiatus_tv.setText("I will be away until  " + onHiatusReturnDate);
                    // Removing "-0000" before the non-digit filter matters: the filter keeps
                    // digits, so those four zeros would otherwise be appended to the milliseconds.
                    time = Long.parseLong(psychicsLists.psychicCircle.get(0).psychic.onHiatusReturnDate.replaceAll("-0000", "").replaceAll("[^\\d.]", ""));

                } else {
                    kr_hiatus_tv.setText("I will be away until further notice");
                    time = Long.parseLong("9999999999999");
                }

                // A passed return time brings the buttons back even though onHiatus is still set.
                if (System.currentTimeMillis() < time) {
                    mTalkIcon.setVisibility(View.GONE);
                    mChatIcon.setVisibility(View.GONE);
                    rl_kr_hiatus.setVisibility(View.VISIBLE);

                } else {
                    mTalkIcon.setVisibility(View.VISIBLE);
                    mChatIcon.setVisibility(View.VISIBLE);
                    rl_kr_hiatus.setVisibility(View.GONE);
                }
            } else {
                mTalkIcon.setVisibility(View.VISIBLE);
                rl_kr_hiatus.setVisibility(View.GONE);
                mChatIcon.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Writes baseprice into the base-price view and strikes through all of it.
     * BufferType.SPANNABLE makes getText return a Spannable, which is why the cast holds. A text
     * equal to "$0.00" is skipped, and the view keeps its previous text.
     */
    public void setTxtST(String baseprice) {

        if (!baseprice.equalsIgnoreCase("$0.00")) {
            lkr_tv_Price_baseprice.setText(baseprice, TextView.BufferType.SPANNABLE);
            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
            Spannable spannable = (Spannable) lkr_tv_Price_baseprice.getText();
            spannable.setSpan(STRIKE_THROUGH_SPAN, 0, lkr_tv_Price_baseprice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lkr_tv_Price_baseprice.setText(spannable);
        }
    }


    /**
     * Each change starts a new search request, and each success opens the search screen.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        GetPsychicSearchList(s.toString());
    }

    /**
     * The index is not read; both flows act on circle entry 0.
     */
    public void callFlowHandle(int i) {
        callHandle();
    }

    public void chatFlowHandle(int i) {
        chatHandle();
    }

    /**
     * Starts a phone reading with circle entry 0. Customer groups 0 and 16 go to the account setup
     * screen with the psychic's details. Others see the popup when TwilioApplication.isNmo is set;
     * otherwise fresh details are fetched. With no card, no isPaypal flag and a zero balance, the
     * payment-method screen opens. Otherwise a CallHandler is created: with two arguments for
     * queue place 0, and with true as a third for any other place.
     */
    public void callHandle() {
        boolean isPaypal, isCard;
        // Payment flags are read at tap time, before the details request is sent.
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();

        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

            Bundle bundle = new Bundle();
            bundle.putString("eventMessage", "nc_phone_q_list");
            Logs.logEvent(context, bundle);
            Intent intent = new Intent(context, SetupAccountActivityNC.class);
            // Here the psychic object is serialised; chatHandle serialises the whole circle entry
            // under the same key.
            intent.putExtra("psychic_details", new Gson().toJson(psychicsLists.psychicCircle.get(0).psychic));

            // Confirmation type 1 for a line that is "Available", 3 otherwise; with an empty line
            // status no type is put.
            if (!Validation.isEmptyString(psychicsLists.psychicCircle.get(0).psychic.lineStatus)) {
                if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available"))
                    intent.putExtra("nc_confirmation_type", 1);
                else
                    intent.putExtra("nc_confirmation_type", 3);
            }

            intent.putExtra("extId", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
            intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
            intent.putExtra("image", psychicsLists.psychicCircle.get(0).psychic.images.get(0));
            intent.putExtra("extIds", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
            intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);

            intent.putExtra("tools", psychicsLists.psychicCircle.get(0).psychic.tools);
            intent.putExtra("skills", psychicsLists.psychicCircle.get(0).psychic.skills);
            intent.putExtra("specialities", psychicsLists.psychicCircle.get(0).psychic.specialities);
            intent.putExtra("totalReadings", psychicsLists.psychicCircle.get(0).psychic.totalReadings);
            intent.putExtra("usp", psychicsLists.psychicCircle.get(0).psychic.usp);
            intent.putExtra("basePrice", psychicsLists.psychicCircle.get(0).psychic.basePrice);
            intent.putExtra("style", psychicsLists.psychicCircle.get(0).psychic.style);
            intent.putExtra("serviceStartYear", psychicsLists.psychicCircle.get(0).psychic.serviceStartYear);
            //noinspection unchecked
            intent.putStringArrayListExtra("images", (ArrayList<String>) psychicsLists.psychicCircle.get(0).psychic.images);
            intent.putExtra("chatStatus", psychicsLists.psychicCircle.get(0).psychic.chatStatus);
            intent.putExtra("isChatEnabled", psychicsLists.psychicCircle.get(0).psychic.isChatEnabled);
            intent.putExtra("lineStatus", psychicsLists.psychicCircle.get(0).psychic.lineStatus);
            intent.putExtra("customerPrice", psychicsLists.psychicCircle.get(0).psychic.customerPrice);
            intent.putExtra("messageStatusDisplay", psychicsLists.psychicCircle.get(0).psychic.messageStatusDisplay);
            intent.putExtra("peopleInQueue", psychicsLists.psychicCircle.get(0).psychic.peopleInQueue);
            intent.putExtra("estimatedWaitTime", psychicsLists.psychicCircle.get(0).psychic.estimatedWaitTime);
            intent.putExtra("isQueueEmpty", psychicsLists.psychicCircle.get(0).psychic.isQueueEmpty);
            intent.putExtra("isQueueFull", psychicsLists.psychicCircle.get(0).psychic.isQueueFull);
            intent.putExtra("onBreakMinutes", psychicsLists.psychicCircle.get(0).psychic.onBreakMinutes);
            intent.putExtra("customerPlaceInQueue", psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue);
            intent.putExtra("isOfflineMessageBlocked", psychicsLists.psychicCircle.get(0).psychic.isOfflineMessageBlocked);
            intent.putExtra("groupId", psychicsLists.psychicCircle.get(0).psychic.groupId);
            intent.putExtra("isNewNcFlow", 2);
            // The preference mirrors the isNewNcFlow extra.
            sharedPreference.setIsNewNcFlow(2);
            intent.putExtra("BackHandling", true);
            getActivity().startActivity(intent);

        } else {

            if (TwilioApplication.isNmo)
                nmoAlertPopUp.alertShow();
            else {
                // The server's nmo flag is checked again before any payment decision.
                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel responseModel) {

                        if (responseModel.nmo) {
                            nmoAlertPopUp.alertShow();
                        } else {

                            StaticVarUtils.screenIdentifier = "Karma Screen";
                            StaticVarUtils.backscreenIdentifier = "Karma Rewards";

                            // A customer with no card, no isPaypal flag and no dollar balance is
                            // sent to add a payment method first, with the screen sliding up.
                            if (!isCard && !isPaypal && (responseModel.availableDollarBalance == 0)) {

                                Intent paySettings = new Intent(context, ChoosePaymentMethodActivity.class);
                                paySettings.putExtra("isFisrtPsychic", true);
                                paySettings.putExtra("isCard", true);
                                paySettings.putExtra("position", 0);
                                context.startActivity(paySettings);
                                getActivity().overridePendingTransition(com.jalneno.customerapp.R.anim.slide_in_up, com.jalneno.customerapp.R.anim.stay);

                            } else if(!isCard && !isPaypal && (responseModel.availableDollarBalance == 0)) {

                                if (PsychicsListFragment.isFromLowFund) {

                                    if (psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue == 0) {
                                        StaticVarUtils.callHandlerIdentifier = "PsychicCircle";
                                        new CallHandler(getActivity(), setListData());
                                    } else {
                                        StaticVarUtils.callHandlerIdentifier = "PsychicCircle";
                                        new CallHandler(getActivity(), setListData(), true);
                                    }

                                    PsychicsListFragment.isFromLowFund = false;
                                }

                            } else if (psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue == 0) {
                                // Keeping the handler and raising isCallBackButton lets the
                                // "UpdateData" receiver pass one onActivityResult on to it.
                                StaticVarUtils.callHandlerIdentifier = "PsychicCircle";
                                isCallBackButton = true;
                                callHandler = new CallHandler(getActivity(), setListData());
                            } else {
                                StaticVarUtils.callHandlerIdentifier = "PsychicCircle";
                                isCallBackButton = true;
                                callHandler = new CallHandler(getActivity(), setListData(), true);
                            }
                        }
                    }

                    @Override
                    public void isNmoUser(boolean isNmoUser) {

                    }

                });
            }
        }

    }

    /**
     * Copies entry 0's psychic into a ResultsBean by writing it to JSON and reading it back, so
     * fields with matching JSON names carry over and the rest keep their defaults. The parsed bean
     * replaces the one built on the first line.
     */
    private PsychicListResponseModel.ResultsBean setListData() {

        PsychicListResponseModel.ResultsBean rb = new PsychicListResponseModel.ResultsBean();

        // Copy the first circle psychic into a list bean through its JSON form
        Gson gson = new Gson();
        String jStr = gson.toJson(psychicsLists.psychicCircle.get(0).psychic);
        rb = gson.fromJson(jStr, PsychicListResponseModel.ResultsBean.class);

        return rb;
    }

    /**
     * Starts a chat or message with circle entry 0 and builds one analytics bundle along the way.
     * Customer groups 0 and 16 go to account setup; with isNmo set, the popup shows. Otherwise
     * fresh details decide. Without a payment method, a balance or employee status, the payment
     * screen opens. With funding, the flow tries real-time chat, then the message redirect, then
     * ChatActivity.
     */
    public void chatHandle() {
        final boolean isPaypal = sharedPreference.getIsPaypal();
        final boolean isCard = sharedPreference.getIsCard();
        final int isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        final Bundle ctaClicked = new Bundle();
        // A non-empty chat status that is not "Available" marks the event as a direct-message
        // click; an empty one records the favourite flag instead.
        if (!Validation.isEmptyString(psychicsLists.psychicCircle.get(0).psychic.chatStatus)) {
            if (!psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
                ctaClicked.putString("eventMessage", "DM_CTA_Clicked");
                ctaClicked.putString("CTA_text", "message");
            }
        } else {
            if (psychicsLists.psychicCircle.get(0).psychic.isFavorite) {
                ctaClicked.putString("psychic_favorite", "Yes");
            } else {
                ctaClicked.putString("psychic_favorite", "No");
            }
        }
        // user_tier reads "kr " plus the tier in lower case, so "Inspired" becomes "kr inspired";
        // a "non-kr" tier is sent as it is.
        ctaClicked.putString("user_tier", !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ?
                "kr " + sharedPreference.getkarmaTier().toLowerCase() : "non-kr");
        ctaClicked.putString("cta_type", "button");
        ctaClicked.putString("source_type", "app_android");
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            //move to new customer
            final Intent intent = new Intent(getActivity(), SetupAccountActivityNC.class);
            // Confirmation type 0 when chat is "Available", 2 otherwise, and none for an empty
            // chat status.
            intent.putExtra("psychic_details", new Gson().toJson(psychicsLists.psychicCircle.get(0)));
            if (!Validation.isEmptyString(psychicsLists.psychicCircle.get(0).psychic.chatStatus)) {
                if (psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
                    intent.putExtra("nc_confirmation_type", 0);
                } else {
                    intent.putExtra("nc_confirmation_type", 2);
                }
            }
            ctaClicked.putString("funding_status", "new customer");
            Logs.newMixpanelEvent(context, ctaClicked);
            intent.putExtra("extId", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
            intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
            intent.putExtra("image", psychicsLists.psychicCircle.get(0).psychic.images.get(0));
            intent.putExtra("extIds", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
            intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
            intent.putExtra("tools", psychicsLists.psychicCircle.get(0).psychic.tools);
            intent.putExtra("skills", psychicsLists.psychicCircle.get(0).psychic.skills);
            intent.putExtra("specialities", psychicsLists.psychicCircle.get(0).psychic.specialities);
            intent.putExtra("totalReadings", psychicsLists.psychicCircle.get(0).psychic.totalReadings);
            intent.putExtra("usp", psychicsLists.psychicCircle.get(0).psychic.usp);
            intent.putExtra("basePrice", psychicsLists.psychicCircle.get(0).psychic.basePrice);
            intent.putExtra("style", psychicsLists.psychicCircle.get(0).psychic.style);
            intent.putExtra("serviceStartYear", psychicsLists.psychicCircle.get(0).psychic.serviceStartYear);
            intent.putStringArrayListExtra("images", (ArrayList<String>) psychicsLists.psychicCircle.get(0).psychic.images);
            intent.putExtra("chatStatus", psychicsLists.psychicCircle.get(0).psychic.chatStatus);
            intent.putExtra("isChatEnabled", psychicsLists.psychicCircle.get(0).psychic.isChatEnabled);
            intent.putExtra("lineStatus", psychicsLists.psychicCircle.get(0).psychic.lineStatus);
            intent.putExtra("customerPrice", psychicsLists.psychicCircle.get(0).psychic.customerPrice);
            intent.putExtra("messageStatusDisplay", psychicsLists.psychicCircle.get(0).psychic.messageStatusDisplay);
            intent.putExtra("peopleInQueue", psychicsLists.psychicCircle.get(0).psychic.peopleInQueue);
            intent.putExtra("estimatedWaitTime", psychicsLists.psychicCircle.get(0).psychic.estimatedWaitTime);
            intent.putExtra("isQueueEmpty", psychicsLists.psychicCircle.get(0).psychic.isQueueEmpty);
            intent.putExtra("isQueueFull", psychicsLists.psychicCircle.get(0).psychic.isQueueFull);
            intent.putExtra("onBreakMinutes", psychicsLists.psychicCircle.get(0).psychic.onBreakMinutes);
            intent.putExtra("customerPlaceInQueue", psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue);
            intent.putExtra("isOfflineMessageBlocked", psychicsLists.psychicCircle.get(0).psychic.isOfflineMessageBlocked);
            intent.putExtra("groupId", psychicsLists.psychicCircle.get(0).psychic.groupId);
            intent.putExtra("isNewNcFlow", 2);
            sharedPreference.setIsNewNcFlow(2);
            intent.putExtra("BackHandling", true);
            context.startActivity(intent);

        } else if (TwilioApplication.isNmo) {
            // funding_status reflects Logs.isFundAvailable for this psychic's per-minute price.
            if (Logs.isFundAvailable(context, psychicsLists.psychicCircle.get(0).psychic.customerPrice))
                ctaClicked.putString("funding_status", "funding sufficient");
            else ctaClicked.putString("funding_status", "funding insufficient");
            Logs.newMixpanelEvent(context, ctaClicked);
            nmoAlertPopUp.alertShow();
        } else
        //fetch the customer's payment details first
        {
            // The event and popup are decided only after the server confirms the nmo state.
            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                @Override
                public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                    if (paySettingResponseModel.nmo) {
                        if (Logs.isFundAvailable(context, psychicsLists.psychicCircle.get(0).psychic.customerPrice))
                            ctaClicked.putString("funding_status", "funding sufficient");
                        else ctaClicked.putString("funding_status", "funding insufficient");
                        Logs.newMixpanelEvent(context, ctaClicked);
                        nmoAlertPopUp.alertShow();
                    } else {
                        if (Logs.isFundAvailable(context, psychicsLists.psychicCircle.get(0).psychic.customerPrice))
                            ctaClicked.putString("funding_status", "funding sufficient");
                        else ctaClicked.putString("funding_status", "funding insufficient");
                        Logs.newMixpanelEvent(context, ctaClicked);
                        // An isEmployeeAccount value of 1 skips the payment screen.
                        if (!isPaypal && !isCard && (isEmployeeAccount != 1) && paySettingResponseModel.availableDollarBalance == 0) {
                            //move to add card screen
                            final Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                            intent.putExtra("isFisrtPsychic", true);
                            intent.putExtra("isCard", true);
                            intent.putExtra("position", 0);
                            context.startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                        } else if (isCard || isPaypal || (paySettingResponseModel.availableDollarBalance != 0)) {
                            // Real-time chat needs both the chat-and-line check and the web chat
                            // preference; the reservation gets the ext id, name, price as text and
                            // base price.
                            if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(psychicsLists.psychicCircle.get(0).psychic.chatStatus, psychicsLists.psychicCircle.get(0).psychic.lineStatus) && sharedPreference.getisWebChatFlow()) {
                                AppChatFlowType.getInstance().init(context);
                                AppChatFlowType.getInstance().reserveChat(true, String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId),
                                        psychicsLists.psychicCircle.get(0).psychic.lineName,
                                        String.valueOf(psychicsLists.psychicCircle.get(0).psychic.customerPrice),
                                        psychicsLists.psychicCircle.get(0).psychic.basePrice);
                            } else if (!Validation.isEmptyString(psychicsLists.psychicCircle.get(0).psychic.chatStatus)) {
                                // When the message button applies and the SMS flow preference is
                                // on, SMSRedirection takes over; otherwise the chat screen opens.
                                // An empty chat status opens neither.
                                if (SMSRedirection.getInstance().isMessageButtonVisible(getActivity(), psychicsLists.psychicCircle.get(0).psychic.isDirectMessageEnabled, psychicsLists.psychicCircle.get(0).psychic.chatStatus, psychicsLists.psychicCircle.get(0).psychic.lineStatus, psychicsLists.psychicCircle.get(0).psychic.isChatEnabled, psychicsLists.psychicCircle.get(0).psychic.messageStatus) && sharedPreference.getisSmsFlow()) {
                                    SMSRedirection.getInstance().moveNext(getActivity(), psychicsLists.psychicCircle.get(0).psychic.images, String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId), psychicsLists.psychicCircle.get(0).psychic.lineName, psychicsLists.psychicCircle.get(0).psychic.chatStatus);
                                } else {
                                    moveChatScreen(0);
                                }
                            }

                        }
                    }
                }

                @Override
                public void isNmoUser(boolean status) {

                }
            });
        }
    }
    /**
     * Opens ChatActivity for circle entry 0 with its details as extras; position is not read.
     */
    private void moveChatScreen(final int position) {
        StaticVarUtils.logglyScreenIdentifier = "KR-> psychic circle";
        final Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("extId", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
        intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
        intent.putExtra("image", psychicsLists.psychicCircle.get(0).psychic.images.get(0));
        intent.putExtra("extIds", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
        intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
        intent.putExtra("tools", psychicsLists.psychicCircle.get(0).psychic.tools);
        intent.putExtra("skills", psychicsLists.psychicCircle.get(0).psychic.skills);
        intent.putExtra("specialities", psychicsLists.psychicCircle.get(0).psychic.specialities);
        intent.putExtra("totalReadings", psychicsLists.psychicCircle.get(0).psychic.totalReadings);
        intent.putExtra("usp", psychicsLists.psychicCircle.get(0).psychic.usp);
        intent.putExtra("basePrice", psychicsLists.psychicCircle.get(0).psychic.basePrice);
        intent.putExtra("style", psychicsLists.psychicCircle.get(0).psychic.style);
        intent.putExtra("serviceStartYear", psychicsLists.psychicCircle.get(0).psychic.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) psychicsLists.psychicCircle.get(0).psychic.images);
        intent.putExtra("chatStatus", psychicsLists.psychicCircle.get(0).psychic.chatStatus);
        intent.putExtra("isChatEnabled", psychicsLists.psychicCircle.get(0).psychic.isChatEnabled);
        intent.putExtra("lineStatus", psychicsLists.psychicCircle.get(0).psychic.lineStatus);
        intent.putExtra("customerPrice", psychicsLists.psychicCircle.get(0).psychic.customerPrice);
        intent.putExtra("messageStatusDisplay", psychicsLists.psychicCircle.get(0).psychic.messageStatusDisplay);
        intent.putExtra("peopleInQueue", psychicsLists.psychicCircle.get(0).psychic.peopleInQueue);
        intent.putExtra("estimatedWaitTime", psychicsLists.psychicCircle.get(0).psychic.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", psychicsLists.psychicCircle.get(0).psychic.isQueueEmpty);
        intent.putExtra("isQueueFull", psychicsLists.psychicCircle.get(0).psychic.isQueueFull);
        intent.putExtra("onBreakMinutes", psychicsLists.psychicCircle.get(0).psychic.onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", psychicsLists.psychicCircle.get(0).psychic.isOfflineMessageBlocked);
        context.startActivity(intent);
    }
    /**
     * Opens the bio screen for circle entry 0, with the "from my reading" flag set and the search,
     * chat and list flags cleared. Any exception, such as one from an empty circle list, is
     * printed instead of thrown.
     */
    private void move(final Context context, final int position) {
        try {
            final Intent intent = new Intent(context, PsychicsBioActivity.class);
            intent.putExtra("isSearch", false);
            intent.putExtra("isFromChat", false);
            intent.putExtra("isFromList", false);
            intent.putExtra("isFromMyReading",true);
            intent.putExtra("extIds", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
            intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
            intent.putExtra("tools", psychicsLists.psychicCircle.get(0).psychic.tools);
            intent.putExtra("skills", psychicsLists.psychicCircle.get(0).psychic.skills);
            intent.putExtra("specialities", psychicsLists.psychicCircle.get(0).psychic.specialities);
            intent.putExtra("totalReadings", psychicsLists.psychicCircle.get(0).psychic.totalReadings);
            intent.putExtra("usp", psychicsLists.psychicCircle.get(0).psychic.usp);
            intent.putExtra("messageStatus", psychicsLists.psychicCircle.get(0).psychic.messageStatus);
            intent.putExtra("basePrice", psychicsLists.psychicCircle.get(0).psychic.basePrice);
            intent.putExtra("style", psychicsLists.psychicCircle.get(0).psychic.style);
            intent.putExtra("serviceStartYear", psychicsLists.psychicCircle.get(0).psychic.serviceStartYear);
            intent.putStringArrayListExtra("images", (ArrayList<String>) psychicsLists.psychicCircle.get(0).psychic.images);
            intent.putExtra("chatStatus", psychicsLists.psychicCircle.get(0).psychic.chatStatus);
            intent.putExtra("isChatEnabled", psychicsLists.psychicCircle.get(0).psychic.isChatEnabled);
            intent.putExtra("isDirectMessageEnabled", psychicsLists.psychicCircle.get(0).psychic.isDirectMessageEnabled);
            intent.putExtra("onHiatus", psychicsLists.psychicCircle.get(0).psychic.onHiatus);
            intent.putExtra("lineStatus", psychicsLists.psychicCircle.get(0).psychic.lineStatus);
            intent.putExtra("customerPrice", psychicsLists.psychicCircle.get(0).psychic.customerPrice);
            intent.putExtra("isFavorite", psychicsLists.psychicCircle.get(0).psychic.isFavorite);
            intent.putExtra("isCustomerPick", psychicsLists.psychicCircle.get(0).psychic.isCustomerPick);
            intent.putExtra("isStaffPick", psychicsLists.psychicCircle.get(0).psychic.isStaffPick);
            intent.putExtra("isRisingStar", psychicsLists.psychicCircle.get(0).psychic.isRisingStar);
            intent.putExtra("isElitePsychic", psychicsLists.psychicCircle.get(0).psychic.isElitePsychic);
            intent.putExtra("isNewPsychic", psychicsLists.psychicCircle.get(0).psychic.isNewPsychic);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Options are matched by their label text, so renaming a label in the array also needs the
     * matching equals test changed.
     */
    private void selectImage() {
        final CharSequence[] options = {"Choose from photo Library", "Take Photo", "Use Astrological icon", "Cancel"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Change Dashboard Image");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals("Choose from photo Library")) {
                    isFromCamera = false;
                    pickFromGallery();
                } else if (options[item].equals("Take Photo")) {
                    isFromCamera = true;
                    pickFromCamera();
                } else if (options[item].equals("Use Astrological icon")) {
                    isFromCamera = false;
                    // encode the horoscope sign icon as a Base64 JPEG and upload it
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The sign name is upper-cased before TwilioApplication.getHoroscopeSignImage
                    // looks it up, and the decoded resource is compressed at JPEG quality 100.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), TwilioApplication.getHoroscopeSignImage(sharedPreference.getHoroSign().toUpperCase()));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    // Flag 0 is Base64.DEFAULT, which inserts line breaks, while the "PhotoUri"
                    // receiver encodes with NO_WRAP.
                    imageString = Base64.encodeToString(byte_arr, 0);
                    mImgSign.setImageBitmap(bitmap);
                    // The header shows the local bitmap at once; isDefaultIcon tells
                    // AddCustomerPhoto's success handler not to reload it from the server.
                    isDefaultIcon = true;
                    AddCustomerPhoto();

                } else if (options[item].equals("Cancel")) {
                    isFromCamera = false;
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Uploads imageString for the current customer. On success the returned URL becomes cust_pic.
     * For the astrological icon this only hides the progress indicator; any other photo is loaded
     * into the header with Glide. On failure the indicator hides and the header keeps its image.
     */
    private void AddCustomerPhoto() {
        progressBarHandler.show();
        custId = AppPreferences.getTokens(getActivity()).userId;
        AddCustomerPhotoRequestModel requestModel = new AddCustomerPhotoRequestModel(custId,imageString,"Standard",false,100,100);

        AddCustomerPhotoRequest.getInstance().send(getActivity(), requestModel, new Listener<AddCustomerPhotoResponseModel>() {
            @Override
            public void onSuccess(AddCustomerPhotoResponseModel response) {
                if (response.isSuccess){

                    cust_pic = response.photoUrl;


                    // The flag is cleared on use, so the next upload reloads normally.
                    if (isDefaultIcon) {
                        isDefaultIcon = false;
                        progressBarHandler.hide();
                    } else {
                        // The disk cache is kept while the memory cache is skipped.
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(true);

                        Glide.with(getActivity())
                                .load(cust_pic)
                                .apply(options)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        progressBarHandler.hide();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressBarHandler.hide();
                                        return false;
                                    }
                                })
                                .into(mImgSign);

                    }

                }
            }

            @Override
            public void onFailure(int status, VolleyError error) {
                progressBarHandler.hide();
            }

        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    /**
     * Child sections go through getChildFragmentManager, so they live and die with this fragment.
     * replace swaps whatever sits in that container, and addToBackStack(null) records each swap on
     * the child back stack.
     */
    private void setupFragmentScreen(int container, Fragment fragment) {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Request code 1 is the camera capture, which forwards the saved file Uri to the crop screen.
     * The search request code marks isFromSearch, then, for a picked psychic, either swaps an
     * existing member into the centre or adds a new one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            // output is the Uri built in pickFromCamera; the crop screen receives its string form.
            if (!Validation.isEmptyString(output.toString())) {

                Intent intent = new Intent(getActivity(), ImageCropAndCaptureActivity.class);
                intent.putExtra("isFromCamera", isFromCamera);
                intent.putExtra("CameraUri", output.toString());
                startActivity(intent);
            }

        } else if (requestCode == FLAG_ACTIVITY_SEARCH_PSYCHICS) {
            // Set before the result code is checked, so even a cancelled search makes the next
            // onResume skip its refresh.
            isFromSearch = true;
            if (resultCode == Activity.RESULT_OK && data != null) {
                PsychicSearchListDataResponseModel.SearchData searchModel = data.getParcelableExtra(SearchPsychicsActivity.KEY_PSYCHICS);
                if (searchModel != null) {
                    hideKeyBoard();
                }
                // With no circle drawn yet, the pick is always an add.
                if (mArray == null) {
                    getPsychicAddList(String.valueOf(searchModel.psychicExtID),v);
                } else if (mArray.size() > 0) {
                    // Duplicate check by ext id: with circle ids [101, 202, 303] and a pick of
                    // 202, the match at index 1 swaps entry 0 with entry 1. Each mismatch resets
                    // the flag to false and a match breaks out, so after the loop the flag shows
                    // whether any entry matched.
                    for (int i = 0; i < mArray.size(); i++) {
                        if (mArray.get(i).extId == searchModel.psychicExtID) {
                            isSamePsyExtnId = true;
                            swipePsy(lkr_rl_circle_plus_sign, psychicsLists.psychicCircle.get(0).circleId,psychicsLists.psychicCircle.get(i).circleId);
                            break;
                        } else {
                            isSamePsyExtnId = false;
                        }
                    }
                    // A psychic not already present is added, which triggers a full redraw.
                    if (!isSamePsyExtnId) {
                        getPsychicAddList(String.valueOf(searchModel.psychicExtID),v);
                    }
                } else {
                    getPsychicAddList(String.valueOf(searchModel.psychicExtID),v);
                }

            }

        }

    }

    /**
     * Drops any earlier receiver before creating a new one, so repeated view setup does not leave
     * two registered. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    private void setBroadcastGetAction() {
        if (broadcast_reciever2 != null)
            getActivity().unregisterReceiver(broadcast_reciever2);
        broadcast_reciever2 = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("PhotoUri")) {
                    selectedImage = Uri.parse(intent.getExtras().getString("Uri"));
                    Log.e("PhotoUri", selectedImage.toString());
                    try {

                        if (!Validation.isEmptyString(selectedImage.toString())) {

                            // The picture is scaled to exactly 120 by 120 pixels, so a 400 by 300
                            // image is squeezed to a square, then encoded as a NO_WRAP Base64
                            // JPEG.
                            Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage));
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            bm = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] b = baos.toByteArray();

                            imageString = Base64.encodeToString(b, Base64.NO_WRAP);

                            // isDefaultIcon is not set on this path, so the upload's success
                            // handler loads the server copy into the header.
                            AddCustomerPhoto();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ContextCompat.registerReceiver(getActivity(), broadcast_reciever2, new IntentFilter("PhotoUri"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Same re-registration pattern for "UpdateData": a pending CallHandler gets one
     * onActivityResult, then details reload after a second.
     */
    private void setBroadcastUpdateData() {
        if (broadcast_recieverUpdate != null)
            getActivity().unregisterReceiver(broadcast_recieverUpdate);
        broadcast_recieverUpdate = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("UpdateData")) {
                    if( isCallBackButton && callHandler != null){
                        callHandler.onActivityResult();
                        isCallBackButton = false;
                    }

                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCustDeatil();
                            }
                        }, 1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        ContextCompat.registerReceiver(getActivity(), broadcast_recieverUpdate, new IntentFilter("UpdateData"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * This method is used to initiate gallery view
     */
    private void pickFromGallery() {

        // Without read and write storage permission, this requests them under code 101, and
        // onRequestPermissionsResult calls back here once both are granted. With permission, the
        // crop screen opens with isFromCamera false and an empty camera Uri.
        if (!checkPermission()) {
            requestPermission();
        } else {
            Intent intent = new Intent(getActivity(), ImageCropAndCaptureActivity.class);
            intent.putExtra("isFromCamera", isFromCamera);
            intent.putExtra("CameraUri", "");
            startActivity(intent);
        }
    }

    /**
     * This method is used to initiate camera view
     */
    private void pickFromCamera() {

        // Needs a camera on the device, then camera plus storage permissions, requested under code
        // 100. The photo is written to CropImage.jpg in the public Downloads folder, and request
        // code 1 brings control back to onActivityResult.
        if (checkCameraHardware(getActivity())) {
            if (!checkCameraPermission()) {
                requestCameraPermission();
            } else {
                Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                output = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/" + "CropImage.jpg"));
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                startActivityForResult(photoIntent, 1);
            }
        } else {
            // Without camera hardware an alert shows; its OK callback does nothing.
            showAlertDialog("Message", getString(R.string.cam_alert_btn_label), getString(R.string.Ass_popup_btn_text), "", new ChatFragment.OnAlertOkClick() {
                @Override
                public void onClick() {

                }
            });
        }
    }

    /**
     * This Method is used to check camera hardware
     *
     * @param context
     */
    private boolean checkCameraHardware(Context context) {
        // FEATURE_CAMERA_ANY counts front, back and external cameras.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
            return true;
        else
            return false;
    }

    /**
     * Only the free-reading flag is reset, not its view or icon, so the next tap on that header
     * runs the expand branch again. Any open permission popup is cancelled.
     */
    @Override
    public void onStop() {
        super.onStop();
        isFreeReadingCollapse = true;
        permissionUtills.onCancelPopUp();
    }

    /**
     * This method is used to check camera permission
     */
    private boolean checkCameraPermission() {
        // True only when camera, write-storage and read-storage permissions are all granted.
        int cameraResult = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA);
        int externalStorageWritePermission = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        int externalStorageReadPermission = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return cameraResult == PackageManager.PERMISSION_GRANTED
                && externalStorageWritePermission == PackageManager.PERMISSION_GRANTED
                && externalStorageReadPermission == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * This method is used to request camera permission
     */
    private void requestCameraPermission() {

        // The order CAMERA, WRITE, READ matches grantResults indices 0, 1 and 2 in
        // onRequestPermissionsResult for code 100.
        requestPermissions(new String[]{
                        android.Manifest.permission.CAMERA,
                        WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE

                },
                100);
    }

    /**
     * This method is used to if read and write storage permission is granted or not
     */
    private boolean checkPermission() {
        // True only when both storage permissions are granted.
        int writePermission = ContextCompat.checkSelfPermission(getActivity(),
                WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED
                && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This method is signature for requesting permission(read & write store)
     */
    private void requestPermission() {

        // Code 101 with WRITE then READ, read back as indices 0 and 1.
        requestPermissions(new String[]{
                        WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                },
                101);
    }

    /**
     * A full grant retries the camera or gallery action. After a denial, the rationale dialog
     * appears only when the system reports a rationale for every requested permission, which it
     * does not once the user has chosen not to be asked again. OK re-requests and Cancel does
     * nothing. An empty grantResults, as for a cancelled request, skips everything.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted && cameraAccepted && readAccepted) {
                        // Permission accepted so do something.
                        pickFromCamera();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)
                                && shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)
                                && shouldShowRequestPermissionRationale(
                                android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            permissionUtills.showAlertDialog(
                                    getString(R.string.permission_title_rationale),
                                    getString(R.string.permission_read_storage_rationale),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestCameraPermission();
                                        }
                                    }, getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }, getString(R.string.label_cancel));

                        }
                    }
                }
                break;
            case 101:
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted && readAccepted) {
                        // Permission accepted so do something.
                        pickFromGallery();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)
                                && shouldShowRequestPermissionRationale(
                                android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            permissionUtills.showAlertDialog(
                                    getString(R.string.permission_title_rationale),
                                    getString(R.string.permission_read_storage_rationale),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermission();
                                        }
                                    }, getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }, getString(R.string.label_cancel));

                        }
                    }
                }
                break;
        }
    }

    /**
     * Analytics only. Chat is logged when chat is enabled, chat status is exactly "Available",
     * offline messages are not blocked, and the line is offline or available. Otherwise a
     * messageStatus of exactly "Available" logs a direct message. Nothing is logged for an empty
     * circle or with chat disabled.
     */
    private void setChatButtonEvent(){
        if(totalPsychicCount > 0 && psychicsLists.psychicCircle.get(0).psychic.isChatEnabled) {
            if (psychicsLists.psychicCircle.get(0).psychic.chatStatus.equals("Available") &&
                    !psychicsLists.psychicCircle.get(0).psychic.isOfflineMessageBlocked &&
                    (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline") ||
                            psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("available"))){
                Bundle params = new Bundle();
                params.putString("eventMessage", "krPsychicCircle_chat");
                Logs.logEvent(getActivity(), params);
            } else if (psychicsLists.psychicCircle.get(0).psychic.messageStatus.equals("Available")){
                Bundle params = new Bundle();
                params.putString("eventMessage", "krPsychicCircle_directMessage");
                Logs.logEvent(getActivity(), params);

            }
        }
    }
    /**
     * Analytics only. With no queue place, a line status of exactly "Available" logs a talk event
     * and anything else a callback; a customer already queued logs nothing.
     */
    private void setCallButtonEvent(){
        if (totalPsychicCount > 0 && psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue == 0) {
            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equals("Available")) {
                Bundle params = new Bundle();
                params.putString("eventMessage", "krPsychicCircle_talk");
                Logs.logEvent(getActivity(), params);
            }else {
                Bundle params = new Bundle();
                params.putString("eventMessage", "krPsychicCircle_callback");
                Logs.logEvent(getActivity(), params);
            }
        }
    }

    /**
     * Wraps onAlertOkClick in a new listener that forwards to it.
     */
    private void showAlertDialog(String title, String body, String okBtnText, String cancelBtnText, final ChatFragment.OnAlertOkClick onAlertOkClick) {
        new AppDialog(getActivity()).showAlertDialog(title, body, okBtnText, cancelBtnText, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                onAlertOkClick.onClick();
            }
        }, false);
    }

    /*
    Congratulations banner api call
     */
    public void getCongratulationsBanner() {
        // Sends the customer id and platform string. showKRNewYearMsgBanner only ever sets the
        // flag true. The welcome layout shows when the request succeeded and the message has not
        // been displayed yet, which also sets the enlightened preference. A failure leaves
        // everything unchanged.
        custId = AppPreferences.getTokens(getActivity()).userId;
        CongratulationsBannerRequest.getInstance().send(context, custId, getString(R.string.AppAndroidSourcePlatform), new Listener<CongratulationsBannerResponseModel>() {
            @Override
            public void onSuccess(CongratulationsBannerResponseModel response) {
                if (response.showKRNewYearMsgBanner) {
                    isShowNewYearMessage = true;
                }
                if (response.isSuccess && !response.isCongratulationMsgDisplay) {
                    mLayWelcome.setVisibility(View.VISIBLE);
                    loginBannerShown = true;
                    sharedPreference.setIsEnlightenedUser(true);
                } else {
                    loginBannerShown = false;
                    mLayWelcome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int status, VolleyError error) {

            }
        });

    }

    /**
     * Hides the indicator so a request still in flight does not leave it on screen after the
     * fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(progressBarHandler != null)progressBarHandler.hide();
    }

    /**
     * Public entry for a status request with caller-supplied data; results arrive through
     * getStatusResult.
     */
    public void callStatusAPI(String statusData) {
        callGetStatusApi.getStatus(getActivity(), statusData);
    }

    /**
     * Rebroadcasts the whole result as JSON under "KRStatusData", then copies status, queue and
     * messaging fields onto circle entries whose extId matches. Response entries for ids outside
     * the circle, such as the free-reading ids in mExtIds, match nothing.
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel response) {
        if(response !=null){
            Intent intent = new Intent("KRStatusData");
            intent.putExtra("psychic_status", new Gson().toJson(response));
            getActivity().sendBroadcast(intent);

            if(psychicsLists.psychicCircle.size()> 0) {
                for (int i = 0; i < response.data.size(); i++) {
                    for (int j = 0; j < psychicsLists.psychicCircle.size(); j++) {
                        // The inner loop stops at the first circle entry with the same extId.
                        if (psychicsLists.psychicCircle.get(j).extId == response.data.get(i).extId) {
                            psychicsLists.psychicCircle.get(j).psychic.chatStatus = response.data.get(i).chatStatus;
                            psychicsLists.psychicCircle.get(j).psychic.messageStatus = response.data.get(i).messageStatus;
                            psychicsLists.psychicCircle.get(j).psychic.lineStatus = response.data.get(i).lineStatus;
                            psychicsLists.psychicCircle.get(j).psychic.isChatEnabled = response.data.get(i).isChatEnabled;
                            psychicsLists.psychicCircle.get(j).psychic.isDirectMessageEnabled = response.data.get(i).isDirectMessageEnabled;
                            psychicsLists.psychicCircle.get(j).psychic.estimatedWaitTime = response.data.get(i).estimatedWaitTime;
                            psychicsLists.psychicCircle.get(j).psychic.onBreakMinutes = response.data.get(i).onBreakMinutes;
                            psychicsLists.psychicCircle.get(j).psychic.customerPlaceInQueue = response.data.get(i).customerPlaceInQueue;
                            psychicsLists.psychicCircle.get(j).psychic.isOfflineMessageBlocked = response.data.get(i).isOfflineMessageBlocked;
                            psychicsLists.psychicCircle.get(j).psychic.isFavorite = response.data.get(i).isFavorite;
                            break;
                        }
                    }
                    // Runs once per response entry, so the centre buttons are redrawn several
                    // times per result, each time from entry 0's latest data.
                    setPsychicStatus();
                }
            }

        }
    }

}
