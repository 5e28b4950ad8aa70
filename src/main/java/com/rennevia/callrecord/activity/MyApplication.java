/*
 * Records the activity most recently started and asks the ad manager to show an ad on it whenever
 * the process as a whole comes to the foreground. The application registers itself both for
 * per-activity callbacks, of which only onActivityStarted does anything, and as a process
 * lifecycle observer whose onStart calls showAd. While the manager's isShowingAd flag is set,
 * started activities are not recorded, so currentActivity keeps the one recorded before.
 */
package com.rennevia.callrecord.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.p7700g.feedback.AppOpenAdManager;
import com.p7700g.feedback.PinAndAdCallback;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    public AppOpenAdManager appOpenAdManager;
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // The manager comes first: a process that is already started tells a new observer so at once.
        appOpenAdManager = new AppOpenAdManager(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Only the assignment below is guarded by the flag.
        if (!appOpenAdManager.isShowingAd)
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        // currentActivity is null until some activity has been recorded; the manager is also
        // handed to the callback object together with its number.
        appOpenAdManager.showAd(currentActivity, new PinAndAdCallback(appOpenAdManager,23));
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
    }
}
