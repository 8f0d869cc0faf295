/*
 * Serves a screen that sends a direct message to a psychic. It holds the psychic's name and image
 * for display, and it runs account, psychic-bio, recent-number, allowance, phone, SMS-prepare,
 * payment and chat-reservation requests, each posting its result into a LiveData the caller
 * observes. Each request reads the customer id from the AppPreferences tokens for the given
 * Context and hands a Listener to a singleton sender, and the listener writes into a field.
 * Account and psychic details are cached after the first call and the phone-number LiveData is
 * reused, while the other requests create a fresh LiveData per call. The payment and
 * chat-reservation callbacks also show dialogs or pop-ups on the passed SendMessageActivity.
 */
package com.jalneno.customerapp.models;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.SendMessageActivity;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.models.request_model.OneTimePaymentRequestModel;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.request_model.PrepareDmSmsRequest;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.request_model.ReserveChatRequestModel;
import com.jalneno.customerapp.models.response_model.CheckAllowanceResponseModel;
import com.jalneno.customerapp.models.response_model.OneTimePaymentResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PrepareSMSResponse;
import com.jalneno.customerapp.models.response_model.RecentNumber;
import com.jalneno.customerapp.models.response_model.ReserveChatResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.ChangePhoneReq;
import com.jalneno.customerapp.requests.CheckAllowanceRequest;
import com.jalneno.customerapp.requests.OneTimePaymentRequest;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.requests.PrepareSMSRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.requests.RecentNumberRequest;
import com.jalneno.customerapp.requests.ReserveChatRequest;
import com.jalneno.customerapp.utils.AutoReloadExceedLimitPopUp;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.Validation;

public class SendMessageViewModel extends ViewModel {

    /**
     * Psychic name and image URL for display. The constructor creates these two eagerly, so the
     * setters can be called right away.
     */
    private MutableLiveData<String> mText;
    private MutableLiveData<String>imageUrl;

    /**
     * Result holders for prepareDmSms, oneTimePayment and reserveChat. Each call replaces its
     * field with a new LiveData.
     */
    private MutableLiveData<PrepareSMSResponse> prepareSMSResponce;
    private  MutableLiveData<OneTimePaymentResponseModel> timePaymentResponseModelMutableLiveData;
private MutableLiveData<ReserveChatResponseModel>chatResponseModelMutableLiveData;

    /**
     * LiveData.setValue throws if it is called off the main thread, so call this and
     * setPsychicName from the UI thread.
     */
    public void setPsychicImage(String psychicImage) {
        imageUrl.setValue(psychicImage);
    }

    public void setPsychicName(String psychicName){
        mText.setValue(psychicName);
    }
    /**
     * Getter for the image URL that setPsychicImage stores.
     */
    public LiveData<String>getPsychicImage(){
        return imageUrl;

    }

    public LiveData<String> getPsychicName() {
        return mText;
    }

    /**
     * These holders are null until getMyAccountDetail and getPsychic create them, and the fetch
     * methods write into them.
     */
    private MutableLiveData<PaySettingResponseModel> custDetails;
    private MutableLiveData<PsychicBioResponseModel> psychicDetails;
    /**
     * Public, and replaced on each getRecentNumber call, so a reference taken earlier stops
     * receiving later results.
     */
    public MutableLiveData<RecentNumber> recentNumberData;
    private MutableLiveData<CheckAllowanceResponseModel>checkAllowanceResponse;

    /**
     * Phone attributes sent by addPhoneNumber. Callers may overwrite these public defaults before
     * calling it.
     */
    public int setPrimaryNumber = 0;
    public String phoneCountryCode = "USA";
    public String mPhoneType = "1";
    /**
     * Shared across addPhoneNumber calls and created on first use.
     */
    private MutableLiveData<String> numberResponce;



    /**
     * Only the name and image holders are created here. The request LiveData fields start null and
     * are made by their own methods.
     */
    public SendMessageViewModel() {
        mText = new MutableLiveData<>();
        imageUrl=new MutableLiveData<>();
    }


    /**
     * Creates the LiveData and starts the fetch only on the first call. Later calls return the
     * same holder with its last value and send no new request; call getAccountDetail to refresh.
     */
    public LiveData<PaySettingResponseModel> getMyAccountDetail(Context context) {

        if (custDetails == null) {
            custDetails = new MutableLiveData<>();
            getAccountDetail(context);
        }
        return custDetails;
    }

    /**
     * Requests the customer's payment settings with includeCC and includeRecurringPaymentInfo set
     * to 1. The success callback writes into custDetails, so getMyAccountDetail must have run
     * first. A null response or a failure leaves the last value unchanged.
     */
    public void getAccountDetail(Context context) {
        PaySettingReqModel reqModel = new PaySettingReqModel(AppPreferences.getTokens(context).userId);
        reqModel.includeCC = 1;
        reqModel.includeRecurringPaymentInfo = 1;

        PaySettingRequest.getInstance().send(context, reqModel, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(PaySettingResponseModel responseModel) {
                if (responseModel != null) {
                    custDetails.setValue(responseModel);
                }
            }

            @Override
            public void onFailure(int code, VolleyError error) {

            }
        });

    }


    /**
     * Cached like getMyAccountDetail: only the first call's psychicId is fetched, and later calls
     * return the same LiveData whatever id they pass.
     */
    public LiveData<PsychicBioResponseModel> getPsychic(Context context, String psychicId) {

        if (psychicDetails == null) {
            psychicDetails = new MutableLiveData<>();
            getPsychicDetailsFromApi(context, psychicId);
        }
        return psychicDetails;
    }

    /**
     * Concatenating with "" turns a null psychicId into the text "null". The response is posted as
     * is, including null, and failures post nothing. The callback needs psychicDetails to exist,
     * so call getPsychic first.
     */
    public void getPsychicDetailsFromApi(Context context, String psychicId) {
        String custId = AppPreferences.getTokens(context).userId;
        PsychicBioRequestModel psychicBioRequestModel = new PsychicBioRequestModel("" + psychicId, custId);
        PsychicBioRequest.getInstance().send(context, psychicBioRequestModel, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel responseModel) {
                psychicDetails.setValue(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {

            }
        });

    }


  /**
   * Because the callback reads the field when it fires, a late response lands in whichever holder
   * was created last.
   */
  public LiveData<RecentNumber>getRecentNumber(Context context){
        recentNumberData=new MutableLiveData<>();
        recentNumberAoi(context);
        return recentNumberData;
  }
    /**
     * Sends the request for the stored customer id and logs that id under the tag recentnumbers.
     * Failures post nothing, so observers see no value.
     */
    public void recentNumberAoi(Context context){
        String customerId= AppPreferences.getTokens(context).userId;
        Log.d("recentnumbers",""+customerId);
        RecentNumberRequest.getInstance().send(context, customerId, new Listener<RecentNumber>() {
            @Override
            public void onSuccess(RecentNumber responseModel) {
                     recentNumberData.setValue(responseModel);
            }

            @Override
            public void onFailure(int code, VolleyError error) {

            }
        });
    }


    /**
     * A fresh holder per call. userAllowance posts only non-null responses, so a null body or a
     * failure leaves the holder without a value.
     */
    public LiveData<CheckAllowanceResponseModel>getAllowance(Context context,String psychicId){
        checkAllowanceResponse=new MutableLiveData<>();
        userAllowance(context, psychicId);
        return checkAllowanceResponse;
    }
 private void userAllowance(Context context, String psychicId){
        String customerId= AppPreferences.getTokens(context).userId;
  CheckAllowanceRequest.getInstance().send(context,customerId,psychicId, new Listener<CheckAllowanceResponseModel>() {
      @Override
      public void onSuccess(CheckAllowanceResponseModel responseModel) {
        if(responseModel!=null){
            checkAllowanceResponse.setValue(responseModel);
        }
      }

      @Override
      public void onFailure(int code, VolleyError error) {

      }
  });

 }


    /**
     * One LiveData is reused across calls, and LiveData replays its latest value, so a new
     * observer first receives the previous call's result. The request carries mPhoneType,
     * phoneCountryCode and setPrimaryNumber as they stand at call time.
     */
    public LiveData<String> addPhoneNumber(Context context, String mPhoneNumber) {
        if (numberResponce==null){
            numberResponce=new MutableLiveData<>();
        }

        ChangePhoneReqModel model = new ChangePhoneReqModel(mPhoneNumber, mPhoneType, phoneCountryCode, setPrimaryNumber);
        model.custId = AppPreferences.getTokens(context).userId;

        ChangePhoneReq.getInstance().send(context, model, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                numberResponce.setValue(response);

            }

            @Override
            public void onFailure(int code, VolleyError error) {
            // Failures post the literal string "error", so observers must tell it apart from a
            // server response string.
            numberResponce.setValue("error");
            }
        });

        return numberResponce;

    }


    /**
     * A fresh holder per call. A failed request posts null, so a null value means the prepare step
     * did not complete.
     */
    public LiveData<PrepareSMSResponse> prepareDmSms(Context context, String psychicId, String message) {
        prepareSMSResponce=new MutableLiveData<>();
        String customerId = AppPreferences.getTokens(context).userId;
        PrepareDmSmsRequest prepareSmsReq = new PrepareDmSmsRequest(customerId, psychicId, message, IntEnum.Source);
        PrepareSMSRequest.getInstance().send(context, prepareSmsReq, new Listener<PrepareSMSResponse>() {
            @Override
            public void onSuccess(PrepareSMSResponse response) {
              prepareSMSResponce.setValue(response);
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                prepareSMSResponce.setValue(null);
            }
        });

        return prepareSMSResponce;
    }

    /**
     * Integer.valueOf throws NumberFormatException before any request is sent if customerId is not
     * numeric.
     */
    public LiveData<OneTimePaymentResponseModel> oneTimePayment(SendMessageActivity mContext, String customerId, float paymentAmount,String reservedId
    ){
        timePaymentResponseModelMutableLiveData =new MutableLiveData<>();
         String userId= AppPreferences.getTokens(mContext).userId;
        OneTimePaymentRequestModel model = new OneTimePaymentRequestModel(paymentAmount, userId, 0,
                reservedId, 0, Integer.valueOf(customerId));
        OneTimePaymentRequest.getInstance().send(mContext, model, new Listener<OneTimePaymentResponseModel>() {
            @Override
            public void onSuccess(OneTimePaymentResponseModel responseModel) {

                // Only a response with isSuccess set is posted. Any other response posts null and
                // then chooses a pop-up from reason.
                if (responseModel.isSuccess) {
                    timePaymentResponseModelMutableLiveData.setValue(responseModel);

                } else {
                    timePaymentResponseModelMutableLiveData.setValue(null);
                    if (!Validation.isEmptyString(responseModel.reason)) {
                        // The reason must match this sentence, ignoring case, to get the pop-up
                        // with false. Any other non-empty reason, for example "Limit reached",
                        // gets it with true.
                        if (responseModel.reason.equalsIgnoreCase("You have exceeded your purchase limit.")) {

                            AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, false);
                        } else {


                            AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, true);
                        }
                    } else {
                        // When Validation.isEmptyString reports the reason empty, the
                        // deposit-failed dialog is shown instead of a limit pop-up.
                        mContext.mShowDialog("Deposit Failed", "There is a problem with your payment method. Tap Okay to go to Payment Settings ", "Okay", " Cancel", false);
                    }
                }
            }

            // A transport failure posts null and shows the server dialog.
            @Override
            public void onFailure(int code, VolleyError error) {
                timePaymentResponseModelMutableLiveData.setValue(null);
                mContext.mShowDialog("Server Unresponsive", mContext.getString(R.string.normal_er_body), mContext.getString(R.string.dialog_ok), "", false);
            }
        });
        return timePaymentResponseModelMutableLiveData;
    }


    /**
     * A fresh holder per call. The response is posted before the switch, so observers receive it
     * for every error code, and the switch only decides which dialog, if any, to show.
     */
    public LiveData<ReserveChatResponseModel>reserveChat(SendMessageActivity mContext,String customerId,String mPsychicName){
        chatResponseModelMutableLiveData=new MutableLiveData<>();
        ReserveChatRequestModel reserveChatRequestModel = new ReserveChatRequestModel(AppPreferences.getTokens(mContext).userId, customerId, "DirectMessage");
        ReserveChatRequest.getInstance().send(mContext, reserveChatRequestModel, new Listener<ReserveChatResponseModel>() {
            @Override
            public void onSuccess(ReserveChatResponseModel responseModel) {
                Log.e("ErrorCode", String.valueOf(responseModel.errorCode));
                chatResponseModelMutableLiveData.setValue(responseModel);
                // Codes 0, 101 to 103 and 107 show nothing here. Codes 104 and 105 share the
                // pending-message dialog, for example 105 falls through to it. Code 108 shows the
                // limit pop-up with false, 109 and 110 show it with true, and any unlisted code
                // shows the server dialog.
                switch (responseModel.errorCode) {
                    case 0:
                        break;
                    case 101:
                    case 102:
                    case 103:
                    case 107:
                        break;
                    case 104:
                    case 105:
                        mContext.mShowDialog("Awaiting Psychic Reply", "You already have a message to " + mPsychicName + " pending.\nPlease wait for " + mPsychicName + " to respond or you may cancel your message via SMS.", mContext.getString(R.string.dialog_ok), "", true);
                        break;
                    case 106:
                        mContext.mShowDialog("", "We're sorry, " + mPsychicName + " is currently not accepting direct messages. Please try again later or try another Psychic.", mContext.getString(R.string.dialog_ok), "", true);
                        break;
                    case 108:
                        AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, false);
                        break;
                    case 109:
                        AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, true);
                        break;
                    case 110:
                        AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp(mContext, true);
                        break;
                        default:
                            mContext.mShowDialog("Server Unresponsive", mContext.getString(R.string.normal_er_body), mContext.getString(R.string.dialog_ok), "", false);

                            break;

                }
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                // This shows a timeout dialog but posts nothing, so observers of the returned
                // LiveData get no value.
                mContext.mShowDialog("Server Unresponsive", "Could not connect to the psychic. the request time out", mContext.getString(R.string.dialog_ok), "", false);
            }
        });

        return chatResponseModelMutableLiveData;
    }

}
