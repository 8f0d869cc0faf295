/*
 * Shows the splash layout for two seconds and records first-launch tutorial flags. It then
 * replaces itself with BaseActivity in a fresh task, passing on the launch data URI. onNewIntent
 * keeps getIntent current, because the data is read only when the delayed task runs.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.MixPanelEventHandling;

public class SplashActivity extends AppCompatActivity {

    private Intent intent;
    public  static boolean isPushSetEnable ;
    protected SharedPreference sharedPreference;
    protected MixPanelEventHandling mixPanelEventHandling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sharedPreference = new SharedPreference(this);
        mixPanelEventHandling = new MixPanelEventHandling();
        // The banner flag is set on every launch, not only the first.
        sharedPreference.setIsShowBanner(true);

        // On the first launch, set the tutorial flags before moving on
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stored flag reads false until it is set here, so this block runs once unless
                // preferences are cleared.
                if (!sharedPreference.getIsAppFirstTimeLaunch()) {
                    sharedPreference.setIsAppTutorialShowIfKilled(true);
                    sharedPreference.setisAppFirstTimelaunch(true);
                    sharedPreference.setIsMultipleTutorial(false);
                }
                goToNextScreen();

            }
        }, 2000);

    }

    private void goToNextScreen() {
        // Whether notifications are enabled is captured into a static field at the moment of
        // leaving, for other screens to read.
        isPushSetEnable =NotificationManagerCompat.from(this).areNotificationsEnabled();
        intent = new Intent(getApplicationContext(), BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The data URI of the latest intent is handed on to BaseActivity.
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
    }

}
