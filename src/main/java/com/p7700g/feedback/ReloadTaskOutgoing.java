package com.p7700g.feedback;

/**
 * Shows the list again after a rename of an outgoing call.
 */
public final class ReloadTaskOutgoing {
    /**
     * The same object as ReloadTask.OUTGOING, not another task.
     */
    public static final Runnable INSTANCE = ReloadTask.OUTGOING;
}
