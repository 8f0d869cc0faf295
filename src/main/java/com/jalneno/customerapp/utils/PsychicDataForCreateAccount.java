/*
 * Singleton that fetches psychics for a category and picks the first one that is "Available", not
 * on hiatus and has a nonzero discount price. The result goes to the registered listeners, and
 * when the caller is SettingActivity a "SettingPage" broadcast is sent. getPsychic then opens
 * SetupAccountActivityNC with the chosen psychic as JSON. getPsychicDataForCreateAccount must run
 * first, because it sets the activity and the chosen psychic that getPsychic reads. The single
 * instance keeps the listeners and the last activity across all callers.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.listener.KRPsychicApiListner;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.google.gson.Gson;

public class PsychicDataForCreateAccount  {
    private String searchText = "";
    private String upcomingReadingExtIds = "";
    private String sortByText = "";
    private int resultType = 1;
    private int appId =  0;
    private int extId = 0;
    private ProgressBarHandler progressBarHandler;
    /**
     * volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile PsychicDataForCreateAccount mSingleInstance = null;
    private PsychicApiListner psychicApiListner;
    private PsychicListResponseModel.ResultsBean mPsychicDetailsForAccount;
    private Activity mContext;

    private KRPsychicApiListner krPsychicApiListner;
    /**
     * Throws once an instance exists. A direct call before getInstance has ever run still succeeds
     * and makes a separate object.
     */
    public PsychicDataForCreateAccount() {
        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }
    /**
     * A void method, not a constructor, despite its name. It only stores the listener and replaces
     * any earlier one.
     */
    public void PsychicDataForCreateAccount(PsychicApiListner psychicApiListner) {
        this.psychicApiListner = psychicApiListner;
    }

    public void PsychicDataForCreateAccount(KRPsychicApiListner krPsychicApiListner) {
        this.krPsychicApiListner = krPsychicApiListner;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static PsychicDataForCreateAccount getInstance() {
        if (mSingleInstance == null) { //if there is no instance available... create new one
            synchronized (PsychicDataForCreateAccount.class) {
                if (mSingleInstance == null)
                    mSingleInstance = new PsychicDataForCreateAccount();
            }
        }
        return mSingleInstance;
    }


    /**
     * If no psychic qualified, the field is null and Gson writes the string "null" as
     * psychic_details.
     */
    public void getPsychic() {

        String mPsychicDetailsForAccountie = new Gson().toJson(mPsychicDetailsForAccount);
        final Intent intent = new Intent(mContext, SetupAccountActivityNC.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("psychic_details", mPsychicDetailsForAccountie);
        intent.putExtra("isNewNcFlow", 2);
        intent.putExtra("nc_confirmation_type", 1);
        intent.putExtra("promoCode", TwilioApplication.promoCode);

        if(mContext instanceof BaseActivity){
            // Passes the activity's isKrSignUp flag and then clears it, so the flag applies to one
            // launch only.
            intent.putExtra("isKrSignUp", ((BaseActivity)mContext).isKrSignUp);
            ((BaseActivity)mContext).isKrSignUp =false;
        }else {
            intent.putExtra("isKrSignUp",false);
        }
        intent.putExtra("screen_identifire", "createAcc");

        StaticVarUtils.isSelected = false;
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);


    }

    public void getPsychicDataForCreateAccount(Activity context, int categoryId) {
        StaticVarUtils.forncleadback=true;
        this.mContext = context;
        // A new handler, and so a new overlay on the activity, is made on each call.
        progressBarHandler = new ProgressBarHandler(context);
        String userId = AppPreferences.getTokens(context).userId;
        final PsychicListRequestModel.SearchOptionsBean searchOption = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        // The progress overlay is used only when the caller is SettingActivity.
        if(context instanceof SettingActivity){
            progressBarHandler.show();
        }

        PsychicListRequestModel mPsychicListRequestModel = new PsychicListRequestModel(userId, searchText, upcomingReadingExtIds, "LowPrice", searchOption, resultType, categoryId, extId, 0, 10, sortByText);
        GetPsychicsListRequest.getInstance().send(context, mPsychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel data) {

                if(context instanceof SettingActivity){
                    progressBarHandler.hide();
                }

                if (data.results != null) {
                    // The KR listener gets the whole response before filtering, even when no
                    // psychic qualifies.
                    if (krPsychicApiListner != null) {
                        krPsychicApiListner.getKRApiResult(data);
                    }

                    for (int i = 0; i < data.results.size(); i++) {
                        // Example: an "Available" psychic not on hiatus in group 6 has discount 2
                        // and is chosen; one in group 8 has discount 0 and is skipped. A null
                        // lineStatus would throw here.
                        if (data.results.get(i).lineStatus.equalsIgnoreCase("Available")) {
                            if (!data.results.get(i).onHiatus) {
                                if (PsychicsDiscountPrice.getDiscountPrice(data.results.get(i).groupId) != 0.0f) {
                                    mPsychicDetailsForAccount = data.results.get(i);
                                    if (psychicApiListner != null) {
                                        psychicApiListner.getApiResult(mPsychicDetailsForAccount);
                                    }
                                    // A success broadcast is sent only when a psychic is chosen.
                                    // If none qualifies, no broadcast is sent at all.
                                    if(context instanceof SettingActivity){
                                        Intent intent = new Intent("SettingPage");
                                        intent.putExtra("success",true);
                                        context.sendBroadcast(intent);
                                    }
                                    // Stops at the first psychic that qualifies.
                                    break;
                                }
                            }
                        }
                    }


                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                if(context instanceof SettingActivity){
                    progressBarHandler.hide();
                }
                // On failure, SettingActivity callers receive a "SettingPage" broadcast with
                // success false.
                if(context instanceof SettingActivity){
                    Intent intent = new Intent("SettingPage");
                    intent.putExtra("success",false);
                    context.sendBroadcast(intent);
                }
            }
        });

    }



}
