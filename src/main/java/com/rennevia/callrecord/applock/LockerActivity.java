/*
 * Offers the choice of a pattern lock, a PIN lock or skipping to the drawer screen. Each button
 * opens its screen and finishes this one, so Back from the next screen does not come back here.
 * Back itself needs two presses: the first only shows a hint, the second opens the drawer.
 */
package com.rennevia.callrecord.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.rennevia.callrecord.R;
import com.rennevia.callrecord.activity.DrawerActivity;
import com.p7700g.feedback.ActivityTracker;
import com.p7700g.feedback.BaseActivity;

public class LockerActivity extends BaseActivity {
    /**
     * Only ever goes from 0 to 1. The second press leaves the screen, so the counter is never
     * reset.
     */
    public int backPressCount = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_locker);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityTracker.getInstance().onActivityCreated(this);
    }

    public void moveToPatternActivity(View view) {
        startActivity(new Intent(LockerActivity.this,PatternLockActivity1.class));
       finish();
    }

    public void moveToPinLockActivity(View view) {
        startActivity(new Intent(LockerActivity.this, PinLockViewActivity1.class));
        finish();
    }

    public void skippedPatternActivity(View view) {
        startActivity(new Intent(LockerActivity.this, DrawerActivity.class));
        finish();
    }

    @Override
    public final void onBackPressed() {
       // the first press only shows a hint, the second opens the drawer and leaves this screen
       if(backPressCount == 0){
           Toast.makeText(this, "Back Press Again To Exit", Toast.LENGTH_SHORT).show();
           // A later press takes the else branch, however much time has passed.
           backPressCount = backPressCount+1;
       }else{
           Intent intent = new Intent(LockerActivity.this, DrawerActivity.class);
           startActivity(intent);
           // The drawer is started first, then the default handling finishes this activity, so the
           // drawer is what remains.
           super.onBackPressed();
       }
    }
}
