package com.p7700g.feedback;

import android.view.View;

/**
 * A row of the incoming list.
 */
public final class IncomingViewHolder extends CallViewHolder {
    public IncomingViewHolder(View itemView) {
        // No views beyond those CallViewHolder finds.
        super(itemView);
    }
}
