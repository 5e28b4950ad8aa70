package com.p7700g.feedback;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a row's dialog without a change; code tells which dialog (0 rename, 1 delete).
 */
public class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int code;

    public DialogCancelListener(Dialog dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Only dismisses; code does not change what happens.
        dialog.dismiss();
    }
}
