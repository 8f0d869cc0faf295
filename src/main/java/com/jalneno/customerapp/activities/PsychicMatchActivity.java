/*
 * Lets the user choose a subject, a style and a tool, one from each of three option groups, before
 * looking for a match. Each selection logs a Mixpanel tap and re-checks whether all three groups
 * have a choice. Only then does the Match Me button get its click listener and orange background.
 * Clicking it turns the three choices into FilterOptionModel parcelables and starts
 * PsychicMatchResultActivity for a result. A sign-in link shows when no user id is stored, and a
 * login that doesn't return RESULT_OK backs out through onBackPressed.
 */
package com.jalneno.customerapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.ToggleButtonGroupTableLayout;
import com.jalneno.customerapp.models.FilterOptionModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

public class PsychicMatchActivity extends ParentActivity implements View.OnClickListener, ToggleButtonGroupTableLayout.OptionCheckedListener {

    private static final int FLAG_ACTIVITY_MATCH_TOOL_RESULT = 9001;

    /**
     * This is the only request code checked in onActivityResult.
     */
    private static final int FLAG_ACTIVITY_LOGIN = 9002;
    private ToggleButtonGroupTableLayout mRadioGroupSubject;
    private ToggleButtonGroupTableLayout mRadioGroupStyle;
    private ToggleButtonGroupTableLayout mRadioGroupTool;
    private Button mBtnMatchMe;
    private TextView mTvBtnSgnin;
    /**
     * Read from the "PsyMatchDeeplink" extra in initView, false when absent; onBackPressed uses it
     * to pick where back goes.
     */
    private boolean isPsymatchDeepLink;

    /**
     * Bundle keys under which the three chosen FilterOptionModel parcelables are passed to the
     * result activity.
     */
    public static final String KEY_FILTER_OPTION_SUBJECT = "key_filter_option_subject";
    public static final String KEY_FILTER_OPTION_STYLE = "key_filter_option_style";
    public static final String KEY_FILTER_OPTION_TOOL = "key_filter_option_tool";
    private boolean GoToForYouFragment;
    private final String TAG= "PsychicMatchActivity";
    /**
     * True from a Match Me click until the next onResume. While set, Button_Tapped logs nothing,
     * so building the bundle through getChooserOption doesn't record the taps again.
     */
    private boolean isMatchCliked = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychic_match);

        initView();

        new MixpanelGlobalEvents(this).Screen_Viewed(MixPanelDataFields.ScreenName.psychic_match.toString(),null);

    }

    private void initView() {
        isPsymatchDeepLink = getIntent().getBooleanExtra("PsyMatchDeeplink", false);
        mTvBtnSgnin = (TextView) findViewById(R.id.tv_btn_signin);
        mRadioGroupSubject = (ToggleButtonGroupTableLayout) findViewById(R.id.rg_subject);
        mRadioGroupStyle = (ToggleButtonGroupTableLayout) findViewById(R.id.rg_style);
        mRadioGroupTool = (ToggleButtonGroupTableLayout) findViewById(R.id.rg_tool);
        mBtnMatchMe = (Button) findViewById(R.id.btn_match_me);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        // ORs the underline flag into the existing paint flags, keeping any already set.
        mTvBtnSgnin.setPaintFlags(mTvBtnSgnin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mRadioGroupSubject.setOptionCheckedListener(this);
        mRadioGroupStyle.setOptionCheckedListener(this);
        mRadioGroupTool.setOptionCheckedListener(this);
        mTvBtnSgnin.setOnClickListener(this);

        // Each lambda calls getChooserOption only for its analytics side effect and discards the
        // returned model, then re-checks whether Match Me can be enabled.
        mRadioGroupSubject.setOptionCheckedListener(() -> {
            getChooserOption(mRadioGroupSubject.getCheckedRadioButtonId());
            matchMeEnable();
        });

        mRadioGroupStyle.setOptionCheckedListener(() -> {
            getChooserOption(mRadioGroupStyle.getCheckedRadioButtonId());
            matchMeEnable();
        });

        mRadioGroupTool.setOptionCheckedListener(() -> {
            getChooserOption(mRadioGroupTool.getCheckedRadioButtonId());
            matchMeEnable();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSignInBtnVisiblity();
        // Cleared so option taps made after returning to this screen are logged again.
        isMatchCliked = false;
    }

    private void setSignInBtnVisiblity() {
        if (mTvBtnSgnin != null) {
            // The link shows only when the stored user id is empty. INVISIBLE, rather than GONE,
            // keeps its layout space when hidden.
            if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId))
                mTvBtnSgnin.setVisibility(View.VISIBLE);
            else
                mTvBtnSgnin.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts this screen from any activity, copying the bundle's extras when the bundle is
     * non-null.
     */
    public static void startActivity(Activity act, Bundle bundle) {
        Intent intent = new Intent(act, PsychicMatchActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        act.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_signin:
                new MixpanelGlobalEvents(this).Button_Tapped(null, MixPanelDataFields.ScreenName.psychic_match.toString(), "sign in", MixPanelDataFields.ButtonType.Text.toString(), MixPanelDataFields.ScreenName.psychic_match.toString(), null,null);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("IsPsychicChooserSignUp", true);
                // Started for a result so that onActivityResult can back out when login doesn't
                // finish with RESULT_OK.
                startActivityForResult(intent, FLAG_ACTIVITY_LOGIN);
                break;

            // Reachable only after matchMeEnable or onOptionChecked attached this listener, which
            // needs a choice in all three groups.
            case R.id.btn_match_me:
                isMatchCliked = true;
                // With all three groups checked, each id maps to a model. For example, rb_love
                // gives ic_love, the love label and "Love/relationships".
                FilterOptionModel chooserOptionSubect = getChooserOption(mRadioGroupSubject.getCheckedRadioButtonId());
                FilterOptionModel chooserOptionStyle = getChooserOption(mRadioGroupStyle.getCheckedRadioButtonId());
                FilterOptionModel chooserOptionTool = getChooserOption(mRadioGroupTool.getCheckedRadioButtonId());
                Bundle bundle = new Bundle();
                bundle.putParcelable(KEY_FILTER_OPTION_SUBJECT, chooserOptionSubect);
                bundle.putParcelable(KEY_FILTER_OPTION_STYLE, chooserOptionStyle);
                bundle.putParcelable(KEY_FILTER_OPTION_TOOL, chooserOptionTool);
                Bundle bundleExtra = getIntent().getExtras();
                if(bundleExtra!=null) {
                    // isForChat is copied from the incoming extras, defaulting to false; without
                    // incoming extras the key is left out of the bundle.
                    bundle.putBoolean("isForChat", bundleExtra.getBoolean("isForChat", false));
                }
                bundle.putBoolean("isFromMatchToolChooser",true);


                PsychicMatchResultActivity.startActivityForResult(this, bundle, FLAG_ACTIVITY_MATCH_TOOL_RESULT);
                break;

            case R.id.iv_btn_back:
                new MixpanelGlobalEvents(this).Navigation_Button_Tapped(MixPanelDataFields.ScreenName.psychic_match.toString(), "back arrow");
                onBackPressed();
                break;
        }
    }

    @Override
    public void onOptionChecked() {
        // An id of -1 is treated as nothing checked, so the button is enabled only when all three
        // groups have a choice. Nothing here turns it back off.
        if (mRadioGroupSubject.getCheckedRadioButtonId() != -1 && mRadioGroupStyle.getCheckedRadioButtonId() != -1 && mRadioGroupTool.getCheckedRadioButtonId() != -1) {
            mBtnMatchMe.setOnClickListener(this);
            mBtnMatchMe.setBackgroundResource(R.drawable.rounded_button_orange);
        }

    }

    /**
     * Maps a checked option id to its icon, label and filter value, logging a tap first.
     * rb_encouraging and rb_inspirational both give "Inspirational", and rb_medium and rb_no_tools
     * both give "No Tools", so each pair sends the same filter value.
     */
    private FilterOptionModel getChooserOption(int viewId) {
        switch (viewId) {
            case R.id.rb_love:
                Button_Tapped("area-love");
                //Love
                return new FilterOptionModel(R.mipmap.ic_love, getString(R.string.radito_btn_love), "Love/relationships");

            case R.id.rb_guidence:
                Button_Tapped("area-need guidance");
                //Need Guidence
                return new FilterOptionModel(R.mipmap.ic_need_guidance, getString(R.string.radito_btn_need_guidance), "Destiny/life path");

            case R.id.rb_money:
                Button_Tapped("area-money");
                //Money
                return new FilterOptionModel(R.mipmap.ic_money, getString(R.string.radito_btn_money), "Money/finance");

            case R.id.rb_love_one:
                Button_Tapped("area-deceased loved one ");
                //Loved One
                return new FilterOptionModel(R.mipmap.ic_deceased_loved, getString(R.string.radito_btn_deceased_loved_one), "Deceased loved ones");

            case R.id.rb_encouraging:
                Button_Tapped("style-encouraging");
                //Encouraging
                return new FilterOptionModel(R.mipmap.ic_encouraging, getString(R.string.radito_btn_encouraging), "Inspirational");

            case R.id.rb_nurturing:
                Button_Tapped("style-nurturing");
                //Nurturing
                return new FilterOptionModel(R.mipmap.ic_nurturing, getString(R.string.radito_btn_nurturing), "Compassionate");

            case R.id.rb_straightforward:
                Button_Tapped("style-straightforward");
                //Straight forward
                return new FilterOptionModel(R.mipmap.ic_traightforward, getString(R.string.radito_btn_straightforward), "Straightforward");

            case R.id.rb_inspirational:
                Button_Tapped("style-inspirational");
                //Inspirational
                return new FilterOptionModel(R.mipmap.ic_inspirational, getString(R.string.radito_btn_inspirational), "Inspirational");

            case R.id.rb_tarot:
                Button_Tapped("tool-tarot");
                //Tarot
                return new FilterOptionModel(R.mipmap.ic_tarot, getString(R.string.radito_btn_tarot), "Tarot");

            case R.id.rb_medium:
                Button_Tapped("tool-medium");
                //Medium
                return new FilterOptionModel(R.mipmap.ic_medium, getString(R.string.radito_btn_medium), "No Tools");

            case R.id.rb_no_tools:
                Button_Tapped("tool-no tools");
                //No tools
                return new FilterOptionModel(R.mipmap.ic_no_tools, getString(R.string.radito_btn_no_tools), "No Tools");

            case R.id.rb_astrology:
                Button_Tapped("tool-astrology");
                //Astrology
                return new FilterOptionModel(R.mipmap.ic_astrology, getString(R.string.radito_btn_astrology), "Astrology");

        }
        // Any id not listed, including -1 for an empty group, yields null.
        return null;
    }
    /**
     * Logs an option tap under the psychic match screen name unless a Match Me click is in
     * progress.
     */
    private void Button_Tapped(String id){
        if(isMatchCliked){
            return;
        }
        new MixpanelGlobalEvents(this).Button_Tapped(null, MixPanelDataFields.ScreenName.psychic_match.toString(), id, MixPanelDataFields.ButtonType.button.toString(), MixPanelDataFields.ScreenName.psychic_match.toString(), null,null);
    }

    @Override
    public void onBackPressed() {
        // The static flag, set outside this class, takes priority over the deep link. The
        // NEW_TASK, CLEAR_TASK and CLEAR_TOP flags clear the current task, so BaseActivity starts
        // as its only activity, opening its For You tab through the extra.
        if (StaticVarUtils.isbackMatchToolhandling) {
            Intent intentMedium = new Intent(this, BaseActivity.class);
            intentMedium.putExtra("IsAppBackForYouTab",true);
            intentMedium.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentMedium);
            finish();
        } else if(isPsymatchDeepLink) {
            Intent intentMedium = new Intent(this, BaseActivity.class);
            intentMedium.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentMedium);
            finish();
        }else {
            finish();
      }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLAG_ACTIVITY_LOGIN) {
            // Any result other than RESULT_OK from login goes through onBackPressed, so it follows
            // the same three-way routing as the back arrow.
            if (resultCode != RESULT_OK) {
                onBackPressed();
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the layout so a new deep link starts with no choices selected and reads its
        // PsyMatchDeeplink extra again through initView; setIntent makes getIntent return the
        // new intent.
        setIntent(intent);
        setContentView(R.layout.activity_psychic_match);
        initView();
    }

    /**
     * Uses the same condition as onOptionChecked and is called from each group's lambda after the
     * tap is logged.
     */
    void matchMeEnable() {
        if (mRadioGroupSubject.getCheckedRadioButtonId() != -1 && mRadioGroupStyle.getCheckedRadioButtonId() != -1 && mRadioGroupTool.getCheckedRadioButtonId() != -1) {
            mBtnMatchMe.setOnClickListener(this);
            mBtnMatchMe.setBackgroundResource(R.drawable.rounded_button_orange);
        }



    }
}
