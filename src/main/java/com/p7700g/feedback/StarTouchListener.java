/*
 * Touch handler for rows of rating stars. For starIndex 0 to 4, the host is cast to RateUs: the
 * first starIndex stars among star1 to star4 turn greyish, the rest plus star5 turn yellow, and a
 * FeedbackTask starts with code 4 plus starIndex. Any other index casts the host to ExitDialog,
 * tints star1 to star4 yellow, leaves star5 alone and starts FeedbackTask with code 0. Nothing
 * filters on the MotionEvent action, so this work repeats for each event delivered to the
 * listener.
 */
package com.p7700g.feedback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.rennevia.callrecord.R;
import com.rennevia.callrecord.activity.ExitDialog;
import com.rennevia.callrecord.activity.RateUs;

public final class StarTouchListener implements View.OnTouchListener {
    public final BaseActivity activity;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    /**
     * star5 is typed as View, so the RateUs branches cast it to ImageView. The ExitDialog branch
     * never touches it, so there it may be any View.
     */
    public final View star5;
    /**
     * Values 0 to 4 select a RateUs tint pattern, and any other value selects the ExitDialog
     * behaviour.
     */
    public final int starIndex;

    public StarTouchListener(BaseActivity host, ImageView star1, ImageView star2, ImageView star3,
                        ImageView star4, View star5, int starIndex) {
        this.activity = host;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.starIndex = starIndex;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (starIndex) {
            default:
                // The host must really be an ExitDialog, or this cast throws ClassCastException.
                // The RateUs branches carry the same requirement for RateUs.
                ExitDialog exitDialog = (ExitDialog) activity;
                Context context = exitDialog.getApplicationContext();
                // ContextCompat.getColor resolves the colour through the context's theme, whereas
                // the Resources.getColor(int) calls in the other branches resolve it without a
                // theme.
                int yellowColor = ContextCompat.getColor(context, R.color.yellow);
                for (ImageView star : new ImageView[]{star1, star2, star3, star4}) {
                    star.setImageTintList(ColorStateList.valueOf(yellowColor));
                }
                // The listener itself and a code are handed to FeedbackTask. Each branch passes a
                // different code, and this branch passes 0.
                new FeedbackTask(this, 0).start();
                break;
            // Example: starIndex 2 turns star1 and star2 greyish, turns star3 to star5 yellow, and
            // starts FeedbackTask with code 6.
            case 0:
                RateUs rateUs = (RateUs) activity;
                star1.setImageTintList(ColorStateList.valueOf(rateUs.getResources().getColor(R.color.yellow)));
                star2.setImageTintList(ColorStateList.valueOf(rateUs.getResources().getColor(R.color.yellow)));
                star3.setImageTintList(ColorStateList.valueOf(rateUs.getResources().getColor(R.color.yellow)));
                star4.setImageTintList(ColorStateList.valueOf(rateUs.getResources().getColor(R.color.yellow)));
                ((ImageView) star5).setImageTintList(ColorStateList.valueOf(rateUs.getResources().getColor(R.color.yellow)));
                new FeedbackTask(this, 4).start();
                break;
            case 1:
                RateUs rateUs2 = (RateUs) activity;
                star1.setImageTintList(ColorStateList.valueOf(rateUs2.getResources().getColor(R.color.greyish)));
                star2.setImageTintList(ColorStateList.valueOf(rateUs2.getResources().getColor(R.color.yellow)));
                star3.setImageTintList(ColorStateList.valueOf(rateUs2.getResources().getColor(R.color.yellow)));
                star4.setImageTintList(ColorStateList.valueOf(rateUs2.getResources().getColor(R.color.yellow)));
                ((ImageView) star5).setImageTintList(ColorStateList.valueOf(rateUs2.getResources().getColor(R.color.yellow)));
                new FeedbackTask(this, 5).start();
                break;
            case 2:
                RateUs rateUs3 = (RateUs) activity;
                star1.setImageTintList(ColorStateList.valueOf(rateUs3.getResources().getColor(R.color.greyish)));
                star2.setImageTintList(ColorStateList.valueOf(rateUs3.getResources().getColor(R.color.greyish)));
                star3.setImageTintList(ColorStateList.valueOf(rateUs3.getResources().getColor(R.color.yellow)));
                star4.setImageTintList(ColorStateList.valueOf(rateUs3.getResources().getColor(R.color.yellow)));
                ((ImageView) star5).setImageTintList(ColorStateList.valueOf(rateUs3.getResources().getColor(R.color.yellow)));
                new FeedbackTask(this, 6).start();
                break;
            case 3:
                RateUs rateUs4 = (RateUs) activity;
                star1.setImageTintList(ColorStateList.valueOf(rateUs4.getResources().getColor(R.color.greyish)));
                star2.setImageTintList(ColorStateList.valueOf(rateUs4.getResources().getColor(R.color.greyish)));
                star3.setImageTintList(ColorStateList.valueOf(rateUs4.getResources().getColor(R.color.greyish)));
                star4.setImageTintList(ColorStateList.valueOf(rateUs4.getResources().getColor(R.color.yellow)));
                ((ImageView) star5).setImageTintList(ColorStateList.valueOf(rateUs4.getResources().getColor(R.color.yellow)));
                new FeedbackTask(this, 7).start();
                break;
            case 4:
                // This branch starts the task before applying the tints, while the others tint
                // first. It passes code 8, and only star5 stays yellow.
                new FeedbackTask(this, 8).start();
                RateUs rateUs5 = (RateUs) activity;
                star1.setImageTintList(ColorStateList.valueOf(rateUs5.getResources().getColor(R.color.greyish)));
                star2.setImageTintList(ColorStateList.valueOf(rateUs5.getResources().getColor(R.color.greyish)));
                star3.setImageTintList(ColorStateList.valueOf(rateUs5.getResources().getColor(R.color.greyish)));
                star4.setImageTintList(ColorStateList.valueOf(rateUs5.getResources().getColor(R.color.greyish)));
                ((ImageView) star5).setImageTintList(ColorStateList.valueOf(rateUs5.getResources().getColor(R.color.yellow)));
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
