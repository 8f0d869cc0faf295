/*
 * Shows a callback-queue dialog for one psychic after loyalty points are redeemed, and lets the
 * customer cancel that callback. The constructor keeps the psychic record and callback id and
 * builds helpers from the context, which must be an Activity because it is cast. onCreate inflates
 * the layout and wires the cancel button, then initView fetches the customer's pay settings and
 * fills price, balance, status text, free minutes and a six-slot queue strip from the psychic
 * record and the shared point count in TwilioApplication. Cancelling passes through a confirmation
 * alert and then a network request, whose result either dismisses the dialog or shows a failure
 * alert.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.KrDashboardFreeRedeemFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.CancelCallBackReqModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.CancelCalbackRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public class KRLCustomDialogCBClass extends Dialog implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {
    public Context mContext;
    CustomFontTextView current_acco_bal_val, est_waittime;
    CustomFontTextView tv_new_ac_balance_cb, lkr_tv_Price_cb, lkr_txt_call_rate;
    CustomFontTextView tv_place_in_q_label, lkr_tv_name_cb, offerList_msg_cb, offerList_msg1,
            mBtnCancel, mBtnOk;
    ImageView lkr_close_icon;


    public JSONObject jsonObject;
    /**
     * Six queue slots, bound in initView to queue_img0 through queue_img5; setQueue walks this
     * array, so the strip can show at most six people.
     */
    ImageView[] queue_img = new ImageView[6];
    /**
     * Country code of the chosen country; it starts as the first entry of
     * TwilioApplication.countryList and stays empty when that list is empty.
     */
    String mPhoneCountry = "";
    private CircleImageView lkr_dialog_circular_iv_psychic;
    public OnButtonClick callback;
    private int position;
    /**
     * Callback id sent in the cancel request; the constructor sets it from its argument.
     */
    private int callbackId = 0;
    private SharedPreference sharedPreference;
    public PsychicListResponseModel.ResultsBean psychicListResponseModel;
    public ProgressBarHandler progressBarHandler;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private NmoAlertPopUp nmoAlertPopUp;

    public KRLCustomDialogCBClass(Context context,
                                  PsychicListResponseModel.ResultsBean psychicListResponseModel, int callbackId) {
        super(context, R.style.krl_Dialog);
        this.callback = callback;
        this.position = position;
        this.callbackId = callbackId;
        this.psychicListResponseModel = psychicListResponseModel;
        // Each helper casts the context to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        customerGetDetailAPI = new CustomerGetDetailAPI((Activity) context);
        mContext = context;
        progressBarHandler = new ProgressBarHandler((Activity) context);
        sharedPreference = new SharedPreference(context);
        nmoAlertPopUp=new NmoAlertPopUp((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.krl_dialog_kr_callback);
        // Touching outside does not close the dialog, so it closes only through the close icon or
        // the cancel flow.
        setCanceledOnTouchOutside(false);
        mBtnCancel = (CustomFontTextView) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        ArrayAdapter<?> adapter = new ArrayAdapter<>(
                mContext, android.R.layout.simple_spinner_item,
                TwilioApplication.countriesList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Guards get(0) against an empty country list.
        if (TwilioApplication.countryList.size() != 0) {
            mPhoneCountry = TwilioApplication.countryList.get(0).countryCode;
        }
        initView();
    }


    public void initView() {
        current_acco_bal_val = (CustomFontTextView) findViewById(R.id.current_acco_bal_val);
        offerList_msg_cb = (CustomFontTextView) findViewById(R.id.offerList_msg_cb);
        offerList_msg1 = (CustomFontTextView) findViewById(R.id.offerList_msg1);
        tv_place_in_q_label = (CustomFontTextView) findViewById(R.id.tv_place_in_q_label);
        lkr_tv_name_cb = (CustomFontTextView) findViewById(R.id.lkr_tv_name_cb);
        lkr_tv_Price_cb = (CustomFontTextView) findViewById(R.id.lkr_tv_Price_cb);
        lkr_txt_call_rate = (CustomFontTextView) findViewById(R.id.lkr_txt_call_rate);
        est_waittime = (CustomFontTextView) findViewById(R.id.est_waittime);
        lkr_dialog_circular_iv_psychic = (CircleImageView) findViewById(R.id.lkr_dialog_circular_iv_psychic_cb);
        tv_new_ac_balance_cb = (CustomFontTextView) findViewById(R.id.tv_new_ac_balance_cb);
        lkr_close_icon = (ImageView) findViewById(R.id.lkr_close_icon);
        lkr_close_icon.setOnClickListener(this);

        queue_img[0] = (ImageView) findViewById(R.id.queue_img0);
        queue_img[1] = (ImageView) findViewById(R.id.queue_img1);
        queue_img[2] = (ImageView) findViewById(R.id.queue_img2);
        queue_img[3] = (ImageView) findViewById(R.id.queue_img3);
        queue_img[4] = (ImageView) findViewById(R.id.queue_img4);
        queue_img[5] = (ImageView) findViewById(R.id.queue_img5);


        // Pay settings are fetched only when the dashboard's psychic list is non-empty; otherwise
        // every text view keeps its layout default.
        if (KrDashboardFreeRedeemFragment.psychicsList != null && KrDashboardFreeRedeemFragment.psychicsList.size() > 0) {
            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                @Override
                public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                    // For an nmo customer the NMO popup is shown and none of the dialog's views
                    // are filled.
                    if (paySettingResponseModel.nmo){
                        nmoAlertPopUp.alertShow();

                    }else {
                        if (paySettingResponseModel != null) {
                            // Loads the sixth URL of the psychic's images list, so that list needs
                            // at least six entries or get(5) throws.
                            Picasso.with(getContext())
                                    .load(psychicListResponseModel.images.get(5))
                                    .placeholder(R.drawable.psychicimg_blank)
                                    .error(R.drawable.psychicimg_blank)
                                    .centerCrop()
                                    .noFade()
                                    .fit()
                                    .into(lkr_dialog_circular_iv_psychic);
                            double actual_dollor = paySettingResponseModel.dollarBalance;
                            // kermaPoint is an int, so this division truncates before widening:
                            // 1,260 points gives 50 and is shown as "$50.00", dropping the
                            // remaining 10 points.
                            double redim_curr = TwilioApplication.kermaPoint / 25;
                            double actual_dollor_while_calling_api = paySettingResponseModel.dollarBalance;
                            int dollr = TwilioApplication.kermaPoint / 25;
                            setQueue();
                            // The point count is formatted with US grouping, so 1260 appears as
                            // "1,260 points".
                            String re_curr = "Your <b>" + NumberFormat.getNumberInstance(Locale.US).format(TwilioApplication.kermaPoint) + " points</b> have been redeemed\n for <b>$" + String.format("%.2f", redim_curr) + "!</b>";
                            current_acco_bal_val.setText(Html.fromHtml(re_curr));
                            offerList_msg_cb.setText(psychicListResponseModel.lineName + " is on a call.");
                            // The new balance is shown as availableDollarBalance from the server,
                            // not worked out from the redeemed points.
                            tv_new_ac_balance_cb.setText("$" + String.format("%.2f", paySettingResponseModel.availableDollarBalance));
                            tv_place_in_q_label.setText("Your place in queue");
                            lkr_tv_name_cb.setText(psychicListResponseModel.lineName);
                            lkr_tv_Price_cb.setText("$" + String.format("%.2f", (psychicListResponseModel.customerPrice)) + "/min");
                            // Free minutes use psychicListResponseModel.customerPrice, the same
                            // price shown on the price line above.
                            lkr_txt_call_rate.setText(calculateFreeMinute(TwilioApplication.kermaPoint, psychicListResponseModel.customerPrice) + " mins free");

                            // Status text is chosen by priority: OnCall on either status gives "on
                            // a call", then OnBreak gives "on a break". When neither holds and one
                            // status is Available, the result is "offline" if the other status is
                            // offline and "online" otherwise. When nothing matches, the "on a
                            // call" text set above remains.
                            if (psychicListResponseModel.lineStatus.equalsIgnoreCase("OnCall")||
                                    psychicListResponseModel.lineStatus.equalsIgnoreCase("OnBreak")||
                                    psychicListResponseModel.chatStatus.equalsIgnoreCase("OnCall")||
                                    psychicListResponseModel.chatStatus.equalsIgnoreCase("OnBreak")){
                                if (psychicListResponseModel.lineStatus.equalsIgnoreCase("OnCall")||
                                        psychicListResponseModel.chatStatus.equalsIgnoreCase("OnCall")){
                                    offerList_msg_cb.setText(psychicListResponseModel.lineName + " is on a call.");

                                }else if (psychicListResponseModel.lineStatus.equalsIgnoreCase("OnBreak")||
                                        psychicListResponseModel.chatStatus.equalsIgnoreCase("OnBreak")){
                                    offerList_msg_cb.setText(psychicListResponseModel.lineName + " is on a break.");
                                }
                            }else if (psychicListResponseModel.lineStatus.equalsIgnoreCase("Available")
                                    ||psychicListResponseModel.chatStatus.equalsIgnoreCase("Available")
                            ){
                                if (psychicListResponseModel.lineStatus.equalsIgnoreCase("OnCall")||
                                        psychicListResponseModel.chatStatus.equalsIgnoreCase("OnCall")){
                                    offerList_msg_cb.setText(psychicListResponseModel.lineName + " is on a call.");
                                }else if (psychicListResponseModel.lineStatus.equalsIgnoreCase("OnBreak")||
                                        psychicListResponseModel.chatStatus.equalsIgnoreCase("OnBreak")){
                                    offerList_msg_cb.setText(psychicListResponseModel.lineName + " is on a break.");
                                }else if (psychicListResponseModel.lineStatus.equalsIgnoreCase("offline")||
                                        psychicListResponseModel.chatStatus.equalsIgnoreCase("offline")){
                                    offerList_msg_cb.setText(psychicListResponseModel.lineName + " is offline.");
                                }else {
                                    offerList_msg_cb.setText(psychicListResponseModel.lineName + " is online.");
                                }
                            }else if (psychicListResponseModel.lineStatus.equalsIgnoreCase("offline")||
                                    psychicListResponseModel.chatStatus.equalsIgnoreCase("offline")){
                                offerList_msg_cb.setText(psychicListResponseModel.lineName + " is offline.");
                            }

                            // gender true selects "his", false selects "her".
                            if (psychicListResponseModel.gender) {
                                offerList_msg1.setText("You have been added to his callback queue.");
                            } else {
                                offerList_msg1.setText("You have been added to her callback queue.");
                            }


                            // Clears the shared point count once it has been shown and used for
                            // the free-minute figure; both of those reads above must come before
                            // this line.
                            TwilioApplication.kermaPoint = 0;

                        }
                    }
                }

                @Override
                public void isNmoUser(boolean b) {

                }
            });
        }

    }

    /**
     * Splits minutes into hours and remainder, for example 135 gives "2 hr 15 mins" and 45 gives
     * "0 hr 45 mins".
     */
    public String getTimeTxt(int min) {
        String hrs = "";
        if (min < 60) {
            hrs = "0 hr" + " " + min + " mins";
        } else {
            hrs = (min / 60) + " hr" + " " + (min % 60) + " mins";
        }

        return hrs;
    }

    /**
     * Resets every slot to the waiting icon, then marks the first peopleInQueue slots as occupied
     * and slot customerPlaceInQueue-1 as the customer's own. For example, 3 people with place 2
     * marks slots 0 to 2 occupied and slot 1 as yours. When both counts are 0, slot 0 is marked as
     * yours. Each later load into the same view replaces an earlier one.
     */
    public void setQueue() {
        for (int i = 0; i < queue_img.length; i++) {
            Picasso.with(mContext).load(R.drawable.queue_wait).into(queue_img[i]);
        }
        for (int i = 0; i < queue_img.length; i++) {
            if (psychicListResponseModel != null && i <= psychicListResponseModel.peopleInQueue - 1) {
                Picasso.with(mContext).load(R.drawable.queue_ppl_in_que).into(queue_img[i]);
            }
            if (psychicListResponseModel != null) {
                if (i == psychicListResponseModel.customerPlaceInQueue - 1 && psychicListResponseModel.customerPlaceInQueue != 0) {
                    Picasso.with(mContext).load(R.drawable.queue_your_position).into(queue_img[i]);
                } else if (psychicListResponseModel.customerPlaceInQueue == psychicListResponseModel.peopleInQueue && psychicListResponseModel.customerPlaceInQueue == 0) {
                    Picasso.with(mContext).load(R.drawable.queue_your_position).into(queue_img[0]);
                }
            }
        }
    }


    /**
     * Converts points to dollars at 25 per dollar and then to whole minutes at the given price.
     * The result is "0" unless there are more than 25 points and the dollars exceed five minutes'
     * cost. For example, 2,500 points at 3.99 gives 100 dollars, which is over 19.95, so 25.06 is
     * truncated to "25". With 500 points at 4.99, 20 dollars is not over 24.95, so it returns "0".
     */
    public String calculateFreeMinute(double amountAvailable, double perMinuteMoney) {
        double numberOfMinute = 0d;
        if (amountAvailable > 25d) {
            amountAvailable = amountAvailable / 25d;
            if (amountAvailable > perMinuteMoney * 5d) {
                numberOfMinute = amountAvailable / perMinuteMoney;
            }
        }
        return String.valueOf((int) numberOfMinute);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The cancel request is sent only when the customer taps Ok on this alert. The
                // dialog is then dismissed straight away, without waiting for the request to
                // finish.
                new AppDialog((Activity) mContext)
                        .showAlertDialog("Callback Cancelled",
                                "Your callback with " + psychicListResponseModel.lineName + " has been cancelled at your request.",

                                "Ok",
                                "",
                                new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {
                                        cancelCallback();
                                        dismiss();
                                    }
                                }, false);
                break;
            case R.id.lkr_close_icon:
                // Hides any progress bar still showing, for example from a cancel request that has
                // not finished.
                if (progressBarHandler != null) {
                    progressBarHandler.hide();
                }
                // Broadcasts the "UpdateData" action so receivers registered for it can refresh
                // before the dialog closes.
                Intent intent = new Intent("UpdateData");
                mContext.sendBroadcast(intent);
                dismiss();
                break;

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        // position is the spinner index and is used directly as an index into countryList.
        if (TwilioApplication.countryList.size() != 0) {
            mPhoneCountry = TwilioApplication.countryList.get(position).countryCode;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public interface OnButtonClick {
        public void onButtonClick(int position, String from, String to);
    }


    /**
     * Public entry point for the private cancel request.
     */
    public void cancelCallback() {
        cancelCallbacks();
    }

    private void cancelCallbacks() {
        // The progress bar is hidden in both onSuccess and onFailure.
        progressBarHandler.show();
        // The request pairs the logged-in user id from stored tokens with this dialog's
        // callbackId.
        CancelCallBackReqModel cancelCallBackReqModel = new CancelCallBackReqModel(AppPreferences.getTokens(mContext).userId,
                callbackId);

        CancelCalbackRequest.getInstance().removeCallback(mContext, cancelCallBackReqModel,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            progressBarHandler.hide();
                            // After a successful cancel, the shared fund-available flag is
                            // cleared.
                            sharedPreference.setIsFundavailable(false);
                            dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, VolleyError error) {
                        progressBarHandler.hide();
                        // On failure the dialog stays open and an alert offers only Ok, which does
                        // nothing, so the customer can try cancelling again.
                        new AppDialog((Activity) mContext)
                                .showAlertDialog("Callback Not Cancelled",
                                        "Your callback with " + psychicListResponseModel.lineName + " could not be cancelled. Please try again.",
                                        "Ok",
                                        "",
                                        new ChatFragment.OnAlertOkClick() {
                                            @Override
                                            public void onClick() {
                                            }
                                        }, false);
                    }
                });
    }

}
