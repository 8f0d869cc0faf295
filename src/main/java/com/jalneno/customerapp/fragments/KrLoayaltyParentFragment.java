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

public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher, PsychicStatusListener {
    private View v;
    private ProgressBarHandler progressBarHandler;
    private ImageView mLogoFreeReading, mPlusSignFreeReading;
    private RelativeLayout mFreeReadingBlockCollapsing,mGiftBlockCollapsing,mBenefitsBlockCollapsing;
    private LinearLayout mFreeReadingView,mBenefitsView;
    public LinearLayout mGiftView;
    private TextView mTvFreeReading,mTvGift,mTvBenefits,mTvRedeemPoints,mTvPointsActivity,mTvBenefitsChart;
    private ImageView mPlusSigngift,mLogoBenefits, mPlusSignBenefits,mLogoRedeemPoints, mPlusSignRedeemPoints,mTalkIcon,mChatIcon;
    public ImageView mLogoGift;
    public boolean isFreeReadingCollapse = true,isSwipeEnable;
    private Gson gson;
    public NestedScrollView mScrollview;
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
    public boolean getBenefit_deeplink;
    public boolean getGiftDeeplink;
    public boolean getRedeemDeeplink;
    public boolean getFreeReadingDeeplink;
    private TextView lbl_info;
    private Context context;
    private CallGetStatusApi callGetStatusApi;
    private String availablityStatus;
    private List<KRCircleAddResposeModel.CustPsychicCircle> mArray;
    public static final int FLAG_ACTIVITY_SEARCH_PSYCHICS = 12223;
    private PermissionUtills permissionUtills;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    int yyyy;
    int month;
    public boolean isSamePsyExtnId;
    private BroadcastReceiver broadcast_reciever2 = null;
    private BroadcastReceiver broadcast_recieverUpdate;
    private boolean isShowNewYearMessage;
    private LinearLayout ll_Benefit, ll_gift, ll_reedem, ll_point_center, ll_freereading, ll_rewards_center;
    public ImageView btn_back_base;
    private LinearLayout lay_kr_header;
    private CustomFontTextView kr_hiatus_tv;
    public ImageView mLandingNotification;
    private NmoAlertPopUp nmoAlertPopUp;
    private static final int PERMISSION_REQUEST_CODE = 100;
    private CustomFontTextView tv_kr_user_confirm_info;
    public static boolean isCircleSearch = false;
    private TextView mTvReadingMnts, mTvKrType, mTvKrRewardPoint;
    private TextView mTvUserName,mTvCircleEmptyPsychicCount,mTvCircleFooter,mTvCircleHeader;
    private Integer[] headerProgress;
    private SegmentedProgressBar mSegmentedProgressBar;
    private int totalPsychicCount;
    private ImageView mImgSign;
    private FrameLayout lkr_rl_circle_c_frm_minus;
    private CircleImageView lkr_rl_circle_a_img, lkr_rl_circle_b_img, lkr_rl_circle_c_img, lkr_rl_circle_d_img, lkr_rl_circle_e_img,lkr_rl_circle_a_status, lkr_rl_circle_b_status, lkr_rl_circle_c_status, lkr_rl_circle_d_status, lkr_rl_circle_e_status;
    private CustomFontTextView lkr_tv_name, lkr_tv_Price_baseprice, lkr_tv_Price_customerprice_1, lkr_rl_circle_a_linename,lkr_rl_circle_b_linename,lkr_rl_circle_d_linename,lkr_rl_circle_e_linename;
    private RelativeLayout lkr_rl_circle_e;
    private LinearLayout layout_benefits_charts,layout_psychic_circle;
    private static int tempextId;
    public static KRCircleAddResposeModel psychicsLists;
    String AstologicalIcon;
    public boolean isAquired = false;
    private CustomFontTextView  lkr_rl_circle_plus_sign;
    private String s1 = "0";
    public String mExtIds ="";
    private String location = "karma rewards";
    private Uri output = null;
    private boolean isFromCamera;
    Bitmap bm;
    String custId, cust_pic, imageString;
    private Uri selectedImage;
    private boolean isFromSearch = false;
    private boolean isDefaultIcon = false;
    public boolean isCallBackButton = false;
    public KrLoayaltyParentFragment() {

    }
    // Creates a new instance of this fragment
    public static KrLoayaltyParentFragment newInstance() {
        KrLoayaltyParentFragment krLoayaltyFragment = new KrLoayaltyParentFragment();
        return krLoayaltyFragment;
    }
    /**
     * Returns true when subItem appears in source as a whole word. The pattern wraps it in \b
     * boundaries, so "gift" matches in "a gift card" but not in "gifts". subItem is inserted into
     * the regex unescaped, so any regex metacharacters in it are treated as pattern syntax.
     */
    private static boolean isContain(String source, String subItem){
        String pattern = "\\b"+subItem+"\\b";
        Pattern p=Pattern.compile(pattern);
        java.util.regex.Matcher m=p.matcher(source);
        return m.find();
    }

    @Nullable
    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        v = inflater.inflate(R.layout.fragment_kr_loayalty_parent, container, false);
        sharedPreference = new SharedPreference(getActivity());
        // context holds the hosting activity captured at view creation.
        context = getActivity();
        gson = new Gson();
        progressBarHandler = new ProgressBarHandler(getActivity());
        setKrDeshboardDot();

        callGetStatusApi = CallGetStatusApi.getInstance();
        com.jalneno.customerapp.utils.CallGetStatusApi(this);
        //.....................Mixpanel Integrations........
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed","screen_title", "Karma Rewards");
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
        // showCircle runs before initView. Anything it needs from the view must not depend on
        // fields that initView assigns.
        showCircle(v);
        // This captures the year and month at view creation. Calendar.MONTH is zero-based, so
        // adding 1 gives 1 for January through 12 for December.
        yyyy = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // initView must run before the deeplink handling below. That code uses the section layouts
        // and mScrollview.
        initView(v);

        // Each deeplink flag is checked on its own, so several can be true together. Each one
        // schedules its own scroll after 500 ms, and the one posted last decides where the page
        // ends up.
        if (getArguments() != null) {
            if (getArguments().getBoolean("DeepLink_benefit")) {
                getBenefit_deeplink = getArguments().getBoolean("DeepLink_benefit");
                removeRedDotBadge(getString(R.string.kr_label_benifit));
                benefitsEventHandling();
                // The scroll is posted with a 500 ms delay so it runs after layout has placed the
                // sections. getTop() returns 0 before layout, which would leave the page at the
                // top.
                ll_Benefit.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // ll_Benefit sits inside ll_rewards_center, so its getTop() is relative to
                        // that parent. Adding the parent's offset gives the scroll position. For
                        // example, 800 + 240 scrolls to y = 1040.
                        mScrollview.scrollTo(0, ll_rewards_center.getTop() + ll_Benefit.getTop());
                    }
                }, 500);

            }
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
            if (getArguments().getBoolean("DeepLink_reedem_point")) {
                getRedeemDeeplink = getArguments().getBoolean("DeepLink_reedem_point");
                removeRedDotBadge(getString(R.string.kr_label_redeem_point));
                rpEventHandling();

                ll_reedem.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The redeem block is nested in ll_point_center rather than
                        // ll_rewards_center, so that parent's top is the offset used here.
                        mScrollview.scrollTo(0, ll_point_center.getTop() + ll_reedem.getTop());
                    }
                }, 500);

            }
            if (getArguments().getBoolean("DeepLink_psychics_circle")) {
                getRedeemDeeplink = getArguments().getBoolean("DeepLink_psychics_circle");

                // The runnable is posted through ll_reedem only to get the view's handler. The
                // target is layout_psychic_circle, which is scrolled to smoothly, unlike the other
                // sections.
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
            // The identifier is cleared before handling, so the static value triggers this scroll
            // only once.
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
            // This branch only scrolls. It expands no block and removes no badge, unlike the other
            // branches.
            StaticVarUtils.karmasubmoduleidentifier = "";
            ll_reedem.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mScrollview.smoothScrollTo(0, layout_psychic_circle.getTop());
                }
            }, 500);
        } else {
            StaticVarUtils.karmasubmoduleidentifier = "";
        }

        // Building a VmPolicy with no detections enabled and installing it replaces any VM policy
        // set earlier, so no VM-level StrictMode checks run from here on for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        permissionUtills = new PermissionUtills(getActivity());
        // The tutorial opens only while the preference flag is set. The flag is cleared right
        // after starting the activity, so the tutorial is shown once.
        if (sharedPreference.getKrTutorial()){
            startActivity(new Intent(getActivity(), TutorialkrSignup.class));
            sharedPreference.setIsKrTutorial(false);
        }

        return v;
    }

}
