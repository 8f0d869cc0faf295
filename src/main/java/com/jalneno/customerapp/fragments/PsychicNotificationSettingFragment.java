/*
 * Shows and edits a customer's psychic notification settings: an allow-all push switch, an email
 * switch and a paged list of per-psychic entries. onCreateView loads page 1 through
 * getPsychicNotificationAlertAPI. The observer there sets both switches from the answer with their
 * listeners detached, then builds or extends the list adapter. A switch change or a single-psychic
 * change builds an update request and sends it through getPsychicNotificationAlertUpdateAPI, whose
 * observer leaves the screen as is, hides the list, or reloads page 1. The flags
 * isIndivisualPsychic, isAllowSwt, isEmailAlertClick and hideListData are set before a request and
 * read when its answer arrives, so they carry the context of the last change into the observers.
 */
package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.databinding.PsychicNotificationSettingFragmentBinding;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicNotificationAlertRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicNotificationAlertUpdateRequestModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertUpdateResponseModel;
import com.jalneno.customerapp.notifications.ParticipatingPsychicActivity;
import com.jalneno.customerapp.notifications.PsyNotificationTutorialActivity;
import com.jalneno.customerapp.notifications.adaptor.PsychicNotificationAlertAdapterSetting;
import com.jalneno.customerapp.notifications.viewmodels.PsychicNotificationAlertViewModelSetting;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

public class PsychicNotificationSettingFragment extends Fragment implements View.OnClickListener, ClickListener, CompoundButton.OnCheckedChangeListener {
    public PsychicNotificationSettingFragmentBinding settingFragmentBinding;
    public PsychicNotificationAlertViewModelSetting alertViewModelSetting;
    public PsychicNotificationAlertUpdateRequestModel notificationAlertUpdateRequestModel;
    /**
     * hideListData tells initAdapter to replace the adapter instead of appending; it is set when a
     * reload from page 1 follows an update and cleared once the new adapter is built.
     * isIndivisualPsychic marks that the pending update is for one psychic.
     */
    public boolean hideListData, isIndivisualPsychic;
    public PsychicNotificationAlertAdapterSetting adapterSetting;
    /**
     * Page last requested for the list; Load More increments it and a reload after a non-email
     * update resets it to 1.
     */
    public int mPageIndex = 1;
    /**
     * isAllowSwt is true when the allow-all switch was just turned off. isEmailAlertClick is true
     * when the last change came from the email switch, and it stops the list observer from
     * touching the adapter. isPsychicVideo and is_test_psychic hold details of the last psychic
     * changed one by one.
     */
    public boolean isPsychicVideo, is_test_psychic, isAllowSwt,isEmailAlertClick;
    public String screen_name = "settings", userId;
    public SharedPreference sharedPreference;
    public ProgressBarHandler progressBarHandler;
    /**
     * Rebuilt on every list request with the page asked for.
     */
    PsychicNotificationAlertRequestModel psychicNotificationAlertRequestModel;

    public PsychicNotificationSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        settingFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.psychic_notification_setting_fragment, container, false);
        // The view model is scoped to this fragment and outlives its view, so a new view starts
        // over: dropping the list LiveData makes the list observer register again for this view,
        // with no earlier answer replayed to it, and the list is built again from page 1.
        alertViewModelSetting = ViewModelProviders.of(this).get(PsychicNotificationAlertViewModelSetting.class);
        alertViewModelSetting.alertResponseModelLiveData = null;
        adapterSetting = null;
        mPageIndex = 1;
        initView();
        // First page of ten entries, with isAvoidSwt true so the switches take the server's
        // values.
        getPsychicNotificationAlertAPI(mPageIndex, 10, true);
        return settingFragmentBinding.getRoot();
    }

    private void initView() {
        progressBarHandler = new ProgressBarHandler(getActivity());
        sharedPreference = new SharedPreference(getActivity());
        userId = AppPreferences.getTokens(getActivity()).userId;
        // Customer group 16 gets different button text here and a different click action in
        // onClick.
        if (sharedPreference.getCustGroup() == 16) {
            settingFragmentBinding.btnParticipatingPsychics.setText("Create an Account\nto Use This Feature");
        }
        // Both switches report to onCheckedChanged; avoidCheckedMethod and
        // avoidCheckedMethodForEmail remove and restore these listeners while the switches are set
        // in code.
        settingFragmentBinding.swtAllowAllPsy.setOnCheckedChangeListener(this);
        settingFragmentBinding.swtAllowAllPsyEmail.setOnCheckedChangeListener(this);
        settingFragmentBinding.btnParticipatingPsychics.setOnClickListener(this);
        settingFragmentBinding.btnLearnMore.setOnClickListener(this);
        settingFragmentBinding.tvLoadMore.setOnClickListener(this);

        settingFragmentBinding.tvLearnMore.setOnClickListener(this);
    }

    public void getPsychicNotificationAlertUpdateAPI() {
        progressBarHandler.show();
        // The observer is attached on the first call for each view (an earlier view's observer went
        // with that view); later calls only fire the request. The LiveData itself is kept, since an
        // update sent from an earlier view may still answer into it.
        if (!alertViewModelSetting.getPsychicAlertUpdateDatas(getActivity(), notificationAlertUpdateRequestModel).hasObservers()) {
            alertViewModelSetting.getPsychicAlertUpdateDatas(getActivity(), notificationAlertUpdateRequestModel).observe(getViewLifecycleOwner(), new Observer<PsychicNotificationAlertUpdateResponseModel>() {
                @Override
                public void onChanged(PsychicNotificationAlertUpdateResponseModel alertResponseModel) {
                    // A successful single-psychic update only clears the flag; the list, buttons
                    // and switches stay as they are.
                    if (alertResponseModel.isSuccess && isIndivisualPsychic) {
                        isIndivisualPsychic = false;
                    } else if (alertResponseModel.isSuccess && isAllowSwt) {
                        settingFragmentBinding.recyclerViewItem.setVisibility(View.GONE);
                        settingFragmentBinding.tvLoadMore.setVisibility(View.GONE);
                        settingFragmentBinding.btnParticipatingPsychics.setVisibility(View.GONE);
                        settingFragmentBinding.btnLearnMore.setVisibility(View.GONE);
                        settingFragmentBinding.tvLearnMore.setVisibility(View.GONE);
                    } else {
                        // Everything else lands here: the allow-all switch turned on, an email
                        // switch change, or any failed update, and each case ends with a reload of
                        // page 1. Except for email changes, the list is marked for rebuilding and
                        // the counter goes back to 1, so Load More continues from page 2 again.
                        if (!isEmailAlertClick) {
                            hideListData = true;
                            mPageIndex = 1;
                        }
                        // After a successful turn-on, the two buttons hidden by an earlier
                        // turn-off are shown again.
                        if (alertResponseModel.isSuccess && !isAllowSwt) {
                            settingFragmentBinding.btnParticipatingPsychics.setVisibility(View.VISIBLE);
                            settingFragmentBinding.btnLearnMore.setVisibility(View.VISIBLE);
                        }
                        // For an email change isEmailAlertClick is still set, so the list observer
                        // updates the switches and visibility but skips initAdapter and the
                        // existing rows are kept.
                        getPsychicNotificationAlertAPI(1, 10, true);
                    }
                    // Reached on every branch, so the progress bar shown for the update is always
                    // hidden here.
                    progressBarHandler.hide();
                }
            });
        }
        // The request is sent only when the view model's update LiveData field is non-null; the
        // answer then reaches the observer above.
        if (alertViewModelSetting.alertUpdateResponseModelLiveData != null) {
            alertViewModelSetting.callPsychicNotificationAlertUpdateAPI(getActivity(), notificationAlertUpdateRequestModel);
        }
    }

    public void getPsychicNotificationAlertAPI(int pageIndex, int pageSize, boolean isAvoidSwt) {
        progressBarHandler.show();
        // Registered once per view. The callback captures isAvoidSwt from that first call, so later
        // calls with a different flag do not change how the switches are updated.
        if (alertViewModelSetting.alertResponseModelLiveData == null) {
            alertViewModelSetting.getPsychicAlertDatas(getActivity()).observe(getViewLifecycleOwner(), new Observer<PsychicNotificationAlertResponseModel>() {
                @Override
                public void onChanged(PsychicNotificationAlertResponseModel alertResponseModel) {
                    // On success both switches follow the answer, and rows are added unless the
                    // change came from the email switch. The list shows only while allow-all is
                    // on, and Load More only when another page exists and allow-all is on; for
                    // example, hasNextPage true with allow-all off hides both.
                    if (alertResponseModel.isSuccess) {
                        avoidCheckedMethod(alertResponseModel.allPsychicsNotificationAlert, isAvoidSwt);
                        avoidCheckedMethodForEmail(alertResponseModel.allPsychicsNotificationEmail, isAvoidSwt);
                        if (!isEmailAlertClick)
                            initAdapter(alertResponseModel);
                        if (alertResponseModel.allPsychicsNotificationAlert)
                            settingFragmentBinding.recyclerViewItem.setVisibility(View.VISIBLE);
                        else
                            settingFragmentBinding.recyclerViewItem.setVisibility(View.GONE);
                        if (alertResponseModel.hasNextPage && alertResponseModel.allPsychicsNotificationAlert)
                            settingFragmentBinding.tvLoadMore.setVisibility(View.VISIBLE);
                        else
                            settingFragmentBinding.tvLoadMore.setVisibility(View.GONE);
                    } else {
                        // A failed answer still sets both switches from its fields; with a
                        // notificationCount of 0 the two buttons give way to the tvLearnMore link.
                        avoidCheckedMethod(alertResponseModel.allPsychicsNotificationAlert, isAvoidSwt);
                        avoidCheckedMethodForEmail(alertResponseModel.allPsychicsNotificationEmail, isAvoidSwt);
                        if (alertResponseModel.notificationCount == 0) {
                            settingFragmentBinding.btnParticipatingPsychics.setVisibility(View.GONE);
                            settingFragmentBinding.btnLearnMore.setVisibility(View.GONE);
                            settingFragmentBinding.tvLearnMore.setVisibility(View.VISIBLE);
                        }
                        if (alertResponseModel.allPsychicsNotificationAlert)
                            settingFragmentBinding.recyclerViewItem.setVisibility(View.VISIBLE);
                        else
                            settingFragmentBinding.recyclerViewItem.setVisibility(View.GONE);
                    }
                    progressBarHandler.hide();
                }
            });
        }
        psychicNotificationAlertRequestModel = new PsychicNotificationAlertRequestModel(userId, pageIndex, pageSize);
        alertViewModelSetting.callPsychicNotificationAlertAPI(getActivity(), psychicNotificationAlertRequestModel);

    }

    public void initAdapter(PsychicNotificationAlertResponseModel alertResponseModel) {
        // A new adapter is built when none exists yet or when hideListData is set, and it then
        // owns the response model passed in; otherwise the page's rows are appended to that
        // model's list. Example: page 1 gives 10 rows, Load More fetches page 2 and the list grows
        // to 20, and turning allow-all back on sets hideListData so the next answer replaces all
        // 20 rows with a fresh page 1.
        if (adapterSetting == null || hideListData) {
            hideListData = false;
            adapterSetting = new PsychicNotificationAlertAdapterSetting(alertResponseModel, this);
            settingFragmentBinding.recyclerViewItem.setLayoutManager(new LinearLayoutManager(getActivity()));
            settingFragmentBinding.recyclerViewItem.setAdapter(adapterSetting);
        } else {
            adapterSetting.psychicNotificationAlertResponseModel.psychicNotificationsAlertList.addAll(alertResponseModel.psychicNotificationsAlertList);
            // Recycled row views are dropped before the full refresh, so rows shown after it get
            // newly created view holders.
            settingFragmentBinding.recyclerViewItem.getRecycledViewPool().clear();
            adapterSetting.notifyDataSetChanged();
        }
    }

    /**
     * Required by ClickListener; neither row callback does anything here.
     */
    @Override
    public void onClick(View view, int nextScreenPosition) {

    }

    @Override
    public void onLongClick(View view, int nextScreenPosition) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_participating_psychics:
                // For customer group 16 the button, relabelled in initView, runs getPsychicList
                // instead of opening the participating list.
                if (sharedPreference.getCustGroup() == 16) {
                    ButtonTappedevent("create an account to use psychic notifications", "button");
                    getPsychicList();
                } else {
                    ButtonTappedevent("see list of participating psychics (psychic notifications)", "button");
                    startActivity(new Intent(getContext(), ParticipatingPsychicActivity.class));
                }

                break;
            // btn_learn_more and tv_learn_more open the same tutorial with the same event name.
            case R.id.btn_learn_more:
                ButtonTappedevent("learn more about psychic notifications", "button");
                startActivity(new Intent(getContext(), PsyNotificationTutorialActivity.class));
                break;
            case R.id.tv_load_more:
                // Page 2 is the first one requested by Load More. The counter goes back to 1 when
                // the list reloads from page 1.
                isEmailAlertClick = false;
                // isEmailAlertClick is cleared first so the next answer's rows reach initAdapter
                // and are appended, unless a rebuild is still pending through hideListData.
                mPageIndex++;
                getPsychicNotificationAlertAPI(mPageIndex, 10, true);
                break;

            case R.id.tv_learn_more:
                ButtonTappedevent("learn more about psychic notifications", "button");
                startActivity(new Intent(getContext(), PsyNotificationTutorialActivity.class));
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.swt_allow_all_psy:
                isEmailAlertClick=false;
                // An allow-all change sends extId 0 with the new allow-all value and the email
                // switch's current state, so the server receives both settings together.
                notificationAlertUpdateRequestModel = new PsychicNotificationAlertUpdateRequestModel(userId, 0, isChecked, settingFragmentBinding.swtAllowAllPsyEmail.isChecked());
                // isAllowSwt tells the update observer how to react: true (turned off) hides the
                // list, false (turned on) reloads it.
                if (!isChecked) {
                    isAllowSwt = true;
                    ButtonTappedevent("allow psychics I’ve read with to send me notifications disable", "toggle");
                } else {
                    ButtonTappedevent("allow psychics I’ve read with to send me notifications enable", "toggle");
                    isAllowSwt = false;
                }
                getPsychicNotificationAlertUpdateAPI();
                break;
            case R.id.swt_allow_all_psy_email:
                isEmailAlertClick=true;
                // The email change sends the allow-all switch's current state unchanged alongside
                // the new email value.
                notificationAlertUpdateRequestModel = new PsychicNotificationAlertUpdateRequestModel(userId, 0, settingFragmentBinding.swtAllowAllPsy.isChecked(), isChecked);
                getPsychicNotificationAlertUpdateAPI();
                break;
        }
    }

    public void callPsychicIndivisualAPI(PsychicNotificationAlertResponseModel.PsychicNotificationsAlert notificationsAlert, boolean isChecked) {
        // Sends one psychic's setting using that entry's extId, isChecked, and an empty string as
        // the last argument. The flag makes the update observer skip the reload on success.
        isIndivisualPsychic = true;
        notificationAlertUpdateRequestModel = new PsychicNotificationAlertUpdateRequestModel(userId, notificationsAlert.extId, isChecked, "");
        getPsychicNotificationAlertUpdateAPI();
        String psyVideolink = notificationsAlert.psychic.psychicVideoURL;
        is_test_psychic = notificationsAlert.psychic.isTestPsychic;
        // isPsychicVideo is true only when the psychic has a non-empty video URL.
        if (!Validation.isEmptyString(psyVideolink)) {
            isPsychicVideo = true;
        } else {
            isPsychicVideo = false;
        }
    }

    void avoidCheckedMethod(boolean isChecked, boolean isAvoidSwt) {
        // Removing the listener first keeps setChecked from calling onCheckedChanged, which would
        // send another update and start a chain of requests and reloads. With isAvoidSwt false the
        // switch keeps its current state.
        settingFragmentBinding.swtAllowAllPsy.setOnCheckedChangeListener(null);
        if (isAvoidSwt)
            settingFragmentBinding.swtAllowAllPsy.setChecked(isChecked);
        settingFragmentBinding.swtAllowAllPsy.setOnCheckedChangeListener(this);
    }

    void avoidCheckedMethodForEmail(boolean isChecked, boolean isAvoidSwt) {
        // Same guard for the email switch, so setting it from an answer sends no update.
        settingFragmentBinding.swtAllowAllPsyEmail.setOnCheckedChangeListener(null);
        if (isAvoidSwt)
            settingFragmentBinding.swtAllowAllPsyEmail.setChecked(isChecked);
        settingFragmentBinding.swtAllowAllPsyEmail.setOnCheckedChangeListener(this);
    }

    public void ButtonTappedevent(String button_name, String type) {
    }


    public void getPsychicList() {
        progressBarHandler.show();
        String tUserId = AppPreferences.getTokens(getActivity()).userId;
        // Builds a list request with empty search options and the fixed values shown; only the
        // first result is used.
        PsychicListRequestModel.SearchOptionsBean searchOptionsBean = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        PsychicListRequestModel listRequestModel = new PsychicListRequestModel(tUserId, "", "", "", searchOptionsBean, 1, 1005, 0, 0, 1, "");
        alertViewModelSetting.getPsychicListDatas(getActivity(), listRequestModel).observe(getViewLifecycleOwner(), new Observer<PsychicListResponseModel>() {
            @Override
            public void onChanged(PsychicListResponseModel response) {
                // With at least one result, the first psychic is passed as JSON in the
                // "psychic_details" extra to SetupAccountActivityNC and the host activity is
                // finished; a null or empty answer only hides the progress bar.
                if (response != null && response.results != null && response.results.size() > 0) {
                    Gson gson = new Gson();
                    String psychicDetailsJson = gson.toJson(response.results.get(0));
                    Intent startAnotherActivityIntent = new Intent(getActivity(), SetupAccountActivityNC.class);
                    startAnotherActivityIntent.putExtra("psychic_details", psychicDetailsJson);
                    startActivity(startAnotherActivityIntent);
                    getActivity().finish();
                }
                progressBarHandler.hide();
            }
        });

    }
}
