/*
 * Plays one of two tutorial videos in an ExoPlayer view, chosen by an intent extra, and returns to
 * BaseActivity when closed. onCreate picks the thumbnail, video link, text panel and analytics
 * label, then initializePlayer builds a paused player. That player's state listener switches
 * between the thumbnail with its play button and the player controller, and logs start and
 * completion once per run. Play, pause and full-screen clicks share the fields that hold window,
 * position and play intent. The full-screen activity hands these back through onActivityResult,
 * and onResume then restarts playback from them if the user had been playing.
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
import android.widget.LinearLayout;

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

public class NewNcVideoTutorialActivity extends AppCompatActivity implements View.OnClickListener {
    private SimpleExoPlayer player;
    /**
     * These are the start values for the next player build: paused, window 0, 1000 ms in.
     * onActivityResult and startPlayer overwrite them, and reInitPlayer sets the position to 1
     * before a replay.
     */
    private boolean playWhenReady = false;
    private int currentWindow = 0;
    private long playbackPosition = 1000;

    PlayerView playerView;
    /**
     * Request code for the full-screen activity, so onActivityResult can recognise its result.
     */
    public static final int FLAG_ACTIVITY_FULL_SCREEN = 20002;

    private ImageButton exo_play, btn_pause, btn_play;
    private ImageView video_start, iv_fullscreen, iv_placeholder, iv_btn_Play;
    private String psychicsVideo;

    private ImageView img_close;

    private boolean isNotReInitializePlayer;//seek to the position returned from the full screen player on next start
    private boolean isplaycomplete; //for checking video player playing completed.
    /**
     * isPlayClick records whether the user last asked to play: play clicks set it, pause clears
     * it, and the full-screen result sets it either way. onResume restarts playback only when it
     * is true. isplaystarting limits Video_Started to one event per run until an end resets it.
     */
    private boolean isPlayClick, isplaystarting;
    private boolean isFromFullScreenVideo;
    private boolean isPlayVideo = false;
    private boolean isNewVideo;
    private SharedPreference sharedPreference;
    private LinearLayout newLayout;
    private LinearLayout oldLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_nc_video_tutorial);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);

        // A missing extra reads as false, which selects the psychic video branch below.
        isNewVideo = getIntent().getBooleanExtra("isHiwAnimatedVideo",false);
        img_close = findViewById(R.id.img_close);
        playerView = findViewById(R.id.video_view);
        iv_fullscreen = findViewById(R.id.iv_fullscreen);
        iv_btn_Play = findViewById(R.id.iv_btn_Play);
        exo_play = findViewById(R.id.exo_play);

        // These controller buttons are looked up inside playerView. exo_play above uses the same
        // id through the activity, so the play button's simulated click can reach the exo_play
        // case in onClick.
        btn_play = playerView.findViewById(R.id.exo_play);
        btn_pause = playerView.findViewById(R.id.exo_pause);
        newLayout = findViewById(R.id.lay_bottom_text_new);
        oldLayout = findViewById(R.id.lay_bottom_text_old);
        iv_placeholder = findViewById(R.id.iv_placeholder);

        iv_fullscreen.setOnClickListener(this);
        iv_btn_Play.setOnClickListener(this);
        img_close.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        btn_play.setOnClickListener(this);

        // Each branch sets psychicsVideo, the thumbnail, the visible text panel and the label for
        // the pop-up analytics event.
        if(isNewVideo){
            iv_placeholder.setImageResource(R.drawable.howit_video_thumnbnail);
            psychicsVideo = getString(R.string.new_nc_hiw_animated_edit_link);
            newLayout.setVisibility(View.VISIBLE);
            oldLayout.setVisibility(View.GONE);
            new MixpanelGlobalEvents(this).pop_up_viewed("nc video container", "how it works");
        }else{
            iv_placeholder.setImageResource(R.drawable.daphne_thumbnail);
            psychicsVideo = getString(R.string.new_nc_psychic_daphne_video_link);
            oldLayout.setVisibility(View.VISIBLE);
            newLayout.setVisibility(View.GONE);
            new MixpanelGlobalEvents(this).pop_up_viewed("nc video container", "psychic daphne");
        }

        // This must run after psychicsVideo is set, because initializePlayer reads it to build the
        // media source.
        initializePlayer();
    }

    @Override
    public void onBackPressed() {
        sharedPreference.setIsMultipleTutorial(false);
        Intent i = new Intent(NewNcVideoTutorialActivity.this, BaseActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false without calling super means the activity's default key handling never
        // sees any key. Only back's key-down is consumed, and it goes to moveTOHome instead of
        // onBackPressed.
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return false;
            case KeyEvent.KEYCODE_BACK:
                if (action == KeyEvent.ACTION_DOWN) {
                    moveTOHome();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Unlike the close path, this does not call finish. FLAG_ACTIVITY_CLEAR_TASK clears the
     * existing task, including this activity, when BaseActivity starts.
     */
    void moveTOHome(){
        sharedPreference.setIsMultipleTutorial(false);
        Intent i = new Intent(NewNcVideoTutorialActivity.this, BaseActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping only pauses, so the player keeps its position for onResume. Release happens in
        // onDestroy.
        if (player != null) {
            pausePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Nulling after release makes the null checks in onResume and the delayed replay
            // runnable skip the dead player.
            player.release();
            player = null;
        }
    }

    private void initializePlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        playerView.setUseController(false);
        // With an empty link the player gets no media, and only the state listener below is
        // attached.
        if (!Validation.isEmptyString(psychicsVideo)) {
            Uri uri = Uri.parse(psychicsVideo);
            MediaSource mediaSource = buildMediaSource(uri);
            player.setPlayWhenReady(playWhenReady);
            // The seek comes before prepare, so playback starts at the saved spot. With the
            // defaults that is window 0 at 1000 ms; after a replay reset it is 1 ms.
            player.seekTo(currentWindow, playbackPosition);
            // Passing resetPosition false keeps the seek above instead of restarting at the
            // media's default position.
            player.prepare(mediaSource, false, false);
            player.addAnalyticsListener(new AnalyticsListener() {
            });

        }
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("onPlayerStateChanged", playbackState + " " + playWhenReady);
                // Buffering hides the controller. Ready-and-playing swaps the play overlay for the
                // controller. Ended-while-playing shows the thumbnail and play button again. Every
                // other state shows the overlay if the controller is hidden.
                if (playbackState == Player.STATE_BUFFERING) {
                    playerView.hideController();
                } else if (playWhenReady && playbackState == Player.STATE_READY) {
                    iv_btn_Play.setVisibility(View.INVISIBLE);
                    playerView.setUseController(true);
                    playerView.showController();

                    // Video_Started fires once per run. The flag stays set until the ended branch
                    // clears it, so later buffering-to-ready changes in the same run log nothing.
                    if (!isplaystarting) {
                        isplaystarting = true;
                        isplaycomplete = false;
                        if (isNewVideo) {
                            new MixpanelGlobalEvents(NewNcVideoTutorialActivity.this).Video_Started(null, MixPanelDataFields.VideoType.nc_video.toString(), MixPanelDataFields.ScreenTitle.nc_video_container.toString(), MixPanelDataFields.VideoTitle.how_it_works_edit.toString(), null);

                        } else {
                            new MixpanelGlobalEvents(NewNcVideoTutorialActivity.this).Video_Started(null, MixPanelDataFields.VideoType.nc_video.toString(), MixPanelDataFields.ScreenTitle.nc_video_container.toString(), MixPanelDataFields.VideoTitle.psychic_daphne_edit.toString(), null);

                        }
                    }
                } else if (playWhenReady && playbackState == Player.STATE_ENDED) {

                    // Completion fires once per run. Clearing isplaystarting here lets a replay
                    // log a fresh Video_Started.
                    if (!isplaycomplete) {

                        isplaycomplete = true;
                        isplaystarting = false;
                        if (isNewVideo) {
                            new MixpanelGlobalEvents(NewNcVideoTutorialActivity.this).Video_Completed(null, MixPanelDataFields.VideoType.nc_video.toString(), MixPanelDataFields.ScreenTitle.nc_video_container.toString(), MixPanelDataFields.VideoTitle.how_it_works_edit.toString(), null);
                        } else {
                            new MixpanelGlobalEvents(NewNcVideoTutorialActivity.this).Video_Completed(null, MixPanelDataFields.VideoType.nc_video.toString(), MixPanelDataFields.ScreenTitle.nc_video_container.toString(), MixPanelDataFields.VideoTitle.psychic_daphne_edit.toString(), null);
                        }
                    }

                    playerView.setUseController(true);
                    playerView.showController();
                    iv_placeholder.setVisibility(View.VISIBLE);
                    iv_btn_Play.setVisibility(View.VISIBLE);
                } else {

                    // This covers paused, idle, and ended-while-paused states. The overlay is
                    // shown only when the controller is not visible, so a visible controller is
                    // never covered.
                    if (!playerView.isControllerVisible()) {
                        iv_placeholder.setVisibility(View.VISIBLE);
                        iv_btn_Play.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


    }

    private void reInitPlayer() {

        if (player != null) {

            // These values are reset before the release, so the next initializePlayer seeks to
            // window 0 at 1 ms and stays paused until startPlayer is called.
            playbackPosition = 1;
            currentWindow = 0;
            playWhenReady = false;
            player.release();
            player = null;
        }

    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // When labelRes is 0 the label was set as plain text, so nonLocalizedLabel is used.
        // Otherwise the string resource is resolved. The result goes into the user agent in
        // buildMediaSource.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getApplicationName(getApplicationContext())), new DefaultBandwidthMeter());
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        // Wrapping the single progressive source keeps it as the only window, index 0, which is
        // the window every seek in this class targets.
        return new ConcatenatingMediaSource(videoSource);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player restarts on return only if play was last requested. For example, after
        // pressing pause, isPlayClick is false and the video stays paused.
        if (player != null && isPlayClick) {
            startPlayer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results or results without data leave all playback fields unchanged.
        if (requestCode == FLAG_ACTIVITY_FULL_SCREEN && resultCode == RESULT_OK && data != null) {
            isNotReInitializePlayer = true;
            currentWindow = data.getIntExtra("c_window", 0);
            // If the full-screen player stopped at 42000 ms, playbackPosition becomes 42000 and
            // isNotReInitializePlayer makes the next startPlayer seek there. A missing extra falls
            // back to 1000.
            playbackPosition = data.getLongExtra("c_position", 1000);
            isplaycomplete = data.getBooleanExtra("isplaycomplete", false);
            isFromFullScreenVideo = data.getBooleanExtra("isfromFullVideo", false);
            playWhenReady = data.getBooleanExtra("play_when_ready", false);
            if (data.getBooleanExtra("isplayclick", false)) {
                isplaystarting = true;
            }

            // Two seconds later, if the result came from full screen after a play click there,
            // isplaycomplete is cleared so a later end can log completion again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFromFullScreenVideo) {
                        if (data.getBooleanExtra("isplayclick", false)) {
                            isplaycomplete = false;
                        }
                    }
                }
            }, 2000);

            // The returned play intent is moved into isPlayClick for onResume. playWhenReady is
            // then reset so the next player build starts paused.
            if (playWhenReady) {
                isPlayClick = true;
            } else {
                isPlayClick = false;
            }
            Log.d("playWhenReady", " playWhenReady=" + playWhenReady);
            playWhenReady = false; //making default value
        }

    }

    private void pausePlayer() {
        // Pausing keeps the current position, so startPlayer can resume from it.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
        // After a full-screen return the saved position is used once, and then the flag is
        // cleared. In every other case the player re-seeks to its own current position and stores
        // it in the fields.
        if (isNotReInitializePlayer) {
            isNotReInitializePlayer = false;
            player.seekTo(currentWindow, playbackPosition);
        } else {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.seekTo(currentWindow, playbackPosition);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This hides the thumbnail, enables the controller and clicks exo_play, so the play
            // logic lives in one place.
            case R.id.iv_btn_Play:
                isPlayClick = true;
                iv_placeholder.setVisibility(View.GONE);
                playerView.setUseController(true);
                exo_play.performClick();
                break;
            case R.id.exo_play:
                isPlayClick = true;
                iv_placeholder.setVisibility(View.GONE);
                if (player != null) {
                    // A finished video cannot simply resume. The player is rebuilt at 1 ms, and
                    // playback starts after the delay only if the new player still exists.
                    if (player.getPlaybackState() == Player.STATE_ENDED) {
                        reInitPlayer();
                        initializePlayer();
                        // startPlayer() runs 3000 ms later on the new player, unless the activity
                        // was destroyed and the player released before then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (player != null) startPlayer();
                            }
                        }, 3000);
                    } else {
                        startPlayer();
                    }
                }
                break;
            case R.id.img_close:
                // The tapped-button event is labelled with the video that is showing before the
                // activity leaves.
                if (isNewVideo) {
                    new MixpanelGlobalEvents(NewNcVideoTutorialActivity.this).
                            Button_Tapped(null, "how it works", MixPanelDataFields.ButtonText.x.toString(),
                                    MixPanelDataFields.ButtonType.close.toString(),
                                    MixPanelDataFields.ScreenTitle.nc_video_container.toString(), null,
                                    null);
                } else {
                    new MixpanelGlobalEvents(NewNcVideoTutorialActivity.this).
                            Button_Tapped(null, "psychic daphne", MixPanelDataFields.ButtonText.x.toString(),
                                    MixPanelDataFields.ButtonType.close.toString(),
                                    MixPanelDataFields.ScreenTitle.nc_video_container.toString(), null,
                                    null);
                }
                // Starting BaseActivity with these flags clears the task, and finish ends this
                // screen.
                sharedPreference.setIsMultipleTutorial(false);
                Intent i = new Intent(this, BaseActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                break;
            case R.id.iv_fullscreen:
                // The full-screen player receives the link, current position, window, play state
                // and completion flag so it can continue where this view is. onActivityResult
                // reads the same keys back.
                Bundle bundle = new Bundle();
                bundle.putString("v_path", psychicsVideo);
                // This path reads player without a null check, so it relies on the player built in
                // onCreate still existing.
                bundle.putLong("c_position", player.getCurrentPosition());
                bundle.putInt("c_window", player.getCurrentWindowIndex());
                bundle.putBoolean("play_when_ready", player.getPlayWhenReady());
                bundle.putBoolean("isplaycomplete", isplaycomplete);

                Intent intent = new Intent(this, FullScreenActivityZodiac.class);
                intent.putExtras(bundle);
                intent.putExtra("screen_title", MixPanelDataFields.ScreenTitle.nc_video_container.toString());
                intent.putExtra("video_type", MixPanelDataFields.VideoType.nc_video.toString());
                if (isNewVideo) {
                    intent.putExtra("video_title", MixPanelDataFields.VideoTitle.how_it_works_edit.toString());
                } else {
                    intent.putExtra("video_title", MixPanelDataFields.VideoTitle.psychic_daphne_edit.toString());
                }
                // The result comes back under FLAG_ACTIVITY_FULL_SCREEN and is handled in
                // onActivityResult.
                startActivityForResult(intent, FLAG_ACTIVITY_FULL_SCREEN);
                break;
            case R.id.exo_pause:
                // Clearing isPlayClick keeps onResume from restarting a video the user paused.
                isPlayClick = false;
                pausePlayer();
                break;
        }
    }

}
