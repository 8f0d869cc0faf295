/*
 * Shows a zodiac compatibility screen. The user picks their own sign and a partner's sign from two
 * spinners, and once both are chosen a lookup request returns a description and a video URL that
 * fill the result text and an ExoPlayer view. Alongside that, a list request supplies one psychic
 * whose bar shows a name, prices and chat and call buttons; the button icons follow line and chat
 * status and are refreshed by status callbacks. Taps on those buttons branch on customer group and
 * payment state to account setup, payment selection, chat or call screens. A deep link read in
 * onAttach can preselect both signs before init runs, and the full-screen player hands its
 * playback position back through onActivityResult.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.FullScreenActivityZodiac;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.adapters.ZodiacSignPartnerAdapter;
import com.jalneno.customerapp.adapters.ZodiacSpinCustomAdapter;
import com.jalneno.customerapp.customs.ObservableScrollView;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.request_model.ZodiacSignRequestModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.ZodiacSignResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.requests.ZodiacSignRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.SettingDotIconHide;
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
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the player, share and fullscreen controls, and as the
 * PsychicStatusListener that receives status results once onResume registers it with the shared
 * status API.
 */
public class ZodiacSignFragment extends Fragment implements View.OnClickListener, PsychicStatusListener {
    /**
     * Request code for the full-screen video activity; onActivityResult reads playback state back
     * only when a result arrives with this code and RESULT_OK.
     */
    public static final int FLAG_ACTIVITY_FULL_SCREEN = 20002;
    /**
     * String form of the shown psychic's extId, set in the list callback and handed to the status
     * API to start polling.
     */
    public String extIds;
    /**
     * Last non-empty psychic list result; every bar handler reads its first entry, so after a
     * successful reload the handlers act on whichever psychic came back first.
     */
    PsychicListResponseModel response;
    /**
     * Video URL from the last successful compatibility lookup; initializePlayer prepares it and
     * the fullscreen case forwards it under v_path.
     */
    private String ZodiacVideo;
    /**
     * With isplaycomplete below, guards the video-start and video-completed analytics events so
     * each fires once per playthrough; a completion clears this flag so a replay logs a new start.
     */
    private boolean isplaystarting;
    private boolean isplaycomplete;
    /**
     * Set from the full-screen result; combined with its play flag it decides whether
     * isplaycomplete is cleared two seconds after returning.
     */
    private boolean isFromFullScreenVideo;
    /**
     * Set when the full-screen activity returns a position; the next startPlayer seeks there once
     * and clears it.
     */
    private boolean isNotReInitializePlayer;
    /**
     * True while the user wants playback; onResume restarts the player only when it is set, and
     * the pause button and onActivityResult clear it.
     */
    private boolean isPlayClick;
    View v;
    Spinner spinFrom, spinTo;
    TextView tv_subtitle, tv_subtitle_desc;
    /**
     * Display names of the chosen signs, sent in the lookup request and used in headings, titles
     * and the share text; a deep link may fill them before the spinners exist.
     */
    String SpinFromName, SpinToName;
    /**
     * Rebuilt by each completed selection and attached to the wheel image.
     */
    RotateAnimation anim;
    /**
     * Current index of each spinner; each listener checks the other one so a lookup runs only when
     * both indices are above zero.
     */
    int position_from, position_to;
    ImageView iv_zodiac_wheel;
    LinearLayout mPsychicBar;
    BroadcastReceiver broadcast_addPayment;
    FrameLayout zodiac_wheel;
    ImageView mPsychicBarChatButton;
    ImageView mPsychicBarCallButton;
    CircleImageView mPsychicBarImageView;
    TextView mPsychicBarNameTv;
    TextView mPsychicBarCallRateTv;
    TextView mPsychicBarDiscountRate;
    private String location = "zodiac compatibility";
    /**
     * Index 0 is a prompt row and indices 1 to 12 are the signs; this array, Horoscopedate and
     * HoroscopeSignImage are read by the same index, so their order and length must stay aligned,
     * and setZodiacSpinnerSelection matches deep-link names against these entries.
     */
    String[] HoroscopeName = {"  Your Sign", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius",
            "Capricorn", "Aquarius", "Pisces"};
    String custId;

    /**
     * Date ranges aligned by index with HoroscopeName; the empty first entry belongs to the prompt
     * row.
     */
    String[] Horoscopedate = {"", "Mar 21 - Apr 19", "Apr 20 - May 20", "May 21 - Jun 21", "Jun 22 - Jul 22", "Jul 23 - Aug 22",
            "Aug 23 - Sep 22", "Sep 23 - Oct 22", "Oct 23 - Nov 21",
            "Nov 22 - Dec 21", "Dec 22 - Jan 19", "Jan 20 - Feb 18", "Feb 19 - Mar 20"};

    /**
     * Drawable ids aligned by the same index; 0 fills the prompt slot, which has no drawable.
     */
    int[] HoroscopeSignImage = {0, R.drawable.aries_zod, R.drawable.tarus_zod,
            R.drawable.gemini_zod, R.drawable.cancer_zod, R.drawable.leo_zod,
            R.drawable.virgo_zod, R.drawable.libra_zod, R.drawable.scorpio_zod,
            R.drawable.sagittarius_zod, R.drawable.capricorn_zod, R.drawable.aquarius_zod,
            R.drawable.pisces_zod

    };

    /**
     * Partner spinner names in the same order as the user's list apart from the prompt text, so
     * equal positions in both spinners name the same sign.
     */
    String[] HoroscopeName_partner = {"Partner’s Sign", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
            "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    /**
     * Partner date ranges, aligned with HoroscopeName_partner.
     */
    String[] HoroscopeDate_partner = {"", "Mar 21 - Apr 19", "Apr 20 - May 20", "May 21 - Jun 21", "Jun 22 - Jul 22",
            "Jul 23 - Aug 22", "Aug 23 - Sep 22", "Sep 23 - Oct 22", "Oct 23 - Nov 21",
            "Nov 22 - Dec 21", "Dec 22 - Jan 19", "Jan 20 - Feb 18", "Feb 19 - Mar 20"};

    /**
     * Partner drawables, aligned with HoroscopeName_partner; 0 fills the prompt slot.
     */
    int[] HoroscopeSignImage_partner = {0, R.drawable.aries_zod, R.drawable.tarus_zod,
            R.drawable.gemini_zod, R.drawable.cancer_zod, R.drawable.leo_zod,
            R.drawable.virgo_zod, R.drawable.libra_zod, R.drawable.scorpio_zod,
            R.drawable.sagittarius_zod, R.drawable.capricorn_zod, R.drawable.aquarius_zod,
            R.drawable.pisces_zod

    };
    /**
     * Host activity cast in onCreateView; init uses it without a null check to show the back
     * button, so the fragment expects a BottomBarHolderActivity host.
     */
    BottomBarHolderActivity barHolderActivity;
    /**
     * Same view as mPsychicBar, both looked up from ll_psychic_bar; init makes it visible through
     * one reference and hides it through the other, so the bar stays hidden until a lookup
     * succeeds.
     */
    public LinearLayout lay_psychic_bar;

    /**
     * Counters of completed selections from each spinner, used for a multiple-session event.
     * your_sign_count starts at 1, so its first increment gives 2 and already passes the
     * greater-than-one check; partner_sign_count starts at 0 and passes it from the second
     * completed pair on.
     */
    private int your_sign_count = 1;
    private int partner_sign_count = 0;
    /**
     * Set once the list callback has wired the bar handlers.
     */
    private boolean isStatusInProgress = false;
    private ObservableScrollView zodiac_scroll_view;

    /**
     * Latest chat and line status strings plus the derived availability, written by both the list
     * callback and getStatus. Availability is busy when either status is OnCall or OnBreak,
     * otherwise online when either is Available, otherwise offline when either is offline.
     */
    private String chatStatus;
    private String lineStatus;
    private String availablityStatus;
    private Context context;
    private PsychicPriceEvents psychicPriceEvents;
    private NmoAlertPopUp nmoAlertPopUp;

    TextView mPsychicBarCallRateTvMin;
    TextView mPsychicBarDiscountRateTvMin;
    /**
     * Shared status-poll instance; the list callback starts it for the shown psychic and onResume
     * makes this fragment its listener.
     */
    private CallGetStatusApi callGetStatusApi;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Payment flags cached from preferences; the chat and call handlers read them again on every
     * tap, so a payment method added in the meantime is seen.
     */
    private int isEmployeeAccount;
    private boolean isPaypal;
    private boolean isCard;
    private Toolbar toolbar;
    private TextView mTitle;
    private ImageButton btn_play;
    private ImageButton btn_pause;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    /**
     * Static, so every instance of this fragment shares it; getStatus matches incoming status
     * entries against it.
     */
    private static int tempextId;
    /**
     * Resume point used by initializePlayer: play-when-ready flag, window index and position in
     * milliseconds. reInitPlayer resets them to false, 0 and 0, and onActivityResult fills them
     * from the full-screen activity.
     */
    private boolean playWhenReady = false;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private ProgressBarHandler progressBarHandler;
    private SharedPreference sharedPreference;
    /**
     * Overlay play button shown over the video while it is not playing; its tap is forwarded to
     * exo_play.
     */
    private ImageButton iv_btn_Play;
    private ImageButton exo_play;
    private Runnable runnable;
    private Handler handler;
    private ImageView iv_fullscreen;
    private LinearLayout urlShared;
    /**
     * Subtitle from the lookup response, sent as the video name in the share event.
     */
    private String title = "";
    /**
     * One-shot flag set by a deep link: the next getZodiacDtls skips the progress bar and clears
     * it.
     */
    private boolean isHideLoder = false;

    /**
     * Inflates the layout, caches the host and helpers, wires every view through init and logs a
     * screen-view event; init touches the host as well, so this expects the fragment to be
     * attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.zodiac_sign_campatibility, container, false);
        if (getActivity() != null) {
            barHolderActivity = (BottomBarHolderActivity) getActivity();
            // Makes the status bar translucent with alpha 0 so the layout can draw beneath it.
            StatusBarUtil.setTranslucent(getActivity(), 0);
            psychicPriceEvents = new PsychicPriceEvents((barHolderActivity));
            nmoAlertPopUp = new NmoAlertPopUp(getActivity());
        }
        init(v);
        MixPanelEventHandling eventHandling = new MixPanelEventHandling();
        eventHandling.SetEventForMixPanel("Screen_Viewed", "screen_title"
                , "Zodiac Compatibility");

        return v;
    }

    /**
     * Looks up views, sets adapters and listeners, starts the psychic list request and registers
     * the payment receiver. Order matters: setZodiacSpinnerSelection needs the adapters and the
     * scroll view already in place, and the item listeners depend on the helpers cached at the
     * top.
     */
    private void init(View view) {
        if (getActivity() != null) {
            // Helpers are created only while attached, but sharedPreference is read just after
            // this block without a check, so init relies on an attached host.
            callGetStatusApi = CallGetStatusApi.getInstance();
            custId = AppPreferences.getTokens(getActivity()).userId;
            progressBarHandler = new ProgressBarHandler(getActivity());
            sharedPreference = new SharedPreference(getActivity());
            customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
            context = getActivity();
        }
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        mPsychicBar = view.findViewById(R.id.ll_psychic_bar);
        mPsychicBarDiscountRate = view.findViewById(R.id.psychics_discountprice);
        mPsychicBarNameTv = view.findViewById(R.id.tv_psychic_name);
        mPsychicBarCallRateTv = view.findViewById(R.id.tv_price);
        mPsychicBarImageView = view.findViewById(R.id.circular_iv_psychi);
        mPsychicBarCallButton = view.findViewById(R.id.iv_call);
        mPsychicBarChatButton = view.findViewById(R.id.iv_chat);
        mPsychicBar.setVisibility(View.VISIBLE);
        tv_subtitle = view.findViewById(R.id.sub_title);
        tv_subtitle_desc = view.findViewById(R.id.sub_title_desc);
        spinFrom = view.findViewById(R.id.fromSpinner);
        spinTo = view.findViewById(R.id.toSpinner);
        lay_psychic_bar = view.findViewById(R.id.ll_psychic_bar);
        zodiac_scroll_view = view.findViewById(R.id.tarot_scroll_view);

        iv_zodiac_wheel = view.findViewById(R.id.tv_zodiac_wheel);

        // Hidden until a lookup succeeds; getZodiacDtls makes it visible again.
        lay_psychic_bar.setVisibility(View.GONE);

        mPsychicBarCallRateTvMin = view.findViewById(R.id.tv_price_min);
        mPsychicBarDiscountRateTvMin = view.findViewById(R.id.psychics_discountprice_min);
        zodiac_wheel = view.findViewById(R.id.zodiac_wheel);
        // Toolbar buttons belong to the host; the lookups are wrapped so a host without these
        // views only prints the exception.
        if (getActivity() != null) {
            try {
                ImageView btn_setting = getActivity().findViewById(R.id.btn_setting);
                ImageView btn_landing = getActivity().findViewById(R.id.btn_landing);
                btn_landing.setVisibility(View.GONE);
                btn_setting.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sets the host's title half a second later and skips it if the fragment has detached
            // in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    TextView tv_title = getActivity().findViewById(R.id.tv_title);
                    tv_title.setText("Zodiac Compatibility");
                }
            },500);


            try {
                if (getActivity() != null) {
                    // The dot-hiding helper takes a BaseActivity, so other hosts are skipped.
                    if (getActivity() instanceof BaseActivity) {
                        SettingDotIconHide.getInstance().HideFromActivity((BaseActivity) getActivity());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        urlShared = view.findViewById(R.id.ll_shared);
        urlShared.setOnClickListener(this);
        playerView = view.findViewById(R.id.video_view);
        iv_fullscreen = view.findViewById(R.id.iv_fullscreen);
        // btn_play and btn_pause are found inside the player's controller; they, the overlay
        // button and the share and fullscreen views all route to onClick.
        btn_play = playerView.findViewById(R.id.exo_play);
        btn_pause = playerView.findViewById(R.id.exo_pause);
        iv_btn_Play = view.findViewById(R.id.iv_btn_Play);
        exo_play = view.findViewById(R.id.exo_play);
        iv_fullscreen.setOnClickListener(this);
        iv_btn_Play.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        // Starts the psychic list request with the progress bar shown; it runs independently of
        // the sign lookup.
        getPsychicList(true);

        if (getActivity() != null) {
            // Both adapters get the index-aligned arrays, though in a different argument order for
            // each.
            ZodiacSpinCustomAdapter zodiacHoroscopeAdapter = new ZodiacSpinCustomAdapter((getActivity()), HoroscopeSignImage,
                    HoroscopeName, Horoscopedate);
            spinFrom.setAdapter(zodiacHoroscopeAdapter);
            ZodiacSignPartnerAdapter zodiacHoroscopePartnerAdapter = new ZodiacSignPartnerAdapter((getActivity()), HoroscopeName_partner,
                    HoroscopeDate_partner, HoroscopeSignImage_partner);
            spinTo.setAdapter(zodiacHoroscopePartnerAdapter);

        }
        // Scrolling stays off until a lookup succeeds or a deep link preselects both signs.
        zodiac_scroll_view.setEnableScrolling(false);

        // Applies any deep-link signs; it must follow the adapter setup because setSelection
        // indexes into the adapters.
        setZodiacSpinnerSelection();

        barHolderActivity.findViewById(R.id.btn_back_base).setVisibility(View.VISIBLE);

        // Selection of the user's sign. Position 0 clears the result; if the partner spinner is
        // still at 0 it only stores the name; otherwise it logs events, runs the lookup and turns
        // the wheel. Example: partner at Leo (5), user picks Aries (1), so the lookup is sent for
        // Aries and Leo.
        spinFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                position_from = position;
                if (getActivity() != null) {

                    if (position == 0) {
                        tv_subtitle.setText("");
                        tv_subtitle_desc.setText("");
                    } else {
                        if (position_to == 0) {

                            Bundle bListDrop = new Bundle();
                            bListDrop.putString("eventMessage", "zodiac_compatibility_your_sign");
                            Logs.logEvent(getActivity(), bListDrop);

                            SpinFromName = HoroscopeName[position];
                            tv_subtitle.setText("");
                            tv_subtitle_desc.setText("");

                        } else {
                            your_sign_count++;
                            if (your_sign_count > 1) {
                                Bundle bListDrop = new Bundle();
                                bListDrop.putString("eventMessage", "zodiac_compatibility_multiple_session");
                                Logs.logEvent(getActivity(), bListDrop);
                            }
                            Bundle bListDrop = new Bundle();
                            bListDrop.putString("eventMessage", "zodiac_compatibility_your_sign_done");
                            Logs.logEvent(getActivity(), bListDrop);

                            SpinFromName = HoroscopeName[position];
                            getZodiacDtls();
                            // A single quarter turn around the wheel's centre (pivot 0.5 by 0.5 of
                            // itself), linear and not repeated, lasting two seconds here and one
                            // second in the partner listener.
                            anim = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF,
                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            anim.setInterpolator(new LinearInterpolator());
                            anim.setRepeatCount(0);
                            anim.setDuration(2000);
                            iv_zodiac_wheel.setAnimation(anim);
                            iv_zodiac_wheel.startAnimation(anim);
                        }
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Mirror of the previous listener for the partner's sign, keyed on position_from; the done
        // and sign events are logged only when a lookup follows.
        spinTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {


                position_to = position;
                if (position == 0) {
                    tv_subtitle.setText("");
                    tv_subtitle_desc.setText("");
                } else {
                    if (position_from == 0) {
                        SpinToName = HoroscopeName_partner[position];
                        tv_subtitle.setText("");
                        tv_subtitle_desc.setText("");

                    } else {
                        partner_sign_count++;
                        if (getActivity() != null) {
                            if (partner_sign_count > 1) {
                                Bundle b = new Bundle();
                                b.putString("eventMessage", "zodiac_compatibility_multiple_session");
                                Logs.logEvent(getActivity(), b);
                            }

                            Bundle bPartner = new Bundle();
                            bPartner.putString("eventMessage", "zodiac_compatibility_partners_sign_done");
                            Logs.logEvent(getActivity(), bPartner);

                            Bundle b = new Bundle();
                            b.putString("eventMessage", "zodiac_compatibility_partners_sign");
                            Logs.logEvent(getActivity(), b);

                        }

                        SpinToName = HoroscopeName_partner[position];
                        getZodiacDtls();

                        anim = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setRepeatCount(0);
                        anim.setDuration(1000);
                        iv_zodiac_wheel.setAnimation(anim);
                        iv_zodiac_wheel.startAnimation(anim);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Registers the receiver for the action named finish; setBroadcastAddPayment explains what
        // it replays.
        setBroadcastAddPayment("finish");
    }

    /**
     * Sends both stored sign names to the lookup request; on success it renders the bold match
     * heading and HTML description, rebuilds the player for the returned video, reveals the
     * psychic bar and scrolls to the result. Both names should already be set, and the spinner
     * listeners call this only after storing their own name with the other index non-zero.
     */
    public void getZodiacDtls() {
        // A deep-link lookup runs once without the progress bar; clearing the flag makes later
        // lookups show it again.
        if (!isHideLoder) {
            progressBarHandler.show();
        } else {
            isHideLoder = false;
        }
        if (getActivity() != null) {
            final ZodiacSignRequestModel zodiacSignRequestModel = new ZodiacSignRequestModel(SpinFromName, SpinToName);

            ZodiacSignRequest.getInstance().send(getActivity(), zodiacSignRequestModel, new Listener<ZodiacSignResponseModel>() {
                @Override
                public void onSuccess(ZodiacSignResponseModel zodiacResponse) {
                    progressBarHandler.hide();

                    // An unsuccessful response clears the text but leaves the previous player and
                    // bar as they were.
                    if (!zodiacResponse.success) {


                        tv_subtitle.setText("");
                        tv_subtitle_desc.setText("");

                    } else {

                        Bundle b = new Bundle();
                        b.putString("eventMessage", "zodiac_compatibility_results_success");
                        Logs.logEvent(getActivity(), b);

                        // Sign names are wrapped in bold tags and rendered through Html.fromHtml,
                        // so the heading reads Aries and Leo Match with both names bold; the
                        // description is HTML as well.
                        String match = "<b>" + SpinFromName + "</b>" + "  and " + "<b>" + SpinToName + "</b>" + "  Match";
                        tv_subtitle.setText(Html.fromHtml(match));
                        tv_subtitle_desc.setText(Html.fromHtml(zodiacResponse.description));

                        ZodiacVideo = zodiacResponse.compatibilityVideoURL;
                        title = zodiacResponse.subTitle;
                        // The previous player is released before a new one is built, and
                        // reInitPlayer zeroes the resume point, so the new video starts at the
                        // beginning and paused.
                        reInitPlayer();
                        initializePlayer();


                        lay_psychic_bar.setVisibility(View.VISIBLE);
                        // Scroll animation: it starts at a two-hundredth of the subtitle's top and
                        // adds a twentieth of it on each 20 ms tick of a timer lasting top
                        // milliseconds. Example: top 1000 gives a step of 50 and a start of 5, so
                        // 55, 105, up to 955 are scrolled to, and the tick reaching 1005 fails the
                        // bound check.
                        scrollPostion = tv_subtitle.getTop();

                        final int scrollPostion_temp = scrollPostion / 20;
                        scrollPostion = scrollPostion / 200;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The timer's length is the subtitle's top read again when the
                                // delayed runnable runs, so a layout change in those 20 ms changes
                                // the duration but not the step.
                                CountDownTimer mPostTime = new CountDownTimer(tv_subtitle.getTop(), 20) {
                                    public void onTick(long millisUntilFinished) {
                                        scrollPostion = scrollPostion + scrollPostion_temp;
                                        if (scrollPostion < tv_subtitle.getTop()) {
                                            zodiac_scroll_view.scrollTo(0, scrollPostion);
                                        }
                                    }

                                    public void onFinish() {
                                    }
                                }.start();
                            }

                        }, 20);

                        // Unlocks manual scrolling now that there is a result to scroll to.
                        zodiac_scroll_view.setEnableScrolling(true);

                    }
                }

                @Override
                public void onFailure(int statusCode, VolleyError error) {
                    // A failed lookup only hides the loader; the text and player from any earlier
                    // result remain.
                    progressBarHandler.hide();

                }
            });
        }
    }

    /**
     * Dispatches taps by view id for the player controls, the overlay button, fullscreen and
     * share.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exo_pause:
                // Clearing isPlayClick keeps onResume from restarting a video the user paused.
                isPlayClick = false;
                pausePlayer();
                break;
            case R.id.exo_play:
                isPlayClick = true;
                if (player != null) {
                    // Once playback has ended the player is rebuilt, which resets the resume point
                    // to zero, and startPlayer runs three seconds later; otherwise playback
                    // resumes in place.
                    if (player.getPlaybackState() == Player.STATE_ENDED) {
                        reInitPlayer();
                        initializePlayer();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlayer();
                            }
                        }, 3000);
                    } else {
                        startPlayer();
                    }
                }
                break;

            // The overlay button turns on the controller and forwards to the exo_play case through
            // performClick, so both paths share the restart logic.
            case R.id.iv_btn_Play:
                isPlayClick = true;
                playerView.setUseController(true);
                exo_play.performClick();
                break;
            case R.id.iv_fullscreen:
                // Nothing to hand over before a lookup has built a player.
                if (player == null) {
                    break;
                }
                // Hands the URL, position, window, play state and completion flag to the
                // full-screen activity, which sends its own state back under c_window, c_position,
                // play_when_ready and related keys.
                Bundle bundle = new Bundle();

                bundle.putString("v_path", ZodiacVideo);
                bundle.putLong("c_position", player.getCurrentPosition());
                bundle.putInt("c_window", player.getCurrentWindowIndex());
                bundle.putBoolean("play_when_ready", player.getPlayWhenReady());
                bundle.putBoolean("isplaycomplete", isplaycomplete);
                Intent intent = new Intent(context, FullScreenActivityZodiac.class);

                intent.putExtras(bundle);
                intent.putExtra("screen_title", MixPanelDataFields.ScreenTitle.ZodiacCompatibility.toString());
                intent.putExtra("video_type", MixPanelDataFields.VideoType.Zodiac.toString());
                intent.putExtra("video_title", SpinFromName + " and " + SpinToName + " Match");
                // Started for a result so onActivityResult can take over the full-screen position.
                startActivityForResult(intent, FLAG_ACTIVITY_FULL_SCREEN);

                break;
            case R.id.ll_shared:
                if (getActivity() != null) {
                    Bundle bShare = new Bundle();
                    bShare.putString("eventMessage", "Zodiac_Compatibility_Video_Shared");
                    Logs.logEvent(getActivity(), bShare);

                    Bundle bSharevideo = new Bundle();

                    bSharevideo.putString("eventMessage", "Zodiac_Compatibility_Video_Shared");
                    bSharevideo.putString("video name", "" + title);
                    bSharevideo.putString("screen_name", "zodiac compatibility");
                    // user_tier is non-kr for that tier, ignoring case, and otherwise kr followed
                    // by the lowercased tier, e.g. Gold gives kr gold.
                    bSharevideo.putString("user_tier", (!sharedPreference.getkarmaTier().
                            equalsIgnoreCase("non-kr") ? "kr " +
                            sharedPreference.getkarmaTier().toLowerCase() : "non-kr"));
                    bSharevideo.putString("share_site", "TBD");
                    Logs.newMixpanelEvent(getActivity(), bSharevideo);
                }

                // Share text is an address built from the two lowercased sign names, with an empty
                // subject and the current match heading as the chooser title; both names must be
                // set, since toLowerCase is called on them.
                Intent intent_1 = new Intent(android.content.Intent.ACTION_SEND);
                intent_1.setType("text/plain");
                String query = String.format("https://www.zodiac-app.example/blog/zodiac-sign-compatibility-blog/%S-%S-compatibility.html",
                        SpinFromName.toLowerCase(), SpinToName.toLowerCase());
                String shareBody = query;
                String shareSub = "";
                intent_1.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                intent_1.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent_1, tv_subtitle.getText().toString()));
                break;
        }
    }

    /**
     * Hides the keyboard, restarts playback the user had asked for, becomes the status listener
     * and takes over the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Without a view there is nothing to restart or attach a key listener to.
        if (getView() == null) {
            return;
        }
        // onStop pauses without clearing isPlayClick, so a video that was playing when the screen
        // left resumes here; after fullscreen, onActivityResult sets the flag from the returned
        // play state before this runs.
        if (player != null && isPlayClick) {
            startPlayer();
        }

        // Called on every resume, so this fragment becomes the status listener again each time it
        // returns to the front.
        callGetStatusApi.setListener(this);
        // The root view must be focusable and focused to receive the key events handled below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is consumed: it opens BaseActivity as a new task with
                // the back stack cleared and IsAppBackForYouTab set; every other key returns false
                // and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener
                    Intent in = new Intent(context, BaseActivity.class);
                    in.putExtra("IsAppBackForYouTab", true);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Requests a psychic list and uses only its first result to fill the bar: name, price labels,
     * chat and call icons, photo and the three click handlers. flag controls the progress bar, so
     * the first load from init shows it and the silent reloads from getStatus do not.
     */
    private void getPsychicList(final boolean flag) {
        if (flag) {
            progressBarHandler.show();
        }
        if (getActivity() != null) {
            // The request carries the stored user id, empty search options and fixed numeric
            // arguments as they stand.
            String userId = (!AppPreferences.getTokens(getActivity()).userId
                    .equals("") ? AppPreferences.getTokens(getActivity()).userId : "");
            PsychicListRequestModel.SearchOptionsBean searchRequestOptionModel =
                    new PsychicListRequestModel.SearchOptionsBean("", "", "",
                            "", "", "");
            PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel(userId, "",
                    "", "", searchRequestOptionModel, 1, 1005, 0, 0, 12,
                    "");
            GetPsychicsListRequest.getInstance().send(getActivity(), psychicListRequestModel, new Listener<PsychicListResponseModel>() {
                @Override
                public void onSuccess(PsychicListResponseModel psychicsListResponseModel) {
                    // The loader is hidden before the empty check, so an empty list keeps the
                    // previous bar content and handlers.
                    if (flag) {
                        progressBarHandler.hide();
                    }
                    if (psychicsListResponseModel.results == null || psychicsListResponseModel.results.isEmpty()) {
                        return;
                    }
                    response = psychicsListResponseModel;

                    // An empty result list returned above; results.get(0) is read throughout this
                    // callback.
                    extIds = String.valueOf(response.results.get(0).extId);

                    mPsychicBarNameTv.setText(response.results.get(0).lineName);

                    chatStatus = response.results.get(0).chatStatus;
                    lineStatus = response.results.get(0).lineStatus;
                    final float basePrice = response.results.get(0).basePrice;

                    // Starts status polling for this psychic; tempextId is what getStatus later
                    // matches entries against.
                    callGetStatusApi.CallGetStatusApi(extIds);
                    tempextId = response.results.get(0).extId;

                    // Three price cases. A non-zero new-customer discount for the psychic's group,
                    // while the list screen marks the customer as new, shows the struck base price
                    // next to the discount. Equal customer and base prices show only the base,
                    // unstruck. Otherwise the base is struck and the customer price shown, e.g.
                    // base 3.99 and customer 1.99 give a crossed-out $3.99 beside $1.99.
                    float discountRateForNewCustomer = PsychicsDiscountPrice.getDiscountPrice(response.results.get(0).groupId);

                    if (discountRateForNewCustomer != 0 && PsychicsListFragment.isNewCustomer) {
                        mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                        mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRate.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRateTvMin.setVisibility(View.VISIBLE);
                        mPsychicBarCallRateTv.setText("$" + String.format("%.2f", basePrice));
                        mPsychicBarDiscountRate.setText("$" + String.format("%.2f", discountRateForNewCustomer));
                        mPsychicBarCallRateTv.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mPsychicBarCallRateTvMin.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else if (response.results.get(0).customerPrice == response.results.get(0).basePrice) {
                        mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                        mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRate.setVisibility(View.INVISIBLE);
                        mPsychicBarDiscountRateTvMin.setVisibility(View.GONE);
                        mPsychicBarCallRateTv.setText("$" + String.format("%.2f", basePrice));
                        // Flags are reset to 0 because an earlier load may have struck these same
                        // views through.
                        mPsychicBarCallRateTv.setPaintFlags(0);
                        mPsychicBarCallRateTvMin.setPaintFlags(0);
                    } else {

                        final float discount_cust = response.results.get(0).customerPrice;
                        mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                        mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRate.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRateTvMin.setVisibility(View.VISIBLE);
                        mPsychicBarCallRateTv.setText("$" + String.format("%.2f", basePrice));
                        mPsychicBarDiscountRate.setText("$" + String.format("%.2f", discount_cust));
                        mPsychicBarCallRateTv.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mPsychicBarCallRateTvMin.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    if (getActivity() != null) {
                        // Availability is reset first, so statuses matching none of the three
                        // rules leave it empty and the chat branches fall through to the
                        // customer-group check. Example: line offline with chat Available gives
                        // online.
                        availablityStatus = "";
                        if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall") ||
                                chatStatus.equalsIgnoreCase("OnBreak")) {
                            availablityStatus = "busy";
                        } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                            availablityStatus = "online";
                        } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                            availablityStatus = "offline";
                        }
                        // Chat button rules: an offline psychic with DM enabled and message status
                        // available gets the DM icon, shown only outside customer groups 0 and 16;
                        // an online psychic with chat enabled and chat available gets the chat
                        // icon; otherwise groups other than 0 and 16 still get the DM icon when DM
                        // is enabled and available, and everyone else gets no button.
                        if (response.results.get(0).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") &&
                                response.results.get(0).messageStatus.equalsIgnoreCase("available")) {
                            mPsychicBarChatButton.
                                    setImageDrawable(context.getResources().
                                            getDrawable(R.drawable.dm_icon_img));
                            if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                                mPsychicBarChatButton.setVisibility(View.VISIBLE);
                            } else {
                                mPsychicBarChatButton.setVisibility(View.GONE);
                            }

                        } else if (response.results.get(0).isChatEnabled && availablityStatus.equalsIgnoreCase("online")
                                && chatStatus.equalsIgnoreCase("available")) {
                            mPsychicBarChatButton.
                                    setImageDrawable(context.getResources().
                                            getDrawable(R.drawable.ic_chat_botton));
                            mPsychicBarChatButton.setVisibility(View.VISIBLE);

                        } else if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                            if (response.results.get(0).isDirectMessageEnabled && response.results.get(0).messageStatus.equalsIgnoreCase("available")) {
                                mPsychicBarChatButton.
                                        setImageDrawable(context.getResources().
                                                getDrawable(R.drawable.dm_icon_img));
                                mPsychicBarChatButton.setVisibility(View.VISIBLE);
                            } else {
                                mPsychicBarChatButton.setVisibility(View.GONE);
                            }

                        } else {
                            mPsychicBarChatButton.setVisibility(View.GONE);

                        }
                        // The call button always stays visible: the in-queue icon while the
                        // customer holds a queue place, else the talk icon for a line status
                        // exactly equal to Available (case-sensitive) and the offline talk icon
                        // for any other value.
                        if (response.results.get(0).customerPlaceInQueue == 0) {

                            if (response.results.get(0).lineStatus
                                    .equals("Available")) {
                                mPsychicBarCallButton.setImageDrawable(context.getResources
                                        ().getDrawable(R.drawable.ic_talk_botton));
                                mPsychicBarCallButton.setVisibility(View.VISIBLE);
                            } else {
                                mPsychicBarCallButton.setImageDrawable(context.getResources
                                        ().getDrawable(R.drawable.talk_offline_icon));
                                mPsychicBarCallButton.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mPsychicBarCallButton.setImageDrawable(context.getResources
                                    ().getDrawable(R.drawable.in_queue_cta));
                            mPsychicBarCallButton.setVisibility(View.VISIBLE);
                        }


                        // Loads the fourth entry of images, so the result needs at least four
                        // images; a blank placeholder covers both loading and load errors.
                        Picasso.with(getActivity()).load(response.results.get(0).images.get(3)).
                                placeholder(R.drawable.psychicimg_blank).error(R.drawable.psychicimg_blank).
                                centerCrop().noFade().fit().into(mPsychicBarImageView);
                        // Opens the bio screen with the first result's fields as extras and this
                        // screen named as the origin; any exception while building or starting the
                        // intent is swallowed.
                        mPsychicBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    sharedPreference.setIsFilterBackHandling(true);
                                    Intent intent = new Intent(getActivity(), PsychicsBioActivity.class);
                                    intent.putExtra("isSearch", false);
                                    intent.putExtra("isFromChat", false);
                                    intent.putExtra("isFromList", false);
                                    intent.putExtra("isFromMyReading", false);
                                    intent.putExtra("isFromZodicScreen", true);
                                    intent.putExtra("extIds",

                                            String.valueOf(response.results.get(0).extId));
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
                                    intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                    intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                    intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                    intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                    intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                    intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);

                                    intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                    intent.putExtra("groupId", response.results.get(0).groupId);
                                    intent.putExtra("isNewNcFlow", 2);

                                    StaticVarUtils.screenIdentifier = "zodiac compatibility banner";
                                    sharedPreference.setIsAPPBackPsyBio(false);
                                    getActivity().startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
                        // Chat tap. It reads the payment flags again and fills an analytics
                        // bundle, then branches: customer groups 0 and 16 go to account setup with
                        // the psychic serialised as JSON; other customers see the popup when the
                        // nmo flag is set, or fetch their details and continue to payment
                        // selection, real-time chat, the SMS route or the chat screen.
                        mPsychicBarChatButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isPaypal = sharedPreference.getIsPaypal();
                                isCard = sharedPreference.getIsCard();
                                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();

                                Bundle bForChattxt = new Bundle();

                                // A non-empty chat status other than Available tags the event as a
                                // DM click with message text; an empty chat status records the
                                // favourite flag instead.
                                if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                    if (!response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                        bForChattxt.putString("eventMessage", "DM_CTA_Clicked");
                                        bForChattxt.putString("CTA_text", "message");
                                    }
                                } else {
                                    if (response.results.get(0).isFavorite) {
                                        bForChattxt.putString("psychic_favorite", "Yes");
                                    } else {
                                        bForChattxt.putString("psychic_favorite", "No");
                                    }

                                }
                                bForChattxt.putString("user_tier", !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ?
                                        "kr " + sharedPreference.getkarmaTier().toLowerCase() : "non-kr");
                                bForChattxt.putString("cta_type", "button");
                                bForChattxt.putString("source_type", "app_android");


                                // nc_confirmation_type is 0 for an available chat and 2 for any
                                // other non-empty chat status, and is not set at all when the chat
                                // status is empty.
                                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

                                    bForChattxt.putString("funding_status", "new customer");
                                    Logs.newMixpanelEvent(getActivity(), bForChattxt);

                                    Bundle b = new Bundle();
                                    Intent intent = new Intent(getActivity(), SetupAccountActivityNC.class);
                                    intent.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                                    if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                        if (response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                            b.putString("eventMessage", "zodiac_compatibility_chat");
                                            Logs.logEvent(getActivity(), b);
                                            intent.putExtra("nc_confirmation_type", 0);
                                        } else {
                                            b.putString("eventMessage", "zodiac_compatibility_dm");
                                            Logs.logEvent(getActivity(), b);
                                            intent.putExtra("nc_confirmation_type", 2);
                                        }
                                    }
                                    intent.putExtra("extId",

                                            String.valueOf(response.results.get(0).extId));
                                    intent.putExtra("lineName", response.results.get(0).lineName);
                                    intent.putExtra("image", response.results.get(0).images.get(0));
                                    intent.putExtra("extIds",

                                            String.valueOf(response.results.get(0).extId));
                                    intent.putExtra("lineName", response.results.get(0).lineName);
                                    intent.putExtra("tools", response.results.get(0).tools);
                                    intent.putExtra("skills", response.results.get(0).skills);
                                    intent.putExtra("specialities", response.results.get(0).specialities);
                                    intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                                    intent.putExtra("usp", response.results.get(0).usp);
                                    intent.putExtra("basePrice", response.results.get(0).basePrice);
                                    intent.putExtra("style", response.results.get(0).style);
                                    intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                                    intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                                    intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                                    intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                                    intent.putExtra("isDirectMessageEnabled", response.results.get(0).isDirectMessageEnabled);
                                    intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                                    intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                                    intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                                    intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                    intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                    intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                    intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                    intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                    intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);

                                    intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                    intent.putExtra("groupId", response.results.get(0).groupId);
                                    intent.putExtra("isNewNcFlow", 2);
                                    intent.putExtra("BackHandling", true);
                                    // The pending promo code goes to the setup screen and is then
                                    // cleared, so a later launch from here does not pass it again.
                                    intent.putExtra("promoCode", TwilioApplication.promoCode);
                                    TwilioApplication.promoCode = "";

                                    // Shared static flags for the setup flow; the call path sets
                                    // isChatFromNC to false instead.
                                    StaticVarUtils.isSelected = true;
                                    sharedPreference.setIsSignUpChatFlow(true);
                                    StaticVarUtils.isChatFromNC = true;

                                    intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                    getActivity().startActivity(intent);
                                } else {
                                    if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                        Bundle b = new Bundle();
                                        if (response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                            b.putString("eventMessage", "zodiac_compatibility_chat");
                                        } else {
                                            b.putString("eventMessage", "zodiac_compatibility_dm");
                                        }
                                        Logs.logEvent(getActivity(), b);
                                    }
                                    // With the application-wide nmo flag set the popup opens
                                    // without a details request; otherwise the fetched details
                                    // decide. Either way, funding status is logged as sufficient
                                    // or insufficient according to Logs.isFundAvailable for the
                                    // customer price.
                                    if (TwilioApplication.isNmo) {
                                        if (Logs.isFundAvailable(getActivity(), response.results.get(0).customerPrice)) {
                                            bForChattxt.putString("funding_status", "funding sufficient");
                                        } else {
                                            bForChattxt.putString("funding_status", "funding insufficient");
                                        }
                                        Logs.newMixpanelEvent(getActivity(), bForChattxt);
                                        nmoAlertPopUp.alertShow();
                                    } else {
                                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                            @Override
                                            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                                if (paySettingResponseModel.nmo) {
                                                    if (Logs.isFundAvailable(getActivity(), response.results.get(0).customerPrice)) {
                                                        bForChattxt.putString("funding_status", "funding sufficient");
                                                    } else {
                                                        bForChattxt.putString("funding_status", "funding insufficient");
                                                    }
                                                    Logs.newMixpanelEvent(getActivity(), bForChattxt);
                                                    nmoAlertPopUp.alertShow();
                                                } else {
                                                    if (Logs.isFundAvailable(getActivity(), response.results.get(0).customerPrice)) {
                                                        bForChattxt.putString("funding_status", "funding sufficient");
                                                    } else {
                                                        bForChattxt.putString("funding_status", "funding insufficient");
                                                    }
                                                    Logs.newMixpanelEvent(getActivity(), bForChattxt);
                                                    // Payment selection opens only for a non-employee
                                                    // with no isPaypal, no isCard and a zero balance;
                                                    // any card, isPaypal or non-zero balance continues
                                                    // toward chat.
                                                    if (!(isPaypal) && !(isCard) && isEmployeeAccount != 1
                                                            && paySettingResponseModel.availableDollarBalance == 0) {

                                                        Intent intent = new Intent(getActivity(), ChoosePaymentMethodActivity.class);
                                                        intent.putExtra("isFisrtPsychic", true);
                                                        intent.putExtra("isCard", true);
                                                        intent.putExtra("position", 0);
                                                        getActivity().startActivity(intent);
                                                        getActivity().
                                                                overridePendingTransition
                                                                        (R.anim.slide_in_up, R.anim.stay);
                                                    } else if ((isCard) || (isPaypal) || paySettingResponseModel.availableDollarBalance != 0) {
                                                        // Real-time chat is reserved when the status check
                                                        // allows it and the web chat preference is on.
                                                        // Otherwise, with a non-empty cached chatStatus, the
                                                        // SMS route is taken when its message button would
                                                        // show and the SMS preference is on, else the chat
                                                        // screen opens.
                                                        if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(response.results.get(0).chatStatus, response.results.get(0).lineStatus)
                                                                && sharedPreference.getisWebChatFlow()) {
                                                            AppChatFlowType.getInstance().init(context);
                                                            AppChatFlowType.getInstance().reserveChat(true, String.valueOf(response.results.get(0).extId),
                                                                    response.results.get(0).lineName, String.valueOf(response.results.get(0).customerPrice), response.results.get(0).basePrice);
                                                        } else {
                                                            if (!Validation.isEmptyString(chatStatus) && response != null && response.results != null) {
                                                                if (SMSRedirection.getInstance().isMessageButtonVisible(getActivity(), response.results.get(0).isDirectMessageEnabled, response.results.get(0).chatStatus, response.results.get(0).lineStatus, response.results.get(0).isChatEnabled, response.results.get(0).messageStatus) && sharedPreference.getisSmsFlow()) {
                                                                    SMSRedirection.getInstance().moveNext(getActivity(), response.results.get(0).images, String.valueOf(response.results.get(0).extId), response.results.get(0).lineName, chatStatus);
                                                                } else {
                                                                    moveChatScreen();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void isNmoUser(boolean isNmo) {
                                            }
                                        });
                                    }
                                }

                            }
                        });


                        // Call tap, split like the chat tap: groups 0 and 16 go to account setup
                        // with nc_confirmation_type 1 for an Available line and 3 for any other
                        // non-empty line status; other customers get the nmo popup or, after
                        // fetching details, payment selection or a call.
                        mPsychicBarCallButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isPaypal = sharedPreference.getIsPaypal();
                                isCard = sharedPreference.getIsCard();
                                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                                    Bundle bCB = new Bundle();
                                    bCB.putString("eventMessage", "nc_phone_q_list");
                                    Logs.logEvent(getActivity(), bCB);

                                    Intent intent = new Intent(getActivity(), SetupAccountActivityNC.class);
                                    intent.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                                    if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                                        if (response.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                            intent.putExtra("nc_confirmation_type", 1);

                                        } else {
                                            intent.putExtra("nc_confirmation_type", 3);
                                        }
                                    }


                                    intent.putExtra("extId",

                                            String.valueOf(response.results.get(0).extId));
                                    intent.putExtra("lineName", response.results.get(0).lineName);
                                    intent.putExtra("image", response.results.get(0).images.get(0));
                                    intent.putExtra("extIds",

                                            String.valueOf(response.results.get(0).extId));
                                    intent.putExtra("lineName", response.results.get(0).lineName);
                                    intent.putExtra("tools", response.results.get(0).tools);
                                    intent.putExtra("skills", response.results.get(0).skills);
                                    intent.putExtra("specialities", response.results.get(0).specialities);
                                    intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                                    intent.putExtra("usp", response.results.get(0).usp);
                                    intent.putExtra("basePrice", response.results.get(0).basePrice);
                                    intent.putExtra("style", response.results.get(0).style);
                                    intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                                    intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                                    intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                                    intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                                    intent.putExtra("isDirectMessageEnabled", response.results.get(0).isDirectMessageEnabled);
                                    intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                                    intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                                    intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                                    intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                    intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                    intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                    intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                    intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                    intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);

                                    intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                    intent.putExtra("groupId", response.results.get(0).groupId);
                                    intent.putExtra("isNewNcFlow", 2);
                                    intent.putExtra("BackHandling", true);
                                    intent.putExtra("promoCode", TwilioApplication.promoCode);
                                    TwilioApplication.promoCode = "";
                                    StaticVarUtils.isSelected = true;
                                    StaticVarUtils.isChatFromNC = false;
                                    getActivity().startActivity(intent);
                                } else {
                                    if (TwilioApplication.isNmo) {
                                        nmoAlertPopUp.alertShow();
                                    } else {
                                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                            @Override
                                            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                                if (paySettingResponseModel.nmo) {
                                                    nmoAlertPopUp.alertShow();
                                                } else {
                                                    // Payment selection opens with no isPaypal, no
                                                    // isCard and a zero balance; a call goes ahead only
                                                    // with a card or isPaypal on file.
                                                    if (!(isPaypal) && !(isCard) && (paySettingResponseModel.availableDollarBalance == 0)) {
                                                        Intent intent = new Intent(getActivity(), ChoosePaymentMethodActivity.class);
                                                        intent.putExtra("isFisrtPsychic", true);
                                                        intent.putExtra("isCard", true);
                                                        intent.putExtra("position", 0);
                                                        getActivity().startActivity(intent);
                                                        getActivity().
                                                                overridePendingTransition
                                                                        (R.anim.slide_in_up, R.anim.stay);
                                                    } else if ((isCard) || (isPaypal)) {
                                                        // callHandlerIdentifier marks this screen as the
                                                        // origin, which the payment receiver checks before
                                                        // replaying the call tap.
                                                        StaticVarUtils.callHandlerIdentifier = "callback_from_zodiac";
                                                        StaticVarUtils.screenIdentifier = "Zodiac Page";
                                                        StaticVarUtils.backscreenIdentifier = "Zodiac";
                                                        // With no queue place the direct call handler starts
                                                        // and the talk event is logged; with a queue place
                                                        // the handler is built with true and the cb event is
                                                        // logged.
                                                        if (response.results.get(0).customerPlaceInQueue == 0) {
                                                            Bundle b = new Bundle();
                                                            b.putString("eventMessage", "zodiac_compatibility_talk");
                                                            Logs.logEvent(getActivity(), b);
                                                            new CallHandler(getActivity(), response.results.get(0));
                                                        } else {
                                                            Bundle b = new Bundle();
                                                            b.putString("eventMessage", "zodiac_compatibility_cb");
                                                            Logs.logEvent(getActivity(), b);
                                                            new CallHandler(getActivity(), response.results.get(0), true);
                                                        }
                                                    }
                                                }

                                            }

                                            @Override
                                            public void isNmoUser(boolean isNmo) {
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        isStatusInProgress = true;
                    }

                }

                @Override
                public void onFailure(int statusCode, VolleyError error) {
                    // A failed reload keeps the current bar; only the loader it showed is hidden.
                    if (flag) {
                        progressBarHandler.hide();
                    }
                }
            });
        }
    }

    /**
     * Opens the chat screen for the first psychic of the cached list, passing the same psychic
     * fields as the setup flow; response must hold at least one result with at least one image.
     */
    private void moveChatScreen() {
        if (getActivity() != null) {
            StaticVarUtils.logglyScreenIdentifier = "Zodiac";
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("extId",
                    String.valueOf(response.results.get(0).extId));
            intent.putExtra("lineName", response.results.get(0).lineName);
            intent.putExtra("image", response.results.get(0).images.get(0));
            intent.putExtra("extIds",

                    String.valueOf(response.results.get(0).extId));
            intent.putExtra("lineName", response.results.get(0).lineName);
            intent.putExtra("tools", response.results.get(0).tools);
            intent.putExtra("skills", response.results.get(0).skills);
            intent.putExtra("specialities", response.results.get(0).specialities);
            intent.putExtra("totalReadings", response.results.get(0).totalReadings);
            intent.putExtra("usp", response.results.get(0).usp);
            intent.putExtra("basePrice", response.results.get(0).basePrice);
            intent.putExtra("style", response.results.get(0).style);
            intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
            intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
            intent.putExtra("chatStatus", response.results.get(0).chatStatus);
            intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
            intent.putExtra("isDirectMessageEnabled", response.results.get(0).isDirectMessageEnabled);
            intent.putExtra("lineStatus", response.results.get(0).lineStatus);
            intent.putExtra("customerPrice", response.results.get(0).customerPrice);
            intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
            intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
            intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
            intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
            intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
            intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
            intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);

            intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Registers a receiver on the host for the action named by det, first unregistering any
     * earlier one from this fragment so only one stays registered. On receipt it waits 200 ms and,
     * when the call flow marked this screen as its origin, taps the call button again so the check
     * reruns with freshly read payment flags.
     */
    private void setBroadcastAddPayment(String det) {
        if (getActivity() != null) {
            if (broadcast_addPayment != null) {
                try {
                    // Unregistering a receiver that is no longer registered throws
                    // IllegalArgumentException, so the failure is printed and ignored.
                    getActivity().unregisterReceiver(broadcast_addPayment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            broadcast_addPayment = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (StaticVarUtils.callHandlerIdentifier != null && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_zodiac")) {
                                mPsychicBarCallButton.performClick();
                            }
                        }
                    }, 200);
                }
            };
            getActivity().registerReceiver(broadcast_addPayment, new IntentFilter(det));
        }
    }

    /**
     * Releases the player and unregisters the payment receiver; the unregister can throw when the
     * host is already gone, and that case is written to the app log.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        try {
            if (broadcast_addPayment != null) {
                getActivity().unregisterReceiver(broadcast_addPayment);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                LogManager.e(getActivity(), "", "eventTitle: ZodiacSignFragment->onDestroy()  Exception if any data will be null. I print the error= " + e.toString());
            }
        }
    }

    /**
     * Takes over playback state from the full-screen activity. isNotReInitializePlayer makes the
     * next startPlayer seek to the returned window and position, and isPlayClick follows the
     * returned play state, so onResume restarts playback only if the video was playing in full
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLAG_ACTIVITY_FULL_SCREEN) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    isNotReInitializePlayer = true;
                    currentWindow = data.getIntExtra("c_window", 0);
                    playbackPosition = data.getLongExtra("c_position", 0);
                    isplaycomplete = data.getBooleanExtra("isplaycomplete", false);
                    isFromFullScreenVideo = data.getBooleanExtra("isfromFullVideo", false);
                    playWhenReady = data.getBooleanExtra("play_when_ready", false);
                    // A play started in full screen counts as already started, so returning here
                    // does not log a second start event.
                    if (data.getBooleanExtra("isplayclick", false)) {
                        isplaystarting = true;
                    }
                    // Two seconds later, a play started in full screen clears the completion flag
                    // so a later end logs completion again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFromFullScreenVideo && data.getBooleanExtra("isplayclick", false)) {
                                isplaycomplete = false;
                            }
                        }
                    }, 2000);

                    if (playWhenReady) {
                        isPlayClick = true;
                    } else {
                        isPlayClick = false;
                    }
                    Log.d("playWhenReady", " playWhenReady=" + playWhenReady);
                    // Cleared after use so a later initializePlayer, for example after a new
                    // lookup, does not start playing by itself.
                    playWhenReady = false;
                }
            }
        }
    }

    /**
     * Pauses without clearing isPlayClick, so onResume can resume playback.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            pausePlayer();
        }
    }


    /**
     * INITIALIZE PLAYER AND ADD PLAYBACK STATE LISTENER
     */
    private void initializePlayer() {
        // Builds a new player on every call; callers release the previous one first through
        // reInitPlayer.
        player = new SimpleExoPlayer.Builder(context).build();
        playerView.setPlayer(player);

        // The controller stays hidden until playback is ready, leaving the overlay play button as
        // the entry point.
        playerView.setUseController(false);

        // With an empty URL the player is attached but never prepared, so it stays idle.
        if (!Validation.isEmptyString(ZodiacVideo)) {
            MediaSource mediaSource = buildMediaSource(Uri.parse(ZodiacVideo));
            player.setPlayWhenReady(playWhenReady);
            // Seeking before prepare, with resetPosition false, keeps the stored window and
            // position as the starting point.
            player.seekTo(currentWindow, playbackPosition);
            player.prepare(mediaSource, false, false);
            player.addAnalyticsListener(new AnalyticsListener() {


            });
        }

        // State listener: buffering hides the controller; ready with play-when-ready hides the
        // overlay, shows the controller and logs a start once; ended logs completion once and
        // leaves the controller up; any other state, such as paused or idle, shows the overlay
        // button when the controller is hidden.
        player.addListener(new Player.EventListener() {
            @Override

            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    playerView.hideController();
                } else {
                    if (playWhenReady && playbackState == Player.STATE_READY) {
                        iv_btn_Play.setVisibility(View.INVISIBLE);
                        playerView.setUseController(true);
                        playerView.showController();
                        // Player playing if playbackState == Player.STATE_READY && playOnWhenReady=true.
                        if (!isplaystarting) {
                            isplaystarting = true;
                            isplaycomplete = false;

                            if (getActivity() != null) {
                                new MixpanelGlobalEvents(getActivity()).Video_Started(null, MixPanelDataFields.VideoType.Zodiac.toString(),
                                        MixPanelDataFields.ScreenTitle.ZodiacCompatibility.toString(), SpinFromName
                                                + " and " + SpinToName + " Match", null);
                            }
                        }

                    } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                        // Resetting isplaystarting here lets a replay log a new start.
                        if (!isplaycomplete) {
                            isplaycomplete = true;
                            isplaystarting = false;

                            if (getActivity() != null) {
                                new MixpanelGlobalEvents(getActivity()).Video_Completed(null, MixPanelDataFields.VideoType.Zodiac.toString(),
                                        MixPanelDataFields.ScreenTitle.ZodiacCompatibility.toString(), SpinFromName
                                                + " and " + SpinToName + " Match", null);
                            }
                        }
                        playerView.setUseController(true);
                        playerView.showController();
                    } else {
                        if (!playerView.isControllerVisible()) {
                            iv_btn_Play.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

        });

    }

    /**
     * PAUSE PLAYER
     */
    private void pausePlayer() {
        // Pauses by clearing play-when-ready; it needs a non-null player.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }


    /**
     * START PLAYER AND PLAY VIDEO
     */
    private void startPlayer() {
        // Starts playback. Right after the full-screen activity returns, it seeks once to the
        // returned window and position, e.g. a returned 42000 in window 0 jumps to 42 seconds and
        // clears the flag; otherwise it seeks to where the player already is.
        player.setPlayWhenReady(true);
        player.getPlaybackState();
        Log.d("onPlayerStateChanged", player.getPlaybackState() + " " + playWhenReady);

        if (isNotReInitializePlayer) {
            isNotReInitializePlayer = false;
            player.seekTo(currentWindow, playbackPosition);
        } else {
            // Reading the current position and seeking to it also stores it in the resume fields.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.seekTo(currentWindow, playbackPosition);
        }

    }


    /**
     * RE-INITIALIZE PLAYER AND RELEASE PLAYER RESORSE
     */
    public void reInitPlayer() {
        // Zeroes the resume point and releases the current player, leaving player null for
        // initializePlayer; with no player it does nothing and the resume fields keep their
        // values.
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

        }
    }


    /**
     * BUILD A PROGRESSIVE MEDIA SOURCE FOR THE GIVEN VIDEO URI
     */
    private MediaSource buildMediaSource(Uri uri) {
        // Builds a progressive single-file source over a default data source and wraps it in a
        // one-item concatenating source, so 0 is the only window index and matches the default
        // currentWindow.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Application Name"), bandwidthMeter);
        MediaSource videoSource = new ProgressiveMediaSource.Factory(
                dataSourceFactory).createMediaSource(uri);

        return new ConcatenatingMediaSource(videoSource);
    }

    /**
     * Runs before onCreateView, so a deep link's signs are already stored when init calls
     * setZodiacSpinnerSelection.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        handleDeeplink();
    }

    /**
     * HANDLE DEEPLINK FOR SPECIFIC ZODIAC COMPATIBILITY PAGE
     */
    private void handleDeeplink() {
        // Takes a pending deep link that mentions ZodiacCompatibility: clears the global URL so it
        // applies once, reads the fromSign and toSign query parameters into the sign names and
        // sets isHideLoder for the lookup that follows. Other links stay in place; a missing
        // parameter gives a null name, which setZodiacSpinnerSelection skips.
        String deepLinkUrl = TwilioApplication.DEEP_LINK_URL;
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            if (deepLinkUrl.contains("ZodiacCompatibility")) {
                TwilioApplication.DEEP_LINK_URL = "";
                Uri data = Uri.parse(deepLinkUrl);
                if (data != null) {
                    isHideLoder = true;
                    SpinFromName = data.getQueryParameter("fromSign");
                    SpinToName = data.getQueryParameter("toSign");
                }
            }
        }
    }

    /**
     * Selects the spinner rows whose names match the stored signs, ignoring case, e.g. leo selects
     * index 5 in both lists; a name that matches nothing leaves that spinner unchanged. Scrolling
     * is enabled as soon as both names are present.
     */
    private void setZodiacSpinnerSelection() {
        if (spinFrom != null && spinTo != null &&
                !TextUtils.isEmpty(SpinFromName) && !TextUtils.isEmpty(SpinToName)) {
            zodiac_scroll_view.setEnableScrolling(true);
            for (int i = 0; i < HoroscopeName.length; i++) {
                if (SpinFromName.equalsIgnoreCase(HoroscopeName[i])) {
                    spinFrom.setSelection(i);
                    break;
                }
            }


            for (int i = 0; i < HoroscopeName_partner.length; i++) {
                if (SpinToName.equalsIgnoreCase(HoroscopeName_partner[i])) {
                    spinTo.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Scroll target shared by the lookup callback and its timer; it is overwritten before each
     * use, so the starting value 200 is never read.
     */
    private int scrollPostion = 200;

    /**
     * Status callback from the shared status API; null results are ignored.
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel getPsychicStatusResponseModel) {
        if (getPsychicStatusResponseModel != null) {
            getStatus(getPsychicStatusResponseModel);
        }

    }

    /**
     * Refreshes the chat and call buttons from a status result. Availability is first taken from
     * the first entry, then from the entry whose extId equals tempextId; if that psychic is busy
     * or offline the list reloads without the loader, possibly with a different first psychic, and
     * the search stops. Button icons then follow the first entry's flags.
     */
    public void getStatus(GetPsychicStatusResponseModel gpsModel) {
        if (gpsModel.data == null || gpsModel.data.size() == 0) {
            return;
        }
        List<GetPsychicStatusResponseModel.DataBean> response = gpsModel.data;

        chatStatus = gpsModel.data.get(0).chatStatus;
        lineStatus = gpsModel.data.get(0).lineStatus;

        if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall") ||
                chatStatus.equalsIgnoreCase("OnBreak")) {
            availablityStatus = "busy";
        } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
            availablityStatus = "online";
        } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
            availablityStatus = "offline";
        }


        // Example: the entry carrying the shown extId reports line OnBreak, so availability
        // becomes busy and getPsychicList(false) runs.
        for (int i = 0; i < gpsModel.data.size(); i++) {
            if (tempextId == (gpsModel.data.get(i).extId)) {
                chatStatus = gpsModel.data.get(i).chatStatus;
                lineStatus = gpsModel.data.get(i).lineStatus;


                if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall") ||
                        chatStatus.equalsIgnoreCase("OnBreak")) {
                    availablityStatus = "busy";
                } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                    availablityStatus = "online";
                } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                    availablityStatus = "offline";
                }

                if (availablityStatus.equalsIgnoreCase("busy") || availablityStatus.equalsIgnoreCase("offline")) {
                    getPsychicList(false);
                    break;
                }
            }
        }


        // The first two cases follow the list callback's rules; any other case hides the chat
        // button regardless of customer group.
        if (gpsModel.data.get(0).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline")
                && gpsModel.data.get(0).messageStatus.equalsIgnoreCase("available")) {
            mPsychicBarChatButton.
                    setImageDrawable(context.getResources().
                            getDrawable(R.drawable.dm_icon_img));
            if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                mPsychicBarChatButton.setVisibility(View.VISIBLE);
            } else {
                mPsychicBarChatButton.setVisibility(View.GONE);
            }

        } else if (gpsModel.data.get(0).isChatEnabled && availablityStatus.equalsIgnoreCase("online")
                && chatStatus.equalsIgnoreCase("available")) {
            mPsychicBarChatButton.
                    setImageDrawable(context.getResources().
                            getDrawable(R.drawable.ic_chat_botton));
            mPsychicBarChatButton.setVisibility(View.VISIBLE);

        }  else {
            mPsychicBarChatButton.setVisibility(View.GONE);

        }
        // Call icon rules match the list callback: in-queue while the customer holds a queue
        // place, else talk or offline talk depending on an exact Available line status.
        if (gpsModel.data.get(0).customerPlaceInQueue == 0) {

            if (gpsModel.data.get(0).lineStatus
                    .equals("Available")) {
                mPsychicBarCallButton.setImageDrawable(context.getResources
                        ().getDrawable(R.drawable.ic_talk_botton));
                mPsychicBarCallButton.setVisibility(View.VISIBLE);
            } else {
                mPsychicBarCallButton.setImageDrawable(context.getResources
                        ().getDrawable(R.drawable.talk_offline_icon));
                mPsychicBarCallButton.setVisibility(View.VISIBLE);
            }

        } else {
            mPsychicBarCallButton.setImageDrawable(context.getResources
                    ().getDrawable(R.drawable.in_queue_cta));
            mPsychicBarCallButton.setVisibility(View.VISIBLE);
        }
    }


}
