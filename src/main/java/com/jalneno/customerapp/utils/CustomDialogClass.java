/*
 * Collects a phone number and country for the signed-in customer, saves it on the server, then
 * refreshes the customer's details. onCreate builds the layout and fills a country popup from the
 * shared country lists. It also adds a text watcher that enables OK only while the number passes
 * the US or non-US check chosen by the current country code. OK checks the number again and calls
 * changePhone. changePhone sends the update, closes the dialog and fetches details through
 * CustomerGetDetailAPI, then either shows the NMO alert or reports the number to the caller's
 * OnButtonClick. Mixpanel alert events are sent only under the flags checked in AlertTapped,
 * Alert_Tapped_AddPhoneNumber and onCreate.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.PsychicMatchResultActivity;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.ChangePhoneReq;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

public class CustomDialogClass extends Dialog implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {

    public Activity c;
    public Dialog d;
    public TextView mBtnOk, mBtnCancel, mTvtitle, mTvBody;
    EditText mEtPhoneNumber;
    PopupMenu popup;
    TextView mSpinner;
    /**
     * Country code used for validation and sent with the update. It stays empty until a country
     * list is available, and an empty code falls into the non-US branch.
     */
    String mPhoneCountry = "";
    /**
     * When this equals "Available", ignoring case, onCreate swaps in the add-phone title and body;
     * otherwise the layout's own text stays.
     */
    public String psyCallStatus;
    public String alert_type;

    /**
     * Called only after a successful save for a customer who is not NMO, with which set to 0.
     * Cancel never calls it.
     */
    public OnButtonClick callback;
    private CustomerGetDetailAPI customerGetDetailAPI;


    public interface OnButtonClick{
        void onButtonClick(int which, String country, String mobile);
    }
    public CustomDialogClass(Activity a, String psychicstatus, OnButtonClick callback) {
        super(a);
        this.callback = callback;
        this.c = a;
        this.psyCallStatus = psychicstatus;
        // Built in the constructor so changePhone can reuse it once the save succeeds.
        customerGetDetailAPI = new CustomerGetDetailAPI(c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Pins the dialog to the top centre. With TOP gravity, the y value set below is an offset
        // in pixels down from the top edge.
        this.getWindow().setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.y = 400;
        this.getWindow().setAttributes(wmlp);

        setContentView(R.layout.dialog_phone_number);
        // Taps outside the dialog do not close it, so the buttons decide when it goes away.
        setCanceledOnTouchOutside(false);
        mBtnOk = findViewById(R.id.btn_ok);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mEtPhoneNumber = findViewById(R.id.edt_phone);
        mSpinner = findViewById(R.id.c_code_spinner);


        mTvtitle = findViewById(R.id.alert_title);
        mTvBody = findViewById(R.id.alert_body);

        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        try {
            if(!Validation.isEmptyString(psyCallStatus)) {
                if(psyCallStatus.equalsIgnoreCase("Available")) {
                    mTvtitle.setText("Add phone number");
                    mTvBody.setText("We need your phone \n number to connect you.");
                }
            }

            // If no country names are loaded yet, this starts loading them and skips everything in
            // the else branch. For this dialog, the country picker then does nothing, typing does
            // not change the OK button, and mPhoneCountry stays empty.
            if (TwilioApplication.countriesList == null){
                CountryProvider.getCuntriesDetail(this.c);
            } else{
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this.c, android.R.layout.simple_spinner_item, TwilioApplication.countriesList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                popup = new PopupMenu(c, mSpinner, Gravity.END);
                for (String countryName : TwilioApplication.countriesList) {
                    // Each item's id is the menu size just before it is added, so ids run 0, 1, 2
                    // in list order. Those ids later serve as the index into countryList.
                    popup.getMenu().add(Menu.NONE, popup.getMenu().size(), Menu.NONE, countryName);
                }
                if (TwilioApplication.countryList.size() != 0) {
                    // Defaults to the first country's code so validation has a rule before the
                    // user picks anything.
                    mPhoneCountry = TwilioApplication.countryList.get(0).countryCode;
                }
                mSpinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popup != null) {
                            popup.show();
                        }
                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String selectedCountry = item.getTitle().toString();
                        // Keeps only digits and dots from the title. For example, a title such as
                        // "Country (44)" becomes 44, and the picker shows +44.
                        selectedCountry = selectedCountry.replaceAll("[^\\d.]", "");
                        mSpinner.setText("+"+selectedCountry);
                        // Passes the item id as the position. This relies on countryList being in
                        // the same order as countriesList.
                        onItemSelected(null, null, item.getItemId(), item.getItemId());
                        return false;
                    }
                });

                mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String phoneNo = mEtPhoneNumber.getText().toString();
                        // Goes on only when the incoming text has the same hash as the field's
                        // current text.
                        if(mEtPhoneNumber.getText().hashCode() == s.hashCode()){
                            // A US or USA code uses the US mobile rule; any other code, including
                            // an empty one, uses the non-US rule. When the check fails, OK is
                            // greyed out and disabled.
                            if(mPhoneCountry.equalsIgnoreCase("USA") || mPhoneCountry.equalsIgnoreCase("US") ) {
                                if(!Validation.isEmptyString(phoneNo) && Validation.ismobilenoValid(phoneNo)){
                                    mBtnOk.setBackgroundResource(R.drawable.rounded_button);
                                    mBtnOk.setEnabled(true);
                                }else {
                                    mBtnOk.setBackgroundResource(R.drawable.rounded_button_grey);
                                    mBtnOk.setEnabled(false);
                                }
                            }else{
                                if(!Validation.isEmptyString(phoneNo) && Validation.isNonUsMobileNoValid(phoneNo)){
                                    mBtnOk.setBackgroundResource(R.drawable.rounded_button);
                                    mBtnOk.setEnabled(true);
                                }else {
                                    mBtnOk.setBackgroundResource(R.drawable.rounded_button_grey);
                                    mBtnOk.setEnabled(false);
                                }
                            }
                        }
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }


                });

                // Sends the alert-viewed event only when PsychicMatchResultActivity.isFromAddFund
                // is set and callHandlerIdentifier is "Psychic tier", ignoring case.
                if(PsychicMatchResultActivity.isFromAddFund && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("Psychic tier")){
                    MixpanelGlobalEvents globalEvents = new MixpanelGlobalEvents(c);
                    globalEvents.Alert_Viewed(null, MixPanelDataFields.AlertType.add_phone_number.toString(), MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(),MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(),null );
                }
            }
        } catch (Exception e){
            if (c != null){
                LogManager.e(c, "", "eventTitle: CustomDialogClass onCreate() "+ e.toString());
            }
        }


    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (TwilioApplication.countryList != null) {
                if (TwilioApplication.countryList.size() != 0) {
                    mPhoneCountry = TwilioApplication.countryList.get(position).countryCode;
                }
            }
        } catch (Exception e){
            if (c != null){
                LogManager.e(c, "", "eventTitle: CustomDialogClass onItemSelected() "+ e.toString());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The tap is logged before validation, so an invalid number still records an ok
                // tap.
                AlertTapped("ok");
                String phoneNo = mEtPhoneNumber.getText().toString();
                alert_type =  "ok";
                Alert_Tapped_AddPhoneNumber();

                // The number is checked again because the watcher is not attached when the country
                // list was missing. An invalid number just leaves the dialog open, with no message
                // shown.
                if(mPhoneCountry != null) {
                    if (mPhoneCountry.equalsIgnoreCase("USA") || mPhoneCountry.equalsIgnoreCase("US")) {
                        boolean isNumberValid = Validation.ismobilenoValid(phoneNo);
                        if (isNumberValid) {
                            changePhone(phoneNo);
                        }
                    }else{
                        boolean isNumberValid = Validation.isNonUsMobileNoValid(phoneNo);
                        if(isNumberValid){
                            changePhone(phoneNo);
                        }
                    }
                }

                break;
            case R.id.btn_cancel:
                AlertTapped("cancel");
                hideKeyboard(getContext(), v);
                alert_type =  "cancel";
                Alert_Tapped_AddPhoneNumber();
                hideKeyboard(getContext(), v);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Records which button was tapped, under the same two flags as the alert-viewed event in
     * onCreate.
     */
    private void AlertTapped(String button){
        if(PsychicMatchResultActivity.isFromAddFund && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("Psychic tier")){
            MixpanelGlobalEvents globalEvents = new MixpanelGlobalEvents(c);
            globalEvents.Alert_Tapped(null, MixPanelDataFields.AlertType.add_phone_number.toString(), button, MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(),MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString() , null );
        }
    }

    public void changePhone(final String mUpdatedMobile) {
        // Builds the update from the typed number and the current mPhoneCountry, tagged with the
        // signed-in customer's id from the stored tokens.
        ChangePhoneReqModel mRequestModel = new ChangePhoneReqModel(mUpdatedMobile, "1", mPhoneCountry, 1);
        mRequestModel.custId = AppPreferences.getTokens(c).userId;

        ChangePhoneReq.getInstance().send(getContext(), mRequestModel, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // Closes the dialog as soon as the server accepts the number; the detail fetch
                // then runs with its own progress indicator.
                CustomDialogClass.this.dismiss();

                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void isNmoUser(boolean isNMOUser) {

                    }

                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel custDetailResponse) {
                        // The refreshed details decide the outcome: an NMO customer gets the NMO
                        // alert, and the caller's callback is not called.
                        if(custDetailResponse.nmo){
                            NmoAlertPopUp nmoAlertPopUp = new NmoAlertPopUp(c);
                            nmoAlertPopUp.alertShow();
                        }else{
                            callback.onButtonClick(0, mPhoneCountry, mUpdatedMobile);
                        }

                    }
                });

            }

            // A failed save does nothing, so the dialog stays open with the typed number for
            // another try.
            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }
        });
    }

    /**
     * Any exception, such as one from a null context or view, is printed and then ignored.
     */
    public static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Mixpanel
    private void Alert_Tapped_AddPhoneNumber(){
        // Uses a different flag from AlertTapped: it fires only when callbackAddNumberIdentifier
        // equals "Psychic Match Add Number", ignoring case.
        if(StaticVarUtils.callbackAddNumberIdentifier.equalsIgnoreCase("Psychic Match Add Number")){
            MixpanelGlobalEvents globalEvents = new MixpanelGlobalEvents(c);
            globalEvents.Add_Phone_Number_Alert_Tapped(null, "add phone number", alert_type, "psychic match results", "psychic match results");
        }
    }
}
