/*
 * Routes a launch to the readings screen. A logged-in user whose customer group is not 16 gets the
 * readings view inside BaseActivity's layout. A logged-in user in group 16 is sent to plain
 * BaseActivity, and anyone without a stored user id goes through login.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;

import com.jalneno.customerapp.fragments.MyReadingsFragment;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.Validation;

public class MyReadingActivity extends BaseActivity {

    private SharedPreference sharedPreference;
    private boolean isFromMultiplePL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreference = new SharedPreference(this);
        // Defaults to false when the extra is missing. It decides whether onPause finishes this
        // activity.
        isFromMultiplePL =getIntent().getBooleanExtra("isFromMultiplePsychic",false);

        //we are checking the user is logged in or not
        if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId) && sharedPreference.getCustGroup() != 16) {
            // The static position is set to 1 before setViewSelected, so it is already in place
            // when the readings view is selected.
            MyReadingsFragment.position = 1;
            setViewSelected("Reading Fragment");
            setBottomNavVisibility(true);
            clearPushCredential();
        }
        else if (!Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId) && sharedPreference.getCustGroup() == 16) {
            Intent intent = new Intent(MyReadingActivity.this, BaseActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            login();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unless it was launched with isFromMultiplePsychic, the activity finishes whenever it
        // pauses, so leaving the screen ends it rather than keeping it in the back stack.
        if (!isFromMultiplePL)
        finish();
    }
}
