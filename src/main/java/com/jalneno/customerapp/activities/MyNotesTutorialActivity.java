/*
 * Plays one tutorial video, whose URL comes from a string resource, in an ExoPlayer. A progress
 * bar and a white overlay stay up until playback first reports ready. A try-it button appears
 * seven seconds after each start or resume. The player listener shows a replay row when the video
 * ends, and the close, try-it and replay taps each log a Mixpanel Button_Tapped event. Close,
 * try-it and back clear the multiple-tutorial preference and reopen BaseActivity as the only
 * activity in a fresh task. The lifecycle callbacks share the player field: onStop pauses it,
 * onResume resumes or rebuilds it depending on isplaycomplete, and onDestroy releases it.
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
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class MyNotesTutorialActivity extends AppCompatActivity implements View.OnClickListener {
    Button mImgClose, btnTryIt;
    private LinearLayout layReplayBtn;
    private String tutorialVideo;
    private Uri uri;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private SharedPreference sharedPreference;
    public MixPanelEventHandling mixPanelEventHandling;
    public String buttonType;
    public String buttonText;
    Context mContext;
    private ProgressBarHandler progressBarHandler;
    private View v_white;
    /**
     * Set on the first STATE_ENDED report and cleared on STATE_READY. This keeps Video_Completed
     * to one event per playback and tells onResume whether to rebuild the player or just resume
     * it.
     */
    boolean isplaycomplete = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mynotes_tutorial);
        StatusBarUtil.setTranslucent(this, 0);
        mContext=mContext;
        progressBarHandler = new ProgressBarHandler(this);
        sharedPreference = new SharedPreference(this);
        mixPanelEventHandling = new MixPanelEventHandling();

        layReplayBtn=findViewById(R.id.ll_replay);
        mImgClose = findViewById(R.id.img_close);
        btnTryIt = findViewById(R.id.btn_try_it);
        playerView = findViewById(R.id.video_view);
        v_white=findViewById(R.id.v_white);
        mImgClose.setOnClickListener(this);btnTryIt.setOnClickListener(this);layReplayBtn.setOnClickListener(this);
        tutorialVideo = getString(R.string.my_notes_tutorial_video_url);
        uri = Uri.parse(tutorialVideo);
        // The spinner goes up before the player exists. The listener hides it on STATE_READY while
        // playing, or on STATE_IDLE.
        progressBarHandler.show();
        initializePlayer();

        /* Delay Tryit button 7 sec*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btnTryIt.setVisibility(View.VISIBLE);
            }
        }, 7000);

    }


    @Override
    public void onClick(View view) {
        // Each branch sets buttonType and buttonText before calling setButtonTapped, because that
        // method reads these fields rather than taking parameters.
        switch (view.getId()) {
            case R.id.img_close:
                buttonType = "Click-Through";
                buttonText="Close";
                setButtonTapped();
                sharedPreference.setIsMultipleTutorial(false);
                Intent intent1=new Intent(MyNotesTutorialActivity.this, BaseActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task before BaseActivity
                // starts, so back cannot return to this tutorial.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            case R.id.btn_try_it:
                buttonType = "Click-Through";
                buttonText="Got It Thanks!";
                setButtonTapped();
                sharedPreference.setIsMultipleTutorial(false);
                Intent intent=new Intent(getApplicationContext(), BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                break;
            case R.id.ll_replay:
                buttonType = "Click-Through";
                buttonText="Replay";
                setButtonTapped();
                // Replay hides the row, releases the current player, then builds a new one, which
                // logs Video_Started again. It also hides the try-it button and restarts its 7
                // second timer.
                layReplayBtn.setVisibility(View.GONE);reInitPlayer();initializePlayer();btnTryIt.setVisibility(View.GONE);
               /* Delay Tryit button 7 sec*/
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnTryIt.setVisibility(View.VISIBLE);
                    }
                }, 7000);

                break;
        }
    }

    /**
     * After playback has ended a new player is built, otherwise playback resumes where it stopped;
     * the old player is released before a new one replaces it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            if (isplaycomplete) {
                reInitPlayer();
                initializePlayer();
            }
            else startPlayer();
        }
        // Runs on every resume, including the first one right after onCreate. The first launch
        // therefore posts two show-button runnables, and both make the same button visible.
        layReplayBtn.setVisibility(View.GONE);btnTryIt.setVisibility(View.GONE);
               /* Delay Tryit button 7 sec*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btnTryIt.setVisibility(View.VISIBLE);
            }
        }, 7000);
    }

    @Override
    public void onBackPressed() {
        sharedPreference.setIsMultipleTutorial(false);
        Intent intent=new Intent(MyNotesTutorialActivity.this, BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Builds two parallel lists in which index i of tokens names the value at index i of
     * tokensValue, for example button_text paired with "Replay". Adding to one list without the
     * other would misalign every later pair.
     */
    public void setButtonTapped(){
        ArrayList<String> tokens=new ArrayList<>();
        ArrayList<String> tokensValue=new ArrayList<>();
        tokens.add("button_type");tokens.add("button_text");
        tokens.add("screen_name");
        tokensValue.add(buttonType);tokensValue.add(buttonText);tokensValue.add("My Notes Tutorial");
        mixPanelEventHandling.SetEventForMixPanel("Button_Tapped", tokens, tokensValue);
    }

    /**
     * Called from initializePlayer, so each player that gets built logs exactly one Video_Started
     * with these fixed values.
     */
    public void setStartVideoTapped(){
        ArrayList<String> tokens=new ArrayList<>();
        ArrayList<String> tokensValue=new ArrayList<>();
        tokens.add("screen_title");tokens.add("video_title");
        tokens.add("video_type");
        tokensValue.add("all psychics list");tokensValue.add("my notes");tokensValue.add("tutorial");
        mixPanelEventHandling.SetEventForMixPanel("Video_Started", tokens, tokensValue);
    }

    /**
     * Called only from the listener's STATE_ENDED branch, behind the isplaycomplete guard.
     */
    public void setCompleteVideoTapped(){
        ArrayList<String> tokens=new ArrayList<>();
        ArrayList<String> tokensValue=new ArrayList<>();
        tokens.add("screen_title");tokens.add("video_title");
        tokens.add("video_type");
        tokensValue.add("all psychics list");tokensValue.add("my notes");tokensValue.add("tutorial");
        mixPanelEventHandling.SetEventForMixPanel("Video_Completed", tokens, tokensValue);
    }


    /**
     * Builds a new player on every call and overwrites the field, so callers release the old one
     * first through reInitPlayer. Because the listener is attached after prepare, the state
     * changes are observed once they arrive.
     */
    private void initializePlayer() {

        player = new SimpleExoPlayer.Builder(this).build();
        MediaSource mediaSource = buildMediaSource(uri);
        player.prepare(mediaSource, false, false);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        setStartVideoTapped();
        player.addListener(new Player.EventListener() {

            @Override
            public void  onPlayerStateChanged  (boolean playWhenReady, int state){

                    // While buffering, the controller is hidden so it does not cover the spinner.
                    if (state == Player.STATE_BUFFERING) {
                        playerView.hideController();
                    } else if (playWhenReady && state == Player.STATE_READY) {
                        layReplayBtn.setVisibility(View.GONE);
                        progressBarHandler.hide();
                        v_white.setVisibility(View.GONE);
                        isplaycomplete=false;

                    } else if (playWhenReady && state == Player.STATE_ENDED) {
                        // STATE_ENDED can be reported more than once for one playback. The flag
                        // keeps the completion event and the replay row to the first report.
                        if (!isplaycomplete) {
                           isplaycomplete=true;
                            layReplayBtn.setVisibility(View.VISIBLE);
                            setCompleteVideoTapped();
                        }

                    } else if (playWhenReady && state == Player.STATE_IDLE) {

                        // IDLE while playWhenReady is set, for example after a load error, only
                        // hides the spinner and leaves the replay row as it is.
                        progressBarHandler.hide();

                    }

            }
        });

    }

    /**
     * Creates a progressive (single file) source over HTTP, using a user agent built from the app
     * label. It is wrapped in a ConcatenatingMediaSource that holds only that one source.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getApplicationName(getApplicationContext())),
                new DefaultBandwidthMeter());
        ProgressiveMediaSource videoSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
        return new ConcatenatingMediaSource(videoSource);
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A label given as a resource (labelRes non-zero) is resolved through getString. With
        // labelRes 0, the literal nonLocalizedLabel from the manifest is used instead.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Clearing playWhenReady keeps the position and buffered data, so startPlayer can continue
     * from the same place. Callers check player for null first.
     */
    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
        // Seeks to the position the player already reports, within the current window, so playback
        // continues exactly where it stopped.
        long playbackPosition = player.getCurrentPosition();
        int currentWindow = player.getCurrentWindowIndex();
        player.seekTo(currentWindow, playbackPosition);


    }

    @Override
    public void onStop() {
        super.onStop();

        // Only pauses and keeps the player, so onResume can continue it. Release happens in
        // onDestroy.
        if (player != null) {
            pausePlayer();
        }

    }

    @Override
    protected void onDestroy() {
        reInitPlayer();
        super.onDestroy();
    }

    /**
     * After this runs the field is null, so onStop and onResume skip their player branches until
     * initializePlayer builds a new one.
     */
    public void reInitPlayer() {

        if (player != null) {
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


}
