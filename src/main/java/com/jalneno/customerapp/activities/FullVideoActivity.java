/*
 * Plays one HLS stream full screen with ExoPlayer, resuming from the window, position and play
 * state in the launching intent, and returns the final playback state as an activity result.
 * onCreate wires the views, reads origin flags, and calls readDataFromBundle, which builds the
 * player; the controller's play and pause buttons and onResume/onPause then drive playback.
 * Replaying a finished video rebuilds the player from zero and logs Video_Started three seconds
 * later, while a state listener logs Video_Completed once per playthrough. onBack sets the result,
 * then either finishes or restarts BaseActivity.
 */
package com.jalneno.customerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class FullVideoActivity extends AppCompatActivity implements Player.EventListener {
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private boolean playWhenReady = false;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private String videoUrl = "";
    private ImageView iv_fullscreen;
    private boolean isfromTarot;
    private ImageButton btn_play;
    private ImageButton btn_pause;
    private ImageView ivClose;
    /**
     * Set when the first playthrough ends with play requested; it stops Video_Completed from
     * firing again until a replay clears it.
     */
    private boolean isplaycomplete;
    /**
     * Holds the completed state while a replay runs. Example: a video ends (true), play is tapped,
     * and after 3 s this becomes true and isplaycomplete false; leaving mid-replay reports true.
     */
    private boolean isplaycomplete_temp;
    public Object responseModel;
    public String screen_title;
    /**
     * Set when a replay's delayed start event fires, cleared on completion, and returned as
     * isplayclick.
     */
    private boolean isPlayClick;
    public String video_title, video_type;
    /**
     * True when the intent carried extras, so the first startPlayer seeks to the passed window and
     * position.
     */
    private boolean isNotReInitializePlayer;
    /**
     * Origin flags read in onCreate; onBack uses isBioScreen to just finish and isfromVideoBio to
     * skip the list refresh when restarting BaseActivity.
     */
    private boolean isBioScreen, isfromVideoBio;
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video);

        playerView = findViewById(R.id.video_view);
        iv_fullscreen = findViewById(R.id.iv_fullscreen);
        // The play and pause buttons are part of the player view's controller layout, so they are
        // found through playerView.
        btn_play = playerView.findViewById(R.id.exo_play);
        btn_pause = playerView.findViewById(R.id.exo_pause);
        ivClose = findViewById(R.id.iv_close);
        responseModel = getIntent().getSerializableExtra("psychic_info");
        video_type = getIntent().getStringExtra("video_type");
        screen_title = getIntent().getStringExtra("screen_title");
        video_title = getIntent().getStringExtra("video_title");
        sharedPreference = new SharedPreference(getApplicationContext());
        if (getIntent() != null) {
            isBioScreen = getIntent().getBooleanExtra("isPsyBioScreen", false);
            isfromVideoBio = getIntent().getBooleanExtra("isfromVideoBio", false);
            // Only an isStart extra of true logs Video_Started when the screen opens.
            boolean isfromhomescreen = getIntent().getBooleanExtra("isStart", false);
            if (isfromhomescreen) {
                new MixpanelGlobalEvents(this).Video_Started(responseModel, video_type, screen_title, video_title, null);
            }
        }

        // Runs before the button listeners, because it fills the playback fields and creates the
        // player they use.
        readDataFromBundle();
        ivClose.setOnClickListener(v -> {
            onBack();

        });

        iv_fullscreen.setOnClickListener(v -> onBack());
        btn_play.setOnClickListener(v -> {
            if (player != null) {
                playWhenReady = true;
                // An ended player is released and rebuilt from window 0 and position 0, so the
                // replay starts at the beginning with playWhenReady true.
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    reInit_Player();
                    initializePlayer();
                    // The completion flag swap and Video_Started wait 3000 ms; leaving before then
                    // still reports the earlier completion, since isplaycomplete is still true.
                    new Handler().postDelayed(() -> {
                        isplaycomplete_temp = isplaycomplete;
                        isplaycomplete = false;
                        isPlayClick = true;
                        new MixpanelGlobalEvents(FullVideoActivity.this).Video_Started(responseModel, video_type, screen_title, video_title, null);
                    }, 3000);

                } else {
                    startPlayer();
                }
            }
        });
        btn_pause.setOnClickListener(v -> {
            // Clearing playWhenReady keeps the video paused when onResume runs later.
            playWhenReady = false;
            pausePlayer();
        });
    }

    /**
     * Sets the result every time, even without a player, and always releases the player before
     * leaving.
     */
    private void onBack() {
        // Puts back a completion that a replay cleared, so leaving mid-replay still reports the
        // video as watched.
        if (isplaycomplete_temp) {
            isplaycomplete = isplaycomplete_temp;
        }

        Bundle bundle = new Bundle();
        // Position, window and play state are added only while a player exists; without one, the
        // result carries only the three flags.
        if (player != null) {
            bundle.putLong("c_position", player.getCurrentPosition());
            bundle.putInt("c_window", player.getCurrentWindowIndex());
            bundle.putBoolean("play_when_ready", player.getPlayWhenReady());
        }
        bundle.putBoolean("isplaycomplete", isplaycomplete);
        bundle.putBoolean("isplayclick", isPlayClick);
        bundle.putBoolean("isfromFullVideo", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        // Releasing here leaves player null, so releasePlayer in onDestroy captures nothing.
        reInit_Player();

        // Opened from a bio screen: finish and return to the caller with the result.
        if (isBioScreen) {
            finish();
        } else {
            // In the foreground, BaseActivity is started as the root of a fresh task, since the
            // flags clear the existing task; in the background, the screen only finishes.
            if (sharedPreference.getIsAppForground()) {
                LogManager.d(this, "", "eventTitle: LoadMoreIssue, Video screen close button click and getIsAppForground: " + sharedPreference.getIsAppForground());
                Intent intent2 = new Intent(FullVideoActivity.this, BaseActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // A psychic list refresh is requested unless the screen was opened from a video
                // bio.
                if (!isfromVideoBio) {
                    StaticVarUtils.ispsychiclistrefresh = true;
                }
                startActivity(intent2);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Missing keys default to window 0, position 0, an empty URL and playWhenReady true. Example:
     * extras with c_window 0 and c_position 20000 prepare the stream at 20 s, playing. Without
     * extras, playWhenReady keeps its field default of false.
     */
    private void readDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isNotReInitializePlayer = true;
            currentWindow = bundle.getInt("c_window", 0);
            playbackPosition = bundle.getLong("c_position", 0);
            videoUrl = bundle.getString("v_path", "");
            playWhenReady = bundle.getBoolean("play_when_ready", true);
            isplaycomplete = bundle.getBoolean("isplaycomplete", false);

        }
        initializePlayer();
    }


    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    /**
     * The first start after extras seeks to the stored window and position and clears the flag;
     * later starts seek to the player's current spot, which keeps it in place. Exceptions are not
     * caught here. Example: with play_when_ready false the flag survives onResume, so the first
     * play tap seeks to the passed position.
     */
    private void startPlayer() {
        Log.d("onPlayerStateChanged", player.getPlaybackState() + " " + playWhenReady);
        if (isNotReInitializePlayer) {
            isNotReInitializePlayer = false;
            player.seekTo(currentWindow, playbackPosition);
        } else {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.seekTo(currentWindow, playbackPosition);
        }
        player.setPlayWhenReady(true);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        // Clearing the flag before starting makes a resume continue from the player's own
        // position.
        if (player != null && playWhenReady) {
            isNotReInitializePlayer = false;

            startPlayer();
        } else {
            pausePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // After any pause, later starts use the player's own position, not the passed one.
            isNotReInitializePlayer = false;
            pausePlayer();
        }

    }

    @Override
    protected void onDestroy() {
        // Stores position, window and play state in the fields before releasing, when a player
        // still exists.
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Creates a new player each call. It sets play state and seek before prepare, and prepare
     * keeps that seek because resetPosition is false. The controller is off until the first state
     * change; buffering hides it, and every other state enables and shows it.
     */
    private void initializePlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        MediaSource mediaSource = buildMediaSource(Uri.parse(videoUrl));
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(currentWindow, playbackPosition);
        player.prepare(mediaSource, false, false);
        playerView.setUseController(false);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    playerView.hideController();
                } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                    if (!isplaycomplete) {
                        isplaycomplete = true;
                        isPlayClick = false;
                        new MixpanelGlobalEvents(FullVideoActivity.this).Video_Completed(responseModel, video_type, screen_title, video_title, null);
                    }
                    // Playback ended.
                    playerView.setUseController(true);
                    playerView.showController();
                } else {
                    playerView.setUseController(true);
                    playerView.showController();
                }

            }
        });

        // Without auto-show, the controller appears only when the listener above shows it.
        playerView.setControllerAutoShow(false);
    }

    private void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    /**
     * Discards the player and zeroes window and position so that initializePlayer starts over;
     * with no player, it does nothing.
     */
    private void reInit_Player() {
        if (player != null) {
            playbackPosition = 0;
            currentWindow = 0;
            player.release();
            Log.d("onPlayerStateChanged", " " + player.isPlayingAd());
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
            player.clearVideoSurface();
            player.clearAuxEffectInfo();
            player = null;
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The user agent is built from the app's label.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getApplicationName(getApplicationContext())), new DefaultBandwidthMeter());
        // Create a HLS media source pointing to a playlist uri.
        HlsMediaSource hlsMediaSource =
                new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(uri);
        return new ConcatenatingMediaSource(new MediaSource[]{hlsMediaSource});
    }

    /**
     * Reapplied on every onResume; sticky immersive mode hides the bars again after the user
     * swipes them in.
     */
    private void hideSystemUi() {
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * A label from a string resource is resolved through the context; when labelRes is 0,
     * nonLocalizedLabel is used.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

}
