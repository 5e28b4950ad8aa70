/*
 * A click listener that hides the given rating card with GONE rather than INVISIBLE, so the card
 * also stops taking space in its layout.
 */
package com.p7700g.feedback;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * Hides the rating card.
 */
public final class CardDismissListener implements View.OnClickListener {
    public final Activity activity;
    public final CardView card;
    public final int code;

    public CardDismissListener(Activity activity, CardView card, int code) {
        this.activity = activity;
        this.card = card;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        card.setVisibility(View.GONE);
    }
}
