package com.p7700g.feedback;

/**
 * Shows the list again after a delete of an incoming call.
 */
public final class IncomingDeleteTask {
    /**
     * The same runnable object as ReloadTask.INSTANCE.
     */
    public static final Runnable INSTANCE = ReloadTask.INSTANCE;
}
