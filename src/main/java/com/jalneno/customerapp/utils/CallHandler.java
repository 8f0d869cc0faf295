/*
 * Handles a customer's request to reach one psychic by phone. Most constructors copy a psychic
 * model into the instance fields and then either reserve a callback (init, then callBackReserve)
 * or go straight to the queue step (callQueue). The server's result code, handled in
 * onCallResponse, decides what happens next: dialing the reader line, a broadcast to the chat
 * screen, a funds dialog, a full-queue dialog, a status popup or joining the callback queue.
 * Funding runs through onInsufficientFund and oneTimePayment, which sends the reservation again
 * after a successful charge. The popup path runs getGetPsychicStatus, callBackPopUp,
 * getMyAccountDetail, getPsychicCustomerCallback and then callQueue. The isFrom flags and
 * strLocation must be set before these steps run, because routing and analytics read them.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.SegmentHelper.SegmentEventTracking;
import com.jalneno.customerapp.activities.AddFundActivity;
import com.jalneno.customerapp.activities.AddedToQueueActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.PsychicMatchActivity;
import com.jalneno.customerapp.activities.PsychicMatchResultActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.KrDashboardFreeRedeemFragment;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.FirebasePurchaseEventDetails;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.CallBackRequestModel;
import com.jalneno.customerapp.models.request_model.GetCustomerCallbackRequsetModel;
import com.jalneno.customerapp.models.request_model.GetPsychicStatusRequestModel;
import com.jalneno.customerapp.models.request_model.MyAccountRequestModel;
import com.jalneno.customerapp.models.request_model.OneTimePaymentRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.response_model.CallBackResponseModel;
import com.jalneno.customerapp.models.response_model.GetCustomerCallbackResponse;
import com.jalneno.customerapp.models.response_model.MyAccountResponseModel;
import com.jalneno.customerapp.models.response_model.NotificationLandingPageResponseModel;
import com.jalneno.customerapp.models.response_model.OneTimePaymentResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.TestimonialSearchDataResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.CallBackRequest;
import com.jalneno.customerapp.requests.GetCustomerCallbackRequest;
import com.jalneno.customerapp.requests.GetPsychicStatusRequest;
import com.jalneno.customerapp.requests.MyAccountRequest;
import com.jalneno.customerapp.requests.OneTimePaymentRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are written by the constructors and by network callbacks, and read later by dialog click
 * handlers. One instance therefore carries state across several asynchronous steps for a single
 * psychic.
 */
public class CallHandler {

    /**
     * This field is static, so every CallHandler shares it. A testimonial constructor replaces the
     * value that a handler created earlier would serialize in callQueue.
     */
    public static TestimonialSearchDataResponseModel.Psychic psychic;
    /**
     * This field is static and shared by every instance. The notification constructors overwrite
     * it, and callQueue serializes its nested psychic for AddedToQueueActivity.
     */
    public static NotificationLandingPageResponseModel.CustomerNotificationFeedList notificationFeedListsResponse;
    public PsychicListResponseModel.ResultsBean psychicListResponseModel;
    public PsychicBioResponseModel psychicBioResponseModel;
    public FirebaseEventHandler mFirebaseEventHandler;
    /**
     * showFullQueueDialog sets this just before it calls getPsychicDetails(String). When that
     * response arrives, the flag makes it log a full-queue Alert_Viewed event instead of opening
     * chat, and the response handler then resets it to false.
     */
    public boolean isQueueFull;
    public boolean isChatEnabled;
    public String chatStatus;
    public String alert_type;
    public String alert_selection;
    KrDashboardFreeRedeemFragment krDashboardFreeRedeemFragment;
    /**
     * Holds the reader line number from the last response with result 1 or 7.
     */
    String mLineNumber;
    /**
     * These are the six queue slot images from callBackPopUp. Slot n gets the filled icon when n
     * is at most mpepoleinqueue.
     */
    ImageView queue_img1, queue_img2, queue_img3, queue_img4, queue_img5, queue_img6;
    /**
     * Dialog for the karma free-redeem flow. callQueue creates it directly, or the fragment's
     * status callback creates it. The delayed runnable in callQueue shows whatever this field
     * holds 1.5 seconds later.
     */
    KRLCustomDialogCBClass cdd;
    /**
     * isFromBio and isFromFavList, together with the flags below, choose the branch that callQueue
     * takes. The first true flag in its if-chain wins.
     */
    boolean isFromBio = false;
    boolean isFromFavList = false;
    /**
     * Copied from the psychic model. mpepoleinqueue drives the queue images and the people text.
     * mestimatedWaitTime and monBreakMinutes are minute counts formatted by getCalculatedTime. pos
     * indexes KrDashboardFreeRedeemFragment.psychicsList.
     */
    int mExtId, grupId, mpepoleinqueue, mcutomerinqueue, mestimatedWaitTime, monBreakMinutes, pos;
    /**
     * mCustomerPrice is the per-minute price. onInsufficientFund suggests ten times this value,
     * with a floor of 50, and the analytics events format it to two decimals.
     */
    double mCustomerPrice, mBasePrice;
    String mlineName;
    /**
     * The Activity that owns every dialog and starts every intent. getPsychicDetails(Activity,
     * ...) replaces it with its own argument on success.
     */
    Activity mContext;
    /**
     * Id returned by GetCustomerCallbackRequest and passed to KRLCustomDialogCBClass in callQueue.
     * It stays 0 until that request succeeds with a non-zero id.
     */
    private int callBackId;
    private SharedPreference sharedPreference;
    private ProgressBarHandler progressBarHandler;
    private MyAccountResponseModel myAccountResponseModel;
    private GetCustomerCallbackRequsetModel getCustomerCallbackRequsetModel;
    /**
     * In this list only isKRLCDClass gets a starting value; the other strings stay null until a
     * constructor or a response sets them. The marker "isKRLCDClass" selects the karma free-redeem
     * paths in onCallResponse and callQueue.
     */
    private String lineStatus, typePayment,
            payment, psychic_favorite, alertType, alertSelection, isKRLCDClass = "";
    private RelativeLayout rl_est_time, rl_queue_main;
    /**
     * Holds the status rows from the last GetPsychicStatusRequest. Only the first row is read.
     */
    private List<GetPsychicStatusResponseModel.DataBean> result;
    /**
     * oneTimePayment reads isPaypal and isCard from preferences to pick the payment method.
     * fundAvailable takes the stored funds flag in onCallResponse and the argument in
     * callBackPopUp.
     */
    private boolean isPaypal, isCard, fundAvailable;
    private boolean isFromChat, isFromTopList, isFromPsychicList, isFromNotificationPage,
            isFromTestimonialList, isFromConfirmationScreen;
    /**
     * The full-queue dialog. It is kept in a field so showFullQueueDialog can refuse to open a
     * second one and dismiss() can close it.
     */
    private Dialog dialog;
    private float overAllscrore;
    /**
     * Created anew in callQueue and in the Call button handler. Its getPrice turns group, base
     * price and customer price into the psychic_rate text.
     */
    private PsychicPriceEvents psychicPriceEvents;
    /**
     * Analytics location label. Every constructor overwrites this default except the one that
     * takes a CallBackResponseModel. ScreenTitle() later replaces it again from
     * StaticVarUtils.callHandlerIdentifier.
     */
    private String strLocation = "Request CallBack PopUp";
    /**
     * Both flags are set by getPsychicDataForEvent and sent with Callback_Queue_Joined. Within one
     * instance, psychic_bio_video is only ever set to true.
     */
    private boolean psychic_bio_video = false;
    private boolean is_test_psychic = false;
    /**
     * elapsedRealtime in milliseconds of the last accepted callBackReserve call, used for its
     * one-second debounce.
     */
    private long mLastClickTime = 0;


    /**
     * Builds a handler from bare values and then fetches the full psychic profile. The float price
     * is widened into mCustomerPrice. The reservation starts only when the profile response
     * arrives, not in this constructor.
     */
    public CallHandler(Activity mContext, int mExtId, float customerPrice, String lineName, int memberInQueue, int customerInQueue, int estimatedWaitTime, boolean isFromChat) {
        this.mContext = mContext;
        this.mExtId = mExtId;
        this.mCustomerPrice = customerPrice;
        this.mlineName = lineName;
        this.mpepoleinqueue = memberInQueue;
        this.mcutomerinqueue = customerInQueue;
        this.mestimatedWaitTime = estimatedWaitTime;
        sharedPreference = new SharedPreference(TwilioApplication.get().getApplicationContext());
        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        progressBarHandler = new ProgressBarHandler(mContext);
        // This call is asynchronous. On success it overwrites the price, queue and status fields,
        // sets isFromFavList and calls init().
        getPsychicDetails(mContext, String.valueOf(mExtId), mcutomerinqueue);
        mFirebaseEventHandler = new FirebaseEventHandler();
        this.isFromChat = isFromChat;
        // isFromChat also controls how a result-1 response is routed, and it is sent inside the
        // CallBackRequestModel.
        if (isFromChat) {
            strLocation = "Chat Window";
        } else {
            strLocation = "All Psychics List";
        }
    }

    /**
     * Builds a handler from a full bio response. With statusCallBack true it starts a reservation
     * through init(). With false it sends no reservation and calls callQueue, which logs the
     * queue-join event and, because isFromBio is set, opens AddedToQueueActivity with the bio
     * JSON.
     */
    public CallHandler(Activity context, PsychicBioResponseModel psychicBioResponseModel, boolean statusCallBack) {
        progressBarHandler = new ProgressBarHandler(context);
        mContext = context;
        this.psychicBioResponseModel = psychicBioResponseModel;
        // extId is a String on the bio model. Integer.valueOf throws NumberFormatException for
        // non-numeric text, and this constructor does not catch it.
        mExtId = Integer.valueOf(psychicBioResponseModel.extId);
        mCustomerPrice = psychicBioResponseModel.customerPrice;
        grupId = psychicBioResponseModel.groupId;
        mBasePrice = psychicBioResponseModel.basePrice;
        mlineName = psychicBioResponseModel.lineName;
        mpepoleinqueue = psychicBioResponseModel.peopleInQueue;
        // The bio model has no own-place field, so peopleInQueue fills both queue counters.
        mcutomerinqueue = psychicBioResponseModel.peopleInQueue;
        mestimatedWaitTime = psychicBioResponseModel.estimatedWaitTime;
        isChatEnabled = psychicBioResponseModel.isChatEnabled;
        chatStatus = psychicBioResponseModel.chatStatus;
        overAllscrore = psychicBioResponseModel.overallScore;
        lineStatus = psychicBioResponseModel.lineStatus;
        monBreakMinutes = psychicBioResponseModel.onBreakMinutes;

        sharedPreference = new SharedPreference(context);
        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        mFirebaseEventHandler = new FirebaseEventHandler();
        isFromBio = true;
        if (psychicBioResponseModel.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";

        // StaticVarUtils.screenIdentifier is global state written by other screens, and it must be
        // non-null here. The value "Bio" marks the detail page as the location.
        if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("Bio"))
            strLocation = "Psychics Detail Page";
        else
            strLocation = "All Psychics List";

        // Runs before init() or callQueue() so the video and test-psychic flags are ready for the
        // Callback_Queue_Joined event.
        getPsychicDataForEvent(psychicBioResponseModel.psychicVideoURL, psychicBioResponseModel.isTestPsychic);

        if (statusCallBack)
            init();
        else {
            // callQueue throws JSONException when the Gson output cannot be parsed into a
            // JSONObject. Here the exception is printed and nothing else happens.
            try {
                callQueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the three-argument bio constructor, with two differences: isFromBio stays false and
     * isFromTopList is stored. A result-1 reply therefore dials the reader line directly. With
     * statusCallBack false, callQueue finds none of its route flags set, so it only logs the
     * queue-join event.
     */
    public CallHandler(Activity context, PsychicBioResponseModel psychicBioResponseModel, boolean statusCallBack, boolean isFromTopList) {
        progressBarHandler = new ProgressBarHandler(context);
        mContext = context;
        this.psychicBioResponseModel = psychicBioResponseModel;
        mExtId = Integer.valueOf(psychicBioResponseModel.extId);
        mCustomerPrice = psychicBioResponseModel.customerPrice;
        grupId = psychicBioResponseModel.groupId;
        mBasePrice = psychicBioResponseModel.basePrice;
        mlineName = psychicBioResponseModel.lineName;
        mpepoleinqueue = psychicBioResponseModel.peopleInQueue;
        mcutomerinqueue = psychicBioResponseModel.peopleInQueue;
        mestimatedWaitTime = psychicBioResponseModel.estimatedWaitTime;
        isChatEnabled = psychicBioResponseModel.isChatEnabled;
        chatStatus = psychicBioResponseModel.chatStatus;
        overAllscrore = psychicBioResponseModel.overallScore;
        lineStatus = psychicBioResponseModel.lineStatus;
        monBreakMinutes = psychicBioResponseModel.onBreakMinutes;

        sharedPreference = new SharedPreference(context);
        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        mFirebaseEventHandler = new FirebaseEventHandler();
        isFromBio = false;
        this.isFromTopList = isFromTopList;
        if (psychicBioResponseModel.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";

        strLocation = "All Psychics List";

        getPsychicDataForEvent(psychicBioResponseModel.psychicVideoURL, psychicBioResponseModel.isTestPsychic);

        if (statusCallBack)
            init();
        else {
            try {
                callQueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a handler from a list row and starts a reservation at once. isFromPsychicList makes
     * callQueue open AddedToQueueActivity with this row's JSON.
     */
    public CallHandler(Activity context, PsychicListResponseModel.ResultsBean model) {
        mContext = context;
        this.psychicListResponseModel = model;
        progressBarHandler = new ProgressBarHandler(context);
        mExtId = model.extId;
        mCustomerPrice = model.customerPrice;
        grupId = model.groupId;
        mBasePrice = model.basePrice;
        mlineName = model.lineName;
        mpepoleinqueue = model.peopleInQueue;
        // customerPlaceInQueue is the customer's own place. It is kept apart from the total
        // peopleInQueue above.
        mcutomerinqueue = model.customerPlaceInQueue;
        mestimatedWaitTime = model.estimatedWaitTime;
        isChatEnabled = model.isChatEnabled;
        chatStatus = model.chatStatus;
        overAllscrore = model.overallScore;
        lineStatus = model.lineStatus;
        monBreakMinutes = model.onBreakMinutes;

        sharedPreference = new SharedPreference(context);
        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        isFromBio = false;
        isFromPsychicList = true;
        if (model.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";

        mFirebaseEventHandler = new FirebaseEventHandler();

        getPsychicDataForEvent(model.psychicVideoURL, model.isTestPsychic);

        // init() only shows a dialog or sends a request. strLocation, assigned just below, is read
        // later by dialog clicks and response handlers.
        init();

        // Maps the global screen identifier to an analytics location. Any identifier not listed
        // falls back to the psychic list label.
        if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("Horoscope Page"))
            strLocation = "Horoscope Page";
        else if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("Horoscope Page"))
            strLocation = "Karma Screen";
        else if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("Missed Chat PopUp"))
            strLocation = "Missed Chat PopUp";
        else if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("Tarot Page"))
            strLocation = "Tarot Page";
        else if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("Zodiac Page"))
            strLocation = "Zodiac Page";
        else if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("psychic circle"))
            strLocation = "psychic circle";
        else
            strLocation = "All Psychics List";
    }


    /**
     * Karma free-redeem variant. It keeps the fragment and the list position so callQueue can
     * rebuild the callback dialog from the fragment's list, and it starts a reservation with the
     * karma marker set.
     */
    public CallHandler(Activity context, PsychicListResponseModel.ResultsBean model, String isKRLCDClass, int pos, KrDashboardFreeRedeemFragment fragment) {
        progressBarHandler = new ProgressBarHandler(context);
        mContext = context;
        this.psychicListResponseModel = model;
        this.pos = pos;
        krDashboardFreeRedeemFragment = fragment;


        mExtId = model.extId;
        mCustomerPrice = model.customerPrice;
        grupId = model.groupId;
        mBasePrice = model.basePrice;
        mlineName = model.lineName;
        mpepoleinqueue = model.peopleInQueue;
        mcutomerinqueue = model.customerPlaceInQueue;
        mestimatedWaitTime = model.estimatedWaitTime;
        isChatEnabled = model.isChatEnabled;
        chatStatus = model.chatStatus;
        overAllscrore = model.overallScore;
        lineStatus = model.lineStatus;
        monBreakMinutes = model.onBreakMinutes;

        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        isFromBio = false;
        // When this equals "isKRLCDClass", two things change. In onCallResponse, result 7 without
        // available funds fetches account details instead of showing the status popup. In
        // callQueue, the queue counts are left out of the event.
        this.isKRLCDClass = isKRLCDClass;

        sharedPreference = new SharedPreference(context);
        mFirebaseEventHandler = new FirebaseEventHandler();

        if (model.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";

        getPsychicDataForEvent(model.psychicVideoURL, model.isTestPsychic);

        init();
        strLocation = "Karma Screen";
    }

    /**
     * Sends no reservation and goes straight to callQueue. Because isFromPsychicList is set,
     * callQueue opens AddedToQueueActivity with this row's JSON.
     */
    public CallHandler(Activity context, PsychicListResponseModel.ResultsBean model, boolean oncallStatus) {
        progressBarHandler = new ProgressBarHandler(context);
        mContext = context;
        this.psychicListResponseModel = model;
        mExtId = model.extId;
        mCustomerPrice = model.customerPrice;
        grupId = model.groupId;
        mBasePrice = model.basePrice;
        mlineName = model.lineName;
        mpepoleinqueue = model.peopleInQueue;
        mcutomerinqueue = model.customerPlaceInQueue;
        mestimatedWaitTime = model.estimatedWaitTime;
        isChatEnabled = model.isChatEnabled;
        chatStatus = model.chatStatus;
        overAllscrore = model.overallScore;
        lineStatus = model.lineStatus;
        monBreakMinutes = model.onBreakMinutes;

        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        isFromBio = false;
        isFromPsychicList = true;

        sharedPreference = new SharedPreference(context);
        mFirebaseEventHandler = new FirebaseEventHandler();
        strLocation = "All Psychics List";
        if (model.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";
        getPsychicDataForEvent(model.psychicVideoURL, model.isTestPsychic);

        try {
            callQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Karma variant of the direct-to-queue constructor. callQueue takes the isKRLCDClass branch:
     * it asks the fragment for fresh status before showing the callback dialog for row pos, or
     * builds the dialog from the model when the fragment is null.
     */
    public CallHandler(Activity context, PsychicListResponseModel.ResultsBean model, boolean oncallStatus, String isKRLCDClass, int pos, KrDashboardFreeRedeemFragment krDashboardFreeRedeemFragment) {
        progressBarHandler = new ProgressBarHandler(context);
        mContext = context;
        this.pos = pos;
        this.psychicListResponseModel = model;
        this.krDashboardFreeRedeemFragment = krDashboardFreeRedeemFragment;

        mExtId = model.extId;
        mCustomerPrice = model.customerPrice;
        grupId = model.groupId;
        mBasePrice = model.basePrice;
        mlineName = model.lineName;
        mpepoleinqueue = model.peopleInQueue;
        mcutomerinqueue = model.customerPlaceInQueue;
        mestimatedWaitTime = model.estimatedWaitTime;
        isChatEnabled = model.isChatEnabled;
        chatStatus = model.chatStatus;
        overAllscrore = model.overallScore;
        lineStatus = model.lineStatus;
        monBreakMinutes = model.onBreakMinutes;

        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        isFromBio = false;
        this.isKRLCDClass = isKRLCDClass;

        sharedPreference = new SharedPreference(context);
        mFirebaseEventHandler = new FirebaseEventHandler();
        strLocation = "Karma Screen";

        if (model.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";

        getPsychicDataForEvent(model.psychicVideoURL, model.isTestPsychic);

        try {
            callQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a handler from a notification feed item and starts a reservation. The nested psychic
     * object must be non-null. The item is stored in the static field that callQueue later
     * serializes.
     */
    public CallHandler(Context context, NotificationLandingPageResponseModel.CustomerNotificationFeedList model) {
        progressBarHandler = new ProgressBarHandler(context);
        // The cast requires an Activity; any other Context throws ClassCastException.
        mContext = (Activity) context;
        notificationFeedListsResponse = model;
        mExtId = model.psychic.extId;
        mCustomerPrice = model.psychic.customerPrice;
        grupId = model.psychic.groupId;
        mBasePrice = model.psychic.basePrice;
        mlineName = model.psychic.lineName;
        mpepoleinqueue = model.psychic.peopleInQueue;
        mcutomerinqueue = model.psychic.customerPlaceInQueue;
        mestimatedWaitTime = model.psychic.estimatedWaitTime;
        lineStatus = model.psychic.lineStatus;
        monBreakMinutes = model.psychic.onBreakMinutes;
        isChatEnabled = model.psychic.isChatEnabled;
        chatStatus = model.psychic.chatStatus;
        overAllscrore = model.psychic.overallScore;

        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        isFromBio = false;

        isFromNotificationPage = true;

        sharedPreference = new SharedPreference(context);
        mFirebaseEventHandler = new FirebaseEventHandler();
        strLocation = "Notification Landing Page";
        if (model.psychic.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";

        getPsychicDataForEvent(model.psychic.psychicVideoURL, model.psychic.isTestPsychic);

        init();
    }

    /**
     * Notification variant that skips the reservation. callQueue reaches its notification branch
     * and opens AddedToQueueActivity with the nested psychic's JSON.
     */
    public CallHandler(Context context, NotificationLandingPageResponseModel.CustomerNotificationFeedList model, boolean oncallStatus) {
        progressBarHandler = new ProgressBarHandler(context);
        mContext = (Activity) context;
        notificationFeedListsResponse = model;

        mExtId = model.psychic.extId;
        mCustomerPrice = model.psychic.customerPrice;
        grupId = model.psychic.groupId;
        mBasePrice = model.psychic.basePrice;
        mlineName = model.psychic.lineName;
        mpepoleinqueue = model.psychic.peopleInQueue;
        mcutomerinqueue = model.psychic.customerPlaceInQueue;
        mestimatedWaitTime = model.psychic.estimatedWaitTime;
        lineStatus = model.psychic.lineStatus;
        monBreakMinutes = model.psychic.onBreakMinutes;
        isChatEnabled = model.psychic.isChatEnabled;
        chatStatus = model.psychic.chatStatus;
        overAllscrore = model.psychic.overallScore;

        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        isFromBio = false;

        isFromNotificationPage = true;

        sharedPreference = new SharedPreference(context);
        mFirebaseEventHandler = new FirebaseEventHandler();
        strLocation = "Notification Landing Page";
        if (model.psychic.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";

        getPsychicDataForEvent(model.psychic.psychicVideoURL, model.psychic.isTestPsychic);

        try {
            callQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a handler from a testimonial search result and starts a reservation. The context must
     * be an Activity, and the model is stored in the static psychic field.
     */
    public CallHandler(Context context, TestimonialSearchDataResponseModel.Psychic model) {
        progressBarHandler = new ProgressBarHandler(context);
        mContext = (Activity) context;
        psychic = model;
        mExtId = model.extId;

        mCustomerPrice = model.customerPrice;
        grupId = model.groupId;
        mBasePrice = model.basePrice;
        mlineName = model.lineName;
        mpepoleinqueue = model.peopleInQueue;
        mcutomerinqueue = model.customerPlaceInQueue;
        mestimatedWaitTime = model.estimatedWaitTime;
        lineStatus = model.lineStatus;
        monBreakMinutes = model.onBreakMinutes;
        isChatEnabled = model.isChatEnabled;
        chatStatus = model.chatStatus;
        overAllscrore = model.overallScore;

        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        isFromBio = false;

        isFromTestimonialList = true;

        sharedPreference = new SharedPreference(context);
        mFirebaseEventHandler = new FirebaseEventHandler();
        strLocation = "Testimonial Search Screen";
        if (model.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";

        getPsychicDataForEvent(model.psychicVideoURL, model.isTestPsychic);

        init();

    }

    /**
     * Testimonial variant that skips the reservation. callQueue reaches its testimonial branch and
     * serializes the static psychic field.
     */
    public CallHandler(Context context, TestimonialSearchDataResponseModel.Psychic model, boolean oncallStatus) {
        progressBarHandler = new ProgressBarHandler(context);
        mContext = (Activity) context;
        psychic = model;

        mExtId = model.extId;
        mCustomerPrice = model.customerPrice;
        grupId = model.groupId;
        mBasePrice = model.basePrice;
        mlineName = model.lineName;
        mpepoleinqueue = model.peopleInQueue;
        mcutomerinqueue = model.customerPlaceInQueue;
        mestimatedWaitTime = model.estimatedWaitTime;
        lineStatus = model.lineStatus;
        monBreakMinutes = model.onBreakMinutes;
        isChatEnabled = model.isChatEnabled;
        chatStatus = model.chatStatus;
        overAllscrore = model.overallScore;

        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        isFromBio = false;

        isFromTestimonialList = true;

        sharedPreference = new SharedPreference(context);
        mFirebaseEventHandler = new FirebaseEventHandler();
        strLocation = "Testimonial Search Screen";
        if (model.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";

        getPsychicDataForEvent(model.psychicVideoURL, model.isTestPsychic);

        try {
            callQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a reply already fetched elsewhere and routes it at once through onCallResponse, with
     * no request of its own. strLocation keeps its default "Request CallBack PopUp".
     * isFromConfirmationScreen makes callQueue finish the current screen after opening
     * AddedToQueueActivity, and makes the result 4 and 6 dialogs restart at BaseActivity.
     */
    public CallHandler(FragmentActivity mContext, PsychicListResponseModel.ResultsBean psychicListResponseModel, CallBackResponseModel response, boolean isFromConfirmationScreen) {
        this.isFromConfirmationScreen = isFromConfirmationScreen;
        this.mContext = mContext;
        this.psychicListResponseModel = psychicListResponseModel;
        progressBarHandler = new ProgressBarHandler(mContext);
        mExtId = psychicListResponseModel.extId;
        mCustomerPrice = psychicListResponseModel.customerPrice;
        grupId = psychicListResponseModel.groupId;
        mBasePrice = psychicListResponseModel.basePrice;
        mlineName = psychicListResponseModel.lineName;
        mpepoleinqueue = psychicListResponseModel.peopleInQueue;
        mcutomerinqueue = psychicListResponseModel.customerPlaceInQueue;
        mestimatedWaitTime = psychicListResponseModel.estimatedWaitTime;
        isChatEnabled = psychicListResponseModel.isChatEnabled;
        chatStatus = psychicListResponseModel.chatStatus;
        lineStatus = psychicListResponseModel.lineStatus;
        overAllscrore = psychicListResponseModel.overallScore;
        monBreakMinutes = psychicListResponseModel.onBreakMinutes;

        sharedPreference = new SharedPreference(mContext);
        getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        isFromBio = false;
        mFirebaseEventHandler = new FirebaseEventHandler();
        if (psychicListResponseModel.isFavorite)
            psychic_favorite = "Y";
        else
            psychic_favorite = "N";
        getPsychicDataForEvent(psychicListResponseModel.psychicVideoURL, psychicListResponseModel.isTestPsychic);
        // Runs last, after every field it reads has been copied from the list row.
        onCallResponse(response);
    }

    /**
     * Entry point for a reservation. A stored mobile flag other than 1 means no phone number is on
     * file, so the phone dialog is shown first and the reservation starts from its button.
     * Otherwise the reservation is sent at once.
     */
    private void init() {

        if (sharedPreference.getIsMobileAvailable() != 1) {
            alert_type = "add phone number";
            // alert_type is set first because this method logs Alert_Viewed with it. The event is
            // logged only when the callback popup identifier marks the psychic match screen.
            Alert_Viewed_AddPhoneNumber();
            new CustomDialogClass(mContext, lineStatus, new CustomDialogClass.OnButtonClick() {
                @Override
                public void onButtonClick(int selectedTime, String startTime, String endTime) {
                    callBackReserve();
                    // After the dialog button, asks the bottom-bar host to reload its account
                    // details. Other activity types are not refreshed.
                    if (mContext instanceof BottomBarHolderActivity) {
                        ((BottomBarHolderActivity) mContext).getMyAccountDetail();
                    }
                }
            }).show();
        } else {
            callBackReserve();
        }
    }

    /**
     * Public counterpart of init() for callers that retry the reservation. It runs the same phone
     * check, but logs no alert event and refreshes no host account.
     */
    public void onActivityResult() {

        if (sharedPreference.getIsMobileAvailable() != 1) {
            new CustomDialogClass(mContext, lineStatus, new CustomDialogClass.OnButtonClick() {
                @Override
                public void onButtonClick(int selectedTime, String startTime, String endTime) {
                    callBackReserve();
                }
            }).show();
            Log.e("callHandler_popup","testimonialCallbackScreen");
        } else {
            callBackReserve();
        }
    }

    /**
     * Sends the callback reservation and passes the reply to onCallResponse. A call less than one
     * second after the last accepted one returns with no request; for example, a call at 1500 ms
     * after one at 1000 ms is dropped. SystemClock.elapsedRealtime is used because it does not
     * change when the wall clock is set.
     */
    private void callBackReserve() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // The progress indicator is shown before the request; both onSuccess and onFailure hide
        // it.
        progressBarHandler.show();
        String customerId = AppPreferences.getTokens(mContext).userId;
        CallBackRequestModel model = new CallBackRequestModel(customerId, mExtId, false, isFromChat);
        CallBackRequest.getInstance().send(mContext, model, new Listener<CallBackResponseModel>() {
            @Override
            public void onSuccess(CallBackResponseModel response) {
                progressBarHandler.hide();
                // Routing runs first, so an exception thrown while building the purchase event
                // below does not undo it.
                onCallResponse(response);
                // Only replies whose transactionResult carries the offer name "AUTO CHARGE"
                // produce a purchase event. offerName must be non-null whenever transactionResult
                // is present.
                if(response.transactionResult!=null){
                    if(response.transactionResult.offerName.equalsIgnoreCase("AUTO CHARGE")) {
                        TwilioApplication.get().getKountSessionId();
                        List<String> event_param = new ArrayList<String>();
                        event_param.add("funds_added");
                        event_param.add("amount_charged");


                        List<String> param_value = new ArrayList<String>();
                        param_value.add("" + response.transactionResult.amount);
                        param_value.add("" + response.transactionResult.amountToCharge);
                        FirebasePurchaseEventDetails purchaseEventDetails = new FirebasePurchaseEventDetails();
                        purchaseEventDetails.setUser_type("ec");
                        purchaseEventDetails.setCurrency(IntEnum.Currency);
                        purchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                        purchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                        purchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                        purchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                        purchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                        purchaseEventDetails.setPayment_cta(IntEnum.Payment_CTA_Add_Fund);
                        purchaseEventDetails.setAdded_amount(""+String.format("%.2f",response.transactionResult.amountToCharge));
                        purchaseEventDetails.setTransaction_id(String.valueOf(response.transactionResult.transactionId));
                        // The new balance is the stored balance plus the added amount; for
                        // example, "20.00" and 25.0 give "45.00". The stored balance must parse as
                        // a double, or this line throws NumberFormatException.
                        purchaseEventDetails.setNew_amount(""+String.format("%.2f",Double.parseDouble(sharedPreference.getAccountBalance()) + response.transactionResult.amount));
                        purchaseEventDetails.setPayment_frequency("auto-reload");
                        purchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                        purchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                        purchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                        purchaseEventDetails.setPrice(""+String.format("%.2f",response.transactionResult.amountToCharge));
                        purchaseEventDetails.setPayment_type(typePayment);
                        purchaseEventDetails.setPackage_typ(new GetPackageType().getPackagename(""));
                        purchaseEventDetails.setQuantity(IntEnum.Quantity);
                        purchaseEventDetails.setCoupon("");
                        // Reports the purchase in USD, with the server's transaction id and the
                        // customer id as the user.
                        Logs.purchaseEvent(mContext, "USD",response.transactionResult.transactionId, response.transactionResult.amount, "add_funds", AppPreferences.getTokens(mContext).userId, "",purchaseEventDetails);

                    }

                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {
                // A network failure only hides the progress indicator; no message is shown.
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Dispatches on the server's reservation result code after logging the whole reply as JSON.
     * Codes outside 1 to 7 do nothing.
     */
    private void onCallResponse(CallBackResponseModel response) {

        Gson gson = new Gson();
        String json = gson.toJson(response);

        LogManager.d(mContext, "", "eventTitle: abc, custID: " + sharedPreference.getCustomerId() + ", " + json);
        switch (response.result) {
            case 1: //callback reserved success

                float Customerprice = Float.parseFloat(String.valueOf(mCustomerPrice));
                mLineNumber = response.readerLineNumber;
                // callHandlerIdentifier names the screen that started this flow. On success, the
                // four list identifiers are copied into topHeaderCallHandlerIdentifier.
                if (!Validation.isEmptyString(StaticVarUtils.callHandlerIdentifier)) {

                    if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("fevList") ||
                            StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("recentList") ||// for top header
                            StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("mostrecentList") ||
                            StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("videoBioList")) {
                        StaticVarUtils.topHeaderCallHandlerIdentifier = StaticVarUtils.callHandlerIdentifier;
                    }
                }

                // Routing order is chat origin, then top list, then all other origins. For a chat
                // origin nothing happens unless the context is a ChatActivity.
                if (isFromChat) {
                    if (mContext instanceof ChatActivity) {

                        Bundle bundle = new Bundle();
                        bundle.putString("eventMessage", "talk_add_now");
                        Logs.logEvent(mContext, bundle);

                        // The ChatEnd broadcast carries the reader line number. setPackage limits
                        // delivery to receivers in this app's package. The broadcast is skipped
                        // when the Facebook SDK has no application context, since that context
                        // supplies the package name.
                        Intent chatEndActivity = new Intent("ChatEnd");
                        chatEndActivity.putExtra("readerLineNumber", response.readerLineNumber);
                        if (FacebookSdk.getApplicationContext() != null) {
                            chatEndActivity.setPackage(FacebookSdk.getApplicationContext().getPackageName());
                            mContext.sendBroadcast(chatEndActivity);
                        }
                    }
                } else if (isFromTopList) {
                    // ACTION_DIAL opens the dialer with the number filled in and needs no call
                    // permission; the customer still places the call. CLEAR_TASK works only
                    // together with NEW_TASK, and it clears any existing task that would hold the
                    // dialer before launching it.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    Uri uri = Uri.fromParts("tel", response.readerLineNumber, null);
                    callIntent.setData(uri);
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    mContext.startActivity(callIntent);
                } else {
                    if (!mContext.isFinishing() && mContext != null) {
                        if (mContext instanceof ChatActivity) {

                            Bundle bundle = new Bundle();
                            bundle.putString("eventMessage", "talk_add_now");
                            Logs.logEvent(mContext, bundle);

                            Intent chatEndActivity = new Intent("ChatEnd");
                            chatEndActivity.putExtra("readerLineNumber", response.readerLineNumber);

                            if (FacebookSdk.getApplicationContext() != null) {
                                chatEndActivity.setPackage(FacebookSdk.getApplicationContext().getPackageName());
                                mContext.sendBroadcast(chatEndActivity);
                            }

                        } else {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            Uri uri = Uri.fromParts("tel", response.readerLineNumber, null);
                            callIntent.setData(uri);
                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            mContext.startActivity(callIntent);
                        }
                    }
                }
                break;
            case 2: //low funds

                // A failed reply with a positive error code and no reservation id shows
                // AutoReloadExceedLimitPopUp. The argument is false for the exact purchase-limit
                // message and true for any other message, and errorMessage must be non-null. Any
                // other low-funds reply opens the insufficient funds dialog as pay-only.
                if (!response.isSuccess && response.errorCode > 0 && response.reservationId == 0) {
                    if (response.errorMessage.equalsIgnoreCase("You have exceeded your purchase limit.")) {
                        AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, false);
                    } else {
                        AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, true);
                    }
                } else {
                    onInsufficientFund(false, true);
                }

                break;
            case 3://Queue full
                // The line name is placed into the dialog text.
                showFullQueueDialog(mContext, mlineName);
                break;
            case 4://psychic not allowed
                // The OK action navigates only when the reply came from the confirmation screen.
                // In that case it restarts at BaseActivity with a cleared task and finishes this
                // activity.
                AppDialog dialog = new AppDialog(mContext);
                dialog.showAlertDialog("Message", "psychic not allowed", "OK", "Cancel", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                        if (isFromConfirmationScreen) {
                            Intent intent = new Intent(mContext, BaseActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                            mContext.finish();
                        }
                    }
                }, false);
                break;
            case 5://callback queued
                try {
                    // Result 5 goes straight to callQueue with no further request.
                    callQueue();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 6://customer already has a pending callback
                AppDialog appDialog = new AppDialog(mContext);
                appDialog.showAlertDialog("Pending Callbacks", "You already have pending callbacks. If you would like a callback with this psychic, please cancel a pending callback first.", "OK", "", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                        if (isFromConfirmationScreen) {
                            Intent intent = new Intent(mContext, BaseActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                            mContext.finish();
                        }
                    }
                }, false);
                break;
            case 7:
                // For result 7 outside chat and the top list, the usual path is a fresh status
                // check followed by the status popup. The karma flow without available funds
                // instead fetches account data and requests the callback directly.
                if (!(isFromChat || isFromTopList)) {
                    fundAvailable = sharedPreference.getIsFundavailable();
                    if (fundAvailable) {
                        getGetPsychicStatus();
                    } else {
                        if (isKRLCDClass.equalsIgnoreCase("isKRLCDClass")) {
                            getMyAccountDetail();
                        } else {
                            getGetPsychicStatus();
                        }
                    }
                } else {
                    // From chat or the top list, the reader number is dialed at once. Inside a
                    // ChatActivity, the talk_add_now event is logged and the chat screen finishes.
                    float Customerprices = Float.parseFloat(String.valueOf(mCustomerPrice));
                    mLineNumber = response.readerLineNumber;

                    if (!(isFromChat || isFromTopList)) {
                        AppDialog appDialog2 = new AppDialog(mContext);
                        appDialog2.showAlertDialog("Talk Now ?", "You will be charged $" + String.format("%.2f", Customerprices) + " per minute for your call", "Call", "Cancel", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                Uri uri = Uri.fromParts("tel", response.readerLineNumber, null);
                                callIntent.setData(uri);
                                mContext.startActivity(callIntent);
                                if (mContext instanceof ChatActivity) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "talk_add_now");
                                    Logs.logEvent(mContext, bundle);

                                    mContext.finish();
                                }
                            }
                        }, false);
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        Uri uri = Uri.fromParts("tel", response.readerLineNumber, null);
                        callIntent.setData(uri);
                        mContext.startActivity(callIntent);

                        if (mContext instanceof ChatActivity) {

                            Bundle bundle = new Bundle();
                            bundle.putString("eventMessage", "talk_add_now");
                            Logs.logEvent(mContext, bundle);

                            mContext.finish();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Status popup for a psychic who cannot take the call now. The layout branch depends on
     * lineStatus and chatStatus, compared case-insensitively, and both must be non-null. alertType
     * records which variant was shown, for the later Alert_Viewed and Alert_Tapped events.
     */
    private void callBackPopUp(boolean isfundAvailable) {

        if (mContext != null) {
            fundAvailable = isfundAvailable;
            Dialog pDialog = new Dialog(mContext);
            pDialog.setContentView(R.layout.phone_popupwindow);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Despite its name, et_areacode holds the R.id.txt_name title, and txt_name holds the
            // R.id.est_waittime text.
            TextView et_areacode = (TextView) pDialog.findViewById(R.id.txt_name);
            TextView txt_name = (TextView) pDialog.findViewById(R.id.est_waittime);
            rl_est_time = (RelativeLayout) pDialog.findViewById(R.id.lay_est_time);
            rl_queue_main = (RelativeLayout) pDialog.findViewById(R.id.lay_queue_img_main);
            TextView tv_place_in_q = (TextView) pDialog.findViewById(R.id.tv_place_in_q);
            RelativeLayout rl_main_chat = (RelativeLayout) pDialog.findViewById(R.id.rl_main_chat);
            TextView txt_psy_name = (TextView) pDialog.findViewById(R.id.txt_psy_name);
            TextView txt_psy_online = (TextView) pDialog.findViewById(R.id.txt_psy_online);
            TextView est_wait_return = (TextView) pDialog.findViewById(R.id.est_wait_return);
            ImageView img_indicator = (ImageView) pDialog.findViewById(R.id.img_indicator);
            LinearLayout lay_offline = (LinearLayout) pDialog.findViewById(R.id.lay_offline);
            Button btn_chatStart = (Button) pDialog.findViewById(R.id.btn_chatStart);

            // Phone offline but chat available: the chat block is shown, and the title, indicator
            // and offline block are hidden.
            if (lineStatus.equalsIgnoreCase("offline") && chatStatus.equalsIgnoreCase("available")) {//chat available but phone offline
                alertType = "Psychic Offline Phone Available Chat";

                rl_main_chat.setVisibility(View.VISIBLE);
                et_areacode.setVisibility(View.GONE);
                img_indicator.setVisibility(View.GONE);
                lay_offline.setVisibility(View.GONE);
                txt_psy_name.setText(mlineName + " is offline for Phone");
                txt_psy_online.setText("but available for Chat");

            } else if (lineStatus.equalsIgnoreCase("offline") && chatStatus.equalsIgnoreCase("offline")) {
                // Fully offline: the wait text uses mestimatedWaitTime, so 135 shows "2 hrs 15
                // mins".
                alertType = "Psychic Offline";
                et_areacode.setText(mlineName + " is offline");
                txt_name.setText(getCalculatedTime(mestimatedWaitTime));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_LEFT, -1);
                rl_queue_main.setLayoutParams(params);

                lay_offline.setVisibility(View.VISIBLE);
                rl_est_time.setVisibility(View.VISIBLE);
                img_indicator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_dot_callback_popup));
            } else if (lineStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnCall")) {
                // Busy on either channel. Because of the OR, a chatStatus of OnCall shows the busy
                // layout even when the phone line is not on a call.
                alertType = "Psychic Busy";
                et_areacode.setText(mlineName + " is busy");
                txt_name.setText(getCalculatedTime(mestimatedWaitTime));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_LEFT, -1);
                rl_queue_main.setLayoutParams(params);

                lay_offline.setVisibility(View.VISIBLE);
                rl_est_time.setVisibility(View.VISIBLE);
                est_wait_return.setVisibility(View.GONE);
                img_indicator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.busy_dot_callbackpopup));
            } else if (lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnBreak")) {
                // On break: the wait shown is monBreakMinutes instead of the queue estimate.
                alertType = "Psychic On Break";
                et_areacode.setText(mlineName + " is on a break");
                txt_name.setText(getCalculatedTime(monBreakMinutes));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_LEFT, -1);
                rl_queue_main.setLayoutParams(params);

                rl_est_time.setVisibility(View.VISIBLE);
                lay_offline.setVisibility(View.VISIBLE);
                img_indicator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.busy_dot_callbackpopup));

            } else {

                // Any other status combination is shown as busy, without the chat block.
                rl_main_chat.setVisibility(View.GONE);
                alertType = "Psychic Busy";
                et_areacode.setText(mlineName + " is busy");
                txt_name.setText(getCalculatedTime(mestimatedWaitTime));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_LEFT, -1);
                rl_queue_main.setLayoutParams(params);

                rl_est_time.setVisibility(View.VISIBLE);
                est_wait_return.setVisibility(View.GONE);
                lay_offline.setVisibility(View.VISIBLE);
                img_indicator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.busy_dot_callbackpopup));
            }

            queue_img1 = (ImageView) pDialog.findViewById(R.id.queue_img0);
            queue_img2 = (ImageView) pDialog.findViewById(R.id.queue_img1);
            queue_img3 = (ImageView) pDialog.findViewById(R.id.queue_img2);
            queue_img4 = (ImageView) pDialog.findViewById(R.id.queue_img3);
            queue_img5 = (ImageView) pDialog.findViewById(R.id.queue_img4);
            queue_img6 = (ImageView) pDialog.findViewById(R.id.queue_img5);

            // Fills one slot per person in the queue, left to right; 3 people give three filled
            // slots and three waiting slots. Counts outside 1 to 6 leave the images as the layout
            // defines them.
            if (mpepoleinqueue == 1) {
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img1);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img2);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img3);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img4);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img5);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img6);
            } else if (mpepoleinqueue == 2) {
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img1);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img2);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img3);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img4);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img5);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img6);
            } else if (mpepoleinqueue == 3) {
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img1);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img2);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img3);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img4);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img5);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img6);
            } else if (mpepoleinqueue == 4) {
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img1);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img2);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img3);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img4);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img5);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img6);
            } else if (mpepoleinqueue == 5) {
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img1);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img2);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img3);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img4);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img5);
                Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img6);
            } else if (mpepoleinqueue == 6) {
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img1);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img2);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img3);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img4);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img5);
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img6);
            }

            // The text has cases for 0 to 6; any other count leaves the layout's text unchanged.
            if (mpepoleinqueue == 0) {
                tv_place_in_q.setText("0 people");
            }
            if (mpepoleinqueue == 1) {
                tv_place_in_q.setText("1 person");
            } else if (mpepoleinqueue == 2) {
                tv_place_in_q.setText("2 people");
            } else if (mpepoleinqueue == 3) {
                tv_place_in_q.setText("3 people");
            } else if (mpepoleinqueue == 4) {
                tv_place_in_q.setText("4 people");
            } else if (mpepoleinqueue == 5) {
                tv_place_in_q.setText("5 people");
            } else if (mpepoleinqueue == 6) {
                tv_place_in_q.setText("6 people");
            }

            // Start Chat fetches the bio. With isQueueFull false, the response opens a chat
            // through either the web chat flow or ChatActivity.
            btn_chatStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPsychicDetails(String.valueOf(mExtId));
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    //Start chat
                    alertSelection = "Start Chat";
                    newMixpanelEventAlertTapped();
                }
            });

            Button btn_callqueue = (Button) pDialog.findViewById(R.id.btn_call);
            btn_callqueue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                    // Logs q_add and then Callback_Requested, with queue size, wait, rate and
                    // favourite flag, before any network step.
                    psychicPriceEvents = new PsychicPriceEvents(mContext);
                    // save logs in Mixpanel
                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage","q_add");
                    Logs.logEvent(mContext,bundle);


                    Bundle bundle2 = new Bundle();
                    bundle2.putString("eventMessage", "Callback_Requested");
                    bundle2.putString("people_in_queue", String.valueOf(mpepoleinqueue));
                    bundle2.putString("estimated_waiting_time", String.valueOf(mestimatedWaitTime));
                    bundle2.putString("psychic_name", mlineName);
                    bundle2.putString("psychic_id",String.valueOf(mExtId));
                    bundle2.putString("psychic_rate", psychicPriceEvents.getPrice(grupId, (float) mBasePrice, (float) mCustomerPrice));
                    bundle2.putString("psychic_favorite", psychic_favorite);

                    // When strLocation is the list label, the global CALLBACL_LOCATION is sent
                    // instead. It is also sent when it equals "Kr Free Reading". In all other
                    // cases the handler's own location is sent.
                    if (strLocation.equalsIgnoreCase("All Psychics List")) {
                        bundle2.putString("location", StaticVarUtils.CALLBACL_LOCATION);
                    } else if (StaticVarUtils.CALLBACL_LOCATION.equalsIgnoreCase("Kr Free Reading")){
                        bundle2.putString("location", StaticVarUtils.CALLBACL_LOCATION);
                    } else {
                        bundle2.putString("location", strLocation);
                    }
                    if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("Bio")){
                        bundle2.putString("bio_type","full");
                    } else {
                        bundle2.putString("bio_type","short");
                    }
                    Logs.newMixpanelEvent(mContext,bundle2);

                    // getGetPsychicStatus passes false, so from that path this button fetches
                    // account details and then requests the callback. A true argument would open
                    // the insufficient funds dialog instead.
                    if (isfundAvailable) {
                        onInsufficientFund(false, true);
                    } else {
                        getMyAccountDetail();
                    }
                    // alertSelection is set before the event call because
                    // newMixpanelEventAlertTapped reads the field.
                    alertSelection = "Enter Callback Queue";
                    newMixpanelEventAlertTapped();
                }
            });

            TextView btn_cancel = (TextView) pDialog.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    // Cancel logs nothing when the flow started from the psychic bio.
                    if (!StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("PsychicsBio")) {
                        bundle.putString("eventMessage", "q_callback_cancel_user");
                        Logs.logEvent(mContext, bundle);
                        alertSelection = "Cancel";
                        newMixpanelEventAlertTapped();
                    }
                }
            });
            // Showing a dialog for a finishing activity can throw WindowManager.BadTokenException,
            // so the popup is shown only while the activity is alive.
            if (mContext != null && !mContext.isFinishing()) {
                pDialog.show();
            }

            // Alert_Viewed is sent only when the customer came from add funds in the psychic tier
            // flow.
            if (PsychicMatchResultActivity.isFromAddFund && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("Psychic tier")) {
                newMixpanelEventAlertViewed();
            }
        }
    }


    /**
     * Clears the stored funds flag, logs Insufficient_Funds_Notification and shows a three-button
     * funds dialog. isRealTime and isPayOnly are passed to oneTimePayment when the customer picks
     * the quick top-up.
     */
    private void onInsufficientFund(boolean isRealTime, boolean isPayOnly) {

        alert_type = "insufficient funds";
        sharedPreference.setIsFundavailable(false);

        // The suggested top-up is ten minutes at the customer price, with a floor of 50. A price
        // of 3.99 gives 39.9, which is raised to 50. A price of 6.99 gives 69.9, shown as "Add
        // $69.90 Now".
        float amount = 10 * Float.valueOf((float) mCustomerPrice);
        if (amount < 50)
            amount = 50;

        String read_type = "";
        String read_sataus = "";

        // An Available line means a live call; any other status means a pending callback. The
        // values are also stored in StaticVarUtils, where the payment success handler reads them
        // for the CTA event.
        if (lineStatus.equalsIgnoreCase("Available")) {
            read_type = "call";
            StaticVarUtils.reading_type = "call";
            read_sataus = "live";
            StaticVarUtils.reading_satus = "live";
        } else {
            read_type = "callback";
            StaticVarUtils.reading_type = "callback";
            read_sataus = "pending";
            StaticVarUtils.reading_satus = "pending";
        }

        // Keys and values are parallel lists and must keep the same order and length.
        List<String> event = new ArrayList<>();
        event.add("reading_type");
        event.add("reading_status");
        event.add("notification_type");
        event.add("notification_location");
        event.add("notification_text");
        event.add("source_type");

        List<String> param_value = new ArrayList<>();
        param_value.add(read_type);
        param_value.add(read_sataus);
        param_value.add("popup");
        if (strLocation.equalsIgnoreCase("All Psychics List")) {
            param_value.add(StaticVarUtils.CALLBACL_LOCATION);
        } else {
            param_value.add(strLocation);
        }
        param_value.add("low funds");
        param_value.add("app android");

        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        mixPanelEventHandling.SetEventForMixPanel("Insufficient_Funds_Notification", event, param_value);


        // Published globally so the payment success handler can report where the CTA was shown.
        StaticVarUtils.screenIdentifier = strLocation;

        final float finalAmount = amount;
        List<String> alertList = new ArrayList<>();
        alertList.add("Add $" + String.format("%.2f", amount) + " Now");
        alertList.add("Go to Add Funds");
        alertList.add("Cancel");
        AppDialog dialog = new AppDialog(mContext, alertList, "Insufficient Funds",
                "You must add funds to your account balance for this reading", new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int selectedItemIndex) {
                // The index follows alertList order: 0 pays the suggested amount now, 1 opens
                // AddFundActivity, 2 only logs.
                switch (selectedItemIndex) {
                    case 0:
                        AlertTapped("add $x now");
                        alert_selection = "add $x now";
                        if (isPayOnly) {
                            oneTimePayment(finalAmount, isRealTime, true);
                        } else {
                            oneTimePayment(finalAmount, isRealTime, false);
                        }
                        break;
                    case 1:
                        // The psychic id is stored in a global for the add funds screen. Its
                        // result goes to the calling activity with request code 103, not to this
                        // handler.
                        IntEnum.ExtIdFromGotoAddFundClick = String.valueOf(mExtId);
                        AlertTapped("go to add funds");
                        alert_selection = "go to add funds";
                        Intent intent = new Intent(mContext, AddFundActivity.class);
                        intent.putExtra("isFromBio", isFromBio);
                        intent.putExtra("isCallHandler", true);
                        intent.putExtra("mBasePrice", mBasePrice);
                        mContext.startActivityForResult(intent, 103);
                        mContext.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                        break;
                    case 2:
                        AlertTapped("cancel");
                        alert_selection = "cancel";
                        break;
                }

                // On the psychic match screen, every choice also logs the psychic match
                // Alert_Viewed and Alert_Tapped events.
                if (StaticVarUtils.callbackPopUpIdentifier.equalsIgnoreCase("Psychic Match Screen")) {
                    Alert_Viewed_AddPhoneNumber();
                    Alert_Tapped_Insufficent();
                }
            }
        });
        dialog.show();

        // This alert is logged only for the psychic tier flow entered from add funds.
        if (PsychicMatchResultActivity.isFromAddFund && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("Psychic tier")) {
            new MixpanelGlobalEvents(mContext).
                    Alert_Viewed(null, MixPanelDataFields.AlertType.insufficient_funds.toString(),
                            MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(),
                            MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(), null);
        }
    }

    // one time payment method
    private void oneTimePayment(final float amount, boolean isRealTime, boolean isPayOnly) {
        // Charges the amount once and, after the customer acknowledges success, sends the
        // reservation again. PayPal is used only when the PayPal flag is set and the card flag is
        // not; every other combination sends "Onetime". typePayment comes from the stored payment
        // id (1 for card, 2 for PayPal) and is used in the analytics events.
        progressBarHandler.show();

        String tokens = AppPreferences.getTokens(mContext).userId;
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();

        String Paymentmethod = "";

        if (isPaypal && !isCard) {
            Paymentmethod = "PayPal";
        } else {
            Paymentmethod = "Onetime";
        }
        if (sharedPreference.getPaymentID() == 1) {
            typePayment = "credit card";
        } else if (sharedPreference.getPaymentID() == 2) {
            typePayment = "PayPal";
        } else {
            typePayment = "unknown";
        }

        OneTimePaymentRequestModel model = new OneTimePaymentRequestModel(amount, tokens, 0, Paymentmethod, 0, mExtId);
        OneTimePaymentRequest.getInstance().send(mContext, model, new Listener<OneTimePaymentResponseModel>() {
            @Override
            public void onSuccess(final OneTimePaymentResponseModel response) {
                progressBarHandler.hide();
                // A reply with isSuccess false shows the limit popup, and reason must then be
                // non-null.
                if (response.isSuccess) {
                    TwilioApplication.get().getKountSessionId();
                    AppDialog dialog = new AppDialog(mContext);
                    dialog.showAlertDialog("Payment Success",
                            "Funds were successfully applied to your account.", "OK", "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {

                                    Logs.setMixpanelNCStep2();

                                    // payment is the amount text used in the deposit events. When
                                    // the formatted amount equals "0.00", the int cast of the
                                    // amount is used; otherwise String.valueOf of the float is
                                    // used.
                                    if (DecimalValueFormate.getInstance().getFloatDecimalValueFormate(amount).toString().equalsIgnoreCase("0.00")) {
                                        payment = String.valueOf((int) amount);
                                    } else {
                                        payment = String.valueOf(amount);
                                    }
                                    // payment must be set before this call because the
                                    // asynchronous deposit events parse it as a double.
                                    getPsychicDetails(String.valueOf(mExtId), response);

                                    // Restores the funds flag, so a later result 7 outside the
                                    // karma flow goes straight to the status check.
                                    sharedPreference.setIsFundavailable(true);

                                    List<String> event = new ArrayList<>();
                                    event.add("reading_type");
                                    event.add("reading_status");
                                    event.add("CTA_type");
                                    event.add("CTA_text");
                                    event.add("CTA_location");
                                    event.add("funds_added");
                                    event.add("source_type");

                                    List<String> param_value = new ArrayList<>();
                                    param_value.add(StaticVarUtils.reading_type);
                                    param_value.add(StaticVarUtils.reading_satus);
                                    param_value.add("button");
                                    String str = StaticVarUtils.reading_type.equalsIgnoreCase("call") ? "call now" : "";
                                    // CTA_text is "callback" for a callback, "call now" for a live
                                    // call, and empty otherwise.
                                    param_value.add(StaticVarUtils.reading_type.equalsIgnoreCase("callback") ? "callback" : str);

                                    if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("All Psychics List")) {
                                        param_value.add(StaticVarUtils.CALLBACL_LOCATION);
                                    } else {
                                        param_value.add(StaticVarUtils.screenIdentifier);
                                    }
                                    param_value.add("" + response.result.amount);
                                    param_value.add("app android");

                                    MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
                                    mixPanelEventHandling.SetEventForMixPanel("Insufficient_Funds_CTA", event, param_value);

                                    FirebasePurchaseEventDetails purchaseEventDetails = new FirebasePurchaseEventDetails();
                                    purchaseEventDetails.setUser_type(new MixpanelGlobalEvents(mContext).setUserType());
                                    purchaseEventDetails.setCurrency(IntEnum.Currency);
                                    purchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                                    purchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                                    purchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                                    purchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                                    purchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                                    purchaseEventDetails.setPayment_cta("add now");
                                    purchaseEventDetails.setAdded_amount(""+String.format("%.2f",response.result.amount));
                                    purchaseEventDetails.setTransaction_id(String.valueOf(response.result.transactionId));
                                    purchaseEventDetails.setNew_amount(""+String.format("%.2f",Double.parseDouble(sharedPreference.getAccountBalance()) + response.result.amount));
                                    purchaseEventDetails.setPayment_frequency("insufficient funds");
                                    purchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                                    purchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                                    purchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                                    purchaseEventDetails.setPrice(""+String.format("%.2f",response.result.amount));
                                    purchaseEventDetails.setPayment_type(typePayment);
                                    purchaseEventDetails.setPackage_typ(new GetPackageType().getPackagename(""));
                                    purchaseEventDetails.setQuantity(IntEnum.Quantity);
                                    purchaseEventDetails.setCoupon("");
                                    Logs.purchaseEvent(mContext, "USD", response.result.transactionId, response.result.amount, "add_funds", AppPreferences.getTokens(mContext).userId, "",purchaseEventDetails);



                                    // The reservation is retried with the same phone check as
                                    // init(), and the one-second debounce in callBackReserve still
                                    // applies.
                                    if (sharedPreference.getIsMobileAvailable() != 1) {
                                        new CustomDialogClass(mContext, lineStatus, new CustomDialogClass.OnButtonClick() {
                                            @Override
                                            public void onButtonClick(int selectedTime, String startTime, String endTime) {
                                                callBackReserve();
                                            }
                                        }).show();
                                    } else {
                                        callBackReserve();
                                    }
                                }
                            }, false);
                } else {
                    // The exact purchase-limit message selects the false popup variant; any other
                    // reason selects true.
                    if (response.reason.equalsIgnoreCase("You have exceeded your purchase limit.")) {
                        AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, false);
                    } else {
                        AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, true);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Loads the bio and the customer details only to report a completed deposit to analytics; no
     * screen changes. The stored karma points are read before the customer request so the
     * difference can be reported. For example, 120 before and 170 after give 50.
     */
    private void getPsychicDetails(String extIds, final OneTimePaymentResponseModel oneTimePaymentResponseModel) {
        String tokens = AppPreferences.getTokens(mContext).userId;
        PsychicBioRequestModel model = new PsychicBioRequestModel("" + extIds, tokens);
        PsychicBioRequest.getInstance().send(mContext, model, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(final PsychicBioResponseModel response) {
                if (response != null) {
                    final int tempKr = sharedPreference.getKarmaPoints();
                    CustomerGetDetailAPI customerGetDetailAPI = new CustomerGetDetailAPI(mContext);
                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                        @Override
                        public void getCustDetailResponse(PaySettingResponseModel model) {
                            if (model != null) {
                                if (model.isKarmaMember) {
                                    final int point = Math.abs(model.karmaPoints - tempKr);
                                    // Karma members also report the points earned and their tier.
                                    // Non-members send empty strings and 0 for these.
                                    new MixpanelGlobalEvents(mContext).Funds_Deposited_FE(response, IntEnum.payment_processor, "add now", typePayment, "pre-pay", payment, "$" + String.valueOf(oneTimePaymentResponseModel.allowance.customerBalance), "unknown", "$" + payment, "", String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, String.valueOf(point), model.krTier);

                                    SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(response, Double.parseDouble(payment), Double.parseDouble(payment), oneTimePaymentResponseModel.allowance.customerBalance, typePayment, IntEnum.InsufficientFunds, model.krTier, point, oneTimePaymentResponseModel.result.transactionId, oneTimePaymentResponseModel.promoCode);
                                } else {
                                    new MixpanelGlobalEvents(mContext).Funds_Deposited_FE(response, IntEnum.payment_processor, "add now", typePayment, "pre-pay", payment, "$" + String.valueOf(oneTimePaymentResponseModel.allowance.customerBalance), "unknown", "$" + payment, "", String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, "", "");
                                    SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(response, Double.parseDouble(payment), Double.parseDouble(payment), oneTimePaymentResponseModel.allowance.customerBalance, typePayment, IntEnum.InsufficientFunds, "", 0, oneTimePaymentResponseModel.result.transactionId, oneTimePaymentResponseModel.promoCode);
                                }
                            }
                        }

                        @Override
                        public void isNmoUser(boolean isNmoUser) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {

            }
        });
    }

    /**
     * Requests a callback directly, using the phone number and country code from the account
     * details. myAccountResponseModel must already be loaded; getMyAccountDetail sets it and then
     * calls this method. Duration is fixed at 10 and sale location at "Chat".
     */
    public void getPsychicCustomerCallback() {
        String tokens = AppPreferences.getTokens(mContext).userId;
        getCustomerCallbackRequsetModel.CustId = tokens;
        getCustomerCallbackRequsetModel.ExtId = mExtId;
        getCustomerCallbackRequsetModel.PhoneNumber = myAccountResponseModel.customerPhoneNumber;
        getCustomerCallbackRequsetModel.CountryCode = myAccountResponseModel.phoneCountryCode;
        getCustomerCallbackRequsetModel.Duration = 10;
        getCustomerCallbackRequsetModel.SaleLocation = "Chat";
        getCustomerCallbackRequsetModel.ClientID = "";
        // getMyAccountDetail leaves its progress indicator showing on success. This request hides
        // it when it finishes.
        progressBarHandler.show();
        GetCustomerCallbackRequest.getInstance().send(mContext, getCustomerCallbackRequsetModel, new Listener<GetCustomerCallbackResponse>() {
            @Override
            public void onSuccess(GetCustomerCallbackResponse response) {
                // A zero callbackId means no callback was created. The server's error text is
                // shown in a dialog when present; when it is empty, nothing is shown.
                if (response.callbackId == 0) {
                    if (!Validation.isEmptyString(response.callbackError)) {
                        Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.popupwindow_customercallback);
                        TextView txtTitle = dialog.findViewById(R.id.txt_title);
                        txtTitle.setText(response.callbackError);
                        dialog.show();
                        final Button btnOk = (Button) dialog.findViewById(R.id.btn_Ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    if (response != null) {
                        // The id is stored before callQueue so the karma callback dialog receives
                        // it.
                        callBackId = response.callbackId;
                        try {
                            callQueue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {
                progressBarHandler.hide();
                // Every failure shows the same fixed message, whatever the errorCode.
                AppDialog dialog = new AppDialog(mContext);
                dialog.showAlertDialog("Server Unresponsive", "Response status code was unacceptable:500.", "OK", "", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {

                    }
                }, false);
            }
        });
    }


    /**
     * Logs Callback_Queue_Joined, then moves to the queue screen chosen by the origin flags. They
     * are checked in this order: bio, confirmation screen, favourite list, psychic list, karma
     * marker, testimonial, notification. If none is set, only the event is logged. Throws
     * JSONException when a model's JSON cannot be parsed by JSONObject.
     */
    public void callQueue() throws JSONException {
        psychicPriceEvents = new PsychicPriceEvents(mContext);
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Callback_Queue_Joined");

        // The karma flow leaves queue size and wait out of this event.
        if (! isKRLCDClass.equalsIgnoreCase("isKRLCDClass")){
            bundle.putString("people_queued", String.valueOf(mpepoleinqueue));
            bundle.putString("est_wait_tme", String.valueOf(mestimatedWaitTime));
        }
        bundle.putString("psychic_bio_video",String.valueOf(psychic_bio_video));
        // The psychic_circle value comes from MixpanelGlobalEvents for this extension id.
        bundle.putString("psychic_circle",new MixpanelGlobalEvents(mContext).getPsychicCricleProperties(String.valueOf(mExtId)));
        bundle.putString("psychic_favorite", psychic_favorite);
        bundle.putString("psychic_id",String.valueOf(mExtId));
        bundle.putString("psychic_name", mlineName);
        bundle.putString("psychic_rate", psychicPriceEvents.getPrice(grupId, (float) mBasePrice, (float) mCustomerPrice));
        bundle.putString("psychic_rating", String.valueOf(overAllscrore));
        bundle.putString("is_test_psychic", String.valueOf(is_test_psychic));
        if (strLocation.equalsIgnoreCase("All Psychics List")) {
            bundle.putString("location", StaticVarUtils.CALLBACL_LOCATION);
        } else {
            bundle.putString("location", strLocation);
        }
        if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("Bio")) {
            bundle.putString("bio_type", "full");
        } else {
            bundle.putString("bio_type", "short");
        }
        Logs.newMixpanelEvent(mContext, bundle);

        // The model passes from Gson to a JSONObject and back to a String extra, so
        // AddedToQueueActivity receives it as text.
        if (isFromBio) {
            Intent intent = new Intent(mContext, AddedToQueueActivity.class);
            intent.putExtra("jsonObject", new JSONObject(new Gson().toJson(psychicBioResponseModel)).toString());
            mContext.startActivity(intent);
        } else if (isFromConfirmationScreen) {
            Intent intent = new Intent(mContext, AddedToQueueActivity.class);
            intent.putExtra("jsonObject", new JSONObject(new Gson().toJson(psychicListResponseModel)).toString());
            intent.putExtra("isFromConfirmationScreen", isFromConfirmationScreen);
            mContext.startActivity(intent);
            // finish() removes the confirmation screen from the back stack once the queue screen
            // starts.
            mContext.finish();
        } else if (isFromFavList) {
            Intent intent = new Intent(mContext, AddedToQueueActivity.class);
            intent.putExtra("jsonObject", new JSONObject(new Gson().toJson(psychicBioResponseModel)).toString());
            mContext.startActivity(intent);
        }
        //psychicList
        else if (isFromPsychicList) {
            Intent intent = new Intent(mContext, AddedToQueueActivity.class);
            intent.putExtra("jsonObject", new JSONObject(new Gson().toJson(psychicListResponseModel)).toString());
            intent.putExtra("isFromConfirmationScreen", isFromConfirmationScreen);
            mContext.startActivity(intent);

        }
        //krfreeredeem
        else if (isKRLCDClass.equalsIgnoreCase("isKRLCDClass")) {
            Log.d("psychicListRespModel", "" + new JSONObject(new Gson().toJson(psychicListResponseModel)));
            if (krDashboardFreeRedeemFragment != null) {

                // Asks the fragment to refresh statuses. When the fragment's callback fires, the
                // dialog is built from KrDashboardFreeRedeemFragment.psychicsList at pos, so the
                // list must still hold that position.
                krDashboardFreeRedeemFragment.getStatus(krDashboardFreeRedeemFragment.extIds, new ClickListener() {

                    @Override
                    public void onClick(View view, int position) {
                        cdd = new KRLCustomDialogCBClass(mContext, KrDashboardFreeRedeemFragment.psychicsList.get(pos), callBackId);
                        cdd.show();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                });
            } else {
                cdd = new KRLCustomDialogCBClass(mContext, psychicListResponseModel, callBackId);
            }
            // If a karma dialog is already showing, it is dismissed. Otherwise, whatever dialog
            // cdd holds 1.5 seconds later is shown, which can be one created meanwhile by the
            // fragment callback.
            if (cdd != null && cdd.isShowing() && !mContext.isFinishing()) {
                cdd.dismiss();
            } else {
                // new Handler() binds to the calling thread's Looper, so the runnable runs on that
                // same thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cdd != null) {
                            cdd.show();
                        }
                    }
                }, 1500);
                // The same bundle is reused, so Callback_Requested also carries the queue-join
                // properties set above, such as psychic_rating and is_test_psychic.
                bundle.putString("eventMessage", "Callback_Requested");
                bundle.putString("people_in_queue", String.valueOf(mpepoleinqueue));
                bundle.putString("estimated_waiting_time", String.valueOf(mestimatedWaitTime));
                bundle.putString("psychic_name", mlineName);
                bundle.putString("psychic_id", String.valueOf(mExtId));
                bundle.putString("psychic_rate", psychicPriceEvents.getPrice(grupId, (float) mBasePrice, (float) mCustomerPrice));
                bundle.putString("psychic_favorite", psychic_favorite);
                bundle.putString("location", StaticVarUtils.CALLBACL_LOCATION);
                if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("Bio")) {
                    bundle.putString("bio_type", "full");
                } else {
                    bundle.putString("bio_type", "short");
                }
                Logs.newMixpanelEvent(mContext, bundle);
            }
        } else if (isFromTestimonialList) {
            Intent intent = new Intent(mContext, AddedToQueueActivity.class);
            intent.putExtra("jsonObject", new JSONObject(new Gson().toJson(psychic)).toString());
            mContext.startActivity(intent);

        } else if (isFromNotificationPage) {
            Intent intent = new Intent(mContext, AddedToQueueActivity.class);
            intent.putExtra("jsonObject", new JSONObject(new Gson().toJson(notificationFeedListsResponse.psychic)).toString());
            mContext.startActivity(intent);
        }
    }

    /**
     * Loads the account to get the phone number and country code, then requests the callback. On
     * failure, only the progress indicator is hidden.
     */
    private void getMyAccountDetail() {
        progressBarHandler.show();
        String tokens = AppPreferences.getTokens(mContext).userId;
        MyAccountRequestModel model = new MyAccountRequestModel(tokens);
        MyAccountRequest.getInstance().send(mContext, model, new Listener<MyAccountResponseModel>() {
            @Override
            public void onSuccess(MyAccountResponseModel response) {
                myAccountResponseModel = response;
                getPsychicCustomerCallback();
            }

            public void onFailure(int errorCode, VolleyError volleyError) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Used by the first constructor. It loads the full bio for the extension id, copies it into
     * the fields, marks the handler as coming from the favourite list and starts the reservation
     * through init(). The customer's place comes from the argument, not the response. A failed
     * request leaves the handler without any further step or message.
     */
    public void getPsychicDetails(final Activity contextid, String extIds, final int customerInQueue) {

        String tokens = AppPreferences.getTokens(contextid).userId;
        PsychicBioRequestModel model = new PsychicBioRequestModel("" + extIds, tokens);
        PsychicBioRequest.getInstance().send(contextid, model, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel response) {
                if (response != null) {
                    // The Activity passed in replaces mContext before any dialog is built.
                    mContext = contextid;
                    psychicBioResponseModel = response;
                    mExtId = Integer.valueOf(response.extId);
                    grupId = response.groupId;
                    mCustomerPrice = response.customerPrice;
                    mBasePrice = response.basePrice;
                    mlineName = response.lineName;
                    mpepoleinqueue = response.peopleInQueue;
                    mcutomerinqueue = customerInQueue;
                    mestimatedWaitTime = response.estimatedWaitTime;
                    lineStatus = response.lineStatus;

                    isChatEnabled = response.isChatEnabled;
                    chatStatus = response.chatStatus;
                    overAllscrore = response.overallScore;
                    lineStatus = response.lineStatus;
                    getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
                    isFromBio = false;
                    isFromFavList = true;
                    if (response.isFavorite)
                        psychic_favorite = "Y";
                    else
                        psychic_favorite = "N";
                    getPsychicDataForEvent(response.psychicVideoURL, response.isTestPsychic);
                    init();
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {

            }
        });
    }

    /**
     * psychic_bio_video becomes true for a non-empty video URL and is never set back to false.
     * is_test_psychic is copied as given.
     */
    private void getPsychicDataForEvent(String psychicVideoURL, boolean isTestPsychic) {
        try {
            if (!Validation.isEmptyString(psychicVideoURL))
                psychic_bio_video = true;
            is_test_psychic = isTestPsychic;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Formats minutes as hours and minutes: 45 gives "0 hrs 45 mins", 120 gives "2 hrs 0 min", and
     * 135 gives "2 hrs 15 mins". Negative input takes the first branch, so -5 gives "0 hrs -5
     * mins".
     */
    public String getCalculatedTime(int minutes) {
        String time = "";

        if (minutes < 60) {
            time = "0 hrs " + minutes + " mins";
        } else {

            int hours = minutes / 60;
            int minutess = minutes % 60;
            if (minutess == 0) {
                time = hours + " hrs " + minutess + " min";
            } else {
                time = hours + " hrs " + minutess + " mins";
            }
        }

        return time;
    }

    /**
     * One request with two uses, chosen by isQueueFull. After showFullQueueDialog it logs the
     * full-queue Alert_Viewed with the fresh bio. Otherwise it opens a chat with this psychic.
     * Failures are ignored.
     */
    public void getPsychicDetails(String extIds) {
        String tokens = AppPreferences.getTokens(mContext).userId;
        PsychicBioRequestModel model = new PsychicBioRequestModel("" + extIds, tokens);
        PsychicBioRequest.getInstance().send(mContext, model, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel response) {

                if (isQueueFull) {

                    psychicBioResponseModel = response;
                    if (!Validation.isEmptyString(psychicBioResponseModel.psychicVideoURL))
                        psychic_bio_video = true;

                    new MixpanelGlobalEvents(mContext).Alert_Viewed(psychicBioResponseModel, "callback queue is full", strLocation, strLocation, String.valueOf(psychic_bio_video));

                    isQueueFull = false;
                } else {


                    // The real-time flow is used only when ChatCTAClickCondition allows it for
                    // these statuses and the stored web chat flag is on. Otherwise ChatActivity is
                    // opened with the bio fields as extras.
                    if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(response.chatStatus, response.lineStatus) && sharedPreference.getisWebChatFlow()) {

                        AppChatFlowType.getInstance().init(mContext);
                        AppChatFlowType.getInstance().reserveChat(true, String.valueOf(response.extId), response.lineName, String.valueOf(response.customerPrice), response.basePrice);
                    } else {
                        StaticVarUtils.logglyScreenIdentifier = "CallHandler -> callBackPopUp";

                        Intent chatIntent = new Intent(mContext, ChatActivity.class);
                        chatIntent.putExtra("extId", String.valueOf(response.extId));
                        chatIntent.putExtra("lineName", response.lineName);
                        // images.get(0) needs at least one image in the response, and the cast
                        // below needs the list to be an ArrayList.
                        chatIntent.putExtra("image", response.images.get(0));
                        chatIntent.putExtra("extIds", String.valueOf(response.extId));
                        chatIntent.putExtra("lineName", response.lineName);
                        chatIntent.putExtra("tools", response.tools);
                        chatIntent.putExtra("skills", response.skills);
                        chatIntent.putExtra("specialities", response.specialities);
                        chatIntent.putExtra("totalReadings", response.totalReadings);

                        chatIntent.putExtra("usp", response.usp);
                        chatIntent.putExtra("messageStatusDisplay", response.messageStatusDisplay);

                        chatIntent.putExtra("basePrice", response.basePrice);
                        chatIntent.putExtra("style", response.style);
                        chatIntent.putExtra("serviceStartYear", response.serviceStartYear);
                        chatIntent.putStringArrayListExtra("images", (ArrayList<String>) response.images);
                        chatIntent.putExtra("chatStatus", response.chatStatus);
                        chatIntent.putExtra("isChatEnabled", response.isChatEnabled);

                        chatIntent.putExtra("lineStatus", response.lineStatus);
                        // customerPrice goes through its String form into a Float; for example,
                        // 3.99 becomes 3.99f.
                        chatIntent.putExtra("customerPrice", Float.valueOf(String.valueOf(response.customerPrice)));
                        chatIntent.putExtra("peopleInQueue", response.peopleInQueue);
                        chatIntent.putExtra("estimatedWaitTime", response.estimatedWaitTime);
                        chatIntent.putExtra("isQueueEmpty", response.isQueueEmpty);

                        chatIntent.putExtra("isQueueFull", response.isQueueFull);
                        chatIntent.putExtra("onBreakMinutes", response.onBreakMinutes);
                        chatIntent.putExtra("isDmStarRating", true);

                        mContext.startActivity(chatIntent);
                    }

                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {

            }
        });
    }

    //Mixpanel event => Alert_Viewed

    public void newMixpanelEventAlertViewed() {

        // Sends Alert_Viewed for the status popup. ScreenTitle() runs first and overwrites
        // strLocation, so every later event from this instance uses the recomputed location.
        ScreenTitle();

        ArrayList<String> event= new ArrayList<>();
        ArrayList<String> param_values = new ArrayList<>();

        // The eight keys match the eight values below by position. screen_title and screen_name
        // both receive strLocation.
        event.add("psychic_name");event.add("psychic_id");event.add("psychic_rate");event.add("psychic_favorite");event.add("psychic_rating");event.add("alert_type");event.add("screen_title");event.add("screen_name");

        param_values.add(mlineName);// psychic_name
        param_values.add(String.valueOf(mExtId)); //psychic_id
        // The price is formatted to two decimals, so 3.99 gives "3.99" and 4 gives "4.00".
        param_values.add(String.format("%.2f", Float.parseFloat(String.valueOf(mCustomerPrice)))); // psychic_rate
        param_values.add(psychic_favorite); //is_favorite
        param_values.add(String.valueOf(overAllscrore)); //psychic_rating
        param_values.add(alertType); // alert_type
        param_values.add(strLocation); //strLocation
        param_values.add(strLocation); //strLocation

        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        mixPanelEventHandling.SetEventForMixPanel("Alert_Viewed",event,param_values);
    }

    //Mixpanel event => Alert_Tapped

    public void newMixpanelEventAlertTapped() {

        // Same as the viewed event, but it also sends alert_selection, which callers set just
        // before calling.
        ScreenTitle();

        ArrayList<String> event= new ArrayList<>();
        ArrayList<String> param_values = new ArrayList<>();

        event.add("psychic_name");event.add("psychic_id");event.add("psychic_rate");event.add("psychic_favorite");event.add("psychic_rating");event.add("alert_type");event.add("alert_selection");event.add("screen_name");

        param_values.add(mlineName);// psychic_name
        param_values.add(String.valueOf(mExtId)); //psychic_id
        param_values.add(String.format("%.2f", Float.parseFloat(String.valueOf(mCustomerPrice)))); // psychic_rate
        param_values.add(psychic_favorite); //is_favorite
        param_values.add(String.valueOf(overAllscrore)); //psychic_rating
        param_values.add(alertType); // alert_type
        param_values.add(alertSelection); // alert_selection
        param_values.add(strLocation); //strLocation

        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        mixPanelEventHandling.SetEventForMixPanel("Alert_Tapped",event,param_values);
    }

    /**
     * Maps StaticVarUtils.callHandlerIdentifier to a screen label and stores it in strLocation.
     * Unknown identifiers give the psychic list label. callHandlerIdentifier must be non-null.
     */
    public void ScreenTitle()
    {
        if(StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("psychicList")) {
            strLocation = "All Psychics List";
        } else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_zodiac")) {
            strLocation = "Zodiac Compatibility";
        } else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("testimonial search")) {
            strLocation = "Testimonial Search";
        } else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("PsychicCircle")) {
            strLocation = "Karma Rewards";
        } else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_horos")) {
            strLocation = "Horoscope";
        } else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_tarot")) {
            strLocation = "Tarot";
        } else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("PsychicsBio")) {
            strLocation = "Psychic Bio";
        } else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("Psychic Match")){
            strLocation = "Psychic Match";
        } else if (StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("Missed Chat PopUp")){
            strLocation = "Missed Chat Popup";
        } else {
            strLocation = "All Psychics List";
        }
    }

    /**
     * Runs only on the psychic match screen. It sets two globals that Alert_Tapped_Insufficent
     * checks, and logs Alert_Viewed with the current alert_type.
     */
    private void Alert_Viewed_AddPhoneNumber(){
        if (StaticVarUtils.callbackPopUpIdentifier.equalsIgnoreCase("Psychic Match Screen")) {
            StaticVarUtils.callbackAddNumberIdentifier = "Psychic Match Add Number";
            StaticVarUtils.InsufficentFundTapped = "Psychic Match Insufficient fund";

            new MixpanelGlobalEvents(mContext).Alert_Viewed
                    (null,alert_type,
                            "psychic match results",
                            "psychic match results", null);

        }
    }

    /**
     * Logs Alert_Tapped for the funds dialog, using the last alert_type and alert_selection. The
     * second condition reads a global set by Alert_Viewed_AddPhoneNumber; this class does not
     * reset it, so it stays true for later handlers.
     */
    private void Alert_Tapped_Insufficent(){
        if (StaticVarUtils.callbackPopUpIdentifier.equalsIgnoreCase("Psychic Match Screen") ||
                (StaticVarUtils.InsufficentFundTapped.equalsIgnoreCase("Psychic Match Insufficient fund"))) {

            new MixpanelGlobalEvents(mContext).Alert_Tapped
                    (null,alert_type,alert_selection,
                            "psychic match results",
                            null,null);

        }
    }

    /**
     * Fetches the current status for this psychic, refreshes the queue and status fields from the
     * first row, and opens the status popup with false. A null or empty data list, or a failed
     * request, shows nothing.
     */
    public void getGetPsychicStatus() {
        Log.e("PsychicStatusCallHadler","StartGetPsyMethod");
        GetPsychicStatusRequestModel model = new GetPsychicStatusRequestModel(String.valueOf(mExtId), AppPreferences.getTokens(mContext).userId);
        GetPsychicStatusRequest.getInstance().send(mContext, model, new Listener<GetPsychicStatusResponseModel>() {
            @Override
            public void onSuccess(GetPsychicStatusResponseModel response) {
                if (response.data != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.data);
                    LogManager.d(mContext, "", "eventTitle: xyz, custID: " + sharedPreference.getCustomerId() + ", " + json);
                    result = response.data;
                    if (result.size() > 0) {

                        mpepoleinqueue = result.get(0).peopleInQueue;
                        mcutomerinqueue = result.get(0).customerPlaceInQueue;
                        mestimatedWaitTime = result.get(0).estimatedWaitTime;
                        lineStatus = result.get(0).lineStatus;
                        isChatEnabled = result.get(0).isChatEnabled;
                        chatStatus = result.get(0).chatStatus;
                        overAllscrore = result.get(0).overallScore;
                        lineStatus = result.get(0).lineStatus;

                        callBackPopUp(false);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {

            }
        });
    }

    /**
     * Logs the funds dialog tap only in the psychic tier flow entered from add funds.
     */
    private void AlertTapped(String buttonItem){
        if(PsychicMatchResultActivity.isFromAddFund && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("Psychic tier")){
            new MixpanelGlobalEvents(mContext).
                    Alert_Tapped(null,MixPanelDataFields.AlertType.insufficient_funds.toString(),
                            buttonItem, MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(),null,null);
        }
    }

    /**
     * Shows the full-queue dialog, and each of its three actions is logged as Alert_Tapped. If a
     * dialog is already showing, the method returns at once. Any exception while building the
     * dialog is printed and swallowed.
     */
    public void showFullQueueDialog(Context context, String psychicName) {
        try {

            if (dialog != null && dialog.isShowing())
                return;

            ScreenTitle();

            // isQueueFull must be set before this request so that its response logs Alert_Viewed
            // instead of opening chat.
            isQueueFull = true;
            getPsychicDetails(String.valueOf(mExtId));

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.full_queue_dialog);

            CustomFontTextView tv_title = dialog.findViewById(R.id.tv_title);
            CustomFontTextView text_cancel = dialog.findViewById(R.id.text_cancel);
            CustomFontTextView btn_Check = dialog.findViewById(R.id.txt_Check_Schedule);
            CustomFontTextView txt_help = dialog.findViewById(R.id.txt_help_me);
            tv_title.setText("We're sorry, the Callback Queue\nfor psychic " + psychicName + " is full.\n\n"
                    + "Please check " + psychicName + " schedule for available appointments or choose another Psychic.");


            // Uses the bio held at this moment. The bio requested just above replaces
            // psychicBioResponseModel only when its response arrives.
            if (psychicBioResponseModel != null) {
                if (!Validation.isEmptyString(psychicBioResponseModel.psychicVideoURL))
                    psychic_bio_video = true;
            }

            btn_Check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new MixpanelGlobalEvents(mContext).Alert_Tapped(psychicBioResponseModel, "callback queue is full", "check schedule", strLocation, strLocation, String.valueOf(psychic_bio_video));

                    Intent intent;
                    intent = new Intent(context, PsychicsBioActivity.class);
                    intent.putExtra("isSearch", false);
                    intent.putExtra("isFromChat", false);
                    intent.putExtra("isFromList", false);
                    intent.putExtra("isFromMyReading", false);
                    intent.putExtra("isFromCallQueueDialog", true);
                    intent.putExtra("extIds", String.valueOf(mExtId));
                    intent.putExtra("lineName", psychicName);

                    // Inside the bio screen, the current screen is finished and the bio is started
                    // again with transition animations off, so the new bio takes its place.
                    // Elsewhere, the bio screen is simply started.
                    if (context instanceof PsychicsBioActivity) {
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(0, 0);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(0, 0);
                    } else {
                        context.startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });
            txt_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MixpanelGlobalEvents(mContext).Alert_Tapped(psychicBioResponseModel, "callback queue is full", "help me choose a psychic", strLocation, strLocation, String.valueOf(psychic_bio_video));

                    // Opens the psychic match flow with no extra data.
                    PsychicMatchActivity.startActivity(mContext, null);

                    dialog.dismiss();
                }
            });
            text_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MixpanelGlobalEvents(mContext).Alert_Tapped(psychicBioResponseModel, "callback queue is full", "cancel", strLocation, strLocation, String.valueOf(psychic_bio_video));

                    dialog.dismiss();
                }
            });
            // A transparent window background lets the layout's own shape show.
            // setCancelable(true) lets the back key close the dialog.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes only the full-queue dialog. The status popup and the funds dialog are local to their
     * methods, so this does not affect them.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


}
