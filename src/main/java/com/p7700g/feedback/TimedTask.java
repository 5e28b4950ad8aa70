/*
 * Adapts a plain Runnable into a DelayedTask, passing time and scheduler to the superclass and
 * forwarding run() unchanged.
 */
package com.p7700g.feedback;

/** A task that wraps a Runnable. */
public final class TimedTask extends DelayedTask {

    public final Runnable task;

    public TimedTask(Runnable task, long time, Scheduler scheduler) {
        super(time, scheduler);
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public String toString() {
        // Lists the wrapped runnable's class and hex address, then the inherited time and
        // scheduler.
        return "Task["
                + task.getClass().getSimpleName()
                + "@"
                + DebugFormat.hexAddress(task)
                + ", "
                + time
                + ", "
                + scheduler
                + "]";
    }
}
