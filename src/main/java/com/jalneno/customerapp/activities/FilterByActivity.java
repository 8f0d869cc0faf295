/*
 * A thin host that passes every extra of its intent, unchanged, to a new FilterByFragment in
 * baseContainer, using the activity_psychics_bio layout for that container.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.FilterByFragment;
import com.jaeger.library.StatusBarUtil;

/**
 * Shows the filter screen with the launching intent's extras (isWithoutLogin, filterdata,
 * abfilterdata, toolfilterdata, pricefilterdata, stylefilterdata, itendifier) as its arguments.
 * FilterByFragment and its sub-screens add themselves into baseContainer, and the fragment hands
 * the chosen filters back by starting BaseActivity with the same keys plus filterby.
 */
public class FilterByActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychics_bio);
        StatusBarUtil.setTranslucent(this, 0);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            setupScreen();
        }
    }

    private void setupScreen() {
        FilterByFragment filterByFragment = new FilterByFragment();
        // An intent without extras leaves the fragment with null arguments.
        filterByFragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add keeps anything already in baseContainer; on a fresh start the container holds
        // nothing yet.
        transaction.add(R.id.baseContainer, filterByFragment);
        transaction.commit();
    }
}
