/*
 * A Fragment that forwards its host activity's lifecycle callbacks as LifecycleEvent values. When
 * an ActivityInitListener is attached, it also feeds resume and start signals into that listener's
 * ProcessLifecycleTracker. Each callback calls super first, then updates the tracker where it
 * applies, then dispatches.
 */
package com.p7700g.feedback;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

public final class RecorderFragment extends Fragment {

    public static final int Property = 0;

    /**
     * Not assigned in this class except for being cleared in onDestroy. While it is null, onResume
     * and onStart skip the tracker and only dispatch.
     */
    public ActivityInitListener lifecycleOwner;

    public RecorderFragment() {}

    public RecorderFragment(int unused) {}

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dispatchLifecycle(LifecycleEvent.ON_CREATE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dispatchLifecycle(LifecycleEvent.ON_DESTROY);
        this.lifecycleOwner = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        dispatchLifecycle(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityInitListener owner = this.lifecycleOwner;
        if (owner != null) {
            owner.tracker.activityResumed();
        }
        dispatchLifecycle(LifecycleEvent.ON_RESUME);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ActivityInitListener owner = this.lifecycleOwner;
        if (owner != null) {
            ProcessLifecycleTracker tracker = owner.tracker;
            // The first started activity after a stop re-sends ON_START.
            if (++tracker.startedCounter == 1 && tracker.stopSent) {
                tracker.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
                tracker.stopSent = false;
            }
        }
        dispatchLifecycle(LifecycleEvent.ON_START);
    }

    @Override
    public final void onStop() {
        super.onStop();
        dispatchLifecycle(LifecycleEvent.ON_STOP);
    }

    public final void dispatchLifecycle(LifecycleEvent event) {
        // Below API level 29 the event goes to LifecycleDispatcher for the host activity. From 29
        // on, this method does nothing, so the callbacks only touch the tracker.
        int currentSdkInt = Build.VERSION.SDK_INT;
        if (currentSdkInt < 29) {
            Activity activity = getActivity();
            Intrinsics.checkNotNullParameter(activity, "activity");
            LifecycleDispatcher.dispatch(activity, event);
        }
    }
}
