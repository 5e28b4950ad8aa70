package com.p7700g.feedback;

import com.rennevia.callrecord.activity.DrawerActivity;

/**
 * Runs after the main screen restarts for a change in a list, and shows that list again:
 * INSTANCE the incoming calls, OUTGOING the outgoing calls.
 */
public final class ReloadTask implements Runnable {
    public static final ReloadTask INSTANCE = new ReloadTask(1);
    public static final ReloadTask OUTGOING = new ReloadTask(2);

    public final int listType;

    public ReloadTask(int listType) {
        this.listType = listType;
    }

    @Override
    public void run() {
        // current is null once the main screen is destroyed, and then the reload is skipped.
        if (DrawerActivity.current != null) {
            DrawerActivity.current.showList(listType);
        }
    }
}
