/*
 * Runs a customer's chat and offline-message screen for one reader, identified by mExtId. It loads
 * paged history, shows status labels and input hints that depend on whether the reader is
 * available, and handles the call, cancel, bio, send and back actions. init reads reader data from
 * a Gson-encoded bundle in the activity intent, or from fragment arguments when that bundle is
 * absent, and sets the first view state. onResume reloads the newest history page, marks messages
 * read and schedules one status request five seconds later. Status results come back through
 * getStatusResult into getStatus, which picks a ChatHintType and reapplies setChatHint and
 * setToolBar. Fields such as chatHintType, isAvailable, isOffilineStatus, mChatStatus and
 * mLineStatus are written on several of these paths and read by the view helpers, so the order of
 * calls decides what the screen shows.
 */
package com.jalneno.customerapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.adapters.ChatListAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.FirebasePurchaseEventDetails;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.CancelMessageRequestModel;
import com.jalneno.customerapp.models.request_model.CustomerChatHistoryRequestModel;
import com.jalneno.customerapp.models.request_model.SetMessageAsReadRequestModel;
import com.jalneno.customerapp.models.response_model.CancelMessageResponseModel;
import com.jalneno.customerapp.models.response_model.CustomerChatHistoryResponse;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.RecurringPaymentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.CancelDirectMessageRequest;
import com.jalneno.customerapp.requests.CustomerChatHistoryRequest;
import com.jalneno.customerapp.requests.RecurringPaymentRequest;
import com.jalneno.customerapp.requests.SetMessageAsRead;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MyLifecycleHandler;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ChatFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, PsychicStatusListener {
    /**
     * These keys equal the literal argument keys that init reads, such as "lineName", "image",
     * "customerPrice", "extId" and "isFav". Within this class, only TAG_IS_BOARDING_FIRST is
     * looked up through its constant.
     */
    public static final String TAG_LINE_NAME = "lineName";
    public static final String TAG_IMAGE_URL = "image";
    public static final String TAG_customerPrice = "customerPrice";
    public static final String TAG_EXTENSION_ID = "extId";
    public static final String TAG_FAB = "isFav";
    public static String TAG_IS_BOARDING_FIRST = "isBoardingFirst"; // is checked in case of onboarding
    private static final String TAG_LOG = "And_Chat_App_ChatHistoryApi";

    /**
     * Compared against ChatHistoryData.requestType. Only REQUEST_TYPE_DIRECT_MESSAGE is checked in
     * this class: getLastMessages uses it to decide whether the newest history entry is a customer
     * message that can still be cancelled.
     */
    public static final String REQUEST_TYPE_DIRECT_MESSAGE = "DirectMessage";
    public static final String REQUEST_TYPE_REAL_TIME = "RealTime";
    public static String chatStatus = "";
    /**
     * These are static, so their values are shared across instances and outlive this fragment.
     * isDmRecieve hides the offline info panel in setInfoText and is reset on back when the screen
     * was opened with isDmStarRating. isSendButtClick is cleared when the call button is pressed.
     */
    public static boolean isDmRecieve = false;
    public static boolean isSendButtClick = false;


    /***
     * An Interface which can be utilized to notify the chat end
     */
    public interface OnTimerFinish {
        /***
         * Called when the dialog timer finishes
         */
        void onFinish();
    }

    /***
     * An Interface which can be utilized to Perform any action
     */
    public interface OnAlertOkClick {
        /***
         * A method which is utilized to notify the positive button click
         */
        void onClick();

    }

    /**
     * States applied to the input area by setChatHint. CHAT and START_CHAT both enable the send
     * button; every other value disables the send button and text box with its own hint. While the
     * value is WAIT_FOR_REPLY, getStatus only looks for an Off Duty status.
     */
    private enum ChatHintType {
        CHAT, START_CHAT, SEND_MESSAGE, OFFLINE_MESSAGE_UNAVAILABLE, WAIT_FOR_REPLY, OFFLINE_MESSAGE_BLOCKED
    }

    /**
     * Read only by getStatus. When true, an available reader yields CHAT instead of START_CHAT,
     * and an offline reader keeps CHAT with the top label hidden instead of going through the
     * offline checks.
     */
    public boolean isChatInitiate = false;
    /**
     * Starts true. init sets it from chatStatus and getStatus sets it from each response;
     * getStatus also sets it true when isDMMessage is true. setInfoText uses it to choose between
     * the live-chat text and the offline-message text.
     */
    private boolean isAvailable = true;
    /**
     * When this flag, istalkClicked or isDmCancel is set, a negative-button tap in showAlertDialog
     * clears all three flags and skips the positive callback.
     */
    boolean isEndChatClicked;
    /**
     * Set to true by the second callback that showAlertDialog passes to AppDialog, and read by
     * onTimerFinish.
     */
    public boolean isAnyActionForPopup;
    /**
     * Listens for the "ChatEnd" action. It is created in setBroadcastEndChat and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver broadcastEndChat;

    /***
     * Specifies the status message type view
     */
    private enum StatusMessageType {
        /**
         * Handled by setChatStatusMessages. Both CONNECTING values show the loading text, green
         * when online and orange when offline. WAITING_FOR_REPLY_OFFLINE and HIDE_MESSAGE hide the
         * label and recompute the top offline label.
         */
        CONNECTING_ONLINE, CONNECTING_OFFLINE, WAITING_FOR_REPLY_OFFLINE,
        CHAT_WILL_BEGIN, MESSAGE_WILL_BEGIN, HIDE_MESSAGE
    }

    /**
     * Created in onCreateView. onResume posts mCRunnable to it, and chatStopHandler removes that
     * callback and nulls both fields; chatStopHandler runs on back and on destroy through
     * releaseAndEndChat.
     */
    private Handler mCHandler;
    private Runnable mCRunnable;


    private View rootView;
    private TextView tv_edit_block, tv_chatedit_box_block;
    private TextView mLiveChatTv;
    /**
     * Message status text. It is seeded from messageStatusDisplay in init and replaced by every
     * non-empty status response. getLastMessages compares it to "Off Duty" to keep the cancel
     * button hidden.
     */
    public String mChatStatus;
    /**
     * Chat status display text from the latest non-empty status response; this class only writes
     * it.
     */
    public String mChatStatusDisplay;
    private BroadcastReceiver broadcast_receiver;
    public final String TAG = "ChatFragment";
    /**
     * Latest non-empty status response. hideDMTopPopUp falls back to it when mPsychicDetails is
     * null, and to the chatStatus argument when this is also null.
     */
    private GetPsychicStatusResponseModel getPsychicStatusResponseModel;


    private ListView mChatList;
    private ProgressBarHandler progressBarHandler;
    ImageView mBackButton;
    private SharedPreference sharedPreference;
    public Bundle bundle;
    private LinearLayout mCallNowBtn, mEndChatBtn, ll_cancel;
    private String mCustomerId;
    private String mExtId, mImageUrl, mPsychicName;
    private EditText mChatBodyEt;
    private LinearLayout mToolbar;
    private LinearLayout mTypingLayout;
    private TextView mTypingTitle;
    private TextView mPsychicNameTv, mChatInitiateMessageTv, mChatInitiateUpcomingAppotv;
    private LinearLayout mRemainingTimeLL;
    /**
     * Taken from the "ChatEnd" broadcast. It is kept in a field because the dialog's Call callback
     * reads the field rather than the method parameter.
     */
    private String readerLineNumber;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * A new trace is built for each onCreateView, and releaseAndEndChat stops it.
     */
    public Trace chatTrace;

    private ImageView mSendBtn, ivCloseMsgContainerPhone;
    /**
     * Float price passed to AppChatFlowType.reserveChat. It is taken from reader details or from
     * the "customerPrice" argument.
     */
    private float customerPrice;
    private float mBasePrice;
    /**
     * Per-minute price held as text. It comes from the activity's float extra, or from the base
     * price for isNcUser. The offline charge, the info note and CallHandler all parse it with
     * Float.valueOf, so it must stay numeric.
     */
    private String mCustomerPrice;
    private String mLineStatus;
    /**
     * Reader data decoded from the intent's JSON. When present, it takes priority over fragment
     * arguments everywhere in init and in hideDMTopPopUp.
     */
    private PsychicListResponseModel.ResultsBean mPsychicDetails;
    private boolean isCard;
    private boolean isOfflineMessageBlocked;
    public TextView mCancelDmBtn;
    private boolean isCallButtonClick;
    private boolean isFav;
    private int mListScrollSize;
    private boolean ConfirmationChatFragmentNC;
    private boolean isNcUser;
    private LinearLayout mLayChatClick, mLLStep1, mLLStep2;
    private RelativeLayout rl_top_header_label, mPsychicNameImageLL;
    private ViewGroup mLayoutMsgContainerPhone;

    private TextView mTvStep1, mTvStep2, mNote, mInfoCancelText;
    private ImageView mInfoIv;
    private LinearLayout mLLInfoText;
    /**
     * Set before the cancel dialog opens, so that a "No" tap is absorbed by showAlertDialog
     * instead of cancelling the message.
     */
    private boolean isDmCancel;
    public boolean isFirst = false;
    private CallGetStatusApi callGetStatusApi;
    private boolean isOffilineStatus;
    /**
     * addAmount is the per-minute price times the billable minutes read from preferences. For
     * example, "1.99" times 5 gives about 9.95; price holds the same value after a round trip
     * through text, and setInfoText shows it as 9.95.
     */
    private float price, addAmount;
    private int dmMinutes;
    /**
     * When true, getStatus treats a reader who is not Available as available and shows a chat
     * hint.
     */
    public boolean isDMMessage = false;
    public FirebaseEventHandler mFirebaseEventHandler;
    /**
     * Created together with the fragment instance. releaseAndEndChat stops it along with
     * chatTrace.
     */
    Trace sentMessage = FirebasePerformance.getInstance().newTrace("chat sent message");
    private String amount;
    private boolean isAddFund;
    /**
     * True while an older page is being fetched. It makes getLastMessages prepend the results
     * instead of replacing the list, and it makes onRefresh ignore further pulls until a non-empty
     * response clears it.
     */
    private boolean isSwipe;
    /**
     * Replaced by the "images" argument when reader data comes from arguments. It is passed to
     * SMSRedirection when the SMS block is tapped.
     */
    private ArrayList<String> pImages = new ArrayList<>();
    boolean istalkClicked = false;
    private boolean isforDm;
    private boolean isPsychicMatchTool;
    /**
     * Current input-area state. Besides setChatHint, getStatus reads it to decide whether to
     * re-evaluate the reader status or only watch for Off Duty.
     */
    private ChatHintType chatHintType = ChatHintType.CHAT;
    /**
     * The adapter is built over this same list object. Because of that, prepending older pages and
     * then calling notifyData refreshes the view without creating a new adapter.
     */
    private List<CustomerChatHistoryResponse.ChatHistoryData> list = new ArrayList<>();
    private ChatListAdapter mChatListAdapter;
    /**
     * Total record count reported by the server. onRefresh compares it with list.size() to know
     * whether older pages remain.
     */
    private int mTotalChatRecords;
    /**
     * Zero-based page number for the history request. onResume resets it to 0, and onRefresh
     * increments it before loading the next page.
     */
    private int mPageIndex = 0;
    private Gson gson = new Gson();
    private CustomerGetDetailAPI customerGetDetailAPI;

    private boolean isPaypal;
    /**
     * Passed as the timer-finish callback to every dialog that showAlertDialog builds.
     */
    public OnTimerFinish onTimerFinish = new OnTimerFinish() {
        @Override
        public void onFinish() {
            if (isAnyActionForPopup) {

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        chatTrace = FirebasePerformance.getInstance().newTrace("Chat Start");
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Created before init, because init reads SMS-flow and billable-minute settings from it.
        sharedPreference = new SharedPreference(getActivity());
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity(), true);
        // Must exist before onResume, which posts the delayed status request to this handler.
        mCHandler = new Handler();
        init(rootView);
        // Runs after init because it sends mCustomerId, which init sets.
        recurringAmount();
        // Uses a separate Handler, so chatStopHandler does not cancel this one-off broadcast three
        // seconds after the view is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refressOrangeDot();
            }
        }, 3000);
        return rootView;
    }


    @SuppressLint("SetTextI18n")
    private void init(View view) {
        mFirebaseEventHandler = new FirebaseEventHandler();
        this.bundle = new Bundle();
        list.clear();
        // Only a first value: every path below overwrites it, from reader details or from the
        // "lineStatus" argument.
        mLineStatus = getActivity().getIntent().getStringExtra("lineStatus");
        isPsychicMatchTool = getActivity().getIntent().getBooleanExtra("isPsychicMatchTool", false);
        Gson gson = new Gson();
        // The activity intent must carry extras. The reader data arrives as a JSON string under
        // "psychic_details", inside a nested "psychic_detail" bundle.
        Bundle bundle = getActivity().getIntent().getExtras().getBundle("psychic_detail");
        if (bundle != null) {
            mPsychicDetails = gson.fromJson(bundle.getString("psychic_details"), PsychicListResponseModel.ResultsBean.class);
        }
        isforDm = getActivity().getIntent().getBooleanExtra("isDmStarRating", false);
        mBasePrice = getArguments().getFloat("basePrice", 0.00f);
        if (mPsychicDetails != null) {
            mLineStatus = mPsychicDetails.lineStatus;
            isOfflineMessageBlocked = mPsychicDetails.isOfflineMessageBlocked;
            // A base price of zero from arguments, or a missing one, falls back to the reader
            // details' basePrice.
            if (mBasePrice == 0.00) {
                mBasePrice = mPsychicDetails.basePrice;
            }
        } else {
            mLineStatus = getArguments().getString("lineStatus");
            isOfflineMessageBlocked = getArguments().getBoolean("isOfflineMessageBlocked");
        }
        mTypingLayout = view.findViewById(R.id.typing_indicator_ll);
        mChatInitiateMessageTv = view.findViewById(R.id.chat_initiate_message);
        mChatInitiateUpcomingAppotv = view.findViewById(R.id.chat_upcoming_appot);
        mPsychicNameImageLL = view.findViewById(R.id.psychic_name_image);
        mTypingLayout.setVisibility(View.GONE);
        progressBarHandler = new ProgressBarHandler(getActivity());
        if (mPsychicDetails != null) {
            mExtId = String.valueOf(mPsychicDetails.extId);
        } else {
            mExtId = getArguments().getString("extId");
        }
        mTypingTitle = view.findViewById(R.id.typing_title);
        mToolbar = view.findViewById(R.id.toolbar_chat);
        mLayChatClick = view.findViewById(R.id.lay_chat_click);
        mLayChatClick.setOnClickListener(this);
        // Turns the float extra into text by concatenation. For example, 2.5f becomes "2.5", and a
        // missing extra gives "0.0".
        mCustomerPrice = getActivity().getIntent().getFloatExtra("customerPrice", 0.00f) + "";
        ConfirmationChatFragmentNC = getActivity().getIntent().getBooleanExtra("ConfirmationChatFragmentNC", false);
        isNcUser = getArguments().getBoolean("isNcUser", false);
        if (mPsychicDetails != null) {
            // The toolbar picture is index 3 of the reader's image list, so that list needs at
            // least four entries.
            mImageUrl = String.valueOf(mPsychicDetails.images.get(3));
            mPsychicName = mPsychicDetails.lineName;
            isFav = mPsychicDetails.isFavorite;
            customerPrice = mPsychicDetails.customerPrice;
        } else {
            mImageUrl = getArguments().getString("image");
            mPsychicName = getArguments().getString("lineName");
            isFav = getArguments().getBoolean("isFav");
            customerPrice = getArguments().getFloat("customerPrice");
            pImages = getArguments().getStringArrayList("images");
        }
        // Stored in a static shared field so it is readable outside this fragment.
        StaticVarUtils.mLineName = mPsychicName;
        mTypingTitle.setText(mPsychicName);
        mCustomerId = AppPreferences.getTokens(getContext()).userId;
        mEndChatBtn = mToolbar.findViewById(R.id.imgbtn_endchat);
        mCallNowBtn = mToolbar.findViewById(R.id.call_now_btn);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBackButton = mToolbar.findViewById(R.id.btn_back_chat_b);
        ImageView userImage = mToolbar.findViewById(R.id.img_userimage);
        Picasso.with(getContext()).load(mImageUrl).into(userImage);
        mChatBodyEt = view.findViewById(R.id.edt_chat);
        mPsychicNameTv = mToolbar.findViewById(R.id.txt_username);
        mPsychicNameTv.setText(mPsychicName);
        mLiveChatTv = view.findViewById(R.id.txt_livechat_lebel);
        mRemainingTimeLL = view.findViewById(R.id.remaining_time_ll);
        mSendBtn = view.findViewById(R.id.sendButton);
        mChatList = view.findViewById(R.id.list_chat);
        // The welcome text is set here but stays hidden, as does the upcoming-appointment text.
        mChatInitiateMessageTv.setText("Welcome to California Psychics, " + mPsychicName + "\n just joined and is preparing your reading.");
        mChatInitiateMessageTv.setVisibility(View.GONE);
        mChatInitiateUpcomingAppotv.setVisibility(View.GONE);
        mCancelDmBtn = view.findViewById(R.id.btn_cancel_dm);
        mCancelDmBtn.setOnClickListener(this);
        rl_top_header_label = view.findViewById(R.id.rl_top_header_label);
        mLayoutMsgContainerPhone = view.findViewById(R.id.layout_msg_container_phone);
        ivCloseMsgContainerPhone = view.findViewById(R.id.iv_close_msg_container_phone);
        tv_edit_block = view.findViewById(R.id.lay_edit_box_block);
        tv_chatedit_box_block = view.findViewById(R.id.lay_chatedit_box_block);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is added before any adapter is set. With 30 messages it sits at position 30,
        // which is the position listScrollDownInit selects.
        View footerView = inflater.inflate(R.layout.listview_footer, null, false);
        mChatList.addFooterView(footerView);
        ivCloseMsgContainerPhone.setOnClickListener(this);
        // Both receivers registered here are unregistered in onDestroy.
        setBroadcastEndChat();
        setBroadcast("from_chat");
        mSendBtn.setOnClickListener(this);
        tv_edit_block.setOnClickListener(this);
        tv_chatedit_box_block.setOnClickListener(this);
        userImage.setOnClickListener(this);
        mPsychicNameTv.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mCallNowBtn.setOnClickListener(this);
        // The call button starts hidden; setToolBar at the end of init shows it when mLineStatus
        // is Available.
        mEndChatBtn.setVisibility(View.GONE);
        mCallNowBtn.setVisibility(View.GONE);
        mRemainingTimeLL.setVisibility(View.GONE);


        if (mPsychicDetails != null) {
            mChatStatus = mPsychicDetails.messageStatusDisplay;

            // A non-null messageStatus prefills the text box with the activity's "message" extra
            // and shows the enabled arrow.
            if (mPsychicDetails.messageStatus != null) {
                mChatBodyEt.setText(getActivity().getIntent().getStringExtra("message"));
                mSendBtn.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.new_arrow_up_bold_circle_enable));
            }
            // The match is exact and case-sensitive; any other chatStatus, such as "Offline",
            // takes the offline branch.
            if (mPsychicDetails.chatStatus.equals("Available")) {
                mChatBodyEt.setHint(getString(R.string.edt_realchat_hint));
                setChatStatusMessages(StatusMessageType.CONNECTING_ONLINE);
                mSendBtn.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.new_arrow_up_bold_circle_enable));
                isAvailable = true;
                isOffilineStatus = false;
                hideDMTopPopUp(false);
                mLayChatClick.setVisibility(View.VISIBLE);
                tv_chatedit_box_block.setVisibility(View.VISIBLE);

            } else {
                tv_chatedit_box_block.setVisibility(View.GONE);
                mChatBodyEt.setHint(getString(R.string.edt_sms_hint));
                // In the SMS flow, smsFlowcontrol locks the input and shows the tap-through block;
                // otherwise that block stays hidden.
                if (sharedPreference.getisSmsFlow()) {
                    smsFlowcontrol();
                } else {
                    tv_edit_block.setVisibility(View.GONE);
                }
                setChatStatusMessages(StatusMessageType.CONNECTING_OFFLINE);
                isAvailable = false;
                String messageStatusDisplay = mPsychicDetails.messageStatusDisplay;
                // Off Duty wins over the blocked check: it sets the unavailable hint instead of
                // the blocked hint.
                if (messageStatusDisplay != null && messageStatusDisplay.equals("Off Duty")) {
                    offlineDmCondition();

                } else {
                    if (isOfflineMessageBlocked) {
                        chatHintType = ChatHintType.OFFLINE_MESSAGE_BLOCKED;
                        setChatHint();
                    }
                }

            }
        } else if (getArguments() != null) {
            // This branch mirrors the one above but reads every value from fragment arguments.
            mChatStatus = getArguments().getString("messageStatusDisplay");
            if (!Validation.isEmptyString(getArguments().getString("message"))) {
                mChatBodyEt.setText(getActivity().getIntent().getStringExtra("message"));
                mSendBtn.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.new_arrow_up_bold_circle_enable));
            }
            if (getArguments().getString("chatStatus").equals("Available")) {
                mChatBodyEt.setHint(getString(R.string.edt_realchat_hint));
                setChatStatusMessages(StatusMessageType.CONNECTING_ONLINE);
                mSendBtn.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.new_arrow_up_bold_circle_enable));
                isAvailable = true;

                isOffilineStatus = false;
                hideDMTopPopUp(false);
                tv_chatedit_box_block.setVisibility(View.VISIBLE);
            } else {
                tv_chatedit_box_block.setVisibility(View.GONE);
                mChatBodyEt.setHint(getString(R.string.edt_sms_hint));
                if (sharedPreference.getisSmsFlow()) {
                    smsFlowcontrol();
                } else {
                    tv_edit_block.setVisibility(View.GONE);
                }
                setChatStatusMessages(StatusMessageType.CONNECTING_OFFLINE);
                isAvailable = false;
                String statusDisplay = getArguments().getString("messageStatusDisplay");
                // Off Duty here first runs dmDeactivateStatus, which disables input and calls
                // offlineDmCondition itself. If offline messages are also blocked,
                // offlineDmCondition runs a second time below.
                if (statusDisplay != null && statusDisplay.equals("Off Duty")) {
                    dmDeactivateStatus();
                }
                if (isOfflineMessageBlocked) {
                    if (statusDisplay != null && statusDisplay.equals("Off Duty")) {
                        offlineDmCondition();

                    } else {
                        if (isOfflineMessageBlocked) {
                            chatHintType = ChatHintType.OFFLINE_MESSAGE_BLOCKED;
                            setChatHint();
                        }
                    }
                }
            }
        }

        // For isNcUser, the base price replaces the customerPrice extra as the text used for
        // charges and for CallHandler.
        if (isNcUser) {
            if (mPsychicDetails != null) {
                mCustomerPrice = String.valueOf(mPsychicDetails.basePrice);
            } else {
                mCustomerPrice = String.valueOf(getArguments().getFloat("basePrice"));
            }
        }

        if (getArguments().getBoolean(TAG_IS_BOARDING_FIRST)) {
            isFirst = true;
        }


        // Worked example: a price of "1.99" and 5 billable minutes give addAmount of about 9.95.
        // That value goes through amount as text and back into price, which setInfoText formats as
        // 9.95.
        dmMinutes = sharedPreference.getDirectMessageBillableMinutes();
        addAmount = Float.valueOf(mCustomerPrice) * dmMinutes;
        amount = String.valueOf(addAmount);
        price = Float.parseFloat(amount);

        // Needs mLineStatus to be non-null, because setToolBar calls equalsIgnoreCase on it.
        setToolBar();

    }

    /**
     * Locks the input for the SMS flow. It disables send and the text box, shows tv_edit_block
     * (whose tap is handled in onClick by SMSRedirection), and hides the cancel button, the top
     * label and the chat block.
     */
    private void smsFlowcontrol() {
        mSendBtn.setEnabled(false);
        mChatBodyEt.setEnabled(false);
        tv_edit_block.setVisibility(View.VISIBLE);
        tv_chatedit_box_block.setVisibility(View.GONE);
        mCancelDmBtn.setVisibility(View.GONE);
        rl_top_header_label.setVisibility(View.GONE);
        mSendBtn.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.arrow_up_bold_circle_busy));
    }

    /**
     * Sets the unavailable hint and marks the screen offline. Passing true to hideDMTopPopUp makes
     * it hide the top label regardless of chat status.
     */
    public void offlineDmCondition() {
        chatHintType = ChatHintType.OFFLINE_MESSAGE_UNAVAILABLE;
        setChatHint();
        isOffilineStatus = true;
        hideDMTopPopUp(true);
    }

    /**
     * Binds the info panel views. When isFirst is set, the panel is hidden instead of filled.
     */
    private void initInfoItems(View view) {
        ll_cancel = view.findViewById(R.id.ll_cancel);
        mLLInfoText = view.findViewById(R.id.ll_info_text);
        mInfoIv = view.findViewById(R.id.ic_info_iv);
        mLLStep1 = view.findViewById(R.id.ll_step_1);
        mLLStep2 = view.findViewById(R.id.ll_step_2);
        mTvStep1 = view.findViewById(R.id.tv_step_1);
        mTvStep2 = view.findViewById(R.id.tv_step_2);
        mNote = view.findViewById(R.id.tv_step_3);
        mInfoCancelText = view.findViewById(R.id.tv_info_cancel);

        if (!isFirst) {
            setInfoText();
        } else {
            mLLInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the three-line info panel either for live chat or for offline messages, based on
     * isAvailable. Visibility depends on preference counters.
     */
    private void setInfoText() {
        mInfoCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLLInfoText.setVisibility(View.GONE);
                ll_cancel.setVisibility(View.GONE);
            }
        });

        // The offline refund amount as two decimals, for example 9.95 for the 1.99 × 5 case.
        String str_nilInfo = String.format("%.2f", price);
        if (isAvailable) {
            // More than two previous chats, for example a count of 3, hides the panel. Counts from
            // 0 to 2 show it unless ConfirmationChatFragmentNC is true.
            if (sharedPreference.getChatCount() > 2) {
                mLLInfoText.setVisibility(View.GONE);
            } else if (ConfirmationChatFragmentNC) {
                mLLInfoText.setVisibility(View.GONE);
            } else {
                mLLInfoText.setVisibility(View.VISIBLE);
            }

            mTvStep1.setText("Type your question and tap the send button");
            mTvStep2.setText(mPsychicName + " will respond within 90 seconds");
            // The per-minute price is reformatted to two decimals, for example "2.5" becomes
            // "2.50".
            mNote.setText("You will be charged $" + String.format("%.2f", Float.valueOf(mCustomerPrice)) + " per minute when " + mPsychicName + " responds");
            mInfoIv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_info_arrow_small_green));

            // setting background color programmatically
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mLLInfoText.setBackgroundColor(Validation.getColorWrapper(getActivity(), R.color.info_bg_green));
            }

            // After at least one chat, steps 1 and 2 are hidden and only the charge note stays.
            if (sharedPreference.getChatCount() > 0) {
                mLLStep1.setVisibility(View.GONE);
                mLLStep2.setVisibility(View.GONE);
                mInfoIv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_info_arrow_small_green));
            } else {
                mLLStep1.setVisibility(View.VISIBLE);
                mLLStep2.setVisibility(View.VISIBLE);
                mInfoIv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_info_arrow_small_green));
            }
        } else {
            // Same thresholds as the live-chat case, but using the offline message count. A
            // pending isDmRecieve also hides the panel.
            if (sharedPreference.getDMCount() > 2) {
                mLLInfoText.setVisibility(View.GONE);
            } else if (ConfirmationChatFragmentNC) {
                mLLInfoText.setVisibility(View.GONE);
            } else if (isDmRecieve) {
                mLLInfoText.setVisibility(View.GONE);
            } else {
                mLLInfoText.setVisibility(View.VISIBLE);
            }
            mTvStep1.setText("Type your question and tap the send button");
            mTvStep2.setText(mPsychicName + " will respond within 24 Hrs.");
            mNote.setText("If " + mPsychicName + " is unable to respond, you will be reimbursed $" + str_nilInfo);
            mInfoIv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_info_arrow_small_orange));
            // setting background color programmatically
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mLLInfoText.setBackgroundColor(Validation.getColorWrapper(getActivity(), R.color.info_bg_grey));
            }
            // After at least one offline message, only the refund note stays visible.
            if (sharedPreference.getDMCount() > 0) {
                mInfoIv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_info_arrow_small_orange));
                mLLStep1.setVisibility(View.GONE);
                mLLStep2.setVisibility(View.GONE);
            } else {
                mInfoIv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_info_arrow_small_orange));
                mLLStep1.setVisibility(View.VISIBLE);
                mLLStep2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the server for the customer's recurring payment setting. When it is enabled, the amount
     * and flag are stored and an "auto_recharge" purchase event and a generic event are logged on
     * every such response. A disabled response clears the flag, and a failure leaves preferences
     * unchanged.
     */
    private void recurringAmount() {
        RecurringPaymentRequest.getInstance().send(getContext(), mCustomerId, new Listener<RecurringPaymentResponseModel>() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(RecurringPaymentResponseModel response) {
                if (response.isEnabled) {
                    sharedPreference.setAutoReloadAmount(response.amount);
                    sharedPreference.setIsAutoReload(true);

                    Logs.purchaseEvent(getContext(), "USD", response.customerRecurringPaymentId, response.amount, "auto_recharge", "" + response.custId, "", new FirebasePurchaseEventDetails());
                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "auto_recharge");
                    Logs.logEvent(getContext(), bundle);
                } else {
                    sharedPreference.setIsAutoReload(false);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on the toolbar, the input blocks and the banners all arrive here and are
        // dispatched by view id.
        switch (v.getId()) {

            case R.id.btn_back_chat_b:
                // Back stops the traces, hides the status label and removes the pending status
                // request before leaving.
                StaticVarUtils.isDmPush = false;
                releaseAndEndChat();
                if (progressBarHandler != null) {
                    progressBarHandler.hide();
                }
                showHideKeyboard(false);
                // Opened from the match tool, the screen returns RESULT_OK to its caller and
                // slides out.
                if (isPsychicMatchTool) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    getActivity().overridePendingTransition(
                            R.anim.slide_from_left,
                            R.anim.slide_to_right);
                } else {
                    // The onboarding-first flow restarts BaseActivity as a new, cleared task and
                    // finishes every activity in this affinity, then sets both rating-feedback
                    // flags.
                    if (isFirst) {
                        Intent intent = new Intent(getContext(), BaseActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finishAffinity();
                        if (!MyLifecycleHandler.flagCountEnable) {
                            MyLifecycleHandler.flagCountEnable = true;
                        }
                        sharedPreference.setIsRatingFeedBack(true);
                        sharedPreference.setIsChatRatingFeedBack(true);
                    } else {
                        getActivity().onBackPressed();
                    }

                }
                if (isforDm) {
                    isDmRecieve = false;
                }
                break;
            case R.id.btn_cancel_dm:
                // The flag is set before the dialog opens so that "No" is absorbed by
                // showAlertDialog.
                isDmCancel = true;
                try {
                    showAlertDialog("Cancel Message?", "Are you sure you want to cancel your Offline Message to " + mPsychicName + "?",
                            "Yes", "No", new OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                    // After cancelling, the reader status is requested at once,
                                    // without waiting for the delayed poll from onResume.
                                    cancelDirectMessage();
                                    notifyData();
                                    // update status on cancellation message
                                    if (!Validation.isEmptyString(mExtId)) {
                                        callGetStatusApi = CallGetStatusApi.getInstance();
                                        // Registers this fragment as listener; its getStatusResult
                                        // override forwards non-null responses to getStatus.
                                        callGetStatusApi.setListener(ChatFragment.this);
                                        callGetStatusApi.CallGetStatusApi(mExtId);
                                        callGetStatusApi.getStatus(getActivity(), mExtId);
                                    }
                                }
                            }, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.call_now_btn:
                // Reads the stored payment flags fresh on each tap.
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                isSendButtClick = false;
                if (mPsychicDetails != null) {

                    String lineStatus = mPsychicDetails.lineStatus;

                }
                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel objects) {
                        // With no PayPal, no card and a balance of exactly zero, the customer is
                        // sent to choose a payment method. Otherwise the call flow starts through
                        // callButtonAppDialog.
                        if (!isPaypal && !isCard && objects.availableDollarBalance == 0) {
                            Intent intent = new Intent(getActivity(), ChoosePaymentMethodActivity.class);
                            intent.putExtra("isFisrtPsychic", true);
                            intent.putExtra("isCard", true);
                            intent.putExtra("position", -3);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } else {
                            callButtonAppDialog();
                        }
                    }

                    @Override
                    public void isNmoUser(boolean isNmoUser) {

                    }
                });

                break;
            case R.id.img_userimage:
            case R.id.txt_username:
                toBioDetails();
                break;
            // Logs the tap on the header banner with its call-to-action details, then hides the
            // switch-to-phone container.
            case R.id.iv_close_msg_container_phone: {
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "CTA_Tapped");
                bundle.putString("cta_type", "header banner");
                bundle.putString("cta_content", " turn this chat into a phone call anytime with...");
                bundle.putString("cta_location", "Chat Screen");
                bundle.putString("cta_position", "top");
                Logs.newMixpanelEvent(getActivity(), bundle);
                hideSwitchToPhoneDialog();
                break;
            }
            case R.id.lay_chat_click:
            case R.id.lay_chatedit_box_block:
            case R.id.sendButton:
                // init must run before reserveChat. All three input views reserve a live chat with
                // the reader's extId, name, price and base price.
                AppChatFlowType.getInstance().init(getActivity());
                AppChatFlowType.getInstance().reserveChat(true, mExtId, mPsychicName, String.valueOf(customerPrice), mBasePrice);
                break;
            case R.id.lay_edit_box_block:
                // Acts only in the SMS flow, and only while the hint still equals the SMS hint.
                // Other hints, such as the offline or blocked ones, ignore the tap.
                if (sharedPreference.getisSmsFlow() && mChatBodyEt.getHint().toString().equalsIgnoreCase(getString(R.string.edt_sms_hint))) {
                    if (sharedPreference.getisSmsFlow()) {
                        Log.e("hinttext", mChatBodyEt.getHint().toString());
                        SMSRedirection.getInstance().moveNext(getActivity(), pImages, mExtId, mPsychicName, getArguments().getString("chatStatus"));
                    }
                }
                break;
        }
    }

    /**
     * Logs the call-now event twice through the shared bundle, then builds a CallHandler. mExtId
     * must parse as an int and mCustomerPrice as a float, or this throws.
     */
    private void callButtonAppDialog() {
        mFirebaseEventHandler.getmFirebaseAnalytics(getActivity()).logEvent("chat_call_now", bundle);
        bundle.putString("eventMessage", "chat_call_now");
        Logs.logEvent(getContext(), bundle);
        new CallHandler(getActivity(), Integer.valueOf(mExtId), Float.valueOf(mCustomerPrice), "", 0, 0, 0, false);
    }

    /**
     * Opens the reader's bio screen. Every value is copied from fragment arguments, not from
     * mPsychicDetails, so the intent-JSON path passes mostly empty values. The "message_bio" event
     * goes through the shared bundle.
     */
    private void toBioDetails() {
        bundle.putString("eventMessage", "message_bio");
        Logs.logEvent(getContext(), bundle);
        Intent intent = new Intent(getContext(), PsychicsBioActivity.class);
        intent.putExtra("isSearch", false);
        intent.putExtra("isFromChat", true);
        intent.putExtra("isFromList", false);
        intent.putExtra("isFromMyReading", true);
        intent.putExtra("extIds", getArguments().getString("extIds"));
        intent.putExtra("lineName", getArguments().getString("lineName"));
        intent.putExtra("tools", getArguments().getString("tools"));
        intent.putExtra("skills", getArguments().getString("skills"));
        intent.putExtra("specialities", getArguments().getString("specialities"));
        intent.putExtra("totalReadings", getArguments().getInt("totalReadings"));
        intent.putExtra("usp", getArguments().getString("usp"));
        intent.putExtra("basePrice", getArguments().getFloat("basePrice"));
        intent.putExtra("style", getArguments().getString("style"));
        intent.putExtra("serviceStartYear", getArguments().getInt("serviceStartYear"));
        intent.putStringArrayListExtra("images", getArguments().getStringArrayList("images"));
        intent.putExtra("chatStatus", getArguments().getString("tools"));
        intent.putExtra("isChatEnabled", getArguments().getString("chatStatus"));
        intent.putExtra("lineStatus", getArguments().getString("lineStatus"));
        intent.putExtra("customerPrice", getArguments().getFloat("customerPrice"));
        intent.putExtra("isCustomerPick", getArguments().getBoolean("isCustomerPick", false));
        intent.putExtra("isStaffPick", getArguments().getBoolean("isStaffPick", false));
        intent.putExtra("isRisingStar", getArguments().getBoolean("isRisingStar", false));
        intent.putExtra("isElitePsychic", getArguments().getBoolean("isElitePsychic", false));
        intent.putExtra("isNewPsychic", getArguments().getBoolean("isNewPsychic", false));

        getContext().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts again from the newest page, so a pull-to-load sequence begins at page
        // 0.
        mListScrollSize = 0;
        mPageIndex = 0;
        getLastMessages();
        // Stays true while this screen is resumed; onPause clears it.
        TwilioApplication.isChatOpen = true;
        setMessageAsRead();
        // The runnable registers this fragment as listener and requests the status for mExtId; an
        // empty mExtId skips the request.
        mCRunnable = new Runnable() {
            @Override
            public void run() {
                callGetStatusApi = CallGetStatusApi.getInstance();
                callGetStatusApi.setListener(ChatFragment.this);
                if (!Validation.isEmptyString(mExtId)) {
                    callGetStatusApi.CallGetStatusApi(mExtId);
                    callGetStatusApi.getStatus(getActivity(), mExtId);
                }
            }
        };
        // One request five seconds after resuming, not a repeating poll.
        mCHandler.postDelayed(mCRunnable, 5000);
        // callNow sets this flag before opening the dialer. On the next resume, the app restarts
        // BaseActivity with a cleared task and finishes this activity.
        if (isCallButtonClick) {
            isCallButtonClick = false;
            Intent intent = new Intent(getContext(), BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
            );
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TwilioApplication.isChatOpen = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try block keeps a failure in cleanup or unregistration from crashing destroy. For
        // example, if getActivity returns null here, the rest of the cleanup is skipped and the
        // exception is only printed.
        try {
            StaticVarUtils.isDmPush = false;
            releaseAndEndChat();
            sharedPreference.setIsRatingFeedBack(true);
            sharedPreference.setIsChatRatingFeedBack(true);
            // Along with the two rating-feedback flags, this resets the stored push counter on
            // every destroy.
            sharedPreference.setPushEnableCount(0);

            if (broadcast_receiver != null) {
                getActivity().unregisterReceiver(broadcast_receiver);
            }
            if (broadcastEndChat != null) {
                getActivity().unregisterReceiver(broadcastEndChat);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by back and onDestroy. It hides the phone banner, stops both traces, hides the status
     * label and cancels the pending status request.
     */
    private void releaseAndEndChat() {
        hideSwitchToPhoneDialog();
        chatTrace.stop();
        sentMessage.stop();
        setChatStatusMessages(StatusMessageType.HIDE_MESSAGE);
        chatStopHandler();
    }

    /**
     * Receives only the action given as tag, "from_chat" from init. It is not exported, so only
     * broadcasts from this app reach it. On receipt it clears isAddFund and builds a fresh
     * ProgressBarHandler.
     */
    private void setBroadcast(final String tag) {
        broadcast_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(tag)) {
                    isAddFund = false;
                    progressBarHandler = new ProgressBarHandler(getActivity());
                }
            }
        };
        ContextCompat.registerReceiver(getActivity(), broadcast_receiver, new IntentFilter(tag), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * A "ChatEnd" broadcast must carry a "readerLineNumber" extra. That number is kept in
     * readerLineNumber and shown in a call confirmation dialog.
     */
    private void setBroadcastEndChat() {

        broadcastEndChat = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("ChatEnd")) {

                    readerLineNumber = intent.getExtras().getString("readerLineNumber");
                    openCallConfirmationDialog(readerLineNumber);
                    Log.e("readerLineNumber", readerLineNumber);
                }
            }
        };
        ContextCompat.registerReceiver(getActivity(), broadcastEndChat, new IntentFilter("ChatEnd"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Fetches one page of up to 30 history entries for mPageIndex and fills the list. The cancel
     * button stays hidden until the response shows a pending customer message.
     */
    private void getLastMessages() {
        mCancelDmBtn.setVisibility(View.GONE);
        progressBarHandler.showWithOutHideKeyboard();
        CustomerChatHistoryRequestModel customerChatHistoryRequestModel = new CustomerChatHistoryRequestModel();
        customerChatHistoryRequestModel.customerId = (mCustomerId);
        // mExtId must be numeric; a non-numeric value throws NumberFormatException before the
        // request is sent.
        customerChatHistoryRequestModel.extId = (Integer.parseInt(mExtId));
        customerChatHistoryRequestModel.pageSize = 30;
        customerChatHistoryRequestModel.pageIndex = mPageIndex;

        String log = " , CustomerChatHistoryRequest: " + gson.toJson(customerChatHistoryRequestModel);
        LogsEvents(getActivity(), "chatHistoryApi", log, "ChatHistoryApi request parameter in ChatFragment.");
        CustomerChatHistoryRequest.getInstance().send(getContext(), customerChatHistoryRequestModel, new Listener<CustomerChatHistoryResponse>() {
            @Override
            public void onSuccess(CustomerChatHistoryResponse result) {
                // Progress and loading label are cleared before the response is examined, so they
                // go away even if the processing below throws.
                progressBarHandler.hide();
                setChatStatusMessages(StatusMessageType.HIDE_MESSAGE);
                try {
                    if (result.isSuccess) {

                        // An empty page changes nothing, and the cancel button stays hidden from
                        // the start of this method.
                        if (result.chatHistoryData != null && result.chatHistoryData.size() > 0) {
                            mTotalChatRecords = result.totalChatRecords;
                            if (!isSwipe) {
                                // First page: a new adapter is built over the returned list, and
                                // the view jumps to the footer at the end.
                                list.clear();
                                list = result.chatHistoryData;
                                mChatListAdapter = new ChatListAdapter(getContext(), mExtId, ChatFragment.this, list);
                                mChatList.setAdapter(mChatListAdapter);
                                notifyData();
                                listScrollDownInit();
                            } else {
                                // Older page: entries are inserted at the top and the view jumps
                                // to position 0.
                                list.addAll(0, result.chatHistoryData);
                                notifyData();
                                listScrollDown();

                                isSwipe = false;
                            }

                            // Only when the newest entry is a direct message from the customer
                            // that the server still marks as cancellable does the screen enter the
                            // waiting state with the cancel button. That button stays hidden when
                            // mChatStatus is Off Duty.
                            if (list.get(list.size() - 1).requestType.equals(REQUEST_TYPE_DIRECT_MESSAGE) && list.get(list.size() - 1).isShowDMCancelButton && list.get(list.size() - 1).participantType.equals("Customer")) {
                                setChatStatusMessages(StatusMessageType.WAITING_FOR_REPLY_OFFLINE);
                                if (mChatStatus.equalsIgnoreCase("Off Duty")) {
                                    mCancelDmBtn.setVisibility(View.GONE);
                                } else {
                                    mCancelDmBtn.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mCancelDmBtn.setVisibility(View.GONE);
                                setChatStatusMessages(StatusMessageType.HIDE_MESSAGE);
                            }
                        }
                    } else {
                        // A server-side failure is logged and shown. Pressing OK on either alert
                        // finishes the activity.
                        String errorLog = " , Error: " + result.responseMessage;
                        LogsEvents(getActivity(), "chatHistoryApi", errorLog, "ChatHistoryApi Error in api response in ChatFragment.");
                        if (!Validation.isEmptyString(result.responseMessage)) {
                            showAlertDialog("Failed!", result.responseMessage, getString(R.string.dialog_ok), "", new OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                    getActivity().finish();
                                }
                            }, false);
                        } else {
                            showAlertDialog("Failed!", "Something went wrong. Please try again.", getString(R.string.dialog_ok),
                                    "", new OnAlertOkClick() {
                                        @Override
                                        public void onClick() {
                                            getActivity().finish();
                                        }
                                    }, false);
                        }
                    }
                } catch (Exception ex) {
                    // Processing errors are logged, but only while the fragment still has an
                    // activity.
                    if (getActivity() != null) {
                        LogManager.e(getActivity(), "", "eventTitle: getLastMessages()>onSuccess  " + ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                String errorLog = " , ErrorCode: " + errorCode + " , Error: " + error.toString();
                LogsEvents(getActivity(), "chatHistoryApi", errorLog, "ChatHistoryApi Error in onFailure interface in ChatFragment.");
                // No alert once the user has left the screen.
                if (isAdded()) {
                    showAlertDialog("Failed!", "Something went wrong. Please try again.", getString(R.string.dialog_ok), "", new OnAlertOkClick() {
                        @Override
                        public void onClick() {
                            getActivity().finish();
                        }
                    }, false);
                }
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Marks the fetch as a prepend before loading the next page, and stops the refresh spinner
     * right away.
     */
    private void loadMoreMessages() {
        isSwipe = true;
        getLastMessages();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Wraps AppDialog. A negative tap while isEndChatClicked, istalkClicked or isDmCancel is set
     * clears those flags and skips onOkClick; every other tap, on either button, runs onOkClick.
     * withTimer and onTimerFinish are passed through.
     */
    private void showAlertDialog(String title, String message, String posbtnTitle, String negBtnTitle,
                                 final OnAlertOkClick onOkClick, boolean withTimer) {
        final AppDialog appDialog = new AppDialog(getActivity());
        appDialog.showAlertDialogWithCancel(title, message, posbtnTitle, negBtnTitle, new OnAlertOkClick() {
            @Override
            public void onClick() {
                if (appDialog.isCancelClicked) {
                    if (isEndChatClicked || istalkClicked || isDmCancel) {
                        isEndChatClicked = false;
                        istalkClicked = false;
                        isDmCancel = false;
                    } else {
                        onOkClick.onClick();
                    }
                } else {
                    onOkClick.onClick();
                }

            }
        }, new OnAlertOkClick() {
            @Override
            public void onClick() {
                isAnyActionForPopup = true;
            }
        }, withTimer, onTimerFinish);

    }


    /**
     * Applies a status response. It stores non-empty data, updates the status texts, then
     * re-derives availability, the hint and the toolbar, unless the screen is waiting for a reply.
     */
    public void getStatus(GetPsychicStatusResponseModel getPsychicStatusResponseModel) {
        if (getPsychicStatusResponseModel != null && getPsychicStatusResponseModel.data != null && getPsychicStatusResponseModel.data.size() > 0) {
            this.getPsychicStatusResponseModel = getPsychicStatusResponseModel;
            mChatStatus = getPsychicStatusResponseModel.data.get(0).messageStatusDisplay;
            mChatStatusDisplay = getPsychicStatusResponseModel.data.get(0).chatStatusDisplay;
        }

        // While waiting for a reply, only Off Duty matters. dmDeactivateStatus then sets
        // OFFLINE_MESSAGE_UNAVAILABLE through offlineDmCondition, so later responses go through
        // the full evaluation again.
        if (chatHintType != ChatHintType.WAIT_FOR_REPLY) {
            if (getPsychicStatusResponseModel.data != null && getPsychicStatusResponseModel.data.size() > 0) {
                // Exact, case-sensitive match on "Available"; the hint then depends only on
                // isChatInitiate.
                if (getPsychicStatusResponseModel.data.get(0).chatStatus.equals("Available")) {
                    isAvailable = true;
                    if (isChatInitiate) {
                        chatHintType = ChatHintType.CHAT;
                    } else {
                        chatHintType = ChatHintType.START_CHAT;
                    }
                    isOffilineStatus = false;
                    hideDMTopPopUp(false);


                } else {

                    if (isDMMessage) {
                        isAvailable = true;
                        if (isChatInitiate) {
                            chatHintType = ChatHintType.CHAT;
                        } else {
                            chatHintType = ChatHintType.START_CHAT;
                        }
                        isOffilineStatus = false;
                        hideDMTopPopUp(false);

                    } else {
                        isAvailable = false;

                        if (!isChatInitiate) {

                            // Off Duty and Deactivated are matched case-insensitively, and both
                            // lock the input as unavailable.
                            if (getPsychicStatusResponseModel.data.get(0).messageStatusDisplay.equalsIgnoreCase("Off Duty") ||
                                    getPsychicStatusResponseModel.data.get(0).messageStatusDisplay.equalsIgnoreCase("Deactivated")) {
                                offlineDmCondition();
                            } else {
                                // When the reader is offline but not off duty, blocked messages
                                // give the blocked hint. Otherwise the customer may send an
                                // offline message (SEND_MESSAGE).
                                if (getPsychicStatusResponseModel.data.get(0).isOfflineMessageBlocked & !isChatInitiate) {
                                    chatHintType = ChatHintType.OFFLINE_MESSAGE_BLOCKED;
                                    setChatHint();
                                } else {
                                    isOffilineStatus = false;
                                    hideDMTopPopUp(false);
                                    chatHintType = ChatHintType.SEND_MESSAGE;
                                }
                            }
                        } else {
                            chatHintType = ChatHintType.CHAT;
                            isOffilineStatus = true;
                            hideDMTopPopUp(true);
                        }
                    }
                }

                // Applies whatever hint the branches above chose. OFFLINE_MESSAGE_BLOCKED may
                // therefore be applied twice, which is harmless.
                setChatHint();

                // Any line status other than "Available" hides the call button immediately.
                // setToolBar below then repeats the decision and also hides the phone banner.
                if (getPsychicStatusResponseModel.data.get(0).lineStatus != null) {
                    switch (getPsychicStatusResponseModel.data.get(0).lineStatus) {
                        case "Available":
                            mLineStatus = "Available";
                            break;
                        default:
                            mLineStatus = getPsychicStatusResponseModel.data.get(0).lineStatus;
                            mCallNowBtn.setVisibility(View.GONE);
                            break;
                    }
                }

                setToolBar();
            }
        } else {
            if (getPsychicStatusResponseModel != null && getPsychicStatusResponseModel.data != null && getPsychicStatusResponseModel.data.size() > 0) {
                if (getPsychicStatusResponseModel.data.get(0).messageStatusDisplay.equalsIgnoreCase("Off Duty")) {
                    dmDeactivateStatus();
                }
            }
        }
    }

    /**
     * Disables sending, hides the cancel button and top label, and switches to the unavailable
     * hint.
     */
    private void dmDeactivateStatus() {
        mSendBtn.setEnabled(false);
        mChatBodyEt.setEnabled(false);
        mCancelDmBtn.setVisibility(View.GONE);
        rl_top_header_label.setVisibility(View.GONE);
        offlineDmCondition();
    }

    /**
     * Marks this reader's messages as read for the customer on every resume. Both outcomes are
     * ignored, and mExtId must be numeric.
     */
    private void setMessageAsRead() {
        SetMessageAsReadRequestModel model = new SetMessageAsReadRequestModel(Integer.valueOf(mExtId), mCustomerId);
        SetMessageAsRead.getInstance().send(getContext(), model, new Listener<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }
        });
    }

    /**
     * Line status, compared case-insensitively, controls the call button. With the button hidden,
     * the name area's weight grows from 1 to 3 so it fills the freed space, and the phone banner
     * is hidden too.
     */
    private void setToolBar() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPsychicNameImageLL.getLayoutParams();
        if (mLineStatus.equalsIgnoreCase("Available")) {
            layoutParams.weight = 1;
            mCallNowBtn.setVisibility(View.VISIBLE);
        } else {
            layoutParams.weight = 3;
            mCallNowBtn.setVisibility(View.GONE);
            hideSwitchToPhoneDialog();
        }
    }

    /**
     * Sets the status label under the toolbar. CONNECTING_OFFLINE and MESSAGE_WILL_BEGIN use
     * orange and the other visible cases green. MESSAGE_WILL_BEGIN keeps the current text.
     */
    private void setChatStatusMessages(StatusMessageType type) {
        switch (type) {
            case CONNECTING_ONLINE:
                mLiveChatTv.setVisibility(View.VISIBLE);
                mLiveChatTv.setBackgroundColor(Validation.getColorWrapper(getActivity(), R.color.color_filter_green));
                mLiveChatTv.setText("Loading chat history...");
                break;
            case CONNECTING_OFFLINE:
                mLiveChatTv.setVisibility(View.VISIBLE);
                mLiveChatTv.setBackgroundColor(Validation.getColorWrapper(getActivity(), R.color.colorOrange));
                mLiveChatTv.setText("Loading chat history...");
                break;
            case WAITING_FOR_REPLY_OFFLINE:
                mLiveChatTv.setVisibility(View.GONE);
                hideDMTopPopUp(isOffilineStatus);
                // Switching to WAIT_FOR_REPLY here makes setChatHint set isOffilineStatus and hide
                // the top label. It also makes getStatus stop re-evaluating the reader.
                chatHintType = ChatHintType.WAIT_FOR_REPLY;
                setChatHint();
                break;
            case CHAT_WILL_BEGIN:
                mLiveChatTv.setVisibility(View.VISIBLE);
                mLiveChatTv.setBackgroundColor(Validation.getColorWrapper(getActivity(), R.color.color_filter_green));
                mLiveChatTv.setText("Live chat will begin when " + mPsychicName + " greets you.");

                break;
            case MESSAGE_WILL_BEGIN:
                mLiveChatTv.setVisibility(View.VISIBLE);
                mLiveChatTv.setBackgroundColor(Validation.getColorWrapper(getActivity(), R.color.colorOrange));
                break;
            case HIDE_MESSAGE:
                mLiveChatTv.setVisibility(View.GONE);
                hideDMTopPopUp(isOffilineStatus);
        }
    }

    /**
     * Applies chatHintType to the send button, text box, hint and input blocks. Only CHAT and
     * START_CHAT enable sending.
     */
    private void setChatHint() {
        switch (chatHintType) {
            case CHAT:
            case START_CHAT:
                mSendBtn.setEnabled(true);
                // The text box cannot take focus in the chat states. Taps go to lay_chat_click and
                // the chat block, whose onClick case reserves a live chat.
                mChatBodyEt.setFocusable(false);
                mChatBodyEt.setClickable(true);
                mChatBodyEt.setHint(getString(R.string.edt_realchat_hint));
                mLayChatClick.setVisibility(View.VISIBLE);
                mSendBtn.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.new_arrow_up_bold_circle_enable));
                tv_edit_block.setVisibility(View.GONE);
                tv_chatedit_box_block.setVisibility(View.VISIBLE);
                break;
            case SEND_MESSAGE:
                mSendBtn.setEnabled(false);
                mChatBodyEt.setEnabled(false);
                mChatBodyEt.setFocusable(false);
                mChatBodyEt.setHint(getString(R.string.edt_sms_hint));
                if (sharedPreference.getisSmsFlow()) {
                    smsFlowcontrol();
                } else {
                    tv_edit_block.setVisibility(View.GONE);
                }
                tv_chatedit_box_block.setVisibility(View.GONE);
                break;
            case OFFLINE_MESSAGE_UNAVAILABLE:
                mSendBtn.setEnabled(false);
                mChatBodyEt.setEnabled(false);
                mChatBodyEt.setFocusable(false);
                // The disabled arrow replaces the busy arrow only in the SMS flow; otherwise the
                // current image stays.
                if (sharedPreference.getisSmsFlow()) {
                    mSendBtn.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.arrow_up_bold_circle_disable));
                }
                mChatBodyEt.setHint(getString(R.string.edt_offline_hint));
                tv_chatedit_box_block.setVisibility(View.GONE);
                mCancelDmBtn.setVisibility(View.GONE);
                break;
            case WAIT_FOR_REPLY:
                if (sharedPreference.getisSmsFlow()) {
                    mSendBtn.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.arrow_up_bold_circle_disable));
                }
                mSendBtn.setEnabled(false);
                mChatBodyEt.setEnabled(false);
                mChatBodyEt.setHint("Please wait for a reply");
                // Waiting for a reply counts as offline, so the top label is hidden.
                isOffilineStatus = true;
                hideDMTopPopUp(true);
                tv_chatedit_box_block.setVisibility(View.GONE);
                break;
            case OFFLINE_MESSAGE_BLOCKED:
                mSendBtn.setEnabled(false);
                mChatBodyEt.setEnabled(false);
                mChatBodyEt.setHint(mPsychicName + " is not accepting messages");
                tv_chatedit_box_block.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Delayed by 100 ms so the list has laid out the new adapter. list.size() is the footer's
     * position, for example 30 with 30 messages.
     */
    private void listScrollDownInit() {
        mChatList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mChatList.setSelection(list.size());
            }
        }, 100);
    }

    /**
     * After older entries are prepended, the view jumps to the first row, which is the oldest
     * loaded entry.
     */
    private void listScrollDown() {
        mChatList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mChatList.setSelection(0);
            }
        }, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; loading is shown through the progress handler instead.
        mSwipeRefreshLayout.setRefreshing(false);
        // Loads more only when no page is pending, at least one full page of 30 is loaded, and the
        // server holds more. For example, a total of 75 loads page 1 at 30 entries and page 2 at
        // 60, then stops at 75.
        if (!isSwipe && list.size() >= 30 && mTotalChatRecords > list.size()) {
            mPageIndex++;
            mListScrollSize = mListScrollSize + 30;
            loadMoreMessages();
        }
    }

    /**
     * Shows the top label only when the chat status is "Offline" (case-insensitive), b is false
     * and the SMS flow is off. Chat status is taken from mPsychicDetails, then from the stored
     * response, then from the "chatStatus" argument. b true always hides the label.
     */
    private void hideDMTopPopUp(boolean b) {
        if (mPsychicDetails != null) {
            if (mPsychicDetails.chatStatus.equalsIgnoreCase("Offline") && !b) {
                if (sharedPreference.getisSmsFlow()) {
                    rl_top_header_label.setVisibility(View.GONE);
                } else {
                    rl_top_header_label.setVisibility(View.VISIBLE);
                }


            } else {
                rl_top_header_label.setVisibility(View.GONE);
            }
        } else {
            if (getPsychicStatusResponseModel != null) {
                if (getPsychicStatusResponseModel.data.get(0).chatStatus.equalsIgnoreCase("Offline") && !b) {
                    if (sharedPreference.getisSmsFlow()) {
                        rl_top_header_label.setVisibility(View.GONE);
                    } else {
                        rl_top_header_label.setVisibility(View.VISIBLE);
                    }

                } else {
                    rl_top_header_label.setVisibility(View.GONE);
                }
            } else {
                if (getArguments().getString("chatStatus").equalsIgnoreCase("Offline") && !b) {
                    if (sharedPreference.getisSmsFlow()) {
                        rl_top_header_label.setVisibility(View.GONE);
                    } else {
                        rl_top_header_label.setVisibility(View.VISIBLE);
                    }

                } else {
                    rl_top_header_label.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Asks the server to cancel the customer's pending message to this reader. Progress is hidden
     * after every response and after a failure.
     */
    private void cancelDirectMessage() {
        progressBarHandler.showWithOutHideKeyboard();
        CancelMessageRequestModel model = new CancelMessageRequestModel(mCustomerId, mExtId);
        CancelDirectMessageRequest.getInstance().send(getContext(), model,
                new Listener<CancelMessageResponseModel>() {
                    @Override
                    public void onSuccess(CancelMessageResponseModel result) {
                        if (result.success) {
                            // On success the history is reloaded and the input returns to sending
                            // offline messages. In the SMS flow it is locked again behind the SMS
                            // block; otherwise only chatHintType changes.
                            getLastMessages();
                            mCancelDmBtn.setVisibility(View.GONE);
                            setChatStatusMessages(StatusMessageType.HIDE_MESSAGE);
                            if (sharedPreference.getisSmsFlow()) {
                                mChatBodyEt.setHint(getString(R.string.edt_sms_hint));
                                smsFlowcontrol();
                            } else {
                                chatHintType = ChatHintType.SEND_MESSAGE;
                            }

                        } else if (!result.success && result.responseCode == 102) {
                            showAlertDialog("", "Your psychic has already begun your reading. This message can no longer be canceled.", getString(R.string.dialog_ok), "", new OnAlertOkClick() {
                                @Override
                                public void onClick() {

                                }
                            }, false);
                        } else {
                            showAlertDialog("", result.responseMessage, getString(R.string.dialog_ok), "", new OnAlertOkClick() {
                                @Override
                                public void onClick() {

                                }
                            }, false);
                        }
                        progressBarHandler.hide();
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        Log.v("cancel_failed", String.valueOf(error.getMessage()));
                        progressBarHandler.hide();
                    }
                });
    }

    private void showHideKeyboard(boolean ShowKeyboard) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (ShowKeyboard) {
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                imm.showSoftInput(mChatBodyEt, 1);
            } else {
                imm.hideSoftInputFromWindow(mChatBodyEt.getWindowToken(), 0);
            }
        }
    }

    /**
     * Does nothing before the first history page has built the adapter, or once the activity is
     * gone.
     */
    private void notifyData() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (mChatListAdapter != null) {
                mChatListAdapter.notifyDataSetChanged();
            }
        }
    }

    void refressOrangeDot() {
        // The "Notify" intent goes through LocalBroadcastManager and stays inside the app process.
        // The application context is used, as the delayed call can run after the user has left.
        LocalBroadcastManager.getInstance(TwilioApplication.get()).sendBroadcast(new Intent(BaseActivity.actionForReciver));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on every stop, as it is also on back and destroy.
        StaticVarUtils.isDmPush = false;
    }


    /**
     * Splits the number into the first three, next three and remaining digits for the format
     * string. For example, "1234567890" gives "123", "456" and "7890". The number needs at least
     * six characters, or substring throws.
     */
    private void openCallConfirmationDialog(String readerLineNumber) {
        String PhoneNumber = String.format(getString(R.string.phone_number_format),
                readerLineNumber.substring(0, 3),
                readerLineNumber.substring(3, 6),
                readerLineNumber.substring(6));

        AppDialog appdDialog = new AppDialog(getActivity());
        appdDialog.showAlertDialog("", PhoneNumber, "Call", getResources().getString(R.string.al_cancel), new OnAlertOkClick() {
            @Override
            public void onClick() {
                // Reads the field, so a newer "ChatEnd" arriving before the tap dials the newer
                // number.
                callNow(ChatFragment.this.readerLineNumber);
            }
        }, false);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The flag makes the next
     * onResume leave this screen for BaseActivity.
     */
    private void callNow(String lineNumber) {
        isCallButtonClick = true;
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + lineNumber));
        getActivity().startActivity(phoneIntent);
    }

    private void hideSwitchToPhoneDialog() {
        mLayoutMsgContainerPhone.setVisibility(View.GONE);
    }

    @Override
    public void getStatusResult(GetPsychicStatusResponseModel response) {
        // Null responses are dropped here. getStatus then always receives an object, though its
        // data may still be empty.
        if (response != null) {
            getStatus(response);
        }
    }

    /**
     * Parses a UTC timestamp with milliseconds and a literal Z, then formats it in the device's
     * time zone as 12-hour time with an AM or PM marker. Any parse or other failure returns an
     * empty string.
     */
    public String ConvertJsonDate(String jsondate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

            SimpleDateFormat targetFormat = new SimpleDateFormat(

                    "yyyy-MM-dd hh:mm:ss aa");

            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(jsondate);
            targetFormat.setTimeZone(TimeZone.getDefault());

            return targetFormat.format(date);

        } catch (ParseException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Joins the event place, platform, info and request into one line. The request text already
     * starts with " , " to continue the list. The line goes to logcat at error level and to
     * LogManager with the chat-history prefix, and any exception is logged instead of thrown.
     */
    public void LogsEvents(Context mContext, String eventPlace, String request, String info) {
        try {

            StringBuilder states = new StringBuilder();
            states.append(" EventPlace: " + eventPlace);
            states.append(" , sourcePlateform: Android App");
            states.append(" , AdditionalInfo: " + info);
            states.append(request);
            Log.e("LogsEvents", "setlogData: " + states.toString());
            LogManager.d(mContext, "", "And_Chat_App_ChatHistoryApi " + states.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            LogManager.d(mContext, "", "And_Chat_App_ChatHistoryApi " + "Exception if any data will be null. I print the error= " + ex.toString());
        }
    }

    /**
     * Removes the pending status request and nulls both fields, so a second call, such as back
     * followed by destroy, does nothing.
     */
    private void chatStopHandler() {
        if (mCHandler != null) {
            mCHandler.removeCallbacks(mCRunnable);
            mCHandler = null;
            mCRunnable = null;
        }
    }

}
