/*
 * Exercises MusicPlayerActivity opened on one recording path with a caller name and number, with
 * playback handled by Robolectric's ShadowMediaPlayer. The shadow is told the file lasts 20000 ms,
 * so playback advances only as the main looper's clock is moved. The idle helper advances that
 * clock by a given time, which runs the activity's scheduled progress updates and the player's
 * completion. Tests cover the header text, play and pause, release on teardown, five-second skips,
 * seeking from the seek bar, reaching the end, sharing and formatTime.
 */
package com.rennevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rennevia.callrecord.activity.MusicPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    Application context;
    ActivityController<MusicPlayerActivity> controller;
    MusicPlayerActivity player;
    String path;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        CallDb.forgetFileProviderRoots();
        path = new File(context.getExternalFilesDir(null), "Phone Call Recorder/incoming/1z12z2026/REC_101530 AM.mp3").getPath();
        // Registered before the activity is built, under a data source made from the same path the
        // activity receives, with a duration of 20000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(20000, 0));
        Intent open = new Intent(context, MusicPlayerActivity.class).putExtra("path", path)
                .putExtra("contact_name", "Alice").putExtra("contact_number", "555");
        controller = Robolectric.buildActivity(MusicPlayerActivity.class, open).setup();
        player = controller.get();
        // Runs the main-looper tasks queued during setup without moving the clock.
        idle(Duration.ZERO);
    }

    void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void openingShowsTheCallAndTheLength() {
        assertEquals("Alice", text(R.id.contact_name));
        assertEquals("555", text(R.id.contact_number));
        // 20000 ms shows as "0:20", and the seek bar's maximum is the duration in milliseconds.
        assertEquals("0:20", text(R.id.tv_duration));
        assertEquals(20000, player.seekBar.getMax());
        assertNotNull(player.visualizer.audioVisualizer);
    }

    @Test
    public void playPauseAndProgress() {
        player.findViewById(R.id.play).performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.pauseLayout.getVisibility());
        assertEquals(View.GONE, player.playLayout.getVisibility());
        idle(Duration.ofSeconds(3));
        assertEquals("0:03", text(R.id.tv_position));
        // Progress is allowed 200 ms of slack around the 3000 ms of advanced time.
        assertEquals(3000, player.seekBar.getProgress(), 200);
        player.findViewById(R.id.pause).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.playLayout.getVisibility());
        // While paused, another 3 s of clock leaves the position at 0:03.
        idle(Duration.ofSeconds(3));
        assertEquals("0:03", text(R.id.tv_position));
    }

    @Test
    public void leavingTheScreenReleasesThePlayer() {
        player.findViewById(R.id.play).performClick();
        // Running the whole teardown leaves the shadow player in END, the state after release.
        controller.pause().stop().destroy();
        idle(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }

    @Test
    public void forwardAndBackFiveSecondsButNotPastTheEnds() {
        player.findViewById(R.id.play).performClick();
        idle(Duration.ofSeconds(3));
        player.findViewById(R.id.pause).performClick();
        // At 3 s a 5 s step back would go below zero and is not applied, so the position stays
        // 0:03; forward then reaches 0:08 and back returns to 0:03.
        player.findViewById(R.id.backword).performClick();
        assertEquals("0:03", text(R.id.tv_position));
        player.findViewById(R.id.forword).performClick();
        assertEquals("0:08", text(R.id.tv_position));
        idle(Duration.ZERO);
        player.findViewById(R.id.backword).performClick();
        assertEquals("0:03", text(R.id.tv_position));
        idle(Duration.ZERO);
        // At 16000 ms a forward step would pass the 20000 ms end, so the position stays at 16000.
        player.mediaPlayer.seekTo(16000);
        idle(Duration.ZERO);
        player.findViewById(R.id.forword).performClick();
        assertEquals(16000, player.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void movingTheSeekBarSeeks() {
        // The listener is called directly with fromUser true; 12000 ms shows as "0:12".
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 12000, true);
        idle(Duration.ZERO);
        assertEquals(12000, player.mediaPlayer.getCurrentPosition());
        assertEquals("0:12", text(R.id.tv_position));
    }

    @Test
    public void theEndResetsThePlayer() {
        player.findViewById(R.id.play).performClick();
        // 21 s passes the 20 s length, so completion has run: the play control returns and
        // progress is back at 0.
        idle(Duration.ofSeconds(21));
        assertEquals(View.VISIBLE, player.playLayout.getVisibility());
        assertEquals(View.GONE, player.pauseLayout.getVisibility());
        assertEquals(0, player.seekBar.getProgress());
    }

    @Test
    public void shareSendsTheFilesContentUri() {
        player.findViewById(R.id.btn_share).performClick();
        // The share is wrapped in a chooser, so the real intent is read from EXTRA_INTENT; its
        // stream is a content URI under the provider's recordings root, with each space
        // percent-encoded as %20.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.rennevia.callrecord.provider/recordings/Phone%20Call%20Recorder/incoming/1z12z2026/REC_101530%20AM.mp3"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        player.findViewById(R.id.btn_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void formatTimeShowsHoursOnlyWhenThere() {
        // 65000 ms is 1 min 5 s, giving "1:05"; 3725000 ms is 1 h 2 min 5 s, giving "1:2:05",
        // where minutes stay unpadded and only seconds get two digits.
        assertEquals("1:05", MusicPlayerActivity.formatTime(65000));
        assertEquals("1:2:05", MusicPlayerActivity.formatTime(3725000));
    }
}
