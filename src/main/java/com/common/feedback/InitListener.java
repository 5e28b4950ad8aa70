package com.common.feedback;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The ads SDK's start callback: nothing waits for it.
 */
public final class InitListener implements OnInitializationCompleteListener {
    /**
     * Left empty, so the app goes on without waiting for the ads SDK to start.
     */
    @Override
    public void onInitializationComplete() {
    }
}
