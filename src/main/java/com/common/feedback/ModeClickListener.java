/*
 * Sends a click on one of the settings' recording-mode choices to the matching SettingActivity
 * handler, chosen by the mode fixed when the listener is built; each choice gets its own listener.
 */
package com.common.feedback;

import android.view.View;

import com.rennevia.callrecord.activity.SettingActivity;

/**
 * The four recording modes of the settings: 0 all calls, 1 selected contacts, 2 ignored contacts,
 * 3 unknown numbers.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int mode;

    public ModeClickListener(SettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Any mode other than 0, 1 or 2 takes the default branch, so 3 and any out-of-range value
        // both open the unknown-numbers handler.
        switch (mode) {
            case 0:
                activity.onAllCallsClicked(view);
                break;
            case 1:
                activity.onSelectedCallsClicked(view);
                break;
            case 2:
                activity.onIgnoreContactClicked(view);
                break;
            default:
                activity.onUnknownContactClicked(view);
        }
    }
}
