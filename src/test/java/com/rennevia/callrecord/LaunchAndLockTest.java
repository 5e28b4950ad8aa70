/*
 * Drives the splash screen, the lock chooser, and the pattern and PIN screens under Robolectric,
 * checking which screen each step starts, its toasts and the lock settings it saves. The helpers
 * feed real touches and key clicks to the lock views, read and write the "settings_pref" file, and
 * take started intents one at a time. setUp empties the Paper book so no stored pattern carries
 * over between tests.
 */
package com.rennevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.PinLockView;
import com.rennevia.callrecord.activity.DrawerActivity;
import com.rennevia.callrecord.activity.SettingActivity;
import com.rennevia.callrecord.activity.SplashActivity;
import com.rennevia.callrecord.applock.LockerActivity;
import com.rennevia.callrecord.applock.PatternLockActivity1;
import com.rennevia.callrecord.applock.PinLockViewActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndLockTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Paper must be initialised before its book can be cleared; destroy removes any
        // pattern_code saved by an earlier test.
        Paper.init(context);
        Paper.book().destroy();
    }

    /** Runs the splash screen to its end and returns the screen it opened. */
    Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Looper time first runs the splash's delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long end = System.currentTimeMillis() + 5000;
        // Then up to 5 s of wall time, polling every 10 ms, for a screen to be started; peek
        // leaves the intent queued for the read below.
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // This is null if nothing started in time, which makes the callers' getComponent throw.
        return shadowOf(splash).getNextStartedActivity();
    }

    static void setting(Context context, String key, String value) {
        // commit writes at once, so a screen built right after reads the value.
        context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    static String setting(Context context, String key) {
        return context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getString(key, null);
    }

    static String next(Activity activity) {
        // Takes the intent off the queue, so each call sees the next screen started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensLockChooserThenMainScreenOrLockScreen() throws Exception {
        // The launches share state: the first goes to the lock chooser and the second, with no
        // lock turned on, goes straight to the main screen.
        assertEquals(LockerActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(DrawerActivity.class.getName(), launch().getComponent().getClassName());
        // With login_preference on, the lock value picks the screen.
        setting(context, "login_preference", "on");
        setting(context, "lock", "pin");
        assertEquals(PinLockViewActivity1.class.getName(), launch().getComponent().getClassName());
        setting(context, "lock", "pattern");
        assertEquals(PatternLockActivity1.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void lockChooserOpensEachChoice() {
        LockerActivity locker = Robolectric.buildActivity(LockerActivity.class).setup().get();
        locker.findViewById(R.id.btn_pattern).performClick();
        assertEquals(PatternLockActivity1.class.getName(), next(locker));
        locker.findViewById(R.id.btn_pin).performClick();
        assertEquals(PinLockViewActivity1.class.getName(), next(locker));
        locker.findViewById(R.id.btn_skip).performClick();
        assertEquals(DrawerActivity.class.getName(), next(locker));
    }

    @Test
    public void backOnTheLockChooserHintsThenOpensTheMainScreen() {
        LockerActivity locker = Robolectric.buildActivity(LockerActivity.class).setup().get();
        // The first back only warns and stays; the second opens the main screen and finishes.
        locker.onBackPressed();
        assertFalse(locker.isFinishing());
        assertEquals("Back Press Again To Exit", ShadowToast.getTextOfLatestToast());
        locker.onBackPressed();
        assertEquals(DrawerActivity.class.getName(), next(locker));
        assertTrue(locker.isFinishing());
    }

    /** Draws the dots (0 to 8, row by row) on the pattern view. */
    static void draw(PatternLockView view, int... dots) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dot d sits in column d % 3 and row d / 3, at its cell's centre: dot 5 is at 2.5 / 3
            // of the width and 1.5 / 3 of the height. The view must already be laid out, or every
            // point is 0, 0.
            float x = (dots[i] % 3 + 0.5f) * view.getWidth() / 3;
            float y = (dots[i] / 3 + 0.5f) * view.getHeight() / 3;
            // The first dot presses down and each later one moves; all events share one timestamp.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The press is lifted at the last dot, which ends the pattern; a single dot gives only
            // a down and an up.
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void patternIsSetByDrawingTwiceThenChecked() {
        PatternLockActivity1 setup = Robolectric.buildActivity(PatternLockActivity1.class).setup().get();
        draw(setup.patternLockView, 0, 1, 2, 5);
        assertEquals("Draw Again", ShadowToast.getTextOfLatestToast());
        // A mismatch keeps the first pattern: the third drawing is checked against 0, 1, 2, 5 and
        // saves it.
        draw(setup.patternLockView, 0, 1, 2, 4);
        assertEquals("Not Match, Draw Again", ShadowToast.getTextOfLatestToast());
        draw(setup.patternLockView, 0, 1, 2, 5);
        assertEquals("Pattern Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(DrawerActivity.class.getName(), next(setup));
        assertEquals("pattern", setting(context, "lock"));
        assertEquals("on", setting(context, "login_preference"));

        PatternLockActivity1 check = Robolectric.buildActivity(PatternLockActivity1.class).setup().get();
        // With a pattern stored, the screen only checks: a shorter pattern is refused and no
        // screen starts.
        draw(check.patternLockView, 0, 1, 2);
        assertEquals("Wrong Pattern", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());
        draw(check.patternLockView, 0, 1, 2, 5);
        assertEquals(DrawerActivity.class.getName(), next(check));
    }

    @Test
    public void patternFromSettingsReturnsToSettingsAndResets() {
        Intent fromSettings = new Intent(context, PatternLockActivity1.class).putExtra("startedFromSettingsPattern", true);
        PatternLockActivity1 setup = Robolectric.buildActivity(PatternLockActivity1.class, fromSettings).setup().get();
        // Opened from settings, the screen shows the reset control.
        assertEquals(View.VISIBLE, setup.findViewById(R.id.restorecode).getVisibility());
        draw(setup.patternLockView, 2, 4, 6);
        draw(setup.patternLockView, 2, 4, 6);
        // Two equal drawings save the pattern and go back to settings rather than to the main
        // screen.
        assertEquals(SettingActivity.class.getName(), next(setup));
    }

    @Test
    public void resetOnTheCheckScreenSetsANewPattern() {
        Intent fromSettings = new Intent(context, PatternLockActivity1.class).putExtra("startedFromSettingsPattern", true);
        PatternLockActivity1 setup = Robolectric.buildActivity(PatternLockActivity1.class, fromSettings).setup().get();
        draw(setup.patternLockView, 2, 4, 6);
        draw(setup.patternLockView, 2, 4, 6);
        // The settings intent is taken off the queue so the later reads see only what the check
        // screen starts.
        next(setup);
        PatternLockActivity1 check = Robolectric.buildActivity(PatternLockActivity1.class, fromSettings).setup().get();
        // Reset removes pattern_code and turns login_preference off, so the screen goes back to
        // setting a pattern.
        check.findViewById(R.id.restorecode).performClick();
        assertNull(Paper.book().read("pattern_code"));
        assertEquals("off", setting(context, "login_preference"));
        // A new pattern now needs two drawings; the first starts nothing.
        draw(check.patternLockView, 1, 4, 7);
        assertEquals("Draw Again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());
        draw(check.patternLockView, 1, 4, 7);
        assertEquals("Pattern Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class.getName(), next(check));
        assertEquals("on", setting(context, "login_preference"));

        PatternLockActivity1 again = Robolectric.buildActivity(PatternLockActivity1.class).setup().get();
        // A plain start checks against the new pattern, 1, 4, 7, so the old 2, 4, 6 is refused.
        draw(again.patternLockView, 2, 4, 6);
        assertEquals("Wrong Pattern", ShadowToast.getTextOfLatestToast());
        draw(again.patternLockView, 1, 4, 7);
        assertEquals(DrawerActivity.class.getName(), next(again));
    }

    /** Types the digits on the PIN keypad. */
    static void type(PinLockView view, String digits) {
        for (char digit : digits.toCharArray()) {
            // Each keypad key is found by its tag, which is the digit as a string; the delete
            // key's tag is "delete".
            view.findViewWithTag(String.valueOf(digit)).performClick();
        }
    }

    @Test
    public void pinIsSetByEnteringTwiceThenChecked() {
        PinLockViewActivity1 setup = Robolectric.buildActivity(PinLockViewActivity1.class).setup().get();
        type(setup.pinLockView, "1234");
        // The second entry differs in its last digit, so it is refused.
        type(setup.pinLockView, "1235");
        assertEquals("PIN does not match", ShadowToast.getTextOfLatestToast());
        // Typing 1, 2, delete, then 2, 3, 4 enters 1234; it matches the kept first entry and saves
        // the PIN without a third entry.
        type(setup.pinLockView, "12");
        setup.pinLockView.findViewWithTag("delete").performClick();
        type(setup.pinLockView, "234");
        assertEquals(DrawerActivity.class.getName(), next(setup));
        assertEquals("pin", setting(context, "lock"));
        assertEquals("on", setting(context, "login_preference"));

        // The startedFromSettings extra makes a correct PIN return to settings instead of the main
        // screen.
        PinLockViewActivity1 check = Robolectric.buildActivity(PinLockViewActivity1.class,
                new Intent(context, PinLockViewActivity1.class).putExtra("startedFromSettings", true)).setup().get();
        type(check.pinLockView, "4321");
        assertEquals("PIN does not match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());
        type(check.pinLockView, "1234");
        assertEquals(SettingActivity.class.getName(), next(check));
    }

    @Test
    public void aStoredPinChosenInSettingsBecomesTheLock() {
        // The PIN is kept in the "MyPreferences" file under pin_code, apart from the lock
        // settings.
        context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("pin_code", "1470").commit();
        setting(context, "lock", "pattern");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Choosing PIN starts the PIN screen; its intent is passed on so the screen gets the
        // extras that settings gave it.
        settings.findViewById(R.id.radiobtn_pin).performClick();
        PinLockViewActivity1 pin = Robolectric.buildActivity(PinLockViewActivity1.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Entering the stored PIN once is enough to make PIN the lock and turn login on.
        type(pin.pinLockView, "1470");
        assertEquals(SettingActivity.class.getName(), next(pin));
        assertEquals("pin", setting(context, "lock"));
        assertEquals("on", setting(context, "login_preference"));
    }

    @Test
    public void pinResetForgetsThePin() {
        context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("pin_code", "1111").commit();
        PinLockViewActivity1 pin = Robolectric.buildActivity(PinLockViewActivity1.class,
                new Intent(context, PinLockViewActivity1.class).putExtra("startedFromSettingsPin", true)).setup().get();
        // With the startedFromSettingsPin extra, the reset control clears pin_code and confirms
        // with a toast.
        pin.findViewById(R.id.restorpin).performClick();
        assertNull(context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("pin_code", null));
        assertEquals("PIN reset successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheLockScreens() {
        PatternLockActivity1 pattern = Robolectric.buildActivity(PatternLockActivity1.class).setup().get();
        // With nothing stored, both screens are in setup mode, and their back control finishes
        // them.
        pattern.findViewById(R.id.back).performClick();
        assertEquals(true, pattern.isFinishing());
        PinLockViewActivity1 pin = Robolectric.buildActivity(PinLockViewActivity1.class).setup().get();
        pin.findViewById(R.id.back).performClick();
        assertEquals(true, pin.isFinishing());
    }

    @Test
    public void backLeavesThePatternCheckScreen() {
        // A stored pattern puts the screen in check mode; back finishes it there too.
        Paper.book().write("pattern_code", "stored");
        PatternLockActivity1 check = Robolectric.buildActivity(PatternLockActivity1.class).setup().get();
        check.findViewById(R.id.back).performClick();
        assertEquals(true, check.isFinishing());
    }
}
