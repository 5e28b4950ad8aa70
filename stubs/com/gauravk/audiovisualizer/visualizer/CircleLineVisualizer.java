/*
 * Has no release method, unlike the library's visualizer, so its Visualizer is released only when
 * a new session id is set.
 */
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the audio visualizer view, which no registry serves: it attaches a platform
 * {@link Visualizer} to a player's audio session and draws the captured waveform as lines around
 * a circle.
 */
public class CircleLineVisualizer extends View {
    public Visualizer audioVisualizer;
    public byte[] waveform;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleLineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        paint.setStrokeWidth(4f);
    }

    public void setAudioSessionId(int audioSessionId) {
        if (audioVisualizer != null) {
            audioVisualizer.release();
        }
        audioVisualizer = new Visualizer(audioSessionId);
        audioVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                waveform = bytes;
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        audioVisualizer.setEnabled(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        float radius = Math.min(centreX, centreY) / 2f;
        if (waveform == null) {
            return;
        }
        int lines = 60;
        for (int i = 0; i < lines; i++) {
            double angle = 2 * Math.PI * i / lines;
            float length = radius * (1 + Math.abs(waveform[i * waveform.length / lines]) / 128f);
            canvas.drawLine(centreX + (float) (radius * Math.cos(angle)), centreY + (float) (radius * Math.sin(angle)),
                    centreX + (float) (length * Math.cos(angle)), centreY + (float) (length * Math.sin(angle)), paint);
        }
    }
}
