/*
 * Requests tutorial and tooltip data from the server for the signed-in customer and passes
 * successful responses to a listener the caller supplies. The constructor gathers the identity
 * values every request carries (device id, customer id, app version, push token) and fills the
 * list of tutorial keys once. getTutorial and getTutorialForTarot show a progress bar before
 * sending. They hide it on success, on network failure and on any exception thrown while building
 * or sending. getTooltip shows no progress. A listener is called only when the response reports
 * success, so on failure the caller gets no callback.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.listener.onToolTipApiResponse;
import com.jalneno.customerapp.listener.onTurorialApiResponse;
import com.jalneno.customerapp.models.request_model.CustomerTutorialRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerTooltipResponse;
import com.jalneno.customerapp.models.response_model.CustomerTutorialResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.CustomerTooltiplRequest;
import com.jalneno.customerapp.requests.CustomerTutorialRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

public class CutomerTutorial {

    private Context context;
    /**
     * AppVersion and token are copied from TwilioApplication's static fields when this object is
     * built, so this instance does not see later changes to those fields.
     */
    private String mDeviceId, custId, AppVersion = TwilioApplication.version, token = TwilioApplication.FcmToken;
    private ProgressBarHandler progressBarHandler;
    /**
     * Filled by EnumList in the constructor; getTutorial joins it into one comma-separated string.
     */
    private ArrayList<String> enumList = new ArrayList<>();


    public CutomerTutorial(Context context) {
        this.context = context;
        mDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The customer id is looked up through the Facebook SDK's application context, not the
        // context passed in.
        custId = AppPreferences.getTokens(FacebookSdk.getApplicationContext()).userId;
        progressBarHandler = new ProgressBarHandler(context);
        EnumList();
    }

    public void getTutorial(final onTurorialApiResponse onTurorialApiResponse, String widgetName) {
        try {
            progressBarHandler.show();
            // Sends every key in enumList, joined in insertion order (e.g.
            // "showOnePageTutorialNC,showVideoTutorialNC,...,PsychicNotificationsTutorial"),
            // together with widgetName.
            final CustomerTutorialRequestModel addTestimonialRequestModel = new CustomerTutorialRequestModel(custId, mDeviceId, token, AppVersion, TextUtils.join(",", enumList), widgetName);
            CustomerTutorialRequest.getInstance().send(FacebookSdk.getApplicationContext(), addTestimonialRequestModel, new Listener<CustomerTutorialResponse>() {
                @Override
                public void onSuccess(CustomerTutorialResponse object) {

                    progressBarHandler.hide();

                    // If isSuccess is false, the progress bar is still hidden but the listener is
                    // not called.
                    if (object.isSuccess) {
                        onTurorialApiResponse.getTurorialApiResponse(object);
                    }

                }

                @Override
                public void onFailure(int errorCode, VolleyError e) {
                    progressBarHandler.hide();
                }
            });
        } catch (Exception e) {
            progressBarHandler.hide();
        }
    }

    public void getTutorialForTarot(final onTurorialApiResponse onTurorialApiResponse, String widgetName) {
        try {
            progressBarHandler.show();
            // Asks only for the "TarotTutorial" key, passing "GetActiveTutorials" as a seventh
            // argument to the model's longer constructor.
            final CustomerTutorialRequestModel addTestimonialRequestModel = new CustomerTutorialRequestModel(custId, mDeviceId, token, AppVersion, "TarotTutorial", widgetName, "GetActiveTutorials");
            CustomerTutorialRequest.getInstance().send(FacebookSdk.getApplicationContext(), addTestimonialRequestModel, new Listener<CustomerTutorialResponse>() {
                @Override
                public void onSuccess(CustomerTutorialResponse object) {

                    progressBarHandler.hide();

                    if (object.isSuccess) {
                        onTurorialApiResponse.getTurorialApiResponse(object);
                    }

                }

                @Override
                public void onFailure(int errorCode, VolleyError e) {
                    progressBarHandler.hide();
                }
            });
        } catch (Exception e) {
            progressBarHandler.hide();
        }
    }

    public void getTooltip(final onToolTipApiResponse onToolTipApiResponse) {
        try {
            // Empty strings fill the key-list and widget slots; the tooltip request uses the same
            // request model as the tutorial calls.
            final CustomerTutorialRequestModel addTestimonialRequestModel = new CustomerTutorialRequestModel(custId, mDeviceId, token, AppVersion, "", "");
            CustomerTooltiplRequest.getInstance().send(FacebookSdk.getApplicationContext(), addTestimonialRequestModel, new Listener<CustomerTooltipResponse>() {
                @Override
                public void onSuccess(CustomerTooltipResponse object) {


                    if (object.isSuccess) {
                        onToolTipApiResponse.getToolTipAPiResponse(object);
                    }
                }

                // Network failures are ignored: no progress bar is involved, and the listener is
                // not called.
                @Override
                public void onFailure(int errorCode, VolleyError e) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Appends thirteen keys each time it runs. The constructor calls it once, so a second call
     * would put each key in the joined string twice.
     */
    public void EnumList() {
        enumList.add("showOnePageTutorialNC");
        enumList.add("showVideoTutorialNC");
        enumList.add("UpdateAppSplashScreen");
        enumList.add("KRJoinTutorial");
        enumList.add("KRTutorial");
        enumList.add("ECTutorial");
        enumList.add("TestimonialStarRatingPopup");
        enumList.add("EmailTranscriptsTutorial");
        enumList.add("MyNotesTutorial");
        enumList.add("NCDaphneVideoTutorial");
        enumList.add("NCAnimeVideoTutorial");
        enumList.add("TarotTutorial");
        enumList.add("PsychicNotificationsTutorial");
    }
}
