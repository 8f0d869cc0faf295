/*
 * Shows the confirmation screen for a booked appointment with one psychic: the psychic's photo,
 * name, badges and status, the scheduled time, the per-minute price, the balance required
 * beforehand and the callback number. From this screen the customer can cancel the appointment,
 * change the callback number, or add or remove the psychic as a favorite. onCreate reads the
 * psychic JSON, the appointment date and the appointment id from the Intent extras. If the JSON
 * parses, fetchDataFromList copies the model into fields and setData renders them; otherwise
 * getPsychicBio fetches the bio and follows the same path. Network work goes through singleton
 * request classes whose Listener callbacks update shared fields such as isFavorite, phoneCountry,
 * callbackId and extIds, and then the views. The back arrow, the system back key, the done button
 * and a confirmed cancel all leave through backMove.
 */
package com.jalneno.customerapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.PsychicBioFragment;
import com.jalneno.customerapp.models.AddFavPsyResponseModel;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.AddFavPsyRequestModel;
import com.jalneno.customerapp.models.request_model.CancelCallBackReqModel;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.models.request_model.MyAccountRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.request_model.RemFavPsyRequestModel;
import com.jalneno.customerapp.models.request_model.UpdateCustomerAppointmentRequestModel;
import com.jalneno.customerapp.models.request_model.cancelCustomerAppointmentForUpcomingPsychicRequestModel;
import com.jalneno.customerapp.models.response_model.CancelCallbackResponseModel;
import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.models.response_model.MyAccountResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddFavPsyRequest;
import com.jalneno.customerapp.requests.CancelCalbackRequest;
import com.jalneno.customerapp.requests.ChangePhoneReq;
import com.jalneno.customerapp.requests.MyAccountRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.requests.RemFavPsyRequest;
import com.jalneno.customerapp.requests.cancelCustomerCallbackForUpcomingPsychicRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the back arrow, done, cancel, change and favorite
 * views. onClick dispatches on the view id.
 */
public class AppointmentConfirmActivity extends AppCompatActivity implements View.OnClickListener {

    public Context context;
    CustomFontTextView cancelCallback, btn_queue_done;
    ImageView btn_back;
    public FirebaseEventHandler mFirebaseEventHandler;
    CustomFontTextView mTitle;
    public PsychicBioFragment fragment;
    TextView queue_msg, reminder_txt_amt, psychi_name, customerPrice, est_wait_time_data, callbackno;
    public PsychicBioResponseModel mPsychicDetails;
    boolean isCustomerPick, isStaffPick, isRisingStar, isElitePsychic,
            isFavorite, isNewPsychic, isChatEnabled, isSet;
    String lineName, basePrice, customerPrices, lineStatus, messageStatus, chatStatus,
            mobileNumber;
    ArrayList<String> images;
    /**
     * Six slots that init fills from the views queue_img0 through queue_img5, in that order.
     */
    ImageView[] queue_img = new ImageView[6];
    ImageView psychiImage;
    /**
     * The raw "appointmentDate" extra. Both date converters expect the form
     * "/Date(<millis>-0000)/" and strip the wrapper before parsing the millisecond count.
     */
    public String timestamp;
    private ImageView mDotIndicator, psychics_type_btn;
    private MaterialBetterSpinner planets_spinner;
    private ArrayList<String> spinner_data;
    public String phoneNumber, phoneType, phoneCountry;
    /**
     * Sent as the primary flag with the change-phone request. getMyAccountDetail sets it to 1 once
     * the account arrives.
     */
    public int setPrimaryNumber = 0;
    private EditText userInput;
    CustomFontTextView change;
    private ImageButton favorite_btn;
    private TextView txt_call_status;
    Bundle bundle;
    boolean isFromGetPsychics = false;
    /**
     * Holds the number typed in the change dialog when Ok is tapped. updateCallbackNo sends this
     * field as the new number, not its own mobileNumber parameter.
     */
    private String phone_Number = "";
    /**
     * Chooses how backMove leaves the screen. It is read from the extras and defaults to false.
     */
    private boolean isFromConfirmationScreen;
    private ImageView psyTag;
    int appointmentId;
    /**
     * Set from the server's callback list in getCallbackReq and cancelCallbacks, then sent in
     * every CancelCallBackReqModel. It stays 0 until one of those responses has been parsed.
     */
    private int callbackId = 0;
    /**
     * Psychic id as text. It starts as the "extIds" extra and is replaced by the bio's extId in
     * fetchDataFromList. The favorite requests and the callback matching use it.
     */
    private String extIds;
    private int call_extID;
    /**
     * When true, getCallbackReq cancels the matching callback. customdialog sets it to false right
     * after starting that request, before the asynchronous response can arrive.
     */
    private boolean isCancel = false;
    /**
     * Both values are in minutes and are shown through getTimeTxt. psychicBadge selects the tag
     * drawable for elite psychics in setData.
     */
    private int estimatedWaitTime, psychicBadge;

    /**
     * Minutes of the psychic's current break, copied from the bio's onBreakMinutes and shown when
     * the status is OnBreak.
     */
    private int monBreakMinutes;

    private SharedPreference sharedPreference;
    private RelativeLayout rl_est_time, rl_queue_main;
    private PsychicPriceEvents psychicPriceEvents;
    TextView textview;
    public String custId;
    public ProgressBarHandler progressBarHandler;
    /**
     * The psychic model that rendering, pricing and analytics read. It is null until the extras
     * JSON parses or getPsychicBio succeeds, and getPsychicBio replaces it on every successful
     * fetch.
     */
    public PsychicBioResponseModel psychicBioResponseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_cnf);
        // Makes the status bar translucent with alpha 0 so the layout draws under it.
        StatusBarUtil.setTranslucent(this, 0);

        mFirebaseEventHandler = new FirebaseEventHandler();
        mTitle = findViewById(R.id.tv_toolbartitle);
        mTitle.setText("Appointment Confirmation");
        context = this;
        bundle = getIntent().getExtras();
        // The caller must supply extras, because getExtras() is dereferenced directly here and
        // again below.
        isFromConfirmationScreen = getIntent().getExtras().getBoolean("isFromConfirmationScreen", false);
        progressBarHandler = new ProgressBarHandler(this);
        sharedPreference = new SharedPreference(this);
        psychicPriceEvents = new PsychicPriceEvents(this);
        mFirebaseEventHandler = new FirebaseEventHandler();
        // Resets the stored callback-banner flag to not hidden each time this screen is created.
        sharedPreference.setCallbackBannerHide(false);

        try {
            // This static flag on PsychicBioFragment is set before parsing, so it is true even
            // when the JSON below fails to parse.
            PsychicBioFragment.isFromConfirmscreen = true;
            String jsonMyObject;
            jsonMyObject = getIntent().getStringExtra("psychic_details");
            timestamp = getIntent().getExtras().getString("appointmentDate");
            appointmentId = getIntent().getExtras().getInt("appointmentId");
            // The extra goes through JSONObject before Gson. Malformed or missing JSON throws here
            // and lands in the catch, which leaves psychicBioResponseModel null so that onCreate
            // falls back to fetching the bio.
            JSONObject msgjsonObj = new JSONObject(jsonMyObject);
            Gson gson = new Gson();
            mPsychicDetails = gson.fromJson(msgjsonObj.toString(), PsychicBioResponseModel.class);
            psychicBioResponseModel = mPsychicDetails;
            Log.d("timestamp", timestamp);
            Log.d("appointmentId", appointmentId + "");
        } catch (Exception e) {
            Log.d("erro extIds", "" + e);
        }

        // Read outside the try so that getPsychicBio still has the psychic id when the JSON parse
        // has failed.
        extIds = getIntent().getExtras().getString("extIds");
        // Must run before fetchDataFromList and setData, because they write into the views that
        // init looks up.
        init();
        // Takes the local path when the extras held a usable model; otherwise the same rendering
        // runs later, from the success callback of getPsychicBio.
        if (psychicBioResponseModel != null) {
            fetchDataFromList();
            setScrenViewEvents();
        } else {
            getPsychicBio();
        }
        // A screen-view event keyed only by the screen title. It is separate from
        // setScrenViewEvents, which needs the loaded model.
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", "screen_title", "Appointment Confirm");

    }

    /**
     * Logs the screen-view analytics event with the psychic model attached. It is called only
     * after psychicBioResponseModel is set, from onCreate or from the getPsychicBio success
     * callback.
     */
    private void setScrenViewEvents() {
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(this);
        mixpanelGlobalEvents.Screen_Viewed(psychicBioResponseModel, MixPanelDataFields.ScreenName.AppointmentConfirmation.toString(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the stored funds-available flag whenever the screen loses the foreground;
        // backMove and cancelCallbackAll clear it as well.
        sharedPreference.setIsFundavailable(false);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_back:
                backMove();
                break;
            // Logs an appointment-booked analytics event built from the model and the timestamp,
            // then leaves the screen.
            case R.id.btn_queue_done: {

                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "Appt_Booked");
                bundle.putString("booking_date", TwilioApplication.getCurrentDateTime());
                // Joins the two converters, for example "03:30 PM" + ", " + " March 5". Because
                // ConvertJsonDateYM adds its own leading space, the result has two spaces after
                // the comma.
                bundle.putString("scheduled_date", ConvertJsonDatetoTime(timestamp) + ", " +
                        ConvertJsonDateYM(timestamp));
                bundle.putString("psychic_name", psychicBioResponseModel.lineName);
                bundle.putString("psychic_id", psychicBioResponseModel.extId);
                // The rate string comes from PsychicPriceEvents, which is given the group id, the
                // base price and the customer price.
                bundle.putString("psychic_rate", psychicPriceEvents.getPrice(psychicBioResponseModel.groupId, psychicBioResponseModel.basePrice, psychicBioResponseModel.customerPrice));
                // The favorite flag for this event is read from the model, not from the isFavorite
                // field that the toggle updates.
                if (psychicBioResponseModel.isFavorite)
                    bundle.putString("psychic_favorite", "Yes");
                else
                    bundle.putString("psychic_favorite", "No");
                Logs.newMixpanelEvent(context, bundle);
                backMove();
            }

            break;
            // Logs the tap, then asks for confirmation. Only the OK callback logs the cancel event
            // and sends the cancellation for the appointment id that came from the extras.
            case R.id.cancelCallback:
                setCancelCallbackTappedEvents();
                AppDialog appDialog = new AppDialog((Activity) context);
                appDialog.showAlertDialog("", "Are you sure you want to cancel your appointment?",
                        "OK", "Cancel", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {
                                Bundle bundle = new Bundle();
                                mFirebaseEventHandler.getmFirebaseAnalytics(context).logEvent("Q_callback_cancel_user", bundle);
                                cancelAppointment(appointmentId,1,0);

                            }
                        }, false);
                break;
            case R.id.change:
                setChangeTappedEvents();
                customdialog();
                break;
            // Toggles on the isFavorite field. The removal dialog appears only when remFevBtn
            // returns true, while the addition dialog is shown whatever addFevBtn returns.
            case R.id.favorite_btn: {
                if (isFavorite) {
                    if (remFevBtn()) {
                        AppDialog appDialog1 = new AppDialog(this);
                        appDialog1.showAlertDialog("Favorite Status", "Removed from favorites.",
                                "Ok", "", new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {

                                    }
                                }, false);

                    }
                } else {
                    addFevBtn();
                    AppDialog appDialog1 = new AppDialog(this);
                    appDialog1.showAlertDialog("Favorite Status", "Added to favorites.",
                            "Ok", "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {

                                }
                            }, false);

                }
            }
        }
    }

    /**
     * Logs the cancel-appointment tap as a text button on the confirmation screen, with the
     * psychic model attached.
     */
    private void setCancelCallbackTappedEvents() {
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(this);
        mixpanelGlobalEvents.Button_Tapped(psychicBioResponseModel, MixPanelDataFields.ScreenName.AppointmentConfirmation.toString(), MixPanelDataFields.ButtonText.CancelAppointment.toString(), MixPanelDataFields.ButtonType.Text.toString(), MixPanelDataFields.ScreenName.AppointmentConfirmation.toString(), null, null);
    }

    /**
     * Logs the change-number tap in the same way as the cancel tap, with the change button text.
     */
    private void setChangeTappedEvents() {
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(this);
        mixpanelGlobalEvents.Button_Tapped(psychicBioResponseModel, MixPanelDataFields.ScreenName.AppointmentConfirmation.toString(), MixPanelDataFields.ButtonText.change.toString(), MixPanelDataFields.ButtonType.Text.toString(), MixPanelDataFields.ScreenName.AppointmentConfirmation.toString(), null, null);
    }


    /**
     * Builds the URL CUSTOMERS_DETAIL_PATH + "/" + customerId + "/appointments/" + appId; for
     * example, user "42" and appointment 7 give ".../42/appointments/7". The progress bar shown
     * here is hidden by cancelForAppoinment on failure, on exception, on a body other than "true",
     * or when the success dialog's Ok is tapped.
     */
    public void cancelAppointment(int appId, int cancelType, int cancelSource) {
        progressBarHandler.show();
        String customerId = AppPreferences.getTokens(context).userId;

        String url = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + customerId + "/appointments/" + appId;
        cancelCustomerAppointmentForUpcomingPsychicRequestModel reqModel = new cancelCustomerAppointmentForUpcomingPsychicRequestModel(customerId, appId);

        cancelForAppoinment(url, reqModel,cancelType,cancelSource);
    }

    /**
     * Sends the cancellation through the singleton request. A "true" body opens a dialog whose Ok
     * tap hides the progress bar and leaves the screen.
     */
    private void cancelForAppoinment(String url, cancelCustomerAppointmentForUpcomingPsychicRequestModel reqModel, int cancelType, int cancelSource) {
        cancelCustomerCallbackForUpcomingPsychicRequest mreq = cancelCustomerCallbackForUpcomingPsychicRequest.getInstance();
        mreq.sendAppointment(context, url, reqModel, new Listener<String>() {
            @Override
            public void onSuccess(String response) {

                try {
                    // Only the literal body "true" counts as success. Any other body just hides
                    // the progress bar.
                    if (response.equalsIgnoreCase("true")) {

                        String titleText = "Cancelled Appointment";
                        // The psychic's name comes from the loaded model, so this assumes
                        // psychicBioResponseModel is set; if it is not, the exception is caught
                        // below and only the progress bar is hidden.
                        String msgText = "Your appointment with " + psychicBioResponseModel.lineName + " has been cancelled at your request." ;

                        AppDialog appDialog = new AppDialog(AppointmentConfirmActivity.this);
                        appDialog.showAlertDialog(titleText, msgText,
                                "Ok", "", new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {
                                        progressBarHandler.hide();
                                        backMove();
                                        finish();
                                    }
                                }, false);
                    } else {
                        progressBarHandler.hide();
                    }

                } catch (Exception e) {
                    progressBarHandler.hide();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Cancels the callback whose id is currently in callbackId. On success it leaves the screen
     * and clears the funds flag. On failure nothing happens and the screen stays.
     */
    private void cancelCallbackAll() {
        CancelCallBackReqModel reqModel = new CancelCallBackReqModel(AppPreferences.getTokens(this).userId, callbackId);

        CancelCalbackRequest mreq = CancelCalbackRequest.getInstance();
        mreq.sends(this, reqModel, new Listener<CancelCallbackResponseModel>() {

            @Override
            public void onSuccess(CancelCallbackResponseModel response) {
                backMove();
                sharedPreference.setIsFundavailable(false);
                finish();
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
            }
        });

    }

    /**
     * Asks the server to remove callbacks and reads the body as a JSON array of objects with extId
     * and callbackId. Each element overwrites the two fields, so the last element wins:
     * [{"extId":5,"callbackId":11},{"extId":9,"callbackId":12}] leaves callbackId 12, which
     * cancelCallbackAll then sends.
     */
    private void cancelCallbacks() {
        CancelCallBackReqModel reqModel = new CancelCallBackReqModel(AppPreferences.getTokens(this).userId, callbackId);

        CancelCalbackRequest mreq = CancelCalbackRequest.getInstance();

        mreq.removeCallback(this, reqModel, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject msgjsonObj;
                    JSONArray jsonArray;
                    ArrayList<JSONObject> searchList = new ArrayList<JSONObject>();
                    // A body that is not a JSON array, such as "true", throws here. The catch then
                    // skips cancelCallbackAll, and only the "true" check below acts.
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        msgjsonObj = (JSONObject) jsonArray.get(i);
                        // JSONObject.get returns an Integer for a whole-number value, which the
                        // cast unboxes. Any other type throws ClassCastException into the empty
                        // catch.
                        call_extID = (int) msgjsonObj.get("extId");
                        callbackId = (int) msgjsonObj.get("callbackId");
                        searchList.add(msgjsonObj);
                    }
                    cancelCallbackAll();

                } catch (Exception e) {

                }
                if (response.toString().equalsIgnoreCase("true")) {

                    backMove();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });
    }

    /**
     * Fetches the customer's callbacks and records the ids of the entry whose extId equals extIds.
     * When isCancel is true, that entry is also removed through cancelCallbacks.
     */
    private void getCallbackReq() {
        CancelCallBackReqModel reqModel = new CancelCallBackReqModel(AppPreferences.getTokens(this).userId, callbackId);

        CancelCalbackRequest mreq = CancelCalbackRequest.getInstance();

        mreq.send(this, reqModel, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject msgjsonObj;
                    JSONArray jsonArray;
                    ArrayList<JSONObject> searchList = new ArrayList<JSONObject>();
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        msgjsonObj = (JSONObject) jsonArray.get(i);
                        // The match is done on text: the Integer extId is turned into a string and
                        // compared case-insensitively with extIds, for example 123 against "123".
                        if (extIds.equalsIgnoreCase(((Integer) msgjsonObj.get("extId")).toString())) {
                            call_extID = (int) msgjsonObj.get("extId");
                            callbackId = (int) msgjsonObj.get("callbackId");
                            if(isCancel) {
                                if (call_extID == Integer.parseInt(extIds)) {
                                    cancelCallbacks();
                                }
                            }
                        }
                        searchList.add(msgjsonObj);
                    }
                } catch (Exception e) {

                }
                if (response.toString().equalsIgnoreCase("true")) {
                    backMove();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });
    }

    /**
     * Fills the country spinner from TwilioApplication.countryList with entries such as "(+1) US",
     * built from the calling code and the country code. The whitespace split in the dialog's text
     * watcher relies on this layout to take the country code as the second token.
     */
    private void getCuntriesDetail() {
        try {

            // An empty or null country list throws here. The catch below only logs, so the spinner
            // is left without an adapter.
            Log.d("Country Name", TwilioApplication.countryList.get(0).countryName);

            spinner_data = new ArrayList<>();
            for (GetCountryCodeResponseModel.ResultsBean countrycode : TwilioApplication.countryList) {
                spinner_data.add("(+" + countrycode.countryCallingCode + ")" + " " + countrycode.countryCode);
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>
                    (this, android.R.layout.simple_spinner_item, spinner_data);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            planets_spinner.setAdapter(adapter);

        } catch (Exception ex) {
            Log.d("json exception", "error");
        }
    }

    /**
     * Opens the change-callback-number dialog near the top of the screen. The country picked in
     * the spinner, or the account's country when none is picked, decides which length rule applies
     * to the typed number.
     */
    private void customdialog() {
        // Starts an asynchronous lookup of the customer's callbacks. Its response only records
        // callbackId and call_extID, because isCancel is set to false on the next line, before any
        // reply can arrive.
        getCallbackReq();
        isCancel = false;
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // requestFeature must come before setContentView below; the Window rejects feature
        // requests after content has been set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // With TOP gravity, y is a pixel offset down from the top edge of the screen.
        wmlp.y = 400;   //y position
        dialog.getWindow().setAttributes(wmlp);

        dialog.setContentView(getLayoutInflater().inflate(R.layout.user_input_dialog_box, null));
        planets_spinner = (MaterialBetterSpinner) dialog.findViewById(R.id.planets_spinner);
        // planets_spinner has to be looked up from this dialog first, because getCuntriesDetail
        // sets its adapter.
        getCuntriesDetail();
        userInput = (EditText) dialog.findViewById(R.id.userInputDialog);
        final TextView txtError = (TextView) dialog.findViewById(R.id.txt_numberValidation);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cnacel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_Number = userInput.getText().toString();
                if ("USA".equalsIgnoreCase(phoneCountry) || "US".equalsIgnoreCase(phoneCountry)) {
                    if (Validation.ismobilenoValid(phone_Number)) {
                        changePhone(phone_Number);
                    }
                } else if (phoneCountry != null) {
                    if (Validation.isNonUsMobileNoValid(phone_Number)) {
                        changePhone(phone_Number);
                    }
                }
                dialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                EditText textView = userInput;
                // Compares the field's current text with the changed text by hash code before
                // revalidating.
                if (textView.getText().hashCode() == text.hashCode()) {
                    String number_txt = userInput.getText().toString();
                    String country_code = planets_spinner.getText().toString();
                    if (country_code.length() != 0) {
                        // Splits the spinner text on whitespace, so "(+1) US" becomes ["(+1)",
                        // "US"] and phoneCountry becomes "US".
                        String[] countrycode = country_code.split("\\s+");
                        phoneCountry = countrycode[1];
                    }
                    // Until a country is picked in this dialog, phoneCountry holds whatever
                    // getMyAccountDetail stored, for example "(+1)USA". That value matches neither
                    // "USA" nor "US", so the non-US minimum of 5 digits applies, as it does while
                    // phoneCountry is still null.
                    if ("USA".equalsIgnoreCase(phoneCountry) || "US".equalsIgnoreCase(phoneCountry)) {
                        // US numbers need at least 10 characters before the error label is hidden;
                        // for example, "555123456" (9 characters) keeps the label visible.
                        if ((TextUtils.isEmpty(number_txt)) || (number_txt.length() < 10)) {
                            txtError.setVisibility(View.VISIBLE);
                        } else {
                            txtError.setVisibility(View.GONE);
                        }
                    } else {
                        if ((TextUtils.isEmpty(number_txt)) || (number_txt.length() < 5)) {
                            txtError.setVisibility(View.VISIBLE);
                        } else {
                            txtError.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialog.show();
    }

    /**
     * Sends the new number together with phoneType, phoneCountry and setPrimaryNumber, which
     * getMyAccountDetail filled earlier. The progress bar shown here is hidden on failure or a
     * negative reply; on success, updateCallbackNo hides it once the appointment update returns.
     */
    public void changePhone(String mobinum) {
        progressBarHandler.show();
        ChangePhoneReqModel reqModel = new ChangePhoneReqModel(mobinum, phoneType,
                phoneCountry, setPrimaryNumber);
        reqModel.custId = AppPreferences.getTokens(getApplicationContext()).userId;
        // Kept in a field because updateCallbackNo builds its request from custId.
        custId = reqModel.custId;
        ChangePhoneReq mreq = ChangePhoneReq.getInstance();
        mreq.send(this, reqModel, new Listener<String>() {
            @Override
            public void onSuccess(String customerPhoneResponseModel) {
                Bundle bundle = new Bundle();
                mFirebaseEventHandler.getmFirebaseAnalytics(context).logEvent("Q_phone_change", bundle);
                try {
                    JSONObject jsonObject = new JSONObject(customerPhoneResponseModel);
                    // A reply without an "isSuccess" key, or one where the value is not a boolean,
                    // throws; the catch prints the trace and hides the progress bar.
                    boolean isSuccess = (boolean) jsonObject.get("isSuccess");
                    if (isSuccess) {
                        // The new country and number are saved locally only after the server
                        // confirms, and the stored country is then read back by updateCallbackNo.
                        sharedPreference.setCustCountry(phoneCountry);
                        sharedPreference.setCustomerPhoneNumber(mobinum);
                        updateCallbackNo(mobinum, appointmentId);
                    } else {
                        progressBarHandler.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBarHandler.hide();
                }

            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Points the appointment at the new number. The request carries custId, the appointment id as
     * a string, phone_Number and the stored country, together with the constants true, "1" and
     * "false". On success the label is reformatted from the mobileNumber parameter.
     */
    private void updateCallbackNo(final String mobileNumber, int appointmentId) {

        UpdateCustomerAppointmentRequestModel reqModel = new UpdateCustomerAppointmentRequestModel(custId,
                String.valueOf(appointmentId),  phone_Number, sharedPreference.getCustCountry(), true, "1","false");

        CancelCalbackRequest mreq = CancelCalbackRequest.getInstance();

        mreq.updateCallbackAptmnt(this, appointmentId, reqModel, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                progressBarHandler.hide();
                try {
                    String phoneNumber = "";
                    if (mobileNumber.length() != 0) {

                        // Ten or more characters are shown as "(555) 123-4567", and anything after
                        // the tenth character is dropped. Shorter numbers show as "(123) 45" for
                        // "12345". One or two characters throw in substring, and the catch leaves
                        // the label unchanged.
                        if (mobileNumber.length() >= 10) {

                            String phone = "(" + mobileNumber.substring(0, 3) + ") " + mobileNumber.substring(3, 6) + "-" +
                                    mobileNumber.substring(6, 10);
                            phoneNumber = "Callback number: " + phone;
                        } else {
                            String phone = "(" + mobileNumber.substring(0, 3) + ") " +
                                    mobileNumber.substring(3, mobileNumber.length());
                            phoneNumber = "Callback number: " + phone;
                        }
                    }
                    callbackno.setText(phoneNumber);
                    callbackno.requestLayout();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Sends the add-favorite request, passing the current isFavorite. On success it logs the
     * event, sets isFavorite and reloads the bio, whose success callback sets isFavorite again
     * from the fresh model and redraws the heart.
     */
    private boolean addFevBtn() {
        isSet = false;
        AddFavPsyRequestModel reqModel = new AddFavPsyRequestModel(AppPreferences.getTokens(this).userId, extIds);

        AddFavPsyRequest mreq = AddFavPsyRequest.getInstance();
        mreq.send(isFavorite, this, reqModel, new Listener<AddFavPsyResponseModel>() {
            @Override
            public void onSuccess(AddFavPsyResponseModel repResp) {
                if (repResp.isSuccess) {
                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "Psychic_Added_Favorite");
                    bundle.putString("psychic_name", lineName);
                    bundle.putString("psychic_id", extIds);
                    bundle.putString("psychic_rate", psychicPriceEvents.getPrice(psychicBioResponseModel.groupId, psychicBioResponseModel.basePrice, psychicBioResponseModel.customerPrice));
                    bundle.putString("location", "appointment confirm");
                    Logs.newMixpanelEvent(context, bundle);

                    isFavorite = true;
                    isSet = true;
                    getPsychicBio();
                    isFavorite = psychicBioResponseModel.isFavorite;
                    showFavButton();
                } else isSet = false;
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                isSet = false;
            }
        });
        return isSet;
    }

    /**
     * Removal takes a list of numeric ids, so extIds must parse as an int; Integer.parseInt throws
     * NumberFormatException here otherwise.
     */
    private boolean remFevBtn() {

        ArrayList<Integer> pwx_extId = new ArrayList<Integer>();
        pwx_extId.add(Integer.parseInt(extIds));
        RemFavPsyRequestModel reqModel = new RemFavPsyRequestModel(AppPreferences.getTokens(this).userId, pwx_extId);


        RemFavPsyRequest mreq = RemFavPsyRequest.getInstance();
        mreq.send(isFavorite, this, reqModel, new Listener<AddFavPsyResponseModel>() {
            @Override
            public void onSuccess(AddFavPsyResponseModel repResp) {
                if (repResp.isSuccess) {

                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "Psychic_Favorite_remove");
                    bundle.putString("psychic_name", lineName);
                    bundle.putString("psychic_id", extIds);
                    bundle.putString("psychic_rate", psychicPriceEvents.getPrice(psychicBioResponseModel.groupId, psychicBioResponseModel.basePrice, psychicBioResponseModel.customerPrice));
                    bundle.putString("location", "appointment confirm");
                    Logs.newMixpanelEvent(context, bundle);


                    // On success the heart is redrawn as not favorite at once, and the reloaded
                    // bio then confirms the state through getPsychicBio's success callback.
                    isSet = true;
                    isFavorite = false;
                    getPsychicBio();
                    showFavButton();
                } else isSet = true;
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                isSet = false;
            }
        });
        return isSet;
    }

    /**
     * Builds the bio request without a customer id when the stored userId is empty, and with one
     * otherwise; the customer id lets the reply carry that customer's isFavorite. On success the
     * model is replaced and the screen is fully re-rendered.
     */
    public void getPsychicBio() {

        PsychicBioRequestModel repReqBio;

        if (AppPreferences.getTokens(this).userId.equals(""))
            repReqBio = new PsychicBioRequestModel("" + extIds);
        else
            repReqBio = new PsychicBioRequestModel("" + extIds, AppPreferences.getTokens(this).userId);

        PsychicBioRequest mRequest = PsychicBioRequest.getInstance();
        mRequest.send(this, repReqBio, new Listener<PsychicBioResponseModel>() {
                    @Override
                    public void onSuccess(PsychicBioResponseModel psychicBioResponseModel) {

                        try {
                            // The outer field has to be named explicitly, because the callback
                            // parameter has the same name and hides it.
                            AppointmentConfirmActivity.this.psychicBioResponseModel = psychicBioResponseModel;
                            isFromGetPsychics = true;
                            fetchDataFromList();
                            isFavorite = psychicBioResponseModel.isFavorite;
                            showFavButton();
                            setScrenViewEvents();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        progressBarHandler.hide();
                    }
                }
        );
    }

    /**
     * Copies the model into the fields that setData reads, then renders. getMyAccountDetail is
     * started first, but its reply arrives asynchronously and writes only the callback-number
     * label.
     */
    public void fetchDataFromList() {
        try {
            // Replaces the id that came from the extras with the id from the bio, so later
            // favorite and callback requests use the loaded psychic.
            extIds = psychicBioResponseModel.extId + "";
            Log.d("extIds", "" + extIds);

            getMyAccountDetail();
            isCustomerPick = psychicBioResponseModel.isCustomerPick;
            isStaffPick = psychicBioResponseModel.isStaffPick;
            isRisingStar = psychicBioResponseModel.isRisingStar;
            isElitePsychic = psychicBioResponseModel.isElitePsychic;
            isFavorite = psychicBioResponseModel.isFavorite;
            lineName = psychicBioResponseModel.lineName + "";
            basePrice = psychicBioResponseModel.basePrice + "";
            customerPrices = psychicBioResponseModel.customerPrice + "";
            images = (ArrayList<String>) psychicBioResponseModel.images;
            isChatEnabled = psychicBioResponseModel.isChatEnabled;
            lineStatus = psychicBioResponseModel.lineStatus;
            messageStatus = psychicBioResponseModel.messageStatus;
            chatStatus = psychicBioResponseModel.chatStatus;
            estimatedWaitTime = psychicBioResponseModel.estimatedWaitTime;
            monBreakMinutes = psychicBioResponseModel.onBreakMinutes;
            psychicBadge = psychicBioResponseModel.psychicBadge;
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the customer's account to fill mobileNumber, phoneType "1", phoneCountry and
     * setPrimaryNumber 1. changePhone later sends these values, and the callback-number label is
     * formatted from the account's number.
     */
    private void getMyAccountDetail() {

        MyAccountRequestModel reqModel = new MyAccountRequestModel(AppPreferences.getTokens(this).userId);
        MyAccountRequest mRequest = MyAccountRequest.getInstance();
        mRequest.send(this, reqModel, new Listener<MyAccountResponseModel>() {
                    @Override
                    public void onSuccess(MyAccountResponseModel myAccountResponseModel) {

                        mobileNumber = myAccountResponseModel.customerPhoneNumber;
                        phoneType = "1";
                        // Both branches copy the account value; the first only normalises case, so
                        // "(+1)usa" becomes "(+1)USA".
                        if (myAccountResponseModel.phoneCountryCode.equalsIgnoreCase("(+1)USA")) {
                            phoneCountry = "(+1)USA";
                        } else phoneCountry = myAccountResponseModel.phoneCountryCode;
                        setPrimaryNumber = 1;
                        try {

                            String phoneNumber = "";
                            // Uses the same formatting rule as updateCallbackNo. An empty number
                            // sets an empty label, and a null number throws into the empty catch.
                            if (mobileNumber.length() != 0) {

                                if (mobileNumber.length() >= 10) {

                                    String phone = "(" + mobileNumber.substring(0, 3) + ") " + mobileNumber.substring(3, 6) + "-" +
                                            mobileNumber.substring(6, 10);
                                    phoneNumber = "Callback number: " + phone;
                                } else {
                                    String phone = "(" + mobileNumber.substring(0, 3) + ") " +
                                            mobileNumber.substring(3, mobileNumber.length());
                                    phoneNumber = "Callback number: " + phone;
                                }
                            }
                            callbackno.setText(phoneNumber);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        progressBarHandler.hide();
                    }
                }
        );
    }

    public void setTxtST(final String text) {
        StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();

    }

    /**
     * Picks the filled or empty heart from isFavorite and logs a favorite event each time the
     * filled heart is shown. It always hides the progress bar, which makes it the point where the
     * bio reload and setData end their loading.
     */
    public void showFavButton() {
        if (isFavorite) {
            Bundle bundle = new Bundle();
            bundle.putString("eventMessage", "q_favorite_bio");
            Logs.logEvent(getBaseContext(), bundle);
            favorite_btn.setBackground(getResources().getDrawable(R.drawable.heartlikeactiveicon));
            favorite_btn.requestLayout();
        } else {
            favorite_btn.setBackground(getResources().getDrawable(R.drawable.heart));
            favorite_btn.requestLayout();
        }
        progressBarHandler.hide();

    }

    /**
     * Looks up every view and attaches click listeners in a single try. If one lookup throws,
     * every later lookup is skipped, and the printed trace is the only sign.
     */
    private void init() {
        try {

            queue_img[0] = findViewById(R.id.queue_img0);
            queue_img[1] = findViewById(R.id.queue_img1);
            queue_img[2] = findViewById(R.id.queue_img2);
            queue_img[3] = findViewById(R.id.queue_img3);
            queue_img[4] = findViewById(R.id.queue_img4);
            queue_img[5] = findViewById(R.id.queue_img5);

            queue_msg = findViewById(R.id.queue_msg);
            mDotIndicator = findViewById(R.id.img_indicator);
            psyTag = findViewById(R.id.psychic_tags);
            reminder_txt_amt = findViewById(R.id.reminder);
            est_wait_time_data = findViewById(R.id.est_wait_time_data);
            callbackno = findViewById(R.id.callbackno);
            btn_queue_done = findViewById(R.id.btn_queue_done);
            cancelCallback = findViewById(R.id.cancelCallback);

            // Underlines the whole label with a span over 0 to length; flag 0 is the default span
            // behaviour.
            SpannableString spanString = new SpannableString("Cancel Appointment");
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            cancelCallback.setText(spanString);

            change = findViewById(R.id.change);
            SpannableString spanString1 = new SpannableString("Change");
            spanString1.setSpan(new UnderlineSpan(), 0, spanString1.length(), 0);
            change.setText(spanString1);

            psychics_type_btn = findViewById(R.id.psychics_type_btn);

            btn_queue_done.setOnClickListener(this);
            cancelCallback.setOnClickListener(this);
            change.setOnClickListener(this);

            mTitle = findViewById(R.id.tv_toolbartitle);
            psychi_name = findViewById(R.id.psychi_name);
            psychiImage = findViewById(R.id.psychiImage);
            customerPrice = findViewById(R.id.pb_customerPrice);

            textview = findViewById(R.id.tv_title);


            favorite_btn = findViewById(R.id.favorite_btn);
            favorite_btn.setOnClickListener(this);
            Toolbar toolbar_btm = findViewById(R.id.bio_toolbar);
            // The back button is looked up inside the toolbar rather than the whole layout.
            btn_back = toolbar_btm.findViewById(R.id.btn_back);
            btn_back.setOnClickListener(this);
            rl_est_time = findViewById(R.id.lay_est_time);
            rl_queue_main = findViewById(R.id.lay_queue_img_main);
            txt_call_status = findViewById(R.id.txt_call_status);
            txt_call_status.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Renders the loaded fields: photo, name, schedule message, prices, reminder, heart, tag and
     * status. Any exception ends the rendering early and only hides the progress bar, so every
     * step after the failing one is skipped.
     */
    private void setData() {
        try {
            mTitle.setText("Appointment Confirmation");
            // Loads the fourth image URL. With fewer than four images, get throws and the rest of
            // setData is skipped.
            Picasso.with(getApplicationContext()).load(images.get(3)).into(psychiImage);
            psychi_name.setText(lineName);
            Picasso.with(getApplicationContext()).load(images.get(3)).into(psychiImage);

            Log.d("timestamp", "" + timestamp);

            queue_msg.setText("You have scheduled an appointment " + "\nwith " + lineName + " for " +
                    ConvertJsonDatetoTime(timestamp) + ", " + ConvertJsonDateYM(timestamp));

            // Formats the price to two decimals, for example "3.5" becomes "$3.50/min". When the
            // customer price differs from the base price, the price is coloured orange instead of
            // black.
            float customer_price = Float.parseFloat(customerPrices);
            customerPrice.setText("$" + String.format("%.2f", customer_price) + "/min");
            if (Float.parseFloat(customerPrices) == Float.parseFloat(basePrice)) {
                customerPrice.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
            } else {
                float baseprice_success = Float.parseFloat(basePrice);
                String discount = String.format("%.2f", baseprice_success);
                discount = "$" + discount + "/min";
                setTxtST(discount);
                customerPrice.setTextColor(getApplicationContext().getResources().getColor(R.color.colorOrange));
            }
            // minimum balance is based on the base price
            float destination = 20 * Float.parseFloat(basePrice);
            String sourceString = "You must have at " + "\n" + "least $" + String.format("%.2f", destination) + " in your account 90 minutes prior" +
                    " \nto the time of this appointment or it will" + " \nbe automatically cancelled. ";

            SpannableString ss1 = new SpannableString("Reminder : " + sourceString);
            // Indices 0 to 11 cover "Reminder : " (eight letters plus space, colon, space), so
            // only that prefix is bold.
            ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            reminder_txt_amt.setText(ss1);

            showFavButton();

            // An icon is chosen in priority order, customer pick first and elite last, but every
            // branch sets the view to GONE.
            if (isCustomerPick == true) {
                psychics_type_btn.setImageResource(R.drawable.customerpics);
                psychics_type_btn.setVisibility(View.GONE);
            } else {
                if (isStaffPick == true) {
                    psychics_type_btn.setImageResource(R.drawable.staffpics);
                    psychics_type_btn.setVisibility(View.GONE);
                } else {
                    if (isRisingStar == true) {
                        psychics_type_btn.setImageResource(R.drawable.risingstars);
                        psychics_type_btn.setVisibility(View.GONE);
                    } else {
                        if (isElitePsychic == true) {
                            psychics_type_btn.setImageResource(R.drawable.premierpsychic);
                            psychics_type_btn.setVisibility(View.GONE);
                        } else {
                            psychics_type_btn.setImageResource(R.drawable.premierpsychic);
                            psychics_type_btn.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Tag priority runs customer pick, staff pick, rising star, elite, then new. For
            // elite, badge 1 shows the select tag, 2 the elite tag and any other value the premier
            // tag. Staff pick makes the view visible without setting a drawable, so it keeps the
            // layout's image.
            if (isCustomerPick) {
                psyTag.setVisibility(View.VISIBLE);
                psyTag.setImageDrawable(getResources().getDrawable(R.drawable.customer_pick_tag));
            } else {
                if (isStaffPick) {
                    psyTag.setVisibility(View.VISIBLE);
                } else {
                    if (isRisingStar) {
                        psyTag.setVisibility(View.VISIBLE);
                        psyTag.setImageDrawable(getResources().getDrawable(R.drawable.rising_star_tag));
                    } else {
                        if (isElitePsychic) {
                            if (psychicBadge == 1) {
                                psyTag.setVisibility(View.VISIBLE);
                                psyTag.setImageDrawable(getResources().getDrawable(R.drawable.select_tag));
                            } else if (psychicBadge == 2) {
                                psyTag.setVisibility(View.VISIBLE);
                                psyTag.setImageDrawable(getResources().getDrawable(R.drawable.elite_tag));
                            } else {
                                psyTag.setVisibility(View.VISIBLE);
                                psyTag.setImageDrawable(getResources().getDrawable(R.drawable.premier_tag));
                            }
                        } else {
                            if (isNewPsychic) {
                                psyTag.setVisibility(View.VISIBLE);
                                psyTag.setImageDrawable(getResources().getDrawable(R.drawable.new_psychic_tag));
                            }
                        }
                    }
                }
            }
            customerPrice.requestLayout();
            progressBarHandler.hide();

            // Busy wins if either the phone line or chat is OnCall or OnBreak, and OnCall wins
            // over OnBreak. For example, line "OnBreak" with chat "OnCall" shows the busy dot, "is
            // on a call" and estimatedWaitTime.
            if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak")
                    || chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                mDotIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.busy_dot));
                if (lineStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnCall")) {
                    txt_call_status.setText(lineName + " is on a call");
                    est_wait_time_data.setText("" + getTimeTxt(estimatedWaitTime));
                    RelativeLayout.LayoutParams paramsQueueLay = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                    paramsQueueLay.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
                    rl_queue_main.setLayoutParams(paramsQueueLay);
                    rl_est_time.setVisibility(View.VISIBLE);
                } else if (lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnBreak")) {
                    txt_call_status.setText(lineName + " is on a break");
                    est_wait_time_data.setText("" + getTimeTxt(monBreakMinutes));
                    RelativeLayout.LayoutParams paramsQueueLay = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                    paramsQueueLay.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
                    rl_queue_main.setLayoutParams(paramsQueueLay);
                    rl_est_time.setVisibility(View.VISIBLE);
                }
            } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                mDotIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.available_dot));
                if (lineStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnCall")) {
                    txt_call_status.setText(lineName + " is on a call");
                    est_wait_time_data.setText("" + getTimeTxt(estimatedWaitTime));
                    RelativeLayout.LayoutParams paramsQueueLay = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                    paramsQueueLay.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
                    rl_queue_main.setLayoutParams(paramsQueueLay);
                    rl_est_time.setVisibility(View.VISIBLE);
                } else if (lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnBreak")) {
                    txt_call_status.setText(lineName + " is on a break");
                    est_wait_time_data.setText("" + getTimeTxt(monBreakMinutes));
                    RelativeLayout.LayoutParams paramsQueueLay = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                    paramsQueueLay.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
                    rl_queue_main.setLayoutParams(paramsQueueLay);
                    rl_est_time.setVisibility(View.VISIBLE);
                } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                    txt_call_status.setText(lineName + " is offline");
                    RelativeLayout.LayoutParams paramsQueueLay = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                    paramsQueueLay.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_queue_main.setLayoutParams(paramsQueueLay);
                    rl_est_time.setVisibility(View.GONE);
                } else {
                    txt_call_status.setText(lineName + " is online");
                    RelativeLayout.LayoutParams paramsQueueLay = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                    paramsQueueLay.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_queue_main.setLayoutParams(paramsQueueLay);
                    rl_est_time.setVisibility(View.GONE);
                }
            } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                mDotIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.offline_dot));
                if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                    txt_call_status.setText(lineName + " is offline");
                    RelativeLayout.LayoutParams paramsQueueLay = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                    paramsQueueLay.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_queue_main.setLayoutParams(paramsQueueLay);
                    rl_est_time.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            progressBarHandler.hide();
        }
    }

    /**
     * Strips "/Date(", "-0000" and ")/", so "/Date(123-0000)/" becomes "123", then formats those
     * milliseconds as "hh:mm aa" in the device's time zone and locale. Any other offset suffix is
     * left in place, and Long.valueOf throws NumberFormatException.
     */
    public String ConvertJsonDatetoTime(String dt) {
        Calendar cal = Calendar.getInstance();
        dt = dt.replace("/Date(", "");
        dt = dt.replace("-0000", "");
        dt = dt.replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(dt));
        return String.valueOf(sdf.format(cal.getTime()));
    }

    /**
     * Parses the timestamp the same way but builds the month name from a fixed English array
     * whatever the locale. The result has a leading space, for example month index 2 and day 5
     * give " March 5".
     */
    public String ConvertJsonDateYM(String dt) {
        Calendar cal = Calendar.getInstance();
        dt = dt.replace("/Date(", "");
        dt = dt.replace("-0000", "");
        dt = dt.replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(dt));
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String[] months = {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};
        String monthName = months[month];

        return " " + monthName + " " + day;
    }

    /**
     * Under 60 minutes the hour part is 0, so 45 gives "0 hr 45 mins"; otherwise the value is
     * split by division and remainder, so 135 gives "2 hr 15 mins". Negative input stays in the
     * first branch, so -5 gives "0 hr -5 mins".
     */
    public String getTimeTxt(int mins) {
        String estWaitTime = "";
        if (mins < 60) {
            estWaitTime = "0 hr " + mins + " mins";

        } else {
            int hours = mins / 60;
            int min = mins % 60;
            estWaitTime = hours + " hr " + min + " mins";
        }
        return estWaitTime;
    }

    /**
     * Clears the funds flag and logs a back-navigation event before leaving. From the confirmation
     * flow it starts BaseActivity with NEW_TASK and CLEAR_TOP, which removes any activities above
     * an existing BaseActivity in the task; otherwise it just finishes.
     */
    private void backMove() {
        sharedPreference.setIsFundavailable(false);
        setNavigationButtonTappedEvents();
        if (isFromConfirmationScreen) {
            Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    private void setNavigationButtonTappedEvents() {
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(this);
        mixpanelGlobalEvents.Navigation_Button_Tapped(psychicBioResponseModel, MixPanelDataFields.ScreenName.AppointmentConfirmation.toString(), MixPanelDataFields.ButtonType.BackArrow.toString());
    }

    /**
     * Replaces the default back behaviour so that the system back key takes the same route as the
     * toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        backMove();
    }
}
