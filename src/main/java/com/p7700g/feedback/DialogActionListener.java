package com.p7700g.feedback;

import android.app.Dialog;

/**
 * Closes the outgoing list's delete dialog without a change.
 */
public final class DialogActionListener extends DialogCancelListener {
    public DialogActionListener(Dialog dialog, int code) {
        // Behaves just like DialogCancelListener: it only dismisses.
        super(dialog, code);
    }
}
