/*
 * Shows the note thread between the customer and one psychic. It lets the customer write and send
 * notes, react to or delete single notes, delete the whole thread, and mute or unmute the psychic,
 * and it shows chat and call buttons based on the psychic's availability. Data arrives as the
 * "psychic_data" argument and is copied into an activity-scoped view model. getPsychicListData
 * then loads the psychic's profile and starts a live status request whose answer comes back
 * through getStatusResult, and getMessageListDataAPI feeds each message list into initAdapter.
 * Flags such as isScrollToDown, isdeleted and isReactionsSubmited, plus pcComHistoryId, are shared
 * between these callbacks and decide which request getPNReactionData sends.
 */
package com.jalneno.customerapp.notifications.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalneno.customerapp.BR;
import com.jalneno.customerapp.PNReactionAnimation.ReactionViewGroup;
import com.jalneno.customerapp.PNReactionAnimation.ReactionsConfigBuilder;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.databinding.PsyNotificationMessageListBinding;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.listener.LongClickListener;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.SendToCustomerList;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicNotificationAlertUpdateRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicNotificationReactionRequestModel;
import com.jalneno.customerapp.models.request_model.SendNotesRequestModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertUpdateResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationReactionResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;
import com.jalneno.customerapp.notifications.NotificationMainActivity;
import com.jalneno.customerapp.notifications.PsyNotificationTutorialActivity;
import com.jalneno.customerapp.notifications.adaptor.PsychicNotificationMessageListAdaptor;
import com.jalneno.customerapp.notifications.viewmodels.BaseViewModel;
import com.jalneno.customerapp.notifications.viewmodels.PsychicNotificationAlertViewModelSetting;
import com.jalneno.customerapp.notifications.viewmodels.SystemMessagesData;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.CallQueueSetting;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.ClickableAndHighlightedTextUtil;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, status, text-watcher and long-click interfaces itself, so the fragment is
 * the handler for its own views, for row taps and long presses from the adapter (set in
 * initAdapter), for psychic status answers, and for edits in the note box.
 */
public class PsychicNotificationList extends Fragment implements View.OnClickListener, ClickListener, PsychicStatusListener, TextWatcher, LongClickListener {

    /**
     * Psychic header taken from the "psychic_data" argument. getPsychicListData and several click
     * paths read its fields outside any null check, so the fragment expects this argument to be
     * supplied.
     */
    private PsychicsNotificationResponse.PsychicNotificationsList psychic_data;
    /**
     * A new popup is built on every kebab-icon tap. The menu cases in onClick call dismiss on it,
     * so they rely on showPopUpWindow having run first.
     */
    private PopupWindow popupWindow;
    private TextView tvMuteNotification, tvWhatisThis, tvPsyNotesFAQ, tvClose, tvDelete;
    private PsychicNotificationMessageListAdaptor notificationMessageListAdaptor;
    private ProgressBarHandler progressBarHandler;
    private PsyNotificationMessageListBinding binding;
    /**
     * Obtained with getActivity() as scope, so fields like dlteMutableLiveData, msg_list_size_l2,
     * isUnreadRecords and messageListResponseModelLiveData are shared with any fragment in the
     * same activity that asks for BaseViewModel.
     */
    private BaseViewModel noticationMessageListViewModel;
    /**
     * Scoped to this fragment alone. It carries the mute/unmute update request and the send-note
     * request.
     */
    public PsychicNotificationAlertViewModelSetting alertViewModelSetting;
    public String userId, chatStatus, lineStatus, availablityStatus;
    /**
     * isMuteUnmute is true when the psychic is currently muted, so the next update request
     * unmutes; false means the request mutes. isdeleted is raised by the delete option in the
     * long-press sheet and cleared by initAdapter.
     */
    public boolean isMuteUnmute, isdeleted;
    private NmoAlertPopUp nmoAlertPopUp;
    private SharedPreference sharedPreference;
    private CallGetStatusApi callGetStatusApi;
    public List<PsychicNotificationMessageListResponseModel.Reactions> reaction_list;


    /**
     * Index into psychicListResponseModel used by getPsychicListData and getStatus. It starts at
     * 0, which matches the results.get(0) reads in the click handlers.
     */
    public int position = 0;
    /**
     * Tracks the current sort direction that the date filter toggles. It decides which arrow icon
     * is shown after the list is reversed.
     */
    public boolean isNewestFist = true;
    /**
     * Holds the status string written by the last successful mute toggle. It stays empty until
     * then, and moveToMsgDetails copies it onto the note being opened.
     */
    String ismutedPsychic = "";
    /**
     * Maximum number of non-whitespace characters in a note. initView replaces the default with
     * the preference value when that value is positive.
     */
    private int TOTAL_CHAR_COUNT = 160;
    /**
     * Filled from each message list response and true until the first one arrives. When false,
     * btnStatus shows the blocked layout and hides the note box.
     */
    private boolean isClientAccessToPsychicNotes = true;
    private boolean isPsychicNotificationsEmailEnabled = false;
    private String lastReadingDateTime = "";
    private String action_key_value = "";
    /**
     * Today's customer note count from the last list response. btnStatus compares it with
     * clientSendNoteMaxLimit to hide the note box once the limit is reached.
     */
    private int maxMassageCount = 0;
    /**
     * Server id of the reaction sent with the next reaction request. getReactionMeg sets it from
     * reaction_list, and the delete option resets it to 0.
     */
    private int reactionTypeId = 0;
    /**
     * When true, the next getPNReactionData call sends the add-reaction action; that method clears
     * the flag again.
     */
    public boolean isReactionsSubmited;
    /**
     * History id of the note the long-press sheet acted on. getPNReactionData resets it to 0 for
     * read requests, and a value of 0 also keeps that method's callback from reloading the list.
     */
    public int pcComHistoryId = 0;
    /**
     * Set before each reload that should end at the newest notes. stopScrollToDown clears it one
     * second after a list response, and initAdapter and its layout listener only scroll while it
     * is true.
     */
    public boolean isScrollToDown = false;
    public boolean isChatEnabled;
    public boolean isDirectMessageEnabled;
    public String messageStatus;
    public String messageStatusDisplay;
    public int peopleInQueue;
    public int customerPlaceInQueue;
    /**
     * Both values are read from preferences at the start of initAdapter. They bound how many
     * recent customer notes get numbered and when the note box is locked.
     */
    int ClientLastNoteLockedCycle;
    int clientSendNoteMaxLimit;
    /**
     * Static, so the value is shared by every instance of this fragment. getStatus uses it to pick
     * the status entry for the psychic whose status request was last started.
     */
    private static int tempextId;

    SystemMessagesData systemMessagesData;
    /**
     * History id from the arguments (0 when absent), passed to the message list request. It is a
     * separate field from the lowercase pcComHistoryId that reaction and delete requests use.
     */
    public int PCComHistoryId;

    /**
     * Results of the profile request. getStatus reads isChatOnly, onHiatus and messageStatus from
     * the entry at position here, so a status answer that arrives before this list is set throws
     * and is logged by getStatus's catch.
     */
    public List<PsychicListResponseModel.ResultsBean> psychicListResponseModel;

    public CustomerGetDetailAPI customerGetDetailAPI;
    public boolean isPaypal;
    public boolean isCard;
    public boolean getDeleteValue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated first because every later step writes into its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.psy_notification_message_list, container, false);
        // The shared view model must exist before getArgs, because refreshView stores psychic_data
        // into it.
        noticationMessageListViewModel = ViewModelProviders.of(getActivity()).get(BaseViewModel.class);
        // getArgs runs before initView because initView builds its messages from
        // psychic_data.lineName.
        getArgs();
        initView();
        // getPsychicListData needs userId, which initView sets, and reads psychic_data.extId
        // directly.
        getPsychicListData();
        setRetainInstance(true);
        return binding.getRoot();
    }

    /**
     * With no arguments, psychic_data stays null, refreshView is not called from here and
     * PCComHistoryId stays 0.
     */
    private void getArgs() {
        if (getArguments() != null) {
            psychic_data = getArguments().getParcelable("psychic_data");
            // refreshView runs before PCComHistoryId is read; it only touches the header and the
            // muted label, not the history id.
            refreshView();
            PCComHistoryId = getArguments().getInt("PCComHistoryId", 0);
        }
    }

    /**
     * Publishes psychic_data to the shared view model only when it is non-null, then always
     * re-evaluates the muted label and rebinds the header.
     */
    private void refreshView() {
        if (psychic_data != null) {
            noticationMessageListViewModel.psychicNotifications.setValue(psychic_data);
        }
       // setMutedPsychic dereferences psychic_data when the global alert is on, so this call
       // expects the header to be present in that case.
       setMutedPsychic();
        // notificationData passes the psychic header data into the layout.
        binding.setVariable(BR.notificationData, psychic_data);
        binding.notifyPropertyChanged(BR.notificationData);
    }

    /**
     * The muted label shows whenever the all-psychics alert is off, whatever this psychic's own
     * status is. Otherwise it follows notificationStatus ignoring case: for example, alert on and
     * status "MUTED" gives VISIBLE, and status "Active" gives GONE.
     */
    private void setMutedPsychic(){
        if (!noticationMessageListViewModel.allPsychicsNotificationAlert) {
            binding.tvMuted.setVisibility(View.VISIBLE);
        } else {
            if (psychic_data.notificationStatus.equalsIgnoreCase("muted")) {
                binding.tvMuted.setVisibility(View.VISIBLE);
            } else {
                binding.tvMuted.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the helper objects, wires the click listeners and the text watcher, and fills the
     * error, limit, online and block texts from SystemMessagesData, each keyed by the psychic's
     * line name.
     */
    private void initView() {
        progressBarHandler = new ProgressBarHandler(getActivity());
        sharedPreference = new SharedPreference(getActivity());
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
        // Obtained through getInstance rather than constructed; onResume and callApi set this
        // fragment as its listener again.
        callGetStatusApi = CallGetStatusApi.getInstance();
        nmoAlertPopUp = new NmoAlertPopUp(getActivity());
        // Scoped with this as owner, unlike the shared model above, so its state lasts only as
        // long as this fragment.
        alertViewModelSetting = ViewModelProviders.of(this).get(PsychicNotificationAlertViewModelSetting.class);
        userId = AppPreferences.getTokens(getActivity()).userId;
        binding.ivKabobIcon.setOnClickListener(this);
        binding.ivSchedule.setOnClickListener(this);
        binding.llDateTimeFilter.setOnClickListener(this);
        binding.mainLayout.setOnClickListener(this);
        binding.llIncludeToast.toastIvClose.setOnClickListener(this);
        // Binds whatever the shared model holds at this moment. After getArgs that is psychic_data
        // when an argument was given, otherwise any value an earlier screen left there.
        binding.setVariable(BR.notificationData, noticationMessageListViewModel.psychicNotifications.getValue());
        binding.sendBox.edtChat.addTextChangedListener(this);
        binding.sendBox.sendButton.setOnClickListener(this);
        // An exception anywhere in this block is swallowed and skips every remaining step,
        // including the character-limit override at its end.
        try{
            systemMessagesData = new SystemMessagesData();
            if (sharedPreference != null) {
                binding.sendBox.tvErrorMessage.setText(systemMessagesData.getMessage(sharedPreference,systemMessagesData.KEY_restricted, psychic_data.lineName));
                binding.tvMaxLimit.setText(systemMessagesData.getMessage(sharedPreference,systemMessagesData.KEY_MAX_LIMIT, psychic_data.lineName));
                binding.btnLayout.tvOnlineMsg.setText(systemMessagesData.getMessage(sharedPreference,systemMessagesData.KEY_AVAILABLE_PSYCHIC, psychic_data.lineName));
                binding.tvBlockMsg2.setText(systemMessagesData.getMessage(sharedPreference,systemMessagesData.KEY_Block_Client, psychic_data.lineName));

                String message = systemMessagesData.getMessage(sharedPreference,systemMessagesData.KEY_UNDERLINE_TEXT, psychic_data.lineName);
                // The underlined part of the block message becomes a clickable span. Tapping it
                // opens the link stored under KEY_BLOCK_CLIENT_HyperLink, and a failure to start
                // the viewer is only logged.
                new ClickableAndHighlightedTextUtil().setClickableHighLightedText(binding.tvBlockMsg2, message.trim(),
                        getResources().getColor(R.color.tarot_banner_price_color), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(systemMessagesData.getMessage(sharedPreference,systemMessagesData.KEY_BLOCK_CLIENT_HyperLink, psychic_data.lineName)));
                                    startActivity(i);
                                } catch (Exception e) {
                                    Log.e("Psychic_notes_faq", "" + e.getMessage());
                                }
                            }
                        });
                // When the psychic has opted out of notes, this replaces the max-limit text set a
                // few lines above with an opt-out message and makes it visible.
                if(psychic_data !=null && !psychic_data.clientNotificationsEnabled){
                    binding.tvMaxLimit.setVisibility(View.VISIBLE);
                    binding.tvMaxLimit.setText("Psychic " + psychic_data.lineName + " is opting out of notes at this time");
                }

                // Only a positive preference replaces the default of 160. For example, 0 keeps
                // 160, while 250 allows 250 characters.
                if(sharedPreference.getNotesCharLimit()>0){
                    TOTAL_CHAR_COUNT = sharedPreference.getNotesCharLimit();
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on every resume so that status answers are delivered to this
        // fragment once it is back in front.
        callGetStatusApi.setListener(PsychicNotificationList.this);
        // With neither isReactionsSubmited nor isdeleted set, this sends the read action with
        // pcComHistoryId 0, so its callback does not reload the list.
        getPNReactionData();
        // Any earlier registration is removed first, so the receiver is registered only once.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listener);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(listener, new IntentFilter(StaticVarUtils.NOTE_REFRESHER_RCIEVER));
        // Replaces the activity's intent with one whose PCComHistoryId extra is 0. A later read of
        // that extra then gets 0 instead of the value the activity was started with.
        getActivity().setIntent(new Intent().putExtra("PCComHistoryId", 0));
    }

    /**
     * Called when this list is shown again. If the shared delete flag is set and the thread held
     * exactly one note when its details were opened, the thread is now empty, so it shows the
     * loader for one second and goes back. Otherwise it reloads the notes scrolled to the bottom,
     * re-registers for status, shows any pending delete toast, refreshes the header and shows a
     * 1.5-second loader.
     */
    void callApi(){
        try {
            if (getActivity() != null) {
                ((NotificationMainActivity) getActivity()).hideTab(true);
            }
            // getValue() is unboxed here, so a null value inside dlteMutableLiveData throws and is
            // logged by the catch. msg_list_size_l2 is recorded by moveToMsgDetails.
            if(noticationMessageListViewModel.dlteMutableLiveData !=null && noticationMessageListViewModel.dlteMutableLiveData.getValue() && noticationMessageListViewModel.msg_list_size_l2 ==1){
                progressBarHandler.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBarHandler.hide();
                        getActivity().onBackPressed();
                    }
                }, 1000);
            }else {
                isScrollToDown = true;
                getMessageListDataAPI();
                callGetStatusApi.setListener(PsychicNotificationList.this);
                isShowDlteMsg();
                refreshView();
                showLoader();
            }
        }catch (Exception exception){
            if (FacebookSdk.getApplicationContext() != null) {
                LogManager.e(FacebookSdk.getApplicationContext(), "", "eventTitle: PsychicNotificationList callApi() " + exception.toString());
            }
        }

    }

    /**
     * Inflates the kebab menu anew on each tap, tints the main layout while it is open and anchors
     * the popup below the kebab icon. The dismiss listener restores the white background.
     */
    private void showPopUpWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.psy_notification_kabob_menu, null);
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        binding.mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.psychic_notification_kabob_menu_back));
        popupWindow.showAsDropDown(binding.ivKabobIcon);
        tvMuteNotification = customView.findViewById(R.id.tv_mute);
        tvWhatisThis = customView.findViewById(R.id.tv_what_is_this);
        tvPsyNotesFAQ = customView.findViewById(R.id.tv_notes_faq);
        tvClose = customView.findViewById(R.id.tv_close);
        // Must run after tvMuteNotification is assigned, because setKabobMenuText skips the label
        // while that view is still null.
        setKabobMenuText();
        tvMuteNotification.setOnClickListener(this);
        tvWhatisThis.setOnClickListener(this);
        tvPsyNotesFAQ.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The four menu items dismiss popupWindow first, which assumes the
        // popup was shown.
        switch (view.getId()) {
            case R.id.iv_kabob_icon:
                showPopUpWindow();
                break;
            case R.id.tv_mute:
                popupWindow.dismiss();
                mutedPsychic();
                break;
            case R.id.tv_what_is_this:
                popupWindow.dismiss();
                Intent intent = new Intent(getContext(), PsyNotificationTutorialActivity.class);
                intent.putExtra("isPsychicNotification", true);
                startActivity(intent);
                break;
            case R.id.tv_notes_faq:
                popupWindow.dismiss();
                showPsychicNotesFAQ();
                break;
            case R.id.tv_close:
                popupWindow.dismiss();
                break;

            // Opens the psychic's bio screen, passing extId as a string; failures are printed and
            // do not leave this screen.
            case R.id.iv_schedule:
                try {
                    Intent intent1 = new Intent(getActivity(), PsychicsBioActivity.class);
                    intent1.putExtra("extIds", "" + psychic_data.extId);
                    intent1.putExtra("isPsychicNotification", true);
                    getActivity().startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Both branches reverse the list in place inside the LiveData's current value and
            // publish the same object again through ApplyFilter, so observers see the new order.
            // Only the flag and the arrow icon differ. The value must be loaded already, or
            // getValue() returns null and this throws.
            case R.id.ll_date_time_filter:
                if (isNewestFist) {
                    if (noticationMessageListViewModel != null) {
                        Collections.reverse(noticationMessageListViewModel.messageListResponseModelLiveData.getValue().psychicNotificationsList);
                        PsychicNotificationMessageListResponseModel psychicNotificationMessageListResponseModel = noticationMessageListViewModel.messageListResponseModelLiveData.getValue();
                        ApplyFilter(psychicNotificationMessageListResponseModel);
                    }
                    isNewestFist = false;
                    binding.arrowSort.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.down_clock_arrow));
                } else {
                    if (noticationMessageListViewModel != null) {
                        Collections.reverse(noticationMessageListViewModel.messageListResponseModelLiveData.getValue().psychicNotificationsList);
                        PsychicNotificationMessageListResponseModel psychicNotificationMessageListResponseModel = noticationMessageListViewModel.messageListResponseModelLiveData.getValue();
                        ApplyFilter(psychicNotificationMessageListResponseModel);
                    }
                    isNewestFist = true;
                    binding.arrowSort.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_up));
                }
                break;

            case R.id.sendButton:
                // Notes can only be sent while the all-psychics alert is on. Otherwise the user
                // gets a dialog built from KEY_message_allpsychic_muted_popup, and its OK does
                // nothing.
                if (noticationMessageListViewModel.allPsychicsNotificationAlert) {
                    sendNote(binding.sendBox.edtChat.getText().toString());
                } else {
                    String message = systemMessagesData.getMessage(sharedPreference,systemMessagesData.KEY_message_allpsychic_muted_popup,psychic_data.lineName);
                    new AppDialog(getActivity()).showAlertDialog("", message,
                            "OK", "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                    //Do nothing task here
                                }
                            }, false);
                }
                break;

            case R.id.tv_delete:
                // Removes every note in this thread through deleteALlNotification after closing
                // the menu.
                popupWindow.dismiss();
                deleteALlNotification();
                break;
            case R.id.toast_iv_close:
                // Closing the toast only hides it; the 5-second timer from toastInvisible still
                // runs and hides it again.
                binding.llDeleteToast.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets the direction of the toggle from the current status. For example, "Muted" gives
     * isMuteUnmute = true, so the request unmutes, and on success the status becomes "Active".
     * When the global alert is off, nothing is sent and a dialog is shown instead.
     */
    private void mutedPsychic() {
        if (psychic_data.notificationStatus.equalsIgnoreCase("Muted")) {
            isMuteUnmute = true;
        } else {
            isMuteUnmute = false;
        }
        if (noticationMessageListViewModel.allPsychicsNotificationAlert) {
            muteNotificationPsychic();
        } else {
            String message = systemMessagesData.getMessage(sharedPreference,systemMessagesData.KEY_message_allpsychic_muted_popup,psychic_data.lineName);
            new AppDialog(getActivity()).showAlertDialog("", message,
                    "OK", "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                            //Do nothing task here
                        }
                    }, false);
        }
    }

    /**
     * Writes the given model into the shared LiveData; the date filter uses this to publish the
     * reversed list.
     */
    public void ApplyFilter(PsychicNotificationMessageListResponseModel psychicNotificationMessageListResponseModel) {
        noticationMessageListViewModel.messageListResponseModelLiveData.setValue(psychicNotificationMessageListResponseModel);
    }

    /**
     * Each call attaches a new observer, tied to the view lifecycle, to the LiveData returned for
     * PCComHistoryId. The callback copies the access flags, reading time, today's count and
     * reaction list from the response, then rebuilds the list. It dereferences the response, so it
     * expects a non-null value.
     */
    void getMessageListDataAPI() {
        progressBarHandler.show();
        noticationMessageListViewModel.getNotificationMessageListData(getActivity(), PCComHistoryId).observe(getViewLifecycleOwner(), new Observer<PsychicNotificationMessageListResponseModel>() {
            @Override
            public void onChanged(@Nullable PsychicNotificationMessageListResponseModel psychicNotificationMessageListResponseModel) {
                progressBarHandler.hide();
                isClientAccessToPsychicNotes = psychicNotificationMessageListResponseModel.isClientAccessToPsychicNotes;
                isPsychicNotificationsEmailEnabled = psychicNotificationMessageListResponseModel.isPsychicNotificationsEmailEnabled;
                lastReadingDateTime = psychicNotificationMessageListResponseModel.lastReadingDateTime;
                maxMassageCount = psychicNotificationMessageListResponseModel.todayCustomerNotesCount;
                reaction_list = psychicNotificationMessageListResponseModel.reactionsList;
                // After a delete, the scroll flag is left as it is and initAdapter returns early
                // and clears isdeleted itself. Otherwise the flag is cleared one second later, so
                // the layout listener stops pulling the list down.
                if(!isdeleted){
                    stopScrollToDown();
                }
                initAdapter(psychicNotificationMessageListResponseModel);
            }
        });
    }

    /**
     * Sends the DELETE_All action for this psychic's history and comm ids. On success it tells the
     * shared model to show the delete toast and goes back. The loader is hidden in every callback,
     * successful or not.
     */
    void deleteALlNotification() {
        progressBarHandler.show();
        PsychicNotificationReactionRequestModel reactionRequestModel = new PsychicNotificationReactionRequestModel(psychic_data.pcComHistoryId, 0, psychic_data.pcComId, alertViewModelSetting.DELETE_All,"");
        noticationMessageListViewModel.getPNReactionAPIDetail(getActivity(), reactionRequestModel).observe(getViewLifecycleOwner(), new Observer<PsychicNotificationReactionResponseModel>() {
            @Override
            public void onChanged(@Nullable PsychicNotificationReactionResponseModel psychicNotificationReactionResponseModel) {
                if (psychicNotificationReactionResponseModel != null && psychicNotificationReactionResponseModel.isSuccess) {
                    noticationMessageListViewModel.getDeleteToastMessge(true);
                    getActivity().onBackPressed();
                }
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Sends isMuteUnmute as the requested change. On success, a mute (isMuteUnmute false) marks
     * the status "Muted" and shows the mute toast for 5 seconds, while an unmute hides the toast
     * and marks it "Active". The new status is then copied to ismutedPsychic, the menu label,
     * psychic_data, the shared model, isMutedFromL3 and the header binding.
     */
    void muteNotificationPsychic() {
        progressBarHandler.show();
        PsychicNotificationAlertUpdateRequestModel alertUpdateResponseModel;
        alertUpdateResponseModel = new PsychicNotificationAlertUpdateRequestModel(userId, psychic_data.extId, isMuteUnmute,"");
        alertViewModelSetting.getPsychicAlertUpdateDatas(getActivity(), alertUpdateResponseModel).observe(getViewLifecycleOwner(), new Observer<PsychicNotificationAlertUpdateResponseModel>() {
            @Override
            public void onChanged(@Nullable PsychicNotificationAlertUpdateResponseModel psychicNotificationAlertUpdateResponseModel) {
                // The response is dereferenced without a null check, so a null answer throws
                // inside the observer.
                if (psychicNotificationAlertUpdateResponseModel.isSuccess) {
                    PsychicsNotificationResponse.PsychicNotificationsList notificationsList = noticationMessageListViewModel.psychicNotifications.getValue();
                    if (!isMuteUnmute) {
                        notificationsList.notificationStatus = "Muted";
                        binding.llDeleteToast.setVisibility(View.VISIBLE);
                        binding.llIncludeToast.ivChekMark.setVisibility(View.INVISIBLE);
                        binding.llIncludeToast.tvToastMuted.setVisibility(View.VISIBLE);
                        binding.llIncludeToast.tvNotification.setText("all future notes");
                        binding.llIncludeToast.psyname.setText(psychic_data.lineName);
                        binding.llIncludeToast.tvToastDeleted.setVisibility(View.GONE);
                        binding.llIncludeToast.layFrom.setVisibility(View.VISIBLE);
                        binding.llIncludeToast.taostMainLayout.setBackgroundResource(R.drawable.border_round_notification_toast_mute);
                        toastInvisible();
                    } else {
                        binding.llDeleteToast.setVisibility(View.GONE);
                        notificationsList.notificationStatus = "Active";
                    }

                    ismutedPsychic = notificationsList.notificationStatus;

                    setKabobMenuText();

                    // psychic_data gets the status before the null check below; that check guards
                    // only the shared-model updates.
                    psychic_data.notificationStatus = notificationsList.notificationStatus;

                    if(psychic_data != null){
                        noticationMessageListViewModel.psychicNotifications.setValue(psychic_data);
                        noticationMessageListViewModel.isMutedFromL3 = psychic_data.notificationStatus;
                    }
                    binding.setVariable(BR.notificationData, notificationsList);
                    binding.notifyPropertyChanged(BR.notificationData);
                }

                progressBarHandler.hide();
            }
        });
        // The update request is issued directly here when the view model already holds its
        // response LiveData.
        if (alertViewModelSetting.alertUpdateResponseModelLiveData != null)
            alertViewModelSetting.callPsychicNotificationAlertUpdateAPI(getActivity(), alertUpdateResponseModel);
    }

    /**
     * Requests the profile of this one psychic by extId. In the callback it stores the results,
     * works out Busy, Online or Offline, starts the live status request for the same extId, and
     * lays out the chat button, call button, queue, wait time, chat-only and hiatus states. It
     * then wires both buttons; any exception is logged with the method name.
     */
    void getPsychicListData() {
        PsychicListRequestModel.SearchOptionsBean searchOptionsBean = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel(userId, "", "", "", searchOptionsBean, 1, 1005, psychic_data.extId, 0, 1, "");
        noticationMessageListViewModel.getPsychicListDatas(getActivity(), psychicListRequestModel).observe(getViewLifecycleOwner(), new Observer<PsychicListResponseModel>() {
            @Override
            public void onChanged(PsychicListResponseModel psychicListResponse) {
                try {
                    if (psychicListResponse.results != null && psychicListResponse.results.size() != 0) {
                        psychicListResponseModel = psychicListResponse.results;
                        chatStatus = psychicListResponse.results.get(0).chatStatus;
                        lineStatus = psychicListResponse.results.get(0).lineStatus;
                        // The live status answer arrives later through getStatusResult, and
                        // getStatus redraws the same buttons from it.
                        callGetStatusApi.CallGetStatusApi(String.valueOf(psychic_data.extId));
                        // Recorded so that getStatus can pick this psychic's entry out of a status
                        // response with several entries.
                        tempextId = psychic_data.extId;
                        // Same precedence as in getStatus: Busy, then Online, then Offline. An
                        // unmatched pair leaves availablityStatus empty.
                        availablityStatus = "";
                        if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") ||
                                chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                            availablityStatus = "Busy";
                        } else if (lineStatus.equalsIgnoreCase("Available") ||
                                chatStatus.equalsIgnoreCase("Available")) {
                            availablityStatus = "Online";
                        } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                            availablityStatus = "Offline";
                        }

                        binding.tvPsychicStatus.setText(availablityStatus);
                        btnStatus(availablityStatus);

                        // Chat button rules. The DM icon shows when the psychic is offline but
                        // messaging is available; the chat icon shows when the psychic is online
                        // and chat is available. Otherwise only customer groups other than 0 and
                        // 16 can still get the DM icon, and only when messaging is available.
                        // Example: Busy, DM enabled, messageStatus "available" and group 3 shows
                        // the DM icon.
                        if (psychicListResponseModel.get(position).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("available")) {
                            binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dm_icon_img));
                            binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                        } else if (psychicListResponseModel.get(position).isChatEnabled && availablityStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
                            binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_chat_botton));
                            binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                        } else {
                            if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                                if (psychicListResponseModel.get(position).isDirectMessageEnabled && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("available")) {
                                    binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dm_icon_img));
                                    binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                                } else {
                                    binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                                }
                            } else {
                                binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                            }
                        }

                        // Call button rules. Not queued with the line "Available" (exact case)
                        // shows the talk icon and hides the wait-time shelf. Not queued otherwise
                        // shows the offline talk icon and the shelf unless the psychic is on
                        // hiatus. Any queue place shows the in-queue icon.
                        if (psychicListResponseModel.get(position).customerPlaceInQueue == 0) {
                            if (psychicListResponseModel.get(position).lineStatus.equals("Available")) {
                                binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                                binding.btnLayout.msgListcallButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_talk_botton));
                                binding.btnLayout.msgListcallButton.setVisibility(View.VISIBLE);
                            } else {
                                if (!psychicListResponseModel.get(position).onHiatus) {
                                    binding.btnLayout.ewtShelf.setVisibility(View.VISIBLE);
                                }
                                binding.btnLayout.msgListcallButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.talk_offline_icon));
                                binding.btnLayout.msgListcallButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                            binding.btnLayout.msgListcallButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.in_queue_cta));
                            binding.btnLayout.msgListcallButton.setVisibility(View.VISIBLE);
                        }
                        peopleInQueue = psychicListResponseModel.get(position).peopleInQueue;

                        new CallQueueSetting(getActivity(),
                                psychicListResponseModel.get(position).customerPlaceInQueue,
                                psychicListResponseModel.get(position).peopleInQueue,
                                binding.btnLayout.queueImg0,
                                binding.btnLayout.queueImg1,
                                binding.btnLayout.queueImg2,
                                binding.btnLayout.queueImg3,
                                binding.btnLayout.queueImg4,
                                binding.btnLayout.queueImg5,
                                binding.btnLayout.tvInQueue,
                                binding.btnLayout.tvInqueueLabel).setQueueData(true);

                        // Exactly 1 gives "1 person"; any other count, including 0, gives for
                        // example "0 people" or "3 people".
                        String count = peopleInQueue + "";
                        if (peopleInQueue != 1)
                            count = count + " people";
                        else
                            count = count + " person";
                        binding.btnLayout.tvInQueue.setText(count);

                        // Turns minutes into text with integer division. For example, 135 gives
                        // hours 2 and minutes 15, so "2H, 15 mins"; 60 gives "1H, 0 mins"; 45
                        // gives "45 mins".
                        int ewt = psychicListResponseModel.get(position).estimatedWaitTime;
                        psychicListResponseModel.get(position).estimatedWaitTime = ewt;
                        int hours = ewt / 60;
                        int minutes = ewt % 60;
                        if (hours > 0) {
                            binding.btnLayout.tvEwt.setText(hours + "H, " + minutes + " mins");
                        } else {
                            binding.btnLayout.tvEwt.setText(ewt + " mins");
                        }
                        // ChatOnlyMessages
                        if (psychicListResponseModel.get(position).isChatOnly) {
                            // For a chat-only psychic the call button is hidden first. && binds
                            // tighter than ||, so each status pair is tested as a unit: chat
                            // OnCall, offline or OnBreak with messaging offline shows the
                            // chat-only notice. Any other case shows the chat icon.
                            binding.btnLayout.msgListcallButton.setVisibility(View.GONE);
                            if (psychicListResponseModel.get(position).onHiatus) {
                                binding.btnLayout.ctaHiatus.setVisibility(View.VISIBLE);
                                binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                            } else if (chatStatus.equalsIgnoreCase("OnCall") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")
                                    || chatStatus.equalsIgnoreCase("offline") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")
                                    || chatStatus.equalsIgnoreCase("OnBreak") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")) {
                                binding.btnLayout.rlChatOnlyMsg.setVisibility(View.VISIBLE);
                                binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                                binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                            } else {
                                binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_chat_botton));
                                binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                                binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                                binding.btnLayout.msgListcallButton.setVisibility(View.GONE);
                            }
                        } else {
                            binding.btnLayout.rlChatOnlyMsg.setVisibility(View.GONE);
                            binding.btnLayout.ctaHiatus.setVisibility(View.GONE);
                        }

                        // The return-date string is stripped of "-0000" and then of every
                        // character that is not a digit or a dot. For example, "/Date(5000-0000)/"
                        // becomes "5000". The hiatus CTA replaces both buttons only while the
                        // current time is before that value; a string that does not parse as a
                        // long throws into the outer catch.
                        if (psychicListResponseModel.get(position).onHiatus) {
                            // far-future fallback when no return date is known
                            String returnDateMillis = "9999999999999";
                            binding.btnLayout.bioHiatusText.setText("I will be away until further notice");
                            if (psychicListResponseModel.get(position).onHiatusReturnDate != null) {
                                String returnDate = ConvertJsonDate(psychicListResponseModel.get(position).onHiatusReturnDate);
                                binding.btnLayout.bioHiatusText.setText("I will be away until \n" + returnDate);
                                returnDateMillis = psychicListResponseModel.get(position).onHiatusReturnDate.replaceAll("-0000", "").replaceAll("[^\\d.]", "");
                            }
                            if (System.currentTimeMillis() < Long.parseLong(returnDateMillis)) {
                                binding.btnLayout.ctaHiatus.setVisibility(View.VISIBLE);
                                binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                                binding.btnLayout.msgListcallButton.setVisibility(View.GONE);
                            }
                        } else {
                            binding.btnLayout.ctaHiatus.setVisibility(View.GONE);
                        }

                        // Reads the stored payment flags again on each tap. Customer groups other
                        // than 0 and 16 go through the NMO check and then the customer detail
                        // request. Groups 0 and 16 go to the account setup screen with
                        // nc_confirmation_type 0 when the line is Available, or 2 otherwise.
                        binding.btnLayout.msgListchatButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sharedPreference != null) {
                                    isPaypal = sharedPreference.getIsPaypal();
                                    isCard = sharedPreference.getIsCard();
                                }
                                if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                                    if (TwilioApplication.isNmo) {
                                        nmoAlertPopUp.alertShow();
                                    } else {
                                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                            @Override
                                            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                                // Checks run in order. NMO shows its alert. With no
                                                // card, no PayPal and a zero balance, the
                                                // payment-method screen opens. With any method or
                                                // balance, real-time web chat is reserved when it is
                                                // enabled and the web chat flow is on; otherwise the
                                                // SMS redirect is used when its button rule and the
                                                // SMS flow allow it; otherwise ChatActivity opens.
                                                if (paySettingResponseModel.nmo) {
                                                    nmoAlertPopUp.alertShow();
                                                } else if (!isPaypal && !isCard && paySettingResponseModel.availableDollarBalance == 0.0) {
                                                    Intent paymentIntent = new Intent(getContext(), ChoosePaymentMethodActivity.class);
                                                    paymentIntent.putExtra("isFisrtPsychic", true);
                                                    paymentIntent.putExtra("isCard", true);
                                                    paymentIntent.putExtra("position", 0);
                                                    getActivity().startActivity(paymentIntent);
                                                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                                } else if (isCard || isPaypal || paySettingResponseModel.availableDollarBalance != 0.0) {
                                                    if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(psychicListResponse.results.get(0).chatStatus, psychicListResponse.results.get(0).lineStatus)
                                                            && sharedPreference.getisWebChatFlow()) {
                                                        AppChatFlowType.getInstance().init(getActivity());
                                                        AppChatFlowType.getInstance().reserveChat(true,
                                                                String.valueOf(psychicListResponse.results.get(0).extId),
                                                                psychicListResponse.results.get(0).lineName,
                                                                String.valueOf(psychicListResponse.results.get(0).customerPrice),
                                                                psychicListResponse.results.get(0).basePrice);
                                                    } else if (!Validation.isEmptyString(chatStatus) && psychicListResponse != null && psychicListResponse.results != null) {
                                                        if (SMSRedirection.getInstance().isMessageButtonVisible(getActivity(),
                                                                psychicListResponse.results.get(0).isDirectMessageEnabled,
                                                                psychicListResponse.results.get(0).chatStatus,
                                                                psychicListResponse.results.get(0).lineStatus,
                                                                psychicListResponse.results.get(0).isChatEnabled,
                                                                psychicListResponse.results.get(0).messageStatus)
                                                                && sharedPreference.getisSmsFlow()) {
                                                            SMSRedirection.getInstance().moveNext(getActivity(),
                                                                    psychicListResponse.results.get(0).images,
                                                                    String.valueOf(psychicListResponse.results.get(0).extId),
                                                                    psychicListResponse.results.get(0).lineName,
                                                                    chatStatus);
                                                        } else {
                                                            moveChatScreen(psychicListResponse);
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void isNmoUser(boolean isNmo) {
                                            }
                                        });
                                    }
                                } else {
                                    Intent ncIntent = new Intent(getActivity(), SetupAccountActivityNC.class);
                                    ncIntent.putExtra("psychic_details", new Gson().toJson(psychicListResponse.results.get(0)));
                                    // When lineStatus is empty, the nc_confirmation_type extra is
                                    // left out completely.
                                    if (!Validation.isEmptyString(psychicListResponse.results.get(0).lineStatus)) {
                                        if (psychicListResponse.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                            ncIntent.putExtra("nc_confirmation_type", 0);
                                        } else {
                                            ncIntent.putExtra("nc_confirmation_type", 2);
                                        }
                                    }
                                    ncIntent.putExtra("extId", String.valueOf(psychicListResponse.results.get(0).extId));
                                    ncIntent.putExtra("lineName", psychicListResponse.results.get(0).lineName);
                                    // Reads images.get(0), so the profile must carry at least one
                                    // image.
                                    ncIntent.putExtra("image", psychicListResponse.results.get(0).images.get(0));
                                    ncIntent.putExtra("extIds", String.valueOf(psychicListResponse.results.get(0).extId));
                                    ncIntent.putExtra("lineName", psychicListResponse.results.get(0).lineName);
                                    ncIntent.putExtra("tools", psychicListResponse.results.get(0).tools);
                                    ncIntent.putExtra("skills", psychicListResponse.results.get(0).skills);
                                    ncIntent.putExtra("specialities", psychicListResponse.results.get(0).specialities);
                                    ncIntent.putExtra("totalReadings", psychicListResponse.results.get(0).totalReadings);
                                    ncIntent.putExtra("usp", psychicListResponse.results.get(0).usp);
                                    ncIntent.putExtra("basePrice", psychicListResponse.results.get(0).basePrice);
                                    ncIntent.putExtra("style", psychicListResponse.results.get(0).style);
                                    ncIntent.putExtra("serviceStartYear", psychicListResponse.results.get(0).serviceStartYear);
                                    ncIntent.putStringArrayListExtra("images", (ArrayList) psychicListResponse.results.get(0).images);
                                    ncIntent.putExtra("chatStatus", psychicListResponse.results.get(0).chatStatus);
                                    ncIntent.putExtra("isChatEnabled", psychicListResponse.results.get(0).isChatEnabled);
                                    ncIntent.putExtra("lineStatus", psychicListResponse.results.get(0).lineStatus);
                                    ncIntent.putExtra("customerPrice", psychicListResponse.results.get(0).customerPrice);
                                    ncIntent.putExtra("messageStatusDisplay", psychicListResponse.results.get(0).messageStatusDisplay);
                                    ncIntent.putExtra("peopleInQueue", psychicListResponse.results.get(0).peopleInQueue);
                                    ncIntent.putExtra("estimatedWaitTime", psychicListResponse.results.get(0).estimatedWaitTime);
                                    ncIntent.putExtra("isQueueEmpty", psychicListResponse.results.get(0).isQueueEmpty);
                                    ncIntent.putExtra("isQueueFull", psychicListResponse.results.get(0).isQueueFull);
                                    ncIntent.putExtra("onBreakMinutes", psychicListResponse.results.get(0).onBreakMinutes);
                                    ncIntent.putExtra("customerPlaceInQueue", psychicListResponse.results.get(0).customerPlaceInQueue);
                                    ncIntent.putExtra("isOfflineMessageBlocked", psychicListResponse.results.get(0).isOfflineMessageBlocked);
                                    ncIntent.putExtra("groupId", psychicListResponse.results.get(0).groupId);
                                    ncIntent.putExtra("isNewNcFlow", 2);
                                    ncIntent.putExtra("BackHandling", true);
                                    StaticVarUtils.isSelected = true;
                                    getActivity().startActivity(ncIntent);
                                }
                            }
                        });

                        // Same gate as the chat button, but for calls. Groups 0 and 16 get
                        // nc_confirmation_type 1 when the line is Available, or 3 otherwise.
                        // Payers with a card and payers without one reach identical CallHandler
                        // calls; the three-argument form is used whenever the customer already has
                        // a queue place.
                        binding.btnLayout.msgListcallButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sharedPreference != null) {
                                    isPaypal = sharedPreference.getIsPaypal();
                                    isCard = sharedPreference.getIsCard();
                                }
                                if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                                    if (TwilioApplication.isNmo) {
                                        nmoAlertPopUp.alertShow();
                                    } else {
                                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                            @Override
                                            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                                // These static identifiers are set before any branch
                                                // runs, so they change even when the NMO alert or
                                                // the payment screen is shown.
                                                StaticVarUtils.screenIdentifier = "horoscope banner";
                                                StaticVarUtils.CALLBACL_LOCATION = "horoscope banner";
                                                if (paySettingResponseModel.nmo) {
                                                    nmoAlertPopUp.alertShow();
                                                } else if (!isPaypal && !isCard && paySettingResponseModel.availableDollarBalance == 0.0) {
                                                    Intent paymentIntent = new Intent(getActivity(), ChoosePaymentMethodActivity.class);
                                                    paymentIntent.putExtra("isFisrtPsychic", true);
                                                    paymentIntent.putExtra("isCard", true);
                                                    paymentIntent.putExtra("position", 0);
                                                    getActivity().startActivity(paymentIntent);
                                                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                                } else if (isCard) {
                                                    StaticVarUtils.backscreenIdentifier = "Horoscope";
                                                    StaticVarUtils.callHandlerIdentifier = "callback_from_horos";
                                                    if (psychicListResponse.results.get(0).customerPlaceInQueue == 0) {
                                                        new CallHandler(getActivity(), psychicListResponse.results.get(0));
                                                    } else {
                                                        new CallHandler(getActivity(), psychicListResponse.results.get(0), true);
                                                    }
                                                } else {
                                                    StaticVarUtils.callHandlerIdentifier = "callback_from_horos";
                                                    StaticVarUtils.backscreenIdentifier = "Horoscope";
                                                    if (psychicListResponse.results.get(0).customerPlaceInQueue == 0) {
                                                        new CallHandler(getActivity(), psychicListResponse.results.get(0));
                                                    } else {
                                                        new CallHandler(getActivity(), psychicListResponse.results.get(0), true);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void isNmoUser(boolean isNmo) {
                                            }
                                        });
                                    }
                                } else {
                                    Intent ncIntent = new Intent(getActivity(), SetupAccountActivityNC.class);
                                    ncIntent.putExtra("psychic_details", new Gson().toJson(psychicListResponse.results.get(0)));
                                    if (!Validation.isEmptyString(psychicListResponse.results.get(0).lineStatus)) {
                                        if (psychicListResponse.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                            ncIntent.putExtra("nc_confirmation_type", 1);
                                        } else {
                                            ncIntent.putExtra("nc_confirmation_type", 3);
                                        }
                                    }
                                    ncIntent.putExtra("extId", String.valueOf(psychicListResponse.results.get(0).extId));
                                    ncIntent.putExtra("lineName", psychicListResponse.results.get(0).lineName);
                                    ncIntent.putExtra("image", psychicListResponse.results.get(0).images.get(0));
                                    ncIntent.putExtra("extIds", String.valueOf(psychicListResponse.results.get(0).extId));
                                    ncIntent.putExtra("lineName", psychicListResponse.results.get(0).lineName);
                                    ncIntent.putExtra("tools", psychicListResponse.results.get(0).tools);
                                    ncIntent.putExtra("skills", psychicListResponse.results.get(0).skills);
                                    ncIntent.putExtra("specialities", psychicListResponse.results.get(0).specialities);
                                    ncIntent.putExtra("totalReadings", psychicListResponse.results.get(0).totalReadings);
                                    ncIntent.putExtra("usp", psychicListResponse.results.get(0).usp);
                                    ncIntent.putExtra("basePrice", psychicListResponse.results.get(0).basePrice);
                                    ncIntent.putExtra("style", psychicListResponse.results.get(0).style);
                                    ncIntent.putExtra("serviceStartYear", psychicListResponse.results.get(0).serviceStartYear);
                                    ncIntent.putStringArrayListExtra("images", (ArrayList) psychicListResponse.results.get(0).images);
                                    ncIntent.putExtra("chatStatus", psychicListResponse.results.get(0).chatStatus);
                                    ncIntent.putExtra("isChatEnabled", psychicListResponse.results.get(0).isChatEnabled);
                                    ncIntent.putExtra("lineStatus", psychicListResponse.results.get(0).lineStatus);
                                    ncIntent.putExtra("customerPrice", psychicListResponse.results.get(0).customerPrice);
                                    ncIntent.putExtra("messageStatusDisplay", psychicListResponse.results.get(0).messageStatusDisplay);
                                    ncIntent.putExtra("peopleInQueue", psychicListResponse.results.get(0).peopleInQueue);
                                    ncIntent.putExtra("estimatedWaitTime", psychicListResponse.results.get(0).estimatedWaitTime);
                                    ncIntent.putExtra("isQueueEmpty", psychicListResponse.results.get(0).isQueueEmpty);
                                    ncIntent.putExtra("isQueueFull", psychicListResponse.results.get(0).isQueueFull);
                                    ncIntent.putExtra("onBreakMinutes", psychicListResponse.results.get(0).onBreakMinutes);
                                    ncIntent.putExtra("customerPlaceInQueue", psychicListResponse.results.get(0).customerPlaceInQueue);
                                    ncIntent.putExtra("isOfflineMessageBlocked", psychicListResponse.results.get(0).isOfflineMessageBlocked);
                                    ncIntent.putExtra("groupId", psychicListResponse.results.get(0).groupId);
                                    ncIntent.putExtra("isNewNcFlow", 2);
                                    ncIntent.putExtra("BackHandling", true);
                                    StaticVarUtils.isSelected = true;
                                    getActivity().startActivity(ncIntent);
                                }
                            }
                        });
                    }
                } catch (Exception exception) {
                    if (getActivity() != null) {
                        LogManager.e(getActivity(), "", "eventTitle: PsychicNotificationList getPsychicListData() " + exception.toString());
                    }
                }
            }
        });
    }

    /**
     * Hides the toast 5 seconds later through a Handler on the calling thread's looper.
     */
    void toastInvisible() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.llDeleteToast.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Updates the mute label only once the popup has created tvMuteNotification. It still
     * refreshes the muted tag whenever psychic_data is present.
     */
    void setKabobMenuText() {
        if (psychic_data != null) {
            if (tvMuteNotification != null) {
                if (psychic_data.notificationStatus.equalsIgnoreCase("Muted")) {
                    tvMuteNotification.setText("Unmute Notes from " + psychic_data.lineName);
                } else {
                    tvMuteNotification.setText("Mute Notes from " + psychic_data.lineName);
                }
            }
            setMutedPsychic();
        }
    }

    /**
     * Builds the ChatActivity intent from the first profile result. images.get(0) requires a
     * non-empty image list, and the static screen identifier is set before the screen starts.
     */
    private void moveChatScreen(PsychicListResponseModel psychicListResponse) {
        StaticVarUtils.logglyScreenIdentifier = "BaseActivity -> HoroscopeBanner";
        Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
        chatIntent.putExtra("extId", String.valueOf(psychicListResponse.results.get(0).extId));
        chatIntent.putExtra("lineName", psychicListResponse.results.get(0).lineName);
        chatIntent.putExtra("image", psychicListResponse.results.get(0).images.get(0));
        chatIntent.putExtra("extIds", String.valueOf(psychicListResponse.results.get(0).extId));
        chatIntent.putExtra("lineName", psychicListResponse.results.get(0).lineName);
        chatIntent.putExtra("tools", psychicListResponse.results.get(0).tools);
        chatIntent.putExtra("skills", psychicListResponse.results.get(0).skills);
        chatIntent.putExtra("specialities", psychicListResponse.results.get(0).specialities);
        chatIntent.putExtra("totalReadings", psychicListResponse.results.get(0).totalReadings);
        chatIntent.putExtra("usp", psychicListResponse.results.get(0).usp);
        chatIntent.putExtra("basePrice", psychicListResponse.results.get(0).basePrice);
        chatIntent.putExtra("style", psychicListResponse.results.get(0).style);
        chatIntent.putExtra("serviceStartYear", psychicListResponse.results.get(0).serviceStartYear);
        chatIntent.putStringArrayListExtra("images", (ArrayList) psychicListResponse.results.get(0).images);
        chatIntent.putExtra("chatStatus", psychicListResponse.results.get(0).chatStatus);
        chatIntent.putExtra("isChatEnabled", psychicListResponse.results.get(0).isChatEnabled);
        chatIntent.putExtra("lineStatus", psychicListResponse.results.get(0).lineStatus);
        chatIntent.putExtra("customerPrice", psychicListResponse.results.get(0).customerPrice);
        chatIntent.putExtra("messageStatusDisplay", psychicListResponse.results.get(0).messageStatusDisplay);
        chatIntent.putExtra("peopleInQueue", psychicListResponse.results.get(0).peopleInQueue);
        chatIntent.putExtra("estimatedWaitTime", psychicListResponse.results.get(0).estimatedWaitTime);
        chatIntent.putExtra("isQueueEmpty", psychicListResponse.results.get(0).isQueueEmpty);
        chatIntent.putExtra("isQueueFull", psychicListResponse.results.get(0).isQueueFull);
        chatIntent.putExtra("onBreakMinutes", psychicListResponse.results.get(0).onBreakMinutes);
        chatIntent.putExtra("customerPlaceInQueue", psychicListResponse.results.get(0).customerPlaceInQueue);
        chatIntent.putExtra("isOfflineMessageBlocked", psychicListResponse.results.get(0).isOfflineMessageBlocked);
        getActivity().startActivity(chatIntent);
    }

    /**
     * A null or empty list changes nothing: the adapter, note box and scroll stay as they were,
     * and isdeleted is not cleared. Otherwise it numbers recent customer notes, creates or
     * refreshes the adapter, applies the opt-out or daily-limit lock, and scrolls when asked.
     */
    private void initAdapter(PsychicNotificationMessageListResponseModel psychicNotificationMessageListResponseModel) {
        if (psychicNotificationMessageListResponseModel.psychicNotificationsList != null && psychicNotificationMessageListResponseModel.psychicNotificationsList.size() > 0) {
            clientSendNoteMaxLimit = sharedPreference.getsendNoteMaxLimit();
            ClientLastNoteLockedCycle = sharedPreference.getClientLastNoteLockedCycle();
            int msgCount = 0;
            // Walks the notes in their current order and numbers customer notes that fall inside
            // the lock cycle, stopping once msgCount reaches the limit. For example, with limit 3
            // and four recent customer notes, the notes get 1, 2 and 3, and the fourth keeps its
            // previous msgCount. Nothing is numbered when today's count is 0.
            for (int i = 0; i < psychicNotificationMessageListResponseModel.psychicNotificationsList.size(); i++) {
                PsychicNotificationMessageListResponseModel.PsychicNotifications psychicNotifications = psychicNotificationMessageListResponseModel.psychicNotificationsList.get(i);
                if (!Validation.isEmptyString(psychicNotifications.sendBy)) {
                    if (psychicNotifications.sendBy.equalsIgnoreCase("Customer")) {
                        if (psychicNotificationMessageListResponseModel.todayCustomerNotesCount > 0 && msgCount < clientSendNoteMaxLimit) {
                            if (isMessageTime(psychicNotifications.sentDateUTCStringFormat)) {
                                msgCount = msgCount + 1;
                                psychicNotificationMessageListResponseModel.psychicNotificationsList.get(i).msgCount = msgCount;
                            }
                        }
                    }
                }
            }

            // The adapter is created once and bound to this fragment for taps and long presses.
            // Later responses swap its model and call notifyDataSetChanged instead of rebuilding
            // it.
            if (notificationMessageListAdaptor == null) {
                notificationMessageListAdaptor = new PsychicNotificationMessageListAdaptor(psychicNotificationMessageListResponseModel);
                notificationMessageListAdaptor.clientSendNoteMaxLimit = clientSendNoteMaxLimit;
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                binding.rvMesssageList.setLayoutManager(llm);
                binding.rvMesssageList.setAdapter(notificationMessageListAdaptor);
                notificationMessageListAdaptor.setClickEvents(this, this);
            } else {
                notificationMessageListAdaptor.psychicNotificationMessageListResponseModel = psychicNotificationMessageListResponseModel;
                notificationMessageListAdaptor.clientSendNoteMaxLimit = clientSendNoteMaxLimit;
                notificationMessageListAdaptor.notifyDataSetChanged();
            }

            if(psychic_data !=null && !psychic_data.clientNotificationsEnabled){
                binding.layMaxLimit.setVisibility(View.VISIBLE);
                binding.layoutSendBox.setVisibility(View.GONE);
                binding.tvMaxLimit.setVisibility(View.VISIBLE);
                binding.tvMaxLimit.setText("Psychic " + psychic_data.lineName + " is opting out of notes at this time");
            }else {
                // The note box is hidden only when today's count equals the limit exactly;
                // layMaxLimit then shows instead.
                if (psychicNotificationMessageListResponseModel.todayCustomerNotesCount == sharedPreference.getsendNoteMaxLimit()) {
                    binding.layMaxLimit.setVisibility(View.VISIBLE);
                    binding.layoutSendBox.setVisibility(View.GONE);
                }
            }

            // After a delete, the flag is consumed and scrolling is skipped, so the list stays
            // where the user was.
            if(isdeleted){
                isdeleted = false;
                return;
            }

            // With more than four notes, the list first jumps to four before the end. A layout
            // listener then smooth-scrolls to the last note whenever the root view is more than
            // 100 px taller than mainLayout while the scroll flag is still set, for example when
            // something such as the soft keyboard shrinks the layout.
            if (notificationMessageListAdaptor.getItemCount() > 4) {
                if (isScrollToDown) {
                    binding.rvMesssageList.scrollToPosition(notificationMessageListAdaptor.getItemCount() - 4);
                }

                binding.mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isScrollToDown) {
                            int heightDiff = binding.mainLayout.getRootView().getHeight() - binding.mainLayout.getHeight();
                            if (heightDiff > 100) {
                                binding.rvMesssageList.smoothScrollToPosition(notificationMessageListAdaptor.getItemCount() - 1);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view, int position) {
        moveToMsgDetails(position);
    }

    @Override
    public void onLongClick(View view, int position) {
    }


    /**
     * Opens a new NotificationDetailsFragment for the tapped note, passing the note and the
     * reaction list. Before that it records the thread size for callApi, works out whether other
     * notes are still unread unless that is already known, and stamps the latest mute status onto
     * the note. The parent must be a NotificationMainFragment, or requireNonNull throws.
     */
    private void moveToMsgDetails(int position) {
        NotificationMainFragment notificationMainFragment = (NotificationMainFragment) getParentFragment();
        Fragment fragment = getFragmentFromTag();
        Bundle bundle = new Bundle();
        if(!noticationMessageListViewModel.isUnreadRecords) {
            findIsUnreadPsychic(position);
        }
        noticationMessageListViewModel.msg_list_size_l2 = noticationMessageListViewModel.messageListResponseModelLiveData.getValue().psychicNotificationsList.size();
        if(!Validation.isEmptyString(ismutedPsychic)) {
            noticationMessageListViewModel.messageListResponseModelLiveData.getValue().psychicNotificationsList.get(position).notificationStatus = ismutedPsychic;
        }
        bundle.putParcelable("psychic_list_data", noticationMessageListViewModel.messageListResponseModelLiveData.getValue().psychicNotificationsList.get(position));
        bundle.putParcelableArrayList("reaction_data", noticationMessageListViewModel.messageListResponseModelLiveData.getValue().reactionsList);
        fragment.setArguments(bundle);
        Objects.requireNonNull(notificationMainFragment).changeFragment(fragment, "psychic_notification_MSG_details");
    }

    /**
     * Returns a fresh NotificationDetailsFragment on every call; no tag lookup takes place.
     */
    private Fragment getFragmentFromTag() {
        return new NotificationDetailsFragment();
    }

    @Override
    public void getStatusResult(GetPsychicStatusResponseModel getPsychicStatusResponseModel) {
        if (getPsychicStatusResponseModel != null) {
            getStatus(getPsychicStatusResponseModel);
        }
    }

    /**
     * First derives the status from entry 0, then overrides it with the entry whose extId equals
     * tempextId; with several matches, the last one wins. For example, entries for ext 5 and ext 9
     * with tempextId 9 use the ext 9 entry. availablityStatus is not reset first, so a pair
     * matching none of the three cases keeps the previous value.
     */
    public void getStatus(GetPsychicStatusResponseModel getPsychicStatusResponseModel) {
        if (getPsychicStatusResponseModel == null)
            return;
        try {
            if (getPsychicStatusResponseModel.data != null && getPsychicStatusResponseModel.data.size() != 0) {
                List<GetPsychicStatusResponseModel.DataBean> dataBeanList = getPsychicStatusResponseModel.data;
                GetPsychicStatusResponseModel.DataBean statusData = getPsychicStatusResponseModel.data.get(0);
                chatStatus = getPsychicStatusResponseModel.data.get(0).chatStatus;
                lineStatus = getPsychicStatusResponseModel.data.get(0).lineStatus;
                if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") ||
                        chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                    availablityStatus = "Busy";
                } else if (lineStatus.equalsIgnoreCase("Available") ||
                        chatStatus.equalsIgnoreCase("Available")) {
                    availablityStatus = "Online";
                } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                    availablityStatus = "Offline";
                }

                for (int i = 0; i < getPsychicStatusResponseModel.data.size(); i++) {
                    if (tempextId == getPsychicStatusResponseModel.data.get(i).extId) {
                        statusData = getPsychicStatusResponseModel.data.get(i);
                        chatStatus = getPsychicStatusResponseModel.data.get(i).chatStatus;
                        lineStatus = getPsychicStatusResponseModel.data.get(i).lineStatus;
                        if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") ||
                                chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                            availablityStatus = "Busy";
                        } else if (lineStatus.equalsIgnoreCase("Available") ||
                                chatStatus.equalsIgnoreCase("Available")) {
                            availablityStatus = "Online";
                        } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                            availablityStatus = "Offline";
                        }
                    }
                }

                btnStatus(availablityStatus);
                binding.tvPsychicStatus.setText(availablityStatus);

                // The CTA buttons below read from the entry matching tempextId, or the first
                // entry when none matches.
                if (statusData.isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") && statusData.messageStatus.equalsIgnoreCase("available")) {
                    binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dm_icon_img));
                    binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                } else if (statusData.isChatEnabled && availablityStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
                    binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_chat_botton));
                    binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                } else {
                    if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                        if (statusData.isDirectMessageEnabled && statusData.messageStatus.equalsIgnoreCase("available")) {
                            binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dm_icon_img));
                            binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                        } else {
                            binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                        }
                    } else {
                        binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                    }
                }

                if (statusData.customerPlaceInQueue == 0) {
                    if (statusData.lineStatus.equals("Available")) {
                        binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                        binding.btnLayout.msgListcallButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_talk_botton));
                        binding.btnLayout.msgListcallButton.setVisibility(View.VISIBLE);
                    } else {
                        if(!statusData.onHiatus){
                            binding.btnLayout.ewtShelf.setVisibility(View.VISIBLE);
                        }
                        binding.btnLayout.msgListcallButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.talk_offline_icon));
                        binding.btnLayout.msgListcallButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                    binding.btnLayout.msgListcallButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.in_queue_cta));
                    binding.btnLayout.msgListcallButton.setVisibility(View.VISIBLE);
                }
                peopleInQueue = statusData.peopleInQueue;

                new CallQueueSetting(getActivity(),
                        statusData.customerPlaceInQueue,
                        statusData.peopleInQueue,
                        binding.btnLayout.queueImg0,
                        binding.btnLayout.queueImg1,
                        binding.btnLayout.queueImg2,
                        binding.btnLayout.queueImg3,
                        binding.btnLayout.queueImg4,
                        binding.btnLayout.queueImg5,
                        binding.btnLayout.tvInQueue,
                        binding.btnLayout.tvInqueueLabel).setQueueData(true);

                String count = peopleInQueue + "";
                if (peopleInQueue != 1)
                    count = count + " people";
                else
                    count = count + " person";
                binding.btnLayout.tvInQueue.setText(count);

                int ewt = statusData.estimatedWaitTime;
                statusData.estimatedWaitTime = ewt;
                int hours = ewt / 60;
                int minutes = ewt % 60;
                if (hours > 0) {
                    binding.btnLayout.tvEwt.setText(hours + "H, " + minutes + " mins");
                } else {
                    binding.btnLayout.tvEwt.setText(ewt + " mins");
                }
                // ChatOnlyMessages
                if (psychicListResponseModel.get(position).isChatOnly) {
                    binding.btnLayout.msgListcallButton.setVisibility(View.GONE);
                    if (psychicListResponseModel.get(position).onHiatus) {
                        binding.btnLayout.ctaHiatus.setVisibility(View.VISIBLE);
                        binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                    } else if (chatStatus.equalsIgnoreCase("OnCall") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")
                            || chatStatus.equalsIgnoreCase("offline") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")
                            || chatStatus.equalsIgnoreCase("OnBreak") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")) {
                        binding.btnLayout.rlChatOnlyMsg.setVisibility(View.VISIBLE);
                        binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                        binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                    } else {
                        binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_chat_botton));
                        binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                        binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                        binding.btnLayout.msgListcallButton.setVisibility(View.GONE);
                    }
                } else {
                    binding.btnLayout.rlChatOnlyMsg.setVisibility(View.GONE);
                    binding.btnLayout.ctaHiatus.setVisibility(View.GONE);
                }

            }
        } catch (Exception exception){
                if (getActivity() != null) {
                        LogManager.e(getActivity(), "", "eventTitle: PsychicNotificationList getStatus() " + exception.toString());
                 }
        }
    }

    /**
     * Applies three layers in order. First, access decides between the blocked layout and the
     * status-based choice of note box or CTA buttons. Next come the online message and the avatar
     * border color. Last, the opt-out or daily-limit override, which wins over both. Status text
     * is trimmed and lowercased, and an unknown value leaves the earlier visibilities untouched.
     */
    private void btnStatus(String status) {
        if(isClientAccessToPsychicNotes){
            binding.layBlockClient.setVisibility(View.GONE);
            switch (status.trim().toLowerCase()) {
                case "online":
                    binding.layoutSendBox.setVisibility(View.GONE);
                    binding.llCtaButton.setVisibility(View.VISIBLE);
                    break;
                case "busy":
                    binding.layoutSendBox.setVisibility(View.VISIBLE);
                    binding.llCtaButton.setVisibility(View.GONE);
                    break;
                case "offline":
                    binding.layoutSendBox.setVisibility(View.VISIBLE);
                    binding.llCtaButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }else {
            binding.layBlockClient.setVisibility(View.VISIBLE);
            binding.layoutSendBox.setVisibility(View.GONE);
            binding.llCtaButton.setVisibility(View.VISIBLE);
        }

        binding.btnLayout.tvOnlineMsg.setVisibility(View.GONE);
        switch (status.trim().toLowerCase()) {
            case "online":
                binding.btnLayout.tvOnlineMsg.setVisibility(View.VISIBLE);
                binding.ivPsychic.setBorderColor(getResources().getColor(R.color.addbonus_text));
                break;
            case "busy":
                binding.ivPsychic.setBorderColor(getResources().getColor(R.color.txt_hyperlink));
                break;
            case "offline":
                binding.ivPsychic.setBorderColor(getResources().getColor(R.color.quantum_grey500));
                break;
            default:
                break;
        }

        if(psychic_data !=null && !psychic_data.clientNotificationsEnabled){
            binding.layMaxLimit.setVisibility(View.VISIBLE);
            binding.layoutSendBox.setVisibility(View.GONE);
            binding.llCtaButton.setVisibility(View.VISIBLE);
        }else {
            // The maxMassageCount > 0 guard keeps a limit of 0 from locking the box. For example,
            // a count of 3 with a limit of 3 hides the box and shows the CTAs.
            if (maxMassageCount > 0 && (maxMassageCount) == clientSendNoteMaxLimit) {
                binding.layoutSendBox.setVisibility(View.GONE);
                binding.llCtaButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reacts to note-refresh broadcasts. Only an "ExtId" extra that matches this psychic's extId
     * after trimming triggers a scrolled reload, followed 200 ms later by a read request.
     * getExtras() is dereferenced, so the broadcast must carry extras.
     */
    private BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String extIds = intent.getExtras().getString("ExtId");
            if (!Validation.isEmptyString(extIds)) {
                if (psychic_data != null && ("" + psychic_data.extId).equalsIgnoreCase(extIds.trim())) {
                    isScrollToDown = true;
                    getMessageListDataAPI();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPNReactionData();
                        }
                    }, 200);

                }
            }
        }
    };

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A leading space is trimmed away. setText re-enters this watcher with the trimmed text,
        // so this pass returns early.
        String email = binding.sendBox.edtChat.getText().toString();
        if (email.startsWith(" ")) {
            binding.sendBox.edtChat.setText(email.trim());
            return;
        }

        // Whitespace does not count toward the limit. For example, with a limit of 160, "hi there"
        // counts 7 characters and leaves 153.
        String total_charcount_text = s.toString().replaceAll("\\s", "");
        int remaining = TOTAL_CHAR_COUNT - total_charcount_text.trim().length();
        binding.sendBox.txtCharlength.setText("" + remaining);

        // At zero or below, the field's maximum length is pinned to its current total length,
        // spaces included, so no further characters can be typed.
        if (remaining <= 0) {
            binding.sendBox.txtCharlength.setText("0");
            int maxlen = s.length();
            InputFilter[] inputFilters = new InputFilter[1];
            inputFilters[0] = new InputFilter.LengthFilter(maxlen);
            binding.sendBox.edtChat.setFilters(inputFilters);
        } else {
            binding.sendBox.txtCharlength.setText("" + remaining);
        }

        // Any text enables the send button. noteValidator may then grey its color again when
        // contact details are found, but it leaves the button enabled.
        if (s.length() > 0) {
            binding.sendBox.sendButton.setEnabled(true);
            binding.sendBox.sendButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.bg_client_msg_color));
            noteValidator(s.toString());

        } else {
            binding.sendBox.sendButton.setEnabled(false);
            binding.sendBox.sendButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.quantum_grey500));
        }
    }

    /**
     * The text must pass noteValidator, and whitespace alone is not sent. Sending to a muted
     * psychic first runs mutedPsychic, which asks to unmute when the global alert is on. On an
     * isSuccess answer, the loader shows and the list reloads 2 seconds later, scrolled down; the
     * reload's callback hides the loader.
     */
    void sendNote(String sendNoteText) {
        if (noteValidator(sendNoteText.trim())) {
            String sender = "Customer";
            if (sendNoteText.trim().length() > 0) {
                if (psychic_data.notificationStatus.equalsIgnoreCase("Muted")) {
                    mutedPsychic();
                }

                // The box is cleared before the request is sent, so the typed text is gone even if
                // the request fails.
                binding.sendBox.edtChat.setText("");

                SendToCustomerList sendToAudioCustomer = new SendToCustomerList(sharedPreference.getUserId(), 0,
                        0, 0, 0, false, isPsychicNotificationsEmailEnabled, lastReadingDateTime);

                ArrayList<SendToCustomerList> sendToAudioCustomerList = new ArrayList<>();
                sendToAudioCustomerList.add(sendToAudioCustomer);

                SendNotesRequestModel sendNotesRequestModel = new SendNotesRequestModel(sendNoteText.trim(), sender, psychic_data.extId, sendToAudioCustomerList);

                alertViewModelSetting.sendNoteAPI(getActivity(), sendNotesRequestModel).observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(String result) {
                        if (!Validation.isEmptyString(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                if (json.has("isSuccess") && json.optBoolean("isSuccess")) {
                                    progressBarHandler.show();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isScrollToDown = true;
                                            getMessageListDataAPI();
                                        }
                                    }, 2000);
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON is rethrown unchecked from inside
                                // the observer.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                });
            }
        }
    }

    public boolean noteValidator(String text) {
        Pattern p = Pattern.compile("[\\w.]+@[\\w.]+");
        Matcher m = p.matcher(text);
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        boolean isSuccess = true;

        while (m.find()) {
            String s = m.group();
            str.setSpan(new BackgroundColorSpan(0xFFFFFF00), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            Log.e("noteeeee = ", s);
            isSuccess = false;
        }

        // The digit check runs on the text with everything except letters and digits removed, so
        // separators cannot split a number. Two specific digit strings are exempt from the check.
        String phone = text.replaceAll("[^a-zA-Z0-9]", "");
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{10,169}(?!\\d)").matcher(phone);
        while (matcher.find()) {
            String s1 = matcher.group();
            Log.e("noteeeee = ", s1);
            if (!(s1.equalsIgnoreCase("18002738255") || s1.equalsIgnoreCase("8002738255"))) {
                // The span offsets come from the stripped string. Because that string is never
                // longer than text, they stay within the builder's bounds.
                str.setSpan(new BackgroundColorSpan(0xFFFFFF00), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                isSuccess = false;
            }
        }

        if (!isSuccess) {
            binding.sendBox.tvRestrictMessage.setVisibility(View.VISIBLE);
            binding.sendBox.tvErrorMessage.setVisibility(View.VISIBLE);
            binding.sendBox.tvRestrictMessage.setText(str);
            binding.sendBox.sendButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.quantum_grey500));
        } else {
            binding.sendBox.tvRestrictMessage.setVisibility(View.GONE);
            binding.sendBox.tvErrorMessage.setVisibility(View.GONE);
            binding.sendBox.tvRestrictMessage.setText(str);
            binding.sendBox.sendButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.bg_client_msg_color));
        }
        return isSuccess;
    }

    /**
     * Long-press sheet for one note. It records that note's history id and builds a six-icon
     * reaction bar whose indices 0 to 5 line up with the rection_items titles and with
     * getReactionMeg's codes. Deleting sets isdeleted and reaction id 0 and then sends the
     * request; picking a reaction marks it submitted and sends it. Closing the sheet clears the
     * long-press selection and restores the backgrounds.
     */
    private void showBottomSheetDialog(View view, int position, int[] location) {

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(),R.style.BottomSheetDialogHandleInside);
        dialog.setContentView(R.layout.delete_notes_bottom_sheet);
        pcComHistoryId =  notificationMessageListAdaptor.psychicNotificationMessageListResponseModel.psychicNotificationsList.get(position).pcComHistoryId;
        String reactionType =  notificationMessageListAdaptor.psychicNotificationMessageListResponseModel.psychicNotificationsList.get(position).reactionType;

        LinearLayout root_view = dialog.findViewById(R.id.root_view);
        LinearLayout linearLayout = dialog.findViewById(R.id.pn_lay_reaction_img2);
        TextView textView = dialog.findViewById(R.id.tv_delete_note);
        String[] reactionTitles  = view.getResources().getStringArray(R.array.rection_items);

        FrameLayout container = new FrameLayout(view.getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 48.0F));
        container.setBackgroundColor(view.getResources().getColor(R.color.color_trasparent_bg));

        ReactionViewGroup reactionViewGroup = new ReactionViewGroup(view.getContext(), new ReactionsConfigBuilder(view.getContext())
                .withReactions(new int[]{
                        R.drawable.like_rec,
                        R.drawable.love_icon_big,
                        R.drawable.happy_icon_big,
                        R.drawable.grateful_icon_big,
                        R.drawable.inspired_icon_big,
                        R.drawable.surprised_icon_big

                })
                .withReactionTexts(reaction -> {
                    return reactionTitles[reaction];
                })
                .withPopupAlpha(0)
                .withHorizontalMargin(30)
                .withReactionSize(view.getResources().getDimensionPixelSize(R.dimen.reactions_item_size))
                .withVerticalMargin(-20)
                .withTextSize(10)
                .withPopupMargin(50)
                .withTextVerticalPadding(5)
                .withTextHorizontalPadding(30)
                .withTextColor(view.getResources().getColor(R.color.black))
                .withTextBackground(view.getResources().getDrawable(R.drawable.pn_reaction_white_rounded))
                .build());
        reactionViewGroup.setBackgroundColor(view.getResources().getColor(R.color.color_trasparent_bg));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        container.addView(reactionViewGroup);
        linearLayout.addView(container);
        // Blurs the main layout behind the sheet; the dismiss listener restores the plain
        // backgrounds.
        binding.fkBlurView.setBlurBackground(getActivity(),binding.mainLayout,80);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deleting relies on isReactionsSubmited being false, because getPNReactionData
                // checks the reaction flag before isdeleted.
                isdeleted = true;
                reactionTypeId = 0;
                getPNReactionData();
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notificationMessageListAdaptor.psychicNotificationMessageListResponseModel.isLongPress = false;
                notificationMessageListAdaptor.psychicNotificationMessageListResponseModel.psychicNotificationsList.get(position).isSelected = false;
                notificationMessageListAdaptor.notifyDataSetChanged();
                binding.rvMesssageList.setBackgroundColor(getResources().getColor(R.color.bg_color_list));
                binding.mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });


        // -1 means no reaction was picked; in that case nothing is sent, the sheet stays open and
        // the listener returns false.
        reactionViewGroup.setReactionSelectedListener(reaction -> {
            if (reaction != -1) {
                isReactionsSubmited = true;
                getReactionMeg(reaction,true);
                dialog.dismiss();
            }
            return reaction != -1;
        });
        dialog.show();
    }



    /**
     * Picks the action by priority: a pending reaction is sent as add-reaction, otherwise a delete
     * as DELETE, otherwise a read with pcComHistoryId reset to 0. The list reloads only on success
     * with a non-zero history id. For example, deleting note 42 sends DELETE with 42 and reloads,
     * while a plain read does not reload.
     */
    private void getPNReactionData(){
        progressBarHandler.show();
        if(isReactionsSubmited){
            isReactionsSubmited =false;
            action_key_value = noticationMessageListViewModel.KEY_ADD_Reaction;
        }else if(isdeleted){
            action_key_value = noticationMessageListViewModel.DELETE;
        }else {

            pcComHistoryId = 0;
            action_key_value = noticationMessageListViewModel.KEY_READ;
        }

        PsychicNotificationReactionRequestModel reactionRequestModel = new PsychicNotificationReactionRequestModel(pcComHistoryId, reactionTypeId, psychic_data.pcComId, action_key_value,"");
        noticationMessageListViewModel.getPNReactionAPIDetail(getActivity(), reactionRequestModel).observe(getViewLifecycleOwner(), new Observer<PsychicNotificationReactionResponseModel>() {
            @Override
            public void onChanged(@Nullable PsychicNotificationReactionResponseModel psychicNotificationReactionResponseModel) {
                if (psychicNotificationReactionResponseModel != null && psychicNotificationReactionResponseModel.isSuccess && pcComHistoryId != 0) {
                    getMessageListDataAPI();
                }
                progressBarHandler.hide();
            }
        });
    }


    /**
     * Maps the bar index to a reaction name, looks up its server id, optionally sends it, and
     * returns a fixed phrase. An index outside 0 to 5 leaves reactionTypeId unchanged and returns
     * "".
     */
    private String getReactionMeg(Integer reaction, boolean isApiCall) {
        isReactionsSubmited =true;
        String msg = "";
        if (reaction == 0) {
            reactionTypeId = getRectionIdFromList("like");
            msg = "I like this!";
        }

        if (reaction == 1) {
            reactionTypeId = getRectionIdFromList("love");
            msg = "I love this!";
        }

        if (reaction == 2) {
            reactionTypeId = getRectionIdFromList("happy");
            msg = "This makes me happy!";
        }

        if (reaction == 3) {
            reactionTypeId = getRectionIdFromList("grateful");
            msg = "This makes me feel grateful!";
        }

        if (reaction == 4) {
            reactionTypeId = getRectionIdFromList("inspired");
            msg = "This inspires me!";
        }

        if (reaction == 5) {
            reactionTypeId = getRectionIdFromList("surprised");
            msg = "This is surprising!";
        }

        if (isApiCall) {
            getPNReactionData();
        }

        return msg;
    }

    /**
     * Turns the name into a code, then scans reaction_list for the first entry whose reactionType
     * matches, ignoring case. For example, entries love→7 and like→3 give 3 for "like". It returns
     * 0 for an empty name, an empty or null list, no match, or any exception.
     */
    private int getRectionIdFromList(String reactionsId) {
        if (Validation.isEmptyString(reactionsId)) {
            return 0;
        }
        try {
            reactionsId = reactionsId.toLowerCase();
            if (reaction_list != null && reaction_list.size() > 0) {
                for (int i = 0; i < reaction_list.size(); i++) {
                    int reactin_id = -1;
                    switch (reactionsId) {
                        case "like":
                            reactin_id = 0;
                            break;
                        case "love":
                            reactin_id = 1;
                            break;
                        case "happy":
                            reactin_id = 2;
                            break;
                        case "grateful":
                            reactin_id = 3;
                            break;
                        case "inspired":
                            reactin_id = 4;
                            break;
                        case "surprised":
                            reactin_id = 5;
                            break;
                    }

                    switch (reactin_id) {
                        case 0:
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("like")) {
                                return reaction_list.get(i).reactionID;
                            }
                            break;

                        case 1:
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("love")) {
                                return reaction_list.get(i).reactionID;
                            }
                            break;

                        case 2:
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("Happy")) {
                                return reaction_list.get(i).reactionID;
                            }
                            break;

                        case 3:
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("Grateful")) {
                                return reaction_list.get(i).reactionID;
                            }
                            break;

                        case 4:
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("inspired")) {
                                return reaction_list.get(i).reactionID;
                            }
                            break;

                        case 5:
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("surprised")) {
                                return reaction_list.get(i).reactionID;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            LogManager.e(getActivity(), "", "eventTitle: PsychicNotificationDetailsFragment -> getRectionIdFromList(), Error - " + e.toString());
        }
        return 0;
    }

    @Override
    public void onLongClick(View view, int position, int[] location) {
        showBottomSheetDialog(view, position, location);
    }


        /**
         * Clears the scroll flag one second after it is called, which gives initAdapter's layout
         * listener time to scroll first.
         */
        void stopScrollToDown(){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isScrollToDown = false;
                }
            }, 1000);
        }



    /**
     * Parses the UTC "yyyy-MM-dd HH:mm:ss" time and truncates the elapsed time to whole hours. It
     * returns true when that is non-negative and below ClientLastNoteLockedCycle. For example,
     * with a cycle of 24, a note from 5 hours ago gives true, from 30 hours ago false, and a
     * future time false. An unparseable string makes the later steps throw, and the catch returns
     * false.
     */
    public boolean isMessageTime(String sentdatetime) {
        boolean isDifference = false;

        try {
            Locale locale = Locale.US;
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            Calendar calendarCurrent = Calendar.getInstance(timeZone);
            String datePatternMessage = "MM/dd/yy · hh:mm a";
            String datePatternGetMessage = "yyyy-MM-dd HH:mm:ss";

            Date mDate = null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePatternGetMessage, locale);
            simpleDateFormat.setTimeZone(timeZone);
            try {
                mDate = simpleDateFormat.parse(sentdatetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

           simpleDateFormat = new SimpleDateFormat(datePatternMessage, locale);
            simpleDateFormat.setTimeZone(timeZone);
            simpleDateFormat.format(mDate);
            Calendar calendarMessage = Calendar.getInstance(timeZone);
            calendarMessage.setTime(mDate);

            long milDiff = (calendarCurrent.getTimeInMillis() - calendarMessage.getTimeInMillis()) / 1000;
            long minutesInMill = (milDiff / 60);
            long hourInSecond = minutesInMill / 60;


            if(hourInSecond > ClientLastNoteLockedCycle && hourInSecond <= ClientLastNoteLockedCycle){
                isDifference = true;
            } else if (minutesInMill > 0 && hourInSecond < ClientLastNoteLockedCycle) {
                isDifference = true;
            } else if (milDiff >= 0 && hourInSecond < ClientLastNoteLockedCycle) {
                isDifference = true;
            }

        } catch (Exception exception) {

        }
        return isDifference;
    }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Matches the registration made in onResume.
            if (listener != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listener);
            }
    }

    /**
     * Opens the FAQ link stored under KEY_BLOCK_FAQ_URL; a missing key or a failure to start the
     * viewer is only logged.
     */
    public void showPsychicNotesFAQ() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(systemMessagesData.getMessage(sharedPreference,systemMessagesData.KEY_BLOCK_FAQ_URL, psychic_data.lineName)));
            startActivity(i);
        } catch (Exception e) {
            Log.e("Psychic_notes_faq", "" + e.getMessage());
        }
    }

    /**
     * Sets isUnreadRecords when any note other than the selected one is unread. For example, with
     * three notes where only index 1 is unread, selecting index 1 gives false.
     */
    void findIsUnreadPsychic(int currentSelectedItemPosition){
        noticationMessageListViewModel.isUnreadRecords = false;
        for(int i=0; i<noticationMessageListViewModel.messageListResponseModelLiveData.getValue().psychicNotificationsList.size();i++){
            if(currentSelectedItemPosition != i){
                if(!noticationMessageListViewModel.messageListResponseModelLiveData.getValue().psychicNotificationsList.get(i).isRead){
                    noticationMessageListViewModel.isUnreadRecords = true;
                    break;
                }
            }
        }
    }

    /**
     * Shows the deleted-notes toast only when the shared flag is true, then clears that flag so
     * the toast appears once. It hides itself after 5 seconds. A null value inside the LiveData
     * throws on unboxing.
     */
    public void isShowDlteMsg(){
        if(noticationMessageListViewModel.dlteMutableLiveData !=null && noticationMessageListViewModel.dlteMutableLiveData.getValue()){
            binding.llDeleteToast.setVisibility(View.VISIBLE);
            binding.llIncludeToast.ivChekMark.setVisibility(View.VISIBLE);
            binding.llIncludeToast.tvToastDeleted.setVisibility(View.VISIBLE);
            binding.llIncludeToast.tvNotification.setText("the notifications.");
            binding.llIncludeToast.layFrom.setVisibility(View.GONE);
            binding.llIncludeToast.tvToastMuted.setVisibility(View.GONE);
            noticationMessageListViewModel.clearDeleteTaostMsg();
            binding.llIncludeToast.taostMainLayout.setBackgroundResource(R.drawable.border_round_notification_toast);
            toastInvisible();
        }
    }

    /**
     * Removes the "/Date(", "-0000" and ")/" wrappers to get milliseconds, then reads them in the
     * device's default time zone. A value carrying any other offset suffix makes Long.valueOf
     * throw to the caller.
     */
    public String ConvertJsonDate(String jsonDate){
        Calendar calendarMessage = Calendar.getInstance();
        String mDate = jsonDate.replace("/Date(", "").replace("-0000", "").replace(")/","");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        calendarMessage.setTimeInMillis(Long.valueOf(mDate));
        // Calendar months start at 0, so one is added before the lookup; for example, index 2
        // gives 3, which is "Mar", and the result reads like "Mar 5, " followed by the year.
        int monthInt = calendarMessage.get(Calendar.MONTH) +1;

        String month = null;
        switch (monthInt){
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
            default:
                month = "Invalid month";
                break;
        }

       return month + " " + calendarMessage.get(Calendar.DAY_OF_MONTH) + ", "+ calendarMessage.get(Calendar.YEAR);
    }

    /**
     * The loader is hidden after 1.5 seconds whether or not any request has finished.
     */
    void showLoader(){
        progressBarHandler.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBarHandler.hide();
            }
        }, 1500);
    }
}
