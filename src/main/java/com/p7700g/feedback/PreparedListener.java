package com.p7700g.feedback;

import android.media.MediaPlayer;

import com.rennevia.callrecord.activity.MusicPlayerActivity;

/**
 * Once the recording is ready: the seek bar's range and the duration text.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlayerActivity activity;

    public PreparedListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The bar's range is the duration in milliseconds, so a progress value can go straight to
        // seekTo.
        activity.seekBar.setMax(mediaPlayer.getDuration());
        activity.durationView.setText(MusicPlayerActivity.formatTime(mediaPlayer.getDuration()));
    }
}
