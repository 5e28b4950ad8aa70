/*
 * Posted to run after the splash screen's delay; when it runs, the splash activity moves on to its
 * next screen.
 */
package com.p7700g.feedback;

import com.rennevia.callrecord.activity.SplashActivity;

/**
 * Ends the splash screen's delay.
 */
public final class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;
    public final int code;

    public SplashDelayRunnable(SplashActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        activity.proceedToNextScreen();
    }
}
