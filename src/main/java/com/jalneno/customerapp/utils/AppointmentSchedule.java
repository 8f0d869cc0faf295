/*
 * Books a phone appointment with a psychic for the signed-in customer and acts on the result.
 * AddApoinment builds the request from the stored user id, the default time zone and fixed values,
 * shows a progress bar and sends the request. On success it opens AppointmentConfirmActivity and
 * resets the stored pending appointment. When the response reports an AUTO CHARGE reload, it also
 * logs a purchase event. On a refused booking, the server error code leads to the
 * insufficient-funds flow, a message dialog or the NMO pop-up; a network failure shows a generic
 * error dialog.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AppointmentConfirmActivity;
import com.jalneno.customerapp.adapters.SlidingPsychicScheduleAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.PsychicBioFragment;
import com.jalneno.customerapp.models.FirebasePurchaseEventDetails;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.AddAppointementRequestModel;
import com.jalneno.customerapp.models.response_model.AddAppointmentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddAppointementRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class AppointmentSchedule {
    private Activity context;
    /**
     * The extension id is kept as a string: it is parsed to an int for the request and passed
     * unchanged to the confirmation screen.
     */
    private String extIds;
    private ProgressBarHandler progressBarHandler;
    /**
     * Serialized to JSON for the confirmation screen, and handed to InsufficientFund when funds
     * run short.
     */
    private PsychicBioResponseModel psychicBioResponseModel;
    private SharedPreference sharedPreference;
    private NmoAlertPopUp nmoAlertPopUp;

    /**
     * All helpers are built on the same activity, which later hosts the dialogs and starts the
     * next screen.
     */
    public AppointmentSchedule(Activity context, String extIds, PsychicBioResponseModel psychicBioDetailDataResponse) {
        this.context = context;
        this.extIds = extIds;
        progressBarHandler = new ProgressBarHandler(context);
        this.psychicBioResponseModel = psychicBioDetailDataResponse;
        sharedPreference = new SharedPreference(context);
        nmoAlertPopUp = new NmoAlertPopUp(context);
    }

    /*
     * Method for appointment schedule call.
     * */
    public void AddApoinment(String AppointmentDate, int position, String countryCode, String phoneNumber) {
        // The default zone id is sent along with the converted appointment time.
        String TimeZoneId = TimeZone.getDefault().getID();
        // Both callbacks hide the progress bar, so every response clears it.
        progressBarHandler.show();
        AddAppointementRequestModel addAppointementRequestModel = new AddAppointementRequestModel();
        addAppointementRequestModel.CustId = AppPreferences.getTokens(context).userId;
        // extIds must be a decimal integer string; anything else throws NumberFormatException
        // before the request is sent.
        addAppointementRequestModel.ExtId = Integer.parseInt(extIds);
        addAppointementRequestModel.PhoneNumber = phoneNumber;
        addAppointementRequestModel.CountryCode = countryCode;
        // The request gets the converted time, while the confirmation screen receives
        // AppointmentDate as it came in.
        addAppointementRequestModel.AppointmentTime = SlidingPsychicScheduleAdapter.ConvertJsonFullDate(AppointmentDate);
        addAppointementRequestModel.TimeZoneId = TimeZoneId;
        // Every booking is sent as a 20-minute out-dial with sale location "chat" and an empty
        // client id.
        addAppointementRequestModel.OutDial = true;
        addAppointementRequestModel.Duration = 20;
        addAppointementRequestModel.SaleLocation = "chat";
        addAppointementRequestModel.ClientID = "";

        AddAppointementRequest.getInstance().send(context, addAppointementRequestModel, new Listener<AddAppointmentResponseModel>() {
            @Override
            public void onSuccess(AddAppointmentResponseModel addAppointmentApiResponse) {
                progressBarHandler.hide();
                if (addAppointmentApiResponse.success) {
                    // The slot position is stored in a static field of PsychicBioFragment before
                    // the confirmation screen opens.
                    PsychicBioFragment.pageIndex = position;
                    Intent intent = new Intent(context, AppointmentConfirmActivity.class);
                    intent.putExtra("psychic_details", new Gson().toJson(psychicBioResponseModel));
                    intent.putExtra("appointmentDate", AppointmentDate);
                    intent.putExtra("appointmentId", addAppointmentApiResponse.appointmentId);
                    intent.putExtra("extIds", extIds);
                    context.startActivity(intent);

                    // The stored pending date and position are reset only after a successful
                    // booking; after a refusal or network failure they stay as they were.
                    sharedPreference.setAppointmentDate("");
                    sharedPreference.setAppointmentPosition(0);

                    // A purchase event is logged only when the booking's automatic reload has the
                    // offer name AUTO CHARGE, in any letter case.
                    if (addAppointmentApiResponse.autoReloadTransactionResult.offerName.equalsIgnoreCase("AUTO CHARGE")) {
                        TwilioApplication.get().getKountSessionId();
                        FirebasePurchaseEventDetails firebasePurchaseEventDetails = new FirebasePurchaseEventDetails();
                        firebasePurchaseEventDetails.setUser_type("ec");
                        firebasePurchaseEventDetails.setCurrency(IntEnum.Currency);
                        firebasePurchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                        firebasePurchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                        firebasePurchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                        firebasePurchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                        firebasePurchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                        firebasePurchaseEventDetails.setPayment_cta(IntEnum.Payment_CTA_Add_Fund);
                        // Amounts are formatted to two decimals in the default locale, so 25.0
                        // becomes "25.00".
                        firebasePurchaseEventDetails.setAdded_amount(String.format("%.2f", addAppointmentApiResponse.autoReloadTransactionResult.amount));
                        firebasePurchaseEventDetails.setTransaction_id(String.valueOf(addAppointmentApiResponse.autoReloadTransactionResult.transactionId));
                        // The new balance is the stored balance plus the reloaded amount: a stored
                        // "10.50" plus 25.0 gives "35.50". The stored balance must parse as a
                        // double, or this line throws.
                        firebasePurchaseEventDetails.setNew_amount(String.format("%.2f", Double.parseDouble(sharedPreference.getAccountBalance()) + addAppointmentApiResponse.autoReloadTransactionResult.amount));
                        firebasePurchaseEventDetails.setPayment_frequency("auto-reload");
                        firebasePurchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                        firebasePurchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                        firebasePurchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                        firebasePurchaseEventDetails.setPrice(String.format("%.2f", addAppointmentApiResponse.autoReloadTransactionResult.amount));
                        // Payment id 1 maps to "credit card", 2 maps to "PayPal", and any other
                        // value maps to an empty string.
                        firebasePurchaseEventDetails.setPayment_type(sharedPreference.getPaymentID() == 1 ? "credit card" : sharedPreference.getPaymentID() == 2 ? "PayPal" : "");
                        firebasePurchaseEventDetails.setPackage_typ(new GetPackageType().getPackagename(""));
                        firebasePurchaseEventDetails.setQuantity(IntEnum.Quantity);
                        firebasePurchaseEventDetails.setCoupon("");
                        Logs.purchaseEvent(context, "USD", addAppointmentApiResponse.autoReloadTransactionResult.transactionId, addAppointmentApiResponse.autoReloadTransactionResult.amount, "add_funds", AppPreferences.getTokens(context).userId, "", firebasePurchaseEventDetails);
                    }
                } else {

                    // The error code picks what happens next. 102 and 103 start the
                    // insufficient-funds flow, 217 shows the NMO pop-up, the other listed codes
                    // show a fixed message, and unlisted codes show nothing.
                    switch (addAppointmentApiResponse.errorCode) {
                        case 102:
                        case 103:
                            // The insufficient-funds flow receives the psychic, a true flag, the
                            // appointment date and the slot position.
                            new InsufficientFund(context, psychicBioResponseModel, true, AppointmentDate, position);
                            break;
                        case 203:
                            setErrorDialog("Message", "You do not have enough minutes to make this appointment.");
                            break;
                        case 204:
                            setErrorDialog("Message", "You have too many scheduled appointments. Please call Customer Care at 1-800-555-0199");
                            break;
                        case 205:
                            setErrorDialog("Message", "There is a maximum of 2 appointments per psychic per day");
                            break;
                        case 206:
                            setErrorDialog("Message", "There is a maximum of 3 appointments per day");
                            break;
                        case 207:
                            setErrorDialog("Message", "You already have an appointment with a different psychic for this time slot.");
                            break;
                        case 209:
                            setErrorDialog("Message", "We're sorry but we could not process your request. Please call Customer Care at 1-800-555-0199");
                            break;
                        case 216:
                            setErrorDialog("Message", "Please choose another slot or call Customer Care at 1-800-555-0199");
                            break;

                        /*
                         * Error Code : 217
                         * Show "NMO appointment" pop up
                         * */
                        case 217:
                            nmoAlertPopUp.alertShow();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int error, VolleyError reason) {
                progressBarHandler.hide();
                // A transport failure shows the generic error title and body from resources.
                setErrorDialog(context.getString(R.string.normal_er_title), context.getString(R.string.normal_er_body));
            }
        });
    }

    /**
     * Builds a dialog with a single Okay button whose click handler adds no action of its own.
     */
    private void setErrorDialog(String title, String message) {
        List<String> buttonList = new ArrayList<>();
        buttonList.add("Okay");
        AppDialog appDialog = new AppDialog(context, buttonList, title, message, new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int position) {
            }
        });
        appDialog.show();
    }
}
