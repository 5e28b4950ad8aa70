/*
 * Stores the lock switch's state on every change as "on" or "off" through PrefsHelper, where the
 * splash screen later reads it to choose between a lock screen and the main screen.
 */
package com.common.feedback;

import android.widget.CompoundButton;

import com.rennevia.callrecord.activity.SettingActivity;

/**
 * The settings' lock switch: the app lock "on" or "off".
 */
public final class LockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;
    public final int which;

    public LockSwitchListener(SettingActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        PrefsHelper.setLockState(activity, checked ? "on" : "off");
    }
}
