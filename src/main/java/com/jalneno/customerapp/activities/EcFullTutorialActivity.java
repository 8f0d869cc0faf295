/*
 * A single-page tutorial that fills the shared one_page_tutorial layout with its own title, body
 * and button text. Either button turns off the multiple-tutorial preference. Show Me then restarts
 * the app's task at BaseActivity, while close only finishes this screen.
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
 * Tutorial for existing customers. Show Me restarts BaseActivity with isfromEcFullTutorial, which
 * opens the settings; close just returns.
 */
public class EcFullTutorialActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mImgClose;
    private Button btnTryIt;
    /**
     * Created in onCreate; both click paths write through it.
     */
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_page_tutorial);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);
        ((TextView) findViewById(R.id.tv_tutorial_title)).setText("What's New");
        ((TextView) findViewById(R.id.tv_tutorial_body)).setText("Manage your payment methods, alerts and personal info any time from Settings.");
        mImgClose = findViewById(R.id.img_close);
        btnTryIt = findViewById(R.id.btn_try_it);
        // Replaces the layout's default button text.
        btnTryIt.setText("Show Me");
        mImgClose.setOnClickListener(this);
        btnTryIt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // Both exits store false before leaving, so neither path skips it.
                sharedPreference.setIsMultipleTutorial(false);
                finish();
                break;
            case R.id.btn_try_it:
                sharedPreference.setIsMultipleTutorial(false);
                // BaseActivity reads isfromEcFullTutorial and opens the settings screen.
                Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                // The only extra BaseActivity gets from here.
                intent.putExtra("isfromEcFullTutorial", true);
                // NEW_TASK is needed when starting from the application context. Together with
                // CLEAR_TASK it removes every activity below, so BaseActivity starts fresh with
                // the extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
