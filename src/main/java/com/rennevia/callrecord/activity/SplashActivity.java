/*
 * Shows a splash layout and, after 3000 ms, runs a SplashDelayRunnable built with this activity.
 * proceedToNextScreen runs its body at most once: it initializes MobileAds, asks the application's
 * app-open ad manager to show an ad, then opens LockerActivity on first launch or starts a
 * NextScreenThread after that.
 */
package com.rennevia.callrecord.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.rennevia.callrecord.R;
import com.rennevia.callrecord.applock.LockerActivity;
import com.google.android.gms.ads.MobileAds;
import com.common.feedback.AdHelper;
import com.common.feedback.InitListener;
import com.common.feedback.NextScreenThread;
import com.p7700g.feedback.SplashDelayRunnable;
import com.p7700g.feedback.BaseActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends BaseActivity {
    public AdHelper adHelper;
    public long startTime;
    public static final int NO_FLAG=0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // SplashDelayRunnable is posted after a fixed 3000 ms delay.
        new Handler().postDelayed(new SplashDelayRunnable(this,24), 3000);

    }

    /**
     * getAndSet returns the previous value, so only the first caller sees false and continues;
     * every later call returns immediately.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    public final void proceedToNextScreen() {

        if (started.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this, new InitListener());

        ((MyApplication) getApplication()).appOpenAdManager.showAdIfAvailable(this);
        SharedPreferences sharedPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // "firstTime" defaults to true and is set to false only after LockerActivity has been
        // started. apply() writes the change asynchronously.
        if (sharedPrefs.getBoolean("firstTime", true)) {
            Intent main = new Intent(this, LockerActivity.class);
            startActivity(main);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("firstTime", false);
            editor.apply();
        } else {

            NextScreenThread nextScreenThread=new NextScreenThread(this);
                        nextScreenThread.start();
        }

        }


}
