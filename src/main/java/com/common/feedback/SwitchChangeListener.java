package com.common.feedback;

import android.widget.CompoundButton;

import com.rennevia.callrecord.activity.SettingActivity;

/**
 * The settings switches: 0 outgoing, 1 incoming, 2 the master switch, which turns off and locks
 * the other two when it goes off and unlocks them when it comes back on.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;
    public final int which;

    public SwitchChangeListener(SettingActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (which) {
            case 0:
                PrefsHelper.setOutgoingEnabled(activity, checked);
                break;
            case 1:
                PrefsHelper.setIncomingEnabled(activity, checked);
                break;
            // Any value other than 0 or 1 acts as the master switch.
            default:
                PrefsHelper.setAllCallsEnabled(activity, checked);
                // While the master is off, touch can't toggle the two switches, but the setChecked
                // calls below still change them.
                activity.switchOutgoingCalls.setClickable(checked);
                activity.switchIncomingCalls.setClickable(checked);
                if (!checked) {
                    // Turning the master back on leaves both of these off until the user turns
                    // them on again.
                    activity.switchOutgoingCalls.setChecked(false);
                    activity.switchIncomingCalls.setChecked(false);
                    // These writes keep the saved values false even if the switches have no
                    // listener attached.
                    PrefsHelper.setOutgoingEnabled(activity, false);
                    PrefsHelper.setIncomingEnabled(activity, false);
                }
        }
    }
}
