/*
 * Passes each drawn pattern to listeners as Integer dot indices on a fixed 3 by 3 grid, unlike the
 * library view, whose listener receives a list of Dot objects.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.p7700g.feedback.PatternListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pattern-lock view, which no registry serves: a 3 by 3 grid of dots that the
 * user joins by touch. Dots are numbered 0 to 8, row by row; the listeners in {@link #listeners} hear
 * that a pattern started, grew, was drawn (with its dots) or was cleared.
 */
public class PatternLockView extends View {
    public final List<PatternListener> listeners = new ArrayList<>();
    public final ArrayList<Integer> dots = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8f);
    }

    /** The dot whose cell holds (x, y), or -1 outside the grid. */
    public int dotAt(float x, float y) {
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return -1;
        }
        return row * 3 + column;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int dot = dotAt(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dots.clear();
                for (PatternListener listener : listeners) {
                    listener.onPatternStarted();
                }
                // falls through: the first dot counts as progress
            case MotionEvent.ACTION_MOVE:
                if (dot >= 0 && !dots.contains(dot)) {
                    dots.add(dot);
                    for (PatternListener listener : listeners) {
                        listener.onPatternProgress();
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dots.isEmpty()) {
                    ArrayList<Integer> drawn = new ArrayList<>(dots);
                    for (PatternListener listener : new ArrayList<>(listeners)) {
                        listener.onPatternDetected(drawn);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void addPatternLockListener(PatternListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        dots.clear();
        for (PatternListener listener : listeners) {
            listener.onPatternCleared();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        float radius = Math.min(cellWidth, cellHeight) / 8f;
        for (int dot = 0; dot < 9; dot++) {
            paint.setColor(dots.contains(dot) ? Color.rgb(0x15, 0x65, 0xC0) : Color.GRAY);
            canvas.drawCircle((dot % 3 + 0.5f) * cellWidth, (dot / 3 + 0.5f) * cellHeight, radius, paint);
        }
        paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        for (int i = 1; i < dots.size(); i++) {
            int from = dots.get(i - 1);
            int to = dots.get(i);
            canvas.drawLine((from % 3 + 0.5f) * cellWidth, (from / 3 + 0.5f) * cellHeight,
                    (to % 3 + 0.5f) * cellWidth, (to / 3 + 0.5f) * cellHeight, paint);
        }
    }
}
