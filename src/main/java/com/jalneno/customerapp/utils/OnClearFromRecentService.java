/*
 * Runs as a started service so that onTaskRemoved can react when the app's task is removed. It
 * then ends an open web chat, stops status polling and writes a set of flags and a counter to
 * SharedPreference. Finally it stops itself and caches data to disk. onTrimMemory marks the app as
 * being in the background.
 */
package com.jalneno.customerapp.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.jalneno.customerapp.activities.WeChatActivity;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.preferences.SharedPreference;

import java.io.IOException;

public class OnClearFromRecentService extends Service {
    /**
     * Created only in onStartCommand. If onTaskRemoved runs without a prior start command, the
     * preference writes are skipped.
     */
    private SharedPreference sharedPreference;
    int count = 0;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        sharedPreference = new SharedPreference(getApplicationContext());

        Log.e("ClearFromRecentService", "Service Started");
        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // sharedPreference stays null until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only levels above TRIM_MEMORY_RUNNING_CRITICAL reach this branch. These are the
        // UI-hidden and background trim levels, so running-app pressure does not set the flag.
        if (level > TRIM_MEMORY_RUNNING_CRITICAL) {
            StaticVarUtils.isBackgroundApp = true;
        }
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {

        Log.e("ClearFromRecentService", "END");
        if(WeChatActivity.appwebscreen){
            WeChatActivity.appwebscreen=false;
            WeChatActivity.endChatAfterKill();

        }
        CallGetStatusApi.getInstance().StopHandler();

        if (sharedPreference != null) {
            sharedPreference.setFilterDataRecord("");
            sharedPreference.setAppkilledMixpanel(true);
            sharedPreference.setAppkilledToAvoidAppLunch(true);
            sharedPreference.setIsAppKilled(false);
            sharedPreference.setIsAppTutorialShowIfKilled(true);
            sharedPreference.setIsMultipleTutorial(false);
            sharedPreference.setIsShowBanner(true);
            sharedPreference.setIsAppReadingReminderShowIfKilled(true);
            // The stored count goes up by one on each task removal. For example, 0 becomes 1 and 3
            // becomes 4.
            if (sharedPreference.getNcBannerBackgroundCount() == 0) {
                count = 1;
            } else {
                count = sharedPreference.getNcBannerBackgroundCount();
                count = count + 1;
            }
            sharedPreference.setNcBannerBackgroundCount(count);
            sharedPreference.setScreenIdentifier("");
            // isJoinKr is set by the Karma Rewards sign-up button in NcPopUpCustomDialog. If it is
            // true when the task is removed, the Karma Rewards tutorial flag is stored.
            if (PsychicsListFragment.isJoinKr) {
                sharedPreference.setIsKrTutorial(true);
            }
        }
        stopSelf();
        try {
            // Runs after stopSelf(). An IOException from caching is printed and does not
            // propagate.
            CacheManager.cacheData(getApplicationContext());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
