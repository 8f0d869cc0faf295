/*
 * Runs a two-step sign-up flow, with a create-account step and a payment step stacked as fragments
 * in one container. Whether a stored user id exists decides the start: without one the
 * create-account step is shown, and with one the payment step. Back pops the fragment back stack
 * until only one entry is left. After that, goToBase either finishes or rebuilds the task from
 * BaseActivity. It decides using intent extras, flags sent up by the fragments and shared static
 * navigation markers, which it resets.
 */
package com.jalneno.customerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.GoogleSignInHelper.GoogleSignInHelper;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.CreateAccountFragmentNC;
import com.jalneno.customerapp.fragments.PaymentFragmentNC;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.jaeger.library.StatusBarUtil;

public class SetupAccountActivityNC extends AppCompatActivity implements View.OnClickListener, CreateAccountFragmentNC.onSomeEventListener, PaymentFragmentNC.onPaymentBackEventListener {

    /**
     * Read from the launch intent only when no user id is stored. It is passed on to the login
     * screen, and "signup" is sent instead when it is null.
     */
    public String screenIdendifier;
    public TextView mTvTitle, mTvSignIn;
    ImageView mBackBtn;
    public boolean isKrSignUp;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Comes from the intent (default 1) or from preferences. setupScreen shows the payment step
     * for any value once a user id exists.
     */
    private int isNewNcFlow;
    private SharedPreference sharedPreference;
    private View mViewNeedOffset;
    /**
     * Set to true after the payment step is added and to false after the create-account step.
     */
    private boolean ispayment;
    /**
     * Set by the create-account fragment through someEvent. When it is true and no user id is
     * stored, goToBase rebuilds the task at once.
     */
    public boolean isfbback;
    private boolean isAddAppoinment;
    /**
     * Sent to BaseActivity as the isfromKarmaDashboardDeeplink extra. It is read from the intent,
     * and the payment fragment can overwrite it through payBackEvent.
     */
    private boolean isBackHandling;
    public ProgressBarHandler progressBarHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_account_nc);
        StatusBarUtil.setTranslucent(this, 0);

        progressBarHandler = new ProgressBarHandler(this);
        sharedPreference = new SharedPreference(this);
        isKrSignUp=getIntent().getBooleanExtra("isKrSignUp",false);
        // An empty user id means no signed-in account, so launch extras drive the flow. Otherwise
        // the flow mode comes from stored preferences.
        if(Validation.isEmptyString(AppPreferences.getTokens(getBaseContext()).userId) )
        {
            isNewNcFlow = getIntent().getIntExtra("isNewNcFlow", 1);
            isAddAppoinment = getIntent().getBooleanExtra("isAddAppoinment", false);
            screenIdendifier = getIntent().getStringExtra("screen_identifire");
        }
        else
        {
            isNewNcFlow = sharedPreference.getIsNewNcFlow();
            isBackHandling = getIntent().getBooleanExtra("BackHandling", false);
            isAddAppoinment = getIntent().getBooleanExtra("isAddAppoinment", false);
        }
        fragmentManager = getSupportFragmentManager();
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        // init must run before setupScreen, because selectFragment changes the visibility of
        // mTvSignIn.
        init();
        // A fresh start adds the first step. After recreation the fragment manager restores the
        // steps itself, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            setupScreen();
        } else if (fragmentManager.findFragmentById(R.id.container) instanceof PaymentFragmentNC) {
            // The restored steps stay; only the payment step's header is set again.
            mTvSignIn.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches on isNewNcFlow select step 1. A signed-in user therefore always starts at
     * payment, and a user without an id starts at create account.
     */
    private void setupScreen() {
        if(Validation.isEmptyString(AppPreferences.getTokens(getBaseContext()).userId) )
        {
            selectFragment(0);
        }
        else
        {
            isNewNcFlow = sharedPreference.getIsNewNcFlow();
            if (isNewNcFlow == 1) {
                selectFragment(1);
            } else {
                selectFragment(1);
            }

        }
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSignIn = (TextView) findViewById(R.id.txt_signin);
        mBackBtn = findViewById(R.id.imgbtn_back);
        mTvTitle.setVisibility(View.VISIBLE);

        mBackBtn.setOnClickListener(this);
        mTvSignIn.setOnClickListener(this);
    }

    /**
     * Steps are added, not replaced, so an earlier step stays in the container beneath the new
     * one. Each call pushes one back stack entry, and onBack counts these. The intent extras
     * become each step's arguments. Type 0 is create account, 1 is payment, and any other value
     * does nothing.
     */
    public void selectFragment(int type) {
        switch (type) {
            case 0:
                mTvSignIn.setVisibility(View.VISIBLE);
                CreateAccountFragmentNC createAccountFragment = new CreateAccountFragmentNC();
                createAccountFragment.setArguments(getIntent().getExtras());
                fragmentTransaction = fragmentManager.beginTransaction();
                // The four animations are enter, exit, pop enter and pop exit: left_to_right plays
                // when the step comes in and right_to_left when it is popped.
                fragmentTransaction.setCustomAnimations(R.anim.left_to_right, R.anim.stay, R.anim.stay, R.anim.right_to_left);
                fragmentTransaction.add(R.id.container, createAccountFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
                ispayment = false;
                mTvSignIn.setVisibility(View.VISIBLE);
                break;

            case 1:
                mTvSignIn.setVisibility(View.GONE);
                PaymentFragmentNC paymentFragment = new PaymentFragmentNC();
                paymentFragment.setArguments(getIntent().getExtras());
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.left_to_right, R.anim.stay, R.anim.stay, R.anim.right_to_left);
                fragmentTransaction.add(R.id.container, paymentFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
                ispayment = true;
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                // The keyboard is hidden first so it does not stay open over the previous step or
                // screen.
                View view = SetupAccountActivityNC.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                if (mTvTitle != null) {
                    // The analytics event names the step by comparing the title text with the two
                    // header strings; any other title logs nothing.
                    if (mTvTitle.getText().toString().equalsIgnoreCase(getString(R.string.lbl_header1))) {
                        new MixpanelGlobalEvents(SetupAccountActivityNC.this).Navigation_Button_Tapped(null, getString(R.string.lbl_header1), "back arrow");
                    } else if (mTvTitle.getText().toString().equalsIgnoreCase(getString(R.string.lbl_header2))) {
                        new MixpanelGlobalEvents(SetupAccountActivityNC.this).Navigation_Button_Tapped(null, getString(R.string.lbl_header2), "back arrow");
                    }
                }
                onBack();
                break;
            case R.id.txt_signin:
                // Outside the sign-up chat flow, every stored preference is cleared unless an
                // appointment is being added. Inside that flow, only its flag is reset.
                sharedPreference.setLoginIdentifier("");
                if (!sharedPreference.getIsSignUpChatFlow()) {
                    if (!isAddAppoinment)
                        sharedPreference.Clear();
                } else {
                    sharedPreference.setIsSignUpChatFlow(false);
                }
                new MixpanelGlobalEvents(this)
                        .Button_Tapped("", getString(R.string.lbl_header1), "sign in", "text", getString(R.string.lbl_header1), "", null);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // The confirmation type, psychic details and appointment flag are forwarded so the
                // login screen can carry on with the same context.
                intent.putExtra("nc_confirmation_type", getIntent().getIntExtra("nc_confirmation_type", 0));
                intent.putExtra("psychic_details", getIntent().getExtras().getString("psychic_details"));
                intent.putExtra("isAddAppoinment",getIntent().getBooleanExtra("isAddAppoinment",false));
                if(screenIdendifier == null) {
                    intent.putExtra("screen_identifire", "signup");
                } else{
                    intent.putExtra("screen_identifire", screenIdendifier);
                }
                startActivity(intent);
                // Finishing here removes the sign-up flow, so back from login does not return to
                // it.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
        // The progress bar is hidden even when onBack has closed the activity.
        progressBarHandler.hide();
    }

    /**
     * Signed out with isfbback set, the task is rebuilt at once and no statics are reset.
     * Otherwise a backgrounded app rebuilds the task and any other case finishes. Signed in, a
     * backgrounded app rebuilds the task with isBackHandling passed along. isAddAppoinment or
     * forncleadback only finishes, and any other case rebuilds the task.
     */
    private void goToBase() {
        if (getIntent().getBooleanExtra("isNcLead", false)) {
            sharedPreference.setScreenIdentifier("");
        }
        if(Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
            sharedPreference.setLoginIdentifier("");
            mTvSignIn.setVisibility(View.VISIBLE);
            if (isfbback) {
                Intent intent = new Intent(SetupAccountActivityNC.this, BaseActivity.class);
                // CLEAR_TASK with NEW_TASK empties the task before BaseActivity starts, and
                // finishAffinity closes this flow as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finishAffinity();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                // The return keeps the backgrounded-app and finish branches below from also
                // running.
                return;
            }
            if (StaticVarUtils.isBackgroundApp) {
                Intent intent = new Intent(SetupAccountActivityNC.this, BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                StaticVarUtils.backscreenIdentifier = "";
                BottomBarHolderActivity.screenName1 = "";
                StaticVarUtils.isBackgroundApp = false;
                StaticVarUtils.isbackhandling = false;

                finishAffinity();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                StaticVarUtils.backscreenIdentifier = "";
                BottomBarHolderActivity.screenName1 = "";
                StaticVarUtils.isbackhandling = false;
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }else {
            if (StaticVarUtils.isBackgroundApp) {
                Intent intent1 = new Intent(SetupAccountActivityNC.this, BaseActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra("isfromKarmaDashboardDeeplink",isBackHandling);
                startActivity(intent1);
                StaticVarUtils.backscreenIdentifier = "";
                BottomBarHolderActivity.screenName1 = "";
                StaticVarUtils.isBackgroundApp = false;
                StaticVarUtils.isbackhandling = false;
                finishAffinity();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                // Adding an appointment returns to the caller by finishing, instead of restarting
                // the main screen.
                if (isAddAppoinment || StaticVarUtils.forncleadback) {
                    StaticVarUtils.backscreenIdentifier = "";
                    BottomBarHolderActivity.screenName1 = "";
                    StaticVarUtils.isbackhandling = false;
                    StaticVarUtils.forncleadback = false;
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else {
                    StaticVarUtils.backscreenIdentifier = "";
                    BottomBarHolderActivity.screenName1 = "";
                    StaticVarUtils.isbackhandling = false;
                    Intent intent1 = new Intent(SetupAccountActivityNC.this, BaseActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent1.putExtra("isfromKarmaDashboardDeeplink",isBackHandling);
                    startActivity(intent1);
                    finishAffinity();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            }
        }
    }

    public void onBack() {
        // Count minus one above zero means two or more entries. With only the first step stacked
        // (count 1) the flow is left; with both steps (count 2) one entry is popped.
        if (fragmentManager.getBackStackEntryCount()-1 > 0) {
            // The loop stops at the first visible step in manager order. It sets the title for
            // that step type and pops the top entry once.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof CreateAccountFragmentNC && fragment.isVisible()) {
                    mTvTitle.setText(getString(R.string.lbl_header1));
                    mTvSignIn.setVisibility(View.VISIBLE);
                    getSupportFragmentManager().popBackStack();
                    break;
                } else if (fragment instanceof PaymentFragmentNC && fragment.isVisible()) {
                    mTvTitle.setText(getString(R.string.lbl_header2));
                    getSupportFragmentManager().popBackStack();
                    break;
                }
            }
        } else {
            // This is cleared before goToBase runs, so goToBase reads forncleadback as false on
            // this path. Only isAddAppoinment then leads to the signed-in finish branch.
            StaticVarUtils.forncleadback = false;
            goToBase();
            if(sharedPreference.getInterrupterVersionApiShow()) {
                // This starts after goToBase may already have finished this activity. The
                // interrupter screen still opens and receives the isKrSignUp launch flag.
                Intent intent =new Intent(this, InterrupterStartScreen.class);
                intent.putExtra("isKrSignUp",isKrSignUp);
                startActivity(intent);
            }

        }
    }

    @Override
    public void someEvent(boolean isFbback) {
        this.isfbback = isFbback;
    }

    @Override
    public void payBackEvent(boolean isBackHandling) {
        this.isBackHandling = isBackHandling;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Google sign-in started from a step returns its result here, so it is passed to the
        // shared helper instance.
        if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
            GoogleSignInHelper.getInstance().handleSignInResult(data);
        }
    }
}
