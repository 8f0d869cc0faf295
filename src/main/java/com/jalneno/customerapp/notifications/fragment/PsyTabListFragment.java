/*
 * Shows the psychic notifications tab: it loads the notification list through a BaseViewModel
 * shared with the host activity, sorts it locally, and hands it to a PsychicNotificationAdaptor.
 * The view model holds the list LiveData, mute and unread flags and the delete-toast state, so
 * other screens of the same activity see the same values. Outside code starts a load through
 * callListApi, and a local "Note_Refresher" broadcast triggers it again. Taps open one of two
 * popups (sort options or recent readings), start other activities, or replace this screen with a
 * PsychicNotificationList through the parent NotificationMainFragment. The chosen sort order is
 * saved in SharedPreference and reapplied to every new response.
 */
package com.jalneno.customerapp.notifications.fragment;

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
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.jalneno.customerapp.BR;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.databinding.FragmentAllPsychicNotificationListBinding;
import com.jalneno.customerapp.databinding.PopupComposeListBinding;
import com.jalneno.customerapp.databinding.PopupFilterViewBinding;
import com.jalneno.customerapp.databinding.SendNotesEmptyStateBinding;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicNotificationAlertUpdateRequestModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertUpdateResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;
import com.jalneno.customerapp.models.response_model.PsychicsRecentReadingsResponseModel;
import com.jalneno.customerapp.notifications.NotificationMainActivity;
import com.jalneno.customerapp.notifications.ParticipatingPsychicActivity;
import com.jalneno.customerapp.notifications.PsyNotificationTutorialActivity;
import com.jalneno.customerapp.notifications.adaptor.ComposePsychicsListAdapter;
import com.jalneno.customerapp.notifications.adaptor.PsychicNotificationAdaptor;
import com.jalneno.customerapp.notifications.viewmodels.BaseViewModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

/**
 * Handles its own view clicks through View.OnClickListener and adapter row taps through
 * ClickListener, so both onClick overloads are entry points.
 */
public class PsyTabListFragment extends Fragment implements View.OnClickListener, ClickListener {
    private FragmentAllPsychicNotificationListBinding binding;
    private PsychicNotificationAdaptor adaptor;
    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared with the activity
     * and its other fragments.
     */
    private BaseViewModel noticationViewModel;
    /**
     * Holds whichever popup was shown last, either the sort popup or the recent-readings popup;
     * dismissPopup and the row taps close it through this field.
     */
    private PopupWindow popUp;
    /**
     * Stays null until the sort popup is first opened, which is why filterData checks it before
     * touching the checkmarks.
     */
    private PopupFilterViewBinding popupBinding;
    private SendNotesEmptyStateBinding sendNotesEmptyStateBinding;
    private PopupComposeListBinding popupComposeListBinding;
    private ProgressBarHandler progressBarHandler;
    private SharedPreference sharedPreference;
    /**
     * Last sort key applied: one of "newest", "oldest", "unread", "a_z" or "z_a".
     */
    private String filterType = "";
    /**
     * The view lifecycle owner that the notification observer was last attached to;
     * getAppPsychicNotificationList compares it with the current owner to decide whether to attach
     * a new observer.
     */
    private LifecycleOwner observedViewOwner;
    public String screen_name = "notifications";
    public String tab_name = "psychic";
    /**
     * Set by moveToMsgList to true when the tapped row's psychic has a non-empty video URL, and to
     * false otherwise.
     */
    public boolean isPsychicVideo;


    /**
     * Builds a fresh fragment with no arguments bundle and returns it; it is an instance method,
     * so the caller needs an existing instance.
     */
    public PsyTabListFragment newInstance(String title, String indicatorColor) {
        PsyTabListFragment fragment = new PsyTabListFragment();
        return fragment;
    }


    public PsyTabListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the data-bound layout, takes the shared view model, and builds the preference and
     * progress helpers before initView, which reads the customer group from SharedPreference.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_all_psychic_notification_list,
                container,
                false);


        // ViewModelProviders.of(getActivity()) returns the activity's instance, so the
        // notification data and flags survive when this fragment's view is recreated.
        noticationViewModel = ViewModelProviders.of(getActivity()).get(BaseViewModel.class);
        sharedPreference = new SharedPreference(getActivity());
        progressBarHandler = new ProgressBarHandler(getActivity());
        // Requires binding and sharedPreference from the lines above. The recent-readings call
        // that follows discards its returned LiveData; recentReadingAPI observes it when the notes
        // button is tapped.
        initView();
        /**Get Recent Reading List On Notes API*/
        noticationViewModel.getRecentReadingPsychicDatas(getActivity());
        return binding.getRoot();
    }






    /**
     * Screen view
     */
    private void initView() {
        // For customer group 16 the empty-state button is shown and relabelled, and onClick sends
        // that button to getPsychicList instead of seeAvailablePsychic.
        if (sharedPreference.getCustGroup() == 16) {
            binding.emptyLayout.btnListOfPsychic.setVisibility(View.VISIBLE);
            binding.emptyLayout.btnListOfPsychic.setText("Create an Account\nto Use This Feature");
        }

        // Every listener points to this fragment, and onClick tells them apart by view id.
        binding.tvFilter.setOnClickListener(this);
        binding.emptyLayout.btnListOfPsychic.setOnClickListener(this);
        binding.tvMutedNotification.setOnClickListener(this);
        binding.llIncludeToast.toastIvClose.setOnClickListener(this);
        binding.tvNotes.setOnClickListener(this);
        binding.emptyLayout.btnShowTutorial.setOnClickListener(this);
        binding.emptyLayout.btnPsychicNotesFaq.setOnClickListener(this);


        // isShowEmpty is set together with the list visibility. Group 16 always starts with the
        // list hidden.
        if (sharedPreference.getCustGroup() == 16) {
            binding.setVariable(BR.isShowEmpty, true);
            binding.notifyPropertyChanged(BR.isShowEmpty);
            binding.lvPsychicNoti.setVisibility(View.GONE);

        } else {
            binding.setVariable(BR.isShowEmpty, false);
            binding.notifyPropertyChanged(BR.isShowEmpty);
            binding.lvPsychicNoti.setVisibility(View.VISIBLE);
        }
        // Glide plays the GIF from the raw resource as an animation in the empty-state image.
        Glide.with(this)
                .asGif()
                .load(R.raw.psychicnotificationsshort)
                .into(binding.emptyLayout.ivMsg);

    }

    /**
     * Start getting list data.
     */
    void callListApi() {

        // The host must be a NotificationMainActivity. Otherwise the cast throws, and the
        // exception is only logged, so the list load and the delete toast after it are skipped.
        try {
            if (getActivity() != null) {
                ((NotificationMainActivity) getActivity()).hideTab(false);
            }
            // Loads the list first, then checks whether a deletion toast is pending from an
            // earlier screen.
            getAppPsychicNotificationList();

            isShowDlteMsg();
        } catch (Exception e) {
            // Logging goes through the Facebook SDK's application context and is skipped when that
            // context is null.
            if (FacebookSdk.getApplicationContext() != null) {
                LogManager.e(FacebookSdk.getApplicationContext(), "", "eventTitle: PsyTabListFragment callListApi() " + e.toString());
            }
        }
    }

    /**
     * Click listener
     */


    @Override
    public void onClick(View view) {
        // Also receives the taps on the five sort-popup rows, because showFilterPopup registers
        // this fragment on them. Each sort choice is applied first, and then the popup is closed.
        switch (view.getId()) {
            case R.id.btn_list_of_psychic:
                // Customer group 16 goes to the account-setup flow; every other group sees the
                // participating psychics screen.
                if (sharedPreference.getCustGroup() == 16) {
                    getPsychicList();
                } else {
                    seeAvailablePsychic();

                }
                break;
            case R.id.lay_newest:
                filterData("newest");
                dismissPopup();
                break;
            case R.id.lay_oldest:
                filterData("oldest");
                dismissPopup();
                break;
            case R.id.lay_unread:
                filterData("unread");
                dismissPopup();
                break;
            case R.id.tv_filter:
                showFilterPopup(view);
                break;
            case R.id.lay_a_z:
                filterData("a_z");
                dismissPopup();
                break;
            case R.id.lay_z_a:
                filterData("z_a");
                dismissPopup();
                break;
            case R.id.toast_iv_close:
                // Hides the delete toast at once; the 5-second timer from toastInvisible would
                // hide it later anyway.
                binding.llDeleteToast.setVisibility(View.GONE);
                break;
            case R.id.tv_muted_notification:
                apiForUnmute();
                break;
            case R.id.tv_notes:
                recentReadingAPI();
                break;
            case R.id.btn_show_tutorial:
                Intent intent = new Intent(getActivity(), PsyNotificationTutorialActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_psychic_notes_faq:
                showPsychicNotesFAQ();
                break;
        }
    }

    /**
     * Get reading list
     */
    private void recentReadingAPI() {
        // Observes with the view lifecycle owner, so no callback arrives after the view is
        // destroyed. Each emission replaces any open popup with a new recent-readings popup.
        noticationViewModel.getRecentReadingPsychicDatas(getActivity()).observe(getViewLifecycleOwner(), new Observer<PsychicsRecentReadingsResponseModel>() {
            @Override
            public void onChanged(PsychicsRecentReadingsResponseModel psychicsRecentReadingsResponseModel) {
                // Closing the old popup first matters because popUp is reassigned in
                // showRecentReadingPsychics, and a window left open would then have no reference
                // left to dismiss it.
                if (popUp != null && popUp.isShowing()) {
                    popUp.dismiss();
                }

                showRecentReadingPsychics(binding.anchorView, psychicsRecentReadingsResponseModel);
            }
        });

    }

    /**
     * Show reading psy list
     *
     * @param view
     * @param psychicsRecentReadingsResponseModel
     */
    private void showRecentReadingPsychics(View view, PsychicsRecentReadingsResponseModel psychicsRecentReadingsResponseModel) {
        // Picks the popup content from the response: a compose list when readings exist, otherwise
        // the send-notes empty state. It sizes the window, then shows it below the notes button.
        View layoutView;
        // Readings present: the popup is 700 pixels wide with a fixed height. A null or empty
        // list: the empty-state layout is sized to its content.
        if (psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList != null && psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.size() > 0) {
            popupComposeListBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.popup_compose_list, null, false);
            layoutView = popupComposeListBinding.getRoot();
            if (psychicsRecentReadingsResponseModel != null && psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.size() < 1) {
                popUp = new PopupWindow(layoutView, 700, 500, true);
            } else {
                // Default fixed height for the compose list, unless the size check below replaces
                // it.
                popUp = new PopupWindow(layoutView, 700, 1100, true);
            }

        } else {
            sendNotesEmptyStateBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.send_notes_empty_state, null, false);
            layoutView = sendNotesEmptyStateBinding.getRoot();
            popUp = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Short lists shrink to their content. For example, 3 readings get a wrap-content height,
        // while 8 readings keep the 1100-pixel height.
        if (psychicsRecentReadingsResponseModel != null && psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList != null && psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.size() < 5) {
            popUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Dims the screen behind the popup; the dismiss listener below restores white, so every
        // path that closes the popup also undoes the dimming.
        binding.mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.psychic_notification_kabob_menu_back));
        popUp.setContentView(layoutView);
        // setOverlapAnchor exists only from API 23. Setting it to false places the popup below the
        // anchor instead of over it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popUp.setOverlapAnchor(false);
        }
        popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        });
        // Wires the list only when readings exist; popupComposeListBinding is inflated only in
        // that case.
        if (psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList != null && (psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList == null || psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.size() != 0)) {
            popupComposeListBinding.recylerComposePsychicList.setLayoutManager(new LinearLayoutManager(getActivity()));
            ComposePsychicsListAdapter composePsychicsListAdapter = new ComposePsychicsListAdapter(psychicsRecentReadingsResponseModel);
            popupComposeListBinding.recylerComposePsychicList.setAdapter(composePsychicsListAdapter);
            composePsychicsListAdapter.setClickEvents(new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Dismissing first restores the background before this screen is replaced.
                    popUp.dismiss();
                    Bundle bundle = new Bundle();
                    // Copies the recent reading into the PsychicNotificationsList shape that
                    // PsychicNotificationList reads from the "psychic_data" argument, so this
                    // screen and a tap on a normal list row open the same screen.
                    PsychicsRecentReadingsResponseModel.PsychicRecentReading psychicRecentReading = psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position);
                    PsychicsNotificationResponse.Psychic psychic = new PsychicsNotificationResponse.Psychic();
                    PsychicsNotificationResponse.PsychicNotificationsList psychicNotificationsList = new PsychicsNotificationResponse.PsychicNotificationsList();
                    psychic.images = psychicRecentReading.psychic.images;
                    psychic.isTestPsychic = psychicRecentReading.psychic.isTestPsychic;
                    psychic.basePrice = psychicRecentReading.psychic.basePrice;
                    psychic.chatStatus = psychicRecentReading.psychic.chatStatus;
                    psychic.lineStatus = psychicRecentReading.psychic.lineStatus;
                    psychic.customerPrice = psychicRecentReading.psychic.customerPrice;
                    // Psychic.extId is filled as a String by concatenation, while the list entry
                    // below keeps the reading's extId as it is.
                    psychic.extId = "" + psychicRecentReading.psychic.extId;
                    psychic.videoURL = psychicRecentReading.psychic.psychicVideoURL;
                    psychic.isNewPsychic = psychicRecentReading.psychic.isNewPsychic;
                    psychic.mobileNumber = psychicRecentReading.psychic.mobileNumber;
                    psychicNotificationsList.psychic = psychic;
                    psychicNotificationsList.extId = psychicRecentReading.psychic.extId;
                    psychicNotificationsList.notificationStatus = psychicRecentReading.notificationStatus;
                    psychicNotificationsList.lineName = psychicRecentReading.psychic.lineName;
                    psychicNotificationsList.pcComId = psychicRecentReading.pcComId;
                    psychicNotificationsList.clientNotificationsEnabled = psychicRecentReading.clientNotificationsEnabled;
                    // Replacing the screen requires a parent NotificationMainFragment;
                    // requireNonNull throws if the fragment has none.
                    Fragment fragment = new PsychicNotificationList();
                    bundle.putParcelable("psychic_data", psychicNotificationsList);
                    fragment.setArguments(bundle);
                    ((NotificationMainFragment) Objects.requireNonNull(getParentFragment())).changeFragment(fragment, "psychic_notification_MSG_list");
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            });
            // Both branches anchor the popup to layNotes, not to the view passed in.
            popUp.showAsDropDown(binding.layNotes);

        } else {
            popUp.showAsDropDown(binding.layNotes);
        }
    }

    /**
     * Call unmute api
     */
    private void apiForUnmute() {
        // Built from the stored user id with fixed arguments 0 and true.
        PsychicNotificationAlertUpdateRequestModel psychicNotificationAlertUpdateRequestModel = new PsychicNotificationAlertUpdateRequestModel(AppPreferences.getTokens(getActivity()).userId, 0, true);
        progressBarHandler.show();
        // On a successful update, the list is reloaded through the view model, and the
        // notification observer then updates the muted banner and the tab layout.
        noticationViewModel.getPsychicAlertUpdateDatas(getActivity(), psychicNotificationAlertUpdateRequestModel).observe(getViewLifecycleOwner(), new Observer<PsychicNotificationAlertUpdateResponseModel>() {
            @Override
            public void onChanged(PsychicNotificationAlertUpdateResponseModel psychicNotificationAlertUpdateResponseModel) {
                progressBarHandler.hide();
                if (psychicNotificationAlertUpdateResponseModel.isSuccess) {
                    noticationViewModel.getAppPsychicNotificationList(getActivity());

                }
            }
        });
        // The request is sent only when the view model already has its alert-update LiveData, and
        // allPsychicsNotificationEmail is cleared to null before sending.
        if (noticationViewModel.alertUpdateResponseModelLiveData != null) {
            psychicNotificationAlertUpdateRequestModel.allPsychicsNotificationEmail = null;
            noticationViewModel.callPsychicNotificationAlertUpdateAPI(getActivity(), psychicNotificationAlertUpdateRequestModel);
        }
        progressBarHandler.hide();

    }

    /**
     * If any pop up is visible it needs to be hidden
     */
    private void dismissPopup() {
        // Dismissing fires the popup's dismiss listener, which resets the main layout to white.
        if (popUp != null) {
            popUp.dismiss();

        }
    }

    /**
     * Returns null until the first response arrives. The LiveData field itself must already exist,
     * or this line throws.
     */
    private PsychicsNotificationResponse getListDatas() {
        return noticationViewModel.notificationResponseMutableLiveData.getValue();
    }

    /**
     * Filter Data with our requirement
     *
     * @param type
     */
    private void filterData(String type) {
        // Clears the checkmark from all five sort rows; the chosen row gets it back in the switch
        // below.
        if (popupBinding != null) {
            popupBinding.tvNewest.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            popupBinding.tvOldest.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            popupBinding.tvAZ.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            popupBinding.tvZA.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            popupBinding.tvUnread.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The choice is saved before the empty-data check, so a sort picked while the list is
        // empty still applies to the next load.
        filterType = type;
        sharedPreference.setLastSortOrder(type);
        PsychicsNotificationResponse notificationResponse = getListDatas();
        // With nothing to sort, the filter label and the adapter are left unchanged.
        if (notificationResponse == null || notificationResponse.psychicNotificationsList == null || notificationResponse.psychicNotificationsList.size() == 0) {
            return;
        }

        switch (type) {
            case "newest":
                if (popupBinding != null) {
                    popupBinding.tvNewest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_, 0);
                }
                binding.tvFilter.setText("Newest First");
                // Sorts in place the list held by the view model's LiveData, so positions that
                // adapter taps pass to moveToMsgList and findIsUnreadPsychic point to the same
                // entries the user sees.
                Collections.sort(notificationResponse.psychicNotificationsList, new Comparator<PsychicsNotificationResponse.PsychicNotificationsList>() {
                    public int compare(PsychicsNotificationResponse.PsychicNotificationsList videos, PsychicsNotificationResponse.PsychicNotificationsList v2) {
                        // Strips the wrapper to leave the number. For example, "/Date(120-0000)/"
                        // becomes "120". Comparing the second item against the first puts larger
                        // values first, so 300 comes before 120.
                        String first = videos.sentDateUTC.replace("/Date(", "").replace("-0000", "").replace(")/", "");
                        String last = v2.sentDateUTC.replace("/Date(", "").replace("-0000", "").replace(")/", "");
                        return Long.valueOf(last).compareTo(Long.valueOf(first));
                    }
                });
                ApplyFilter(notificationResponse);
                break;
            case "oldest":
                if (popupBinding != null) {
                    popupBinding.tvOldest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_, 0);
                }
                binding.tvFilter.setText("Oldest First");
                Collections.sort(notificationResponse.psychicNotificationsList, new Comparator<PsychicsNotificationResponse.PsychicNotificationsList>() {
                    public int compare(PsychicsNotificationResponse.PsychicNotificationsList videos, PsychicsNotificationResponse.PsychicNotificationsList v2) {
                        String first = videos.sentDateUTC.replace("/Date(", "").replace("-0000", "").replace(")/", "");
                        String last = v2.sentDateUTC.replace("/Date(", "").replace("-0000", "").replace(")/", "");
                        // Compares in the natural order, so the smaller value comes first: 120
                        // before 300.
                        return Long.valueOf(first).compareTo(Long.valueOf(last));
                    }
                });
                ApplyFilter(notificationResponse);
                break;
            case "unread":
                binding.tvFilter.setText("Unread");
                if (popupBinding != null) {
                    popupBinding.tvUnread.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_, 0);
                }

                Collections.sort(notificationResponse.psychicNotificationsList, new Comparator<PsychicsNotificationResponse.PsychicNotificationsList>() {
                    @Override
                    public int compare(PsychicsNotificationResponse.PsychicNotificationsList model1, PsychicsNotificationResponse.PsychicNotificationsList model2) {
                        // Boolean.compare orders false before true, so unread entries (isRead
                        // false) come first. Collections.sort is stable, so each group keeps its
                        // previous relative order.
                        return Boolean.compare(model1.isRead, model2.isRead);
                    }
                });
                ApplyFilter(notificationResponse);
                break;
            case "a_z":
                binding.tvFilter.setText("A-Z");
                if (popupBinding != null) {
                    popupBinding.tvAZ.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_, 0);
                }

                Collections.sort(notificationResponse.psychicNotificationsList, new Comparator<PsychicsNotificationResponse.PsychicNotificationsList>() {
                    @Override
                    public int compare(PsychicsNotificationResponse.PsychicNotificationsList video, PsychicsNotificationResponse.PsychicNotificationsList v2) {

                        // String.compareTo is case-sensitive and compares by character code, so
                        // "Zed" sorts before "amy".
                        return video.lineName.compareTo(v2.lineName);
                    }
                });
                ApplyFilter(notificationResponse);
                break;
            case "z_a":
                binding.tvFilter.setText("Z-A");
                if (popupBinding != null) {
                    popupBinding.tvZA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_, 0);
                }
                Collections.sort(notificationResponse.psychicNotificationsList, new Comparator<PsychicsNotificationResponse.PsychicNotificationsList>() {
                    @Override
                    public int compare(PsychicsNotificationResponse.PsychicNotificationsList video, PsychicsNotificationResponse.PsychicNotificationsList v2) {
                        return video.lineName.compareTo(v2.lineName);
                    }
                });
                // Reverses the ascending sort to get descending order; entries with equal names
                // also end up in reversed order.
                Collections.reverse(notificationResponse.psychicNotificationsList);
                ApplyFilter(notificationResponse);
                break;
        }
    }

    /**
     * Hands the locally sorted data to the adapter
     *
     * @param allData :- Get All Psychic Message
     */
    private void ApplyFilter(PsychicsNotificationResponse allData) {
        // Replaces the adapter's whole response and refreshes every row, rather than updating
        // individual items.
        adaptor.notificationResponse = allData;
        adaptor.notifyDataSetChanged();
    }

    /**
     * Filter Show In pop up
     *
     * @param view
     */
    private void showFilterPopup(View view) {
        // Inflates a new binding on each open. popupBinding then points at the visible popup, so
        // filterData marks the rows of that popup.
        popupBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.popup_filter_view, null, false);
        View layoutView = popupBinding.getRoot();

        popUp = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        binding.mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.psychic_notification_kabob_menu_back));

        popUp.setContentView(layoutView);

        popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        });
        // Reapplies the saved order before showing, so the current choice is checked and the list
        // is sorted again. An empty saved value becomes "newest".
        filterType = sharedPreference.getLastSortOrder();
        if (Validation.isEmptyString(filterType)) {
            filterType = "newest";
        }
        filterData(filterType);
        popUp.showAsDropDown(view);
        // Row clicks go back into onClick, which sorts and then dismisses through popUp.
        popupBinding.layNewest.setOnClickListener(this);
        popupBinding.layOldest.setOnClickListener(this);
        popupBinding.layAZ.setOnClickListener(this);
        popupBinding.layZA.setOnClickListener(this);
        popupBinding.layUnread.setOnClickListener(this);


    }


    /**
     * Row tap from PsychicNotificationAdaptor; the adapter supplies the row view and its position.
     */
    @Override
    public void onClick(View view, int position) {
        moveToMsgList(view, position);
    }


    /**
     * move to next screen
     *
     * @param view
     * @param position
     */
    private void moveToMsgList(View view, int position) {
        // Two paths. An adapter tap passes a view, and the screen is chosen from its tag. A deep
        // link passes null, opens PsychicNotificationList and forwards the activity's
        // PCComHistoryId. Both paths store the selected list entry under "psychic_data".
        try {
            NotificationMainFragment parent = (NotificationMainFragment) getParentFragment();
            Fragment newFragment;
            Bundle bundle = new Bundle();
            if (view != null) {
                newFragment = getFragmentFromTag(view);
                // The position indexes the LiveData list that filterData sorted in place, so it
                // matches the adapter row that was tapped.
                bundle.putParcelable("psychic_data", noticationViewModel.notificationResponseMutableLiveData.getValue().psychicNotificationsList.get(position));
                newFragment.setArguments(bundle);
                String pyVideoUrl = noticationViewModel.notificationResponseMutableLiveData.getValue().psychicNotificationsList.get(position).psychic.videoURL;
                boolean isTestPsychic = noticationViewModel.notificationResponseMutableLiveData.getValue().psychicNotificationsList.get(position).psychic.isTestPsychic;

                // Any non-empty video URL marks the psychic as having a video.
                if (!Validation.isEmptyString(pyVideoUrl)) {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }
            } else {
                newFragment = new PsychicNotificationList();
                bundle.putParcelable("psychic_data", noticationViewModel.notificationResponseMutableLiveData.getValue().psychicNotificationsList.get(position));
                bundle.putInt("PCComHistoryId", getActivity().getIntent().getIntExtra("PCComHistoryId", 0));
                newFragment.setArguments(bundle);
            }
            // Works out the unread flag and the mute state in the view model before navigating, so
            // the next screen can read them.
            findIsUnreadPsychic(position);
            noticationViewModel.isMutedFromL3 = noticationViewModel.notificationResponseMutableLiveData.getValue().psychicNotificationsList.get(position).notificationStatus;
            // Throws when the fragment has no parent; like a missing list value or an out-of-range
            // position, the exception is caught below and only logged.
            Objects.requireNonNull(parent);
            parent.changeFragment(newFragment, "psychic_notification_MSG_list");
        } catch (Exception e) {
            if (getActivity() != null) {
                LogManager.e(getActivity(), "", "eventTitle: AllPsychicNotificationListFragment->  moveToMsgList  " + e.toString());
            }
        }
    }


    private Fragment getFragmentFromTag(View view) {
        // The row view's tag must be an Integer, or the cast throws; tag 0 maps to
        // PsychicNotificationList.
        int tag = (int) view.getTag();
        switch (tag) {
            case 0:
                return new PsychicNotificationList();

            default:
                return null;

        }

    }

    /**
     * Get Psychic notification Datas
     */
    void getAppPsychicNotificationList() {
        // Shows the spinner; the observer hides it when a value arrives.
        progressBarHandler.show();
        // The observer is attached while the LiveData does not exist yet or the current view has
        // none. Once the LiveData exists, every call asks the view model to reload, and the
        // attached observer handles the result.
        boolean isLoaded = noticationViewModel.notificationResponseMutableLiveData != null;
        if (!isLoaded || observedViewOwner != getViewLifecycleOwner()) {
            observedViewOwner = getViewLifecycleOwner();
            // Bound to the view lifecycle, so it is removed automatically when the view is
            // destroyed, and the owner check above attaches a new one for the next view.
            noticationViewModel.getNotificationDatas(getActivity()).observe(getViewLifecycleOwner(), new Observer<PsychicsNotificationResponse>() {
                @Override
                public void onChanged(PsychicsNotificationResponse psychicsNotificationResponse) {
                    progressBarHandler.hide();
                    // A null value leaves the screen as it is, apart from the spinner being
                    // hidden.
                    if (psychicsNotificationResponse == null)
                        return;
                    // Hidden until initAdaptor decides; it shows the list again only when the list
                    // has entries.
                    binding.lvPsychicNoti.setVisibility(View.GONE);
                    // Deep-link path: when the activity was started with a non-zero
                    // PCComHistoryId, the row whose extId matches the "ExtId" string extra,
                    // ignoring case, is opened directly and the adapter is not set up. For
                    // example, ExtId "42" opens the first row with extId 42.
                    if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getIntExtra("PCComHistoryId", 0) != 0) {
                        if (psychicsNotificationResponse.psychicNotificationsList != null) {
                            for (int i = 0; i < psychicsNotificationResponse.psychicNotificationsList.size(); i++) {
                                if (getActivity().getIntent().getStringExtra("ExtId").equalsIgnoreCase(psychicsNotificationResponse.psychicNotificationsList.get(i).extId + "")) {
                                    moveToMsgList(null, i);
                                    break;
                                }
                            }
                        } else {
                            binding.lvPsychicNoti.setVisibility(View.GONE);
                        }
                    } else {
                        initAdaptor(psychicsNotificationResponse);
                    }

                    // Cached in the view model for other screens of the activity.
                    noticationViewModel.allPsychicsNotificationAlert = psychicsNotificationResponse.allPsychicsNotificationAlert;
                    // The muted banner and the sort button are active only when there are
                    // notifications. The tab layout gets the unread flag and, in that case, the
                    // negated alert flag; otherwise it gets false.
                    if (psychicsNotificationResponse.psychicNotificationsList != null && psychicsNotificationResponse.psychicNotificationsList.size() > 0) {
                        setAllMutedNoti(psychicsNotificationResponse.allPsychicsNotificationAlert);
                        binding.tvFilter.setEnabled(true);
                        ((NotificationMainActivity) getActivity()).initTablayout(psychicsNotificationResponse.isUnreadNotification, !psychicsNotificationResponse.allPsychicsNotificationAlert);
                    } else {
                        binding.tvFilter.setEnabled(false);
                        ((NotificationMainActivity) getActivity()).initTablayout(psychicsNotificationResponse.isUnreadNotification, false);
                    }
                }
            });
        }
        if (isLoaded) {
            // Once the LiveData exists, this asks the view model for fresh data, and the attached
            // observer receives it.
            noticationViewModel.getAppPsychicNotificationList(getActivity());
        }

    }

    /**
     * A false flag shows the muted banner and true hides it. For example,
     * allPsychicsNotificationAlert false shows the banner.
     */
    private void setAllMutedNoti(boolean psychicsNotificationResponse) {
        if (!psychicsNotificationResponse) {
            binding.layoutMutedView.setVisibility(View.VISIBLE);
        } else {
            binding.layoutMutedView.setVisibility(View.GONE);
        }
    }

    /**
     * If data is available call adpator from here
     *
     * @param psychicsNotificationResponse
     */
    private void initAdaptor(PsychicsNotificationResponse psychicsNotificationResponse) {
        // Binds the response to the layout, picks the empty state or the list, makes sure an
        // adapter is attached, and then sorts by the saved order.
        if (psychicsNotificationResponse != null) {
            // dataResponce holds the response for layout binding; isShowEmpty is set to true when
            // the list is null or empty.
            binding.setVariable(BR.dataResponce, psychicsNotificationResponse);
            binding.notifyPropertyChanged(BR.dataResponce);
            binding.setVariable(BR.isShowEmpty, false);
        }
        // A null or empty list shows the empty state and hides the muted banner.
        if (psychicsNotificationResponse.psychicNotificationsList == null) {
            binding.setVariable(BR.isShowEmpty, true);
            setAllMutedNoti(true);
            binding.notifyPropertyChanged(BR.isShowEmpty);
        } else if (psychicsNotificationResponse.psychicNotificationsList.size() == 0) {
            binding.setVariable(BR.isShowEmpty, true);
            binding.lvPsychicNoti.setVisibility(View.GONE);
            binding.notifyPropertyChanged(BR.isShowEmpty);
            setAllMutedNoti(true);
        } else {
            binding.lvPsychicNoti.setVisibility(View.VISIBLE);
        }


        // The adapter is created once per list view. Later responses reach it through ApplyFilter in
        // filterData, which swaps in the new response and refreshes the list.
        if (adaptor == null || binding.lvPsychicNoti.getAdapter() == null) {
            // The adapter starts with this response; filterData below then sorts the same list and
            // passes it in again through ApplyFilter.
            adaptor = new PsychicNotificationAdaptor(psychicsNotificationResponse);
            binding.lvPsychicNoti.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.lvPsychicNoti.setAdapter(adaptor);
            // Row taps come back to onClick(View, int) and from there to moveToMsgList.
            adaptor.setClickEvents(PsyTabListFragment.this);
        }
        // Every response is re-sorted by the saved order, with "newest" as the default when
        // nothing is saved.
        filterType = sharedPreference.getLastSortOrder();
        if (Validation.isEmptyString(filterType)) {
            filterType = "newest";
        }
        filterData(filterType);
    }

    /**
     * Lunch the screen which want to show different psy list
     */

    public void seeAvailablePsychic() {
        // Opens the participating psychics screen; this fragment stays in the back stack.
        Intent intent = new Intent(getActivity(), ParticipatingPsychicActivity.class);
        startActivity(intent);
    }

    /**
     * Once any record will delete it will show in observable it need to should toast if it will any delete
     */
    public void isShowDlteMsg() {
        // The flag is a Boolean LiveData that is unboxed here, so the toast appears only when it
        // exists and holds true.
        if (noticationViewModel.dlteMutableLiveData != null && noticationViewModel.dlteMutableLiveData.getValue()) {
            binding.llDeleteToast.setVisibility(View.VISIBLE);
            binding.llIncludeToast.tvToastDeleted.setVisibility(View.VISIBLE);
            // The deleted psychic's name comes from the view model's psychicNotifications
            // LiveData.
            binding.llIncludeToast.psyname.setText(noticationViewModel.psychicNotifications.getValue().lineName);
            // Clears the flag, so the toast is shown only once for each deletion.
            noticationViewModel.clearDeleteTaostMsg();
            binding.llIncludeToast.taostMainLayout.setBackgroundResource(R.drawable.border_round_notification_toast);
            toastInvisible();

        }
    }

    /**
     * Show toast for delete for specif time limit
     */
    void toastInvisible() {
        // new Handler() uses the calling thread's looper, here the main thread, and hides the
        // toast after 5000 milliseconds.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                binding.llDeleteToast.setVisibility(View.GONE);


            }
        }, 5000);
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    public void getPsychicList() {
        // Sends a fixed search request for the stored user. When results come back, the first
        // psychic is serialized with Gson and passed to SetupAccountActivityNC as
        // "psychic_details", and the host activity is finished.
        progressBarHandler.show();
        String extId = AppPreferences.getTokens(getActivity()).userId;
        PsychicListRequestModel.SearchOptionsBean searchOptionsBean = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel(extId, "", "", "", searchOptionsBean, 1, 1005, 0, 0, 1, "");
        noticationViewModel.getPsychicListDatas(getActivity(), psychicListRequestModel).observe(getViewLifecycleOwner(), new Observer<PsychicListResponseModel>() {
            @Override
            public void onChanged(PsychicListResponseModel psychicListResponseModel) {
                if (psychicListResponseModel != null && psychicListResponseModel.results != null && psychicListResponseModel.results.size() > 0) {
                    Gson gson = new Gson();
                    String psychicDetail = gson.toJson(psychicListResponseModel.results.get(0));
                    /**
                     * Move to setup account if user tap for creating setup account
                     */
                    Intent myIntent2 = new Intent(getActivity(), SetupAccountActivityNC.class);
                    myIntent2.putExtra("psychic_details", psychicDetail);
                    startActivity(myIntent2);
                    getActivity().finish();
                }
                // Runs for every emission, including empty ones, so the spinner also goes away
                // when nothing is found.
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Check is unread records are available or not
     *
     * @param position
     */
    void findIsUnreadPsychic(int position) {
        // True when any row other than the one being opened is still unread. For example, with
        // rows read, unread, read: opening row 1 gives false and opening row 0 gives true.
        noticationViewModel.isUnreadRecords = false;
        for (int i = 0; i < noticationViewModel.notificationResponseMutableLiveData.getValue().psychicNotificationsList.size(); i++) {
            if (position != i && !noticationViewModel.notificationResponseMutableLiveData.getValue().psychicNotificationsList.get(i).isRead) {
                noticationViewModel.isUnreadRecords = true;
                break;
            }
        }

    }

    public void showPsychicNotesFAQ() {
        try {
            // The FAQ address comes from a string resource and opens in whatever app handles
            // ACTION_VIEW; if none can, the exception is logged and nothing else happens.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.Psychic_notes_faq))));
        } catch (Exception e) {
            Log.e("Psychic_notes_faq", "" + e.getMessage());
        }
    }

    /**
     * Any "Note_Refresher" broadcast reloads the list through the same path as callListApi,
     * without the tab or toast handling.
     */
    private BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getAppPsychicNotificationList();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onDestroy means a "Note_Refresher"
        // broadcast reloads the list whenever one is received. Any earlier registration is removed
        // first, so the receiver is registered only once.
        String listener_key = StaticVarUtils.NOTE_REFRESHER_RCIEVER;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listener);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(listener, new IntentFilter(listener_key));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the activity's LocalBroadcastManager, matching the registration made
        // in onResume.
        if (listener != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listener);
    }
}
