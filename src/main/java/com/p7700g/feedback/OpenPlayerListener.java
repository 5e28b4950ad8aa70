package com.p7700g.feedback;

import android.view.View;

/**
 * Opens the player on a row's recording; pathType is RecordingPaths' 10 (favourite),
 * 11 (incoming) or 12 (outgoing).
 */
public class OpenPlayerListener implements View.OnClickListener {
    public final CallLogAdapter adapter;
    public final Object item;
    public final int pathType;

    public OpenPlayerListener(CallLogAdapter adapter, Object item, int pathType) {
        this.adapter = adapter;
        this.item = item;
        this.pathType = pathType;
    }

    @Override
    public void onClick(View view) {
        // A new RecordingPaths on each click; pathType picks which list's recording path is used.
        new RecordingPaths(adapter, item, pathType).openMusicPlayer();
    }
}
