/*
 * Pages through the Karma Rewards tutorial with a button that reads Next until the last page and
 * Got It there. updateButton runs at start and on every page change, and onClick either advances
 * one page or, on the last page or for the close icon, calls moveBack, which back press also uses.
 * The pager adapter is built with the stored card and PayPal flags.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.ViewPagerKrTutorialAdapter;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jaeger.library.StatusBarUtil;

/**
 * Karma Rewards tutorial: the pages of ViewPagerKrTutorialAdapter. Closing it restarts BaseActivity
 * on the Karma dashboard for members (IsKarmaTutorialDasboard) or on the join screen for others
 * (IsKarmaTutorialKrSignup).
 */
public class TutorialkrSignup extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private Button btnNext;
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_kr_signup);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);

        viewPager = findViewById(R.id.pager_kr_tutorial);
        btnNext = findViewById(R.id.btn_kr_tutorial_next);
        ImageView imgClose = findViewById(R.id.img_kr_tutorial_close);
        viewPager.setAdapter(new ViewPagerKrTutorialAdapter(this, getSupportFragmentManager(),
                sharedPreference.getIsCard(), sharedPreference.getIsPaypal()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton();
            }
        });
        btnNext.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        updateButton();
    }

    private boolean isLastPage() {
        // With totalPage 3, indices 0 and 1 count as not last and show Next, while index 2 shows
        // Got It.
        return viewPager.getCurrentItem() >= ViewPagerKrTutorialAdapter.totalPage - 1;
    }

    private void updateButton() {
        btnNext.setText(isLastPage() ? "Got It" : "Next");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any click that is not Next on a non-last page ends the tutorial, which covers both the
        // close icon and Got It.
        if (id == R.id.btn_kr_tutorial_next && !isLastPage()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            moveBack();
        }
    }

    @Override
    public void onBackPressed() {
        moveBack();
    }

    private void moveBack() {
        // Recorded on every exit path, back press included, since all of them go through here.
        sharedPreference.setIsMultipleTutorial(false);
        Intent intent = new Intent(this, BaseActivity.class);
        if (sharedPreference.getIsKarmaMember()) {
            intent.putExtra("IsKarmaTutorialDasboard", true);
        } else {
            intent.putExtra("IsKarmaTutorialKrSignup", true);
        }
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so the new BaseActivity with
        // its Karma extra is the only screen left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
