/*
 * Hosts PsychicDetailsFragmentNC on a screen with a translucent status bar. A new fragment is
 * added only when there is no saved state, so after recreation the restored fragment is kept
 * instead of a second one being stacked on top.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.PsychicDetailsFragmentNC;
import com.jaeger.library.StatusBarUtil;

public class PsychicDetailsActivityNC extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychic_details_nc);
        StatusBarUtil.setTranslucent(this, 0);
        if (savedInstanceState == null) {
            setupScreen();
        }
    }

    private void setupScreen(){
        PsychicDetailsFragmentNC psychicDetailsFragmentNC = new PsychicDetailsFragmentNC();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // Runs only on a fresh onCreate; after a configuration change the fragment manager
        // restores the existing fragment in the container.
        mFragmentTransaction.add(R.id.customerDetailsContainer, psychicDetailsFragmentNC);
        // commit() schedules the transaction; the fragment is attached on a later pass of the main
        // thread, not before this method returns.
        mFragmentTransaction.commit();
    }
}
