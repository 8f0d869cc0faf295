package com.jalneno.customerapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.NewKarmaSignUpFragment;
import com.jalneno.customerapp.fragments.PsychicBioFragment;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.OnChangeFragment;
import com.jalneno.customerapp.listener.OnSetFragment;
import com.jalneno.customerapp.listener.OnSetFragmentItem;
import com.jalneno.customerapp.listener.onToolTipApiResponse;
import com.jalneno.customerapp.listener.onTurorialApiResponse;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.request_model.UpdateNotificationLandingPageRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerTooltipResponse;
import com.jalneno.customerapp.models.response_model.CustomerTutorialResponse;
import com.jalneno.customerapp.models.response_model.UpdateNotificationLandingPageResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.notifications.PsyNotificationTutorialActivity;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.requests.UpdateNotificationLandingPageRequest;
import com.jalneno.customerapp.requests.UpdateTutorialRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.BottomNavigationTutorialPopUP;
import com.jalneno.customerapp.utils.CutomerTutorial;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicProfileTutorialPopUP;
import com.jalneno.customerapp.utils.RatingFeedBackApiCalling;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BaseActivity extends BottomBarHolderActivity implements View.OnClickListener, OnChangeFragment, OnSetFragmentItem, OnSetFragment, ActivityCommunicator {
    public static boolean isFromDeeplinking;
    int notification_id;
    protected SharedPreference sharedPreference;
    Context context;

    public CutomerTutorial cutomerTutorial;
    public Dialog dialog;
    public List<CustomerTutorialResponse.CustomerTutorialData> customerTutorialData;
    public BottomNavigationTutorialPopUP bottomNavigationTutorialPopUP;
    private Gson gson;
    public List<CustomerTutorialResponse.CustomerTutorialData> customerTutorialNcVideoData;

    public List<CustomerTooltipResponse.CustomerTooltipData> customerTooltipData;

    private boolean lowbalancecallback, callbackimminent;
    private String lineStatus;

    public String customerEmail;
    private String chatStatus;
    public RatingFeedBackApiCalling ratingFeedBackApiCalling;
    protected ProgressBarHandler progressBarHandler;
    public int extId = 0;

    public void UpdateNotification() {
        UpdateNotificationLandingPageRequestModel model = new UpdateNotificationLandingPageRequestModel(notification_id, true);
        UpdateNotificationLandingPageRequest.getInstance().send(context, model, new Listener<UpdateNotificationLandingPageResponseModel>() {
            @Override
            public void onSuccess(UpdateNotificationLandingPageResponseModel model) {
                // The missed-call id is reset to 0 before the chat count refresh, so a repeated
                // success does not refresh again for the same notification. The refresh also runs
                // for low-balance, imminent-callback or push-opened cases.
                if (sharedPreference.getMissedCallNotificationId()!=0 || lowbalancecallback || callbackimminent || TwilioApplication.isPushNoti) {
                    sharedPreference.setMissedCallNotificationId(0);
                    getRecentChatCount();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError e) {

            }
        });
    }

    /**
     * After 3000 ms the next launch is marked to show tutorials again.
     */
    void setStartNewSession() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sharedPreference.setIsAppTutorialShowIfKilled(true);
            }
        }, 3000);
    }


    /**
     * Sets the static EC tutorial flag before opening settings, so the flag is in place when that
     * screen starts.
     */
    private void moveEcTutorial() {
        StaticVarUtils.isEcTutorial = true;
        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
    }

    void setPushOpenEvents(String pushType) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Push_Opened");
        bundle.putString("push_type", pushType);
        bundle.putString("push_frequency", "TBD");
        Logs.newMixpanelEvent(context, bundle);
    }

    public void getPsychicBio(String psychicId){
        try {
            progressBarHandler.show();
            // With an empty userId the request carries only the psychic id, otherwise it also
            // carries the user id.
            PsychicBioRequestModel model = AppPreferences.getTokens(context).userId.equals("")? new PsychicBioRequestModel(psychicId+""): new PsychicBioRequestModel(psychicId+"", AppPreferences.getTokens(context).userId);
            PsychicBioRequest.getInstance().send(context, model, new Listener<PsychicBioResponseModel>() {
                @Override
                public void onSuccess(PsychicBioResponseModel model) {
                    try {
                        StaticVarUtils.isBottomNavPopUp = false;
                        sharedPreference.setIsFilterBackHandling(true);
                        Intent intent = new Intent(context, PsychicsBioActivity.class);
                        // NEW_TASK together with CLEAR_TASK replaces the whole back stack with the
                        // bio screen. This is needed because the launch may come from a
                        // non-activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("isSearch", false);
                        intent.putExtra("isFromChat", false);
                        intent.putExtra("isFromList", true);
                        intent.putExtra("isFromMyReading", false);
                        intent.putExtra("extIds", String.valueOf(model.extId));
                        intent.putExtra("lineName", model.lineName);
                        intent.putExtra("tools", model.tools);
                        intent.putExtra("skills", model.skills);
                        intent.putExtra("specialities", model.specialities);
                        intent.putExtra("totalReadings", model.totalReadings);
                        intent.putExtra("usp", model.usp);
                        intent.putExtra("messageStatus", model.messageStatus);
                        intent.putExtra("basePrice", model.basePrice);
                        intent.putExtra("style", model.style);
                        intent.putExtra("serviceStartYear", model.serviceStartYear);
                        // The cast succeeds only when the model holds an ArrayList. A
                        // ClassCastException is caught below and no screen opens.
                        intent.putStringArrayListExtra("images", (ArrayList<String>) model.images);
                        intent.putExtra("chatStatus", model.chatStatus);
                        intent.putExtra("isChatEnabled", model.isChatEnabled);
                        intent.putExtra("isDirectMessageEnabled", model.isDirectMessageEnabled);
                        intent.putExtra("onHiatus", model.onHiatus);
                        intent.putExtra("lineStatus", model.lineStatus);
                        intent.putExtra("customerPrice", model.customerPrice);
                        intent.putExtra("isFavorite", model.isFavorite);
                        intent.putExtra("isCustomerPick", model.isCustomerPick);
                        intent.putExtra("isStaffPick", model.isStaffPick);
                        intent.putExtra("isRisingStar", model.isRisingStar);
                        intent.putExtra("isElitePsychic", model.isElitePsychic);
                        intent.putExtra("isNewPsychic", model.isNewPsychic);
                        intent.putExtra("peopleInQueue", model.peopleInQueue);
                        intent.putExtra("estimatedWaitTime", model.estimatedWaitTime);
                        intent.putExtra("isQueueEmpty", model.isQueueEmpty);
                        intent.putExtra("isQueueFull", model.isQueueFull);
                        intent.putExtra("onBreakMinutes", model.onBreakMinutes);
                        intent.putExtra("customerPlaceInQueue", model.customerPlaceInQueue);
                        intent.putExtra("isOfflineMessageBlocked", model.isOfflineMessageBlocked);
                        intent.putExtra("groupId", model.groupId);
                        intent.putExtra("overallScore", model.overallScore);
                        intent.putExtra("PsyVideoUrl", model.psychicVideoURL);
                        intent.putExtra("responses", model.responses);
                        // The value 2 is passed in the intent and also persisted, so both places
                        // agree on the flow.
                        intent.putExtra("isNewNcFlow", 2);
                        intent.putExtra("isPsyList", true);
                        sharedPreference.setIsNewNcFlow(2);
                        context.startActivity(intent);
                        StaticVarUtils.screenIdentifier = "All Psychics List";
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Runs after the inner catch, so the progress bar is hidden even when building
                    // or starting the intent throws.
                    progressBarHandler.hide();
                }

                @Override
                public void onFailure(int statusCode, VolleyError e) {
                    progressBarHandler.hide();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void tutorial(String TriggerType) {
        Log.e("TriggerType",TriggerType);
        // An AtSpecificScreen trigger is dropped once the stored pending tutorial status is 2.
        // That value is written only further down, from a ReviewAppStorePopup entry, so one
        // response can block later screen-specific triggers.
        if (TriggerType.equalsIgnoreCase(StaticVarUtils.TriggerType.AtSpecificScreen.toString()) && sharedPreference.getPendingTutorialStatus() == 2) {
            return;
        }else if (NewKarmaSignUpFragment.isJoinKarma){
            return;
        }else if (isFromDeeplinking){
            return;
        }
        else if (sharedPreference.getIsAppTutorialShowIfKilled() || sharedPreference.getIsAppTutorialShowFromBackground() || TriggerType.equalsIgnoreCase(StaticVarUtils.TriggerType.AtSpecificScreen.toString())) {
            // Wait until an FCM token is available before requesting tutorials
            if (Validation.isEmptyString(TwilioApplication.FcmToken)) {
                if (Validation.isEmptyString(sharedPreference.getFcmToken())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tutorial(TriggerType);
                        }
                    }, 1000);

                    return;
                }
                TwilioApplication.FcmToken = sharedPreference.getFcmToken();
            }
            // The "killed" flag is cleared before the request goes out so a second trigger does
            // not repeat it. It is set back to true when the response is unsuccessful, so the next
            // trigger tries again.
            if (sharedPreference.getIsAppTutorialShowIfKilled()) {
                sharedPreference.setIsAppTutorialShowIfKilled(false);
                sharedPreference.setIsAppReadingReminderShowIfKilled(true);
            }
            cutomerTutorial = new CutomerTutorial(context);
            cutomerTutorial.getTutorial(new onTurorialApiResponse() {
                @Override
                public void getTurorialApiResponse(CustomerTutorialResponse customerTutorialResponse) {

                    if (customerTutorialResponse.isSuccess) {
                        customerTutorialData = customerTutorialResponse.customerTutorialData;
                        // The tutorial list is cached as JSON only when the slot is empty, so the
                        // first cached list is kept until showNcVideoTutorial clears it.
                        if (Validation.isEmptyString(sharedPreference.getNCVideoPopUpsData())) {
                            String json = gson.toJson(customerTutorialResponse.customerTutorialData);
                            sharedPreference.setNCVideoPopUpsData(json);
                        }
                        if (customerTutorialData.size() > 0) {
                            if (sharedPreference.getIsAppTutorialShowFromBackground()) {
                                sharedPreference.setIsAppTutorialShowFromBackground(false);
                            }
                            // Only the first entry counts. A pending status of 2 suppresses the
                            // popup but still lets the ReviewAppStorePopup status be stored below.
                            if (customerTutorialData.get(0).pendingTutorialStatus != 2) {
                                showTutorial();
                            }

                            if(customerTutorialData.get(0).enumName.equalsIgnoreCase("ReviewAppStorePopup")){
                                sharedPreference.setPendingTutorialStatus(customerTutorialData.get(0).pendingTutorialStatus);
                            }
                        }

                        // Tooltips are fetched after any successful tutorial response, even an
                        // empty one.
                        cutomerTutorial.getTooltip(new onToolTipApiResponse() {
                            @Override
                            public void getToolTipAPiResponse(CustomerTooltipResponse customerTooltipResponse) {

                                if (customerTooltipResponse.isSuccess) {
                                    customerTooltipData = customerTooltipResponse.customerTooltipData;
                                    // The first PsychicAlertsTooltip match wins; the return stops
                                    // the scan, so later matches never override the id.
                                    for (int i = 0; i < customerTooltipData.size(); i++) {
                                        if (customerTooltipData.get(i).enumName.equalsIgnoreCase("PsychicAlertsTooltip")) {
                                            PsychicBioFragment.isShowTooltip = true;
                                            PsychicBioFragment.AppTutorialId = customerTooltipData.get(i).appTutorialId;
                                            return;
                                        }
                                    }
                                }
                            }
                        });


                    } else {
                        sharedPreference.setIsAppTutorialShowIfKilled(true);
                    }
                }
            }, TriggerType);
        }
    }

    /**
     * Dispatches on the first tutorial entry only. An enum name not listed here shows nothing but
     * is still reported by updateTutorial.
     */
    void showTutorial() {
        sharedPreference.setIsMultipleTutorial(true);
        switch (customerTutorialData.get(0).enumName) {
            case "NavigationTutorial":
                bottomNavigationTutorialPopUP = new BottomNavigationTutorialPopUP(context);
                bottomNavigationTutorialPopUP.showPopUp();
                break;
            case "KRJoinTutorial":
                krUpradeScreen(true);
                break;
            case "TestimonialStarRatingPopup":
                StaticVarUtils.isBackgroundApp = false;
                getStarRatingFeedback();
                break;

            case "PsychicAlerts":
                new PsychicProfileTutorialPopUP(context).showPopUp();
                break;
            case "EmailTranscriptsTutorial":
                startActivity(new Intent(context, EmailTranscriptTutorialActivity.class));
                break;
            case "PsychicNotificationsTutorial":
                startActivity(new Intent(context, PsyNotificationTutorialActivity.class));
                break;

            case "UpdateAppSplashScreen":
               krUpradeScreen(false);
                break;

            case "TarotTutorial":
                // When the tarot tutorial has already been shown, nothing opens, yet the id is
                // still sent to updateTutorial after the switch.
                if (sharedPreference != null && !sharedPreference.getIStarotTutorialShow()) {
                    Intent intent = new Intent(context, TarotExpansionTutorial.class);
                    // The result comes back under request code 602.
                    startActivityForResult(intent, 602);
                }
                break;

            case "showVideoTutorialNC":
                startActivity(new Intent(context, NcVideoTutorialActivity.class));
                break;
            case "showOnePageTutorialNC":
                moveOnepage();
                break;
            case "ECTutorial":
                startActivity(new Intent(context, EcFullTutorialActivity.class));
                break;
            case "MyNotesTutorial":
                startActivity(new Intent(context, MyNotesTutorialActivity.class));

                break;

            case "KRTutorial":
                startActivity(new Intent(context, TutorialkrSignup.class));

                break;

        }
        // Runs for every branch, including skipped and unknown ones, so the server marks the first
        // entry as handled whatever was displayed.
        updateTutorial(customerTutorialData.get(0).appTutorialId);
    }

    /**
     * Plays the cached new-customer video only when no userId is stored. The cache is emptied
     * before starting, so it plays at most once per cached list. Any other enum name clears the
     * cache without opening anything.
     */
    public void showNcVideoTutorial() {
        if (!Validation.isEmptyString(sharedPreference.getNCVideoPopUpsData())) {
            String videoFlow = sharedPreference.getNCVideoPopUpsData();
            // Parse the stored JSON back into the tutorial list.
            Type userList = new TypeToken<List<CustomerTutorialResponse.CustomerTutorialData>>() {
            }.getType();
            customerTutorialNcVideoData = gson.fromJson(videoFlow, userList);
            if (customerTutorialNcVideoData != null && Validation.isEmptyString(AppPreferences.getTokens(this).userId) && customerTutorialNcVideoData.size() > 0) {
                sharedPreference.setNCVideoPopUpsData("");
                switch (customerTutorialNcVideoData.get(0).enumName) {
                    case "NCAnimeVideoTutorial": {
                        Intent intent = new Intent(context, NewNcVideoTutorialActivity.class);
                        intent.putExtra("isHiwAnimatedVideo", true);
                        startActivity(intent);
                        break;
                    }
                    case "NCDaphneVideoTutorial": {
                        Intent intent = new Intent(context, NewNcVideoTutorialActivity.class);
                        intent.putExtra("isHiwAnimatedVideo", false);
                        startActivity(intent);
                        break;
                    }
                }
            }
        }
    }


    void updateTutorial(int appTutorialId) {
        UpdateTutorialRequest.getInstance().send(getApplicationContext(), appTutorialId, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(int statusCode, VolleyError e) {

            }
        });
    }

    /**
     * Opens the one-page tutorial and logs Tutorial_Viewed. The keys and values are paired by
     * position, so both lists must stay the same length and order.
     */
    private void moveOnepage() {
        startActivity(new Intent(context, TutorialDisplayActivity.class));
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();
        key.add("tutorial_name");
        key.add("video_played");
        key.add("cta_clicked");
        value.add("nc tutorial 1 page");
        value.add("no");
        value.add("na");
        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        mixPanelEventHandling.SetEventForMixPanel("Tutorial_Viewed", key, value);

    }

    /**
     * Does nothing without a context. The dialog cannot be cancelled by back or outside touch, so
     * only the three buttons below dismiss it.
     */
    public void ratingfeedbackCustomrPopup() {
        if (context != null) {
            new MixpanelGlobalEvents(context).pop_up_viewed("rate and review our app", "it helps your favorite psychics");
            dialog = new AppCompatDialog(context);
            dialog.setContentView(R.layout.popup_rate_and_review);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);


            TextView tv_ask_me_latter = dialog.findViewById(R.id.tv_ask_me_latter);
            Button reviewInPlayStore = dialog.findViewById(R.id.reviewInPlayStore);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MixpanelGlobalEvents(context).Button_Tapped(null, "it helps your favorite psychics", "x", "x close icon", "rate and review our app", null, null);
                    // Closing resets the review status to Unknown and clears the date, so there is
                    // no "ask later" delay.
                    sharedPreference.setAppRatingAndReviewPopupStatus(StaticVarUtils.AppReviewStatus.Unknown.getValue());
                    sharedPreference.setAppRatingAndReviewPopupDate("");
                    dialog.dismiss();
                }
            });

            reviewInPlayStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MixpanelGlobalEvents(context).pop_up_cta_tapped("rate and review our app", "it helps your favorite psychics", "review in play store");
                    setRatingFeedBackParams();
                    moveGooglePlay();
                    // Choosing the store marks the review as done and clears any ask-later date.
                    sharedPreference.setAppRatingAndReviewPopupStatus(StaticVarUtils.APP_REVIEW_AND_RATING_STATUS);
                    sharedPreference.setAppRatingAndReviewPopupDate("");
                    dialog.dismiss();
                }
            });


            tv_ask_me_latter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MixpanelGlobalEvents(context).Button_Tapped(null, "it helps your favorite psychics", "ask me later", "text", "rate and review our app", null, null);
                    // Each "ask me later" raises the stored count by one, for example from 2 to 3,
                    // and records today's date.
                    int appReviewCount = sharedPreference.getAppRatingAndReviewPopupCount();
                    appReviewCount = appReviewCount + 1;
                    sharedPreference.setAppRatingAndReviewPopupCount(appReviewCount);

                    Date dateObj = new Date();
                    // The stored date has a four-digit year, then a two-digit month and a
                    // two-digit day, separated by hyphens.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String date = dateFormat.format(dateObj);
                    sharedPreference.setAppRatingAndReviewPopupDate(date.toString());
                    dialog.dismiss();
                }
            });

            // The dialog is shown 500 ms after it is built, not at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            }, 500);
        }
    }


    private void closeRatingDialog() {
        // Clears the multiple-tutorial flag that showTutorial sets, so other tutorials may show
        // again.
        if (dialog != null) {
            sharedPreference.setIsMultipleTutorial(false);
            dialog.dismiss();
        }
    }

    private void setRatingFeedBackParams() {
        String firstName = sharedPreference.getCustFirstName();
        String lastName = sharedPreference.getCustLastName();

        String customerId = AppPreferences.getTokens(context).userId;
        // The name is first and last joined by one space. When both are empty the name is a single
        // space.
        String customerName = firstName + " " + lastName;
        // If no NC email is stored, customerEmail keeps whatever value it held before this call.
        if (!Validation.isEmptyString(sharedPreference.getNcEmail())) {
            customerEmail = sharedPreference.getNcEmail();
        }
        ratingFeedBackApiCalling.callRatingFeedBackApi(customerId, 0, "", "", "", "", customerName, customerEmail, 0, "fromPsychicsList");
    }


}
