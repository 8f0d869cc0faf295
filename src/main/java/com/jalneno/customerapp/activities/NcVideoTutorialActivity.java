/*
 * Shows one tutorial video from a fixed URL. The player controller stays off, with an overlay play
 * button in its place, until playback first becomes ready. The fullscreen button hands the current
 * position, window and play state to FullScreenActivityZodiac. onActivityResult copies the
 * returned values into playbackPosition, currentWindow and isNotReInitializePlayer, and the next
 * startPlayer from onResume uses them. Video_Started and Video_Completed are each logged once per
 * playback through the isplaystarting and isplaycomplete pair. The back key and close both clear
 * the multiple-tutorial preference and reopen BaseActivity in a cleared task.
 */
package com.jalneno.customerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jaeger.library.StatusBarUtil;

public class NcVideoTutorialActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String psychicsVideo = "https://cdn.media-host.example/video/app_video_tutorial.mp4";
    private SimpleExoPlayer player;
    /**
     * Starts false, so the first preparation loads the video without playing it until the user
     * taps play.
     */
    private boolean playWhenReady = false;
    private int currentWindow = 0;
    /**
     * Start position in milliseconds for the next initializePlayer: 1000 on first launch, so
     * preparation begins one second in. reInitPlayer sets it to 1, so a rebuilt player starts
     * almost at the beginning.
     */
    private long playbackPosition = 1000L;
    private boolean isplaycomplete=false;
    private PlayerView playerView;
    private ImageView img_close, video_start;
    private ImageView iv_fullscreen;
    /**
     * isNotReInitializePlayer is set by a fullscreen result and consumed by the next startPlayer.
     * isFromFullScreenVideo copies the flag that the fullscreen screen returns.
     */
    private boolean isNotReInitializePlayer, isFromFullScreenVideo;
    private ImageButton iv_btn_Play,btn_play,exo_play,btn_pause;
    /**
     * Request code that matches the fullscreen launch to its result in onActivityResult.
     */
    public static final int FLAG_ACTIVITY_FULL_SCREEN = 20002;
    /**
     * True once the user has started playback and cleared by pause. onResume resumes only when it
     * is set, so a video paused by the user stays paused after returning.
     */
    private boolean isPlayClick;
    /**
     * Guards Video_Started to once per playback. It is cleared when playback ends, so a replay
     * logs a new start.
     */
    private boolean isplaystarting;
    private SharedPreference sharedPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nc_video_tutorial);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);
        img_close = findViewById(R.id.img_close);
        playerView = findViewById(R.id.video_view);
        iv_fullscreen = findViewById(R.id.iv_fullscreen);
        iv_btn_Play = findViewById(R.id.iv_btn_Play);
        exo_play = findViewById(R.id.exo_play);

        // These are looked up inside the PlayerView, so making this activity their click listener
        // routes the controller's own play and pause buttons through onClick.
        btn_play = playerView.findViewById(R.id.exo_play);
        btn_pause =playerView.findViewById(R.id.exo_pause);
        iv_fullscreen.setOnClickListener(this);
        iv_btn_Play.setOnClickListener(this);
        img_close.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        initializePlayer();


    }

    @Override
    public void onBackPressed() {
        sharedPreference.setIsMultipleTutorial(false);
        Intent intent=new Intent(NcVideoTutorialActivity.this, BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * For the back key, ACTION_DOWN runs moveTOHome and is consumed, while ACTION_UP returns
     * false. Neither one reaches super.dispatchKeyEvent, so a hardware back press goes to
     * moveTOHome rather than onBackPressed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (action == KeyEvent.ACTION_DOWN) {
                    moveTOHome();/// Home function called
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Does not call finish. The CLEAR_TASK flag removes the current task, this activity included,
     * when BaseActivity starts.
     */
    void moveTOHome(){
        sharedPreference.setIsMultipleTutorial(false);
        Intent intent=new Intent(NcVideoTutorialActivity.this, BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            pausePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and nulls the field, so a late callback that checks for null does
        // not touch a released player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Builds a new player with its controller disabled. playWhenReady and the seek are applied
     * before prepare, so loading starts at the saved window and position, for example window 0 at
     * 1000 ms on first launch.
     */
    private void initializePlayer() {

        player = new SimpleExoPlayer.Builder(this)
                .build();

        playerView.setPlayer(player);

        playerView.setUseController(false);

        if (!Validation.isEmptyString(psychicsVideo)) {
            MediaSource mediaSource = buildMediaSource(Uri.parse(psychicsVideo));
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);
            player.prepare(mediaSource, false, false);
            player.addAnalyticsListener(new AnalyticsListener() {

            });
        }


        player.addListener(new Player.EventListener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("onPlayerStateChanged", playbackState + " " + playWhenReady);

                if (playbackState == Player.STATE_BUFFERING) {
                    playerView.hideController();
                } else if (playWhenReady && playbackState == Player.STATE_READY) {
                    iv_btn_Play.setVisibility(View.INVISIBLE);
                    playerView.setUseController(true);
                    playerView.showController();
                    if (!isplaystarting) {
                        isplaystarting = true;
                        isplaycomplete = false;
                        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(NcVideoTutorialActivity.this);
                        mixpanelGlobalEvents.Video_Started(null, MixPanelDataFields.VideoType.Tutorial.toString(), MixPanelDataFields.ScreenTitle.AllPsychicList.toString(), MixPanelDataFields.VideoTitle.NCOnePage.toString(), null);
                    }
                } else if (playWhenReady && playbackState == Player.STATE_ENDED) {

                    // Logs one Video_Completed per playback and clears isplaystarting, so the next
                    // start is logged again. The controller is shown so the user can replay.
                    if (!isplaycomplete) {
                        isplaycomplete = true;isplaystarting=false;
                        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(NcVideoTutorialActivity.this);
                        mixpanelGlobalEvents.Video_Completed(null, MixPanelDataFields.VideoType.Tutorial.toString(), MixPanelDataFields.ScreenTitle.AllPsychicList.toString(), MixPanelDataFields.VideoTitle.NCOnePage.toString(), null);
                    }
                    playerView.setUseController(true);
                    playerView.showController();
                } else { //Paused
                    if (!playerView.isControllerVisible())
                        iv_btn_Play.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Resets the saved state to window 0, position 1 ms and not playing, then releases the player.
     * The next initializePlayer therefore starts near the beginning and does not autoplay.
     */
    private void reInitPlayer() {

        if (player != null) {
            playbackPosition = 1;
            currentWindow = 0;
            playWhenReady = false;
            player.release();
            player = null;
        }
    }


    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getApplicationName(getApplicationContext())),
                new DefaultBandwidthMeter());
        ProgressiveMediaSource videoSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
        return new ConcatenatingMediaSource(videoSource);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the user had started playback. After a fullscreen return, isPlayClick
        // mirrors the play state that the fullscreen screen reported.
        if (player != null && isPlayClick) startPlayer(); // resume
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FLAG_ACTIVITY_FULL_SCREEN) {

            if (resultCode == RESULT_OK && data != null) {

                isNotReInitializePlayer = true;
                currentWindow = data.getIntExtra("c_window", 0);
                // Falls back to 1000 ms when the result carries no position.
                playbackPosition = data.getLongExtra("c_position", 1000);
                isplaycomplete = data.getBooleanExtra("isplaycomplete", false);
                isFromFullScreenVideo = data.getBooleanExtra("isfromFullVideo", false);
                playWhenReady = data.getBooleanExtra("play_when_ready", false);
                // If play was tapped in fullscreen, marks the playback as started so returning
                // here does not log another Video_Started.
                if(data.getBooleanExtra("isplayclick", false)){
                    isplaystarting=true;
                }
                Handler handler = new Handler();
                // After 2 seconds, if play was tapped in fullscreen, clears isplaycomplete so that
                // a later end here logs a completion again.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (isFromFullScreenVideo) {
                            if (data.getBooleanExtra("isplayclick", false)) {
                                isplaycomplete = false;
                            }
                        }
                    }
                }, 2000);
                // The returned play state goes into isPlayClick for onResume. The field is then
                // reset to false, so a later rebuild through initializePlayer does not autoplay.
                if (playWhenReady)
                    isPlayClick = true;
                else isPlayClick = false;
                Log.d("playWhenReady", " playWhenReady=" + playWhenReady);
                playWhenReady = false;
            }
        }
    }

    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
        // Uses the fullscreen position once and then clears the flag. For example, a result with
        // c_window 0 and c_position 45000 seeks to 45 s. Otherwise it seeks to the player's own
        // current position, which keeps playback where it is.
        if (isNotReInitializePlayer) {
            isNotReInitializePlayer = false;
            player.seekTo(currentWindow, playbackPosition);
        } else {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.seekTo(currentWindow, playbackPosition);
        }
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                sharedPreference.setIsMultipleTutorial(false);
                Intent intent=new Intent(NcVideoTutorialActivity.this, BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.iv_btn_Play:
                isPlayClick = true;
                playerView.setUseController(true);
                // Enables the controller first, then delegates to exo_play's click handling, so
                // the overlay button and the controller's play button behave the same way.
                exo_play.performClick();
                break;

            case R.id.iv_fullscreen:
                Bundle bundle = new Bundle();
                bundle.putString("v_path", psychicsVideo);
                // Sends the live position, window, play state and completion flag. The fullscreen
                // screen returns them under the same keys that onActivityResult reads.
                bundle.putLong("c_position", player.getCurrentPosition());
                bundle.putInt("c_window", player.getCurrentWindowIndex());
                bundle.putBoolean("play_when_ready", player.getPlayWhenReady());
                bundle.putBoolean("isplaycomplete", isplaycomplete);
                Intent intent1 = new Intent(NcVideoTutorialActivity.this, FullScreenActivityZodiac.class);
                intent1.putExtras(bundle);
                intent1.putExtra("screen_title", MixPanelDataFields.ScreenTitle.AllPsychicList.toString());
                intent1.putExtra("video_type", MixPanelDataFields.VideoType.Tutorial.toString());
                intent1.putExtra("video_title", MixPanelDataFields.VideoTitle.NCOnePage.toString());
                startActivityForResult(intent1, FLAG_ACTIVITY_FULL_SCREEN);
                break;

            case R.id.exo_play:
                isPlayClick = true;
                if (player != null) {
                    int state = player.getPlaybackState();
                    // A finished video is replayed by rebuilding the player, which reInitPlayer
                    // resets to 1 ms and not playing. startPlayer is called 3 seconds later, and
                    // only if the player still exists by then.
                    if (state == Player.STATE_ENDED) {
                        reInitPlayer();
                        initializePlayer();
                        Handler handler = new Handler();
                        // Start playback once the new player has had time to prepare
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (player != null) startPlayer();
                            }
                        }, 3000);
                    }
                    else {
                        startPlayer();
                    }
                }
                break;

            case R.id.exo_pause:
                // Clearing isPlayClick stops onResume from restarting a video that the user
                // paused.
                isPlayClick = false;
                pausePlayer();
                break;
        }
    }

}
