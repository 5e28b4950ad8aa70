package com.p7700g.feedback;

/**
 * Opens the player on a row of the favourite list; row is 0 for a plain row, 1 for one that
 * carries its date header.
 */
public final class PlayClickListener extends OpenPlayerListener {
    public PlayClickListener(CallLogAdapter adapter, ContactCallItem item, int row) {
        // 10 picks the favourite path; row is not passed on.
        super(adapter, item, 10);
    }
}
