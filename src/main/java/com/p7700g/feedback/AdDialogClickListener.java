/*
 * A dialog click listener that sends each click to one of two static methods of dialogHelper's
 * class, together with the dialog and the button index.
 */
package com.p7700g.feedback;

import android.content.DialogInterface;

public final class AdDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final com.applovin.impl.sdk.b.b dialogHelper;

    public AdDialogClickListener(com.applovin.impl.sdk.b.b dialogHelper, int which) {
        this.which = which;
        this.dialogHelper = dialogHelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // which is fixed at construction and only selects the route, unlike the click's own index
        // i: 0 calls c, and any other value, negatives included, calls b.
        switch (this.which) {
            case 0:
                com.applovin.impl.sdk.b.b.c(dialogHelper, dialogInterface, i);
                break;
            default:
                com.applovin.impl.sdk.b.b.b(dialogHelper, dialogInterface, i);
                break;
        }
    }
}
