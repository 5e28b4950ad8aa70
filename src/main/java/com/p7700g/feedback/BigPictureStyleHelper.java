/*
 * Static pass-throughs on a Notification.BigPictureStyle that set the large picture icon, whether
 * that picture still shows while the notification is collapsed, and its content description. Each
 * one calls the matching platform method on the given style.
 */
package com.p7700g.feedback;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureStyleHelper {
    public static void setBigPicture(Notification.BigPictureStyle style, Icon icon) {
        style.bigPicture(icon);
    }

    public static void setShowBigPictureWhenCollapsed(Notification.BigPictureStyle style, boolean show) {
        style.showBigPictureWhenCollapsed(show);
    }

    public static void setPictureDescription(Notification.BigPictureStyle style, CharSequence contentDescription) {
        style.setContentDescription(contentDescription);
    }
}
