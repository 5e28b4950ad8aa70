package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google's ads SDK, which is not served here: starting it only tells the listener
 * that it is done. No ad is ever available (see AppOpenAd).
 */
public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once, before returning; the real SDK calls back later.
        listener.onInitializationComplete();
    }
}
