/*
 * Fetches the signed-in customer's account and payment settings from the server. It copies them
 * into local preferences and a shared NMO flag before handing the response to the caller. A
 * progress indicator is shown while the request runs, optionally without hiding the keyboard. On
 * success it also registers the customer id with AppsFlyer when none is stored, then calls
 * isNmoUser followed by getCustDetailResponse on the given listener. On failure it only hides the
 * indicator and logs, and the listener is not called.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

public class CustomerGetDetailAPI{
    private Activity context;
    private ProgressBarHandler progressBarHandler;
    private SharedPreference sharedPreference;
    /**
     * Set only by the two-argument constructor. When true, the request shows the progress
     * indicator without hiding the keyboard.
     */
    private boolean isHandleKeyboad = false;

    public CustomerGetDetailAPI(Activity context) {
        this.context = context;
        this.progressBarHandler = new ProgressBarHandler(context);
        sharedPreference = new SharedPreference(context);
    }

    public CustomerGetDetailAPI(Activity context, boolean keyboard) {
        this.context = context;
        this.progressBarHandler = new ProgressBarHandler(context);
        sharedPreference = new SharedPreference(context);
        this.isHandleKeyboad = keyboard;
    }

    public void getCustomerDetail(final onAPIResponse apiResponse) {

        // Asks for the user id held in the stored tokens. Setting both include flags to 1 also
        // requests card and recurring-payment details.
        PaySettingReqModel paySettingReqModel = new PaySettingReqModel(AppPreferences.getTokens(context).userId);
        paySettingReqModel.includeCC = 1;
        paySettingReqModel.includeRecurringPaymentInfo = 1;
        if(isHandleKeyboad) {
            progressBarHandler.showWithOutHideKeyboard();
        }else{
            progressBarHandler.show();
        }
        PaySettingRequest.getInstance().send(context, paySettingReqModel, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(PaySettingResponseModel custDetailResponse) {
                progressBarHandler.hide();

                LogManager.d(context, "", "eventTitle: CustDtlsApiSuccess, custID: "+sharedPreference.getCustomerId()+ ", "+ custDetailResponse.karmaPoints);

                // Kept in a static field, so the NMO state can be read anywhere in the app without
                // another request.
                TwilioApplication.isNmo = custDetailResponse.nmo;
                // Must be stored before setAppsFlayerCUID runs, because that method reads the
                // customer id back from preferences.
                sharedPreference.setCustomerId(custDetailResponse.customerId);
                setAppsFlayerCUID();
                sharedPreference.setCustFirstName(custDetailResponse.firstName);
                sharedPreference.setCustLastName(custDetailResponse.lastName);
                sharedPreference.setCustCountry(custDetailResponse.phoneCountryCode);
                sharedPreference.setCustGroup(custDetailResponse.custGroup);
                sharedPreference.setVipCustomer(custDetailResponse.vipCustomer);
                sharedPreference.setKarmaPoints(custDetailResponse.karmaPoints);
                sharedPreference.setNCCountry(custDetailResponse.country);
                sharedPreference.setBirthDate(custDetailResponse.birthDate);
                sharedPreference.setPaymentID(custDetailResponse.paymentMethodID);
                sharedPreference.setPsychicsInCircle(custDetailResponse.psychicsInCircle);
                try {
                    // the placeholder number 9999999999 is stored as no number
                    if (custDetailResponse.customerPhoneNumber.equalsIgnoreCase("9999999999")) {
                        sharedPreference.setCustomerPhoneNumber("");
                    } else {
                        sharedPreference.setCustomerPhoneNumber(custDetailResponse.customerPhoneNumber);
                    }
                } catch (Exception e) {
                    sharedPreference.setCustomerPhoneNumber("");
                }
                sharedPreference.setPhoneTypeID(custDetailResponse.phoneTypeID);
                sharedPreference.setNonPrimaryNumber(custDetailResponse.nonPrimaryNumber);
                sharedPreference.setNcEmail(custDetailResponse.email);
                sharedPreference.setIsPaypal(custDetailResponse.payPal);

                // The card flag is true only for a card list that is non-null and non-empty.
                if(custDetailResponse.creditCards != null && !custDetailResponse.creditCards.isEmpty()){
                    sharedPreference.setIsCard(true);
                }else{
                    sharedPreference.setIsCard(false);
                }
                sharedPreference.setIsMobileAvailable(custDetailResponse.isMobileAvailable);

                // The two listener callbacks always arrive in this order, after every preference
                // write above.
                apiResponse.isNmoUser(custDetailResponse.nmo);
                apiResponse.getCustDetailResponse(custDetailResponse);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // The listener is not called on failure, so a caller waiting on it gets nothing.
                progressBarHandler.hide();
                LogManager.d(context, "", "eventTitle: CustDtlsApiFail, custID: "+sharedPreference.getCustomerId()+ ", ");

            }
        });

    }

    /**
     * Runs only while the stored AppsFlyer AppUserId is empty. A stored customer id of 0 skips
     * setting the user id, but the SDK is still started.
     */
    private void setAppsFlayerCUID(){
        if (AppsFlyerLib.getInstance() != null) {
            if (Validation.isEmptyString(AppsFlyerProperties.getInstance().getString("AppUserId"))) {
                if (sharedPreference.getCustomerId() != 0) {
                    AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(sharedPreference.getCustomerId()));
                }
                AppsFlyerLib.getInstance().start(context);
            }
        }
    }
}
