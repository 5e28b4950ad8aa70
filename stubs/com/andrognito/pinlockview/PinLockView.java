/*
 * Builds the keypad as rows of buttons in a LinearLayout, unlike the library, whose view is a
 * RecyclerView. It calls only onComplete, while the library's listener is also told when the PIN
 * becomes empty or changes.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Stand-in for the PIN-lock keypad, which no registry serves: digits 1 to 9, 0 and a delete key
 * build the PIN; at the set length the listener gets it. Each key is tagged with its digit, the
 * delete key with "delete". The attached dots ({@link #indicatorDots}) show how many digits are in.
 */
public class PinLockView extends LinearLayout implements View.OnClickListener {
    public IndicatorDots indicatorDots;
    public PinLockListener listener;
    public int pinLength = 4;
    public String pin = "";
    public final ImageButton deleteButton;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        deleteButton = new ImageButton(context);
        deleteButton.setTag("delete");
        deleteButton.setOnClickListener(this);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "delete"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View key = deleteButton;
            if (!keys[i].equals("delete")) {
                Button digit = new Button(context);
                digit.setText(keys[i]);
                digit.setTag(keys[i]);
                digit.setOnClickListener(this);
                digit.setVisibility(keys[i].isEmpty() ? INVISIBLE : VISIBLE);
                key = digit;
            }
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    public void onClick(View key) {
        if (key == deleteButton) {
            if (!pin.isEmpty()) {
                pin = pin.substring(0, pin.length() - 1);
            }
        } else if (pin.length() < pinLength) {
            pin += key.getTag();
        }
        if (indicatorDots != null) {
            indicatorDots.showFilled(pin.length());
        }
        if (pin.length() == pinLength && listener != null) {
            listener.onComplete(pin);
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pinLength);
        }
    }

    public void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout row = (LinearLayout) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof Button) {
                    ((Button) row.getChildAt(j)).setTextColor(color);
                }
            }
        }
    }

    public void setDeleteButtonDrawable(Drawable drawable) {
        deleteButton.setImageDrawable(drawable);
    }

    /** Clears the PIN entered so far. */
    public void resetPinLockView() {
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.showFilled(0);
        }
    }
}
