/*
 * Reuses the one_page_tutorial layout for the email-transcript tip, setting its title, body and
 * Try Now label in code. Both buttons set the multiple-tutorial preference to false. Try Now then
 * replaces the whole task with a new BaseActivity carrying one flag, and close only finishes.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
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
 * Email-transcript tutorial. Try Now restarts BaseActivity with IsEmailTutorialTryNowBtn, which
 * opens My Readings on the chat history; close just returns.
 */
public class EmailTranscriptTutorialActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mImgClose;
    private Button btnTryIt;
    /**
     * Built in onCreate and written on either exit.
     */
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_page_tutorial);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);
        ((TextView) findViewById(R.id.tv_tutorial_title)).setText("Email Your Chat Transcripts");
        ((TextView) findViewById(R.id.tv_tutorial_body)).setText("Open My Readings, choose Chat History and email yourself the transcript of any chat reading.");
        mImgClose = findViewById(R.id.img_close);
        btnTryIt = findViewById(R.id.btn_try_it);
        // Overrides the button's layout text for this tutorial.
        btnTryIt.setText("Try Now");
        mImgClose.setOnClickListener(this);
        btnTryIt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // Written before finish, the same as on the Try Now path.
                sharedPreference.setIsMultipleTutorial(false);
                finish();
                break;
            case R.id.btn_try_it:
                sharedPreference.setIsMultipleTutorial(false);
                // BaseActivity reads IsEmailTutorialTryNowBtn and opens My Readings on chat history.
                Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                // BaseActivity gets no other extra from this screen.
                intent.putExtra("IsEmailTutorialTryNowBtn", true);
                // NEW_TASK lets an application context start the activity. CLEAR_TASK drops the
                // activities beneath, so BaseActivity becomes the root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
