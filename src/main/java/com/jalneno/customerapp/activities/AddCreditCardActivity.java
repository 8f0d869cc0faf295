/*
 * Collects and submits a credit card for the signed-in customer in one of three modes chosen by
 * intent extras: edit an existing card, add a card prefilled from a scan, or add a card typed by
 * hand. onCreate reads the mode flags, then initView wires the views and listeners, loads the
 * state list and prefills fields. Each text or focus change copies the inputs into shared public
 * fields through getInputFromField and restyles a field through its validation method.
 * allFieldValidation either shows field errors or sends the add, default-then-update, or update
 * request; removal has its own confirm-then-request path.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.StateListItemAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.datepicker.SimpleDatePickerDialog;
import com.jalneno.customerapp.datepicker.SimpleDatePickerDialogFragment;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.AddCreditCardRequestModel;
import com.jalneno.customerapp.models.request_model.MkDefCreditCardRequestModel;
import com.jalneno.customerapp.models.request_model.UpdateCreditCardRequestModel;
import com.jalneno.customerapp.models.response_model.AddCreditCardResponse;
import com.jalneno.customerapp.models.response_model.MkDefCreditCardResponsetModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.StateResponseModel;
import com.jalneno.customerapp.models.response_model.UpdateCreditCardResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddCreditCardRequest;
import com.jalneno.customerapp.requests.GetCityStateRequest;
import com.jalneno.customerapp.requests.GetStateRequest;
import com.jalneno.customerapp.requests.MkDefCreditCardRequest;
import com.jalneno.customerapp.requests.RemoveCreditCardRequest;
import com.jalneno.customerapp.requests.UpdateCreditCardRequest;
import com.jalneno.customerapp.utils.AsteriskPasswordTransformationMethod;
import com.jalneno.customerapp.utils.CardValidator;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.DateDisplayUtils;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, date-set and text listener, so one onClick switch serves every
 * button and one set of TextWatcher callbacks serves every field; those callbacks must work out
 * for themselves which field raised the event.
 */
public class AddCreditCardActivity extends AppCompatActivity implements View.OnClickListener, SimpleDatePickerDialog.OnDateSetListener, TextWatcher {
    /**
     * Field containers whose backgrounds the validation methods switch between border_rounded_edt
     * and border_edt_red.
     */
    private RelativeLayout  lay_card_block, lay_name, lay_cvv, lay_BillingAddress, lay_zip, lay_ccn, lay_expDate, lay_city, lay_state;
    private EditText edt_name, edt_cardNumber, edt_cvvNumber, txt_extDate, edt_zip, edt_city, edt_billingAddress;
    /**
     * The img_er_* icons are made visible when their field's validation fails and hidden again
     * when it passes.
     */
    private ImageView img_icon, mBackButton, img_er_name, img_er_ccn, img_er_expDate, img_er_cvv, img_er_BillingAddress, img_er_Zip, img_er_city, img_er_state;
    /**
     * The v_* texts sit under the fields and switch between a caption and an error message in red;
     * the mTvLabel* floating labels are hidden when their field fails validation.
     */
    private TextView v_ccn, v_add, v_expDate, v_ccHolderName, v_cvv, v_zip, v_city, v_state, mTvLabelCard, mTvLabelCvv, mTvLabelBillingAddress, mTvLabelCity, mTvLabelState, mTvLabelZip;
    private Button mBtnAddCard, mBtnRemoveCard, mBtnSaveChanges;
    private LinearLayout lay_edit_btn;
    /**
     * Index 0 always holds a placeholder whose name and abbreviation are both "State", so spinner
     * position 0 means no state chosen; getStates rebuilds the list on each response.
     */
    private List<StateResponseModel> arrState = new ArrayList<>();
    private Spinner spinner_state;
    private TextView txt_state;
    /**
     * These values are filled from intent extras in edit and scan mode, then refreshed by
     * getInputFromField, and are what setCardParams and setUpdateCardParams copy into requests;
     * countryCode is sent with the states request.
     */
    public String custId = "", CreditCardNumber = "", BillingStreet = "", BillingCity = "", BillingState = "", BillingZip = "", creditCardType = "", countryCode = "usa";
    private String cardExpDate;
    /**
     * CCId identifies the card for the default, update and remove requests. ExpirationMonth is
     * 1-based (1 to 12); a value of 0 means not yet set, and displaySimpleDatePickerDialogFragment
     * then opens on the current month.
     */
    public int CCId = 0, ExpirationMonth = 0, ExpirationYear = 0, paymentMethodID, ReloadCCId;
    public String CVV = "";
    /**
     * In edit mode this starts from the "isPrimary" extra, but getInputFromField overwrites it
     * with the switch state on each refresh.
     */
    public boolean setAsPrimaryCard = false;
    /**
     * Both flags only steer where the screen goes after a successful add.
     */
    private boolean isAddCardScreen, isAddFundFrag;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private Switch sb_makeDefault;
    private String sub = "";
    private Toolbar toolbar;
    /**
     * Edit mode is tested before scan mode in isEditFields and allFieldValidation, so if both
     * extras are true the screen behaves as the edit screen.
     */
    private boolean isEdit = false,isScan = false;
    private TextView txt_header, btn_save;
    /**
     * Each flag is set to true the first time its field fails validation and is never reset here;
     * after that, focusing the field no longer brings back its floating label.
     */
    private boolean flagCcn, flagCvv, flagZip, flagCity, flagBA;
    private AddCreditCardRequestModel addCreditCardRequestModel;
    private UpdateCreditCardRequestModel updateCreditCardRequestModel;
    private NmoAlertPopUp nmoAlertPopUp;
    public FirebaseEventHandler mFirebaseEventHandler;
    /**
     * Read from the "position" extra with a default of 0; after the customer's first card is
     * added, it selects which broadcast is sent.
     */
    private int position;
    /**
     * hint becomes true when the card number field is emptied and is cleared by the next
     * character, which drives the text-size switch in cardCondition.
     */
    boolean hint, cardfilter;
    private SharedPreference sharedPreference;
    /**
     * Brand code set by cardCondition from the first digit and passed to CardValidator.validate,
     * so card number checks depend on cardCondition having run for the current text.
     */
    private byte type = 0;
    private ProgressBarHandler progressBarHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Mode flags and position are read from the intent before initView, because initView and
        // isEditFields branch on them throughout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit_card);
        StatusBarUtil.setTranslucent(this,0);
        sharedPreference = new SharedPreference(this);
        progressBarHandler = new ProgressBarHandler(this);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isScan = getIntent().getBooleanExtra("isScan", false);
        isAddCardScreen = getIntent().getBooleanExtra("isAddCardScreen", false);
        isAddFundFrag = getIntent().getBooleanExtra("isAddFundFrag", false);
        mFirebaseEventHandler = new FirebaseEventHandler();
        // position defaults to 0 when the caller passes nothing, which takes the non-negative
        // branch in addCreditCrad's first-card routing.
        position = getIntent().getIntExtra("position", 0);
        customerGetDetailAPI = new CustomerGetDetailAPI(AddCreditCardActivity.this);
        nmoAlertPopUp = new NmoAlertPopUp(AddCreditCardActivity.this);
        initView();
    }

    /**
     * Binds every view, then sets up in a fixed order: click listeners, the holder name, the mode
     * header, focus listeners, the async states request, mode-specific prefilling, and finally the
     * text watchers.
     */
    private void initView() {

        edt_name = findViewById(R.id.edt_card_name);
        edt_cardNumber = findViewById(R.id.edt_ccn);
        edt_cvvNumber = findViewById(R.id.edt_cvv);
        edt_zip = findViewById(R.id.edt_BillingZip);
        edt_city = findViewById(R.id.edt_city);
        edt_billingAddress = findViewById(R.id.edt_billing_address);
        txt_extDate = findViewById(R.id.edt_expDate);
        txt_state = findViewById(R.id.txt_states);
        sb_makeDefault = findViewById(R.id.btn_switch);

        toolbar = findViewById(R.id.toolbar);
        txt_header = toolbar.findViewById(R.id.tv_toolbartitle);
        btn_save = toolbar.findViewById(R.id.btn_Save);
        mBackButton = toolbar.findViewById(R.id.imgbtn_back);
        img_icon = findViewById(R.id.img_paymentIcon);

        v_ccn = findViewById(R.id.txt_ccnValidation);
        v_expDate = findViewById(R.id.txt_dateValidation);
        v_cvv = findViewById(R.id.txt_cvvValidation);
        v_zip = findViewById(R.id.txt_BillingZip_Validation);
        v_city = findViewById(R.id.txt_cityValidation);
        v_add = findViewById(R.id.txt_billing_address);
        v_ccHolderName = findViewById(R.id.txt_nameValidation);
        v_state = findViewById(R.id.txt_stateValidation);

        mTvLabelCard = findViewById(R.id.txt_ccnlabel);
        mTvLabelCvv = findViewById(R.id.txt_cvvlabel);
        mTvLabelBillingAddress = findViewById(R.id.txt_balabel);
        mTvLabelCity = findViewById(R.id.txt_citylabel);
        mTvLabelState = findViewById(R.id.txt_statelabel);
        mTvLabelZip = findViewById(R.id.txt_ziplabel);

        lay_card_block = findViewById(R.id.lay_card_block);
        lay_name = findViewById(R.id.lay_card_name);
        lay_ccn = findViewById(R.id.lay_ccn);
        lay_cvv = findViewById(R.id.lay_card_cvv);
        lay_expDate = findViewById(R.id.lay_card_expDate);
        lay_BillingAddress = findViewById(R.id.lay_billing_address);
        lay_zip = findViewById(R.id.lay_BillingZip_name);
        lay_city = findViewById(R.id.lay_city);
        lay_state = findViewById(R.id.lay_state);

        img_er_name = findViewById(R.id.img_er_name);
        img_er_ccn = findViewById(R.id.img_er_ccn);
        img_er_expDate = findViewById(R.id.img_er_expDate);
        img_er_cvv = findViewById(R.id.img_er_cvv);
        img_er_BillingAddress = findViewById(R.id.img_er_BillingAddress);
        img_er_Zip = findViewById(R.id.img_er_BillingZip);
        img_er_city = findViewById(R.id.img_er_city);
        img_er_state = findViewById(R.id.img_er_state);

        spinner_state = findViewById(R.id.spinner_state);
        lay_edit_btn = findViewById(R.id.lay_edit_btn);
        mBtnAddCard = findViewById(R.id.btn_add_credit_card);
        mBtnRemoveCard = findViewById(R.id.btn_remove_card);
        mBtnSaveChanges = findViewById(R.id.btn_save_changes);


        // The expiry field is tapped rather than typed into; its click opens the month and year
        // picker through onClick.
        txt_extDate.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        mBtnAddCard.setOnClickListener(this);
        mBtnRemoveCard.setOnClickListener(this);
        mBtnSaveChanges.setOnClickListener(this);

        /**SET CUSTOMER NAME and FLAG*/

        if (!isScan) {
            // Outside scan mode the holder name is always built from the stored first and last
            // names and the field is then disabled, so it cannot be edited on this screen; the
            // scan branch of isEditFields sets the name itself.
            String f_name = sharedPreference.getCustFirstName();
            String l_name = sharedPreference.getCustLastName();
            edt_name.setText(f_name + " " + l_name);
            if (f_name == null) {
                ccHolderNameValidation();
            }
            edt_name.setEnabled(false);
        }

        sharedPreference.getNCCountry();

        /** GET Customer ID Here */
        custId = AppPreferences.getTokens(getApplicationContext()).userId;

        /** SET HEADER TEXT BASED ON MODE */
        if (isEdit) {
            new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", "screen_title", "Edit Credit Card");
            txt_header.setText(getResources().getString(R.string.toolbar_header_edit));
            // The 30-character limit on the card number field also applies to setText, so the
            // masked text that cardNumberEncrypted writes later in edit mode must fit within it.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(30);
            edt_cardNumber.setFilters(FilterArray);
            // The Save text is set to white here because afterTextChanged, which otherwise colours
            // it, does nothing in edit mode.
            btn_save.setTextColor(Validation.getColorWrapper(getApplicationContext(), R.color.white));
        } else {
            new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", "screen_title", "Add Credit Card");
            txt_header.setText(getResources().getString(R.string.toolbar_header));
        }
        // Focus listeners are attached before the fields are prefilled; the setText and
        // setSelection calls in isEditFields do not move focus, so none of these listeners fire
        // during prefilling.
        inputFieldFocusChange();

        /** DROPDOWN FOR STATE SELECT UNDER COUNTRY*/
        getStates();

        /** WHEN IT IS EDIT MODE */
        isEditFields();

        // The watchers are attached only after isEditFields has filled the fields, so those
        // setText calls run no validation and no card-type detection; this is why the scan branch
        // calls cardCondition explicitly to set type and creditCardType.
        edt_cardNumber.addTextChangedListener(this);
        edt_cvvNumber.addTextChangedListener(this);
        edt_zip.addTextChangedListener(this);
        edt_city.addTextChangedListener(this);
        edt_billingAddress.addTextChangedListener(this);
        edt_name.addTextChangedListener(this);
        txt_extDate.addTextChangedListener(this);

        edt_cardNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; Enter is always consumed once it reaches the
                // switch, and the picker opens only when the expiry text is empty and its hint
                // still equals the txt_expdate string.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            String expDate = txt_extDate.getText().toString();
                            String hint = txt_extDate.getHint().toString();
                            if (hint.equalsIgnoreCase(getResources().getString(R.string.txt_expdate)) && (Validation.isEmptyString(expDate))) {
                                displaySimpleDatePickerDialogFragment();
                            }
                            return true;
                        default:
                            break;
                    }
                }
                // Returning false for every other key and for key-up events lets the field handle
                // normal typing.
                return false;
            }
        });
    }

    /**
     * Marks CCId as the customer's default card; paymentMethod is always sent as 1. On success it
     * chains into updateCreditCrad, so turning on default in edit mode takes two requests in
     * sequence. On failure only the progress bar is hidden, and the card update is not sent.
     */
    private void mkDefaultCreditCrad() {
        try {
            progressBarHandler.show();
            MkDefCreditCardRequestModel mkDefCreditCardModel = new MkDefCreditCardRequestModel();
            mkDefCreditCardModel.ccId = CCId;
            mkDefCreditCardModel.paymentMethod = 1;
            mkDefCreditCardModel.custId = AppPreferences.getTokens(getApplicationContext()).userId;
            MkDefCreditCardRequest.getInstance().send(AddCreditCardActivity.this, mkDefCreditCardModel, new Listener<MkDefCreditCardResponsetModel>() {
                @Override
                public void onSuccess(MkDefCreditCardResponsetModel response) {
                    progressBarHandler.hide();
                    // The update is sent only after the default change succeeds, and it reuses the
                    // field values already captured by allFieldValidation.
                    updateCreditCrad();
                }

                @Override
                public void onFailure(int statusCode, VolleyError error) {
                    progressBarHandler.hide();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Prefills the form from intent extras for edit or scan mode; in plain add mode it only
     * unmasks the CVV. Runs before the text watchers are attached, so nothing here triggers
     * validation.
     */
    private void isEditFields() {
        if (isEdit) {
            lay_edit_btn.setVisibility(View.VISIBLE);
            mBtnAddCard.setVisibility(View.GONE);
            mBtnSaveChanges.setVisibility(View.VISIBLE);
            // Number, CVV and name are locked because setUpdateCardParams sends no card number,
            // CVV or name; only the expiry, billing address, city, state, zip and default flag can
            // change.
            edt_cvvNumber.setEnabled(false);
            edt_cardNumber.setEnabled(false);
            edt_name.setEnabled(false);

            // BillingState set here is what setStatesDefault later matches against the downloaded
            // state list to preselect the spinner.
            CCId = getIntent().getIntExtra("ccId", 0);
            String cardType = getIntent().getStringExtra("creditCardType");
            setAsPrimaryCard = getIntent().getBooleanExtra("isPrimary", false);
            paymentMethodID = getIntent().getIntExtra("paymentMethodID", 0);
            ReloadCCId = getIntent().getIntExtra("ReloadCCId", 0);
            CreditCardNumber = getIntent().getStringExtra("cardNumber");
            // The full number stays in CreditCardNumber, but the field only shows the masked form.
            cardNumberEncrypted(edt_cardNumber, CreditCardNumber);
            ExpirationMonth = getIntent().getIntExtra("expirationMonth", 0);
            ExpirationYear = getIntent().getIntExtra("expirationYear", 0);
            BillingStreet = getIntent().getStringExtra("billingStreet");
            BillingCity = getIntent().getStringExtra("billingCity");
            BillingState = getIntent().getStringExtra("billingState");
            BillingZip = getIntent().getStringExtra("billingZip");
            edt_city.setText(BillingCity);
            edt_zip.setText(BillingZip);
            // DateDisplayUtils.formatMonthYear receives a zero-based month, so a stored month of 3
            // is passed as 2.
            txt_extDate.setText(DateDisplayUtils.formatMonthYear(ExpirationYear, ExpirationMonth - 1));
            // The CVV field shows a placeholder string from resources drawn as asterisks, since no
            // real CVV is available when editing.
            edt_cvvNumber.setText(getResources().getString(R.string.ed_cvvNumber));
            edt_cvvNumber.setTransformationMethod(new AsteriskPasswordTransformationMethod());
            mBtnRemoveCard.setVisibility(View.VISIBLE);
            // A card with paymentMethodID 2 is shown as non-default unless it is also the reload
            // card. For example, with isPrimary true, paymentMethodID 2, ReloadCCId 7 and CCId 9,
            // the switch starts off.
            if (paymentMethodID == 2 && ReloadCCId != CCId) {
                setAsPrimaryCard = false;
            }
            sb_makeDefault.setChecked(setAsPrimaryCard);

            // A null "creditCardType" extra makes equalsIgnoreCase throw, and the catch then
            // leaves the icon as it is.
            try {
                if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_master))) {
                    img_icon.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.drawable.mastercardicon);
                } else if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_amex))) {
                    img_icon.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.drawable.amex);
                } else if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_visa))) {
                    img_icon.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.drawable.visaicon);
                }else if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_discover))) {
                    img_icon.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.drawable.discovericon);
                } else {
                    img_icon.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                edt_billingAddress.setText(BillingStreet);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A card that is already default cannot be switched off here; only a non-default
            // card's switch responds to taps.
            if (setAsPrimaryCard) {
                sb_makeDefault.setClickable(false);
            } else {
                sb_makeDefault.setClickable(true);
            }

            // Floating labels and caption texts are shown at once because these fields start with
            // content.
            mTvLabelCard.setVisibility(View.VISIBLE);
            mTvLabelCvv.setVisibility(View.VISIBLE);
            mTvLabelBillingAddress.setVisibility(View.VISIBLE);
            mTvLabelCity.setVisibility(View.VISIBLE);
            mTvLabelZip.setVisibility(View.VISIBLE);

            v_state.setVisibility(View.VISIBLE);
            v_state.setText(R.string.AddCard_field_state);
            v_state.setTextColor(getResources().getColor(R.color.buypackage_txt_color));

            v_expDate.setVisibility(View.VISIBLE);
            v_expDate.setText(R.string.PaymentNC_field_card_expdate);
            v_expDate.setTextColor(getResources().getColor(R.color.buypackage_txt_color));

            v_ccHolderName.setVisibility(View.VISIBLE);
            v_ccHolderName.setText(R.string.PaymentNC_field_card_name);
            v_ccHolderName.setTextColor(getResources().getColor(R.color.buypackage_txt_color));

        }else if(isScan){
                String cardType = "";
                // Scan mode: the scanned number stays editable and the cursor is placed at its end
                // so the user can correct it.
                CreditCardNumber = getIntent().getStringExtra("cardNumber");

                edt_cardNumber.setText(CreditCardNumber);
                edt_cardNumber.setEnabled(true);
                edt_cardNumber.setSelection(edt_cardNumber.getText().length());

                String cardHolderName = getIntent().getStringExtra("cardHolderName");

                // The name field is disabled in both branches; only its text depends on whether
                // the scan produced a holder name.
                if(!Validation.isEmptyString(cardHolderName)){
                    edt_name.setText(cardHolderName);
                    edt_name.setEnabled(false);
                }else{
                    edt_name.setEnabled(false);
                }

                cardType = getIntent().getStringExtra("creditCardType");

                // Each known brand calls cardCondition with a typical first digit ("5", "3", "4"
                // or "6") so that type and creditCardType match the scanned brand, because no text
                // watcher is attached yet to detect it.
                if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_master))) {
                    img_icon.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.drawable.mastercardicon);
                    cardCondition("5");
                } else if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_amex))) {
                    img_icon.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.drawable.amex);
                    cardCondition("3");
                } else if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_visa))) {
                    img_icon.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.drawable.visaicon);
                    cardCondition("4");
                }else if (cardType.equalsIgnoreCase(getResources().getString(R.string.card_discover))) {
                    img_icon.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.drawable.discovericon);
                    cardCondition("6");
                }else {
                    img_icon.setVisibility(View.INVISIBLE);
                }

                // The scanned expiry is expected as MM/YY; a malformed string is caught here and
                // leaves ExpirationMonth and ExpirationYear unchanged.
                try {
                    String expDate = getIntent().getStringExtra("expDate");
                    txt_extDate.setText(expDate);
                    if (!Validation.isEmptyString(expDate)) {
                        String parts[] = expDate.split("/");
                        ExpirationMonth = Integer.parseInt(parts[0]);
                        ExpirationYear = Integer.parseInt(parts[1]);
                        String currentYear = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
                        String firstTwoYear = firstTwo(currentYear);
                        // The two-digit year gets the first two digits of the current year as a
                        // prefix. For example, "08/27" gives month 8, and a current year starting
                        // with "20" turns 27 into the string "2027", parsed as 2027.
                        ExpirationYear = Integer.parseInt(firstTwoYear + Integer.toString(ExpirationYear));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // As in edit mode, the captions are shown at once because the scanned fields start
                // with content.
                mTvLabelCard.setVisibility(View.VISIBLE);
                mTvLabelCvv.setVisibility(View.VISIBLE);
                mTvLabelBillingAddress.setVisibility(View.VISIBLE);
                mTvLabelCity.setVisibility(View.VISIBLE);
                mTvLabelZip.setVisibility(View.VISIBLE);

                v_state.setVisibility(View.VISIBLE);
                v_state.setText(R.string.AddCard_field_state);
                v_state.setTextColor(getResources().getColor(R.color.buypackage_txt_color));

                v_expDate.setVisibility(View.VISIBLE);
                v_expDate.setText(R.string.PaymentNC_field_card_expdate);
                v_state.setTextColor(getResources().getColor(R.color.buypackage_txt_color));

                v_ccHolderName.setVisibility(View.VISIBLE);
                v_ccHolderName.setText(R.string.PaymentNC_field_card_name);
                v_ccHolderName.setTextColor(getResources().getColor(R.color.buypackage_txt_color));

            }else {
                // Plain add mode shows the CVV as typed, with no transformation.
                edt_cvvNumber.setTransformationMethod(null);
        }
    }

    /**
     * Returns the first two characters, or the whole string if it is shorter; for example "2031"
     * gives "20".
     */
    public String firstTwo(String str) {
        return str.length() >= 2 ? str.substring(0, 2) : str;
    }

    /**
     * Replaces the field text with the mask string followed by the card's last digits: 3 digits
     * for a 15-character number, otherwise 4. For example, a 16-digit number ending 4321 shows the
     * mask plus " 4321". cardNumber must be non-null and long enough, or substring throws.
     */
    private void cardNumberEncrypted(EditText edt_ccn, String cardNumber) {
        if (cardNumber.length() == 15) {
            edt_ccn.setText(getResources().getString(R.string.AddCard_card_star) + " " + cardNumber.substring(cardNumber.length() - 3));
        } else {
            edt_ccn.setText(getResources().getString(R.string.AddCard_card_star) + " " + cardNumber.substring(cardNumber.length() - 4));
        }
    }

    /**
     * Builds a new add request from the shared fields, so getInputFromField must have run first
     * for the values to match the screen.
     */
    private void setCardParams() {
        addCreditCardRequestModel = new AddCreditCardRequestModel();
        addCreditCardRequestModel.custId = custId;
        addCreditCardRequestModel.CreditCardNumber = CreditCardNumber;
        addCreditCardRequestModel.ExpirationMonth = ExpirationMonth;
        addCreditCardRequestModel.ExpirationYear = ExpirationYear;
        addCreditCardRequestModel.CVV = CVV;
        addCreditCardRequestModel.BillingStreet = BillingStreet;
        addCreditCardRequestModel.BillingCity = BillingCity;
        addCreditCardRequestModel.BillingState = BillingState;
        addCreditCardRequestModel.BillingZip = BillingZip;
        addCreditCardRequestModel.setAsPrimaryCard = setAsPrimaryCard;
    }

    /**
     * Builds a new update request from the shared fields; unlike the add request, it carries ccId
     * and no card number or CVV.
     */
    private void setUpdateCardParams() {
        updateCreditCardRequestModel = new UpdateCreditCardRequestModel();
        updateCreditCardRequestModel.custId = custId;
        updateCreditCardRequestModel.ccId = CCId;
        updateCreditCardRequestModel.expirationMonth = ExpirationMonth;
        updateCreditCardRequestModel.expirationYear = ExpirationYear;
        updateCreditCardRequestModel.billingStreet = BillingStreet;
        updateCreditCardRequestModel.billingCity = BillingCity;
        updateCreditCardRequestModel.billingState = BillingState;
        updateCreditCardRequestModel.billingZip = BillingZip;
        updateCreditCardRequestModel.setAsPrimaryCard = setAsPrimaryCard;
    }

    /**
     * Installs focus listeners that refresh the shared fields and validate a field when it loses
     * focus, and show its floating label on focus unless that field has already failed once.
     */
    private void inputFieldFocusChange() {
        edt_cardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fields are refreshed on every focus change, both gaining and losing focus.
                getInputFromField();
                Log.e("onFocusChange", "edt_cardNumber=" + hasFocus);
                if (!hasFocus) {
                    // In edit mode the number is locked and masked, so it is neither validated nor
                    // used to open the picker.
                    if (!isEdit) {
                        getInputFromField();
                        ccnValidation();
                        String expDate = txt_extDate.getText().toString();
                        String hint = txt_extDate.getHint().toString();
                        // Leaving the number field opens the picker only while the expiry is empty
                        // and its hint equals the PaymentNC_field_card_expdate string.
                        if ((Validation.isEmptyString(expDate)) && (hint.equalsIgnoreCase(getString(R.string.PaymentNC_field_card_expdate)))) {
                            displaySimpleDatePickerDialogFragment();
                        }
                    }
                } else {
                    if (!flagCcn) {
                        mTvLabelCard.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edt_cvvNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the CVV field also validates the expiry, because the expiry is picked by
                // dialog and has no focus exit of its own.
                if (!hasFocus) {
                    getInputFromField();
                    cvvValidation();
                    expDateValidation();
                } else {
                    if (!flagCvv) {
                        mTvLabelCvv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The name field is usually disabled, but it is still validated if it ever loses
                // focus.
                getInputFromField();
                if (!hasFocus) {
                    ccHolderNameValidation();
                }
            }
        });

        edt_zip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                getInputFromField();
                if (!hasFocus) {
                    // Zip length is checked on exit; the city and state lookup itself runs from
                    // zipCondition as the zip is typed.
                    zipValidation();
                } else {
                    if (!flagZip) {
                        mTvLabelZip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edt_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                getInputFromField();
                // Moves the cursor to the end of the city on every focus change, including after
                // the zip lookup has filled it in.
                edt_city.setSelection(edt_city.getText().length());
                if (!hasFocus) {
                    // State is a spinner with no focus of its own, so it is validated when the
                    // city field is left.
                    cityValidation();
                    stateValidation();
                } else {
                    if (!flagCity) {
                        mTvLabelCity.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edt_billingAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                getInputFromField();
                // Billing address is validated only on focus loss and in the scan branch of
                // allFieldValidation; other modes submit without checking it.
                if (!hasFocus) {
                    addressValidation();
                } else {
                    if (!flagBA) {
                        mTvLabelBillingAddress.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Single click handler for the toolbar buttons, the bottom buttons and the expiry field, told
     * apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Save:
                // Runs the mode's validation, which sends the request when the fields pass, and
                // then logs the save event in either case.
                allFieldValidation();
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "payment_settings_save_reload");
                Logs.logEvent(getBaseContext(), bundle);
                break;
            case R.id.imgbtn_back:
                // Hides the soft keyboard for the focused view before closing, then slides the
                // screen out to the right.
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.btn_add_credit_card:
                // -1 is Activity.RESULT_OK and is set before validation; success paths in
                // addCreditCrad may later replace it with result code 201.
                setResult(-1);
                Bundle bundle1 = new Bundle();
                bundle1.putString("eventMessage", "add_new_credit_card");
                Logs.logEvent(getBaseContext(), bundle1);
                allFieldValidation();
                break;

            case R.id.btn_save_changes:
                setResult(-1);
                // Validation and any update request start before the keyboard is hidden.
                allFieldValidation();
                View vw = this.getCurrentFocus();
                if (vw != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(vw.getWindowToken(), 0);
                }
                break;
            case R.id.btn_remove_card:
                // A default card whose paymentMethodID is 1 cannot be removed, and only a notice
                // is shown. setAsPrimaryCard here holds the value from isEditFields unless a text
                // or focus change has since re-read the switch.
                if (paymentMethodID == 1 && setAsPrimaryCard) {
                    AppDialog dialog = new AppDialog(AddCreditCardActivity.this);
                    dialog.showAlertDialog("Default Payment Method", "You cannot delete a default payment method. You must first set another default payment method.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                        }
                    }, false);
                } else {
                    // Other cards need confirmation; the removal request and its log event run
                    // only from the dialog's positive button.
                    showAlertDialog(getResources().getString(R.string.al_title), getResources().getString(R.string.al_delete), getResources().getString(R.string.al_ok), getResources().getString(R.string.al_cancel), new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                            setResult(-1);
                            removeCreditCrad();
                            Bundle bundle = new Bundle();
                            bundle.putString("eventMessage", "payment_settings_remove_card");
                            Logs.logEvent(getBaseContext(), bundle);
                        }
                    });
                }
                break;
            case R.id.edt_expDate:
                displaySimpleDatePickerDialogFragment();
                break;
        }
    }

    /**
     * Display SimpleDatePickerDialogFragment Dialog
     */
    private void displaySimpleDatePickerDialogFragment() {
        // Opens the picker at the stored expiry when both parts are set, otherwise at the current
        // month. The picker takes a zero-based month, so a stored month of 3 with year 2030
        // becomes getInstance(2030, 2).
        SimpleDatePickerDialogFragment simpleDatePickerDialogFragment;
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        if (ExpirationMonth > 0 && ExpirationYear > 0) {
            simpleDatePickerDialogFragment = SimpleDatePickerDialogFragment.getInstance(ExpirationYear, ExpirationMonth - 1);
        } else {
            simpleDatePickerDialogFragment = SimpleDatePickerDialogFragment.getInstance(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
        }
        // The activity receives the result through onDateSet.
        simpleDatePickerDialogFragment.setOnDateSetListener(this);

        // Shown with a null tag, so this code does not prevent a second picker from being stacked
        // on top.
        simpleDatePickerDialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Set the selected Date and Month in TextView
     *
     * @param year   integer year value
     * @param month  integer month value
     * @param isDone boolean value to check if the Dialog is done/cancelled
     */
    @Override
    public void onDateSet(int year, int month, boolean isDone) {
        if (isDone) {
            // month arrives zero-based and is stored 1-based; ExpirationYear keeps the full year,
            // while the field shows only its last two digits.
            ExpirationMonth = month + 1;
            String y = String.valueOf(year);
            // Math.max keeps the substring start at 0 for years shorter than two digits. For
            // example, year 2031 and month 0 give ExpirationMonth 1, expYear 31 and the text
            // "01/31".
            int expYear = Integer.parseInt(y.substring(Math.max(y.length() - 2, 0)));
            ExpirationYear = year;
            txt_extDate.setText(String.format("%02d", ExpirationMonth) + "/" + Integer.toString(expYear));
            expDateValidation();
        } else {
            // A cancelled picker still validates, so leaving the expiry empty shows its error.
            expDateValidation();
        }
    }

    /**
     * Registers the spinner listener that keeps BillingState and the state text in step with the
     * selection; getStates calls it after the list has been loaded.
     */
    private void selectStates() {
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the placeholder, so BillingState is cleared and the text reads
                // "State" in grey; stateValidation will then report an error.
                if (position == 0) {
                    BillingState = "";
                    txt_state.setText("State");
                    txt_state.setTextColor(Color.parseColor("#A3A3A3"));
                } else {
                    // The abbreviation, not the full name, is what gets sent and shown.
                    BillingState = arrState.get(position).getStateAbbreviation();
                    txt_state.setText(BillingState);
                    txt_state.setTextColor(Color.parseColor("#000000"));
                    stateValidation();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Sends the add request built from the current fields; on success it refreshes the customer
     * detail and decides the outcome inside that callback.
     */
    private void addCreditCrad() {
        progressBarHandler.show();
        // setCardParams reads the shared fields, which allFieldValidation has just refreshed
        // through getInputFromField.
        setCardParams();
        AddCreditCardRequest.getInstance().send(getBaseContext(), addCreditCardRequestModel, new Listener<AddCreditCardResponse>() {
            @Override
            public void onSuccess(AddCreditCardResponse response) {
                // Navigation, dialogs and analytics all wait for the customer detail callback,
                // whose model decides whether the NMO popup replaces the normal flow.
                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel model) {
                        boolean success = false;

                        LogManager.d(AddCreditCardActivity.this, "", "Add_Credit_Card");

                        // user_type is "nc" when custId is empty and "ec" otherwise; it is only
                        // used as an analytics property.
                        String user_type = Validation.isEmptyString(custId)?"nc":"ec";
                        boolean isNmo = model.nmo;
                        // When model.nmo is true the popup is shown instead of any navigation; the
                        // screen stays open and the event is logged as declined.
                        if (isNmo) {
                            nmoAlertPopUp.alertShow();
                        } else {
                        // Only statusCode 4 takes the success path and sets success; statusCode 1
                        // and every other code show a dialog and leave the screen open.
                        if (response.statusCode == 4) {
                            // The stored card flag marks whether the customer already had a card;
                            // the first-card routing below runs only while it is false, and every
                            // success branch sets it to true.
                            if (!sharedPreference.getIsCard()) {
                                sharedPreference.setIsCard(true);

                                // First card: any non-negative position closes this screen, or
                                // broadcasts "FisrtPsychic" with that position, depending on
                                // isAddCardScreen; -1, -3 and -4 each send their own broadcast.
                                if (position >= 0) {
                                    if (isAddCardScreen) {
                                        finish();
                                    } else {
                                        // setPackage limits the broadcast to receivers in this
                                        // app.
                                        Intent intent = new Intent("FisrtPsychic");
                                        if (position != -1) {
                                            intent.putExtra("position", position);
                                        }

                                        if (getApplicationContext() != null) {
                                            intent.setPackage(getApplicationContext().getPackageName());
                                            sendBroadcast(intent);
                                        }
                                    }
                                } else if (position == -1) {
                                    // Position -1 sends the "isBioFisrtPsychic" broadcast, with no
                                    // extras.
                                    Intent intent = new Intent("isBioFisrtPsychic");
                                    if (getApplicationContext() != null) {
                                        intent.setPackage(getApplicationContext().getPackageName());
                                        sendBroadcast(intent);
                                    }
                                } else if (position == -3) {
                                    // Position -3 sends the "isChatFisrtPsychic" broadcast.
                                    Intent intent = new Intent("isChatFisrtPsychic");
                                    if (getApplicationContext() != null) {
                                        intent.setPackage(getApplicationContext().getPackageName());
                                        sendBroadcast(intent);
                                    }
                                } else if (position == -4) {
                                    // Position -4 sends the "isAddFundFragment" broadcast.
                                    Intent intent = new Intent("isAddFundFragment");
                                    if (getApplicationContext() != null) {
                                        intent.setPackage(getApplicationContext().getPackageName());
                                        sendBroadcast(intent);
                                    }
                                } else {
                                    // Any other negative position, for example -2, broadcasts
                                    // "finish" and also returns result code 201 with the new ccId
                                    // under "newCreditCard".
                                    Intent intent = new Intent("finish");
                                    if (getApplicationContext() != null) {
                                        intent.setPackage(getApplicationContext().getPackageName());
                                        sendBroadcast(intent);
                                    }
                                    sharedPreference.setIsCard(true);
                                    Intent intent1 = new Intent("isAddFundFrag");
                                    intent1.putExtra("newCreditCard", response.ccId);
                                    if (getApplicationContext() != null) {
                                        intent1.setPackage(getApplicationContext().getPackageName());
                                        setResult(201, intent1);
                                    }
                                }
                                // Every first-card branch ends here, finishing with the slide-up
                                // transition.
                                finish();
                                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

                            } else if (isAddFundFrag) {
                                // A card added from the add-funds flow returns result code 201
                                // with the new card's ccId, so the caller can select it.
                                sharedPreference.setIsCard(true);
                                Intent intent1 = new Intent("isAddFundFrag");
                                intent1.putExtra("newCreditCard", response.ccId);
                                if (getApplicationContext() != null) {
                                    intent1.setPackage(getApplicationContext().getPackageName());
                                    setResult(201, intent1);
                                }
                                finish();
                            } else {
                                // Any other successful add only records that a card exists and
                                // closes the screen.
                                sharedPreference.setIsCard(true);
                                finish();
                            }
                            success = true;
                        } else if (response.statusCode == 1) {
                            // statusCode 1 shows a fixed message rather than the server's
                            // errorMessage; the OK button does nothing further.
                            showAlertDialog("Message", "Please call 1-800-555-0199 to finish your purchase with one of our Customer Care specialists.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                }
                            });
                        } else {
                            // Any other status shows the server's errorMessage, and the user stays
                            // on the form to correct it.
                            showAlertDialog("Message", response.errorMessage, "Ok", "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {

                                }
                            });
                        }
                        }

                        // properties and value are parallel lists; each name is paired with the
                        // value at the same index, so they must keep the same order.
                        List<String> properties = new ArrayList<>();
                        properties.add("user_type");
                        properties.add("method");
                        properties.add("status");

                        List<String> value = new ArrayList<>();
                        value.add(user_type);
                        value.add("loaded manually");
                        value.add(success?"success":"declined");

                        new MixPanelEventHandling().SetEventForMixPanel("Credit_Card_Loaded", properties, value);
                    }

                    @Override
                    public void isNmoUser(boolean isNmo) {

                    }

                });
                // The progress bar is hidden right after getCustomerDetail is called, not inside
                // its callback, and the keyboard is dismissed.
                progressBarHandler.hide();
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Looks up city and state for a five-digit zip. On a non-empty response it fills the city and
     * selects the matching state; on an empty response it clears the city and resets the spinner
     * to the placeholder.
     */
    private void getCityStateByZip(String zipCode) {
        // Rebuilds the add request model from the current fields; the lookup itself only sends
        // zipCode.
        setCardParams();
        GetCityStateRequest.getInstance().send(getBaseContext(), zipCode, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (!Validation.isEmptyString(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optString returns an empty string for a missing key, so a response
                        // without "city" clears the city field.
                        String city = jsonObject.optString("city");
                        String state = jsonObject.optString("stateAbbreviation");
                        mTvLabelCity.setVisibility(View.VISIBLE);
                        edt_city.setText(city);
                        // A new adapter is set over the same arrState before the selection is
                        // made; setStatesByZip leaves the selection unchanged when no abbreviation
                        // matches.
                        StateListItemAdapter stateListItemAdapter = new StateListItemAdapter(getApplicationContext(), arrState);
                        spinner_state.setAdapter(stateListItemAdapter);
                        stateListItemAdapter.notifyDataSetChanged();
                        setStatesByZip(state);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty response clears the city and selects index 0, because the
                    // placeholder's abbreviation "State" matches setStatesByZip's argument.
                    edt_city.setText("");
                    StateListItemAdapter stateListItemAdapter = new StateListItemAdapter(getApplicationContext(), arrState);
                    spinner_state.setAdapter(stateListItemAdapter);
                    stateListItemAdapter.notifyDataSetChanged();
                    setStatesByZip("State");
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });
    }

    /**
     * Sends the edit-mode update. Status 4 broadcasts "finish" inside the app and closes the
     * screen; any other status shows the server's errorMessage and keeps the form open.
     */
    private void updateCreditCrad() {
        progressBarHandler.show();
        setUpdateCardParams();
        UpdateCreditCardRequest.getInstance().send(getBaseContext(), updateCreditCardRequestModel, new Listener<UpdateCreditCardResponse>() {
            @Override
            public void onSuccess(UpdateCreditCardResponse response) {
                progressBarHandler.hide();
                // As in the add flow, statusCode 4 is the only success code checked.
                if (response.statusCode == 4) {
                    Intent intent = new Intent("finish");
                    if (getApplicationContext() != null) {
                        intent.setPackage(getApplicationContext().getPackageName());
                        sendBroadcast(intent);
                    }
                    finish();
                } else {
                    showAlertDialog(getResources().getString(R.string.al_title), response.errorMessage, getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {

                        }
                    });
                }

            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Removes CCId for custId. The response body is compared with "true" ignoring case: a match
     * reports success, and anything else reports that the card does not exist.
     */
    private void removeCreditCrad() {
        progressBarHandler.show();
        RemoveCreditCardRequest.getInstance().send(getBaseContext(), custId, CCId, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // Either way, the dialog's OK button broadcasts "finish" and closes the screen, so
                // the caller refreshes in both outcomes.
                if (response.toString().equalsIgnoreCase("true")) {
                    showAlertDialog(getResources().getString(R.string.al_title), "Card removed successfully", getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent("finish");
                            if (getApplicationContext() != null) {
                                intent.setPackage(getApplicationContext().getPackageName());
                                sendBroadcast(intent);
                            }
                            finish();
                        }
                    });
                } else {
                    showAlertDialog(getResources().getString(R.string.al_title), "Card doesn't exist", getResources().getString(R.string.al_ok), "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent("finish");
                            if (getApplicationContext() != null) {
                                intent.setPackage(getApplicationContext().getPackageName());
                                sendBroadcast(intent);
                            }
                            finish();
                        }
                    });
                }
                // The progress bar is hidden as soon as the dialog is shown, without waiting for
                // the user to tap OK.
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Shows an AppDialog and forwards its positive click to onAlertOkClick, which must not be
     * null; the last argument is always false.
     */
    private void showAlertDialog(String title, String message, String positiveBtnText, String negativeBtnText, ChatFragment.OnAlertOkClick onAlertOkClick) {
        AppDialog appDialog = new AppDialog(AddCreditCardActivity.this);
        appDialog.showAlertDialog(title, message, positiveBtnText, negativeBtnText, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                onAlertOkClick.onClick();
            }
        }, false);
    }

    /**
     * Copies the trimmed text of the number, CVV, zip, address and city fields, and the switch
     * state, into the shared fields. Almost every listener calls it, so the fields mirror the
     * screen; the name and expiry are not read here.
     */
    private void getInputFromField() {
        CreditCardNumber = edt_cardNumber.getText().toString().trim();
        CVV = edt_cvvNumber.getText().toString().trim();
        BillingZip = edt_zip.getText().toString().trim();
        BillingStreet = edt_billingAddress.getText().toString().trim();
        BillingCity = edt_city.getText().toString().trim();
        // The state is set by the edit extras or the spinner, not read from its field.
        setAsPrimaryCard = sb_makeDefault.isChecked();
    }

    /**
     * Downloads the states for countryCode, builds arrState with the placeholder first, fills the
     * spinner, preselects the edit-mode state and only then registers the selection listener.
     */
    private void getStates() {
        progressBarHandler.show();
        GetStateRequest.getInstance().send(getBaseContext(), countryCode, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // The list is cleared and the placeholder re-added on every response, so repeated
                // calls do not duplicate entries.
                arrState.clear();
                StateResponseModel stateResponseModel1 = new StateResponseModel();
                stateResponseModel1.setStateAbbreviation("State");
                stateResponseModel1.setState("State");
                arrState.add(stateResponseModel1);
                try {
                    // A malformed response is caught, leaving only the states parsed before the
                    // error, possibly just the placeholder.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        StateResponseModel stateResponseModel = new StateResponseModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        stateResponseModel.setStateAbbreviation(jsonObject.optString("stateAbbreviation"));
                        stateResponseModel.setState(jsonObject.optString("state"));
                        arrState.add(stateResponseModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StateListItemAdapter stateListItemAdapter = new StateListItemAdapter(getApplicationContext(), arrState);
                spinner_state.setAdapter(stateListItemAdapter);
                stateListItemAdapter.notifyDataSetChanged();
                // setStatesDefault picks the spinner row whose abbreviation matches the
                // BillingState that isEditFields assigns during initView.
                setStatesDefault();
                selectStates();
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Selects the first row whose abbreviation equals BillingState, ignoring case; edit mode only.
     * Without a match the spinner stays on the placeholder.
     */
    private void setStatesDefault() {
        if (isEdit) {
            for (int i = 0; i < arrState.size(); i++) {
                if (arrState.get(i).getStateAbbreviation().equalsIgnoreCase(BillingState)) {
                    spinner_state.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Selects the first row whose abbreviation equals state, ignoring case, and leaves the
     * selection unchanged when none matches.
     */
    private void setStatesByZip(String state) {
        for (int i = 0; i < arrState.size(); i++) {
            if (arrState.get(i).getStateAbbreviation().equalsIgnoreCase(state)) {
                spinner_state.setSelection(i);
                break;
            }
        }
    }

    /**
     * Submits when the required fields for the current mode are non-empty, and otherwise shows
     * each field's error. Required fields are checked from the values last captured, and
     * getInputFromField is called again just before sending.
     */
    private void allFieldValidation() {
        // The expiry is checked by its displayed text, not by ExpirationMonth and ExpirationYear.
        cardExpDate = txt_extDate.getText().toString().trim();
        if (isEdit) {
            // Edit mode needs only zip, city and expiry, since the number and CVV are locked.
            if (!(Validation.isEmptyString(BillingZip)) && !(Validation.isEmptyString(BillingCity)) && !(Validation.isEmptyString(cardExpDate))) {
                getInputFromField();
                if (setAsPrimaryCard) {
                    // With the switch on, the card is first made the default and then updated;
                    // otherwise it is only updated.
                    mkDefaultCreditCrad();
                } else {
                    updateCreditCrad();
                }
            } else {
                ccnValidation();
                cvvValidation();
                zipValidation();
                expDateValidation();
            }
        } else if (isScan){
            // Scan mode also needs the city. Its error branch checks every field, including
            // address, name and state, which the other modes leave out.
            if (!(Validation.isEmptyString(CreditCardNumber)) && !(Validation.isEmptyString(CVV)) && !(Validation.isEmptyString(BillingZip)) && !(Validation.isEmptyString(BillingCity)) && !(Validation.isEmptyString(cardExpDate))) {
                getInputFromField();
                addCreditCrad();
            } else {
                ccnValidation();
                cvvValidation();
                cityValidation();
                zipValidation();
                addressValidation();
                expDateValidation();
                ccHolderNameValidation();
                stateValidation();
            }
        } else {
            // Plain add needs number, CVV, zip and expiry, and checks only those four on failure.
            if (!(Validation.isEmptyString(CreditCardNumber)) && !(Validation.isEmptyString(CVV)) && !(Validation.isEmptyString(BillingZip)) && !(Validation.isEmptyString(cardExpDate))) {
                getInputFromField();
                addCreditCrad();
            } else {
                ccnValidation();
                cvvValidation();
                zipValidation();
                expDateValidation();
            }
        }
    }

    /**
     * Hides the brand icon just before the card number changes; cardCondition in onTextChanged
     * shows it again when the first digit is recognised.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The watcher does not know which field called it, so it compares the hash code of each
        // field's text with that of s.
        if (edt_cardNumber.getText().hashCode() == s.hashCode()) {
            img_icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refreshes the shared fields on every keystroke, then runs the checks for whichever field
     * changed, found by the same hash-code comparison tried in the order number, CVV, zip, expiry,
     * name.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        getInputFromField();
        cardExpDate = txt_extDate.getText().toString().trim();
        // Card type detection and validation are skipped in edit mode because the field holds
        // masked text.
        if (edt_cardNumber.getText().hashCode() == s.hashCode()) {
            if (!isEdit) {
                lay_card_block.setBackgroundColor(getResources().getColor(R.color.white));
                cardCondition(s);
                ccnValidation();
            }
        } else if (edt_cvvNumber.getText().hashCode() == s.hashCode()) {
            if (!isEdit) {
                cvvValidation();
            }
        } else if (edt_zip.getText().hashCode() == s.hashCode()) {
            // Zip triggers the city and state lookup when it reaches five characters, then its own
            // length check.
            zipCondition(s);
            zipValidation();
        } else if (txt_extDate.getText().hashCode() == s.hashCode()) {
            expDateValidation();
        } else if (edt_name.getText().hashCode() == s.hashCode()) {
            ccHolderNameValidation();
        }
    }

    /**
     * Enables the add button only when the name is present, the number passes CardValidator for
     * the current type, the CVV has at least 3 characters, the zip at least 5, and an expiry is
     * shown. For example, zip "1234" keeps the button grey and disabled. It relies on
     * onTextChanged having refreshed the fields first.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!isEdit) {
            if (!TextUtils.isEmpty(edt_name.getText().toString()) && !TextUtils.isEmpty(CreditCardNumber) && CardValidator.validate(CreditCardNumber, type) && !TextUtils.isEmpty(CVV) && CVV.length() >= 3 && !TextUtils.isEmpty(BillingZip) && BillingZip.length() >= 5 && !TextUtils.isEmpty(cardExpDate)) {
                mBtnAddCard.setBackgroundResource(R.drawable.rounded_button);
                btn_save.setTextColor(Validation.getColorWrapper(getApplicationContext(), R.color.white));
                mBtnAddCard.setEnabled(true);
            } else {
                mBtnAddCard.setBackgroundResource(R.drawable.rounded_button_grey);
                btn_save.setTextColor(Validation.getColorWrapper(getApplicationContext(), R.color.btn_save_txt_color));
                mBtnAddCard.setEnabled(false);
            }
        }
    }

    /**
     * Detects the card brand from the first digit and updates the icon and validator type.
     */
    private void cardCondition(CharSequence s) {
        // An empty field resets the detected brand, sets the text to 15sp and sets hint, so the
        // next character enlarges the text again.
        if (s.length() == 0) {
            hint = true;

            cardfilter = false;
            edt_cardNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            sub = "";
        } else if (hint) {
            // hint starts false, so the first character typed on a fresh screen keeps the size
            // from the layout; only typing after the field has been emptied switches the text to
            // 18sp.
            hint = false;
            edt_cardNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            sub = String.valueOf(s).substring(0, 1);
        } else {
            sub = String.valueOf(s).substring(0, 1);
        }
        // The brand comes from the first digit only: 2 or 5 MasterCard, 3 Amex, 4 Visa, 6
        // Discover, anything else none. For example, "4111" gives Visa with type 0, while 2 and 5
        // both give MasterCard but with types 0 and 1.
        if (sub.equals("2")) {
            creditCardType = "MasterCard";
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.mastercardicon);
            type = 0;
        } else if (sub.equals("3")) {
            creditCardType = "Amex";
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.amex);
            type = 2;
        } else if (sub.equals("4")) {
            creditCardType = "Visa";
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.visaicon);
            type = 0;
        } else if (sub.equals("5")) {
            creditCardType = "MasterCard";
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.mastercardicon);
            type = 1;
        } else if(sub.equals("6")){
            creditCardType = "Discover";
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.drawable.discovericon);
            type = 5;
        }else {
            creditCardType = "";
            img_icon.setVisibility(View.INVISIBLE);
            type = 0;
        }
    }

    /**
     * Looks up city and state once a five-digit zip is entered.
     */
    private void zipCondition(CharSequence s) {
        // Fires on every change that leaves exactly five characters, so editing a full zip and
        // retyping a digit sends a new lookup.
        if (s.length() == 5) {
            getCityStateByZip(String.valueOf(s));
        }
    }

    /**
     * Validate CCN Number
     */
    private void ccnValidation() {
        // Valid only when CardValidator accepts CreditCardNumber with the current type and the
        // field is not empty; the caption is restored on success.
        if (CardValidator.validate(CreditCardNumber, type) && !Validation.isEmptyString(edt_cardNumber.getText().toString())) {
            lay_ccn.setBackgroundResource(R.drawable.border_rounded_edt);
            v_ccn.setText(R.string.AddCard_field_ccn);
            v_ccn.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            img_er_ccn.setVisibility(View.GONE);
        } else {
            flagCcn = true;
            mTvLabelCard.setVisibility(View.GONE);
            lay_ccn.setBackgroundResource(R.drawable.border_edt_red);
            v_ccn.setVisibility(View.VISIBLE);
            img_er_ccn.setVisibility(View.VISIBLE);
            v_ccn.setText(R.string.AddCard_invalid_card);
            v_ccn.setTextColor(getResources().getColor(R.color.nc3_edt_error));
        }
    }

    /**
     * Validate CVV Number
     */
    private void cvvValidation() {
        // The CVV counts as valid at 3 or more characters, for example "123", while "12" shows the
        // error.
        if (CVV.length() >= 3 && !Validation.isEmptyString(edt_cvvNumber.getText().toString())) {
            lay_cvv.setBackgroundResource(R.drawable.border_rounded_edt);
            v_cvv.setText(R.string.PaymentNC_field_cvv);
            v_cvv.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            img_er_cvv.setVisibility(View.GONE);
        } else {
            flagCvv = true;
            mTvLabelCvv.setVisibility(View.GONE);
            lay_cvv.setBackgroundResource(R.drawable.border_edt_red);
            v_cvv.setVisibility(View.VISIBLE);
            img_er_cvv.setVisibility(View.VISIBLE);
            v_cvv.setText(R.string.nc3_invalid_cvv);
            v_cvv.setTextColor(getResources().getColor(R.color.nc3_edt_error));
        }
    }

    /**
     * Validate ZIP
     */
    private void zipValidation() {
        // The zip counts as valid at 5 or more characters; "1234" shows the error.
        if (BillingZip.length() >= 5 && !Validation.isEmptyString(edt_zip.getText().toString())) {
            lay_zip.setBackgroundResource(R.drawable.border_rounded_edt);
            v_zip.setText(R.string.AddCard_field_zip);
            v_zip.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            img_er_Zip.setVisibility(View.GONE);
        } else {
            flagZip = true;
            mTvLabelZip.setVisibility(View.GONE);
            lay_zip.setBackgroundResource(R.drawable.border_edt_red);
            v_zip.setVisibility(View.VISIBLE);
            img_er_Zip.setVisibility(View.VISIBLE);
            v_zip.setText(R.string.nc3_invalid_zip);
            v_zip.setTextColor(getResources().getColor(R.color.nc3_edt_error));
        }
    }

    /**
     * Validate City
     */
    private void cityValidation() {
        // The city only has to be non-empty.
        if (!Validation.isEmptyString(BillingCity) && !Validation.isEmptyString(edt_city.getText().toString())) {
            lay_city.setBackgroundResource(R.drawable.border_rounded_edt);
            v_city.setText(R.string.edt_city_hint);
            v_city.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            img_er_city.setVisibility(View.GONE);
        } else {
            flagCity = true;
            v_city.setVisibility(View.VISIBLE);
            mTvLabelCity.setVisibility(View.GONE);
            lay_city.setBackgroundResource(R.drawable.border_edt_red);
            img_er_city.setVisibility(View.VISIBLE);
            v_city.setText(R.string.AddCard_error_city);
            v_city.setTextColor(getResources().getColor(R.color.nc3_edt_error));
        }
    }

    /**
     * Validate Address
     */
    private void addressValidation() {
        // The address only has to be non-empty.
        if (!Validation.isEmptyString(BillingStreet) && !Validation.isEmptyString(edt_billingAddress.getText().toString())) {
            lay_BillingAddress.setBackgroundResource(R.drawable.border_rounded_edt);
            v_add.setText(R.string.AddCard_field_billingAddress);
            v_add.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            img_er_BillingAddress.setVisibility(View.GONE);
        } else {
            flagBA = true;
            v_add.setVisibility(View.VISIBLE);
            mTvLabelBillingAddress.setVisibility(View.GONE);
            lay_BillingAddress.setBackgroundResource(R.drawable.border_edt_red);
            img_er_BillingAddress.setVisibility(View.VISIBLE);
            v_add.setText(R.string.AddCard_error_billing_address);
            v_add.setTextColor(getResources().getColor(R.color.nc3_edt_error));
        }
    }

    /**
     * Validate Expired Date
     */
    private void expDateValidation() {
        // Re-reads the displayed expiry itself, so it can be called before getInputFromField.
        cardExpDate = txt_extDate.getText().toString().trim();
        // An empty text or the literal "MM/YY" counts as missing.
        if (!Validation.isEmptyString(cardExpDate) && !cardExpDate.equalsIgnoreCase("MM/YY") && !txt_extDate.getHint().equals(R.string.PaymentNC_field_card_expdate)) {
            v_expDate.setVisibility(View.VISIBLE);
            v_expDate.setText(R.string.PaymentNC_field_card_expdate);
            lay_expDate.setBackgroundResource(R.drawable.border_rounded_edt);
            v_expDate.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            img_er_expDate.setVisibility(View.GONE);
        } else {
            v_expDate.setVisibility(View.VISIBLE);
            lay_expDate.setBackgroundResource(R.drawable.border_edt_red);
            img_er_expDate.setVisibility(View.VISIBLE);
            v_expDate.setText(R.string.nc3_invalid_expdate);
            v_expDate.setTextColor(getResources().getColor(R.color.nc3_edt_error));
        }
    }

    /**
     * Validate Card Holder Name
     */
    private void ccHolderNameValidation() {
        // The holder name only has to be non-empty; the caption stays visible in both outcomes.
        if (Validation.isEmptyString(edt_name.getText().toString())) {
            v_ccHolderName.setVisibility(View.VISIBLE);
            lay_name.setBackgroundResource(R.drawable.border_edt_red);
            img_er_name.setVisibility(View.VISIBLE);
            v_ccHolderName.setText(R.string.nc3_invalid_name);
            v_ccHolderName.setTextColor(getResources().getColor(R.color.nc3_edt_error));
        } else {
            v_ccHolderName.setVisibility(View.VISIBLE);
            lay_name.setBackgroundResource(R.drawable.border_rounded_edt);
            v_ccHolderName.setText(R.string.PaymentNC_field_card_name);
            v_ccHolderName.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            img_er_name.setVisibility(View.GONE);
        }
    }

    /**
     * Validate State
     */
    private void stateValidation() {
        // The state is judged from the label text, so the placeholder "State" set at spinner
        // position 0 counts as no selection.
        if (txt_state.getText().toString().trim().equalsIgnoreCase("State")) {
            v_state.setVisibility(View.VISIBLE);
            lay_state.setBackgroundResource(R.drawable.border_edt_red);
            img_er_state.setVisibility(View.VISIBLE);
            v_state.setText(R.string.AddCard_error_state);
            v_state.setTextColor(getResources().getColor(R.color.nc3_edt_error));
        } else {
            v_state.setVisibility(View.VISIBLE);
            v_state.setText(R.string.AddCard_field_state);
            lay_state.setBackgroundResource(R.drawable.border_rounded_edt);
            v_state.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
            img_er_state.setVisibility(View.GONE);
        }
    }
}
