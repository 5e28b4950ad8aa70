package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the PIN-lock library's indicator (not served): a row of dots, as many filled as
 * digits entered.
 */
public class IndicatorDots extends View {
    /** The indicator type the app sets; this stand-in draws every type the same way. */
    public static final class IndicatorType {
        public static final int FILL_WITH_ANIMATION = 2;
    }

    public int indicatorType;
    public int pinLength = 4;
    public int filled;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        invalidate();
    }

    public void showFilled(int filled) {
        this.filled = filled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) pinLength;
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < pinLength; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i < filled ? Color.BLACK : Color.GRAY);
            canvas.drawCircle((i + 0.5f) * step, getHeight() / 2f, radius, paint);
        }
    }
}
