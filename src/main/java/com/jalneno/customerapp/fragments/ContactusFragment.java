/*
 * Runs a contact-us screen: the user picks a request type from a dropdown built from a JSON list
 * saved in preferences, enters an email and a message, and submits them with device and account
 * details through SendContactUsEmailRequest. The submit button is enabled only while
 * checkFieldsForValidation finds a valid email, a non-blank message and a real request type; it is
 * re-run after every text edit and every dropdown selection. When started with the isAccDelete
 * extra, the "Delete My Account" entry is preselected on the first selection callback. The
 * selected dropdown index is also written to SharedPreference and reset to 0 after a successful
 * submit or on leaving. A separate tap opens a confirmation dialog that dials the customer care
 * number.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ContactUsActivity;
import com.jalneno.customerapp.adapters.ContactUsSpinAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontEditText;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.models.request_model.SendContactRequestModel;
import com.jalneno.customerapp.models.response_model.SendContactResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.SendContactUsEmailRequest;
import com.jalneno.customerapp.customs.CustomSpinner;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Although named as a fragment, this is an AppCompatActivity; it listens for clicks on the back
 * layout and the customer care text, and watches both edit fields through TextWatcher.
 */
public class ContactusFragment extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    private static final String ARG_IS_ACCOUNT = "isAccount";

    Activity context;
    private SharedPreference sharedPreference;
    private ProgressBarHandler progressBarHandler;
    /**
     * Set from the launching intent and cleared after the first selection has applied the
     * preselect; SendContactUsEmail sets it again from the displayed request text so the success
     * screen receives the right flag.
     */
    public boolean isAccDelete;
    CustomFontEditText et_contactus_email, et_contactus_feedback_text;
    CustomFontButton btn_contactus_submit;
    TextView tv_PsychicNo, tv_CustomercareNo, tv_date, text_request, txt_back_title;
    /**
     * One-entry JSON object string built from the selected key and label, sent as the request
     * type; it stays null until a selection has been handled, which keeps submit disabled.
     */
    public String reqTypeValue;
    public CustomSpinner dropDownContactUs;
    /**
     * Index of the "Delete My Account" row found by getRequestTypePos, or 0 when no row matches;
     * used as the adapter's initial position and as the forced selection in account deletion mode.
     */
    public int position = 0;
    private String version;
    /**
     * Analytics destination label sent on successful submit, derived from the displayed request
     * type.
     */
    public String cta_destination;
    private static ContactusFragment fragment;
    public FirebaseEventHandler mFirebaseEventHandler;
    public ArrayList<String> TypeOfRequest;
    /**
     * Parallel lists: index i of the keys matches index i of the labels, and index 0 of each holds
     * the placeholder row.
     */
    public ArrayList<String> ContactUsKey, ContactUsValue;
    public ImageView img_dropdown;
    public boolean stopSpinnerAutomatic;


    public ContactusFragment() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contactus);
        StatusBarUtil.setTranslucent(this, 0);
        context = this;

        sharedPreference = new SharedPreference(this);
        progressBarHandler = new ProgressBarHandler(this);
        ContactUsKey = new ArrayList<>();
        ContactUsValue = new ArrayList<>();

        // Read before init() because the selection listener registered there depends on this flag.
        isAccDelete = getIntent().getBooleanExtra("isAccDelete", false);

        // Must follow the creation of sharedPreference and both lists, since init reads
        // preferences and appends to the lists.
        init();

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Contact Us");
        mFirebaseEventHandler = new FirebaseEventHandler();

        /*MixPanel*/
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(this);
        mixpanelGlobalEvents.Screen_Viewed("contact us", null);
    }

    private void init() {
        txt_back_title = findViewById(R.id.txt_back_title);
        et_contactus_email = findViewById(R.id.et_contactus_email);
        et_contactus_feedback_text = findViewById(R.id.et_contactus_feedback_text);
        img_dropdown = findViewById(R.id.img_dropdown);
        text_request = findViewById(R.id.text_request);
        btn_contactus_submit = findViewById(R.id.btn_contactus_submit);
        dropDownContactUs = findViewById(R.id.dropdown_contactus);

        //watch the input fields to update the submit button
        et_contactus_email.addTextChangedListener(this);
        et_contactus_feedback_text.addTextChangedListener(this);

        // Submit is reachable only while checkFieldsForValidation has enabled the button.
        btn_contactus_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Tapped", "Tapped");

                /*MixPanel*/
                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(ContactusFragment.this);
                mixpanelGlobalEvents.CTA_Tapped("submit", "contact us", "button", "contact us", null);

                SendContactUsEmail();
            }
        });

        // Prefills the email from the stored account email, but the user can still edit it; both
        // values are sent.
        String ncEmail = sharedPreference.getNcEmail();
        if (!Validation.isEmptyString(ncEmail))
            et_contactus_email.setText(ncEmail);

        tv_CustomercareNo = (CustomFontTextView) findViewById(R.id.callpsychicscustomer);
        tv_CustomercareNo.setOnClickListener(this);


        // Loads the app version name before any submit can happen, so the request carries it.
        setVersion();


        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        txt_back_title.setVisibility(View.GONE);

        LinearLayout lay_back = findViewById(R.id.lay_back);
        lay_back.setOnClickListener(this);

        /*fill the request type dropdown from the saved key/value list*/
        if (context != null) {
            try {
                // Placeholder row at index 0, so every saved entry ends up at its JSON index plus
                // one.
                ContactUsKey.add("");
                ContactUsValue.add("Request Type");
                String requestType = sharedPreference.getContactUsDropDownValue();

                // Expects an array of single-key objects; if the saved string is not valid JSON,
                // the catch below skips the adapter setup and the dropdown stays empty.
                JSONArray jsonArray = new JSONArray(requestType);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject fbDataJSON = jsonArray.getJSONObject(i);
                    // Only the first key of each object is used; an object with no keys makes
                    // next() throw, which stops parsing at that point.
                    String fbKey = fbDataJSON.keys().next();
                    String fbValue = "" + fbDataJSON.getString(fbKey);

                    ContactUsKey.add(fbKey);
                    ContactUsValue.add(fbValue);
                }

                // TypeOfRequest is the same list object as ContactUsValue, not a copy, so both
                // names index the same labels.
                TypeOfRequest = ContactUsValue;
                // The return value is ignored; the method's effect is to set the position field
                // used by the adapter and by the preselect.
                getRequestTypePos("Delete My Account");
                ContactUsSpinAdapter adapter = new ContactUsSpinAdapter(context, TypeOfRequest, position);
                dropDownContactUs.setAdapter(adapter);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Stops the scrolling parent from taking touches while the feedback box is pressed, so the
        // multi-line text can scroll; returning false lets the EditText still handle the event
        // normally.
        et_contactus_feedback_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.et_contactus_feedback_text) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            // Gives touch handling back to the parent once the finger lifts.
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });


        /*handle request dropdown ui*/
        dropDownContactUs.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {

            @Override
            public void onSpinnerOpened(Spinner spin) {
                img_dropdown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_contactus_arrow_drop_up_24));
            }

            @Override
            public void onSpinnerClosed(Spinner spin) {
                img_dropdown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_contactus_arrow_drop_down_24));
            }
        });


        // The parameter position shadows the field; ContactusFragment.this.position refers to the
        // preselect index.
        dropDownContactUs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                /*store the selected request type and build its key/value JSON*/
                try {

                    /*when opened for account deletion, preselect that request type once*/
                    if (isAccDelete) {
                        // On the first callback in deletion mode, the spinner's reported index is
                        // replaced by the preselect index, then the flag is cleared so later user
                        // choices are applied as tapped.
                        sharedPreference.setcontactUSDropDownPosition(ContactusFragment.this.position);
                        text_request.setText(TypeOfRequest.get(ContactusFragment.this.position));
                        position = ContactusFragment.this.position;
                        isAccDelete = false;
                    } else {
                        // Saves the user's choice so it matches the stored value checked just
                        // below.
                        sharedPreference.setcontactUSDropDownPosition(position);
                        text_request.setText(TypeOfRequest.get(position));
                    }

                    if (position == sharedPreference.getcontactUSDropDownPosition()) {
                        text_request.setText(TypeOfRequest.get(position));
                        // For example, choosing index 0 yields a JSON holding the placeholder
                        // label; that string is not empty, so it is the "Request Type" text check
                        // that keeps submit disabled.
                        JSONObject reqType = new JSONObject();
                        reqType.put(ContactUsKey.get(position), ContactUsValue.get(position));
                        reqTypeValue = reqType.toString();

                        // Compared case-insensitively; only this one label is rewritten for
                        // analytics, and all other labels are sent as displayed.
                        if (text_request.getText().toString().equalsIgnoreCase("psychic call back")) {
                            cta_destination = "psychic callback";
                        } else {
                            cta_destination = text_request.getText().toString();
                        }
                        checkFieldsForValidation();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Gathers the device ID, notification permission state, OS release, user ID, typed email and
     * message, and then posts them together with the stored email, version and request type JSON.
     */
    private void SendContactUsEmail() {
        progressBarHandler.show();

        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        String OS_Version = Build.VERSION.RELEASE;

        String user_id = AppPreferences.getTokens(this).userId;
        String et_manual = et_contactus_email.getText().toString();
        String et_message = et_contactus_feedback_text.getText().toString();

        // Deletion mode is derived from the visible label, so it follows whatever type was finally
        // selected.
        if (text_request.getText().toString().equalsIgnoreCase("Delete My Account")) {
            this.isAccDelete = true;
        } else {
            this.isAccDelete = false;
        }
        SendContactRequestModel model = new SendContactRequestModel(
                IntEnum.InterrupterAppType,
                version,
                OS_Version,
                android_id,
                user_id,
                sharedPreference.getNcEmail(),
                et_manual,
                areNotificationsEnabled,
                et_message,
                reqTypeValue);

        SendContactUsEmailRequest.getInstance().send(this, model, new Listener<SendContactResponseModel>() {
            @Override
            public void onSuccess(SendContactResponseModel response) {
                progressBarHandler.hide();
                Log.e("Response", "" + response.responseMessage);
                // A response that arrives without the success flag only hides the progress bar,
                // leaving the form filled in so the user can try again.
                if (response.isSuccess) {
                    /*MixPanel*/
                    MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(context);
                    mixpanelGlobalEvents.Contact_Us_CTA_Tapped("submit", "psychic feedback", "psychic feedback", cta_destination);

                    /*reset the saved dropdown position after a successful submit*/
                    sharedPreference.setcontactUSDropDownPosition(0);
                    // Hands the deletion flag to ContactUsActivity, then finishes so back
                    // navigation does not return to the submitted form.
                    Intent intent = new Intent(context, ContactUsActivity.class);
                    intent.putExtra("DeleteMyAccount", isAccDelete);
                    startActivity(intent);
                    finish();
                }
            }

            // On a network error, the progress bar is hidden and the error is only logged; nothing
            // is shown to the user.
            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                Log.e("Response", "" + error.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                moveBack();
                break;


            case R.id.callpsychicscustomer:

                // Dialing starts only after the user confirms with the "Call" button; cancel does
                // nothing.
                showAlertDialog("", getString(R.string.contactus_customercare_no), "Call", getResources().getString(R.string.al_cancel), new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {

                        /*MixPanel*/
                        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(ContactusFragment.this);
                        mixpanelGlobalEvents.Button_Tapped(null, "contact us", "+1 (555) 010-0100", "text", "contact us", null, null);

                        String help_no = getString(R.string.contactus_customercare_no);
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + help_no));
                        startActivity(intent);

                        Bundle bundle = new Bundle();
                        bundle.putString("eventMessage","contact_us_customer_care");
                        Logs.logEvent(getApplicationContext(),bundle);

                    }
                });
                break;
        }


    }


    /**
     * Wraps AppDialog and forwards its confirm callback to the caller's listener; the final false
     * argument is passed to AppDialog unchanged.
     */
    private void showAlertDialog(String title, String message, String btn_text1, String btn_text2, final ChatFragment.OnAlertOkClick onAlertOkClick) {

        AppDialog appDialog = new AppDialog(ContactusFragment.this);
        appDialog.showAlertDialog(title, message, btn_text1, btn_text2, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                onAlertOkClick.onClick();
            }
        }, false);
    }

    @Override
    public void onBackPressed() {
        moveBack();
    }

    /**
     * Resets the stored dropdown index so the next visit starts from the placeholder.
     */
    private void moveBack() {

        sharedPreference.setcontactUSDropDownPosition(0);

        /*MixPanel*/
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(this);
        mixpanelGlobalEvents.Navigation_Button_Tapped("contact us", "back arrow");

        // When the screen was reached while the app was marked as backgrounded, the flag is
        // cleared and the task is rebuilt on BaseActivity instead of just finishing, so back leads
        // to the home screen.
        if (StaticVarUtils.isBackgroundApp) {
            StaticVarUtils.isBackgroundApp = false;
            Intent intent = new Intent(this, BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        int id = et_contactus_email.getText().hashCode();
        int id1 = et_contactus_feedback_text.getText().hashCode();

        if (id == charSequence.hashCode() || id1 == charSequence.hashCode()) {
            charSequence.length();
        }
    }

    /**
     * Runs after every edit in either field, so the button state tracks the text as it is typed.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        checkFieldsForValidation();
    }

    //ENABLING SUBMIT BUTTON METHOD
    public void checkFieldsForValidation() {
        // All three inputs are trimmed first, so text made only of spaces counts as empty.
        String emailFromET = et_contactus_email.getText().toString().trim();
        String feedbackFromET = et_contactus_feedback_text.getText().toString().trim();
        String requestType = text_request.getText().toString().trim();

        // For example, a valid email with the message "hi" but the placeholder still selected
        // keeps the button grey and disabled; picking any saved type enables it.
        if (Validation.isEmailValid(emailFromET) && !Validation.isEmptyString(feedbackFromET) && (!Validation.isEmptyString(reqTypeValue) && !requestType.equalsIgnoreCase("Request Type"))) {
            btn_contactus_submit.setBackgroundResource(R.drawable.rounded_button_orange);
            btn_contactus_submit.setEnabled(true);
        } else {
            btn_contactus_submit.setBackgroundResource(R.drawable.rounded_button_grey);
            btn_contactus_submit.setEnabled(false);
        }
    }


    /**
     * If the package lookup fails, version stays null and the request is sent without a version
     * name.
     */
    private void setVersion() {
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.e("GetVersionRequest", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive search through the labels; the first match wins, and the field is left
     * unchanged when nothing matches.
     */
    private int getRequestTypePos(String tag) {
        try {
            for (int i = 0; i < ContactUsValue.size(); i++) {
                if (ContactUsValue.get(i).equalsIgnoreCase(tag)) {
                    position = i;
                    return position;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


}
