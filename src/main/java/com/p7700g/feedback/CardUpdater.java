package com.p7700g.feedback;

import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * Hides the rating card once a rating is handled; step tells which rating (1 to 4).
 */
public final class CardUpdater implements Runnable {
    public final CardView card;
    public final int step;

    public CardUpdater(CardView card, int step) {
        this.card = card;
        this.step = step;
    }

    @Override
    public void run() {
        // Every step hides the card the same way; step is not read here.
        card.setVisibility(View.GONE);
    }
}
