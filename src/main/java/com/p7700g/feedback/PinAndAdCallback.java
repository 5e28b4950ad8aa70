package com.p7700g.feedback;

import android.content.Intent;
import android.widget.Toast;

import com.andrognito.pinlockview.PinLockListener;
import com.common.feedback.PrefsHelper;
import com.rennevia.callrecord.activity.DrawerActivity;
import com.rennevia.callrecord.activity.SettingActivity;
import com.rennevia.callrecord.applock.PinLockViewActivity1;

/**
 * Code 25: the PIN screen's listener. With no saved "pin_code" the first entry is kept and the
 * second must match it before the PIN is saved and the PIN lock turned on; with a saved PIN the
 * entry must match it, and a match opened from settings turns the PIN lock on. Code 23: run
 * when an app-open ad closes, giving the user back the screen under it.
 */
public final class PinAndAdCallback implements PinLockListener, Runnable {
    public final Object owner;
    public final int code;

    public PinAndAdCallback(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    /**
     * Code 23: lets the next ad show; owner must be an AppOpenAdManager, or the cast throws.
     */
    @Override
    public void run() {
        ((AppOpenAdManager) owner).isShowingAd = false;
    }

    @Override
    public void onComplete(String pin) {
        // Code 25: owner must be the PIN screen, or this cast throws.
        PinLockViewActivity1 activity = (PinLockViewActivity1) owner;
        String savedPin = activity.preferences.getString("pin_code", null);
        // The first entry of a new PIN is kept in memory only; nothing is saved yet.
        if (savedPin == null && activity.pinCode == null) {
            activity.pinCode = pin;
            activity.messageView.setText("Enter PIN again");
            activity.pinLockView.resetPinLockView();
            return;
        }
        // Example: first entry 1234, second 1243 fails, and 1234 stays kept, so the next try must
        // still match 1234.
        String expected = savedPin == null ? activity.pinCode : savedPin;
        if (!expected.equals(pin)) {
            Toast.makeText(activity, "PIN does not match", Toast.LENGTH_SHORT).show();
            activity.pinLockView.resetPinLockView();
            return;
        }
        if (savedPin == null) {
            // commit writes at once, so the PIN is stored before the screen closes.
            activity.preferencesEditor.putString("pin_code", pin).commit();
            Toast.makeText(activity, "PIN Saved", Toast.LENGTH_SHORT).show();
        }
        // A new PIN always turns the lock on; a saved PIN does so only from settings, so a plain
        // unlock changes nothing.
        if (savedPin == null || activity.startedFromSettings) {
            PrefsHelper.setLockMode(activity, "pin");
            PrefsHelper.setLockState(activity, "on");
        }
        // Returns to settings when opened from there, else opens the main screen.
        activity.startActivity(new Intent(activity, activity.startedFromSettings ? SettingActivity.class : DrawerActivity.class));
        activity.finish();
    }
}
