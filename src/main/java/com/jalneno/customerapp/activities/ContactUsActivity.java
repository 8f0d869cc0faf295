/*
 * Shows a thank-you screen after the user contacts support. When launched with the DeleteMyAccount
 * extra, it instead shows an account-deletion panel and hides the thank-you text, the feedback
 * text and the logo. onCreate records a screen view and reads the extra before initView binds the
 * views and listeners. Tapping the care number opens a confirmation dialog, and only its confirm
 * action opens the dialer. The close icon finishes the screen, and the all-psychics button
 * restarts the app at BaseActivity on a fresh task.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jaeger.library.StatusBarUtil;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView btn_close_activity;
    private CustomFontButton btnAllPsychics;
    private CustomFontTextView tvCustomerCareNumber, tvThankyou, tvFeedback;
    private LinearLayout llDeleteAccount, ll_cp_logo;
    /**
     * Comes from the intent extra and is false when the extra is absent; initView reads it to
     * decide which views are visible.
     */
    private boolean DeleteMyAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus_thankyou);
        StatusBarUtil.setTranslucent(this, 0);

        new MixpanelGlobalEvents(this).Screen_Viewed("contact us thank you",null);
        // Must be read before initView runs, because initView uses it to choose the layout state.
        DeleteMyAccount = getIntent().getBooleanExtra("DeleteMyAccount",false);
        initView();

    }

    private void initView(){
        tvCustomerCareNumber = findViewById(R.id.tvCustomerCareNumber);
        tvThankyou = findViewById(R.id.tv_thankyou);
        tvFeedback = findViewById(R.id.tv_valuefeedback);
        ll_cp_logo = findViewById(R.id.cp_logo);
        llDeleteAccount = findViewById(R.id.ll_delete_Acc);
        btn_close_activity = findViewById(R.id.btn_close_activity);
        tvCustomerCareNumber.setOnClickListener(this);
        btn_close_activity.setOnClickListener(this);
        btnAllPsychics = findViewById(R.id.btn_contactus_all_psychics);

        // Only the deletion case changes visibility; otherwise the visibility declared in the
        // layout stands.
        if (DeleteMyAccount){
            llDeleteAccount.setVisibility(View.VISIBLE);
            tvThankyou.setVisibility(View.GONE);
            tvFeedback.setVisibility(View.GONE);
            ll_cp_logo.setVisibility(View.GONE);
        }

        btnAllPsychics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Btn_pressed","Btn_pressed");
                new MixpanelGlobalEvents(ContactUsActivity.this).CTA_Tapped("see all psychics","contact us thank you","button","contact us thank you",null);
                Intent intent = new Intent(ContactUsActivity.this, BaseActivity.class);
                // CLEAR_TASK together with NEW_TASK drops the existing back stack, so BaseActivity
                // becomes the task root. finishAffinity then closes this activity and any below it
                // that share its affinity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finishAffinity();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Handles only the two views that initView registers with this listener; the all-psychics
        // button has its own anonymous listener.
        switch (v.getId()) {
            case R.id.tvCustomerCareNumber:
                // The title is empty and the message is the care number string. The dial and the
                // logging happen only in the confirm callback, so cancelling places no call and
                // records nothing.
                showAlertDialog("", getString(R.string.contactus_customercare_no),"Call",getResources().getString(R.string.al_cancel), new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                        new MixpanelGlobalEvents(ContactUsActivity.this).Button_Tapped(null,"contact us thank you", "+1 (555) 010-0100", "text", "contact us thank you", null,null);

                        String number = getString(R.string.contactus_customercare_no);
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed.
                        intent.setData(Uri.parse("tel:" + number));
                        startActivity(intent);
                        Bundle params = new Bundle();
                        params.putString("eventMessage", "contact_us_customer_care");
                        Logs.logEvent(getApplicationContext(), params);
                    }
                });

                break;

            case R.id.btn_close_activity:
                closeActivity();
                break;
        }
    }
    private void closeActivity(){
        new MixpanelGlobalEvents(ContactUsActivity.this).Button_Tapped(null,"contact us thank you", "x", "x close icon", "contact us thank you", null,null);
        finish();
    }

    /**
     * Wraps the caller's callback in a new OnAlertOkClick that forwards the click, and passes the
     * final false unchanged to AppDialog.
     */
    private void showAlertDialog(String title, String message,String string1, String string2, ChatFragment.OnAlertOkClick onAlertOkClick) {
        AppDialog appDialog = new AppDialog(this);
        appDialog.showAlertDialog(title, message, string1,string2,new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                onAlertOkClick.onClick();
            }
        }, false);
    }

}
