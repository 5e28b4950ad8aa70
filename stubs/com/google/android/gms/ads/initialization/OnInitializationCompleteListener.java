package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK's start callback (the SDK is not served). */
public interface OnInitializationCompleteListener {
    /**
     * Takes no status argument, unlike the real SDK's listener.
     */
    void onInitializationComplete();
}
