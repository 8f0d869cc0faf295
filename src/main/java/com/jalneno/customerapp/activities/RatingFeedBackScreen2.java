/*
 * Plain host for the second rating screen, reusing the layout and container of
 * RateFeedBackActivity; it has no back or result handling of its own.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.RateAppScreen2Fragment;
import com.jaeger.library.StatusBarUtil;

/**
 * Hosts RateAppScreen2Fragment (store or no thanks); the fragment finishes this activity.
 */
public class RatingFeedBackScreen2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_feed_back);
        StatusBarUtil.setTranslucent(this, 0);
        // Added only on a fresh start, since a restored fragment is put back by the
        // FragmentManager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rate_feedback_container, RateAppScreen2Fragment.newInstance(this))
                    .commit();
        }
    }
}
