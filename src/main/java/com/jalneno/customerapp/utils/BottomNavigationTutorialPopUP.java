/*
 * Builds a tutorial dialog that plays the navigation video from a URL string resource as soon as
 * it is constructed. Video start and completion are logged through MixpanelGlobalEvents. Tapping
 * the close icon records in SharedPreference that the navigation tutorial was seen, then dismisses
 * the dialog. Dismissing also clears the multiple-tutorial flag and
 * StaticVarUtils.isBottomNavPopUp.
 */
package com.jalneno.customerapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.VideoView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

public class BottomNavigationTutorialPopUP {

    public Dialog dialog;
    Context mContext;
    ImageView mImgClose;
    VideoView videoView;
    private SharedPreference sharedPreference;
    private String tutorialVideo;

    public BottomNavigationTutorialPopUP(Context context) {
        mContext = context;
        sharedPreference = new SharedPreference(mContext);
        // Constructing the pop-up sets the static psychic-alerts flag on TwilioApplication before
        // anything is shown.
        TwilioApplication.isPsychicAlertsComplete = true;
        dialog = new Dialog(mContext, R.style.MyPsychicAlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_navigation_tutorial);

        mImgClose = dialog.findViewById(R.id.img_close);
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.setIsMultipleTutorial(false);
                sharedPreference.setNavigationTutorialKey(true);
                dismissPopUp();
            }
        });

        videoView = dialog.findViewById(R.id.v_tutorial);
        tutorialVideo = mContext.getString(R.string.nav_tutorial_video_url);
        videoView.setVideoURI(Uri.parse(tutorialVideo));
        // The dialog is shown and playback starts inside the constructor, so callers get a visible
        // pop-up without calling showPopUp themselves.
        showPopUp();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                new MixpanelGlobalEvents(mContext).Video_Completed(null,
                        MixPanelDataFields.VideoType.Tutorial.toString(),
                        MixPanelDataFields.ScreenTitle.AllPsychicList.toString(),
                        MixPanelDataFields.VideoTitle.NavigationTutorial.toString(), null);
            }
        });
        // Video_Started is logged once for each construction, right after playback begins.
        new MixpanelGlobalEvents(mContext).Video_Started(null,
                MixPanelDataFields.VideoType.Tutorial.toString(),
                MixPanelDataFields.ScreenTitle.AllPsychicList.toString(),
                MixPanelDataFields.VideoTitle.NavigationTutorial.toString(), null);
    }

    public void showPopUp() {
        // Any exception from showing the dialog or starting the video is printed and swallowed.
        try {

            dialog.show();
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPopUp() {

        sharedPreference.setIsMultipleTutorial(false);
        StaticVarUtils.isBottomNavPopUp = false;

        // The dialog reference is set to null after dismissal, so a second dismissPopUp only
        // resets the flags; a later showPopUp then throws inside its try block, and the exception
        // is swallowed.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
