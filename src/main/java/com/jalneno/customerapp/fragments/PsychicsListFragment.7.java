package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddMultiPsychicRatingActivity;
import com.jalneno.customerapp.activities.AddTestimonialActivity;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.customs.VersionDotHideVM;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.response_model.ChatappfeedbackReponse;
import com.jalneno.customerapp.models.response_model.GetChatCustomerTypeResponse;
import com.jalneno.customerapp.models.response_model.GetVersionModel;
import com.jalneno.customerapp.models.response_model.StarRatingFeedbackResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.ChatappfeedbackRequest;
import com.jalneno.customerapp.requests.GetChatCustomerTypeRequest;
import com.jalneno.customerapp.requests.GetVersionRequest;
import com.jalneno.customerapp.requests.StarRatingFeedbackRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.RatingFeedBackApiCalling;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.exponea.sdk.Exponea;
import com.exponea.sdk.models.ExponeaConfiguration;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment hosting the psychics list; it drives the app-rating popup, star-rating follow-ups, chat
 * customer type lookup and the version/update indicators from server settings. The host activity
 * must implement ActivityCommunicator, since onAttach casts the context to it.
 */
public class PsychicsListFragment extends Fragment implements View.OnClickListener,
        DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        PsychicStatusListener, PsychicApiListner {

    public int extId = 0;
    private int id = 0;
    Activity context;
    private String customerEmail;
    private ActivityCommunicator activityCommunicator;
    private ProgressBarHandler progressBarHandler;
    private  RatingFeedBackApiCalling ratingFeedBackApiCalling;
    private LinearLayout mLayVersionUpdate;
    private ImageView mImgSettingdot;
    private String version;
    private  Dialog dialog;
    private VersionDotHideVM DotViewModel;

    /**
     * Records which rating popup button was pressed: 1 for close, 2 for review in the store, 3 for
     * send feedback. Each button sets it before the feedback call runs.
     */
    private int ratingDialogClickingCount;
    private boolean isFavorite, isVersionOpen;
    public SharedPreference sharedPreference;


    /**
     * Builds and shows the non-cancelable rating popup. Touching outside the dialog is ignored,
     * and Back is handled by the key listener below, so the three buttons and Back are the only
     * ways out.
     */
    void ratingfeedbackCustomAlertBox() {
        if (getActivity() != null) {

            dialog = new AppCompatDialog(getActivity());
            dialog.setContentView(R.layout.rating_app_popup);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            String firstName = sharedPreference.getCustFirstName();
            String lastName = sharedPreference.getCustLastName();
            TextView mTxtstars = dialog.findViewById(R.id.tv_welcomeBack);
            // The welcome text is the resource string with the first name appended directly, so
            // the resource must carry its own trailing space. A missing first name shows as
            // "null!" here, because string concatenation prints null that way.
            mTxtstars.setText(getString(R.string.ra_welcomeBack) + firstName + "!");

            // One bundle is shared by all three buttons. Each handler overwrites "eventMessage"
            // before logging, so only the latest action is sent.
            final Bundle bundle = new Bundle();

            ImageView mImgCloseClick = (ImageView) dialog.findViewById(R.id.imgbtn_close);
            mImgCloseClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ratingDialogClickingCount = 1;
                    closeRatingDialog();
                    setRatingFeedBackParams();
                    bundle.putString("eventMessage", "rate_popup_close");
                    Logs.logEvent(getContext(), bundle);
                    hitEvent("cancel");
                }
            });

            Button _yes = (Button) dialog.findViewById(R.id.btn_yes);
            _yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingDialogClickingCount = 2;
                    closeRatingDialog();
                    setRatingFeedBackParams();
                    bundle.putString("eventMessage", "rate_popup_yes");
                    Logs.logEvent(getContext(), bundle);
                    hitEvent("review in app store");

                }
            });
            Button btn_better = (Button) dialog.findViewById(R.id.btn_better);
            btn_better.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingDialogClickingCount = 3;
                    closeRatingDialog();
                    setRatingFeedBackParams();
                    bundle.putString("eventMessage", "rate_popup_no");
                    Logs.logEvent(getContext(), bundle);
                    hitEvent("send us feedback");

                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInteface, int keyCode, KeyEvent event) {
                    // Back hides the dialog rather than dismissing it, clears the
                    // multiple-tutorial flag, and returns true to consume the key. No feedback
                    // call or analytics event is sent on this path.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (dialog != null) {
                            dialog.hide();
                        }
                        sharedPreference.setIsMultipleTutorial(false);
                        return true;
                    }
                    return false;
                }
            });

            dialog.show();
        } else {
            // Reached when the fragment is detached, so there is no activity to host the dialog.
            // This uses the stored context field, which may also be unset at that point.
            Toast.makeText(context, "ratingfeedbackCustomAlertBox", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Sends a Mixpanel "Screen_Viewed" event built from two parallel lists. Entries at the same
     * index pair up, so screen_title goes with the fixed title and cta_clicked goes with
     * eventAction. Both lists must stay the same length and in the same order.
     */
    void hitEvent(String eventAction){
        ArrayList<String> kind = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        kind.add("screen_title");
        kind.add("cta_clicked");
        value.add("Review In App Store Or Rate Splash Screen");
        value.add(eventAction);
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", kind, value);
    }

    /**
     * Reports the rating popup outcome through RatingFeedBackApiCalling, tagged
     * "fromPsychicsList". The name is sent as "first last", and a missing part shows as "null".
     * The email field keeps its earlier value unless a non-empty NC email is stored, so it can be
     * null on the first call.
     */
    private void setRatingFeedBackParams() {

        String fName = sharedPreference.getCustFirstName();
        String lName = sharedPreference.getCustLastName();
        String cMail = AppPreferences.getTokens(context).userId;
        String customerName = fName + " " + lName;
        if (!Validation.isEmptyString(sharedPreference.getNcEmail())) {
            customerEmail = sharedPreference.getNcEmail();
        }
        ratingFeedBackApiCalling.callRatingFeedBackApi(cMail, 0, "", "", "", "", customerName, customerEmail, 0, "fromPsychicsList");


    }

    private void getChatCustomerType() {

        // Stores the EU-customer flag from the server. A failure leaves the previously stored
        // value unchanged.
        GetChatCustomerTypeRequest.getInstance().send(getActivity(), new Listener<GetChatCustomerTypeResponse>() {
            @Override
            public void onSuccess(GetChatCustomerTypeResponse response) {

                if (response != null) {

                    sharedPreference.setBoolEUCustomer(response.isInEuropeanUnion);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }

        });

    }

    /**
     * Asks the server whether the rating popup should appear for this user and device, keyed by
     * ANDROID_ID. The whole call is skipped while the fragment is detached.
     */
    public void getChatappFeedback() {

        if (getActivity() != null) {

            String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

            ChatappfeedbackRequest.getInstance().send(getActivity(), AppPreferences.getTokens(context).userId, android_id, new Listener<ChatappfeedbackReponse>() {
                @Override
                public void onSuccess(ChatappfeedbackReponse reponse) {
                    if (reponse != null) {
                        if (reponse.result) {
                            ratingfeedbackCustomAlertBox();
                        }
                        // Cleared after any non-null response, whether or not the popup was shown.
                        TwilioApplication.isPsychicAlertsComplete = false;
                    }
                }

                @Override
                public void onFailure(int errorCode, VolleyError error) {
                    progressBarHandler.hide();
                }
            });

        }
    }

    /**
     * Fetches readings still waiting for a star rating. Exactly one reading opens the
     * single-rating screen, and more than one passes the whole response, serialized as JSON, to
     * the multi-rating screen. Zero readings only updates the no-rating flag.
     */
    public void getStarRatingFeedback() {

        StarRatingFeedbackRequest.getInstance().send(getActivity(), AppPreferences.getTokens(context).userId, false, new Listener<StarRatingFeedbackResponseModel>() {
            @Override
            public void onSuccess(StarRatingFeedbackResponseModel response) {
                if (response != null) {
                    Log.e("ChatappfeedbackRequest", response.totalReadings+"");
                    if(response.totalReadings>0) {
                        TwilioApplication.isNoSartRatingCount = false;
                        if (response.totalReadings == 1) {
                            // Relies on the readings list holding at least one entry whenever
                            // totalReadings is 1.
                            openRateChatScreen(response.readings.get(0).psychic.lineName,
                                    response.readings.get(0).callrecID, response.readings.get(0).psychic.images,
                                    response.readings.get(0).psychic.extId,response.readings.get(0).psychic.customerPrice,
                                    response.readings.get(0).psychic.isFavorite,response.readings.get(0).psychic.overallScore);

                        } else {
                            Gson gson = new Gson();
                            String jsonStar = gson.toJson(response);
                            if (getActivity()!= null) {
                                Intent intent = new Intent(getActivity(), AddMultiPsychicRatingActivity.class);
                                intent.putExtra("StarRatingFeedbackResponseModel", jsonStar);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                            }
                        }
                    }else {
                        // For a "Login" identifier the no-rating flag is left unchanged. For any
                        // other identifier it is set to true. getLoginIdentifier must not return
                        // null here, or this call throws.
                        if(sharedPreference.getLoginIdentifier().equalsIgnoreCase("Login")){
                            if(TwilioApplication.isKRSignUPComplete){
                            }
                        }else {
                            TwilioApplication.isNoSartRatingCount = true;
                        }

                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });

    }




    /**
     * Opens the single testimonial screen. The images list is cast to ArrayList, so callers must
     * pass an ArrayList or the cast fails. The double rating is narrowed to float to match the
     * "BENEFIT_Rating" extra.
     */
    private void openRateChatScreen(String psychicName, int reservation_id, List<String> images,
                                    int extId,float BENEFIT_Rate,boolean isFavorite,double BENEFIT_Rating) {
        if(getActivity()!= null) {
            Intent intent = new Intent(getActivity(), AddTestimonialActivity.class);
            intent.putExtra(AddTestimonialActivity.TAG_PSYCHIC_NAME, psychicName);
            intent.putExtra(AddTestimonialActivity.TAG_RESERVATION_ID, reservation_id);
            intent.putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICLIST, true);
            intent.putStringArrayListExtra("images", (ArrayList<String>) images);
            intent.putExtra("BENEFIT_FAV", isFavorite);
            intent.putExtra("BENEFIT_EXTNID", extId);
            intent.putExtra("BENEFIT_Rate", BENEFIT_Rate);
            intent.putExtra("BENEFIT_Rating", (float)BENEFIT_Rating);
            StaticVarUtils.screenIdentifier = "Reading";
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }

    /**
     * Reads the installed versionName into the version field, which later update comparisons use.
     * If lookup fails, version stays null for those comparisons.
     */
    private void setVersion() {
        TextView mTextAppVersion = getActivity().findViewById(R.id.txt_version);

        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = info.versionName;
            mTextAppVersion.setText(getResources().getString(R.string.txt_version)+version);
            Log.e("GetVersionRequest", version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies server feature settings into preferences, then decides the SMS flow, the web chat
     * flow, the settings red dot and the update banner. This touches views and the activity, so it
     * assumes the fragment is still attached and its views exist when the response arrives.
     */
    private void getVersion() {
        GetVersionRequest.getInstance().send(getActivity(), new Listener<GetVersionModel>() {
            @Override
            public void onSuccess(GetVersionModel response) {
                if (response != null) {
                    sharedPreference.setDirectMessageBillableMinutes(response.directMessageBillableMinutes);
                    sharedPreference.setChatEndBeforeMins(response.chatEndBeforeMins);
                    sharedPreference.setChatEndWarningBeforeMins(response.chatEndWarningBeforeMins);
                    sharedPreference.setUpcomingAppointmentNotifyMins(response.upcomingAppointmentNotifyMins);
                    sharedPreference.setAppChatFlowType(response.appChatFlowTypeAndroid);
                    sharedPreference.setExpandablePrice(response.expandablePriceChargedEnabled);
                    sharedPreference.setInterrupterVersionApiShow(response.ncExitInterrupterFeedbackEnabled);
                    sharedPreference.setChatPlatformID(response.chatPlatformID);
                    sharedPreference.set$5PROMOCODE(response.ncDollar5Promocode);
                    sharedPreference.setContactUsDropDownValue(response.contactUsRequestType);
                    StaticVarUtils.multiVariantPsychics = response.omParticipatingPsychics;

                    // This local shadows the id field. The membership checks below use the stored
                    // customer id, and 0 or less means no logged-in customer.
                    int id = sharedPreference.getCustomerId();
                    Log.e("GetVersionRequest", "cid="+id);

                    sharedPreference.setappMaxCacheLimit(response.appMaxCacheLimitAndroid);
                    sharedPreference.setaddAppEventEnabled(response.addAppEventEnabled);
                    sharedPreference.setPsychicNotificationHide(response.psychicNotificationsEnabled);
                    Log.e("GetVersionRequest", "addAppEventEnabled = "+response.addAppEventEnabled);

                    if(sharedPreference.getAppkilledToAvoidAppLunch()){
                        sharedPreference.setAppkilledToAvoidAppLunch(false);
                        Bundle bundle = new Bundle();
                        bundle.putString("eventMessage", "App_Launched");
                        Logs.newMixpanelEvent(getActivity(),bundle);
                    }


                    // SMS flow: type 3 enables it for everyone. Type 0 enables it only when the
                    // id's digits appear in the id string, which is a substring test, so id 12
                    // also matches "112". Other types, or an empty id string, leave the stored
                    // flag unchanged.
                    if (!Validation.isEmptyString(response.appDirectMessageCustomerIds)) {
                        if (response.appDirectMessageFlowTypeAndroid == 3) {
                            sharedPreference.setIsSmsFlow(true);
                        } else if (response.appDirectMessageFlowTypeAndroid == 0) {
                            if (id > 0) {
                                if (response.appDirectMessageCustomerIds.trim().contains(String.valueOf(id))) {
                                    Log.e("GetVersionRequest", "contains="+id);
                                    sharedPreference.setIsSmsFlow(true);
                                } else {
                                    sharedPreference.setIsSmsFlow(false);
                                }
                            } else {
                                sharedPreference.setIsSmsFlow(false);
                            }
                        }
                    }


                    // Every branch ends with web chat enabled. Type 0 is also rewritten to chat
                    // flow type 2, overriding the value stored earlier from the response.
                    if (response.appChatFlowTypeAndroid == 2) {
                        sharedPreference.setIsWebChatFlow(true);
                    } else {
                        if (response.appChatFlowTypeAndroid == 0) {
                            if(!Validation.isEmptyString(response.appChatFlowTypeCustomerIds)) {
                                if (id > 0) {
                                    if (response.appChatFlowTypeCustomerIds.trim().contains(String.valueOf(id))) {
                                        Log.e("GetVersionRequest", "contains="+id);
                                        sharedPreference.setIsWebChatFlow(true);
                                        sharedPreference.setAppChatFlowType(2);
                                    } else {
                                        sharedPreference.setIsWebChatFlow(true);
                                        sharedPreference.setAppChatFlowType(2);;
                                    }
                                } else {
                                    sharedPreference.setIsWebChatFlow(true);
                                    sharedPreference.setAppChatFlowType(2);
                                }
                            }else {
                                sharedPreference.setIsWebChatFlow(true);
                                sharedPreference.setAppChatFlowType(2);
                            }
                        } else {
                            sharedPreference.setIsWebChatFlow(true);
                        }
                    }

                    // A refresh interval of 0 or less falls back to 10 seconds.
                    if(response.psychicStatusRefreshSecond>0){
                        sharedPreference.setPsychicStatusRefreshSecond(response.psychicStatusRefreshSecond);
                    }else {
                        sharedPreference.setPsychicStatusRefreshSecond(10);
                    }

                    if(!Validation.isEmptyString(response.appChatUrlForAndroid)) {
                        sharedPreference.setChattowebUrl(response.appChatUrlForAndroid);
                    }
                    // Seeded only once. Later builds are compared against this seed in the banner
                    // logic below.
                    if(Validation.isEmptyString( sharedPreference.getAppVersionPopUpVisibility())){
                                sharedPreference.setAppVersionPopUpVisibility(response.androidBuildVersion);
                    }
                     String  versionName = response.playStoreVersion;
                    sharedPreference.setUpdateAppSettingsEnabled(response.updateAppSettingsEnabled);
                    // The stored Play Store version only ratchets upward. A new server version
                    // different from the stored one clears the "settings clicked" state, so the
                    // dot reappears. For example, with 2.1 stored, a server value of 2.2 both
                    // resets the click and replaces 2.1.
                    if(sharedPreference.getUpdateAppSettingsEnabled()){
                        if(Validation.isEmptyString(sharedPreference.getAppVersionFromApi())){
                           sharedPreference.setAppVersionFromApi(versionName);
                        }

                        if(!Validation.isEmptyString(sharedPreference.getAppVersionFromApi())&&!Validation.isEmptyString(versionName)){
                            if(!sharedPreference.getAppVersionFromApi().equalsIgnoreCase(versionName)){
                                sharedPreference.setIsSettingButtonClick(false);
                            }
                            if(Validation.compareVersionNames(sharedPreference.getAppVersionFromApi(),versionName) == -1){
                                sharedPreference.setAppVersionFromApi(versionName);
                            }

                        }
                        // The dot shows only when the installed version is below the Play Store
                        // version and the user has not opened settings since that version
                        // appeared.
                        if(Validation.compareVersionNames(version,versionName) == -1 && !sharedPreference.getIsSettingButtonClick()){
                            mImgSettingdot.setVisibility(View.VISIBLE);
                            DotViewModel.setBoolVar(true);
                        }else {
                            mImgSettingdot.setVisibility(View.GONE);
                            DotViewModel.setBoolVar(false);
                        }
                        if(Validation.compareVersionNames(version,versionName) == -1){
                            sharedPreference.setIsAppVersionUpdate(true);
                        }else {
                            sharedPreference.setIsAppVersionUpdate(false);
                        }

                    }

                    if (!Validation.isEmptyString(sharedPreference.getAppVersionPopUpVisibility())&&!Validation.isEmptyString(response.androidBuildVersion)) {

                        // A newer required build resets the banner's dismissed state, so a banner
                        // closed for 3.0 shows again for 3.1. It still stays hidden while the
                        // reading-reminder close flag is set.
                        if(Validation.compareVersionNames(sharedPreference.getAppVersionPopUpVisibility(),response.androidBuildVersion) == -1){
                            sharedPreference.setAppVersionPopUpClickEvent(false);
                            sharedPreference.setAppVersionPopUpVisibility(response.androidBuildVersion);
                        }
                        if(Validation.compareVersionNames(version,response.androidBuildVersion) == -1){
                            if(!sharedPreference.getAppVersionPopUpClickEvent()){
                                if(sharedPreference.getIsAppReadingReminderCloseBtn()){
                                    mLayVersionUpdate.setVisibility(View.GONE);
                                    isVersionOpen = false;
                                }else {
                                    mLayVersionUpdate.setVisibility(View.VISIBLE);
                                    isVersionOpen = true;
                                }

                            }else{
                                mLayVersionUpdate.setVisibility(View.GONE);
                                isVersionOpen = false;
                            }

                        }else{
                            isVersionOpen = false;
                            mLayVersionUpdate.setVisibility(View.GONE);
                        }

                    }else{
                        // With no usable build version, the banner is marked as dismissed and
                        // hidden.
                        sharedPreference.setAppVersionPopUpClickEvent(true);
                        mLayVersionUpdate.setVisibility(View.GONE);

                    }

                    // Exponea is initialized at most once per process, and only when the server
                    // enables deep links. It uses the application context so the SDK does not hold
                    // this fragment's activity.
                    if(response.exponeaDeeplinkEnabled){
                        if(!Exponea.INSTANCE.isInitialized()) {
                            ExponeaConfiguration configuration = new ExponeaConfiguration();
                            configuration.setProjectToken(getString(R.string.ProjectToken));
                            configuration.setAuthorization(getString(R.string.AuthorizationToken));
                            configuration.setBaseURL(getString(R.string.BaseURL));
                            Exponea.INSTANCE.init(FacebookSdk.getApplicationContext(), configuration);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
            }

        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityCommunicator = (ActivityCommunicator) context;
        // Uses getActivity() inside onAttach. The host is attached at this point, so it matches
        // the passed context.
        progressBarHandler = new ProgressBarHandler(getActivity());
    }

}
