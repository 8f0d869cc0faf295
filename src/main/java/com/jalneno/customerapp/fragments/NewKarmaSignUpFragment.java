/*
 * Runs a Karma Rewards sign-up screen as a fragment with several parts: a collapsing banner that
 * plays a GIF, three content sections (overview, benefits and earn), a three-page benefit chart
 * pager and an inline ExoPlayer video. All clickable views report to one onClick switch. Every
 * join button ends in moveNext, which reads the stored customer group and then flags the host
 * activity, opens KRSignUpFragment, or calls the join API. After the API call, the refreshed
 * customer profile is cached and BaseActivity is restarted. Boolean fields connect the app bar
 * listener, the scroll listener and onClick, which decide which section label is bold. A second
 * set of boolean fields carries play state between onClick, onResume, onStop and the fullscreen
 * activity's result.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.FullScreenActivityZodiac;
import com.jalneno.customerapp.adapters.BenefitChartAdapter;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.JoinTodayRequestModel;
import com.jalneno.customerapp.models.response_model.GetJoinKarmaRewardsResponse;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetJoinKarmaRewardsRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicDataForCreateAccount;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements View.OnClickListener so each view that init registers sends its taps to the single
 * onClick switch below.
 */
public class NewKarmaSignUpFragment extends Fragment implements View.OnClickListener {

    private View v;
    /**
     * Public and static so it outlives the fragment. JoinKarmaUser sets it to true when the
     * refreshed profile reports Karma membership, and this class never sets it back to false.
     */
    public static boolean isJoinKarma;
    private Button btn_join, btn_join_overview, btn_join_benefit, btn_join_earn;
    private ImageButton iv_btn_Play, btn_pause, btn_play,exo_play;
    private TextView mOvierview, mBenefit, mEarn, Small_header_Overview, Small_header_Benifits, Small_header_earn,
            mTermCondition_overview, mTermCondition_benefit, mTermCondition_earn, tv_terms_small_header, mTermCondition_header;
    LinearLayout layOverview, layBenefit, layEarn, ll_samll_header, ll_inpiredlife, linearLayoutOne, linearLayout2, linearLayout3;
    private RelativeLayout ll_big_header;
    private ImageView iV_renewed, iV_enlightened, iV_inspired, iv_pagerline,gifHeader,btnWatchVideo;
    private Button Small_header_join;
    CircleIndicator indicator;
    private AppBarLayout appBarLayout;
    private ImageView iv_leftArrow, iv_rightArrow;
    public ViewPager viewPager;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Set by the big-header Benefits or Earn tab taps. CheckClickEvent reads them and clears them
     * once the app bar finishes collapsing, so the small header shows the chosen tab in bold right
     * away.
     */
    private boolean isBenefit, isEarn;
    /**
     * True while the app bar is not fully collapsed. When collapse completes with this flag set,
     * the small header fades and slides in instead of simply appearing. Tab taps clear it to skip
     * that animation.
     */
    private boolean isBigBannerUp;
    /**
     * One instance is reused for every join request, and JoinKarmaUser only fills its custId
     * before sending it.
     */
    private JoinTodayRequestModel mjoinTodayRequestModel;
    private TextView txt_renewed, txt_enlightened, txt_inspired;
    Activity context;
    protected SharedPreference sharedPreference;
    private ProgressBarHandler progressBar;
    /**
     * Parallel lists passed to Mixpanel: the key at index i describes the value at the same index
     * in event_data, so both lists must receive their entries in the same order.
     */
    ArrayList<String> event_key = new ArrayList<>();
    ArrayList<String> event_data = new ArrayList<>();
    private CustomerGetDetailAPI customerGetDetailAPI;
    private NestedScrollView scrollview;
    private String gifUrlLink;
    private RelativeLayout btnplayVideo;
    private String psychicsVideo;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private ImageView iv_fullscreen,ivPlaceholder;
    /**
     * initializePlayer feeds these three values into setPlayWhenReady and seekTo. onActivityResult
     * fills them from the fullscreen result, and reInitPlayer resets them to false, 0 and 0.
     */
    private boolean playWhenReady = false;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private boolean isPlayClick; // for checking user clicked play btn or not,also for playing video when return back from normal/full screen
    /**
     * isplaystarting and isplaycomplete make the Mixpanel started and completed events fire once
     * per playback run. isFromFullScreenVideo is only read by the delayed check in
     * onActivityResult.
     */
    private boolean isplaystarting,isplaycomplete,isFromFullScreenVideo;
    private boolean isNotReInitializePlayer; // for checking player initialization when switching from normal and full screen
    /**
     * Request code that startActivityForResult sends to the fullscreen video activity.
     * onActivityResult acts only on results carrying this code.
     */
    public static final int FLAG_ACTIVITY_FULL_SCREEN = 20002;
    public MixPanelEventHandling mixPanelEventHandling;
    String tarotVideoURL;

    /**
     * No arguments bundle is attached, so the instance carries no state until onCreateView runs.
     */
    public static NewKarmaSignUpFragment newInstance() {
        NewKarmaSignUpFragment fragment = new NewKarmaSignUpFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.new_krsignup_fragment, container, false);
        progressBar = new ProgressBarHandler(getContext());
        // The activity is cached once here. The network callbacks and startPlayer's error logging
        // later use this cached reference.
        context = getActivity();
        mjoinTodayRequestModel = new JoinTodayRequestModel();
        sharedPreference = new SharedPreference(context);
        customerGetDetailAPI = new CustomerGetDetailAPI(context);
        // A throwaway MixPanelEventHandling logs the screen view before the shared
        // mixPanelEventHandling field is created two lines below.
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", "screen_title", "Karma Rewards");
        gifUrlLink = getString(R.string.kr_join_header_gif_url);
        mixPanelEventHandling = new MixPanelEventHandling();

        // init must run before gifLoadingView, because gifHeader is only looked up inside init and
        // Glide needs that target view.
        init(v);
        gifLoadingView();

        // The tutorial hook is triggered only when the host is a BaseActivity. Other hosts skip it
        // silently.
        if (getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).tutorial(StaticVarUtils.TriggerType.AtSpecificScreen.toString());

        }

        return v;
    }


    /**
     * Binds every view and registers click, app bar, scroll and pager listeners. It builds the
     * player last, because initializePlayer needs playerView, which is bound just before it.
     */
    private void init(View v) {

        scrollview = v.findViewById(R.id.scrollview);
        layOverview = v.findViewById(R.id.ll_overview);
        layBenefit = v.findViewById(R.id.ll_benefit);
        layEarn = v.findViewById(R.id.ll_earn);


        //Small header
        ll_samll_header = v.findViewById(R.id.samll_header);

        // Big Header
        ll_big_header = v.findViewById(R.id.big_header);
        btn_join = v.findViewById(R.id.btn_join_header);
        mOvierview = v.findViewById(R.id.tv_overview);
        mBenefit = v.findViewById(R.id.tv_Benefits);
        mEarn = v.findViewById(R.id.tv_Earn);

        btn_join.setOnClickListener(this);
        mOvierview.setOnClickListener(this);
        mBenefit.setOnClickListener(this);
        mEarn.setOnClickListener(this);

        // Overview Section
        btn_join_overview = v.findViewById(R.id.btn_join_overview);
        btn_join_overview.setOnClickListener(this);
        mTermCondition_overview = v.findViewById(R.id.tv_kr_terms_overview);
        mTermCondition_overview.setOnClickListener(this);

        // The pager gets its adapter before the indicator is bound, so the indicator attaches to a
        // pager that already holds its three pages.
        viewPager = v.findViewById(R.id.pager);
        createViewPager(viewPager);
        // CircleIndicator
        indicator = v.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        iv_leftArrow = v.findViewById(R.id.left_indicator_icon);
        iv_rightArrow = v.findViewById(R.id.right_indicator_icon);

        // Video source used by initializePlayer and passed to the fullscreen activity.
        // initializePlayer prepares media only when this string is non-empty.
        psychicsVideo = "https://media.example/videos/kr-sign-up.mp4";
        gifHeader = v.findViewById(R.id.GifImageView);
        btnWatchVideo = v.findViewById(R.id.btn_watch_Video);
        btnplayVideo = v.findViewById(R.id.video_play_kr);
        btnWatchVideo.setOnClickListener(this);
        btnplayVideo.setOnClickListener(this);

        linearLayoutOne = v.findViewById(R.id.ll_renewed);
        linearLayout2 = v.findViewById(R.id.ll_enlightened);
        linearLayout3 = v.findViewById(R.id.ll_inspired);
        iV_renewed = v.findViewById(R.id.iv_renewed);
        iV_enlightened = v.findViewById(R.id.iv_enlightened);
        iV_inspired = v.findViewById(R.id.iv_inspired);
        iv_pagerline = v.findViewById(R.id.iv_pgerLine);
        txt_renewed = v.findViewById(R.id.tv_renewed);
        txt_enlightened = v.findViewById(R.id.tv_enlightened);
        txt_inspired = v.findViewById(R.id.tv_inspired);
        ll_inpiredlife = v.findViewById(R.id.lay_inspired_life);

        // Benefit Section
        btn_join_benefit = v.findViewById(R.id.btn_join_benefit);
        btn_join_benefit.setOnClickListener(this);
        mTermCondition_benefit = v.findViewById(R.id.tv_kr_terms_benefit);
        mTermCondition_benefit.setOnClickListener(this);

        iV_renewed.setOnClickListener(this);
        iV_enlightened.setOnClickListener(this);
        iV_inspired.setOnClickListener(this);
        iv_leftArrow.setOnClickListener(this);
        iv_rightArrow.setOnClickListener(this);

        // Earn Section
        btn_join_earn = v.findViewById(R.id.btn_join_earn);
        btn_join_earn.setOnClickListener(this);
        mTermCondition_earn = v.findViewById(R.id.tv_kr_terms_earn);
        mTermCondition_earn.setOnClickListener(this);


        // Small header
        Small_header_join = v.findViewById(R.id.btn_join_small_header);
        Small_header_Overview = v.findViewById(R.id.tv_small_overview);
        Small_header_Benifits = v.findViewById(R.id.tv_small_Benefits);
        Small_header_earn = v.findViewById(R.id.tv_small_Earn);
        tv_terms_small_header = v.findViewById(R.id.tv_kr_terms_small_header);


        Small_header_join.setOnClickListener(this);
        Small_header_Overview.setOnClickListener(this);
        Small_header_Benifits.setOnClickListener(this);
        Small_header_earn.setOnClickListener(this);
        tv_terms_small_header.setOnClickListener(this);

        // CollapsingToolbarLayout
        appBarLayout = v.findViewById(R.id.appBarLayout);
        collapsingToolbarLayout = v.findViewById(R.id.CollapsingToolbarLay);

        // The listener fires on every app bar offset change. It toggles between the big banner and
        // the compact small header.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when fully expanded to minus the total scroll range
                // when fully collapsed. For example, with a range of 600 and an offset of -600,
                // 600 - 600 equals 0, so the small header appears. Any other offset counts as not
                // collapsed.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    if (isBigBannerUp) {
                        // The small header starts transparent and 200 px above its place, then
                        // animates to full opacity at its normal position over 300 ms.
                        ll_samll_header.setAlpha(0);
                        ll_samll_header.setTranslationY(-200);
                        ll_samll_header.setVisibility(View.VISIBLE);
                        ll_samll_header.animate().alpha(1).translationY(0).setDuration(300);
                        isBigBannerUp = false;
                    } else {
                        ll_samll_header.setVisibility(View.VISIBLE);
                    }
                    // Applies any pending tab choice from a big-header tap now that the small
                    // header is visible.
                    CheckClickEvent();
                } else {
                    // While the banner is at least partly open, the small header is hidden, the
                    // big header is reset to Overview in bold, and the next collapse is marked for
                    // the slide-in animation.
                    ll_samll_header.setVisibility(View.GONE);
                    mOvierview.setTypeface(null, Typeface.BOLD);
                    mBenefit.setTypeface(null, Typeface.NORMAL);
                    mEarn.setTypeface(null, Typeface.NORMAL);
                    isBigBannerUp = true;
                }
            }
        });


        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Picks the bold small-header label by comparing scrollY with the section tops.
                // For example, with tops of 0, 1200 and 2400, a scrollY of 1500 bolds Benefits.
                // Any scrollY at or past the earn top, or above the overview top, falls to the
                // final branch and bolds Earn.
                if (scrollY >= layOverview.getTop() && scrollY < layBenefit.getTop()) {
                    Small_header_Overview.setTypeface(null, Typeface.BOLD);
                    Small_header_Benifits.setTypeface(null, Typeface.NORMAL);
                    Small_header_earn.setTypeface(null, Typeface.NORMAL);
                } else if (scrollY >= layBenefit.getTop() && scrollY < layEarn.getTop()) {
                    Small_header_Overview.setTypeface(null, Typeface.NORMAL);
                    Small_header_Benifits.setTypeface(null, Typeface.BOLD);
                    Small_header_earn.setTypeface(null, Typeface.NORMAL);
                } else {
                    Small_header_Overview.setTypeface(null, Typeface.NORMAL);
                    Small_header_Benifits.setTypeface(null, Typeface.NORMAL);
                    Small_header_earn.setTypeface(null, Typeface.BOLD);
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the arrows, labels, icons and pager line in step with the page shown. Page
                // 0 hides the left arrow, page 2 hides the right arrow, and only page 2 shows the
                // inspired-life block. Any other position changes nothing.
                if (position == 0) {
                    iv_leftArrow.setVisibility(View.INVISIBLE);
                    iv_rightArrow.setVisibility(View.VISIBLE);
                    txt_renewed.setTypeface(null, Typeface.BOLD);
                    txt_enlightened.setTypeface(null, Typeface.NORMAL);
                    txt_inspired.setTypeface(null, Typeface.NORMAL);
                    iV_renewed.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.point_active));
                    iV_enlightened.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlightened));
                    iV_inspired.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspired));
                    iv_pagerline.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pager_line));
                    ll_inpiredlife.setVisibility(View.GONE);
                } else if (position == 1) {
                    iv_rightArrow.setVisibility(View.VISIBLE);
                    iv_leftArrow.setVisibility(View.VISIBLE);
                    txt_renewed.setTypeface(null, Typeface.NORMAL);
                    txt_enlightened.setTypeface(null, Typeface.BOLD);
                    txt_inspired.setTypeface(null, Typeface.NORMAL);
                    iV_enlightened.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlightened_active));
                    iV_renewed.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.renewed));
                    iV_inspired.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspired));
                    iv_pagerline.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlighted_pagerline));
                    ll_inpiredlife.setVisibility(View.GONE);
                } else if (position == 2) {
                    iv_leftArrow.setVisibility(View.VISIBLE);
                    iv_rightArrow.setVisibility(View.INVISIBLE);
                    txt_renewed.setTypeface(null, Typeface.NORMAL);
                    txt_enlightened.setTypeface(null, Typeface.NORMAL);
                    txt_inspired.setTypeface(null, Typeface.BOLD);
                    iV_inspired.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspired_active));
                    iV_enlightened.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlightened));
                    iV_renewed.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.renewed));
                    iv_pagerline.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspiredpagerline));
                    ll_inpiredlife.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        playerView = v.findViewById(R.id.video_view);
        iv_fullscreen = v.findViewById(R.id.iv_fullscreen);
        iv_btn_Play = v.findViewById(R.id.iv_btn_Play);
        exo_play = v.findViewById(R.id.exo_play);
        // The play and pause buttons are looked up inside playerView so that their taps reach
        // onClick's exo_play and exo_pause cases.
        btn_play = playerView.findViewById(R.id.exo_play);
        btn_pause = playerView.findViewById(R.id.exo_pause);
        ivPlaceholder = v.findViewById(R.id.img_video_placeholder);
        iv_fullscreen.setOnClickListener(this);
        iv_btn_Play.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        btn_play.setOnClickListener(this);

        // Builds the player only after playerView and the overlay views above are bound, because
        // its state listener changes them.
        initializePlayer();
    }

    /**
     * Pages are added in the order Renewed, Enlightened, Inspired. That order gives the indexes 0,
     * 1 and 2 that onPageSelected and the icon click cases rely on.
     */
    private void createViewPager(ViewPager viewPager) {
        BenefitChartAdapter adapter = new BenefitChartAdapter(getChildFragmentManager());
        adapter.addFrag(new KrDashboardBenefitChartRenewed());
        adapter.addFrag(new KrDashboardBenefitChartEnlightened());
        adapter.addFrag(new KrDashboardBenefitChartInspired());

        // An offscreen limit of 1 keeps the pages next to the current one built, so swiping to a
        // neighbour page does not rebuild its chart.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. All four terms links open the same page. Each join button, with
        // or without a logged event first, ends in moveNext.
        switch (v.getId()) {
            case R.id.tv_kr_terms_overview:
                showTermsConditions();
                break;
            case R.id.tv_kr_terms_benefit:
                showTermsConditions();
                break;
            case R.id.tv_kr_terms_earn:
            case R.id.tv_kr_terms_small_header:
                showTermsConditions();
                break;
            // Only the banner's join button logs krBanner_joinNow. The section and small-header
            // join buttons log kr_join, and the earn button logs nothing.
            case R.id.btn_join_header:
                Bundle bundle3 = new Bundle();
                bundle3.putString("eventMessage", "krBanner_joinNow");
                Logs.logEvent(getActivity(), bundle3);
                moveNext();
                break;

            case R.id.btn_join_overview:
            case R.id.btn_join_small_header:
                Bundle bundle1 = new Bundle();
                bundle1.putString("eventMessage", "kr_join");
                Logs.logEvent(getActivity(), bundle1);
                moveNext();
                break;

            case R.id.btn_join_benefit:
                Bundle bundle2 = new Bundle();
                bundle2.putString("eventMessage", "kr_join");
                Logs.logEvent(getActivity(), bundle2);
                moveNext();
                break;
            case R.id.btn_join_earn:
                moveNext();
                break;
            // Collapses the app bar, then posts the scroll to the next main-thread message so that
            // it runs after the collapse request has been handled in this pass.
            case R.id.tv_overview:
                isBigBannerUp = false;
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "kr_overview");
                Logs.logEvent(getActivity(), bundle);
                appBarLayout.setExpanded(false);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, layOverview.getTop());
                        scrollview.computeScroll();
                    }
                });
                break;
            case R.id.tv_Benefits:
                isBigBannerUp = false;
                Bundle bundle4 = new Bundle();
                bundle4.putString("eventMessage", "kr_benefits");
                Logs.logEvent(getActivity(), bundle4);
                appBarLayout.setExpanded(false);
                // Records that Benefits was chosen, so CheckClickEvent bolds it in the small
                // header once collapse completes. The scroll listener alone may not have fired by
                // then.
                isBenefit = true;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, layBenefit.getTop());
                        scrollview.computeScroll();
                    }
                });

                break;
            case R.id.tv_Earn:
                isBigBannerUp = false;
                Bundle bundle5 = new Bundle();
                bundle5.putString("eventMessage", "kr_earn");
                Logs.logEvent(getActivity(), bundle5);
                appBarLayout.setExpanded(false);
                isEarn = true;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, layEarn.getTop());
                        scrollview.computeScroll();

                    }
                });
                break;

            // The small-header cases post the same scroll. They set neither isBenefit nor isEarn,
            // because the small header is visible only while the app bar is already collapsed.
            case R.id.tv_small_overview:
                isBigBannerUp = false;
                Bundle bundle6 = new Bundle();
                bundle6.putString("eventMessage", "kr_overview");
                Logs.logEvent(getActivity(), bundle6);
                appBarLayout.setExpanded(false);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, layOverview.getTop());
                    }
                });
                break;
            case R.id.tv_small_Benefits:
                Bundle bundle7 = new Bundle();
                bundle7.putString("eventMessage", "kr_benefits");
                Logs.logEvent(getActivity(), bundle7);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, layBenefit.getTop());
                    }
                });
                break;
            case R.id.tv_small_Earn:
                isBigBannerUp = false;
                Bundle bundle8 = new Bundle();
                bundle8.putString("eventMessage", "kr_earn");
                Logs.logEvent(getActivity(), bundle8);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, layEarn.getTop());
                    }
                });
                break;
            case R.id.iv_renewed:
                viewPager.setCurrentItem(0);
                break;
            case R.id.iv_enlightened:
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_inspired:
                viewPager.setCurrentItem(2);
                break;

            // Steps back one page when above page 0. On page 0 the page stays put and the left
            // arrow is hidden.
            case R.id.left_indicator_icon:
                int posLeft = viewPager.getCurrentItem();
                if (posLeft > 0) {
                    viewPager.setCurrentItem(--posLeft);
                } else if (posLeft == 0) {
                    viewPager.setCurrentItem(posLeft);
                    iv_leftArrow.setVisibility(View.INVISIBLE);
                }
                break;
            // Steps forward one page. ViewPager clamps an index past the last page, so from page 2
            // a request for 3 leaves page 2 showing. The left arrow is always made visible.
            case R.id.right_indicator_icon:
                int posRight = viewPager.getCurrentItem();
                posRight = posRight + 1;
                viewPager.setCurrentItem(posRight);
                iv_leftArrow.setVisibility(View.VISIBLE);
                break;

            // Collapses the banner and scrolls the content so that the video block's top edge
            // reaches the top of the view.
            case R.id.btn_watch_Video:
                appBarLayout.setExpanded(false);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, btnplayVideo.getTop());
                        scrollview.computeScroll();
                    }
                });
                break;
            // Marks a user play request, turns on the controller, and then clicks exo_play in
            // code, which passes through onClick's exo_play case into videoPlay.
            case R.id.iv_btn_Play:
                isPlayClick=true;
                playerView.setUseController(true);
                exo_play.performClick();
                break;
            case R.id.exo_play:
                videoPlay();
                break;
            // Clearing isPlayClick stops onResume from restarting playback after the user has
            // paused.
            case R.id.exo_pause:
                isPlayClick = false;
                pausePlayer();
                break;
            // Hands the video path, position, window, play flag and completion state to the
            // fullscreen activity. Its result returns through onActivityResult under
            // FLAG_ACTIVITY_FULL_SCREEN. This case reads from player directly, so a player must
            // exist when it runs.
            case R.id.iv_fullscreen:
                Bundle bundle9 = new Bundle();
                bundle9.putString("v_path", psychicsVideo);
                bundle9.putLong("c_position", player.getCurrentPosition());
                bundle9.putInt("c_window", player.getCurrentWindowIndex());
                bundle9.putBoolean("play_when_ready", player.getPlayWhenReady());
                bundle9.putBoolean("isplaycomplete", isplaycomplete);
                Intent intent = new Intent(getActivity(), FullScreenActivityZodiac.class);
                intent.putExtras(bundle9);
                intent.putExtra("screen_title", MixPanelDataFields.ScreenTitle.KarmaRewards+"");
                intent.putExtra("video_type", MixPanelDataFields.VideoType.KrJoin+"");
                intent.putExtra("video_title", MixPanelDataFields.VideoTitle.KRJoin+"");
                startActivityForResult(intent, FLAG_ACTIVITY_FULL_SCREEN);
                break;
        }
    }
    /**
     * If the video has ended, the player is rebuilt from position 0: reInitPlayer releases it and
     * initializePlayer builds a new one, then startPlayer runs 3000 ms later. Otherwise
     * startPlayer runs at once. reInitPlayer clears isPlayClick again, so after a replay onResume
     * does not auto-resume. With a null player, only isPlayClick changes.
     */
    private void videoPlay() {
        isPlayClick = true;
        if (player != null) {
            if (player.getPlaybackState() == Player.STATE_ENDED){
                reInitPlayer();
                initializePlayer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlayer();
                    }
                }, 3000);
            }else {
                startPlayer();
            }
        }
    }
    /**
     * Branches on the stored customer group. For 16 it sets screen identifiers, flags isKrSignUp
     * on the host and requests psychic data. For 0 it opens the sign-up fragment. Any other value
     * calls the join API. The cast requires the host to be a BaseActivity, or a ClassCastException
     * is thrown.
     */
    private void moveNext() {
        if (sharedPreference.getCustGroup() == 16) {
            StaticVarUtils.screenIdentifier = "Karma Rewards Page";
            ((BaseActivity) getActivity()).isKrSignUp = true;
            PsychicDataForCreateAccount.getInstance().getPsychic();
            sharedPreference.setScreenIdentifier(getString(R.string.title_karma_reward));
        } else if (sharedPreference.getCustGroup() == 0) {
            moveKrSignUP();
        } else {
            JoinKarmaUser();
        }
    }

    /**
     * Replaces the activity's frameLayout container and adds the transaction to the back stack, so
     * Back returns to this screen.
     */
    private void moveKrSignUP() {
        KRSignUpFragment krSignUpFragment = new KRSignUpFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, krSignUpFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * Glide.with(this) ties the GIF request to this fragment's lifecycle, so the load stops when
     * the fragment is destroyed.
     */
    public void gifLoadingView() {
        Glide.with(this)
                .asGif()
                .load(gifUrlLink)
                .into(gifHeader);
    }

    /**
     * Sends the join request for the logged-in user id with the progress bar showing. A success
     * refreshes the cached profile and restarts BaseActivity. A failed join shows a call-support
     * dialog.
     */
    public void JoinKarmaUser() {
        String id = AppPreferences.getTokens(context).userId;
        mjoinTodayRequestModel.custId = id;
        progressBar.show();

        GetJoinKarmaRewardsRequest.getInstance().send(getContext(), mjoinTodayRequestModel, new Listener<GetJoinKarmaRewardsResponse>() {
            @Override
            public void onSuccess(GetJoinKarmaRewardsResponse getJoinuserResponse) {
                try {
                    // The five keys pair in order with the five values below. The tier value stays
                    // "non-kr" when the stored tier is that text, and otherwise becomes "kr " plus
                    // the tier in lowercase, so "Gold" becomes "kr gold".
                    event_key.add("CTA_text");
                    event_key.add("CTA_location");
                    event_key.add("screen_name");
                    event_key.add("source_type");
                    event_key.add("user_tier");

                    event_data.add("join now");
                    event_data.add("kr join");
                    event_data.add("Karma SignUp");
                    event_data.add("app android");
                    event_data.add(sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "non-kr" : "kr " + sharedPreference.getkarmaTier().toLowerCase());
                    mixPanelEventHandling.SetEventForMixPanel("Karma_Rewards_Join", event_key, event_data);

                    Log.e("getJoinuserResponse ", "" + getJoinuserResponse);
                    // The progress bar is hidden before success is checked, so it goes away on
                    // both the success and the dialog paths.
                    progressBar.hide();
                    if (getJoinuserResponse.success) {

                        // Fetches full customer details so that every cached preference matches
                        // the new membership before BaseActivity is restarted. A null model leaves
                        // the cache and screen unchanged.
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

                                    // A phone number equal to this literal is cached as an empty
                                    // string. Any other value is stored as given.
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

                                    // The card flag is derived from the list size: one or more
                                    // cards stores true, and an empty list stores false.
                                    if (paySettingResponseModel.creditCards.size() != 0) {
                                        sharedPreference.setIsCard(true);
                                    } else {
                                        sharedPreference.setIsCard(false);
                                    }
                                    sharedPreference.setHoroSign(paySettingResponseModel.horoSign);
                                    TwilioApplication.isNmo = paySettingResponseModel.nmo;
                                    // Membership sets the Kerma flag and both isJoinKr and
                                    // isJoinKarma to true. Otherwise the first-install flag is set
                                    // and isJoinKr becomes false.
                                    if (paySettingResponseModel.isKarmaMember) {
                                        if (!sharedPreference.isIsKermaSet()) {
                                            sharedPreference.setIsKermaSet(true);
                                        }
                                        PsychicsListFragment.isJoinKr = true;
                                        isJoinKarma = true;
                                    } else {
                                        if (!sharedPreference.isIsFirstInstalled()) {
                                            sharedPreference.setIsFirstInstalled(true);
                                        }
                                        PsychicsListFragment.isJoinKr = false;
                                    }
                                    // PsychicsListFragment.isNewCustomer mirrors whether the
                                    // refreshed group equals 16.
                                    if (paySettingResponseModel.custGroup == 16) {
                                        PsychicsListFragment.isNewCustomer = true;
                                    } else {
                                        PsychicsListFragment.isNewCustomer = false;
                                    }

                                    TwilioApplication.isKRSignUPComplete = false;
                                    Intent intent = new Intent(context, BaseActivity.class);
                                    // Together, these flags start BaseActivity as the only
                                    // activity in a fresh task. The deep-link extra is also
                                    // passed, and this activity is then finished.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("isfromKarmaDashboardDeeplink", true);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void isNmoUser(boolean isNmoUser) {

                            }
                        });
                    } else {
                        // Reached when the API answers but reports success as false. The dialog
                        // offers a dial option and a plain close.
                        showAlertDialog("Cannot join Karma", "Karma join was unsuccessful,contact to Customer Service", "Call Customer Service", "Okay");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                progressBar.hide();
                // On failure, the dialog appears only for group 16 or HTTP status 500. Every other
                // failure only hides the progress bar.
                if (sharedPreference.getCustGroup() == 16 || statusCode == 500) {

                    showAlertDialog("Sign Up Incomplete", "You must complete your account sign up before you can join Karma Rewards. Please contact customer service to complete sign up.", "Call Customer Service", "Not now");
                }
            }
        });
    }

    /**
     * Builds a two-button dialog only while the fragment is attached. The positive button opens
     * the dialer with a fixed number prefilled, since ACTION_DIAL does not place the call. The
     * empty negative listener still dismisses the dialog, because AlertDialog buttons close it by
     * default.
     */
    private void showAlertDialog(String title, String message, String buttonText, String buttonText2) {
        try {
            if (getActivity() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message).setTitle(title);
                builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + "18005550100"));
                        getActivity().startActivity(intent);
                        dialog.dismiss();
                    }
                });


                builder.setNegativeButton(buttonText2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTermsConditions() {
        try {
            // Opens the terms address from a string resource with ACTION_VIEW. If no app can
            // handle it, the exception is only logged.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.karma_sigmup_termpolicy)));
            startActivity(browserIntent);

        } catch (Exception e) {
            Log.e(NewKarmaSignUpFragment.class.getSimpleName(), "" + e.getMessage());
        }
    }

    /**
     * Applies the tab chosen from the big header once collapse completes, then clears the flag. If
     * both flags are set, Earn wins because its block runs second.
     */
    public void CheckClickEvent() {
        if (isBenefit) {
            Small_header_Overview.setTypeface(null, Typeface.NORMAL);
            Small_header_Benifits.setTypeface(null, Typeface.BOLD);
            Small_header_earn.setTypeface(null, Typeface.NORMAL);
            isBenefit = false;
        }
        if (isEarn) {
            Small_header_Overview.setTypeface(null, Typeface.NORMAL);
            Small_header_Benifits.setTypeface(null, Typeface.NORMAL);
            Small_header_earn.setTypeface(null, Typeface.BOLD);
            isEarn = false;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on this screen's fullscreen request when it returns RESULT_OK with data. Other
        // results leave the player state untouched.
        if (requestCode == FLAG_ACTIVITY_FULL_SCREEN && resultCode == Activity.RESULT_OK && data != null) {

            // Tells the next startPlayer to seek to the returned position instead of the player's
            // current one. The position defaults to 1000 ms if the extra is missing.
            isNotReInitializePlayer = true;
            currentWindow = data.getIntExtra("c_window", 0);
            playbackPosition = data.getLongExtra("c_position", 1000);
            isplaycomplete = data.getBooleanExtra("isplaycomplete", false);
            isFromFullScreenVideo = data.getBooleanExtra("isfromFullVideo", false);
            playWhenReady = data.getBooleanExtra("play_when_ready", false);
            // A play tap inside fullscreen counts as the run having started, so the ready-state
            // listener does not log Video_Started again here.
            if (data.getBooleanExtra("isplayclick", false)) {
                isplaystarting = true;
            }

            // After 2000 ms, if the result came from fullscreen playback after a play tap,
            // isplaycomplete is cleared so that the completed event can be logged again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFromFullScreenVideo) {
                        if (data.getBooleanExtra("isplayclick", false)) {
                            isplaycomplete = false;
                        }
                    }
                }
            }, 2000);

            // isPlayClick takes the returned playWhenReady value. onResume, which Android calls
            // after onActivityResult, therefore resumes only if fullscreen was playing.
            // playWhenReady is then cleared so a later initializePlayer starts paused.
            if (playWhenReady) {
                isPlayClick = true;
            } else {
                isPlayClick = false;
            }
            Log.d("playWhenReady", " playWhenReady=" + playWhenReady);
            playWhenReady = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The static deep-link flag is set on every resume. The toolbar title is set only when the
        // host is a BottomBarHolderActivity.
        StaticVarUtils.isemailDeeplinkClick = true;
        if (getActivity() instanceof BottomBarHolderActivity) {
            ((BottomBarHolderActivity) getActivity()).tv_title.setText(getResources().getString(R.string.Menu_KarmaRewards));
        }
        // Resumes playback only if the user's last action was to play. A pause clears isPlayClick,
        // and the fullscreen result can also clear it.
        if (player != null && isPlayClick) {
            startPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is paused, not released, so the player keeps its buffered media and position
        // for onResume.
        if (player != null) {
            pausePlayer();
        }

    }

    /**
     * Creates a new player on each call and attaches it to playerView with the controller hidden
     * until playback starts. It seeks to the saved window and position. prepare is called with
     * resetPosition false so that seek is not discarded.
     */
    private void initializePlayer() {
        player = new SimpleExoPlayer.Builder(getActivity()).build();
        playerView.setPlayer(player);
        playerView.setUseController(false);
        if (!Validation.isEmptyString(psychicsVideo)) {
            Uri uri = Uri.parse(psychicsVideo);
            MediaSource mediaSource = buildMediaSource(uri);
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);
            player.prepare(mediaSource, false, false);

            player.addAnalyticsListener(new AnalyticsListener() {

            });

        }
        // Buffering hides the controller. The ready state while playing hides the overlay play
        // button and logs Video_Started once per run. The ended state while playing logs
        // Video_Completed once. Any other state restores the overlay button if the controller is
        // hidden.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("onPlayerStateChanged", playbackState + " " + playWhenReady);
                if (playbackState == Player.STATE_BUFFERING) {
                    playerView.hideController();
                } else {
                    if (playWhenReady && playbackState == Player.STATE_READY) {
                        iv_btn_Play.setVisibility(View.INVISIBLE);
                        playerView.setUseController(true);
                        playerView.showController();
                        if (!isplaystarting) {
                            isplaystarting = true;
                            isplaycomplete = false;
                            (new MixpanelGlobalEvents(getActivity())).Video_Started(null, MixPanelDataFields.VideoType.KrJoin.toString(),
                                    MixPanelDataFields.ScreenTitle.KarmaRewards.toString(), MixPanelDataFields.VideoTitle.KRJoin.toString(), null);
                        }
                    } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                        if (!isplaycomplete) {
                            isplaycomplete = true;
                            isplaystarting = false;

                            (new MixpanelGlobalEvents(getActivity())).Video_Completed(null, MixPanelDataFields.VideoType.KrJoin.toString(),
                                    MixPanelDataFields.ScreenTitle.KarmaRewards.toString(), MixPanelDataFields.VideoTitle.KRJoin.toString(), null);
                        }
                        playerView.setUseController(true);
                        playerView.showController();
                    } else {
                        if (!playerView.isControllerVisible())
                            iv_btn_Play.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }


    private void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    /**
     * Resets the saved position, window and play flag to zero or false, then releases the player
     * and sets it to null. videoPlay follows this with initializePlayer, and onDestroyView calls
     * it when the view goes away.
     */
    private void reInitPlayer() {
        if (player != null) {
            playbackPosition = 0;
            currentWindow = 0;
            playWhenReady = false;
            player.release();
            Log.d("onPlayerStateChanged", " " + player.isPlayingAd());
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
            player.clearVideoSurface();
            player.clearAuxEffectInfo();
            player = null;
            isPlayClick = false;
        }
    }

    /**
     * Wraps one progressive source for the single video file in a ConcatenatingMediaSource. The
     * playlist therefore has one window, at index 0.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), "Application Name"), new DefaultBandwidthMeter());
        ProgressiveMediaSource videoSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        return new ConcatenatingMediaSource( videoSource);
    }

    /**
     * Pausing through setPlayWhenReady(false) keeps the buffered data and the position, so
     * startPlayer can continue from the same point.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    /**
     * Starts playback and hides the placeholder image. The first call after a fullscreen return
     * seeks to the restored window and position and then clears the flag. Later calls seek to the
     * player's own current position, which leaves playback where it is. Exceptions are logged only
     * while the cached context exists.
     */
    private void startPlayer() {
        try {
            if (player != null) {
                player.setPlayWhenReady(true);
                ivPlaceholder.setVisibility(View.GONE);
                player.getPlaybackState();
                if (isNotReInitializePlayer) {
                    isNotReInitializePlayer = false;
                    player.seekTo(currentWindow, playbackPosition);
                } else {
                    playbackPosition = player.getCurrentPosition();
                    currentWindow = player.getCurrentWindowIndex();
                    player.seekTo(currentWindow, playbackPosition);

                }
            }
        } catch (Exception e) {
            if (context != null) {
                LogManager.e(context, "", "eventTitle: startPlayer() " + e.getMessage());
            }
        }
    }

    /**
     * Shows the placeholder again and releases the player, leaving it null. The next onCreateView
     * builds a new player through init.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ivPlaceholder.setVisibility(View.VISIBLE);
        reInitPlayer();
    }
}
