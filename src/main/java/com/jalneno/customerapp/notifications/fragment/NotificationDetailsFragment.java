/*
 * Shows one psychic notification message and lets the customer react to it, mute its sender or
 * delete it, and turns the sender's availability into chat, message and talk buttons. The
 * notification and the reaction catalogue arrive as fragment arguments and are also put into an
 * activity-scoped BaseViewModel that the host's other fragments share. Reactions, deletes and read
 * receipts all go through getPNReactionData, which picks its action from the isReactionsSubmited
 * and isdeleted flags. getPsychicListData loads the psychic once, draws the buttons, attaches
 * their click flows and starts a status request; its replies come back through getStatusResult and
 * redraw the same buttons from fresher data. Analytics events read the entry at position of the
 * loaded list, so they are sent only once that list exists.
 */
package com.jalneno.customerapp.notifications.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalneno.customerapp.BR;
import com.jalneno.customerapp.PNReactionAnimation.ReactionViewGroup;
import com.jalneno.customerapp.PNReactionAnimation.ReactionsConfigBuilder;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.databinding.FragmentPsychicNotificationDetailsBinding;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicNotificationAlertUpdateRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicNotificationReactionRequestModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertUpdateResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationReactionResponseModel;
import com.jalneno.customerapp.notifications.NotificationMainActivity;
import com.jalneno.customerapp.notifications.PsyNotificationTutorialActivity;
import com.jalneno.customerapp.notifications.viewmodels.BaseViewModel;
import com.jalneno.customerapp.notifications.viewmodels.PsychicNotificationAlertViewModelSetting;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.CallQueueSetting;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the header icons, the toast close icon and the kabob menu
 * items, and as the PsychicStatusListener that onResume registers with CallGetStatusApi.
 */
public class NotificationDetailsFragment extends Fragment implements View.OnClickListener, PsychicStatusListener {

    /**
     * Inflated in onCreateView. Every view change in this class goes through it, including the
     * included toast layout (llIncludeToast) and the button layout (btnLayout).
     */
    private FragmentPsychicNotificationDetailsBinding binding;
    /**
     * Taken from the host activity in onCreate, so its msgListData and flags such as
     * isUnreadRecords, allPsychicsNotificationAlert and isMutedFromL3 are shared with the
     * activity's other fragments.
     */
    private BaseViewModel psychicNotificationDetailsViewModel;
    /**
     * Results of the psychic list request, set in getPsychicListData. It stays null until that
     * reply arrives, which is why the analytics calls check it first.
     */
    public List<PsychicListResponseModel.ResultsBean> psychicListResponseModel;

    /**
     * The notification shown on this screen, read from the psychic_list_data argument in getArgs.
     */
    public PsychicNotificationMessageListResponseModel.PsychicNotifications psychic_list_data;
    /**
     * Reaction catalogue from the reaction_data argument; getRectionIdFromList looks reaction ids
     * up in it by name.
     */
    public List<PsychicNotificationMessageListResponseModel.Reactions> reaction_list;
    public SharedPreference sharedPreference;
    public CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Customer id from the AppPreferences tokens, sent with the psychic list and mute requests.
     */
    public String userId;
    private ProgressBarHandler progressBarHandler;
    /**
     * Kabob menu item views, found again in showPopup each time the menu opens; tvMuteNotification
     * must exist before setKabobMenuText runs.
     */
    public TextView tvDelete, tvMuteNotification, tvClose,tvWhatIsThis;
    /**
     * Latest chat status: first from the list reply, then overwritten by each status refresh. The
     * click handlers and the chat-only rules read it.
     */
    public String chatStatus;
    public String lineStatus;
    /**
     * CTA label sent to analytics: chat or message for the chat button, talk or callback for the
     * call button.
     */
    public String ctaContent;
    /**
     * Action last sent by getPNReactionData: add-reaction, delete or read.
     */
    public String action_key_value;
    /**
     * Set by getReactionMeg just before getPNReactionData, which consumes and clears it.
     */
    public boolean isReactionsSubmited = false;
    /**
     * Set by the delete menu item so getPNReactionData sends DELETE; showDeleteToast clears it
     * after a successful delete.
     */
    public boolean isdeleted = false;
    /**
     * Direction of the next mute request: true asks to unmute a muted psychic, false asks to mute.
     */
    public boolean isMuteUnmute = false;
    private NmoAlertPopUp nmoAlertPopUp;
    /**
     * Payment flags read from SharedPreference on each CTA tap, before the customer detail
     * request, and tested in its callback.
     */
    public boolean isPaypal, isCard;

    /**
     * Index into psychicListResponseModel used for the layout rules and analytics. The click flows
     * read entry 0 of the reply directly.
     */
    public int position = 0;
    public int customerPlaceInQueue;
    public int peopleInQueue;
    /**
     * Reaction id sent with the reaction request; it stays 0 when the chosen name has no match in
     * reaction_list.
     */
    private int reactionTypeId = 0;
    /**
     * One of busy, online or offline, derived from the line and chat statuses; it chooses between
     * the direct-message and chat icons.
     */
    public String availablityStatus;
    private CallGetStatusApi callGetStatusApi;
    /**
     * Static, so one value is shared by all instances of this fragment. It holds the extId whose
     * entry getStatus picks out of a status reply.
     */
    private static int tempextId;
    /**
     * Sent as a string with every analytics event; set in getStatus from the loaded psychic entry,
     * so it stays false until the first status reply.
     */
    public boolean is_test_psychic = false;
    public boolean isPsychicVideo = false;
    public boolean isDirectMessageEnabled;
    public boolean isChatEnabled;
    public String messageStatus;
    public String messageStatusDisplay;
    /**
     * Kabob menu window created in showPopup; the menu item cases in onClick dismiss it.
     */
    public PopupWindow popUp;
    /**
     * Scoped to this fragment, unlike the notification view model; it carries the mute and unmute
     * request.
     */
    public PsychicNotificationAlertViewModelSetting alertViewModelSetting;

    /**
     * Returns a fragment without arguments. A caller must attach a Bundle holding
     * psychic_list_data and reaction_data, because initView requests the psychic by
     * psychic_list_data.extId.
     */
    public NotificationDetailsFragment newInstance() {
        return new NotificationDetailsFragment();
    }

    /**
     * Builds the progress bar and fetches the shared view model before any view exists, since
     * getArgs and getPsychicListData use both during onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Created here, before onCreateView, because getPsychicListData shows it as soon as the
        // view is built.
        progressBarHandler = new ProgressBarHandler(getActivity());

        //init viewModel
        psychicNotificationDetailsViewModel = ViewModelProviders.of(getActivity()).get(BaseViewModel.class);


    }

    /**
     * getArgs must run before initView: it fills psychic_list_data, which the psychic list request
     * in initView needs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_psychic_notification_details, container, false);

        //get data from Args
        getArgs();
        // init view
        initView();
        return binding.getRoot();
    }

    /**
     * Creates the helpers, routes the header taps to onClick, reads the user id, then starts the
     * first psychic list request and the delayed content-view analytics.
     */
    private void initView() {
        // Helpers are built per view; the chat and call click flows use sharedPreference,
        // customerGetDetailAPI and nmoAlertPopUp.
        sharedPreference = new SharedPreference(getActivity());
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
        nmoAlertPopUp = new NmoAlertPopUp(getActivity());
        // Shared instance: getPsychicListData starts a status request on it and onResume registers
        // this fragment to receive the reply.
        callGetStatusApi = CallGetStatusApi.getInstance();
        //set onclick 3 dot menu
        binding.ivKabobIcon.setOnClickListener(this);
        binding.llIncludeToast.toastIvClose.setOnClickListener(this);
        binding.ivSchedule.setOnClickListener(this);
        binding.mainLayout.setOnClickListener(this);

        // Read before getPsychicListData, which sends it with the list request.
        userId = AppPreferences.getTokens(getActivity()).userId;
        alertViewModelSetting = ViewModelProviders.of(this).get(PsychicNotificationAlertViewModelSetting.class);
        //First time data call
        getPsychicListData();


        //Send content view event to mixpanel here
        contentViewEvent();
    }

    // Retries while the view exists until both the notification and the psychic details are available
    private void contentViewEvent(){
        // Each attempt waits 1500 ms on the looper of the thread that posts it, here the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the retry loop once the view is gone, so no event fires after the screen is
                // left.
                if (getView() == null)
                    return;
                // Example: if the list reply lands 2 s after opening, the check at 1.5 s fails and
                // reschedules, and the check at 3 s sends Content_Viewed once.
                if(psychic_list_data!=null && psychicListResponseModel!=null)
                    Content_Viewed(psychic_list_data.pcComHistoryId);
                else
                    contentViewEvent();
            }
        },1500);
    }
    /**
     * Reads the notification and the reaction catalogue from the arguments, publishes the
     * notification to the shared view model, binds it, and sets the reaction area by whether a
     * reaction was already saved. Any exception is logged and leaves the view partly set.
     */
    public void getArgs() {
        try {
            if (getArguments() != null) {
                psychic_list_data = getArguments().getParcelable("psychic_list_data");
                reaction_list= getArguments().getParcelableArrayList("reaction_data");

                //set psychic Data to viewmodel to use in child views;
                if (psychic_list_data != null) {
                    // The shared view model holds this same object, so code that reads msgListData
                    // sees edits made through psychic_list_data, such as notificationStatus
                    // changes, as long as nothing replaces it.
                    psychicNotificationDetailsViewModel.msgListData.setValue(psychic_list_data);

                    binding.pnTvLabel.setText("Slide your finger along to select a reactions and let\nPsychic " + psychic_list_data.lineName+" know what you think of her message.");
                    // Data binding variable for the layout; muteNotificationPsychic sets it again
                    // after a status change.
                    binding.setVariable(BR.messageListModel, psychic_list_data);
                    // Updates the host's tabs when the opened message is unread and the shared
                    // view model has not flagged unread records; the second initTablayout argument
                    // is the inverse of allPsychicsNotificationAlert. The cast needs
                    // NotificationMainActivity as host.
                    if(!psychicNotificationDetailsViewModel.isUnreadRecords && !psychicNotificationDetailsViewModel.msgListData.getValue().isRead){
                        ((NotificationMainActivity)getActivity()).initTablayout(false,!psychicNotificationDetailsViewModel.allPsychicsNotificationAlert);
                    }
                    // Cleared after the check, so for the next message opened the condition above
                    // depends only on isRead until the flag is set again.
                    psychicNotificationDetailsViewModel.isUnreadRecords=false;

                    if (Validation.isEmptyString(psychic_list_data.reactionType)) {
                        //no reaction yet, show the reaction picker
                        reactionImgHoverClick();
                        // Called with isUpdateUi false only for its side effect of showing the
                        // picker and setting the slide label; the returned id is not used here.
                        getRectionIdFromList(psychic_list_data.reactionType.toLowerCase(),false);
                        // With no saved reaction, the chosen-reaction icon, its caption and their
                        // margin stay hidden until the picker listener shows them.
                        binding.imgSelectedReaction.setVisibility(View.GONE);
                        binding.tvReactionMsg.setVisibility(View.GONE);
                        binding.tvMarginR.setVisibility(View.GONE);
                    } else {
                        binding.tvReactionMsg.setVisibility(View.VISIBLE);
                        binding.tvMarginR.setVisibility(View.VISIBLE);
                        binding.imgSelectedReaction.setVisibility(View.VISIBLE);
                        // isUpdateUi true sets the bottom label, hides the picker, and shows the
                        // saved reaction's icon when the name matches an entry in reaction_list;
                        // an unmatched name leaves the icon unchanged.
                        getRectionIdFromList(psychic_list_data.reactionType.toLowerCase(),true);
                    }

                }
            }
        } catch (Exception e) {
            // Logs only while the fragment is attached, since LogManager is handed the activity.
            if (getActivity() != null) {
                LogManager.e(getActivity() ,"", "eventTitle: PsychicNotificationDetailsFragment -> getArgs(), Error - " + e.toString());
            }
        }

    }




    /**
     * Builds the slide-to-react picker inside pnLayReactionImg2. The six drawables are ordered to
     * match the indexes getReactionMeg handles, 0 for like through 5 for surprised, and each
     * caption comes from the rection_items array at the same index.
     */
    private void reactionImgHoverClick() {
        // The array needs at least six entries, one per reaction, for the caption lambda below to
        // index.
        String[] reactionMessages = getResources().getStringArray(R.array.rection_items);
        final FrameLayout rootLayout = new FrameLayout(getActivity());
        rootLayout.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        rootLayout.setBackgroundColor(getResources().getColor(R.color.color_trasparent_bg));
        // Popup alpha 0 and the transparent backgrounds let the picker sit over the message; sizes
        // and margins are pixel and text values handed to ReactionsConfigBuilder.
        ReactionViewGroup reactionViewGroup = new ReactionViewGroup(getActivity(),
                new ReactionsConfigBuilder(requireActivity())
                        .withReactions(new int[]{R.drawable.like_rec,
                                R.drawable.love_icon_big,
                                R.drawable.happy_icon_big,
                                R.drawable.grateful_icon_big,
                                R.drawable.inspired_icon_big,
                                R.drawable.surprised_icon_big,
                        })
                        .withReactionTexts(integer -> reactionMessages[integer])
                        .withPopupAlpha(0)
                        .withHorizontalMargin(30)
                        .withReactionSize(getResources().getDimensionPixelSize(R.dimen.reactions_item_size))
                        .withVerticalMargin(-20)
                        .withTextSize(10)
                        .withPopupMargin(50)
                        .withTextVerticalPadding(5)
                        .withTextHorizontalPadding(30)
                        .withTextColor(getResources().getColor(R.color.black))
                        .withTextBackground(getResources().getDrawable(R.drawable.pn_reaction_white_rounded))
                        .build());
        reactionViewGroup.setBackgroundColor(getResources().getColor(R.color.color_trasparent_bg));
        rootLayout.addView(reactionViewGroup);

        // Added once per view creation, from getArgs, when no reaction is saved.
        binding.pnLayReactionImg2.addView(rootLayout);


        // Returns whether a real reaction was chosen; -1 marks no choice and leaves the picker and
        // captions untouched.
        reactionViewGroup.setReactionSelectedListener(selected -> {
            if (selected != -1) {
                // getReactionMeg shows the icon, records the reaction and sends it before the
                // caption text is set here.
                binding.tvReactionMsg.setText("" + getReactionMeg(selected,true));
                // Runs after getReactionMeg returns, so it hides the picker even for index 0,
                // where getRectionIdFromList with false had made it visible again.
                binding.pnLayReactionImg2.setVisibility(View.GONE);
            }
            return selected != -1;
        });
    }

    /**
     * Maps a picker index to its caption, shows the matching icon, looks up the reaction id, logs
     * the rating and, when isNeedToCallApi is true, sends it. An index outside 0 to 5 returns an
     * empty caption and keeps the previous reactionTypeId.
     */
    private String getReactionMeg(Integer selectedIndex, boolean isNeedToCallApi) {
        String msg = "";
        // Set before getPNReactionData runs, so that method sends the add-reaction action rather
        // than read or delete.
        isReactionsSubmited = true;
        binding.tvReactionMsg.setVisibility(View.VISIBLE);
        binding.imgSelectedReaction.setVisibility(View.VISIBLE);

        if (selectedIndex == 0) {
            binding.imgSelectedReaction.setImageResource(R.drawable.like_rec);
            msg = "I like this!";
            // Index 0 passes isUpdateUi false, which shows the picker and the slide label again;
            // the listener hides the picker right after this method returns.
            reactionTypeId = getRectionIdFromList("like",false);
            Content_Rated(psychic_list_data.pcComHistoryId, "like");
        }
        if (selectedIndex == 1) {
            binding.imgSelectedReaction.setImageResource(R.drawable.love_icon_big);
            msg = "I love this!";


            reactionTypeId = getRectionIdFromList("love",true);
            // The analytics label can differ from the lookup name: love is sent as heart and
            // inspired as inspiring.
            Content_Rated(psychic_list_data.pcComHistoryId, "heart");
        }
        if (selectedIndex == 2) {
            binding.imgSelectedReaction.setImageResource(R.drawable.happy_icon_big);
            msg = "This makes me happy!";


            reactionTypeId = getRectionIdFromList("happy",true);
            Content_Rated(psychic_list_data.pcComHistoryId, "happy");
        }
        if (selectedIndex == 3) {
            binding.imgSelectedReaction.setImageResource(R.drawable.grateful_icon_big);
            msg = "This makes me feel grateful!";

            reactionTypeId = getRectionIdFromList("grateful",true);
            Content_Rated(psychic_list_data.pcComHistoryId, "grateful");
        }
        if (selectedIndex == 4) {
            binding.imgSelectedReaction.setImageResource(R.drawable.inspired_icon_big);
            msg = "This inspires me!";

            reactionTypeId = getRectionIdFromList("inspired",true);
            Content_Rated(psychic_list_data.pcComHistoryId, "inspiring");
        }
        if (selectedIndex == 5) {
            binding.imgSelectedReaction.setImageResource(R.drawable.surprised_icon_big);
            msg = "This is surprising!";


            reactionTypeId = getRectionIdFromList("surprised",true);
            Content_Rated(psychic_list_data.pcComHistoryId, "surprised");
        }

        // Only the picker listener calls this, and it passes true, so each on-screen selection
        // sends one request.
        if (isNeedToCallApi) {
            getPNReactionData();
        }

        return msg;
    }

    /**
     * Returns the reactionID of the first reaction_list entry whose type matches reactionType
     * ignoring case, or 0 for an empty name, a null or empty list, an unknown name, no match or an
     * exception. Label and picker visibility are set before the lookup whatever its result.
     * Example: with entries Like (id 3) and Love (id 7), LOVE with isUpdateUi true sets the love
     * icon and returns 7.
     */
    private int getRectionIdFromList(String reactionType,boolean isUpdateUi) {
        if(Validation.isEmptyString(reactionType)){
            return 0;
        }

        try {
            // Lowercased so the switch cases, which are all lowercase, also match input such as
            // Happy.
            reactionType = reactionType.toLowerCase();
            // true shows the post-reaction label and hides the picker; false shows the picker with
            // a label naming the psychic.
            if (isUpdateUi) {
                binding.pnTvLabel.setText(getResources().getString(R.string.reaction_bottom_msg));
                binding.pnLayReactionImg2.setVisibility(View.GONE);
            }else
            {
                binding.pnLayReactionImg2.setVisibility(View.VISIBLE);
                binding.pnTvLabel.setText("Slide your finger along to select a reactions and let\nPsychic " + psychic_list_data.lineName+" know what you think of her message.");
            }
            if (reaction_list != null && reaction_list.size() > 0) {
                for (int i = 0; i < reaction_list.size(); i++) {

                    // The switch runs again for each entry; a case's break leaves only the switch,
                    // so the loop moves on until an entry matches.
                    switch (reactionType) {
                        case "like":
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("like")) {
                                if (isUpdateUi) {
                                    binding.imgSelectedReaction.setImageResource(R.drawable.like_rec);
                                }
                                return reaction_list.get(i).reactionID;
                            }

                            break;
                        case "love":
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("love")) {
                                if (isUpdateUi) {
                                    binding.imgSelectedReaction.setImageResource(R.drawable.love_icon_big);
                                }
                                return reaction_list.get(i).reactionID;
                            }

                            break;
                        case "happy":
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("Happy")) {
                                if (isUpdateUi) {
                                    binding.imgSelectedReaction.setImageResource(R.drawable.happy_icon_big);
                                }
                                return reaction_list.get(i).reactionID;
                            }

                            break;
                        case "grateful":
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("Grateful")) {
                                if (isUpdateUi) {
                                    binding.imgSelectedReaction.setImageResource(R.drawable.grateful_icon_big);
                                }
                                return reaction_list.get(i).reactionID;
                            }

                            break;
                        case "inspired":
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("inspired")) {
                                if (isUpdateUi) {
                                    binding.imgSelectedReaction.setImageResource(R.drawable.inspired_icon_big);
                                }

                                return reaction_list.get(i).reactionID;
                            }

                            break;
                        case "surprised":
                            if (reaction_list.get(i).reactionType.equalsIgnoreCase("surprised")) {
                                if (isUpdateUi) {
                                    binding.imgSelectedReaction.setImageResource(R.drawable.surprised_icon_big);
                                }

                                return reaction_list.get(i).reactionID;
                            }

                            break;

                        // Names outside the six reactions match no case, and the method ends with
                        // 0 after the loop.
                        default:
                            break;
                    }
                }
            }
        }catch (Exception e){
            LogManager.e(getActivity() , "", "eventTitle: PsychicNotificationDetailsFragment -> getRectionIdFromList(), Error - " + e.toString());
        }
        return 0;
    }

    //Call send reaction api list
    private void getPNReactionData() {
        // Sends one notification action. Precedence: add-reaction when a reaction was just picked,
        // else delete when isdeleted is set, else read. Example: with isReactionsSubmited and
        // isdeleted both true, only the reaction is sent and isdeleted stays set for the next
        // call.
        progressBarHandler.show();
        if (isReactionsSubmited) {
            // Cleared here so the next call, such as the read action from onResume, is not sent as
            // another reaction.
            isReactionsSubmited = false;
            action_key_value = psychicNotificationDetailsViewModel.KEY_ADD_Reaction;
        } else if (isdeleted) {
            action_key_value = psychicNotificationDetailsViewModel.DELETE;
        } else {
            action_key_value = psychicNotificationDetailsViewModel.KEY_READ;
        }
        // The history and message ids come from msgListData; for read and delete actions the
        // reaction id is whatever reactionTypeId last held, 0 if none was chosen.
        PsychicNotificationReactionRequestModel requestModel = new PsychicNotificationReactionRequestModel(
                psychicNotificationDetailsViewModel.msgListData.getValue().pcComHistoryId,
                reactionTypeId,
                psychicNotificationDetailsViewModel.msgListData.getValue().pcComId,
                action_key_value,
                "");
        // The observer is bound to this view, so it is removed when the view is destroyed.
        psychicNotificationDetailsViewModel.getPNReactionAPIDetail(getActivity(), requestModel)
                .observe(getViewLifecycleOwner(), new Observer<PsychicNotificationReactionResponseModel>() {
                    @Override
                    public void onChanged(PsychicNotificationReactionResponseModel model) {
                        // A null reply, a failed reply and a successful read or reaction all just
                        // hide the progress bar; only a successful delete leaves the screen.
                        if (model != null) {

                            if (model.isSuccess) {
                                if (isdeleted) {
                                    showDeleteToast();
                                    // Called after showDeleteToast has gone back; it posts a hide
                                    // of llDeleteToast 5 s later.
                                    toastInvisible();
                                }

                            }
                        }
                        progressBarHandler.hide();
                    }

                });
    }


    /**
     * Sends the mute or unmute request chosen by isMuteUnmute for psychic_list_data.extId and, on
     * success, updates the stored status, the toast, the kabob label and the binding.
     */
    void muteNotificationPsychic() {
        progressBarHandler.show();

        PsychicNotificationAlertUpdateRequestModel requestModel = new PsychicNotificationAlertUpdateRequestModel(userId, psychic_list_data.extId,
                isMuteUnmute, "");

        alertViewModelSetting.getPsychicAlertUpdateDatas(getActivity(), requestModel)
                .observe(getViewLifecycleOwner(), new Observer<PsychicNotificationAlertUpdateResponseModel>() {
                    @Override
                    public void onChanged(PsychicNotificationAlertUpdateResponseModel responseModel) {
                        // Only a successful reply changes state; the progress bar is hidden either
                        // way.
                        if (responseModel.isSuccess) {
                            PsychicNotificationMessageListResponseModel.PsychicNotifications data = psychicNotificationDetailsViewModel.msgListData.getValue();
                            // isMuteUnmute false means this was a mute: a non-empty status becomes
                            // Muted, and the muted toast names the psychic and hides itself after
                            // 5 s.
                            if (!isMuteUnmute) {
                                if(!Validation.isEmptyString(data.notificationStatus)) {
                                    data.notificationStatus = "Muted";
                                }
                                binding.llDeleteToast.setVisibility(View.VISIBLE);
                                binding.llIncludeToast.ivChekMark.setVisibility(View.INVISIBLE);
                                binding.llIncludeToast.tvToastMuted.setVisibility(View.VISIBLE);
                                binding.llIncludeToast.tvNotification.setText("all future notifications");

                                binding.llIncludeToast.psyname.setText(psychic_list_data.lineName);
                                binding.llIncludeToast.taostMainLayout.setBackgroundResource(R.drawable.border_round_notification_toast_mute);
                                toastInvisible();
                            } else {

                                // An unmute hides any visible toast and turns a non-empty status
                                // into Active.
                                binding.llDeleteToast.setVisibility(View.GONE);
                                if(!Validation.isEmptyString(data.notificationStatus)) {
                                    data.notificationStatus = "Active";
                                }
                            }
                            // Reads psychic_list_data, so the new status reaches the shared
                            // isMutedFromL3 only while msgListData still holds the object getArgs
                            // stored.
                            psychicNotificationDetailsViewModel.isMutedFromL3 = psychic_list_data.notificationStatus;
                            // tvMuteNotification belongs to the menu that was just dismissed; the
                            // next showPopup sets its label again.
                            setKabobMenuText();
                            // Rebinding and notifying makes layout expressions that read the
                            // notification, such as its status, redraw.
                            binding.setVariable(BR.messageListModel, psychic_list_data);
                            binding.notifyPropertyChanged(BR.messageListModel);
                        }
                        progressBarHandler.hide();
                    }
                });

        // The observer above is attached first, so the reply from this direct call reaches it; the
        // call is made only when the view model already holds its LiveData.
        if (alertViewModelSetting.alertUpdateResponseModelLiveData != null) {
            alertViewModelSetting.callPsychicNotificationAlertUpdateAPI(getActivity(), requestModel);
        }

    }

    //Load the psychic details and set up the chat / talk buttons
    void getPsychicListData() {
        // Requests the notification's psychic, then on reply stores the results, starts a live
        // status check and sets the chat and call buttons, queue view, wait time, chat-only and
        // hiatus states, and both click flows.
        if (progressBarHandler != null) {
            progressBarHandler.show();
        }
        // Search options are all empty, so the request is narrowed by psychic_list_data.extId,
        // which getArgs must have set.
        PsychicListRequestModel.SearchOptionsBean searchOptionsBean = new PsychicListRequestModel.SearchOptionsBean("", "", "", "",
                "", "");
        PsychicListRequestModel requestModel = new PsychicListRequestModel(userId, "", "", "", searchOptionsBean, 1, 1005,
                psychic_list_data.extId, 0, 1, "");
        psychicNotificationDetailsViewModel.getPsychicListDatas(getActivity(), requestModel)
                .observe(getViewLifecycleOwner(), new Observer<PsychicListResponseModel>() {
                    @Override
                    public void onChanged(PsychicListResponseModel response) {
                        try {
                            // Hidden before any parsing, so a failure below cannot leave the bar
                            // showing.
                            progressBarHandler.hide();
                            // A null or empty result list changes nothing on screen and attaches
                            // no click listener.
                            if (response.results != null && response.results.size() != 0) {
                                psychicListResponseModel = response.results;
                                // Statuses come from entry 0 and feed the availability rules
                                // below; getStatus overwrites them later.
                                chatStatus = response.results.get(0).chatStatus;
                                lineStatus = response.results.get(0).lineStatus;
                                // Starts a status refresh for the same psychic; the reply goes to
                                // getStatusResult once onResume has registered this fragment.
                                callGetStatusApi.CallGetStatusApi(String.valueOf(psychic_list_data.extId));
                                // Kept so getStatus can pick this psychic's entry out of a status
                                // reply.
                                tempextId = psychic_list_data.extId;

                                // Availability precedence: any OnCall or OnBreak makes it busy,
                                // then any Available makes it online, then any offline makes it
                                // offline. If no rule matches, availablityStatus is empty.
                                availablityStatus = "";
                                if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") ||
                                        chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                                    availablityStatus = "busy";
                                } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                                    availablityStatus = "online";
                                } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                                    availablityStatus = "offline";
                                }

                                // Chat button order: direct-message icon when DMs are enabled, the
                                // psychic is offline and messaging is available; chat icon when
                                // chat is enabled, the psychic is online and chat is available;
                                // otherwise the group rule below. Example: line Offline with chat
                                // Available gives online, so a chat-enabled psychic gets the chat
                                // icon.
                                if (psychicListResponseModel.get(position).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") &&
                                        psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("available")) {
                                    binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dm_icon_img));
                                    binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                                } else if (psychicListResponseModel.get(position).isChatEnabled && availablityStatus.equalsIgnoreCase("online") &&
                                        chatStatus.equalsIgnoreCase("available")) {
                                    binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_chat_botton));
                                    binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                                } else {
                                    // Customers in group 0 or 16 get no message button
                                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                                        binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                                    } else {
                                        // Outside groups 0 and 16, the DM icon still shows
                                        // whenever DMs are enabled and messaging is available,
                                        // whatever the availability.
                                        if (psychicListResponseModel.get(position).isDirectMessageEnabled && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("available")) {
                                            binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dm_icon_img));
                                            binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                                        } else {
                                            binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                // Call button: no queue place with line exactly Available
                                // (case-sensitive) gives the talk icon; no place with any other
                                // line status gives the offline icon plus the wait shelf unless on
                                // hiatus; any queue place gives the in-queue icon.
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

                                // Stored in the field for the queue label built below.
                                peopleInQueue = psychicListResponseModel.get(position).peopleInQueue;

                                // Runs before tvInQueue is set below, so that text is what remains
                                // if CallQueueSetting also writes the label.
                                new CallQueueSetting(getActivity(), psychicListResponseModel.get(position).customerPlaceInQueue,
                                        psychicListResponseModel.get(position).peopleInQueue, binding.btnLayout.queueImg0, binding.btnLayout.queueImg1, binding.btnLayout.queueImg2,
                                        binding.btnLayout.queueImg3, binding.btnLayout.queueImg4, binding.btnLayout.queueImg5, binding.btnLayout.tvInQueue, binding.btnLayout.tvInqueueLabel).setQueueData(true);

                                String txtQueue = "" + peopleInQueue;
                                // Example: 1 gives "1 person"; 0 and 3 give "0 people" and "3
                                // people".
                                if (peopleInQueue != 1) {
                                    txtQueue += " people";
                                } else {
                                    txtQueue += " person";
                                }
                                binding.btnLayout.tvInQueue.setText(txtQueue);
                                int ewt = psychicListResponseModel.get(position).estimatedWaitTime;
                                psychicListResponseModel.get(position).estimatedWaitTime = ewt;

                                // Wait time in minutes, split into hours and remainder: 135 gives
                                // 2 and 15, shown as "2H, 15 mins"; 45 gives hour 0 and is shown
                                // whole as "45 mins".
                                int hour = ewt / 60;
                                int min = ewt % 60;

                                String ahead = "";
                                if (hour > 0) {
                                    ahead = hour + "H, " + min + " mins";
                                } else {
                                    ahead = ewt + " mins";
                                }
                                binding.btnLayout.tvEwt.setText(ahead);

                                // Chat-only psychics never keep the call button. On hiatus they
                                // get the hiatus banner instead of chat; otherwise, when chat is
                                // OnCall, offline or OnBreak and messaging is offline, the
                                // chat-only panel replaces the chat button, and in any other case
                                // the chat icon shows.
                                if (psychicListResponseModel.get(position).isChatOnly) {
                                    binding.btnLayout.msgListcallButton.setVisibility(View.GONE);

                                    if (psychicListResponseModel.get(position).onHiatus) {
                                        binding.btnLayout.ctaHiatus.setVisibility(View.VISIBLE);
                                        binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                                    } else {
                                        if ((chatStatus.equalsIgnoreCase("OnCall") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")) ||
                                                (chatStatus.equalsIgnoreCase("offline") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")) ||
                                                (chatStatus.equalsIgnoreCase("OnBreak") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline"))) {
                                            binding.btnLayout.rlChatOnlyMsg.setVisibility(View.VISIBLE);
                                            binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                                            binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                                        } else {
                                            binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_chat_botton));
                                            binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                                            binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                                            binding.btnLayout.msgListcallButton.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Psychics that also take calls have both chat-only panels
                                    // hidden.
                                    binding.btnLayout.rlChatOnlyMsg.setVisibility(View.GONE);
                                    binding.btnLayout.ctaHiatus.setVisibility(View.GONE);
                                }

                                // Runs after all the rules above, so a hiatus whose return time is
                                // still ahead overrides them and hides both buttons.
                                if (psychicListResponseModel.get(position).onHiatus) {
                                    // far-future time used when no return date is known
                                    String returnTime = "9999999999999";
                                    binding.btnLayout.bioHiatusText.setText("I will be away until further notice");
                                    // With a return date, the text shows it as month, day and year
                                    // via ConvertJsonDate, and the far-future default is replaced
                                    // by the date's own milliseconds.
                                    if (psychicListResponseModel.get(position).onHiatusReturnDate != null) {
                                        String returnDate = ConvertJsonDate(psychicListResponseModel.get(position).onHiatusReturnDate);
                                        binding.btnLayout.bioHiatusText.setText("I will be away until \n" + returnDate);
                                        // Drops the offset and every character other than digits
                                        // and dots: /Date(123-0000)/ becomes 123, compared next
                                        // with the current epoch milliseconds.
                                        returnTime = psychicListResponseModel.get(position).onHiatusReturnDate
                                                .replaceAll("-0000", "").replaceAll("[^\\d.]", "");
                                    }
                                    // A remainder that is not a plain number throws here and is
                                    // caught at the end of the observer, so the click listeners
                                    // below are not attached.
                                    if (System.currentTimeMillis() < Long.parseLong(returnTime)) {
                                        binding.btnLayout.ctaHiatus.setVisibility(View.VISIBLE);
                                        binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                                        binding.btnLayout.msgListcallButton.setVisibility(View.GONE);
                                    }
                                } else {
                                    binding.btnLayout.ctaHiatus.setVisibility(View.GONE);
                                }

                                // Listeners are set only after the layout rules, so neither button
                                // reacts before a psychic list reply with results.
                                binding.btnLayout.msgListchatButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Read at tap time from SharedPreference, before the
                                        // customer detail request whose callback tests them.
                                        if (sharedPreference != null) {
                                            isPaypal = sharedPreference.getIsPaypal();
                                            isCard = sharedPreference.getIsCard();
                                        }
                                        // Exact, case-sensitive match on Available; any other
                                        // value is logged as a message CTA.
                                        if (psychicListResponseModel.get(position).chatStatus.equals("Available")) {
                                            ctaContent = "chat";
                                        } else {
                                            ctaContent = "message";
                                        }
                                        ctaTappedMixpanelEvent(ctaContent);
                                        // Customers outside groups 0 and 16 go through the payment
                                        // checks; groups 0 and 16 are sent to
                                        // SetupAccountActivityNC with the psychic's details.
                                        if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                                            // TwilioApplication.isNmo goes straight to the NMO
                                            // popup without a network call.
                                            if (TwilioApplication.isNmo) {
                                                nmoAlertPopUp.alertShow();
                                            } else {
                                                // The rest waits for the customer detail reply: an
                                                // nmo flag shows the popup, no card, no PayPal and a
                                                // zero balance open payment method selection, and
                                                // otherwise the chat route is picked.
                                                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                                    @Override
                                                    public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                                        if (paySettingResponseModel.nmo) {
                                                            nmoAlertPopUp.alertShow();
                                                        } else if (!isPaypal && !isCard && paySettingResponseModel.availableDollarBalance == 0.0) {
                                                            // The extras mark a first-psychic card flow at
                                                            // position 0, and the slide-up transition applies to
                                                            // this launch.
                                                            Intent paymentIntent = new Intent(getContext(), ChoosePaymentMethodActivity.class);
                                                            paymentIntent.putExtra("isFisrtPsychic", true);
                                                            paymentIntent.putExtra("isCard", true);
                                                            paymentIntent.putExtra("position", 0);
                                                            getActivity().startActivity(paymentIntent);
                                                            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                                        } else if (isCard || isPaypal || paySettingResponseModel.availableDollarBalance != 0.0) {
                                                            // Chat route order: real-time chat through
                                                            // AppChatFlowType when ChatCTAClickCondition allows
                                                            // it and the web chat flow is on; else, with a
                                                            // non-empty chatStatus, SMS redirection when its
                                                            // message button rule and the SMS flow flag agree;
                                                            // else ChatActivity through moveChatScreen. An empty
                                                            // chatStatus does nothing.
                                                            if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(response.results.get(0).chatStatus,
                                                                    response.results.get(0).lineStatus) && sharedPreference.getisWebChatFlow()) {
                                                                // init must run before reserveChat, which receives
                                                                // the psychic's id, name, customer price and base
                                                                // price.
                                                                AppChatFlowType.getInstance().init(getActivity());
                                                                AppChatFlowType.getInstance().reserveChat(true,
                                                                        String.valueOf(response.results.get(0).extId),
                                                                        response.results.get(0).lineName,
                                                                        String.valueOf(response.results.get(0).customerPrice),
                                                                        response.results.get(0).basePrice);
                                                            } else if (!Validation.isEmptyString(chatStatus) && response != null && response.results != null) {
                                                                if (SMSRedirection.getInstance().isMessageButtonVisible(getActivity(),
                                                                        response.results.get(0).isDirectMessageEnabled,
                                                                        response.results.get(0).chatStatus,
                                                                        response.results.get(0).lineStatus,
                                                                        response.results.get(0).isChatEnabled,
                                                                        response.results.get(0).messageStatus) && sharedPreference.getisSmsFlow()) {
                                                                    SMSRedirection.getInstance().moveNext(getActivity(),
                                                                            response.results.get(0).images,
                                                                            String.valueOf(response.results.get(0).extId),
                                                                            response.results.get(0).lineName,
                                                                            chatStatus);
                                                                } else {
                                                                    moveChatScreen(response);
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
                                            // nc_confirmation_type is 0 for an Available line and
                                            // 2 otherwise; the call button uses 1 and 3. It is not
                                            // set when lineStatus is empty.
                                            Intent in = new Intent(getActivity(), SetupAccountActivityNC.class);
                                            in.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                                            if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                                                if (response.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                                    in.putExtra("nc_confirmation_type", 0);
                                                } else {
                                                    in.putExtra("nc_confirmation_type", 2);
                                                }
                                            }
                                            in.putExtra("extId", String.valueOf(response.results.get(0).extId));
                                            in.putExtra("lineName", response.results.get(0).lineName);
                                            // Reads images.get(0), so an empty image list aborts
                                            // the navigation here.
                                            if (response.results.get(0).images.isEmpty())
                                                return;
                                            in.putExtra("image", response.results.get(0).images.get(0));
                                            in.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                                            in.putExtra("lineName", response.results.get(0).lineName);
                                            in.putExtra("tools", response.results.get(0).tools);
                                            in.putExtra("skills", response.results.get(0).skills);
                                            in.putExtra("specialities", response.results.get(0).specialities);
                                            in.putExtra("totalReadings", response.results.get(0).totalReadings);
                                            in.putExtra("usp", response.results.get(0).usp);
                                            in.putExtra("basePrice", response.results.get(0).basePrice);
                                            in.putExtra("style", response.results.get(0).style);
                                            in.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                                            // The cast assumes the images list is an ArrayList,
                                            // which putStringArrayListExtra requires.
                                            in.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                                            in.putExtra("chatStatus", response.results.get(0).chatStatus);
                                            in.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                                            in.putExtra("lineStatus", response.results.get(0).lineStatus);
                                            in.putExtra("customerPrice", response.results.get(0).customerPrice);
                                            in.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                                            in.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                            in.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                            in.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                            in.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                            in.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                            in.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                                            in.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                            in.putExtra("groupId", response.results.get(0).groupId);
                                            in.putExtra("isNewNcFlow", 2);
                                            in.putExtra("BackHandling", true);
                                            // Static flag set just before the setup screen starts.
                                            StaticVarUtils.isSelected = true;
                                            getActivity().startActivity(in);
                                        }
                                    }
                                });

                                // Same gatekeeping as the chat button, but a paying customer
                                // reaches CallHandler instead of a chat screen.
                                binding.btnLayout.msgListcallButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (sharedPreference != null) {
                                            isPaypal = sharedPreference.getIsPaypal();
                                            isCard = sharedPreference.getIsCard();
                                        }
                                        // talk for a line exactly Available, callback otherwise.
                                        if (psychicListResponseModel.get(position).lineStatus.equals("Available")) {
                                            ctaContent = "talk";
                                        } else {
                                            ctaContent = "callback";
                                        }
                                        ctaTappedMixpanelEvent(ctaContent);
                                        if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                                            if (TwilioApplication.isNmo) {
                                                nmoAlertPopUp.alertShow();
                                            } else {
                                                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                                    @Override
                                                    public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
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
                                                            if (response.results.get(0).customerPlaceInQueue == 0) {
                                                                new CallHandler(getActivity(), response.results.get(0));
                                                            } else {
                                                                new CallHandler(getActivity(), response.results.get(0), true);
                                                            }
                                                        } else {
                                                            StaticVarUtils.callHandlerIdentifier = "callback_from_horos";
                                                            StaticVarUtils.backscreenIdentifier = "Horoscope";
                                                            if (response.results.get(0).customerPlaceInQueue == 0) {
                                                                new CallHandler(getActivity(), response.results.get(0));
                                                            } else {
                                                                new CallHandler(getActivity(), response.results.get(0), true);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void isNmoUser(boolean isNmo) {
                                                    }
                                                });
                                            }
                                        } else {
                                            Intent in = new Intent(getActivity(), SetupAccountActivityNC.class);
                                            in.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                                            if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                                                if (response.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                                    // 1 for an Available line and 3 otherwise, the call
                                                    // counterparts of the chat button's 0 and 2.
                                                    in.putExtra("nc_confirmation_type", 1);
                                                } else {
                                                    in.putExtra("nc_confirmation_type", 3);
                                                }
                                            }
                                            in.putExtra("extId", String.valueOf(response.results.get(0).extId));
                                            in.putExtra("lineName", response.results.get(0).lineName);
                                            in.putExtra("image", response.results.get(0).images.get(0));
                                            in.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                                            in.putExtra("lineName", response.results.get(0).lineName);
                                            in.putExtra("tools", response.results.get(0).tools);
                                            in.putExtra("skills", response.results.get(0).skills);
                                            in.putExtra("specialities", response.results.get(0).specialities);
                                            in.putExtra("totalReadings", response.results.get(0).totalReadings);
                                            in.putExtra("usp", response.results.get(0).usp);
                                            in.putExtra("basePrice", response.results.get(0).basePrice);
                                            in.putExtra("style", response.results.get(0).style);
                                            in.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                                            in.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                                            in.putExtra("chatStatus", response.results.get(0).chatStatus);
                                            in.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                                            in.putExtra("lineStatus", response.results.get(0).lineStatus);
                                            in.putExtra("customerPrice", response.results.get(0).customerPrice);
                                            in.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                                            in.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                            in.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                            in.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                            in.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                            in.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                            in.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                                            in.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                            in.putExtra("groupId", response.results.get(0).groupId);
                                            in.putExtra("isNewNcFlow", 2);
                                            in.putExtra("BackHandling", true);
                                            StaticVarUtils.isSelected = true;
                                            getActivity().startActivity(in);
                                        }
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
     * Replaces the push message text with the reply's responseMessage when that message is
     * non-empty.
     */
    private void initMSG(PsychicNotificationReactionResponseModel model) {
        if (model != null && !Validation.isEmptyString(model.responseMessage)) {
            binding.pnTvPushMsg.setText(model.responseMessage);
        }
    }


    @Override
    public void onClick(View v) {
        // One handler for the header icons, the toast close icon and the kabob menu items; each
        // menu item case dismisses popUp.
        switch (v.getId()) {
            case R.id.iv_kabob_icon:
                // The analytics call reads the loaded psychic entry, so it is skipped until the
                // list reply arrives; the menu opens either way.
                if(psychicListResponseModel!=null)
                    ButtonTappedMixpanel("kabob menu","kabob icon");
                showPopup(v);
                break;
            case R.id.toast_iv_close:
                // Closes the toast at once instead of waiting for the 5 s hide.
                binding.llDeleteToast.setVisibility(View.GONE);
                break;

            case R.id.tv_dtls_close:
                // The close item logs its event with no psychic entry, so it does not need the
                // list loaded.
                new MixpanelGlobalEvents(getActivity()).Button_Tapped_Notification(null,"notifications", "close", "kabob menu item", "notifications",
                        "psychic", null, null);
                popUp.dismiss();
                break;

            case R.id.tv_dtls_delete:
                if(psychicListResponseModel!=null)
                    ButtonTappedMixpanel("delete notification", "kabob menu item");
                popUp.dismiss();
                // Set before the request so getPNReactionData sends DELETE; on success
                // showDeleteToast clears the flag and goes back.
                isdeleted = true;
                getPNReactionData();
                break;

            case R.id.tv_dtls_mute:
                popUp.dismiss();
                // With the list loaded, the direction follows the current status: a Muted
                // notification gets an unmute request, any other status a mute.
                if(psychicListResponseModel!=null)
                    if (psychic_list_data.notificationStatus.equalsIgnoreCase("Muted")) {
                        ButtonTappedMixpanel("unmute notifications", "kabob menu item");
                        isMuteUnmute = true;
                    } else {
                        ButtonTappedMixpanel("mute notifications", "kabob menu item");
                        isMuteUnmute = false;
                    }

                // The per-psychic request is sent only when the shared
                // allPsychicsNotificationAlert flag is true; otherwise a dialog with an OK button
                // and an empty handler is shown.
                if (psychicNotificationDetailsViewModel.allPsychicsNotificationAlert) {
                    muteNotificationPsychic();
                }else{
                    new AppDialog(getActivity()).showAlertDialog("", "All Psychic has muted notifications."
                            , "OK", "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                }
                            }, false);
                }
                break;


            case R.id.tv_what_is_this:
                // Opens the tutorial in psychic notification mode, then closes the menu.
                Intent intent = new Intent(getContext(), PsyNotificationTutorialActivity.class);
                intent.putExtra("isPsychicNotification",true);
                startActivity(intent);
                popUp.dismiss();
                break;
            case R.id.iv_schedule:
                if(psychicListResponseModel!=null)
                    ButtonTappedMixpanel("psychic schedule", "calendar icon");
                // Opens the bio screen even when the list is not loaded; only the analytics call
                // waits for it.
                scheduleBioScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the kabob menu, dims the screen behind it, and restores the white background and
     * full opacity on dismiss. The item views are found again on each opening, so setKabobMenuText
     * labels the menu being shown.
     */
    private void showPopup(View v) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflating the Popup using xml file
        View popupView = inflater.inflate(R.layout.popup_meg_details, null, false);

        // create the popup window
        popUp = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        // The dimming lasts until the dismiss listener below resets both values.
        binding.mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.psychic_notification_kabob_menu_back));
        binding.mesView.setAlpha((float) 0.7);
        tvDelete = popupView.findViewById(R.id.tv_dtls_delete);
        tvMuteNotification = popupView.findViewById(R.id.tv_dtls_mute);
        tvClose = popupView.findViewById(R.id.tv_dtls_close);
        tvWhatIsThis = popupView.findViewById(R.id.tv_what_is_this);

        // All four items share onClick, which tells them apart by view id.
        tvDelete.setOnClickListener(this);
        tvMuteNotification.setOnClickListener(this);

        tvClose.setOnClickListener(this);
        tvWhatIsThis.setOnClickListener(this);
        //set Text
        setKabobMenuText();
        popUp.setContentView(popupView);
        popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
                binding.mesView.setAlpha((float) 1);
            }
        });
        // Anchored below the tapped view.
        popUp.showAsDropDown(v);
    }

    /**
     * Hides the host's tab bar, resets the activity intent, sends a read action for an unread
     * message and registers for status replies. All steps run in one try, so an exception skips
     * the rest and is logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if(getActivity()!=null) {
                ((NotificationMainActivity) getActivity()).hideTab(true);
                // Replaces the host's intent with one whose PCComHistoryId extra is 0, so later
                // reads of that extra by the activity no longer see this notification's id.
                getActivity().setIntent(new Intent().putExtra("PCComHistoryId", 0));
            }

            // Only an unread message triggers getPNReactionData here; with no pending reaction or
            // delete it sends KEY_READ.
            if (psychicNotificationDetailsViewModel!=null && psychicNotificationDetailsViewModel.msgListData != null && !psychicNotificationDetailsViewModel.msgListData.getValue().isRead) {

                getPNReactionData();
            }

            //get CallGetStatusApi
            callGetStatusApi.setListener(this);

        } catch (Exception e) {
            if(FacebookSdk.getApplicationContext() != null) {
                LogManager.e(FacebookSdk.getApplicationContext(), "", "eventTitle: NotificationDetailsFragment onResume() " + e.toString());
            }
        }
    }

    /**
     * Labels the mute item Unmute when the status is Muted, ignoring case, and Mute otherwise; a
     * null notification or status leaves the label as inflated. tvMuteNotification must already be
     * set by showPopup.
     */
    void setKabobMenuText() {
        if (psychic_list_data!=null) {
            if (psychic_list_data.notificationStatus!=null) {
                if (psychic_list_data.notificationStatus.equalsIgnoreCase("Muted"))
                    tvMuteNotification.setText("Unmute Notifications from " + psychic_list_data.lineName);
                else
                    tvMuteNotification.setText("Mute Notifications from " + psychic_list_data.lineName);
            }
        }
    }

    /**
     * Runs after a successful delete: clears the empty learn-more preference, asks the shared view
     * model to show the delete toast, resets isdeleted and goes back.
     */
    void showDeleteToast() {
        if (psychicNotificationDetailsViewModel != null) {
            sharedPreference.setPsychicEmptyLearnMore(false);
            psychicNotificationDetailsViewModel.getDeleteToastMessge(true);
        }
        // Reset so later requests, such as the read from onResume, are not sent as deletes.
        isdeleted = false;
        // Leaves this screen through the activity's back handling.
        getActivity().onBackPressed();
    }


    /**
     * Hides the toast layout 5000 ms later on the caller's looper, whatever was shown in between.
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
     * Opens the psychic bio screen for psychic_list_data.extId, passed as a string under extIds;
     * without notification data it opens with only the isPsychicNotification flag. Failures are
     * printed.
     */
    void scheduleBioScreen() {
        try {
            Intent in = new Intent(getActivity(), PsychicsBioActivity.class);
            if (psychic_list_data != null)
                in.putExtra("extIds", "" + psychic_list_data.extId);
            in.putExtra("isPsychicNotification", true);
            getActivity().startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens ChatActivity for the first result, copying its profile, status and queue fields as
     * extras. An empty result list does nothing, and exceptions such as a psychic with no images
     * are logged.
     */
    private void moveChatScreen(PsychicListResponseModel psychicListResponseModel) {


        try {
            if (psychicListResponseModel.results != null && psychicListResponseModel.results.size() > 0) {
                // Static screen identifier set before the chat screen starts.
                StaticVarUtils.logglyScreenIdentifier = "BaseActivity -> HoroscopeBanner";
                Intent in = new Intent(getActivity(), ChatActivity.class);
                in.putExtra("extId", String.valueOf(psychicListResponseModel.results.get(0).extId));
                in.putExtra("lineName", psychicListResponseModel.results.get(0).lineName);
                in.putExtra("image", psychicListResponseModel.results.get(0).images.get(0));
                in.putExtra("extIds", String.valueOf(psychicListResponseModel.results.get(0).extId));
                in.putExtra("lineName", psychicListResponseModel.results.get(0).lineName);
                in.putExtra("tools", psychicListResponseModel.results.get(0).tools);
                in.putExtra("skills", psychicListResponseModel.results.get(0).skills);
                in.putExtra("specialities", psychicListResponseModel.results.get(0).specialities);
                in.putExtra("totalReadings", psychicListResponseModel.results.get(0).totalReadings);
                in.putExtra("usp", psychicListResponseModel.results.get(0).usp);
                in.putExtra("basePrice", psychicListResponseModel.results.get(0).basePrice);
                in.putExtra("style", psychicListResponseModel.results.get(0).style);
                in.putExtra("serviceStartYear", psychicListResponseModel.results.get(0).serviceStartYear);
                in.putStringArrayListExtra("images", (ArrayList<String>) psychicListResponseModel.results.get(0).images);
                in.putExtra("chatStatus", psychicListResponseModel.results.get(0).chatStatus);
                in.putExtra("isChatEnabled", psychicListResponseModel.results.get(0).isChatEnabled);
                in.putExtra("lineStatus", psychicListResponseModel.results.get(0).lineStatus);
                in.putExtra("customerPrice", psychicListResponseModel.results.get(0).customerPrice);
                in.putExtra("messageStatusDisplay", psychicListResponseModel.results.get(0).messageStatusDisplay);
                in.putExtra("peopleInQueue", psychicListResponseModel.results.get(0).peopleInQueue);
                in.putExtra("estimatedWaitTime", psychicListResponseModel.results.get(0).estimatedWaitTime);
                in.putExtra("isQueueEmpty", psychicListResponseModel.results.get(0).isQueueEmpty);
                in.putExtra("isQueueFull", psychicListResponseModel.results.get(0).isQueueFull);
                in.putExtra("onBreakMinutes", psychicListResponseModel.results.get(0).onBreakMinutes);
                in.putExtra("customerPlaceInQueue", psychicListResponseModel.results.get(0).customerPlaceInQueue);
                in.putExtra("isOfflineMessageBlocked", psychicListResponseModel.results.get(0).isOfflineMessageBlocked);
                getActivity().startActivity(in);
            }
        } catch (Exception ep) {
            if(getActivity() != null) {
                LogManager.e(getActivity(), "", "eventTitle: PsychicNotificationDetailsFragment -> moveChatScreen(), Error - " + ep.toString());
            }
        }
    }


    /**
     * Null replies are ignored; any other reply redraws the buttons through getStatus.
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel model) {
        if(model != null) {
            getStatus(model);
        }
    }

    /**
     * Refreshes the CTAs from a live status reply. It first takes statuses from entry 0, then
     * overrides them with the entry whose extId equals tempextId. Button flags, queue data and
     * wait time come from that same entry, or from entry 0 when none matches.
     */
    public void getStatus(GetPsychicStatusResponseModel psychicStatusResponseModel) {
        try {
            // Missing or empty data leaves the screen unchanged. psychicListResponseModel must be
            // loaded, since the video and test flags come from it; otherwise the exception is
            // logged.
            if(psychicStatusResponseModel.data!=null && psychicStatusResponseModel.data.size()!=0) {
                List<GetPsychicStatusResponseModel.DataBean> lstPsychicStatusResponseModel = psychicStatusResponseModel.data;
                // A non-empty video URL sets isPsychicVideo, which every analytics event then
                // reports.
                String psychicVideoURL = psychicListResponseModel.get(position).psychicVideoURL;
                is_test_psychic = psychicListResponseModel.get(position).isTestPsychic;
                if (!Validation.isEmptyString(psychicVideoURL)) {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }

                // Defaults to entry 0, so a reply without this psychic's extId still updates the
                // screen.
                GetPsychicStatusResponseModel.DataBean statusData = psychicStatusResponseModel.data.get(0);
                chatStatus = psychicStatusResponseModel.data.get(0).chatStatus;
                lineStatus = psychicStatusResponseModel.data.get(0).lineStatus;

                // No reset here: when no rule matches, availablityStatus keeps the value from the
                // last update.
                if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") ||
                        chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                    availablityStatus = "busy";
                } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                    availablityStatus = "online";
                } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                    availablityStatus = "offline";
                }
                // Example: for entries with extIds 10 and 42 and tempextId 42, statusData and both
                // statuses come from the second entry; if several match, the last one wins.
                for (int j = 0; j < psychicStatusResponseModel.data.size(); j++) {
                    if (tempextId == psychicStatusResponseModel.data.get(j).extId) {
                        statusData = psychicStatusResponseModel.data.get(j);
                        chatStatus = psychicStatusResponseModel.data.get(j).chatStatus;
                        lineStatus = psychicStatusResponseModel.data.get(j).lineStatus;

                        if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") ||
                                chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                            availablityStatus = "busy";
                        } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                            availablityStatus = "online";
                        } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                            availablityStatus = "offline";
                        }
                    }
                }

                // Same chat button rules as getPsychicListData, but the DM and chat flags and
                // messageStatus come from statusData.
                if (statusData.isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") &&
                        statusData.messageStatus.equalsIgnoreCase("available")) {
                    binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dm_icon_img));
                    binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);

                } else if (statusData.isChatEnabled && availablityStatus.equalsIgnoreCase("online") &&
                        chatStatus.equalsIgnoreCase("available")) {
                    binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_chat_botton));
                    binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                } else {
                    // Customers in group 0 or 16 get no message button
                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                        binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                    } else {
                        if (statusData.isDirectMessageEnabled && statusData.messageStatus.equalsIgnoreCase("available")) {
                            binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dm_icon_img));
                            binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                        } else {
                            binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                        }

                    }
                }

                // Queue place, line status, queue length and wait time come from statusData; the
                // hiatus check for the wait shelf still uses the loaded list entry.
                if (statusData.customerPlaceInQueue == 0) {

                    if (statusData.lineStatus.equals("Available")) {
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

                peopleInQueue = statusData.peopleInQueue;

                // Runs before the queue label is set below, so that text is what remains on
                // tvInQueue.
                new CallQueueSetting(getActivity(), statusData.customerPlaceInQueue,
                        statusData.peopleInQueue, binding.btnLayout.queueImg0, binding.btnLayout.queueImg1, binding.btnLayout.queueImg2,
                        binding.btnLayout.queueImg3, binding.btnLayout.queueImg4, binding.btnLayout.queueImg5, binding.btnLayout.tvInQueue, binding.btnLayout.tvInqueueLabel).setQueueData(true);

                String txtQueue = "" + peopleInQueue;
                if (peopleInQueue != 1) {
                    txtQueue += " people";
                } else {
                    txtQueue += " person";
                }
                binding.btnLayout.tvInQueue.setText(txtQueue);
                // Example: 61 minutes gives hour 1 and minute 1, shown as "1H, 1 mins".
                int ewt = statusData.estimatedWaitTime;
                statusData.estimatedWaitTime = ewt;

                int hour = ewt / 60;
                int min = ewt % 60;

                String ahead = "";

                if (hour > 0) {
                    ahead = hour + "H, " + min + " mins";
                } else {
                    ahead = ewt + " mins";
                }
                binding.btnLayout.tvEwt.setText(ahead);

                // Chat-only and hiatus flags and messageStatus come from the loaded list entry,
                // while chatStatus is the refreshed value. Psychics that also take calls have both
                // chat-only panels hidden on each refresh.
                if (psychicListResponseModel.get(position).isChatOnly) {
                    binding.btnLayout.msgListcallButton.setVisibility(View.GONE);

                    if (psychicListResponseModel.get(position).onHiatus) {
                        binding.btnLayout.ctaHiatus.setVisibility(View.VISIBLE);
                        binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                    } else {
                        if ((chatStatus.equalsIgnoreCase("OnCall") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")) ||
                                (chatStatus.equalsIgnoreCase("offline") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")) ||
                                (chatStatus.equalsIgnoreCase("OnBreak") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline"))) {
                            binding.btnLayout.rlChatOnlyMsg.setVisibility(View.VISIBLE);
                            binding.btnLayout.msgListchatButton.setVisibility(View.GONE);
                            binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                        } else {
                            binding.btnLayout.msgListchatButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_chat_botton));
                            binding.btnLayout.msgListchatButton.setVisibility(View.VISIBLE);
                            binding.btnLayout.ewtShelf.setVisibility(View.GONE);
                            binding.btnLayout.msgListcallButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.btnLayout.rlChatOnlyMsg.setVisibility(View.GONE);
                    binding.btnLayout.ctaHiatus.setVisibility(View.GONE);
                }
            }

        }catch (Exception ep){
            LogManager.e(getActivity() , "", "eventTitle: PsychicNotificationDetailsFragment -> getStatus(), Error - " + ep.toString());
        }

    }

    /**
     * Turns a string of the form /Date(<millis>-0000)/ into a month abbreviation, day and year,
     * read in the device's default time zone.
     */
    public String ConvertJsonDate(String currDate) {
        String month = "";
        Calendar calendar = Calendar.getInstance();
        // Example: /Date(1500-0000)/ becomes 1500 after the three replacements; any other leftover
        // text makes Long.valueOf throw NumberFormatException for the caller to handle.
        String date = currDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        SimpleDateFormat formatter = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        Long reqTime = Long.valueOf(date);
        calendar.setTimeInMillis(reqTime);
        // Calendar months count from 0, so 1 is added to match the cases 1 to 12.
        switch (calendar.get(Calendar.MONTH) + 1) {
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
        // Day and year are not zero-padded: month 3 and day 5 give "Mar 5, " followed by the year.
        return month + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
    }

    /**
     * Sends a notification button-tap event for the loaded psychic entry; callers check
     * psychicListResponseModel first because this indexes it.
     */
    public void ButtonTappedMixpanel(String cta_text, String section_name){
        new MixpanelGlobalEvents(getActivity()).Button_Tapped_Notification(psychicListResponseModel.get(position),"notifications", cta_text, section_name, "notifications",
                "psychic",  isPsychicVideo+"",  is_test_psychic+"");
    }

    /**
     * Logs a chat, message, talk or callback tap; it is reached only from click listeners attached
     * after the list loaded.
     */
    private void ctaTappedMixpanelEvent(String ctaType){
        new MixpanelGlobalEvents(getActivity()).CTA_Tapped_Notification(psychicListResponseModel.get(position), ctaType, " psychic notification", "psychic", "bottom", isPsychicVideo+"",  is_test_psychic+"");
    }

    /**
     * Called from contentViewEvent once both the notification and the psychic list exist.
     */
    public void Content_Viewed(int pcComHistoryId){
        new MixpanelGlobalEvents(getActivity()).Content_Viewed(psychicListResponseModel.get(position), "psychic notification",String.valueOf(pcComHistoryId),isPsychicVideo+"", is_test_psychic+"");
    }

    /**
     * Guards itself because a reaction can be picked before the psychic list reply arrives; in
     * that case the rating is not logged.
     */
    public void Content_Rated(int pcComHistoryId, String reactionType){
        if (psychicListResponseModel == null)
            return;
        new MixpanelGlobalEvents(getActivity()).Content_Rated(psychicListResponseModel.get(position), "psychic notification", String.valueOf(pcComHistoryId), reactionType, isPsychicVideo+"", is_test_psychic+"");
    }
}
