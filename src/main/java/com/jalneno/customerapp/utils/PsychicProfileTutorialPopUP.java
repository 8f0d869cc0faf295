/*
 * Builds a full-screen psychic alert tutorial dialog when constructed. It also sets
 * TwilioApplication.isPsychicAlertsComplete at once, before the dialog is ever shown. Tapping
 * close saves the psychic-alerts key as true, turns off the multiple-tutorial flag and dismisses
 * the dialog. Each instance can be used once: dismissPopUp sets the dialog to null, so showing it
 * again needs a new instance.
 */
package com.jalneno.customerapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

public class PsychicProfileTutorialPopUP {

    Context mContext;
    public Dialog dialog;
    ImageView mImgClose;
    private SharedPreference sharedPreference;


    public PsychicProfileTutorialPopUP(Context context) {

        this.mContext = context;
        // Set at construction, whether or not showPopUp is ever called.
        TwilioApplication.isPsychicAlertsComplete = true;
        sharedPreference = new SharedPreference(context);

        dialog = new Dialog(mContext, R.style.MyPsychicAlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.psychic_alert_overlay);
        mImgClose = dialog.findViewById(R.id.img_close);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedPreference.setPsychicAlertsKey(true);
                sharedPreference.setIsMultipleTutorial(false);
                dismissPopUp();
            }

        });
    }


    public void showPopUp() {
        dialog.show();
    }

    public void dismissPopUp() {
        if (dialog != null) {
            sharedPreference.setIsMultipleTutorial(false);
            dialog.dismiss();
            // Cleared so that a second dismissPopUp does nothing.
            dialog = null;
        }
    }



}
