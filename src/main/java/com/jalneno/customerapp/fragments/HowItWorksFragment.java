/*
 * Shows the how-it-works layout under a transparent status bar, logs a screen-view event and
 * handles two buttons: Back closes this screen, and Get Started opens BaseActivity and closes this
 * one.
 */
package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jaeger.library.StatusBarUtil;

/**
 * An Activity, despite its name (callers start it with an Intent): explains in three steps how a
 * reading works. Back returns to the caller; Get Started opens the psychics list.
 */
public class HowItWorksFragment extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgbtn_back;
    private Button btnGetStarted;
    /**
     * Read from the isKrSignUp extra in onCreate; false when the extra is missing.
     */
    public boolean isKrSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);
        // An alpha of 0 makes the status bar fully transparent, so the layout shows beneath it.
        StatusBarUtil.setTranslucent(this, 0);
        isKrSignUp = getIntent().getBooleanExtra("isKrSignUp", false);

        imgbtn_back = findViewById(R.id.imgbtn_back);
        btnGetStarted = findViewById(R.id.btn_get_started);
        imgbtn_back.setOnClickListener(this);
        btnGetStarted.setOnClickListener(this);
        // Logged on every onCreate, so a recreated screen is counted again; no properties are
        // sent.
        new MixpanelGlobalEvents(this).Screen_Viewed("how it works", null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.btn_get_started:
                Intent intent = new Intent(HowItWorksFragment.this, BaseActivity.class);
                // CLEAR_TOP removes the activities above an existing BaseActivity in the task
                // instead of stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finished so that Back from the psychics list does not return here.
                finish();
                break;
        }
    }
}
