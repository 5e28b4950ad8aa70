package com.p7700g.feedback;

import android.content.Intent;
import android.widget.Toast;

import com.common.feedback.PrefsHelper;

import com.rennevia.callrecord.activity.DrawerActivity;
import com.rennevia.callrecord.activity.SettingActivity;
import com.rennevia.callrecord.applock.PatternLockActivity1;

import io.paperdb.Paper;

import java.util.ArrayList;

/**
 * Two-draw pattern setup: the first drawing is stored as a hash, and the second must produce the
 * same hash before anything is saved.
 */
public final class PatternDrawCallback implements PatternListener {
    public final PatternLockActivity1 activity;
    public final boolean saveOnSuccess;

    public PatternDrawCallback(PatternLockActivity1 activity, boolean saveOnSuccess) {
        this.activity = activity;
        this.saveOnSuccess = saveOnSuccess;
    }

    @Override
    public void onPatternStarted() {
    }

    @Override
    public void onPatternProgress() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(ArrayList dots) {
        PatternLockActivity1 patternLockActivity1 = activity;

        // Here backPressCount counts drawings; a value below one means this is the first drawing.
        if (patternLockActivity1.backPressCount < 1) {
            patternLockActivity1.patternCode = PatternHasher.hash(patternLockActivity1.patternLockView, dots);
            if (patternLockActivity1.backPressCount == 0) {
                Toast.makeText(patternLockActivity1, "Draw Again", 0).show();
            }
            patternLockActivity1.backPressCount++;
        } else {
            String hashedDot = PatternHasher.hash(patternLockActivity1.patternLockView, dots);
            if (hashedDot.equals(patternLockActivity1.patternCode)) {
                // Only the hash is persisted, under the pattern_code key, before lock mode and
                // state are switched on.
                Paper.book().write("pattern_code", patternLockActivity1.patternCode);
                Toast.makeText(patternLockActivity1, "Pattern Saved", 0).show();
                PrefsHelper.setLockMode(patternLockActivity1, "pattern");
                PrefsHelper.setLockState(patternLockActivity1, "on");
                // A true flag returns to settings; false opens the drawer with the
                // openappadsmanager extra.
                if (saveOnSuccess) {
                    Intent myIntent = new Intent(patternLockActivity1, SettingActivity.class);
                    patternLockActivity1.startActivity(myIntent);
                    patternLockActivity1.finish();
                } else {
                    Intent myIntent = new Intent(patternLockActivity1, DrawerActivity.class);
                    myIntent.putExtra("openappadsmanager", true);
                    patternLockActivity1.startActivity(myIntent);
                    patternLockActivity1.finish();
                }
                patternLockActivity1.finishAfterTransition();
            } else {
                // On mismatch the first hash is kept, so only the confirming drawing has to be
                // repeated.
                Toast.makeText(patternLockActivity1.getApplicationContext(), "Not Match, Draw Again", 0).show();
                patternLockActivity1.patternLockView.clearPattern();
            }
            // This branch always has a count of at least one, so the view is cleared after every
            // confirmation attempt.
            if (patternLockActivity1.backPressCount >= 1) {
                patternLockActivity1.patternLockView.clearPattern();
            }
        }
    }
}
