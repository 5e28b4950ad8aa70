package com.p7700g.feedback;

import android.view.View;

/**
 * A row of the favourites list.
 */
public final class ContactViewHolder extends CallViewHolder {
    public ContactViewHolder(View itemView) {
        // No views beyond those CallViewHolder finds.
        super(itemView);
    }
}
