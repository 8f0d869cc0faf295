/*
 * Hosts AccountSettingsFragmentNew in frameLayout and first prepares the views it reads: the title
 * from the identifier extra and, for Manage Notifications or isFromBio, the bio tag on the header
 * back button. The result is set to OK before anything else can finish the screen, and back slides
 * it out to the right.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.AccountSettingsFragmentNew;
import com.jaeger.library.StatusBarUtil;

/**
 * Account settings opened from another screen for one section. With identifier "Manage
 * Notifications" it opens My Alerts and the push-notification section: AccountSettingsFragmentNew
 * does this when the header back button carries the tag "bio". Leaving returns RESULT_OK to the
 * caller (request 4 from NotificationSettingsFragment).
 */
public class AccountSettingsMargerActivity extends AppCompatActivity {

    private String identifier;
    private boolean isFromBio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Makes the status bar fully transparent over the layout.
        StatusBarUtil.setTranslucent(this, 0);
        identifier = getIntent().getStringExtra("identifier");
        isFromBio = getIntent().getBooleanExtra("isFromBio", false);

        // Read by the fragment in its initView, so it is set before the fragment is added.
        if ("Manage Notifications".equals(identifier) || isFromBio) {
            ImageView btn_back_base = findViewById(R.id.btn_back_base);
            btn_back_base.setTag("bio");
        }
        // Without the extra, the title keeps the layout's text.
        if (identifier != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(identifier);
        }
        // Every way out (back here, or the fragment's own back arrow finishing the activity)
        // returns OK, so the caller reloads its settings.
        setResult(RESULT_OK);
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, new AccountSettingsFragmentNew());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so that the exit uses these slide animations instead of the default.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
