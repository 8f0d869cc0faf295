/*
 * Shows a customer's text-alert settings as switches and manages the callback phone numbers those
 * alerts go to. On creation the fragment builds its helpers, binds views, loads the current
 * settings from the server and fills a country-code spinner. A successful settings load stores the
 * reply in response, copies the push flags into requestModel, loads the customer's phone numbers
 * and repaints the switches with listeners detached. Each switch toggle rebuilds requestModel from
 * the changed switch plus the last server values, posts it, and on success repaints and quietly
 * reloads. Adding or choosing a number posts a change request and then reloads the number list.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.TextAlertPhoneNumberListAdopter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.models.request_model.CustomerMyAlertsInfoRequestModel;
import com.jalneno.customerapp.models.request_model.NotificationSettingRequestModel;
import com.jalneno.customerapp.models.request_model.NotificationSettingUpdateRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerMyAlertsInfoResponseModel;
import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.models.response_model.NotificationSettingResponseModel;
import com.jalneno.customerapp.models.response_model.NotificationSettingUpdateResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.ChangePhoneReq;
import com.jalneno.customerapp.requests.CustomerMyAlertsInfoRequest;
import com.jalneno.customerapp.requests.NotificationSettingRequest;
import com.jalneno.customerapp.requests.NotificationSettingUpdateRequest;
import com.jalneno.customerapp.tooltip.ToolTipApp;
import com.jalneno.customerapp.tooltip.ToolTipLayoutApp;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import java.util.ArrayList;
import java.util.List;

import mobile.sarproj.com.layout.SwipeLayout;

public class TextAlertFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {
    private Switch swt_opt_for_msg;
    private Switch swt_your_call_the_way;
    private Switch swt_missed_callback;
    private Switch swt_missed_appointment;
    private Switch swt_appointment_reminder;
    private Switch swt_feedback;
    private Switch swt_insufcient_fund;
    private Switch swt_promo_msg;
    private View viewContainer;
    private TextView mTvlabelOptformsg;
    private ImageView iv_callback_info;
    private ImageView iv_missed_callback;
    private ImageView iv_missed_info;
    private ImageView iv_appointment_reminder_info;
    private ImageView iv_feedback_info;
    private ImageView iv_insufcientfund_info;
    private ImageView iv_promomsg_info;
    private ImageView IVswipe_line;
    /**
     * Last settings reply from the server, null until the first load succeeds; toggles use it as
     * the baseline for every flag the user did not touch.
     */
    private NotificationSettingResponseModel response;
    /**
     * Outgoing settings payload, created in onCreateView and edited in place by the switch
     * handlers before each update is posted.
     */
    private NotificationSettingUpdateRequestModel requestModel;
    private ProgressBarHandler progressBarHandler;
    private SharedPreference sharedPreference;
    private AppDialog appDialog;

    private LinearLayout layout_root;
    private LinearLayout drag_items;
    private ToolTipLayoutApp mToolTipLayout;
    /**
     * Pointer size handed to the tooltip builder in setToolTip.
     */
    private static final int POINTER_SIZE = 30;
    public String longDecription;
    private SwipeLayout swipeLayout;
    private TextView mTnC, mTvChangePrimary, mTvPhoneNumber;
    private Button mTvSave;
    private ListView mPhoneNUmberListView;
    /**
     * Replaced by the server's list in setData and then filtered in place, so it is the same list
     * object the response holds.
     */
    private List<CustomerMyAlertsInfoResponseModel.CallbackNumber> callbackNumberList=new ArrayList<>();
    /**
     * Sent by the tv_save click through addPhoneNumber; no method of this class assigns it.
     */
    public String phoneNumber;
    private TextAlertPhoneNumberListAdopter textAlertPhoneNumberListAdopter;
    private LinearLayout mLayEdtAddPhone;
    private RelativeLayout mLayCCode;
    private EditText mEdtPhone,mTvPhoneCountryCode;
    private Spinner mSpinnerAddPhone;
    /**
     * Starts as "usa" and is replaced by the countryCode of the spinner item the user picks;
     * tvphoneSave compares it case-insensitively to choose a validator.
     */
    public String phoneCountryCode="usa";
    private TextView mTvAddPhoneSave;
    /**
     * Passed to ChangePhoneReqModel; it starts at 0, tvphoneSave sets it to 1 and nothing here
     * sets it back.
     */
    public int setPrimaryNumber=0;
    /**
     * Phone type sent with every change-phone request; it is fixed at "1" in this class.
     */
    public String mPhoneType="1";

    /**
     * The helpers and requestModel are created before init and the network calls because the
     * callbacks use progressBarHandler and copy push flags into requestModel as soon as the
     * settings reply arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewContainer = inflater.inflate(R.layout.fragment_textalert, container, false);
        progressBarHandler = new ProgressBarHandler(getActivity());
        sharedPreference = new SharedPreference(getActivity());
        appDialog = new AppDialog(getActivity());
        requestModel = new NotificationSettingUpdateRequestModel();
        init(viewContainer);
        getNotificationStatus(false);
        getCuntriesDetail();
        return viewContainer;
    }

    /**
     * Binds the views and registers this fragment as the listener for clicks, switch changes,
     * focus and touch. The parent must be an AccountSettingsFragmentNew: its tooltip layout is
     * taken by cast, and any other parent type throws ClassCastException here.
     */
    private void init(View viewContainer) {
        swt_opt_for_msg = (Switch) viewContainer.findViewById(R.id.swt_opt_for_msg);
        swt_your_call_the_way = (Switch) viewContainer.findViewById(R.id.swt_your_call_the_way);
        swt_missed_callback = (Switch) viewContainer.findViewById(R.id.swt_missed_callback);
        swt_missed_appointment = (Switch) viewContainer.findViewById(R.id.swt_missed_appointment);
        swt_appointment_reminder = (Switch) viewContainer.findViewById(R.id.swt_appointment_reminder);
        swt_feedback = (Switch) viewContainer.findViewById(R.id.swt_feedback);
        swt_insufcient_fund = (Switch) viewContainer.findViewById(R.id.swt_insufcient_fund);
        swt_promo_msg = (Switch) viewContainer.findViewById(R.id.swt_promo_msg);
        mTvlabelOptformsg = (TextView) viewContainer.findViewById(R.id.tv_label_opt_for_msg);
        iv_callback_info = (ImageView) viewContainer.findViewById(R.id.your_call_the_way_img_info);
        iv_missed_callback = (ImageView) viewContainer.findViewById(R.id.missed_callback_img_info);
        iv_missed_info = (ImageView) viewContainer.findViewById(R.id.missed_img_info);
        iv_appointment_reminder_info = (ImageView) viewContainer.findViewById(R.id.appointment_reminder_img_info);
        iv_feedback_info = (ImageView) viewContainer.findViewById(R.id.feedback_img_info);
        iv_insufcientfund_info = (ImageView) viewContainer.findViewById(R.id.insufcient_fund_img_info);
        iv_promomsg_info = (ImageView) viewContainer.findViewById(R.id.promo_msg_img_info);
        IVswipe_line = (ImageView) viewContainer.findViewById(R.id.swipe_line);

        mTvChangePrimary=(TextView) viewContainer.findViewById(R.id.tv_change_primary);
        mTvSave=(Button) viewContainer.findViewById(R.id.tv_save);
        mTvPhoneNumber=(TextView) viewContainer.findViewById(R.id.tv_number);
        mPhoneNUmberListView=(ListView) viewContainer.findViewById(R.id.phone_number_List);
        layout_root = (LinearLayout) viewContainer.findViewById(R.id.layout_root);
        drag_items = (LinearLayout) viewContainer.findViewById(R.id.drag_items);
        layout_root.setOnClickListener(this);
        drag_items.setOnClickListener(this);
        mToolTipLayout = ((AccountSettingsFragmentNew) getParentFragment()).mToolTipLayoutTextAlert;
        mEdtPhone=(EditText)viewContainer.findViewById(R.id.et_phone);
        mLayEdtAddPhone=(LinearLayout)viewContainer.findViewById(R.id.layAddNumberPhoneBlock);
        mLayCCode=(RelativeLayout)viewContainer.findViewById(R.id.lay_ccode);
        mTvPhoneCountryCode=(EditText)viewContainer.findViewById(R.id.tv_phone);
        mTvAddPhoneSave=(TextView)viewContainer.findViewById(R.id.tvphoneSave);
        mSpinnerAddPhone=(Spinner)viewContainer.findViewById(R.id.spinner_phone);
        swipeLayout=(SwipeLayout)viewContainer.findViewById(R.id.swipe_layout);

        mTnC = (TextView) viewContainer.findViewById(R.id.tv_tnc);
        // LinkMovementMethod lets links inside the terms text respond to taps.
        mTnC.setMovementMethod(LinkMovementMethod.getInstance());

        mLayCCode.setOnClickListener(this);
        mTvAddPhoneSave.setOnClickListener(this);
        iv_callback_info.setOnClickListener(this);
        iv_missed_callback.setOnClickListener(this);
        iv_missed_info.setOnClickListener(this);
        iv_appointment_reminder_info.setOnClickListener(this);
        iv_feedback_info.setOnClickListener(this);
        iv_insufcientfund_info.setOnClickListener(this);
        iv_promomsg_info.setOnClickListener(this);

        // Once attached, every checked change posts an update, so programmatic setChecked calls
        // must go through setWithoutListnerRes or setWithoutListnerReq, which detach these
        // listeners first.
        swt_opt_for_msg.setOnCheckedChangeListener(this);
        swt_your_call_the_way.setOnCheckedChangeListener(this);
        swt_missed_callback.setOnCheckedChangeListener(this);
        swt_missed_appointment.setOnCheckedChangeListener(this);
        swt_appointment_reminder.setOnCheckedChangeListener(this);
        swt_feedback.setOnCheckedChangeListener(this);
        swt_insufcient_fund.setOnCheckedChangeListener(this);
        swt_promo_msg.setOnCheckedChangeListener(this);
        mTvChangePrimary.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        // The phone field uses both focus and touch to switch its highlight, and touch also closes
        // any open tooltip.
        mEdtPhone.setOnFocusChangeListener(this);
        mEdtPhone.setOnTouchListener(this);
        swipeLayout.setOnTouchListener(this);
    }

    /**
     * Back is handled with a key listener on the fragment's root view, which only receives key
     * events while it is focusable and holds focus.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getView() == null) {
            return;
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_UP of the back key is handled; returning true consumes it so the
                // default back behaviour does not run as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // There are three paths. With isbackhandling and isBackgroundApp set,
                    // BaseActivity is restarted in a fresh cleared task and every activity of the
                    // affinity is finished. With only isbackhandling set, the flags are cleared
                    // and the activity finishes. Otherwise it finishes when screenName1 is
                    // "PurchaseDetails" and starts BaseActivity on top in every other case.
                    if(StaticVarUtils.isbackhandling){
                        if(StaticVarUtils.isBackgroundApp){
                            Intent call = new Intent(getActivity(), BaseActivity.class);
                            call.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(call);

                            // These static flags are reset so that later back presses take the
                            // plain path.
                            StaticVarUtils.backscreenIdentifier = "";
                            BottomBarHolderActivity.screenName1 = "";
                            StaticVarUtils.isBackgroundApp=false;
                            StaticVarUtils.isbackhandling = false;
                            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                            getActivity().finishAffinity();
                        }else {
                            StaticVarUtils.backscreenIdentifier = "";
                            BottomBarHolderActivity.screenName1 = "";
                            StaticVarUtils.isbackhandling = false;
                            getActivity().finish();
                        }
                    }else {
                        if (BottomBarHolderActivity.screenName1.equalsIgnoreCase("PurchaseDetails")) {
                            getActivity().finish();
                        } else {
                            Intent call;
                            call = new Intent(getActivity(), BaseActivity.class);
                            startActivity(call);
                            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        }
                    }
                    return true;
                }

                // Keys other than back, and the ACTION_DOWN of back, are not consumed.
                return false;
            }
        });
    }

    /**
     * Finishes the host activity with result code 4 and a PushEnabled extra of true, then plays
     * the slide-out animation; nothing in this class calls it.
     */
    public void moveBack() {
        Intent intent = new Intent();
        intent.putExtra("PushEnabled", true);
        getActivity().setResult(4, intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Repaints the seven alert switches from response. Listeners are detached first so the repaint
     * posts no update. The master switch is checked only when all seven flags are true; for
     * example, six true with promoMessages false leaves it unchecked and shows the opt-in label.
     * Requires response to be non-null.
     */
    public void setWithoutListnerRes() {
        swt_opt_for_msg.setOnCheckedChangeListener(null);
        swt_your_call_the_way.setOnCheckedChangeListener(null);
        swt_missed_callback.setOnCheckedChangeListener(null);
        swt_missed_appointment.setOnCheckedChangeListener(null);
        swt_appointment_reminder.setOnCheckedChangeListener(null);
        swt_feedback.setOnCheckedChangeListener(null);
        swt_insufcient_fund.setOnCheckedChangeListener(null);
        swt_promo_msg.setOnCheckedChangeListener(null);

        swt_your_call_the_way.setChecked(response.callIn);
        swt_missed_callback.setChecked(response.missedCallback);
        swt_missed_appointment.setChecked(response.missedAppointment);
        swt_appointment_reminder.setChecked(response.appointmentReminder);
        swt_feedback.setChecked(response.feedback);
        swt_insufcient_fund.setChecked(response.lowAccountBalance);
        swt_promo_msg.setChecked(response.promoMessages);
        if (response.callIn && response.missedCallback &&
                response.missedAppointment && response.appointmentReminder &&
                response.feedback && response.lowAccountBalance && response.promoMessages) {
            swt_opt_for_msg.setChecked(true);
            mTvlabelOptformsg.setText(R.string.text_alert_opt_for_msg);
        } else {
            mTvlabelOptformsg.setText(R.string.text_alert_opt_in_for_msg);
            swt_opt_for_msg.setChecked(false);
        }

        swt_opt_for_msg.setOnCheckedChangeListener(this);
        swt_your_call_the_way.setOnCheckedChangeListener(this);
        swt_missed_callback.setOnCheckedChangeListener(this);
        swt_missed_appointment.setOnCheckedChangeListener(this);
        swt_appointment_reminder.setOnCheckedChangeListener(this);
        swt_feedback.setOnCheckedChangeListener(this);
        swt_insufcient_fund.setOnCheckedChangeListener(this);
        swt_promo_msg.setOnCheckedChangeListener(this);
    }

    /**
     * Repaints the seven alert switches from requestModel after a successful update, with
     * listeners detached so no new request is posted. Unlike setWithoutListnerRes it leaves the
     * master switch and its label as they are.
     */
    public void setWithoutListnerReq() {
        swt_opt_for_msg.setOnCheckedChangeListener(null);
        swt_your_call_the_way.setOnCheckedChangeListener(null);
        swt_missed_callback.setOnCheckedChangeListener(null);
        swt_missed_appointment.setOnCheckedChangeListener(null);
        swt_appointment_reminder.setOnCheckedChangeListener(null);
        swt_feedback.setOnCheckedChangeListener(null);
        swt_insufcient_fund.setOnCheckedChangeListener(null);
        swt_promo_msg.setOnCheckedChangeListener(null);

        swt_your_call_the_way.setChecked(requestModel.callIn);
        swt_missed_callback.setChecked(requestModel.missedCallback);
        swt_missed_appointment.setChecked(requestModel.missedAppointment);
        swt_appointment_reminder.setChecked(requestModel.appointmentReminder);
        swt_feedback.setChecked(requestModel.feedback);
        swt_insufcient_fund.setChecked(requestModel.lowAccountBalance);
        swt_promo_msg.setChecked(requestModel.promoMessages);


        swt_opt_for_msg.setOnCheckedChangeListener(this);
        swt_your_call_the_way.setOnCheckedChangeListener(this);
        swt_missed_callback.setOnCheckedChangeListener(this);
        swt_missed_appointment.setOnCheckedChangeListener(this);
        swt_appointment_reminder.setOnCheckedChangeListener(this);
        swt_feedback.setOnCheckedChangeListener(this);
        swt_insufcient_fund.setOnCheckedChangeListener(this);
        swt_promo_msg.setOnCheckedChangeListener(this);
    }

    /**
     * With isSilent true the progress bar is not shown, but onSuccess and onFailure hide it
     * anyway. The silent form is used after an update to refresh state without a second spinner.
     */
    public void getNotificationStatus(boolean isSilent) {
        if (!isSilent) {
            progressBarHandler.show();
        }
        NotificationSettingRequestModel notificationSettingRequestModel = new NotificationSettingRequestModel(AppPreferences.getTokens(getActivity()).userId);
        NotificationSettingRequest.getInstance().send(getActivity(),
                notificationSettingRequestModel,
                new Listener<NotificationSettingResponseModel>() {
                    @Override
                    public void onSuccess(NotificationSettingResponseModel notificationSettingResponseModel) {
                        response = notificationSettingResponseModel;
                        // Only the four push flags are copied; the seven text flags in
                        // requestModel are refreshed from response when a switch is toggled.
                        if (requestModel != null) {
                            requestModel.horoscopePush = response.horoscopePush;
                            requestModel.tarotPush = response.tarotPush;
                            requestModel.callbackPush = response.callbackPush;
                            requestModel.psychicAlertPush = response.psychicAlertPush;
                        }
                        progressBarHandler.hide();
                        // The phone numbers are loaded only after a settings reply arrives, so a
                        // failed settings load also leaves the number section as the layout
                        // defines it.
                        if (response!=null){
                            getCustomerMyAlertsInfo();
                        }
                        // Brings the switches in line with the server's values without triggering
                        // onCheckedChanged.
                        setWithoutListnerRes();
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        progressBarHandler.hide();
                    }
                });
    }

    /**
     * Fills source, alertChanges and custID with the same values on every call, then posts the
     * whole requestModel, so every flag is sent, not just the one that changed.
     */
    public void updateNotificationStatus() {
        progressBarHandler.show();
        if (requestModel != null) {
            requestModel.source="chat";
            requestModel.alertChanges=".";
            requestModel.custID=AppPreferences.getTokens(getActivity()).userId;
            NotificationSettingUpdateRequest.getInstance().send(getActivity(),
                    requestModel,
                    new Listener<NotificationSettingUpdateResponseModel>() {
                        @Override
                        public void onSuccess(NotificationSettingUpdateResponseModel notificationSettingUpdateResponseModel) {
                            // On success the switches are first painted from what was sent, then a
                            // silent reload repaints them from the server's reply. On failure the
                            // switches keep the user's change and nothing is reverted.
                            if (notificationSettingUpdateResponseModel.isSuccess) {
                                setWithoutListnerReq();
                                getNotificationStatus(true);
                            } else {
                                progressBarHandler.hide();
                            }
                            // The progress bar is hidden in both branches; the silent reload
                            // started above does not show it again.
                            progressBarHandler.hide();
                        }

                        @Override
                        public void onFailure(int statusCode, VolleyError error) {
                            progressBarHandler.hide();
                        }
                    });
        }
    }

    /**
     * Copies all seven text flags from response into requestModel. It needs a non-null response
     * and is not called from within this class.
     */
    private void syncResReq() {
        if (requestModel != null) {
            requestModel.callIn = response.callIn;
            requestModel.missedCallback = response.missedCallback;
            requestModel.missedAppointment = response.missedAppointment;
            requestModel.appointmentReminder = response.appointmentReminder;
            requestModel.feedback = response.feedback;
            requestModel.lowAccountBalance = response.lowAccountBalance;
            requestModel.promoMessages = response.promoMessages;
        }

    }

    /**
     * Each alert switch sets its own flag from isChecked and takes the other six from the last
     * server reply, so the request is the server state plus this one change. For example, with a
     * reply of all false, turning feedback on sends feedback true and the other six false. The
     * master switch sets all seven at once. Every call, whatever the id, ends by posting the
     * update.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        tooltipDismiss();
        switch (buttonView.getId()) {
            case R.id.swt_your_call_the_way:
                if (requestModel != null) {
                    if (isChecked) {
                        requestModel.callIn = true;
                    } else {
                        requestModel.callIn = false;
                    }
                    // If no reply has arrived yet, only the toggled flag changes and the others
                    // keep whatever requestModel already held.
                    if (response != null) {
                        requestModel.missedCallback = response.missedCallback;
                        requestModel.missedAppointment = response.missedAppointment;
                        requestModel.appointmentReminder = response.appointmentReminder;
                        requestModel.feedback = response.feedback;
                        requestModel.lowAccountBalance = response.lowAccountBalance;
                        requestModel.promoMessages = response.promoMessages;
                    }

                }
                break;
            case R.id.swt_missed_callback:
                if (requestModel != null) {
                    if (isChecked) {
                        requestModel.missedCallback = true;
                    } else {
                        requestModel.missedCallback = false;
                    }
                    if (response != null) {
                        requestModel.callIn = response.callIn;
                        requestModel.missedAppointment = response.missedAppointment;
                        requestModel.appointmentReminder = response.appointmentReminder;
                        requestModel.feedback = response.feedback;
                        requestModel.lowAccountBalance = response.lowAccountBalance;
                        requestModel.promoMessages = response.promoMessages;
                    }
                }
                break;
            case R.id.swt_missed_appointment:
                if (requestModel != null) {
                    if (isChecked) {
                        requestModel.missedAppointment = true;
                    } else {
                        requestModel.missedAppointment = false;
                    }
                    if (response != null) {
                        requestModel.callIn = response.callIn;
                        requestModel.missedCallback = response.missedCallback;
                        requestModel.appointmentReminder = response.appointmentReminder;
                        requestModel.feedback = response.feedback;
                        requestModel.lowAccountBalance = response.lowAccountBalance;
                        requestModel.promoMessages = response.promoMessages;
                    }
                }
                break;
            case R.id.swt_appointment_reminder:
                if (requestModel != null) {
                    if (isChecked) {
                        requestModel.appointmentReminder = true;
                    } else {
                        requestModel.appointmentReminder = false;
                    }
                    if (response != null) {
                        requestModel.callIn = response.callIn;
                        requestModel.missedCallback = response.missedCallback;
                        requestModel.missedAppointment = response.missedAppointment;
                        requestModel.feedback = response.feedback;
                        requestModel.lowAccountBalance = response.lowAccountBalance;
                        requestModel.promoMessages = response.promoMessages;
                    }
                }
                break;
            case R.id.swt_feedback:
                if (requestModel != null) {
                    if (isChecked) {
                        requestModel.feedback = true;
                    } else {
                        requestModel.feedback = false;
                    }
                    if (response != null) {
                        requestModel.callIn = response.callIn;
                        requestModel.missedCallback = response.missedCallback;
                        requestModel.missedAppointment = response.missedAppointment;
                        requestModel.appointmentReminder = response.appointmentReminder;
                        requestModel.lowAccountBalance = response.lowAccountBalance;
                        requestModel.promoMessages = response.promoMessages;
                    }
                }
                break;
            case R.id.swt_insufcient_fund:
                if (requestModel != null) {
                    if (isChecked) {
                        requestModel.lowAccountBalance = true;
                    } else {
                        requestModel.lowAccountBalance = false;
                    }
                    if (response != null) {
                        requestModel.callIn = response.callIn;
                        requestModel.missedCallback = response.missedCallback;
                        requestModel.missedAppointment = response.missedAppointment;
                        requestModel.appointmentReminder = response.appointmentReminder;
                        requestModel.feedback = response.feedback;
                        requestModel.promoMessages = response.promoMessages;
                    }
                }
                break;
            case R.id.swt_promo_msg:
                if (requestModel != null) {
                    if (isChecked) {
                        requestModel.promoMessages = true;
                    } else {
                        requestModel.promoMessages = false;
                    }
                    if (response != null) {
                        requestModel.callIn = response.callIn;
                        requestModel.missedCallback = response.missedCallback;
                        requestModel.missedAppointment = response.missedAppointment;
                        requestModel.appointmentReminder = response.appointmentReminder;
                        requestModel.feedback = response.feedback;
                        requestModel.lowAccountBalance = response.lowAccountBalance;
                    }
                }
                break;
            // The master switch updates its label at once instead of waiting for the server; the
            // seven switches are repainted only after the update succeeds.
            case R.id.swt_opt_for_msg:
                if (requestModel != null) {
                    if (isChecked) {
                        mTvlabelOptformsg.setText(R.string.text_alert_opt_for_msg);
                        requestModel.callIn = true;
                        requestModel.callIn = true;
                        requestModel.missedCallback = true;
                        requestModel.missedAppointment = true;
                        requestModel.appointmentReminder = true;
                        requestModel.feedback = true;
                        requestModel.lowAccountBalance = true;
                        requestModel.promoMessages = true;
                    } else {
                        mTvlabelOptformsg.setText(R.string.text_alert_opt_in_for_msg);
                        requestModel.callIn = false;
                        requestModel.missedCallback = false;
                        requestModel.missedAppointment = false;
                        requestModel.appointmentReminder = false;
                        requestModel.feedback = false;
                        requestModel.lowAccountBalance = false;
                        requestModel.promoMessages = false;
                    }
                }
                break;
        }
        updateNotificationStatus();
    }

    /**
     * Each info icon closes any open tooltip before showing its own text, so at most one tooltip
     * from these icons is open at a time.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.your_call_the_way_img_info:
                tooltipDismiss();
                longDecription = getString(R.string.text_alert_your_call_the_way_dialog);
                setToolTip(longDecription, view);
                break;
            case R.id.missed_callback_img_info:
                tooltipDismiss();
                longDecription = getString(R.string.text_alert_missed_callback_dialog);
                setToolTip(longDecription, view);
                break;
            case R.id.missed_img_info:
                tooltipDismiss();
                longDecription = getString(R.string.text_alert_missed_appointment_dialog);
                setToolTip(longDecription, view);
                break;
            case R.id.appointment_reminder_img_info:
                tooltipDismiss();
                longDecription = getString(R.string.text_alert_reminder_setting_dialog);
                setToolTip(longDecription, view);
                break;
            case R.id.feedback_img_info:
                tooltipDismiss();
                longDecription = getString(R.string.text_alert_feedback_setting_dialog);
                setToolTip(longDecription, view);
                break;
            case R.id.insufcient_fund_img_info:
                tooltipDismiss();
                longDecription = getString(R.string.text_alert_insufcient_fund_dialog);
                setToolTip(longDecription, view);
                break;
            case R.id.promo_msg_img_info:
                tooltipDismiss();
                longDecription = getString(R.string.text_alert_promo_msg_dialog);
                setToolTip(longDecription, view);
                break;
            // Taps on the background containers only close the open tooltip.
            case R.id.layout_root:
            case R.id.drag_items:
            case R.id.swipe_layout:
                tooltipDismiss();
                break;
            // The selection list opens only when more than one number exists. With exactly one
            // number a dialog is shown instead, and with none nothing happens.
            case R.id.tv_change_primary:
                tooltipDismiss();
                if(callbackNumberList!=null && callbackNumberList.size()>0) {
                    if (callbackNumberList.size() > 1) {
                        IVswipe_line.setVisibility(View.GONE);
                        mTvSave.setVisibility(View.VISIBLE);
                        mPhoneNUmberListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowDialog("Make Primary", "Please add another phone number in personal info section.", getResources().getString(R.string.Ass_popup_btn_text), "");

                    }
                }
                break;
            // Closes the selection list, shows the swipe line again and posts phoneNumber through
            // addPhoneNumber. If no adapter was ever built, because no numbers were loaded, no
            // request is sent.
            case R.id.tv_save:
                tooltipDismiss();
                mTvSave.setVisibility(View.GONE);
                mPhoneNUmberListView.setVisibility(View.GONE);
                IVswipe_line.setVisibility(View.VISIBLE);
                if(textAlertPhoneNumberListAdopter!=null){
                     textAlertPhoneNumberListAdopter.getSelectedItem();
                    addPhoneNumber(phoneNumber);
                }
                break;
            // Highlights the country-code block and clears the highlight on the phone field,
            // mirroring onFocusChange.
            case R.id.lay_ccode:
                tooltipDismiss();
                mLayCCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            // An empty field shows the empty-phone dialog. Otherwise the validator depends on
            // phoneCountryCode: "USA", the default, and any code other than "US" use
            // ismobilenoValid, while "US" uses isNonUsMobileNoValid. setPrimaryNumber is set to 1
            // before validation, so it stays 1 even if the number is rejected.
            case R.id.tvphoneSave:
                tooltipDismiss();
                String phone = mEdtPhone.getText().toString();

                if (!Validation.isEmptyString(phone)) {
                    setPrimaryNumber=1;
                    if(!phoneCountryCode.equalsIgnoreCase("USA")){
                        if(phoneCountryCode.equalsIgnoreCase("US")){
                            if (Validation.isNonUsMobileNoValid(phone)) {
                                addPhoneNumber(phone);
                            } else {
                                mShowDialog(getString(R.string.profile_address_alert_title), getString(R.string.profile_phone_alert_invalid), getResources().getString(R.string.Ass_popup_btn_text), "");
                            }
                        }else {
                            if (Validation.ismobilenoValid(phone)) {
                                addPhoneNumber(phone);
                            } else {
                                mShowDialog(getString(R.string.profile_address_alert_title), getString(R.string.profile_phone_alert_invalid), getResources().getString(R.string.Ass_popup_btn_text), "");
                            }
                        }
                    }else {
                        if (Validation.ismobilenoValid(phone)) {
                            addPhoneNumber(phone);
                        } else {
                            mShowDialog(getString(R.string.profile_address_alert_title), getString(R.string.profile_phone_alert_invalid), getResources().getString(R.string.Ass_popup_btn_text), "");
                        }
                    }

                } else {
                    mShowDialog(getString(R.string.profile_pwd_failed), getString(R.string.profile_phone_alert_empty), getResources().getString(R.string.Ass_popup_btn_text), "");
                }
                break;
        }
    }

    /**
     * Requests the customer's phone numbers by id and stored email. On success they are passed to
     * setData; on failure only the progress bar is hidden and the section is left as it was.
     */
    public void getCustomerMyAlertsInfo() {
        progressBarHandler.show();
        CustomerMyAlertsInfoRequestModel customerMyAlertsInfoRequestModel = new CustomerMyAlertsInfoRequestModel();
        customerMyAlertsInfoRequestModel.custId = AppPreferences.getTokens(getActivity()).userId;
        customerMyAlertsInfoRequestModel.email = sharedPreference.getNcEmail();
        CustomerMyAlertsInfoRequest.getInstance().send(getActivity(), customerMyAlertsInfoRequestModel, new Listener<CustomerMyAlertsInfoResponseModel>() {
            @Override
            public void onSuccess(CustomerMyAlertsInfoResponseModel customerMyAlertsInfoRequestModel) {
                progressBarHandler.hide();
                if(customerMyAlertsInfoRequestModel!=null) {
                    setData(customerMyAlertsInfoRequestModel);
                }

            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

                progressBarHandler.hide();
            }
        });
    }

    /**
     * A null list leaves the section unchanged, and an empty list shows the add-number block.
     * Otherwise the list is filtered and the first remaining entry is shown formatted in
     * mTvPhoneNumber.
     */
    private void setData(CustomerMyAlertsInfoResponseModel customerMyAlertsInfoRequestModel) {
        if(customerMyAlertsInfoRequestModel.callbackNumbers!=null){
            if(customerMyAlertsInfoRequestModel.callbackNumbers.size()>0) {
                swipeLayout.setVisibility(View.VISIBLE);
                mLayEdtAddPhone.setVisibility(View.GONE);
                callbackNumberList = customerMyAlertsInfoRequestModel.callbackNumbers;

                // callbackNumberList and callbackNumbers are the same list, so removal also
                // shrinks the loop bound, and i-- re-checks the item that slid into slot i. For
                // example, [A, X, X, B], where X matches the literal: at i=1 X is removed, giving
                // [A, X, B]; i stays 1, X is removed again, giving [A, B]; then B is kept.
                for(int i=0;i<customerMyAlertsInfoRequestModel.callbackNumbers.size();i++){
                    if(customerMyAlertsInfoRequestModel.callbackNumbers.get(i).phoneNumber.equalsIgnoreCase("9999999999")){
                        callbackNumberList.remove(i);
                        i--;
                    }
                }

                // Filtering can empty the list, in which case the add-number block is shown
                // instead.
                if (callbackNumberList.size() > 0) {
                    String phone = callbackNumberList.get(0).phoneNumber;
                    String digit1 = "", digit2 = "", digit3 = "";
                    if (phone.length() != 0) {

                        // Ten or more digits are grouped as 3-3-4 and any digits past the tenth
                        // are dropped, so "5551234567" becomes " (555) 123-4567". Shorter numbers
                        // keep the first three digits in brackets and the rest after two spaces,
                        // so "12345" becomes " (123)  45".
                        if (phone.length() >= 10) {
                            digit1 = phone.substring(0, 3);
                            digit2 = phone.substring(3, 6);
                            digit3 = phone.substring(6, 10);
                            phone = " (" + digit1 + ") " + digit2 + "-" + digit3;
                        } else {
                            digit1 = phone.substring(0, 3);
                            digit2 = phone.substring(3, phone.length());
                            phone = " (" + digit1 + ")  " + digit2;
                        }

                    } else {
                        phone = "";
                    }
                    // The "+" and calling code come first, so a calling code of 1 gives "+1 (555)
                    // 123-4567". Only the first entry is shown here; the full list goes to the
                    // adapter.
                    mTvPhoneNumber.setText("+" + callbackNumberList.get(0).countryCallingCode + phone);
                    setListdata();
                } else {
                    swipeLayout.setVisibility(View.GONE);
                    mLayEdtAddPhone.setVisibility(View.VISIBLE);
                }
            }else {
                swipeLayout.setVisibility(View.GONE);
                mLayEdtAddPhone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new adapter over the whole list on every load and passes this fragment to it. The
     * ListView is then sized to the total height of its rows through the Validation helper.
     */
    public void setListdata(){
        textAlertPhoneNumberListAdopter=new TextAlertPhoneNumberListAdopter(callbackNumberList,getActivity(),this);
        mPhoneNUmberListView.setAdapter(textAlertPhoneNumberListAdopter);
        textAlertPhoneNumberListAdopter.notifyDataSetChanged();
        Validation.setListViewHeightBasedOnChildren(mPhoneNUmberListView);
    }

    /**
     * Posts the number with the current type, country code and primary flag. On success the number
     * list is reloaded so the display matches the server, and the number is logged with the stored
     * horoscope sign when one exists. On failure only the progress bar is hidden.
     */
    public void addPhoneNumber(String mUpdatedMobile){
        progressBarHandler.show();
        ChangePhoneReqModel changePhoneReqModel=new ChangePhoneReqModel(mUpdatedMobile,mPhoneType,phoneCountryCode,setPrimaryNumber);
        changePhoneReqModel.custId = AppPreferences.getTokens(getActivity()).userId;
        ChangePhoneReq.getInstance().send(getContext(), changePhoneReqModel, new Listener<String>() {
            @Override
            public void onSuccess(String result) {
                progressBarHandler.hide();
                getCustomerMyAlertsInfo();
                if (!Validation.isEmptyString(sharedPreference.getHoroSign())) {
                    Logs.setMixpanelInSettings(sharedPreference.getHoroSign(), mUpdatedMobile);
                }

            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Shows a dialog whose OK callback does nothing, so closing it is the only effect.
     */
    private void mShowDialog(String headerText, String message, String value, String secondaryBtnVal) {
        appDialog.showAlertDialog(headerText, message, value, secondaryBtnVal, new ChatFragment.OnAlertOkClick() {

            @Override
            public void onClick() {
            }
        }, false);
    }

    /**
     * The phone field is highlighted while it has focus and plain when it loses it. The
     * country-code block is reset to plain in both cases so only one of the two appears selected.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {

            case R.id.et_phone:
                if (!hasFocus) {
                    mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                } else {
                    mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));

                }
                mLayCCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
        }
    }

    /**
     * Returns false so the touch still reaches the view's own handling, such as focus and the
     * cursor in the phone field and swiping in the swipe layout.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.et_phone:
                tooltipDismiss();
                mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mLayCCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.swipe_layout:
                tooltipDismiss();
                break;
        }
        return false;
    }

    /**
     * Builds one label per entry of the static countryList; a calling code of 1 with code "US"
     * gives "(+1) US". The spinner positions match the list indexes, which selectPhoneCountryCode
     * relies on. Any exception is logged, and the spinner is then left without an adapter or
     * listener.
     */
    private void getCuntriesDetail() {
        try {
            ArrayAdapter<String> aAdapter1;
            ArrayList<String> callList = new ArrayList<>();
            for(GetCountryCodeResponseModel.ResultsBean results : TwilioApplication.countryList){
                String countryDetail="(+"+results.countryCallingCode+") "+results.countryCode;
                callList.add(countryDetail);
            }
            final String[] array = GetStringArray(callList);
            // CustomAdapter blanks the text of the closed spinner; the chosen code appears in
            // mTvPhoneCountryCode instead.
            aAdapter1 = new TextAlertFragment.CustomAdapter<String>(getActivity(),android.R.layout.simple_spinner_dropdown_item, array);
            mSpinnerAddPhone.setAdapter(aAdapter1);
            selectPhoneCountryCode();
        }
        catch (Exception ex)
        {
            Log.d("json exception","error");
        }
    }

    /**
     * The selected position indexes countryList directly. It writes "+" and the calling code into
     * the code field, highlights the code block and stores the country code that tvphoneSave and
     * addPhoneNumber use.
     */
    private void selectPhoneCountryCode(){
        mSpinnerAddPhone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {
                String phoneCode="";
                phoneCode = "+" + String.valueOf(TwilioApplication.countryList.get(arg2).countryCallingCode);
                mTvPhoneCountryCode.setText(phoneCode);
                mLayCCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                phoneCountryCode=TwilioApplication.countryList.get(arg2).countryCode;

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Copies the list into an array in the same order; an empty list gives an empty array.
     */
    public static String[] GetStringArray(ArrayList<String> arr)
    {

        // declaration and initialise String Array
        String str[] = new String[arr.size()];

        // ArrayList to Array Conversion
        for (int j = 0; j < arr.size(); j++) {

            // Assign each value to String array
            str[j] = arr.get(j);
        }

        return str;
    }

    /**
     * Only getView is overridden, so the closed spinner shows empty text while its dropdown rows
     * keep their labels. The row layout must contain android.R.id.text1.
     */
    public static class CustomAdapter<T>  extends ArrayAdapter<String> {
        public CustomAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            TextView nativeTv = (TextView) v.findViewById(android.R.id.text1);
            nativeTv.setText("");
            return v;
        }
    }

    /**
     * Builds a tooltip above the tapped icon, with a black pointer that closes when touched. It is
     * added to the tooltip layout shared with the parent fragment, which is the same layout
     * tooltipDismiss closes.
     */
    private void setToolTip(String text, View view) {
        View contentView = createToolTipView(text, Color.WHITE, getResources().getColor(R.color.black));
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setBackgroundResource(R.drawable.black_bg);
        ToolTipApp toolTip = new ToolTipApp.Builder(getActivity())
                .anchor(view)
                .color(getResources().getColor(R.color.black))
                .gravity(Gravity.TOP)
                .pointerSize(POINTER_SIZE)
                .contentView(contentView)
                .dismissOnTouch(true)
                .build();

        mToolTipLayout.addTooltip(toolTip);
    }

    /**
     * The padding is 8dp converted to pixels, so a density of 2.0 gives 16px on each side. The
     * font is loaded from assets on every call, and setTextSize(11) is in scaled pixels.
     */
    public View createToolTipView(String text, int textColor, int color) {
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        TextView textView = new TextView(getActivity());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(11);
        textView.setTypeface(type);
        return textView;
    }

    /**
     * Closes any tooltip while the fragment pauses, because its layout belongs to the parent
     * fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        tooltipDismiss();
    }

    /**
     * mToolTipLayout comes from the parent and may be null, so closing is skipped in that case.
     */
    private void tooltipDismiss() {
        if (mToolTipLayout != null) {
            mToolTipLayout.dismiss();
        }
    }
}
