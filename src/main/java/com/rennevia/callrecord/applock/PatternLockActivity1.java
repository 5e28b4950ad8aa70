/*
 * Shows the pattern screen in one of two modes. The mode is chosen once in onCreate by whether
 * Paper's "pattern_code" entry holds a stored pattern: with no pattern, PatternDrawCallback takes
 * the drawings; with one, PatternVerifyListener gets them together with the stored code. The
 * "startedFromSettingsPattern" extra decides whether the restore icon shows and is passed to
 * either listener. Resetpattern turns a verify-mode screen into setup mode by deleting the stored
 * pattern, switching the lock state off and replacing the listeners.
 */
package com.rennevia.callrecord.applock;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.andrognito.patternlockview.PatternLockView;
import com.rennevia.callrecord.R;
import com.p7700g.feedback.PatternDrawCallback;
import com.shared.feedback.PatternVerifyListener;
import com.common.feedback.PrefsHelper;
import com.p7700g.feedback.ActivityTracker;
import com.p7700g.feedback.ScreenButtonListener;
import com.p7700g.feedback.BaseActivity;

import io.paperdb.Paper;

public class PatternLockActivity1 extends BaseActivity {

    public int backPressCount = 0;
    public PatternLockView patternLockView;
    public String patternCode = "";
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Paper has to be initialised with a context before Paper.book() can read the stored
        // pattern.
        Paper.init(this);
        String code = Paper.book().read("pattern_code");
       // The literal text "null" is treated the same as a missing entry, so the setup mode is
       // shown.
       if (code == null || code.equals("null")) {
            // no stored pattern yet: let the user draw a new one
            setContentView(R.layout.activity_pattern);
           ImageView imageView = findViewById(R.id.restorecode);
           // The restore icon is shown only when the screen was opened from settings with this
           // extra set to true.
           boolean startedFromSettingsPattern = getIntent().getBooleanExtra("startedFromSettingsPattern", false);
           if (startedFromSettingsPattern) {
               imageView.setVisibility(View.VISIBLE);
           }
           else {
               imageView.setVisibility(View.GONE);
           }
            ActivityTracker.getInstance().onActivityCreated(this);
            patternLockView = findViewById(R.id.patter_lock_view);
            patternLockView.addPatternLockListener(new PatternDrawCallback(this, startedFromSettingsPattern));
            CardView goback = findViewById(R.id.back);
            goback.setOnClickListener(new ScreenButtonListener(this,5));
        }
        else {
            // a pattern is stored: check the drawn one against it
            setContentView(R.layout.activity_pattern);
            ActivityTracker.getInstance().onActivityCreated(this);
           ImageView imageView = findViewById(R.id.restorecode);
           boolean startedFromSettingsPattern = getIntent().getBooleanExtra("startedFromSettingsPattern", false);
           if (startedFromSettingsPattern) {
               imageView.setVisibility(View.VISIBLE);
           }
           else {
               imageView.setVisibility(View.GONE);
           }
            patternLockView = findViewById(R.id.patter_lock_view);
           // The stored code is handed to the listener once here, so later changes to the stored
           // entry are not seen by this listener.
           patternLockView.addPatternLockListener(new PatternVerifyListener(this, code, startedFromSettingsPattern));
        }
    }
    public void Resetpattern(View view) {
        // Also resets the back counter and clears what is drawn on screen, so the next drawing
        // starts from an empty grid.
        patternCode = null;
        patternLockView.clearPattern();
        backPressCount = 0;
        Toast.makeText(this, "Resetting Pattern", Toast.LENGTH_SHORT).show();
        // With the key deleted, the next launch of this screen also takes the setup branch.
        Paper.book().delete("pattern_code");
        PrefsHelper.setLockState(PatternLockActivity1.this, "off");
        // the next drawings set a new pattern, as on the setup screen
        patternLockView.listeners.clear();
        patternLockView.addPatternLockListener(new PatternDrawCallback(this, getIntent().getBooleanExtra("startedFromSettingsPattern", false)));
    }

    public void goBack(View view)
    {
        // Routes the back card and this handler through the same default back handling, which
        // finishes the activity.
        onBackPressed();
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
