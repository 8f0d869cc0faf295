/*
 * Runs the tarot pick screen. The user taps a stack of eight card images to start a shuffle
 * animation and taps again to stop it. After that, either one card flips over to show the reading
 * fetched by getTarotDetail, or a child Tarot3CardsSpreadFragment takes over a container for the
 * three card spread. The int count holds the screen state through these steps (0 idle, 1
 * shuffling, 3 one card shown, 4 three card spread), and onBackPressed reads it to choose how to
 * unwind. Alongside this, getPsychicList fills a promo bar for the first psychic in a list result,
 * getStatus keeps that bar's icons current from CallGetStatusApi callbacks, and an ExoPlayer
 * instance plays the reading's video.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.FullScreenActivityZodiac;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.adapters.TarotDropDownSpinnerAdapter;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.TarotResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.requests.TarotRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.SettingDotIconHide;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.TarotDDViewModel;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.github.florent37.parallax.ScrollView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.skoumal.fragmentback.BackFragment;

public class TarotSuffleFragment extends Fragment implements View.OnClickListener,
        BackFragment, PsychicStatusListener {
    /**
     * Static, so every instance of this fragment shares it. getPsychicList sets it to the extId of
     * the promo bar psychic, and getStatus matches status updates against it.
     */
    private static int tempextId;
    TarotDropDownSpinnerAdapter adapter;
    View view;
    LinearLayout frame_layout_tarot_data;
    private ImageButton tarotPopupImg;
    private ProgressBarHandler progressBarHandler;
    private ImageView imgBackCard = null;
    private ImageView imgFrontCard = null;
    private String location = "tarot";
    private ScrollView tarot_scroll_view;
    private LinearLayout main_lay;
    private LinearLayout ads;
    private TextView name;
    private ImageView iv_fullscreen;
    private TextView subtitle;
    private TextView mTvSecondHeaderText;
    private LinearLayout ads1;
    ImageView imageView4;
    private TextView description;
    public TextView mTvDDItem;
    private RelativeLayout mLayDDItem;
    private ListView mDDListview;
    private FrameLayout Tarot3cardContainer;
    private TextView tips_text;
    private View layouts;
    private ImageView mImgArrow;
    private ImageView card_result;
    private ImageView tv_bg_new;
    private ImageView btn_landing;
    private ImageView btn_back_base;
    private Animation animation1, animation2;
    private ImageView card_9;
    private RelativeLayout tips_text_layout;
    private boolean isCard;
    private EasyFlipView easyFlipView;
    /**
     * Screen state read by onClick, cardClickEvent and onBackPressed: 0 idle deck, 1 shuffling, 2
     * only while a stop tap is being handled, 3 after the one card result is shown, 4 while the
     * three card spread child fragment is up. slideDown, onBack and ThreeCardBack set it back to
     * 0.
     */
    public int count = 0;
    private Tarot3CardsSpreadFragment tarot3CardsSpreadFragment;
    /**
     * True while the shuffle loop runs. The end listener of animation1 checks it before starting
     * the next pass, so clearing it lets the current pass finish and then stops the loop.
     */
    private boolean isAnimate = false;
    int screenHeight, screenWidth;
    private RelativeLayout.LayoutParams lp;
    /**
     * Index of the card that runs the next right-to-left pass in shuffle. It counts up from 0 and
     * wraps after reaching 8.
     */
    private int imagefromback = 0;
    /**
     * The eight card views stacked in frame_layout_tarot. addView fills all eight slots each time
     * it runs, and other methods index into the array directly.
     */
    private ImageView[] imageViews;
    private AppCompatActivity rootActivity = null;
    private PopupWindow iPopupWindow;
    private LinearLayout urlShared;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private ImageButton exo_play;
    private ImageButton btn_play;
    private ImageButton btn_pause;
    private ImageButton iv_btn_Play;
    /**
     * Guards Video_Completed so it is sent once per playthrough; restarting playback clears it
     * again.
     */
    private boolean isplaycomplete;
    DisplayMetrics displaymetrics;
    /**
     * Set by onActivityResult on return from full screen, so the next startPlayer seeks to the
     * position handed back instead of the player's own position.
     */
    private boolean isNotReInitializePlayer;
    /**
     * Guards Video_Started so it is sent once per playthrough.
     */
    private boolean isplaystarting;
    String imageUrl = "";
    /**
     * Records whether the user last asked for playback; onResume restarts the player only when
     * this is true.
     */
    private boolean isPlayClick;
    public String getSubTitle;
    private int isEmployeeAccount;
    private CallGetStatusApi callGetStatusApi;
    private BaseActivity baseActivity;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private PsychicPriceEvents psychicPriceEvents;


    LinearLayout mPsychicBar;
    TextView mPsychicBarBasePrice;
    TextView mPsychicBarNameTv;
    TextView mPsychicBarDiscountRate;
    TextView mPsychicBarDiscountRateMin;
    CircleImageView mPsychicBarImageView;
    ImageView mPsychicBarCallButton;
    ImageView mPsychicBarChatButton;
    private Context context;
    public String extIds;
    private boolean isPaypal;
    private SharedPreference sharedPreference;
    private NmoAlertPopUp nmoAlertPopUp;
    private TextView toolbarTitle;
    private Toolbar toolbar;
    private int toolbarColor;

    private String[] data;
    private TarotResponseModel Tarotresponse;
    public String tarotVideoURL;
    RelativeLayout frame_layout_tarot;
    RelativeLayout frame_layout_cloud;
    BroadcastReceiver broadcast_addPayment;
    private String chatStatus;
    private String lineStatus;
    private String availablityStatus;
    /**
     * Request code for FullScreenActivityZodiac. onActivityResult acts only on results with this
     * code and RESULT_OK.
     */
    public static final int FLAG_ACTIVITY_FULL_SCREEN = 20002;
    private boolean isFromFullScreenVideo;
    /**
     * playWhenReady, currentWindow and playbackPosition are the values initializePlayer applies to
     * a new player; reInitPlayer zeroes them whenever it releases one.
     */
    private boolean playWhenReady = Boolean.FALSE;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    /**
     * Time of the last stop-shuffle tap on the elapsedRealtime clock. onBack ignores input within
     * 2000 ms of it, and the first card_result listener ignores input within 2500 ms.
     */
    private long mLastClickTime = 0;
    public String tarotWebPageURL;
    /**
     * True while the spread list is expanded. A tap on the deck or the tip area then closes the
     * list instead of acting on the deck.
     */
    private boolean isDropdownOpen = false;
    public TarotDDViewModel viewModel;
    /**
     * Latest psychic list result. Only its first entry is used, by the promo bar, move and
     * moveChatScreen.
     */
    PsychicListResponseModel response;
    /**
     * When true at view creation, onCreateView stores position 1 so the three card spread is
     * selected.
     */
    public boolean isFromTarotTutorial;


    /**
     * Returns a new fragment with no arguments; the public fields keep their defaults until
     * something assigns them.
     */
    public static TarotSuffleFragment newInstance() {
        return new TarotSuffleFragment();
    }

    /**
     * Binds this layout's views plus several views owned by the host activity (toolbar title,
     * back, settings and landing buttons). It then starts both network requests, builds the first
     * deck with addView and registers the payment broadcast receiver. The host must be a
     * BaseActivity, since getActivity is cast to it without a check. Clicks on the deck, tips,
     * dropdown and player buttons all go to onClick on this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tarot_suffle, container, false);
        Tarot3cardContainer = (FrameLayout) view.findViewById(R.id.Tarot3cardContainer);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbarTitle = (TextView) getActivity().findViewById(R.id.tv_title);
        btn_back_base = getActivity().findViewById(R.id.btn_back_base);
        frame_layout_tarot = (RelativeLayout) view.findViewById(R.id.frame_layout_tarot);
        frame_layout_tarot_data = (LinearLayout) view.findViewById(R.id.frame_layout_tarot_data);
        progressBarHandler = new ProgressBarHandler(getActivity());
        tarot3CardsSpreadFragment = Tarot3CardsSpreadFragment.newInstance();

        // A PopupWindow left from an earlier view of this same instance is closed before the view
        // is rebuilt.
        if (iPopupWindow != null) {
            iPopupWindow.dismiss();
        }
        context = getActivity();

        nmoAlertPopUp = new NmoAlertPopUp(getActivity());
        baseActivity = (BaseActivity) getActivity();
        baseActivity.setBottomNavVisibility(false);
        psychicPriceEvents = new PsychicPriceEvents(context);
        btn_back_base.setVisibility(View.VISIBLE);
        toolbarTitle.setText("Pick Your Tarot Cards");
        // Exactly eight slots, matching the loop bound in addView and the wrap point in shuffle.
        imageViews = new ImageView[8];
        displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        easyFlipView = (EasyFlipView) view.findViewById(R.id.easyFlipView);
        // Screen size in pixels sets the card sizes in addView (full width, half height) and in
        // setFlipData.
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        // The settings and landing buttons live in the activity layout; the catch keeps a missing
        // view from stopping the rest of the setup.
        try {
            ImageView btn_setting = getActivity().findViewById(R.id.btn_setting);
            btn_landing = (ImageView) getActivity().findViewById(R.id.btn_landing);
            btn_landing.setVisibility(View.GONE);
            btn_setting.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tarot_scroll_view = (ScrollView) view.findViewById(R.id.tarot_scroll_view);
        tarot_scroll_view.setSmoothScrollingEnabled(true);
        layouts = getActivity().findViewById(R.id.item_psychics_bar);

        card_result = (ImageView) view.findViewById(R.id.card_result);
        tips_text = (TextView) view.findViewById(R.id.tips_text);
        main_lay = view.findViewById(R.id.mainlay);
        main_lay.setOnClickListener(this);
        mTvSecondHeaderText = (TextView) view.findViewById(R.id.tv_second);
        name = (TextView) view.findViewById(R.id.name);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
        description = (TextView) view.findViewById(R.id.description);
        ads = (LinearLayout) view.findViewById(R.id.ads);
        ads1 = (LinearLayout) view.findViewById(R.id.ads1);


        mPsychicBar = view.findViewById(R.id.ll_psychic_bar);
        mPsychicBarBasePrice = view.findViewById(R.id.tv_price);
        mPsychicBarNameTv = view.findViewById(R.id.tv_psychic_name);
        mPsychicBarDiscountRate = view.findViewById(R.id.psychics_discountprice);
        mPsychicBarDiscountRateMin = view.findViewById(R.id.psychics_discountprice_min);
        mPsychicBarImageView = view.findViewById(R.id.circular_iv_psychi);
        mPsychicBarCallButton = view.findViewById(R.id.iv_call);
        mPsychicBarChatButton = view.findViewById(R.id.iv_chat);
        mLayDDItem = view.findViewById(R.id.lay_dd_item);
        mTvDDItem = view.findViewById(R.id.tv_dropdown);
        mDDListview = view.findViewById(R.id.dropdown_list);
        mImgArrow = view.findViewById(R.id.tv_img_arrow);
        imageView4 = view.findViewById(R.id.imageView4);
        tv_bg_new = view.findViewById(R.id.tv_bg_new);
        tips_text_layout = view.findViewById(R.id.tips_text_layout);

        // Set the click listeners for all views.
        mLayDDItem.setOnClickListener(this);
        mTvDDItem.setOnClickListener(this);
        mImgArrow.setOnClickListener(this);
        tips_text_layout.setOnClickListener(this);

        urlShared = view.findViewById(R.id.ll_shared);
        urlShared.setOnClickListener(this);

        // Once a list has arrived, a tap opens the bio screen for the banner psychic; before that,
        // a tap just retries the list request.
        mPsychicBarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {


                    if (response != null && response.results != null) {
                        move(context);
                        new MixpanelGlobalEvents(getActivity()).Button_Tapped(response.results.get(0),getScreenName(), "psychic photo", "psychic promo banner","pick your tarot cards",null,null);

                    } else {
                        getPsychicList();
                    }

                } catch (Exception e) {
                    LogManager.e(FacebookSdk.getApplicationContext(), "", "eventTitle: TarotSuffleFragment onCreateView() -> onClick(mPsychicBarImageView)" + e.toString());
                }


            }
        });
        // Get sharedpreference value
        sharedPreference = new SharedPreference(getContext());
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        sharedPreference.setIsForYouSelected(true);

        // player view initialization
        playerView = (PlayerView) view.findViewById(R.id.video_view);
        iv_fullscreen = (ImageView) view.findViewById(R.id.iv_fullscreen);
        iv_btn_Play = view.findViewById(R.id.iv_btn_Play);
        exo_play = (ImageButton) view.findViewById(R.id.exo_play);
        // btn_play and btn_pause come from the PlayerView's own controller layout; their clicks
        // reach onClick under the exo_play and exo_pause cases.
        btn_play = playerView.findViewById(R.id.exo_play);
        btn_pause = playerView.findViewById(R.id.exo_pause);

        //  set onclicklistener to Player items
        iv_fullscreen.setOnClickListener(this);
        iv_btn_Play.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        btn_play.setOnClickListener(this);

        // Must run before setcustomspinnerData, which reads the stored position to pick the first
        // spread label.
        if (isFromTarotTutorial){
            sharedPreference.setTarotDDSelectedItemPos(1);
        }

        // Both requests run asynchronously. The reading and the promo bar fill in from their
        // success callbacks, so views may show defaults until then.
        getTarotDetail();
        getPsychicList();

        callGetStatusApi = CallGetStatusApi.getInstance();
        // Builds the stacked deck at its initial offsets; the second argument keeps it visible.
        addView(true, true);
        // Registers for the broadcast action finish; the receiver stays registered until
        // onDestroy.
        setBroadcastAddPayment("finish");


        // Until the one card result is shown, a tap on the card opens it full screen, except
        // within 2500 ms after a stop-shuffle tap. slideUp later replaces this listener.
        card_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2500) {
                    return;
                }
                // The popup shows the card's current drawable as a full-screen button. Tapping it
                // dismisses the popup and reloads imageUrl, or the default card, into card_result.
                tarotPopupImg = new ImageButton(FacebookSdk.getApplicationContext());
                tarotPopupImg.setBackground(card_result.getDrawable());
                tarotPopupImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iPopupWindow.dismiss();
                        if (!Validation.isEmptyString(imageUrl)) {
                            Picasso.with(context).load(imageUrl).into(card_result);
                        } else {
                            card_result.setImageResource(R.drawable.card_default_suffule_new);
                        }
                    }
                });
                iPopupWindow = new PopupWindow(tarotPopupImg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                iPopupWindow.setAnimationStyle(R.style.tarotPopupAnimation);
                iPopupWindow.showAtLocation(frame_layout_tarot, Gravity.CENTER, 0, 0);

            }
        });
        frame_layout_tarot.setOnClickListener(this);

        new MixpanelGlobalEvents(getActivity()).Screen_Viewed("pick your tarot cards", null);
        // Needs sharedPreference, so it runs after that field is set above.
        setcustomspinnerData();

        //setting icon hide
        try {
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                SettingDotIconHide.getInstance().HideFromActivity((BaseActivity) getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;

    }

    /**
     * Fills the two-item spread list and sends selections to dropDownClick. The label text is held
     * in a TarotDDViewModel scoped to the activity, so anything holding that same model can change
     * mTvDDItem through the observer. The stored position indexes data directly, so it must be 0
     * or 1.
     */
    private void setcustomspinnerData() {
        viewModel = ViewModelProviders.of(getActivity()).get(TarotDDViewModel.class);
        ArrayList<String> DDList = new ArrayList<>();
        data = new String[]{"One Card Spread", "Three Card Spread"};
        Collections.addAll(DDList, data);
        adapter = new TarotDropDownSpinnerAdapter(getActivity(), R.layout.tarot_spinner_item, DDList, this);
        mDDListview.setAdapter(adapter);
        // Sizes the list to fit both rows, since it is shown expanded rather than scrolling.
        TarotSuffleFragment.setListViewHeightBasedOnChildren(mDDListview);
        mDDListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                dropDownClick(pos, parent.getItemAtPosition(pos).toString());
            }
        });
        viewModel.setText(data[sharedPreference.getTarotDDSelectedItemPos()]);
        // Observed with the view lifecycle owner, so the observer is removed when this view is
        // destroyed rather than when the fragment is.
        viewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String result) {
                mTvDDItem.setText(result);
            }
        });
    }

    /**
     * Public because the adapter receives this fragment as well as the list's click listener
     * calling it. It collapses the list, shows the chosen label and stores pos, so the next
     * stop-shuffle tap picks one or three cards. The analytics event is built before the new
     * position is stored, so it carries the screen name of the previous spread.
     */
    public void dropDownClick(int pos, String str) {
        mDDListview.setVisibility(View.GONE);
        mLayDDItem.setVisibility(View.VISIBLE);
        new MixpanelGlobalEvents(getActivity()).Dropdown_Selected("tarot card spread", getScreenName(),null,null);
        mTvDDItem.setText(str);
        sharedPreference.setTarotDDSelectedItemPos(pos);
        adapter.notifyDataSetChanged();
        isDropdownOpen = false;
    }

    /**
     * Opens PsychicsBioActivity for the first psychic in response and copies its fields into
     * extras. The photo tap checks response.results before calling this, and the catch absorbs any
     * failure while the extras are built.
     */
    private void move(Context context) {
        try {

            Intent intent = new Intent(context, PsychicsBioActivity.class);
            intent.putExtra("isSearch", false);
            intent.putExtra("isFromChat", false);
            intent.putExtra("isFromList", false);
            intent.putExtra("isFromMyReading", false);
            intent.putExtra("isFromTarotScreen", true);
            intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
            intent.putExtra("lineName", response.results.get(0).lineName);
            intent.putExtra("tools", response.results.get(0).tools);
            intent.putExtra("skills", response.results.get(0).skills);
            intent.putExtra("specialities", response.results.get(0).specialities);
            intent.putExtra("totalReadings", response.results.get(0).totalReadings);
            intent.putExtra("usp", response.results.get(0).usp);
            intent.putExtra("messageStatus", response.results.get(0).messageStatus);
            intent.putExtra("basePrice", response.results.get(0).basePrice);
            intent.putExtra("style", response.results.get(0).style);
            intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
            intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
            intent.putExtra("chatStatus", response.results.get(0).chatStatus);
            intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
            intent.putExtra("isDirectMessageEnabled", response.results.get(0).isDirectMessageEnabled);
            intent.putExtra("lineStatus", response.results.get(0).lineStatus);
            intent.putExtra("customerPrice", response.results.get(0).customerPrice);

            intent.putExtra("isFavorite", response.results.get(0).isFavorite);
            intent.putExtra("isCustomerPick", response.results.get(0).isCustomerPick);
            intent.putExtra("isStaffPick", response.results.get(0).isStaffPick);
            intent.putExtra("isRisingStar", response.results.get(0).isRisingStar);
            intent.putExtra("isElitePsychic", response.results.get(0).isElitePsychic);
            intent.putExtra("isNewPsychic", response.results.get(0).isNewPsychic);

            // Set before startActivity so these values are in place when the new activity starts.
            StaticVarUtils.screenIdentifier = "tarot banner";
            sharedPreference.setIsAPPBackPsyBio(false);

            context.startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws unless the host is an AppCompatActivity. rootActivity is later used for a color
     * lookup in OnecardDetail.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof AppCompatActivity) {
            rootActivity = (AppCompatActivity) getActivity();
        }
        if (rootActivity == null) {
            throw new RuntimeException("The fragment's parent activity must be inherited from AppCompatActivity");
        }
    }

    /**
     * Builds eight card ImageViews with the same layout and adds them to frame_layout_tarot: full
     * screen width, half the screen height, centred horizontally. For a screenHeight of 1920, each
     * card is 960 px tall. On the initial build, card k is shifted left by k px and down by 3k px
     * so the stack shows thickness; card 7 sits at x -7, y 21.
     */
    private void addView(boolean isInitialtime, boolean isViewVisible) {
        lp = new RelativeLayout.LayoutParams(screenWidth, screenHeight * 3 / 6);

        frame_layout_tarot.setVisibility(View.VISIBLE);
        // When rebuilding, the eight existing views are removed before the array slots are
        // overwritten below, so the frame never holds two decks.
        if (!isInitialtime && imageViews.length > 0) {
            for (int i = 0; i < imageViews.length; i++) {
                frame_layout_tarot.removeView(imageViews[i]);
            }
        }
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        for (int k = 0; k < 8; k++) {
            ImageView imgview = new ImageView(context);
            imgview.setLayoutParams(lp);
            if (isInitialtime) {
                imgview.setX(-k);
                imgview.setY(k * 3);
            }
            if (isInitialtime) {
                if (k == 0)
                    imgview.setImageResource(R.drawable.card_default_suffule_new);
                else if (k == 7)
                    imgview.setImageResource(R.drawable.card_default_suffule_new);
                else if (k == 3)
                    imgview.setImageResource(R.drawable.card_default_suffule_new);
                else if (k == 5)
                    imgview.setImageResource(R.drawable.card_default_suffule_new);
                else
                    imgview.setImageResource(R.drawable.card_default_suffule_new);
            }
            imageViews[k] = imgview;

            // With isViewVisible false, both the cards and the whole frame are hidden; every call
            // in this class passes true.
            if (!isViewVisible)
                imageViews[k].setVisibility(View.INVISIBLE);
            frame_layout_tarot.addView(imageViews[k]);
            if (!isViewVisible)
                frame_layout_tarot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Works as a toggle. A call while isAnimate is set stops the loop; otherwise card 0 starts the
     * left-to-right animation, and the two listeners below keep the loop going. Each round runs
     * card 0 left to right, then the card at imagefromback right to left, then card 0 again, so
     * the top card sweeps between passes of the cards beneath it.
     */
    public void shuffle() {

        // Restarts the card sequence at the top of the deck on each call.
        imagefromback = 0;
        animation1 = AnimationUtils.loadAnimation(context, R.anim.tarotanim_left_to_right);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.tarotanim_right_to_left);
        if (isAnimate) {
            animation1.cancel();
            animation1.reset();
            animation2.cancel();
            animation2.reset();
            isAnimate = false;
        } else {
            if (imagefromback < 8) {
                isAnimate = true;
                imageViews[imagefromback].startAnimation(animation1);
            }
        }
        // When the left-to-right pass ends, the next card runs the right-to-left pass
        animation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {


                // This check is what ends the loop: once isAnimate is false, no further pass
                // starts.
                if (isAnimate) {
                    if (imagefromback < 8) {
                        imageViews[imagefromback].startAnimation(animation2);
                        imagefromback++;
                        int rand = ThreadLocalRandom.current().nextInt(1, 8);
                        // Only cards 1 to 3 get a tilt here, equal to their index in degrees; card
                        // 2, for example, turns 2 degrees.
                        if (imagefromback < 4) {
                            imageViews[imagefromback].setRotation(imagefromback);
                        }
                    } else {
                        // After card 7's pass, imagefromback is 8. Card 7 then runs once more and
                        // the index restarts at 1, so the sequence walks cards 1 to 7 again.
                        imagefromback = 0;
                        imageViews[7].startAnimation(animation2);
                        imagefromback++;
                    }
                }
            }
        });

        // When the right-to-left pass ends, cards get random tilts and the top card starts again
        animation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // nextInt(1, 8) yields 1 to 7, so each tilt set below is between 1 and 7 degrees
                // counterclockwise.
                int rand = ThreadLocalRandom.current().nextInt(1, 8);
                // Cards 4 down to 1 get a fresh random tilt after every right-to-left pass,
                // replacing the index tilts that animation1's listener gives cards 1 to 3.
                for (int j = 4; j > 0; j--) {
                    int rand1 = ThreadLocalRandom.current().nextInt(1, 8);
                    imageViews[j].setRotation(-rand1);
                }
                // Raising card 0's elevation keeps it drawn above the others while it sweeps; with
                // imagefromback at 3 it gets z 177.
                imageViews[0].setZ(180 - imagefromback);
                imageViews[0].setRotation(-rand);
                imageViews[0].startAnimation(animation1);
            }
        });
    }

    /**
     * Shows fragment in containerId through the child fragment manager with a fade. The
     * transaction goes on the back stack under FOR YOU, so ThreeCardBack can pop it.
     * commitAllowingStateLoss lets the commit go through even after state is saved, but then the
     * change is not restored with that state.
     */
    private void setupFragmentScreen(int containerId, Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack("FOR YOU");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Single click handler for the dropdown, deck, tip area, player buttons and share button,
     * switched on view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_dd_item:
            case R.id.tv_dropdown:
            case R.id.tv_img_arrow:
                // While a shuffle runs (count 1), the spread cannot be changed.
                if (count==1){
                    break;
                }
                mDDListview.setVisibility(View.VISIBLE);
                mLayDDItem.setVisibility(View.GONE);
                isDropdownOpen=true;
                break;
            // A deck tap first closes an open spread list; only a tap with the list closed counts
            // toward starting or stopping the shuffle.
            case R.id.frame_layout_tarot:
                if (isDropdownOpen){
                    isDropdownOpen=false;
                    mDDListview.setVisibility(View.GONE);
                    mLayDDItem.setVisibility(View.VISIBLE);
                    tips_text.setVisibility(View.VISIBLE);
                }else {
                    cardClickEvent();
                }
                break;
            case R.id.tips_text_layout:
                if (isDropdownOpen){
                    isDropdownOpen=false;
                    mDDListview.setVisibility(View.GONE);
                    mLayDDItem.setVisibility(View.VISIBLE);
                    tips_text.setVisibility(View.VISIBLE);
                }else {
                    // With the list closed, the tip area acts as part of the deck by forwarding to
                    // the deck's click handler.
                    frame_layout_tarot.performClick();
                }
                break;

            case R.id.exo_play:
                isPlayClick = Boolean.TRUE;
                if (player != null) {
                    int playbackState = player.getPlaybackState();

                    // After the video ends, the player is rebuilt at position 0 and startPlayer
                    // runs 3 s later, so playback restarts from the beginning.
                    if (playbackState == Player.STATE_ENDED) {
                        isplaycomplete = Boolean.FALSE;
                        isplaystarting = Boolean.FALSE;
                        reInitPlayer();
                        initializePlayer();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlayer();
                            }
                        },3000);

                    } else
                        startPlayer();
                }
                break;
            case R.id.exo_pause:
                isPlayClick = Boolean.FALSE;
                pausePlayer();
                break;
            case R.id.iv_fullscreen:
                // In this class, tarotVideoURL is set only in getTarotDetail's success path, which
                // also builds the player, so player is expected to exist here. Its position,
                // window and play state go to the full-screen activity, which reports them back to
                // onActivityResult.
                if (!Validation.isEmptyString(tarotVideoURL)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("v_path", tarotVideoURL);
                    bundle.putLong("c_position", player.getCurrentPosition());
                    bundle.putInt("c_window", player.getCurrentWindowIndex());
                    bundle.putBoolean("play_when_ready", player.getPlayWhenReady());
                    bundle.putBoolean("isplaycomplete", isplaycomplete);

                    Intent intent = new Intent(context, FullScreenActivityZodiac.class);
                    intent.putExtras(bundle);
                    intent.putExtra("screen_title", MixPanelDataFields.ScreenTitle.Tarot.toString());
                    intent.putExtra("video_type", MixPanelDataFields.VideoType.Tarot.toString());
                    if (Tarotresponse != null) {
                        intent.putExtra("video_title", Tarotresponse.name.toLowerCase());
                    }
                    startActivityForResult(intent, FLAG_ACTIVITY_FULL_SCREEN);
                }
                break;
            case R.id.iv_btn_Play:
                // The large play overlay turns on the player's own controls, then reuses the
                // exo_play case.
                isPlayClick = Boolean.TRUE;
                playerView.setUseController(true);
                exo_play.performClick();

                break;
            // Logs the share tap, then opens the system share chooser through chooserApp.
            case R.id.ll_shared:
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "CTA_Tapped");

                bundle.putString("cta_content", "share");
                bundle.putString("cta_position", getScreenName());
                bundle.putString("cta_type", "button");
                bundle.putString("cta_location", "pick your tarot cards");
                Logs.newMixpanelEvent(getActivity(), bundle);

                chooserApp();

                break;

        }
    }

    /**
     * Maps the stored spread position to the analytics screen name. Position 0 gives one card, any
     * other value gives three card, and a missing SharedPreference falls back to one card.
     */
    private String getScreenName() {
        if (sharedPreference != null) {
            if (sharedPreference.getTarotDDSelectedItemPos() == 0) {
                return "one card";
            } else {
                return "three card";
            }
        } else
            return "one card";
    }

    /**
     * Advances count on each deck tap. The first tap (count becomes 1) clears the card name,
     * rebuilds the deck and starts shuffle. The second (count 2) reads the stored spread and calls
     * OnecardDetail for position 0 or ThreeCardDetail otherwise, and those move count on to 3 or
     * 4.
     */
    private void cardClickEvent() {
        ++count;
        if (count == 1) {
            ButtonTapped("start shuffle", "tarot card deck");
            name.setText("");
            frame_layout_tarot.setTag("");
            isFirstTap = true;
            isSecondTap = false;
            addView(true, true);
            shuffle();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    count = 1;
                }
            }, 100);

        }
        // Reached in the same call only when count was already 1 before this tap, that is, for a
        // tap during a shuffle.
        if (count == 2) {
            ButtonTapped("stop shuffle", "tarot card deck");
            if (sharedPreference != null) {
                if (sharedPreference.getTarotDDSelectedItemPos() == 0) {
                    OnecardDetail();
                } else {
                    ThreeCardDetail();
                }
            } else {
                ThreeCardDetail();
            }

        }
    }

    /**
     * Sends a Button_Tapped analytics event with the given button text and type, tagged with the
     * current screen name.
     */
    private void ButtonTapped(String s, String card_deck) {
        Bundle bundle4 = new Bundle();
        bundle4.putString("eventMessage", "Button_Tapped");
        bundle4.putString("screen_name", getScreenName());
        bundle4.putString("screen_title", "pick your tarot cards");
        bundle4.putString("button_text", s);
        bundle4.putString("button_type", card_deck);
        Logs.newMixpanelEvent(getActivity(), bundle4);
    }

    /**
     * Hands the screen to the three card child fragment. count becomes 4 so back presses go to
     * ThreeCardBack, the scroll view is hidden and the container shown. The reading is requested
     * again only if none has arrived yet.
     */
    private void ThreeCardDetail() {
        try {
            count = 4;
            tarot_scroll_view.setVisibility(View.GONE);
            Tarot3cardContainer.setVisibility(View.VISIBLE);
            ads.setVisibility(View.VISIBLE);
            imagefromback = 0;

            if (Tarotresponse == null) {
                getTarotDetail();
            }

            if (tarot3CardsSpreadFragment != null) {
                setupFragmentScreen(R.id.Tarot3cardContainer, tarot3CardsSpreadFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFirstTap = false;
    private boolean isSecondTap = false;

    /**
     * Reveals a single card. It re-requests the reading, stamps mLastClickTime and flips at once
     * through setFlipData. At 700 ms it straightens the deck, hides the header and tips, sets
     * count to 3 and flips again. At 1700 ms slideUp shows the text area, and at 1800 ms the name
     * and setData fill it, provided a reading has arrived by then.
     */
    private void OnecardDetail() {

        getTarotDetail();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirstTap = false;
                isSecondTap = true;
                frame_layout_tarot_data.setVisibility(View.GONE);
                mLayDDItem.setVisibility(View.GONE);
                tips_text.setVisibility(View.GONE);
                tv_bg_new.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.GONE);

                // Clearing each card's elevation and tilt undoes what the shuffle loop applied.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setZ(0f);
                    imageViews[i].setRotation(0f);
                }

                imageViews[0].requestFocus();
                // Clearing isAnimate stops the shuffle after its current pass.
                isAnimate = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideUp(easyFlipView);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Tarotresponse != null) {
                                    name.setText(Tarotresponse.name);
                                    name.setVisibility(View.VISIBLE);
                                    setData(Tarotresponse);
                                }
                            }
                        }, 100);
                    }
                }, 1000);

                // Hidden here and shown again by flipCard, which setFlipData calls on the next
                // line.
                easyFlipView.setVisibility(View.INVISIBLE);
                setFlipData();
                tips_text.animate()
                        .alpha(0.0f)                      //fade out
                        .setDuration(0);
                mTvSecondHeaderText.animate()
                        .alpha(0.0f)                      //fade out
                        .setDuration(300);
                tarot_scroll_view.setY(0);
                toolbarColor = ContextCompat.getColor(rootActivity, R.color.colorPrimaryDark);

                count = 3;
            }
        }, 700);

        // Stamped before the delayed steps run, so the debounce windows in onBack and the card tap
        // count from the stop tap.
        mLastClickTime = SystemClock.elapsedRealtime();
        setFlipData();
    }


    /**
     * Fades in the name and subtitle over 300 ms and shows the text area. After 1500 ms,
     * card_result gets a new listener that opens the card full screen without the debounce of the
     * first listener.
     */
    public void slideUp(View view) {
        frame_layout_tarot_data.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        name.setAlpha(0.0f);
        name.animate()
                .alpha(1.0f)                      //fade in
                .setDuration(300);

        subtitle.setAlpha(0.0f);
        subtitle.animate()
                .alpha(1.0f)                      //fade in
                .setDuration(300);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                card_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ButtonTapped("psychic photo", "psychic promo banner");
                        // The card stays disabled while the popup is open, so a second tap cannot
                        // stack another popup; the popup's own tap enables it again.
                        card_result.setEnabled(false);
                        tarotPopupImg = new ImageButton(FacebookSdk.getApplicationContext());
                        tarotPopupImg.setBackground(card_result.getDrawable());
                        tarotPopupImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                iPopupWindow.dismiss();
                                card_result.setEnabled(true);
                                if (!Validation.isEmptyString(imageUrl)) {
                                    Picasso.with(context).load(imageUrl).into(card_result);
                                } else {
                                    card_result.setImageResource(R.drawable.card_default_suffule_new);
                                }
                            }
                        });
                        iPopupWindow = new PopupWindow(tarotPopupImg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        iPopupWindow.setAnimationStyle(R.style.tarotPopupAnimation);
                        iPopupWindow.showAtLocation(frame_layout_tarot, Gravity.CENTER, 0, 0);
                    }
                });
            }
        }, 1500);
    }


    /**
     * Builds the two faces of the flip view on first use and flips on every call. Both faces are
     * sized from screen height; for 1920 px that is 576 px wide and 960 px tall, with a top margin
     * of dpToPx(125), which is 375 px at density 3. card_result becomes the back face by moving
     * out of frame_layout_tarot into easyFlipView. The null check limits this move to a single
     * time, because a view cannot have two parents.
     */
    private void setFlipData() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenHeight * 3 / 10, screenHeight * 3 / 6);
        params.setMargins(0, dpToPx(125), 0, 20);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        frame_layout_tarot.setVisibility(View.INVISIBLE);
        if (imgBackCard == null || imgFrontCard == null) {
            imgFrontCard = new ImageView(context);
            imgFrontCard.setLayoutParams(params);
            imgFrontCard.setImageResource(R.drawable.card_default_suffule_new);

            imgBackCard = card_result;
            imgBackCard.setVisibility(View.VISIBLE);
            imgBackCard.setLayoutParams(params);
            imgBackCard.setBackgroundResource(R.drawable.shadow_tarot);
            imgBackCard.setScaleType(ImageView.ScaleType.FIT_XY);
            frame_layout_tarot.removeView(card_result);
            easyFlipView.setVisibility(View.VISIBLE);
            easyFlipView.addView(imgBackCard);
            easyFlipView.addView(imgFrontCard);
            frame_layout_tarot.setVisibility(View.INVISIBLE);
        }
        flipCard();

    }

    /**
     * Slides view down from 150 px above its place to its place over 500 ms and keeps the end
     * position. The text area hides at once. When the slide ends, the tips, header and spread
     * label return, and count goes back to 0, so the next deck tap starts a shuffle.
     */
    public void slideDown(View view) {
        TranslateAnimation translate = new TranslateAnimation(0, 0, -150, 0);
        translate.setDuration(500);
        translate.setFillAfter(true);//this will hold the transformation result and not animate back to original state
        frame_layout_tarot_data.setVisibility(View.GONE);
        translate.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                card_result.setVisibility(View.GONE);
                tips_text.setVisibility(View.VISIBLE);
                mLayDDItem.setVisibility(View.VISIBLE);
                tips_text.setVisibility(View.VISIBLE);
                tips_text.setAlpha(1.0f);
                mTvSecondHeaderText.setVisibility(View.VISIBLE);
                mTvSecondHeaderText.setAlpha(1.0f);
                count = 0;

            }
        });
        view.startAnimation(translate);

    }

    /**
     * Scrolls to the top so the card is in view, then flips it over 1600 ms. When the flip
     * completes, the deck frame stays hidden and the text area and ads are shown. Each call
     * replaces the flip listener, and invalidateAnimation later sets its own.
     */
    private void flipCard() {
        tarot_scroll_view.smoothScrollTo(0, 0);
        easyFlipView.setVisibility(View.VISIBLE);
        easyFlipView.setFlipDuration(1600);
        easyFlipView.setFlipEnabled(true);
        easyFlipView.flipTheView();
        easyFlipView.setOnFlipListener(new EasyFlipView.OnFlipAnimationListener() {
            @Override
            public void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {

                frame_layout_tarot.setVisibility(View.INVISIBLE);
                frame_layout_tarot_data.setVisibility(View.VISIBLE);
                ads.setVisibility(View.VISIBLE);
            }
        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * Requests the current reading. On success it stores the model and its video and web page
     * URLs, rebuilds the player for the new URL, and loads the card image into card_result, or the
     * default card when imageURL is empty. A null model or a failure leaves the previous state
     * unchanged; failures are only logged.
     */
    private void getTarotDetail() {
        TarotRequest.getInstance().send(context, new Listener<TarotResponseModel>() {
            @Override
            public void onSuccess(TarotResponseModel tarotResponse) {
                if (tarotResponse != null) {

                    Tarotresponse = tarotResponse;
                    tarotVideoURL = tarotResponse.videoURL;
                    tarotWebPageURL = tarotResponse.webPageURL;
                    // Releasing before building means the old player is gone before the new one
                    // exists, and the new one starts at position 0.
                    reInitPlayer();
                    initializePlayer();
                    if (!Validation.isEmptyString(Tarotresponse.imageURL)) {
                        Picasso.with(context).load(Tarotresponse.imageURL).into(card_result);
                    } else {
                        card_result.setImageResource(R.drawable.card_default_suffule_new);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                Log.d("statusCode", "statusCode");
                Log.d("error", ":" + error.getLocalizedMessage());
            }
        });
    }

    /**
     * Fills subtitle and description from the model and keeps the name in getSubTitle for
     * chooserApp. If the description contains a bullet character, the text before the first bullet
     * stays as it is, and each later line becomes a BulletSpan item with its bullet stripped and
     * whitespace trimmed. For example, Intro, newline, bullet Love, newline, bullet Work gives
     * plain Intro plus a newline, followed by bullet items Love and Work.
     */
    void setData(TarotResponseModel resElem) {
        getSubTitle = resElem.name;
        subtitle.setText(resElem.subtitle);
        String str = resElem.description;
        if (str.indexOf("•") != -1) {

            String firstpart = str.substring(0, str.indexOf("•"));
            String contentsecpart = str.substring(str.indexOf("•"), str.length());

            //data splitting new line for Bullet points
            final String[] strs = contentsecpart.split("\n");
            // Converts 10 dp to pixels for the bullet gap, for example 30 at density 3.
            int margeii = (int) dp(10);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(new SpannableString(firstpart));
            for (int ii = 0; ii < strs.length; ii++) {
                String sss = "" + strs[ii].replace("•", "").trim();
                SpannableString s1 = new SpannableString(sss);
                s1.setSpan(new BulletSpan(margeii), 0, sss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(s1);
                // A newline goes between items but not after the last, so no empty bullet trails
                // the list.
                if (ii + 1 < strs.length)
                    ssb.append("\n");

            }
            ssb.setSpan(new RelativeSizeSpan(2.5f), 0, 0, 0);
            description.setText(ssb);
        } else {

            description.setText((resElem.description));
        }
        // Lets the description scroll inside its own bounds.
        description.setMovementMethod(new ScrollingMovementMethod());

        // Kept so the full-screen popup can reload the same image into card_result when it closes.
        imageUrl = resElem.imageURL;

        // ads1 is detached here and re-added by setHeightADS with a height based on the
        // description; if that method throws first, ads1 stays detached.
        frame_layout_tarot_data.removeView(ads1);
        // code for set height to ads1.. ads1 is optionally handling
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setHeightADS();

            }
        }, 0);
    }

    /**
     * Converts dp to pixels with this fragment's resources, so the fragment must be attached.
     */
    private float dp(int n) {
        return n * getResources().getDisplayMetrics().density;
    }

    /**
     * Sizes ads1 from the measured description and places it below it. More than 9 lines adds an
     * eighth of the height, fewer than 7 doubles it, 7 or 8 adds a half, and exactly 9 adds a
     * sixth. For a 400 px description, those give 450, 800, 600 and 466 px. The text size changes
     * to 11 sp only after these measurements.
     */
    private void setHeightADS() {
        try {
            int mHeightDesc = description.getHeight();
            int lines = description.getLineCount();
            Log.e("height_", mHeightDesc + " - " + lines);
            int lineheigh = description.getLineHeight();
            Log.e("height_", lines + " - " + lineheigh);

            //Handling Height of Layout with short and long description

            RelativeLayout.LayoutParams rlp;
            if (lines > 9) {
                rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (mHeightDesc + mHeightDesc / 8));
            } else if (lines < 7) {
                rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (mHeightDesc + mHeightDesc / 1));
            } else if (lines < 9) {
                rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (mHeightDesc + mHeightDesc / 2));
            } else {
                rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (mHeightDesc + mHeightDesc / 6));
            }

            rlp.addRule((RelativeLayout.BELOW), R.id.description);
            ads1.setLayoutParams(rlp);
            frame_layout_tarot_data.addView(ads1);

            description.setTextSize(11);
        } catch (Exception e) {
            Log.e(TarotSuffleFragment.class.getSimpleName(), "" + e.getMessage());
        }
    }

    /**
     * Uses the system display density, so it needs no context. The cast truncates: 125 dp at
     * density 2.625 gives 328 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx, also truncating; 100 px at density 3 gives 33 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Hides the soft keyboard and resumes video only if the user had started it. It also registers
     * this fragment as the listener on the shared CallGetStatusApi instance, so status results
     * reach getStatusResult.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (player != null) {
            if (isPlayClick) {
                startPlayer();
            }
        }

        callGetStatusApi.setListener(this);


    }


    /**
     * Puts the revealed single card back on the deck, ignoring input within 2000 ms of the stop
     * tap. It removes card_result's listener, flips the card back through invalidateAnimation, and
     * disables the deck frame for 2 s so a tap cannot start a shuffle mid-flip. The player is
     * rebuilt so the video starts again from the beginning.
     */
    public void onBack() {
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2000) {
            return;
        }
        card_result.setOnClickListener(null);
        tarot_scroll_view.fullScroll(View.FOCUS_UP);
        tv_bg_new.setVisibility(View.GONE);
        imageView4.setVisibility(View.VISIBLE);
        invalidateAnimation();

        frame_layout_tarot.setEnabled(false);
        if (tarotPopupImg != null) {
            tarotPopupImg.setEnabled(false);
        }
        if (card_result != null) {
            card_result.setEnabled(false);
        }
        // Set here at once; slideDown sets it to 0 again when its slide ends.
        count = 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                name.setVisibility(View.GONE);
                frame_layout_tarot_data.setVisibility(View.GONE);
                frame_layout_tarot.setEnabled(true);
            }
        }, 2000);
        if (iPopupWindow != null) {
            iPopupWindow.dismiss();
        }
        reInitPlayer();
        initializePlayer();
    }

    /**
     * Flips the card back over 1500 ms. When the flip completes, the card slides down and hides,
     * the deck, tips, header and spread label return, and the ads hide. 200 ms later the card and
     * popup are enabled again, and a fresh set of eight views replaces the old deck.
     */
    private void invalidateAnimation() {

        easyFlipView.setFlipDuration(1500);
        easyFlipView.setFlipEnabled(true);
        easyFlipView.flipTheView();
        easyFlipView.setOnFlipListener(new EasyFlipView.OnFlipAnimationListener() {
            @Override
            public void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {

                name.setText("");
                slideDown(easyFlipView);
                easyFlipView.setVisibility(View.GONE);
                isFirstTap = true;
                isSecondTap = false;
                frame_layout_tarot_data.setVisibility(View.GONE);
                card_result.animate().alpha(0.0f).start();
                card_result.setVisibility(View.GONE);
                tips_text.setVisibility(View.VISIBLE);
                mLayDDItem.setVisibility(View.VISIBLE);
                tips_text.setVisibility(View.VISIBLE);
                tips_text.setAlpha(1.0f);
                mTvSecondHeaderText.setVisibility(View.VISIBLE);
                mTvSecondHeaderText.setAlpha(1.0f);
                ads.setVisibility(View.GONE);
                frame_layout_tarot.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (tarotPopupImg != null) {
                            tarotPopupImg.setEnabled(true);
                        }
                        if (card_result != null) {
                            card_result.setEnabled(true);
                        }
                        addView(false, true);
                    }
                }, 200);
            }
        });
    }

    /**
     * Requests a psychic list for the promo bar and uses only the first result, which must exist
     * because results.get(0) is read without a size check. On success it stores the list, the
     * first psychic's extId (also in static tempextId) and its statuses, and passes the extId to
     * CallGetStatusApi. It then sets the price text, chooses the chat and call icons, loads the
     * photo and attaches the chat and call listeners.
     */
    private void getPsychicList() {

        String topic = "";
        // An empty stored userId leaves topic empty.
        if (!AppPreferences.getTokens(context).userId.equals("")) {
            topic = AppPreferences.getTokens(context).userId;
        }
        PsychicListRequestModel.SearchOptionsBean searchOptionsBean = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");

        PsychicListRequestModel mPsychicListRequest = new PsychicListRequestModel(topic, "", "", "", searchOptionsBean, 1, 1005, 0, 0, 12,"");

        GetPsychicsListRequest.getInstance().send(getContext(), mPsychicListRequest, new Listener<PsychicListResponseModel>() {

            @Override
            public void onSuccess(PsychicListResponseModel mPsychicListResponse) {

                response = mPsychicListResponse;
                extIds = String.valueOf(response.results.get(0).extId);
                mPsychicBarNameTv.setText(response.results.get(0).lineName);

                chatStatus = response.results.get(0).chatStatus;
                lineStatus = response.results.get(0).lineStatus;

                callGetStatusApi.CallGetStatusApi(extIds);
                tempextId = response.results.get(0).extId;


                List<PsychicListResponseModel.ResultsBean> mPsychicsInfo = response.results;

                // Customer groups 0 and 16 see the group discount beside a struck-through base
                // price, but only when a discount exists and PsychicsListFragment.isNewCustomer is
                // set. For example, basePrice 3.99 with discount 1.0 shows $1.00 beside a
                // struck-through $3.99/min. Other groups compare customerPrice with basePrice
                // instead.
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                    float basePrice = mPsychicsInfo.get(0).basePrice;
                    float discountPrice = PsychicsDiscountPrice.getDiscountPrice(mPsychicsInfo.get(0).groupId);
                    if (discountPrice != 0 && PsychicsListFragment.isNewCustomer) {
                        mPsychicBarDiscountRate.setText("$" + String.format("%.2f", discountPrice));
                        mPsychicBarDiscountRateMin.setVisibility(View.VISIBLE);
                        mPsychicBarBasePrice.setText("$" + String.format("%.2f", basePrice) + "/min");
                        mPsychicBarBasePrice.setPaintFlags(mPsychicBarBasePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mPsychicBarDiscountRate.setTextColor(context.getResources().getColor(R.color.tarot_banner_discount_price_color));
                    } else {
                        mPsychicBarBasePrice.setText("$" + String.format("%.2f", basePrice) + "/min");
                        mPsychicBarDiscountRate.setVisibility(View.GONE);
                        mPsychicBarDiscountRateMin.setVisibility(View.GONE);
                        mPsychicBarBasePrice.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Exact float equality, so any difference counts as a discount and both prices
                    // are shown.
                    if (mPsychicsInfo.get(0).customerPrice == mPsychicsInfo.get(0).basePrice) {
                        mPsychicBarBasePrice.setText("$" + String.format("%.2f", mPsychicsInfo.get(0).basePrice) + "/min");
                        mPsychicBarDiscountRate.setVisibility(View.GONE);
                        mPsychicBarDiscountRateMin.setVisibility(View.GONE);
                        // Clearing the paint flags removes a strike-through left over from an
                        // earlier result.
                        mPsychicBarBasePrice.setPaintFlags(0);
                        mPsychicBarBasePrice.setVisibility(View.VISIBLE);
                    } else {
                        mPsychicBarDiscountRate.setText("$" + String.format("%.2f", mPsychicsInfo.get(0).customerPrice));
                        mPsychicBarDiscountRateMin.setVisibility(View.VISIBLE);
                        mPsychicBarBasePrice.setText("$" + String.format("%.2f", mPsychicsInfo.get(0).basePrice) + "/min");
                        mPsychicBarBasePrice.setPaintFlags(mPsychicBarBasePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mPsychicBarDiscountRate.setTextColor(context.getResources().getColor(R.color.tarot_banner_discount_price_color));

                    }
                }

                // Busy outranks online, and online outranks offline. If either the phone line or
                // chat is on a call or on break, the psychic counts as busy. When no branch
                // matches, availablityStatus is empty.
                availablityStatus = "";
                if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                    availablityStatus = "busy";
                } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                    availablityStatus = "online";
                } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                    availablityStatus = "offline";
                }


                // Chat button rules in order. If the psychic is offline but accepts messages, the
                // message icon shows, but only outside groups 0 and 16. If online with chat
                // available, the live chat icon shows. Otherwise, groups other than 0 and 16 still
                // get the message icon when messaging is available, and everyone else sees no
                // button.
                if (mPsychicsInfo.get(0).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") && mPsychicsInfo.get(0).messageStatus.equalsIgnoreCase("available")) {
                    mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                        mPsychicBarChatButton.setVisibility(View.VISIBLE);
                    } else {
                        mPsychicBarChatButton.setVisibility(View.GONE);
                    }
                } else if (mPsychicsInfo.get(0).isChatEnabled && availablityStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
                    mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                    mPsychicBarChatButton.setVisibility(View.VISIBLE);
                } else {
                    if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                        if (mPsychicsInfo.get(0).isDirectMessageEnabled && mPsychicsInfo.get(0).messageStatus.equalsIgnoreCase("available")) {
                            mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                            mPsychicBarChatButton.setVisibility(View.VISIBLE);
                        } else {
                            mPsychicBarChatButton.setVisibility(View.GONE);
                        }
                    } else {
                        mPsychicBarChatButton.setVisibility(View.GONE);
                    }
                }


                // The call button is always shown. Its icon shows the queue state when the
                // customer already holds a place; otherwise it shows talk or offline, depending on
                // a case-sensitive match of lineStatus against Available.
                if (mPsychicsInfo.get(0).customerPlaceInQueue == 0) {
                    if (mPsychicsInfo.get(0).lineStatus.equals("Available")) {
                        mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                        mPsychicBarCallButton.setVisibility(View.VISIBLE);
                    } else {
                        mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
                        mPsychicBarCallButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
                    mPsychicBarCallButton.setVisibility(View.VISIBLE);
                }


                // The banner photo is the fourth image URL in the list, with a blank placeholder
                // while loading or on error.
                Picasso.with(context).load(response.results.get(0).images.get(3)).placeholder(R.drawable.psychicimg_blank)
                        .error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(mPsychicBarImageView);


                // Payment flags are re-read from preferences on each tap, since they can change
                // after the screen opens. Groups 0 and 16 go to SetupAccountActivityNC; other
                // customers go through the nmo checks and a fresh customer detail request before
                // any chat opens.
                mPsychicBarChatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isPaypal = sharedPreference.getIsPaypal();
                        isCard = sharedPreference.getIsCard();
                        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                        String actiontype = "";
                        // actiontype is chat when chatStatus is Available, message for any other
                        // non-empty status, and empty when chatStatus is empty.
                        if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                            actiontype = response.results.get(0).chatStatus.equalsIgnoreCase("Available") ?
                                    "chat" : "message";
                        }
                        if (getActivity() != null) {
                            new MixpanelGlobalEvents(getActivity()).CTA_Tapped(response.results.get(0), actiontype, "pick your tarot card",getScreenName(),"psychic promo banner",null);
                        }
                        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {


                            Intent mIntent = new Intent(context, SetupAccountActivityNC.class);
                            mIntent.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                            // nc_confirmation_type is 0 for an available chat and 2 otherwise;
                            // with an empty chatStatus the extra is left out.
                            if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                if (response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                    mIntent.putExtra("nc_confirmation_type", 0);
                                } else {
                                    mIntent.putExtra("nc_confirmation_type", 2);
                                }
                            }

                            mIntent.putExtra("extId", String.valueOf(response.results.get(0).extId));
                            mIntent.putExtra("lineName", response.results.get(0).lineName);
                            mIntent.putExtra("image", response.results.get(0).images.get(0));
                            mIntent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                            mIntent.putExtra("lineName", response.results.get(0).lineName);
                            mIntent.putExtra("tools", response.results.get(0).tools);
                            mIntent.putExtra("skills", response.results.get(0).skills);
                            mIntent.putExtra("specialities", response.results.get(0).specialities);
                            mIntent.putExtra("totalReadings", response.results.get(0).totalReadings);
                            mIntent.putExtra("usp", response.results.get(0).usp);
                            mIntent.putExtra("basePrice", response.results.get(0).basePrice);
                            mIntent.putExtra("style", response.results.get(0).style);
                            mIntent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                            mIntent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                            mIntent.putExtra("chatStatus", response.results.get(0).chatStatus);
                            mIntent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                            mIntent.putExtra("isDirectMessageEnabled", response.results.get(0).isDirectMessageEnabled);
                            mIntent.putExtra("lineStatus", response.results.get(0).lineStatus);
                            mIntent.putExtra("customerPrice", response.results.get(0).customerPrice);
                            mIntent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);


                            mIntent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                            mIntent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                            mIntent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                            mIntent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                            mIntent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                            mIntent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                            mIntent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                            mIntent.putExtra("groupId", response.results.get(0).groupId);
                            mIntent.putExtra("isNewNcFlow", 2);
                            // The pending promo code is handed over and then cleared, so it
                            // applies to this launch only.
                            mIntent.putExtra("promoCode", TwilioApplication.promoCode);
                            TwilioApplication.promoCode = "";
                            StaticVarUtils.isSelected = true;
                            mIntent.putExtra("BackHandling", true);
                            sharedPreference.setIsSignUpChatFlow(true);
                            StaticVarUtils.isChatFromNC = true;
                            context.startActivity(mIntent);



                        } else {
                            if (TwilioApplication.isNmo) {
                                nmoAlertPopUp.alertShow();
                            } else {
                                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                    @Override
                                    public void getCustDetailResponse(PaySettingResponseModel mCustomerDetailUpdatedResponse) {
                                        // Branches are tried in order. First the nmo alert. Next,
                                        // no PayPal, no card, not an employee and zero balance
                                        // goes to payment setup. An employee with no payment
                                        // method and zero balance falls into the empty branch and
                                        // nothing happens. Real-time chat with the web chat flow
                                        // reserves a chat. Otherwise a non-empty chatStatus leads
                                        // to SMS redirection or the chat screen.
                                        if (mCustomerDetailUpdatedResponse.nmo) {
                                            nmoAlertPopUp.alertShow();
                                        } else if (!isPaypal && !isCard && isEmployeeAccount != 1 && mCustomerDetailUpdatedResponse.availableDollarBalance == 0.0) {
                                            Intent groupIntent = new Intent(context, ChoosePaymentMethodActivity.class);
                                            groupIntent.putExtra("isFisrtPsychic", true);
                                            groupIntent.putExtra("isCard", true);
                                            groupIntent.putExtra("position", 0);
                                            getActivity().startActivity(groupIntent);
                                            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                        } else if (!isCard && !isPaypal && mCustomerDetailUpdatedResponse.availableDollarBalance == 0.0) {
                                        } else if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(response.results.get(0).chatStatus, response.results.get(0).lineStatus) && sharedPreference.getisWebChatFlow()) {
                                            AppChatFlowType.getInstance().init(context);
                                            AppChatFlowType.getInstance().reserveChat(true, String.valueOf(response.results.get(0).extId), response.results.get(0).lineName, String.valueOf(response.results.get(0).customerPrice),response.results.get(0).basePrice);

                                        } else if (!Validation.isEmptyString(chatStatus) &&
                                                response != null && response.results != null) {
                                            if (SMSRedirection.getInstance().isMessageButtonVisible(getActivity(), response.results.get(0).isDirectMessageEnabled, response.results.get(0).chatStatus, response.results.get(0).lineStatus, response.results.get(0).isChatEnabled, response.results.get(0).messageStatus) && sharedPreference.getisSmsFlow()) {
                                                SMSRedirection.getInstance().moveNext(getActivity(), response.results.get(0).images, String.valueOf(response.results.get(0).extId), response.results.get(0).lineName, chatStatus);
                                            } else {
                                                moveChatScreen();
                                            }
                                        }
                                    }

                                    @Override
                                    public void isNmoUser(boolean result) {

                                    }
                                });
                            }

                        }

                    }


                });
                // Mirrors the chat button for calls. The analytics action is talk for an Available
                // line and callback otherwise. Groups 0 and 16 go to SetupAccountActivityNC with
                // nc_confirmation_type 1 or 3; other customers go through the nmo and payment
                // checks.
                mPsychicBarCallButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isPaypal = sharedPreference.getIsPaypal();
                        isCard = sharedPreference.getIsCard();
                        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                        String lineStatus = "";
                        if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                            lineStatus = response.results.get(0).lineStatus.equalsIgnoreCase("Available") ?
                                    "talk" : "callback";
                        }
                        if (getActivity() != null) {
                            new MixpanelGlobalEvents(getActivity()).CTA_Tapped(response.results.get(0), lineStatus, "pick your tarot card",getScreenName(),"psychic promo banner",null);
                        }
                        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                            Intent mIntent = new Intent(context, SetupAccountActivityNC.class);
                            if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                                if (response.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                    mIntent.putExtra("nc_confirmation_type", 1);
                                } else {
                                    mIntent.putExtra("nc_confirmation_type", 3);
                                }
                            }
                            mIntent.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                            mIntent.putExtra("extId", String.valueOf(response.results.get(0).extId));
                            mIntent.putExtra("lineName", response.results.get(0).lineName);
                            mIntent.putExtra("image", response.results.get(0).images.get(0));
                            mIntent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                            mIntent.putExtra("lineName", response.results.get(0).lineName);
                            mIntent.putExtra("tools", response.results.get(0).tools);
                            mIntent.putExtra("skills", response.results.get(0).skills);
                            mIntent.putExtra("specialities", response.results.get(0).specialities);
                            mIntent.putExtra("totalReadings", response.results.get(0).totalReadings);
                            mIntent.putExtra("usp", response.results.get(0).usp);
                            mIntent.putExtra("basePrice", response.results.get(0).basePrice);
                            mIntent.putExtra("style", response.results.get(0).style);
                            mIntent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                            mIntent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                            mIntent.putExtra("chatStatus", response.results.get(0).chatStatus);
                            mIntent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                            mIntent.putExtra("lineStatus", response.results.get(0).lineStatus);
                            mIntent.putExtra("customerPrice", response.results.get(0).customerPrice);
                            mIntent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                            mIntent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                            mIntent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                            mIntent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                            mIntent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                            mIntent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                            mIntent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                            mIntent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                            mIntent.putExtra("groupId", response.results.get(0).groupId);
                            mIntent.putExtra("isNewNcFlow", 2);
                            mIntent.putExtra("BackHandling", true);
                            mIntent.putExtra("promoCode", TwilioApplication.promoCode);
                            TwilioApplication.promoCode = "";
                            StaticVarUtils.isSelected = true;
                            StaticVarUtils.isChatFromNC = false;
                            context.startActivity(mIntent);
                        } else {
                            if (TwilioApplication.isNmo) {
                                nmoAlertPopUp.alertShow();
                            } else {
                                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                    @Override
                                    public void getCustDetailResponse(PaySettingResponseModel mCustomerDetailUpdatedResponse) {
                                        if (mCustomerDetailUpdatedResponse.nmo) {
                                            nmoAlertPopUp.alertShow();
                                        } else if (!isPaypal && !isCard && mCustomerDetailUpdatedResponse.availableDollarBalance == 0.0) {
                                            Intent groupIntent = new Intent(context, ChoosePaymentMethodActivity.class);
                                            groupIntent.putExtra("isFisrtPsychic", true);
                                            groupIntent.putExtra("isCard", true);
                                            groupIntent.putExtra("position", 0);
                                            getActivity().startActivity(groupIntent);
                                            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                        } else if (isCard || isPaypal) {

                                            StaticVarUtils.callHandlerIdentifier = "callback_from_tarot";
                                            StaticVarUtils.screenIdentifier = "Tarot Page";
                                            StaticVarUtils.backscreenIdentifier = "Tarot";

                                            if (response.results.get(0).customerPlaceInQueue == 0) {
                                                new CallHandler(getActivity(), response.results.get(0));
                                            } else {
                                                new CallHandler(getActivity(), response.results.get(0), true);
                                            }
                                        }
                                    }

                                    @Override
                                    public void isNmoUser(boolean result) {

                                    }
                                });
                            }
                        }
                    }
                });


            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // On failure response stays as it was, so while it is still null a photo tap sends
                // the request again.
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Opens ChatActivity for the first psychic in response, passing its profile, status and queue
     * details as extras.
     */
    private void moveChatScreen() {
        StaticVarUtils.logglyScreenIdentifier = "Tarot";
        Intent mIntent = new Intent(context, ChatActivity.class);
        mIntent.putExtra("extId", String.valueOf(response.results.get(0).extId));
        mIntent.putExtra("lineName", response.results.get(0).lineName);
        mIntent.putExtra("image", response.results.get(0).images.get(0));
        mIntent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
        mIntent.putExtra("lineName", response.results.get(0).lineName);
        mIntent.putExtra("tools", response.results.get(0).tools);
        mIntent.putExtra("skills", response.results.get(0).skills);
        mIntent.putExtra("specialities", response.results.get(0).specialities);
        mIntent.putExtra("totalReadings", response.results.get(0).totalReadings);
        mIntent.putExtra("usp", response.results.get(0).usp);
        mIntent.putExtra("basePrice", response.results.get(0).basePrice);
        mIntent.putExtra("style", response.results.get(0).style);
        mIntent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
        mIntent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
        mIntent.putExtra("chatStatus", response.results.get(0).chatStatus);
        mIntent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
        mIntent.putExtra("isDirectMessageEnabled", response.results.get(0).isDirectMessageEnabled);
        mIntent.putExtra("lineStatus", response.results.get(0).lineStatus);
        mIntent.putExtra("customerPrice", response.results.get(0).customerPrice);
        mIntent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);


        mIntent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
        mIntent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
        mIntent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
        mIntent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
        mIntent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
        mIntent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
        mIntent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
        context.startActivity(mIntent);
    }

    /**
     * Shows mPrice with a strike-through span over the whole text. When mPrice is exactly $0.00
     * (compared ignoring case), the old text stays.
     */
    public void setTxtST(String mPrice) {
        if (!mPrice.equalsIgnoreCase("$0.00")) {
            mPsychicBarBasePrice.setText(mPrice, TextView.BufferType.SPANNABLE);
            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
            Spannable spannable = (Spannable) mPsychicBarBasePrice.getText();
            spannable.setSpan(STRIKE_THROUGH_SPAN, 0, mPsychicBarBasePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPsychicBarBasePrice.setText(spannable);
        }

    }

    /**
     * Always reports the back press as handled. At count 0 it leaves through the activity's back
     * button and logs the tap, at 4 it unwinds the three card spread, and at any other count it
     * runs onBack to return the card to the deck.
     */
    @Override
    public boolean onBackPressed() {
        try {
            if (count == 0) {
                baseActivity.btn_back_base.performClick();
                Navigation_Button_Tapped();
            } else if (count == 4) {
                ThreeCardBack();
            } else {
                onBack();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void Navigation_Button_Tapped() {
        new MixpanelGlobalEvents(getActivity()).Navigation_Button_Tapped("pick your tarot cards", "back arrow");
    }

    @Override
    public int getBackPriority() {
        return 0;
    }

    /**
     * Lets the child spread fragment close its detail view first. Only when no details are showing
     * does it tear down the spread: count returns to 0, the deck reappears, the last loaded
     * shuffle animations are cancelled and the eight cards rebuilt. It also releases the player
     * without building a new one and pops the back stack entry added by setupFragmentScreen.
     */
    public void ThreeCardBack() {
        try {
            if (tarot3CardsSpreadFragment != null && tarot3CardsSpreadFragment.isThreeCardDetails) {
                tarot3CardsSpreadFragment.isThreeCardDetails = false;
                tarot3CardsSpreadFragment.onBackPresFromDetails();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        count = 0;
        tarot_scroll_view.setVisibility(View.VISIBLE);
        mLayDDItem.setVisibility(View.VISIBLE);
        tips_text.setVisibility(View.VISIBLE);
        Tarot3cardContainer.setVisibility(View.GONE);
        if (animation1 != null && animation2 != null) {
            animation1.cancel();
            animation1.reset();
            animation2.cancel();
            animation2.reset();
        }


        isAnimate = false;
        tarot_scroll_view.fullScroll(View.FOCUS_UP);


        ads.setVisibility(View.GONE);
        addView(false, true);
        if (iPopupWindow != null) {
            iPopupWindow.dismiss();
        }
        reInitPlayer();
        getChildFragmentManager().popBackStack();
    }


    /**
     * Registers one receiver for the given action, unregistering any earlier one first so repeated
     * calls do not stack receivers. On a broadcast it waits 200 ms, then clicks the call button
     * again if callHandlerIdentifier is callback_from_tarot, the value the call button sets before
     * starting a call.
     */
    private void setBroadcastAddPayment(String filter) {

        if (broadcast_addPayment != null) {
            try {
                getActivity().unregisterReceiver(broadcast_addPayment);
            } catch (Exception e) {
                Log.e(TarotSuffleFragment.class.getSimpleName(), "" + e.getMessage());
            }
        }
        broadcast_addPayment = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StaticVarUtils.callHandlerIdentifier != null && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_tarot")) {
                            mPsychicBarCallButton.performClick();
                        }
                    }
                }, 200);


            }
        };

        getActivity().registerReceiver(broadcast_addPayment, new IntentFilter(filter));
    }

    /**
     * Releases the player and unregisters the payment receiver; the catch handles an activity that
     * is gone or a receiver no longer registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        reInitPlayer();
        try {
            if (broadcast_addPayment != null) {
                getActivity().unregisterReceiver(broadcast_addPayment);
            }
        } catch (Exception e) {
            Log.e(TarotSuffleFragment.class.getSimpleName(), "" + e.getMessage());
        }
    }

    /**
     * Callback from CallGetStatusApi; null results are dropped.
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel mPsychicListResponse) {
        if (mPsychicListResponse != null) {
            getStatus(mPsychicListResponse);
        }
    }

    /**
     * Refreshes the promo bar from a status update; a missing or empty data list changes nothing.
     * The first entry's status is ranked first, using the same busy, online, offline order as
     * getPsychicList. If the entry for tempextId is busy or offline, the whole list is fetched
     * again so the bar can switch to another psychic. Icons are then drawn from the first entry's
     * flags, with availablityStatus and chatStatus as the loop left them.
     */
    public void getStatus(GetPsychicStatusResponseModel response) {

        if (response.data == null || response.data.size() == 0)
            return;
        final List<GetPsychicStatusResponseModel.DataBean> mPsychicsInfo = response.data;
        chatStatus = response.data.get(0).chatStatus;
        lineStatus = response.data.get(0).lineStatus;
        if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
            availablityStatus = "busy";
        } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
            availablityStatus = "online";
        } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
            availablityStatus = "offline";
        }

        for (int j = 0; j < response.data.size(); j++) {
            if (tempextId == response.data.get(j).extId) {
                chatStatus = response.data.get(j).chatStatus;
                lineStatus = response.data.get(j).lineStatus;
                if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                    availablityStatus = "busy";
                } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                    availablityStatus = "online";
                } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                    availablityStatus = "offline";
                }
                // On a busy or offline match, the list is fetched again and the loop ends.
                if (availablityStatus.equalsIgnoreCase("busy") || availablityStatus.equalsIgnoreCase("offline")) {
                    getPsychicList();
                    break;
                }
            }
        }


        // Unlike getPsychicList, the fallback branch here hides the chat button for every group.
        if (response.data.get(0).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") && response.data.get(0).messageStatus.equalsIgnoreCase("available")) {
            mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
            if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                mPsychicBarChatButton.setVisibility(View.VISIBLE);
            } else {
                mPsychicBarChatButton.setVisibility(View.GONE);
            }
        } else if (response.data.get(0).isChatEnabled && availablityStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
            mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
            mPsychicBarChatButton.setVisibility(View.VISIBLE);
        } else {
            mPsychicBarChatButton.setVisibility(View.GONE);
        }

        if (response.data.get(0).customerPlaceInQueue == 0) {
            if (response.data.get(0).lineStatus.equals("Available")) {
                mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                mPsychicBarCallButton.setVisibility(View.VISIBLE);
            } else {
                mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
                mPsychicBarCallButton.setVisibility(View.VISIBLE);
            }
        } else {
            mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
            mPsychicBarCallButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Restores player state handed back by FullScreenActivityZodiac. Position and window are
     * stored with isNotReInitializePlayer, so the next startPlayer seeks there. The returned
     * play_when_ready becomes isPlayClick, which onResume uses to decide whether to resume.
     * playWhenReady itself is then reset, so a player built later starts paused.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLAG_ACTIVITY_FULL_SCREEN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                isNotReInitializePlayer = true;
                currentWindow = data.getIntExtra("c_window", 0);
                playbackPosition = data.getLongExtra("c_position", 0);
                isplaycomplete = data.getBooleanExtra("isplaycomplete", false);
                isFromFullScreenVideo = data.getBooleanExtra("isfromFullVideo", false);

                if (data.getBooleanExtra("isplayclick", false)) {
                    isplaystarting = Boolean.TRUE;
                }
                // Two seconds later, if playback was started in full screen, the completion guard
                // is cleared so a later end of playback is reported again.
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
                playWhenReady = data.getBooleanExtra("play_when_ready", false);

                if (playWhenReady) {
                    isPlayClick = Boolean.TRUE;
                } else {
                    isPlayClick = Boolean.FALSE;
                }
                Log.d("playWhenReady", " playWhenReady=" + playWhenReady);
                playWhenReady = Boolean.FALSE;
            }
        }

    }

    /**
     * Pauses without releasing, so onResume can continue from the same position.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            pausePlayer();
        }
    }


    /**
     * Creates a new player, attaches it to playerView with controls off and, when a URL is set,
     * prepares the video at currentWindow and playbackPosition with playWhenReady. The previous
     * player must be released first, which every caller does through reInitPlayer. The listener
     * drives the overlay: buffering hides the controls, playing shows them and hides the big play
     * button, and other states show the big play button while the controls are hidden.
     */
    private void initializePlayer() {
        player = new SimpleExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
        playerView.setUseController(false);
        if (!Validation.isEmptyString(tarotVideoURL)) {
            MediaSource mediaSource = buildMediaSource(
                    Uri.parse(tarotVideoURL));


            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);
            // resetPosition false keeps the seek made just above.
            player.prepare(mediaSource, false, false);
            player.addAnalyticsListener(new AnalyticsListener() {

            });
        }

        player.addListener(new Player.EventListener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    playerView.hideController();
                } else if (playWhenReady && playbackState == Player.STATE_READY) {
                    iv_btn_Play.setVisibility(View.INVISIBLE);
                    playerView.setUseController(true);
                    playerView.showController();
                    // Video_Started is sent once per playthrough, since isplaystarting stays true
                    // until the video ends or a replay rebuilds the player. Tarotresponse is set
                    // whenever a URL was prepared, because both come from getTarotDetail.
                    if (!isplaystarting) {
                        isplaystarting = Boolean.TRUE;
                        isplaycomplete = Boolean.FALSE;
                        new MixpanelGlobalEvents(getActivity()).Video_Started(null, MixPanelDataFields.VideoType.Tarot.toString(), MixPanelDataFields.ScreenTitle.Tarot.toString(), Tarotresponse.name.toLowerCase(), getScreenName());
                    }

                } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                    // Video_Completed is likewise sent once, until a restart clears
                    // isplaycomplete.
                    if (!isplaycomplete) {
                        isplaycomplete = Boolean.TRUE;
                        isplaystarting = Boolean.FALSE;
                        new MixpanelGlobalEvents(getActivity()).Video_Completed(null, MixPanelDataFields.VideoType.Tarot.toString(), MixPanelDataFields.ScreenTitle.Tarot.toString(), Tarotresponse.name.toLowerCase(), getScreenName());
                    }

                    playerView.setUseController(true);
                    playerView.showController();
                } else {
                    if (!playerView.isControllerVisible()) {
                        iv_btn_Play.setVisibility(View.VISIBLE);
                    }
                }

            }

        });
    }


    /**
     * Releases the current player and zeroes the saved position, window and play flag, so the next
     * initializePlayer starts from the beginning, paused. With no player, it does nothing and
     * leaves those fields as they are.
     */
    private void reInitPlayer() {
        if (player != null) {
            playbackPosition = 0;
            currentWindow = 0;
            playWhenReady = Boolean.FALSE;

            player.release();
            player = null;

        }
    }

    /**
     * Builds a progressive source for uri and wraps it in a ConcatenatingMediaSource, giving a
     * one-item playlist whose only window index is 0.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                context, Util.getUserAgent(context, "Application Name"), new DefaultBandwidthMeter());
        ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        return new ConcatenatingMediaSource(progressiveMediaSource);
    }

    /**
     * Pausing only clears playWhenReady; the player and its position stay.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    /**
     * Sets the player playing and seeks. After a return from full screen, it seeks once to the
     * position handed back; otherwise it seeks to the player's current position, which leaves
     * playback where it was.
     */
    private void startPlayer() {
        try {
            if (player != null) {
                player.setPlayWhenReady(true);
                int playbackState = player.getPlaybackState();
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
            e.printStackTrace();
        }
    }

    /**
     * Shares plain text with an empty subject, and the subtitle text becomes the chooser's title.
     * For a reading named Star with web page URL u, the text is Star - Tarot Card Meaning, two
     * newlines, then u.
     */
    void chooserApp() {
        String subject = subtitle.getText().toString();
        // The joined text is used as-is, so a "%" in the name or the URL is kept literally.
        String extraText = getSubTitle + " - Tarot Card Meaning\n\n" + tarotWebPageURL;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        startActivity(Intent.createChooser(sendIntent, subject));

    }


    /**
     * Sets listView's height to the sum of its rows at their natural height plus the dividers
     * between them, so the list shows every row without scrolling. Two 48 px rows with a 1 px
     * divider give 48 + 48 + 1 = 97 px. The row view is passed back to getView for reuse, and only
     * the first row gets explicit layout params.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Built with UNSPECIFIED mode, so the width does not constrain the row measurement.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams
                        (desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count rows have count - 1 dividers between them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
