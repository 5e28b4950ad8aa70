package com.shared.feedback;

import android.content.Intent;
import android.widget.Toast;

import com.common.feedback.PrefsHelper;
import com.p7700g.feedback.PatternHasher;
import com.p7700g.feedback.PatternListener;
import com.rennevia.callrecord.activity.DrawerActivity;
import com.rennevia.callrecord.activity.SettingActivity;
import com.rennevia.callrecord.applock.PatternLockActivity1;

import java.util.ArrayList;

/**
 * Checks a drawn pattern against the stored hash. A match opened from settings turns the pattern
 * lock on and goes back to settings; otherwise a match opens the main screen.
 */
public final class PatternVerifyListener implements PatternListener {
    public final PatternLockActivity1 activity;
    public final String storedHash;
    public final boolean fromSettings;

    public PatternVerifyListener(PatternLockActivity1 activity, String storedHash, boolean fromSettings) {
        this.activity = activity;
        this.storedHash = storedHash;
        this.fromSettings = fromSettings;
    }

    @Override
    public void onPatternDetected(ArrayList dots) {
        // Only hashes are compared; the drawn pattern is hashed before the check.
        if (!PatternHasher.hash(activity.patternLockView, dots).equals(storedHash)) {
            Toast.makeText(activity, "Wrong Pattern", Toast.LENGTH_SHORT).show();
            // Cleared so the user can draw again on the same screen; no count of attempts is kept.
            activity.patternLockView.clearPattern();
            return;
        }
        // The lock settings change only on a match from settings; an unlock at start leaves them
        // as they are.
        if (fromSettings) {
            PrefsHelper.setLockMode(activity, "pattern");
            PrefsHelper.setLockState(activity, "on");
        }
        activity.startActivity(new Intent(activity, fromSettings ? SettingActivity.class : DrawerActivity.class));
        // Finished, so back does not return to the lock screen.
        activity.finish();
    }
}
