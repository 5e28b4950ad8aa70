package com.p7700g.feedback;

import android.view.View;

/**
 * Opens the menu of an incoming call's row; row is 0 for a plain row, 1 for one that carries its
 * date header.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final CallLogAdapter adapter;
    public final IncomingViewHolder holder;
    public final int row;

    public MenuClickListener(CallLogAdapter adapter, IncomingViewHolder holder, int row) {
        this.adapter = adapter;
        this.holder = holder;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click, so it follows rows that moved since bind; row is not
        // read.
        adapter.showIncomingPopup(holder.getAdapterPosition(), view);
    }
}
