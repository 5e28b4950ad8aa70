package com.p7700g.feedback;

/**
 * Opens the menu of an outgoing call's row that carries its date header.
 */
public final class OutgoingItemClickHeader extends OutgoingItemClick {
    public OutgoingItemClickHeader(CallLogAdapter adapter, OutgoingViewHolder holder) {
        // Same action as a plain row; only the type differs.
        super(adapter, holder);
    }
}
