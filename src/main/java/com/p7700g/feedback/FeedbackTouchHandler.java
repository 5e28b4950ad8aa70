package com.p7700g.feedback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * A star of the exit screen that thanks the user: starts its FeedbackTask (mode 1 to 3), which
 * shows the thanks and hides the card.
 */
public final class FeedbackTouchHandler implements View.OnTouchListener {
    public final Context context;
    public final CardView card;
    public final int mode;

    public FeedbackTouchHandler(Context context, CardView card, int mode) {
        this.context = context;
        this.card = card;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each touch-down starts a new task; move and up events start none.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            new FeedbackTask(this, mode).start();
        }
        // Returns false so the view still gets the touch for its own handling.
        return false;
    }
}
