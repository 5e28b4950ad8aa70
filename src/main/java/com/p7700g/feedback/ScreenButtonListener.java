/*
 * Sends a button click to the screen that owns it, cast to that screen's class by the code given
 * at construction: 3 goes to the contact list's picker, while 5 and any other code go back.
 */
package com.p7700g.feedback;

import android.view.View;

import com.rennevia.callrecord.activity.SelectedListActivity;
import com.rennevia.callrecord.applock.PatternLockActivity1;
import com.rennevia.callrecord.applock.PinLockViewActivity1;

/**
 * 3 opens the contact picker of a contact list, 5 and 6 go back from the pattern and PIN screens.
 */
public final class ScreenButtonListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int code;

    public ScreenButtonListener(BaseActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 3:
                ((SelectedListActivity) activity).pickContact(view);
                break;
            case 5:
                ((PatternLockActivity1) activity).goBack(view);
                break;
            // Every code but 3 and 5 ends here, so the activity must then be a
            // PinLockViewActivity1 or the cast throws ClassCastException.
            default:
                ((PinLockViewActivity1) activity).goBack(view);
        }
    }
}
