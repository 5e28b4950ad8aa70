package com.p7700g.feedback;

import android.widget.SeekBar;

import com.rennevia.callrecord.activity.MusicPlayerActivity;

/**
 * A move of the seek bar by the user seeks the player and shows the new position.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicPlayerActivity activity;

    public SeekBarListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The updater's own setProgress calls arrive here with fromUser false and must not move
        // the player.
        if (fromUser) {
            activity.mediaPlayer.seekTo(progress);
            activity.positionView.setText(MusicPlayerActivity.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
