/*
 * Starts a customer's live chat or direct message with a psychic, and handles the low-funds
 * payment that may come before it. reserveChat chooses a path from the chat platform id. It either
 * looks up the id, opens a web chat directly, or sends a reservation whose error code leads to a
 * chat start, a dialog or the insufficient-funds flow. The instance from getInstance keeps the
 * context, customer, psychic and reservation data in fields, and the async callbacks read them
 * back later, so init must run with an Activity first. A successful one-time payment, a resolved
 * platform id and isSuccess(true) all call reserveChat again, while startChat and startChat2 open
 * WeChatActivity and finish the current Activity.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.SegmentHelper.SegmentEventTracking;
import com.jalneno.customerapp.activities.AddFundActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.PsychicMatchResultActivity;
import com.jalneno.customerapp.activities.WeChatActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.FirebasePurchaseEventDetails;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.GetPsychicStatusRequestModel;
import com.jalneno.customerapp.models.request_model.OneTimePaymentRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.request_model.ReserveChatRequestModel;
import com.jalneno.customerapp.models.request_model.StartChatRequestModel;
import com.jalneno.customerapp.models.response_model.OneTimePaymentResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.ReserveChatResponseModel;
import com.jalneno.customerapp.models.response_model.StartChatResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicStatusRequest;
import com.jalneno.customerapp.requests.OneTimePaymentRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.requests.ReserveChatRequest;
import com.jalneno.customerapp.requests.StartChatRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Flow state lives in fields rather than parameters, because each server reply arrives in a
 * separate callback that must know which psychic, reservation, chat type and price it belongs to.
 */
public class AppChatFlowType {

    /**
     * alert_type and alert_selection hold the insufficient-funds alert type and the label of the
     * tapped button; the tracking methods at the end of the class read them.
     */
    public String alert_type, alert_selection;
    private ProgressBarHandler progressBarHandler;
    /**
     * Any value other than 1 or 2, including the default 0, means the platform is unknown, so
     * reserveChat asks getPsychicStatus first. Each reservation attempt and startChat2 reset it to
     * 0, so every later reserveChat call queries the status again.
     */
    private int mChatPlatfromId;
    /**
     * This flag is set to true when any payment reply arrives. isAnyAction is set once "Add now"
     * is tapped, and lowFundCancel when Cancel is tapped.
     */
    boolean isPaymentComplemented;
    boolean isAnyAction;
    boolean lowFundCancel;
    private SharedPreference sharedPreference;
    private Context context;
    /**
     * paymentType is the payment kind sent in the one-time payment request. typePayment and
     * payment are the method label and the amount string that the deposit analytics in
     * getPsychicDetails use.
     */
    private String mCustomerId, mDeviceId, mReservationId, url, paymentType, typePayment, payment;
    /**
     * volatile, so a thread that sees a non-null reference in getInstance also sees a fully
     * constructed object.
     */
    private volatile static AppChatFlowType mSingleInstance = null;
    private Bundle bundle;
    /**
     * mSessionId and mRequestId come from the start-chat reply; mRequestId stays 0 until a chat
     * has started. It is sent with one-time payments and to the Add Funds screen. A platform id
     * equal to CHAT_2_ENUM can route a live chat to startChat2.
     */
    private int mSessionId, mRequestId, CHAT_2_ENUM = 2;
    /**
     * These are static, so reserveChat's this.x assignments write shared class-wide values;
     * retries and startChat read them back.
     */
    private static String mExtId, mPsychicName, mCustomerPrice;


    public FirebaseEventHandler mFirebaseEventHandler;

    /**
     * Kept as a double, but it is cast back to float whenever reserveChat is re-entered, and it is
     * passed as is to the Add Funds screen.
     */
    double mBasePrice;

    /**
     * The constructor throws once a shared instance exists. A direct construction before the first
     * getInstance call still succeeds.
     */
    public AppChatFlowType() {
        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Must run before any other method, since every path uses context, progressBarHandler and
     * sharedPreference. Many steps cast context to Activity, so an Activity must be passed.
     * mCustomerId is read once here, but reserveChat and other calls re-read the user id per
     * request.
     */
    public void init(Context context) {
        this.context = context;
        progressBarHandler = new ProgressBarHandler(context);
        sharedPreference = new SharedPreference(context);
        mFirebaseEventHandler = new FirebaseEventHandler();
        // The ANDROID_ID is stored as the device id for the start-chat request.
        mDeviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // One Bundle is reused for all logged events; each putString of "eventMessage" replaces
        // the value from the previous event.
        bundle = new Bundle();
        mCustomerId = AppPreferences.getTokens(context).userId;
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from creating two instances.
     */
    public static AppChatFlowType getInstance() {
        if (mSingleInstance == null) {
            synchronized (AppChatFlowType.class) {
                if (mSingleInstance == null) mSingleInstance = new AppChatFlowType();
            }
        }
        return mSingleInstance;
    }

    /**
     * Only called from reserveChat when the platform id is unknown. On success it stores the first
     * entry's chatPlatformID and calls reserveChat again, which now takes one of the known
     * branches. An id other than 1 or 2, a missing or empty data list, or a failed request ends
     * the flow with no retry, hides the progress bar shown by reserveChat and shows an error.
     */
    private void getPsychicStatus(final String mExtId, final boolean isRealTime) {
        // The status lookup is keyed by the psychic's ext id and the current user id, both of
        // which the server needs to report that psychic's chat platform.
        final GetPsychicStatusRequestModel requestModel = new GetPsychicStatusRequestModel(mExtId,
                AppPreferences.getTokens(context).userId);
        GetPsychicStatusRequest.getInstance().send(context, requestModel, new Listener<GetPsychicStatusResponseModel>() {
            @Override
            public void onSuccess(GetPsychicStatusResponseModel response) {
                // A null or empty list gives no platform to choose, so the flow ends with the
                // generic error instead of looping back.
                if (response.data != null && !response.data.isEmpty()) {
                    List<GetPsychicStatusResponseModel.DataBean> data = response.data;
                    mChatPlatfromId = data.get(0).chatPlatformID;
                    if (mChatPlatfromId != 1 && mChatPlatfromId != 2) {
                        showPsychicStatusError();
                        return;
                    }
                    // This uses the static fields that reserveChat just stored, not the shadowing
                    // parameter. mChatPlatfromId is now 1 or 2, so the next pass takes a known
                    // branch. For example, id 2 on a live chat with the saved preference 2 goes to
                    // startChat2, and id 1 sends a reservation.
                    reserveChat(isRealTime, AppChatFlowType.mExtId, mPsychicName, mCustomerPrice, (float) mBasePrice);
                } else {
                    showPsychicStatusError();
                }
            }
            @Override
            public void onFailure(int statusCode, VolleyError error) {
                showPsychicStatusError();
            }
        });
    }

    /**
     * Hides the progress bar that reserveChat showed, then shows a server error whose OK button
     * does nothing more.
     */
    private void showPsychicStatusError() {
        progressBarHandler.hide();
        showAlertDialog("Server Unresponsive", context.getString(R.string.normal_er_body),
                context.getString(R.string.dialog_ok), "", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                    }
                }, false);
    }

    /**
     * Stores its arguments in fields so that later callbacks (status lookup, payment success,
     * isSuccess) can call it again with the same psychic and price. For example, a first call with
     * an id of 0 queries the status; if the reply is 1, the retry sends a "RealTime" or
     * "DirectMessage" reservation.
     */
    public void  reserveChat(final boolean isRealTime, String mExtId, String mPsychicName, String mCustomerPrice, float mBasePrice) {
        // These assignments go through this but write the static fields.
        this.mExtId = mExtId;
        this.mPsychicName = mPsychicName;
        this.mCustomerPrice = mCustomerPrice;
        this.mBasePrice = mBasePrice;

        // The progress bar shown here is hidden by the reservation's onSuccess or by
        // showPsychicStatusError; startChat2 finishes the Activity instead of hiding it.
        progressBarHandler.showWithOutHideKeyboard();
        /*  Processing chat */
        if (mChatPlatfromId != 1 && mChatPlatfromId != 2) {
            getPsychicStatus(mExtId, isRealTime);
        } else if (mChatPlatfromId == CHAT_2_ENUM && isRealTime && sharedPreference.getChatPlatformID() == 2) {
            startChat2(mExtId, mPsychicName);
        } else {
            // The id is reset before the request, so the next reserveChat, such as the retry after
            // a payment, looks up the platform again.
            mChatPlatfromId = 0;
            String chatType = isRealTime ? "RealTime" : "DirectMessage";
            final ReserveChatRequestModel requestModel = new ReserveChatRequestModel(AppPreferences.
                    getTokens(context).userId, mExtId, chatType);
            ReserveChatRequest.getInstance().send(context, requestModel, new Listener<ReserveChatResponseModel>() {
                @Override
                public void onSuccess(ReserveChatResponseModel response) {
                    Log.e("ErrorCode", String.valueOf(response.errorCode));
                    progressBarHandler.hide();
                   // result is null when the server made no charge. An "AUTO CHARGE" offer means
                   // funds were charged during the reservation, so a purchase event is logged
                   // before the error code is handled.
                   if (response.result != null && response.result.offerName.equalsIgnoreCase("AUTO CHARGE")) {
                       /*Mixpanel Event key values for sending data*/
                       TwilioApplication.get().getKountSessionId();
                       List<String> key_Value_arrayList = new ArrayList<>();
                       key_Value_arrayList.add("funds_added");
                       key_Value_arrayList.add("amount_charged");

                       List<String> Value_arrayList = new ArrayList<>();
                       Value_arrayList.add("" + response.result.amount);
                       Value_arrayList.add("" + response.result.amountToCharge);

                       FirebasePurchaseEventDetails firebasePurchaseEventDetails = new FirebasePurchaseEventDetails();
                       firebasePurchaseEventDetails.setUser_type(new MixpanelGlobalEvents(context).setUserType());
                       firebasePurchaseEventDetails.setCurrency(IntEnum.Currency);
                       firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                       firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                       firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                       firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                       firebasePurchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                       firebasePurchaseEventDetails.setPayment_cta(IntEnum.Payment_CTA_Add_Fund);
                       // The new balance is the stored balance string parsed as a double plus the
                       // charged amount. For example, "20.00" plus 25.0 gives "45.0".
                       firebasePurchaseEventDetails.setNew_amount("" + String.valueOf(Double.parseDouble(sharedPreference.getAccountBalance()) + (response.result.amount)));
                       firebasePurchaseEventDetails.setAdded_amount("" + String.valueOf(response.result.amount));
                       firebasePurchaseEventDetails.setTransaction_id(String.valueOf(response.result.transactionId));
                       firebasePurchaseEventDetails.setPayment_frequency("auto-reload");
                       firebasePurchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                       firebasePurchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                       firebasePurchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                       firebasePurchaseEventDetails.setPrice("" + String.valueOf(response.result.amountToCharge));
                       firebasePurchaseEventDetails.setPayment_type(paymentType);
                       firebasePurchaseEventDetails.setPackage_typ(new GetPackageType().getPackagename(""));
                       firebasePurchaseEventDetails.setQuantity(IntEnum.Quantity);
                       firebasePurchaseEventDetails.setCoupon("");

                       // The purchase event is reported in USD with the transaction id and the
                       // added amount, along with the detail object built above.
                       Logs.purchaseEvent(context, "USD", response.result.transactionId, response.result.amount,
                               "add_funds", AppPreferences.getTokens(context).userId, "",
                               firebasePurchaseEventDetails);
                   }

                    // The server's error code decides the next step. Only code 0 stores a
                    // reservation; codes 104, 106 and 107 still start a direct message without
                    // storing a new id.
                    switch (response.errorCode) {
                        case 0: {
                            // startChat sends this id. A live chat logs the confirm event before
                            // starting.
                            mReservationId = response.reservationID;
                            if (isRealTime){
                                mFirebaseEventHandler.getmFirebaseAnalytics(context).logEvent("chat_confirm", bundle);
                                bundle.putString("eventMessage", "chat_confirm");
                                Logs.logEvent(context, bundle);
                            }
                            startChat(isRealTime);
                            break;
                        }
                        // A missed chat shows the overlay only for live chats. A direct message
                        // with this code ends here without any message.
                        case 101: {
                            if (isRealTime) {
                                WebMissedChatOverlay mWebMissedChatOverlay = new WebMissedChatOverlay(context,
                                        isRealTime, "", mPsychicName);
                                mWebMissedChatOverlay.show();
                                if (context != null) {
                                    KeyBoardUtils.hideKeyboard((Activity) context);
                                }
                            }
                            break;
                        }
                        // Both low-funds codes open the insufficient-funds choice; the false means
                        // a chat will be reserved again after paying.
                        case 102:
                        case 103: {
                            onInsufficientFund(isRealTime, false);
                            break;
                        }
                        // A live chat gets an alert naming the psychic, while a direct message is
                        // started anyway.
                        case 104: {
                            if (isRealTime) {
                                CustomAlertDialog.getInstance().show(context, mPsychicName);
                            } else {
                                startChat(isRealTime);
                            }
                            break;
                        }
                        // A live chat shows the server's own message. A direct message explains
                        // that the psychic must reply first.
                        case 105: {
                            if (isRealTime) {
                                showAlertDialog("Message", response.errorMessage, context.getString(R.string.dialog_ok),
                                        "Cancel", new ChatFragment.OnAlertOkClick() {
                                            @Override
                                            public void onClick() {
                                            }
                                        }, false);
                            } else {
                                showAlertDialog("Awaiting Psychic Reply", "You must wait for " + mPsychicName + " to reply before you can send another message.",
                                        context.getString(R.string.dialog_ok), "", new ChatFragment.OnAlertOkClick() {
                                            @Override
                                            public void onClick() {
                                            }
                                        }, false);
                            }

                            break;
                        }
                        // A live chat shows the server's message, while a direct message proceeds
                        // to startChat.
                        case 106:
                        case 107: {
                            if (isRealTime) {
                                showAlertDialog("Message", response.errorMessage, context.getString(R.string.dialog_ok),
                                        "Cancel", new ChatFragment.OnAlertOkClick() {
                                            @Override
                                            public void onClick() {
                                            }
                                        }, false);
                            } else {
                                startChat(isRealTime);
                            }
                            break;
                        }
                        // Code 108 opens the limit popup with false, the same flag oneTimePayment
                        // uses for the "exceeded your purchase limit" reason; codes 109 and 110
                        // use true.
                        case 108: {
                            if (context != null)
                            AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp((Activity) context, false);
                            break;
                        }
                        case 109:
                        case 110: {
                            if (context != null)
                                AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp((Activity) context, true);
                            break;
                        }
                        // Any other code shows the generic server error.
                        default: {
                            if (context != null)
                                showAlertDialog("Server Unresponsive", context.getString(R.string.normal_er_body),
                                        context.getString(R.string.dialog_ok), "", new ChatFragment.OnAlertOkClick() {
                                            @Override
                                            public void onClick() {

                                            }
                                        }, false);
                            break;
                        }
                    }
                }

                // On a failed request the progress bar stays visible until the user taps OK in the
                // timeout dialog.
                @Override
                public void onFailure(int statusCode, VolleyError error) {
                    showAlertDialog("Server Unresponsive", "Could not connect to the psychic. the request time out",
                            context.getString(R.string.dialog_ok), "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                    progressBarHandler.hide();
                                }
                            }, false);
                }
            });
        }
    }

    /**
     * Wraps AppDialog with context cast to Activity. okClick is invoked without a null check, so
     * callers always pass a listener, even one that does nothing.
     */
    private void showAlertDialog(String title, String msg, String okBtn, String cancelBtn, final ChatFragment.OnAlertOkClick okClick, boolean isCancel) {
        AppDialog appDialog = new AppDialog((Activity) context);
        appDialog.showAlertDialog(title, msg, okBtn, cancelBtn, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                okClick.onClick();
            }
        }, false);
    }

    /**
     * Offers to add ten times the per-minute customer price, but never less than 50. For example,
     * "3.99" gives 39.9, which is raised to 50, and "7.99" gives 79.9, shown as "Add $79.90 Now".
     * mCustomerPrice must parse as a float, or Float.valueOf throws.
     */
    private void onInsufficientFund(final boolean isRealTime, final boolean isPayOnly) {
        alert_type = "insufficient funds";
        isAnyAction = false;
        isPaymentComplemented = false;
        float cPrice = Float.valueOf(mCustomerPrice);
        cPrice = cPrice * 10;
        if (cPrice < 50) {
            cPrice = 50;
        }
        final float price = cPrice;
        if (isRealTime) {
            // The event name depends on the chat type: chat_add_now for a live chat,
            // message_add_now for a direct message.
            bundle.putString("eventMessage", "chat_add_now");
            Logs.logEvent(context, bundle);
        } else {
            bundle.putString("eventMessage", "message_add_now");
            Logs.logEvent(context, bundle);
        }

        // The reading type and status are stored both locally and in StaticVarUtils, because the
        // analytics in oneTimePayment's success dialog read the static copies later.
        String reading_type = "";
        String reading_satus = "";
        if (isRealTime) {
            reading_type = "chat";
            StaticVarUtils.reading_type = "chat";

            reading_satus = "live";
            StaticVarUtils.reading_satus = "live";
        } else {
            reading_type = "DM";
            StaticVarUtils.reading_type = "DM";

            reading_satus = "pending";
            StaticVarUtils.reading_satus = "pending";
        }

        // The key and value lists are matched by index, so both must keep the same order and
        // length.
        List<String> key_Value_arrayList = new ArrayList<>();
        key_Value_arrayList.add("reading_type");
        key_Value_arrayList.add("reading_status");
        key_Value_arrayList.add("notification_type");
        key_Value_arrayList.add("notification_location");
        key_Value_arrayList.add("notification_text");
        key_Value_arrayList.add("source_type");

        List<String> Value_arrayList = new ArrayList<>();
        Value_arrayList.add(reading_type);//chat or direct-message
        Value_arrayList.add(reading_satus);//pending or live
        Value_arrayList.add("popup");
        Value_arrayList.add("Chat Screen");
        Value_arrayList.add("low funds");
        Value_arrayList.add("app android");
        new MixPanelEventHandling().SetEventForMixPanel("Insufficient_Funds_Notification", key_Value_arrayList, Value_arrayList);

        // The button order sets the positions handled below: 0 pays now, 1 opens Add Funds and 2
        // cancels.
        List<String> arrayList = new ArrayList<>();
        arrayList.add("Add $" + String.format("%.2f", price) + " Now");
        arrayList.add("Go to Add Funds");
        arrayList.add("Cancel");
        AppDialog dialogHelper = new AppDialog((Activity) context, arrayList, "Insufficient Funds",
                "You must add funds to your account balance for this reading.", new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int pos) {
                switch (pos) {
                    // Pays the computed price at once. isPayOnly is passed through, and
                    // reserveChat always calls this flow with false.
                    case 0: {
                        alert_selection = "add $x now";
                        isAnyAction = true;
                        if (isPayOnly) {
                            oneTimePayment(price, isRealTime, true, false);
                        } else {
                            oneTimePayment(price, isRealTime, false, false);
                        }
                        break;
                    }
                    // Opens the Add Funds screen with request code 103 and the chat details;
                    // Integer.valueOf requires the ext id to be numeric. isSuccess is the public
                    // entry that retries the reservation afterwards.
                    case 1: {
                        alert_selection = "go to add funds";
                        StaticVarUtils.isforwebchat = true;
                        IntEnum.ExtIdFromGotoAddFundClick = String.valueOf(mExtId);
                        Intent intent = new Intent(context, AddFundActivity.class);
                        intent.putExtra("tag", "from_chat");
                        intent.putExtra("chatRequestId", mRequestId);
                        intent.putExtra("extId", Integer.valueOf(mExtId));
                        intent.putExtra("mBasePrice", mBasePrice);
                        intent.putExtra("isCallHandler", false);
                        intent.putExtra("isFromBio", false);
                        ((Activity) context).startActivityForResult(intent, 103);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                        break;
                    }
                    // Cancel only records the choice and logs an event; the reservation is not
                    // retried.
                    case 2: {
                        alert_selection = "cancel";
                        lowFundCancel = true;
                        if (isRealTime) {
                            bundle.putString("eventMessage", "chat_add_cancel");
                            Logs.logEvent(context, bundle);
                        } else {
                            bundle.putString("eventMessage", "message_add_cancel");
                            Logs.logEvent(context, bundle);
                        }
                        break;
                    }
                }
                // After any button, tracking depends on the popup identifier. The psychic-match
                // screen logs viewed and then tapped, in that order, because
                // Alert_Tapped_Insufficent checks the marker that Alert_Viewed sets.
                if (StaticVarUtils.callbackPopUpIdentifier.equalsIgnoreCase("Psychic Match Screen")) {
                    Alert_Viewed();
                    Alert_Tapped_Insufficent();
                } else
                    AlertTapped(alert_selection);

            }
        });
        dialogHelper.show();

        // An extra alert-viewed event is sent when the user arrived from the psychic-match tier
        // path after adding funds.
        if (PsychicMatchResultActivity.isFromAddFund && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("Psychic tier")) {
            new MixpanelGlobalEvents(context).Alert_Viewed(null, MixPanelDataFields.AlertType.insufficient_funds.toString(), MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(), MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(), null);
        }
    }

    /**
     * The request type is PayPal only when PayPal is set and no card is. Success shows a dialog
     * whose OK logs analytics and calls reserveChat again, so the chat is retried with the new
     * funds. A failed request only hides the progress bar.
     */
    private void oneTimePayment(final float amount, final boolean isRealTime, boolean isPayOnly, final boolean isAltPayment) {
        progressBarHandler.showWithOutHideKeyboard();
        if (sharedPreference.getIsPaypal() && !sharedPreference.getIsCard()) {
            paymentType = "PayPal";
        } else {
            paymentType = "Onetime";
        }

        /*Segment Events*/
        if (sharedPreference.getPaymentID() == 1) {//credit card
            typePayment = "credit card";
        } else if (sharedPreference.getPaymentID() == 2) {
            // paypal
            typePayment = "PayPal";
        } else {//Alt payments
            typePayment = "unknown";
        }

        // Integer.valueOf requires a numeric ext id. mRequestId is 0 unless a chat was started
        // earlier in this flow.
        OneTimePaymentRequestModel requestModel = new OneTimePaymentRequestModel(amount, mCustomerId, 0,
                paymentType, mRequestId, Integer.valueOf(mExtId));
        OneTimePaymentRequest.getInstance().send(context, requestModel, new Listener<OneTimePaymentResponseModel>() {
            @Override
            public void onSuccess(final OneTimePaymentResponseModel response) {
                // Set on any reply, whether or not the payment succeeded.
                isPaymentComplemented = true;
                progressBarHandler.hide();
                if (response.isSuccess) {
                    showAlertDialog("Payment Success", "Funds were successfully applied to your account.", context.getString(R.string.dialog_ok),
                            "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                    Logs.setMixpanelNCStep2();
                                    // If the formatter returns "0.00", payment is stored as an int
                                    // string, otherwise as the float string, for example "50.0".
                                    // getPsychicDetails later parses it with Double.parseDouble.
                                    if (DecimalValueFormate.getInstance().getFloatDecimalValueFormate(amount).toString().equalsIgnoreCase("0.00"))
                                        payment = String.valueOf((int) amount);
                                    else
                                        payment = String.valueOf(amount);
                                    // payment is assigned just above because the async deposit
                                    // analytics started here read it.
                                    getPsychicDetails(mExtId, response);

                                    List<String> key_Value_arrayList = new ArrayList<>();
                                    key_Value_arrayList.add("reading_type");
                                    key_Value_arrayList.add("reading_status");
                                    key_Value_arrayList.add("CTA_type");
                                    key_Value_arrayList.add("CTA_text");
                                    key_Value_arrayList.add("CTA_location");
                                    key_Value_arrayList.add("funds_added");
                                    key_Value_arrayList.add("source_type");

                                    List<String> Value_arrayList = new ArrayList<>();
                                    Value_arrayList.add(StaticVarUtils.reading_type);//chat or direct-message
                                    Value_arrayList.add(StaticVarUtils.reading_satus);//pending or live
                                    Value_arrayList.add("button");
                                    Value_arrayList.add(StaticVarUtils.reading_type.equalsIgnoreCase("DM") ? "Message" : (StaticVarUtils.reading_type.equalsIgnoreCase("chat") ? "chat now" : ""));
                                    Value_arrayList.add("Chat Screen");
                                    Value_arrayList.add("" + response.result.amount);
                                    Value_arrayList.add("app android");
                                    new MixPanelEventHandling().SetEventForMixPanel("Insufficient_Funds_CTA", key_Value_arrayList, Value_arrayList);

                                    // mChatPlatfromId was reset to 0 by the earlier attempt, so
                                    // this retry goes through getPsychicStatus again.
                                    reserveChat(isRealTime, mExtId, mPsychicName, mCustomerPrice, (float) mBasePrice);
                                }
                            }, false);

                    /*Mixpanel Event key values for sending data*/
                    FirebasePurchaseEventDetails firebasePurchaseEventDetails = new FirebasePurchaseEventDetails();
                    firebasePurchaseEventDetails.setUser_type(new MixpanelGlobalEvents(context).setUserType());
                    firebasePurchaseEventDetails.setCurrency(IntEnum.Currency);
                    firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                    firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                    firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                    firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                    firebasePurchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                    firebasePurchaseEventDetails.setPayment_cta("add now");
                    firebasePurchaseEventDetails.setAdded_amount(String.valueOf(response.result.amount));
                    firebasePurchaseEventDetails.setTransaction_id(String.valueOf(response.result.transactionId));
                    // Same balance sum as the auto-charge event: the stored balance plus the
                    // amount just added.
                    firebasePurchaseEventDetails.setNew_amount(String.valueOf(Double.parseDouble(sharedPreference.getAccountBalance()) + (response.result.amount)));
                    firebasePurchaseEventDetails.setPayment_frequency(IntEnum.Payment_frequency_Pre_pay);
                    firebasePurchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                    firebasePurchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                    firebasePurchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                    firebasePurchaseEventDetails.setPrice(String.valueOf(response.result.amountToCharge));
                    firebasePurchaseEventDetails.setPayment_type(paymentType);
                    firebasePurchaseEventDetails.setPackage_typ(new GetPackageType().getPackagename(""));
                    firebasePurchaseEventDetails.setQuantity(IntEnum.Quantity);
                    firebasePurchaseEventDetails.setCoupon("");

                    Logs.purchaseEvent(context, "USD", response.result.transactionId, response.result.amount,
                            "add_funds", AppPreferences.getTokens(context).userId, "",
                            firebasePurchaseEventDetails);
                } else {
                    // Any non-empty reason opens the limit popup. The exact reason "You have
                    // exceeded your purchase limit." (case ignored) uses false and other reasons
                    // use true; with no reason, a deposit-failed dialog appears whose button does
                    // nothing more.
                    if (!Validation.isEmptyString(response.reason)) {
                        if (response.reason.equalsIgnoreCase("You have exceeded your purchase limit.")) {
                            if (context != null)
                            AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp((Activity) context, false);
                        } else {
                            if (context != null)
                            AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp((Activity) context, true);
                        }
                    } else
                        showAlertDialog("Deposit Failed", "There is a problem with your payment method. Tap Okay to go to Payment Settings ", "Okay",
                                " Cancel", new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {

                                    }
                                }, false);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // A failed request only hides the progress bar; no message is shown.
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Fetches the psychic bio and then the customer details to report the deposit. Karma points
     * earned are the new total minus tempKr; for example, 120 before and 150 after gives 30. The
     * difference goes through Math.abs. If the bio request fails, nothing is reported.
     */
    private void getPsychicDetails(String psychic_id, final OneTimePaymentResponseModel oneTimePaymentResponseModel) {
        String request_id = AppPreferences.getTokens(context).userId;
        PsychicBioRequestModel requestModel = new PsychicBioRequestModel(psychic_id + "", request_id);
        PsychicBioRequest.getInstance().send(context, requestModel, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(final PsychicBioResponseModel response) {
                if (response != null) {
                    // The karma total is read before the customer-detail request, so the
                    // difference reflects points granted by this deposit.
                    final int tempKr = sharedPreference.getKarmaPoints();
                    new CustomerGetDetailAPI((Activity) context).getCustomerDetail(new onAPIResponse() {
                        @Override
                        public void isNmoUser(boolean isNmoMember) {
                            //no use
                        }

                        @Override
                        public void getCustDetailResponse(PaySettingResponseModel getCustomerDetailResponseModel) {
                            if (getCustomerDetailResponseModel != null) {
                                // Karma members report their point difference and tier; other
                                // customers report an empty tier and 0 points.
                                if (getCustomerDetailResponseModel.isKarmaMember) {
                                    final int krDiff = getCustomerDetailResponseModel.karmaPoints - tempKr;
                                    new MixpanelGlobalEvents(context).Funds_Deposited_FE(response, IntEnum.payment_processor,
                                            "add now", typePayment, "pre-pay", payment, "$" +
                                                    String.valueOf(oneTimePaymentResponseModel.allowance.customerBalance), "unknown",
                                            "$" + payment, "", String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type,
                                            String.valueOf(Math.abs(krDiff)), getCustomerDetailResponseModel.krTier);
                                    SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(response, Double.parseDouble(payment),
                                            Double.parseDouble(payment), oneTimePaymentResponseModel.allowance.customerBalance, typePayment,
                                            IntEnum.InsufficientFunds, getCustomerDetailResponseModel.krTier, Math.abs(krDiff),
                                            oneTimePaymentResponseModel.result.transactionId, oneTimePaymentResponseModel.promoCode);
                                } else {
                                    new MixpanelGlobalEvents(context).Funds_Deposited_FE(response, IntEnum.payment_processor,
                                            "add now", typePayment, "pre-pay", payment, "$" +
                                                    String.valueOf(oneTimePaymentResponseModel.allowance.customerBalance), "unknown",
                                            "$" + payment, "", String.valueOf(sharedPreference.getCustGroup()), IntEnum.platform_type, "", "");
                                    SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(response, Double.parseDouble(payment),
                                            Double.parseDouble(payment), oneTimePaymentResponseModel.allowance.customerBalance, typePayment,
                                            IntEnum.InsufficientFunds, "", 0,
                                            oneTimePaymentResponseModel.result.transactionId, oneTimePaymentResponseModel.promoCode);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
            }
        });
    }

    /**
     * Opens the web chat without a reservation request. The URL is the chat base plus the chat
     * token, then the psychic and customer ids and fixed viewer and platform values. Context must
     * be the Activity, because it is finished after launching.
     */
    public void startChat2(String mExtId, String mPsychicName) {
        mChatPlatfromId = 0;
        url = UrlUtils.CHAT_SPA + AppPreferences.getTokens(context).chatToken +
                "&pid=" + mExtId + "&cid=" + AppPreferences.getTokens(context).userId + "&v=customer&platform=android";
        try {
            String host = "https://app-links.example/end-chat";
            // The end-chat address is URL-encoded so that its own characters do not break the
            // query string. UTF-8 is always supported in Java, so the catch branch does not run in
            // practice.
            String encodedUrl = URLEncoder.encode(host, "utf-8");
            url = url + "&chatendurl=" + encodedUrl;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, WeChatActivity.class);
        intent.putExtra("mPsychicName", mPsychicName);
        intent.putExtra("WebUrl", url);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * The start request sends the device, customer, ext id, chat type, reservation id, source
     * platform and the stored flow type. The reservation id comes from a code-0 reservation or
     * from startChatForNC. If the reply has no web chat URL, nothing further happens and the
     * progress bar stays shown.
     */
    public void startChat(boolean isRealTime) {
        String chatType = isRealTime ? "RealTime" : "DirectMessage";
        progressBarHandler.showWithOutHideKeyboard();
        final StartChatRequestModel requestModel = new StartChatRequestModel(mDeviceId, mCustomerId, mExtId,
                chatType, mReservationId, context.getString(R.string.AppAndroidSourcePlatform), "",
                sharedPreference.getAppChatFlowType());
        StartChatRequest.getInstance().send(context, requestModel, new Listener<StartChatResponseModel>() {
            @Override
            public void onSuccess(StartChatResponseModel response) {
                if (!Validation.isEmptyString(response.webChatURL)) {
                    sharedPreference.setIsAppTutorialShowFromBackground(true);
                    // The bearer token is appended to the URL for WeChatActivity only; the log
                    // line below prints the URL without it.
                    url = response.webChatURL + "&BearerToken=" + AppPreferences.getTokens(context).bearerToken;
                    // the bearer token is kept out of the log
                    Log.e("CHATFRAME_PATH", response.webChatURL);

                    mSessionId = response.sessionId;
                    // mRequestId is kept so that a later one-time payment can refer to this chat.
                    mRequestId = response.requestId;
                    Log.e("StartChatChannel", "StartChat= " + response.channelSid);
                    Intent intent = new Intent(context, WeChatActivity.class);
                    intent.putExtra("mSessionId", mSessionId);
                    intent.putExtra("mRequestId", mRequestId);
                    intent.putExtra("mSid", response.channelSid);
                    intent.putExtra("mPsychicName", mPsychicName);
                    intent.putExtra("WebUrl", url);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
                // Two events are logged one after the other; the second putString replaces the
                // first message in the shared bundle before the second log.
                bundle.putString("eventMessage", "chat_timeout");
                Logs.logEvent(context, bundle);
                bundle.putString("eventMessage", "chat_start_failed_error");
                Logs.logEvent(context, bundle);
                // A 403 reply means the psychic is unavailable, which offers a browse option. Any
                // other failure shows the timeout error.
                if (statusCode == 403) {
                    setErrorDialog("We’re sorry, Psychic " + mPsychicName + " is \n" +
                                    "not available right now.\n" +
                                    "Please try again later or select\n" +
                                    "another Psychic.",
                            "");
                } else {
                    showAlertDialog("Server Unresponsive",
                            "Could not connect to the psychic. The request time out",
                            context.getString(R.string.dialog_ok), "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {

                                }
                            }, false);
                }
            }
        });
    }

    /**
     * Button 0 opens BaseActivity in a cleared task and finishes this Activity; button 1 only
     * closes the dialog.
     */
    private void setErrorDialog(String title, String msg) {
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.btn_see_all_psychics));
        list.add(context.getString(R.string.dialog_ok));

        AppDialog appDialog = new AppDialog((Activity) context, list, title, msg, new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int pos) {
                if (pos == 0) {
                    Intent browse = new Intent(context, BaseActivity.class);
                    browse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ((Activity) context).startActivity(browse);
                    ((Activity) context).finish();
                }
            }
        });
        appDialog.show();
    }

    /**
     * Public retry entry: true always reserves a live chat with the stored psychic and price, even
     * if the first attempt was a direct message; false does nothing.
     */
    public void isSuccess(boolean isTrue) {
        if (isTrue) {
            reserveChat(true, mExtId, mPsychicName, mCustomerPrice, (float) mBasePrice);
        }
    }

    /*Start Chat reservation*/
    public void startChatForNC(String mExtId, String mReservationId) {
        this.mExtId = mExtId;
        this.mReservationId = mReservationId;
        startChat(true);
    }

    /**
     * Logs only on the psychic-match screen. It also sets the marker that Alert_Tapped_Insufficent
     * checks next.
     */
    public void Alert_Viewed() {
        if (StaticVarUtils.callbackPopUpIdentifier.equalsIgnoreCase("Psychic Match Screen")) {
            StaticVarUtils.InsufficentFundTapped = "Psychic Match Insufficient fund";
            new MixpanelGlobalEvents(context).Alert_Viewed(null, alert_type, "psychic match results", "psychic match results", null);
        }
    }

    /**
     * Depends on Alert_Viewed having set the marker first; the dialog click handler calls the two
     * in that order.
     */
    public void Alert_Tapped_Insufficent() {
        if (StaticVarUtils.InsufficentFundTapped.equalsIgnoreCase("Psychic Match Insufficient fund")) {
            new MixpanelGlobalEvents(context).Alert_Tapped(null, alert_type, alert_selection, "psychic match results", null, null);
        }
    }

    /**
     * The parameter shadows the alert_selection field; the caller passes the field's value. Logs
     * only for the psychic-tier path after adding funds.
     */
    private void AlertTapped(String alert_selection) {
        if (PsychicMatchResultActivity.isFromAddFund && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("Psychic tier")) {
            new MixpanelGlobalEvents(context).Alert_Tapped(null, MixPanelDataFields.AlertType.insufficient_funds.toString(), alert_selection, MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(), null, null);
        }
    }
}
