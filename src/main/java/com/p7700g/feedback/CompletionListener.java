package com.p7700g.feedback;

import android.media.MediaPlayer;
import android.view.View;

import com.rennevia.callrecord.activity.MusicPlayerActivity;

/**
 * At the end of the recording: the play control again, no more updates, the bar at the start.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicPlayerActivity activity;

    public CompletionListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.pauseLayout.setVisibility(View.GONE);
        activity.playLayout.setVisibility(View.VISIBLE);
        // Stops the updates so they can't move the bar after it is reset below.
        activity.handler.removeCallbacks(activity.progressUpdater);
        activity.seekBar.setProgress(0);
        // The time text shows zero so it matches the bar.
        activity.positionView.setText(MusicPlayerActivity.formatTime(0));
    }
}
