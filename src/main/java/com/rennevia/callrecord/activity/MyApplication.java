package com.rennevia.callrecord.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.p7700g.feedback.AdsSdk;
import com.p7700g.feedback.AppOpenAdManager;
import com.p7700g.feedback.DelayedTask2;
import com.p7700g.feedback.LifecycleObserver;
import com.p7700g.feedback.LifecycleOwner;

/**
 * Tracks the foreground activity for activity callbacks and shows an app-open ad when the process
 * lifecycle starts.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AppOpenAdManager appOpenAdManager;
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        AdsSdk.instance.lifecycle.addObserver(this);
        appOpenAdManager = new AppOpenAdManager(this);
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // While an ad is on screen the stored activity is left unchanged, so the ad's own activity
        // never becomes the target for the next ad.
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
    public final void onLifecycleCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onLifecycleStart(LifecycleOwner lifecycleOwner) {
        // currentActivity can still be null here if no activity has started yet.
        appOpenAdManager.showAd(currentActivity, new DelayedTask2(appOpenAdManager,23));
    }

    @Override
    public final void onLifecycleResume(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onLifecyclePause(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onLifecycleStop(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onLifecycleDestroy(LifecycleOwner lifecycleOwner) {
    }
}
