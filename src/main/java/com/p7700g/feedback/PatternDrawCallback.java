/*
 * Runs the two-step pattern setup for the lock activity. The first detected pattern is hashed into
 * the activity's patternCode, and the activity's backPressCount is incremented, which prompts a
 * second drawing. A later pattern is hashed and compared with that stored hash. On a match, the
 * hash is written to Paper storage under "pattern_code", the lock mode and state are saved as
 * "pattern" and "on", and the activity hands over to another screen. On a mismatch, the first hash
 * is kept so the user can retry the confirmation.
 */
package com.p7700g.feedback;

import android.content.Intent;
import android.widget.Toast;

import com.common.feedback.PrefsHelper;

import com.rennevia.callrecord.activity.DrawerActivity;
import com.rennevia.callrecord.activity.SettingActivity;
import com.rennevia.callrecord.applock.PatternLockActivity1;

import io.paperdb.Paper;

import java.util.ArrayList;

public final class PatternDrawCallback implements PatternListener {
    public final PatternLockActivity1 activity;
    /**
     * When true, a successful save opens SettingActivity; when false, it opens DrawerActivity with
     * the "openappadsmanager" extra set.
     */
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
        // backPressCount serves as the step counter here. Example: at 0 the hash is stored, "Draw
        // Again" is shown, and the count becomes 1. A negative count also lands in this branch,
        // but shows no toast.
        if (activity.backPressCount < 1) {
            activity.patternCode = PatternHasher.hash(activity.patternLockView, dots);
            if (activity.backPressCount == 0) {
                Toast.makeText(activity, "Draw Again", Toast.LENGTH_SHORT).show();
            }
            activity.backPressCount++;
        } else {
            String hashedDot = PatternHasher.hash(activity.patternLockView, dots);
            // The comparison is done on the hash strings produced by PatternHasher, not on the dot
            // list itself.
            if (hashedDot.equals(activity.patternCode)) {
                Paper.book().write("pattern_code", activity.patternCode);
                Toast.makeText(activity, "Pattern Saved", Toast.LENGTH_SHORT).show();
                PrefsHelper.setLockMode(activity, "pattern");
                PrefsHelper.setLockState(activity, "on");
                if (saveOnSuccess) {
                    Intent myIntent = new Intent(activity, SettingActivity.class);
                    activity.startActivity(myIntent);
                    activity.finish();
                } else {
                    Intent myIntent = new Intent(activity, DrawerActivity.class);
                    myIntent.putExtra("openappadsmanager", true);
                    activity.startActivity(myIntent);
                    activity.finish();
                }
                activity.finishAfterTransition();
            } else {
                Toast.makeText(activity.getApplicationContext(), "Not Match, Draw Again", Toast.LENGTH_SHORT).show();
                activity.patternLockView.clearPattern();
            }
            // In this branch backPressCount is always at least 1, so the view is cleared after
            // every confirmation attempt, whether or not it matched.
            if (activity.backPressCount >= 1) {
                activity.patternLockView.clearPattern();
            }
        }
    }
}
