/*
 * Builds a four-digit PIN entry screen. PinLockView sends each digit to the one shared
 * PinAndAdCallback instance and fills the IndicatorDots, and the back card gets a
 * ScreenButtonListener. Two intent extras describe how the screen was opened:
 * "startedFromSettings" is kept in a field, and "startedFromSettingsPin" shows or hides the
 * restore icon. Resetpin disables the keypad, clears the typed digits, and removes the saved PIN
 * from "MyPreferences" and the flag from "pinlocker".
 */
package com.rennevia.callrecord.applock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.rennevia.callrecord.R;
import com.p7700g.feedback.ActivityTracker;
import androidx.core.content.ContextCompat;
import com.p7700g.feedback.ScreenButtonListener;
import com.p7700g.feedback.BaseActivity;
import com.p7700g.feedback.PinAndAdCallback;

public class PinLockViewActivity1 extends BaseActivity{
    /**
     * Created when the activity object is constructed, before onCreate. The same instance is given
     * to the PinLockView, so any state it keeps lasts for the whole screen.
     */
    public final PinAndAdCallback pinListener = new PinAndAdCallback(this,25);
    public IndicatorDots indicatorDots;
    public String pinCode;
    public SharedPreferences preferences;
    /**
     * Kept as a field so Resetpin can remove "pin_code" from the same "MyPreferences" file without
     * opening it again.
     */
    public SharedPreferences.Editor preferencesEditor;
    public TextView messageView;
    public PinLockView pinLockView;

    public boolean startedFromSettings = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A window feature has to be requested before setContentView, which is why this call comes
        // before the layout is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pin_lock_view);
        ActivityTracker.getInstance().onActivityCreated(this);
        startedFromSettings = getIntent().getBooleanExtra("startedFromSettings", false);
        ImageView imageView = findViewById(R.id.restorpin);
        boolean startedFromSettingsPin = getIntent().getBooleanExtra("startedFromSettingsPin", false);
        if (startedFromSettingsPin) {
            imageView.setVisibility(View.VISIBLE);
        }
        else {
            imageView.setVisibility(View.GONE);
        }
        messageView = findViewById(R.id.tv);
        pinLockView = findViewById(R.id.pin_lock_view);
        pinLockView.setPinLockListener(pinListener);
        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener);
        indicatorDots = findViewById(R.id.indicator_dots);
        // With a length of 4, the view treats the PIN as complete once four digits are typed and
        // reports it to the listener.
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.black));
        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener);
        pinLockView.setDeleteButtonDrawable(ContextCompat.getDrawable(this, R.drawable.cancel_black));

        CardView goback = findViewById(R.id.back);
        goback.setOnClickListener(new ScreenButtonListener(this,6));
    }

    public void Resetpin(View view) {
        // Disabling the view after the reset stops any further digits from reaching the listener
        // while this screen stays open.
        pinLockView.setActivated(false);
        pinLockView.setClickable(false);
        pinLockView.setEnabled(false);
        pinLockView.resetPinLockView();
        pinCode =null;
        SharedPreferences sharedPreferences = getSharedPreferences("pinlocker",
                Context.MODE_PRIVATE);
        // apply() writes the flag in the background. The commit() below writes the removal of
        // "pin_code" before the toast appears.
        sharedPreferences.edit().putBoolean("pinlocker", false).apply();
        preferencesEditor.remove("pin_code").commit();
        Toast.makeText(this, "PIN reset successfully", Toast.LENGTH_SHORT).show();
    }

    public void goBack(View view)
    {
        // Reuses the default back handling, which finishes this screen.
        onBackPressed();
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }


}
