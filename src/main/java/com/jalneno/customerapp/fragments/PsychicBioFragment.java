/*
 * Shows one psychic's profile and drives every action taken from it. onCreateView reads the
 * arguments and starts two independent requests: the profile, whose success fills the views and
 * then loads a seven-day schedule, and the first page of testimonials. Call, chat and message taps
 * go through onCtaClick, which sends new customers to account setup, blocks NMO users, or checks
 * funds with a customer detail request before startCta opens the call, message or chat flow. The
 * tapped action is kept in pendingCta, so the host can resume it through onFundsAdded or
 * onPaymentResult after a payment screen. Static flags set by other screens are read and cleared
 * in onResume.
 */
package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.adapters.SlidingPsychicScheduleAdapter;
import com.jalneno.customerapp.adapters.TMPaginationAdapter;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.AddFavPsyResponseModel;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.AddFavPsyRequestModel;
import com.jalneno.customerapp.models.request_model.GetTestimonialRequestModel;
import com.jalneno.customerapp.models.request_model.KRCircleAddRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicAppointmentRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.request_model.RemFavPsyRequestModel;
import com.jalneno.customerapp.models.response_model.GetTestimonialResponseModel;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicAppointmentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddFavPsyRequest;
import com.jalneno.customerapp.requests.GetTestimonialRequest;
import com.jalneno.customerapp.requests.KRPsychicsAddRequest;
import com.jalneno.customerapp.requests.PsychicAppointmentRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.requests.RemFavPsyRequest;
import com.jalneno.customerapp.requests.UpdateTutorialRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.AppointmentSchedule;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tooltip.Tooltip;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The psychic's profile. The psychic is loaded by the extIds argument (PSYCHICS_FULL_DETAIL); the
 * other list extras are not needed, since the full model also carries the bio text and the images
 * that the call, chat and appointment screens read. From here the user calls, chats, sends a
 * message, marks a favourite, adds the psychic to the Karma Rewards circle, opens Add Funds or the
 * psychic alerts settings, books an appointment and reads testimonials.
 */
public class PsychicBioFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by BaseActivity when the psychic alerts tooltip is due; it is shown once on the alerts
     * button and tutorial AppTutorialId is then marked as seen.
     */
    public static boolean isShowTooltip;
    /**
     * Tutorial id sent with UpdateTutorialRequest once onResume has shown the alerts tooltip.
     */
    public static int AppTutorialId;
    /**
     * Set by AppointmentConfirmActivity, so the schedule is reloaded when the bio shows again.
     */
    public static boolean isFromConfirmscreen;
    /**
     * Schedule page shown after the schedule is (re)loaded.
     */
    public static int pageIndex = 0;

    /**
     * Action codes kept in pendingCta and passed to startCta; 0 in pendingCta means no action is
     * waiting.
     */
    private static final int CTA_CALL = 1, CTA_CHAT = 2, CTA_MESSAGE = 3;
    /**
     * Testimonials asked for per request; each tap on the more link asks for the next page of this
     * size.
     */
    private static final int TESTIMONIAL_PAGE_SIZE = 10;

    /**
     * Psychic id from the arguments, sent with every request. Removing a favourite and adding to
     * the circle parse it with Integer.parseInt, which throws NumberFormatException unless it is a
     * plain integer.
     */
    private String extIds;
    /**
     * True when the screen is opened from a testimonial search result; cleared once the first
     * testimonial page has been scrolled into view.
     */
    private boolean isBioTestimonial;
    /**
     * Null until the profile loads; the CTA, favourite and schedule methods return early while it
     * is null.
     */
    private PsychicBioResponseModel psychicBioResponseModel;
    private SharedPreference sharedPreference;
    private ProgressBarHandler progressBarHandler;
    /**
     * Kept from the last call CTA so onPaymentResult can pass the payment result to it; null until
     * a call CTA has run.
     */
    private CallHandler callHandler;
    /**
     * The action waiting for a payment method, carried out on the "isBioFisrtPsychic" broadcast.
     */
    private int pendingCta;
    /**
     * Page to request next: 0 for the first request, 1 after one successful response, and so on.
     */
    private int testimonialPageIndex = 0;
    /**
     * Collects testimonials across pages through addAll, so earlier pages stay in the list.
     */
    private TMPaginationAdapter tmPaginationAdapter;

    private ScrollView mScrollView;
    private ImageView mImgPsychic, mImgFavorite, mImgAlerts;
    private TextView mTvTitle, mTvName, mTvPrice, mTvStatus, mTvReadings, mTvAbout, mTvSpecialities, mTvSkills, mTvTools, mTvStyle;
    private TextView mBtnCall, mBtnChat, mBtnMessage, mTvMoreTestimonials;
    private ViewPager mScheduleViewPager;
    private RecyclerView mTestimonialList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_psychic_bio, container, false);
        sharedPreference = new SharedPreference(getActivity());
        progressBarHandler = new ProgressBarHandler(getActivity());
        // Global screen marker, set to Bio each time the view is created.
        StaticVarUtils.screenIdentifier = "Bio";
        initView(view);
        if (getArguments() != null) {
            extIds = getArguments().getString("extIds");
            isBioTestimonial = getArguments().getBoolean("bioTestimonial", false);
            // The title from the lineName argument shows at once and is replaced by the loaded
            // name in setPsychicData.
            mTvTitle.setText(getArguments().getString("lineName"));
        }
        // The two requests run independently, so testimonials can appear before or after the
        // profile.
        getPsychicBio();
        getTestimonials();
        return view;
    }

    private void initView(View view) {
        mScrollView = view.findViewById(R.id.bio_scroll_view);
        mTvTitle = view.findViewById(R.id.tv_toolbartitle);
        mImgAlerts = view.findViewById(R.id.img_bio_alerts);
        mImgPsychic = view.findViewById(R.id.img_bio_psychic);
        mImgFavorite = view.findViewById(R.id.img_bio_favorite);
        mTvName = view.findViewById(R.id.tv_bio_name);
        mTvPrice = view.findViewById(R.id.tv_bio_price);
        mTvStatus = view.findViewById(R.id.tv_bio_status);
        mTvReadings = view.findViewById(R.id.tv_bio_readings);
        mTvAbout = view.findViewById(R.id.tv_bio_about);
        mTvSpecialities = view.findViewById(R.id.tv_bio_specialities);
        mTvSkills = view.findViewById(R.id.tv_bio_skills);
        mTvTools = view.findViewById(R.id.tv_bio_tools);
        mTvStyle = view.findViewById(R.id.tv_bio_style);
        mBtnCall = view.findViewById(R.id.btn_bio_call);
        mBtnChat = view.findViewById(R.id.btn_bio_chat);
        mBtnMessage = view.findViewById(R.id.btn_bio_message);
        mScheduleViewPager = view.findViewById(R.id.vp_bio_schedule);
        mTestimonialList = view.findViewById(R.id.rv_bio_testimonials);
        mTvMoreTestimonials = view.findViewById(R.id.tv_bio_more_testimonials);

        view.findViewById(R.id.imgbtn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_bio_add_circle).setOnClickListener(this);
        view.findViewById(R.id.btn_bio_buy_reading).setOnClickListener(this);
        view.findViewById(R.id.btn_bio_buy_package).setOnClickListener(this);
        mImgAlerts.setOnClickListener(this);
        mImgFavorite.setOnClickListener(this);
        mBtnCall.setOnClickListener(this);
        mBtnChat.setOnClickListener(this);
        mBtnMessage.setOnClickListener(this);
        mTvMoreTestimonials.setOnClickListener(this);

        tmPaginationAdapter = new TMPaginationAdapter(getActivity());
        mTestimonialList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Disabled so the list scrolls with the outer ScrollView rather than on its own.
        mTestimonialList.setNestedScrollingEnabled(false);
        mTestimonialList.setAdapter(tmPaginationAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the reload so the schedule refreshes once for each return from the
        // confirm screen; this reload shows the progress bar.
        if (isFromConfirmscreen) {
            isFromConfirmscreen = false;
            getPsychicAppointment(true);
        }
        if (isShowTooltip) {
            // Cleared first so the tooltip appears only once, even if onResume runs again.
            isShowTooltip = false;
            new Tooltip.Builder(mImgAlerts, R.style.Tooltip)
                    .setCancelable(true)
                    .setDismissOnClick(true)
                    .setGravity(Gravity.BOTTOM)
                    .setText(R.string.bio_psychic_alerts_tooltip)
                    .show();
            // Both outcomes are ignored; the tooltip has already been shown and is not shown again
            // after a failure.
            UpdateTutorialRequest.getInstance().send(getActivity(), AppTutorialId, new Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                }

                @Override
                public void onFailure(int errorCode, VolleyError error) {

                }
            });
        }
    }

    /**
     * Loads the psychic by extIds; custId is added by the request when a user is signed in.
     */
    public void getPsychicBio() {
        progressBarHandler.show();
        PsychicBioRequestModel model = new PsychicBioRequestModel(extIds, AppPreferences.getTokens(getActivity()).userId);
        PsychicBioRequest.getInstance().send(getActivity(), model, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel response) {
                // Hidden before the isAdded check, so a response that arrives after the fragment
                // has gone still removes the progress bar.
                progressBarHandler.hide();
                // A response for a detached fragment is dropped because its activity and views can
                // no longer be used; a null response leaves the screen as it is.
                if (!isAdded() || response == null) {
                    return;
                }
                psychicBioResponseModel = response;
                setPsychicData();
                // The schedule request needs the loaded model, so it starts only after the profile
                // has been stored.
                getPsychicAppointment(false);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    private void setPsychicData() {
        PsychicBioResponseModel m = psychicBioResponseModel;
        // Customer group, used below to hide direct messages for groups 0 and 16.
        int custGroup = sharedPreference.getCustGroup();
        mTvTitle.setText(m.lineName);
        mTvName.setText(m.lineName);
        // Locale.US keeps a dot as the decimal separator: a price of 3.5 shows as $3.50/min.
        mTvPrice.setText("$" + String.format(Locale.US, "%.2f", m.customerPrice) + "/min");
        // lineStatusDisplay is preferred; when it is empty the raw lineStatus is shown.
        mTvStatus.setText(Validation.isEmptyString(m.lineStatusDisplay) ? m.lineStatus : m.lineStatusDisplay);
        // For example, 1200 total readings show as 1200 readings since, followed by
        // serviceStartYear.
        mTvReadings.setText(m.totalReadings + " readings since " + m.serviceStartYear);
        // The text is bio, or usp when bio is empty, or an empty string when both are missing; it
        // is rendered as HTML, so tags in it format the text.
        mTvAbout.setText(Html.fromHtml(Validation.isEmptyString(m.bio) ? (m.usp == null ? "" : m.usp) : m.bio));
        mTvSpecialities.setText("Specialties: " + (m.specialities == null ? "" : m.specialities));
        mTvSkills.setText("Abilities: " + (m.skills == null ? "" : m.skills));
        mTvTools.setText("Tools: " + (m.tools == null ? "" : m.tools));
        mTvStyle.setText("Style: " + (m.style == null ? "" : m.style));
        // Only the first image is shown; with no images the view keeps the image from its layout.
        if (m.images != null && !m.images.isEmpty()) {
            Picasso.with(getActivity()).load(m.images.get(0)).into(mImgPsychic);
        }
        setFavoriteIcon();
        // Favourites need a user id, so the heart is hidden when none is stored.
        mImgFavorite.setVisibility(Validation.isEmptyString(AppPreferences.getTokens(getActivity()).userId) ? View.GONE : View.VISIBLE);
        // A case-insensitive Available status offers a live call; any other status offers a
        // callback request.
        mBtnCall.setText("Available".equalsIgnoreCase(m.lineStatus) ? "Call Now" : "Request Callback");
        mBtnChat.setVisibility(m.isChatEnabled ? View.VISIBLE : View.GONE);
        // Shown only when the psychic accepts direct messages and the customer is outside groups 0
        // and 16, the groups that onCtaClick sends to account setup.
        mBtnMessage.setVisibility(m.isDirectMessageEnabled && custGroup != 0 && custGroup != 16 ? View.VISIBLE : View.GONE);
    }

    private void setFavoriteIcon() {
        // The icon follows isFavorite, which onFavoriteClick flips after a successful request.
        mImgFavorite.setImageResource(psychicBioResponseModel.isFavorite ? R.drawable.heartlikeactiveicon : R.drawable.unfav);
    }

    /**
     * Loads the next seven days of the psychic's schedule into the schedule pager and returns to
     * page pageIndex. The schedule adapter calls this with false after cancelling an appointment.
     */
    public void getPsychicAppointment(boolean isShowProgress) {
        // Returns before the profile has loaded, so an early reload from onResume does nothing;
        // getPsychicBio starts the schedule load later.
        if (psychicBioResponseModel == null) {
            return;
        }
        if (isShowProgress) {
            progressBarHandler.show();
        }
        // Locale.US keeps Western digits in the yyyy-MM-dd dates whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String startDate = sdf.format(calendar.getTime());
        // Start and end are both inclusive: adding 6 days to today D gives D to D + 6, seven days
        // in all; Calendar rolls over month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        String endDate = sdf.format(calendar.getTime());
        // The device's time zone ID is sent along with the VIP flag and the user id.
        PsychicAppointmentRequestModel model = new PsychicAppointmentRequestModel(endDate, startDate, TimeZone.getDefault().getID(),
                sharedPreference.getVipCustomer(), AppPreferences.getTokens(getActivity()).userId);
        PsychicAppointmentRequest.getInstance().send(getActivity(), extIds, model, new Listener<PsychicAppointmentResponseModel>() {
            @Override
            public void onSuccess(PsychicAppointmentResponseModel response) {
                progressBarHandler.hide();
                // With no schedule days, or a late or empty response, the pager is hidden rather
                // than given an empty adapter.
                if (!isAdded() || response == null || response.psychicSchedules == null || response.psychicSchedules.isEmpty()) {
                    mScheduleViewPager.setVisibility(View.GONE);
                    return;
                }
                mScheduleViewPager.setVisibility(View.VISIBLE);
                // A new adapter replaces the previous one on every reload; it is built with this
                // fragment so it can call back into it.
                mScheduleViewPager.setAdapter(new SlidingPsychicScheduleAdapter(PsychicBioFragment.this, getActivity(),
                        response.psychicSchedules, psychicBioResponseModel, extIds));
                // pageIndex is static and shared, so the page chosen before the reload comes back;
                // ViewPager clamps an index past the last page to the last page.
                mScheduleViewPager.setCurrentItem(pageIndex);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    private void getTestimonials() {
        // Each request asks for page testimonialPageIndex with TESTIMONIAL_PAGE_SIZE items, so
        // paging follows that counter.
        GetTestimonialRequestModel model = new GetTestimonialRequestModel(extIds, AppPreferences.getTokens(getActivity()).userId,
                testimonialPageIndex, TESTIMONIAL_PAGE_SIZE);
        GetTestimonialRequest.getInstance().send(getActivity(), model, new Listener<GetTestimonialResponseModel>() {
            @Override
            public void onSuccess(GetTestimonialResponseModel response) {
                if (!isAdded() || response == null) {
                    return;
                }
                // A null result list adds nothing but still moves the page counter on.
                if (response.results != null) {
                    tmPaginationAdapter.addAll(response.results);
                }
                // Moved on only after a successful response; a failed request leaves it as it was,
                // so the next tap asks for the same page again.
                testimonialPageIndex++;
                // The more link stays visible only while the response reports another page.
                mTvMoreTestimonials.setVisibility(response.hasNextPage ? View.VISIBLE : View.GONE);
                // Opened from a testimonial search result: the list is brought into view once.
                if (isBioTestimonial) {
                    isBioTestimonial = false;
                    // Posted so the scroll runs after layout, when getTop returns the list's
                    // laid-out position inside the scroll view.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.smoothScrollTo(0, mTestimonialList.getTop());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                // Back is handed to the host activity's own back handling.
                getActivity().onBackPressed();
                break;
            case R.id.btn_bio_call:
                onCtaClick(CTA_CALL);
                break;
            case R.id.btn_bio_chat:
                onCtaClick(CTA_CHAT);
                break;
            case R.id.btn_bio_message:
                onCtaClick(CTA_MESSAGE);
                break;
            case R.id.img_bio_favorite:
                onFavoriteClick();
                break;
            case R.id.btn_bio_add_circle:
                onAddToCircleClick();
                break;
            case R.id.img_bio_alerts:
                // Alerts, Buy Reading and Buy Package all restart BaseActivity with a flag extra
                // that tells it what to open; moveBase clears the task and finishes this host.
                Intent settings = new Intent(getActivity(), BaseActivity.class);
                settings.putExtra("isMoveToSetting", true);
                moveBase(settings);
                break;
            case R.id.btn_bio_buy_reading:
                Intent buyReading = new Intent(getActivity(), BaseActivity.class);
                buyReading.putExtra("isforAddFundnBuyReading", true);
                moveBase(buyReading);
                break;
            case R.id.btn_bio_buy_package:
                Intent buyPackage = new Intent(getActivity(), BaseActivity.class);
                buyPackage.putExtra("isforAddFundnBuyPackage", true);
                moveBase(buyPackage);
                break;
            case R.id.tv_bio_more_testimonials:
                // Loads the next page into the same adapter.
                getTestimonials();
                break;
        }
    }

    /**
     * New customers (group 0 or 16) go to account setup first. Others need a payment method or a
     * balance; without one they add a card (position -1 answers with "isBioFisrtPsychic").
     */
    private void onCtaClick(final int cta) {
        // Taps are ignored until the profile has loaded.
        if (psychicBioResponseModel == null) {
            return;
        }
        // Stored before any branch, so onFundsAdded can still run the tapped action when the
        // payment method screen returns.
        pendingCta = cta;
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            moveSetupAccount(cta);
        } else if (TwilioApplication.isNmo) {
            new NmoAlertPopUp(getActivity()).alertShow();
        } else {
            new CustomerGetDetailAPI(getActivity()).getCustomerDetail(new onAPIResponse() {
                @Override
                public void getCustDetailResponse(PaySettingResponseModel response) {
                    if (!isAdded()) {
                        return;
                    }
                    if (response.nmo) {
                        new NmoAlertPopUp(getActivity()).alertShow();
                    } else if (!sharedPreference.getIsPaypal() && !sharedPreference.getIsCard() && response.availableDollarBalance == 0) {
                        Intent intent = new Intent(getActivity(), ChoosePaymentMethodActivity.class);
                        intent.putExtra("isFisrtPsychic", true);
                        intent.putExtra("isCard", true);
                        intent.putExtra("position", -1);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    } else {
                        // Cleared because the action runs now and must not run again from
                        // onFundsAdded.
                        pendingCta = 0;
                        startCta(cta);
                    }
                }

                @Override
                public void isNmoUser(boolean isNmoUser) {

                }
            });
        }
    }

    private void startCta(int cta) {
        PsychicBioResponseModel m = psychicBioResponseModel;
        if (cta == CTA_CALL) {
            // A customer already in this psychic's queue sees the queue; others reserve a callback.
            StaticVarUtils.callHandlerIdentifier = "PsychicsBio";
            // Kept in callHandler so that onPaymentResult can reach this handler later.
            callHandler = new CallHandler(getActivity(), m, m.customerPlaceInQueue == 0);
        } else if (cta == CTA_MESSAGE) {
            // Messages go through SMSRedirection with the psychic's images, id, name and chat
            // status.
            SMSRedirection.getInstance().moveNext(getActivity(), m.images, m.extId, m.lineName, m.chatStatus);
        } else if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(m.chatStatus, m.lineStatus) && sharedPreference.getisWebChatFlow()) {
            AppChatFlowType.getInstance().init(getActivity());
            AppChatFlowType.getInstance().reserveChat(true, m.extId, m.lineName, String.valueOf(m.customerPrice), m.basePrice);
        } else {
            moveChatScreen();
        }
    }

    private void moveChatScreen() {
        PsychicBioResponseModel m = psychicBioResponseModel;
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // The id is sent under both extId and extIds, so it can be read with either key.
        intent.putExtra("extId", m.extId);
        intent.putExtra("extIds", m.extId);
        intent.putExtra("lineName", m.lineName);
        // Image extras are set only for a non-empty list; the list is copied into an ArrayList
        // because putStringArrayListExtra takes one.
        if (m.images != null && !m.images.isEmpty()) {
            intent.putExtra("image", m.images.get(0));
            intent.putStringArrayListExtra("images", new ArrayList<>(m.images));
        }
        intent.putExtra("isFav", m.isFavorite);
        intent.putExtra("tools", m.tools);
        intent.putExtra("skills", m.skills);
        intent.putExtra("specialities", m.specialities);
        intent.putExtra("totalReadings", m.totalReadings);
        intent.putExtra("usp", m.usp);
        intent.putExtra("style", m.style);
        intent.putExtra("serviceStartYear", m.serviceStartYear);
        intent.putExtra("chatStatus", m.chatStatus);
        intent.putExtra("isChatEnabled", m.isChatEnabled);
        intent.putExtra("lineStatus", m.lineStatus);
        intent.putExtra("customerPrice", m.customerPrice);
        intent.putExtra("basePrice", m.basePrice);
        intent.putExtra("messageStatusDisplay", m.messageStatusDisplay);
        intent.putExtra("peopleInQueue", m.peopleInQueue);
        intent.putExtra("estimatedWaitTime", m.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", m.isQueueEmpty);
        intent.putExtra("isQueueFull", m.isQueueFull);
        intent.putExtra("onBreakMinutes", m.onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", m.customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", m.isOfflineMessageBlocked);
        startActivity(intent);
    }

    /**
     * nc_confirmation_type as the list screens send it: 1 live call, 3 callback, 0 live chat,
     * 2 message.
     */
    private void moveSetupAccount(int cta) {
        PsychicBioResponseModel m = psychicBioResponseModel;
        Intent intent = new Intent(getActivity(), SetupAccountActivityNC.class);
        // The whole profile is sent as JSON under psychic_details.
        intent.putExtra("psychic_details", new Gson().toJson(m));
        if (cta == CTA_CALL) {
            // Calls use lineStatus: Available gives 1 and anything else 3. Chat and message both
            // use chatStatus, so a message tap with chatStatus Available sends 0, the same as a
            // chat.
            intent.putExtra("nc_confirmation_type", "Available".equalsIgnoreCase(m.lineStatus) ? 1 : 3);
        } else {
            intent.putExtra("nc_confirmation_type", "Available".equalsIgnoreCase(m.chatStatus) ? 0 : 2);
        }
        intent.putExtra("extIds", m.extId);
        intent.putExtra("lineName", m.lineName);
        intent.putExtra("isNewNcFlow", 2);
        // Flow 2 is saved in preferences as well as sent as an extra.
        sharedPreference.setIsNewNcFlow(2);
        intent.putExtra("BackHandling", true);
        // The promo code comes from the global TwilioApplication.promoCode.
        intent.putExtra("promoCode", TwilioApplication.promoCode);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    private void onFavoriteClick() {
        if (psychicBioResponseModel == null) {
            return;
        }
        // Captured so the listener flips the model the request was started with.
        final PsychicBioResponseModel m = psychicBioResponseModel;
        String custId = AppPreferences.getTokens(getActivity()).userId;
        Listener<AddFavPsyResponseModel> listener = new Listener<AddFavPsyResponseModel>() {
            @Override
            public void onSuccess(AddFavPsyResponseModel response) {
                progressBarHandler.hide();
                // Flipped only when the response reports success; the icon follows this local
                // toggle, and the profile is not reloaded.
                if (isAdded() && response.isSuccess) {
                    m.isFavorite = !m.isFavorite;
                    setFavoriteIcon();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        };
        // Shown before either request and hidden in both callbacks.
        progressBarHandler.show();
        // The current state picks the request: a removal sends a list holding the numeric id, an
        // addition sends the id string.
        if (m.isFavorite) {
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(Integer.parseInt(extIds));
            RemFavPsyRequest.getInstance().send(m.isFavorite, getActivity(), new RemFavPsyRequestModel(custId, ids), listener);
        } else {
            AddFavPsyRequest.getInstance().send(m.isFavorite, getActivity(), new AddFavPsyRequestModel(custId, extIds), listener);
        }
    }

    /**
     * Non-members are sent to join Karma Rewards; members add the psychic to their circle and are
     * taken to it.
     */
    private void onAddToCircleClick() {
        // Non-members go to Karma Rewards without an add request, with both flags false.
        if (!sharedPreference.getIsKarmaMember()) {
            moveKarmaRewards(false, false);
            return;
        }
        progressBarHandler.show();
        KRCircleAddRequestModel model = new KRCircleAddRequestModel(AppPreferences.getTokens(getActivity()).userId, Integer.parseInt(extIds));
        KRPsychicsAddRequest.getInstance().send(getActivity(), model, new Listener<KRCircleAddResposeModel>() {
            @Override
            public void onSuccess(KRCircleAddResposeModel response) {
                progressBarHandler.hide();
                if (isAdded() && response != null) {
                    // Members are taken to their circle whether or not the add succeeded;
                    // addedToKR carries the outcome.
                    moveKarmaRewards(true, response.isSuccess);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    private void moveKarmaRewards(boolean isGoToPsychicCircle, boolean addedToKR) {
        Intent intent = new Intent(getActivity(), BaseActivity.class);
        intent.putExtra("isfromKRCircleAddFromBio", true);
        intent.putExtra("isGoToPsychicCircle", isGoToPsychicCircle);
        intent.putExtra("addedToKR", addedToKR);
        moveBase(intent);
    }

    private void moveBase(Intent intent) {
        // setFlags replaces any flags the caller set. CLEAR_TASK together with NEW_TASK empties
        // the task, so BaseActivity starts as its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The host activity is finished too, so nothing from this screen stays on the back stack.
        getActivity().finish();
    }

    /**
     * A payment method was added for the action the user had tapped: the psychic is reloaded and
     * the action carried out.
     */
    public void onFundsAdded() {
        // The reload is asynchronous, so the startCta below runs with the profile loaded before
        // it.
        getPsychicBio();
        if (pendingCta != 0) {
            int cta = pendingCta;
            // Cleared before running, so a second call does not repeat the action.
            pendingCta = 0;
            startCta(cta);
        }
    }

    /**
     * Back from Add Funds or a new card. Closing Add Funds with its cross icon does nothing;
     * otherwise a pending appointment is booked again (100) or the pending callback reserved.
     */
    public void onPaymentResult(int requestCode) {
        if (StaticVarUtils.isAddFundCrossIconClick) {
            // Cleared so that only this one result is skipped.
            StaticVarUtils.isAddFundCrossIconClick = false;
            return;
        }
        // Request code 100 books again only when the profile is loaded and an appointment date is
        // saved in preferences.
        if (requestCode == 100 && psychicBioResponseModel != null && !Validation.isEmptyString(sharedPreference.getAppointmentDate())) {
            // Date, slot position, country and phone number are all read from preferences.
            new AppointmentSchedule(getActivity(), extIds, psychicBioResponseModel).AddApoinment(sharedPreference.getAppointmentDate(),
                    sharedPreference.getAppointmentPosition(), sharedPreference.getCustCountry(), sharedPreference.getCustomerPhoneNumber());
        } else if (callHandler != null) {
            callHandler.onActivityResult();
        }
    }
}
