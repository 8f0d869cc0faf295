/*
 * Shows a tutorial screen that streams a video from a URL held in a string resource, with a
 * progress spinner until playback is ready. The player's state listener records when the video has
 * ended, and onResume reads that flag to rebuild the player for a replay or simply resume it.
 * onStop pauses the player and onDestroy releases it and nulls it, which the null checks in the
 * other callbacks rely on. Three buttons let the user mark the tutorial as seen and restart into
 * NotificationMainActivity, open an FAQ page, or close.
 */
package com.jalneno.customerapp.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.databinding.PsyNotificationTutorialScreenBinding;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PsyNotificationTutorialActivity extends AppCompatActivity {
    PsyNotificationTutorialScreenBinding psyNotificationTutorialScreenBinding;
    public ProgressBarHandler progressBarHandler;
    public SharedPreference sharedPreference;
    public boolean isPsychicNotification;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public Uri uri;
    public String tutorialName = "psychic notifications tutorial";
    public String tutorialVideo;
    /**
     * Set when playback reaches STATE_ENDED and cleared on STATE_READY, so it tells onResume
     * whether the last playback finished.
     */
    public boolean isplaycomplete;
    /**
     * Counts "got it" taps inside a 300 ms window, and only a lone tap navigates. For example, two
     * quick taps raise it to 2, the first delayed check sees 2 and resets it to 0, and the second
     * check then sees 0, so nothing happens.
     */
    public int i= 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView();
        progressBarHandler = new ProgressBarHandler(this);
        sharedPreference = new SharedPreference(this);
        tutorialVideo = getString(R.string.psy_notification_video_tutorial);
        uri = Uri.parse(tutorialVideo);
        // The spinner stays up until the player listener reports READY or IDLE.
        progressBarHandler.show();
        initializePlayer();
        psyNotificationTutorialScreenBinding.btnGotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (i == 1){
                            sharedPreference.setPsychicEmptyLearnMore(true);
                            Intent intent = new Intent(getApplicationContext(), NotificationMainActivity.class);
                            // Clearing the task makes NotificationMainActivity the only screen
                            // left, so Back cannot return to this tutorial.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                        i=0;}}, 300);


            }
        });
        psyNotificationTutorialScreenBinding.btnLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPsychicNotesFAQ();
            }
        });
        psyNotificationTutorialScreenBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void bindView() {
        psyNotificationTutorialScreenBinding =
                DataBindingUtil.setContentView(this, R.layout.psy_notification_tutorial_screen);
        psyNotificationTutorialScreenBinding.setLifecycleOwner(this);
        playerView = psyNotificationTutorialScreenBinding.videoView;
        isPsychicNotification = getIntent().getBooleanExtra("isPsychicNotification",false);

    }

    /**
     * Builds a new player every time it is called. onResume calls it again after playback ended
     * once the previous instance has been released.
     */
    private void initializePlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
        MediaSource mediaSource = buildMediaSource(uri);
        // Both flags are false, so the player keeps its position and state instead of resetting
        // them when it prepares this source.
        player.prepare(mediaSource, false, false);
        playerView.setPlayer(player);
        // Playback starts on its own as soon as enough has buffered.
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Hides the controls while buffering so they do not sit over a stalled frame.
                if (playbackState == Player.STATE_BUFFERING) {
                    playerView.hideController();
                }
                else if (playWhenReady && playbackState == Player.STATE_READY) {
                    progressBarHandler.hide();
                    isplaycomplete =  false;
                } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                    if(!isplaycomplete) {
                        isplaycomplete =  true;

                    }
                } else if (playWhenReady && playbackState == Player.STATE_IDLE) {
                    // IDLE also hides the spinner, so it does not stay up when the player stops
                    // without ever reaching READY.
                    progressBarHandler.hide();
                }
            }
        });
    }
    private MediaSource buildMediaSource(Uri uri) {
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, getApplicationName(getApplicationContext())), new DefaultBandwidthMeter());
        ProgressiveMediaSource videoSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        return new ConcatenatingMediaSource(videoSource);
    }
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was given as a literal string rather than a resource, so
        // nonLocalizedLabel is used instead.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(player != null) {
            // After the video has ended, a fresh player is built so the video plays from the
            // start, with the spinner shown again until it is READY.
            if (isplaycomplete) {
                progressBarHandler.show();
                // The old instance is released before initializePlayer replaces the field, so its
                // resources are not left held.
                player.release();
                initializePlayer();
            } else {
                startPlayer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers onStop arriving after onDestroy has released and nulled the
        // player.
        if (player != null) {
            pausePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            // Nulling the field makes onResume and onStop skip this released instance.
            player = null;
        }
    }
    public  void showPsychicNotesFAQ() {
        try {
            // Opens the FAQ URL in whatever app handles ACTION_VIEW and then closes this screen.
            // If no app can handle it, the exception is logged and the tutorial stays open.
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.Psychic_notes_faq)));
            startActivity(i);
            finish();
        } catch (Exception ex) {
            Log.e("Psychic_notes_faq", "" + ex.getMessage());
        }

    }

}
