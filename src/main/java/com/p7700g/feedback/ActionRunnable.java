package com.p7700g.feedback;

/**
 * Shows a feedback task's thank-you toast on the main thread; code is 21 to 23.
 */
public final class ActionRunnable implements Runnable {
    public final FeedbackTask task;
    public final int code;

    public ActionRunnable(FeedbackTask task, int code) {
        this.task = task;
        this.code = code;
    }

    @Override
    public void run() {
        // Every code shows the same toast; code is not read here.
        task.showFeedbackToast();
    }
}
