/*
 * Covers the star ratings on RateUs and ExitDialog. Touching a star tints it and every star before
 * it yellow, then the screen starts its follow-up from a feedback task that runs off the main
 * thread. On RateUs five stars open the app's store page and fewer open a mail composer; on
 * ExitDialog two stars show a thank-you toast and four open mail, and in both cases the rating
 * card is hidden. Helpers send a single touch-down, poll the main looper until a condition holds,
 * and read star tints as a 0/1 string. The last test makes intent resolution strict, so a missing
 * mail or store app falls back to a toast or a web page.
 */
package com.rennevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rennevia.callrecord.activity.DrawerActivity;
import com.rennevia.callrecord.activity.ExitDialog;
import com.rennevia.callrecord.activity.RateUs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RateAndExitTest {
    static void touch(View view) {
        // Only ACTION_DOWN is sent; the stars react to it without an up event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Waits for the feedback task's thread and the main looper until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 10 ms (about 3 s); the final assert turns a timeout into a failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Peeking while waiting leaves the intent queued, so the next line still returns it and
        // removes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Which of the stars are yellow, as 1 for yellow and 0 for grey. */
    static String tints(Activity activity, int... stars) {
        StringBuilder tints = new StringBuilder();
        for (int star : stars) {
            ImageView view = activity.findViewById(star);
            // A star with no tint list counts as grey.
            boolean yellow = view.getImageTintList() != null && view.getImageTintList().getDefaultColor() == activity.getColor(R.color.yellow);
            tints.append(yellow ? 1 : 0);
        }
        return tints.toString();
    }

    @Test
    public void eachStarTintsItsStarsAndStartsItsAction() throws InterruptedException {
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.stars5};
        // Touching star n should tint exactly the first n.
        String[] expected = {"10000", "11000", "11100", "11110", "11111"};
        for (int i = 0; i < stars.length; i++) {
            // A fresh activity each round keeps earlier tints and started intents from carrying
            // over.
            RateUs rate = Robolectric.buildActivity(RateUs.class).setup().get();
            touch(rate.findViewById(stars[i]));
            assertEquals(expected[i], tints(rate, stars));
            Intent action = awaitStarted(rate);
            // Only the fifth star opens the store page; the first four start a SENDTO intent with
            // a mailto address.
            if (i == 4) {
                assertEquals("market://details?id=com.rennevia.callrecord", action.getDataString());
            } else {
                assertEquals(Intent.ACTION_SENDTO, action.getAction());
                assertEquals("mailto", action.getData().getScheme());
            }
        }
    }

    @Test
    public void rateOpensTheStorePageAndCloseHidesTheCard() {
        RateUs rate = Robolectric.buildActivity(RateUs.class).setup().get();
        rate.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.rennevia.callrecord", shadowOf(rate).getNextStartedActivity().getDataString());
        rate.findViewById(R.id.closerating).performClick();
        assertEquals(View.GONE, rate.findViewById(R.id.ratingcontainer).getVisibility());
        rate.findViewById(R.id.btn_back).performClick();
        // Back starts DrawerActivity rather than finishing; the exit button is what finishes.
        assertEquals(DrawerActivity.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
        rate.findViewById(R.id.btn_exit).performClick();
        assertTrue(rate.isFinishing());
    }

    @Test
    public void exitScreenStarsThankOrMailAndExit() throws InterruptedException {
        ExitDialog exit = Robolectric.buildActivity(ExitDialog.class).setup().get();
        View card = exit.findViewById(R.id.ratingcontainer);
        touch(exit.findViewById(R.id.star2));
        await(() -> card.getVisibility() == View.GONE);
        // The toast shows only once the feedback task has finished, so it is checked after the
        // card is gone.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you for your feedback!"));

        ExitDialog mail = Robolectric.buildActivity(ExitDialog.class).setup().get();
        touch(mail.findViewById(R.id.star4));
        assertEquals("1111", tints(mail, R.id.star1, R.id.star2, R.id.star3, R.id.star4));
        assertEquals(Intent.ACTION_SENDTO, awaitStarted(mail).getAction());
        await(() -> mail.findViewById(R.id.ratingcontainer).getVisibility() == View.GONE);
        mail.findViewById(R.id.btn_exit).performClick();
        assertTrue(mail.isFinishing());
    }

    @Test
    public void withoutAMailOrStoreAppTheStarsSayItOrOpenTheWebPage() throws InterruptedException {
        // With checkActivities on, an intent that no installed activity resolves is not started,
        // so the mail intent fails and the no-email toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ExitDialog exit = Robolectric.buildActivity(ExitDialog.class).setup().get();
        touch(exit.findViewById(R.id.star4));
        await(() -> exit.findViewById(R.id.ratingcontainer).getVisibility() == View.GONE);
        assertEquals("There are no email applications installed.", ShadowToast.getTextOfLatestToast());

        // A browser is registered only for the web store page; the market intent still has no
        // handler, so five stars fall back to this page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rennevia.callrecord"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        RateUs rate = Robolectric.buildActivity(RateUs.class).setup().get();
        touch(rate.findViewById(R.id.stars5));
        assertEquals(web.getData(), awaitStarted(rate).getData());
    }
}
