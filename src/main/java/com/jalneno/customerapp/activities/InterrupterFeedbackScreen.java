/*
 * Collects a feedback email on the interrupter screen, checks its format, and sends it once valid
 * together with app, OS and device details. The progress bar is shown before the request and
 * hidden in both callbacks. Only a successful response swaps the form for the thank-you text; a
 * failed or unsuccessful reply shows the error line so the customer can submit again.
 */
package com.jalneno.customerapp.activities;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BuildConfig;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.request_model.AddInterrupterFeedbackRequest;
import com.jalneno.customerapp.models.response_model.AddInterrupterFeedbackResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.InterrupterFeedbackRequest;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.jaeger.library.StatusBarUtil;

/**
 * The "15 free minutes" offer of the sign-up interrupter: the customer leaves an email address
 * for feedback, which is sent with InterrupterFeedbackRequest; on success a thank-you replaces
 * the form.
 */
public class InterrupterFeedbackScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the stored getNcEmail value, which both fills the field and goes into the request.
     */
    private SharedPreference sharedPreference;
    private ProgressBarHandler progressBarHandler;
    private EditText etEmail;
    private TextView tvError, tvThanks;
    private Button btnSubmit;
    private ImageView ivBack;
    private LinearLayout layForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interrupter_feedback_screen);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);
        progressBarHandler = new ProgressBarHandler(this);

        ivBack = findViewById(R.id.iv_back);
        layForm = findViewById(R.id.lay_feedback_form);
        etEmail = findViewById(R.id.et_feedback_email);
        tvError = findViewById(R.id.tv_feedback_error);
        tvThanks = findViewById(R.id.tv_feedback_thanks);
        btnSubmit = findViewById(R.id.btn_feedback_submit);
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The field stays empty when no getNcEmail value is stored.
        if (!Validation.isEmptyString(sharedPreference.getNcEmail())) {
            etEmail.setText(sharedPreference.getNcEmail());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_feedback_submit:
                // Trimmed so that stray spaces do not fail the format check or reach the request.
                String email = etEmail.getText().toString().trim();
                // An invalid address only shows the error line; nothing is sent.
                if (!Validation.isEmailValid(email)) {
                    tvError.setVisibility(View.VISIBLE);
                } else {
                    tvError.setVisibility(View.GONE);
                    sendFeedback(email);
                }
                break;
        }
    }

    private void sendFeedback(String email) {
        progressBarHandler.show();
        // The device identifier from Settings.Secure.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Both emails go out: the stored getNcEmail value and the one just typed. The request also
        // carries the app type, app version, Android release, device id and the stored user id.
        AddInterrupterFeedbackRequest requestModel = new AddInterrupterFeedbackRequest(IntEnum.InterrupterAppType,
                BuildConfig.VERSION_NAME, Build.VERSION.RELEASE, deviceId,
                AppPreferences.getTokens(this).userId, sharedPreference.getNcEmail(), email);
        InterrupterFeedbackRequest.getInstance().send(this, requestModel, new Listener<AddInterrupterFeedbackResponse>() {
            @Override
            public void onSuccess(AddInterrupterFeedbackResponse response) {
                progressBarHandler.hide();
                // A null response counts as a failure, as does isSuccess being false.
                if (response != null && response.isSuccess) {
                    // Hiding the whole form leaves no way to send a second time from this screen.
                    layForm.setVisibility(View.GONE);
                    tvThanks.setVisibility(View.VISIBLE);
                } else {
                    tvError.setText("Something went wrong. Please try again.");
                    tvError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
                tvError.setText("Something went wrong. Please try again.");
                tvError.setVisibility(View.VISIBLE);
            }
        });
    }
}
