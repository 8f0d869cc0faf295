/*
 * Shows a single welcome page with fixed title and body text; the close icon and the Got It button
 * both clear the multiple-tutorial preference and finish.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jaeger.library.StatusBarUtil;

/**
 * One-page tutorial for new customers; both buttons close it and return to the screen below.
 */
public class TutorialDisplayActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mImgClose;
    private Button btnTryIt;
    /**
     * Used only to record that the tutorial was dismissed.
     */
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_page_tutorial);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);
        ((TextView) findViewById(R.id.tv_tutorial_title)).setText("Welcome");
        ((TextView) findViewById(R.id.tv_tutorial_body)).setText("Pick a psychic who is available now, then start a call or chat. Your first reading comes at a special new-customer price.");
        mImgClose = findViewById(R.id.img_close);
        btnTryIt = findViewById(R.id.btn_try_it);
        // Set in code, replacing whatever text the layout gives the button.
        btnTryIt.setText("Got It");
        mImgClose.setOnClickListener(this);
        btnTryIt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both branches store IsMultipleTutorial as false before finishing; leaving with the back
        // key skips this, so the preference then stays as it was.
        switch (view.getId()) {
            case R.id.img_close:
                sharedPreference.setIsMultipleTutorial(false);
                finish();
                break;
            case R.id.btn_try_it:
                sharedPreference.setIsMultipleTutorial(false);
                finish();
                break;
        }
    }
}
