/*
 * Routes process lifecycle events to an ApplovinAppOpenManager. An ON_START event calls its
 * onStart, unless a logger is present and does not approve the call. Calls with onAny set, and all
 * other events, invoke nothing.
 */
package com.ads.control.applovin;

import com.lib.lifecycle.GeneratedLifecycleAdapter;
import com.lib.lifecycle.LifecycleEvent;
import com.lib.lifecycle.MethodCallLogger;

public class ApplovinAppOpenManager_LifecycleAdapter implements GeneratedLifecycleAdapter {
    public final ApplovinAppOpenManager manager;

    public ApplovinAppOpenManager_LifecycleAdapter(ApplovinAppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void callMethods(LifecycleEvent event, boolean onAny, MethodCallLogger logger) {
        boolean hasLogger = (logger != null);
        if (onAny) {
            return;
        }

        if (event == LifecycleEvent.ON_START) {
            if (!hasLogger || logger.approveCall()) {
                manager.onStart();
            }
            return;
        }
    }
}
