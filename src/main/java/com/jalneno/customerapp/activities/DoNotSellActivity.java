/*
 * Lets the user turn an opt-out preference on or off. The preference is stored in
 * SharedPreference, and a label is shown only while the switch is on. init applies the stored
 * value to the switch before attaching the change listener, so restoring the state writes and logs
 * nothing. Each later change saves the new value and reports it to several analytics and logging
 * calls. The screen also opens the privacy policy with fallbacks when a browser is missing, starts
 * an email to a fixed address, and on leaving either restarts at BaseActivity after a background
 * launch or simply finishes.
 */
package com.jalneno.customerapp.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class DoNotSellActivity extends AppCompatActivity implements View.OnClickListener, Switch.OnCheckedChangeListener {

    private ImageView imgbtn_back;
    private TextView mOptLbl, mEmail, mPrivacy, mTvcontent;
    /**
     * The switch is checked exactly when the stored opt-out value is true.
     */
    private Switch mSwitch;
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_no_sell);
        StatusBarUtil.setTranslucent(DoNotSellActivity.this, 0);

        sharedPreference = new SharedPreference(this);

        new MixpanelGlobalEvents(DoNotSellActivity.this).Screen_Viewed(MixPanelDataFields.ScreenName.DoNotSellMyPersonalInformation.toString(),
                null);


        init();
    }

    private void init() {
        imgbtn_back = findViewById(R.id.imgbtn_back);
        mOptLbl = findViewById(R.id.tv_lbl_opt);
        mSwitch = findViewById(R.id.mySwitch);
        mEmail = findViewById(R.id.btn_email);
        mPrivacy = findViewById(R.id.btn_privacy);
        mTvcontent = findViewById(R.id.tv_content);

        imgbtn_back.setOnClickListener(this);
        mEmail.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);

        // setChecked runs before setOnCheckedChangeListener, so applying the stored state does not
        // call onCheckedChanged and writes nothing.
        if (sharedPreference.getOptInOut()) {
            mSwitch.setChecked(true);
            mOptLbl.setVisibility(View.VISIBLE);
        } else {
            mSwitch.setChecked(false);
            mOptLbl.setVisibility(View.INVISIBLE);
        }
        mSwitch.setOnCheckedChangeListener(this);
        // Registers the same listener again on each touch, and returns false so the switch still
        // handles the touch and toggles.
        mSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSwitch.setOnCheckedChangeListener(DoNotSellActivity.this);
                return false;
            }
        });

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacy();
            }
        };
        // Turns the phrase Privacy Policy inside the content text into a link that runs the same
        // action as the privacy button.
        makeLinks(mTvcontent, new String[]{"Privacy Policy"}, new ClickableSpan[]{
                clickableSpan1
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in init; the switch reports through onCheckedChanged
        // instead.
        switch (v.getId()) {
            case R.id.imgbtn_back:
                new MixpanelGlobalEvents(DoNotSellActivity.this).Navigation_Button_Tapped(MixPanelDataFields.ScreenName.DoNotSellMyPersonalInformation.toString(),
                        "back arrow");
                moveTOHome();
                break;
            case R.id.btn_email:
                sendEmail();
                break;
            case R.id.btn_privacy:
                openPrivacy();
                break;
        }
    }

    private void openPrivacy() {
        new MixpanelGlobalEvents(DoNotSellActivity.this).Button_Tapped(null, MixPanelDataFields.ScreenName.DoNotSellMyPersonalInformation.toString(),
                MixPanelDataFields.ButtonText.PrivacyPolicy.toString(),
                MixPanelDataFields.ButtonType.button.toString(), MixPanelDataFields.ScreenName.DoNotSellMyPersonalInformation.toString(), null,null);
        // The first attempt targets one fixed browser package, and NEW_TASK is added only to this
        // first intent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_link)));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browserIntent.setPackage("com.android.chrome");
        try {
            startActivity(browserIntent);
            Log.e("chrome", "chrome");
        } catch (ActivityNotFoundException e) {
            // Chrome browser presumably not installed so allow user to choose instead
            Log.e("chrome", "No chrome");
            if (getApplicationContext() != null) {
                LogManager.e(getApplicationContext(), "", "eventTitle: DoNotSellActivity -> openPrivacy() " + e.toString());
            }
            // Without a package set, the system picks any app that can view the link. If none
            // exists, an alert with only an OK action is shown and the failure is logged.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.policy_link)));
                startActivity(intent);
            } catch (Exception ex) {
                AppDialog appDialog = new AppDialog(DoNotSellActivity.this);
                appDialog.showAlertDialog("", "No browser present to open privacy policy", "OK", "", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                    }
                }, false);
                LogManager.e(getApplicationContext(), "", "eventTitle: DoNotSellActivity -> openPrivacy() No Browser availabe" + ex.toString());
            }
        }
    }

    private void sendEmail() {
        try {
            // Targets one fixed mail app package with the address filled in. If starting it
            // throws, a mailto chooser lists any installed email client instead.
            Intent gmail = new Intent(Intent.ACTION_SEND);
            gmail.putExtra(Intent.EXTRA_EMAIL, new String[]{"privacy@support.example"});
            gmail.setType("text/html");
            gmail.setPackage("com.google.android.gm");
            startActivity(gmail);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "privacy@support.example", null));
            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity, and moveTOHome then runs as well,
        // restarting at BaseActivity after a background launch.
        super.onBackPressed();
        moveTOHome();
    }

    /**
     * Clears the static background flag before restarting, so a later exit only finishes the
     * screen.
     */
    void moveTOHome() {
        if (StaticVarUtils.isBackgroundApp) {
            StaticVarUtils.isBackgroundApp = false;
            Intent intent = new Intent(DoNotSellActivity.this, BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();
        } else {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both branches save the new state first and then log the change under two event names to
        // Mixpanel, LogManager and the event database. Turning the switch on is reported with the
        // OptOut button text, and turning it off with OptIn.
        if (isChecked) {
            mOptLbl.setVisibility(View.VISIBLE);
            sharedPreference.setOptInOut(true);
            Bundle b = new Bundle();
            b.putString("eventMessage", "ccpaSwitchOn");
            Logs.newMixpanelEvent(getBaseContext(), b);

            Map<String, String> map = new HashMap<>();
            map.put("eventTitle", "ccpaSwitchOn");
            LogManager.d(getApplicationContext(), map.toString(), "");
            Map<String, String> map1 = new HashMap<>();
            map1.put("eventTitle", "ccpa_switch_on");
            LogManager.d(getApplicationContext(), map1.toString(), "");
            Bundle bundle = new Bundle();
            bundle.putString("eventMessage", "");
            // The event is stored under the snake_case name with an empty message.
            Logs.setEventDataInDB("ccpa_switch_on", bundle);

            new MixpanelGlobalEvents(DoNotSellActivity.this).Button_Tapped(null,
                    MixPanelDataFields.ScreenName.DoNotSellMyPersonalInformation.toString(),
                    MixPanelDataFields.ButtonText.OptOut.toString(),
                    MixPanelDataFields.ButtonType.toggle.toString(),
                    MixPanelDataFields.ScreenName.DoNotSellMyPersonalInformation.toString(), null,null);

        } else {
            mOptLbl.setVisibility(View.INVISIBLE);
            sharedPreference.setOptInOut(false);

            Bundle b = new Bundle();
            b.putString("eventMessage", "ccpaSwitchOff");
            Logs.newMixpanelEvent(getBaseContext(), b);

            Map<String, String> map = new HashMap<>();
            map.put("eventTitle", "ccpaSwitchOff");
            LogManager.d(getApplicationContext(), map.toString(), "");

            Map<String, String> map1 = new HashMap<>();
            map1.put("eventTitle", "ccpa_switch_off");
            LogManager.d(getApplicationContext(), map1.toString(), "");
            Bundle bundle = new Bundle();
            bundle.putString("eventMessage", "");
            Logs.setEventDataInDB("ccpa_switch_off", bundle);

            new MixpanelGlobalEvents(DoNotSellActivity.this).Button_Tapped(null,
                    MixPanelDataFields.ScreenName.DoNotSellMyPersonalInformation.toString(),
                    MixPanelDataFields.ButtonText.OptIn.toString(),
                    MixPanelDataFields.ButtonType.toggle.toString(),
                    MixPanelDataFields.ScreenName.DoNotSellMyPersonalInformation.toString(), null,null);
        }
    }

    /**
     * links and clickableSpans are parallel arrays, so links[i] receives clickableSpans[i], and
     * only the first occurrence of each phrase is linked. Each phrase must appear in the text,
     * because indexOf returns -1 otherwise. For example, in "Read our Privacy Policy." the phrase
     * starts at 9 and the span covers 9 to 23.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
        textView.setLinkTextColor(Color.parseColor("#1079ff"));
        // LinkMovementMethod is what passes taps to the spans; without it the text would look
        // linked but would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the text last replaces the plain text with the spanned copy built above.
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);

    }
}
