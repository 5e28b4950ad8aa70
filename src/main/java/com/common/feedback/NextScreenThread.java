package com.common.feedback;

import android.content.Intent;

import com.rennevia.callrecord.activity.DrawerActivity;
import com.rennevia.callrecord.activity.SplashActivity;
import com.rennevia.callrecord.applock.PatternLockActivity1;
import com.rennevia.callrecord.applock.PinLockViewActivity1;

/**
 * Opens the screen after the splash: the lock screen of the chosen type when the lock is on,
 * else the main screen; then closes the splash.
 */
public final class NextScreenThread extends Thread {
    public final SplashActivity activity;

    public NextScreenThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Class<?> next = DrawerActivity.class;
        if (PrefsHelper.getLockState(activity).equals("on")) {
            // Any lock type other than "pin", including the default "pattern", opens the pattern
            // screen.
            next = PrefsHelper.getLockMode(activity).equals("pin") ? PinLockViewActivity1.class : PatternLockActivity1.class;
        }
        activity.startActivity(new Intent(activity, next));
        // Finishing the splash keeps Back from returning to it.
        activity.finish();
    }
}
