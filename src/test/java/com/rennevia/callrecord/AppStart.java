/*
 * Resolves the launcher activity from the manifest and builds it through its whole start. It then
 * advances the main looper past the splash delay, builds whatever screen the splash started, and
 * prints both class names.
 */
package com.rennevia.callrecord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric as a device would (the README's start command, not a test):
 * the launcher activity from the manifest, the lifecycle-process provider, the splash's delay,
 * and the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Must come before any activity is built so ProcessLifecycleOwner is ready, as on a
        // device.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Limiting the intent to this package keeps resolution to the app's own launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("started: " + splash.getClass().getSimpleName());
        // This is looper time, not wall time: delayed posts of up to 3 s run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started intent is passed along so the next screen sees its extras.
        Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("opened: " + opened.getClass().getSimpleName());
    }
}
