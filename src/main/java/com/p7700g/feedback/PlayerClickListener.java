/*
 * Routes a click on one of the music player's buttons to the activity's matching action, chosen by
 * the control code fixed at construction; one instance is built for each button.
 */
package com.p7700g.feedback;

import android.view.View;

import com.rennevia.callrecord.activity.MusicPlayerActivity;

/**
 * The player's controls: 0 play, 1 pause, 2 back 5 s, 3 forward 5 s.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final MusicPlayerActivity activity;
    public final int control;

    public PlayerClickListener(MusicPlayerActivity activity, int control) {
        this.activity = activity;
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        switch (control) {
            case 0:
                activity.play(view);
                break;
            case 1:
                activity.pauseMedia(view);
                break;
            case 2:
                activity.rewind(view);
                break;
            // Any code other than 0, 1 or 2 falls here, so 3 and every out-of-range value
            // fast-forward.
            default:
                activity.fastForward(view);
        }
    }
}
