/*
 * Static wrappers around AccessibilityNodeInfo getters and setters, so callers reach these
 * platform methods through one class that cannot be instantiated directly. Most of them pass their
 * arguments straight to the platform method of the same name. The two content-change duration
 * methods also convert between a millisecond long and java.time.Duration.
 */
package com.p7700g.feedback;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

public abstract class AccessibilityNodeInfoHelper {
    /**
     * Fills outBounds in place rather than returning a new Rect, so the caller owns and reuses the
     * object.
     */
    public static void getBoundsInWindow(AccessibilityNodeInfo info, Rect outBounds) {
        info.getBoundsInWindow(outBounds);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo info) {
        return info.getContainerTitle();
    }

    public static long getMinDurationBetweenContentChanges(AccessibilityNodeInfo info) {
        // toMillis drops any sub-millisecond part and throws ArithmeticException if the duration
        // does not fit in a long of milliseconds.
        return info.getMinDurationBetweenContentChanges().toMillis();
    }

    public static boolean hasRequestInitialAccessibilityFocus(AccessibilityNodeInfo info) {
        return info.hasRequestInitialAccessibilityFocus();
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo info) {
        return info.isAccessibilityDataSensitive();
    }

    public static void setAccessibilityDataSensitive(AccessibilityNodeInfo info, boolean accessibilityDataSensitive) {
        info.setAccessibilityDataSensitive(accessibilityDataSensitive);
    }

    public static void setBoundsInWindow(AccessibilityNodeInfo info, Rect bounds) {
        info.setBoundsInWindow(bounds);
    }

    public static void setContainerTitle(AccessibilityNodeInfo info, CharSequence containerTitle) {
        info.setContainerTitle(containerTitle);
    }

    public static void setMinDurationBetweenContentChanges(AccessibilityNodeInfo info, long durationMillis) {
        // A round trip through the getter keeps whole milliseconds: 250 becomes a 250 ms Duration
        // and reads back as 250.
        Duration ofMillis = Duration.ofMillis(durationMillis);
        info.setMinDurationBetweenContentChanges(ofMillis);
    }

    public static void setQueryFromAppProcessEnabled(AccessibilityNodeInfo info, View view, boolean enabled) {
        info.setQueryFromAppProcessEnabled(view, enabled);
    }

    public static void setRequestInitialAccessibilityFocus(AccessibilityNodeInfo info, boolean requestInitialAccessibilityFocus) {
        info.setRequestInitialAccessibilityFocus(requestInitialAccessibilityFocus);
    }
}
