/*
 * Thin host activity that puts a PurchaseDetailsFragment on screen and leaves all purchase logic,
 * payment launching and result setting to that fragment.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.PurchaseDetailsFragment;
import com.jaeger.library.StatusBarUtil;

/**
 * Review-and-pay step of Add Funds / Buy a Reading outside the bottom-bar host. Holds a
 * PurchaseDetailsFragment in baseContainer with the intent's "data" bundle as its arguments.
 * Callers start it for result (101 reading, 103 package). The payment screens are started by the
 * fragment itself, so their results (100 PayPal, 201 new card, 103 done) reach the fragment's
 * onActivityResult through the super call, and the fragment sets result 103 and finishes.
 */
public class PurchaseDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_details);
        StatusBarUtil.setTranslucent(this, 0);
        // On recreation the FragmentManager restores the fragment with its arguments, so it is
        // only added on a fresh start; adding again would put two copies in baseContainer.
        if (savedInstanceState == null) {
            setupScreen();
        }
    }

    private void setupScreen() {
        PurchaseDetailsFragment purchaseDetailsFragment = new PurchaseDetailsFragment();
        // getBundleExtra returns null when the caller put no "data" bundle, and the fragment then
        // gets no arguments.
        purchaseDetailsFragment.setArguments(getIntent().getBundleExtra("data"));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.baseContainer, purchaseDetailsFragment);
        transaction.commit();
    }
}
