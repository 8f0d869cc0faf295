/*
 * Shows the thank-you screen after a customer sends feedback, greeting them by their stored first
 * name in capitalized form and logging a screen view and the close tap to Mixpanel. Launch flags
 * are read once in onCreate, and onPause marks the screen as having gone to the background.
 * Closing, by the X or by back, goes through back(). A screen that was ever paused restarts
 * BaseActivity as a fresh task and passes on the deep-link flag. One that never was saves the
 * past-reading flag when asked, broadcasts "BenefitUpdateData" to this app's own package and
 * finishes.
 */
package com.jalneno.customerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jaeger.library.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddTestimonialConfirmationActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    boolean pastTestmonialClick, isfromKarmaBenefitsDeeplink,isbackground;
    /**
     * Static so other classes can read it; it is overwritten from the launch intent each time this
     * screen is created, defaulting to false.
     */
    public static boolean isAppReviewFeedbackPending;
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_add_testimonial_confirmation);

        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(context);
        isfromKarmaBenefitsDeeplink = getIntent().getBooleanExtra("isfromKarmaBenefitsDeeplink", false);
        pastTestmonialClick = getIntent().getBooleanExtra("pastTestmonialClick", false);
        isAppReviewFeedbackPending = getIntent().getBooleanExtra("isAppReviewFeedbackPending", false);
        init();

        new MixpanelGlobalEvents(this).Screen_Viewed(MixPanelDataFields.ScreenName.psychic_feedback_thank_you.toString(), null);
    }

    /**
     * Capitalizes every run of ASCII letters on its own, making the first letter upper case and
     * the rest lower, while other characters are copied through unchanged. For example "mARY-ann
     * o'neil" becomes "Mary-Ann O'Neil", since "-" and "'" split the runs.
     */
    private String capitalize(String str) {
        Pattern firstLetterPattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = firstLetterPattern.matcher(str);

        StringBuffer result = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(result,
                    m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        return m.appendTail(result).toString();
    }

    private void init() {

        ((ImageView) findViewById(R.id.imgbtn_close)).setOnClickListener(this);

        TextView tv_feedback_text = (TextView) findViewById(R.id.tv_feedback_text);
        String name = capitalize(sharedPreference.getCustFirstName());
        Log.d("name", name + "");
        if (name.length() > 3) {
            tv_feedback_text.setText("Thank you, " + name + ", your feedback has been sent and will be reviewed by our team within 72 hours.");

        } else {
            tv_feedback_text.setText("Thank you, " + name + ", your feedback has been sent and will be reviewed by our team within 72 hours.");
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgbtn_close:
                back();

                new MixpanelGlobalEvents(this).Button_Tapped(null, MixPanelDataFields.ScreenName.psychic_feedback_thank_you.toString(),
                        MixPanelDataFields.ButtonText.x.toString(), MixPanelDataFields.ButtonText.x_close.toString(), MixPanelDataFields.ScreenName.psychic_feedback_thank_you.toString(), null, null);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on the first pause and never cleared, so any return from the background changes what
        // back() does for the rest of this screen's life.
        isbackground=true;
    }

    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }

    private void back() {
        // The first two branches differ only in the flag handed to BaseActivity; the clearing
        // flags drop every activity of the task, so the screen underneath is rebuilt rather than
        // resumed.
        if (isbackground&&isfromKarmaBenefitsDeeplink) {
            Intent intent = new Intent(this, BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isfromKarmaBenefitsDeeplink", true);
            startActivity(intent);
            finish();
        } else if (isbackground) {
            Intent intent = new Intent(this, BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isfromKarmaBenefitsDeeplink", false);
            startActivity(intent);
            finish();
        }else {
            if (pastTestmonialClick) {
                sharedPreference.setIsPastReadingTstimonial(true);
            }
            // Limiting the broadcast to this app's package keeps it inside the app; finish() runs
            // whether or not the broadcast was sent.
            Intent intent = new Intent("BenefitUpdateData");
            if (getApplicationContext() != null) {
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
            }
            finish();
        }
    }

}
