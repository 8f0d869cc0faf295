/*
 * Shows the first rate-the-app question and decides where back leads: when launched from the
 * rateus deep link, home is started again before this screen finishes.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.RateAppFragment;
import com.jaeger.library.StatusBarUtil;

/**
 * Hosts RateAppFragment ("do you love the app?"). Opened from the rateus deep link, which finishes
 * BaseActivity first, so back goes home in that case.
 */
public class RateFeedBackActivity extends AppCompatActivity {

    private boolean isfromRateusDeeplink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_feed_back);
        StatusBarUtil.setTranslucent(this, 0);
        // Read once in onCreate and defaulting to false, so any other caller simply finishes on
        // back.
        isfromRateusDeeplink = getIntent().getBooleanExtra("isfromRateusDeeplink", false);
        // Skipped on recreation because the FragmentManager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rate_feedback_container, RateAppFragment.newInstance(this))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (isfromRateusDeeplink) {
            Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
            // CLEAR_TOP with NEW_TASK brings BaseActivity up without stacking another copy above
            // an existing one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }
}
