/*
 * Runs the insufficient-funds flow for one psychic. Building the object at once asks the server
 * for the user's allowance, and only a successful answer opens a three-button dialog. The first
 * button charges a one-time payment of twenty times the customer price, raised to the server's
 * minimum charge. The second opens the add-funds screen for a result, and the third notifies an
 * optional cancel listener. After a successful charge the user confirms a success alert, which
 * books the appointment, fetches customer details to log deposit events with the karma points
 * earned, and logs a purchase event.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.SegmentHelper.SegmentEventTracking;
import com.jalneno.customerapp.activities.AddFundActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.FirebasePurchaseEventDetails;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.OneTimePaymentRequestModel;
import com.jalneno.customerapp.models.response_model.CheckAllowanceResponseModel;
import com.jalneno.customerapp.models.response_model.OneTimePaymentResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.CheckAllowanceRequest;
import com.jalneno.customerapp.requests.OneTimePaymentRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one flow's state: the psychic's prices and ext id copied from the bio model, the
 * appointment date and position to book after payment, and payment labels set during the charge.
 */
@SuppressWarnings("ALL")
public class InsufficientFund {

    /**
     * Analytics label for the stored payment method, set in oneTimePayment before the request and
     * read later by the tracking calls.
     */
    private String typePayment;
    private SharedPreference sharedPreference;
    /**
     * Integer form of the psychic's ext id; the constructor's Integer.valueOf throws
     * NumberFormatException if the id string is not numeric.
     */
    private int mExtId;
    private ProgressBarHandler progressBarHandler;
    private Activity mContext;
    /**
     * Never set to true in this class, so the add-funds screen always receives false for this
     * extra.
     */
    private boolean isFromBio = false;
    private double mCustomerPrice;
    private double mBasePrice;
    private AppointmentSchedule appointmentSchedule;
    /**
     * Passed unchanged, with position, to AppointmentSchedule.AddApoinment once the user confirms
     * the payment success alert.
     */
    private String appointmentDate;
    private int position;
    private boolean isFromSCheduleAppointment;
    /**
     * Optional; checked for null before use and called only from the dialog's Cancel button.
     */
    private OnDialogButtonClickListener onDialogButtonClickListener;
    private boolean isPaypal, isCard;
    /**
     * Deposit amount text for Mixpanel, written when the success alert is confirmed.
     */
    private String payment;
    private PsychicBioResponseModel psychicBioResponseModel;

    /**
     * Needs an Activity because the add-funds screen is started for a result from it. Prices and
     * ext id are read from the bio model, so a null model throws here. The last step starts the
     * allowance request, so the dialog appears with no further call.
     */
    public InsufficientFund(Activity context, PsychicBioResponseModel psychicBioResponseModel,
                            boolean isFromSCheduleAppointment, String appointmentDate, int position) {
        this.mContext = context;
        this.psychicBioResponseModel = psychicBioResponseModel;
        this.isFromSCheduleAppointment = isFromSCheduleAppointment;
        this.appointmentDate = appointmentDate;
        this.position = position;
        this.mCustomerPrice = psychicBioResponseModel.customerPrice;
        this.mBasePrice = psychicBioResponseModel.basePrice;
        sharedPreference = new SharedPreference(context);
        progressBarHandler = new ProgressBarHandler(context);
        appointmentSchedule = new AppointmentSchedule(context, psychicBioResponseModel.extId, psychicBioResponseModel);
        mExtId = Integer.valueOf(psychicBioResponseModel.extId);
        userAllowance();
    }

    /**
     * Can be set after construction because the dialog, and so the Cancel callback, appears only
     * after the allowance request answers.
     */
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener onDialogButtonClickListener) {
        this.onDialogButtonClickListener = onDialogButtonClickListener;
    }

    /**
     * Sends the user id and ext id to the allowance endpoint. Only success opens the dialog, using
     * the returned minimum charge; a failure just hides the progress bar and shows no message.
     */
    private void userAllowance() {
        progressBarHandler.show();
        String userId = AppPreferences.getTokens(mContext).userId;
        CheckAllowanceRequest.getInstance().send(mContext, userId,
                psychicBioResponseModel.extId, new Listener<CheckAllowanceResponseModel>() {
                    @Override
                    public void onSuccess(CheckAllowanceResponseModel response) {
                        progressBarHandler.hide();
                        // Always passes isRealtime false and isPayonly true, so the dialog's first
                        // button charges in pay-only mode.
                        onInsufficientFund(false, true, response.minimumCharge);
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        progressBarHandler.hide();
                    }
                });
    }

    /**
     * Builds the Insufficient Funds dialog whose first button offers a fixed reload amount.
     * Example: a customer price of 3.99 gives 3.99 × 20 = 79.80. With a minimum charge of 100 the
     * amount becomes 100 and the button reads "Add $100.00 Now"; with a minimum of 50 it stays
     * 79.80.
     */
    private void onInsufficientFund(boolean isRealtime, boolean isPayonly, int minCharge) {
        float amt = Float.valueOf((float) mCustomerPrice) * 20;
        float minimumment = (float) minCharge;
        // Only an amount strictly below the minimum is raised; an amount equal to it stays as it
        // is.
        if (amt < minCharge) {
            amt = minimumment;
        }
        // Final copy so the anonymous button handler can capture it; the label and the charge use
        // this same value.
        final float autoReload = amt;

        List<String> lstRow = new ArrayList<>();
        // String.format follows the device's default locale here, so the decimal separator in the
        // label can be a comma instead of a dot.
        lstRow.add("Add $" + String.format("%.2f", autoReload) + " Now");
        lstRow.add("Go to Add Funds");
        lstRow.add("Cancel");

        new AppDialog(mContext, lstRow, "Insufficient Funds",
                "You must add funds to your account balance for this reading", new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int which) {
                // which is the index into lstRow, so the order of the three labels above must
                // match these cases.
                switch (which) {
                    case 0:
                        // Both branches pass isRealtime through unchanged; only the third argument
                        // follows isPayonly.
                        if (isPayonly)
                            oneTimePayment(autoReload, isRealtime, true);
                        else
                            oneTimePayment(autoReload, isRealtime, false);
                        break;
                    case 1:
                        // Stores the ext id as a string in a static field that outlives this
                        // object and keeps the last value written.
                        IntEnum.ExtIdFromGotoAddFundClick = String.valueOf(mExtId);
                        Intent returnIntent = new Intent(mContext, AddFundActivity.class);

                        returnIntent.putExtra("isFromBio", isFromBio);
                        returnIntent.putExtra("mBasePrice", mBasePrice);
                        returnIntent.putExtra("isCallHandler", false);
                        returnIntent.putExtra("isFromSCheduleAppointment", isFromSCheduleAppointment);
                        // Request code 100 delivers the result to the hosting Activity's
                        // onActivityResult, not to this class; the slide-up animation is applied
                        // right after the launch.
                        mContext.startActivityForResult(returnIntent, 100);
                        mContext.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                        break;
                    case 2:
                        if (null != onDialogButtonClickListener)
                            onDialogButtonClickListener.onDialogCancelButtonClick();
                        break;
                }
            }
        }).show();
    }

    /**
     * Charges the amount once through the payment endpoint. The module sent is "PayPal" only when
     * the PayPal flag is set and the card flag is not; every other combination sends "Onetime".
     * The analytics label comes from the stored payment id: 1 gives credit card, 2 gives PayPal,
     * and anything else gives unknown.
     */
    private void oneTimePayment(final float amount, final boolean isrealtime, boolean isPayonly) {
        progressBarHandler.show();
        String userId = AppPreferences.getTokens(mContext).userId;
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();

        final String paymentModule;
        if (isPaypal && !isCard)
            paymentModule = "PayPal";
        else
            paymentModule = "Onetime";


        if (sharedPreference.getPaymentID() == 1) {
            typePayment = "credit card";
        } else if (sharedPreference.getPaymentID() == 2) {
            typePayment = "PayPal";
        } else {
            typePayment = "unknown";
        }


        final String customerId = userId;
        OneTimePaymentRequestModel oneTimePaymentRequestModel = new OneTimePaymentRequestModel(amount, customerId, 0,
                paymentModule, 0, mExtId);
        OneTimePaymentRequest.getInstance().send(mContext, oneTimePaymentRequestModel,
                new Listener<OneTimePaymentResponseModel>() {
                    @Override
                    public void onSuccess(OneTimePaymentResponseModel response) {
                        progressBarHandler.hide();
                        // A response can arrive and still be declined; isSuccess chooses between
                        // the success alert and the limit pop-up.
                        if (response.isSuccess) {
                            TwilioApplication.get().getKountSessionId();
                            AppDialog appDialog = new AppDialog(mContext);
                            appDialog.showAlertDialog("Payment Success",
                                    "Funds were successfully applied to your account", mContext.getString(R.string.dialog_ok), "",
                                    new ChatFragment.OnAlertOkClick() {
                                        @Override
                                        public void onClick() {
                                            Logs.setMixpanelNCStep2();

                                            // Chooses the amount text for Mixpanel. When the
                                            // formatter yields "0.00", the value is cut to its
                                            // integer part; otherwise the float's own string, such
                                            // as "100.0", is used.
                                            if (DecimalValueFormate.getInstance().getFloatDecimalValueFormate(amount).
                                                    toString().equalsIgnoreCase("0.00")) {
                                                payment = String.valueOf((int) amount);
                                            } else {
                                                payment = String.valueOf(amount);
                                            }
                                            // fetch customer details to check karma membership before tracking the deposit


                                            final int tempKr = sharedPreference.getKarmaPoints();

                                            new CustomerGetDetailAPI(mContext).getCustomerDetail(new onAPIResponse() {
                                                @Override
                                                public void getCustDetailResponse(PaySettingResponseModel customerDetail) {

                                                    // Nothing is tracked when the fetch returns null.
                                                    // Members send their tier and the points difference;
                                                    // non-members send an empty tier, with an empty
                                                    // string to Mixpanel and 0 to Segment.
                                                    if (customerDetail != null) {
                                                        if (customerDetail.isKarmaMember) {

                                                            int tempkrVal = customerDetail.karmaPoints;
                                                            // Math.abs keeps the difference non-negative even
                                                            // when the fresh total is below the stored one.
                                                            int nccId = Math.abs((tempkrVal - tempKr));


                                                            new MixpanelGlobalEvents(mContext).Funds_Deposited_FE(
                                                                    psychicBioResponseModel, IntEnum.payment_processor, "add now",
                                                                    typePayment, "pre-pay", payment, "$" + String.valueOf(response.allowance.customerBalance), "unknown", "$" + String.valueOf(amount), "",
                                                                    "" + sharedPreference.getCustGroup(),
                                                                    IntEnum.platform_type, String.valueOf(nccId), customerDetail.krTier);
                                                            SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(psychicBioResponseModel,
                                                                    amount, amount,
                                                                    response.allowance.customerBalance, typePayment,
                                                                    IntEnum.InsufficientFunds, customerDetail.krTier, nccId, response.result.transactionId, response.promoCode);
                                                        } else {


                                                            new MixpanelGlobalEvents(mContext).Funds_Deposited_FE(
                                                                    psychicBioResponseModel, IntEnum.payment_processor,
                                                                    "add now", typePayment, "pre-pay", payment, "$" + String.valueOf(response.allowance.customerBalance), "unknown", "$" + String.valueOf(amount), "",
                                                                    "" + sharedPreference.getCustGroup(), IntEnum.platform_type, "", "");
                                                            SegmentEventTracking.getInstance().SetFundsDepositedEventProperties(psychicBioResponseModel,
                                                                    amount, amount,
                                                                    response.allowance.customerBalance, typePayment,
                                                                    IntEnum.InsufficientFunds, "", 0, response.result.transactionId, response.promoCode);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void isNmoUser(boolean isNmo) {

                                                }
                                            });
                                            // Runs as soon as the detail fetch is started, without
                                            // waiting for its answer, so booking and the Firebase
                                            // event do not depend on that fetch.
                                            appointmentSchedule.AddApoinment(appointmentDate, position, sharedPreference.getCustCountry(),
                                                    sharedPreference.getCustomerPhoneNumber());

                                            FirebasePurchaseEventDetails firebasePurchaseEventDetails = new FirebasePurchaseEventDetails();
                                            // The Firebase details are filled only when the
                                            // payment result is present.
                                            if (null != response.result) {

                                                firebasePurchaseEventDetails.setUser_type(new MixpanelGlobalEvents(mContext).setUserType());
                                                firebasePurchaseEventDetails.setCurrency(IntEnum.Currency);
                                                firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                                                firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                                                firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                                                firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                                                firebasePurchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                                                firebasePurchaseEventDetails.setPayment_cta(IntEnum.Payment_CTA_Add_Fund);
                                                firebasePurchaseEventDetails.setPayment_frequency(IntEnum.Payment_frequency_Pre_pay);
                                                firebasePurchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                                                firebasePurchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                                                firebasePurchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                                                firebasePurchaseEventDetails.setPayment_type(typePayment);
                                                GetPackageType getPackageType = new GetPackageType();
                                                // The package type is looked up with an empty
                                                // package name.
                                                String packgageType = "";
                                                firebasePurchaseEventDetails.setPackage_typ(getPackageType.getPackagename(packgageType));

                                                if (null != response.result) {
                                                    firebasePurchaseEventDetails.setAdded_amount("" + String.format("%.2f", response.result.amountToCharge));

                                                    firebasePurchaseEventDetails.setTransaction_id(String.valueOf(response.result.transactionId));
                                                    // The new balance is the stored account balance
                                                    // string parsed as a double plus the charged result
                                                    // amount; for example "25.50" and 100 give "125.50".
                                                    // A non-numeric stored balance throws
                                                    // NumberFormatException.
                                                    firebasePurchaseEventDetails.setNew_amount(""+ String.format("%.2f", Double.parseDouble(sharedPreference.getAccountBalance()) + response.result.amount));

                                                    firebasePurchaseEventDetails.setPrice(""+String.format("%.2f", response.result.amountToCharge));
                                                }

                                            }
                                            // Logs the purchase in USD with the transaction id and
                                            // the amount to charge under the step label NC3, as a
                                            // new user type.
                                            Logs.purchaseEvent(mContext, "USD", response.result.transactionId,
                                                    response.result.amountToCharge, "NC3", "" + customerId, "New",
                                                    firebasePurchaseEventDetails);


                                        }
                                    }, false );
                        } else {
                            // A decline whose reason matches the purchase-limit text, ignoring
                            // case, shows the limit pop-up with false; every other reason shows it
                            // with true.
                            if (response.reason.equalsIgnoreCase("You have exceeded your purchase limit.")) {
                                if (response.reason.equalsIgnoreCase("You have exceeded your purchase limit.")) {
                                    AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, false);
                                } else {
                                    AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, true);
                                }
                            } else {
                                AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        // A network failure only hides the progress bar; the user sees no message
                        // and no state changes.
                        progressBarHandler.hide();
                    }
                });
    }

    /**
     * Implemented by the caller to learn that the user closed the dialog with Cancel; the other
     * two buttons do not call it.
     */
    public interface OnDialogButtonClickListener {
        void onDialogCancelButtonClick();
    }
}
