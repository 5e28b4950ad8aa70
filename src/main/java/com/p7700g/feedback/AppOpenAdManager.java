package com.p7700g.feedback;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad and shows it when the app comes to the front.
 */
public final class AppOpenAdManager implements AppOpenAd.AppOpenAdLoadCallback {
    public static final String AD_UNIT_ID = "app_open";

    public final Application application;
    public AppOpenAd appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;

    public AppOpenAdManager(Application application) {
        this.application = application;
        loadAd();
    }

    public void loadAd() {
        // Only one load runs at a time, and none starts while an unshown ad is held.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(application, AD_UNIT_ID, this);
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        isLoadingAd = false;
        appOpenAd = ad;
    }

    @Override
    public void onAdFailedToLoad(String error) {
        isLoadingAd = false;
    }

    public void showAdIfAvailable(Activity activity) {
        showAd(activity, new PinAndAdCallback(this, 23));
    }

    /**
     * Shows a loaded ad, the listener running when it closes; with none, the listener runs at
     * once. Either way the next ad loads.
     */
    public void showAd(Activity activity, Runnable listener) {
        // A second call while an ad is up does nothing; the close listener clears the flag.
        if (isShowingAd) {
            return;
        }
        if (appOpenAd == null || activity == null) {
            // With no ad, the listener runs at once, so the caller goes on as if an ad had closed.
            listener.run();
            loadAd();
            return;
        }
        isShowingAd = true;
        AppOpenAd ad = appOpenAd;
        // Cleared before show so the same ad can't be shown twice and loadAd fetches a new one.
        appOpenAd = null;
        ad.show(activity, listener);
        loadAd();
    }
}
