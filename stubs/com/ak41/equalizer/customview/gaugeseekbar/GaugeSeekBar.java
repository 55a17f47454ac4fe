// Stand-in for the GaugeSeekBar knob view (com.ak41.equalizer.customview.gaugeseekbar, not served
// by any registry): a 270-degree gauge with progress 0..1 that setProgress or a drag changes; each
// change hands the callback the step (0..10) as an Integer; the thumb drawable marks the progress.
package com.ak41.equalizer.customview.gaugeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GaugeSeekBar extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int STEPS = 10;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float progress;
    private boolean interactive = true;
    private Drawable thumbDrawable;
    private Function1<? super Integer, Unit> progressChangedCallback;

    public GaugeSeekBar(Context context) {
        this(context, null);
    }

    public GaugeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
        if (progressChangedCallback != null) {
            progressChangedCallback.invoke(Math.round(this.progress * STEPS));
        }
    }

    public void setProgressChangedCallback(Function1<? super Integer, Unit> callback) {
        progressChangedCallback = callback;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setThumbDrawable(Drawable drawable) {
        thumbDrawable = drawable;
        invalidate();
    }

    private float thumbHalf() {
        return thumbDrawable == null ? 0 : Math.max(thumbDrawable.getIntrinsicWidth(), thumbDrawable.getIntrinsicHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - Math.max(thumbHalf(), trackPaint.getStrokeWidth());
        if (radius <= 0) {
            return;
        }
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (thumbDrawable != null) {
            double angle = Math.toRadians(START_ANGLE + progress * SWEEP_ANGLE);
            int x = (int) (cx + radius * Math.cos(angle));
            int y = (int) (cy + radius * Math.sin(angle));
            int half = (int) thumbHalf();
            thumbDrawable.setBounds(x - half, y - half, x + half, y + half);
            thumbDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Angle of the touch around the centre, measured from the gauge's start.
                double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
                float fromStart = (float) ((angle - START_ANGLE + 720) % 360);
                if (fromStart > SWEEP_ANGLE) {
                    // In the gap below the gauge: the nearer end.
                    fromStart = fromStart > (SWEEP_ANGLE + 360) / 2 ? 0 : SWEEP_ANGLE;
                }
                setProgress(fromStart / SWEEP_ANGLE);
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
