/*
 * Hosts the login screen. onCreate copies the launch extras into fields, then setupLoginScreen
 * places a LoginFragment in the login container with those values as its arguments. A true
 * "isHotDeal" extra turns on the featured-option preference and the shared hot-deal flag and skips
 * reading the other extras; otherwise both are turned off. onBackPressed turns them off again and
 * chooses where to go from the sign-up flags and the fragment back stack. Google sign-in results
 * that come back to this activity go to GoogleSignInHelper.
 */
package com.jalneno.customerapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.GoogleSignInHelper.GoogleSignInHelper;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.LoginFragment;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;

public class LoginActivity extends AppCompatActivity {
    /**
     * Tag given to the LoginFragment each time it replaces the container.
     */
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    private ProgressBarHandler progressBarHandler;
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    private Gson gson;
    /**
     * Copied from the extras of the same names, except isAvailablePsychics, which comes from
     * "AvailablePsychics"; all stay false when an extra is absent or in the hot-deal case.
     */
    private boolean IsfromKrSignUp, isfromFavClick, isfromFavButtonClick, IsPsychicChooserSignUp,isAvailablePsychics;
    String screen_identifire;
    private SharedPreference sharedPreference;
    private int nc_confirmation_type;
    private String isfromFavClickPSyExtnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window lay out beyond the screen limits, with a translucent status bar, before
        // the content view is set.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_login);
        sharedPreference = new SharedPreference(this);
        progressBarHandler = new ProgressBarHandler(this);
        if (getIntent() != null) {
            // When "isHotDeal" is true, screen_identifire stays null and the sign-up and favourite
            // flags keep their false defaults, so setupLoginScreen takes its "Login" branch.
            if (getIntent().getBooleanExtra("isHotDeal", false)) {
                sharedPreference.setFeaturedOptionActive(true);
                StaticVarUtils.isHotDeal = true;
            } else {
                sharedPreference.setFeaturedOptionActive(false);
                StaticVarUtils.isHotDeal = false;
                screen_identifire = getIntent().getStringExtra("screen_identifire");
                IsfromKrSignUp = getIntent().getBooleanExtra("IsfromKrSignUp", false);
                IsPsychicChooserSignUp = getIntent().getBooleanExtra("IsPsychicChooserSignUp", false);
                nc_confirmation_type = getIntent().getIntExtra("nc_confirmation_type", 0);
                isfromFavClick = getIntent().getBooleanExtra("isfromFavClick", false);
                isfromFavButtonClick = getIntent().getBooleanExtra("isfromFavButtonClick", false);
                isfromFavClickPSyExtnId = getIntent().getStringExtra("isfromFavClickPSyExtnId");
                isAvailablePsychics= getIntent().getBooleanExtra("AvailablePsychics",false);


            }
        }
        gson = new Gson();
        // A null or empty stored user id means no user is signed in; only then, and only if
        // mPsychicDetails already holds a value, is the nested "psychic_details" bundle parsed
        // into it.
        if (AppPreferences.getTokens(this).userId == null || AppPreferences.getTokens(this).userId.equals("")) {
            if (mPsychicDetails != null) {
                String psychicDetails = getIntent().getExtras().getBundle("psychic_details").getString("psychic_details");
                mPsychicDetails = gson.fromJson(psychicDetails, PsychicListResponseModel.ResultsBean.class);
            }
        }

        setupLoginScreen();
    }

    private void setupLoginScreen() {
        // With no screen identifier, the fragment is told it is the plain "Login" screen;
        // otherwise the given identifier is passed on together with the confirmation type and the
        // "isAddAppoinment" flag.
        if (screen_identifire == null) {
            Bundle bundle = new Bundle();
            // The psychic details JSON string is read straight from the intent, not from a field.
            bundle.putString("psychic_details", getIntent().getStringExtra("psychic_details"));
            bundle.putString("screen_identifire", "Login");
            bundle.putString("isfromFavClickPSyExtnId", isfromFavClickPSyExtnId);
            bundle.putBoolean("IsfromKrSignUp", IsfromKrSignUp);
            bundle.putBoolean("isfromFavClick", isfromFavClick);
            bundle.putBoolean("isfromFavButtonClick", isfromFavButtonClick);
            bundle.putBoolean("IsPsychicChooserSignUp", IsPsychicChooserSignUp);
            bundle.putBoolean("AvailablePsychics", isAvailablePsychics);
            LoginFragment fragment = new LoginFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.loginContainer, fragment, TAG_FRAGMENT);
            // Because even the first fragment goes on the back stack, one entry exists while only
            // the login screen shows, and onBackPressed depends on that count.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("nc_confirmation_type", getIntent().getIntExtra("nc_confirmation_type", 0));
            bundle1.putString("screen_identifire", screen_identifire);
            bundle1.putString("isfromFavClickPSyExtnId", isfromFavClickPSyExtnId);
            bundle1.putInt("nc_confirmation_type", getIntent().getIntExtra("nc_confirmation_type", 0));
            bundle1.putBoolean("isAddAppoinment", getIntent().getBooleanExtra("isAddAppoinment", false));
            bundle1.putString("psychic_details", getIntent().getStringExtra("psychic_details"));
            bundle1.putBoolean("IsfromKrSignUp", IsfromKrSignUp);
            bundle1.putBoolean("isfromFavClick", isfromFavClick);
            bundle1.putBoolean("isfromFavButtonClick", isfromFavButtonClick);
            bundle1.putBoolean("IsPsychicChooserSignUp", IsPsychicChooserSignUp);
            bundle1.putBoolean("AvailablePsychics", isAvailablePsychics);
            LoginFragment fragment = new LoginFragment();
            fragment.setArguments(bundle1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.loginContainer, fragment, TAG_FRAGMENT);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press clears the hot-deal state and hides the progress bar, whichever branch
        // follows.
        sharedPreference.setFeaturedOptionActive(false);
        progressBarHandler.hide();
        StaticVarUtils.isHotDeal = false;
        if (IsfromKrSignUp) {
            IsfromKrSignUp = false;
            finish();
        } else if (IsPsychicChooserSignUp) {
            setResult(RESULT_OK);
            finish();
        } else {
            // With only the login fragment shown the count is 1, so back opens BaseActivity and
            // finishes this activity; once a second fragment is pushed the count is 2, and only
            // that fragment is popped.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                startActivity(intent);
                finish();
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Closes any open soft keyboard as the activity is destroyed.
        hideKeyboard(this);
        super.onDestroy();
    }

    /**
     * Closes the soft keyboard using the focused view's window token; if no view has focus, a new
     * unattached View supplies the token. Any exception is logged with its message and not
     * rethrown.
     */
    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

        } catch (Exception e) {
            Log.e("LoginActivity", "" + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that FragmentActivity can route results of requests started from its
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);

        // The Google sign-in result is handed to GoogleSignInHelper whatever the result code is.
        if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
            GoogleSignInHelper.getInstance().handleSignInResult(data);
        }
    }
}
