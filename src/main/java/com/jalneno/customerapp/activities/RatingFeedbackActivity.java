/*
 * Collects free-text feedback and submits it once the box is not blank. onClick validates the
 * trimmed text, sendFeedback builds the request from stored customer details and the id passed in
 * the intent, and the listener swaps the form for a thank-you on success or shows the error line
 * otherwise. The progress indicator is shown before the call and hidden on both outcomes.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.request_model.RatingFeedBackRequestModel;
import com.jalneno.customerapp.models.response_model.RatingFeedBackResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.RatingFeedBackRequest;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.jaeger.library.StatusBarUtil;

/**
 * Written feedback after "could be better": the text is sent with RatingFeedBackRequest for the
 * feedback record chatAppFeedbackId that the first (empty) submission created.
 */
public class RatingFeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPreference sharedPreference;
    private ProgressBarHandler progressBarHandler;
    /**
     * Taken from the intent in onCreate; it is 0 when the extra is missing.
     */
    private int chatAppFeedbackId;
    private EditText etFeedback;
    private TextView tvError, tvThanks;
    private LinearLayout layForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_feedback);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);
        progressBarHandler = new ProgressBarHandler(this);
        chatAppFeedbackId = getIntent().getIntExtra("chatAppFeedbackId", 0);

        ImageView ivBack = findViewById(R.id.iv_back);
        Button btnSubmit = findViewById(R.id.btn_feedback_submit);
        layForm = findViewById(R.id.lay_feedback_form);
        etFeedback = findViewById(R.id.et_feedback);
        tvError = findViewById(R.id.tv_feedback_error);
        tvThanks = findViewById(R.id.tv_feedback_thanks);
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_feedback_submit:
                // Trimmed first, so input of only spaces counts as empty and shows the error
                // instead of being sent.
                String feedback = etFeedback.getText().toString().trim();
                if (Validation.isEmptyString(feedback)) {
                    tvError.setVisibility(View.VISIBLE);
                } else {
                    // Hides an error left from an earlier attempt before the new request goes out.
                    tvError.setVisibility(View.GONE);
                    sendFeedback(feedback);
                }
                break;
        }
    }

    private void sendFeedback(String feedback) {
        progressBarHandler.show();
        // First and last name from preferences joined with one space.
        String customerName = sharedPreference.getCustFirstName() + " " + sharedPreference.getCustLastName();
        // The user id comes from the stored tokens, and chatAppFeedbackId is passed last so the
        // text is attached to that record.
        RatingFeedBackRequestModel model = new RatingFeedBackRequestModel(AppPreferences.getTokens(this).userId, 0,
                "", "", feedback, customerName, sharedPreference.getNcEmail(), chatAppFeedbackId);
        RatingFeedBackRequest.getInstance().send(this, model, new Listener<RatingFeedBackResponse>() {
            @Override
            public void onSuccess(RatingFeedBackResponse response) {
                progressBarHandler.hide();
                // A null response or success false is handled like a network failure: the form
                // stays and the user can tap submit again.
                if (response != null && response.success) {
                    // On success the whole form is hidden and only the thank-you text remains.
                    layForm.setVisibility(View.GONE);
                    tvThanks.setVisibility(View.VISIBLE);
                } else {
                    tvError.setText("Something went wrong. Please try again.");
                    tvError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // The progress is hidden before the message so it is not left spinning after a
                // failed call.
                progressBarHandler.hide();
                tvError.setText("Something went wrong. Please try again.");
                tvError.setVisibility(View.VISIBLE);
            }
        });
    }
}
