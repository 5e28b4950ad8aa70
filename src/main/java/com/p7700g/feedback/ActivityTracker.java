package com.p7700g.feedback;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the screens that register with it, without keeping them alive.
 */
public final class ActivityTracker {
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * WeakHashMap keys let finished screens be garbage-collected, and the set is not thread-safe.
     */
    public final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void onActivityCreated(Activity activity) {
        // Adding a screen twice keeps a single entry.
        activities.add(activity);
    }
}
