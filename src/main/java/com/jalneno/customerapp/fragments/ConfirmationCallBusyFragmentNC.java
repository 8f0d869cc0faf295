/*
 * Runs the screen shown when the chosen psychic's line is busy, on break or offline: it confirms
 * or collects a callback number and reserves a callback. onCreateView registers the fragment as
 * the listener of the shared CallGetStatusApi instance, then init fills the labels from the
 * psychic details and starts a status request whose answers come back through getStatusResult.
 * Tapping done validates the typed number, and changePhone saves it on the server, then asks the
 * host activity for fresh status. If the psychic is Available the flow moves to the call screen;
 * otherwise it runs callBackReserve, then getPsychicCustomerCallback, then getPsychicDetails, and
 * shows the confirmation layout. The fields mMobileNumber, mPhoneCountry and mPsychicDetails are
 * written by earlier steps and read by later network callbacks.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ConfirmationNcActivity;
import com.jalneno.customerapp.adapters.CustomCountryCodeAdaptor;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.listener.FragmentCommunicatorTwo;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.CallBackRequestModel;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.models.request_model.GetCustomerCallbackRequsetModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.response_model.CallBackResponseModel;
import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.models.response_model.GetCustomerCallbackResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.CallBackRequest;
import com.jalneno.customerapp.requests.ChangePhoneReq;
import com.jalneno.customerapp.requests.GetCustomerCallbackRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

public class ConfirmationCallBusyFragmentNC extends Fragment implements View.OnClickListener, TextWatcher, PsychicStatusListener {

    private TextView mPsychicNameTv;
    private TextView mEtaTv;
    private Button mStartNowBtn;
    private SharedPreference sharedPreference;
    private ProgressBarHandler progressBarHandler;
    /**
     * Filled from the customer-callback response; a non-zero value moves the flow on to fetching
     * the psychic's bio.
     */
    private int mCallBackId;
    private TextView mPsychicCallInfo;
    private TextView tv_done;
    private TextView tv_pname_phone;
    private LinearLayout lay_main, lay_button;
    private Button btn_browse_psychics;
    private RelativeLayout rl_phone;
    private EditText edt_phone;
    /**
     * Holds the saved customer number or the number typed on done; callBackReserve and
     * getPsychicDetails read it when they format the confirmation text.
     */
    private String mMobileNumber;
    /**
     * Starts as the customer's stored country and is replaced by the spinner selection. A value of
     * "US" or "USA" selects the US length and validation rules; it is also sent with the phone
     * change and callback requests.
     */
    private String mPhoneCountry;
    /**
     * Sent unchanged as the phone type with every phone change request.
     */
    private String mPhoneType;
    private Spinner mCountryCodeSpinner;
    /**
     * May be assigned before the view is created; init only parses the arguments when it is still
     * null, and changePhone replaces it with the details returned by the activity.
     */
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    private Gson gson;
    /**
     * Shared singleton, so its single listener slot is owned by whichever screen registered last.
     */
    private CallGetStatusApi callGetStatusApi;
    private String getPsychicGender;
    private boolean Gender;
    /**
     * Guards the Available branch of getStatus, so that repeated status results reporting
     * Available navigate to the call screen only once.
     */
    private boolean onlyonce;


    /**
     * The listener is set before init because init starts the status request whose result is
     * delivered to that listener. getCuntriesDetail runs after init because it needs the spinner
     * that init looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmation_two_fragment_nc, container, false);
        sharedPreference = new SharedPreference(getActivity());
        progressBarHandler = new ProgressBarHandler(getActivity());
        callGetStatusApi = CallGetStatusApi.getInstance();
        callGetStatusApi.setListener(this);
        gson = new Gson();
        init(view);
        getCuntriesDetail();
        if(getActivity()!=null){
            new MixpanelGlobalEvents(getActivity()).Screen_Viewed("confirm callback number","");
        }

        return view;
    }

    /**
     * Binds the views and wires the click and text listeners, then renders the psychic's state
     * from mPsychicDetails. When a phone number is already saved, it switches straight to the
     * confirmation layout. Finally it starts the status request for the psychic's extension.
     */
    private void init(View view) {

        if (mPsychicDetails == null) {
            // Expects the arguments bundle to carry the psychic as JSON under "psychic_details";
            // the same bundle is reused later by moveCallFragment.
            mPsychicDetails = gson.fromJson(getArguments().getString("psychic_details"), PsychicListResponseModel.ResultsBean.class);
        }
        mPhoneCountry = sharedPreference.getCustCountry();
        mPhoneType = "1";
//        Initializing the views
        mPsychicNameTv = (TextView) view.findViewById(R.id.tv_psychic_name);
        mEtaTv = (TextView) view.findViewById(R.id.tv_eta);
        mStartNowBtn = (Button) view.findViewById(R.id.btn_ok);
        mPsychicCallInfo = (TextView) view.findViewById(R.id.psychic_call_info);
        tv_done = (TextView) view.findViewById(R.id.btn_done);
        mCountryCodeSpinner = (Spinner) view.findViewById(R.id.planets_spinner);
        edt_phone = (EditText) view.findViewById(R.id.edt_phone);
        rl_phone = (RelativeLayout) view.findViewById(R.id.lay_phone);
        btn_browse_psychics = view.findViewById(R.id.btn_browse_psychics);
        tv_pname_phone = view.findViewById(R.id.tv_pname_phone);
        lay_main = view.findViewById(R.id.lay_main);
        lay_button = view.findViewById(R.id.lay_button);

        btn_browse_psychics.setOnClickListener(this);
        mStartNowBtn.setOnClickListener(this);
        tv_done.setOnClickListener(this);
        edt_phone.addTextChangedListener(this);
        //Show call time using PsychicDetails

        if (mPsychicDetails != null) {
            mEtaTv.setText(calculateTime(mPsychicDetails.estimatedWaitTime, mPsychicDetails.lineName, mPsychicDetails.lineStatus));
            // The inline note gives true as male; the chosen pronoun is only used in the call-info
            // sentence.
            Gender = mPsychicDetails.gender; //true = male
            if (Gender) {
                getPsychicGender = "he";
            } else {
                getPsychicGender = "she";
            }
            mEtaTv.setText(calculateTime(mPsychicDetails.estimatedWaitTime, mPsychicDetails.lineName, mPsychicDetails.lineStatus));

            // Here both OnCall and OnBreak read as "with another customer"; the later status
            // results in getStatus and setStatus give OnBreak its own wording.
            if (mPsychicDetails.lineStatus.equalsIgnoreCase("OnCall") || mPsychicDetails.lineStatus.equalsIgnoreCase("OnBreak")) {
                mPsychicNameTv.setText(mPsychicDetails.lineName + " is currently with another customer.");
            } else if (mPsychicDetails.lineStatus.equalsIgnoreCase("offline")) {
                mPsychicNameTv.setText(mPsychicDetails.lineName + " is currently offline.");

            }
            mEtaTv.setTextColor(getResources().getColor(R.color.black));
            mPsychicCallInfo.setText(mPsychicDetails.lineName + " will call you as soon as " + getPsychicGender + " becomes available.");
            String extId = String.valueOf(mPsychicDetails.extId);




            // With a number already saved, the entry form and its buttons are hidden and only the
            // "will call you at" label and the browse button stay visible, so no new number is
            // asked for.
            if (!Validation.isEmptyString(sharedPreference.getCustomerPhoneNumber())) {
                btn_browse_psychics.setVisibility(View.VISIBLE);
                lay_main.setVisibility(View.GONE);
                lay_button.setVisibility(View.GONE);
                tv_pname_phone.setVisibility(View.VISIBLE);
                mMobileNumber = sharedPreference.getCustomerPhoneNumber();
                String s = "";
                try
                {
                    // Ten or more digits give a dashed form that keeps only the first ten, e.g.
                    // "5551234567" becomes "555-123-4567". Shorter numbers are bracketed, e.g.
                    // "12345678" becomes "(123) 45678". Any exception here is caught and leaves
                    // the label text unset.
                    if(mMobileNumber.length()!=0 ) {
                        if (mMobileNumber.length() >= 10) {

                            s = mMobileNumber.substring(0,3) + "-" + mMobileNumber.substring(3, 6)+"-"+mMobileNumber.substring(6,10);

                        } else {
                            s = "("+mMobileNumber.substring(0, 3)+") " + mMobileNumber.substring(3, mMobileNumber.length());
                        }
                    }
                    if(mPsychicDetails!=null)
                        tv_pname_phone.setText(mPsychicDetails.lineName + " will call you at " + s );
                }
                catch (Exception e)
                {}
            }

            if (mPsychicDetails != null && !Validation.isEmptyString(extId)) {
                // The first call records the extension and the second asks for its status; the
                // answer arrives later through getStatusResult on the listener registered in
                // onCreateView.
                callGetStatusApi.CallGetStatusApi(extId);
                callGetStatusApi.getStatus(getActivity(), extId);
            }

        }

    }

    /**
     * Builds one spinner entry per country in the shared country list, in the form "(+<calling
     * code>) <country code>". The selection listener then splits the chosen entry back into the
     * code shown on the row and the country kept in mPhoneCountry.
     */
    private void getCuntriesDetail() {
        try{
            final ArrayList<String> spinner_data = new ArrayList<>();
            for (GetCountryCodeResponseModel.ResultsBean countryCodeModel : TwilioApplication.countryList) {
                spinner_data.add("(+"+ countryCodeModel.countryCallingCode+") "+ countryCodeModel.countryCode);
            }

            CustomCountryCodeAdaptor customCountryCodeAdapter = new CustomCountryCodeAdaptor(getContext(), R.layout.country_spinner_item, spinner_data);
            mCountryCodeSpinner.setAdapter(customCountryCodeAdapter);

            mCountryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long rowid) {

                    // title_txt is looked up inside the selected row's own view, so the calling
                    // code replaces the text of that row.
                    TextView mCountryCodeText = (TextView) view.findViewById(R.id.title_txt);
                    String countryCodeString = spinner_data.get(i);
                    if(countryCodeString.length()!=0){
                        // Splitting on whitespace separates the two halves, e.g. "(+1) US" gives
                        // "+1" once the brackets are removed, and "US" becomes mPhoneCountry. That
                        // value then drives the US or non-US validation.
                        String[] separated = countryCodeString.split("\\s+");
                        mCountryCodeText.setText(separated[0].replace("(","").replace(")",""));
                        mPhoneCountry = separated[1];
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }
        catch (Exception e)
        {
            Log.d("json exception", "error");
        }

    }
    /**
     * Saves the new number for the customer, then decides between an immediate call and a callback
     * reservation from fresh psychic status. The progress bar shown here stays up until one of the
     * branches below hides it.
     */
    public void changePhone(final String mUpdatedMobile){
        progressBarHandler.show();

        // The phone type and country come from the fields, so the spinner choice made before
        // tapping done is what gets saved.
        ChangePhoneReqModel changePhoneReqModel = new ChangePhoneReqModel(mUpdatedMobile,mPhoneType,mPhoneCountry,1);
        changePhoneReqModel.custId = AppPreferences.getTokens(getActivity()).userId;

        ChangePhoneReq.getInstance().send(getContext(), changePhoneReqModel, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // A false success flag or bad JSON stops the flow here and hides the progress bar.
                try {
                    if (!new JSONObject(response).getBoolean("success")) {
                        progressBarHandler.hide();
                        return;
                    }
                } catch (Exception e) {
                    progressBarHandler.hide();
                    return;
                }
                // The number is recorded for analytics only after the server has confirmed the
                // change.
                Logs.setMixpanelCallbackNumber(mUpdatedMobile);
                ((ConfirmationNcActivity)getActivity()).getStatus(String.valueOf(((ConfirmationNcActivity)getActivity()).mPsychicDetails.extId), new FragmentCommunicatorTwo() {
                    @Override
                    public void passDatafromActivity (PsychicListResponseModel.ResultsBean psychicDetails){
                        mPsychicDetails = psychicDetails;
                        // With an empty line status neither branch runs, so the progress bar is
                        // not hidden here.
                        if (!Validation.isEmptyString(mPsychicDetails.lineStatus)) {
                            progressBarHandler.hide();
                            // Available goes straight to the call screen with the new number; any
                            // other status, such as OnCall or offline, goes on to reserve a
                            // callback.
                            if (mPsychicDetails.lineStatus.equalsIgnoreCase("Available")) {
                                moveCallFragment(mUpdatedMobile);
                            }
                            else
                                {
                                    callBackReserve();

                                 }
                        }
                    }
                });
            }
            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Stores the number as the customer's phone number and replaces this fragment with
     * ConfirmationCallFragmentNC. The new fragment receives the latest psychic details in the same
     * arguments bundle.
     */
    private void moveCallFragment(String mUpdatedMobile) {
        if(progressBarHandler!=null){
            progressBarHandler.hide();
        }

        // Saving the number here means the next time this screen is built, init sees it and shows
        // the confirmation layout instead of the entry form.
        sharedPreference.setCustomerPhoneNumber(mUpdatedMobile);
        String psychic_details = gson.toJson(mPsychicDetails);
        // This fragment's own arguments bundle is reused and its "psychic_details" entry is
        // overwritten with the latest details, so the next fragment sees the refreshed status.
        Bundle bundle = getArguments();
        bundle.putString("psychic_details", psychic_details);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.left_to_right, R.anim.stay, R.anim.stay, R.anim.right_to_left);
        ConfirmationCallFragmentNC callFragmentFragment = new ConfirmationCallFragmentNC();
        callFragmentFragment.setArguments(bundle);
        // The transaction replaces the container's contents and is not added to the back stack.
        fragmentTransaction.replace(R.id.customerDetailsContainer, callFragmentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // The done button saves a callback number, while the other two buttons both restart
        // BaseActivity and close this screen.
        switch (v.getId()) {
            case R.id.btn_done:
                Bundle bundle = new Bundle();
                // Logs the done tap under a fixed event message before the number is validated.
                bundle.putString("eventMessage", "nc4_confirmation2_done");
                Logs.logEvent(getContext(), bundle);
                if(getActivity()!=null){
                    new MixpanelGlobalEvents(getActivity()).Button_Tapped("","confirm callback number","done","text","confirm callback number",null,null);
                }
                // The number is read at tap time, so the value used is whatever is in the field
                // now, not what afterTextChanged last checked.
                mMobileNumber = edt_phone.getText().toString();
                // US numbers go through the US check and all others through the non-US check. An
                // invalid number starts no request; only the keyboard is hidden below.
                if (mPhoneCountry.equalsIgnoreCase("USA") || mPhoneCountry.equalsIgnoreCase("US")) {
                    if (Validation.ismobilenoValid(mMobileNumber)) {
                        changePhone(mMobileNumber);
                    }
                } else {
                    if (Validation.isNonUsMobileNoValid(mMobileNumber)) {
                        changePhone(mMobileNumber);
                    }
                }
                // The keyboard is hidden whether or not a request was started.
                View vv = getActivity().getCurrentFocus();
                if (vv != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
                }
                break;

            case R.id.btn_ok:
                if(getActivity()!=null){
                    new MixpanelGlobalEvents(getActivity()).CTA_Tapped("find a different psychic","confirm callback number","",null,null);
                }
                // CLEAR_TASK with NEW_TASK starts BaseActivity in a fresh task, dropping the
                // current activity stack, and finish closes the host activity.
                Intent intent = new Intent(getContext(), BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                break;
            case R.id.btn_browse_psychics:
                // Hides the keyboard before leaving, then restarts BaseActivity in a fresh task in
                // the same way as btn_ok.
                View v1 = getActivity().getCurrentFocus();
                if (v1 != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                }
                if(getActivity()!=null){
                    new MixpanelGlobalEvents(getActivity()).CTA_Tapped("browse psychics","confirm callback number", "",null,null);
                }
                Intent in1 = new Intent(getContext(), BaseActivity.class);
                in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in1);
                getActivity().finish();

                break;

        }
    }

    /**
     * Turns a wait in minutes into display text by splitting it into hours and minutes, e.g. 135
     * gives "2 hrs 15 minutes", 60 gives "1 hr 0 minutes" and 45 gives "45 minutes". For statuses
     * other than OnCall and OnBreak, such as offline, the text gets a second line, "upon <name>'s
     * return". A null status returns null, which TextView shows as empty text.
     */
    private String calculateTime(int duration, String psychicName, String lineStatus) {
        String time = null;
        if (lineStatus != null) {
            if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak")) {

                // Integer division and remainder split the minutes, e.g. 75 becomes 1 hour and 15
                // minutes.
                int hours = duration / 60; //since both are ints, you get an int

                int minutes = duration % 60;
                if (hours != 0) {
                    String hoursText;
                    if (hours > 1) {
                        hoursText = "" + hours + " hrs";
                    } else {
                        hoursText = "" + hours + " hr";
                    }

                    String getMinutes;
                    if (minutes > 1) {
                        getMinutes = "" + minutes + " " + "minutes";
                    } else {
                        getMinutes = "" + minutes + " " + "minutes";
                    }
                    time = hoursText + " " + getMinutes;
                } else {

                    String getMinutes;
                    if (minutes > 1) {
                        getMinutes = "" + minutes + " " + "minutes";
                    } else {
                        getMinutes = "" + minutes + " " + "minutes";
                    }
                    time = getMinutes;

                }
            } else {
                // Same hour and minute split as above; only the appended return line differs.
                int hours = duration / 60; //since both are ints, you get an int

                int minutes = duration % 60;
                if (hours != 0) {
                    String hoursText;
                    if (hours > 1) {
                        hoursText = "" + hours + " hrs";
                    } else {
                        hoursText = "" + hours + " hr";
                    }

                    String getMinutes;
                    if (minutes > 1) {
                        getMinutes = "" + minutes + " " + "minutes\nupon "+psychicName+"'s return";
                    } else {
                        getMinutes = "" + minutes + " " + "minutes\nupon "+psychicName+"'s return";
                    }
                    time = hoursText + " " + getMinutes;

                } else {

                    String getMinutes;
                    if (minutes > 1) {
                        getMinutes = "" + minutes + " " + "minutes\nupon "+psychicName+"'s return";
                    } else {
                        getMinutes = "" + minutes + " " + "minutes\nupon "+psychicName+"'s return";
                    }
                    time = getMinutes;

                }


            }
        }

        return time;
    }

    /**
     * Creates the customer callback for the given number with the psychic's extension and the
     * current country. The duration and sale location are fixed at 10 and "Chat".
     */
    public void getPsychicCustomerCallback(final String mNumber) {
        String custId = AppPreferences.getTokens(getContext()).userId;
        GetCustomerCallbackRequsetModel getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        getCustomerCallbackRequsetModel.CustId = custId;
        getCustomerCallbackRequsetModel.ExtId = mPsychicDetails.extId;
        getCustomerCallbackRequsetModel.PhoneNumber = mNumber;
        getCustomerCallbackRequsetModel.CountryCode = mPhoneCountry;
        getCustomerCallbackRequsetModel.Duration = 10;
        getCustomerCallbackRequsetModel.SaleLocation = "Chat";
        getCustomerCallbackRequsetModel.ClientID = "";
        GetCustomerCallbackRequest.getInstance().send(getContext(), getCustomerCallbackRequsetModel, new Listener<GetCustomerCallbackResponse>() {
            @Override
            public void onSuccess(GetCustomerCallbackResponse response) {
                // A non-zero callback id goes on to fetch the psychic's bio, which shows the final
                // status and confirmation. A zero id shows the confirmation directly, formatting
                // the number passed in rather than mMobileNumber.
                mCallBackId = response.callbackId;
                if (mCallBackId != 0) {
                    String extId = String.valueOf(mPsychicDetails.extId);
                    getPsychicDetails(extId);
                } else {
                    progressBarHandler.hide();
                    btn_browse_psychics.setVisibility(View.VISIBLE);
                    lay_main.setVisibility(View.GONE);
                    lay_button.setVisibility(View.GONE);
                    tv_pname_phone.setVisibility(View.VISIBLE);
                    String sm = "";
                    try
                    {
                        if(mNumber.length()!=0 ) {
                            if (mNumber.length() >= 10) {

                                // Same formatting rule as in init, e.g. "5551234567" becomes
                                // "555-123-4567", and shorter numbers are bracketed after three
                                // digits.
                                sm = mNumber.substring(0,3) + "-" + mNumber.substring(3, 6)+"-"+mNumber.substring(6,10);

                            } else {
                                sm = "("+mNumber.substring(0, 3)+") " + mNumber.substring(3, mNumber.length());
                            }
                        }
                        if(mPsychicDetails!=null)
                            tv_pname_phone.setText(mPsychicDetails.lineName + " will call you at " + sm );
                    }
                    catch (Exception e)
                    {}
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {
                // On a network failure the progress bar is hidden and a single-button alert is
                // shown; its OK action does nothing more.
                progressBarHandler.hide();
                showAlertDialog("Server Unresponsive", "Could not connect to the psychic. the request time out", "Okay", "", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {

                    }
                }, false);
            }
        });
    }

    /**
     * Shows an AppDialog whose OK action forwards to the given callback, while its cancel action
     * does nothing. The last flag is passed on to say whether both actions are offered.
     */
    private void showAlertDialog(String alertMessageTitle, String alertMessage, String okButtonTxt, String cancelButtonTxt, ChatFragment.OnAlertOkClick onAlertOkClick, boolean isBothActionNeeded) {
        AppDialog appDialog = new AppDialog(getActivity());
        appDialog.showAlertDialogWithCancel(alertMessageTitle, alertMessage, okButtonTxt, cancelButtonTxt,
                new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                        onAlertOkClick.onClick();
                    }
                }, new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                    }

                }, isBothActionNeeded, null);
    }

    /**
     * Asks the server to reserve a callback with the psychic for the current customer. Result 7
     * continues to getPsychicCustomerCallback with the number typed on done; any other result
     * shows the confirmation layout directly.
     */
    private void callBackReserve() {
        String mCustomerId = AppPreferences.getTokens(getContext()).userId;
        CallBackRequestModel model = new CallBackRequestModel(mCustomerId, mPsychicDetails.extId, false, false);
        CallBackRequest.getInstance().send(getContext(), model, new Listener<CallBackResponseModel>() {
            @Override
            public void onSuccess(CallBackResponseModel response) {
                if (response.result == 7) {
                    getPsychicCustomerCallback(mMobileNumber);
                }
                else
                {
                    btn_browse_psychics.setVisibility(View.VISIBLE);
                    lay_main.setVisibility(View.GONE);
                    lay_button.setVisibility(View.GONE);
                    tv_pname_phone.setVisibility(View.VISIBLE);
                    String sm = "";
                    try
                    {
                        // mMobileNumber was set from the typed field in onClick before this
                        // request started, so it is the number being confirmed.
                        if(mMobileNumber.length()!=0 ) {
                            if (mMobileNumber.length() >= 10) {

                                sm = mMobileNumber.substring(0,3) + "-" + mMobileNumber.substring(3, 6)+"-"+mMobileNumber.substring(6,10);

                            } else {
                                sm = "("+mMobileNumber.substring(0, 3)+") " + mMobileNumber.substring(3, mMobileNumber.length());
                            }
                        }
                        if(mPsychicDetails!=null)
                            tv_pname_phone.setText(mPsychicDetails.lineName + " will call you at " + sm );
                    }
                    catch (Exception e)
                    {}
                    // This branch hides the progress bar only after the label is set; the result-7
                    // branch leaves it shown for the next request.
                    progressBarHandler.hide();
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {
                progressBarHandler.hide();
                showAlertDialog("Server Unresponsive", "Could not connect to the psychic. the request time out", "Okay", "", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                    }
                }, false);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Colours the border around the phone field as the user types: at least 10 characters for US
     * or USA, or at least 5 for other countries, gives the normal border, and anything shorter
     * gives the red one.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Comparing hash codes checks that the change being reported belongs to the phone field's
        // own text.
        if (edt_phone.getText().hashCode() == s.hashCode()) {
            String mPhoneNumber = edt_phone.getText().toString();
            if (mPhoneCountry.equalsIgnoreCase("USA") || mPhoneCountry.equalsIgnoreCase("US")) {
                if (!TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.length() >= 10) {
                    rl_phone.setBackgroundResource(R.drawable.border_rounded_edt);
                } else {
                    rl_phone.setBackgroundResource(R.drawable.border_edt_red);
                }
            } else {
                if (!TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.length() >= 5) {
                    rl_phone.setBackgroundResource(R.drawable.border_rounded_edt);
                } else{
                    rl_phone.setBackgroundResource(R.drawable.border_edt_red);
                }
            }
        }
    }

    /**
     * Enables the done button and gives it the active style only when the same length thresholds
     * as the border are met; otherwise it is greyed out and disabled, so onClick cannot run on
     * shorter input.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String mPhoneNumber = edt_phone.getText().toString();
        if (mPhoneCountry.equalsIgnoreCase("USA") || mPhoneCountry.equalsIgnoreCase("US")) {
            if (!TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.length() >= 10) {
                tv_done.setBackgroundResource(R.drawable.rounded_button);
                tv_done.setEnabled(true);
            } else {
                tv_done.setBackgroundResource(R.drawable.rounded_button_grey);
                tv_done.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.length() >= 5) {
                tv_done.setBackgroundResource(R.drawable.rounded_button);
                tv_done.setEnabled(true);
            } else {
                tv_done.setBackgroundResource(R.drawable.rounded_button_grey);
                tv_done.setEnabled(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The listener is registered again in onCreateView when a new view is created. Only this
        // fragment's own registration is cleared, as a screen that has resumed meanwhile may
        // already hold the shared listener.
        if (callGetStatusApi.psychicStatusListener == this)
            callGetStatusApi.setListener((PsychicStatusListener) null);
        super.onDestroyView();
    }

    /**
     * Applies a status result from the shared status API, reading only the first entry of its data
     * list. OnBreak uses onBreakMinutes as the wait time, while OnCall and offline use
     * estimatedWaitTime. Available triggers a single move to the call screen, and the ETA colour
     * is changed for every non-null response.
     */
    private void getStatus(GetPsychicStatusResponseModel response) {

        if (response != null) {

            // The list must hold at least one entry, since get(0) is read before any status is
            // checked.
            if (response.data.get(0).lineStatus.equalsIgnoreCase("OnCall")) {
                mPsychicNameTv.setText(mPsychicDetails.lineName + " is currently with another customer.");
                mEtaTv.setText(calculateTime(response.data.get(0).estimatedWaitTime, mPsychicDetails.lineName, response.data.get(0).lineStatus));
            } else if (response.data.get(0).lineStatus.equalsIgnoreCase("OnBreak")) {
                mPsychicNameTv.setText(mPsychicDetails.lineName + " is currently on break.");
                mEtaTv.setText(calculateTime(response.data.get(0).onBreakMinutes, mPsychicDetails.lineName, response.data.get(0).lineStatus));
            } else if (response.data.get(0).lineStatus.equalsIgnoreCase("offline")) {
                mPsychicNameTv.setText(mPsychicDetails.lineName + " is currently offline.");
                mEtaTv.setText(calculateTime(response.data.get(0).estimatedWaitTime, mPsychicDetails.lineName, response.data.get(0).lineStatus));
            } else if (response.data.get(0).lineStatus.equalsIgnoreCase("Available")) {
                if (!onlyonce){
                 onlyonce = true;
                // The saved number is passed here, so moveCallFragment keeps the stored customer
                // phone number before it navigates.
                moveCallFragment(sharedPreference.getCustomerPhoneNumber());}
            }
            mEtaTv.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
        }
    }

    /**
     * Entry point from CallGetStatusApi for this fragment while it holds the listener slot; null
     * results are dropped.
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel Data) {
        if (Data != null) {
            getStatus(Data);
        }
    }

    /**
     * Updates the name and ETA labels from a bio response using the same per-status wording as
     * getStatus, but has no Available branch. Any exception while reading the response, such as a
     * null line status, is caught and leaves the labels as they were.
     */
    public void setStatus(PsychicBioResponseModel response) {

        if (response != null) {
            try {
                if (response.lineStatus.equalsIgnoreCase("OnCall")) {
                    mPsychicNameTv.setText(response.lineName + " is currently with another customer.");
                    mEtaTv.setText(calculateTime(response.estimatedWaitTime, response.lineName, response.lineStatus));
                } else if (response.lineStatus.equalsIgnoreCase("OnBreak")) {
                    mPsychicNameTv.setText(response.lineName + " is currently on break.");
                    mEtaTv.setText(calculateTime(response.onBreakMinutes, response.lineName, response.lineStatus));
                } else if (response.lineStatus.equalsIgnoreCase("offline")) {
                    mPsychicNameTv.setText(response.lineName + " is currently offline.");
                    mEtaTv.setText(calculateTime(response.estimatedWaitTime, response.lineName, response.lineStatus));
                }
                mEtaTv.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            }
            catch(Exception e)
            {

            }
        }

    }
    /**
     * Final step after a callback has been created: fetches the psychic's bio, hides the progress
     * bar, and refreshes the status labels through setStatus. It then switches to the confirmation
     * layout. A null response only hides the progress bar, leaving the entry form in place.
     */
    public void getPsychicDetails(String extId) {
          String custId = AppPreferences.getTokens(getActivity()).userId;
          PsychicBioRequestModel request = new PsychicBioRequestModel(extId, custId);
          PsychicBioRequest.getInstance().send(getActivity(), request, new Listener<PsychicBioResponseModel>() {
              @Override
              public void onSuccess(PsychicBioResponseModel response) {

                  progressBarHandler.hide();
                  if (response != null) {

                      setStatus(response);
                      btn_browse_psychics.setVisibility(View.VISIBLE);
                      lay_main.setVisibility(View.GONE);
                      lay_button.setVisibility(View.GONE);
                      tv_pname_phone.setVisibility(View.VISIBLE);
                      String s = "";
                      try
                      {
                          if(mMobileNumber.length()!=0 ) {
                              if (mMobileNumber.length() >= 10) {

                                  s = mMobileNumber.substring(0,3) + "-" + mMobileNumber.substring(3, 6)+"-"+mMobileNumber.substring(6,10);

                              } else {
                                  s = "("+mMobileNumber.substring(0, 3)+") " + mMobileNumber.substring(3, mMobileNumber.length());

                              }
                          }

                           // The name comes from the bio response rather than mPsychicDetails, so
                           // the confirmation uses the server's latest line name.
                           tv_pname_phone.setText(response.lineName + " will call you at " + s );
                      }
                      catch (Exception e)
                      {}
                  }
              }
              @Override
              public void onFailure(int errorCode, VolleyError volleyError) {
                  // On failure only the progress bar is hidden; no message is shown, and the entry
                  // form stays visible.
                  progressBarHandler.hide();
              }
          });
      }
  }
