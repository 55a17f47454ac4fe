/*
 * Makes a stock SeekBar work upright by swapping width and height whenever the superclass measures
 * or lays out, rotating the canvas before it draws, and turning vertical touches into horizontal
 * ones.
 */
package com.raltenex.mp3players.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar drawn upright, its minimum at the bottom. Width and height are swapped for the
 * horizontal bar underneath, and touches are handed to it along the vertical axis, so listeners
 * see drags as fromUser.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out its track and thumb for a horizontal bar as long as this view is
        // tall.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // super measured with swapped specs, so its result is swapped back to give this view its
        // upright size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Rotating by -90 and then shifting by the height lands the horizontal drawing inside the
        // view with its start at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Run again after each progress change so the superclass recomputes the thumb within the
        // swapped size.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The share of the track from the bottom becomes the same share along the bar's x.
        float track = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: height 300, no padding, a touch at y 75 gives share 0.75, and with width 40 the
        // passed x is 30; a zero-length track gives 0.
        float share = track > 0 ? (getHeight() - getPaddingBottom() - event.getY()) / track : 0;
        MotionEvent turned = MotionEvent.obtain(event);
        turned.setLocation(getPaddingLeft()
                + share * (getWidth() - getPaddingLeft() - getPaddingRight()), event.getX());
        boolean handled = super.onTouchEvent(turned);
        turned.recycle();
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        return handled;
    }
}
