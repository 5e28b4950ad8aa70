/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) once, when the class
 * loads, so callers can invoke it reflectively and check the field for null first.
 */
package com.p7700g.feedback;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ScheduledExecutorCompat {
    // null when the method cannot be looked up
    public static final Method setRemoveOnCancelPolicyMethod;

    static {
        Method m = null;
        try {
            // Any Throwable from the lookup is swallowed, so a failed lookup leaves m null instead
            // of aborting class initialization.
            m = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable th) {
        }
        setRemoveOnCancelPolicyMethod = m;
    }
}
