package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google's app-open ad (the ads SDK is not served): a load always answers that no ad
 * is available, so no ad is ever shown.
 */
public abstract class AppOpenAd {
    /** Shows the ad over the activity; onDismissed runs when the user closes it. */
    public abstract void show(Activity activity, Runnable onDismissed);

    public static void load(Context context, String adUnitId, AppOpenAdLoadCallback callback) {
        // Always fails, at once; the real SDK may load an ad.
        callback.onAdFailedToLoad("No ad available");
    }

    public interface AppOpenAdLoadCallback {
        void onAdLoaded(AppOpenAd ad);

        void onAdFailedToLoad(String error);
    }
}
