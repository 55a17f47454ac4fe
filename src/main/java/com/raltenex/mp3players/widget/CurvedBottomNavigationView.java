/*
 * Transparent LinearLayout that paints its own bar shape: a top edge at y = 8 with a rounded notch
 * dipping down at the horizontal center, filled to the bottom. onSizeChanged derives the notch's
 * anchor, control and peak points from the view size and cornerRadius. onDraw joins them into one
 * path with two cubic curves.
 */
package com.raltenex.mp3players.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CurvedBottomNavigationView extends LinearLayout {

    public int cornerRadius;

    public int viewWidth, viewHeight;
    public Point anchorLeft = new Point();
    public Point peak = new Point();
    public Point leftControl = new Point();
    public Point rightControl = new Point();
    public Point centerPoint = new Point();
    public Point anchorRight = new Point();
    public Point leftControlOuter = new Point();
    public Point rightControlOuter = new Point();
    public Paint paint;
    public Path path;

    public CurvedBottomNavigationView(Context context) {
        super(context);
        init();
    }

    public CurvedBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurvedBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // At construction the view has no size yet, so both shadow offsets are 0.
        paint.setShadowLayer(10.0f, getWidth(), getHeight(), Color.parseColor("#33000000"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.parseColor("#1f1c2b"));
        // A transparent color still installs a background drawable, which is what lets a
        // LinearLayout run onDraw.
        setBackgroundColor(Color.TRANSPARENT);
        // 40 dp in pixels from the system density: densityDpi 480 gives 40 * 3 = 120 px.
        cornerRadius = Math.round(40 * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Children draw after onDraw returns, so this shape sits behind them.
        super.onDraw(canvas);

        path.reset();
        path.moveTo(0, 8); // Start

        path.lineTo(anchorLeft.x, anchorLeft.y); // line
        path.cubicTo(
                leftControl.x, leftControl.y,
                rightControl.x, rightControl.y,
                peak.x, peak.y); // Curve1-up

        path.cubicTo(leftControlOuter.x, leftControlOuter.y,
                rightControlOuter.x, rightControlOuter.y,
                anchorRight.x, anchorRight.y); // Curve1-down

        path.lineTo(viewWidth, 8);
        path.lineTo(viewWidth, viewHeight);
        path.lineTo(0, viewHeight);
        path.close();

        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();

        // Example: width 1080 and cornerRadius 120 give anchors at x 260 and 820, peak (540, 150),
        // inner controls (410, 8) and (420, 150), and outer controls (660, 150) and (670, 8).
        anchorLeft.set((viewWidth / 2) - (cornerRadius * 2) - cornerRadius / 3, 8);
        peak.set((viewWidth / 2), cornerRadius + cornerRadius / 4);
        leftControl.set(anchorLeft.x + cornerRadius + cornerRadius / 4, anchorLeft.y);
        rightControl.set(peak.x - (cornerRadius * 2) + cornerRadius, peak.y);
        // centerPoint now refers to the same Point as peak, so the outer controls are measured
        // from the peak.
        centerPoint = peak;
        anchorRight.set((viewWidth / 2) + (cornerRadius * 2) + cornerRadius / 3, 8);
        leftControlOuter.set(centerPoint.x + (2 * cornerRadius) - cornerRadius, centerPoint.y);
        rightControlOuter.set(anchorRight.x - cornerRadius - cornerRadius / 4, anchorRight.y);
    }
}
