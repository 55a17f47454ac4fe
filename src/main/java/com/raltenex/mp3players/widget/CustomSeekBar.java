/*
 * Seek bar that writes its current progress value as text at the thumb position on every draw. The
 * constructors set up the paints. onDraw sizes the text to the view height, places it at the
 * progress fraction of the width, keeps it inside the view horizontally and centers it vertically.
 */
package com.raltenex.mp3players.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.raltenex.mp3players.R;

public class CustomSeekBar extends AppCompatSeekBar {

    public String progressText = "";

    public Paint textPaint;
    public Paint fillPaint;

    public Rect textBounds = new Rect();

    public void setupPaints(Context context) {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        // Stroke style draws the text as outlined glyphs rather than filled ones.
        textPaint.setStyle(Paint.Style.STROKE);
        // Replaced on each draw by three quarters of the view height.
        textPaint.setTextSize(12f);

        fillPaint = new Paint();
        fillPaint.setColor(Color.BLUE);
        fillPaint.setStyle(Paint.Style.FILL);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        Drawable drawable = context.getResources().getDrawable(R.drawable.border_textpaint);
        if (drawable instanceof BitmapDrawable
                && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap backgroundBitmap = ((BitmapDrawable) drawable).getBitmap();

        } else {
            Bitmap backgroundBitmap;
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // Single color bitmap will be created of 1x1 pixel
                backgroundBitmap =
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                backgroundBitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(backgroundBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaints(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPaints(context);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw progress value
        progressText = java.lang.Integer.toString(getProgress());

        // Get bounds of progress text
        float tempWidth = getWidth();
        float tempHeight = getHeight();
        textPaint.setTextSize(tempHeight * 3 / 4);
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        // Centralize bounds of progress text
        float progressXPos = (tempWidth / getMax()) * getProgress();
        // Text bounds are measured from the baseline with a negative top, so subtracting centerY
        // below lowers the baseline to center the glyphs: height 40, with bounds top -22 and
        // bottom 0, gives baseline 20 + 11 = 31.
        float progressYPos = tempHeight / 2;
        // The text is centered on the progress position: width 300, max 100 and progress 50 put it
        // at x 150.
        float textXPosLeft = progressXPos - textBounds.centerX();
        float textXPosRight = progressXPos + textBounds.centerX();
        if (textXPosLeft < 0) {
            textXPosLeft = 0;
        }
        // Near the right end the text is shifted back by its overflow: progress 100 of 100 at
        // width 300 with a centerX of 10 gives right edge 310, so left moves from 290 to 280.
        if (textXPosRight > tempWidth) {
            textXPosLeft -= textXPosRight - tempWidth;
        }

        // Some more adjustments for vertical position
        progressYPos -= textBounds.centerY();

        // Draw text
        canvas.drawText(progressText, textXPosLeft, progressYPos, textPaint);
    }

    public synchronized void setTextColor(int color) {
        super.drawableStateChanged();
        // The new color shows on the next onDraw, which draws the text with textPaint.
        textPaint.setColor(color);
        this.drawableStateChanged();
    }

}
