/*
 * Checks under Robolectric how MyApplication's appOpenAdManager follows the current activity and
 * shows an app-open ad when the process comes back to the front. ShownAd records the activity an
 * ad was shown on and keeps its dismissal callback. A test can therefore put it in the manager,
 * drive the process lifecycle with backToFront and end the ad itself.
 */
package com.rennevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.rennevia.callrecord.activity.DrawerActivity;
import com.rennevia.callrecord.activity.MyApplication;
import com.rennevia.callrecord.activity.SplashActivity;
import com.rennevia.callrecord.applock.LockerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    MyApplication app;

    /** An ad as the SDK would hand one over, for the manager to show. */
    static class ShownAd extends AppOpenAd {
        Activity shownOn;
        Runnable onDismissed;

        @Override
        public void show(Activity activity, Runnable onDismissed) {
            this.shownOn = activity;
            this.onDismissed = onDismissed;
        }
    }

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The provider initialises ProcessLifecycleOwner, whose lifecycle backToFront casts and
        // drives.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /** The app goes to the back and comes to the front again. */
    static void backToFront() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Dropping to CREATED and then rising to STARTED dispatches ON_STOP and then ON_START, as
        // leaving and reopening the app does.
        process.setCurrentState(Lifecycle.State.CREATED);
        process.setCurrentState(Lifecycle.State.STARTED);
    }

    @Test
    public void theAppStartsWithNoAdAndShowsItsFirstScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertSame(splash, app.currentActivity);
        // Three seconds of looper time run the splash's delayed step; on a fresh start it opens
        // the lock chooser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LockerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.isShowingAd);
        assertFalse(app.appOpenAdManager.isLoadingAd);
    }

    @Test
    public void comingBackToTheFrontShowsAnAdAndNothingBlocks() {
        DrawerActivity main = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ShownAd ad = new ShownAd();
        app.appOpenAdManager.appOpenAd = ad;
        backToFront();
        assertSame(main, ad.shownOn);
        assertTrue(app.appOpenAdManager.isShowingAd);
        // A screen created while the ad is up must not become currentActivity, so main is still
        // the one held.
        Robolectric.buildActivity(DrawerActivity.class).setup();
        assertSame(main, app.currentActivity);
        ad.onDismissed.run();
        assertFalse(app.appOpenAdManager.isShowingAd);

        // The shown ad was used up: the second return finds none, shows nothing and leaves
        // currentActivity free to follow the next screen.
        backToFront();
        assertFalse(app.appOpenAdManager.isShowingAd);
        assertNull(app.appOpenAdManager.appOpenAd);
        DrawerActivity next = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        assertSame(next, app.currentActivity);
    }
}
