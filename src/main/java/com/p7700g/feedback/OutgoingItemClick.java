package com.p7700g.feedback;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the menu of an outgoing call's plain row; built with a dialog (code 2), it closes that
 * dialog instead.
 */
public class OutgoingItemClick implements View.OnClickListener {
    public final CallLogAdapter adapter;
    public final OutgoingViewHolder holder;
    public final Dialog dialog;

    public OutgoingItemClick(CallLogAdapter adapter, OutgoingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.dialog = null;
    }

    /**
     * code is not stored, and any value gives the dismiss form.
     */
    public OutgoingItemClick(CallLogAdapter adapter, Dialog dialog, int code) {
        this.adapter = adapter;
        this.holder = null;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog form is checked first, because holder is null in it.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            // The position is read at click, so the menu opens for the row shown now.
            adapter.showOutgoingPopup(holder.getAdapterPosition(), view);
        }
    }
}
