/*
 * Confirms the customer's callback phone number for one psychic and reserves a callback with that
 * psychic. On view creation it decodes the psychic from the arguments, fills the country-code
 * spinner, and reserves at once when a phone number is already stored. Tapping Done saves the
 * typed number through a change-phone request; the host ConfirmationNcActivity then refreshes the
 * psychic's status and the reservation is sent again. A reservation result of 7 leads to a
 * customer-callback request that stores the number and adds ConfirmationCallBusyFragmentNC to the
 * container. Any other result shows the psychic's reader line number for manual dialing. Text
 * callbacks recolour the phone field and enable Done by a minimum length that depends on whether
 * the country is US.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ConfirmationNcActivity;
import com.jalneno.customerapp.adapters.CustomCountryCodeAdaptor;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.listener.FragmentCommunicatorTwo;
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
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself in init as the click listener for five views and as the phone field's
 * TextWatcher, so onClick and the three text callbacks below are driven by those registrations.
 */
public class ConfirmationCallFragmentNC extends Fragment implements View.OnClickListener, TextWatcher {
    /**
     * Psychic being booked. A caller may assign it before the view is built; otherwise init
     * decodes it from the arguments. After a successful phone change it is replaced by the
     * refreshed details from the host activity.
     */
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    private TextView mPsychicNameTv;
    private TextView mMobTv;
    private Button mStartNowBtn;
    private ImageView mCancel;
    private ImageView mCallBack;
    private Spinner mCountryCodeSpinner;
    private TextView tv_done;
    /**
     * Sent as the phone type in the change-phone request; init sets it to "1" and nothing in this
     * class changes it afterwards.
     */
    private String mPhoneType;
    /**
     * Holds the number typed when Done was tapped and stays null until then; callBackReserve
     * relies on that null to fall back to the stored phone number.
     */
    private String mMobileNumber;
    /**
     * Compared with "USA" and "US" to choose the validation rule and the minimum lengths. It
     * starts as the customer's stored country and is overwritten whenever the spinner reports a
     * selection.
     */
    private String mPhoneCountry;
    private EditText edt_phone;
    private ProgressBarHandler progressBarHandler;
    private int mCallBackId;
    private LinearLayout lay_main, lay_phone_first;
    /**
     * Reader line number from the latest reservation response. It is shown in mMobTv and dialed by
     * the call button, and is null until a reservation succeeds.
     */
    private String readlineNumber;
    private RelativeLayout rl_phone;
    private Button btn_browse_psychics;
    private SharedPreference sharedPreference;
    private Gson gson;
    /**
     * Set when the dialer is launched and never cleared, so every later onResume restarts
     * BaseActivity and finishes the host.
     */
    private boolean isBackground;

    public ConfirmationCallFragmentNC() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preference store, progress handler and Gson are created before init because init
        // reads the stored country and phone, may start a reservation that shows progress, and
        // parses the arguments with gson.
        View view = inflater.inflate(R.layout.fragment_confirmation_one_fragment_nc, container, false);
        sharedPreference = new SharedPreference(getActivity());
        progressBarHandler = new ProgressBarHandler(getActivity());
        gson = new Gson();
        init(view);
        // Runs after init so that mCountryCodeSpinner is already bound when its adapter and
        // listener are set.
        getCuntriesDetail();
        if (getActivity() != null) {
            MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
            mixpanelGlobalEvents.Screen_Viewed("confirm callback number", "");
        }

        return view;
    }

    private void init(View view) {
        // Default country used by the text callbacks and the requests until the spinner selects
        // another one.
        mPhoneCountry = sharedPreference.getCustCountry();
        mPhoneType = "1";
        mPsychicNameTv = (TextView) view.findViewById(R.id.tv_psychic_name);
        mMobTv = (TextView) view.findViewById(R.id.tv_mob_no);
        mCancel = (ImageView) view.findViewById(R.id.tv_cancel);
        mCallBack = (ImageView) view.findViewById(R.id.lay_callNow);
        mCountryCodeSpinner = (Spinner) view.findViewById(R.id.planets_spinner);
        tv_done = (TextView) view.findViewById(R.id.btn_done);
        edt_phone = (EditText) view.findViewById(R.id.edt_phone);

        btn_browse_psychics = (Button) view.findViewById(R.id.btn_browse_psychics);
        lay_main = (LinearLayout) view.findViewById(R.id.lay_main);
        lay_phone_first = (LinearLayout) view.findViewById(R.id.lay_fisrt_phone);
        rl_phone = (RelativeLayout) view.findViewById(R.id.lay_phone);

        mStartNowBtn = (Button) view.findViewById(R.id.btn_ok);
        mStartNowBtn.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mCallBack.setOnClickListener(this);
        tv_done.setOnClickListener(this);
        btn_browse_psychics.setOnClickListener(this);
        edt_phone.addTextChangedListener(this);

        // When no details were assigned directly, the arguments must carry the psychic as JSON
        // under "psychic_details"; the busy fragment later receives the same key.
        if (mPsychicDetails == null)
            mPsychicDetails = gson.fromJson(getArguments().getString("psychic_details"), PsychicListResponseModel.ResultsBean.class);

        // A customer with a saved number skips entry, and the reservation starts immediately with
        // the loader. Without one, the layout stays as inflated until Done succeeds.
        if (!Validation.isEmptyString(sharedPreference.getCustomerPhoneNumber()))
            callBackReserve(true, null);
        StaticVarUtils.isPsychyCircleLoadlerShow = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // After the user returns from the dialer, the whole task is cleared and BaseActivity is
        // started fresh instead of showing this screen again.
        if (isBackground) {
            Intent intent = new Intent(getContext(), BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_browse_psychics:
                if (getActivity() != null) {
                    MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
                    mixpanelGlobalEvents.CTA_Tapped("browse psychics", "confirm callback number", "", null, null);
                }
                // Sets the tutorial preference before leaving, so the screen that BaseActivity
                // opens can read it.
                sharedPreference.setIsKrUpdateTutorial(true);
                moveBack();
                break;
            case R.id.btn_done:
                if (getActivity() != null) {
                    MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
                    mixpanelGlobalEvents.Button_Tapped("", "confirm callback number", "done", "text", "confirm callback number", null, null);
                }

                Bundle eventParam = new Bundle();
                eventParam.putString("eventMessage", "nc4_confirmation1_done");
                Logs.logEvent(getContext(), eventParam);

                // The typed number is sent only if it passes the US or non-US check. On failure
                // nothing is sent from here, but the keyboard is still hidden below.
                mMobileNumber = edt_phone.getText().toString();
                if ((mPhoneCountry.equalsIgnoreCase("USA")) || (mPhoneCountry.equalsIgnoreCase("US"))) {
                    if (Validation.ismobilenoValid(mMobileNumber)) {

                        changePhone(mMobileNumber);
                    }
                } else {
                    if (Validation.isNonUsMobileNoValid(mMobileNumber)) {
                        changePhone(mMobileNumber);

                    }

                }

                // getCurrentFocus can be null when no view has focus, so the keyboard is hidden
                // only when there is a focused window token.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                break;
            case R.id.lay_callNow:
                // Set before the dialer starts so that onResume can detect the return.
                isBackground = true;
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call, so no call permission is required.
                intent.setData(Uri.parse("tel:" + readlineNumber));
                getActivity().startActivity(intent);
                break;
            case R.id.tv_cancel:
                moveBack();

                break;
        }
    }

    /**
     * Clears the back stack and restarts BaseActivity. For karma members not in the join flow of
     * PsychicsListFragment, it first records the karma-reward title as the screen identifier for
     * BaseActivity to open on.
     */
    private void moveBack() {
        Intent intent = new Intent(getContext(), BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (sharedPreference.getIsKarmaMember() && !PsychicsListFragment.isJoinKr) {
            sharedPreference.setScreenIdentifier(getString(R.string.title_karma_reward));
        }
        startActivity(intent);
        getActivity().finish();
    }


    private void getCuntriesDetail() {
        try {


            final ArrayList<String> spinner_data = new ArrayList<>();
            // Each entry is formatted as "(+code) country", for example "(+44) GB". A failure
            // while building the list, such as a null country list, lands in the catch and leaves
            // the spinner without an adapter.
            for (GetCountryCodeResponseModel.ResultsBean code : TwilioApplication.countryList) {
                spinner_data.add("(+" + code.countryCallingCode + ") " + code.countryCode);
            }


            CustomCountryCodeAdaptor country_adapter = new CustomCountryCodeAdaptor(getContext(), R.layout.country_spinner_item, spinner_data);

            mCountryCodeSpinner.setAdapter(country_adapter);

            // Shows the selected calling code and remembers the selected country
            mCountryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The spinner item view must contain title_txt, which shows only the calling
                    // code rather than the whole entry.
                    TextView title = (TextView) view.findViewById(R.id.title_txt);
                    String selectedCountry = spinner_data.get(position);
                    if (selectedCountry.length() != 0) {

                        // Splitting on whitespace turns "(+44) GB" into "(+44)" and "GB"; the
                        // title becomes "+44" and mPhoneCountry becomes "GB".
                        String split[] = selectedCountry.split("\\s+");
                        title.setText(split[0].replace("(", "").replace(")", ""));
                        mPhoneCountry = split[1];

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Do nothing
                }
            });
        } catch (Exception e) {
            Log.d("json exception", "error");
        }

    }


    /**
     * Saves the new number on the server and then re-reserves with fresh psychic status. The
     * progress bar shown here stays up through the status refresh until a reservation or failure
     * hides it.
     */
    public void changePhone(final String mUpdatedMobile) {
        progressBarHandler.show();
        // Country comes from the current spinner selection, and custId is filled from the stored
        // tokens.
        ChangePhoneReqModel changePhoneReqModel = new ChangePhoneReqModel(mUpdatedMobile, mPhoneType, mPhoneCountry, 1);
        changePhoneReqModel.custId = AppPreferences.getTokens(getActivity()).userId;

        ChangePhoneReq.getInstance().send(getContext(), changePhoneReqModel, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A false success flag or bad JSON stops the flow here and hides the progress
                    // bar.
                    JSONObject jsonObject = new JSONObject(response);
                    // get throws when the "success" key is absent, and a non-Boolean value fails
                    // the cast, so both cases end in the catch.
                    if (!((Boolean) jsonObject.get("success")).booleanValue()) {
                        progressBarHandler.hide();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBarHandler.hide();
                    return;
                }

                // Records the callback number for analytics once the server confirms the change.
                Logs.setMixpanelCallbackNumber(mUpdatedMobile);

                ((ConfirmationNcActivity) getActivity()).getStatus(String.valueOf(((ConfirmationNcActivity) getActivity()).mPsychicDetails.extId), new FragmentCommunicatorTwo() {
                    @Override
                    public void passDatafromActivity(PsychicListResponseModel.ResultsBean psychicDetails) {
                        mPsychicDetails = psychicDetails;
                        // Only a non-empty lineStatus triggers a new reservation. Both branches
                        // reserve with the loader and differ only in the details argument.
                        if (!Validation.isEmptyString(mPsychicDetails.lineStatus)) {
                            if (mPsychicDetails.lineStatus.equalsIgnoreCase("Available")) {
                                callBackReserve(true, null);
                            } else {
                                callBackReserve(true, mPsychicDetails);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Reserves a callback for the extId in mPsychicDetails, sending two false flags. The reader
     * line number from a successful response is kept whatever the result code.
     */
    private void callBackReserve(final boolean isshowLoader, final PsychicListResponseModel.ResultsBean psychicDetails) {

        if (isshowLoader) {

            progressBarHandler.show();
        }
        String userID = AppPreferences.getTokens(getContext()).userId;
        CallBackRequestModel callBackRequestModel = new CallBackRequestModel(userID, this.mPsychicDetails.extId, false, false);
        CallBackRequest.getInstance().send(getContext(), callBackRequestModel, new Listener<CallBackResponseModel>() {
            @Override
            public void onSuccess(CallBackResponseModel successModel) {
                readlineNumber = successModel.readerLineNumber;


                // Result 7 hides progress and goes on to the customer-callback request. Any other
                // value shows the confirmation layout at once.
                if (successModel.result == 7) {
                    progressBarHandler.hide();

                    // mMobileNumber is only set by the Done button, so when this runs from init
                    // the stored phone number is used instead.
                    getPsychicCustomerCallback(mMobileNumber != null ? mMobileNumber : sharedPreference.getCustomerPhoneNumber(), mPsychicDetails);

                } else {
                    // Swaps from the phone-entry layout to the confirmation layout. The header is
                    // the callback_header string followed directly by the psychic's lineName.
                    lay_main.setVisibility(View.VISIBLE);
                    lay_phone_first.setVisibility(View.GONE);
                    if (mPsychicDetails != null)
                        mPsychicNameTv.setText(getString(R.string.callback_header) + mPsychicDetails.lineName);
                    mMobTv.setText(readlineNumber);
                    progressBarHandler.hide();
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // On failure, shows a non-cancelable alert whose OK action does nothing beyond
                // closing.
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
     * Requests a callback to customerNumber for the psychic in mPsychicDetails. The request uses a
     * fixed duration of 10, sale location "Chat", an empty client id and the current
     * mPhoneCountry.
     */
    public void getPsychicCustomerCallback(String customerNumber, PsychicListResponseModel.ResultsBean psychicDetails) {
        String userID = AppPreferences.getTokens(getContext()).userId;

        GetCustomerCallbackRequsetModel getCustomerCallbackRequsetModel = new GetCustomerCallbackRequsetModel();
        getCustomerCallbackRequsetModel.CustId = userID;
        getCustomerCallbackRequsetModel.ExtId = this.mPsychicDetails.extId;
        getCustomerCallbackRequsetModel.PhoneNumber = customerNumber;
        getCustomerCallbackRequsetModel.CountryCode = mPhoneCountry;
        getCustomerCallbackRequsetModel.Duration = 10;
        getCustomerCallbackRequsetModel.SaleLocation = "Chat";
        getCustomerCallbackRequsetModel.ClientID = "";

        GetCustomerCallbackRequest.getInstance().send(getContext(), getCustomerCallbackRequsetModel, new Listener<GetCustomerCallbackResponse>() {
            @Override
            public void onSuccess(GetCustomerCallbackResponse getCustomerCallbackResponse) {
                if (mPsychicDetails != null) {
                    if (mPsychicDetails != null) {

                        // Storing the number means the next init for this customer reserves
                        // immediately instead of waiting for Done.
                        sharedPreference.setCustomerPhoneNumber(customerNumber);
                        String jsonPsychicDetails = gson.toJson(mPsychicDetails);
                        Bundle bundle = getArguments();
                        // Reuses this fragment's arguments bundle and overwrites "psychic_details"
                        // with the current, possibly refreshed, details before handing it to the
                        // busy fragment.
                        bundle.putString("psychic_details", jsonPsychicDetails);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.left_to_right, R.anim.stay, R.anim.stay, R.anim.right_to_left);
                        ConfirmationCallBusyFragmentNC confirmationCallBusyFragmentNC = new ConfirmationCallBusyFragmentNC();
                        confirmationCallBusyFragmentNC.setArguments(bundle);
                        // The busy fragment is added on top of this one in
                        // customerDetailsContainer rather than replacing it, and the transaction
                        // is not put on the back stack.
                        fragmentTransaction.add(R.id.customerDetailsContainer, confirmationCallBusyFragmentNC);
                        fragmentTransaction.commit();
                    } else {
                        mCallBackId = getCustomerCallbackResponse.callbackId;
                        if (mCallBackId != 0) {
                            String psychicId = String.valueOf(mPsychicDetails.extId);
                            getPsychicDetails(psychicId);

                        } else {
                            progressBarHandler.hide();
                            lay_main.setVisibility(View.VISIBLE);
                            lay_phone_first.setVisibility(View.GONE);

                            mPsychicNameTv.setText(getString(R.string.callback_header) + mPsychicDetails.lineName);
                            mMobTv.setText(readlineNumber);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                // Same non-cancelable timeout alert as the reservation failure; progress is hidden
                // first so the alert is not covered.
                showAlertDialog("Server Unresponsive", "Could not connect to the psychic. the request time out", "Okay", "", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                    }
                }, false);


            }
        });


    }

    /**
     * Passes the caller's callback through as the positive action. The negative action is a no-op,
     * and the final argument to the dialog is null.
     */
    private void showAlertDialog(String title, String subTitle, String positiveButtonTitle, String negativeButtonTitle, ChatFragment.OnAlertOkClick onAlertOkClick,
                                 boolean isCancelabel) {

        new AppDialog(getActivity()).showAlertDialogWithCancel(title, subTitle, positiveButtonTitle, negativeButtonTitle, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                onAlertOkClick.onClick();

            }
        }, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {

            }
        }, isCancelabel, null);
    }

    /**
     * Fetches the psychic's bio for the current customer. Success hides progress and shows the
     * confirmation layout with the header and reader line number, as the non-7 reservation path
     * does; failure only hides progress.
     */
    public void getPsychicDetails(String psychicId) {
        String customerID = AppPreferences.getTokens(getActivity()).userId;

        PsychicBioRequestModel psychicBioRequestModel = new PsychicBioRequestModel(psychicId, customerID);
        PsychicBioRequest.getInstance().send(getActivity(), psychicBioRequestModel, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel psychicBioResponseModel) {
                progressBarHandler.hide();

                lay_main.setVisibility(View.VISIBLE);
                lay_phone_first.setVisibility(View.GONE);
                if (mPsychicDetails != null)
                    mPsychicNameTv.setText(getString(R.string.callback_header) + mPsychicDetails.lineName);
                mMobTv.setText(readlineNumber);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();

            }
        });

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Proceeds only when the changed text's hash code equals the field's current text hash
        // code.
        if (edt_phone.getText().hashCode() == s.hashCode()) {
            String mobile = edt_phone.getText().toString();
            // US numbers need at least 10 characters and other countries at least 5. For example,
            // "55512" gets the normal border for "GB" but the red border for "US".
            if ((mPhoneCountry.equalsIgnoreCase("USA") || mPhoneCountry.equalsIgnoreCase("US"))) {
                if (!TextUtils.isEmpty(mobile) && mobile.length() >= 10) {
                    rl_phone.setBackgroundResource(R.drawable.border_rounded_edt);
                } else {
                    rl_phone.setBackgroundResource(R.drawable.border_edt_red);
                }
            } else {
                if (!TextUtils.isEmpty(mobile) && mobile.length() >= 5) {
                    rl_phone.setBackgroundResource(R.drawable.border_rounded_edt);
                } else {
                    rl_phone.setBackgroundResource(R.drawable.border_edt_red);
                }
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Uses the same thresholds as the border check to enable or grey out Done. Because the
        // check runs only on edits, choosing another country in the spinner does not update Done
        // until the next keystroke.
        String mobile = edt_phone.getText().toString();
        if ((mPhoneCountry.equalsIgnoreCase("USA") || mPhoneCountry.equalsIgnoreCase("US"))) {
            if (!TextUtils.isEmpty(mobile) && mobile.length() >= 10) {
                tv_done.setBackgroundResource(R.drawable.rounded_button);
                tv_done.setEnabled(true);
            } else {
                tv_done.setBackgroundResource(R.drawable.rounded_button_grey);
                tv_done.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(mobile) && mobile.length() >= 5) {
                tv_done.setBackgroundResource(R.drawable.rounded_button);
                tv_done.setEnabled(true);
            } else {
                tv_done.setBackgroundResource(R.drawable.rounded_button_grey);
                tv_done.setEnabled(false);
            }
        }

    }
}
