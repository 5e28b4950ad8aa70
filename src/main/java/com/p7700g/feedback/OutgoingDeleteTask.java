package com.p7700g.feedback;

/**
 * Shows the list again after a delete of an outgoing call.
 */
public final class OutgoingDeleteTask {
    /**
     * The same runnable object as ReloadTask.OUTGOING.
     */
    public static final Runnable INSTANCE = ReloadTask.OUTGOING;
}
