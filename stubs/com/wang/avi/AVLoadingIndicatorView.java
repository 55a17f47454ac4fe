// Stand-in for the AVLoadingIndicatorView loading spinner (com.wang.avi, not served by any
// registry): show() makes it visible and turning, hide() hides it and stops.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean animating;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void show() {
        animating = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        animating = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            return;
        }
        float inset = paint.getStrokeWidth();
        arc.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // One turn a second.
        float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        // This stub always draws one white arc, whatever indicator style the layout sets, unlike
        // the library, which draws the chosen indicator.
        canvas.drawArc(arc, start, 270f, false, paint);
        postInvalidateOnAnimation();
    }
}
