package com.p7700g.feedback;

import com.rennevia.callrecord.activity.MusicPlayerActivity;

/**
 * Moves the seek bar and the position text to where the player is, and runs again while it plays.
 */
public final class ProgressUpdater implements Runnable {
    public static final long INTERVAL_MS = 100;

    public final MusicPlayerActivity activity;
    public final int code;

    public ProgressUpdater(MusicPlayerActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        int position = activity.mediaPlayer.getCurrentPosition();
        activity.seekBar.setProgress(position);
        activity.positionView.setText(MusicPlayerActivity.formatTime(position));
        // Without a repost the loop ends on pause or at the end of the recording, and must be
        // posted again when play resumes.
        if (activity.mediaPlayer.isPlaying()) {
            activity.handler.postDelayed(this, INTERVAL_MS);
        }
    }
}
