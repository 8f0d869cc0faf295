package com.jalneno.customerapp.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.OnChangeFragment;
import com.jalneno.customerapp.listener.OnSetFragment;
import com.jalneno.customerapp.listener.OnSetFragmentItem;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.response_model.CustomerTutorialResponse;
import com.jalneno.customerapp.models.response_model.NotificatioCountResponseModel;
import com.jalneno.customerapp.models.response_model.StarRatingFeedbackResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.StarRatingFeedbackRequest;
import com.jalneno.customerapp.requests.UnReadNotificationCountRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.LoyaltyNonKRTutorialPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.RatingFeedBackApiCalling;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends BottomBarHolderActivity implements View.OnClickListener, OnChangeFragment, OnSetFragmentItem, OnSetFragment, ActivityCommunicator {

    public List<CustomerTutorialResponse.CustomerTutorialData> customerTutorialData;
    private LoyaltyNonKRTutorialPopUp loyaltyNonKRTutorialPopUp;
    private BroadcastReceiver broadcast_RatingFeedBack;

    public RatingFeedBackApiCalling ratingFeedBackApiCalling;
    private boolean isRatingFeedBacksuccess;
    private int chatAppFeedbackId;
    public int ratingDialogClickingCount;
    public String availablityStatus;
    private String lineStatus;
    private String chatStatus;
    public int extId = 0;
    private static int tempextId;
    public String extIds;

    Context context;
    protected SharedPreference sharedPreference;
    protected ProgressBarHandler progressBarHandler;

    /**
     * Tries the Play Store app first through the market scheme; if no activity can handle it, the
     * same listing opens as a web URL. The flags keep the store out of this app's back stack and
     * open it in its own task.
     */
    public void moveGooglePlay() {
        final String googlePlayUrl = "market://details?id=com.jalneno.customerapp.production";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // market url not opened than normal screen
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalneno.customerapp.production")));
        }
    }

    void getOMVeriant() {
        // The remote config variant is copied only while no variant is stored yet, so the first
        // non-empty value is kept for later sessions and empty remote values are never saved.
        if (sharedPreference != null && Validation.isEmptyString(sharedPreference.getMultiVariantValue())) {
            if (TwilioApplication.get().mFirebaseRemoteConfig != null) {
                String variantFirebaseName = TwilioApplication.get().mFirebaseRemoteConfig.getString("MultiVariantOMIndicator");
                Log.e("variants_variants", "BaseActivity after Initilized : " + variantFirebaseName);
                if (!Validation.isEmptyString(variantFirebaseName)) {
                    sharedPreference.setMultiVariantValue(variantFirebaseName);
                    Log.e("variants_variants", variantFirebaseName);
                    LogManager.i(this, "MultiVariant_A_B_TESTING", "variant - " + variantFirebaseName);

                }

            }


        }
    }

    public void getunreadCountNotification(String userId) {
        UnReadNotificationCountRequest.getInstance().send(context, userId, new Listener<NotificatioCountResponseModel>() {
            @Override
            public void onSuccess(NotificatioCountResponseModel response) {
                // Any exception while updating the icon is swallowed, so a malformed response
                // leaves the icon unchanged instead of crashing the screen. Failures from the
                // request are ignored the same way.
                try {
                    if (response != null) {
                        if (response.isSuccess) {
                            // A positive count only changes the bell icon; the unread flag is set
                            // in preferences only when the psychic notification list itself is
                            // non-empty.
                            if (response.unreadNotificationsCount > 0)
                                mLandingNotification.setBackground(context.getResources().getDrawable(
                                        R.drawable.notification_landing));

                            if (response.psychicNotificationUnreadList != null && response.psychicNotificationUnreadList.size() > 0) {
                                isUnreadNotification = true;
                                mLandingNotification.setBackground(context.getResources().getDrawable(
                                        R.drawable.notification_landing));
                                sharedPreference.setIsUnreadNotification(true);
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
            }
        });
    }

    /**
     * Display labels of the side-menu entries, kept in upper case as they are shown.
     */
    private static class MenuItemNames {
        static String ACCOUNT_SETTINGS = "ACCOUNT SETTINGS";
        static String ADD_FUNDS = "ADD FUNDS/BUY PACKAGE";
        static String ALL_PSYCHICS = "ALL PSYCHICS";
        static String HELP = "HELP";
        static String Horoscopes = "HOROSCOPES";
        static String KARMA_REWARDS = "KARMA REWARDS";
        static String LOVE_CALIFORNIA_PSYCHICS = "LOVE CALIFORNIA PSYCHICS";
        static String MY_READING = "MY READINGS";
        static String TAROT = "TAROT";
        static String ZODIACSIGN = "ZODIAC SIGN COMPATIBILITY";
    }

    public void getStarRatingFeedback() {
        StarRatingFeedbackRequest starRatingFeedbackRequest = StarRatingFeedbackRequest.getInstance();
        starRatingFeedbackRequest.send(context, AppPreferences.getTokens(context).userId, false, new Listener<StarRatingFeedbackResponseModel>() {
            @Override
            public void onSuccess(StarRatingFeedbackResponseModel response) {
                if (response != null) {
                    Log.e("ChatappfeedbackRequest", "" + response.totalReadings);
                    // A positive reading count clears the no-rating flag and opens the rating
                    // screen for the first reading in the list, so readings must contain at least
                    // one item with a psychic.
                    if (response.totalReadings > 0) {
                        TwilioApplication.isNoSartRatingCount = false;
                        if (response.totalReadings >= 1) {

                            String psychicNameLine = response.readings.get(0).psychic.lineName;
                            int reservationId = response.readings.get(0).callrecID;
                            List<String> psychicImagePath = response.readings.get(0).psychic.images;
                            int extNIds = response.readings.get(0).psychic.extId;
                            float baseRate = response.readings.get(0).psychic.customerPrice;
                            boolean isPsychicFavorite = response.readings.get(0).psychic.isFavorite;
                            double rating = response.readings.get(0).psychic.overallScore;
                            String psychicVideoURL = response.readings.get(0).psychic.psychicVideoURL;
                            openRateChatScreen(psychicNameLine, reservationId, psychicImagePath, extNIds, baseRate, isPsychicFavorite, rating, psychicVideoURL);
                        } else {
                            // The whole response is sent as a JSON string extra so the
                            // multi-rating screen can rebuild the model with Gson.
                            String responseString = new Gson().toJson(response);
                            if (context != null) {
                                Intent intent = new Intent(context, AddMultiPsychicRatingActivity.class);
                                intent.putExtra("StarRatingFeedbackResponseModel", responseString);
                                startActivityIfNeeded(intent, 111);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                            }
                        }

                    } else if (sharedPreference.getLoginIdentifier().equalsIgnoreCase("Login")) {
                        // logged-in users without pending ratings need nothing further here
                    } else {
                        // The flag is set only for users whose login identifier is not "Login" and
                        // who have no readings to rate.
                        TwilioApplication.isNoSartRatingCount = true;
                    }

                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // Only failure hides the progress bar here; success leaves it as it is.
                progressBarHandler.hide();
            }
        });

    }

    private void openRateChatScreen(String psychicname, int reservationId, List<String> psychicImagePath, int extNIds, float baseRate, boolean isPsychicFavorite, double rating, String psychicVideoURL) {
        if (context != null) {
            Intent intent = new Intent(context, AddTestimonialActivity.class);
            intent.putExtra(AddTestimonialActivity.TAG_PSYCHIC_NAME, psychicname);
            intent.putExtra(AddTestimonialActivity.TAG_RESERVATION_ID, reservationId);
            intent.putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICLIST, true);
            // The cast needs psychicImagePath to be an ArrayList at runtime, otherwise a
            // ClassCastException is thrown.
            intent.putStringArrayListExtra("images", (ArrayList<String>) psychicImagePath);
            intent.putExtra("BENEFIT_FAV", isPsychicFavorite);
            intent.putExtra("BENEFIT_EXTNID", extNIds);
            intent.putExtra("BENEFIT_Rate", baseRate);
            // The overall score is narrowed from double to float to match the extra type the
            // rating screen reads.
            intent.putExtra("BENEFIT_Rating", (float) rating);
            // Only the presence of a video URL is passed, as a boolean, not the URL itself.
            intent.putExtra("isPsychicVideo", !Validation.isEmptyString(psychicVideoURL));

            // Marks the rating screen as opened from a reading before it starts, so the value is
            // in place when that screen reads it.
            StaticVarUtils.screenIdentifier = "Reading";

            // Request code 111 is shared with the multi-rating screen, so a single
            // onActivityResult branch handles both.
            startActivityForResult(intent, 111);
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }

    /**
     * With isReUpdate false the tutorial is shown only when the installed version is below the one
     * in customerTutorialData; with true it is shown unconditionally. Both paths read
     * customerTutorialData, so it must be set before this runs.
     */
    private void krUpradeScreen(boolean isReUpdate) {
        if (!isReUpdate) {
            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            // The running version is stored on TwilioApplication so other screens can read it
            // without querying the package manager again.
            TwilioApplication.version = pInfo.versionName;

            // Validation.compareVersionNames returning -1 means the installed version name is
            // lower than the appVersion of the first tutorial entry, and only then is the upgrade
            // tutorial shown; an equal or higher installed version shows nothing.
            if (Validation.compareVersionNames(TwilioApplication.version, customerTutorialData.get(0).appVersion) == -1)//first version is smaller
            {
                loyaltyNonKRTutorialPopUp = new LoyaltyNonKRTutorialPopUp(context, customerTutorialData, isReUpdate);
                showUpdate();
            }
        } else {
            loyaltyNonKRTutorialPopUp = new LoyaltyNonKRTutorialPopUp(context, customerTutorialData, isReUpdate);
            showUpdate();
        }


    }

    /**
     * The popup is shown after a 2000 ms delay rather than at once, so the activity has time to
     * settle before the tutorial appears. The Handler is created on the calling thread, which must
     * have a Looper.
     */
    void showUpdate() {
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                loyaltyNonKRTutorialPopUp.showPopUp();
            }
        };
        handler.postDelayed(r, 2000);
    }


    /**
     * The receiver acts only on the "fromPsychicsList" action and only when the "success" extra is
     * true; with no extra it defaults to false and nothing happens.
     */
    private void setBroadcastRatingFeedBack() {
        broadcast_RatingFeedBack = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("fromPsychicsList")) {

                    isRatingFeedBacksuccess = intent.getBooleanExtra("success", false);

                    if (isRatingFeedBacksuccess) {
                        // A missing id falls back to 0 before being passed to the feedback page.
                        chatAppFeedbackId = intent.getIntExtra("chatAppFeedbackId", 0);

                        // ratingDialogClickingCount selects the follow-up after a successful
                        // rating: 1 just closes the dialog, 2 closes it and opens the store page,
                        // 3 closes it and opens the feedback page for chatAppFeedbackId. Any other
                        // value leaves the dialog open.
                        if (ratingDialogClickingCount == 1) {
                            closeRatingDialog();
                        } else if (ratingDialogClickingCount == 2) {
                            closeRatingDialog();
                            ratingFeedBackApiCalling.moveGooglePlay();
                        } else if (ratingDialogClickingCount == 3) {
                            closeRatingDialog();
                            ratingFeedBackApiCalling.moveFeedBackPage(chatAppFeedbackId);
                        }
                    }

                }


            }
        };
        // The receiver is registered each time this runs, and a new instance replaces the field,
        // so each call adds one more registration.
        registerReceiver(broadcast_RatingFeedBack, new IntentFilter("fromPsychicsList"));
    }

    /**
     * extIds is replaced only when a non-empty id arrives, so an empty id keeps the previously
     * tracked one.
     */
    @Override
    public void passDataToActivity(GetPsychicStatusResponseModel respons, String extnNumberId) {
        if (!Validation.isEmptyString(extnNumberId)) {
            extIds = extnNumberId;
        }
        setBottomBannerPsychicStatusData(respons);

    }

    /**
     * Starts from the first entry's status as a default, then lets the entry whose extId equals
     * tempextId override it. Comparisons are case-insensitive, and both statuses must be non-null
     * for every entry examined.
     */
    private void setBottomBannerPsychicStatusData(GetPsychicStatusResponseModel respons) {


        if (respons.data != null && respons.data.size() != 0) {
            chatStatus = respons.data.get(0).chatStatus;
            lineStatus = respons.data.get(0).lineStatus;

            // Busy takes priority over online, and online over offline: a psychic whose line is
            // Available but whose chat is OnCall counts as busy. If neither status matches any of
            // these words, availablityStatus keeps its previous value.
            if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") ||
                    chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                availablityStatus = "busy";
            } else if (lineStatus.equalsIgnoreCase("Available") ||
                    chatStatus.equalsIgnoreCase("Available")) {
                availablityStatus = "online";
            } else if (lineStatus.equalsIgnoreCase("offline") ||
                    chatStatus.equalsIgnoreCase("offline")) {
                availablityStatus = "offline";
            }


            // Only the entry matching tempextId is re-evaluated; when that psychic is busy or
            // offline the list is reloaded and the scan stops, so at most one reload is triggered
            // per response.
            for (int i = 0; i < respons.data.size(); i++) {
                if (tempextId == respons.data.get(i).extId) {
                    chatStatus = respons.data.get(i).chatStatus;
                    lineStatus = respons.data.get(i).lineStatus;

                    if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") ||
                            chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                        availablityStatus = "busy";
                    } else if (lineStatus.equalsIgnoreCase("Available") ||
                            chatStatus.equalsIgnoreCase("Available")) {
                        availablityStatus = "online";
                    } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                        availablityStatus = "offline";
                    }


                    // refresh the list once the tracked psychic is no longer available
                    if (availablityStatus.equalsIgnoreCase("busy") || availablityStatus.equalsIgnoreCase("offline")) {
                        getPsychicList(false);
                        return;
                    }
                }

            }
        }

    }
}
