/*
 * Shows a three-button dialog when an auto-reload purchase cannot go through, with one title for a
 * failed payment and another for an exceeded purchase limit. The first button sets StaticVarUtils
 * flags that record the calling screen, then opens the settings screen. The second opens the phone
 * dialer with the care number, and Cancel has no handler of its own. One shared instance is handed
 * out through getInstance.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.PsychicMatchResultActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.HowItWorksFragment;

import java.util.ArrayList;
import java.util.List;

public class AutoReloadExceedLimitPopUp {
    private static volatile AutoReloadExceedLimitPopUp mSingleInstance = null;
    /**
     * The title is a field of the shared instance and is overwritten on every call.
     */
    private String title;

    public AutoReloadExceedLimitPopUp() {
        // Direct construction fails once the shared instance exists; getInstance makes the only
        // allowed one.
        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * This Method is use for getting singal instance of class.
     */
    public static AutoReloadExceedLimitPopUp getInstance() {
        if (mSingleInstance == null)
            synchronized (AutoReloadExceedLimitPopUp.class) {
                // The second null check under the lock stops racing threads from creating two
                // instances.
                if (mSingleInstance == null)
                    mSingleInstance = new AutoReloadExceedLimitPopUp();
            }
        return mSingleInstance;
    }

    public void ExceedLimitPopUp(final Activity mContext, boolean paymentFailed) {

        if (paymentFailed){
            title="Sorry, we are unable to\nprocess your payment.\nPlease use PayPal or call Customer Care\nat +1 (800) 555-0100 ";
        }else {
            title = "You have exceeded your purchase limit.\nPlease use PayPal or call Customer Care\nat +1 (800) 555-0100 ";
        }

        List<String> buttonList = new ArrayList<>();
        buttonList.add("Payment Settings");
        buttonList.add("Call Customer Care");
        buttonList.add("Cancel");

        AppDialog appDialog = new AppDialog(mContext, buttonList, title, "", new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int position) {
                // Positions follow the order in which the buttons were added: 0 is settings, 1 is
                // the call, and 2 (Cancel) matches no case.
                switch (position) {
                    case 0:
                        // These static flags are set before SettingActivity starts, for code that
                        // reads them later.
                        StaticVarUtils.isbackhandling = true;
                        StaticVarUtils.isforPaymentSetting = true;
                        // The calling screen is identified by its class. An unmatched screen
                        // leaves backscreenIdentifier unchanged and sets isBottomNavPopUp to false
                        // instead.
                        if (mContext instanceof ChatActivity) {
                            StaticVarUtils.backscreenIdentifier = "Chat";
                        } else if (mContext instanceof PsychicsBioActivity) {
                            StaticVarUtils.backscreenIdentifier = "bio";
                        } else if (mContext instanceof PsychicMatchResultActivity) {
                            StaticVarUtils.backscreenIdentifier = "psychic match tool";
                        } else if (mContext instanceof HowItWorksFragment) {
                            StaticVarUtils.backscreenIdentifier = "How It Works";
                        } else {
                            StaticVarUtils.isBottomNavPopUp = false;
                        }
                        Intent SettingActivity = new Intent(mContext, SettingActivity.class);
                        mContext.startActivity(SettingActivity);
                        break;
                    case 1:
                        // ACTION_DIAL only fills in the number in the dialer; the user still has
                        // to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + "+1 (800) 555-0100"));
                        mContext.startActivity(intent);
                        break;
                }

            }

        });
        appDialog.show();
    }

}
