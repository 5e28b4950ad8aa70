/*
 * Plays one recording named by the launching intent on a single MediaPlayer and runs the player
 * screen around it. onCreate reads the path and contact extras, sets the data source and starts
 * asynchronous preparation. It then hands the player, a progress runnable and the controls to
 * listener objects that hold this activity. play() posts the progress runnable to the shared
 * Handler, and pauseMedia() and onDestroy() remove it, while the play and pause layouts are
 * swapped so one shows at a time.
 */
package com.rennevia.callrecord.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.rennevia.callrecord.R;
import com.gauravk.audiovisualizer.visualizer.CircleLineVisualizer;
import com.p7700g.feedback.ActivityTracker;
import com.p7700g.feedback.BaseActivity;
import com.p7700g.feedback.CompletionListener;
import com.p7700g.feedback.PlayerClickListener;
import com.p7700g.feedback.PreparedListener;
import com.p7700g.feedback.ProgressUpdater;
import com.p7700g.feedback.SeekBarListener;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class MusicPlayerActivity extends BaseActivity {
    public RelativeLayout playLayout, pauseLayout;
    public SeekBar seekBar;
    public TextView positionView, durationView;
    public CircleLineVisualizer visualizer;
    public MediaPlayer mediaPlayer;
    public String path;
    public String contactName;
    public String contactNumber;

    public final Handler handler = new Handler();
    public ProgressUpdater progressUpdater;

    /**
     * Splits milliseconds with integer division. The hour part appears only when non-zero, and
     * only seconds are padded to two digits. For 3,725,000 ms: 1 hour, and the remaining 125,000
     * gives 2 minutes 5 seconds, so "1:2:05"; 65,000 ms gives "1:05".
     */
    public static String formatTime(long ms) {
        int hours = (int) (ms / (1000 * 60 * 60));
        int minutes = (int) (ms % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((ms % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    public void backTo(View view) {
        onBackPressed();
    }

    public void play(View view) {
        playLayout.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.VISIBLE);
        mediaPlayer.start();
        // A zero delay runs the runnable on the main thread's next pass through its queue, after
        // start() has returned.
        handler.postDelayed(progressUpdater, 0);
    }

    public void pauseMedia(View view) {
        pauseLayout.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);
        mediaPlayer.pause();
        // Drops any pending post of the progress runnable, so the position stops updating while
        // paused.
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Steps back 5 seconds only when the target stays above zero: at 12,000 ms it seeks to 7,000,
     * but at 3,000 ms nothing happens rather than jumping to the start.
     */
    public void rewind(View view) {
        long rewindPosition = mediaPlayer.getCurrentPosition() - 5000L;
        if (rewindPosition > 0) {
            positionView.setText(formatTime(rewindPosition));
            mediaPlayer.seekTo((int) rewindPosition);
        }
    }

    public void fastForward(View view) {
        long fastForwardPosition = mediaPlayer.getCurrentPosition();
        // Steps forward only when the target stays before the end: on a 60,000 ms track, 50,000
        // moves to 55,000, but 56,000 stays put since 61,000 is not below the duration.
        if (mediaPlayer.getCurrentPosition() + 5000 < mediaPlayer.getDuration()) {
            fastForwardPosition += 5000;
            positionView.setText(formatTime(fastForwardPosition));
            mediaPlayer.seekTo(Math.toIntExact(fastForwardPosition));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (visualizer != null && visualizer.audioVisualizer != null) {
            visualizer.audioVisualizer.release();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        positionView = findViewById(R.id.tv_position);
        durationView = findViewById(R.id.tv_duration);
        playLayout = findViewById(R.id.play);
        pauseLayout = findViewById(R.id.pause);
        seekBar = findViewById(R.id.seekBar);
        ImageView backward = findViewById(R.id.backword);
        ImageView forward = findViewById(R.id.forword);
        ActivityTracker.getInstance().onActivityCreated(this);

        // A missing extra leaves its field null, and setText(null) shows an empty label.
        path = getIntent().getStringExtra("path");
        contactName = getIntent().getStringExtra("contact_name");
        contactNumber = getIntent().getStringExtra("contact_number");
        getIntent().getStringExtra("date");
        getIntent().getStringExtra("time");

        TextView nameView = findViewById(R.id.contact_name);
        nameView.setText(contactName);
        TextView numberView = findViewById(R.id.contact_number);
        numberView.setText(contactNumber);

        mediaPlayer = new MediaPlayer();
        try {
            // With no path no source is set, so prepareAsync throws from the idle state and the
            // empty catch swallows it; the player then never reports prepared.
            if (path != null) {
                mediaPlayer.setDataSource(this, Uri.parse(path));
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
        }

        // Prepare events arrive through the looper of the thread that built the player, so
        // registering here, still inside onCreate, is in time for the call above.
        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        progressUpdater = new ProgressUpdater(this,10);

        playLayout.setOnClickListener(new PlayerClickListener(this,0));

        pauseLayout.setOnClickListener(new PlayerClickListener(this,1));
        backward.setOnClickListener(new PlayerClickListener(this,2));
        forward.setOnClickListener(new PlayerClickListener(this,3));

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        visualizer = findViewById(R.id.blast);
        try {
            // A failure to attach the visualizer is printed and ignored, so the rest of the screen
            // keeps working.
            int audioSessionId = mediaPlayer.getAudioSessionId();
            if (audioSessionId != -1)
                visualizer.setAudioSessionId(audioSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The controls are reset to the play state even when nothing was playing, so on return the
        // visible button matches a paused player.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (visualizer != null && visualizer.audioVisualizer != null) {
            visualizer.audioVisualizer.release();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onStop only pauses, so a screen that comes back plays on; the player goes with the screen
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
    }

    public void shareAudio(View v) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        String shareBody = "Automatically record any phone call you want and choose which calls you want to save, share or ignore.\nTry this best way to record your phone calls.\n\nhttps://play.google.com/store/apps/details?id=com.rennevia.callrecord";
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Call Recorder");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Here path is used as a file system path: requireNonNull throws when it is null, and
        // FileProvider throws IllegalArgumentException for a file outside the roots configured for
        // the package name plus ".provider" authority. The read-permission flag lets the chosen
        // app open the content URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MusicPlayerActivity.this, getApplicationContext().getPackageName() + ".provider", new File(Objects.requireNonNull(path))));
        startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
    }
}
