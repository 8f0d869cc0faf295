/*
 * Plays one progressive video full screen with ExoPlayer and returns the final playback state to
 * the caller as an activity result. It starts from the window, position and play state passed in
 * the launching intent. onCreate wires the views and calls readDataFromBundle, which fills the
 * playback fields and builds the player; after that, the controller's play and pause buttons and
 * onResume/onPause drive playback. A finished video is replayed by rebuilding the player from
 * zero, with Video_Started logged three seconds later, and a state listener logs Video_Completed
 * once per playthrough. onBack packs position, window, play state and the completion and click
 * flags into the result, then finishes.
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
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class FullScreenActivityZodiac extends AppCompatActivity implements Player.EventListener {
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
     * Set the first time playback reaches the end with play requested; it gates Video_Completed so
     * the event fires once until a replay clears it.
     */
    private boolean isplaycomplete;
    /**
     * Keeps isplaycomplete while a replay runs. Example: the first run ends (true), play is
     * tapped, and after 3 s this becomes true while isplaycomplete becomes false; leaving
     * mid-replay copies true back into the result.
     */
    private boolean isplaycomplete_temp;
    public Object responseModel;
    public String screen_title;
    /**
     * Set when a replay's delayed start event fires and cleared on the next completion; returned
     * to the caller as isplayclick.
     */
    private boolean isPlayClick;
    public String video_title, video_type;
    /**
     * True when the intent carried extras, so the first startPlayer seeks to the passed position
     * rather than reading the player's own.
     */
    private boolean isNotReInitializePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_zodiac);

        playerView = findViewById(R.id.video_view);
        iv_fullscreen = findViewById(R.id.iv_fullscreen);
        // The play and pause buttons belong to the player view's controller layout, so they are
        // looked up on playerView.
        btn_play = playerView.findViewById(R.id.exo_play);
        btn_pause = playerView.findViewById(R.id.exo_pause);
        ivClose=findViewById(R.id.iv_close);
        responseModel = getIntent().getSerializableExtra("psychic_info");
        video_type = getIntent().getStringExtra("video_type");
        screen_title = getIntent().getStringExtra("screen_title");
        video_title = getIntent().getStringExtra("video_title");
        // Video_Started is logged on open only when the caller passes isStart as true; without it,
        // opening the screen logs no start event.
        if (getIntent() != null) {
            boolean isfromhomescreen = getIntent().getBooleanExtra("isStart", false);
            if (isfromhomescreen) {
                new MixpanelGlobalEvents(this).Video_Started(responseModel, video_type, screen_title, video_title, null);
            }
        }

        // Must run before the listeners below, since it fills the playback fields and builds the
        // player they act on.
        readDataFromBundle();
        ivClose.setOnClickListener(v -> {
            onBack();

        });

        iv_fullscreen.setOnClickListener(v -> onBack());
        btn_play.setOnClickListener(v -> {
            if (player != null) {
                playWhenReady = true;
                // An ended player is released and rebuilt. reInit_Player zeroes window and
                // position first, so the new player starts from the beginning with playWhenReady
                // true.
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    reInit_Player();
                    initializePlayer();
                    // The flag swap and start event wait 3000 ms; a back press inside those 3 s
                    // still reports the earlier completion, because isplaycomplete has not been
                    // cleared yet.
                    new Handler().postDelayed(() -> {
                        isplaycomplete_temp = isplaycomplete;
                        isplaycomplete = false;
                        isPlayClick = true;
                        new MixpanelGlobalEvents(FullScreenActivityZodiac.this).Video_Started(responseModel, video_type, screen_title, video_title, null);
                    }, 3000);

                } else {
                    // Not ended, so playback resumes; on the first start after extras, it resumes
                    // from the passed position.
                    startPlayer();
                }
            }
        });
        btn_pause.setOnClickListener(v -> {
            // Clearing playWhenReady also makes onResume keep the video paused after the app
            // returns to the foreground.
            playWhenReady = false;
            pausePlayer();
        });
    }
    /**
     * Sets the result and finishes only while a player exists, so with player null the back press
     * and close buttons leave the screen open. Any exception is printed and the activity stays.
     */
    private  void onBack(){
        try {
            // Restores a completion that a replay cleared, so leaving mid-replay still reports the
            // video as watched.
            if (isplaycomplete_temp) {
                isplaycomplete = isplaycomplete_temp;
            }
            if (player != null) {

                Bundle bundle=new Bundle();
                bundle.putLong("c_position", player.getCurrentPosition());
                bundle.putInt("c_window", player.getCurrentWindowIndex());
                bundle.putBoolean("play_when_ready", player.getPlayWhenReady());
                bundle.putBoolean("isplaycomplete", isplaycomplete);
                bundle.putBoolean("isplayclick", isPlayClick);
                bundle.putBoolean("isfromFullVideo", true);
                Intent intent=new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                // Releasing here means the later onDestroy finds player null and releasePlayer
                // captures nothing.
                reInit_Player();
                finish();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
    /**
     * Missing keys fall back to window 0, position 0, an empty URL and playWhenReady true.
     * Example: extras holding only c_position 15000 start the video at 15 s, playing. With no
     * extras at all, the field defaults stay, so playWhenReady remains false.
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
     * The first start after extras seeks to the passed window and position and clears the flag;
     * later starts seek to the player's current position, which leaves it unchanged. Example:
     * extras with c_position 8000 and play_when_ready false keep the flag through onResume's pause
     * branch, so the first play tap jumps to 8 s.
     */
    private void startPlayer() {
        try {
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
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        // This path clears isNotReInitializePlayer first, so a resume continues from the player's
        // own position; initializePlayer already seeked to the passed one.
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
            // Clearing the flag here makes every later start continue from where the player
            // stopped.
            isNotReInitializePlayer = false;
            pausePlayer();
        }

    }

    @Override
    protected void onDestroy() {
        // Captures position, window and play state into the fields before release; once onBack has
        // reset the player, nothing is captured.
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Builds a new player on each call. Play state and seek are set before prepare, and prepare is
     * called with resetPosition false, so the seek is kept. The controller stays off until the
     * first state change; buffering hides it, and every other state turns it on and shows it.
     */
    private void initializePlayer() {

        try {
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
                            new MixpanelGlobalEvents(FullScreenActivityZodiac.this).Video_Completed(responseModel, video_type, screen_title, video_title, null);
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

            // Stops the view from showing the controller on its own, leaving that to the listener
            // above.
            playerView.setControllerAutoShow(false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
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
     * Drops the current player and zeroes window and position, so the next initializePlayer starts
     * at the beginning; it does nothing when there is no player.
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

    /**
     * The user agent comes from the app's label. The single progressive source is wrapped in a
     * concatenating source, whose only window is index 0.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getApplicationName(getApplicationContext())), new DefaultBandwidthMeter());
        ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        return new ConcatenatingMediaSource(new MediaSource[]{progressiveMediaSource});
    }

    /**
     * Called from every onResume, since the bars can reappear while the screen is away; sticky
     * immersive mode hides them again after a swipe.
     */
    private void hideSystemUi() {
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * A label given as a string resource is resolved through the context; when labelRes is 0, the
     * raw nonLocalizedLabel is used instead.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

}
