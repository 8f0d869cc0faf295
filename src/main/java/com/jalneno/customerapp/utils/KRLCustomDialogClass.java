/*
 * Shows a confirmation dialog that turns the customer's karma points into free reading minutes
 * with the psychic at a given index of KrDashboardFreeRedeemFragment.psychicsList. On creation it
 * fetches the customer's details, fills the balance, price and free-minute fields, and keeps the
 * point count and minutes in fields; pressing OK sends those values in a redeem request. After a
 * successful redeem it stores the new points and balance in SharedPreference. Depending on the
 * button action given to the constructor, it then continues into the call or chat flow, which may
 * fetch customer details again and route to account setup, payment method selection, a call
 * handler or a chat screen. Every psychic lookup reads the shared static list by index, so that
 * list must keep its order while the dialog is open.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.KrDashboardFreeRedeemFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.FreeReadingKRPointRequestModel;
import com.jalneno.customerapp.models.response_model.AddKarmaPointResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetFreeRedeemPointRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the OK, cancel and close controls; the item-selection
 * callbacks only update mPhoneCountry.
 */
public class KRLCustomDialogClass extends Dialog implements
        android.view.View.OnClickListener, AdapterView.OnItemSelectedListener {
    public OnButtonClick callback;
    /**
     * Host activity used for views, preferences, network calls and every startActivity, so
     * callbacks that run after dismiss() still have a context to launch screens from.
     */
    public Activity c;
    public Dialog d;
    /**
     * String form of totalBalance, split at the decimal point so the cents can be drawn smaller.
     */
    String getTotalPrice;
    CustomFontTextView current_acco_bal_val, lkr_tv_Price, lkr_txt_call_rate, mBtnOk, mBtnCancel,mdiscountprice;
    CustomFontTextView tv_new_customer_kerma_pts, tv_reedem_dollor_bal, tv_new_ac_balance;
    private ImageView imgbtn_close;
    CustomFontTextView lkr_tv_name;
    EditText mEtPhoneNumber;
    Spinner mSpinner;
    /**
     * Country code of the selected country; it starts empty and is set to the first country's code
     * in onCreate when the country list is non-empty.
     */
    String mPhoneCountry = "";
    /**
     * Compared ignoring case with "chat" and "call" to pick the flow after a successful redeem;
     * any other value leaves the dialog open after success.
     */
    String buttonAction = "";
    private CircleImageView lkr_dialog_circular_iv_psychic;
    /**
     * Index into the static KrDashboardFreeRedeemFragment.psychicsList; every psychic lookup in
     * this class uses it, so it must stay in range for that list while the dialog lives.
     */
    private int position;
    /**
     * Passed on to CallHandler in the call flow.
     */
    private KrDashboardFreeRedeemFragment krDashboardFreeRedeemFragment;
    /**
     * Fetches the customer's account details, once when the view is built and again in the call
     * and chat flows.
     */
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Free minutes from calculateFreeMinute, kept fractional here and truncated to whole minutes
     * both for display and for the redeem request; 0 until the detail response arrives.
     */
    private double freeMinute;
    /**
     * Last customer-detail response received in initView.
     */
    private PaySettingResponseModel response;
    /**
     * Dollar value of the karma points at 25 points per dollar.
     */
    private double balanceKR;
    /**
     * Dollar balance plus balanceKR, shown as the account balance after redeeming.
     */
    private double totalBalance;
    /**
     * Karma points from the detail response and the amount sent for redeeming, so it is still 0 if
     * OK is pressed before that response arrives.
     */
    private int kermaPoint;
    private SharedPreference sharedPreference;
    /**
     * Shown in place of any field filling or navigation when a customer-detail response has its
     * nmo flag set.
     */
    private NmoAlertPopUp nmoAlertPopUp;
    /**
     * Holds the CallHandler created in the call flow; which constructor is used depends on the
     * customer's place in the queue.
     */
    CallHandler callHandler;
    /**
     * Stores the psychic index, the follow-up action and the fragment; no views are touched here
     * because the content view is only set in onCreate.
     */
    public KRLCustomDialogClass(Activity a, int position, String buttonAction, KrDashboardFreeRedeemFragment krDashboardFreeRedeemFragment) {
        super(a, R.style.krl_Dialog);
        this.position = position;
        this.buttonAction = buttonAction;
        this.c = a;
        this.krDashboardFreeRedeemFragment = krDashboardFreeRedeemFragment;
        // Created here with the activity so it exists before onCreate calls initView.
        customerGetDetailAPI = new CustomerGetDetailAPI(a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background so only the layout's own drawn area is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.krl_dialog_kr_calculation);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // Preference and popup helpers are created before initView, whose response callback uses
        // nmoAlertPopUp.
        sharedPreference = new SharedPreference(c);
        nmoAlertPopUp = new NmoAlertPopUp(c);
        mBtnOk = (CustomFontTextView) findViewById(R.id.btn_ok);
        mBtnCancel = (CustomFontTextView) findViewById(R.id.btn_cancel);
        imgbtn_close = (ImageView) findViewById(R.id.imgbtn_close);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        imgbtn_close.setOnClickListener(this);
        ArrayAdapter<?> adapter = new ArrayAdapter<>(c, android.R.layout.simple_spinner_item, TwilioApplication.countriesList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down view
        // Defaults the country code to the first entry when there is one; onItemSelected later
        // replaces it.
        if (TwilioApplication.countryList.size() != 0)
            mPhoneCountry = TwilioApplication.countryList.get(0).countryCode;
        // Runs last because it looks up views that exist only after setContentView.
        initView();
    }

    /**
     * Binds the display fields and, when the psychic list is non-empty, loads the psychic's
     * picture and requests customer details; the text fields are filled only when that response
     * comes back, so they show layout defaults until then.
     */
    public void initView() {
        current_acco_bal_val = (CustomFontTextView) findViewById(R.id.current_acco_bal_val);
        lkr_tv_Price = (CustomFontTextView) findViewById(R.id.lkr_tv_Price);
        lkr_tv_name = (CustomFontTextView) findViewById(R.id.lkr_tv_name);
        tv_new_customer_kerma_pts = (CustomFontTextView) findViewById(R.id.tv_new_customer_kerma_pts);
        tv_reedem_dollor_bal = (CustomFontTextView) findViewById(R.id.tv_reedem_dollor_bal);
        tv_new_ac_balance = (CustomFontTextView) findViewById(R.id.tv_new_ac_balance);
        lkr_txt_call_rate = (CustomFontTextView) findViewById(R.id.lkr_txt_call_rate);
        lkr_dialog_circular_iv_psychic = (CircleImageView) findViewById(R.id.lkr_dialog_circular_iv_psychic);
        mdiscountprice=(CustomFontTextView)findViewById(R.id.lkr_txt_discount_rate);
        // Guards only against a missing or empty list; position itself is not range-checked here.
        if (KrDashboardFreeRedeemFragment.psychicsList != null && KrDashboardFreeRedeemFragment.psychicsList.size() > 0) {
            // Loads the sixth entry of the psychic's images list into the round avatar, using the
            // blank placeholder while loading and on error, so that list needs at least six
            // entries.
            Picasso.with(c)
                    .load(KrDashboardFreeRedeemFragment.psychicsList.get(position).images.get(5))
                    .placeholder(R.drawable.psychicimg_blank)
                    .error(R.drawable.psychicimg_blank)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_dialog_circular_iv_psychic);

            // Asynchronous: the callback fills the balance, price, points and free-minute fields
            // and sets kermaPoint and freeMinute, which addRedeemPoint later sends.
            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                @Override
                public void getCustDetailResponse(PaySettingResponseModel response) {
                    // For an nmo customer only the alert popup is shown and none of the fields
                    // below are filled.
                    if (response.nmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        if (response != null) {
                            KRLCustomDialogClass.this.response = response;
                            double accounts_balance = response.dollarBalance;
                            // Current dollar balance with two decimals, for example 10.5 shows as
                            // $10.50.
                            current_acco_bal_val.setText("$" + String.format("%.2f", accounts_balance));
                            lkr_tv_name.setText(KrDashboardFreeRedeemFragment.psychicsList.get(position).lineName);
                            // Equal prices mean no discount, so the struck-through base price is
                            // hidden; otherwise the customer price is shown in the discount colour
                            // with the base price crossed out beside it, for example $2.99/min
                            // next to a struck $4.99/min.
                            if (KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPrice == KrDashboardFreeRedeemFragment.psychicsList.get(position).basePrice) {
                                mdiscountprice.setVisibility(View.GONE);
                                lkr_tv_Price.setText("$" + String.format("%.2f", KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPrice) + "/min");
                            } else {
                                lkr_tv_Price.setText("$" + String.format("%.2f", KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPrice) + "/min");
                                lkr_tv_Price.setTextColor(getContext().getResources().getColor(R.color.dicount_price_text_color));
                                mdiscountprice.setText("$" + String.format("%.2f", KrDashboardFreeRedeemFragment.psychicsList.get(position).basePrice) + "/min");
                                // OR-ing the strike-through flag keeps the view's existing paint
                                // flags.
                                mdiscountprice.setPaintFlags(mdiscountprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                mdiscountprice.setVisibility(View.VISIBLE);
                            }
                            kermaPoint = response.karmaPoints;
                            // Also copied to the application class, which other code can read
                            // without this dialog.
                            TwilioApplication.kermaPoint = response.karmaPoints;
                            // US number formatting adds thousands separators, for example 12500
                            // becomes "12,500 pts".
                            tv_new_customer_kerma_pts.setText(NumberFormat.getNumberInstance(Locale.US).format(kermaPoint) + " pts");
                            // The division by 25 is done on the int point count before widening to
                            // double, so leftover points are dropped: 1010 points give 40.00, not
                            // 40.40.
                            balanceKR = response.karmaPoints / 25;
                            tv_reedem_dollor_bal.setText("$" + String.format("%.2f", balanceKR));
                            // Balance after the points are added, for example 10.50 plus 40 gives
                            // 50.5; it is also kept as a string for the split display below.
                            totalBalance = response.dollarBalance + balanceKR;
                            getTotalPrice = String.valueOf(totalBalance);
                            try {
                                // Splits the decimal text at the point: for "50.5" SP1 is "50" and
                                // SP2 is ".5", padded to ".50"; for "50.123" SP2 is cut to ".12",
                                // truncating rather than rounding.
                                String SP1 = getTotalPrice.substring(0, getTotalPrice.indexOf("."));
                                String SP2 = getTotalPrice.substring(getTotalPrice.indexOf("."), getTotalPrice.length());
                                if (SP2.length() == 2) {
                                    SP2 = SP2 + "0";
                                }
                                if (SP2.length() > 3) {
                                    SP2=SP2.substring(0,3);
                                }

                                // Dollars at normal size, with the point and cents in a smaller
                                // font through HTML markup.
                                tv_new_ac_balance.setText(Html.fromHtml("<font>$" + SP1 + "<small>" + SP2 + "</small></font>"));

                            } catch (Exception e) {
                                // Reached if the split throws, for example when the text has no
                                // decimal point and indexOf returns -1; falls back to a plain
                                // two-decimal amount.
                                tv_new_ac_balance.setText("$" + String.format("%.2f", totalBalance));
                            }
                            // The customer price is passed as the per-minute price, so a discount
                            // raises the free minutes.
                            freeMinute = calculateFreeMinute(response.karmaPoints, KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPrice);
                            // The cast truncates, so 7.9 minutes are shown as "7 mins free".
                            lkr_txt_call_rate.setText((int) freeMinute + " mins free");
                        }
                    }
                }

                @Override
                public void isNmoUser(boolean nmo) {

                }
            });

        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (TwilioApplication.countryList.size() != 0)
            mPhoneCountry = TwilioApplication.countryList.get(position).countryCode;
    }

    /**
     * OK starts the redeem request and leaves the dialog open until the response arrives; cancel
     * and close both just dismiss.
     */
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_ok) {
            addRedeemPoint();
        } else if (i == R.id.btn_cancel) {
            dismiss();
        } else if (i == R.id.imgbtn_close) {
            dismiss();
        }
    }

    /**
     * Sends the points, psychic id, whole free minutes and customer price taken from the last
     * detail response; the follow-up flow and any dismissal happen only in the success callback.
     */
    public void addRedeemPoint() {
        // User id from the stored tokens identifies whose points are redeemed.
        String userId = AppPreferences.getTokens(c).userId;
        // freeMinute is truncated to an int here, matching the minutes shown in the dialog.
        FreeReadingKRPointRequestModel freeReadingKRPointRequestModel = new FreeReadingKRPointRequestModel(userId, kermaPoint, KrDashboardFreeRedeemFragment.psychicsList.get(position).extId, (int) freeMinute, KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPrice);
        GetFreeRedeemPointRequest.getInstance().send(c, freeReadingKRPointRequestModel, new Listener<AddKarmaPointResponseModel>() {
            @Override
            public void onSuccess(AddKarmaPointResponseModel response) {
                // When isSuccess is false the error dialog is shown and the stored points and
                // balance stay unchanged.
                if (response.isSuccess) {

                    Bundle eventProperties = new Bundle();
                    eventProperties.putString("eventMessage", "Karma_Points_Redeemed");
                    eventProperties.putString("funds_cta", "redeem now");
                    eventProperties.putString("existing_points", Integer.toString(kermaPoint));
                    // The analytics event records every existing point as redeemed, leaving zero.
                    eventProperties.putString("remaining_points", "0");
                    eventProperties.putString("pageURL", "free readings");
                    Logs.newMixpanelEvent(getContext(), eventProperties);

                    final Bundle eventProperties2 = new Bundle();
                    eventProperties2.putString("eventMessage", "krFreeReadings_redeem");
                    Logs.logEvent(getContext(), eventProperties2);
                    // Stores the server's points and dollar balance after the redeem so later
                    // screens read the new figures.
                    sharedPreference.setKarmaPoints(response.customerAccountInfo.availablePoints);
                    sharedPreference.setAccountBalance(response.customerAccountInfo.dollarBalance);
                    // The action given to the constructor picks the follow-up flow; both flows
                    // launch screens from the host activity, so they do not need this dialog to
                    // remain showing.
                    if (buttonAction.equalsIgnoreCase("chat")) {
                        chatHandle();
                        dismiss();
                    } else if (buttonAction.equalsIgnoreCase("call")) {
                        callHandle();
                        dismiss();
                    }
                } else {
                    // Shown when the server answers without success; it replaces this dialog.
                    setErrorDialog("Can't redeem your points", "We're unable to redeem your points. Please call Customer Care at 800.555.0100 for assitance.", false);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {

            }
        });
    }

    /**
     * Dismisses this dialog before showing a CustomErrorDialogClass with the given title and text,
     * so the two are not stacked.
     */
    private void setErrorDialog(String title, String desc, boolean shouduAccept) {
        List<String> buttonTitles = new ArrayList<>(); // Button title list
        buttonTitles.add("Ok"); // Add buttons title
        dismiss();
        new CustomErrorDialogClass(c, title, desc).show();
    }

    /*call*/
    public void callHandle() {
        // Payment flags are read once, before the asynchronous request, and captured by the
        // callback below.
        boolean isPaypalFlag = sharedPreference.getIsPaypal();
        boolean isCardFlag = sharedPreference.getIsCard();
        // Customer groups 0 and 16 go to account setup with the psychic's details instead of
        // entering the call flow.
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            final Bundle eventProperties = new Bundle();
            eventProperties.putString("eventMessage", "nc_phone_q_list");
            Logs.logEvent(c, eventProperties);
            Intent mIntent = new Intent(c, SetupAccountActivityNC.class);
            // The whole psychic object is also sent as JSON, next to the individual extras below.
            mIntent.putExtra("psychic_details", new Gson().toJson(KrDashboardFreeRedeemFragment.psychicsList.get(position)));
            // nc_confirmation_type is 1 when the line is "Available" in any case and 3 otherwise;
            // with an empty lineStatus the extra is left out.
            if (!Validation.isEmptyString(KrDashboardFreeRedeemFragment.psychicsList.get(position).lineStatus)) {
                if (KrDashboardFreeRedeemFragment.psychicsList.get(position).lineStatus.equalsIgnoreCase("Available")) {
                    mIntent.putExtra("nc_confirmation_type", 1);
                } else {
                    mIntent.putExtra("nc_confirmation_type", 3);
                }
            }
            mIntent.putExtra("extId", String.valueOf(KrDashboardFreeRedeemFragment.psychicsList.get(position).extId));
            mIntent.putExtra("lineName", KrDashboardFreeRedeemFragment.psychicsList.get(position).lineName);
            mIntent.putExtra("image", KrDashboardFreeRedeemFragment.psychicsList.get(position).images.get(0));
            mIntent.putExtra("extIds", String.valueOf(KrDashboardFreeRedeemFragment.psychicsList.get(position).extId));
            mIntent.putExtra("lineName", KrDashboardFreeRedeemFragment.psychicsList.get(position).lineName);
            mIntent.putExtra("tools", KrDashboardFreeRedeemFragment.psychicsList.get(position).tools);
            mIntent.putExtra("skills", KrDashboardFreeRedeemFragment.psychicsList.get(position).skills);
            mIntent.putExtra("specialities", KrDashboardFreeRedeemFragment.psychicsList.get(position).specialities);
            mIntent.putExtra("totalReadings", KrDashboardFreeRedeemFragment.psychicsList.get(position).totalReadings);
            mIntent.putExtra("usp", KrDashboardFreeRedeemFragment.psychicsList.get(position).usp);
            mIntent.putExtra("basePrice", KrDashboardFreeRedeemFragment.psychicsList.get(position).basePrice);
            mIntent.putExtra("style", KrDashboardFreeRedeemFragment.psychicsList.get(position).style);
            mIntent.putExtra("serviceStartYear", KrDashboardFreeRedeemFragment.psychicsList.get(position).serviceStartYear);
            mIntent.putStringArrayListExtra("images",(ArrayList)KrDashboardFreeRedeemFragment. psychicsList.get(position).images);
            mIntent.putExtra("chatStatus", KrDashboardFreeRedeemFragment.psychicsList.get(position).chatStatus);
            mIntent.putExtra("isChatEnabled", KrDashboardFreeRedeemFragment.psychicsList.get(position).isChatEnabled);
            mIntent.putExtra("lineStatus", KrDashboardFreeRedeemFragment.psychicsList.get(position).lineStatus);
            mIntent.putExtra("customerPrice", KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPrice);
            mIntent.putExtra("messageStatusDisplay", KrDashboardFreeRedeemFragment.psychicsList.get(position).messageStatusDisplay);
            mIntent.putExtra("peopleInQueue", KrDashboardFreeRedeemFragment.psychicsList.get(position).peopleInQueue);
            mIntent.putExtra("estimatedWaitTime", KrDashboardFreeRedeemFragment.psychicsList.get(position).estimatedWaitTime);
            mIntent.putExtra("isQueueEmpty", KrDashboardFreeRedeemFragment.psychicsList.get(position).isQueueEmpty);
            mIntent.putExtra("isQueueFull", KrDashboardFreeRedeemFragment.psychicsList.get(position).isQueueFull);
            mIntent.putExtra("onBreakMinutes", KrDashboardFreeRedeemFragment.psychicsList.get(position).onBreakMinutes);
            mIntent.putExtra("customerPlaceInQueue", KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPlaceInQueue);
            mIntent.putExtra("isOfflineMessageBlocked", KrDashboardFreeRedeemFragment.psychicsList.get(position).isOfflineMessageBlocked);
            mIntent.putExtra("groupId", KrDashboardFreeRedeemFragment.psychicsList.get(position).groupId);
            // Flow marker 2 is set both as an intent extra and in preferences.
            mIntent.putExtra("isNewNcFlow", 2);
            sharedPreference.setIsNewNcFlow(2);
            mIntent.putExtra("BackHandling",true);
            c.startActivity(mIntent);
        }
        else {
            // If the application already flags the customer as nmo, no request is made and the
            // dialog is only dismissed.
            if (!TwilioApplication.isNmo) {
                // Re-fetches customer details to choose between payment setup and starting the
                // call.
                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel response) {
                        if (response.nmo) {
                            nmoAlertPopUp.alertShow();
                        } else {
                            // No PayPal, no card and zero available balance send the customer to
                            // pick a payment method; the else-if below is the exact opposite
                            // condition, so one of the two branches always runs.
                            if (!isPaypalFlag && !isCardFlag && response.availableDollarBalance == 0) {

                                Intent intent = new Intent(c, ChoosePaymentMethodActivity.class);
                                intent.putExtra("isFisrtPsychic", true);
                                intent.putExtra("isCard", true );
                                intent.putExtra("position",position);
                                c.startActivity(intent);
                                c.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                            } else if (isCardFlag || isPaypalFlag || response.availableDollarBalance != 0) {

                                /*for show dialog call*/
                                if (KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPlaceInQueue == 0) {
                                    // A customer at place 0 in the queue gets the plain
                                    // CallHandler; any other place uses the constructor with the
                                    // extra true argument.
                                    callHandler = new CallHandler(c, KrDashboardFreeRedeemFragment.psychicsList.get(position), "isKRLCDClass", position, krDashboardFreeRedeemFragment);
                                } else {
                                    callHandler = new CallHandler(c, KrDashboardFreeRedeemFragment.psychicsList.get(position), true, "isKRLCDClass", position, krDashboardFreeRedeemFragment);
                                }
                            }
                        }
                    }

                    @Override
                    public void isNmoUser(boolean nmo) {

                    }
                });
            }
        }
        // Dismisses as soon as the request is sent; the callback above uses only the activity and
        // fields, not the dialog's views, so its navigation does not depend on the dialog still
        // showing.
        dismiss();
    }

    /*chat*/
    public void chatHandle() {
        // Mirrors callHandle for chat: groups 0 and 16 go to account setup, an nmo customer gets
        // the alert with no request, and everyone else has details re-fetched before choosing
        // payment setup, a reserved web chat, SMS redirection or the chat screen.
        boolean isPaypalFlag = sharedPreference.getIsPaypal();
        boolean isCardFlag = sharedPreference.getIsCard();
        // An employee account value of 1 skips the payment-method screen even when no funds or
        // payment method exist.
        int isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            Intent mIntent = new Intent(c, SetupAccountActivityNC.class);
            mIntent.putExtra("psychic_details", new Gson().toJson(KrDashboardFreeRedeemFragment.psychicsList.get(position)));
            // nc_confirmation_type is 0 when chat is "Available" and 2 otherwise, and is left out
            // when chatStatus is empty.
            if (!Validation.isEmptyString(KrDashboardFreeRedeemFragment.psychicsList.get(position).chatStatus)) {
                if (KrDashboardFreeRedeemFragment.psychicsList.get(position).chatStatus.equalsIgnoreCase("Available")) {
                    mIntent.putExtra("nc_confirmation_type", 0);
                } else {
                    mIntent.putExtra("nc_confirmation_type", 2);
                }
            }
            mIntent.putExtra("extId", String.valueOf(KrDashboardFreeRedeemFragment.psychicsList.get(position).extId));
            mIntent.putExtra("lineName", KrDashboardFreeRedeemFragment.psychicsList.get(position).lineName);
            mIntent.putExtra("image", KrDashboardFreeRedeemFragment.psychicsList.get(position).images.get(0));
            mIntent.putExtra("extIds", String.valueOf(KrDashboardFreeRedeemFragment.psychicsList.get(position).extId));
            mIntent.putExtra("lineName", KrDashboardFreeRedeemFragment.psychicsList.get(position).lineName);
            mIntent.putExtra("tools", KrDashboardFreeRedeemFragment.psychicsList.get(position).tools);
            mIntent.putExtra("skills", KrDashboardFreeRedeemFragment.psychicsList.get(position).skills);
            mIntent.putExtra("specialities", KrDashboardFreeRedeemFragment.psychicsList.get(position).specialities);
            mIntent.putExtra("totalReadings", KrDashboardFreeRedeemFragment.psychicsList.get(position).totalReadings);
            mIntent.putExtra("usp", KrDashboardFreeRedeemFragment.psychicsList.get(position).usp);
            mIntent.putExtra("basePrice", KrDashboardFreeRedeemFragment.psychicsList.get(position).basePrice);
            mIntent.putExtra("style", KrDashboardFreeRedeemFragment.psychicsList.get(position).style);
            mIntent.putExtra("serviceStartYear", KrDashboardFreeRedeemFragment.psychicsList.get(position).serviceStartYear);
            mIntent.putStringArrayListExtra("images",(ArrayList)KrDashboardFreeRedeemFragment. psychicsList.get(position).images);
            mIntent.putExtra("chatStatus", KrDashboardFreeRedeemFragment.psychicsList.get(position).chatStatus);
            mIntent.putExtra("isChatEnabled", KrDashboardFreeRedeemFragment.psychicsList.get(position).isChatEnabled);
            mIntent.putExtra("lineStatus", KrDashboardFreeRedeemFragment.psychicsList.get(position).lineStatus);
            mIntent.putExtra("customerPrice", KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPrice);
            mIntent.putExtra("messageStatusDisplay", KrDashboardFreeRedeemFragment.psychicsList.get(position).messageStatusDisplay);
            mIntent.putExtra("peopleInQueue", KrDashboardFreeRedeemFragment.psychicsList.get(position).peopleInQueue);
            mIntent.putExtra("estimatedWaitTime", KrDashboardFreeRedeemFragment.psychicsList.get(position).estimatedWaitTime);
            mIntent.putExtra("isQueueEmpty", KrDashboardFreeRedeemFragment.psychicsList.get(position).isQueueEmpty);
            mIntent.putExtra("isQueueFull", KrDashboardFreeRedeemFragment.psychicsList.get(position).isQueueFull);
            mIntent.putExtra("onBreakMinutes", KrDashboardFreeRedeemFragment.psychicsList.get(position).onBreakMinutes);
            mIntent.putExtra("customerPlaceInQueue", KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPlaceInQueue);
            mIntent.putExtra("isOfflineMessageBlocked", KrDashboardFreeRedeemFragment.psychicsList.get(position).isOfflineMessageBlocked);
            mIntent.putExtra("groupId", KrDashboardFreeRedeemFragment.psychicsList.get(position).groupId);
            mIntent.putExtra("isNewNcFlow", 2);
            sharedPreference.setIsNewNcFlow(2);
            mIntent.putExtra("BackHandling",true);
            c.startActivity(mIntent);
        } else if (TwilioApplication.isNmo) {
            nmoAlertPopUp.alertShow();
        } else {
            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                @Override
                public void getCustDetailResponse(PaySettingResponseModel response) {
                    if (response.nmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        if (!isPaypalFlag && !isCardFlag && isEmployeeAccount != 1 && response.availableDollarBalance == 0) {


                            Intent intent = new Intent(c, ChoosePaymentMethodActivity.class);
                            intent.putExtra("isFisrtPsychic" , true);
                            intent.putExtra("isCard" , true );
                            intent.putExtra("position",position);
                            c.startActivity(intent);
                            c.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);


                            // Reports a funds check with the psychic's customer price after the
                            // payment screen is started.
                            Logs.isFundAvailable(c, KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPrice);
                        } else if (isCardFlag || isPaypalFlag || response.availableDollarBalance != 0) {
                            // A real-time chat is reserved only when the chat and line statuses
                            // allow it and the web-chat flow preference is on.
                            if(ChatCTAClickCondition.getInstance().isRealTimeChatEnable(KrDashboardFreeRedeemFragment.psychicsList.get(position).chatStatus, KrDashboardFreeRedeemFragment.psychicsList.get(position).lineStatus) && sharedPreference.getisWebChatFlow()) {
                                AppChatFlowType.getInstance().init(c);
                                AppChatFlowType.getInstance().reserveChat(true,
                                        String.valueOf(KrDashboardFreeRedeemFragment.psychicsList.get(position).extId),
                                        KrDashboardFreeRedeemFragment.psychicsList.get(position).lineName,
                                        String.valueOf(KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPrice),
                                        KrDashboardFreeRedeemFragment.psychicsList.get(position).basePrice
                                );
                            }else {
                                // With an empty chatStatus neither SMS redirection nor the chat
                                // screen opens; only the dismiss at the end of chatHandle runs.
                                if (!Validation.isEmptyString(KrDashboardFreeRedeemFragment.psychicsList.get(position).chatStatus)) {
                                    // SMS redirection is used when the message button would be
                                    // visible for this psychic and the SMS flow preference is on;
                                    // otherwise the in-app chat screen opens.
                                    if (SMSRedirection.getInstance().isMessageButtonVisible(c, KrDashboardFreeRedeemFragment.psychicsList.get(position).isDirectMessageEnabled, KrDashboardFreeRedeemFragment.psychicsList.get(position).chatStatus, KrDashboardFreeRedeemFragment.psychicsList.get(position).lineStatus, KrDashboardFreeRedeemFragment.psychicsList.get(position).isChatEnabled, KrDashboardFreeRedeemFragment.psychicsList.get(position).messageStatus) && sharedPreference.getisSmsFlow()) {
                                        SMSRedirection.getInstance().moveNext(c, KrDashboardFreeRedeemFragment.psychicsList.get(position).images, String.valueOf(KrDashboardFreeRedeemFragment.psychicsList.get(position).extId),
                                                KrDashboardFreeRedeemFragment.psychicsList.get(position).lineName, KrDashboardFreeRedeemFragment.psychicsList.get(position).chatStatus);
                                    } else {
                                        moveChatScreen(position);
                                    }
                                }
                            }

                        }
                    }
                }

                @Override
                public void isNmoUser(boolean nmo) {

                }
            });
        }
        dismiss();
    }

    private void moveChatScreen(int position) {
        // Sets the static screen identifier to this dialog's path before chat opens.
        StaticVarUtils.logglyScreenIdentifier = "KR Free Readings -> KRLCustomDialogClass";
        // Carries the same psychic extras as the setup intents, without groupId, the nc flags, the
        // back-handling flag and the JSON copy.
        Intent mIntent1 = new Intent(c, ChatActivity.class);
        mIntent1.putExtra("extId", String.valueOf(KrDashboardFreeRedeemFragment.psychicsList.get(position).extId));
        mIntent1.putExtra("lineName", KrDashboardFreeRedeemFragment.psychicsList.get(position).lineName);
        mIntent1.putExtra("image", KrDashboardFreeRedeemFragment.psychicsList.get(position).images.get(0));
        mIntent1.putExtra("extIds", String.valueOf(KrDashboardFreeRedeemFragment.psychicsList.get(position).extId));
        mIntent1.putExtra("lineName", KrDashboardFreeRedeemFragment.psychicsList.get(position).lineName);
        mIntent1.putExtra("tools", KrDashboardFreeRedeemFragment.psychicsList.get(position).tools);
        mIntent1.putExtra("skills", KrDashboardFreeRedeemFragment.psychicsList.get(position).skills);
        mIntent1.putExtra("specialities", KrDashboardFreeRedeemFragment.psychicsList.get(position).specialities);
        mIntent1.putExtra("totalReadings", KrDashboardFreeRedeemFragment.psychicsList.get(position).totalReadings);
        mIntent1.putExtra("usp", KrDashboardFreeRedeemFragment.psychicsList.get(position).usp);
        mIntent1.putExtra("basePrice", KrDashboardFreeRedeemFragment.psychicsList.get(position).basePrice);
        mIntent1.putExtra("style", KrDashboardFreeRedeemFragment.psychicsList.get(position).style);
        mIntent1.putExtra("serviceStartYear", KrDashboardFreeRedeemFragment.psychicsList.get(position).serviceStartYear);
        mIntent1.putStringArrayListExtra("images", (ArrayList) KrDashboardFreeRedeemFragment.psychicsList.get(position).images);
        mIntent1.putExtra("chatStatus", KrDashboardFreeRedeemFragment.psychicsList.get(position).chatStatus);
        mIntent1.putExtra("isChatEnabled", KrDashboardFreeRedeemFragment.psychicsList.get(position).isChatEnabled);
        mIntent1.putExtra("lineStatus", KrDashboardFreeRedeemFragment.psychicsList.get(position).lineStatus);
        mIntent1.putExtra("customerPrice", KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPrice);
        mIntent1.putExtra("messageStatusDisplay", KrDashboardFreeRedeemFragment.psychicsList.get(position).messageStatusDisplay);
        mIntent1.putExtra("peopleInQueue", KrDashboardFreeRedeemFragment.psychicsList.get(position).peopleInQueue);
        mIntent1.putExtra("estimatedWaitTime", KrDashboardFreeRedeemFragment.psychicsList.get(position).estimatedWaitTime);
        mIntent1.putExtra("isQueueEmpty", KrDashboardFreeRedeemFragment.psychicsList.get(position).isQueueEmpty);
        mIntent1.putExtra("isQueueFull", KrDashboardFreeRedeemFragment.psychicsList.get(position).isQueueFull);
        mIntent1.putExtra("onBreakMinutes", KrDashboardFreeRedeemFragment.psychicsList.get(position).onBreakMinutes);
        mIntent1.putExtra("customerPlaceInQueue", KrDashboardFreeRedeemFragment.psychicsList.get(position).customerPlaceInQueue);
        mIntent1.putExtra("isOfflineMessageBlocked", KrDashboardFreeRedeemFragment.psychicsList.get(position).isOfflineMessageBlocked);
        c.startActivity(mIntent1);
        dismiss();
    }


    /**
     * Divides the dollar value of the points by the per-minute price: 500 points at 4.00 per
     * minute give 20 dollars and 5 minutes. Exactly 25 points or fewer return 0 because the test
     * is strictly greater; the result stays fractional and callers truncate it.
     */
    public float calculateFreeMinute(float redeemKR, float basePrice) {
        float freeMinute = 0;
        float redeemDollor;
        // 25 karma points are worth one dollar
        if (redeemKR > 25.0F) {
            redeemDollor = redeemKR / 25.0F;
            if (redeemDollor > basePrice * 0) {
                freeMinute = redeemDollor / basePrice;
            }
        }
        return freeMinute;
    }

    /**
     * Callback shape for a button press, carrying a position, a button type string and a number
     * string.
     */
    public interface OnButtonClick {
        public void onButtonClick(int posotion, String btnType, String number);
    }
}
