package com.p7700g.feedback;

import android.view.View;

/**
 * Opens the menu of a favourite's row; row is 0 for a plain row, 1 for one that carries its date
 * header.
 */
public final class ItemMenuListener implements View.OnClickListener {
    public final CallLogAdapter adapter;
    public final int position;
    public final int row;

    public ItemMenuListener(CallLogAdapter adapter, int position, int row) {
        this.adapter = adapter;
        this.position = position;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        // The position was fixed when the listener was built, so later shifts in the list are not
        // followed; row is not read.
        adapter.showContactPopup(position, view);
    }
}
