/*
 * Runs the notification settings screen: five push switches, a collapsible list of saved psychic
 * alerts with a search box for adding psychics, info tooltips, and a banner that links to the
 * system notification settings. A toggle is merged into requestModel against the last fetched
 * response and sent as an update. A silent re-fetch follows and redraws the switches with their
 * listeners detached. Picking a psychic from the list or from search fills shared fields, checks
 * the customer detail, then opens a dialog whose choice is sent before everything reloads.
 * Tooltips are placed on a layout owned by the parent fragment.
 */
package com.jalneno.customerapp.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AccountSettingsMargerActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.MaxPsychicAlertListAdapter;
import com.jalneno.customerapp.adapters.SearchListAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.CustomerMyAlertsInfoRequestModel;
import com.jalneno.customerapp.models.request_model.CustomerPsychicAlertsRequestModel;
import com.jalneno.customerapp.models.request_model.NotificationSettingRequestModel;
import com.jalneno.customerapp.models.request_model.NotificationSettingUpdateRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicSearchListDataModel;
import com.jalneno.customerapp.models.response_model.CustomerMyAlertsInfoResponseModel;
import com.jalneno.customerapp.models.response_model.CustomerPsychicAlertsResponseModel;
import com.jalneno.customerapp.models.response_model.NotificationSettingResponseModel;
import com.jalneno.customerapp.models.response_model.NotificationSettingUpdateResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicSearchListDataResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.CustomerMyAlertsInfoRequest;
import com.jalneno.customerapp.requests.CustomerPsychicAlertsRequest;
import com.jalneno.customerapp.requests.GetPsychicSearchListDataRequest;
import com.jalneno.customerapp.requests.NotificationSettingRequest;
import com.jalneno.customerapp.requests.NotificationSettingUpdateRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.tooltip.ToolTipApp;
import com.jalneno.customerapp.tooltip.ToolTipLayoutApp;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import java.util.List;

/**
 * This fragment is the listener for every switch and clickable view it wires, including the rows
 * of the alert dialog, so onCheckedChanged and onClick both dispatch on the view id.
 */
public class NotificationSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private View viewContainer;
    private Switch swt_horscope, swt_Tarot, swt_Callbacks, swt_Psychic_Alert, swt_promo_msg;
    private ImageView img_horoscope_info, img_info_Tarot, img_info_Callbacks, img_info_Psychic_Alert;
    /**
     * Last settings fetched from the server. Its push flags are the baseline for every switch not
     * being toggled, and syncResReq overwrites them with the values just sent.
     */
    private NotificationSettingResponseModel response;
    /**
     * Outgoing update, created once in onCreateView and reused. Each fetch copies the non-push
     * fields into it, so every update resends them unchanged.
     */
    private NotificationSettingUpdateRequestModel requestModel;
    private ProgressBarHandler progressBarHandler;
    /**
     * flagTarot and flagCallback start false. The first change of each switch only sets its flag;
     * later changes also log a notification_* event through Logs.
     */
    private boolean flagHoroscope, flagPsychicAlert, flagCallback, flagTarot, isFromBio;
    private ImageView img_downarrow;
    private SharedPreference sharedPreference;
    private Bundle bundles;
    RelativeLayout lay_trun_on_overlay;
    private String longDecription;
    private ListView mListMaxPsychic;
    /**
     * True while the max-psychic section is collapsed. OpenPsychicAlertDropDown flips it on each
     * call.
     */
    private boolean flag = true;
    private LinearLayout lay_manage_notifications_block;
    private MaxPsychicAlertListAdapter maxPsychicAlertListAdapter;
    /**
     * Alerts from the last my-alerts fetch. List row positions index into it, and its size decides
     * whether search is enabled.
     */
    private List<CustomerMyAlertsInfoResponseModel.PsychicAlert> PsychicAlert;
    private AutoCompleteTextView autoCompleteTextView;
    private Button mBtnSearch;
    private SearchListAdapter searchListAdapter;
    private String lineName_flist;
    private TextView mTvMainLayTitle, mTvMainLayManageNotification, mTvOnlyOnce, mTvTurnOff, mTvMainLayCancel, mTvAlertMaxPsychicAlert,mTvAlways;
    private View lay_main_alert, lay_manage_notification_enable_alert, lay_max_psychic_alert;
    private ImageView mImgCheckAlways, mImgCheckOnlyOnce;
    private Dialog mPsychicAlertDialog;
    /**
     * psychicAlertType, extId and lineName_flist describe the psychic currently selected from the
     * list or from search. psychicAlertPopUp reads them and updateCustomerPsychicAlerts sends
     * them.
     */
    private int psychicAlertType;
    private CustomerPsychicAlertsRequestModel customerPsychicAlertsRequestModel;
    private int extId;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private FrameLayout mLayMaxPsychic, layout_search_list;
    private FrameLayout layout_root;
    private RelativeLayout ll_promo_msg_block;
    /**
     * Set only by getPsychicDetails and kept afterwards, so psychicAlertPopUp also reads it when
     * the dialog is opened from a list row.
     */
    private PsychicBioResponseModel bioResponse;
    /**
     * Borrowed from the parent fragment in init; tooltipDismiss null-checks it.
     */
    private ToolTipLayoutApp mToolTipLayout;
    private ImageView img_close_icon;
    private ImageView img_info_promo_msg_alert;
    private static final int POINTER_SIZE = 30;
    /**
     * Assigned in onResume, so the keyboard helpers do nothing before the first resume.
     */
    private InputMethodManager imm;
    private Button btn_layOpenSetting;
    private RelativeLayout rl_LayOpenSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewContainer = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        progressBarHandler = new ProgressBarHandler(getActivity());
        sharedPreference = new SharedPreference(getActivity());
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
        // Both request models must exist before init and the status fetch, because the listeners
        // and callbacks set up from here write into them.
        requestModel = new NotificationSettingUpdateRequestModel();
        customerPsychicAlertsRequestModel = new CustomerPsychicAlertsRequestModel();
        init(viewContainer);
        // Starts the settings fetch with the progress bar shown. Its success chain also loads the
        // saved alerts list.
        getNotificationStatus(false);
        // Missing arguments fall back to an empty Bundle, so isFromBio defaults to false. Only the
        // back-key handler reads it.
        bundles = getArguments() != null ? getArguments() : new Bundle();
        isFromBio = bundles.getBoolean("isFromBio", false);
       MixPanelEventHandling mixPanelEventHandling= new MixPanelEventHandling();
        mixPanelEventHandling.SetEventForMixPanel("Screen_Viewed","screen_title","Notification Setting");
        return viewContainer;
    }

    private void init(View viewContainer) {
        swt_horscope = viewContainer.findViewById(R.id.swt_horscope);
        swt_Tarot = viewContainer.findViewById(R.id.swt_Tarot);
        swt_Callbacks = viewContainer.findViewById(R.id.swt_Callbacks);
        swt_Psychic_Alert = viewContainer.findViewById(R.id.swt_Psychic_Alerts);
        swt_promo_msg = viewContainer.findViewById(R.id.swt_Promo_msg);
        img_info_Tarot = viewContainer.findViewById(R.id.img_info_Tarot);
        img_horoscope_info = viewContainer.findViewById(R.id.img_horoscope_info);
        img_info_Callbacks = viewContainer.findViewById(R.id.img_info_Callbacks);
        img_info_Psychic_Alert = viewContainer.findViewById(R.id.img_info_Psychic_Alerts);
        img_downarrow = viewContainer.findViewById(R.id.img_downarrow);
        lay_trun_on_overlay = viewContainer.findViewById(R.id.lay_overlay);
        img_info_promo_msg_alert = viewContainer.findViewById(R.id.img_info_promo_msg_alert);
        rl_LayOpenSetting = viewContainer.findViewById(R.id.lay_openSettings);
        btn_layOpenSetting = viewContainer.findViewById(R.id.btn_opensetting);
        mListMaxPsychic = viewContainer.findViewById(R.id.list_max_psychic);
        mLayMaxPsychic = viewContainer.findViewById(R.id.lay_max_psychic);
        mTvAlertMaxPsychicAlert = viewContainer.findViewById(R.id.tv_alert_max_psychic_alert);
        mBtnSearch = viewContainer.findViewById(R.id.btn_search);
        layout_search_list = viewContainer.findViewById(R.id.layout_search_list);
        autoCompleteTextView = viewContainer.findViewById(R.id.act_search_psychic);
        img_close_icon = viewContainer.findViewById(R.id.close_icon);
        layout_root = viewContainer.findViewById(R.id.layout_root);
        layout_root.setOnClickListener(this);
        ll_promo_msg_block = viewContainer.findViewById(R.id.lay_tv_Promo_msg_block);
        // The cast requires this fragment to be hosted as a child of AccountSettingsFragmentNew.
        // With any other parent, or with none, this line throws.
        mToolTipLayout = ((AccountSettingsFragmentNew) getParentFragment()).mToolTipLayout;

        // Listeners are attached after all views are found. setWithoutListnerRes and
        // setWithoutListnerReq later detach and reattach these same five.
        swt_horscope.setOnCheckedChangeListener(this);
        swt_Tarot.setOnCheckedChangeListener(this);
        swt_Callbacks.setOnCheckedChangeListener(this);
        swt_Psychic_Alert.setOnCheckedChangeListener(this);
        swt_promo_msg.setOnCheckedChangeListener(this);

        img_info_Tarot.setOnClickListener(this);
        img_horoscope_info.setOnClickListener(this);
        img_info_Callbacks.setOnClickListener(this);
        img_info_Psychic_Alert.setOnClickListener(this);
        img_downarrow.setOnClickListener(this);
        btn_layOpenSetting.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        img_close_icon.setOnClickListener(this);
        img_info_promo_msg_alert.setOnClickListener(this);

        // Loads suggestion data with an empty search text and binds the result to the autocomplete
        // box.
        GetPsychicSearchList("");

        mListMaxPsychic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a saved alert row goes through getCustDeatilAndMaxPsychicData, which
                // opens the alert dialog if the customer detail allows it.
                getCustDeatilAndMaxPsychicData(position);
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A picked suggestion is resolved by its ext ID through getPsychicDetails, the
                // search counterpart of a list-row tap. hideKeyBoard also clears the typed text.
                PsychicSearchListDataResponseModel.SearchData psychicSearchList = (PsychicSearchListDataResponseModel.SearchData) adapterView.getItemAtPosition(position);
                hideKeyBoard();
                String ext_id = String.valueOf(psychicSearchList.psychicExtID);
                getPsychicDetails(ext_id);
            }
        });

        GetPsychicSearchList("");
        // One-shot request to open the alert section. The static flag is consumed and reset here,
        // so later inits do not reopen the section.
        if (StaticVarUtils.BioPsychicAlert) {
            OpenPsychicAlertDropDown();
            StaticVarUtils.BioPsychicAlert = false;
        }
    }

    /**
     * Copies the tapped alert's ID, ext ID, type and line name into the shared fields before the
     * detail check, because the dialog title and the later update read them from there. An empty
     * list does nothing.
     */
    private void getCustDeatilAndMaxPsychicData(int position) {
        if (PsychicAlert.size() != 0) {
            customerPsychicAlertsRequestModel.psychicAlertID = PsychicAlert.get(position).psychicAlertID;
            extId = PsychicAlert.get(position).extID;
            psychicAlertType = PsychicAlert.get(position).psychicAlertType;
            lineName_flist = PsychicAlert.get(position).lineName;
            getCustomerDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // Reflects the system-level notification switch for the whole app. The open-settings
        // banner is shown while notifications are blocked, and it is rechecked on every resume, so
        // returning from system settings updates it.
        if (NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            rl_LayOpenSetting.setVisibility(View.GONE);

        } else {
            rl_LayOpenSetting.setVisibility(View.VISIBLE);
        }
        if (getView() == null) {
            return;
        }
        // The root view must be focusable and hold focus to receive the back key through
        // setOnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP handles each back press once. Returning true keeps
                // the host from also handling it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The checks run in order: the static back-handling flag, then the
                    // PurchaseDetails screen name, then isFromBio. If none applies, BaseActivity
                    // is started over this screen.
                    if (StaticVarUtils.isbackhandling) {
                        // When the app came from the background, the task is cleared and restarted
                        // at BaseActivity. Both static flags are reset so the next back press is
                        // ordinary, and the activity and its affinity are finished.
                        if (StaticVarUtils.isBackgroundApp) {
                            Intent intent = new Intent(getActivity(), BaseActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            StaticVarUtils.isBackgroundApp = false;
                            StaticVarUtils.isbackhandling = false;
                            getActivity().finishAffinity();
                            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        } else {
                            StaticVarUtils.backscreenIdentifier = "";
                            BottomBarHolderActivity.screenName1 = "";
                            getActivity().finish();
                        }
                    } else if (BottomBarHolderActivity.screenName1.equalsIgnoreCase("PurchaseDetails")) {
                        getActivity().finish();
                    } else if (isFromBio) {
                        moveBack();
                    } else {
                        Intent intent = new Intent(getActivity(), BaseActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns result code 4 with PushEnabled set to true to whoever started the host activity. It
     * then hides the keyboard and finishes with the backward slide animation.
     */
    public void moveBack() {
        Intent intent = new Intent();
        intent.putExtra("PushEnabled", true);
        getActivity().setResult(4, intent);
        hideKeyBoard();
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Listeners are removed while setChecked runs; otherwise each setChecked would fire
     * onCheckedChanged and send another update, looping with the refresh that called this. It
     * reads response, so it must run after a successful fetch.
     */
    public void setWithoutListnerRes() {
        swt_horscope.setOnCheckedChangeListener(null);
        swt_Callbacks.setOnCheckedChangeListener(null);
        swt_Tarot.setOnCheckedChangeListener(null);
        swt_Psychic_Alert.setOnCheckedChangeListener(null);
        swt_promo_msg.setOnCheckedChangeListener(null);

        swt_horscope.setChecked(response.horoscopePush);
        swt_Callbacks.setChecked(response.callbackPush);
        swt_Tarot.setChecked(response.tarotPush);
        swt_Psychic_Alert.setChecked(response.psychicAlertPush);
        swt_promo_msg.setChecked(response.promoMessagesPush);

        swt_horscope.setOnCheckedChangeListener(this);
        swt_Callbacks.setOnCheckedChangeListener(this);
        swt_Tarot.setOnCheckedChangeListener(this);
        swt_Psychic_Alert.setOnCheckedChangeListener(this);
        swt_promo_msg.setOnCheckedChangeListener(this);
    }

    /**
     * Same detach, set and reattach cycle as setWithoutListnerRes, but it shows the values just
     * sent in requestModel.
     */
    public void setWithoutListnerReq() {
        swt_horscope.setOnCheckedChangeListener(null);
        swt_Callbacks.setOnCheckedChangeListener(null);
        swt_Tarot.setOnCheckedChangeListener(null);
        swt_Psychic_Alert.setOnCheckedChangeListener(null);
        swt_promo_msg.setOnCheckedChangeListener(null);

        swt_horscope.setChecked(requestModel.horoscopePush);
        swt_Callbacks.setChecked(requestModel.callbackPush);
        swt_Tarot.setChecked(requestModel.tarotPush);
        swt_Psychic_Alert.setChecked(requestModel.psychicAlertPush);
        swt_promo_msg.setChecked(requestModel.promoMessagesPush);

        swt_horscope.setOnCheckedChangeListener(this);
        swt_Callbacks.setOnCheckedChangeListener(this);
        swt_Tarot.setOnCheckedChangeListener(this);
        swt_Psychic_Alert.setOnCheckedChangeListener(this);
        swt_promo_msg.setOnCheckedChangeListener(this);
    }

    /**
     * When isSilent is true the progress bar is not shown; the refresh after an update uses this.
     * The bar is hidden later, either by the my-alerts callback or by onFailure here.
     */
    public void getNotificationStatus(boolean isSilent) {
        if (!isSilent) {
            progressBarHandler.show();
        }

        NotificationSettingRequestModel notificationSettingRequestModel = new NotificationSettingRequestModel(AppPreferences.getTokens(getActivity()).userId);
        NotificationSettingRequest.getInstance().send(getActivity(), notificationSettingRequestModel, new Listener<NotificationSettingResponseModel>() {
            @Override
            public void onSuccess(NotificationSettingResponseModel notificationSettingResponseModel) {
                // The stored response becomes the baseline that onCheckedChanged merges into each
                // update.
                response = notificationSettingResponseModel;
                // Non-push fields are carried into requestModel, so every update resends the
                // server's current values for them.
                if (requestModel != null) {
                    requestModel.callIn = response.callIn;
                    requestModel.missedAppointment = response.missedAppointment;
                    requestModel.missedCallback = response.missedCallback;
                    requestModel.appointmentReminder = response.appointmentReminder;
                    requestModel.feedback = response.feedback;
                    requestModel.lowAccountBalance = response.lowAccountBalance;
                    requestModel.promoMessages = response.promoMessages;
                }
                if (notificationSettingResponseModel != null) {
                    // The overlay covers the psychic alert section while its push flag is off.
                    if (notificationSettingResponseModel.psychicAlertPush) {
                        lay_trun_on_overlay.setVisibility(View.GONE);
                    } else {
                        lay_trun_on_overlay.setVisibility(View.VISIBLE);
                    }
                }
                // The alerts fetch runs next and hides the progress bar when it finishes. The
                // switches are then redrawn without firing their listeners.
                getCustomerMyAlertsInfo();
                setWithoutListnerRes();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Sends requestModel as onCheckedChanged filled it. source and alertChanges are fixed strings,
     * and custID comes from the stored tokens just before sending.
     */
    public void updateNotificationStatus() {
        progressBarHandler.show();
        if (requestModel != null) {
            requestModel.source = "chat";
            requestModel.alertChanges = ".";
            requestModel.custID = AppPreferences.getTokens(getActivity()).userId;
            NotificationSettingUpdateRequest.getInstance().send(getActivity(), requestModel, new Listener<NotificationSettingUpdateResponseModel>() {
                @Override
                public void onSuccess(NotificationSettingUpdateResponseModel notificationSettingUpdateResponseModel) {
                    // On success the switches show the sent values at once, and a silent fetch
                    // then replaces them with the server's state. On failure, or when isSuccess is
                    // false, the switches keep whatever the user toggled.
                    if (notificationSettingUpdateResponseModel.isSuccess) {
                        setWithoutListnerReq();
                        getNotificationStatus(true);
                    } else {
                        progressBarHandler.hide();
                    }
                    progressBarHandler.hide();
                }

                @Override
                public void onFailure(int errorCode, VolleyError error) {
                    progressBarHandler.hide();
                }
            });
        }
    }

    /**
     * Copies the five push flags just chosen into response, so the next toggle of a different
     * switch merges against them rather than the older server state. If response is still null,
     * the exception is caught and printed and nothing changes.
     */
    private void syncResReq() {
        try {
            if (requestModel != null) {
                response.callbackPush = requestModel.callbackPush;
                response.tarotPush = requestModel.tarotPush;
                response.horoscopePush = requestModel.horoscopePush;
                response.psychicAlertPush = requestModel.psychicAlertPush;
                response.promoMessagesPush = requestModel.promoMessagesPush;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case sets the toggled switch's flag in requestModel and copies the other four from
     * response. Example: response has horoscope on and tarot off; turning tarot on sends horoscope
     * on, tarot on, and the other three as last fetched. syncResReq then writes these into
     * response before the update is sent.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.swt_horscope:
                Bundle bundle = new Bundle();
                if (requestModel != null) {
                    if (isChecked) {
                        ButtonTappedMixpanelEvent("horoscopes on", "toggle");
                        requestModel.horoscopePush = true;
                        // This only sets the flag. The horoscope and psychic alert cases log no
                        // notification_* event.
                        if (!flagHoroscope) {
                            flagHoroscope = true;
                        }
                        setPushOpenEvents("horoscope", "on");
                    } else {
                        ButtonTappedMixpanelEvent("horoscopes off", "toggle");
                        requestModel.horoscopePush = false;
                        if (!flagHoroscope) {
                            flagHoroscope = true;
                        }
                        setPushOpenEvents("horoscope", "off");
                    }
                    if (response != null) {
                        requestModel.tarotPush = response.tarotPush;
                        requestModel.callbackPush = response.callbackPush;
                        requestModel.psychicAlertPush = response.psychicAlertPush;
                        requestModel.promoMessagesPush = response.promoMessagesPush;
                    }
                }
                break;
            case R.id.swt_Tarot:
                Bundle bundle1 = new Bundle();
                if (requestModel != null) {
                    if (isChecked) {
                        ButtonTappedMixpanelEvent("tarot on", "toggle");
                        requestModel.tarotPush = true;
                        // The first tarot change after creation only sets flagTarot. Later changes
                        // also log notification_tarot_on or notification_tarot_off.
                        if (flagTarot) {
                            bundle1.putString("eventMessage", "notification_tarot_on");
                            Logs.logEvent(getContext(), bundle1);
                        } else {
                            flagTarot = true;
                        }
                        setPushOpenEvents("tarot", "on");
                    } else {
                        ButtonTappedMixpanelEvent("tarot off", "toggle");
                        requestModel.tarotPush = false;
                        if (flagTarot) {
                            bundle1.putString("eventMessage", "notification_tarot_off");
                            Logs.logEvent(getContext(), bundle1);
                        } else {
                            flagTarot = true;
                        }
                        setPushOpenEvents("tarot", "off");
                    }
                    if (response != null) {
                        requestModel.horoscopePush = response.horoscopePush;
                        requestModel.callbackPush = response.callbackPush;
                        requestModel.psychicAlertPush = response.psychicAlertPush;
                        requestModel.promoMessagesPush = response.promoMessagesPush;
                    }
                }
                break;
            case R.id.swt_Callbacks:
                Bundle bundle2 = new Bundle();
                if (requestModel != null) {
                    if (isChecked) {
                        ButtonTappedMixpanelEvent("callbacks on", "toggle");
                        requestModel.callbackPush = true;
                        if (flagCallback) {
                            bundle2.putString("eventMessage", "notification_callbacks_on");
                            Logs.logEvent(getContext(), bundle2);
                        } else {
                            flagCallback = true;
                        }
                        setPushOpenEvents("callbacks", "on");
                    } else {
                        ButtonTappedMixpanelEvent("callbacks off", "toggle");
                        requestModel.callbackPush = false;
                        if (flagCallback) {
                            bundle2.putString("eventMessage", "notification_callbacks_off");
                            Logs.logEvent(getContext(), bundle2);
                        } else {
                            flagCallback = true;
                        }
                        setPushOpenEvents("callbacks", "off");
                    }
                    if (response != null) {
                        requestModel.tarotPush = response.tarotPush;
                        requestModel.horoscopePush = response.horoscopePush;
                        requestModel.psychicAlertPush = response.psychicAlertPush;
                        requestModel.promoMessagesPush = response.promoMessagesPush;
                    }
                }
                break;
            case R.id.swt_Psychic_Alerts:
                Bundle bundle3 = new Bundle();
                if (requestModel != null) {
                    if (isChecked) {
                        ButtonTappedMixpanelEvent("psychic alert on", "toggle");
                        requestModel.psychicAlertPush = true;
                        if (!flagPsychicAlert) {
                            flagPsychicAlert = true;
                        }
                        // The overlay follows the switch at once, before the server confirms the
                        // change.
                        lay_trun_on_overlay.setVisibility(View.GONE);
                        setPushOpenEvents("psychic_alert", "on");
                    } else {
                        ButtonTappedMixpanelEvent("psychic alert off", "toggle");
                        requestModel.psychicAlertPush = false;
                        if (!flagPsychicAlert) {
                            flagPsychicAlert = true;
                        }
                        lay_trun_on_overlay.setVisibility(View.VISIBLE);
                        setPushOpenEvents("psychic_alert", "off");
                    }
                    if (response != null) {
                        requestModel.tarotPush = response.tarotPush;
                        requestModel.callbackPush = response.callbackPush;
                        requestModel.horoscopePush = response.horoscopePush;
                        requestModel.promoMessagesPush = response.promoMessagesPush;
                    }
                }
                break;
            // Unlike the other four cases, this one logs no tap or push-preference event; it only
            // merges the flags.
            case R.id.swt_Promo_msg:
                if (isChecked) {
                    requestModel.promoMessagesPush = true;
                } else {
                    requestModel.promoMessagesPush = false;
                }
                if (response != null) {
                    requestModel.tarotPush = response.tarotPush;
                    requestModel.callbackPush = response.callbackPush;
                    requestModel.horoscopePush = response.horoscopePush;
                    requestModel.psychicAlertPush = response.psychicAlertPush;
                }
                break;
        }
        // Runs for every switch id, after the merge above.
        syncResReq();
        updateNotificationStatus();
    }

    /**
     * Handles the screen's icons and buttons and, once psychicAlertPopUp has run, the dialog rows.
     * Most cases first dismiss any open tooltip.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_horoscope_info:
                ButtonTappedMixpanelEvent("horoscopes tooltip", "icon");
                tooltipDismiss();
                // Each info icon clears the current tooltip and shows its own text above the
                // tapped icon.
                longDecription = getString(R.string.img_info_horoscope_text);
                setToolTip(longDecription, view);
                break;
            case R.id.img_info_Tarot:
                ButtonTappedMixpanelEvent("tarot tooltip", "icon");
                tooltipDismiss();
                longDecription = getString(R.string.img_info_tarot_text);
                setToolTip(longDecription, view);
                break;
            case R.id.img_info_Callbacks:
                ButtonTappedMixpanelEvent("callbacks tooltip", "icon");
                tooltipDismiss();
                longDecription = getString(R.string.img_info_callback_text);
                setToolTip(longDecription, view);
                break;
            case R.id.img_info_Psychic_Alerts:
                ButtonTappedMixpanelEvent("psychic alert tooltip", "icon");
                tooltipDismiss();
                longDecription = getString(R.string.img_info_pa_text);
                setToolTip(longDecription, view);
                break;
            case R.id.img_downarrow:
                OpenPsychicAlertDropDown();
                break;
            case R.id.img_info_promo_msg_alert:
                tooltipDismiss();
                longDecription = getString(R.string.img_info_promo_msg_tooltip);
                setToolTip(longDecription, view);
                break;
            // Dialog rows: always sends 71, only once sends 70 and turn off sends 72. The check
            // marks are updated before the dialog closes and the choice is sent. These views exist
            // only after psychicAlertPopUp has built the dialog.
            case R.id.tv_always:
                tooltipDismiss();
                psychicAlertType = 71;
                mImgCheckAlways.setVisibility(View.VISIBLE);
                mImgCheckOnlyOnce.setVisibility(View.GONE);
                mPsychicAlertDialog.dismiss();
                updateCustomerPsychicAlerts();
                break;
            // Both ids open the Manage Notifications screen; the dialog is closed first if it
            // exists.
            case R.id.tv_manage_notification:
            case R.id.tv_max_psychic_alert_mn:
                tooltipDismiss();
                moveManageNotification();
                break;
            case R.id.tv_only_once:
                tooltipDismiss();
                psychicAlertType = 70;
                mImgCheckAlways.setVisibility(View.GONE);
                mImgCheckOnlyOnce.setVisibility(View.VISIBLE);
                mPsychicAlertDialog.dismiss();
                updateCustomerPsychicAlerts();
                break;
            case R.id.tv_turn_off:
                tooltipDismiss();
                psychicAlertType = 72;
                mImgCheckAlways.setVisibility(View.GONE);
                mImgCheckOnlyOnce.setVisibility(View.GONE);
                mPsychicAlertDialog.dismiss();
                updateCustomerPsychicAlerts();
                break;
            case R.id.tv_cancel:
                tooltipDismiss();
                mPsychicAlertDialog.dismiss();
                break;
            // Opening search shows the panel, forces the soft keyboard if imm is ready, and
            // focuses the box.
            case R.id.btn_search:
                ButtonTappedMixpanelEvent("psychic alert - search for and add a psychic", "button");
                tooltipDismiss();
                layout_search_list.setVisibility(View.VISIBLE);
                if(imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                autoCompleteTextView.requestFocus();
                break;
            case R.id.close_icon:
                tooltipDismiss();
                // Closing search hides the panel and the keyboard, which also clears the typed
                // text.
                layout_search_list.setVisibility(View.GONE);
                hideKeyBoard();
                break;
            case R.id.layout_root:
                tooltipDismiss();
                break;

            case R.id.btn_opensetting:
                tooltipDismiss();
                Intent intent = new Intent();
                // Opens the system notification page for this app. Older Android versions read the
                // app_package and app_uid extras, and newer versions read EXTRA_APP_PACKAGE.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getActivity().getPackageName());
                intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                startActivity(intent);
                break;
        }
    }

    /**
     * Toggles the max-psychic section. When collapsed (flag true) it shows the section with an up
     * arrow; otherwise it hides the section with a down arrow.
     */
    private void OpenPsychicAlertDropDown() {
        tooltipDismiss();
        if (flag) {
            img_downarrow.setImageResource(R.drawable.ic_keyboard_arrow_up_gray_24dp);
            mLayMaxPsychic.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mLayMaxPsychic.setVisibility(View.GONE);
            img_downarrow.setImageResource(R.drawable.ic_keyboard_arrow_down_grey_24dp);
            flag = true;
        }
    }

    /**
     * Starts the settings host activity on its Manage Notifications screen, with isFromBio set to
     * true and request code 4.
     */
    private void moveManageNotification() {
        if (mPsychicAlertDialog != null) {
            mPsychicAlertDialog.dismiss();
        }
        Intent intent = new Intent(getActivity(), AccountSettingsMargerActivity.class);
        intent.putExtra("identifier", "Manage Notifications");
        intent.putExtra("isFromBio", true);
        startActivityForResult(intent, 4);
        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Fetches the customer's saved psychic alerts by ID and stored email. Its callbacks hide the
     * progress bar left showing by getNotificationStatus, and a success rebuilds the list.
     */
    public void getCustomerMyAlertsInfo() {
        CustomerMyAlertsInfoRequestModel customerMyAlertsInfoRequestModel = new CustomerMyAlertsInfoRequestModel();
        customerMyAlertsInfoRequestModel.custId = AppPreferences.getTokens(getActivity()).userId;
        customerMyAlertsInfoRequestModel.email = sharedPreference.getNcEmail();
        CustomerMyAlertsInfoRequest.getInstance().send(getActivity(), customerMyAlertsInfoRequestModel, new Listener<CustomerMyAlertsInfoResponseModel>() {
            @Override
            public void onSuccess(CustomerMyAlertsInfoResponseModel customerMyAlertsInfoResponseModel) {
                progressBarHandler.hide();
                // Skips all view work when the fragment is no longer attached.
                if (getActivity() != null) {
                    if (customerMyAlertsInfoResponseModel != null) {
                        PsychicAlert = customerMyAlertsInfoResponseModel.psychicAlerts;
                        setListData();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Builds a fresh adapter from PsychicAlert on each reload, and also passes it this fragment.
     */
    private void setListData() {
        maxPsychicAlertListAdapter = new MaxPsychicAlertListAdapter(getActivity(), PsychicAlert, this);
        mListMaxPsychic.setAdapter(maxPsychicAlertListAdapter);
        Validation.setListViewHeightBasedOnChildren(mListMaxPsychic);
        maxPsychicAlertListAdapter.notifyDataSetChanged();
        // With fewer than 10 saved alerts, search stays enabled. At 10 or more, the label turns to
        // the error color and the button is disabled. Example: 9 alerts enable it; 10 disable it.
        if (PsychicAlert.size() < 10) {
            mTvAlertMaxPsychicAlert.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            mBtnSearch.setBackgroundColor(getResources().getColor(R.color.lebel_txt_color));
            mBtnSearch.setEnabled(true);
        } else {
            mTvAlertMaxPsychicAlert.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text_color));
            mBtnSearch.setBackgroundColor(getResources().getColor(R.color.txt_topic_textcolor));
            mBtnSearch.setEnabled(false);
        }
        // The search panel is closed after each reload, so adding a psychic returns to the list.
        layout_search_list.setVisibility(View.GONE);
    }

    /**
     * Builds a new dialog on every call and registers this fragment as the listener for its rows,
     * so choices arrive in onClick. The title uses lineName_flist, which the selection path must
     * set first.
     */
    public void psychicAlertPopUp() {
        mPsychicAlertDialog = new Dialog(getActivity(), R.style.MyPsychicAlertDialog);
        mPsychicAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPsychicAlertDialog.setContentView(R.layout.psychic_alert_popup);
        // Taps outside the dialog do not close it.
        mPsychicAlertDialog.setCanceledOnTouchOutside(false);
        lay_main_alert = mPsychicAlertDialog.findViewById(R.id.lay_main_alert);
        mTvMainLayTitle = lay_main_alert.findViewById(R.id.alert_title);
        mTvAlways = lay_main_alert.findViewById(R.id.tv_always);
        mTvMainLayManageNotification = lay_main_alert.findViewById(R.id.tv_manage_notification);
        mTvOnlyOnce = lay_main_alert.findViewById(R.id.tv_only_once);
        mTvTurnOff = lay_main_alert.findViewById(R.id.tv_turn_off);
        mTvMainLayCancel = lay_main_alert.findViewById(R.id.tv_cancel);

        mImgCheckAlways = lay_main_alert.findViewById(R.id.img_always_check);
        mImgCheckOnlyOnce = lay_main_alert.findViewById(R.id.img_only_once_check);

        lay_manage_notifications_block = lay_main_alert.findViewById(R.id.lay_manage_notifications_block);
        lay_manage_notification_enable_alert = mPsychicAlertDialog.findViewById(R.id.lay_manage_notification_enable_alert);
        lay_max_psychic_alert = mPsychicAlertDialog.findViewById(R.id.lay_max_psychic_alert);

        mTvMainLayCancel.setOnClickListener(this);
        mTvAlways.setOnClickListener(this);
        mTvOnlyOnce.setOnClickListener(this);
        mTvTurnOff.setOnClickListener(this);
        mTvMainLayManageNotification.setOnClickListener(this);
        mTvMainLayTitle.setText("Notify me when " + lineName_flist + " comes online");
        // Only the main block is shown; the other three sections of the layout stay hidden.
        lay_manage_notifications_block.setVisibility(View.GONE);
        lay_main_alert.setVisibility(View.VISIBLE);
        lay_manage_notification_enable_alert.setVisibility(View.GONE);
        lay_max_psychic_alert.setVisibility(View.GONE);
        if (psychicAlertType == 70) {
            mImgCheckAlways.setVisibility(View.GONE);
            mImgCheckOnlyOnce.setVisibility(View.VISIBLE);
        } else if (psychicAlertType == 71) {
            mImgCheckAlways.setVisibility(View.VISIBLE);
            mImgCheckOnlyOnce.setVisibility(View.GONE);
        } else {
            mImgCheckAlways.setVisibility(View.GONE);
            mImgCheckOnlyOnce.setVisibility(View.GONE);
        }

        // This second block decides the final check marks. Type 70 shows only once checked, unless
        // a stored bioResponse reports the alert already sent, which clears both marks; with no
        // bioResponse, the first block's marks stand. Type 71 checks always, and any other type
        // clears both.
        if (psychicAlertType == 70) {
            if (bioResponse != null) {
                if (bioResponse.psychicAlertSent) {
                    mImgCheckAlways.setVisibility(View.GONE);
                    mImgCheckOnlyOnce.setVisibility(View.GONE);
                } else {
                    mImgCheckAlways.setVisibility(View.GONE);
                    mImgCheckOnlyOnce.setVisibility(View.VISIBLE);
                }
            }
        } else if (psychicAlertType == 71) {
            mImgCheckAlways.setVisibility(View.VISIBLE);
            mImgCheckOnlyOnce.setVisibility(View.GONE);
        } else {
            mImgCheckAlways.setVisibility(View.GONE);
            mImgCheckOnlyOnce.setVisibility(View.GONE);
        }
        mPsychicAlertDialog.show();

    }

    /**
     * Opens the alert dialog only when the customer detail reports psychic alert push enabled and
     * the fragment is still attached. Otherwise the selection ends with no dialog.
     */
    private void getCustomerDetail() {
        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
            @Override
            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                if (paySettingResponseModel != null && getActivity() != null) {
                    if (paySettingResponseModel.psychicAlertPushEnable) {
                        psychicAlertPopUp();
                    }
                }
            }

            @Override
            public void isNmoUser(boolean isNmo) {
            }
        });
    }

    /**
     * Sends the selected psychic's alert ID, ext ID and the type chosen in the dialog; the list or
     * search path set the alert ID earlier. A non-null success triggers a full refresh with the
     * progress bar, which reloads the saved list.
     */
    public void updateCustomerPsychicAlerts() {
        progressBarHandler.show();
        customerPsychicAlertsRequestModel.customerID = AppPreferences.getTokens(getActivity()).userId;
        customerPsychicAlertsRequestModel.extID = extId;
        customerPsychicAlertsRequestModel.psychicAlertType = psychicAlertType;
        CustomerPsychicAlertsRequest.getInstance().send(getActivity(), customerPsychicAlertsRequestModel, new Listener<CustomerPsychicAlertsResponseModel>() {
            @Override
            public void onSuccess(CustomerPsychicAlertsResponseModel customerPsychicAlertsResponseModel) {
                progressBarHandler.hide();
                if (getActivity() != null) {
                    if (customerPsychicAlertsResponseModel != null) {
                        getNotificationStatus(false);
                    }
                    Log.d("updateNotificationSta", "" + customerPsychicAlertsResponseModel);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Fetches search data for searchString and binds it to the autocomplete box. The threshold of
     * 1 lets suggestions appear after one typed character. A failure hides the progress bar and
     * the keyboard.
     */
    public void GetPsychicSearchList(String searchString) {
        PsychicSearchListDataModel psychicSearchListDataModel = new PsychicSearchListDataModel();
        psychicSearchListDataModel.custId = AppPreferences.getTokens(getActivity()).userId;
        psychicSearchListDataModel.searchText = searchString;
        GetPsychicSearchListDataRequest.getInstance().send(getActivity(), psychicSearchListDataModel, new Listener<PsychicSearchListDataResponseModel>() {
            @Override
            public void onSuccess(PsychicSearchListDataResponseModel psychicSearchListDataResponseModel) {
                if (getActivity() != null) {
                    searchListAdapter = new SearchListAdapter(getActivity(), R.layout.search_data_items, psychicSearchListDataResponseModel.data);
                    autoCompleteTextView.setThreshold(1);
                    autoCompleteTextView.setAdapter(searchListAdapter);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                hideKeyBoard();
            }
        });
    }

    /**
     * Looks up the picked psychic's bio by ext ID. When psychicAlertsLock is true, the bio fills
     * the same shared fields as a list tap and goes on to the detail check. When it is false, an
     * alert says the psychic is not available for alerts.
     */
    public void getPsychicDetails(String psychic_ext_id) {
        String userId = AppPreferences.getTokens(getActivity()).userId;
        PsychicBioRequestModel model = new PsychicBioRequestModel("" + psychic_ext_id, userId);
        progressBarHandler.show();
        PsychicBioRequest.getInstance().send(getActivity(), model, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel data) {
                progressBarHandler.hide();
                if (getActivity() != null) {
                    if (data != null) {
                        // Stored even when alerts are unavailable, and read later by
                        // psychicAlertPopUp.
                        bioResponse = data;
                        if (data.psychicAlertsLock) {
                            customerPsychicAlertsRequestModel.psychicAlertID = data.psychicAlertID;
                            // extId arrives here as a string and is parsed to the int the update
                            // request uses.
                            extId = Integer.parseInt(data.extId);
                            psychicAlertType = data.psychicAlertType;
                            lineName_flist = data.lineName;
                            getCustomerDetail();
                        } else {
                            new AppDialog(getActivity()).showAlertDialog("Message Alert", data.lineName + " is not available for alert.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {

                                }
                            }, false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                hideKeyBoard();
            }
        });
    }

    /**
     * Clears the search text and hides the keyboard, but only once imm exists, so calls before the
     * first onResume do nothing.
     */
    private void hideKeyBoard() {
        if(imm != null){
            autoCompleteTextView.setText("");
            imm.hideSoftInputFromWindow(viewContainer.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard so it does not stay open after the screen is destroyed.
        hideKeyBoard();
    }

    /**
     * Logs a Push_Preference event carrying the topic and the on or off value through Logs.
     */
    void setPushOpenEvents(String topicId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Push_Preference");
        bundle.putString("push_type", topicId);
        bundle.putString("push_activation", type);
        Logs.newMixpanelEvent(getActivity(), bundle);
    }

    /**
     * Builds white text on a black background and anchors it above the tapped icon with a pointer
     * of POINTER_SIZE. It is added to the parent's tooltip layout, and a touch dismisses it.
     */
    private void setToolTip(String descriptionString, View anchorView) {
        View tooltipView = createToolTipView(descriptionString, Color.WHITE,
                getResources().getColor(R.color.black));
        tooltipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tooltipView.setBackgroundResource(R.drawable.black_bg);


        ToolTipApp toolTip = new ToolTipApp.Builder(getActivity())
                .anchor(anchorView)
                .color(getResources().getColor(R.color.black))
                .gravity(Gravity.TOP)
                .pointerSize(POINTER_SIZE)
                .contentView(tooltipView)
                .dismissOnTouch(true)
                .build();
        mToolTipLayout.addTooltip(toolTip);
    }

    public View createToolTipView(String text, int textColor, int backgroundColor) {
        // Padding is 8 dp converted to pixels by screen density; at density 2.0 that gives 16
        // pixels on each side.
        int pixelSize = (int) (8 * getResources().getDisplayMetrics().density);
        Typeface myTypeface = Typeface
                .createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");

        TextView v = new TextView(getActivity());

        v.setPadding(pixelSize, pixelSize, pixelSize, pixelSize);
        v.setText(text);
        v.setTextColor(textColor);
        // setTextSize with a plain float uses scaled pixels, so size 11 follows the user's font
        // scale.
        v.setTextSize(11f);
        v.setTypeface(myTypeface);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any tooltip so none stays on the parent's layout while this screen is paused.
        tooltipDismiss();
    }

    /**
     * Null-checked because mToolTipLayout is taken from the parent fragment in init.
     */
    public void tooltipDismiss() {
        if (mToolTipLayout != null)
            mToolTipLayout.dismiss();
    }
    /**
     * Reports a button tap under the push notifications section of settings, with the given title
     * and action type.
     */
    public void ButtonTappedMixpanelEvent(String title,String actionType) {
        MixpanelGlobalEvents globalEvents=new MixpanelGlobalEvents(getContext());
        globalEvents.Button_Tapped(null,"push notifications",title,actionType,"settings",null,null);
    }
}
