package com.p7700g.feedback;

import android.view.View;

/**
 * Opens the menu of an outgoing call's row that carries its date header.
 */
public final class OutgoingItemClickHeader implements View.OnClickListener {
    public final CallLogAdapter adapter;
    public final OutgoingViewHolder holder;

    public OutgoingItemClickHeader(CallLogAdapter adapter, OutgoingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.showOutgoingPopup(holder.getAdapterPosition(), view);
    }
}
