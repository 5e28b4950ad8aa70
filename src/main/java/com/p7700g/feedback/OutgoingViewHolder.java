package com.p7700g.feedback;

import android.view.View;

/**
 * A row of the outgoing list.
 */
public final class OutgoingViewHolder extends CallViewHolder {
    public OutgoingViewHolder(View itemView) {
        // No views beyond those CallViewHolder finds.
        super(itemView);
    }
}
