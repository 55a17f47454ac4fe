/*
 * Draws the waveform as 120 radial bars around a circle centered in the view, one every 3 degrees,
 * with the same vertical gradient on both paints. The radius and stroke width are worked out on
 * the first draw only. Each later draw samples waveform and rebuilds the line endpoints in points.
 */
package com.raltenex.mp3players.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

public class CircleBarVisualizer extends BaseVisualizer {

    public Paint linePaint;
    public int radius;
    public float[] points;

    public CircleBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleBarVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setup() {
        paint.setStyle(Paint.Style.STROKE);
        linePaint = new Paint();
        // -1 marks the radius as not yet computed, so onDraw sizes it on first use, once the view
        // has dimensions.
        radius = -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (radius == -1) {
            int diameter = getHeight() < getWidth() ? getHeight() : getWidth();
            // Example: a 400x600 view gives diameter 400 and radius (int)(400 * .65 / 2) = 130.
            radius = (int) ((diameter * .65) / 2);

            double circumference = Math.PI * 2 * radius;
            // Half of each bar's share of the circumference: for radius 130, 816.8 / 120 / 2 ≈ 3.4
            // px.
            paint.setStrokeWidth((float) ((circumference / 120.0)) / 2.0f);

            linePaint.setStyle(Paint.Style.STROKE);
        }

        paint.setShader(new LinearGradient(0f, 0f, 0f, getHeight(), Color.parseColor("#f50857"),
                Color.parseColor("#d60181"), Shader.TileMode.MIRROR));
        linePaint.setShader(new LinearGradient(0f, 0f, 0f, getHeight(), Color.parseColor("#f50857"),
                Color.parseColor("#d60181"), Shader.TileMode.MIRROR));

        if (waveform != null) {
            if (points == null || points.length < waveform.length * 4) {
                points = new float[waveform.length * 4];
            }
            double angle = 0;
            for (int i = 0; i < 120; i++) {
                // Samples every 8.5th byte, rounded up, so bar 119 reads index 1012; waveform must
                // hold more than 1012 bytes.
                final int index = (int) Math.ceil(i * (255 / 30.0));
                byte signedValue = waveform[index];
                // Quieter samples give taller bars: -28 gives 100 and 127 gives 1.
                int amplitude = (byte) (128 + -Math.abs(signedValue));
                // With height 800, amplitude 100 gives 800 / 4 * 100 / 128 = 156 px.
                int barHeight = (getHeight() / 4 * amplitude) / 128;
                points[i * 4] = (float) ((getWidth() / 2) + (radius * Math.cos(Math.toRadians(angle))));
                points[i * 4 + 1] = (float) ((getHeight() / 2) + (radius * Math.sin(Math.toRadians(angle))));
                points[i * 4 + 2] = (float) ((getWidth() / 2) + (((radius + barHeight)) * Math.cos(Math.toRadians(angle))));
                points[i * 4 + 3] = (float) ((getHeight() / 2) + (((radius + barHeight)) * Math.sin(Math.toRadians(angle))));
                angle += 3.0;
            }

            canvas.drawLines(points, paint);

        }
        super.onDraw(canvas);
    }
}
