/*
 * Hosts the testimonial search fragment in the bio layout and gives it the launch extras as
 * arguments. On back, it clears a stored filter back flag and closes.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.PsychicsTestimonialSearchFragment;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jaeger.library.StatusBarUtil;

public class TestimonialSearchActivity extends AppCompatActivity {

    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychics_bio);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);
        // Only a fresh start adds the fragment; after recreation the restored one is kept, so no
        // second copy appears.
        if (savedInstanceState == null) {
            setupHomeScreen();
        }
    }

    private void setupHomeScreen() {
        PsychicsTestimonialSearchFragment psychicsTestimonialSearchFragment = new PsychicsTestimonialSearchFragment();
        psychicsTestimonialSearchFragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.baseContainer, psychicsTestimonialSearchFragment);
        // No back stack entry is added, so back goes straight to this activity's handler.
        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then moveBack resets the filter flag and calls
        // finish on the already finishing activity.
        super.onBackPressed();
        moveBack();
    }

    private void moveBack() {
        sharedPreference.setIsFilterBackHandling(false);
        this.finish();
    }
}
