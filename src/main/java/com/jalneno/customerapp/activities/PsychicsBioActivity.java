/*
 * Shows a psychic's bio by hosting one PsychicBioFragment and forwards payment outcomes to it.
 * onCreate sets the layout, raises TwilioApplication.isFromBioPage, then attaches or adopts the
 * fragment before registering the receiver. Both the receiver and onActivityResult call into that
 * same fragment field, so setupScreen must run before either can fire. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.jalneno.customerapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.PsychicBioFragment;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jaeger.library.StatusBarUtil;

/**
 * The psychic's profile. Holds a PsychicBioFragment in baseContainer with the launching intent's
 * extras (extIds always) as its arguments.
 */
public class PsychicsBioActivity extends AppCompatActivity {

    /**
     * Set in setupScreen on every creation, whether the fragment is new or restored, so the
     * callbacks below reach the instance actually on screen.
     */
    private PsychicBioFragment psychicBioFragment;
    /**
     * Registered in setBroadcastGetAction and unregistered in onDestroy; the two calls must stay
     * paired, one each per activity instance.
     */
    private BroadcastReceiver broadcast_reciever;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychics_bio);
        StatusBarUtil.setTranslucent(this, 0);
        // BaseActivity skips its intent handling once when it resumes after the bio.
        TwilioApplication.isFromBioPage = true;
        setupScreen();
        setBroadcastGetAction();
    }

    private void setupScreen() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the FragmentManager has already restored the fragment into
        // baseContainer; adding another would stack a second bio on top, so the existing one is
        // adopted instead.
        if (fragmentManager.findFragmentById(R.id.baseContainer) instanceof PsychicBioFragment) {
            psychicBioFragment = (PsychicBioFragment) fragmentManager.findFragmentById(R.id.baseContainer);
            return;
        }
        psychicBioFragment = new PsychicBioFragment();
        // The whole extras bundle of the launching intent becomes the fragment's arguments, so
        // every key the launcher put there reaches the fragment.
        psychicBioFragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.baseContainer, psychicBioFragment);
        transaction.commit();
    }

    /**
     * The payment screens send "isBioFisrtPsychic" once funds or a payment method were added from
     * the bio; the action the user had tapped is then carried out.
     */
    private void setBroadcastGetAction() {
        broadcast_reciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("isBioFisrtPsychic".equals(intent.getAction())) {
                    psychicBioFragment.onFundsAdded();
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside the app.
        ContextCompat.registerReceiver(this, broadcast_reciever, new IntentFilter("isBioFisrtPsychic"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 100 comes back from Add Funds opened for an appointment (InsufficientFund), 103 from Add
     * Funds opened by CallHandler or AppChatFlowType, 201 from adding a card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are not forwarded here.
        if (requestCode == 100 || requestCode == 103 || requestCode == 201) {
            psychicBioFragment.onPaymentResult(requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from a push or with a cleared task, the bio is the only screen left.
        if (isTaskRoot()) {
            // Starts the home screen first so finishing the bio does not leave the app with no
            // screen.
            startActivity(new Intent(this, BaseActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onPause keeps the broadcast handled while a payment
        // screen covers the bio.
        unregisterReceiver(broadcast_reciever);
    }
}
