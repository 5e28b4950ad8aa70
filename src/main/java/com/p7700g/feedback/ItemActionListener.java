package com.p7700g.feedback;

/**
 * Opens the player on a row of the outgoing list; row is 0 for a plain row, 1 for one that
 * carries its date header.
 */
public final class ItemActionListener extends OpenPlayerListener {
    public ItemActionListener(CallLogAdapter adapter, OutgoingCallItem item, int row) {
        // 12 picks the outgoing path; row is not passed on.
        super(adapter, item, 12);
    }
}
