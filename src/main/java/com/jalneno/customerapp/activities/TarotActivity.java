/*
 * Hosts the tarot shuffle fragment on top of BaseActivity, with isOptipush set to true in its
 * arguments. Back presses are sent to that fragment.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.TarotSuffleFragment;
import com.jalneno.customerapp.preferences.SharedPreference;

public class TarotActivity extends BaseActivity {

    TarotSuffleFragment tarotSuffleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreference = new SharedPreference(this);
        tarotSuffleFragment = TarotSuffleFragment.newInstance();
        moveTarotScreen();
        clearPushCredential();
    }

    private void moveTarotScreen() {
        // This second instance replaces the one made in onCreate, so the field refers to the
        // fragment that is actually committed.
        tarotSuffleFragment = TarotSuffleFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOptipush", true);
        tarotSuffleFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, tarotSuffleFragment).commit();
        // The stored flag is reset once the fragment has been given it in its arguments.
        sharedPreference.setIsOptipush(false);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment's onBack alone decides what back does. The check is
        // false while the field is null.
        if (tarotSuffleFragment instanceof TarotSuffleFragment) {
            tarotSuffleFragment.onBack();
        }
    }

}
