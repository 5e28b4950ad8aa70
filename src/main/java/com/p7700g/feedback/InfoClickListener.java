package com.p7700g.feedback;

/**
 * Opens the player on a row of the incoming list; row is 0 for a plain row, 1 for one that
 * carries its date header.
 */
public final class InfoClickListener extends OpenPlayerListener {
    public InfoClickListener(CallLogAdapter adapter, IncomingCallItem item, int row) {
        // 11 picks the incoming path; row is not passed on.
        super(adapter, item, 11);
    }
}
