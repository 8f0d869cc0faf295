package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jalneno.customerapp.activities.AddMultiPsychicRatingActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.fragments.PastFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

/**
 * Tracks resume and stop counts across all activities. It opens the rating screen and keeps the
 * push-enable counter in SharedPreference.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    // I use two separate variables here. You can, of course, just use one and
    // increment/decrement it instead of using two and incrementing both.
    public static boolean flagCountEnable = false;
    /**
     * Holds the most recently created activity.
     */
    public Activity activity;
    private SharedPreference sharedPreference;
    private int resumed;
    private int pushcount;
    private int stopped;
    private int started;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each created activity replaces the shared preference wrapper and the stored activity.
        sharedPreference = new SharedPreference(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /*
     * Counts resumes and opens the rating screen once enough pushes have passed
     * while unrated readings remain.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // This runs on the wrapper left by an earlier callback, before it is replaced for this
        // activity. It relies on onActivityCreated or onActivityStopped having set it first.
        sharedPreference.setIsAppForground(true);
        sharedPreference = new SharedPreference(activity);
        String userId = AppPreferences.getTokens(activity).userId;

            // While PsychicsListFragment.isJoinKr is set, one resume goes uncounted and the flag
            // is cleared.
            if (!PsychicsListFragment.isJoinKr)
                resumed++;
            else
                PsychicsListFragment.isJoinKr = false;
            int customerGroupId = sharedPreference.getCustGroup();

            // The rating screen can open only when the push count is at least 3, chat rating
            // feedback is not recorded, the customer group is non-zero and flagCountEnable is
            // false.
            if (sharedPreference.getPushEnableCount() >= 3 && !sharedPreference.getIsChatRatingFeedBack() && customerGroupId != 0 && flagCountEnable == false) {
                if (!(activity instanceof SetupAccountActivityNC)) {
                    // It also needs an activity other than ChatActivity, a group other than 16, at
                    // least one unrated reading and rating feedback enabled. Setting
                    // flagCountEnable stops further resumes from launching it again until the next
                    // stop clears the flag.
                    if (!(activity instanceof ChatActivity) && customerGroupId != 16 && (PastFragment.unRatedReading > 0) && sharedPreference.getIsRatingFeedBack()) {
                        activity.startActivity(new Intent(activity, AddMultiPsychicRatingActivity.class));
                        flagCountEnable = true;
                    }
                }
            }

            if (!Validation.isEmptyString(userId)) {
                if (activity instanceof BaseActivity && TwilioApplication.isKRSignUPComplete) {
                }
            }
        }

        @Override
        public void onActivityStarted (Activity activity){
            started++;
        }

        /*
         * Compares the resume and stop counts and raises the push counter
         * until chat rating feedback has been given.
         */
        @Override
        public void onActivityStopped (Activity activity){
            // stopped only grows, so resumed == stopped compares lifetime totals rather than the
            // activities on screen.
            sharedPreference = new SharedPreference(activity);
            stopped++;

            if (resumed == stopped) {
                boolean isMultiTutorial = sharedPreference.getIsMultipleTutorial();
            }
            // Every stop raises the stored push count by one until chat rating feedback is
            // recorded. For example, three stops from 0 reach the threshold of 3 checked on
            // resume.
            if (!sharedPreference.getIsChatRatingFeedBack()) {
                pushcount = sharedPreference.getPushEnableCount();
                pushcount++;
                sharedPreference.setPushEnableCount(pushcount);
                // Clearing the flag here lets the next resume open the rating screen again.
                flagCountEnable = false;
            }
            // The app is marked not in the foreground once no activity remains started. The next
            // resume sets it back.
            if (--started == 0)
                sharedPreference.setIsAppForground(false);
        }
    }
