/*
 * Loads an AppLovin MAX app-open ad when the manager is constructed and keeps the ad and context
 * in static fields, so the static showAppOpenAd can be called without holding the instance. The
 * constructor also registers the manager as a process lifecycle observer. The same string resource
 * serves as the ad unit id here and as the placement name when showing. After the ad is hidden or
 * fails to display, the listener starts a new load so a later show call has an ad ready.
 */
package com.ads.control.applovin;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.rennevia.callrecord.R;
import com.lib.lifecycle.LifecycleEvent;
import com.lib.lifecycle.LifecycleListener;
import com.lib.lifecycle.OnLifecycle;
import com.lib.lifecycle.ProcessLifecycle;

public class ApplovinAppOpenManager implements LifecycleListener, MaxAdListener {
    /**
     * Stays null until a manager has been constructed, so showAppOpenAd does nothing before that.
     */
    public static MaxAppOpenAd appOpenAd;
    public static Context appContext;

    public ApplovinAppOpenManager(Context context) {
        // Observe the process lifecycle
        ProcessLifecycle.instance.registry.addObserver(this);
        ApplovinAppOpenManager.appContext = context;

        appOpenAd = new MaxAppOpenAd(context.getString(R.string.max_appen_app), context);
        appOpenAd.setListener(this);

        appOpenAd.loadAd();
    }

    public static void showAppOpenAd() {
        // Also skips when the SDK reports it is not initialized.
        if (appOpenAd != null && AppLovinSdk.getInstance(appContext).isInitialized()) {

            if (appOpenAd.isReady()) {
                appOpenAd.showAd(appContext.getString(R.string.max_appen_app));
            } else {
                // A call that finds the ad not ready shows nothing; it only starts a load for a
                // later call.
                appOpenAd.loadAd();
            }
        }
    }

    @OnLifecycle(LifecycleEvent.ON_START)
    public void onStart() {
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {

    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public final void onAdClicked(MaxAd ad) {

    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        appOpenAd.loadAd();

    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        appOpenAd.loadAd();
    }
}
